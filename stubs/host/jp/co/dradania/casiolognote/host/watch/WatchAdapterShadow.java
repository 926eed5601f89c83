/*
 * Stand-in for the watch (a device these machines don't have), its advertising: the phone's
 * BluetoothAdapter, shadowed on top of Robolectric's ShadowBluetoothAdapter. When the app starts
 * an LE scan (the deprecated startLeScan(LeScanCallback) it uses), the watch lying next to the
 * phone is found: its advertisement reaches the callback a moment later, while the scan still
 * runs. Everything else is Robolectric's adapter.
 */
package jp.co.dradania.casiolognote.host.watch;

import android.bluetooth.BluetoothAdapter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowBluetoothAdapter;

@Implements(BluetoothAdapter.class)
public class WatchAdapterShadow extends ShadowBluetoothAdapter {

    @RealObject
    private BluetoothAdapter adapter;

    @Implementation
    @Override
    protected boolean startLeScan(BluetoothAdapter.LeScanCallback callback) {
        boolean started = super.startLeScan(callback);
        // Only the adapter of this run's phone: one kept from an earlier run finds nothing.
        if (started && adapter == BluetoothAdapter.getDefaultAdapter()) {
            Watch.get().advertise(callback, this);
        }
        return started;
    }

    @Resetter
    public static void reset() {
        ShadowBluetoothAdapter.reset();
    }
}
