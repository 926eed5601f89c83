/*
 * Host stand-in (Robolectric side), registered in src/test/resources/robolectric.properties, so it is
 * part of every run under Robolectric: the start command and the tests alike.
 *
 * Android binds a declared service itself: it creates the service and hands the binder that the
 * service's onBind returns to the ServiceConnection. Robolectric only records a bind, so
 * MTViewerApplication.onCreate's bindBTService would never get its MTConnectionService. This shadow
 * does what the system does there. Before the first bind it also sets up what a phone that runs
 * this app has: Bluetooth switched on and the manifest's permissions granted by the user.
 */
package jp.co.dradania.casiolognote.host;

import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import static org.robolectric.Shadows.shadowOf;

@Implements(className = "android.app.ContextImpl")
public class HostContextShadow extends ShadowContextImpl {

    @Implementation
    @Override
    protected boolean bindService(Intent intent, final ServiceConnection connection, int flags) {
        final ComponentName component = intent.getComponent();
        if (component == null) {
            return super.bindService(intent, connection, flags);
        }
        preparePhone();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Service> serviceClass =
                    (Class<? extends Service>) Class.forName(component.getClassName());
            Service service = Robolectric.buildService(serviceClass, intent).create().get();
            final IBinder binder = service.onBind(intent);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    connection.onServiceConnected(component, binder);
                }
            });
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** Bluetooth on and the permissions of the manifest granted, as on the user's phone. */
    private static void preparePhone() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        jp.co.dradania.casiolognote.host.watch.Watch.install();
        Application app = RuntimeEnvironment.getApplication();
        try {
            PackageInfo info = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                shadowOf(app).grantPermissions(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
