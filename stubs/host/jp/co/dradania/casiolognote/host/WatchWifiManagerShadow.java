/*
 * Stand-in for the watch's Wi-Fi access point, phone side (Robolectric shadow of WifiManager,
 * registered in src/test/resources/robolectric.properties).
 *
 * Robolectric's WifiManager only records what the app asks. This shadow answers the app's join as
 * a phone in reach of WatchAccessPoint would: enableNetwork(id, true) (or reconnect()) on a
 * configured network joins it only while the access point runs with that SSID and password. Then
 * getConnectionInfo() names that network, getDhcpInfo() gives this machine (127.0.0.1) as gateway
 * and address, and NETWORK_STATE_CHANGED_ACTION goes out with CONNECTING, OBTAINING_IPADDR and
 * CONNECTED, as Android sends it. A failed join, removeNetwork() of the joined network and the
 * access point closing send DISCONNECTED and clear the connection. Everything else is Robolectric's
 * ShadowWifiManager.
 */
package jp.co.dradania.casiolognote.host;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Pair;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

@Implements(WifiManager.class)
public class WatchWifiManagerShadow extends ShadowWifiManager {

    /** The network the phone is joined to through this shadow, or -1. */
    private int joinedNetworkId = -1;

    @Implementation
    @Override
    protected boolean enableNetwork(int netId, boolean attemptConnect) {
        boolean result = super.enableNetwork(netId, attemptConnect);
        if (attemptConnect && joinedNetworkId != netId) {
            join(netId);
        }
        return result;
    }

    @Implementation
    @Override
    protected boolean reconnect() {
        Pair<Integer, Boolean> last = getLastEnabledNetwork();
        if (last == null) {
            return false;
        }
        if (joinedNetworkId != last.first) {
            join(last.first);
        }
        return true;
    }

    @Implementation
    @Override
    protected boolean removeNetwork(int netId) {
        if (netId == joinedNetworkId) {
            leave();
        }
        return super.removeNetwork(netId);
    }

    /** Called by WatchAccessPoint.stop() while this phone is joined to it. */
    void accessPointClosed() {
        if (joinedNetworkId != -1) {
            leave();
        }
    }

    private void join(int netId) {
        WifiConfiguration config = getWifiConfiguration(netId);
        if (config == null) {
            return;
        }
        sendNetworkState(NetworkInfo.DetailedState.CONNECTING);
        String ssid = unquote(config.SSID);
        if (!WatchAccessPoint.accepts(ssid, unquote(config.preSharedKey))) {
            // No such access point in reach, or a wrong password: the phone ends up on no network.
            if (joinedNetworkId != -1) {
                WatchAccessPoint.left(this);
            }
            clearConnection();
            sendNetworkState(NetworkInfo.DetailedState.DISCONNECTED);
            return;
        }
        InetAddress address;
        try {
            address = InetAddress.getByName(WatchAccessPoint.GATEWAY);
        } catch (UnknownHostException e) {
            throw new IllegalStateException(e);
        }
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadowWifiInfo = Shadow.extract(wifiInfo);
        shadowWifiInfo.setSSID(ssid);
        shadowWifiInfo.setNetworkId(netId);
        shadowWifiInfo.setInetAddress(address);
        shadowWifiInfo.setSupplicantState(SupplicantState.COMPLETED);
        sendNetworkState(NetworkInfo.DetailedState.OBTAINING_IPADDR);
        DhcpInfo dhcpInfo = new DhcpInfo();
        dhcpInfo.gateway = WatchAccessPoint.gatewayAddress();
        dhcpInfo.serverAddress = dhcpInfo.gateway;
        dhcpInfo.ipAddress = dhcpInfo.gateway;
        dhcpInfo.netmask = 0x00ffffff;
        setDhcpInfo(dhcpInfo);
        setConnectionInfo(wifiInfo);
        joinedNetworkId = netId;
        WatchAccessPoint.joined(this);
        sendNetworkState(NetworkInfo.DetailedState.CONNECTED);
    }

    private void leave() {
        WatchAccessPoint.left(this);
        clearConnection();
        sendNetworkState(NetworkInfo.DetailedState.DISCONNECTED);
    }

    private void clearConnection() {
        joinedNetworkId = -1;
        setConnectionInfo(ShadowWifiInfo.newInstance());
        setDhcpInfo(new DhcpInfo());
    }

    private static void sendNetworkState(NetworkInfo.DetailedState detailedState) {
        NetworkInfo.State state;
        if (detailedState == NetworkInfo.DetailedState.CONNECTED) {
            state = NetworkInfo.State.CONNECTED;
        } else if (detailedState == NetworkInfo.DetailedState.DISCONNECTED) {
            state = NetworkInfo.State.DISCONNECTED;
        } else {
            state = NetworkInfo.State.CONNECTING;
        }
        NetworkInfo networkInfo = ShadowNetworkInfo.newInstance(detailedState,
                ConnectivityManager.TYPE_WIFI, 0, true, state);
        Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intent.putExtra(WifiManager.EXTRA_NETWORK_INFO, networkInfo);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
    }

    private static String unquote(String s) {
        if (s != null && s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
            return s.substring(1, s.length() - 1);
        }
        return s;
    }
}
