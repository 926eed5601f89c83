/*
 * Part of the watch stand-in (Robolectric side; the watch is a device, so this is a plain
 * stand-in, not its firmware).
 *
 * Recording on the stand-in watch:
 * - the MT control point (5304affd) commands start 0x03, stop 0x04, pause 0x05, restart 0x06,
 *   resume 0x07 and the distance correction 0x08 are answered with the response notification
 *   (0x20, request opcode, result, then the start date for 0x03 and the last sequence numbers for
 *   0x04) that MTOutdoorController waits for. A command in the wrong state is answered with
 *   RESPONSE_INVALID_SEQUENCE;
 * - while recording, every second it sends the next point of the track (WatchTrack) as the four
 *   notifications that MTOutdoorLibrary's ActivityDataWatcher puts together into one sample, in
 *   the order it expects them: current activity summary (a24cc1f5), activity measurement
 *   (a0155ee9), elevation (804cdcc8), and location (41c5ad0d), which closes the sample. They
 *   share one sequence number, which counts up over the whole recording. A location longer than
 *   one 20-byte notification is sent in two parts, the first flagged with bit 0. At the end of
 *   the track no more samples come;
 * - each start and restart opens a section, each pause and stop closes it; the section activity
 *   summary read (13adf9a7) answers the figures of the current or last section (91 bytes with
 *   format bit 1 for trekking, 85 bytes for cycling);
 * - the recording is written, as it grows, as a log file into the watch's folder (WatchFiles): it
 *   is the file that the current-file read (dfd93550) reports;
 * - the GNSS raw location read (1062bbdf) answers the track's current position.
 * WatchRecorder.install(watch) sets this up, with WatchFiles, on the watch of a run.
 */
package jp.co.dradania.casiolognote.host.watch;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.Date;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.MTOutdoorControlPoint;

public final class WatchRecorder {

    private static final int OP_START = MTOutdoorControlPoint.OPCODE_START_ACTIVITY;
    private static final int OP_STOP = MTOutdoorControlPoint.OPCODE_STOP_ACTIVITY;
    private static final int OP_PAUSE = MTOutdoorControlPoint.OPCODE_PAUSE_ACTIVITY;
    private static final int OP_RESTART = MTOutdoorControlPoint.OPCODE_RESTART_ACTIVITY;
    private static final int OP_RESUME = MTOutdoorControlPoint.OPCODE_RESUME_ACTIVITY;
    private static final int OP_DISTANCE_CORRECTION = MTOutdoorControlPoint.OPCODE_REPORT_DISTANCE_CORRECTION_RESULT;
    private static final int SUCCESS = MTOutdoorControlPoint.RESPONSE_SUCCESS;
    private static final int INVALID_SEQUENCE = MTOutdoorControlPoint.RESPONSE_INVALID_SEQUENCE;

    /** One sample a second, in the looper's clock. */
    private static final long SAMPLE_INTERVAL_MS = 1000;
    /** Payload of one notification (ATT MTU 23 less its 3-byte header). */
    static final int NOTIFICATION_SIZE = 20;

    private static WatchRecorder sRecorder;

    private final Watch mWatch;
    private final WatchFiles mFiles;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            sendSample();
        }
    };

    private int mState = Watch.STATE_IDLE;
    private short mActivityType;
    private int[] mStartDate;
    /** Next track point to send, and the sequence number it gets. */
    private int mCursor;
    private long mSequenceNumber;
    /** Samples of each section of the recording; the last one is the current or last section. */
    private final List<List<WatchTrack.Point>> mSections = new ArrayList<>();
    private String mFileName;

    private WatchRecorder(Watch watch, WatchFiles files) {
        mWatch = watch;
        mFiles = files;
    }

    /**
     * Sets up recording and the files (WatchFiles) on the watch of a run: a fresh folder, no
     * recording. The watch calls this when it is made for a run, after its own handlers.
     */
    public static synchronized void install(final Watch watch) {
        if (sRecorder != null) {
            sRecorder.mHandler.removeCallbacksAndMessages(null);
        }
        final WatchFiles files = WatchFiles.install(watch);
        final WatchRecorder recorder = new WatchRecorder(watch, files);
        sRecorder = recorder;
        int[] opcodes = {OP_START, OP_STOP, OP_PAUSE, OP_RESTART, OP_RESUME, OP_DISTANCE_CORRECTION};
        for (final int opcode : opcodes) {
            watch.onControlPoint(opcode, new Watch.WriteHandler() {
                @Override
                public void onWrite(byte[] value) {
                    recorder.controlPoint(opcode);
                }
            });
        }
        watch.onRead(Watch.SECTION_ACTIVITY_SUMMARY, new Watch.ReadHandler() {
            @Override
            public byte[] onRead() {
                return recorder.sectionSummary();
            }
        });
        watch.onRead(Watch.GNSS_RAW_LOCATION, new Watch.ReadHandler() {
            @Override
            public byte[] onRead() {
                return recorder.rawLocation();
            }
        });
    }

    /** Name of the log file of the running or last recording, or null. */
    static synchronized String currentFileName() {
        return sRecorder == null ? null : sRecorder.mFileName;
    }

    private void controlPoint(int opcode) {
        byte[] parameters = new byte[0];
        int result = SUCCESS;
        if (opcode == OP_START && mState == Watch.STATE_IDLE) {
            start();
            parameters = date(mStartDate);
        } else if (opcode == OP_STOP && mState != Watch.STATE_IDLE) {
            setState(Watch.STATE_IDLE);
            mWatch.setActivityStart(null);
            // Last sequence numbers: interval data, shutter triggers (none).
            parameters = buffer(8).putInt((int) lastSequenceNumber()).putInt(0).array();
        } else if (opcode == OP_PAUSE && mState == Watch.STATE_RECORDING) {
            setState(Watch.STATE_PAUSED);
        } else if (opcode == OP_RESTART && mState == Watch.STATE_PAUSED) {
            mSections.add(new ArrayList<WatchTrack.Point>());
            setState(Watch.STATE_RECORDING);
        } else if (opcode == OP_RESUME && mState == Watch.STATE_PAUSED) {
            setState(Watch.STATE_RECORDING);
        } else if (opcode != OP_DISTANCE_CORRECTION) {
            // 0x08 (the app reports its corrected distance) is only acknowledged.
            result = INVALID_SEQUENCE;
        }
        writeFile();
        mWatch.answerControlPoint(opcode, result, parameters);
    }

    private void start() {
        mActivityType = (short) mWatch.getActivityType();
        mStartDate = now();
        mCursor = 0;
        mSequenceNumber = 0;
        mSections.clear();
        mSections.add(new ArrayList<WatchTrack.Point>());
        mFileName = mFiles.newFileName(mActivityType);
        mWatch.setActivityStart(new Date(mStartDate[0], mStartDate[1], mStartDate[2],
                mStartDate[3], mStartDate[4], mStartDate[5]));
        mWatch.setLastSequenceNumbers(0, 0);
        setState(Watch.STATE_RECORDING);
    }

    /** The recording state, also as the watch reports it; samples flow while recording. */
    private void setState(int state) {
        mState = state;
        mWatch.setActivityState(state);
        mHandler.removeCallbacks(mTick);
        if (state == Watch.STATE_RECORDING) {
            mHandler.postDelayed(mTick, SAMPLE_INTERVAL_MS);
        }
    }

    private long lastSequenceNumber() {
        return Math.max(0, mSequenceNumber - 1);
    }

    private void sendSample() {
        List<WatchTrack.Point> points = WatchTrack.points();
        if (mState != Watch.STATE_RECORDING || mCursor >= points.size()) {
            return;
        }
        WatchTrack.Point p = points.get(mCursor++);
        long seq = mSequenceNumber++;
        mSections.get(mSections.size() - 1).add(p);
        boolean trekking = mActivityType == WatchLogWriter.ACTIVITY_TYPE_TREKKING;

        // Current activity summary: totals, steps only for trekking.
        ByteBuffer summary = buffer(trekking ? 13 : 9);
        summary.put((byte) (trekking ? 0x02 : 0x00)).putInt((int) p.activityTime).putInt((int) p.distance);
        if (trekking) {
            summary.putInt((int) p.steps);
        }
        mWatch.notifyApp(Watch.CURRENT_ACTIVITY_SUMMARY, summary.array());

        // Activity measurement: flag bit 1 trekking; trekking adds the body direction (bit 6),
        // cycling the cadence, both tilts and the travelling direction (bits 2 to 5).
        ByteBuffer measurement = buffer(trekking ? 14 : 20);
        measurement.put((byte) (trekking ? 0x02 | 0x40 : 0x04 | 0x08 | 0x10 | 0x20)).putInt((int) seq)
                .put((byte) (trekking ? p.bha : p.cyclingBha))
                .putShort((short) WatchLogWriter.hundredths(p.speed))
                .putShort((short) WatchLogWriter.tenths(p.temperature))
                .putShort((short) WatchLogWriter.tenths(p.slope));
        if (trekking) {
            measurement.putShort((short) p.direction);
        } else {
            measurement.putShort((short) WatchLogWriter.hundredths(p.cadence))
                    .putShort((short) WatchLogWriter.tenths(p.forwardTilt))
                    .putShort((short) WatchLogWriter.tenths(p.sideTilt))
                    .putShort((short) p.direction);
        }
        mWatch.notifyApp(Watch.ACTIVITY_MEASUREMENT, measurement.array());

        // Elevation: bit 1 GNSS, bit 2 pressure sensor, in tenths of a metre.
        ByteBuffer elevation = buffer(5 + (p.hasGnssElevation() ? 4 : 0) + (p.hasPressureElevation() ? 4 : 0));
        elevation.put((byte) ((p.hasGnssElevation() ? 0x02 : 0) | (p.hasPressureElevation() ? 0x04 : 0)))
                .putInt((int) seq);
        if (p.hasGnssElevation()) {
            elevation.putInt(WatchLogWriter.tenths(p.gnssElevation));
        }
        if (p.hasPressureElevation()) {
            elevation.putInt(WatchLogWriter.tenths(p.pressureElevation));
        }
        mWatch.notifyApp(Watch.ELEVATION, elevation.array());

        // Location: bit 1 GNSS, bit 2 dead-reckoned position, bit 3 movement distance.
        ByteBuffer location = buffer(9 + (p.hasGnssPosition() ? 8 : 0) + (p.hasPdrPosition() ? 8 : 0) + 2);
        location.put((byte) ((p.hasGnssPosition() ? 0x02 : 0) | (p.hasPdrPosition() ? 0x04 : 0) | 0x08))
                .putInt((int) seq).putInt((int) p.time);
        if (p.hasGnssPosition()) {
            location.putInt(WatchLogWriter.degrees(p.latitude)).putInt(WatchLogWriter.degrees(p.longitude));
        }
        if (p.hasPdrPosition()) {
            location.putInt(WatchLogWriter.degrees(p.pdrLatitude)).putInt(WatchLogWriter.degrees(p.pdrLongitude));
        }
        location.putShort((short) p.movement);
        notifyInParts(mWatch, Watch.LOCATION, location.array());
        mWatch.setLastSequenceNumbers(seq, 0);

        writeFile();
        mHandler.postDelayed(mTick, SAMPLE_INTERVAL_MS);
    }

    /**
     * Sends a value longer than one notification in parts: each part repeats the first (flags)
     * byte, with bit 0 set on every part but the last, followed by the next bytes of the value.
     */
    static void notifyInParts(Watch watch, UUID characteristic, byte[] value) {
        if (value.length <= NOTIFICATION_SIZE) {
            watch.notifyApp(characteristic, value);
            return;
        }
        int pos = 1;
        while (pos < value.length) {
            int n = Math.min(NOTIFICATION_SIZE - 1, value.length - pos);
            byte[] part = new byte[n + 1];
            part[0] = (byte) (pos + n < value.length ? value[0] | 0x01 : value[0]);
            System.arraycopy(value, pos, part, 1, n);
            watch.notifyApp(characteristic, part);
            pos += n;
        }
    }

    /** The section activity summary read: the figures of the current or last section. */
    private byte[] sectionSummary() {
        boolean trekking = mActivityType != WatchLogWriter.ACTIVITY_TYPE_CYCLING;
        WatchLogWriter.Summary s = lastSummary();
        ByteBuffer b = buffer(trekking ? 91 : 85);
        if (s == null) {
            // Nothing recorded: every figure "no value".
            b.put((byte) (trekking ? 0x01 : 0x00));
            while (b.hasRemaining()) {
                b.put((byte) 0xFF);
            }
            return b.array();
        }
        b.put((byte) (trekking ? 0x01 : 0x00));
        b.putInt((int) s.elapsedTime).putInt((int) s.activityTime).putInt((int) s.distance)
                .putInt((int) s.riseTenths).putInt((int) s.descentTenths).putShort((short) s.energy)
                .putInt((int) (trekking ? s.steps : s.rotCount))
                .putShort((short) s.speedMax).putShort((short) s.speedAve)
                .putInt(s.elevationMax).putInt(s.elevationMin).putInt(s.elevationAve)
                .putShort((short) s.slopeMax).putShort((short) s.slopeMin).putShort((short) s.slopeAve)
                .putShort((short) s.temperatureMax).putShort((short) s.temperatureMin)
                .putShort((short) s.temperatureAve);
        if (trekking) {
            b.putInt((int) s.stopCount).putInt((int) s.breakTime).putInt(0)
                    .putInt((int) s.upTime).putInt((int) s.flatTime).putInt((int) s.downTime)
                    .putInt(0).putInt(0).putInt(0);
        } else {
            b.putShort((short) s.cadenceMax).putShort((short) s.cadenceMin).putShort((short) s.cadenceAve)
                    .putInt((int) s.bhaTime[0]).putInt((int) s.bhaTime[1]).putInt((int) s.bhaTime[2])
                    .putInt((int) s.bhaTime[3]).putInt((int) s.stopCount).putInt((int) s.breakTime);
        }
        return b.array();
    }

    /** Summary of the last section that has samples, or null. */
    private WatchLogWriter.Summary lastSummary() {
        WatchTrack.Point before = null;
        WatchLogWriter.Summary summary = null;
        for (List<WatchTrack.Point> section : mSections) {
            if (!section.isEmpty()) {
                summary = new WatchLogWriter.Summary(section, before);
                before = section.get(section.size() - 1);
            }
        }
        return summary;
    }

    /** GNSS raw location: latitude and longitude in millionths of a degree. */
    private byte[] rawLocation() {
        List<WatchTrack.Point> points = WatchTrack.points();
        WatchTrack.Point p = points.get(Math.max(0, Math.min(mCursor, points.size()) - 1));
        return buffer(8).putInt(WatchLogWriter.degrees(p.currentLatitude()))
                .putInt(WatchLogWriter.degrees(p.currentLongitude())).array();
    }

    /** Writes the recording so far, each section closed by its summary, to its log file. */
    private void writeFile() {
        if (mFileName == null) {
            return;
        }
        WatchLogWriter writer = new WatchLogWriter(mActivityType, mStartDate);
        WatchTrack.Point before = null;
        for (List<WatchTrack.Point> section : mSections) {
            for (WatchTrack.Point p : section) {
                writer.addSample(p);
            }
            if (!section.isEmpty() && (section != mSections.get(mSections.size() - 1) || mState != Watch.STATE_RECORDING)) {
                writer.addSection(new WatchLogWriter.Summary(section, before));
                before = section.get(section.size() - 1);
            }
        }
        writer.writeTo(new File(mFiles.mFolder, mFileName));
    }

    /** Now on the watch's clock (UTC). */
    private static int[] now() {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(System.currentTimeMillis());
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
    }

    /** The 7-byte date of the watch's values: 2-byte year, then month, day, hour, minute, second. */
    static byte[] date(int[] date) {
        ByteBuffer b = buffer(7).putShort((short) date[0]);
        for (int i = 1; i < 6; i++) {
            b.put((byte) date[i]);
        }
        return b.array();
    }

    static ByteBuffer buffer(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

}
