/*
 * Stand-in for the watch's Wi-Fi access point (Robolectric side; the watch is a device, so this is
 * a plain stand-in, not its firmware).
 *
 * The watch opens an access point with its own SSID and password and serves its log files over
 * HTTP at http://<gateway>/<file name>, the watch being the network's gateway. Here, while started:
 * - an HTTP server on loopback serves the files of the given folder by name (anything else: 404);
 * - WatchWifiManagerShadow lets the phone join only this SSID with this password, and then gives
 *   127.0.0.1 (this machine) as the DHCP gateway;
 * - the server takes a free port (port 80 would need root), so a ProxySelector installed for that
 *   time routes plain http://127.0.0.1/... (port 80) to it. stop() restores the previous one.
 * stop() closes the server and drops a phone that joined, as a watch switching its AP off does.
 *
 * API (static; the BLE side of the watch stand-in calls start()/stop() on WLAN control point
 * 0x02/0x03 and answers the SSID/password characteristics with getSsid()/getPassword()):
 *   configure(ssid, password, folder)  set what the watch has, without starting
 *   start(ssid, password, folder)      configure, then start
 *   start() / stop() / isRunning()     switch the access point with the configured values
 *   getSsid() / getPassword()          the configured values (defaults DEFAULT_SSID/PASSWORD)
 * Tests call stop() when done: the state is static and outlives a test.
 */
package jp.co.dradania.casiolognote.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

public final class WatchAccessPoint {

    public static final String DEFAULT_SSID = "WATCH-AP";
    public static final String DEFAULT_PASSWORD = "watch-ap-pass";
    /** The gateway (the watch) as the phone sees it: this machine. */
    public static final String GATEWAY = "127.0.0.1";

    private static String sSsid = DEFAULT_SSID;
    private static String sPassword = DEFAULT_PASSWORD;
    private static volatile File sFolder;
    private static HttpServer sServer;
    private static ProxySelector sPreviousProxySelector;
    private static WatchWifiManagerShadow sJoinedPhone;

    private WatchAccessPoint() {
    }

    /** Sets the SSID, password (null or empty: open network) and the folder of files served. */
    public static synchronized void configure(String ssid, String password, File folder) {
        sSsid = ssid;
        sPassword = password;
        sFolder = folder;
    }

    public static synchronized void start(String ssid, String password, File folder) {
        configure(ssid, password, folder);
        start();
    }

    /** Opens the access point with the configured values; does nothing while it is open. */
    public static synchronized void start() {
        if (sServer != null) {
            return;
        }
        try {
            sServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName(GATEWAY), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        sServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        sServer.start();
        final ProxySelector previous = ProxySelector.getDefault();
        final SocketAddress serverAddress = sServer.getAddress();
        sPreviousProxySelector = previous;
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if ("http".equalsIgnoreCase(uri.getScheme()) && GATEWAY.equals(uri.getHost())
                        && (uri.getPort() == -1 || uri.getPort() == 80)) {
                    return Collections.singletonList(new Proxy(Proxy.Type.HTTP, serverAddress));
                }
                return previous != null ? previous.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
                if (previous != null) {
                    previous.connectFailed(uri, sa, ioe);
                }
            }
        });
    }

    /** Closes the access point; a phone joined to it loses the network. */
    public static synchronized void stop() {
        if (sServer == null) {
            return;
        }
        ProxySelector.setDefault(sPreviousProxySelector);
        sPreviousProxySelector = null;
        sServer.stop(0);
        sServer = null;
        if (sJoinedPhone != null) {
            sJoinedPhone.accessPointClosed();
            sJoinedPhone = null;
        }
    }

    public static synchronized boolean isRunning() {
        return sServer != null;
    }

    public static synchronized String getSsid() {
        return sSsid;
    }

    public static synchronized String getPassword() {
        return sPassword;
    }

    /** Whether a join with this SSID and key (both unquoted; key null for an open join) succeeds. */
    static synchronized boolean accepts(String ssid, String key) {
        if (sServer == null || ssid == null || !ssid.equals(sSsid)) {
            return false;
        }
        if (sPassword == null || sPassword.isEmpty()) {
            return key == null;
        }
        return sPassword.equals(key);
    }

    static synchronized void joined(WatchWifiManagerShadow phone) {
        sJoinedPhone = phone;
    }

    static synchronized void left(WatchWifiManagerShadow phone) {
        if (sJoinedPhone == phone) {
            sJoinedPhone = null;
        }
    }

    /** The gateway as DhcpInfo holds it: the address bytes in network order, low byte first. */
    static int gatewayAddress() {
        try {
            byte[] b = InetAddress.getByName(GATEWAY).getAddress();
            return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** GET /<name>: the folder's file of that name, or 404. */
    private static void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath();
        name = (name != null && name.startsWith("/")) ? name.substring(1) : "";
        File folder = sFolder;
        File file = (folder == null || name.isEmpty() || name.contains("/")) ? null : new File(folder, name);
        try {
            if (!"GET".equals(exchange.getRequestMethod()) || file == null || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.sendResponseHeaders(200, file.length());
            OutputStream body = exchange.getResponseBody();
            Files.copy(file.toPath(), body);
            body.close();
        } finally {
            exchange.close();
        }
    }
}
