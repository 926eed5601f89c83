/*
 * This is the Wi-Fi counterpart of the log-file callbacks. File data arrives either as a path or
 * as raw bytes, each with a file name and a result, and progress comes as a double keyed by output
 * file name.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary;

public interface WifiReceiveDataCallbacks {
	public void didWifiReceiveLogFileData(String filePath, String fileName, int result);
	public void didWifiReceiveLogFileData(byte [] bytes, String fileName, int result);
	public void didWifiReceiveLogFileProgress(String outputFileName, double progress);
}
