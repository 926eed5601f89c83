/*
 * Drives MTOutdoorController's BLE receive path with hand-built payloads and checks what reaches
 * the app's MTOutdoorReceiveCallbacks. setUp builds the controller with a BleConnectionController
 * subclass that captures the BleReceiveDataCallbacks it is handed. It also passes a dynamic proxy
 * that records each app callback's arguments by method name. Each test feeds bytes into the
 * captured callbacks as a read, a notification or a write response, then inspects the recorded
 * arguments. One test calls MTOutdoorDecoder's static local-time decoder directly instead.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.MTLocalTimeInformation;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.MTLogFile;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.Position;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * Watch values read over BLE, decoded by MTOutdoorDecoder and handed on by MTOutdoorController.
 */
@RunWith(RobolectricTestRunner.class)
public class MTOutdoorDecoderTest {

    /**
     * Each payload is passed with one of these identifiers, and the identifier decides which app
     * callback the test then expects.
     */
    private static final String FILE_INFORMATION = "dadc7187-8177-4ab8-91b7-27f95321ad7d";
    private static final String VOLUME = "2db295a6-9302-4135-8aec-0af710582721";
    private static final String LANGUAGE = "c7164f25-e7ca-4c1d-a3b9-976ee70fb98c";
    private static final String GNSS_RAW_LOCATION = "1062bbdf-ad0f-437f-9f90-eb44c09e2ac9";
    private static final String CONTROL_POINT = "5304affd-8c04-45e0-8e00-f0970a9ca026";

    /** Arguments of the last call of each MTOutdoorReceiveCallbacks method. */
    private final Map<String, Object[]> calls = new HashMap<>();
    /**
     * Set while MTOutdoorController is constructed in setUp, through the overridden setCallbacks;
     * every test that feeds data goes through it.
     */
    private BleReceiveDataCallbacks ble;

    /**
     * Runs before each test. The decoder keeps file information in a static list that outlives a
     * single test, so the list is emptied first to keep earlier entries out.
     */
    @Before
    public void setUp() {
        ((List<?>) ReflectionHelpers.getStaticField(MTOutdoorDecoder.class, "mFileInformationList")).clear();
        Context app = RuntimeEnvironment.getApplication();
        // The controller itself is not kept. The proxy's handler stores each call's arguments
        // under the method name, so a later call of the same method replaces the earlier entry.
        new MTOutdoorController(app, new BleConnectionController(app, null) {
            @Override
            protected void setCallbacks(BleReceiveDataCallbacks callbacks) {
                ble = callbacks;
            }
        }, new WifiConnectionController(app, null), (MTOutdoorReceiveCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{MTOutdoorReceiveCallbacks.class},
                (proxy, method, args) -> calls.put(method.getName(), args)));
    }

    @Test
    public void fileInformationBecomesAnMTLogFile() {
        // 74565 is 0x012345, the bytes 0x45 0x23 0x01 0x00 read little-endian. 0xE1 0x07 gives
        // 2017 the same way, and 0x12, 0x0E and 0x0C are the 18, 14 and 12 of the expected time.
        byte[] data = {0x00, 0x02, 0x03, 'A', 'B', '.', 'L', 'O', 'G', 0, 0, 0, 0, 0, 0,
                0x45, 0x23, 0x01, 0x00, (byte) 0xE1, 0x07, 0x04, 0x12, 0x0E, 0x05, 0x0C};
        ble.didReceiveReadData(FILE_INFORMATION, data, 0);
        // Arguments 0 and 2 are compared as shorts and argument 3 must be the MTLogFile; argument
        // 1 is not checked.
        Object[] args = calls.get("didReceiveMtFileInformation");
        assertEquals((short) 1, args[0]);
        assertEquals((short) 3, args[2]);
        MTLogFile file = (MTLogFile) args[3];
        assertEquals(2, file.getFileNumber());
        assertEquals("AB.LOG", file.getFileName());
        assertEquals(74565L, file.getFileSize());
        assertEquals("2017/04/18 14:05:12", file.getFileTime().toString());
    }

    @Test
    public void localTimeKeepsASignedZone() {
        // (byte) 0xF8 is -8 as a signed byte; widening it as unsigned would give 248 instead.
        MTLocalTimeInformation time = MTOutdoorDecoder.decodeMtLocalTimeInformation(new byte[]{(byte) 0xF8, 0x01});
        assertEquals(-8, time.getTimeZone());
        assertEquals(1, time.getDaylightSavingTime());
    }

    @Test
    public void rawLocationWestAndSouthOfZeroIsNegative() {
        // -33.856784, -70.654321 in millionths, little-endian.
        ble.didReceiveReadData(GNSS_RAW_LOCATION, ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(-33856784).putInt(-70654321).array(), 0);
        Position position = (Position) calls.get("didReceiveGnssRawLocation")[1];
        // -33856784 divided by one million is -33.856784; the tolerance absorbs floating-point
        // rounding.
        assertEquals(-33.856784, position.getLatitude(), 1e-9);
        assertEquals(-70.654321, position.getLongitude(), 1e-9);
    }

    @Test
    public void aShortErrorResponseOfTheControlPointReachesTheApp() {
        // The watch answers "get activity" (request 1) with response value 3 and no payload.
        ble.didReceiveNotifyData(CONTROL_POINT, new byte[]{0x20, 0x01, 0x03});
        // The write response for the same identifier is delivered after the notification, and only
        // then is the callback checked.
        ble.didReceiveWriteResponse(CONTROL_POINT, 0);
        assertEquals((short) 3, calls.get("didReceiveGetActivityTypeAndState")[0]);
    }

    @Test
    public void volumeAndLanguageOfAWrongLengthAreReportedAsErrors() {
        // Two bytes for volume and none for language differ from the single byte accepted below.
        // Each is expected to report -1, 0x7F and 0 instead of a value.
        ble.didReceiveReadData(VOLUME, new byte[]{1, 2}, 0);
        ble.didReceiveReadData(LANGUAGE, new byte[0], 0);
        assertArrayEquals(new Object[]{(short) -1, 0x7F, 0}, calls.get("didReceiveVolumeLevel"));
        assertArrayEquals(new Object[]{(short) -1, 0x7F, 0}, calls.get("didReceiveVoiceLanguage"));

        // A one-byte payload gives result 1 with the byte itself as the level, replacing the error
        // arguments recorded above.
        ble.didReceiveReadData(VOLUME, new byte[]{3}, 0);
        assertArrayEquals(new Object[]{(short) 1, 3, 0}, calls.get("didReceiveVolumeLevel"));
    }
}
