/*
 * Stand-in for the watch (a device these machines don't have), its GATT link: the phone's
 * BluetoothGatt client, shadowed on top of Robolectric's ShadowBluetoothGatt. A client made by
 * connecting to the watch hands discovery, reads, writes, descriptor writes and disconnects to the
 * Watch, which answers later on the main looper; the answers reach the app's BluetoothGattCallback
 * as the platform delivers them (the value set on the characteristic, then the API 33 callback
 * forms, which call the older ones the app overrides). setCharacteristicNotification registers the
 * characteristic on the phone's side, as on the platform: a notification is delivered only for a
 * registered characteristic whose descriptor the app has switched on in the watch.
 */
package jp.co.dradania.casiolognote.host.watch;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

@Implements(BluetoothGatt.class)
public class WatchGattShadow extends ShadowBluetoothGatt {

    @RealObject
    private BluetoothGatt gatt;

    /** The watch this client connected to; null for any other client. */
    volatile Watch watch;
    /** BluetoothProfile.STATE_*, kept by the watch. */
    volatile int state = BluetoothProfile.STATE_DISCONNECTED;
    private volatile boolean closed;

    private final List<BluetoothGattService> services = new ArrayList<>();
    private final Set<UUID> registered = ConcurrentHashMap.newKeySet();

    @Implementation
    @Override
    protected void disconnect() {
        if (watch == null) {
            super.disconnect();
            return;
        }
        watch.disconnect(this);
    }

    @Implementation
    @Override
    protected void close() {
        super.close();
        closed = true;
        if (watch != null) {
            watch.close(this);
        }
    }

    @Implementation
    @Override
    protected boolean discoverServices() {
        if (watch == null) {
            return super.discoverServices();
        }
        return watch.discoverServices(this);
    }

    @Implementation
    @Override
    protected List<BluetoothGattService> getServices() {
        if (watch == null) {
            return super.getServices();
        }
        synchronized (services) {
            return new ArrayList<>(services);
        }
    }

    @Implementation
    @Override
    protected BluetoothGattService getService(UUID uuid) {
        if (watch == null) {
            return super.getService(uuid);
        }
        synchronized (services) {
            for (BluetoothGattService service : services) {
                if (service.getUuid().equals(uuid)) {
                    return service;
                }
            }
        }
        return null;
    }

    @Implementation
    @Override
    protected boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        if (watch == null) {
            return super.setCharacteristicNotification(characteristic, enable);
        }
        if (closed || characteristic.getService() == null) {
            return false;
        }
        if (enable) {
            registered.add(characteristic.getUuid());
        } else {
            registered.remove(characteristic.getUuid());
        }
        return true;
    }

    @Implementation
    @Override
    protected boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (watch == null) {
            return super.readCharacteristic(characteristic);
        }
        return watch.read(this, characteristic);
    }

    @Implementation
    @Override
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (watch == null) {
            return super.writeCharacteristic(characteristic);
        }
        return watch.write(this, characteristic);
    }

    @Implementation
    @Override
    protected boolean writeDescriptor(BluetoothGattDescriptor descriptor) {
        if (watch == null) {
            return super.writeDescriptor(descriptor);
        }
        return watch.writeDescriptor(this, descriptor);
    }

    // Answers from the watch, on the main looper. A closed client gets nothing, as on the platform.

    void deliverConnectionState(int status, int newState) {
        BluetoothGattCallback callback = getGattCallback();
        if (!closed && callback != null) {
            callback.onConnectionStateChange(gatt, status, newState);
        }
    }

    void deliverServices(List<BluetoothGattService> discovered) {
        synchronized (services) {
            services.clear();
            services.addAll(discovered);
        }
        BluetoothGattCallback callback = getGattCallback();
        if (!closed && callback != null) {
            callback.onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS);
        }
    }

    void deliverRead(BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        BluetoothGattCallback callback = getGattCallback();
        if (closed || callback == null) {
            return;
        }
        if (value != null) {
            characteristic.setValue(value);
        }
        callback.onCharacteristicRead(gatt, characteristic, value == null ? new byte[0] : value.clone(), status);
    }

    void deliverWrite(BluetoothGattCharacteristic characteristic, int status) {
        BluetoothGattCallback callback = getGattCallback();
        if (!closed && callback != null) {
            callback.onCharacteristicWrite(gatt, characteristic, status);
        }
    }

    void deliverDescriptorWrite(BluetoothGattDescriptor descriptor, int status) {
        BluetoothGattCallback callback = getGattCallback();
        if (!closed && callback != null) {
            callback.onDescriptorWrite(gatt, descriptor, status);
        }
    }

    void deliverNotification(UUID uuid, byte[] value) {
        BluetoothGattCallback callback = getGattCallback();
        if (closed || callback == null || !registered.contains(uuid)) {
            return;
        }
        BluetoothGattCharacteristic characteristic = null;
        synchronized (services) {
            for (BluetoothGattService service : services) {
                if (characteristic == null) {
                    characteristic = service.getCharacteristic(uuid);
                }
            }
        }
        if (characteristic != null) {
            characteristic.setValue(value);
            callback.onCharacteristicChanged(gatt, characteristic, value.clone());
        }
    }
}
