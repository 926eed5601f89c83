/*
 * Runs AsyncFtpClient against an Apache FtpServer on the loopback address with a throwaway root
 * folder. Setup writes two files into the root, starts the server on a free port, and stores the
 * host, port and login in the "FtpServer" preferences the client reads. The test waits up to 30
 * seconds for the client's result and compares bytes: each root file against its copy in app
 * storage, and FTP_test.txt against the uploaded FTP_upload.txt. Teardown stops the server after
 * each test.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * AsyncFtpClient against a real FTP server (Apache FtpServer) on loopback, with the "FtpServer"
 * setting pointing at it: the root files come down into app storage and FTP_test.txt goes back
 * up as /FTP_upload.txt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AsyncFtpClientTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File root;
    private FtpServer server;
    private int port;

    @Before
    public void setUp() throws Exception {
        root = tmp.newFolder("ftp-root");
        // Includes bytes such as 0 and 0xff, so a transfer that altered binary data would fail the
        // byte comparison.
        Files.write(new File(root, "1_0.log").toPath(), new byte[] {0, 1, 2, 3, (byte) 0xff});
        Files.write(new File(root, "FTP_test.txt").toPath(), "FTP test file\n".getBytes(StandardCharsets.UTF_8));

        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listenerFactory = new ListenerFactory();
        listenerFactory.setServerAddress("127.0.0.1");
        // Port 0 lets the system pick a free port; the real one is read from the listener once the
        // server has started.
        listenerFactory.setPort(0);
        Listener listener = listenerFactory.createListener();
        serverFactory.addListener("default", listener);
        BaseUser user = new BaseUser();
        user.setName("tester");
        user.setPassword("tester-pass");
        user.setHomeDirectory(root.getAbsolutePath());
        // WritePermission gives the user write rights, which the upload into the root needs.
        user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        serverFactory.getUserManager().save(user);
        server = serverFactory.createServer();
        server.start();
        port = listener.getPort();

        // commit writes synchronously, so the settings are in place before the client starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("FtpServer", Context.MODE_PRIVATE).edit()
                .putString("Host", "127.0.0.1")
                .putInt("Port", port)
                .putString("User", "tester")
                .putString("Password", "tester-pass")
                .commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadsRootFilesAndUploadsTestFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // get blocks until the task finishes and throws a TimeoutException after 30 seconds; the
        // task must return "Success".
        assertEquals("Success", new AsyncFtpClient(app).execute().get(30, TimeUnit.SECONDS));

        for (String name : new String[] {"1_0.log", "FTP_test.txt"}) {
            // Each root file must arrive in app storage byte for byte, with its name as the assert
            // message.
            assertArrayEquals(name, Files.readAllBytes(new File(root, name).toPath()),
                    Files.readAllBytes(new File(app.getFilesDir(), name).toPath()));
        }
        // The uploaded copy in the server root must match FTP_test.txt exactly.
        assertArrayEquals(Files.readAllBytes(new File(root, "FTP_test.txt").toPath()),
                Files.readAllBytes(new File(root, "FTP_upload.txt").toPath()));
    }
}
