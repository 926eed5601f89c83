/*
 * Android Service that owns the BLE, Wi-Fi and outdoor-device controllers and hands them to bound
 * clients through LocalBinder. Clients start or bind it with the static helpers, then call
 * getService() on the binder. The getters return null until initializeOutdoorService has run. That
 * method builds the BLE controller and calls initBle, then builds the Wi-Fi controller, then
 * builds an MTOutdoorController that is given both. destroyOutdoorService only stops scanning and
 * disconnects BLE, and it leaves the controller objects in place.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

public class MTConnectionService extends Service {
    private static final String TAG = "MTConnectionService";
    /**
     * One binder instance is returned from every onBind call; its getService returns this service
     * object itself.
     */
    private final IBinder binder = new LocalBinder();
    private BleConnectionController mBleConnectionController;
    private WifiConnectionController mWifiConnectionController;
    private MTOutdoorController mMTOutdoorController = null;

    public static void startService(Context context) {
        Intent serviceIntent = new Intent(context, MTConnectionService.class);
        context.startService(serviceIntent);
    }

    public static void stopService(Context context) {
        Intent serviceIntent = new Intent(context, MTConnectionService.class);
        context.stopService(serviceIntent);
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running; the boolean is whatever
     * Context.bindService reports.
     */
    public static boolean bindService(Context context, ServiceConnection serviceConnection) {
        Intent serviceIntent = new Intent(context, MTConnectionService.class);
        return context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public static void unbindService(Context context, ServiceConnection serviceConnection) {
        context.unbindService(serviceConnection);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind");
        return this.binder;
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * The order is required: MTOutdoorController takes the BLE and Wi-Fi controllers as
     * constructor arguments, so both must exist first, and initBle has already run by then.
     */
    public void initializeOutdoorService(Context context, BleConnectionCallbacks bleConnectionCallbacks,
                                         WifiConnectionCallbacks wifiConnectionCallbacks, MTOutdoorReceiveCallbacks mtOutdoorReceiveCallbacks) {
        mBleConnectionController = new BleConnectionController(context, bleConnectionCallbacks);
        mBleConnectionController.initBle();
        mWifiConnectionController = new WifiConnectionController(context, wifiConnectionCallbacks);
        mMTOutdoorController = new MTOutdoorController(context, mBleConnectionController,
                mWifiConnectionController, mtOutdoorReceiveCallbacks);
    }

    /**
     * Dereferences the BLE controller, so it must follow initializeOutdoorService. The caller
     * keeps track of scan state and passes the scan callback, which is forwarded to stopScan only
     * when isScanning is true.
     */
    public void destroyOutdoorService(boolean isScanning, BluetoothAdapter.LeScanCallback leScanCallback) {
        if (isScanning)
            mBleConnectionController.stopScan(leScanCallback);
        mBleConnectionController.disconnect(true);
    }

    public BleConnectionController getBleConnectionController() {
        return mBleConnectionController;
    }

    public WifiConnectionController getWifiConnectionController() {
        return mWifiConnectionController;
    }

    public MTOutdoorController getMTOutdoorController() {
        return mMTOutdoorController;
    }

    /**
     * Lets a bound client get the service object and call its methods directly.
     */
    public final class LocalBinder extends Binder {
        public MTConnectionService getService() {
            return MTConnectionService.this;
        }
    }
}
