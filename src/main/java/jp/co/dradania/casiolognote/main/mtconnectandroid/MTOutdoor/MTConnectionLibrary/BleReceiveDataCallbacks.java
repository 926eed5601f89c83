/*
 * Receives characteristic results keyed by a UUID string: read bytes with a status, write
 * statuses, and notified bytes.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary;

public interface BleReceiveDataCallbacks {
    void didReceiveReadData(String uuid, byte[] data, int status);

    void didReceiveWriteResponse(String uuid, int status);

    void didReceiveNotifyData(String uuid, byte[] data);
}
