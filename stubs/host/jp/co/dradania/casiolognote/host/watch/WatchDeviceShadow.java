/*
 * Stand-in for the watch (a device these machines don't have), its connection: the phone's
 * BluetoothDevice, shadowed on top of Robolectric's ShadowBluetoothDevice. connectGatt makes
 * Robolectric's GATT client and hands it to the Watch, which accepts the connection when the device
 * is its own (the one its advertisement carried) and reports it to the app's callback a moment
 * later.
 */
package jp.co.dradania.casiolognote.host.watch;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

@Implements(BluetoothDevice.class)
public class WatchDeviceShadow extends ShadowBluetoothDevice {

    @Implementation
    @Override
    protected BluetoothGatt connectGatt(Context context, boolean autoConnect, BluetoothGattCallback callback) {
        BluetoothGatt gatt = super.connectGatt(context, autoConnect, callback);
        if (gatt != null) {
            Watch.get().connect((WatchGattShadow) Shadow.extract(gatt), gatt.getDevice());
        }
        return gatt;
    }

    @Resetter
    public static void reset() {
        ShadowBluetoothDevice.reset();
    }
}
