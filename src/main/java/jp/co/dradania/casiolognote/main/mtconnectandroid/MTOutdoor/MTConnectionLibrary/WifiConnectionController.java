package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.MTLogFile;

/**
 * Joins the watch's own Wi-Fi access point through WifiManager and downloads its log files over
 * HTTP. The watch is the gateway of the network it serves, so a file is fetched as
 * http://&lt;DHCP gateway&gt;/&lt;file name&gt;.
 * The states given to WifiConnectionCallbacks.onWifiConnectionStateChange are
 * WIFI_STATE_DISCONNECTED (0), WIFI_STATE_CONNECTING (1), WIFI_STATE_OBTAINING_IPADDR (2) and
 * WIFI_STATE_CONNECTED (3); 3 means joined to the network set by configureWifiNetwork.
 */
public class WifiConnectionController {

    private static final String TAG = "WifiConnectionController";   //デバッグログ出力用のTAG

    /**
     * WiFi接続状態
     **/
    public static final int WIFI_STATE_DISCONNECTED = 0;
    public static final int WIFI_STATE_CONNECTING = 1;
    public static final int WIFI_STATE_OBTAINING_IPADDR = 2;
    public static final int WIFI_STATE_CONNECTED = 3;

    //HTTP接続・読み取りタイムアウト時間 (ミリ秒)
    private static final int HTTP_TIMEOUT_TIME = 10 * 1000;

    //HTTP読み取りバッファサイズ
    private static final int READ_BUFFER_SIZE = 4096;

    //コンテキスト
    private Context mContext;

    private WifiManager mWifiManager;

    //コールバック
    private WifiConnectionCallbacks mWifiConnectionCallbacks;
    private WifiReceiveDataCallbacks mWifiReceiveDataCallbacks;

    //configureWifiNetworkで追加したネットワークのID
    private int mNetworkId = -1;

    //connectWifiNetwork前に接続していたネットワークのID
    private int mPreviousNetworkId = -1;

    //最後に通知した接続状態
    private int mConnectionState = WIFI_STATE_DISCONNECTED;

    //ログファイル受信スレッド
    private Thread mDownloadThread;

    //受信中断要求
    private volatile boolean mCancelRequest = false;

    //受信中のHTTP接続
    private volatile HttpURLConnection mHttpConnection;

    /**
     * The WifiManager is taken from the application context. The receiver for Wi-Fi network state
     * changes stays registered for the controller's lifetime.
     */
    public WifiConnectionController(Context context, WifiConnectionCallbacks wifiConnectionCallbacks) {
        mContext = context.getApplicationContext();
        mWifiConnectionCallbacks = wifiConnectionCallbacks;
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        mContext.registerReceiver(mNetworkStateReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }

    public void setWifiReceiveDataCallbacks(WifiReceiveDataCallbacks wifiReceiveDataCallbacks) {
        mWifiReceiveDataCallbacks = wifiReceiveDataCallbacks;
    }

    /**
     * Adds a WPA-PSK network with the given SSID and password as the one connectWifiNetwork joins.
     * Returns false when WifiManager refuses it.
     */
    public boolean configureWifiNetwork(String ssid, String pass) {
        Log.d(TAG, "configureWifiNetwork: ssid " + ssid);
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        config.preSharedKey = "\"" + pass + "\"";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        mNetworkId = mWifiManager.addNetwork(config);
        return mNetworkId != -1;
    }

    /**
     * Same as above for an open network without a password.
     */
    public boolean configureWifiNetwork(String ssid) {
        Log.d(TAG, "configureWifiNetwork (No Security): ssid " + ssid);
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        mNetworkId = mWifiManager.addNetwork(config);
        return mNetworkId != -1;
    }

    /**
     * Starts joining the configured network and remembers the network in use until now for
     * connectPreviousWifiNetwork. The result of the join arrives later through
     * onWifiConnectionStateChange.
     */
    public boolean connectWifiNetwork() {
        Log.d(TAG, "connectWifiNetwork: networkId " + mNetworkId);
        if (mNetworkId == -1) {
            return false;
        }
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        mPreviousNetworkId = (wifiInfo != null) ? wifiInfo.getNetworkId() : -1;
        // Enabling with attemptConnect disables the other networks, so the phone joins this one.
        boolean result = mWifiManager.enableNetwork(mNetworkId, true);
        if (result) {
            result = mWifiManager.reconnect();
        }
        return result;
    }

    /**
     * Forgets the watch's network, which also leaves it, and joins again the network that was in
     * use before connectWifiNetwork, if there was one.
     */
    public boolean connectPreviousWifiNetwork() {
        Log.d(TAG, "connectPreviousWifiNetwork: previousNetworkId " + mPreviousNetworkId);
        boolean result = true;
        if (mNetworkId != -1) {
            result = mWifiManager.removeNetwork(mNetworkId);
            mNetworkId = -1;
        }
        if (mPreviousNetworkId != -1) {
            result = mWifiManager.enableNetwork(mPreviousNetworkId, true) && result;
            mPreviousNetworkId = -1;
        }
        return result;
    }

    /**
     * Downloads the listed files one by one on a thread of its own. Each file gets progress
     * callbacks ending at exactly 100, then one didWifiReceiveLogFileData with its bytes (an empty
     * array on failure) and an MT_HTTP_RESPONSE_* result. Returns false while an earlier download
     * is still running or when the phone has no DHCP information.
     */
    public boolean getMtLogFile(List<MTLogFile> fileList) {
        Log.d(TAG, "getMtLogFile: " + fileList.size() + " files");
        if (mDownloadThread != null && mDownloadThread.isAlive()) {
            return false;
        }
        DhcpInfo dhcpInfo = mWifiManager.getDhcpInfo();
        if (dhcpInfo == null) {
            return false;
        }
        // The watch is the gateway of its access point.
        final String host = Formatter.formatIpAddress(dhcpInfo.gateway);
        // The caller's list may change while the files are downloaded.
        final List<MTLogFile> downloadList = new ArrayList<>(fileList);
        mCancelRequest = false;
        mDownloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (MTLogFile mtLogFile : downloadList) {
                    if (mCancelRequest) {
                        break;
                    }
                    downloadLogFile(host, mtLogFile);
                }
            }
        }, TAG);
        mDownloadThread.start();
        return true;
    }

    /**
     * Stops the download: the transfer in progress is broken off and no further file is fetched.
     * The cancelled file gets no data callback.
     */
    public void cancelGetMtLogFile() {
        Log.d(TAG, "cancelGetMtLogFile");
        mCancelRequest = true;
        HttpURLConnection connection = mHttpConnection;
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * One GET of http://host/fileName. Progress is measured against the reply's length, or the
     * size the watch listed when the reply gives none, and stays below 100 until the last byte.
     */
    private void downloadLogFile(String host, MTLogFile mtLogFile) {
        String fileName = mtLogFile.getFileName();
        ByteArrayOutputStream fileData = new ByteArrayOutputStream();
        int result;
        HttpURLConnection connection = null;
        try {
            URL url = new URL("http://" + host + "/" + fileName);
            Log.d(TAG, "downloadLogFile: " + url);
            connection = (HttpURLConnection) url.openConnection();
            mHttpConnection = connection;
            connection.setConnectTimeout(HTTP_TIMEOUT_TIME);
            connection.setReadTimeout(HTTP_TIMEOUT_TIME);
            connection.setRequestMethod("GET");
            result = getHttpResult(connection.getResponseCode());
            if (result == MTOutdoorConstants.MT_HTTP_RESPONSE_SUCCESS) {
                long totalSize = connection.getContentLength();
                if (totalSize < 0) {
                    totalSize = mtLogFile.getFileSize();
                }
                InputStream input = connection.getInputStream();
                byte[] buffer = new byte[READ_BUFFER_SIZE];
                int readSize;
                while (!mCancelRequest && (readSize = input.read(buffer)) != -1) {
                    fileData.write(buffer, 0, readSize);
                    double progress = (totalSize > 0) ? 100.0 * fileData.size() / totalSize : 0;
                    if (progress < 100 && !mCancelRequest) {
                        mWifiReceiveDataCallbacks.didWifiReceiveLogFileProgress(fileName, progress);
                    }
                }
                input.close();
                if (!mCancelRequest) {
                    mWifiReceiveDataCallbacks.didWifiReceiveLogFileProgress(fileName, 100);
                }
            }
        } catch (SocketTimeoutException e) {
            Log.e(TAG, "downloadLogFile: " + fileName, e);
            result = MTOutdoorConstants.MT_HTTP_RESPONSE_TIMEOUT;
        } catch (IOException e) {
            Log.e(TAG, "downloadLogFile: " + fileName, e);
            result = MTOutdoorConstants.MT_HTTP_RESPONSE_NETWORK_ERROR;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            mHttpConnection = null;
        }
        if (mCancelRequest) {
            return;
        }
        byte[] data = (result == MTOutdoorConstants.MT_HTTP_RESPONSE_SUCCESS) ? fileData.toByteArray() : new byte[0];
        mWifiReceiveDataCallbacks.didWifiReceiveLogFileData(data, fileName, result);
    }

    /**
     * Maps an HTTP status code to MT_HTTP_RESPONSE_*. A code without its own value counts as a
     * network error.
     */
    private static int getHttpResult(int responseCode) {
        switch (responseCode) {
            case HttpURLConnection.HTTP_OK:
                return MTOutdoorConstants.MT_HTTP_RESPONSE_SUCCESS;
            case HttpURLConnection.HTTP_BAD_REQUEST:
                return MTOutdoorConstants.MT_HTTP_RESPONSE_BAD_REQUEST;
            case HttpURLConnection.HTTP_NOT_FOUND:
                return MTOutdoorConstants.MT_HTTP_RESPONSE_NOT_FOUND;
            case HttpURLConnection.HTTP_UNAVAILABLE:
                return MTOutdoorConstants.MT_HTTP_RESPONSE_SERVICE_UNAVAILABLE;
            case HttpURLConnection.HTTP_INTERNAL_ERROR:
                return MTOutdoorConstants.MT_HTTP_RESPONSE_INTERNAL_SERVER_ERROR;
            case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
            case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
                return MTOutdoorConstants.MT_HTTP_RESPONSE_TIMEOUT;
            default:
                return MTOutdoorConstants.MT_HTTP_RESPONSE_NETWORK_ERROR;
        }
    }

    private void setConnectionState(int state) {
        if (state != mConnectionState) {
            mConnectionState = state;
            mWifiConnectionCallbacks.onWifiConnectionStateChange(state);
        }
    }

    /**
     * Follows the Wi-Fi network state. Connected counts only when the phone is on the configured
     * network; connected to any other network is reported as disconnected.
     */
    private final BroadcastReceiver mNetworkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (networkInfo == null) {
                return;
            }
            Log.d(TAG, "onReceive: " + networkInfo.getDetailedState());
            switch (networkInfo.getDetailedState()) {
                case CONNECTING:
                case AUTHENTICATING:
                    setConnectionState(WIFI_STATE_CONNECTING);
                    break;
                case OBTAINING_IPADDR:
                    setConnectionState(WIFI_STATE_OBTAINING_IPADDR);
                    break;
                case CONNECTED:
                    WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
                    if (mNetworkId != -1 && wifiInfo != null && wifiInfo.getNetworkId() == mNetworkId) {
                        setConnectionState(WIFI_STATE_CONNECTED);
                    } else {
                        setConnectionState(WIFI_STATE_DISCONNECTED);
                    }
                    break;
                case DISCONNECTED:
                case FAILED:
                    setConnectionState(WIFI_STATE_DISCONNECTED);
                    break;
                default:
                    break;
            }
        }
    };
}
