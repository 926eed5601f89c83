/*
 * Converts the little-endian byte payloads that the device sends as notifications or read results
 * into model objects or plain numbers, with one static decode method per payload kind. Each method
 * first checks the payload length through one of the two checkDataLengthError overloads, either
 * against a list of exact sizes or against an inclusive range, and on failure returns null or a
 * sentinel such as Double.MAX_VALUE, Integer.MAX_VALUE, 0x7F or 0x7FFFFFFF. The method then reads
 * fields in a fixed order from a ByteBuffer and widens unsigned values by masking. On-wire "no
 * value" markers (all ones for unsigned fields, 0x7FFF or 0x7FFFFFFF for signed ones) become
 * MAX_VALUE sentinels, and other values are divided by 10 or 100 to restore decimals. Location and
 * file-information records may arrive split over several calls, and the two static lists keep the
 * partial bytes between calls, so chunks of one record must be passed in arrival order.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.ActivityMeasurementData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.BTLinkStatus;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.CameraControlSettingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.CurrentActivitySummaryData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.CyclingSectionData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.CyclingShutterSettingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.Date;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.ElevationData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.LocationData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.MTBatteryLevel;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.MTFileControlPoint;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.MTFileInformation;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.MTLocalTimeInformation;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.MTOutdoorControlPoint;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.MTOutdoorEvent;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.Position;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.ShutterTriggerEventData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.SoundNotificationSettingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.SpeakSoundSettingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.TrekkingSectionData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.TrekkingShutterSettingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.WLANControlPoint;

/**
 * Holds only static methods and static state, so every caller shares the two reassembly lists
 * below.
 */
public class MTOutdoorDecoder {

  private static final String TAG = "MTOutdoorDecoder";

  /**
   * Bytes of a location record that is still being assembled across decodeMtLocation calls; it
   * holds the first chunk's header byte followed by the payload bytes of every chunk so far, and
   * is emptied on a length error or once a final chunk arrives.
   */
  private static List<Byte> mLocationDataList = new ArrayList<>();
  /**
   * Same role as mLocationDataList for decodeMtFileInformation when currentFile is false; it is
   * emptied after a complete record is decoded or when the assembled size is wrong.
   */
  private static List<Byte> mFileInformationList = new ArrayList<>();

    /**
     * Data length error inspection (non-subscript)
     *
     * @param data data byte stream, checkList Array recommended data length
     * @return Error status false: valid data true: invalid data
     */
    private static boolean checkDataLengthError(byte[] data, int[] checkList) {
        // A null payload counts as an error but returns before logging, so no log line is written
        // for it.
        if (data == null) {
            return true;
        }
        // Starts as an error and is cleared only when the length equals one of the allowed sizes,
        // so an empty checkList rejects every payload.
        boolean isDecodeError = true;
        int dataLength = data.length;
        for (int checkValue : checkList) {
            if (dataLength == checkValue) {
                isDecodeError = false;
                break;
            }
        }
        if (isDecodeError) {
            // Index 0 of a fresh Throwable's stack trace is this method and index 1 is the decoder
            // that called it, so the log line names the decode method that rejected the payload
            // along with the length it received.
            Throwable throwable = new Throwable();
            StackTraceElement[] stackTraceElements = throwable.getStackTrace();
            StackTraceElement caller = stackTraceElements[1];
            Log.d(TAG, "[Decode error] <" + caller.getMethodName() + "> Invalid data length" + " : " + dataLength);
        }
        return isDecodeError;
    }

    /**
     * Data length error check (specify the minimum and maximum ranges)
     *
     * @param data byte stream, minRange minimum, maxRange maximum
     * @return Error status false: effective true: invalid
     */
    private static boolean checkDataLengthError(byte[] data,
                                                int minRange,
                                                int maxRange) {
        // Both bounds are inclusive: with minRange 12 and maxRange 22, lengths 12 and 22 pass
        // while 11 and 23 fail and are logged.
        if (data == null) {
            return true;
        } else {
            int dataLength = data.length;
            if (dataLength >= minRange && dataLength <= maxRange) {
                return false;
            } else {
                // Logs the same way as the list overload, taking the caller's method name from
                // stack index 1, then falls through to the final return.
                Throwable throwable = new Throwable();
                StackTraceElement[] stackTraceElements = throwable.getStackTrace();
                StackTraceElement caller = stackTraceElements[1];
                Log.d(TAG, "[Decode error] <" + caller.getMethodName() + "> Invalid data length" + " : " + dataLength);
            }
        }

        // Reached both for null input and for lengths outside the range.
        return true;
    }

    /**
     * [Outdoor service] Determine GNSS position coordinates, PDR position coordinates, sequence number
     *
     * @param data
     * @return LocationData  GNSS position coordinates, PDR position coordinates, sequence number
     */
    public static LocationData decodeMtLocation(byte[] data) {

        // Reassembles a location record from one or more chunks and decodes it once it is
        // complete. A chunk whose first byte has bit 0 set is buffered and answered with a
        // LocationData that carries only that flag byte. A chunk with bit 0 clear finishes the
        // record. The full record is: flag byte, sequence number and elapsed time as unsigned
        // 32-bit values, then 8 bytes of GNSS coordinates if flag bit 0x02 is set, 8 bytes of PDR
        // coordinates if 0x04 is set, and a 16-bit movement distance if 0x08 is set.
        LocationData locationData = null;

        // Any chunk outside 1 to 27 bytes discards the partial record, so a later final chunk
        // starts a fresh record instead of joining stale bytes; 27 is the largest full record, 9 +
        // 8 + 8 + 2.
        if (checkDataLengthError(data, 1, 27)) {
            mLocationDataList.clear();
            return null;
        }

        short mDataflag;
        // Bit 0 of each chunk's header byte means that more chunks follow.
        if ((data[0] & 0x01) == 0x01) {//Multiple transfer flag, first part
            // The header byte is stored only for the first chunk of a record, and later headers
            // are skipped, so the list always holds one header followed by payload bytes.
            if (mLocationDataList.isEmpty()) {
                mLocationDataList.add(data[0]);
            }

            for (int i = 1; i < data.length; i++) {
                mLocationDataList.add(data[i]);
            }

            // Callers can tell an intermediate chunk from a decoded record by bit 0 of the
            // returned flag; the other fields are left as LocationData initialises them.
            locationData = new LocationData();
            locationData.setFlag(data[0]);

        } else {//Multiple transfer flag, last part or full data
            // An empty list means this record arrived in one piece, so its header byte is copied
            // with the payload; otherwise only the bytes after this chunk's header are appended.
            if (mLocationDataList.isEmpty()) {
                for (int i = 0; i < data.length; i++) {
                    mLocationDataList.add(data[i]);
                }
            } else {
                // Example: a 20-byte first chunk flagged 0x0F leaves 20 bytes in the list, and an
                // 8-byte final chunk flagged 0x0E adds 7 more for a total of 27, which matches the
                // size expected for 0x0E.
                for (int i = 1; i < data.length; i++) {
                    mLocationDataList.add(data[i]);
                }
            }

            int decodeSize = mLocationDataList.size();
            byte[] decodeData = new byte[decodeSize];
            // Index 0 of the assembled record takes the header of this final chunk, not the one
            // stored from the first chunk, so the field flags tested below come from the last
            // chunk.
            decodeData[0] = data[0];
            for (int i = 1; i < decodeSize; i++) {
                decodeData[i] = mLocationDataList.get(i);
            }

            // The list is emptied before the size check, so a record that fails the check is
            // dropped and the next chunk starts a new record.
            mLocationDataList.clear();

            //Verify data length
            int response = 9;
            // The expected size starts at 9 bytes (flag plus two 32-bit counters) and grows with
            // each optional block that the flags announce: flag 0x02 gives 17, 0x06 gives 25 and
            // 0x0E gives 27.
            if ((decodeData[0] & 0x02) != 0)
                response += 8;
            if ((decodeData[0] & 0x04) != 0)
                response += 8;
            if ((decodeData[0] & 0x08) != 0)
                response += 2;

            // A mismatch between the announced fields and the bytes received yields null, which
            // keeps the reads below inside the record.
            if (decodeSize != response) {
                return null;
            }

            ByteBuffer byteBuffer = ByteBuffer.wrap(decodeData);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

            //Set flag
            mDataflag = (short) (byteBuffer.get() & 0xFF);

            // Masking with 0xFFFFFFFFL widens the signed int to its unsigned value, so the bytes
            // FF FF FF FF become 4294967295 rather than -1.
            long decodeSequenceNumber = (byteBuffer.getInt() & 0xFFFFFFFFL);

            long decodeElapsedTime = (byteBuffer.getInt() & 0xFFFFFFFFL);

            //GNSS latitude and longitude
            double decodeGNSSLatitude = Double.MAX_VALUE;
            // Double.MAX_VALUE marks an absent coordinate, either because the flag bit is clear or
            // because the device sent 0x7FFFFFFF for it.
            double decodeGNSSLongitude = Double.MAX_VALUE;
            if ((mDataflag & 0x02) != 0) {
                // Coordinates are signed 32-bit millionths of a degree; masking with the int
                // 0xFFFFFFFF leaves the value unchanged, so negative values stay negative, for
                // example -33856000 becomes -33.856.
                int data_dec = (int) (byteBuffer.getInt() & 0xFFFFFFFF);
                if (data_dec != 2147483647) {
                    decodeGNSSLatitude = data_dec / 1000000.0;
                }
                data_dec = (int) (byteBuffer.getInt() & 0xFFFFFFFF);
                if (data_dec != 2147483647) {
                    decodeGNSSLongitude = data_dec / 1000000.0;
                }
                // Because the PDR and distance blocks below test this same mDataflag, zeroing it
                // also skips their reads, and they keep their MAX_VALUE sentinels even if their
                // bytes were received.
                if (decodeGNSSLatitude == Double.MAX_VALUE || decodeGNSSLongitude == Double.MAX_VALUE) {
                    // Latitude or longitude invalid: clear all flags
                    mDataflag = 0;
                }
            }

            //PDR latitude and longitude
            double decodePDRLatitude = Double.MAX_VALUE;
            double decodePDRLongitude = Double.MAX_VALUE;
            // When the GNSS block was present, the buffer position is already past its 8 bytes, so
            // the PDR pair is read from the correct offset.
            if ((mDataflag & 0x04) != 0) {
                int data_dec = (int) (byteBuffer.getInt() & 0xFFFFFFFF);
                if (data_dec != 2147483647) {
                    decodePDRLatitude = data_dec / 1000000.0;
                }
                data_dec = (int) (byteBuffer.getInt() & 0xFFFFFFFF);
                if (data_dec != 2147483647) {
                    decodePDRLongitude = data_dec / 1000000.0;
                }
                // An invalid PDR coordinate zeroes the flag the same way as GNSS, which also
                // suppresses the distance read below.
                if (decodePDRLatitude == Double.MAX_VALUE || decodePDRLongitude == Double.MAX_VALUE) {
                    // Latitude or longitude invalid: clear all flags
                    mDataflag = 0;
                }
            }

            // Integer.MAX_VALUE marks a missing distance; the 16-bit value is read unsigned, so
            // 0xFFFF arrives as 65535 and is stored as it is.
            int decodeMovementDistance = Integer.MAX_VALUE;
            if ((mDataflag & 0x08) != 0) {
                int data_dec = (int) (byteBuffer.getShort() & 0xFFFF);
                decodeMovementDistance = data_dec;
            }

            // The stored flag is the one after any zeroing, so a caller sees 0 when a coordinate
            // pair was rejected.
            locationData = new LocationData();
            locationData.setSequenceNumber(decodeSequenceNumber);
            locationData.setElapsedTime(decodeElapsedTime);
            locationData.setGNSSPosition(new Position(decodeGNSSLatitude, decodeGNSSLongitude));
            locationData.setPdrPosition(new Position(decodePDRLatitude, decodePDRLongitude));
            locationData.setMovementDistance(decodeMovementDistance);
            locationData.setFlag(mDataflag);
        }

        // Null on a length error or size mismatch, a flag-only object for an intermediate chunk,
        // otherwise the decoded record.
        return locationData;
    }

    /**
     * Determine the altitude of GNSS, altitude of air pressure and sequence number
     *
     * @param data
     * @return ElevationData
     */
    public static ElevationData decodeMtElevation(byte[] data) {
        // Accepted sizes are 5 (flag plus unsigned 32-bit sequence number), 9 (one optional 32-bit
        // elevation) and 13 (both); the optional values follow flag bits 0x02 for GNSS and 0x04
        // for pressure, in that order.
        int[] checkList = {5, 9, 13};
        if (checkDataLengthError(data, checkList)) {
            return null;
        }
        ElevationData elevationData;

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        //Set flag
        byte mDataflag = (byte) (byteBuffer.get() & 0xFF);

        long sequenceNumber = (byteBuffer.getInt() & 0xFFFFFFFFL);

        double gnssElevation = Double.MAX_VALUE;
        // Elevations are signed 32-bit tenths, and 0x7FFFFFFF leaves the Double.MAX_VALUE
        // sentinel; for example 12345 decodes to 1234.5 and -50 to -5.0.
        if ((mDataflag & 0x02) != 0) {
            int data_dec = (int) (byteBuffer.getInt() & 0xFFFFFFFF);
            if (data_dec != 2147483647) {
                gnssElevation = data_dec / 10.0;
            }
        }

        double pressureElevation = Double.MAX_VALUE;
        // If only bit 0x04 is set, the pressure value sits directly after the sequence number
        // because the GNSS read was skipped.
        if ((mDataflag & 0x04) != 0) {
            int data_dec = (int) (byteBuffer.getInt() & 0xFFFFFFFF);
            if (data_dec != 2147483647) {
                pressureElevation = data_dec / 10.0;
            }
        }

        elevationData = new ElevationData();
        elevationData.setGNSSElevation(gnssElevation);
        elevationData.setPressureElevation(pressureElevation);
        elevationData.setSequenceNumber(sequenceNumber);
        // The raw flag is passed through so callers can tell which elevations were present.
        elevationData.setFlag(mDataflag);

        return elevationData;
    }

    /**
     * [Outdoor service] Data decoding (output minute data) received by notification notification characteristics of activity measurement
     *
     * @param data
     * @return ActivityMeasurementData activity measurement data
     */
    public static ActivityMeasurementData decodeActivityMeasurement(byte[] data) {
        // The fixed part is 12 bytes: flag, unsigned 32-bit sequence number, one unsigned byte
        // stored as Bha, unsigned 16-bit speed, and signed 16-bit temperature and slope. Each of
        // the flag bits 0x04, 0x08, 0x10, 0x20 and 0x40 adds one 16-bit field, up to 22 bytes.
        if (checkDataLengthError(data, 12, 22)) {
            return null;
        }
        ActivityMeasurementData activityMeasurementData;

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        //Set flag
        final short mDataflag = (short) (byteBuffer.get() & 0xFF);

        long decodeSequenceNumber = (byteBuffer.getInt() & 0xFFFFFFFFL);

        short decodeBha = (short) (byteBuffer.get() & 0xFF);

        int decodeSpeed = (byteBuffer.getShort() & 0xFFFF);

        short decodeTemperature = byteBuffer.getShort();

        short decodeSlope = byteBuffer.getShort();

        // Each default equals that field's on-wire "no value" marker, so an absent field and an
        // explicit marker get the same conversion below.
        int decodeCadence = 0xFFFF;
        if ((mDataflag & 0x04) != 0) {
            decodeCadence = (byteBuffer.getShort() & 0xFFFF);
        }

        // Tilts are signed, so their marker is 0x7FFF rather than 0xFFFF.
        short decodeForwardTilt = 0x7FFF;
        if ((mDataflag & 0x08) != 0) {
            decodeForwardTilt = byteBuffer.getShort();
        }

        short decodeSideTilt = 0x7FFF;
        if ((mDataflag & 0x10) != 0) {
            decodeSideTilt = byteBuffer.getShort();
        }

        // Directions are unsigned 16-bit values with marker 0xFFFF.
        int decodeTravelingDirection = 0xFFFF;
        if ((mDataflag & 0x20) != 0) {
            decodeTravelingDirection = (byteBuffer.getShort() & 0xFFFF);
        }

        int decodeBodyDirection = 0xFFFF;
        if ((mDataflag & 0x40) != 0) {
            decodeBodyDirection = (byteBuffer.getShort() & 0xFFFF);
        }

        activityMeasurementData = new ActivityMeasurementData();

        // The flag is stored as read, including any bits this method does not test.
        activityMeasurementData.setFlag(mDataflag);
        activityMeasurementData.setSequenceNumber(decodeSequenceNumber);
        // The one-byte marker 0xFF is replaced by the 0x7FFF marker before storing.
        if (decodeBha == 0xFF) {
            decodeBha = 0x7FFF;
        }
        activityMeasurementData.setBha(decodeBha);
        // Speed is in hundredths: 1234 becomes 12.34, and 0xFFFF becomes Double.MAX_VALUE.
        if (decodeSpeed == 0xFFFF) {
            activityMeasurementData.setSpeed(Double.MAX_VALUE);
        } else {
            activityMeasurementData.setSpeed((double) decodeSpeed / 100.0);
        }
        // Temperature is signed tenths: -55 becomes -5.5, and 0x7FFF becomes Double.MAX_VALUE.
        if (decodeTemperature == 0x7FFF) {
            activityMeasurementData.setTemperature(Double.MAX_VALUE);
        } else {
            activityMeasurementData.setTemperature((double) decodeTemperature / 10.0);
        }
        // Slope uses the same signed tenths: 42 becomes 4.2.
        if (decodeSlope == 0x7FFF) {
            activityMeasurementData.setSlope(Double.MAX_VALUE);
        } else {
            activityMeasurementData.setSlope((double) decodeSlope / 10.0);
        }
        // Cadence is unsigned hundredths: 8550 becomes 85.5.
        if (decodeCadence == 0xFFFF) {
            activityMeasurementData.setCadence(Double.MAX_VALUE);
        } else {
            activityMeasurementData.setCadence((double) decodeCadence / 100.0);
        }
        // Both tilts are signed tenths: -123 becomes -12.3.
        if (decodeForwardTilt == 0x7FFF) {
            activityMeasurementData.setForwardTilt(Double.MAX_VALUE);
        } else {
            activityMeasurementData.setForwardTilt((double) decodeForwardTilt / 10.0);
        }
        if (decodeSideTilt == 0x7FFF) {
            activityMeasurementData.setSideTilt(Double.MAX_VALUE);
        } else {
            activityMeasurementData.setSideTilt((double) decodeSideTilt / 10.0);
        }
        // Directions stay whole numbers; only the marker is mapped, to Integer.MAX_VALUE.
        if (decodeTravelingDirection == 0xFFFF) {
            decodeTravelingDirection = Integer.MAX_VALUE;
        }
        activityMeasurementData.setTravelingDirection(decodeTravelingDirection);

        if (decodeBodyDirection == 0xFFFF) {
            decodeBodyDirection = Integer.MAX_VALUE;
        }
        activityMeasurementData.setBodyDirection(decodeBodyDirection);

        return activityMeasurementData;
    }

    /**
     * [Outdoor service] Activity summary data decoding (notification)
     *
     * @param data
     * @return CurrentActivitySummaryData
     */
    public static CurrentActivitySummaryData decodeCurrentActivitySummary(byte[] data) {
        // 9 bytes carry the flag, total activity time and total distance as unsigned 32-bit
        // values; 13 bytes add total steps, which are read only if flag bit 0x02 is set.
        int[] checkList = {9, 13};
        if (checkDataLengthError(data, checkList)) {
            return null;
        }
        CurrentActivitySummaryData currentActivitySummaryData;

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        // flag setting
        short flag = (short) (byteBuffer.get() & 0xFF);

        long decodeTotalActivityTime = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decodeTotalDistance = (byteBuffer.getInt() & 0xFFFFFFFFL);

        // Starting at the marker means a missing step count ends up as Long.MAX_VALUE, just like
        // an explicit marker.
        long decodeTotalSteps = 0xFFFFFFFFL;
        if ((flag & 0x02) != 0) {
            decodeTotalSteps = (byteBuffer.getInt() & 0xFFFFFFFFL);
        }

        currentActivitySummaryData = new CurrentActivitySummaryData();

        currentActivitySummaryData.setFlag(flag);
        // All three totals use 0xFFFFFFFF as "no value" and map it to Long.MAX_VALUE; any other
        // value, up to 4294967294, is kept as it is.
        if (decodeTotalActivityTime == 0xFFFFFFFFL) {
            decodeTotalActivityTime = Long.MAX_VALUE;
        }
        currentActivitySummaryData.setTotalActivityTime(decodeTotalActivityTime);
        if (decodeTotalDistance == 0xFFFFFFFFL) {
            decodeTotalDistance = Long.MAX_VALUE;
        }
        currentActivitySummaryData.setTotalDistance(decodeTotalDistance);
        if (decodeTotalSteps == 0xFFFFFFFFL) {
            decodeTotalSteps = Long.MAX_VALUE;
        }
        currentActivitySummaryData.setTotalSteps(decodeTotalSteps);

        return currentActivitySummaryData;
    }

    /**
     * [Outdoor service] Activity summary data decoding (notification), get format
     *
     * @param data
     * @return int, format (1 cycling 0 trekking)
     */
    public static int decodeSectionActivitySummaryFormatType(byte[] data) {
        // The two accepted sizes are those of the cycling (85) and trekking (91) layouts decoded
        // below; a length error returns 0, the same value as the trekking format.
        int[] checkList = {85, 91};
        if (checkDataLengthError(data, checkList)) {
            return 0;
        }
       
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        // setting flag
        int flag = (byteBuffer.get() & 0xFF);

        // Only bit 0 of the first byte selects the format; the other flag bits are ignored.
        return (flag & 0x01);
    }

    /**
     * [Outdoor service] Decoding of cycling section activity summary data (notification)
     *
     * @param data
     * @return CyclingSectionData
     */
    public static CyclingSectionData decodeCyclingSectionActivitySummary(byte[] data) {
        // The cycling layout is exactly 85 bytes: flag 1, elapsed time 4, four unsigned 32-bit
        // totals 16, energy 2, rotation count 4, two speeds 4, three signed 32-bit elevations 12,
        // six signed 16-bit slopes and temperatures 12, three cadences 6, four times 16, and stop
        // count and break time 8.
        if (checkDataLengthError(data, new int[]{85})) {
            return null;
        }

        CyclingSectionData cyclingSectionData;

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        // setting flag
        int flag = (byteBuffer.get() & 0xFF);

        // Every field from here on sits at a fixed offset, so the reads must stay in this order;
        // removing or reordering one read shifts every later field.
        long decodeElapsedTime = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode2aTotalRunTime = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode2bTotalDistance = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode2cTotalRiseElevation = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode2dTotalDescentElevation = (byteBuffer.getInt() & 0xFFFFFFFFL);

        int decode2eEnergyConsumption = (byteBuffer.getShort() & 0xFFFF);

        long decode3aTotalRotCount = (byteBuffer.getInt() & 0xFFFFFFFFL);

        int decode3bSpeedMax = (byteBuffer.getShort() & 0xFFFF);

        int decode3cSpeedAve = (byteBuffer.getShort() & 0xFFFF);

        // Elevation statistics are signed and read without a mask; their marker is 0x7FFFFFFF.
        int decode3dElevationMax = (byteBuffer.getInt());

        int decode3eElevationMin = (byteBuffer.getInt());

        int decode3fElevationAve = (byteBuffer.getInt());

        // Slopes and temperatures are signed 16-bit tenths with marker 0x7FFF.
        short decode3gSlopePercentMax = byteBuffer.getShort();

        short decode3hSlopePercentMin = byteBuffer.getShort();

        short decode3iSlopePercentAve = byteBuffer.getShort();

        short decode3jTemperatureMax = byteBuffer.getShort();

        short decode3kTemperatureMin = byteBuffer.getShort();

        short decode3lTemperatureAve = byteBuffer.getShort();

        // Cadences are unsigned 16-bit hundredths with marker 0xFFFF.
        int decode3mCadenceMax = (byteBuffer.getShort() & 0xFFFF);

        int decode3nCadenceMin = (byteBuffer.getShort() & 0xFFFF);

        int decode3oCadenceAve = (byteBuffer.getShort() & 0xFFFF);

        long decode4aTotalSittingTime = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode4bTotalDancingTime = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode4cTotalInertialRunTime = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode4dTotalWalkTime = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode5aTotalStopCount = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode5bTotalBreakTime = (byteBuffer.getInt() & 0xFFFFFFFFL);

        // The conversions below follow one rule per width: unsigned 32-bit 0xFFFFFFFF becomes
        // Long.MAX_VALUE, unsigned 16-bit 0xFFFF becomes Integer.MAX_VALUE or Double.MAX_VALUE,
        // the signed markers 0x7FFF and 0x7FFFFFFF become Double.MAX_VALUE, and scaled fields are
        // divided by 10 or 100.
        cyclingSectionData = new CyclingSectionData();

        if (decode2aTotalRunTime == 0xFFFFFFFFL) {
            decode2aTotalRunTime = Long.MAX_VALUE;
        }
        cyclingSectionData.setTotalRunTime(decode2aTotalRunTime);
        if (decode3aTotalRotCount == 0xFFFFFFFFL) {
            decode3aTotalRotCount = Long.MAX_VALUE;
        }
        cyclingSectionData.setTotalRotCount(decode3aTotalRotCount);
        // Example: a slope value of -35 decodes to -3.5, and 0x7FFF to Double.MAX_VALUE.
        if (decode3gSlopePercentMax == 0x7FFF) {
            cyclingSectionData.setSlopePercentMax(Double.MAX_VALUE);
        } else {
            cyclingSectionData.setSlopePercentMax((double) decode3gSlopePercentMax / 10.0);
        }
        if (decode3hSlopePercentMin == 0x7FFF) {
            cyclingSectionData.setSlopePercentMin(Double.MAX_VALUE);
        } else {
            cyclingSectionData.setSlopePercentMin((double) decode3hSlopePercentMin / 10.0);
        }
        if (decode3iSlopePercentAve == 0x7FFF) {
            cyclingSectionData.setSlopePercentAve(Double.MAX_VALUE);
        } else {
            cyclingSectionData.setSlopePercentAve((double) decode3iSlopePercentAve / 10.0);
        }
        // Cadence hundredths: 9025 becomes 90.25.
        if (decode3mCadenceMax == 0xFFFF) {
            cyclingSectionData.setCadenceMax(Double.MAX_VALUE);
        } else {
            cyclingSectionData.setCadenceMax((double) decode3mCadenceMax / 100.0);
        }
        if (decode3nCadenceMin == 0xFFFF) {
            cyclingSectionData.setCadenceMin(Double.MAX_VALUE);
        } else {
            cyclingSectionData.setCadenceMin((double) decode3nCadenceMin / 100.0);
        }
        if (decode3oCadenceAve == 0xFFFF) {
            cyclingSectionData.setCadenceAve(Double.MAX_VALUE);
        } else {
            cyclingSectionData.setCadenceAve((double) decode3oCadenceAve / 100.0);
        }
        if (decode4aTotalSittingTime == 0xFFFFFFFFL) {
            decode4aTotalSittingTime = Long.MAX_VALUE;
        }
        cyclingSectionData.setTotalSittingTime(decode4aTotalSittingTime);
        if (decode4bTotalDancingTime == 0xFFFFFFFFL) {
            decode4bTotalDancingTime = Long.MAX_VALUE;
        }
        cyclingSectionData.setTotalDancingTime(decode4bTotalDancingTime);
        if (decode4cTotalInertialRunTime == 0xFFFFFFFFL) {
            decode4cTotalInertialRunTime = Long.MAX_VALUE;
        }
        cyclingSectionData.setTotalInertialRunTime(decode4cTotalInertialRunTime);
        if (decode4dTotalWalkTime == 0xFFFFFFFFL) {
            decode4dTotalWalkTime = Long.MAX_VALUE;
        }
        cyclingSectionData.setTotalWalkTime(decode4dTotalWalkTime);
        if (decodeElapsedTime == 0xFFFFFFFFL) {
            decodeElapsedTime = Long.MAX_VALUE;
        }
        cyclingSectionData.setElapsedTime(decodeElapsedTime);
        if (decode2bTotalDistance == 0xFFFFFFFFL) {
            decode2bTotalDistance = Long.MAX_VALUE;
        }
        cyclingSectionData.setTotalDistance(decode2bTotalDistance);
        // Rise and descent totals are unsigned tenths: 15234 becomes 1523.4.
        if (decode2cTotalRiseElevation == 0xFFFFFFFFL) {
            cyclingSectionData.setTotalRiseElevation(Double.MAX_VALUE);
        } else {
            cyclingSectionData.setTotalRiseElevation((double) decode2cTotalRiseElevation / 10.0);
        }
        if (decode2dTotalDescentElevation == 0xFFFFFFFFL) {
            cyclingSectionData.setTotalDescentElevation(Double.MAX_VALUE);
        } else {
            cyclingSectionData.setTotalDescentElevation((double) decode2dTotalDescentElevation / 10.0);
        }
        // Energy consumption stays a whole number; only 0xFFFF is mapped to Integer.MAX_VALUE.
        if (decode2eEnergyConsumption == 0xFFFF) {
            decode2eEnergyConsumption = Integer.MAX_VALUE;
        }
        cyclingSectionData.setEnergyConsumption(decode2eEnergyConsumption);
        // Speeds are hundredths: 2550 becomes 25.5.
        if (decode3bSpeedMax == 0xFFFF) {
            cyclingSectionData.setSpeedMax(Double.MAX_VALUE);
        } else {
            cyclingSectionData.setSpeedMax((double) decode3bSpeedMax / 100.0);
        }
        if (decode3cSpeedAve == 0xFFFF) {
            cyclingSectionData.setSpeedAve(Double.MAX_VALUE);
        } else {
            cyclingSectionData.setSpeedAve((double) decode3cSpeedAve / 100.0);
        }
        // Elevation 0x7FFFFFFF is the marker; a value of -120 becomes -12.0.
        if (decode3dElevationMax == 0x7FFFFFFF) {
            cyclingSectionData.setElevationMax(Double.MAX_VALUE);
        } else {
            cyclingSectionData.setElevationMax((double) decode3dElevationMax / 10.0);
        }
        if (decode3eElevationMin == 0x7FFFFFFF) {
            cyclingSectionData.setElevationMin(Double.MAX_VALUE);
        } else {
            cyclingSectionData.setElevationMin((double) decode3eElevationMin / 10.0);
        }
        if (decode3fElevationAve == 0x7FFFFFFF) {
            cyclingSectionData.setElevationAve(Double.MAX_VALUE);
        } else {
            cyclingSectionData.setElevationAve((double) decode3fElevationAve / 10.0);
        }
        if (decode5aTotalStopCount == 0xFFFFFFFFL) {
            decode5aTotalStopCount = Long.MAX_VALUE;
        }
        cyclingSectionData.setTotalStopCount(decode5aTotalStopCount);
        if (decode5bTotalBreakTime == 0xFFFFFFFFL) {
            decode5bTotalBreakTime = Long.MAX_VALUE;
        }
        cyclingSectionData.setTotalBreakTime(decode5bTotalBreakTime);
        // Temperatures are signed tenths: -38 becomes -3.8.
        if (decode3jTemperatureMax == 0x7FFF) {
            cyclingSectionData.setTemperatureMax(Double.MAX_VALUE);
        } else {
            cyclingSectionData.setTemperatureMax((double) decode3jTemperatureMax / 10.0);
        }
        if (decode3kTemperatureMin == 0x7FFF) {
            cyclingSectionData.setTemperatureMin(Double.MAX_VALUE);
        } else {
            cyclingSectionData.setTemperatureMin((double) decode3kTemperatureMin / 10.0);
        }
        if (decode3lTemperatureAve == 0x7FFF) {
            cyclingSectionData.setTemperatureAve(Double.MAX_VALUE);
        } else {
            cyclingSectionData.setTemperatureAve((double) decode3lTemperatureAve / 10.0);
        }

        return cyclingSectionData;
    }

    /**
     * [Outdoor service] Decoding of trekking section activity summary data (notification)
     *
     * @param data
     * @return TrekkingSectionData
     */
    public static TrekkingSectionData decodeTrekkingSectionActivitySummary(byte[] data) {
        // The trekking layout is exactly 91 bytes. Its fields have the same positions and widths
        // as the cycling layout up to the temperatures, with steps where the rotation count was
        // and no cadences. After that come stop count, break time, vehicle time, and six times
        // split into up, flat and down, each an unsigned 32-bit value.
        if (checkDataLengthError(data, new int[]{91})) {
            return null;
        }
        TrekkingSectionData trekkingSectionData;

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        // setting flag
        int flag = (byteBuffer.get() & 0xFF);

        // As in the cycling decoder, the fixed offsets mean the read order must match the layout
        // exactly.
        long decodeElapsedTime = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode2aTotalWalkTime = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode2bTotalDistance = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode2cTotalRiseElevation = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode2dTotalDescentElevation = (byteBuffer.getInt() & 0xFFFFFFFFL);

        int decode2eEnergyConsumption = (byteBuffer.getShort() & 0xFFFF);

        long decode3aTotalSteps = (byteBuffer.getInt() & 0xFFFFFFFFL);

        int decode3bSpeedMax = (byteBuffer.getShort() & 0xFFFF);

        int decode3cSpeedAve = (byteBuffer.getShort() & 0xFFFF);

        int decode3dElevationMax = (byteBuffer.getInt());

        int decode3eElevationMin = (byteBuffer.getInt());

        int decode3fElevationAve = (byteBuffer.getInt());

        short decode3gSlopePercentMax = byteBuffer.getShort();

        short decode3hSlopePercentMin = byteBuffer.getShort();

        short decode3iSlopePercentAve = byteBuffer.getShort();

        short decode3jTemperatureMax = byteBuffer.getShort();

        short decode3kTemperatureMin = byteBuffer.getShort();

        short decode3lTemperatureAve = byteBuffer.getShort();

        // From here the layout differs from the cycling one: 4a and 4b are stop count and break
        // time rather than the cycling riding-posture times.
        long decode4aTotalStopCount = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode4bTotalBreakTime = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode5aTotalVehicleTime = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode6aTotalWalkTimeUp = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode6bTotalWalkTimeFlat = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode6cTotalWalkTimeDown = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode7aTotalRunningTimeUp = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode7bTotalRunningTimeFlat = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode7cTotalRunningTimeDown = (byteBuffer.getInt() & 0xFFFFFFFFL);

        trekkingSectionData = new TrekkingSectionData();

        if (decode2aTotalWalkTime == 0xFFFFFFFFL) {
            decode2aTotalWalkTime = Long.MAX_VALUE;
        }
        trekkingSectionData.setTotalWalkTime(decode2aTotalWalkTime);
        if (decode3aTotalSteps == 0xFFFFFFFFL) {
            decode3aTotalSteps = Long.MAX_VALUE;
        }
        trekkingSectionData.setTotalSteps(decode3aTotalSteps);
        // The degree setters receive the same signed tenths conversion with marker 0x7FFF that the
        // cycling decoder applies to its slope percent fields.
        if (decode3gSlopePercentMax == 0x7FFF) {
            trekkingSectionData.setSlopeDegreeMax(Double.MAX_VALUE);
        } else {
            trekkingSectionData.setSlopeDegreeMax((double) decode3gSlopePercentMax / 10.0);
        }
        if (decode3hSlopePercentMin == 0x7FFF) {
            trekkingSectionData.setSlopeDegreeMin(Double.MAX_VALUE);
        } else {
            trekkingSectionData.setSlopeDegreeMin((double) decode3hSlopePercentMin / 10.0);
        }
        if (decode3iSlopePercentAve == 0x7FFF) {
            trekkingSectionData.setSlopeDegreeAve(Double.MAX_VALUE);
        } else {
            trekkingSectionData.setSlopeDegreeAve((double) decode3iSlopePercentAve / 10.0);
        }
        if (decode5aTotalVehicleTime == 0xFFFFFFFFL) {
            decode5aTotalVehicleTime = Long.MAX_VALUE;
        }
        trekkingSectionData.setTotalVehicleTime(decode5aTotalVehicleTime);
        // Each of the six up, flat and down times maps only 0xFFFFFFFF to Long.MAX_VALUE and keeps
        // other values unchanged.
        if (decode6aTotalWalkTimeUp == 0xFFFFFFFFL) {
            decode6aTotalWalkTimeUp = Long.MAX_VALUE;
        }
        trekkingSectionData.setTotalWalkUpTime(decode6aTotalWalkTimeUp);
        if (decode6bTotalWalkTimeFlat == 0xFFFFFFFFL) {
            decode6bTotalWalkTimeFlat = Long.MAX_VALUE;
        }
        trekkingSectionData.setTotalWalkFlatTime(decode6bTotalWalkTimeFlat);
        if (decode6cTotalWalkTimeDown == 0xFFFFFFFFL) {
            decode6cTotalWalkTimeDown = Long.MAX_VALUE;
        }
        trekkingSectionData.setTotalWalkDownTime(decode6cTotalWalkTimeDown);
        if (decode7aTotalRunningTimeUp == 0xFFFFFFFFL) {
            decode7aTotalRunningTimeUp = Long.MAX_VALUE;
        }
        trekkingSectionData.setTotalRunUpTime(decode7aTotalRunningTimeUp);
        if (decode7bTotalRunningTimeFlat == 0xFFFFFFFFL) {
            decode7bTotalRunningTimeFlat = Long.MAX_VALUE;
        }
        trekkingSectionData.setTotalRunFlatTime(decode7bTotalRunningTimeFlat);
        if (decode7cTotalRunningTimeDown == 0xFFFFFFFFL) {
            decode7cTotalRunningTimeDown = Long.MAX_VALUE;
        }
        trekkingSectionData.setTotalRunDownTime(decode7cTotalRunningTimeDown);
        if (decodeElapsedTime == 0xFFFFFFFFL) {
            decodeElapsedTime = Long.MAX_VALUE;
        }
        trekkingSectionData.setElapsedTime(decodeElapsedTime);
        if (decode2bTotalDistance == 0xFFFFFFFFL) {
            decode2bTotalDistance = Long.MAX_VALUE;
        }
        trekkingSectionData.setTotalDistance(decode2bTotalDistance);
        // Rise and descent totals are unsigned tenths, for example 8021 becomes 802.1.
        if (decode2cTotalRiseElevation == 0xFFFFFFFFL) {
            trekkingSectionData.setTotalRiseElevation(Double.MAX_VALUE);
        } else {
            trekkingSectionData.setTotalRiseElevation((double) decode2cTotalRiseElevation / 10.0);
        }
        if (decode2dTotalDescentElevation == 0xFFFFFFFFL) {
            trekkingSectionData.setTotalDescentElevation(Double.MAX_VALUE);
        } else {
            trekkingSectionData.setTotalDescentElevation((double) decode2dTotalDescentElevation / 10.0);
        }
        if (decode2eEnergyConsumption == 0xFFFF) {
            decode2eEnergyConsumption = Integer.MAX_VALUE;
        }
        trekkingSectionData.setEnergyConsumption(decode2eEnergyConsumption);
        if (decode3bSpeedMax == 0xFFFF) {
            trekkingSectionData.setSpeedMax(Double.MAX_VALUE);
        } else {
            trekkingSectionData.setSpeedMax((double) decode3bSpeedMax / 100.0);
        }
        if (decode3cSpeedAve == 0xFFFF) {
            trekkingSectionData.setSpeedAve(Double.MAX_VALUE);
        } else {
            trekkingSectionData.setSpeedAve((double) decode3cSpeedAve / 100.0);
        }
        // Elevations are signed tenths with marker 0x7FFFFFFF.
        if (decode3dElevationMax == 0x7FFFFFFF) {
            trekkingSectionData.setElevationMax(Double.MAX_VALUE);
        } else {
            trekkingSectionData.setElevationMax((double) decode3dElevationMax / 10.0);
        }
        if (decode3eElevationMin == 0x7FFFFFFF) {
            trekkingSectionData.setElevationMin(Double.MAX_VALUE);
        } else {
            trekkingSectionData.setElevationMin((double) decode3eElevationMin / 10.0);
        }
        if (decode3fElevationAve == 0x7FFFFFFF) {
            trekkingSectionData.setElevationAve(Double.MAX_VALUE);
        } else {
            trekkingSectionData.setElevationAve((double) decode3fElevationAve / 10.0);
        }
        if (decode4aTotalStopCount == 0xFFFFFFFFL) {
            decode4aTotalStopCount = Long.MAX_VALUE;
        }
        trekkingSectionData.setTotalStopCount(decode4aTotalStopCount);
        if (decode4bTotalBreakTime == 0xFFFFFFFFL) {
            decode4bTotalBreakTime = Long.MAX_VALUE;
        }
        trekkingSectionData.setTotalBreakTime(decode4bTotalBreakTime);
        if (decode3jTemperatureMax == 0x7FFF) {
            trekkingSectionData.setTemperatureMax(Double.MAX_VALUE);
        } else {
            trekkingSectionData.setTemperatureMax((double) decode3jTemperatureMax / 10.0);
        }
        if (decode3kTemperatureMin == 0x7FFF) {
            trekkingSectionData.setTemperatureMin(Double.MAX_VALUE);
        } else {
            trekkingSectionData.setTemperatureMin((double) decode3kTemperatureMin / 10.0);
        }
        if (decode3lTemperatureAve == 0x7FFF) {
            trekkingSectionData.setTemperatureAve(Double.MAX_VALUE);
        } else {
            trekkingSectionData.setTemperatureAve((double) decode3lTemperatureAve / 10.0);
        }

        return trekkingSectionData;
    }

    /**
     * [Outdoor service] GNSS positioning progress notification + decoding
     *
     * @param data
     * @return double
     */
    public static double decodeGnssFixProgress(byte[] data) {
        // Exactly 2 bytes holding an unsigned 16-bit value in tenths: 755 becomes 75.5. A length
        // error returns Double.MAX_VALUE, which no 16-bit input can produce because the largest
        // result is 6553.5.
        if (checkDataLengthError(data, new int[]{2})) {
            return Double.MAX_VALUE;
        }
        double value;

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        value = (double) (byteBuffer.getShort() & 0xFFFF) / 10.0;

        return value;
    }

    /**
     * [Outdoor service] GNSS environment index notification + decoding
     *
     * @param data
     * @return double
     */
    public static double decodeGnssEnvironmentalndex(byte[] data) {
        // Same encoding as the fix progress: 2 bytes of unsigned tenths, so 123 becomes 12.3, with
        // Double.MAX_VALUE on a length error.
        if (checkDataLengthError(data, new int[]{2})) {
            return Double.MAX_VALUE;
        }
        double value;

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        value = (double) (byteBuffer.getShort() & 0xFFFF) / 10.0;

        return value;
    }

    /**
     * [Outdoor service] Current location of GPS + decoded
     *
     * @param data
     * @return Position
     */
    public static Position decodeGnssRawLocation(byte[] data) {
        // Exactly 8 bytes: latitude then longitude, each read as signed 32-bit in millionths.
        // For example, 35123456 gives 35.123456.
        if (checkDataLengthError(data, new int[]{8})) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        double latitude = (double) byteBuffer.getInt() / 1000000.0;
        double longitude = (double) byteBuffer.getInt() / 1000000.0;

        // Returns null only on a length error; otherwise the Position holds the two scaled values
        // as read.
        return new Position(latitude, longitude);
    }

    /**
     * [Outdoor service] Calibration status
     *
     * @param data
     * @return int
     */
    public static int decodeCalibrationStatus(byte[] data) {

        // One unsigned byte, 0 to 255; a length error returns 0x7FFFFFFF, which lies outside that
        // range.
        if (checkDataLengthError(data, new int[]{1})) {
            return 0x7FFFFFFF;
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        return (byteBuffer.get() & 0xFF);
    }

    /**
     * [Outdoor service] Shutter trigger setting data when riding a bicycle
     *
     * @param data
     * @return CyclingShutterSettingData
     */
    public static CyclingShutterSettingData decodeShutterTriggerConfigurationForCycling(byte[] data) {
        // Exactly 50 bytes with no flag byte: six unsigned 32-bit fields and thirteen unsigned
        // 16-bit fields in the order read below, every one read unsigned.
        if (checkDataLengthError(data, new int[]{50})) {
            return null;
        }

        CyclingShutterSettingData cyclingShutterSettingData;

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        long decode01RunTime = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode02Distance = (byteBuffer.getInt() & 0xFFFFFFFFL);

        int decode03Speed = (byteBuffer.getShort() & 0xFFFF);

        int decode04TimeForSpeed = (byteBuffer.getShort() & 0xFFFF);

        int decode05RotCount = (byteBuffer.getShort() & 0xFFFF);

        int decode06TimeForRotCount = (byteBuffer.getShort() & 0xFFFF);

        long decode07TotalRotCount = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode08Elevation = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode09TotalRiseElevation = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode10TotalDescentElevation = (byteBuffer.getInt() & 0xFFFFFFFFL);

        // Temperature is read here as unsigned 16-bit tenths, unlike the signed temperatures in
        // the measurement decoders, so 0xFFFF is its only marker.
        int decode11Temperature = (byteBuffer.getShort() & 0xFFFF);

        int decode12EnergyConsumption = (byteBuffer.getShort() & 0xFFFF);

        int decode13SittingTime = (byteBuffer.getShort() & 0xFFFF);

        int decode14DancingTime = (byteBuffer.getShort() & 0xFFFF);

        int decode15SideTilt = (byteBuffer.getShort() & 0xFFFF);

        int decode16TimeForSideTilt = (byteBuffer.getShort() & 0xFFFF);

        int decode17InertialRunTime = (byteBuffer.getShort() & 0xFFFF);

        int decode18WalkTime = (byteBuffer.getShort() & 0xFFFF);

        int decode19BreakTime = (byteBuffer.getShort() & 0xFFFF);

        cyclingShutterSettingData = new CyclingShutterSettingData();

        // 32-bit fields map 0xFFFFFFFF to Long.MAX_VALUE and 16-bit time fields map 0xFFFF to
        // Integer.MAX_VALUE; other values are kept unchanged.
        if (decode01RunTime == 0xFFFFFFFFL) {
            decode01RunTime = Long.MAX_VALUE;
        }
        cyclingShutterSettingData.setRunTime(decode01RunTime);
        if (decode02Distance == 0xFFFFFFFFL) {
            decode02Distance = Long.MAX_VALUE;
        }
        cyclingShutterSettingData.setDistance(decode02Distance);
        // Speed is hundredths: 1500 becomes 15.0.
        if (decode03Speed == 0xFFFF) {
            cyclingShutterSettingData.setSpeed(Double.MAX_VALUE);
        } else {
            cyclingShutterSettingData.setSpeed((double) decode03Speed / 100.0);
        }
        if (decode04TimeForSpeed == 0xFFFF) {
            decode04TimeForSpeed = Integer.MAX_VALUE;
        }
        cyclingShutterSettingData.setTimeForSpeed(decode04TimeForSpeed);
        // Rotation count is hundredths: 9050 becomes 90.5.
        if (decode05RotCount == 0xFFFF) {
            cyclingShutterSettingData.setRotCount(Double.MAX_VALUE);
        } else {
            cyclingShutterSettingData.setRotCount((double) decode05RotCount / 100.0);
        }
        if (decode06TimeForRotCount == 0xFFFF) {
            decode06TimeForRotCount = Integer.MAX_VALUE;
        }
        cyclingShutterSettingData.setTimeForRotCount(decode06TimeForRotCount);
        if (decode07TotalRotCount == 0xFFFFFFFFL) {
            decode07TotalRotCount = Long.MAX_VALUE;
        }
        cyclingShutterSettingData.setTotalRotCount(decode07TotalRotCount);
        // Elevation and the rise and descent totals are unsigned tenths: 3500 becomes 350.0.
        if (decode08Elevation == 0xFFFFFFFFL) {
            cyclingShutterSettingData.setElevation(Double.MAX_VALUE);
        } else {
            cyclingShutterSettingData.setElevation((double) decode08Elevation / 10.0);
        }
        if (decode09TotalRiseElevation == 0xFFFFFFFFL) {
            cyclingShutterSettingData.setTotalRiseElevation(Double.MAX_VALUE);
        } else {
            cyclingShutterSettingData.setTotalRiseElevation((double) decode09TotalRiseElevation / 10.0);
        }
        if (decode10TotalDescentElevation == 0xFFFFFFFFL) {
            cyclingShutterSettingData.setTotalDescentElevation(Double.MAX_VALUE);
        } else {
            cyclingShutterSettingData.setTotalDescentElevation((double) decode10TotalDescentElevation / 10.0);
        }
        if (decode11Temperature == 0xFFFF) {
            cyclingShutterSettingData.setTemperature(Double.MAX_VALUE);
        } else {
            cyclingShutterSettingData.setTemperature((double) decode11Temperature / 10.0);
        }
        if (decode12EnergyConsumption == 0xFFFF) {
            decode12EnergyConsumption = Integer.MAX_VALUE;
        }
        cyclingShutterSettingData.setEnergyConsumption(decode12EnergyConsumption);
        if (decode13SittingTime == 0xFFFF) {
            decode13SittingTime = Integer.MAX_VALUE;
        }
        cyclingShutterSettingData.setSittingTime(decode13SittingTime);
        if (decode14DancingTime == 0xFFFF) {
            decode14DancingTime = Integer.MAX_VALUE;
        }
        cyclingShutterSettingData.setDancingTime(decode14DancingTime);
        // Side tilt is read unsigned and scaled by tenths: 150 becomes 15.0.
        if (decode15SideTilt == 0xFFFF) {
            cyclingShutterSettingData.setSideTilt(Double.MAX_VALUE);
        } else {
            cyclingShutterSettingData.setSideTilt((double) decode15SideTilt / 10.0);
        }
        if (decode16TimeForSideTilt == 0xFFFF) {
            decode16TimeForSideTilt = Integer.MAX_VALUE;
        }
        cyclingShutterSettingData.setTimeForSideTilt(decode16TimeForSideTilt);
        if (decode17InertialRunTime == 0xFFFF) {
            decode17InertialRunTime = Integer.MAX_VALUE;
        }
        cyclingShutterSettingData.setInertialRunTime(decode17InertialRunTime);
        if (decode18WalkTime == 0xFFFF) {
            decode18WalkTime = Integer.MAX_VALUE;
        }
        cyclingShutterSettingData.setWalkTime(decode18WalkTime);
        if (decode19BreakTime == 0xFFFF) {
            decode19BreakTime = Integer.MAX_VALUE;
        }
        cyclingShutterSettingData.setBreakTime(decode19BreakTime);

        return cyclingShutterSettingData;
    }

    /**
     * [Outdoor service] Shutter trigger setting data when walking
     *
     * @param data
     * @return TrekkingShutterSettingData
     */
    public static TrekkingShutterSettingData decodeShutterTriggerConfigurationForTrekking(byte[] data) {
        // Exactly 40 bytes with no flag byte: six unsigned 32-bit fields (walk time, distance,
        // steps, elevation and the two elevation totals) and eight unsigned 16-bit fields.
        if (checkDataLengthError(data, new int[]{40})) {
            return null;
        }
        TrekkingShutterSettingData trekkingShutterSettingData;

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        long decode01WalkTime = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode02Distance = (byteBuffer.getInt() & 0xFFFFFFFFL);

        int decode03Speed = (byteBuffer.getShort() & 0xFFFF);

        int decode04TimeForSpeed = (byteBuffer.getShort() & 0xFFFF);

        long decode05Steps = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode06Elevation = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode07TotalRiseElevation = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode08TotalDescentElevation = (byteBuffer.getInt() & 0xFFFFFFFFL);

        // Temperature is unsigned tenths, so 0xFFFF is its marker and 250 becomes 25.0.
        int decode09Temperature = (byteBuffer.getShort() & 0xFFFF);

        int decode10EnergyConsumption = (byteBuffer.getShort() & 0xFFFF);

        int decode11ContinuousWalkTime = (byteBuffer.getShort() & 0xFFFF);

        int decode12ContinuousRunTime = (byteBuffer.getShort() & 0xFFFF);

        int decode13BreakTime = (byteBuffer.getShort() & 0xFFFF);

        int decode14VehicleTime = (byteBuffer.getShort() & 0xFFFF);

        trekkingShutterSettingData = new TrekkingShutterSettingData();

        if (decode01WalkTime == 0xFFFFFFFFL) {
            decode01WalkTime = Long.MAX_VALUE;
        }
        trekkingShutterSettingData.setWalkTime(decode01WalkTime);
        if (decode02Distance == 0xFFFFFFFFL) {
            decode02Distance = Long.MAX_VALUE;
        }
        trekkingShutterSettingData.setDistance(decode02Distance);
        // Speed is hundredths: 450 becomes 4.5.
        if (decode03Speed == 0xFFFF) {
            trekkingShutterSettingData.setSpeed(Double.MAX_VALUE);
        } else {
            trekkingShutterSettingData.setSpeed((double) decode03Speed / 100.0);
        }
        if (decode04TimeForSpeed == 0xFFFF) {
            decode04TimeForSpeed = Integer.MAX_VALUE;
        }
        trekkingShutterSettingData.setTimeForSpeed(decode04TimeForSpeed);
        if (decode05Steps == 0xFFFFFFFFL) {
            decode05Steps = Long.MAX_VALUE;
        }
        trekkingShutterSettingData.setSteps(decode05Steps);
        // Elevation values are unsigned tenths with marker 0xFFFFFFFF.
        if (decode06Elevation == 0xFFFFFFFFL) {
            trekkingShutterSettingData.setElevation(Double.MAX_VALUE);
        } else {
            trekkingShutterSettingData.setElevation((double) decode06Elevation / 10.0);
        }
        if (decode07TotalRiseElevation == 0xFFFFFFFFL) {
            trekkingShutterSettingData.setTotalRiseElevation(Double.MAX_VALUE);
        } else {
            trekkingShutterSettingData.setTotalRiseElevation((double) decode07TotalRiseElevation / 10.0);
        }
        if (decode08TotalDescentElevation == 0xFFFFFFFFL) {
            trekkingShutterSettingData.setTotalDescentElevation(Double.MAX_VALUE);
        } else {
            trekkingShutterSettingData.setTotalDescentElevation((double) decode08TotalDescentElevation / 10.0);
        }
        if (decode09Temperature == 0xFFFF) {
            trekkingShutterSettingData.setTemperature(Double.MAX_VALUE);
        } else {
            trekkingShutterSettingData.setTemperature((double) decode09Temperature / 10.0);
        }
        if (decode10EnergyConsumption == 0xFFFF) {
            decode10EnergyConsumption = Integer.MAX_VALUE;
        }
        trekkingShutterSettingData.setEnergyConsumption(decode10EnergyConsumption);
        // The remaining 16-bit times map only 0xFFFF to Integer.MAX_VALUE.
        if (decode11ContinuousWalkTime == 0xFFFF) {
            decode11ContinuousWalkTime = Integer.MAX_VALUE;
        }
        trekkingShutterSettingData.setContinuousWalkTime(decode11ContinuousWalkTime);
        if (decode12ContinuousRunTime == 0xFFFF) {
            decode12ContinuousRunTime = Integer.MAX_VALUE;
        }
        trekkingShutterSettingData.setContinuousRunTime(decode12ContinuousRunTime);
        if (decode13BreakTime == 0xFFFF) {
            decode13BreakTime = Integer.MAX_VALUE;
        }
        trekkingShutterSettingData.setBreakTime(decode13BreakTime);
        if (decode14VehicleTime == 0xFFFF) {
            decode14VehicleTime = Integer.MAX_VALUE;
        }
        trekkingShutterSettingData.setVehicleTime(decode14VehicleTime);

        return trekkingShutterSettingData;
    }

    /**
     * [Outdoor service] Set sound notification setting data
     *
     * @param data
     * @return SoundNotificationSettingData
     */
    public static SoundNotificationSettingData decodeSoundNotificationConfiguration(byte[] data) {
        // Exactly 26 bytes that mix one-byte switches with thresholds: a switch, four unsigned
        // 32-bit values, two switches, two 16-bit temperatures, and three more switches.
        if (checkDataLengthError(data, new int[]{26})) {
            return null;
        }
        SoundNotificationSettingData soundNotificationSettingData;

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        // Any nonzero byte counts as on; only 0 is off.
        boolean isJustTime = (byteBuffer.get() & 0xFF) != 0;

        long decode02ElapsedTime = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode03Distance = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode04Steps = (byteBuffer.getInt() & 0xFFFFFFFFL);

        long decode05Elevation = (byteBuffer.getInt() & 0xFFFFFFFFL);

        boolean isTotalRiseElevation = (byteBuffer.get() & 0xFF) != 0;

        boolean isTotalDescentElevation = (byteBuffer.get() & 0xFF) != 0;

        // The first temperature is unsigned and the second signed, so they use different markers,
        // 0xFFFF and 0x7FFF.
        int decode08Temperature = (byteBuffer.getShort() & 0xFFFF);

        short decode09TemperatureReached = byteBuffer.getShort();

        boolean isEnergyConsumption = (byteBuffer.get() & 0xFF) != 0;

        boolean isWalkTime = (byteBuffer.get() & 0xFF) != 0;

        boolean isBreakTime = (byteBuffer.get() & 0xFF) != 0;

        soundNotificationSettingData = new SoundNotificationSettingData();

        soundNotificationSettingData.setJustTime(isJustTime);
        // 32-bit thresholds map 0xFFFFFFFF to Long.MAX_VALUE and keep other values.
        if (decode02ElapsedTime == 0xFFFFFFFFL) {
            decode02ElapsedTime = Long.MAX_VALUE;
        }
        soundNotificationSettingData.setElapsedTime(decode02ElapsedTime);
        if (decode03Distance == 0xFFFFFFFFL) {
            decode03Distance = Long.MAX_VALUE;
        }
        soundNotificationSettingData.setDistance(decode03Distance);
        if (decode04Steps == 0xFFFFFFFFL) {
            decode04Steps = Long.MAX_VALUE;
        }
        soundNotificationSettingData.setSteps(decode04Steps);
        // Elevation is unsigned tenths: 10000 becomes 1000.0.
        if (decode05Elevation == 0xFFFFFFFFL) {
            soundNotificationSettingData.setElevation(Double.MAX_VALUE);
        } else {
            soundNotificationSettingData.setElevation((double) decode05Elevation / 10.0);
        }
        soundNotificationSettingData.setTotalRiseElevation(isTotalRiseElevation);
        soundNotificationSettingData.setTotalDescentElevation(isTotalDescentElevation);
        if (decode08Temperature == 0xFFFF) {
            soundNotificationSettingData.setTemperature(Double.MAX_VALUE);
        } else {
            soundNotificationSettingData.setTemperature((double) decode08Temperature / 10.0);
        }
        // The signed temperature keeps its sign after scaling: -100 becomes -10.0.
        if (decode09TemperatureReached == 0x7FFF) {
            soundNotificationSettingData.setTemperatureReached(Double.MAX_VALUE);
        } else {
            soundNotificationSettingData.setTemperatureReached((double) decode09TemperatureReached / 10.0);
        }
        soundNotificationSettingData.setEnergyConsumption(isEnergyConsumption);
        soundNotificationSettingData.setWalkTime(isWalkTime);
        soundNotificationSettingData.setBreakTime(isBreakTime);

        return soundNotificationSettingData;
    }

    /**
     * [Outdoor service] MT event notification decoding
     *
     * @param data
     * @return MTOutdoorEvent
     */
    public static MTOutdoorEvent decodeMtOutdoorEvent(byte[] data) {
        // 2 to 20 bytes: event id and status as unsigned bytes, then the remaining length minus 2
        // bytes copied raw into Parameter, so a 20-byte event copies 18 bytes and a 2-byte event
        // copies none.
        if (checkDataLengthError(data, 2, 20)) {
            return null;
        }
        MTOutdoorEvent mtOutdoorEvent;

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        mtOutdoorEvent = new MTOutdoorEvent();
        mtOutdoorEvent.EventId = (short) (byteBuffer.get() & 0xFF);
        mtOutdoorEvent.Status = (short) (byteBuffer.get() & 0xFF);
        // The copy count follows the payload length, so a shorter event leaves later Parameter
        // entries untouched.
        for (int i = 0; i < data.length - 2; i++) {
            mtOutdoorEvent.Parameter[i] = byteBuffer.get();
        }

        return mtOutdoorEvent;
    }

    /**
     * [Outdoor service] Decoding of MT event notification (shutter trigger)
     *
     * @param data
     * @return ShutterTriggerEventData
     */
    public static ShutterTriggerEventData decodeMtOutdoorEventShutterTrigger(byte[] data) {
        // Exactly 19 bytes: two reserved bytes, an unsigned 32-bit sequence number, activity type,
        // trigger type, unsigned 32-bit elapsed time and a 7-byte timestamp.
        if (checkDataLengthError(data, new int[]{19})) {
            return null;
        }
        ShutterTriggerEventData shutterTriggerEventData;

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        // spare
        int reserved1 = (byteBuffer.get() & 0xFF);
        // The reserved bytes are read only to move the buffer to the sequence number at offset 2.
        int reserved2 = (byteBuffer.get() & 0xFF);

        long decode01SequenceNumber = (byteBuffer.getInt() & 0xFFFFFFFFL);

        short decode02ActivityType = (short) (byteBuffer.get() & 0xFF);

        short decode03TriggerType = (short) (byteBuffer.get() & 0xFF);

        long decode04ElapsedTime = (byteBuffer.getInt() & 0xFFFFFFFFL);

        // The timestamp is a 16-bit year followed by one byte each for month, day, hour, minute
        // and second, and these are passed to Date without range checks.
        int year = (int) (byteBuffer.getShort() & 0xFFFF);
        int month = (byteBuffer.get() & 0xFF);
        int day = (byteBuffer.get() & 0xFF);
        int hour = (byteBuffer.get() & 0xFF);
        int minute = (byteBuffer.get() & 0xFF);
        int second = (byteBuffer.get() & 0xFF);
        Date shutterTime = new Date(year, month, day, hour, minute, second);

        shutterTriggerEventData = new ShutterTriggerEventData();

        shutterTriggerEventData.setSequenceNumber(decode01SequenceNumber);
        shutterTriggerEventData.setActivityType(decode02ActivityType);
        shutterTriggerEventData.setTriggerType(decode03TriggerType);
        shutterTriggerEventData.setElapsedTime(decode04ElapsedTime);
        shutterTriggerEventData.setShutterTime(shutterTime);

        return shutterTriggerEventData;
    }

    /**
     * [Outdoor service] (MT) control point write assertion
     *
     * @param data
     * @return MTOutdoorControlPoint
     */
    public static MTOutdoorControlPoint decodeMtOutdoorControlPoint(byte[] data) {
        // The packet may be 2 to 20 bytes. Each response branch below reads a fixed number of
        // bytes for its request code, and a shorter packet keeps only the fields before them.
        if (checkDataLengthError(data, 2, 20)) {
            return null;
        }
        MTOutdoorControlPoint mtOutdoorControlPoint;

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        mtOutdoorControlPoint = new MTOutdoorControlPoint();
        // Offsets in this decoder count from the start of the packet: opcode at 0, request opcode
        // at 1, response value at 2, payload from 3.
        mtOutdoorControlPoint.opCode = (byte) (byteBuffer.get() & 0xFF);



        // The date parts start at zero so that a start-activity response without date bytes still
        // builds a Date of all zeros.
        int year = 0, month = 0, day = 0, hour = 0, minute = 0, second = 0;

        // Only responses carry a payload; any other opcode returns just the opcode.
        if (mtOutdoorControlPoint.opCode == MTOutdoorControlPoint.OPCODE_RESPONSE) {// Response: carries the OpCode of the original request
            mtOutdoorControlPoint.requestOpCode = (byte) (byteBuffer.get() & 0xFF);


             // A 2-byte response carries no response value, and responseValue keeps whatever the
             // new object holds.
             if (data.length >= 3) {
                 mtOutdoorControlPoint.responseValue = (byte) (byteBuffer.get() & 0xFF);
             }
            // Each branch checks the length it needs before reading, so a short packet stops after
            // the header fields instead of reading past its end.
            switch (mtOutdoorControlPoint.requestOpCode) {

                case MTOutdoorControlPoint.OPCODE_GET_ACTIVITY_TYPE_AND_STATE:// Activity report acquisition
                    // The activity report needs at least 16 bytes: 3 header bytes, type, state, a
                    // 7-byte date and one 32-bit sequence number.
                    if (data.length < 16) {
                        break;
                    }
                    mtOutdoorControlPoint.activityType = (byte) (byteBuffer.get() & 0xFF);
                    mtOutdoorControlPoint.activityState = (byte) (byteBuffer.get() & 0xFF);
                    year = (int) (byteBuffer.getShort() & 0xFFFF);
                    month = (byteBuffer.get() & 0xFF);
                    day = (byteBuffer.get() & 0xFF);
                    hour = (byteBuffer.get() & 0xFF);
                    minute = (byteBuffer.get() & 0xFF);
                    second = (byteBuffer.get() & 0xFF);
                    // A year of zero means no start date: the interval sequence number is set to
                    // Long.MAX_VALUE, and the 32-bit value at bytes 12 to 15 is taken as the
                    // shutter trigger sequence number.
                    if (year == 0) {
                        mtOutdoorControlPoint.startActivityDate = null;
                        mtOutdoorControlPoint.lastSequenceNumberOfIntervalData = Long.MAX_VALUE;
                    } else {
                        mtOutdoorControlPoint.startActivityDate = new Date(year, month, day, hour, minute, second);
                        // With a real date, the packet carries two sequence numbers, at bytes 12
                        // to 15 and 16 to 19, so 20 bytes are needed; a shorter packet keeps the
                        // date but sets neither number.
                        if (data.length < 20) {
                            break;
                        }
                        mtOutdoorControlPoint.lastSequenceNumberOfIntervalData = byteBuffer.getInt() & 0xFFFFFFFFL;
                    }
                    mtOutdoorControlPoint.lastSequenceNumberOfShutterTrigger = byteBuffer.getInt() & 0xFFFFFFFFL;
                    break;
                case MTOutdoorControlPoint.OPCODE_START_ACTIVITY:// Activity start date and time
                    // Only a 10-byte response, 3 header bytes plus the 7-byte date, carries a
                    // date; any other length produces a Date built from the zero defaults.
                    if (10 == data.length) {
                        year = (int) (byteBuffer.getShort() & 0xFFFF);
                        month = (byteBuffer.get() & 0xFF);
                        day = (byteBuffer.get() & 0xFF);
                        hour = (byteBuffer.get() & 0xFF);
                        minute = (byteBuffer.get() & 0xFF);
                        second = (byteBuffer.get() & 0xFF);
                    }
                    mtOutdoorControlPoint.startActivityDate = new Date(year, month, day, hour, minute, second);
                    break;
                case MTOutdoorControlPoint.OPCODE_STOP_ACTIVITY:// Get final sequence number
                    // Both sequence numbers need 3 + 8 = 11 bytes; with fewer bytes, neither is
                    // set.
                    if (data.length < 11) {
                        break;
                    }
                    mtOutdoorControlPoint.lastSequenceNumberOfIntervalData = byteBuffer.getInt() & 0xFFFFFFFFL;
                    mtOutdoorControlPoint.lastSequenceNumberOfShutterTrigger = byteBuffer.getInt() & 0xFFFFFFFFL;
                    break;

                default:
                    break;
            }
        }

        return mtOutdoorControlPoint;
    }

    /**
     * [Accessory setting service] AP SSID decoding
     *
     * @param data
     * @return String
     */
    public static String decodeWlanApSsid(byte[] data) {
        // Accepts 0 to 32 bytes and decodes them with the platform default charset, which is UTF-8
        // on Android; an empty array gives an empty string, and null or longer input gives null.
        return checkDataLengthError(data, 0, 32) ? null : new String(data);
    }

    /**
     * [Accessory setting service] AP password decoding
     *
     * @param data
     * @return String
     */
    public static String decodeWlanApPassword(byte[] data) {
        // Same handling as the SSID, with a limit of 64 bytes.
        return checkDataLengthError(data, 0, 64) ? null : new String(data);
    }

    /**
     * [Accessory setting service] (WLAN) write to control point
     *
     * @param data
     * @return WLANControlPoint
     */
    public static WLANControlPoint decodeWlanControlPoint(byte[] data) {
        // Exactly 3 bytes; for a non-response opcode the two trailing bytes are ignored, and the
        // request opcode and response value keep their defaults.
        if (checkDataLengthError(data, new int[]{3})) {
            return null;
        }
        WLANControlPoint wlanControlPoint;

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        wlanControlPoint = new WLANControlPoint();
        wlanControlPoint.opCode = (byte) (byteBuffer.get() & 0xFF);

        if (wlanControlPoint.opCode == WLANControlPoint.OPCODE_RESPONSE) {// Response: carries the OpCode of the original request
            wlanControlPoint.requestOpCode = (byte) (byteBuffer.get() & 0xFF);
            wlanControlPoint.responseValue = (byte) (byteBuffer.get() & 0xFF);
        }

        return wlanControlPoint;
    }

    /**
     * [Accessory setting service] Decoding of volume information
     *
     * @param data
     * @return byte, 0x7F is invalid
     */
    public static byte decodeVolumeLevel(byte[] data) {

        // One byte returned as read; a length error returns 0x7F.
        if (checkDataLengthError(data, new int[]{1})) {
            return (byte) 0x7F;
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        return (byte) (byteBuffer.get() & 0xFF);
    }

    /**
     * [Accessory setting service] Get/set language, language function information decoding
     *
     * @param data
     * @return integer
     */
    public static int decodeVoiceLanguageFeature(byte[] data) {

        // Two bytes read as unsigned 16-bit, 0 to 65535, so Integer.MAX_VALUE cannot be a decoded
        // value and signals a length error.
        if (checkDataLengthError(data, new int[]{2})) {
            return Integer.MAX_VALUE;
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        return (int) (byteBuffer.getShort() & 0xFFFF);
    }

    /**
     * [Accessory setting service] Get/set the language sound setting
     *
     * @param data
     * @return byte, 0x7F is invalid
     */
    public static byte decodeVoiceLanguage(byte[] data) {

        // One byte returned as read, with 0x7F on a length error.
        if (checkDataLengthError(data, new int[]{1})) {
            return (byte) 0x7F;
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        return (byte) (byteBuffer.get() & 0xFF);
    }

    /**
     * [Accessory setting service] Get/set the shutter sound ON/OFF
     *
     * @param data
     * @return SpeakSoundSettingData
     */
    public static SpeakSoundSettingData decodeSpeakSoundSetting(byte[] data) {
        // Two bytes read as a 16-bit field of which only bit 0 is used, so 0x0001 and 0x0003 both
        // turn the shoot sound on, and 0x0002 turns it off.
        if (checkDataLengthError(data, new int[]{2})) {
            return null;
        }
        SpeakSoundSettingData speakSoundSettingData;

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);


        short enableDisableSetting = (short) (byteBuffer.getShort() & 0xFFFF);

        speakSoundSettingData = new SpeakSoundSettingData();


        if ((enableDisableSetting &0x0001) != 0x0000){
            speakSoundSettingData.setShootSound(true);
        }else {
            speakSoundSettingData.setShootSound(false);
        }


        return speakSoundSettingData;
    }

    /**
     * [Accessory setting service] Setting the automatic power off time
     *
     * @param data
     * @return integer, Integer.MAX_VALUE is invalid
     */
    public static int decodeAutoPowerOffTime(byte[] data) {

        // One unsigned byte, 0 to 255, so the Integer.MAX_VALUE error result cannot clash with a
        // decoded value.
        if (checkDataLengthError(data, new int[]{1})) {
            return Integer.MAX_VALUE;
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        return (byteBuffer.get() & 0xFF);
    }

    /**
     * 【モデル設定サービス】モード信息デコード Decoding of mode information
     *
     * @param data
     * @return byte 0x7F is invalid
     */
    public static byte decodeMtStatus(byte[] data) {

        // One byte returned as read, with 0x7F on a length error.
        if (checkDataLengthError(data, new int[]{1})) {
            return (byte) 0x7F;
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        return (byte) (byteBuffer.get() & 0xFF);
    }

    /**
     * [Model setting service] Data decoding of battery information
     *
     * @param data
     * @return MTBatteryLevel
     */
    public static MTBatteryLevel decodeMtBatteryLevel(byte[] data) {
        // Two unsigned bytes, level first and then charge status, each widened to 0 to 255.
        if (checkDataLengthError(data, new int[]{2})) {
            return null;
        }
        MTBatteryLevel mtBatteryLevel;

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        short level = (short) (byteBuffer.get() & 0xFF);

        short chargeStatus = (short) (byteBuffer.get() & 0xFF);

        mtBatteryLevel = new MTBatteryLevel();
        mtBatteryLevel.setBatteryLevel(level);
        mtBatteryLevel.setChargeStatus(chargeStatus);

        return mtBatteryLevel;
    }

    /**
     * [Model setting service] Decoding of link configuration information
     *
     * @param data
     * @return BTLinkStatus
     */
    public static BTLinkStatus decodeBtLinkStatus(byte[] data) {
        // Two unsigned bytes, device type first and then link status, each 0 to 255.
        if (checkDataLengthError(data, new int[]{2})) {
            return null;
        }
        BTLinkStatus btLinkStatus;

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        short deviceType = (short) (byteBuffer.get() & 0xFF);

        short linkStatus = (short) (byteBuffer.get() & 0xFF);

        btLinkStatus = new BTLinkStatus();
        btLinkStatus.setDeviceType(deviceType);
        btLinkStatus.setLinkStatus(linkStatus);

        return btLinkStatus;
    }

    /**
     * [Model setting service] Get/set the camera up setting (shortcut) for user-defined operation
     *
     * @param data
     * @return CameraControlSettingData
     */
    public static CameraControlSettingData decodeCameraControlSetting(byte[] data) {
        // One unsigned byte, 0 to 255, stored as the shooting mode.
        if (checkDataLengthError(data, new int[]{1})) {
            return null;
        }
        CameraControlSettingData cameraControlSettingData;

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        short shootingMode = (short) (byteBuffer.get() & 0xFF);

        cameraControlSettingData = new CameraControlSettingData();
        cameraControlSettingData.setShootingMode(shootingMode);

        return cameraControlSettingData;
    }

    /**
     * [Model setting service] Data decoding of local time
     *
     * @param data
     * @return MTLocalTimeInformation
     */
    public static MTLocalTimeInformation decodeMtLocalTimeInformation(byte[] data) {
        // Two bytes: the time zone byte is masked and cast back to byte, so it keeps its sign
        // (0xF8 stays -8), while the second byte is widened unsigned to 0 to 255.
        if (checkDataLengthError(data, new int[]{2})) {
            return null;
        }
        MTLocalTimeInformation mtLocalTimeInformation;

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        byte dec_timeZone = (byte) (byteBuffer.get() & 0xFF);

        short dec_dstOffset = (short) (byteBuffer.get() & 0xFF);

        mtLocalTimeInformation = new MTLocalTimeInformation();
        mtLocalTimeInformation.setTimeZone(dec_timeZone);
        mtLocalTimeInformation.setDaylightSavingTime(dec_dstOffset);

        return mtLocalTimeInformation;
    }

    /**
     * [File Acquisition Services] Data Decoding of File Information
     *
     * @param data
     * @return MTFileInformation
     */
    public static MTFileInformation decodeMtFileInformation(byte[] data, boolean currentFile) {

        // Error check
        int Length = currentFile ? 23 : 26;
        // A current-file payload is 23 bytes: a 12-byte name, an unsigned 32-bit size and a 7-byte
        // timestamp. The other form puts flags, file number and total count in front, making 26
        // bytes, and may arrive in chunks, so here each chunk is checked only against 1 to the
        // full size.
        if (checkDataLengthError(data, 1, Length)) {
            return null;
        }

        // Decode
        ByteBuffer byteBuffer;
        // For the current file the payload is decoded directly, and mFileInformationList is used
        // only when currentFile is false.
        byte[] decodeData = data;
        if (!currentFile) {

            // Multiple transfer split data transfer flag
            if ((data[0] & 0x01) == 0x01) {
                // When more chunks follow, the header byte is kept only from the first chunk, and
                // each chunk's bytes after its header are appended.
                if (mFileInformationList.isEmpty()) {
                    mFileInformationList.add(data[0]);
                }

                for (int i = 1; i < data.length; i++) {
                    mFileInformationList.add(data[i]);
                }

                // An intermediate chunk returns an object with only the flags set, which callers
                // can recognise by bit 0.
                MTFileInformation mtFileInformation = new MTFileInformation();
                mtFileInformation.setFlags(data[0]);

                return mtFileInformation;

            } else { // Multiple transfer flags Last or full data

                // An empty list means the record arrived in one piece, so its header byte is
                // copied too; otherwise only the bytes after the final chunk's header are
                // appended.
                if (mFileInformationList.isEmpty()) {
                    for (int i = 0; i < data.length; i++) {
                        mFileInformationList.add(data[i]);
                    }
                } else {
                    for (int i = 1; i < data.length; i++) {
                        mFileInformationList.add(data[i]);
                    }
                }

                int decodeSize = mFileInformationList.size();
                // The assembled record must be exactly 26 bytes, or the list is cleared and null
                // returned; for example, chunks of 20 and 7 bytes give 20 + 6 = 26.
                if (decodeSize != 26) {
                    mFileInformationList.clear();
                    return null;
                }

                decodeData = new byte[decodeSize];
                // As in decodeMtLocation, byte 0 comes from the final chunk's header rather than
                // from the first chunk's stored header.
                decodeData[0] = data[0];
                for (int i = 1; i < decodeSize; i++) {
                    decodeData[i] = mFileInformationList.get(i);
                }

                mFileInformationList.clear();
            }
        }

        byteBuffer = ByteBuffer.wrap(decodeData);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        // For the current file these three values stay 0, because its payload starts directly with
        // the name.
        short decFlags = 0, decFileNum = 0, decTotalFileNum = 0;
        if (!currentFile) {
            decFlags = (short) (byteBuffer.get() & 0xFF);
            decFileNum = (short) (byteBuffer.get() & 0xFF);
            decTotalFileNum = (short) (byteBuffer.get() & 0xFF);
        }

        byte[] decFileNameTemp = new byte[12];

        // Counts the nonzero bytes in the 12-byte name field and then keeps that many leading
        // bytes, which strips trailing zero padding: a 9-character name followed by 3 zero bytes
        // yields 9 bytes.
        int filenameSize = 0;
        for (int i = 0; i < 12; i++) {
            decFileNameTemp[i] = (byte) (byteBuffer.get());
            if (decFileNameTemp[i] != 0) {
                filenameSize++;
            }
        }

        byte[] decFileName = new byte[filenameSize];
        for (int i = 0; i < filenameSize; i++) {
            decFileName[i] = decFileNameTemp[i];
        }

        // FILE_ERR remains only if building the string throws.
        String fileName = "FILE_ERR";
        try {
            fileName = new String(decFileName, "US-ASCII");
        } catch (Exception e) {
        }

        // The file size is unsigned 32-bit, up to 4294967295.
        long decFileSize = (byteBuffer.getInt() & 0xFFFFFFFFL);

        int year = (byteBuffer.getShort() & 0xFFFF);
        int month = (byteBuffer.get() & 0xFF);
        int day = (byteBuffer.get() & 0xFF);
        int hour = (byteBuffer.get() & 0xFF);
        int minute = (byteBuffer.get() & 0xFF);
        int second = (byteBuffer.get() & 0xFF);
        // The timestamp uses the same 16-bit year plus five single bytes as the other decoders and
        // is passed to Date unchecked.
        Date decFileTime = new Date(year, month, day, hour, minute, second);

        MTFileInformation mtFileInformation = new MTFileInformation();
        mtFileInformation.setFlags(decFlags);
        mtFileInformation.setTotalFileNumber(decTotalFileNum);
        mtFileInformation.setFileNumber(decFileNum);
        mtFileInformation.setFileName(fileName);
        mtFileInformation.setFileSize(decFileSize);
        mtFileInformation.setFileTime(decFileTime);

        return mtFileInformation;
    }

    /**
     * [File Acquisition Service] (MT) Control Wrote Point Decoding
     *
     * @param data
     * @return MTFileControlPoint
     */
    public static MTFileControlPoint decodeMtFileControlPoint(byte[] data) {

        // Exactly 3 bytes. A response carries the request opcode and the result value.
        if (checkDataLengthError(data, new int[]{3})) {
            return null;
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        MTFileControlPoint mtFileControlPoint = new MTFileControlPoint();

        // For any opcode other than the response code, the other two bytes are ignored and the
        // request opcode and response value keep their defaults.
        byte decOpCode = (byte) (byteBuffer.get() & 0xFF);
        mtFileControlPoint.setOpCode(decOpCode);

        if (decOpCode == MTFileControlPoint.OPCODE_RESPONSE) {

            byte decRequestCommandId = (byte) (byteBuffer.get() & 0xFF);
            byte decResponseValue = (byte) (byteBuffer.get() & 0xFF);

            mtFileControlPoint.setRequestOpCode(decRequestCommandId);
            mtFileControlPoint.setResponseValue(decResponseValue);
        }

        return mtFileControlPoint;
    }

    /**
     * [To lower services] Decoding of height information data
     *
     * @param data
     * @return double, Double.MAX_VALUE is invalid
     */
    public static double decodeMtHeight(byte[] data) {

        // Two bytes of unsigned hundredths: 17050 becomes 170.5, and the largest result, 655.35,
        // stays below the Double.MAX_VALUE error result.
        if (checkDataLengthError(data, new int[]{2})) {
            return Double.MAX_VALUE;
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return (double) (byteBuffer.getShort() & 0xFFFF) / 100.0;
    }

    /**
     * [To lower services] Weight information data decoding
     *
     * @param data
     * @return double, Double.MAX_VALUE is invalid
     */
    public static double decodeMtWeight(byte[] data) {

        // Same encoding as height: 6525 becomes 65.25.
        if (checkDataLengthError(data, new int[]{2})) {
            return Double.MAX_VALUE;
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return (double) (byteBuffer.getShort() & 0xFFFF) / 100.0;
    }

    /**
     * [To lower services] Age information data decoding
     *
     * @param data
     * @return integer, Integer.MAX_VALUE is invalid
     */
    public static int decodeMtAge(byte[] data) {

        // One unsigned byte, 0 to 255, with Integer.MAX_VALUE on a length error.
        if (checkDataLengthError(data, new int[]{1})) {
            return Integer.MAX_VALUE;
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return (byteBuffer.get() & 0xFF);
    }

    /**
     * [To lower services] Gender Information data decoding
     *
     * @param data
     * @return integer, Integer.MAX_VALUE is invalid
     */
    public static int decodeMtGender(byte[] data) {

        // One unsigned byte, 0 to 255, with Integer.MAX_VALUE on a length error.
        if (checkDataLengthError(data, new int[]{1})) {
            return Integer.MAX_VALUE;
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return (byteBuffer.get() & 0xFF);
    }

    /**
     * [Model setting service] Firmware revision decoding
     *
     * @param data
     * @return String
     */
    public static String decodeMtFirmwareRevision(byte[] data) {

        // Accepts 0 to 16 bytes decoded as UTF-8; an empty array gives an empty string, and
        // decode_error remains only if the conversion throws.
        if (checkDataLengthError(data, 0, 16)) {
            return null;
        }

        String firmwareRevision = "decode_error";
        try {
            firmwareRevision = new String(data, "UTF-8");
        } catch (Exception e) {
        }
        return firmwareRevision;
    }
}
