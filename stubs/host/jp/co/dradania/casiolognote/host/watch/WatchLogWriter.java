/*
 * Part of the watch stand-in (Robolectric side; the watch is a device, so this is a plain
 * stand-in, not its firmware).
 *
 * Writes the watch's log files in the form that native-lib (src/main/cpp/native-lib.c) checks and
 * MTOutdoorLibrary.MTLogDecoder decodes: the 16-byte activity header, then 32-byte little-endian
 * records (time stamp, tag, item number, last-record flag at byte 12, value from byte 16), the
 * last one flagged. A file holds the start date (tag 0x0110), one group of records a second of
 * the track (location 0x0120 or 0x0130, elevation 0x0140 or 0x0150, then the trekking 0x0160 or
 * cycling 0x0180 items, whose BHA item closes the sample) and a section summary (0x0170 or 0x0190)
 * after each section. It also computes the section summaries that WatchRecorder answers over BLE,
 * and reads the activity type and start date back from a file for WatchFiles' file information.
 */
package jp.co.dradania.casiolognote.host.watch;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;

import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.ActivityMeasurementData;

final class WatchLogWriter {

    static final short ACTIVITY_TYPE_CYCLING = 1;
    static final short ACTIVITY_TYPE_TREKKING = 2;

    private static final byte[] CYCLING_HEADER =
            {'C', 'y', 'c', 'l', 'i', 'n', 'g', ' ', 'C', 'M', 'T', '-', 'F', '1', '0', 0};
    private static final byte[] TREKKING_HEADER =
            {'T', 'r', 'e', 'k', 'k', 'i', 'n', 'g', ' ', 'C', 'M', 'T', '-', 'F', '1', '0'};
    private static final int HEADER_SIZE = 16;
    private static final int RECORD_SIZE = 32;

    /** Marks of "no value" that the decoders turn into MAX_VALUE. */
    private static final int NO_INT32 = Integer.MAX_VALUE;

    private final ByteArrayOutputStream mRecords = new ByteArrayOutputStream();
    private final short mActivityType;
    private long mTime;

    /**
     * @param activityType 1 cycling, 2 trekking
     * @param startDate    year, month, day, hour, minute, second (UTC)
     */
    WatchLogWriter(short activityType, int[] startDate) {
        mActivityType = activityType;
        record(0x0110, 0, u16(startDate[0]));
        record(0x0110, 1, u8(startDate[1]));
        record(0x0110, 2, u8(startDate[2]));
        record(0x0110, 3, u8(startDate[3]));
        record(0x0110, 4, u8(startDate[4]));
        record(0x0110, 5, u8(startDate[5]));
    }

    /** Appends one second of the track. */
    void addSample(WatchTrack.Point p) {
        mTime = p.time;
        // Location: the raw GNSS/PDR group while there is a GNSS position, otherwise the chosen
        // position with its source flag (2 = dead-reckoned, 0 = none).
        if (p.hasGnssPosition()) {
            record(0x0130, 0, i32(degrees(p.latitude)));
            record(0x0130, 1, i32(degrees(p.longitude)));
            if (p.hasPdrPosition()) {
                record(0x0130, 2, i32(degrees(p.pdrLatitude)));
                record(0x0130, 3, i32(degrees(p.pdrLongitude)));
            }
            record(0x0130, 4, u16(p.movement));
            record(0x0130, 5, u8(0));
        } else if (p.hasPdrPosition()) {
            record(0x0120, 0, i32(degrees(p.pdrLatitude)));
            record(0x0120, 1, i32(degrees(p.pdrLongitude)));
            record(0x0120, 2, u8(2));
        } else {
            record(0x0120, 0, i32(NO_INT32));
            record(0x0120, 1, i32(NO_INT32));
            record(0x0120, 2, u8(0));
        }
        // Elevation: both sources, or the one there is (flag 1 GNSS, 2 pressure sensor).
        if (p.hasGnssElevation() && p.hasPressureElevation()) {
            record(0x0150, 0, i32(tenths(p.gnssElevation)));
            record(0x0150, 1, i32(tenths(p.pressureElevation)));
        } else if (p.hasGnssElevation()) {
            record(0x0140, 0, i32(tenths(p.gnssElevation)));
            record(0x0140, 1, u8(1));
        } else if (p.hasPressureElevation()) {
            record(0x0140, 0, i32(tenths(p.pressureElevation)));
            record(0x0140, 1, u8(2));
        }
        if (mActivityType == ACTIVITY_TYPE_TREKKING) {
            record(0x0160, 0, u32(p.time));
            record(0x0160, 1, u32(p.activityTime));
            record(0x0160, 2, u32(p.distance));
            record(0x0160, 3, u32(p.steps));
            record(0x0160, 4, i16(tenths(p.temperature)));
            record(0x0160, 5, u16(hundredths(p.speed)));
            record(0x0160, 6, i16(tenths(p.slope)));
            record(0x0160, 7, u16(p.direction));
            record(0x0160, 8, u8(p.bha));
        } else {
            record(0x0180, 0, u32(p.time));
            record(0x0180, 1, u32(p.activityTime));
            record(0x0180, 2, u32(p.distance));
            record(0x0180, 3, i16(tenths(p.temperature)));
            record(0x0180, 4, u16(hundredths(p.speed)));
            record(0x0180, 5, i16(tenths(p.slope)));
            record(0x0180, 6, u16(hundredths(p.cadence)));
            record(0x0180, 7, i16(tenths(p.sideTilt)));
            record(0x0180, 8, i16(tenths(p.forwardTilt)));
            record(0x0180, 9, u16(p.direction));
            record(0x0180, 10, u8(p.cyclingBha));
        }
    }

    /** Appends the summary that closes a section. */
    void addSection(Summary s) {
        if (mActivityType == ACTIVITY_TYPE_TREKKING) {
            record(0x0170, 0x00, u32(s.elapsedTime));
            record(0x0170, 0x01, u32(s.activityTime));
            record(0x0170, 0x02, u32(s.distance));
            record(0x0170, 0x03, u32(s.riseTenths));
            record(0x0170, 0x04, u32(s.descentTenths));
            record(0x0170, 0x05, u32(s.steps));
            record(0x0170, 0x06, u16(s.speedMax));
            record(0x0170, 0x07, u16(s.speedAve));
            record(0x0170, 0x08, i32(s.elevationMin));
            record(0x0170, 0x09, i32(s.elevationMax));
            record(0x0170, 0x0A, i32(s.elevationAve));
            record(0x0170, 0x0B, i16(s.slopeMin));
            record(0x0170, 0x0C, i16(s.slopeMax));
            record(0x0170, 0x0D, i16(s.slopeAve));
            record(0x0170, 0x0E, i16(s.temperatureMin));
            record(0x0170, 0x0F, i16(s.temperatureMax));
            record(0x0170, 0x10, i16(s.temperatureAve));
            record(0x0170, 0x11, u16(s.energy));
            record(0x0170, 0x12, u32(s.stopCount));
            record(0x0170, 0x13, u32(s.breakTime));
            record(0x0170, 0x14, u32(0));
            record(0x0170, 0x15, u32(s.upTime));
            record(0x0170, 0x16, u32(s.downTime));
            record(0x0170, 0x17, u32(s.flatTime));
            record(0x0170, 0x18, u32(0));
            record(0x0170, 0x19, u32(0));
            record(0x0170, 0x1A, u32(0));
        } else {
            record(0x0190, 0x00, u32(s.elapsedTime));
            record(0x0190, 0x01, u32(s.activityTime));
            record(0x0190, 0x02, u32(s.distance));
            record(0x0190, 0x03, u32(s.riseTenths));
            record(0x0190, 0x04, u32(s.descentTenths));
            record(0x0190, 0x05, u16(s.speedMax));
            record(0x0190, 0x06, u16(s.speedAve));
            record(0x0190, 0x07, i32(s.elevationMin));
            record(0x0190, 0x08, i32(s.elevationMax));
            record(0x0190, 0x09, i32(s.elevationAve));
            record(0x0190, 0x0A, u32(s.rotCount));
            record(0x0190, 0x0B, u16(s.energy));
            record(0x0190, 0x0C, i16(s.slopeMin));
            record(0x0190, 0x0D, i16(s.slopeMax));
            record(0x0190, 0x0E, i16(s.slopeAve));
            record(0x0190, 0x0F, i16(s.temperatureMin));
            record(0x0190, 0x10, i16(s.temperatureMax));
            record(0x0190, 0x11, i16(s.temperatureAve));
            record(0x0190, 0x12, u16(s.cadenceMin));
            record(0x0190, 0x13, u16(s.cadenceMax));
            record(0x0190, 0x14, u16(s.cadenceAve));
            record(0x0190, 0x15, u32(s.bhaTime[0]));
            record(0x0190, 0x16, u32(s.bhaTime[1]));
            record(0x0190, 0x17, u32(s.bhaTime[2]));
            record(0x0190, 0x18, u32(s.bhaTime[3]));
            record(0x0190, 0x19, u32(s.stopCount));
            record(0x0190, 0x1A, u32(s.breakTime));
        }
    }

    /** The whole file as it stands: header, records, the last one flagged. */
    byte[] toBytes() {
        byte[] records = mRecords.toByteArray();
        byte[] file = new byte[HEADER_SIZE + records.length];
        System.arraycopy(mActivityType == ACTIVITY_TYPE_TREKKING ? TREKKING_HEADER : CYCLING_HEADER,
                0, file, 0, HEADER_SIZE);
        System.arraycopy(records, 0, file, HEADER_SIZE, records.length);
        file[file.length - RECORD_SIZE + 12] = 1;
        return file;
    }

    void writeTo(File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(toBytes());
        } catch (IOException e) {
            throw new IllegalStateException("watch log " + file, e);
        }
    }

    /** A log file of the whole track as one section. */
    static void writeTrackLog(File file, short activityType, int[] startDate) {
        List<WatchTrack.Point> points = WatchTrack.points();
        WatchLogWriter writer = new WatchLogWriter(activityType, startDate);
        for (WatchTrack.Point p : points) {
            writer.addSample(p);
        }
        writer.addSection(new Summary(points, null));
        writer.writeTo(file);
    }

    /**
     * The activity type (1 cycling, 2 trekking) of a log file from its header, or 0 when it is
     * not one.
     */
    static short activityTypeOf(File file) {
        byte[] header = Arrays.copyOf(read(file, HEADER_SIZE), HEADER_SIZE);
        if (Arrays.equals(header, TREKKING_HEADER)) {
            return ACTIVITY_TYPE_TREKKING;
        }
        if (Arrays.equals(header, CYCLING_HEADER)) {
            return ACTIVITY_TYPE_CYCLING;
        }
        return 0;
    }

    /** The start date records (tag 0x0110) of a log file: year, month, day, hour, minute, second. */
    static int[] startDateOf(File file) {
        byte[] data = read(file, Integer.MAX_VALUE);
        int[] date = new int[6];
        for (int pos = HEADER_SIZE; pos + RECORD_SIZE <= data.length; pos += RECORD_SIZE) {
            ByteBuffer record = ByteBuffer.wrap(data, pos, RECORD_SIZE).order(ByteOrder.LITTLE_ENDIAN);
            int tag = record.getShort(pos + 4) & 0xFFFF;
            int item = record.get(pos + 6) & 0xFF;
            if (tag == 0x0110 && item <= 5) {
                date[item] = item == 0 ? record.getShort(pos + 16) & 0xFFFF : record.get(pos + 16) & 0xFF;
            }
        }
        return date;
    }

    private static byte[] read(File file, int max) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while (out.size() < max && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException("watch log " + file, e);
        }
    }

    private void record(int tag, int item, byte[] value) {
        byte[] record = new byte[RECORD_SIZE];
        ByteBuffer buffer = ByteBuffer.wrap(record).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(0, (int) mTime);
        buffer.putShort(4, (short) tag);
        buffer.put(6, (byte) item);
        System.arraycopy(value, 0, record, 16, value.length);
        mRecords.write(record, 0, RECORD_SIZE);
    }

    private static byte[] u8(int v) {
        return new byte[]{(byte) v};
    }

    private static byte[] u16(int v) {
        return new byte[]{(byte) v, (byte) (v >>> 8)};
    }

    private static byte[] i16(int v) {
        return u16(v);
    }

    private static byte[] u32(long v) {
        return i32((int) v);
    }

    private static byte[] i32(int v) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array();
    }

    static int degrees(double v) {
        return (int) Math.round(v * 1000000.0);
    }

    static int tenths(double v) {
        return (int) Math.round(v * 10.0);
    }

    static int hundredths(double v) {
        return (int) Math.round(v * 100.0);
    }

    /**
     * The figures of one section (the samples between a start or restart and the next pause or
     * stop), in the units of the wire: elevations, slopes and temperatures in tenths, speeds and
     * cadences in hundredths, times in seconds.
     */
    static final class Summary {
        long elapsedTime;
        long activityTime;
        long distance;
        long riseTenths;
        long descentTenths;
        long steps;
        long rotCount;
        int energy;
        int speedMax;
        int speedAve;
        int elevationMax;
        int elevationMin;
        int elevationAve;
        int slopeMax;
        int slopeMin;
        int slopeAve;
        int temperatureMax;
        int temperatureMin;
        int temperatureAve;
        int cadenceMax;
        int cadenceMin;
        int cadenceAve;
        long stopCount;
        long breakTime;
        long upTime;
        long flatTime;
        long downTime;
        /** Cycling: seconds sitting, standing, not pedaling, walking (BHA result 0x10 to 0x13). */
        long[] bhaTime = new long[4];

        /**
         * @param section the samples of the section, at least one
         * @param before  the last sample before the section (its totals are the baseline), or null
         */
        Summary(List<WatchTrack.Point> section, WatchTrack.Point before) {
            WatchTrack.Point first = section.get(0);
            WatchTrack.Point last = section.get(section.size() - 1);
            elapsedTime = last.time - first.time + 1;
            activityTime = last.activityTime - (before == null ? 0 : before.activityTime);
            distance = last.distance - (before == null ? 0 : before.distance);
            steps = last.steps - (before == null ? 0 : before.steps);
            speedMax = elevationMax = slopeMax = temperatureMax = cadenceMax = Integer.MIN_VALUE;
            elevationMin = slopeMin = temperatureMin = cadenceMin = Integer.MAX_VALUE;
            long speedSum = 0, elevationSum = 0, slopeSum = 0, temperatureSum = 0, cadenceSum = 0;
            double turns = 0;
            int previousElevation = tenths((before != null ? before : first).currentElevation());
            for (WatchTrack.Point p : section) {
                int speed = hundredths(p.speed);
                int elevation = tenths(p.currentElevation());
                int slope = tenths(p.slope);
                int temperature = tenths(p.temperature);
                int cadence = hundredths(p.cadence);
                speedMax = Math.max(speedMax, speed);
                elevationMax = Math.max(elevationMax, elevation);
                elevationMin = Math.min(elevationMin, elevation);
                slopeMax = Math.max(slopeMax, slope);
                slopeMin = Math.min(slopeMin, slope);
                temperatureMax = Math.max(temperatureMax, temperature);
                temperatureMin = Math.min(temperatureMin, temperature);
                cadenceMax = Math.max(cadenceMax, cadence);
                cadenceMin = Math.min(cadenceMin, cadence);
                speedSum += speed;
                elevationSum += elevation;
                slopeSum += slope;
                temperatureSum += temperature;
                cadenceSum += cadence;
                turns += p.cadence / 60.0;
                if (elevation > previousElevation) {
                    riseTenths += elevation - previousElevation;
                } else {
                    descentTenths += previousElevation - elevation;
                }
                previousElevation = elevation;
                if (p.slope > 2.0) {
                    upTime++;
                } else if (p.slope < -2.0) {
                    downTime++;
                } else {
                    flatTime++;
                }
                int bhaIndex = p.cyclingBha - ActivityMeasurementData.BHA_TYPE_SITTING;
                if (bhaIndex >= 0 && bhaIndex < bhaTime.length) {
                    bhaTime[bhaIndex]++;
                }
            }
            int n = section.size();
            speedAve = (int) (speedSum / n);
            elevationAve = (int) (elevationSum / n);
            slopeAve = (int) (slopeSum / n);
            temperatureAve = (int) (temperatureSum / n);
            cadenceAve = (int) (cadenceSum / n);
            rotCount = Math.round(turns);
            // About 0.04 kcal a step walking, 0.03 kcal a metre cycling.
            energy = (int) Math.round(steps > 0 ? steps * 0.04 : distance * 0.03);
        }
    }
}
