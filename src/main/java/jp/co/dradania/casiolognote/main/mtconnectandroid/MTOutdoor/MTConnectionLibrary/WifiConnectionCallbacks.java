/*
 * A single callback that hands listeners the new Wi-Fi connection state as an int.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary;

public interface WifiConnectionCallbacks {
	public void onWifiConnectionStateChange(int newState);
}
