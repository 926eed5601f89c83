/*
 * Delivers messages received from the device to the application. An implementer gets one method
 * per message kind, and each call carries the short command code that came in, the decoded payload
 * as a primitive or a Model object, and in most cases an int result. Pairs such as
 * didReceiveMtGender and didReceiveMtGenderResponse split a call that delivers a value from one
 * that carries only a result code. The interface holds no state and sets no order of calls, so
 * implementations should not rely on when, or on which thread, a method is invoked.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary;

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
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.MTLogFile;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.Position;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.ShutterTriggerEventData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.SoundNotificationSettingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.SpeakSoundSettingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.TrekkingSectionData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.TrekkingShutterSettingData;

/**
 * Every method is abstract and returns void. A class implementing the interface must give each one
 * a body, even an empty one for messages it ignores, and it cannot pass anything back to the
 * caller through a return value.
 */
public interface MTOutdoorReceiveCallbacks {
	/**
	 * The result is a plain int here and in the other methods, and the interface does not define
	 * what its values mean. Check it together with command before using any payload delivered in
	 * the same call.
	 */
	public void didReceiveWlanControlPointStartMtAp(short command, int result);
	public void didReceiveWlanControlPointStoptMtAp(short command, int result);
	/**
	 * Unlike most methods, these location and elevation calls pass no result code, only the
	 * command and the payload object.
	 */
	public void didReceiveMtLocation(short command, LocationData locationData);
	public void didReceiveMtElevation(short command,ElevationData elevationData);
	public void didReceiveMtStatus(short command, int status);
	/**
	 * This value form delivers the gender together with its command and result. The matching
	 * Response method below takes only a result code, with no command and no value.
	 */
	public void didReceiveMtGender(short command, int gender, int result);
	public void didReceiveMtGenderResponse(int result);
	/**
	 * Like the location and summary callbacks, the shutter-trigger event carries no result code,
	 * only the command and the decoded event data.
	 */
	public void didReceiveMtOutdoorEventShutterTrigger(short command, ShutterTriggerEventData shutterTriggerEventData);
	public void didReceiveSetActivity(short command, int result);
	/**
	 * Of the activity control callbacks, only start carries a Date and only stop carries an
	 * elapsed time as a long. Set, restart, pause and resume pass just the command and the result.
	 */
	public void didReceiveStartActivity(short command, Date startDate, int result);
	public void didReceiveRestartActivity(short command, int result);
	public void didReceiveStopActivity(short command, long activityElapsedTime, int result);
	public void didReceivePauseActivity(short command, int result);
	public void didReceiveResumeActivity(short command, int result);
	/**
	 * These summary and measurement calls carry no result code. In the summary and section Model
	 * classes, fields start at MAX_VALUE, so a field still at that value was never set by whoever
	 * filled the object.
	 */
	public void didReceiveCurrentActivitySummary(short command, CurrentActivitySummaryData currentActivitySummaryData);
	public void didReceiveActivityMeasurement(short command, ActivityMeasurementData activityMeasurementData);
	public void didReceiveCyclingSectionActivitySummary(short command, CyclingSectionData cyclingSectionData);
	public void didReceiveTrekkingSectionActivitySummary(short command, TrekkingSectionData trekkingSectionData);
	/**
	 * Shutter-trigger configuration is split by activity. Cycling and trekking each have a
	 * Response method with only a result, and a value method that delivers the setting object with
	 * its command and result.
	 */
	public void didReceiveShutterTriggerConfigurationForCyclingResponse(int result);
	public void didReceiveShutterTriggerConfigurationForTrekkingResponse(int result);
	public void didReceiveShutterTriggerConfigurationForCycling(short command, CyclingShutterSettingData cyclingShutterTriggerConfigurationData, int result);
	public void didReceiveShutterTriggerConfigurationForTrekking(short command, TrekkingShutterSettingData trekkingShutterSettingData, int result);
	public void didReceiveSoundNotificationConfigurationResponse(int result);
	public void didReceiveSoundNotificationConfiguration(short command, SoundNotificationSettingData soundNotificationSettingData, int result);
	public void didReceiveCameraControlSettingResponse(int result);
	public void didReceiveCameraControlSetting(short command, CameraControlSettingData cameraControlSettingData, int result);
	/**
	 * File size and remaining capacity are passed as short, so each is limited to the signed
	 * 16-bit range -32768 to 32767.
	 */
	public void didReceiveMtFileInformation(short command, short fileSize, short mtStorageRemainingCapacity, MTLogFile mtLogFile, int result);
	/**
	 * Log file data arrives under one name in two forms: a path plus file name, or the raw bytes
	 * plus file name. The type of the first argument picks the overload, and a literal null there
	 * would not compile without a cast. An implementer must handle both forms.
	 */
	public void didReceiveLogFileData(String filePath, String fileName, int result);
	public void didReceiveLogFileData(byte [] bytes, String fileName, int result);
	/**
	 * Progress is a double with no range fixed here. It is keyed by the output file name rather
	 * than by a command code.
	 */
	public void didReceiveLogFileDataProgress(String outputFileName, double progress);
	public void didReceiveMtWeightResponse(int result);
	/**
	 * Weight and height arrive as doubles and age as an int. Each value method has a matching
	 * Response method that carries only a result.
	 */
	public void didReceiveMtWeight(short command, double weight, int result);
	public void didReceiveMtHeightResponse(int result);
	public void didReceiveMtHeight(short command, double height, int result);
	public void didReceiveMtAgeResponse(int result);
	public void didReceiveMtAge(short command, int age, int result);
	public void didReceiveGetFileList(short command, int result);
	public void didReceiveGetCurrentFile(short command, int result);
	public void didReceiveMtLocalTimeInformationResponse(int result);
	public void didReceiveVolumeLevelResponse(int result);
	public void didReceiveMtCurrentFileInformation(short command, MTLogFile mtLogFile, int result);
	/**
	 * The valid languages arrive as a short array, while didReceiveVoiceLanguage passes one
	 * language as an int. A short from this array widens to int when compared with that value.
	 */
	public void didReceiveValidVoiceLanguageList(short command, short [] voiceLanguage, int result);
	public void didReceiveSpeakSoundSettingResponse(int result);
	public void didReceiveSpeakSoundSetting(short command, SpeakSoundSettingData SpeakoundSetting, int result);
	/**
	 * Firmware revision, SSID and password each arrive as a String together with the command and
	 * the result.
	 */
	public void didReceiveMtFirmwareRevision(short command, String firmwareRevision, int result);
	public void didReceiveWlanApSsid(short command, String wLanApSsid, int result);
	public void didReceiveWlanApPassword(short command, String wLanApSsid, int result);
	public void didReceiveCalibrationStatus(short command, int calibrationStatus, int result);
	public void didReceiveReportDistanceCorrectionResult(short command, int result);
	public void didReceiveMtBatteryLevel(short command, MTBatteryLevel mtBatteryLevel, int result);
	public void didReceiveDeleteFile(short command, int result);
	public void didReceiveVoiceLanguageResponse(int result);
	public void didReceiveVoiceLanguage(short command, int voiceLanguage, int result);
	public void didReceiveVolumeLevel(short command, int volumeLevel, int result);
	public void didReceiveAutoPowerOffTimeResponse(int result);
	public void didReceiveAutoPowerOffTime(short command, int autoPowerOffTime, int result);
	
	
	/// MT to Mobile device ///
	
	public void didReceiveBtLinkStatus(short btCommandType, BTLinkStatus btLinkStatusData, int result);
	
	/// MT to Mobile device GNSS///
	
	/** Received Gnss Fix progress */
	public void didReceiveGnssFixProgress(short command, double fixProgress, int result);
	
	/** Received Gnss Raw Location */
	public void didReceiveGnssRawLocation(short command, Position fixdLocation, int result);
	
	/** Received Gnss Env Index */
	public void didReceiveGnssEnvironmentalIndex(short command, double gnssEnvironmentalIndex, int result);
	
	/// GetActivityType///
	public void didReceiveGetActivityTypeAndState(short command, short activityType, short activityState, Date startDate, long elapsedTime, long distance, int result);

}
