/*
 * Bridges an app to a Bluetooth LE device and a Wi-Fi log-transfer path. The public read and write
 * methods each target a fixed service and characteristic UUID through BleConnectionController. One
 * callback object decodes each incoming value with MTOutdoorDecoder; when decoding fails it
 * substitutes an empty model and an ERROR state, then forwards the result to
 * MTOutdoorReceiveCallbacks. The outdoor, WLAN and file control points report a result only after
 * two events: the write response and a reply notification. Each keeps a pending flag, the last
 * sent opcode and the last decoded reply, and a shared 10-second Timer disconnects the link if the
 * reply never comes.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary;

import android.content.Context;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.ActivityMeasurementData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.BTLinkStatus;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.CameraControlSettingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.CurrentActivitySummaryData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.CyclingSectionData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.CyclingShutterSettingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.ElevationData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.LocationData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.MTBatteryLevel;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.MTFileControlPoint;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.MTFileInformation;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.MTLogFile;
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
 * Besides driving BLE, it serves as the Wi-Fi receiver: the constructor registers it with
 * WifiConnectionController, and the three WifiReceiveDataCallbacks methods at the end forward
 * log-file results unchanged.
 */
public class MTOutdoorController implements WifiReceiveDataCallbacks {
    /**
     * Log tag for unknown characteristic UUIDs and unrecognised control-point request opcodes;
     * those cases produce a log line and no callback.
     */
    private static final String TAG = "MTOutdoorController";

    private Context mContext;
    /**
     * Carries out every GATT read, write and disconnect in this class; its boolean results become
     * the return values of the public methods, while the values themselves come back later through
     * mBleReceiveDataCallbacks.
     */
    private BleConnectionController mBleConnectionController;
    private WifiConnectionController mWifiConnectionController;
    /**
     * Receives every decoded value, write status and control-point result. Every handler calls it
     * without a null check, so a non-null instance must be passed to the constructor.
     */
    private MTOutdoorReceiveCallbacks mMTOutdoorReceiveCallbacks;

    /**
     * Delay in milliseconds given to Timer.schedule: 10 * 1000 = 10000, so a control-point request
     * that gets no reply within ten seconds triggers a disconnect.
     */
    private static final int RESPONSE_TIMEOUT_TIME = 10 * 1000;
    /**
     * Non-null exactly while a timeout is pending; setResponseTimeoutTimer tests it for null to
     * decide whether to arm, and cancelResponseTimeoutTimer resets it to null.
     */
    private Timer mResponseTimeoutTimer;
    private ResponseTimeoutTask mResponseTimeoutTask;
    /**
     * Pending flag for the WLAN control point: set false when a write is queued. Whichever of
     * write response or notification arrives first sets it true, and the second one triggers the
     * result callback.
     */
    private boolean mWcpResponseFlag;
    /**
     * Same two-event flag as mWcpResponseFlag, for the outdoor control point.
     */
    private boolean mOcpResponseFlag;
    /**
     * Opcode of the last outdoor control-point request, kept so a missing or undecodable reply can
     * still be routed to the callback for the request that was sent.
     */
    private byte mOutdoorControlPointOpCode;
    /**
     * Last decoded outdoor control-point reply. It stays null when the decoder fails or is cleared
     * on a failed write, and null makes the dispatcher report ERROR.
     */
    private MTOutdoorControlPoint mTmpOutdoorControlPoint;
    private WLANControlPoint mTmpWlanControlPoint;
    private byte mWlanControlPointOpCode;
    /**
     * Same two-event flag as mWcpResponseFlag, for the file control point.
     */
    private boolean mFcpResponseFlag;
    private MTFileControlPoint mTmpFileControlPoint;
    private byte mFileControlPointOpCode;

    /**
     * MTの機能を使う領域
     *
     * @param context                   Context
     * @param bleConnectionController   BleConnectionController
     * @param wifiConnectionController WifiConnectionController
     * @param receiveCallbacks          MTOutdoor落とすデータを返すCallbacks
     */
    public MTOutdoorController(Context context, BleConnectionController bleConnectionController, WifiConnectionController wifiConnectionController, MTOutdoorReceiveCallbacks receiveCallbacks) {
        mContext = context;
        mBleConnectionController = bleConnectionController;
        // mBleReceiveDataCallbacks is a field initializer, and those run before the constructor
        // body, so the object is already built when it is registered here.
        mBleConnectionController.setCallbacks(mBleReceiveDataCallbacks);
        mWifiConnectionController = wifiConnectionController;
        // Registers this instance so that Wi-Fi log data and progress reach the three
        // WifiReceiveDataCallbacks overrides below.
        mWifiConnectionController.setWifiReceiveDataCallbacks(this);
        mMTOutdoorReceiveCallbacks = receiveCallbacks;
    }

    /**
     * Single dispatcher for all BLE traffic: notifications, read results and write responses each
     * arrive with the characteristic UUID, and an if-else chain on that string picks the decoder
     * and the callback.
     */
    private BleReceiveDataCallbacks mBleReceiveDataCallbacks = new BleReceiveDataCallbacks() {
        @Override
        public void didReceiveNotifyData(String characteristicUuid, byte[] data) {
            final short ERROR = -1;
            final short SUCCESS = 1;
            // Notifications carry no GATT status, so this constant 0 is passed where a read or
            // write would pass its real status; the control-point dispatchers also receive it when
            // the notification completes the exchange.
            final int GATT_STATUS = 0;
            // Location notification. A decode failure is reported with an empty LocationData and
            // ERROR, while a decoded value with flag bit 0 set is dropped with no callback.
            if (characteristicUuid.equals("41c5ad0d-42de-4d09-9912-2e9628d74211")) {
                short errorState = SUCCESS;
                LocationData data1 = MTOutdoorDecoder.decodeMtLocation(data);
                if (data1 == null) {
                    data1 = new LocationData();
                    errorState = ERROR;
                } else if ((data1.getFlag() & 0x01) == 0x01) {
                    return;
                }
                mMTOutdoorReceiveCallbacks.didReceiveMtLocation(errorState, data1);
            } else if (characteristicUuid.equals("804cdcc8-666f-445d-bb41-ab9cb4a8541f")) {
                short errorState = SUCCESS;
                // Same decode-or-substitute pattern as location, with no flag filter; every
                // notification on this characteristic produces exactly one callback.
                ElevationData data1 = MTOutdoorDecoder.decodeMtElevation(data);
                if (data1 == null) {
                    data1 = new ElevationData();
                    errorState = ERROR;
                }
                mMTOutdoorReceiveCallbacks.didReceiveMtElevation(errorState, data1);
            } else if (characteristicUuid.equals("a0155ee9-a509-45a0-89cf-280cf77ae2d3")) {
                short errorState = SUCCESS;
                ActivityMeasurementData data1 = MTOutdoorDecoder.decodeActivityMeasurement(data);
                if (data1 == null) {
                    data1 = new ActivityMeasurementData();
                    errorState = ERROR;
                }
                mMTOutdoorReceiveCallbacks.didReceiveActivityMeasurement(errorState, data1);
            } else if (characteristicUuid.equals("a24cc1f5-6ccd-46e3-abe9-53b4407c4480")) {
                short errorState = SUCCESS;
                CurrentActivitySummaryData data1 = MTOutdoorDecoder.decodeCurrentActivitySummary(data);
                if (data1 == null) {
                    data1 = new CurrentActivitySummaryData();
                    errorState = ERROR;
                }
                mMTOutdoorReceiveCallbacks.didReceiveCurrentActivitySummary(errorState, data1);
            } else if (characteristicUuid.equals("13adf9a7-2dd5-41b4-af8d-a3dbe94c80e6")) {
                short errorState = SUCCESS;
                // One characteristic carries both summary layouts. Format type 0 is decoded as
                // cycling and any other value as trekking, and errorState then reflects only the
                // decoder that was chosen.
                if (MTOutdoorDecoder.decodeSectionActivitySummaryFormatType(data) == 0) {
                    CyclingSectionData data1 = MTOutdoorDecoder.decodeCyclingSectionActivitySummary(data);
                    if (data1 == null) {
                        data1 = new CyclingSectionData();
                        errorState = ERROR;
                    }
                    mMTOutdoorReceiveCallbacks.didReceiveCyclingSectionActivitySummary(errorState, data1);
                } else {
                    TrekkingSectionData data1 = MTOutdoorDecoder.decodeTrekkingSectionActivitySummary(data);
                    if (data1 == null) {
                        data1 = new TrekkingSectionData();
                        errorState = ERROR;
                    }
                    mMTOutdoorReceiveCallbacks.didReceiveTrekkingSectionActivitySummary(errorState, data1);
                }
            } else if (characteristicUuid.equals("90f2cccf-cbf6-4a66-997d-8e7b267c5ee8")) {
                short errorState = SUCCESS;
                // The decoder signals failure with Double.MAX_VALUE. That sentinel is still
                // forwarded as the value, so the errorState argument is the only reliable failure
                // marker for receivers.
                double progress = MTOutdoorDecoder.decodeGnssFixProgress(data);
                if (progress == Double.MAX_VALUE) {
                    errorState = ERROR;
                }
                mMTOutdoorReceiveCallbacks.didReceiveGnssFixProgress(errorState, progress, GATT_STATUS);
            } else if (characteristicUuid.equals("4420f4cd-3483-46a0-b564-2eee21293e4c")) {
                short errorState = SUCCESS;
                double index = MTOutdoorDecoder.decodeGnssEnvironmentalndex(data);
                if (index == Double.MAX_VALUE) {
                    errorState = ERROR;
                }
                mMTOutdoorReceiveCallbacks.didReceiveGnssEnvironmentalIndex(errorState, index, GATT_STATUS);
            } else if (characteristicUuid.equals("bd9573a7-09b5-450c-9ecc-15641112509b")) {
                short errorState = SUCCESS;
                // Integer.MAX_VALUE is the failure sentinel here; the int is forwarded together
                // with ERROR.
                int status = MTOutdoorDecoder.decodeCalibrationStatus(data);
                if (status == Integer.MAX_VALUE) {
                    errorState = ERROR;
                }
                mMTOutdoorReceiveCallbacks.didReceiveCalibrationStatus(errorState, status, GATT_STATUS);
            } else if (characteristicUuid.equals("f4a07b4f-fff8-4095-a043-2aa74908bfd9")) {
                short errorState = SUCCESS;
                // Only event id 0x01 leads to a callback; any other decoded event id is silently
                // ignored.
                MTOutdoorEvent data1 = MTOutdoorDecoder.decodeMtOutdoorEvent(data);
                if (data1 == null) {
                    // When the event header fails to decode, the id is forced to 0x01 so the
                    // shutter-trigger callback still fires and the receiver learns of the error.
                    errorState = ERROR;
                    data1 = new MTOutdoorEvent();
                    data1.EventId = 0x01;
                }
                if (data1.EventId == 0x01) {
                    // The shutter-trigger decoder re-parses the same raw bytes. If it returns
                    // null, the callback receives a null data object along with ERROR, not an
                    // empty instance.
                    ShutterTriggerEventData data2 = MTOutdoorDecoder.decodeMtOutdoorEventShutterTrigger(data);
                    if (data2 == null) {
                        errorState = ERROR;
                    }
                    mMTOutdoorReceiveCallbacks.didReceiveMtOutdoorEventShutterTrigger(errorState, data2);
                }
            } else if (characteristicUuid.equals("5304affd-8c04-45e0-8e00-f0970a9ca026")) {
                // A reply notification cancels the timeout at once, even if the write response for
                // the same request is still pending.
                cancelResponseTimeoutTimer();
                // The decoded reply is stored before the flag check so it is available whichever
                // event finishes the exchange. If the write response arrives second, it dispatches
                // using this stored value.
                mTmpOutdoorControlPoint = MTOutdoorDecoder.decodeMtOutdoorControlPoint(data);
                // Example of the two-event handshake: the write is queued and the flag set false;
                // a write response with status 0 sets it true; this notification then sees true
                // and dispatches. If the notification comes first, the roles swap.
                if (mOcpResponseFlag == false) {
                    mOcpResponseFlag = true;
                } else {
                    returnMtOutdoorControlPointCallback(GATT_STATUS);
                }
            } else if (characteristicUuid.equals("d28699e3-a902-4142-a0e6-30ffb01f80ce")) {
                cancelResponseTimeoutTimer();
                // Same store-then-handshake sequence as the outdoor control point, for WLAN start
                // and stop requests.
                mTmpWlanControlPoint = MTOutdoorDecoder.decodeWlanControlPoint(data);
                if (mWcpResponseFlag == false) {
                    mWcpResponseFlag = true;
                } else {
                    returnWlanControlPointCallback(GATT_STATUS);
                }
            } else if (characteristicUuid.equals("377e37f0-ba1e-42ad-961d-19b58a331c1f")) {
                short errorState = SUCCESS;
                // A decoded value of 0x7f is the failure sentinel. The raw byte is still
                // forwarded, so receivers must check errorState before using it.
                byte status = MTOutdoorDecoder.decodeMtStatus(data);
                if (status == 0x7f) {
                    errorState = ERROR;
                }
                mMTOutdoorReceiveCallbacks.didReceiveMtStatus(errorState, status);
            } else if (characteristicUuid.equals("f7846c8b-7b82-4904-85fb-17bbcb906584")) {
                short errorState = SUCCESS;
                // Battery level and link status follow the decode-or-substitute pattern and pass
                // the constant notification status.
                MTBatteryLevel level = MTOutdoorDecoder.decodeMtBatteryLevel(data);
                if (level == null) {
                    level = new MTBatteryLevel();
                    errorState = ERROR;
                }
                mMTOutdoorReceiveCallbacks.didReceiveMtBatteryLevel(errorState, level, GATT_STATUS);
            } else if (characteristicUuid.equals("c14f155d-fea1-46e1-b659-ca9d8424771d")) {
                short errorState = SUCCESS;
                BTLinkStatus linkStatus = MTOutdoorDecoder.decodeBtLinkStatus(data);
                if (linkStatus == null) {
                    linkStatus = new BTLinkStatus();
                    errorState = ERROR;
                }
                mMTOutdoorReceiveCallbacks.didReceiveBtLinkStatus(errorState, linkStatus, GATT_STATUS);
            } else if (characteristicUuid.equals("dadc7187-8177-4ab8-91b7-27f95321ad7d")) {
                // File-list entries are streamed as notifications, so each one cancels the
                // timeout. Because this happens before the flag check, an entry dropped for bit 0
                // also leaves the timer cancelled.
                cancelResponseTimeoutTimer();
                short errorState = SUCCESS;
                short flag = 0, totalFileNumber = 0;
                MTFileInformation information = MTOutdoorDecoder.decodeMtFileInformation(data, false);
                MTLogFile logFile = new MTLogFile();
                if (information == null) {
                    errorState = ERROR;
                } else {
                    flag = information.getFlags();
                    // Entries with flag bit 0 set end here with no callback, in the same way as
                    // the location notification filter.
                    if ((flag & 0x01) == 0x01) {
                        return;
                    }
                    totalFileNumber = information.getTotalFileNumber();
                    logFile.setFileNumber(information.getFileNumber());
                    logFile.setFileName(information.getFileName());
                    logFile.setFileSize(information.getFileSize());
                    logFile.setFileTime(information.getFileTime());
                    // The timeout is re-armed while more entries are expected. For example, with a
                    // total of 5 and file number 2 it re-arms, and at file number 5 the listing is
                    // complete so no timer remains.
                    if (totalFileNumber != information.getFileNumber()) {
                        setResponseTimeoutTimer();
                    }
                }
                // On a decode failure, flag and totalFileNumber stay 0 and logFile is a fresh
                // empty MTLogFile, delivered with ERROR.
                mMTOutdoorReceiveCallbacks.didReceiveMtFileInformation(errorState, flag, totalFileNumber, logFile, GATT_STATUS);
            } else if (characteristicUuid.equals("bf2ca06a-01ff-42a0-8562-7b489c10e167")) {
                cancelResponseTimeoutTimer();
                // File control-point replies use the same store-then-handshake sequence as the
                // other two control points.
                mTmpFileControlPoint = MTOutdoorDecoder.decodeMtFileControlPoint(data);
                if (mFcpResponseFlag == false) {
                    mFcpResponseFlag = true;
                } else {
                    returnMtFileControlPointCallback(GATT_STATUS);
                }
            } else {
                // Unknown notification UUIDs are only logged; no receiver callback is made.
                Log.d(TAG, "didReceiveNotifyData() - Undefined UUID");
            }
        }

        @Override
        public void didReceiveReadData(String characteristicUuid, byte[] data, int status) {
            final short ERROR = -1;
            final short SUCCESS = 1;
            // Section summary reads split on format type exactly like the notification path, but
            // they pass no status to the receiver.
            if (characteristicUuid.equals("13adf9a7-2dd5-41b4-af8d-a3dbe94c80e6")) {
                short errorState = SUCCESS;
                if (MTOutdoorDecoder.decodeSectionActivitySummaryFormatType(data) == 0) {
                    CyclingSectionData data1 = MTOutdoorDecoder.decodeCyclingSectionActivitySummary(data);
                    if (data1 == null) {
                        data1 = new CyclingSectionData();
                        errorState = ERROR;
                    }
                    mMTOutdoorReceiveCallbacks.didReceiveCyclingSectionActivitySummary(errorState, data1);
                } else {
                    TrekkingSectionData data1 = MTOutdoorDecoder.decodeTrekkingSectionActivitySummary(data);
                    if (data1 == null) {
                        data1 = new TrekkingSectionData();
                        errorState = ERROR;
                    }
                    mMTOutdoorReceiveCallbacks.didReceiveTrekkingSectionActivitySummary(errorState, data1);
                }
            } else if (characteristicUuid.equals("90f2cccf-cbf6-4a66-997d-8e7b267c5ee8")) {
                short errorState = SUCCESS;
                double value = MTOutdoorDecoder.decodeGnssFixProgress(data);
                if (value == Double.MAX_VALUE) {
                    errorState = ERROR;
                }
                mMTOutdoorReceiveCallbacks.didReceiveGnssFixProgress(errorState, value, status);
            } else if (characteristicUuid.equals("4420f4cd-3483-46a0-b564-2eee21293e4c")) {
                short errorState = SUCCESS;
                double value = MTOutdoorDecoder.decodeGnssEnvironmentalndex(data);
                if (value == Double.MAX_VALUE) {
                    errorState = ERROR;
                }
                mMTOutdoorReceiveCallbacks.didReceiveGnssEnvironmentalIndex(errorState, value, status);
            } else if (characteristicUuid.equals("1062bbdf-ad0f-437f-9f90-eb44c09e2ac9")) {
                short errorState = SUCCESS;
                // Raw GNSS location is handled only on the read path; a null decode becomes an
                // empty Position with ERROR.
                Position value = MTOutdoorDecoder.decodeGnssRawLocation(data);
                if (value == null) {
                    value = new Position();
                    errorState = ERROR;
                }
                mMTOutdoorReceiveCallbacks.didReceiveGnssRawLocation(errorState, value, status);
            } else if (characteristicUuid.equals("bd9573a7-09b5-450c-9ecc-15641112509b")) {
                short errorState = SUCCESS;
                int value = MTOutdoorDecoder.decodeCalibrationStatus(data);
                if (value == Integer.MAX_VALUE) {
                    errorState = ERROR;
                }
                mMTOutdoorReceiveCallbacks.didReceiveCalibrationStatus(errorState, value, status);
            } else if (characteristicUuid.equals("1fd4a6cd-8513-4423-8249-07a0962caaff")) {
                short errorState = SUCCESS;
                // The three configuration reads decode into the same model classes that the
                // matching write methods serialise, so a read value can be edited and written
                // back.
                CyclingShutterSettingData settingData = MTOutdoorDecoder.decodeShutterTriggerConfigurationForCycling(data);
                if (settingData == null) {
                    settingData = new CyclingShutterSettingData();
                    errorState = ERROR;
                }
                mMTOutdoorReceiveCallbacks.didReceiveShutterTriggerConfigurationForCycling(errorState, settingData, status);
            } else if (characteristicUuid.equals("09b38710-a345-4ce5-ad27-fb05d1125db3")) {
                short errorState = SUCCESS;
                TrekkingShutterSettingData settingData = MTOutdoorDecoder.decodeShutterTriggerConfigurationForTrekking(data);
                if (settingData == null) {
                    settingData = new TrekkingShutterSettingData();
                    errorState = ERROR;
                }
                mMTOutdoorReceiveCallbacks.didReceiveShutterTriggerConfigurationForTrekking(errorState, settingData, status);
            } else if (characteristicUuid.equals("eee2016e-6337-4817-b726-caacd6ddbb8a")) {
                short errorState = SUCCESS;
                SoundNotificationSettingData settingData = MTOutdoorDecoder.decodeSoundNotificationConfiguration(data);
                if (settingData == null) {
                    settingData = new SoundNotificationSettingData();
                    errorState = ERROR;
                }
                mMTOutdoorReceiveCallbacks.didReceiveSoundNotificationConfiguration(errorState, settingData, status);
            } else if (characteristicUuid.equals("27f364ce-d12b-4393-a80f-d29a9148192d")) {
                short errorState = SUCCESS;
                String mtSsid = MTOutdoorDecoder.decodeWlanApSsid(data);
                if (mtSsid == null) {
                    // On failure the receiver gets the literal string "ERROR" with the ERROR
                    // state; the errorState, not the text, marks the failure. The password read
                    // below follows the same rule.
                    mtSsid = "ERROR";
                    errorState = ERROR;
                }
                mMTOutdoorReceiveCallbacks.didReceiveWlanApSsid(errorState, mtSsid, status);
            } else if (characteristicUuid.equals("0d8bc5c6-fc9e-4392-9f0b-cab1de72d7ae")) {
                short errorState = SUCCESS;
                String mtPassword = MTOutdoorDecoder.decodeWlanApPassword(data);
                if (mtPassword == null) {
                    mtPassword = "ERROR";
                    errorState = ERROR;
                }
                mMTOutdoorReceiveCallbacks.didReceiveWlanApPassword(errorState, mtPassword, status);
            } else if (characteristicUuid.equals("2db295a6-9302-4135-8aec-0af710582721")) {
                short errorState = SUCCESS;
                int level = MTOutdoorDecoder.decodeVolumeLevel(data);
                // 0x7F marks a failed volume decode; the value is forwarded anyway.
                if (level == 0x7F) {
                    errorState = ERROR;
                }
                mMTOutdoorReceiveCallbacks.didReceiveVolumeLevel(errorState, level, status);
            } else if (characteristicUuid.equals("54b341c4-f409-4d91-9f2a-4a7967124230")) {
                short errorState = SUCCESS;
                int feature = MTOutdoorDecoder.decodeVoiceLanguageFeature(data);
                if (feature == Integer.MAX_VALUE) {
                    errorState = ERROR;
                }
                // Builds the list of set bits from the feature bitmask, checking only bits 0 and 1
                // (LANGUAGE_SIZE = 2). Example: feature 0b10 gives {1}, 0b11 gives {0, 1}, and 0
                // gives an empty array.
                short size = 0, j = 0;
                final short LANGUAGE_SIZE = 2;
                // The first pass counts the set bits so that the array is sized exactly; the
                // second pass fills it in ascending bit order using j as the write index.
                for (short i = 0; i < LANGUAGE_SIZE; i++) {
                    if ((feature & (1 << i)) != 0) {
                        size++;
                    }
                }
                short[] voiceLanguageFeatureList = new short[size];
                // If decoding fails, the sentinel Integer.MAX_VALUE has both low bits set, so the
                // list comes out as {0, 1} and is delivered together with ERROR.
                for (short i = 0; i < LANGUAGE_SIZE; i++) {
                    if ((feature & (1 << i)) != 0) {
                        voiceLanguageFeatureList[j++] = i;
                    }
                }
                mMTOutdoorReceiveCallbacks.didReceiveValidVoiceLanguageList(errorState, voiceLanguageFeatureList, status);
            } else if (characteristicUuid.equals("c7164f25-e7ca-4c1d-a3b9-976ee70fb98c")) {
                short errorState = SUCCESS;
                int value = MTOutdoorDecoder.decodeVoiceLanguage(data);
                // Voice language uses the same 0x7F failure sentinel as the volume level.
                if (value == 0x7F) {
                    errorState = ERROR;
                }
                mMTOutdoorReceiveCallbacks.didReceiveVoiceLanguage(errorState, value, status);
            } else if (characteristicUuid.equals("d320c25f-6b1e-46c8-b9c5-7aa875a8718f")) {
                short errorState = SUCCESS;
                SpeakSoundSettingData settingData = MTOutdoorDecoder.decodeSpeakSoundSetting(data);
                if (settingData == null) {
                    settingData = new SpeakSoundSettingData();
                    errorState = ERROR;
                }
                mMTOutdoorReceiveCallbacks.didReceiveSpeakSoundSetting(errorState, settingData, status);
            } else if (characteristicUuid.equals("184392f1-1c0d-4c17-850f-fcbb990ba3f6")) {
                short errorState = SUCCESS;
                int value = MTOutdoorDecoder.decodeAutoPowerOffTime(data);
                if (value == Integer.MAX_VALUE) {
                    errorState = ERROR;
                }
                mMTOutdoorReceiveCallbacks.didReceiveAutoPowerOffTime(errorState, value, status);
            } else if (characteristicUuid.equals("f7846c8b-7b82-4904-85fb-17bbcb906584")) {
                short errorState = SUCCESS;
                MTBatteryLevel level = MTOutdoorDecoder.decodeMtBatteryLevel(data);
                if (level == null) {
                    level = new MTBatteryLevel();
                    errorState = ERROR;
                }
                mMTOutdoorReceiveCallbacks.didReceiveMtBatteryLevel(errorState, level, status);
            } else if (characteristicUuid.equals("c14f155d-fea1-46e1-b659-ca9d8424771d")) {
                short errorState = SUCCESS;
                BTLinkStatus linkStatus = MTOutdoorDecoder.decodeBtLinkStatus(data);
                if (linkStatus == null) {
                    linkStatus = new BTLinkStatus();
                    errorState = ERROR;
                }
                mMTOutdoorReceiveCallbacks.didReceiveBtLinkStatus(errorState, linkStatus, status);
            } else if (characteristicUuid.equals("0f9d1d07-166e-4ed0-bc8d-17a0989e7e64")) {
                short errorState = SUCCESS;
                CameraControlSettingData settingData = MTOutdoorDecoder.decodeCameraControlSetting(data);
                if (settingData == null) {
                    settingData = new CameraControlSettingData();
                    errorState = ERROR;
                }
                mMTOutdoorReceiveCallbacks.didReceiveCameraControlSetting(errorState, settingData, status);
            } else if (characteristicUuid.equals("dadc7187-8177-4ab8-91b7-27f95321ad7d")) {
                // The read form of file information differs from the notification path: there is
                // no bit-0 drop and no timer handling, and every decoded result is delivered with
                // the read status.
                short errorState = SUCCESS;
                short flag = 0, totalFileNumber = 0;
                MTFileInformation information = MTOutdoorDecoder.decodeMtFileInformation(data, false);
                MTLogFile logFile = new MTLogFile();
                if (information == null) {
                    errorState = ERROR;
                } else {
                    flag = information.getFlags();
                    totalFileNumber = information.getTotalFileNumber();
                    logFile.setFileNumber(information.getFileNumber());
                    logFile.setFileName(information.getFileName());
                    logFile.setFileSize(information.getFileSize());
                    logFile.setFileTime(information.getFileTime());
                }
                mMTOutdoorReceiveCallbacks.didReceiveMtFileInformation(errorState, flag, totalFileNumber, logFile, status);
            } else if (characteristicUuid.equals("dfd93550-ce8f-4ee2-a29c-5fc29f890d85")) {
                short errorState = SUCCESS;
                // The second decoder argument is true for the current-file characteristic, and
                // only the resulting logFile reaches the receiver.
                MTFileInformation information = MTOutdoorDecoder.decodeMtFileInformation(data, true);
                MTLogFile logFile = new MTLogFile();
                short flag = 0, totalFileNumber = 0;
                if (information == null) {
                    errorState = ERROR;
                } else {
                    flag = information.getFlags();
                    totalFileNumber = information.getTotalFileNumber();
                    logFile.setFileNumber(information.getFileNumber());
                    logFile.setFileName(information.getFileName());
                    logFile.setFileSize(information.getFileSize());
                    logFile.setFileTime(information.getFileTime());
                }
                mMTOutdoorReceiveCallbacks.didReceiveMtCurrentFileInformation(errorState, logFile, status);
            } else if (characteristicUuid.equals("bf2ca06a-01ff-42a0-8562-7b489c10e167")) {
                // The file control point is not handled on read
            } else if (characteristicUuid.equals("b54b7539-a6cc-40ce-9396-cfb234ba9298")) {
                short errorState = SUCCESS;
                // Height and weight reads use the Double.MAX_VALUE failure sentinel, and age and
                // gender reads use Integer.MAX_VALUE.
                double value = MTOutdoorDecoder.decodeMtHeight(data);
                if (value == Double.MAX_VALUE) {
                    errorState = ERROR;
                }
                mMTOutdoorReceiveCallbacks.didReceiveMtHeight(errorState, value, status);
            } else if (characteristicUuid.equals("55203628-c5aa-4dda-823c-5ff548724f22")) {
                short errorState = SUCCESS;
                double value = MTOutdoorDecoder.decodeMtWeight(data);
                if (value == Double.MAX_VALUE) {
                    errorState = ERROR;
                }
                mMTOutdoorReceiveCallbacks.didReceiveMtWeight(errorState, value, status);
            } else if (characteristicUuid.equals("52112b57-3f9b-432a-bf66-f1df0b0081b5")) {
                short errorState = SUCCESS;
                int value = MTOutdoorDecoder.decodeMtAge(data);
                if (value == Integer.MAX_VALUE) {
                    errorState = ERROR;
                }
                mMTOutdoorReceiveCallbacks.didReceiveMtAge(errorState, value, status);
            } else if (characteristicUuid.equals("1e06f60c-bb2b-47e2-8648-c9453388ddef")) {
                short errorState = SUCCESS;
                int value = MTOutdoorDecoder.decodeMtGender(data);
                if (value == Integer.MAX_VALUE) {
                    errorState = ERROR;
                }
                mMTOutdoorReceiveCallbacks.didReceiveMtGender(errorState, value, status);
            } else if (characteristicUuid.equals("00002a26-0000-1000-8000-00805f9b34fb")) {
                short errorState = SUCCESS;
                String revision = MTOutdoorDecoder.decodeMtFirmwareRevision(data);
                if (revision == null) {
                    // A failed revision decode is delivered as the string "Error" with the ERROR
                    // state.
                    revision = "Error";
                    errorState = ERROR;
                }
                mMTOutdoorReceiveCallbacks.didReceiveMtFirmwareRevision(errorState, revision, status);
            } else {
                // Unknown read UUIDs are logged with the UUID itself, which the notification and
                // write-response paths do not include.
                Log.d(TAG, "didReceiveReadData() - Undefined UUID : " + characteristicUuid);
            }
        }

        @Override
        public void didReceiveWriteResponse(String characteristicUuid, int status) {
            if (characteristicUuid.equals("1fd4a6cd-8513-4423-8249-07a0962caaff")) {
                mMTOutdoorReceiveCallbacks.didReceiveShutterTriggerConfigurationForCyclingResponse(status);
            } else if (characteristicUuid.equals("09b38710-a345-4ce5-ad27-fb05d1125db3")) {
                mMTOutdoorReceiveCallbacks.didReceiveShutterTriggerConfigurationForTrekkingResponse(status);
            } else if (characteristicUuid.equals("eee2016e-6337-4817-b726-caacd6ddbb8a")) {
                mMTOutdoorReceiveCallbacks.didReceiveSoundNotificationConfigurationResponse(status);
            } else if (characteristicUuid.equals("5304affd-8c04-45e0-8e00-f0970a9ca026")) {
                // Status 0 counts as the first or second half of the handshake. Any other status
                // aborts at once, because no reply notification is expected after a rejected
                // write.
                if (status == 0) {
                    if (mOcpResponseFlag == false) {
                        mOcpResponseFlag = true;
                    } else {
                        returnMtOutdoorControlPointCallback(status);
                    }
                } else {
                    // Clearing the stored reply makes the dispatcher synthesise an ERROR result
                    // for the last sent opcode. The timer is cancelled only after the callback has
                    // run.
                    mTmpOutdoorControlPoint = null;
                    returnMtOutdoorControlPointCallback(status);
                    cancelResponseTimeoutTimer();
                }
            } else if (characteristicUuid.equals("d28699e3-a902-4142-a0e6-30ffb01f80ce")) {
                if (status == 0) {
                    if (mWcpResponseFlag == false) {
                        mWcpResponseFlag = true;
                    } else {
                        returnWlanControlPointCallback(status);
                    }
                } else {
                    // The same abort path for the WLAN control point: a null reply means ERROR for
                    // the recorded WLAN opcode.
                    mTmpWlanControlPoint = null;
                    returnWlanControlPointCallback(status);
                    cancelResponseTimeoutTimer();
                }
            } else if (characteristicUuid.equals("2db295a6-9302-4135-8aec-0af710582721")) {
                mMTOutdoorReceiveCallbacks.didReceiveVolumeLevelResponse(status);
            } else if (characteristicUuid.equals("c7164f25-e7ca-4c1d-a3b9-976ee70fb98c")) {
                mMTOutdoorReceiveCallbacks.didReceiveVoiceLanguageResponse(status);
            } else if (characteristicUuid.equals("d320c25f-6b1e-46c8-b9c5-7aa875a8718f")) {
                mMTOutdoorReceiveCallbacks.didReceiveSpeakSoundSettingResponse(status);
            } else if (characteristicUuid.equals("184392f1-1c0d-4c17-850f-fcbb990ba3f6")) {
                mMTOutdoorReceiveCallbacks.didReceiveAutoPowerOffTimeResponse(status);
            } else if (characteristicUuid.equals("0f9d1d07-166e-4ed0-bc8d-17a0989e7e64")) {
                mMTOutdoorReceiveCallbacks.didReceiveCameraControlSettingResponse(status);
            } else if (characteristicUuid.equals("c0b14b79-0654-4ebc-ae30-85d122fd59ae")) {
                mMTOutdoorReceiveCallbacks.didReceiveMtLocalTimeInformationResponse(status);
            } else if (characteristicUuid.equals("bf2ca06a-01ff-42a0-8562-7b489c10e167")) {
                if (status == 0) {
                    if (mFcpResponseFlag == false) {
                        mFcpResponseFlag = true;
                    } else {
                        returnMtFileControlPointCallback(status);
                    }
                } else {
                    // The same abort path for the file control point; the dispatcher reports a
                    // response value of -1.
                    mTmpFileControlPoint = null;
                    returnMtFileControlPointCallback(status);
                    cancelResponseTimeoutTimer();
                }
            } else if (characteristicUuid.equals("b54b7539-a6cc-40ce-9396-cfb234ba9298")) {
                mMTOutdoorReceiveCallbacks.didReceiveMtHeightResponse(status);
            } else if (characteristicUuid.equals("55203628-c5aa-4dda-823c-5ff548724f22")) {
                mMTOutdoorReceiveCallbacks.didReceiveMtWeightResponse(status);
            } else if (characteristicUuid.equals("52112b57-3f9b-432a-bf66-f1df0b0081b5")) {
                mMTOutdoorReceiveCallbacks.didReceiveMtAgeResponse(status);
            } else if (characteristicUuid.equals("1e06f60c-bb2b-47e2-8648-c9453388ddef")) {
                mMTOutdoorReceiveCallbacks.didReceiveMtGenderResponse(status);
            } else {
                Log.d(TAG, "didReceiveWriteResponse() - Undefined UUID");
            }
        }
    };

    //----------------------------------------------------------------------------------------------//
    // MetaData
    //----------------------------------------------------------------------------------------------//
    //-----SectionActivitySummary-----
    public boolean readSectionActivitySummary() {
        String serviceUuid = "4b243410-0b93-46bd-8557-a1206b0d1f08";
        String characteristicsUuid = "13adf9a7-2dd5-41b4-af8d-a3dbe94c80e6";
        // Each read method returns only whether the controller accepted the request. The value
        // arrives later through didReceiveReadData under the same characteristic UUID.
        return mBleConnectionController.read(serviceUuid, characteristicsUuid);
    }

    //-----GnssFixProgress-----
    public boolean readGnssFixProgress() {
        String serviceUuid = "4b243410-0b93-46bd-8557-a1206b0d1f08";
        String characteristicsUuid = "90f2cccf-cbf6-4a66-997d-8e7b267c5ee8";
        // GNSS fix progress can also be delivered by notification; the read path passes the real
        // GATT status instead of 0.
        return mBleConnectionController.read(serviceUuid, characteristicsUuid);
    }

    //-----GnssEnvironmentalIndex-----
    public boolean readGnssEnvironmentalIndex() {
        String serviceUuid = "4b243410-0b93-46bd-8557-a1206b0d1f08";
        String characteristicsUuid = "4420f4cd-3483-46a0-b564-2eee21293e4c";
        return mBleConnectionController.read(serviceUuid, characteristicsUuid);
    }

    //-----GnssRawLocation-----
    public boolean readGnssRawLocation() {
        String serviceUuid = "4b243410-0b93-46bd-8557-a1206b0d1f08";
        String characteristicsUuid = "1062bbdf-ad0f-437f-9f90-eb44c09e2ac9";
        return mBleConnectionController.read(serviceUuid, characteristicsUuid);
    }

    //-----CalibrationStatus-----
    public boolean readCalibrationStatus() {
        String serviceUuid = "4b243410-0b93-46bd-8557-a1206b0d1f08";
        String characteristicsUuid = "bd9573a7-09b5-450c-9ecc-15641112509b";
        // Calibration status, like fix progress, is handled on both the notification and the read
        // path.
        return mBleConnectionController.read(serviceUuid, characteristicsUuid);
    }


    //----------------------------------------------------------------------------------------------//
    // Configuration
    //----------------------------------------------------------------------------------------------//
    //-----ShutterTriggerConfigurationForCycling-----
    public boolean readShutterTriggerConfigurationForCycling() {
        String serviceUuid = "4b243410-0b93-46bd-8557-a1206b0d1f08";
        String characteristicsUuid = "1fd4a6cd-8513-4423-8249-07a0962caaff";
        return mBleConnectionController.read(serviceUuid, characteristicsUuid);
    }

    //-----ShutterTriggerConfigurationForCycling-----
    public boolean writeShutterTriggerConfigurationForCycling(CyclingShutterSettingData settingData) {
        // Serialises a 50-byte little-endian record: runTime and distance at 0 and 4 (4 bytes
        // each), then 16-bit fields from offset 8, totalRotCount at 16, the three elevation fields
        // at 20, 24 and 28, and nine 16-bit fields from 32 to 49.
        byte[] writeData = new byte[50];
        // A MAX_VALUE field becomes an all-ones field, 0xffffffff for 4-byte slots and 0xffff for
        // 2-byte slots. Other values keep only the bytes that fit in their slot.
        long runTime = settingData.getRunTime() == Long.MAX_VALUE ? 0xffffffffL : settingData.getRunTime();
        long distance = settingData.getDistance() == Long.MAX_VALUE ? 0xffffffffL : settingData.getDistance();
        // Speed and rotation count are scaled by 100 and truncated toward zero by the cast. For
        // example, 12.5 becomes 1250, written as 0xE2 0x04.
        int speed = settingData.getSpeed() == Double.MAX_VALUE ? 0xffff : (int) (settingData.getSpeed() * 100);
        int timeForSpeed = settingData.getTimeForSpeed() == Integer.MAX_VALUE ? 0xffff : settingData.getTimeForSpeed();
        int rotCount = settingData.getRotCount() == Double.MAX_VALUE ? 0xffff : (int) (settingData.getRotCount() * 100);
        int timeForRotCount = settingData.getTimeForRotCount() == Integer.MAX_VALUE ? 0xffff : settingData.getTimeForRotCount();
        long totalRotCount = settingData.getTotalRotCount() == Long.MAX_VALUE ? 0xffffffffL : settingData.getTotalRotCount();
        // The elevation fields are scaled by 10 and truncated. For example, 250.5 becomes 2505,
        // written as 0xC9 0x09 0x00 0x00.
        long elevation = settingData.getElevation() == Double.MAX_VALUE ? 0xffffffffL : (long) (settingData.getElevation() * 10);
        long totalRiseElevation = settingData.getTotalRiseElevation() == Double.MAX_VALUE ? 0xffffffffL : (long) (settingData.getTotalRiseElevation() * 10);
        long totalDescendElevation = settingData.getTotalDescentElevation() == Double.MAX_VALUE ? 0xffffffffL : (long) (settingData.getTotalDescentElevation() * 10);
        // Temperature is scaled by 10 and can be negative. For example, -5.5 becomes -55, whose
        // two's-complement low bytes are 0xC9 0xFF.
        int temperature = settingData.getTemperature() == Double.MAX_VALUE ? 0xffff : (int) (settingData.getTemperature() * 10);
        int energyConsumption = settingData.getEnergyConsumption() == Integer.MAX_VALUE ? 0xffff : settingData.getEnergyConsumption();
        int sittingTime = settingData.getSittingTime() == Integer.MAX_VALUE ? 0xffff : settingData.getSittingTime();
        int dancingTime = settingData.getDancingTime() == Integer.MAX_VALUE ? 0xffff : settingData.getDancingTime();
        int sideTilt = settingData.getSideTilt() == Double.MAX_VALUE ? 0xffff : (int) (settingData.getSideTilt() * 10);
        int timeForSideTilt = settingData.getTimeForSideTilt() == Integer.MAX_VALUE ? 0xffff : settingData.getTimeForSideTilt();
        int inertialRunTime = settingData.getInertialRunTime() == Integer.MAX_VALUE ? 0xffff : settingData.getInertialRunTime();
        int walkTime = settingData.getWalkTime() == Integer.MAX_VALUE ? 0xffff : settingData.getWalkTime();
        int breakTime = settingData.getBreakTime() == Integer.MAX_VALUE ? 0xffff : settingData.getBreakTime();
        // Each multi-byte value is written lowest byte first; the unsigned shift and the 0xff mask
        // isolate each byte whatever the sign.
        writeData[0] = (byte) (runTime & 0xff);
        writeData[1] = (byte) ((runTime >>> 8) & 0xff);
        writeData[2] = (byte) ((runTime >>> 16) & 0xff);
        writeData[3] = (byte) ((runTime >>> 24) & 0xff);
        writeData[4] = (byte) (distance & 0xff);
        writeData[5] = (byte) ((distance >>> 8) & 0xff);
        writeData[6] = (byte) ((distance >>> 16) & 0xff);
        writeData[7] = (byte) ((distance >>> 24) & 0xff);
        writeData[8] = (byte) (speed & 0xff);
        writeData[9] = (byte) ((speed >>> 8) & 0xff);
        writeData[10] = (byte) (timeForSpeed & 0xff);
        writeData[11] = (byte) ((timeForSpeed >>> 8) & 0xff);
        writeData[12] = (byte) (rotCount & 0xff);
        writeData[13] = (byte) ((rotCount >>> 8) & 0xff);
        writeData[14] = (byte) (timeForRotCount & 0xff);
        writeData[15] = (byte) ((timeForRotCount >>> 8) & 0xff);
        writeData[16] = (byte) (totalRotCount & 0xff);
        writeData[17] = (byte) ((totalRotCount >>> 8) & 0xff);
        writeData[18] = (byte) ((totalRotCount >>> 16) & 0xff);
        writeData[19] = (byte) ((totalRotCount >>> 24) & 0xff);
        writeData[20] = (byte) (elevation & 0xff);
        writeData[21] = (byte) ((elevation >>> 8) & 0xff);
        writeData[22] = (byte) ((elevation >>> 16) & 0xff);
        writeData[23] = (byte) ((elevation >>> 24) & 0xff);
        writeData[24] = (byte) (totalRiseElevation & 0xff);
        writeData[25] = (byte) ((totalRiseElevation >>> 8) & 0xff);
        writeData[26] = (byte) ((totalRiseElevation >>> 16) & 0xff);
        writeData[27] = (byte) ((totalRiseElevation >>> 24) & 0xff);
        writeData[28] = (byte) (totalDescendElevation & 0xff);
        writeData[29] = (byte) ((totalDescendElevation >>> 8) & 0xff);
        writeData[30] = (byte) ((totalDescendElevation >>> 16) & 0xff);
        writeData[31] = (byte) ((totalDescendElevation >>> 24) & 0xff);
        writeData[32] = (byte) (temperature & 0xff);
        writeData[33] = (byte) ((temperature >>> 8) & 0xff);
        writeData[34] = (byte) (energyConsumption & 0xff);
        writeData[35] = (byte) ((energyConsumption >>> 8) & 0xff);
        writeData[36] = (byte) (sittingTime & 0xff);
        writeData[37] = (byte) ((sittingTime >>> 8) & 0xff);
        writeData[38] = (byte) (dancingTime & 0xff);
        writeData[39] = (byte) ((dancingTime >>> 8) & 0xff);
        writeData[40] = (byte) (sideTilt & 0xff);
        writeData[41] = (byte) ((sideTilt >>> 8) & 0xff);
        writeData[42] = (byte) (timeForSideTilt & 0xff);
        writeData[43] = (byte) ((timeForSideTilt >>> 8) & 0xff);
        writeData[44] = (byte) (inertialRunTime & 0xff);
        writeData[45] = (byte) ((inertialRunTime >>> 8) & 0xff);
        writeData[46] = (byte) (walkTime & 0xff);
        writeData[47] = (byte) ((walkTime >>> 8) & 0xff);
        writeData[48] = (byte) (breakTime & 0xff);
        writeData[49] = (byte) ((breakTime >>> 8) & 0xff);
        String serviceUuid = "4b243410-0b93-46bd-8557-a1206b0d1f08";
        String characteristicsUuid = "1fd4a6cd-8513-4423-8249-07a0962caaff";
        // The result of the write comes back through didReceiveWriteResponse as
        // didReceiveShutterTriggerConfigurationForCyclingResponse.
        return mBleConnectionController.write(serviceUuid, characteristicsUuid, writeData);
    }

    //-----ShutterTriggerConfigurationForTrekking-----
    public boolean readShutterTriggerConfigurationForTrekking() {
        String serviceUuid = "4b243410-0b93-46bd-8557-a1206b0d1f08";
        String characteristicsUuid = "09b38710-a345-4ce5-ad27-fb05d1125db3";
        return mBleConnectionController.read(serviceUuid, characteristicsUuid);
    }

    //-----ShutterTriggerConfigurationForTrekking-----
    public boolean writeShutterTriggerConfigurationForTrekking(TrekkingShutterSettingData settingData) {
        // Serialises a 40-byte little-endian record: walkTime, distance, speed and timeForSpeed,
        // then steps at 12, three elevation fields at 16, 20 and 24, and six 16-bit fields from 28
        // to 39. The scaling and all-ones rules match the cycling write.
        byte[] writeData = new byte[40];
        long walkTime = settingData.getWalkTime() == Long.MAX_VALUE ? 0xffffffffL : settingData.getWalkTime();
        long distance = settingData.getDistance() == Long.MAX_VALUE ? 0xffffffffL : settingData.getDistance();
        int speed = settingData.getSpeed() == Double.MAX_VALUE ? 0xffff : (int) (settingData.getSpeed() * 100);
        int timeForSpeed = settingData.getTimeForSpeed() == Integer.MAX_VALUE ? 0xffff : settingData.getTimeForSpeed();
        long steps = settingData.getSteps() == Long.MAX_VALUE ? 0xffffffffL : settingData.getSteps();
        long elevation = settingData.getElevation() == Double.MAX_VALUE ? 0xffffffffL : (long) (settingData.getElevation() * 10);
        long totalRiseElevation = settingData.getTotalRiseElevation() == Double.MAX_VALUE ? 0xffffffffL : (long) (settingData.getTotalRiseElevation() * 10);
        long totalDescendElevation = settingData.getTotalDescentElevation() == Double.MAX_VALUE ? 0xffffffffL : (long) (settingData.getTotalDescentElevation() * 10);
        // Temperature is held as a long, but only bytes 28 and 29 are written, so only its low 16
        // bits reach the device. The 0xffffffff sentinel therefore goes out as 0xFF 0xFF.
        long temperature = settingData.getTemperature() == Double.MAX_VALUE ? 0xffffffffL : (long) (settingData.getTemperature() * 10);
        int energyConsumption = settingData.getEnergyConsumption() == Integer.MAX_VALUE ? 0xffff : settingData.getEnergyConsumption();
        int continuousWalkTime = settingData.getContinuousWalkTime() == Integer.MAX_VALUE ? 0xffff : settingData.getContinuousWalkTime();
        int continuousRunTime = settingData.getContinuousRunTime() == Integer.MAX_VALUE ? 0xffff : settingData.getContinuousRunTime();
        int breakTime = settingData.getBreakTime() == Integer.MAX_VALUE ? 0xffff : settingData.getBreakTime();
        int vehicleTime = settingData.getVehicleTime() == Integer.MAX_VALUE ? 0xffff : settingData.getVehicleTime();
        writeData[0] = (byte) (walkTime & 0xff);
        writeData[1] = (byte) ((walkTime >>> 8) & 0xff);
        writeData[2] = (byte) ((walkTime >>> 16) & 0xff);
        writeData[3] = (byte) ((walkTime >>> 24) & 0xff);
        writeData[4] = (byte) (distance & 0xff);
        writeData[5] = (byte) ((distance >>> 8) & 0xff);
        writeData[6] = (byte) ((distance >>> 16) & 0xff);
        writeData[7] = (byte) ((distance >>> 24) & 0xff);
        writeData[8] = (byte) (speed & 0xff);
        writeData[9] = (byte) ((speed >>> 8) & 0xff);
        writeData[10] = (byte) (timeForSpeed & 0xff);
        writeData[11] = (byte) ((timeForSpeed >>> 8) & 0xff);
        writeData[12] = (byte) (steps & 0xff);
        writeData[13] = (byte) ((steps >>> 8) & 0xff);
        writeData[14] = (byte) ((steps >>> 16) & 0xff);
        writeData[15] = (byte) ((steps >>> 24) & 0xff);
        writeData[16] = (byte) (elevation & 0xff);
        writeData[17] = (byte) ((elevation >>> 8) & 0xff);
        writeData[18] = (byte) ((elevation >>> 16) & 0xff);
        writeData[19] = (byte) ((elevation >>> 24) & 0xff);
        writeData[20] = (byte) (totalRiseElevation & 0xff);
        writeData[21] = (byte) ((totalRiseElevation >>> 8) & 0xff);
        writeData[22] = (byte) ((totalRiseElevation >>> 16) & 0xff);
        writeData[23] = (byte) ((totalRiseElevation >>> 24) & 0xff);
        writeData[24] = (byte) (totalDescendElevation & 0xff);
        writeData[25] = (byte) ((totalDescendElevation >>> 8) & 0xff);
        writeData[26] = (byte) ((totalDescendElevation >>> 16) & 0xff);
        writeData[27] = (byte) ((totalDescendElevation >>> 24) & 0xff);
        writeData[28] = (byte) (temperature & 0xff);
        writeData[29] = (byte) ((temperature >>> 8) & 0xff);
        writeData[30] = (byte) (energyConsumption & 0xff);
        writeData[31] = (byte) ((energyConsumption >>> 8) & 0xff);
        writeData[32] = (byte) (continuousWalkTime & 0xff);
        writeData[33] = (byte) ((continuousWalkTime >>> 8) & 0xff);
        writeData[34] = (byte) (continuousRunTime & 0xff);
        writeData[35] = (byte) ((continuousRunTime >>> 8) & 0xff);
        writeData[36] = (byte) (breakTime & 0xff);
        writeData[37] = (byte) ((breakTime >>> 8) & 0xff);
        writeData[38] = (byte) (vehicleTime & 0xff);
        writeData[39] = (byte) ((vehicleTime >>> 8) & 0xff);
        String serviceUuid = "4b243410-0b93-46bd-8557-a1206b0d1f08";
        String characteristicsUuid = "09b38710-a345-4ce5-ad27-fb05d1125db3";
        return mBleConnectionController.write(serviceUuid, characteristicsUuid, writeData);
    }

    //-----SoundNotificationConfiguration-----
    public boolean readSoundNotificationConfiguration() {
        String serviceUuid = "4b243410-0b93-46bd-8557-a1206b0d1f08";
        String characteristicsUuid = "eee2016e-6337-4817-b726-caacd6ddbb8a";
        return mBleConnectionController.read(serviceUuid, characteristicsUuid);
    }

    //-----SoundNotificationConfiguration-----
    public boolean writeSoundNotificationConfiguration(SoundNotificationSettingData settingData) {
        // Serialises a 26-byte record that mixes one-byte on/off switches (0 or 1) at offsets 0,
        // 17, 18, 23, 24 and 25 with little-endian thresholds: four 4-byte values from offset 1
        // and two 16-bit temperatures at 19 and 21.
        byte[] writeData = new byte[26];
        int justTime = settingData.getJustTime() ? 0x01 : 0x00;
        long elapsedTime = settingData.getElapsedTime() == Long.MAX_VALUE ? 0xffffffffL : settingData.getElapsedTime();
        long distance = settingData.getDistance() == Long.MAX_VALUE ? 0xffffffffL : settingData.getDistance();
        long steps = settingData.getSteps() == Long.MAX_VALUE ? 0xffffffffL : settingData.getSteps();
        // Elevation is scaled by 10 and truncated, with Long-size all-ones for MAX_VALUE, just as
        // in the shutter-trigger writes.
        long elevation = settingData.getElevation() == Double.MAX_VALUE ? 0xffffffffL : (long) (settingData.getElevation() * 10);
        int totalRiseElevation = settingData.getTotalRiseElevation() ? 0x01 : 0x00;
        int totalDescendElevation = settingData.getTotalDescentElevation() ? 0x01 : 0x00;
        int temperature = settingData.getTemperature() == Double.MAX_VALUE ? 0xffff : (int) (settingData.getTemperature() * 10);
        // Unlike the other fields, this sentinel is 0x7fff (the largest positive short), not
        // all-ones. A real value is scaled by 10: for example, 30.0 becomes 300, written as 0x2C
        // 0x01.
        short temperatureReached = settingData.getTemperatureReached() == Double.MAX_VALUE ? 0x7fff : (short) (settingData.getTemperatureReached() * 10);
        int energyConsumption = settingData.getEnergyConsumption() ? 0x01 : 0x00;
        int walkTime = settingData.getWalkTime() ? 0x01 : 0x00;
        int breakTime = settingData.getBreakTime() ? 0x01 : 0x00;
        writeData[0] = (byte) (justTime & 0xff);
        writeData[1] = (byte) (elapsedTime & 0xff);
        writeData[2] = (byte) ((elapsedTime >>> 8) & 0xff);
        writeData[3] = (byte) ((elapsedTime >>> 16) & 0xff);
        writeData[4] = (byte) ((elapsedTime >>> 24) & 0xff);
        writeData[5] = (byte) (distance & 0xff);
        writeData[6] = (byte) ((distance >>> 8) & 0xff);
        writeData[7] = (byte) ((distance >>> 16) & 0xff);
        writeData[8] = (byte) ((distance >>> 24) & 0xff);
        writeData[9] = (byte) (steps & 0xff);
        writeData[10] = (byte) ((steps >>> 8) & 0xff);
        writeData[11] = (byte) ((steps >>> 16) & 0xff);
        writeData[12] = (byte) ((steps >>> 24) & 0xff);
        writeData[13] = (byte) (elevation & 0xff);
        writeData[14] = (byte) ((elevation >>> 8) & 0xff);
        writeData[15] = (byte) ((elevation >>> 16) & 0xff);
        writeData[16] = (byte) ((elevation >>> 24) & 0xff);
        writeData[17] = (byte) (totalRiseElevation & 0xff);
        writeData[18] = (byte) (totalDescendElevation & 0xff);
        writeData[19] = (byte) (temperature & 0xff);
        writeData[20] = (byte) ((temperature >>> 8) & 0xff);
        writeData[21] = (byte) (temperatureReached & 0xff);
        writeData[22] = (byte) ((temperatureReached >>> 8) & 0xff);
        writeData[23] = (byte) (energyConsumption & 0xff);
        writeData[24] = (byte) (walkTime & 0xff);
        writeData[25] = (byte) (breakTime & 0xff);
        String serviceUuid = "4b243410-0b93-46bd-8557-a1206b0d1f08";
        String characteristicsUuid = "eee2016e-6337-4817-b726-caacd6ddbb8a";
        // The result comes back through didReceiveWriteResponse as
        // didReceiveSoundNotificationConfigurationResponse.
        return mBleConnectionController.write(serviceUuid, characteristicsUuid, writeData);
    }


    //----------------------------------------------------------------------------------------------//
    // Control Point
    //----------------------------------------------------------------------------------------------//
    //-----MTOutdoorControlPoint-----
    private boolean writeMtOutdoorControlPoint(byte[] writeData) {
        // The opcode is recorded before the write is attempted, so a later missing or undecodable
        // reply can still be routed to the callback for this request type. It is recorded even if
        // the write is refused.
        mOutdoorControlPointOpCode = writeData[0];
        String serviceUuid = "4b243410-0b93-46bd-8557-a1206b0d1f08";
        String characteristicsUuid = "5304affd-8c04-45e0-8e00-f0970a9ca026";
        boolean status = mBleConnectionController.write(serviceUuid, characteristicsUuid, writeData);
        if (status == true) {
            // The handshake flag is reset only when the write was queued; a refused write leaves
            // the flag and timer untouched and simply returns false.
            mOcpResponseFlag = false;
            // One timer is shared by the outdoor, WLAN and file control points. If a timer is already
            // pending it is not restarted, so the deadline counts from the earliest outstanding
            // request. It is armed only when the write was queued.
            setResponseTimeoutTimer();
        }
        return status;
    }

    /**
     * ユーザーの現在の活動状態を取得する
     * @return boolean true: 成功 false: 失敗
     */
    public boolean writeMtOutdoorControlPointGetActivityTypeAndState() {
        byte[] writeData = new byte[1];
        // A one-byte payload containing only the opcode; the activity type and state come back in
        // the reply, which the dispatcher passes to didReceiveGetActivityTypeAndState.
        writeData[0] = MTOutdoorControlPoint.OPCODE_GET_ACTIVITY_TYPE_AND_STATE;
        return writeMtOutdoorControlPoint(writeData);
    }

    /**
     * 活動状態を設定する
     * @param activityType 種目番号 1: サイクリング	2: トレッキング
     * @return boolean true: 成功 false: 失敗
     */
    public boolean writeMtOutdoorControlPointSetActivity(short activityType) {
        // Only 1 and 2 are accepted. Any other value returns false without touching the link or
        // the timer.
        if (!(activityType >= 1 && activityType <= 2)) {
            return false;
        }
        byte[] writeData = new byte[2];
        writeData[0] = MTOutdoorControlPoint.OPCODE_SET_ACTIVITY;
        // The payload is the opcode followed by the activity type in one byte.
        writeData[1] = (byte) (activityType & 0xff);
        return writeMtOutdoorControlPoint(writeData);
    }

    /**
     * 活動記録を開始する
     * @return boolean true: 成功 false: 失敗
     */
    public boolean writeMtOutdoorControlPointStartActivity() {
        byte[] writeData = new byte[1];
        // Start, stop, pause, restart and resume each send only their opcode; start and stop
        // replies carry extra data that the dispatcher forwards.
        writeData[0] = MTOutdoorControlPoint.OPCODE_START_ACTIVITY;
        return writeMtOutdoorControlPoint(writeData);
    }

    /**
     * 活動記録を終了する
     * @return boolean true: 成功 false: 失敗
     */
    public boolean writeMtOutdoorControlPointStopActivity() {
        byte[] writeData = new byte[1];
        writeData[0] = MTOutdoorControlPoint.OPCODE_STOP_ACTIVITY;
        return writeMtOutdoorControlPoint(writeData);
    }

    /**
     * 活動記録を一時停止する
     * @return bool true: 成功 false: 失敗
     */
    public boolean writeMtOutdoorControlPointPauseActivity() {
        byte[] writeData = new byte[1];
        writeData[0] = MTOutdoorControlPoint.OPCODE_PAUSE_ACTIVITY;
        return writeMtOutdoorControlPoint(writeData);
    }

    /**
     * 活動記録を再開する
     * @return bool true: 成功 false: 失敗
     */
    public boolean writeMtOutdoorControlPointRestartActivity() {
        byte[] writeData = new byte[1];
        writeData[0] = MTOutdoorControlPoint.OPCODE_RESTART_ACTIVITY;
        return writeMtOutdoorControlPoint(writeData);
    }

    /**
     * 中断活動記録を再開する
     * @return bool true: 成功 false: 失敗
     */
    public boolean writeMtOutdoorControlPointResumeActivity() {
        byte[] writeData = new byte[1];
        writeData[0] = MTOutdoorControlPoint.OPCODE_RESUME_ACTIVITY;
        return writeMtOutdoorControlPoint(writeData);
    }

    /**
     * 移動距離補正結果を設定する
     * @param correctedDistance 補正後の移動距離
     * @return boolean true: 成功 false: 失敗
     */
    public boolean writeMtOutdoorControlPointReportDistanceCorrectionResult(short correctedDistance) {
        byte[] writeData = new byte[3];
        writeData[0] = MTOutdoorControlPoint.OPCODE_REPORT_DISTANCE_CORRECTION_RESULT;
        // The distance is written as a 16-bit little-endian value after the opcode. For example,
        // 1000 becomes 0xE8 0x03, and a negative short such as -1 becomes 0xFF 0xFF.
        writeData[1] = (byte) (correctedDistance & 0xff);
        writeData[2] = (byte) ((correctedDistance >> 8) & 0xff);
        return writeMtOutdoorControlPoint(writeData);
    }

    //-----WlanMtApConfiguration-----
    public boolean readWlanApSsid() {
        String serviceUuid = "ff92e6e0-a425-4675-b1ac-8d3989160aa1";
        String characteristicsUuid = "27f364ce-d12b-4393-a80f-d29a9148192d";
        // The SSID and password are read over BLE; each result arrives as a string through
        // didReceiveReadData.
        return mBleConnectionController.read(serviceUuid, characteristicsUuid);
    }

    //-----WlanMtApConfiguration-----
    public boolean readWlanApPassword() {
        String serviceUuid = "ff92e6e0-a425-4675-b1ac-8d3989160aa1";
        String characteristicsUuid = "0d8bc5c6-fc9e-4392-9f0b-cab1de72d7ae";
        return mBleConnectionController.read(serviceUuid, characteristicsUuid);
    }

    //-----WlanControlPoint-----
    private boolean writeWlanControlPoint(byte[] writeData) {
        // This mirrors writeMtOutdoorControlPoint for the WLAN service: it records the opcode
        // first, and on a queued write resets the flag and arms the shared timer.
        mWlanControlPointOpCode = writeData[0];
        String serviceUuid = "ff92e6e0-a425-4675-b1ac-8d3989160aa1";
        String characteristicsUuid = "d28699e3-a902-4142-a0e6-30ffb01f80ce";
        boolean status = mBleConnectionController.write(serviceUuid, characteristicsUuid, writeData);
        if (status == true) {
            mWcpResponseFlag = false;
            setResponseTimeoutTimer();
        }
        return status;
    }

    public boolean writeWlanControlPointStartAccessPoint() {
        byte[] writeData = new byte[1];
        writeData[0] = WLANControlPoint.OPCODE_START_AP;
        // A one-byte opcode payload. The outcome arrives through
        // didReceiveWlanControlPointStartMtAp once both the write response and the notification
        // are in.
        return writeWlanControlPoint(writeData);
    }

    public boolean writeWlanControlPointStopAccessPoint() {
        byte[] writeData = new byte[1];
        writeData[0] = WLANControlPoint.OPCODE_STOP_AP;
        return writeWlanControlPoint(writeData);
    }

    //----------------------------------------------------------------------------------------------//
    // Sound
    //----------------------------------------------------------------------------------------------//
    //-----VolumeLevel-----
    public boolean readVolumeLevel() {
        String serviceUuid = "2960398a-c284-4a8a-a7b6-72af9e9d4274";
        String characteristicsUuid = "2db295a6-9302-4135-8aec-0af710582721";
        return mBleConnectionController.read(serviceUuid, characteristicsUuid);
    }

    //-----VolumeLevel-----
    public boolean writeVolumeLevel(byte writeData) {
        // Levels 0 to 5 are accepted and sent as one byte; values outside that range return false
        // without writing.
        if (!(writeData >= 0 && writeData <= 5)) {
            return false;
        }
        String serviceUuid = "2960398a-c284-4a8a-a7b6-72af9e9d4274";
        String characteristicsUuid = "2db295a6-9302-4135-8aec-0af710582721";
        byte[] data = new byte[1];
        data[0] = writeData;
        return mBleConnectionController.write(serviceUuid, characteristicsUuid, data);
    }

    //-----VoiceLanguageFeature-----
    public boolean readVoiceLanguageFeature() {
        String serviceUuid = "2960398a-c284-4a8a-a7b6-72af9e9d4274";
        String characteristicsUuid = "54b341c4-f409-4d91-9f2a-4a7967124230";
        return mBleConnectionController.read(serviceUuid, characteristicsUuid);
    }

    //-----VoiceLanguage-----
    public boolean readVoiceLanguage() {
        String serviceUuid = "2960398a-c284-4a8a-a7b6-72af9e9d4274";
        String characteristicsUuid = "c7164f25-e7ca-4c1d-a3b9-976ee70fb98c";
        return mBleConnectionController.read(serviceUuid, characteristicsUuid);
    }

    //-----VoiceLanguage-----
    public boolean writeVoiceLanguage(byte writeData) {
        // Only 0 and 1 are accepted; these match the two bit positions checked when the language
        // feature list is read.
        if (!(writeData >= 0 && writeData <= 1)) {
            return false;
        }
        String serviceUuid = "2960398a-c284-4a8a-a7b6-72af9e9d4274";
        String characteristicsUuid = "c7164f25-e7ca-4c1d-a3b9-976ee70fb98c";
        byte[] data = new byte[1];
        data[0] = writeData;
        return mBleConnectionController.write(serviceUuid, characteristicsUuid, data);
    }

    //-----SpeakSoundSetting-----
    public boolean readSpeakSoundSetting() {
        String serviceUuid = "2960398a-c284-4a8a-a7b6-72af9e9d4274";
        String characteristicsUuid = "d320c25f-6b1e-46c8-b9c5-7aa875a8718f";
        return mBleConnectionController.read(serviceUuid, characteristicsUuid);
    }

    //-----SpeakSoundSetting-----
    public boolean writeSpeakSoundSetting(SpeakSoundSettingData writeData) {
        String serviceUuid = "2960398a-c284-4a8a-a7b6-72af9e9d4274";
        String characteristicsUuid = "d320c25f-6b1e-46c8-b9c5-7aa875a8718f";
        // A 16-bit little-endian bit field in which only bit 0, the shoot sound, is set here. The
        // bytes are therefore 0x01 0x00 when it is on and 0x00 0x00 when it is off.
        short data = 0x0000;
        data |= (writeData.getShootSound() ? 0x0001 : 0x0000);
        byte[] writeValue = new byte[2];
        writeValue[0] = (byte) (data & 0xff);
        writeValue[1] = (byte) ((data >> 8) & 0xff);
        return mBleConnectionController.write(serviceUuid, characteristicsUuid, writeValue);
    }

    //-----AutoPowerOffTime-----
    public boolean readAutoPowerOffTime() {
        String serviceUuid = "2960398a-c284-4a8a-a7b6-72af9e9d4274";
        String characteristicsUuid = "184392f1-1c0d-4c17-850f-fcbb990ba3f6";
        return mBleConnectionController.read(serviceUuid, characteristicsUuid);
    }

    //-----AutoPowerOffTime-----
    public boolean writeAutoPowerOffTime(int writeData) {
        // 0 to 15 is accepted and sent as a single byte; other values return false before any
        // write.
        if (!(writeData >= 0 && writeData <= 15)) {
            return false;
        }
        String serviceUuid = "2960398a-c284-4a8a-a7b6-72af9e9d4274";
        String characteristicsUuid = "184392f1-1c0d-4c17-850f-fcbb990ba3f6";
        byte[] data = new byte[1];
        data[0] = (byte) (writeData & 0xff);
        return mBleConnectionController.write(serviceUuid, characteristicsUuid, data);
    }

    //----------------------------------------------------------------------------------------------//
    // Status
    //----------------------------------------------------------------------------------------------//
    //-----MTBatteryLevel-----
    public boolean readMtBatteryLevel() {
        String serviceUuid = "2960398a-c284-4a8a-a7b6-72af9e9d4274";
        String characteristicsUuid = "f7846c8b-7b82-4904-85fb-17bbcb906584";
        return mBleConnectionController.read(serviceUuid, characteristicsUuid);
    }

    //-----BTLinkStatus-----
    public boolean readBtLinkStatus() {
        String serviceUuid = "2960398a-c284-4a8a-a7b6-72af9e9d4274";
        String characteristicsUuid = "c14f155d-fea1-46e1-b659-ca9d8424771d";
        return mBleConnectionController.read(serviceUuid, characteristicsUuid);
    }

    //----------------------------------------------------------------------------------------------//
    // Camera Control
    //----------------------------------------------------------------------------------------------//
    //-----CameraControlSetting-----
    public boolean readCameraControlSetting() {
        String serviceUuid = "2960398a-c284-4a8a-a7b6-72af9e9d4274";
        String characteristicsUuid = "0f9d1d07-166e-4ed0-bc8d-17a0989e7e64";
        return mBleConnectionController.read(serviceUuid, characteristicsUuid);
    }

    //-----CameraControlSetting-----
    public boolean writeCameraControlSetting(CameraControlSettingData writeData) {
        String serviceUuid = "2960398a-c284-4a8a-a7b6-72af9e9d4274";
        String characteristicsUuid = "0f9d1d07-166e-4ed0-bc8d-17a0989e7e64";
        byte[] data = new byte[1];
        short shootingMode = writeData.getShootingMode();
        // Only shooting modes 0 and 3 are sent. Any other mode returns false and nothing is
        // written.
        if (shootingMode == 0 || shootingMode == 3) {
            data[0] = (byte) (shootingMode & 0xff);
            return mBleConnectionController.write(serviceUuid, characteristicsUuid, data);
        }
        return false;
    }

    //-----MtLocalTimeInformation-----
    public boolean writeMtLocalTimeInformation(byte timeZone, short daylightSavingTime) {
        String serviceUuid = "2960398a-c284-4a8a-a7b6-72af9e9d4274";
        String characteristicsUuid = "c0b14b79-0654-4ebc-ae30-85d122fd59ae";
        byte[] writeData = new byte[2];
        // Two one-byte fields: timeZone as given, and only the low byte of daylightSavingTime, so
        // 256 would be sent as 0.
        writeData[0] = (byte) (timeZone & 0xff);
        writeData[1] = (byte) (daylightSavingTime & 0xff);
        return mBleConnectionController.write(serviceUuid, characteristicsUuid, writeData);
    }

    //-----MtFileInformation-----
    public boolean readMtFileInformation() {
        String serviceUuid = "ddb888c6-5be7-43aa-80e8-c1d14d403e44";
        String characteristicsUuid = "dadc7187-8177-4ab8-91b7-27f95321ad7d";
        // A read of this characteristic returns one entry. The streamed list requested through the
        // file control point arrives instead as notifications on the same UUID.
        return mBleConnectionController.read(serviceUuid, characteristicsUuid);
    }

    //-----MtCurrentFileInformation-----
    public boolean readMtCurrentFileInformation() {
        String serviceUuid = "ddb888c6-5be7-43aa-80e8-c1d14d403e44";
        String characteristicsUuid = "dfd93550-ce8f-4ee2-a29c-5fc29f890d85";
        return mBleConnectionController.read(serviceUuid, characteristicsUuid);
    }

    //-----MtFileControl-----
    private boolean writeMtFileControlPoint(byte[] writeData) {
        // This mirrors the other control-point writers for the file service, sharing the single
        // response timer with them.
        mFileControlPointOpCode = writeData[0];
        String serviceUuid = "ddb888c6-5be7-43aa-80e8-c1d14d403e44";
        String characteristicsUuid = "bf2ca06a-01ff-42a0-8562-7b489c10e167";
        boolean status = mBleConnectionController.write(serviceUuid, characteristicsUuid, writeData);
        if (status == true) {
            mFcpResponseFlag = false;
            setResponseTimeoutTimer();
        }
        return status;
    }

    public boolean writeMtFileControlPointGetCurrentFile() {
        byte[] writeData = new byte[1];
        writeData[0] = MTFileControlPoint.OPCODE_GET_CURRENT_FILE;
        return writeMtFileControlPoint(writeData);
    }

    public boolean writeMtFileControlPointGetFileList(short activityTypeFilter) {
        // A filter of 0 to 2 is accepted and written as the second byte after the opcode.
        if (!(activityTypeFilter >= 0 && activityTypeFilter <= 2)) {
            return false;
        }
        byte[] writeData = new byte[2];
        writeData[0] = MTFileControlPoint.OPCODE_GET_FILE_LIST;
        writeData[1] = (byte) activityTypeFilter;
        return writeMtFileControlPoint(writeData);
    }

    public boolean writeMtFileControlPointDeleteFile(String fileName) {
        // The limit counts encoded bytes from getBytes with the platform default charset, not
        // characters, so names with multi-byte characters reach 12 sooner.
        byte[] byteArray = fileName.getBytes();
        if (byteArray.length > 12) {
            return false;
        }
        // The payload is the opcode followed by the raw name bytes with no terminator, so it is 1
        // to 13 bytes long; an empty name sends the opcode alone.
        byte[] writeData = new byte[(byteArray.length + 1)];
        writeData[0] = MTFileControlPoint.OPCODE_DELETE_FILE;
        for (int i = 0; i < byteArray.length; i++) {
            writeData[i + 1] = byteArray[i];
        }
        return writeMtFileControlPoint(writeData);
    }

    //----------------------------------------------------------------------------------------------//
    // User Data
    //----------------------------------------------------------------------------------------------//
    //-----MtHeight-----
    public boolean readMtHeight() {
        String serviceUuid = "7ecd16ef-35ce-4b0e-96d3-7a1b36d4218c";
        String characteristicsUuid = "b54b7539-a6cc-40ce-9396-cfb234ba9298";
        return mBleConnectionController.read(serviceUuid, characteristicsUuid);
    }

    //-----MtHeight-----
    public boolean writeMtHeight(double height) {
        String serviceUuid = "7ecd16ef-35ce-4b0e-96d3-7a1b36d4218c";
        String characteristicsUuid = "b54b7539-a6cc-40ce-9396-cfb234ba9298";
        // The value is multiplied by 100, rounded and narrowed to 16 bits. For example, 170.5
        // becomes 17050, sent as bytes 0x9A 0x42. Results outside the short range wrap.
        short shortHeight = (short) Math.round(height * 100);
        byte[] writeData = new byte[2];
        writeData[0] = (byte) (shortHeight & 0xff);
        writeData[1] = (byte) ((shortHeight >>> 8) & 0xff);
        return mBleConnectionController.write(serviceUuid, characteristicsUuid, writeData);
    }

    //-----MtWeight-----
    public boolean readMtWeight() {
        String serviceUuid = "7ecd16ef-35ce-4b0e-96d3-7a1b36d4218c";
        String characteristicsUuid = "55203628-c5aa-4dda-823c-5ff548724f22";
        return mBleConnectionController.read(serviceUuid, characteristicsUuid);
    }

    //-----MtWeight-----
    public boolean writeMtWeight(double weight) {
        String serviceUuid = "7ecd16ef-35ce-4b0e-96d3-7a1b36d4218c";
        String characteristicsUuid = "55203628-c5aa-4dda-823c-5ff548724f22";
        // Weight uses the same centi-unit 16-bit encoding as height. For example, 65.25 becomes
        // 6525, sent as 0x7D 0x19.
        short shortWeight = (short) Math.round(weight * 100);
        byte[] writeData = new byte[2];
        writeData[0] = (byte) (shortWeight & 0xff);
        writeData[1] = (byte) ((shortWeight >>> 8) & 0xff);
        return mBleConnectionController.write(serviceUuid, characteristicsUuid, writeData);
    }

    //-----MtAge-----
    public boolean readMtAge() {
        String serviceUuid = "7ecd16ef-35ce-4b0e-96d3-7a1b36d4218c";
        String characteristicsUuid = "52112b57-3f9b-432a-bf66-f1df0b0081b5";
        return mBleConnectionController.read(serviceUuid, characteristicsUuid);
    }

    //-----MtAge-----
    public boolean writeMtAge(short age) {
        String serviceUuid = "7ecd16ef-35ce-4b0e-96d3-7a1b36d4218c";
        String characteristicsUuid = "52112b57-3f9b-432a-bf66-f1df0b0081b5";
        byte[] writeData = new byte[1];
        // Only the low byte is sent, so age 300 would go out as 44.
        writeData[0] = (byte) (age & 0xff);
        return mBleConnectionController.write(serviceUuid, characteristicsUuid, writeData);
    }

    //-----MtGender-----
    public boolean readMtGender() {
        String serviceUuid = "7ecd16ef-35ce-4b0e-96d3-7a1b36d4218c";
        String characteristicsUuid = "1e06f60c-bb2b-47e2-8648-c9453388ddef";
        return mBleConnectionController.read(serviceUuid, characteristicsUuid);
    }

    //-----MtGender-----
    public boolean writeMtGender(short gender) {
        String serviceUuid = "7ecd16ef-35ce-4b0e-96d3-7a1b36d4218c";
        String characteristicsUuid = "1e06f60c-bb2b-47e2-8648-c9453388ddef";
        byte[] writeData = new byte[1];
        // Gender is likewise cut to its low byte.
        writeData[0] = (byte) (gender & 0xff);
        return mBleConnectionController.write(serviceUuid, characteristicsUuid, writeData);
    }

    //----------------------------------------------------------------------------------------------//
    // Device Information
    //----------------------------------------------------------------------------------------------//
    //-----MtFirmwareRevision-----
    public boolean readMtFirmwareRevision() {
        String serviceUuid = "0000180a-0000-1000-8000-00805f9b34fb";
        String characteristicsUuid = "00002a26-0000-1000-8000-00805f9b34fb";
        // Uses the standard Device Information service; the reply is decoded as a revision string.
        return mBleConnectionController.read(serviceUuid, characteristicsUuid);
    }

    //----------------------------------------------------------------------------------------------//
    // Response Timeout Timer
    //----------------------------------------------------------------------------------------------//
    private synchronized void setResponseTimeoutTimer() {
        // A timer is armed only when none is pending, so a second request cannot push the deadline
        // back. Synchronisation on this instance orders arming against the timer thread's cancel.
        if (mResponseTimeoutTimer == null) {
            mResponseTimeoutTask = new ResponseTimeoutTask();
            mResponseTimeoutTimer = new Timer();
            mResponseTimeoutTimer.schedule(mResponseTimeoutTask, RESPONSE_TIMEOUT_TIME);
        }
    }

    private synchronized void cancelResponseTimeoutTimer() {
        // Both the Timer and its task are cancelled, which stops the Timer's background thread,
        // and both fields are nulled so the next call to setResponseTimeoutTimer creates a fresh
        // pair.
        if (mResponseTimeoutTimer != null) {
            mResponseTimeoutTimer.cancel();
            mResponseTimeoutTask.cancel();
            mResponseTimeoutTimer = null;
            mResponseTimeoutTask = null;
        }
    }

    /**
     * Runs once on the Timer's own thread, RESPONSE_TIMEOUT_TIME after arming, unless a reply or a
     * failed write cancels it first.
     */
    private class ResponseTimeoutTask extends TimerTask {
        @Override
        public void run() {
            // TimeoutなのでDisconnectする
            mBleConnectionController.disconnect(false);
            // Clears the timer fields after the disconnect so that a later control-point write can
            // arm a new timeout; calling cancel from inside the running task is permitted by
            // java.util.Timer.
            cancelResponseTimeoutTimer();
        }
    }

    /**
     * Turns the stored outdoor reply into one receiver callback chosen by the request opcode. When
     * the reply is null, it builds an ERROR response for the opcode recorded in
     * writeMtOutdoorControlPoint.
     */
    private void returnMtOutdoorControlPointCallback(int gattStatus) {
        final short ERROR = -1;
        short responseStatus;
        byte responseOpCode;
        byte responseRequestOpCode;
        // Example: a Start request whose write fails clears the stored reply, so this branch
        // yields ERROR with the response opcode and the Start request opcode, and
        // didReceiveStartActivity gets a null date.
        if (mTmpOutdoorControlPoint == null) {
            responseStatus = ERROR;
            responseOpCode = MTOutdoorControlPoint.OPCODE_RESPONSE;
            responseRequestOpCode = mOutdoorControlPointOpCode;
        } else {
            responseStatus = (short) mTmpOutdoorControlPoint.responseValue;
            responseOpCode = mTmpOutdoorControlPoint.opCode;
            responseRequestOpCode = mTmpOutdoorControlPoint.requestOpCode;
        }

        // A decoded reply whose opcode is not OPCODE_RESPONSE leads to no callback at all.
        if (responseOpCode == MTOutdoorControlPoint.OPCODE_RESPONSE) {
            if (responseRequestOpCode == MTOutdoorControlPoint.OPCODE_GET_ACTIVITY_TYPE_AND_STATE) {
                if (mTmpOutdoorControlPoint == null) {
                    // Without a decoded reply, the type, state and sequence numbers are reported
                    // as 0 and the start date as null, alongside ERROR.
                    mMTOutdoorReceiveCallbacks.didReceiveGetActivityTypeAndState(responseStatus, (short) 0, (short) 0, null, 0, 0, gattStatus);
                } else {
                    mMTOutdoorReceiveCallbacks.didReceiveGetActivityTypeAndState(responseStatus, (short) mTmpOutdoorControlPoint.activityType, (short) mTmpOutdoorControlPoint.activityState, mTmpOutdoorControlPoint.startActivityDate, mTmpOutdoorControlPoint.lastSequenceNumberOfIntervalData, mTmpOutdoorControlPoint.lastSequenceNumberOfShutterTrigger, gattStatus);
                }
            } else if (responseRequestOpCode == MTOutdoorControlPoint.OPCODE_SET_ACTIVITY) {
                mMTOutdoorReceiveCallbacks.didReceiveSetActivity(responseStatus, gattStatus);
            } else if (responseRequestOpCode == MTOutdoorControlPoint.OPCODE_START_ACTIVITY) {
                if (mTmpOutdoorControlPoint == null) {
                    mMTOutdoorReceiveCallbacks.didReceiveStartActivity(responseStatus, null, gattStatus);
                } else {
                    mMTOutdoorReceiveCallbacks.didReceiveStartActivity(responseStatus, mTmpOutdoorControlPoint.startActivityDate, gattStatus);
                }
            } else if (responseRequestOpCode == MTOutdoorControlPoint.OPCODE_STOP_ACTIVITY) {
                if (mTmpOutdoorControlPoint == null) {
                    mMTOutdoorReceiveCallbacks.didReceiveStopActivity(responseStatus, 0, gattStatus);
                } else {
                    mMTOutdoorReceiveCallbacks.didReceiveStopActivity(responseStatus, mTmpOutdoorControlPoint.lastSequenceNumberOfIntervalData, gattStatus);
                }
            } else if (responseRequestOpCode == MTOutdoorControlPoint.OPCODE_PAUSE_ACTIVITY) {
                mMTOutdoorReceiveCallbacks.didReceivePauseActivity(responseStatus, gattStatus);
            } else if (responseRequestOpCode == MTOutdoorControlPoint.OPCODE_RESTART_ACTIVITY) {
                mMTOutdoorReceiveCallbacks.didReceiveRestartActivity(responseStatus, gattStatus);
            } else if (responseRequestOpCode == MTOutdoorControlPoint.OPCODE_RESUME_ACTIVITY) {
                mMTOutdoorReceiveCallbacks.didReceiveResumeActivity(responseStatus, gattStatus);
            } else if (responseRequestOpCode == MTOutdoorControlPoint.OPCODE_REPORT_DISTANCE_CORRECTION_RESULT) {
                mMTOutdoorReceiveCallbacks.didReceiveReportDistanceCorrectionResult(responseStatus, gattStatus);
            } else {
                // An unrecognised request opcode is only logged; the receiver gets no callback for
                // it.
                Log.d(TAG, "didReceiveNotifyData() - MT_OUTDOOR_CONTROL_POINT_CHARACTERISTICS_UUID : Undefined Request Command ID 0x" + String.format("%02X", mTmpOutdoorControlPoint.requestOpCode));
            }
        }
    }

    /**
     * The same fallback and dispatch scheme as the outdoor dispatcher, covering only the start and
     * stop access-point requests.
     */
    private void returnWlanControlPointCallback(int gattStatus) {
        final short ERROR = -1;
        short responseStatus;
        byte responseOpCode;
        byte responseRequestOpCode;
        if (mTmpWlanControlPoint == null) {
            responseStatus = ERROR;
            responseOpCode = WLANControlPoint.OPCODE_RESPONSE;
            responseRequestOpCode = mWlanControlPointOpCode;
        } else {
            responseStatus = (short) mTmpWlanControlPoint.responseValue;
            responseOpCode = mTmpWlanControlPoint.opCode;
            responseRequestOpCode = mTmpWlanControlPoint.requestOpCode;
        }

        if (responseOpCode == WLANControlPoint.OPCODE_RESPONSE) {
            if (responseRequestOpCode == WLANControlPoint.OPCODE_START_AP) {
                mMTOutdoorReceiveCallbacks.didReceiveWlanControlPointStartMtAp(responseStatus, gattStatus);
            } else if (responseRequestOpCode == WLANControlPoint.OPCODE_STOP_AP) {
                mMTOutdoorReceiveCallbacks.didReceiveWlanControlPointStoptMtAp(responseStatus, gattStatus);
            }
        }
    }

    /**
     * For the file control point, a missing reply is reported as response value -1 for the
     * recorded opcode. Only the three file requests are dispatched, and any other request opcode
     * is silently dropped.
     */
    private void returnMtFileControlPointCallback(int gattStatus) {
        byte responseOpCode;
        byte responseRequestOpCode;
        short responseValue;
        if (mTmpFileControlPoint == null) {
            responseOpCode = MTFileControlPoint.OPCODE_RESPONSE;
            responseRequestOpCode = mFileControlPointOpCode;
            responseValue = -1;
        } else {
            responseOpCode = mTmpFileControlPoint.getOpCode();
            responseRequestOpCode = mTmpFileControlPoint.getRequestOpCode();
            responseValue = (short) mTmpFileControlPoint.getResponseValue();
        }
        if (responseOpCode == MTFileControlPoint.OPCODE_RESPONSE) {
            if (responseRequestOpCode == MTFileControlPoint.OPCODE_GET_CURRENT_FILE) {
                mMTOutdoorReceiveCallbacks.didReceiveGetCurrentFile(responseValue, gattStatus);
            } else if (responseRequestOpCode == MTFileControlPoint.OPCODE_GET_FILE_LIST) {
                mMTOutdoorReceiveCallbacks.didReceiveGetFileList(responseValue, gattStatus);
            } else if (responseRequestOpCode == MTFileControlPoint.OPCODE_DELETE_FILE) {
                mMTOutdoorReceiveCallbacks.didReceiveDeleteFile(responseValue, gattStatus);
            }
        }
    }

    @Override
    public void didWifiReceiveLogFileData(byte[] data, String fileName, int status) {
        // Wi-Fi log data held in memory is forwarded with its file name and status, unchanged.
        mMTOutdoorReceiveCallbacks.didReceiveLogFileData(data, fileName, status);
    }

    @Override
    public void didWifiReceiveLogFileData(String filePath, String fileName, int status) {
        // This overload forwards the path of a log file saved on storage instead of its bytes.
        mMTOutdoorReceiveCallbacks.didReceiveLogFileData(filePath, fileName, status);
    }

    @Override
    public void didWifiReceiveLogFileProgress(String fileName, double progress) {
        // Download progress for the named file is passed through as received.
        mMTOutdoorReceiveCallbacks.didReceiveLogFileDataProgress(fileName, progress);
    }
}
