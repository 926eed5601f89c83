/*
 * Callback contract that an application implements to hear from the outdoor-device library:
 * service binding, BLE and Wi-Fi link state, data read from or pushed by the device, recording
 * control, and acknowledgements of written settings. Device reads mostly deliver the decoded value
 * followed by a short type and an int time. Later queries carry a short statusResult and an int
 * token instead. Set-style callbacks mostly return only an int status.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor;

import java.util.List;

import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.CameraControlSettingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.CyclingShutterSettingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.Date;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.MTLogFile;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.PersonalSettingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.SectionData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.ShutterTriggerEventData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.SoundNotificationSettingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.SpeakSoundSettingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.TrekkingShutterSettingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.Model.MTData;

public interface MTOutdoorLibraryCallbacks {
    /* Service binding */
    void onBTServiceBinded();

    /**
     * Paired with onBTServiceBinded; neither callback carries any arguments.
     */
    void onBTServiceUnbinded();

    /* BLE Connection callback */
    void receiveBLEStateChangeCallback(int state, int status);

    /**
     * Kept apart from receiveBLEStateChangeCallback: a failure arrives here as one int reason
     * rather than as a state and status pair.
     */
    void onBLEConnectionFailed(int failReason);

    /* Wifi Connection callback */
    void receiveWifiStateChangeCallback(int state);

    /* Receive Data callback */
    void receiveShutterTriggerEventCallback(ShutterTriggerEventData event, short status);

    /**
     * Distance and trekking time are doubles; type and time form the same trailing pair that the
     * following device reads use.
     */
    void receiveCurrentLocationCallback(double distance, double trekkingTime, short type, int time);

    void receiveCameraConnectivityCallback(boolean cameraNotPresent,
                                           boolean enableNetworkService, short type, int time);

    void receivePersonalSettingCallback(PersonalSettingData personalData, short type, int time);

    void receiveBatteryPowerCallback(short percent, boolean isCharging, short type, int time);

    /**
     * Languages arrive as an array of short codes, whereas receiveLanguageSettingCallback reports
     * a single short code.
     */
    void receiveValidLanguageListCallback(short[] languages, short type, int time);

    void receiveLanguageSettingCallback(short language, short type, int time);

    void receiveNotificationSoundSettingCallback(SoundNotificationSettingData notificationData,
                                                 short type, int time);

    void receiveAutoOffSettingCallback(short autoOffTime, short type, int time);

    void receiveSpeakSoundSettingCallback(SpeakSoundSettingData speakData, short type, int time);

    void receiveOpSoundSettingCallback(short volume, short type, int time);

    void receiveCameraControlSettingCallback(CameraControlSettingData cameraControlData,
                                             short type, int time);

    void receiveFirmwareRevisionCallback(String version, short type, int time);

    /* Events Callback from the Outdoor Device */
    void receiveSectionDataCallback(SectionData sectionData, short type);

    /**
     * Batched delivery: MTData entries grouped as a list of lists, together with the SectionData
     * list, the file name and an int receive count, all in one call.
     */
    void receiveMTDataCallback(int type, Date date, List<List<MTData>> listMTData,
                               List<SectionData> listSection, String fileName, int countReceive);

    /**
     * Per-item counterpart of receiveMTDataCallback: one MTData with an isSection flag, and no
     * file name or date.
     */
    void receiveMTDataUnitCallback(MTData mtData, boolean isSection, short type);

    /**
     * Progress is reported by file name and file count, with percent as a double.
     */
    void receiveMTDataProgressCallback(String fileName, int countFile, double percent);

    /* Control data callback */
    void setNotifySettingCallback(int type, int status);

    /**
     * Set-style acknowledgement: only an int status comes back.
     */
    void setLocalTimeCallback(int status);

    /* Manage MT Data callback */
    void receiveMTDataListCallback(List<MTLogFile> listFiles, short type, int status);

    /**
     * The result names the deleted file alongside type and status.
     */
    void deleteMTDataCallback(String fileName, short type, int status);

    /* Control Recording Callback */
    void startRecordingCallback(Date startTime, short type, int status);

    /**
     * Among the recording controls, only start and stop carry a payload: start a Date and stop a
     * long total time. Suspend, resume and restart return type and status alone.
     */
    void suspendRecordingCallback(short type, int status);

    void resumeRecordingCallback(short type, int status);

    void restartRecordingCallback(short type, int status);

    void stopRecordingCallback(long totalTime, short type, int status);

    /* State Machine event Callbacks */
    void receiveMTStateCallback(short state);

    /**
     * Mode is a short here but an int in receiveMTRecordModeCallback, and status is an int here
     * but a short statusResult there.
     */
    void changeMTRecordModeCallback(short mode, int status);

    /**
     * AP start and stop share one signature: a short status and an int token.
     */
    void startMTAPCallback(short status, int token);

    void stopMTAPCallback(short status, int token);

    /* Misc */
    void setPersonalSettingCallback(int status);

    /**
     * Each setting acknowledgement from here reports only an int status. The values of the same
     * settings arrive through the matching receive callbacks in this interface.
     */
    void setNotificationSoundSettingCallback(int status);

    void setTrekkingShutterTriggerSettingCallback(int status);

    void setCyclingShutterTriggerSettingCallback(int status);

    void setAutoOffSettingCallback(int status);

    void setSpeakSoundSettingCallback(int status);

    void setOpSoundSettingCallback(int status);

    void setCameraControlSettingCallback(int status);

    void setLanguageSettingCallback(int status);

    /**
     * From here on, replies carry a short statusResult and an int token instead of type and time;
     * the operating state also adds a Date and a long duration.
     */
    void receiveMTOperatingStateCallback(int state, Date time, long durationTime, short status, int token);

    void receiveMTRecordModeCallback(int mode, short status, int token);

    /**
     * The boolean status is the payload itself; statusResult is the separate short result code.
     */
    void receiveMTCalibrationStatusCallback(boolean status, short statusResult, int token);

    void receiveMTWlanSsidCallback(String ssid, short statusResult, int token);

    void receiveMTCurrentFileCallback(MTLogFile currentFile, short statusResult, int token);

    void receiveMTGNSSEnvIndexCallback(double gnssEnvIndex, short statusResult, int token);

    void receiveMTWlanPassCallback(String wlanPass, short statusResult, int token);

    void receiveMTGNSSFixProgressCallback(double progressGNSS, short statusResult, int token);

    /* Other functions */
    void receiveTrekkingShutterTriggerSettingCallback(TrekkingShutterSettingData trekkingSetting,
                                                      short statusResult, int token);

    void receiveCyclingShutterTriggerSettingCallback(CyclingShutterSettingData cyclingSetting,
                                                     short statusResult, int token);

    /**
     * Unlike the other setting acknowledgements, this one uses the short statusResult and int
     * token form.
     */
    void setCorrectDiffDistanceCallback(short statusResult, int token);
}
