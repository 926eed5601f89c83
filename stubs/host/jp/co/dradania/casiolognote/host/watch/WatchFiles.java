/*
 * Part of the watch stand-in (Robolectric side; the watch is a device, so this is a plain
 * stand-in, not its firmware).
 *
 * The watch's log files and its Wi-Fi access point:
 * - its folder (target/watch-folder) is filled afresh for each run: a copy of the files in
 *   stubs/host/watch-data/logs/ (when that folder exists) plus two log files made from the track
 *   (WatchTrack) in native-lib's form (WatchLogWriter): "2_0.log" trekking and "1_1.log" cycling.
 *   Recordings (WatchRecorder) add theirs, named <activity type>_<number>.log. The same folder is
 *   what the access point (WatchAccessPoint) serves;
 * - the file control point (bf2ca06a): 0x02 lists the folder's log files of the requested activity
 *   type (0 all) as file information notifications (dadc7187: flags, entry number from 1, number
 *   of entries, name, size, start date; sent in two parts as it is longer than one notification),
 *   0x01 sends the current file the same way, 0x03 deletes the named file; each is answered on the
 *   file control point with 0x20, the request opcode and the result;
 * - the current file read (dfd93550): name, size and start date of the file of the running or
 *   last recording;
 * - the WLAN control point (d28699e3): 0x02 starts the access point with the SSID and password
 *   the watch reports (27f364ce, 0d8bc5c6), 0x03 stops it; each answered with 0x20, opcode,
 *   result.
 */
package jp.co.dradania.casiolognote.host.watch;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import jp.co.dradania.casiolognote.host.WatchAccessPoint;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.MTOutdoorConstants;

public final class WatchFiles {

    /** The watch's folder, in the build output, emptied and filled afresh for each run. */
    static final String FOLDER = "target/watch-folder";
    /** Files copied into each run's folder, when there are any. */
    static final String LOGS_FOLDER = "stubs/host/watch-data/logs";
    /** The two log files made from the track, and their start dates (UTC). */
    static final String TREKKING_LOG = "2_0.log";
    static final String CYCLING_LOG = "1_1.log";
    static final int[] TREKKING_LOG_DATE = {2024, 5, 1, 0, 30, 0};
    static final int[] CYCLING_LOG_DATE = {2024, 5, 2, 1, 0, 0};

    private static final int OP_GET_CURRENT_FILE = 0x01;
    private static final int OP_GET_FILE_LIST = 0x02;
    private static final int OP_DELETE_FILE = 0x03;
    private static final int OP_START_AP = 0x02;
    private static final int OP_STOP_AP = 0x03;
    private static final int OP_RESPONSE = 0x20;
    private static final int NAME_SIZE = 12;

    private static WatchFiles sFiles;

    private final Watch mWatch;
    /** The watch's folder (package access for WatchRecorder). */
    final File mFolder;

    private WatchFiles(Watch watch, File folder) {
        mWatch = watch;
        mFolder = folder;
    }

    /** Makes the run's folder and registers the file and WLAN control points on the watch. */
    static synchronized WatchFiles install(Watch watch) {
        // A new watch has its access point off.
        WatchAccessPoint.stop();
        final WatchFiles files = new WatchFiles(watch, makeFolder());
        sFiles = files;
        watch.onWrite(Watch.FILE_CONTROL_POINT, new Watch.WriteHandler() {
            @Override
            public void onWrite(byte[] value) {
                files.fileControlPoint(value);
            }
        });
        watch.onRead(Watch.CURRENT_FILE_INFORMATION, new Watch.ReadHandler() {
            @Override
            public byte[] onRead() {
                return files.currentFile();
            }
        });
        watch.onWrite(Watch.WLAN_CONTROL_POINT, new Watch.WriteHandler() {
            @Override
            public void onWrite(byte[] value) {
                files.wlanControlPoint(value);
            }
        });
        return files;
    }

    /** The folder of the watch of this run: the files it lists, serves and deletes. */
    public static synchronized File folder() {
        return sFiles == null ? null : sFiles.mFolder;
    }

    /** Name for a new recording's log file: <activity type>_<next number>.log. */
    String newFileName(short activityType) {
        int number = 0;
        for (File f : logFiles(0)) {
            String name = f.getName();
            int us = name.indexOf('_');
            int dot = name.lastIndexOf('.');
            if (us >= 0 && dot > us) {
                try {
                    number = Math.max(number, Integer.parseInt(name.substring(us + 1, dot)) + 1);
                } catch (NumberFormatException e) {
                    // not one of the watch's own names
                }
            }
        }
        return activityType + "_" + number + ".log";
    }

    private static File makeFolder() {
        try {
            File folder = new File(System.getProperty("user.dir"), FOLDER);
            File[] previous = folder.listFiles();
            for (File f : previous == null ? new File[0] : previous) {
                f.delete();
            }
            folder.mkdirs();
            File[] given = new File(System.getProperty("user.dir"), LOGS_FOLDER).listFiles();
            for (File f : given == null ? new File[0] : given) {
                if (f.isFile()) {
                    Files.copy(f.toPath(), new File(folder, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            File trekking = new File(folder, TREKKING_LOG);
            if (!trekking.exists()) {
                WatchLogWriter.writeTrackLog(trekking, WatchLogWriter.ACTIVITY_TYPE_TREKKING, TREKKING_LOG_DATE);
            }
            File cycling = new File(folder, CYCLING_LOG);
            if (!cycling.exists()) {
                WatchLogWriter.writeTrackLog(cycling, WatchLogWriter.ACTIVITY_TYPE_CYCLING, CYCLING_LOG_DATE);
            }
            return folder;
        } catch (IOException e) {
            throw new IllegalStateException("watch folder", e);
        }
    }

    /** The folder's log files of an activity type (0 all), oldest start first. */
    private List<File> logFiles(int activityType) {
        List<File> files = new ArrayList<>();
        File[] all = mFolder.listFiles();
        if (all == null) {
            return files;
        }
        Arrays.sort(all);
        for (File f : all) {
            short type = f.isFile() ? WatchLogWriter.activityTypeOf(f) : 0;
            if (type != 0 && (activityType == 0 || activityType == type)) {
                files.add(f);
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(dateKey(WatchLogWriter.startDateOf(a)), dateKey(WatchLogWriter.startDateOf(b)));
            }
        });
        return files;
    }

    /** yyyyMMddHHmmss as a number, for ordering. */
    private static long dateKey(int[] date) {
        long key = 0;
        for (int i = 0; i < date.length; i++) {
            key = key * (i == 0 ? 1 : 100) + date[i];
        }
        return key;
    }

    private void fileControlPoint(byte[] value) {
        int opcode = value[0] & 0xFF;
        int result = MTOutdoorConstants.MT_STATUS_SUCCESS;
        if (opcode == OP_GET_FILE_LIST) {
            List<File> files = logFiles(value.length > 1 ? value[1] : 0);
            for (int i = 0; i < files.size(); i++) {
                sendFileInformation(files.get(i), i + 1, files.size());
            }
        } else if (opcode == OP_GET_CURRENT_FILE) {
            File current = current();
            if (current != null) {
                sendFileInformation(current, 1, 1);
            } else {
                result = MTOutdoorConstants.MT_STATUS_OPERATION_FAILED;
            }
        } else if (opcode == OP_DELETE_FILE) {
            String name = new String(value, 1, value.length - 1, StandardCharsets.US_ASCII);
            File file = new File(mFolder, name);
            if (name.isEmpty() || name.contains("/") || !file.isFile() || !file.delete()) {
                result = MTOutdoorConstants.MT_STATUS_OPERATION_FAILED;
            }
        } else {
            result = MTOutdoorConstants.MT_STATUS_INVALID_OP_CODE;
        }
        mWatch.notifyApp(Watch.FILE_CONTROL_POINT, new byte[]{(byte) OP_RESPONSE, (byte) opcode, (byte) result});
    }

    /** One entry of the file list: flags, entry number, number of entries, then the file. */
    private void sendFileInformation(File file, int number, int total) {
        ByteBuffer b = WatchRecorder.buffer(3 + 23);
        b.put((byte) 0).put((byte) number).put((byte) total);
        putFile(b, file);
        WatchRecorder.notifyInParts(mWatch, Watch.FILE_INFORMATION, b.array());
    }

    /** The current file read: name, size, start date; all zero when there is none. */
    private byte[] currentFile() {
        ByteBuffer b = WatchRecorder.buffer(23);
        File current = current();
        if (current != null) {
            putFile(b, current);
        }
        return b.array();
    }

    private File current() {
        String name = WatchRecorder.currentFileName();
        File file = name == null ? null : new File(mFolder, name);
        return file != null && file.isFile() ? file : null;
    }

    /** Name (12 bytes, zero padded), size, start date. */
    private static void putFile(ByteBuffer b, File file) {
        byte[] name = Arrays.copyOf(file.getName().getBytes(StandardCharsets.US_ASCII), NAME_SIZE);
        b.put(name).putInt((int) file.length());
        b.put(WatchRecorder.date(WatchLogWriter.startDateOf(file)));
    }

    private void wlanControlPoint(byte[] value) {
        int opcode = value[0] & 0xFF;
        int result = MTOutdoorConstants.MT_STATUS_SUCCESS;
        if (opcode == OP_START_AP) {
            WatchAccessPoint.start(text(Watch.WLAN_AP_SSID, WatchAccessPoint.getSsid()),
                    text(Watch.WLAN_AP_PASSWORD, WatchAccessPoint.getPassword()), mFolder);
        } else if (opcode == OP_STOP_AP) {
            WatchAccessPoint.stop();
        } else {
            result = MTOutdoorConstants.MT_STATUS_INVALID_OP_CODE;
        }
        mWatch.notifyApp(Watch.WLAN_CONTROL_POINT, new byte[]{(byte) OP_RESPONSE, (byte) opcode, (byte) result});
    }

    /** A text the watch reports on a characteristic, or the given default when it has none. */
    private String text(UUID characteristic, String otherwise) {
        byte[] v = mWatch.getValue(characteristic);
        return v == null ? otherwise : new String(v, StandardCharsets.UTF_8);
    }
}
