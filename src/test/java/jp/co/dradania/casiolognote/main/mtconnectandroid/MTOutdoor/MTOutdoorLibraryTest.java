/*
 * Feeds synthetic log files into MTOutdoorLibrary.didReceiveLogFileData and checks what it reports
 * through receiveMTDataCallback, whose arguments a proxy keeps in result. logFile builds each file
 * from a 16-byte ASCII header and tag, item and value triples; samples and sections cast arguments
 * 2 and 3. The tests cover a trekking log split into sections, a cycling log, rejected headers and
 * short files, and a truncated file.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.SectionData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.Model.CyclingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.Model.MTData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Log files decoded by MTOutdoorLibrary through native-lib's parser, and the error paths of a bad
 * header, a short file and a truncated one.
 */
@RunWith(RobolectricTestRunner.class)
public class MTOutdoorLibraryTest {

    /**
     * Each header is exactly 16 ASCII bytes, the space logFile reserves; the cycling one is padded
     * with a NUL to reach that length.
     */
    private static final String TREKKING = "Trekking CMT-F10";
    private static final String CYCLING = "Cycling CMT-F10\0";
    /**
     * Six triples of tag 0x110 with items 0 to 5. Their values match the start time 2017/04/18
     * 14:05:12 that the trekking test expects.
     */
    private static final int[] START = {0x110, 0, 2017, 0x110, 1, 4, 0x110, 2, 18, 0x110, 3, 14, 0x110, 4, 5, 0x110, 5, 12};

    /** The arguments of the last receiveMTDataCallback. */
    private Object[] result;
    /**
     * The handler returns null for every method and keeps only receiveMTDataCallback's arguments;
     * each call replaces result.
     */
    private final MTOutdoorLibrary library = new MTOutdoorLibrary((MTOutdoorLibraryCallbacks) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{MTOutdoorLibraryCallbacks.class}, (proxy, method, args) -> {
                if (method.getName().equals("receiveMTDataCallback")) {
                    result = args;
                }
                return null;
            }));

    /** A log file: the header, then one record per (tag, item, value), the last one flagged. */
    private static byte[] logFile(String header, int[]... parts) {
        // Concatenates all parts into one array, which must hold whole triples, since each three
        // ints become one record.
        int[] r = Arrays.stream(parts).flatMapToInt(Arrays::stream).toArray();
        // 16 header bytes plus 32 per record, all zero-filled by allocate; START alone gives 16 +
        // 6 * 32 = 208 bytes.
        ByteBuffer b = ByteBuffer.allocate(16 + r.length / 3 * 32).order(ByteOrder.LITTLE_ENDIAN);
        b.put(header.getBytes(StandardCharsets.US_ASCII));
        for (int i = 0; i < r.length; i += 3) {
            // Absolute puts at the record's offset: the tag is a little-endian short at +4, the
            // item a byte at +6 and the value an int at +16.
            int pos = 16 + i / 3 * 32;
            b.putShort(pos + 4, (short) r[i]).put(pos + 6, (byte) r[i + 1]).putInt(pos + 16, r[i + 2]);
        }
        // Byte 12 of the final record is set to 1 to flag it as the last.
        return b.put(b.capacity() - 32 + 12, (byte) 1).array();
    }

    @SuppressWarnings("unchecked")
    private List<List<MTData>> samples() {
        return (List<List<MTData>>) result[2];
    }

    @SuppressWarnings("unchecked")
    private List<SectionData> sections() {
        return (List<SectionData>) result[3];
    }

    @Test
    public void trekkingSamplesGoToTheSummaryThatFollowsThem() {
        // speed 4.00, summary (distance 120), speed 2.50, speed 1.50 with BHA 0xFF, summary (300)
        library.didReceiveLogFileData(logFile(TREKKING, START,
                new int[]{0x160, 5, 400, 0x160, 8, 1, 0x170, 2, 120, 0x170, 0x1A, 0},
                new int[]{0x160, 5, 250, 0x160, 8, 0, 0x160, 5, 150, 0x160, 8, 0xFF},
                new int[]{0x170, 2, 300, 0x170, 0x1A, 0}), "1.log", 0);

        // Argument 0 is 2 for the trekking header, 1 for cycling and 0 for a rejected file.
        assertEquals(2, result[0]);
        assertEquals("2017/04/18 14:05:12", result[1].toString());
        // Two summaries give two groups. The first holds the one sample before summary 120; the
        // second holds the two between it and summary 300.
        assertEquals(2, samples().size());
        assertEquals(1, samples().get(0).size());
        // The value 400 comes back as 4.0, and 250 and 150 as 2.5 and 1.5.
        assertEquals(4.0, samples().get(0).get(0).getSpeed(), 1e-9);
        assertEquals(2, samples().get(1).size());
        assertEquals(1.5, samples().get(1).get(1).getSpeed(), 1e-9);
        // A BHA value of 0xFF is expected back as 0x7FFF.
        assertEquals(0x7FFF, samples().get(1).get(1).getBha());
        assertEquals(120, sections().get(0).getTotalDistance());
        assertEquals(300, sections().get(1).getTotalDistance());
        // Argument 5 is 0 when parsing succeeds and 7 for the rejected files below.
        assertEquals(0, result[5]);
    }

    @Test
    public void cyclingSampleAndSectionDecode() {
        library.didReceiveLogFileData(logFile(CYCLING, START,
                new int[]{0x180, 4, 1234, 0x180, 6, 9050, 0x180, 0x0A, 2, 0x190, 2, 5000, 0x190, 0x1A, 0}),
                "2.log", 0);

        assertEquals(1, result[0]);
        CyclingData sample = (CyclingData) samples().get(0).get(0);
        // 1234 and 9050 come back as 12.34 and 90.5.
        assertEquals(12.34, sample.getSpeed(), 1e-9);
        assertEquals(90.5, sample.getCadence(), 1e-9);
        assertEquals(1, sections().size());
        assertEquals(5000, sections().get(0).getTotalDistance());
    }

    @Test
    public void badHeaderOrShortFileIsReportedAsError7() {
        // A 16-byte header that is neither of the two known ones.
        library.didReceiveLogFileData(logFile("Walking CMT-F10\0", START), "3.log", 0);
        assertEquals(0, result[0]);
        // No sample list is passed for a rejected file.
        assertNull(result[2]);
        assertEquals(7, result[5]);

        result = null;
        // Ten bytes, shorter than even the 16-byte header.
        library.didReceiveLogFileData(Arrays.copyOf(TREKKING.getBytes(StandardCharsets.US_ASCII), 10), "4.log", 0);
        assertEquals(0, result[0]);
        assertEquals(7, result[5]);
    }

    @Test
    public void truncatedFileGivesAnEmptyLogOfItsType() {
        byte[] file = logFile(TREKKING, START, new int[]{0x160, 5, 400, 0x160, 8, 1});
        // Cutting 10 bytes leaves a length that isn't a whole number of records after the header.
        // It still yields an empty trekking log with one section and no error.
        library.didReceiveLogFileData(Arrays.copyOf(file, file.length - 10), "5.log", 0);
        assertEquals(2, result[0]);
        assertEquals(0, samples().size());
        assertEquals(1, sections().size());
        assertEquals(0, result[5]);
    }
}
