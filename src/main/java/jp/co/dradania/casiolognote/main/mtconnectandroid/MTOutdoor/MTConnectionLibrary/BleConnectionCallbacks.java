/*
 * Listener handed to BleConnectionController, reporting link state changes, timeouts,
 * characteristic read errors, finished service discovery and notification setup.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary;

public interface BleConnectionCallbacks {
    void onBleConnectionStateChange(int status, int newState);

    void onBleConnectionTimeout();

    void onBleCharacteristicReadError();

    void onBleDiscoverServiceFinish();

    void onBleNotificationSettingFinish(int status, int typeNoti);
}
