/*
 * Shared app-wide constant values with no behaviour of their own. They cover integer language
 * codes, the two activity type strings stored with records, the cleared and in-progress states of
 * titles, and the string keys naming each title category. Each category also has a set of graded
 * thresholds, and a long run of notification names follows. Cadence, speed, steps, run time,
 * energy consumption, rising elevation and the two distances each have LV1 to LV5 doubles, while
 * TITLE_ROT_COUNT_TIME stands alone. Nothing here holds state or needs calls in a particular
 * order.
 */
package jp.co.dradania.casiolognote.main.constants;

/**
 * Every member is public, static and final and set from a literal, so each is a compile-time
 * constant that the Java compiler copies into any class reading it; after changing a value here,
 * every class using it must be rebuilt or it keeps the old value. Within each five-level set the
 * values rise strictly from LV1 to LV5, for example steps 12345, 111111, 777777, 113121110,
 * 777777777, so a total of 200000 lies between LV2 and LV3; keep that order when editing. No units
 * are stated for any threshold.
 */
public class Constants {

    /**
     * Language code 0 marks English. The codes are plain ints rather than an enum, so the compiler
     * cannot stop an int from another group of constants being passed where a language code is
     * expected; a new language needs a number not already taken by this pair.
     */
    public static final int LANGUAGE_ENGLISH = 0;

    /**
     * Language code 1 marks Japanese. TITLE_CLEARED and TITLE_CHALLENGE further down reuse exactly
     * the values 0 and 1, so an int on its own cannot tell a language code from a title state; its
     * meaning comes only from which constant it is compared against.
     */
    public static final int LANGUAGE_JAPANESE = 1;

    /** Activityタイプ：「サイクリング」を表す文字列定数 */
    public final static String DB_ACTIVITY_TYPE_CYCLING = "cycling";

    /** Activityタイプ：「トレッキング」を表す文字列定数 */
    public final static String DB_ACTIVITY_TYPE_TREKKING = "trekking";
    /**
     * 称号開放済み
     */
    public final static int TITLE_CLEARED = 0;

    /**
     * 称号チャレンジ中
     */
    public final static int TITLE_CHALLENGE = 1;

    /**
     * 称号項目名 “速度”
     */
    public final static String TITLE_SPEED = "speed";
    /**
     * 称号項目名 “走行時間”
     */
    public final static String TITLE_ACTION_TIME = "action_time";
    /**
     * 称号項目名 “消費カロリー”
     */
    public final static String TITLE_ENERGY_CONSUMPTION = "energy_consumption";
    /**
     * 称号項目名 “ケイデンス”
     */
    public final static String TITLE_CADENCE = "cadence";
    /**
     * 称号項目名 “歩数”
     */
    public final static String TITLE_STEPS = "steps";
    /**
     * 称号項目名 “標高”　Title name "Elevation"
     */
    public final static String TITLE_ELEVATION = "elevation";

    /**
     * 称号項目名 “クライミングトレッキング距離” Title name "Climbing Trekking distance"
     */
    public final static String TITLE_TREKKING_DISTANCE = "trekking_diatance";
    /**
     * 称号項目名 “サイクリング距離”
     */
    public final static String TITLE_CYCLYING_DISTANCE = "cycling_diatance";
    /**
     * ケイデンス称号レベル１閾値
     */
    public final static double TITLE_ROT_COUNT_LV1 = 60d;
    /**
     * ケイデンス称号レベル２閾値
     */
    public final static double TITLE_ROT_COUNT_LV2 = 70d;
    /**
     * ケイデンス称号レベル３閾値
     */
    public final static double TITLE_ROT_COUNT_LV3 = 80d;
    /**
     * ケイデンス称号レベル４閾値
     */
    public final static double TITLE_ROT_COUNT_LV4 = 90d;
    /**
     * ケイデンス称号レベル５閾値
     */
    public final static double TITLE_ROT_COUNT_LV5 = 100d;
    /**
     * 速度称号レベル１閾値
     */
    public final static double TITLE_SPEED_LV1 = 0.5d;
    /**
     * 速度称号レベル２閾値
     */
    public final static double TITLE_SPEED_LV2 = 5d;
    /**
     * 速度称号レベル３閾値
     */
    public final static double TITLE_SPEED_LV3 = 18d;
    /**
     * 速度称号レベル４閾値
     */
    public final static double TITLE_SPEED_LV4 = 40d;
    /**
     * 速度称号レベル５閾値
     */
    public final static double TITLE_SPEED_LV5 = 50d;

    /**
     * 歩数称号レベル１閾値
     */
    public final static double TITLE_STEPS_LV1 = 12345d;
    /**
     * 歩数称号レベル２閾値
     */
    public final static double TITLE_STEPS_LV2 = 111111d;
    /**
     * 歩数称号レベル３閾値
     */
    public final static double TITLE_STEPS_LV3 = 777777d;
    /**
     * 歩数称号レベル４閾値
     */
    public final static double TITLE_STEPS_LV4 = 113121110d;
    /**
     * 歩数称号レベル５閾値
     */
    public final static double TITLE_STEPS_LV5 = 777777777d;

    /**
     * 走行時間称号レベル１閾値
     */
    public final static double TITLE_RUN_TIME_LV1 = 6480d;
    /**
     * 走行時間称号レベル２閾値
     */
    public final static double TITLE_RUN_TIME_LV2 = 86164d;
    /**
     * 走行時間称号レベル３閾値
     */
    public final static double TITLE_RUN_TIME_LV3 = 144000d;
    /**
     * 走行時間称号レベル４閾値
     */
    public final static double TITLE_RUN_TIME_LV4 = 237600d;
    /**
     * 走行時間称号レベル５閾値
     */
    public final static double TITLE_RUN_TIME_LV5 = 1720500d;

    /**
     * 消費カロリー称号レベル１閾値
     */
    public final static double TITLE_ENERGY_CONSUMPTION_LV1 = 90d;
    /**
     * 消費カロリー称号レベル２閾値
     */
    public final static double TITLE_ENERGY_CONSUMPTION_LV2 = 556d;
    /**
     * 消費カロリー称号レベル３閾値
     */
    public final static double TITLE_ENERGY_CONSUMPTION_LV3 = 6000d;
    /**
     * 消費カロリー称号レベル４閾値
     */
    public final static double TITLE_ENERGY_CONSUMPTION_LV4 = 14000d;
    /**
     * 消費カロリー称号レベル５閾値
     */
    public final static double TITLE_ENERGY_CONSUMPTION_LV5 = 40000d;
    /**
     * 脚力自慢称号レベル閾値
     */
    public final static double TITLE_ROT_COUNT_TIME = 36000d;

    /**
     * 登り上手称号レベル１停留最大標高差
     */
    public final static double TITLE_RISE_ELEVATION_LV1 = 324d;
    /**
     * 登り上手称号レベル２停留最大標高差
     */
    public final static double TITLE_RISE_ELEVATION_LV2 = 3776d;
    /**
     * 登り上手称号レベル３停留最大標高差
     */
    public final static double TITLE_RISE_ELEVATION_LV3 = 4478d;
    /**
     * 登り上手称号レベル４停留最大標高差
     */
    public final static double TITLE_RISE_ELEVATION_LV4 = 8848d;
    /**
     * 登り上手称号レベル５停留最大標高差
     */
    public final static double TITLE_RISE_ELEVATION_LV5 = 21882d;

    /**
     * クライミングトレッキング距離称号レベル１閾値
     */
    public final static double TITLE_TREKKING_DISTANCE_LV1 = 36750d;
    /**
     * クライミングトレッキング距離称号レベル２閾値
     */
    public final static double TITLE_TREKKING_DISTANCE_LV2 = 80000d;
    /**
     * クライミングトレッキング距離称号レベル３閾値
     */
    public final static double TITLE_TREKKING_DISTANCE_LV3 = 480000d;
    /**
     * クライミングトレッキング距離称号レベル４閾値
     */
    public final static double TITLE_TREKKING_DISTANCE_LV4 = 560000d;
    /**
     * クライミングトレッキング距離称号レベル５閾値
     */
    public final static double TITLE_TREKKING_DISTANCE_LV5 = 2500000d;
    /**
     * サイクリング距離称号レベル１閾値
     */
    public final static double TITLE_CYCLYING_DISTANCE_LV1 = 540000d;
    /**
     * サイクリング距離称号レベル２閾値
     */
    public final static double TITLE_CYCLYING_DISTANCE_LV2 = 2200000d;
    /**
     * サイクリング距離称号レベル３閾値
     */
    public final static double TITLE_CYCLYING_DISTANCE_LV3 = 4600000d;
    /**
     * サイクリング距離称号レベル４閾値
     */
    public final static double TITLE_CYCLYING_DISTANCE_LV4 = 7300000d;
    /**
     * サイクリング距離称号レベル５閾値
     */
    public final static double TITLE_CYCLYING_DISTANCE_LV5 = 14000000d;

    /**
     * サイクリング測定スタートNotification
     */
    public final static String cyclingMeasureNotification = "cyclingMeasureNotification";

    /**
     * トレッキング測定スタートNotification
     */
    public final static String trekkingMeasureNotification = "trekkingMeasureNotification";

    /**
     * Measure stop Notification
     */
    public final static String stopMeasureNotification = "stopMeasureNotification";

    /**
     * 　Measure pause Notification
     */
    public final static String pauseMeasureNotification = "pauseMeasureNotification";

    /**
     * resume Measure Notification
     */
    public final static String resumeMeasureNotification = "resumeMeasureNotification";

    /**
     * restart Measure Notification
     */
    public final static String restartMeasureNotification = "restartMeasureNotification";

    /**
     * Measure Start Notification
     */
    public final static String startMeasureNotification = "startMeasureNotification";

    /**
     * BLE状態変更Notification
     */
    public final static String receiveBLEStateChangeNotification = "receiveBLEStateChangeNotification";

    /**
     * Wifi状態変更Notification
     */
    public final static String receiveWifiStateChangeNotification = "receiveWifiStateChangeNotification";

    /**
     * カメラ接続確立Notification
     */
    public final static String receiveCameraConnectivityNotification = "receiveCameraConnectivityNotification";

    /**
     * Get Locationが実行した後のNotification
     */
    public final static String receiveCurrentLocationNotification = "receiveCurrentLocationNotification";

    /**
     * Set Notify Notification
     */
    public final static String setNotifySettingNotification = "setNotifySettingNotification";

    /**
     * 測定時、セクションidリスト取得Notification
     */
    public final static String receiveSectionData = "receiveSectionData";

    /**
     * Command:AP接続開始実行した後のNotification
     */
    public final static String startMTAPNotification = "startMTAPNotification";
    /**
     * Get Notification：動作状態を実行した後のNotification
     */
    public final static String receiveMTOperatingStateNotification = "receiveMTOperatingStateNotification";
    /**
     * Get Notification：バッテリー残量を実行した後のNotification
     */
    public final static String receiveBatteryPowerNotification = "receiveBatteryPowerNotification";
    /**
     * Get Notification：ファームウェアバージョンを実行した後のNotification
     */
    public final static String receiveFirmwareRevisionNotification = "receiveFirmwareRevisionNotification";
    /**
     * Set Command：ローカル時間を設定を実行した後のNotification
     */
    public final static String setLocalTimeNotification = "setLocalTimeNotification";
    /**
     * Command:AP接続停止を実行した後のNotification
     */
    public final static String stopMTAPNotification = "stopMTAPNotification";

    /**
     * WLAN SSID取得Notification
     */
    public final static String receiveMTWlanSsidNotification = "receiveMTWlanSsidNotification";

    /**
     * WLANパスワード取得Notification
     */
    public final static String receiveMTWlanPassNotification = "receiveMTWlanPassNotification";

    /**
     * MT状態取得Notification
     */
    public final static String receiveMTStateNotification = "receiveMTStateNotification";

    /**
     * MTデータ受信Notification
     */
    public final static String receiveMTDataNotification = "receiveMTDataNotification";

    /**
     * MTデータリスト受信Notification
     */
    public final static String receiveMTDataListNotification = "receiveMTDataListNotification";

    /**
     * ダウンロード Progress Notification
     */
    public final static String receiveMTDataProgressNotification = "receiveMTDataProgressNotification";

    /**
     * GNSS環境指標Notification
     */
    public final static String receiveMTGNSSEnvIndexNotification = "receiveMTGNSSEnvIndexNotification";

    /**
     * GNSS測位 Progress Notification
     */
    public final static String receiveMTGNSSFixProgressNotification = "receiveMTGNSSFixProgressNotification";

    /**
     * データ削除Notification
     */
    public final static String deleteMTDataNotification = "deleteMTDataNotification";

    /**
     * 記録モード変更したNotification
     */
    public final static String receiveMTRecordModeNotification = "receiveMTRecordModeNotification";

    /**
     * 記録モード変更Notification
     */
    public final static String changeMTRecordModeNotification = "changeMTRecordModeNotification";

    /**
     * シャッタートリガー設定Notification
     */
    public final static String receiveCyclingShutterTriggerSettingNotification = "receiveCyclingShutterTriggerSettingNotification";
    /**
     * Trekking receive name, the partner of the cycling shutter-trigger receive name just above.
     * Every notification field in this class has a string value that spells exactly its own field
     * name, so a logged or received string maps straight back to the constant that defines it. All
     * four shutter-trigger names differ, so cycling and trekking, and receiving versus setting,
     * never share a name.
     */
    public final static String receiveTrekkingShutterTriggerSettingNotification = "receiveTrekkingShutterTriggerSettingNotification";
    /**
     * Cycling shutter-trigger set name. Setting names here come in receive and set pairs, one to
     * get a value and one to set it, for shutter trigger, camera control, personal, auto-off,
     * language and the three sound settings; this is the set half of the cycling pair whose
     * receive half is declared two lines up.
     */
    public final static String setCyclingShutterTriggerSettingNotification = "setCyclingShutterTriggerSettingNotification";
    /**
     * Trekking shutter-trigger set name, completing the four combinations of activity type
     * (cycling, trekking) and direction (receive, set). A further activity type would need its own
     * receive and set names in the same pattern, with values matching the field names so the
     * one-to-one mapping between names and values still holds.
     */
    public final static String setTrekkingShutterTriggerSettingNotification = "setTrekkingShutterTriggerSettingNotification";


    /**
     * カメラコントロール設定取得Notification
     */
    public final static String receiveCameraControlSettingNotification = "receiveCameraControlSettingNotification";

    /**
     * カメラコントロール設定設定Notification
     */
    public final static String setCameraControlSettingNotification = "setCameraControlSettingNotification";

    /**
     * パーソナル設定Notification
     */
    public final static String receivePersonalSettingNotification = "receivePersonalSettingNotification";

    /**
     * パーソナル設定設定Notification
     */
    public final static String setPersonalSettingNotification = "setPersonalSettingNotification";

    /**
     * 自動電源オフ設定Notification
     */
    public final static String receiveAutoOffSettingNotification = "receiveAutoOffSettingNotification";

    /**
     * 自動電源オフ設定設定Notification
     */
    public final static String setAutoOffSettingNotification = "setAutoOffSettingNotification";

    /**
     * カレントファイル取得Notification
     */
    public final static String receiveCurrentFileNotification = "receiveCurrentFileNotification";

    /**
     * BLE接続失敗Notification
     */
    public final static String receiveOnBLEConnectionFailedNotification = "receiveOnBLEConnectionFailedNotification";

    /**
     * Language設定取得Notification
     */
    public final static String receiveLanguageSettingNotification = "receiveLanguageSettingNotification";
    /**
     * Language設定設定Notification
     */
    public final static String setLanguageSettingNotification = "setLanguageSettingNotification";

    /**
     * 通知sound設定取得Notification
     */
    public final static String receiveNotificationSoundSettingNotification = "receiveNotificationSoundSettingNotification";

    /**
     * 通知sound設定設定Notification
     */
    public final static String setNotificationSoundSettingNotification = "setNotificationSoundSettingNotification";

    /**
     * 操作sound設定取得Notification
     */
    public final static String receiveOpSoundSettingNotification = "receiveOpSoundSettingNotification";

    /**
     * 操作sound設定設定Notification
     */
    public final static String setOpSoundSettingNotification = "setOpSoundSettingNotification";

    /**
     * 音声sound設定取得Notification
     */
    public final static String receiveSpeakSoundSettingNotification = "receiveSpeakSoundSettingNotification";
    /**
     * 音声sound設定設定Notification
     */
    public final static String setSpeakSoundSettingNotification = "setSpeakSoundSettingNotification";
}
