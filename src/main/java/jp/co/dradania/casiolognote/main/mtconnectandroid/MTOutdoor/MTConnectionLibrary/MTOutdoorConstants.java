/*
 * Holds the fixed identifiers the MT Outdoor connection code works with. These are Bluetooth LE
 * service and characteristic UUIDs, result codes for connection, device status and HTTP transfers,
 * and the tag and log IDs that label fields in recorded activity logs. Nothing here holds state or
 * has behaviour. Callers compare values against these constants or look things up with them.
 * Several groups reuse the same small integers (0, 1, 2 and so on), so a value is meaningful only
 * when checked against the constants of its own group.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary;

/**
 * Only public static final fields, so every value is a compile-time constant. Code that reads
 * these fields gets the value built in at compile time; changing a value here means rebuilding
 * every class that uses it.
 */
public class MTOutdoorConstants {

    //Service UUID, character UUIDs, Timeout, Connect Result Code

    public static final String MT_OUTDOOR_SERVICE_UUID = "4b243410-0b93-46bd-8557-a1206b0d1f08";
    public static final String MT_OUTDOOR_CONTROL_POINT_CHARACTERISTICS_UUID = "5304affd-8c04-45e0-8e00-f0970a9ca026";
    public static final String MT_OUTDOOR_EVENT_CHARACTERISTICS_UUID = "f4a07b4f-fff8-4095-a043-2aa74908bfd9";
    public static final String GNSS_RAW_LOCATION_CHARACTERISTICS_UUID = "1062bbdf-ad0f-437f-9f90-eb44c09e2ac9";
    public static final String GNSS_ENVIRONMENTAL_INDEX_CHARACTERISTICS_UUID = "4420f4cd-3483-46a0-b564-2eee21293e4c";
    public static final String GNSS_FIX_PROGRESS_CHARACTERISTICS_UUID = "90f2cccf-cbf6-4a66-997d-8e7b267c5ee8";
    public static final String ACTIVITY_MEASUREMENT_CHARACTERISTICS_UUID = "a0155ee9-a509-45a0-89cf-280cf77ae2d3";
    public static final String CURRENT_ACTIVITY_SUMMARY_CHARACTERISTICS_UUID = "a24cc1f5-6ccd-46e3-abe9-53b4407c4480";
    public static final String SECTION_ACTIVITY_SUMMARY_CHARACTERISTICS_UUID = "13adf9a7-2dd5-41b4-af8d-a3dbe94c80e6";
    public static final String MT_CURRENT_FILE_INFORMATION_CHARACTERISTICS_UUID = "dfd93550-ce8f-4ee2-a29c-5fc29f890d85";
    /**
     * User profile values (age, weight, height, gender) are grouped after this service UUID. Only
     * the declaration order groups them; nothing here ties a characteristic to a service.
     */
    public static final String MT_USER_DATA_SERVICE_UUID = "7ecd16ef-35ce-4b0e-96d3-7a1b36d4218c";
    public static final String MT_AGE_CHARACTERISTICS_UUID = "52112b57-3f9b-432a-bf66-f1df0b0081b5";
    public static final String MT_WEIGHT_CHARACTERISTICS_UUID = "55203628-c5aa-4dda-823c-5ff548724f22";
    public static final String MT_HEIGHT_CHARACTERISTICS_UUID = "b54b7539-a6cc-40ce-9396-cfb234ba9298";
    public static final String MT_GENDER_CHARACTERISTICS_UUID = "1e06f60c-bb2b-47e2-8648-c9453388ddef";

    /**
     * These three characteristics sit just before the file control service UUID, with no shared
     * prefix to mark which service they belong to.
     */
    public static final String MT_ELEVATION_CHARACTERISTICS_UUID = "804cdcc8-666f-445d-bb41-ab9cb4a8541f";
    public static final String MT_FILE_INFORMATION_CHARACTERISTICS_UUID = "dadc7187-8177-4ab8-91b7-27f95321ad7d";
    public static final String MT_FILE_CONTROL_POINT_CHARACTERISTICS_UUID = "bf2ca06a-01ff-42a0-8562-7b489c10e167";

    /**
     * The three WLAN characteristics that follow are plain UUID constants, like the others;
     * nothing in this class links them to a service.
     */
    public static final String MT_FILE_CONTROL_SERVICE_UUID = "ddb888c6-5be7-43aa-80e8-c1d14d403e44";
    public static final String WLAN_CONTROL_POINT_CHARACTERISTICS_UUID = "d28699e3-a902-4142-a0e6-30ffb01f80ce";
    public static final String WLAN_AP_SSID_CHARACTERISTICS_UUID = "27f364ce-d12b-4393-a80f-d29a9148192d";
    public static final String WLAN_AP_PASSWORD_CHARACTERISTICS_UUID = "0d8bc5c6-fc9e-4392-9f0b-cab1de72d7ae";
    /**
     * These are connection result codes, per the header comment above. They overlap numerically
     * with PROGRESS_TYPE_HTTP/DECODE and the MT_HTTP_RESPONSE_* codes. For example, TIMEOUT is 0
     * while MT_HTTP_RESPONSE_TIMEOUT is 5, so an HTTP timeout must be tested against the HTTP
     * constant and not this one.
     */
    public static final int TIMEOUT = 0;
    public static final int FAILED = 1;
    public static final int EXIST_PAIRED_DEVICE = 2;
    /**
     * Bluetooth SIG base-UUID form: a 16-bit assigned number placed in the first group of
     * 0000xxxx-0000-1000-8000-00805f9b34fb.
     */
    public static final String DEVICE_INFORMATION_SERVICE_UUID = "0000180a-0000-1000-8000-00805f9b34fb";


    /**
     * Device status codes are declared as short. An int compared against them is promoted, so
     * 0x0010 matches the int 16 as expected.
     */
    public static final short MT_STATUS_SUCCESS = 0x0001;
    public static final short MT_STATUS_OPERATION_FAILED = 0x0002;
    public static final short MT_STATUS_INVALID_OP_CODE = 0x0003;
    public static final short MT_STATUS_INVALID_SEQUENCE = 0x0004;
    public static final short MT_STATUS_INVALID_PARAMETER_LENGTH = 0x0005;
    public static final short MT_STATUS_INVALID_PARAMETER = 0x0006;
    public static final short MT_STATUS_FILE_OPEN_FAILED = 0x0010;
    /**
     * The decode error is -1, which lies outside the positive range 0x0001 to 0x0010 used by the
     * other status codes, so it cannot be mistaken for one of them.
     */
    public static final short MT_STATUS_DECODE_ERROR = -1;

    // トレッキング集計データ
    public static final short LOG_TAG_ID_TREKKINGSUMMARY = 0x0170; // Tag ID : Trekking集計データ

    /**
     * Log IDs are int because they do not fit in a short. 0x017000 is 94208, above the short
     * maximum of 32767. Every log ID in this class equals its section's tag ID shifted left by 8
     * bits plus a one-byte field index. Here 0x0170 << 8 = 0x017000, and ELAPSEDTIME is index
     * 0x00. Likewise id >> 8 gives back the tag and id & 0xFF gives the index.
     */
    public static final int LOG_ID_TREKKINGSUMMARY_ELAPSEDTIME = 0x017000; // Log ID:操作開始から算出時までの経過時間
    public static final int LOG_ID_TREKKINGSUMMARY_ACTIVITYTIME = 0x017001; // Log ID:行動時間
    public static final int LOG_ID_TREKKINGSUMMARY_MOVINGDISTANCE = 0x017002; // Log ID:移動距離
    public static final int LOG_ID_TREKKINGSUMMARY_ALTITUDERISE = 0x017003; // Log ID:累積標高上昇
    public static final int LOG_ID_TREKKINGSUMMARY_ALTITUDEDESCENT = 0x017004; // Log ID:累積標高下降
    public static final int LOG_ID_TREKKINGSUMMARY_STEP = 0x017005; // Log ID:歩数
    public static final int LOG_ID_TREKKINGSUMMARY_SPEEDMAX = 0x017006; // Log ID:速度MAX
    public static final int LOG_ID_TREKKINGSUMMARY_SPEEDAVE = 0x017007; // Log ID:速度平均
    public static final int LOG_ID_TREKKINGSUMMARY_ALTITUDEMIN = 0x017008; // Log ID:標高MIN
    public static final int LOG_ID_TREKKINGSUMMARY_ALTITUDEMAX = 0x017009; // Log ID:標高MAX
    public static final int LOG_ID_TREKKINGSUMMARY_ALTITUDEAVE = 0x01700A; // Log ID:標高平均
    public static final int LOG_ID_TREKKINGSUMMARY_SLOPEMIN = 0x01700B; // Log ID:斜度MIN
    public static final int LOG_ID_TREKKINGSUMMARY_SLOPEMAX = 0x01700C; // Log ID:斜度MAX
    public static final int LOG_ID_TREKKINGSUMMARY_SLOPEAVE = 0x01700D; // Log ID:斜度平均
    public static final int LOG_ID_TREKKINGSUMMARY_TEMPERATUREMIN = 0x01700E; // Log ID:体感温度最低温度
    public static final int LOG_ID_TREKKINGSUMMARY_TEMPERATUREMAX = 0x01700F; // Log ID:体感温度最高温度
    public static final int LOG_ID_TREKKINGSUMMARY_TEMPERATUREAVE = 0x017010; // Log ID:体感温度平均
    public static final int LOG_ID_TREKKINGSUMMARY_CALORIE = 0x017011; // Log ID:消費カロリー
    /**
     * The declarations run out of numeric order here: RESTTIME is index 0x13 and STOPCOUNT is
     * 0x12. Only the value identifies the field. The trekking summary indexes still cover 0x00
     * through 0x1A with no gaps, 27 IDs in all.
     */
    public static final int LOG_ID_TREKKINGSUMMARY_RESTTIME = 0x017013; // Log ID:休憩時間
    public static final int LOG_ID_TREKKINGSUMMARY_STOPCOUNT = 0x017012; // Log ID:停止回数
    public static final int LOG_ID_TREKKINGSUMMARY_VEHICLETIME = 0x017014; // Log ID:乗り物利用時間
    public static final int LOG_ID_TREKKINGSUMMARY_WALKINGUPHILL = 0x017015; // Log ID:登りアクティビティ
    public static final int LOG_ID_TREKKINGSUMMARY_WALKINGDOWNHILL = 0x017016; // Log ID:くだりアクティビティ
    public static final int LOG_ID_TREKKINGSUMMARY_WALKINGFLAT = 0x017017; // Log ID:平歩きアクティビティ
    public static final int LOG_ID_TREKKINGSUMMARY_RUNNINGUPHILL = 0x017018; // Log ID:駆け足（登り）アクティビティ
    public static final int LOG_ID_TREKKINGSUMMARY_RUNNINGDOWNHILL = 0x017019; // Log ID:駆け足（下り）アクティビティ
    public static final int LOG_ID_TREKKINGSUMMARY_RUNNINGFLAT = 0x01701A; // Log ID:駆け足（平）アクティビティ

    // トレッキング1秒データ
    public static final short LOG_TAG_ID_TREKKING1SEC = 0x0160; // Tag ID : Trekking 1秒データ

    /**
     * Trekking one-second IDs use tag 0x0160, indexes 0x00 through 0x08. They are numbered on
     * their own, so STEP is 0x03 here but 0x05 in the trekking summary. Map fields by the full ID,
     * never by the index alone.
     */
    public static final int LOG_ID_TREKKING1SEC_ELAPSEDTIME = 0x016000; // Log ID:操作開始から算出時までの経過時間
    public static final int LOG_ID_TREKKING1SEC_ACTIVITYTIME = 0x016001; // Log ID:行動時間
    public static final int LOG_ID_TREKKING1SEC_MOVINGDISTANCE = 0x016002; // Log ID:移動距離
    public static final int LOG_ID_TREKKING1SEC_STEP = 0x016003; // Log ID:歩数
    public static final int LOG_ID_TREKKING1SEC_TEMPERATURE = 0x016004; // Log ID:体感温度
    public static final int LOG_ID_TREKKING1SEC_SPEED = 0x016005; // Log ID:速度
    public static final int LOG_ID_TREKKING1SEC_SLOPE = 0x016006; // Log ID:斜度
    public static final int LOG_ID_TREKKING1SEC_DIRECTION = 0x016007; // Log ID:方位
    /**
     * The cycling BHA result comment lists its values. Nothing here spells out values for the
     * trekking BHA result.
     */
    public static final int LOG_ID_TREKKING1SEC_BHARESULT = 0x016008; // Log ID:BHA結果

    /**
     * The cycling summary reuses many trekking summary names but at different indexes. For
     * example, SPEEDMAX is 0x05 here against 0x06 for trekking, and STOPCOUNT is 0x19 against
     * 0x12. Code shared between the two summaries has to branch on the tag.
     */
    public static final short LOG_TAG_ID_CYCLINGSUMMARY         = 0x0190; //  CyclingSummary
    /**
     * 0x0190 << 8 = 0x019000. Indexes run from 0x00 to 0x1A with none skipped.
     */
    public static final int LOG_ID_CYCLINGSUMMARY_ELAPSEDTIME = 0x019000; // Log ID:操作開始から算出時までの経過時間
    public static final int LOG_ID_CYCLINGSUMMARY_ACTIVITYTIME = 0x019001; // Log ID:行動時間
    public static final int LOG_ID_CYCLINGSUMMARY_MOVINGDISTANCE = 0x019002; // Log ID:移動距離
    public static final int LOG_ID_CYCLINGSUMMARY_ALTITUDERISE = 0x019003; // Log ID:累積標高上昇
    public static final int LOG_ID_CYCLINGSUMMARY_ALTITUDEDESCENT = 0x019004; // Log ID:累積標高下降
    public static final int LOG_ID_CYCLINGSUMMARY_SPEEDMAX = 0x019005; // Log ID:速度MAX
    public static final int LOG_ID_CYCLINGSUMMARY_SPEEDAVE = 0x019006; // Log ID:速度平均
    public static final int LOG_ID_CYCLINGSUMMARY_ALTITUDEMIN = 0x019007; // Log ID:標高MIN
    public static final int LOG_ID_CYCLINGSUMMARY_ALTITUDEMAX = 0x019008; // Log ID:標高MAX
    public static final int LOG_ID_CYCLINGSUMMARY_ALTITUDEAVE = 0x019009; // Log ID:標高平均
    public static final int LOG_ID_CYCLINGSUMMARY_CUMULAROTATION = 0x01900A; // Log ID:累積回転数
    public static final int LOG_ID_CYCLINGSUMMARY_CALORIE = 0x01900B; // Log ID:消費カロリー
    public static final int LOG_ID_CYCLINGSUMMARY_SLOPEPERCENTMIN = 0x01900C; // Log ID:勾配 (%)MIN
    public static final int LOG_ID_CYCLINGSUMMARY_SLOPEPERCENTMAX = 0x01900D; // Log ID:勾配 (%)MAX
    public static final int LOG_ID_CYCLINGSUMMARY_SLOPEPERCENTAVE = 0x01900E; // Log ID:勾配 (%)平均
    public static final int LOG_ID_CYCLINGSUMMARY_TEMPERATUREMIN = 0x01900F; // Log ID:体感温度MIN
    public static final int LOG_ID_CYCLINGSUMMARY_TEMPERATUREMAX = 0x019010; // Log ID:体感温度MAX
    public static final int LOG_ID_CYCLINGSUMMARY_TEMPERATUREAVE = 0x019011; // Log ID:体感温度平均
    public static final int LOG_ID_CYCLINGSUMMARY_CADENCEMIN = 0x019012; // Log ID:回転数(Cadence)MIN
    public static final int LOG_ID_CYCLINGSUMMARY_CADENCEMAX = 0x019013; // Log ID:回転数(Cadence)MAX
    public static final int LOG_ID_CYCLINGSUMMARY_CADENCEAVE = 0x019014; // Log ID:回転数(Cadence)平均
    /**
     * Indexes 0x15 through 0x18 hold the four cycling activity categories. Their order matches the
     * 0-3 order of the BHA result codes noted on the cycling one-second BHARESULT ID.
     */
    public static final int LOG_ID_CYCLINGSUMMARY_SITTING = 0x019015; // Log ID:着座アクティビティ
    public static final int LOG_ID_CYCLINGSUMMARY_DANCING = 0x019016; // Log ID:立漕ぎアクティビティ
    public static final int LOG_ID_CYCLINGSUMMARY_NOTPEDALING = 0x019017; // Log ID:漕がないアクティビティ
    public static final int LOG_ID_CYCLINGSUMMARY_WALKING = 0x019018; // Log ID:押し歩きアクティビティ
    public static final int LOG_ID_CYCLINGSUMMARY_STOPCOUNT = 0x019019; // Log ID:停止回数
    public static final int LOG_ID_CYCLINGSUMMARY_RESTTIME = 0x01901A; // Log ID:休憩時間


    // サイクリング 1秒データ
    public static final short LOG_TAG_ID_CYCLING1SEC           = 0x0180; //  Tag ID:
    /**
     * Cycling one-second IDs use tag 0x0180, indexes 0x00 through 0x0A. TEMPERATURE is 0x03 here
     * but 0x04 in the trekking one-second set.
     */
    public static final int LOG_ID_CYCLING1SEC_ELAPSEDTIME    = 0x018000; //  : ログ採取開始時からの経過時刻
    public static final int LOG_ID_CYCLING1SEC_ACTIVITYTIME   = 0x018001; //  : 操作時間
    public static final int LOG_ID_CYCLING1SEC_MOVINGDISTANCE = 0x018002; //  : 移動距離
    public static final int LOG_ID_CYCLING1SEC_TEMPERATURE    = 0x018003; //  : 体感温度
    public static final int LOG_ID_CYCLING1SEC_SPEED          = 0x018004; //  : 速度
    public static final int LOG_ID_CYCLING1SEC_SLOPEPERCENT   = 0x018005; //  : 勾配(%)
    public static final int LOG_ID_CYCLING1SEC_CADENCE        = 0x018006; //  : 回転数(Cadence)
    public static final int LOG_ID_CYCLING1SEC_SIDETILT       = 0x018007; //  : 左右tilt
    public static final int LOG_ID_CYCLING1SEC_FORWORDTILT    = 0x018008; //  : 前後tilt
    public static final int LOG_ID_CYCLING1SEC_DIRECTION      = 0x018009; //  : 方位(deg)
    public static final int LOG_ID_CYCLING1SEC_BHARESULT      = 0x01800A; //  : BHA結果 （0:着座 1:立漕ぎ 2:漕がない 3:押し歩き）



    // 1秒データ 高度GNSS気圧部
    public static final short LOG_TAG_ID_ALTITUDEGNSSPRS         = 0x0150; //  Tag ID:
    /**
     * These two IDs separate GNSS-derived and pressure-derived altitude under tag 0x0150, index
     * 0x00 and 0x01.
     */
    public static final int LOG_ID_ALTITUDEGNSSPRS_GNSSALTITUDE   = 0x015000; // Log ID:
    public static final int LOG_ID_ALTITUDEGNSSPRS_PRSALTITUDE    = 0x015001; // Log ID:

    // 1秒データ 高度部
    public static final short LOG_TAG_ID_ALTITUDE      = 0x0140; //  Tag ID:
    /**
     * The altitude section (tag 0x0140) is a separate tag from the GNSS/pressure altitude section
     * (0x0150), so the same kind of reading can arrive under either tag.
     */
    public static final int LOG_ID_ALTITUDE_ALTITUDE  = 0x014000; // Log ID:
    public static final int LOG_ID_ALTITUDE_GNSSPRS   = 0x014001; // Log ID:

    // 1秒データ GNSSPDR部
    public static final short LOG_TAG_ID_2DLOCGNSSPDR         = 0x0130; //  Tag ID:
    /**
     * Tag 0x0130 carries GNSS and PDR positions side by side, indexes 0x00 through 0x05. The 2D
     * location section below, tag 0x0120, is a different section.
     */
    public static final int LOG_ID_2DLOCGNSSPDR_GNSSLATITUDE   = 0x013000; // Log ID:
    public static final int LOG_ID_2DLOCGNSSPDR_GNSSLONGITUDE  = 0x013001; // Log ID:
    public static final int LOG_ID_2DLOCGNSSPDR_PDRLATITUDE    = 0x013002; // Log ID:
    public static final int LOG_ID_2DLOCGNSSPDR_PDRLONGITUDE   = 0x013003; // Log ID:
    public static final int LOG_ID_2DLOCGNSSPDR_PDRMOVINGDIS   = 0x013004; // Log ID:
    public static final int LOG_ID_2DLOCGNSSPDR_DISCORRECTED   = 0x013005; // Log ID:

    // 1秒データ 2DLoc部
    public static final short LOG_TAG_ID_2DLOC         = 0x0120; //  Tag ID:
    /**
     * Indexes 0x00 to 0x02 under tag 0x0120. Latitude and longitude here are distinct IDs from the
     * GNSS and PDR coordinates in tag 0x0130.
     */
    public static final int LOG_ID_2DLOC_LATITUDE    = 0x012000; // Log ID:緯度
    public static final int LOG_ID_2DLOC_LONGITUDE   = 0x012001; // Log ID:経度
    public static final int LOG_ID_2DLOC_GNSSPDR     = 0x012002; // Log ID:GNSSPDR

    // オートシャッタ Log
    public static final short LOG_TAG_ID_AUTOSHUTTER              = 0x01A0; //  Tag ID:
    /**
     * Auto-shutter IDs use tag 0x01A0. The hex digit A puts them after the cycling summary tag
     * (0x0190) and makes this the highest tag in the class.
     */
    public static final int LOG_ID_AUTOSHUTTER_ELAPSEDTIME      = 0x01A000; // Log ID:経過時間
    /**
     * Indexes 0x01 to 0x06 give the calendar date and time of the shot, in year-to-second order.
     * They sit next to the elapsed time at index 0x00.
     */
    public static final int LOG_ID_AUTOSHUTTER_YEAR             = 0x01A001; // Log ID:
    public static final int LOG_ID_AUTOSHUTTER_MONTH            = 0x01A002; // Log ID:
    public static final int LOG_ID_AUTOSHUTTER_DAY              = 0x01A003; // Log ID:
    public static final int LOG_ID_AUTOSHUTTER_HOUR             = 0x01A004; // Log ID:
    public static final int LOG_ID_AUTOSHUTTER_MIN              = 0x01A005; // Log ID:
    public static final int LOG_ID_AUTOSHUTTER_SEC              = 0x01A006; // Log ID:
    /**
     * The shutter factor, shutter mode and activity type follow the timestamp fields at 0x07 to
     * 0x09, making 10 auto-shutter IDs in all.
     */
    public static final int LOG_ID_AUTOSHUTTER_SHOOTINGFACTOR   = 0x01A007; // Log ID: シャッター要因
    public static final int LOG_ID_AUTOSHUTTER_SHOOTINGMODE     = 0x01A008; // Log ID: シャッターモード
    public static final int LOG_ID_AUTOSHUTTER_ACTIVITYTYPE     = 0x01A009; // Log ID: 動作要素


    // 絶対時刻部 データ部
    public static final short LOG_TAG_ID_ABSTIME         = 0x0110; //  Tag ID:絶対時刻部
    /**
     * Tag 0x0110 is the lowest tag here. Its six IDs, 0x011000 to 0x011005, run from year down to
     * second, the same order used by the auto-shutter timestamp fields.
     */
    public static final int LOG_ID_ABSTIME_YEAR        = 0x011000; // Log ID:年
    public static final int LOG_ID_ABSTIME_MONTH       = 0x011001; // Log ID:月
    public static final int LOG_ID_ABSTIME_DAY         = 0x011002; // Log ID:日
    public static final int LOG_ID_ABSTIME_HOUR        = 0x011003; // Log ID:時
    public static final int LOG_ID_ABSTIME_MIN         = 0x011004; // Log ID:分
    public static final int LOG_ID_ABSTIME_SEC         = 0x011005; // Log ID:秒

    /**
     * More 128-bit device-specific UUIDs follow. The firmware revision entry below is the one
     * entry in this block written in Bluetooth SIG base-UUID form.
     */
    public static final String MT_INFORMATION_SERVICE_UUID = "2960398a-c284-4a8a-a7b6-72af9e9d4274";
    /**
     * 16-bit assigned number 0x2A26 written in base-UUID form, matching the pattern of
     * DEVICE_INFORMATION_SERVICE_UUID.
     */
    public static final String MT_FIRMWARE_REVISION_CHARACTERISTICS_UUID = "00002a26-0000-1000-8000-00805f9b34fb";
    /**
     * The battery level here is a 128-bit device-specific UUID, not a 16-bit SIG assigned number.
     */
    public static final String MT_BATTERY_LEVEL_CHARACTERISTICS_UUID = "f7846c8b-7b82-4904-85fb-17bbcb906584";
    public static final String MT_LOCAL_TIME_INFORMATION_CHARACTERISTICS_UUID = "c0b14b79-0654-4ebc-ae30-85d122fd59ae";
    public static final String MT_LOCATION_CHARACTERISTICS_UUID = "41c5ad0d-42de-4d09-9912-2e9628d74211";
    public static final String AUTO_POWER_OFF_TIME_CHARACTERISTICS_UUID = "184392f1-1c0d-4c17-850f-fcbb990ba3f6";
    public static final String SPEAK_SOUND_SETTING_CHARACTERISTICS_UUID = "d320c25f-6b1e-46c8-b9c5-7aa875a8718f";
    public static final String VOICE_LANGUAGE_CHARACTERISTICS_UUID = "c7164f25-e7ca-4c1d-a3b9-976ee70fb98c";
    public static final String VOLUME_LEVEL_CHARACTERISTICS_UUID = "2db295a6-9302-4135-8aec-0af710582721";
    public static final String VOICE_LANGUAGE_FEATURE_CHARACTERISTICS_UUID = "54b341c4-f409-4d91-9f2a-4a7967124230";
    public static final String CALIBRATION_STATUS_CHARACTERISTICS_UUID = "bd9573a7-09b5-450c-9ecc-15641112509b";
    public static final String BT_LINK_STATUS_CHARACTERISTICS_UUID = "c14f155d-fea1-46e1-b659-ca9d8424771d";
    public static final String SOUND_NOTIFICATION_CONFIGURATION_CHARACTERISTICS_UUID = "eee2016e-6337-4817-b726-caacd6ddbb8a";
    public static final String SHUTTER_TRIGGER_CONFIGURATION_FOR_TREKKING_CHARACTERISTICS_UUID = "09b38710-a345-4ce5-ad27-fb05d1125db3";
    public static final String SHUTTER_TRIGGER_CONFIGURATION_FOR_CYCLING_CHARACTERISTICS_UUID = "1fd4a6cd-8513-4423-8249-07a0962caaff";
    public static final String CAMERA_CONTROL_SETTING_CHARACTERISTICS_UUID = "0f9d1d07-166e-4ed0-bc8d-17a0989e7e64";

    /**
     * This status characteristic has its own UUID, and the MT_STATUS_* short codes are a separate
     * set of constants.
     */
    public static final String MT_STATUS_CHARACTERISTICS_UUID = "377e37f0-ba1e-42ad-961d-19b58a331c1f";
    public static final String MT_WLAN_CONTROL_SERVICE_UUID = "ff92e6e0-a425-4675-b1ac-8d3989160aa1";
    /**
     * Progress type selects which phase a progress value refers to: 0 for the HTTP transfer, 1 for
     * decoding. These values collide with TIMEOUT and FAILED, so keep progress types apart from
     * connection results.
     */
    public static final int PROGRESS_TYPE_HTTP = 0;
    public static final int PROGRESS_TYPE_DECODE = 1;

    /**
     * HTTP outcome codes are local constants numbered 0 through 7, not HTTP status numbers.
     * MT_HTTP_RESPONSE_NOT_FOUND is 2 here, so a raw status such as 404 must be mapped to these
     * values before comparing.
     */
    public static final int MT_HTTP_RESPONSE_SUCCESS  = 0;
    public static final int MT_HTTP_RESPONSE_BAD_REQUEST  = 1;
    public static final int MT_HTTP_RESPONSE_NOT_FOUND  = 2;
    public static final int MT_HTTP_RESPONSE_SERVICE_UNAVAILABLE  = 3;
    public static final int MT_HTTP_RESPONSE_INTERNAL_SERVER_ERROR  = 4;
    public static final int MT_HTTP_RESPONSE_TIMEOUT  = 5;
    public static final int MT_HTTP_RESPONSE_NETWORK_ERROR  = 6;
    /**
     * DECODE_FAILED (7) sits apart from the short MT_STATUS_DECODE_ERROR (-1). The two belong to
     * different groups and do not compare equal.
     */
    public static final int MT_HTTP_RESPONSE_DECODE_FAILED  = 7;

}
