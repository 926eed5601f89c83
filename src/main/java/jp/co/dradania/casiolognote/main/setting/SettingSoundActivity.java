/*
 * Sound notification settings screen for a connected device. On creation it fills the picker label
 * arrays, binds the row text views, asks the library for the current settings and registers a
 * receiver for the reply and the save-result broadcasts. The receiver copies the device values
 * into the *SelectData fields and turns each into a row label and a picker index. Tapping a row
 * opens a bottom popup picker set to that index, and its confirm handler writes back both the
 * index and the value, with MAX_VALUE meaning off for numeric settings. Saving sends all twelve
 * values in one SoundNotificationSettingData and shows a progress bar until the result broadcast
 * arrives.
 */
package jp.co.dradania.casiolognote.main.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.main.base.BaseActivity;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.SoundNotificationSettingData;
import jp.co.dradania.casiolognote.main.utils.GAUtil;

/**
 * 音声通知設定画面
 */
public class SettingSoundActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Container of the single-picker layout in the popup; reassigned each time createPopupwindow
     * inflates a new popup view.
     */
    private LinearLayout mPickerLayout1;
    /**
     * Container of the two-picker layout; createPopupwindow hides it when one picker is requested.
     */
    private LinearLayout mPickerLayout2;
    /**
     * Popup from the most recent row tap; each tap replaces it, so dismiss calls act on the latest
     * popup only.
     */
    private PopupWindow mPopupWindow;

    /**
     * Count passed to createPopupwindow; only the value 1 has a branch there that binds
     * mNumberPicker.
     */
    private static int ONE_PICKER = 1;  //1つのスクローリング
    /**
     * Picker count requested by the last createPopupwindow call.
     */
    private int mPickerNumber;          //Pickerが1つ,もしくは、二つ

    /**
     * Picker in the most recent popup; the row confirm handlers read the chosen position from it.
     */
    private NumberPickerView mNumberPicker; //pickerViewのデータ

    /**
     * Confirm label of the latest popup; every row tap gives it a new listener that writes only
     * that row's fields.
     */
    private TextView mConfirmText; //确认
    /**
     * Cancel label; its clicks reach this activity's onClick under the picker_cencel id.
     */
    private TextView mCencelText;  //取消

    /**
     * Made visible when a save is sent and hidden when the save-result broadcast arrives.
     */
    private ProgressBar setting_sound_wait_progressBar;

    /**
     * Flipper that initView switches to its child at index 1.
     */
    private ViewFlipper mCyclingAndTrekkingViewFlipper;

    private TextView mTrekkingEveryMonmentTextView;             //トレッキング　Text１
    private TextView mTrekkingOverTimeTextView;                 //トレッキング　Text２
    private TextView mTrekkingMovingDistanceTextView;           //トレッキング　Text３
    private TextView mTrekkingStepCountTextView;                //トレッキング　Text４
    private TextView mTrekkingHeightTextView;                   //トレッキング　Text５
    private TextView mTrekkingUpAltitudeTextView;               //トレッキング　Text６
    private TextView mTrekkingDownAltitudeTextView;             //トレッキング　Text７
    private TextView mTrekkingTemperatureTextView1;             //トレッキング　Text８
    private TextView mTrekkingTemperatureTextView2;             //トレッキング　Text９
    private TextView mTrekkingCaloriesTextView;                 //トレッキング　Text10
    private TextView mTrekkingWalkingtimeTextView;              //トレッキング　Text11
    private TextView mTrekkingRestTextView;                     //トレッキング　Text12

    /**
     * Label arrays: index 0 is "OFF" or "ーー" and stands for off; setPickerData fills them, and a
     * picker position equals an array index. This one holds OFF and ON.
     */
    private String[] mTrekkingEveryMonmentData = new String[2];   //OFFとON
    /**
     * Seven labels: off, then every 10 to 60 minutes in steps of 10.
     */
    private String[] mTrekkingOverTimeData = new String[7];   //***毎分
    /**
     * Eleven labels: off, then every 1 to 10 km.
     */
    private String[] mTrekkingMovingDistanceData = new String[11];    //***KM毎
    /**
     * Three labels: off, every 5000 steps, every 10000 steps.
     */
    private String[] mTrekkingStepCountData = new String[3];          //***Step毎
    /**
     * Eleven labels: off, then every 100 to 1000 m in steps of 100.
     */
    private String[] mTrekkingHeightData = new String[11];            //****M毎
    private String[] mTrekkingUpAltitudeData = new String[2];     //OFFとON
    private String[] mTrekkingDownAltitudeData = new String[2];   //OFFとON
    /**
     * Eleven labels: off, then every 1 to 10 ℃.
     */
    private String[] mTrekkingTemperatureData1 = new String[11];   //*****℃毎
    /**
     * Eight labels: off, then "just" -20 to 40 ℃ in steps of 10.
     */
    private String[] mTrekkingTemperatureData2 = new String[8];   //just ***℃
    private String[] mTrekkingCaloriesData = new String[2];       //OFFとON
    private String[] mTrekkingWalkingTimeData = new String[2];    //OFFとON
    private String[] mTrekkingRestData = new String[2];   //OFFとON

    /**
     * Label of the row last confirmed; shared scratch value for all confirm handlers.
     */
    private String selectData;

    //設定した結果のデータ setNotificationSoundSettingで送信するため
    private boolean mTrekkingjustTimeSelectData = false;//Every Monment データ 時刻毎正時
    /**
     * Elapsed time in seconds; picker index n gives n*10*60, so 600 to 3600, and Long.MAX_VALUE
     * marks off.
     */
    private long mTrekkingelapsedTimeSelectData = Long.MAX_VALUE; //Over Time データ 経過時間
    /**
     * Distance in metres (index*1000); Long.MAX_VALUE marks off.
     */
    private long mTrekkingdistanceSelectData = Long.MAX_VALUE;//Moving Distance データ 走行距離
    /**
     * Steps as a multiple of 5000; Long.MAX_VALUE marks off.
     */
    private long mTrekkingstepsSelectData = Long.MAX_VALUE;   //Step count データ 歩数
    /**
     * Elevation difference in metres (index*100); Double.MAX_VALUE marks off.
     */
    private double mTrekkingelevationSelectData = Double.MAX_VALUE;   //Height　データ 高差
    private boolean mTrekkingtotalRiseElevationSelectData = false;//Up Altitude データ 積算上昇高度
    private boolean mTrekkingtotalDescentElevationSelectData = false;//Down Altitude データ 積算下降高度
    /**
     * Temperature step in ℃ (1 to 10); Double.MAX_VALUE marks off.
     */
    private double mTrekkingtemperatureSelectData = Double.MAX_VALUE; ;//Temperatuer1 データ 気温
    /**
     * Temperature to reach in ℃ (-20 to 40); Double.MAX_VALUE marks off.
     */
    private double mTrekkingtemperatureReachedSelectData = Double.MAX_VALUE;//Temperatuer2　データ 気温到達
    private boolean mTrekkingenergyConsumptionSelectData = false;//Calories データ 消費カロリー
    private boolean mTrekkingwalkTimeSelectData = false;//Walking Time データ 歩行時間
    private boolean mTrekkingbreakTimeSelectData = false;//Rest データ 休憩時間

    //pickerのIndex
    private int mTrekkingjustTimeSelectDataIndex = 1;//Every Monment　Indexデータ 一毎トレッキング
    private int mTrekkingelapsedTimeSelectDataIndex = 0;//Over Time　Indexデータ 経過時間トレッキング
    /**
     * Start position 5 matches the "every 5km" label that initView shows for this row.
     */
    private int mTrekkingdistanceSelectDataIndex = 5;//Moving Distance　Indexデータ   走行距離トレッキング
    private int mTrekkingstepsSelectDataIndex = 1;//Step count 　Indexデータ     歩数トレッキング
    private int mTrekkingelevationSelectDataIndex = 1;//Height Indexデータ 高差トレッキング
    private int mTrekkingtotalRiseElevationSelectDataIndex = 1;//Up Altitude Indexデータ 積算上昇高度トレッキング
    private int mTrekkingtotalDescentElevationSelectDataIndex = 1;//Down Altitude　Indexデータ 積算下降高度トレッキング
    private int mTrekkingtemperatureSelectDataIndex = 0;//Temperatuer1　Indexデータ 気温数値
    private int mTrekkingtemperatureReachedSelectDataIndex = 0;//Temperatuer2   Indexデータ到達気温数値
    private int mTrekkingenergyConsumptionSelectDataIndex = 1;//Calories　Index　消費カロリートレッキング
    private int mTrekkingwalkTimeSelectDataIndex = 0;//Walking Time　Index　歩行時間トレッキング
    private int mTrekkingbreakTimeSelectDataIndex = 0;//Rest 　Index　休憩時間トレッキング

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initView, because findViewById only works once the layout
        // is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_sound);

        // Arrays are filled before initView because initView reads fixed entries from them for the
        // starting labels.
        setPickerData();//pickerのデータセット
        initView();
        // 音声通知設定を要求します。
        mMtOutdoorLibrary.receiveNotificationSoundSetting();

        // One receiver serves both the settings reply and the save result; onReceive tells them
        // apart by action name.
        IntentFilter filter = new IntentFilter();
        filter.addAction("receiveNotificationSoundSettingNotification"); // 音声通知設定返回。
        filter.addAction("setNotificationSoundSettingNotification");     // 音声通知設定結果返回。
        registerReceiver(settingSoundBroadcastReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a screen view on every resume, not only on the first creation.
        GAUtil.trackScreen("音声通知");
    }

    /**
     * BLEからの応答を処理
     */
    protected BroadcastReceiver settingSoundBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Action names are compared ignoring case; any other action falls through both
            // branches and does nothing.
            if (intent.getAction().equalsIgnoreCase("receiveNotificationSoundSettingNotification")) {
                //音声通知設定返回。
                short mtStatus = intent.getShortExtra("mtStatus", (short) 0);
                if (mtStatus != 1) {
                    //エラーコードを表示
                    showErrorDialog(getString(R.string.mt_error));
                } else {
                    // Missing extras default to 0 or false, which the range checks below display
                    // as off ("ーー" or OFF).
                    boolean justTime = intent.getBooleanExtra("justTime", false);
                    long elapsedTime = intent.getLongExtra("elapsedTime", 0L);
                    long distance = intent.getLongExtra("distance", 0L);
                    long steps = intent.getLongExtra("steps", 0L);
                    double elevation = intent.getDoubleExtra("elevation", 0);
                    boolean totalRiseElevation = intent.getBooleanExtra("totalRiseElevation", false);
                    boolean totalDescentElevation = intent.getBooleanExtra("totalDescentElevation", false);
                    double temperature = intent.getDoubleExtra("temperature", 0);
                    double temperatureReached = intent.getDoubleExtra("temperatureReached", 0);
                    boolean energyConsumption = intent.getBooleanExtra("energyConsumption", false);
                    boolean walkTime = intent.getBooleanExtra("walkTime", false);
                    boolean breakTime = intent.getBooleanExtra("breakTime", false);
                    // Raw device values are stored unchanged, out-of-range ones included, so
                    // saving right away sends back exactly what the device reported.
                    mTrekkingjustTimeSelectData = justTime;
                    mTrekkingelapsedTimeSelectData = elapsedTime;
                    mTrekkingdistanceSelectData = distance;
                    mTrekkingstepsSelectData = steps;
                    mTrekkingelevationSelectData = elevation;
                    mTrekkingtotalRiseElevationSelectData = totalRiseElevation;
                    mTrekkingtotalDescentElevationSelectData = totalDescentElevation;
                    mTrekkingtemperatureSelectData = temperature;
                    mTrekkingtemperatureReachedSelectData = temperatureReached;
                    mTrekkingenergyConsumptionSelectData = energyConsumption;
                    mTrekkingwalkTimeSelectData = walkTime;
                    mTrekkingbreakTimeSelectData = breakTime;

                    // Boolean settings map to index 1/0, matching the ON/OFF positions in their
                    // label arrays.
                    if (justTime){
                        mTrekkingEveryMonmentTextView.setText("ON");
                        mTrekkingjustTimeSelectDataIndex = 1;
                    }else{
                        mTrekkingEveryMonmentTextView.setText("OFF");
                        mTrekkingjustTimeSelectDataIndex = 0;
                    }
                    // Seconds. For example, 1800 shows "every 30min" with index 3, which is
                    // mTrekkingOverTimeData[3]. A value such as 900 shows "every 15min" but gets
                    // index 1 through integer division.
                    if (elapsedTime < 600|| elapsedTime > 3600) {     //disable : n<600||n>3600
                        mTrekkingOverTimeTextView.setText("ーー");
                        mTrekkingelapsedTimeSelectDataIndex = 0;
                    } else {      //enable  : 600<=n<=3600
                        mTrekkingOverTimeTextView.setText( "every " + elapsedTime / 60 + "min");
                        mTrekkingelapsedTimeSelectDataIndex= (int) (elapsedTime/600);
                    }
                    // Metres. For example, 3000 shows "every 3km" with index 3; 10000 gives index
                    // 10, the last entry.
                    if (distance < 1000|| distance > 10000) {     //disable : n<1000||n>10000
                        mTrekkingMovingDistanceTextView.setText("ーー");
                        mTrekkingdistanceSelectDataIndex = 0;
                    } else {      //enable  : 1000<=n<=10000
                        mTrekkingMovingDistanceTextView.setText( "every " + distance / 1000 + "km");
                        mTrekkingdistanceSelectDataIndex= (int) (distance/1000);
                    }
                    // 5000 gives index 1 and 10000 gives index 2. A value in between, such as
                    // 7500, shows "every 7500steps" and gets index 1.
                    if (steps < 5000|| steps > 10000) {     //disable : n<5000||n>10000
                        mTrekkingStepCountTextView.setText("ーー");
                        mTrekkingstepsSelectDataIndex = 0;
                    } else {      //enable  : 5000<=n<=10000
                        mTrekkingStepCountTextView.setText("every " + steps + "steps");
                        mTrekkingstepsSelectDataIndex= (int) (steps/5000);
                    }
                    // The negated range test also sends NaN to the off branch, since every
                    // comparison with NaN is false. For example, 300.0 shows "every 300m" with
                    // index 3.
                    if (!(elevation >= 100 && elevation <= 1000)) {     //disable : n<100||n>1000
                        mTrekkingHeightTextView.setText("ーー");
                        mTrekkingelevationSelectDataIndex = 0;
                    } else {      //enable  : 100<=n<=1000
                        mTrekkingHeightTextView.setText("every " + (int)elevation + "m");
                        mTrekkingelevationSelectDataIndex= (int) (elevation/100);
                    }
                    // Same boolean-to-index mapping as justTime above.
                    if (totalRiseElevation){
                        mTrekkingUpAltitudeTextView.setText("ON");
                        mTrekkingtotalRiseElevationSelectDataIndex = 1;
                    }else{
                        mTrekkingUpAltitudeTextView.setText("OFF");
                        mTrekkingtotalRiseElevationSelectDataIndex = 0;
                    }
                    if (totalDescentElevation){
                        mTrekkingDownAltitudeTextView.setText("ON");
                        mTrekkingtotalDescentElevationSelectDataIndex = 1;
                    }else{
                        mTrekkingDownAltitudeTextView.setText("OFF");
                        mTrekkingtotalDescentElevationSelectDataIndex = 0;
                    }
                    // Index equals the whole degree. For example, 5.0 gives index 5, "every 5℃";
                    // the int cast truncates any fraction.
                    if (!(temperature >= 1 && temperature <= 10)) {     //disable : n<1||n>10
                        mTrekkingTemperatureTextView1.setText("ーー");
                        mTrekkingtemperatureSelectDataIndex = 0;
                    } else {      //enable  : 1<=n<=10
                        mTrekkingTemperatureTextView1.setText("every " + (int)temperature + "℃");
                        mTrekkingtemperatureSelectDataIndex= (int) (temperature);
                    }
                    // Index inverts the label formula i*10-30. For example, -20 gives (10)/10 = 1,
                    // 0 gives 3 and 40 gives 7, the last entry.
                    if (!(temperatureReached >= -20 && temperatureReached <= 40)) {     //disable : n<-20||n>40
                        mTrekkingTemperatureTextView2.setText("ーー");
                        mTrekkingtemperatureReachedSelectDataIndex = 0;
                    } else {      //enable  : -20<=n<=40
                        mTrekkingTemperatureTextView2.setText("just " + (int)temperatureReached + "℃");
                        mTrekkingtemperatureReachedSelectDataIndex= (int) ((temperatureReached+30)/10);
                    }
                    // Calories, walking time and rest below use the same ON/OFF to 1/0 mapping.
                    if (energyConsumption){
                        mTrekkingCaloriesTextView.setText("ON");
                        mTrekkingenergyConsumptionSelectDataIndex = 1;
                    }else{
                        mTrekkingCaloriesTextView.setText("OFF");
                        mTrekkingenergyConsumptionSelectDataIndex = 0;
                    }
                    if (walkTime){
                        mTrekkingWalkingtimeTextView.setText("ON");
                        mTrekkingwalkTimeSelectDataIndex = 1;
                    }else{
                        mTrekkingWalkingtimeTextView.setText("OFF");
                        mTrekkingwalkTimeSelectDataIndex = 0;
                    }
                    if (breakTime){
                        mTrekkingRestTextView.setText("ON");
                        mTrekkingbreakTimeSelectDataIndex = 1;
                    }else{
                        mTrekkingRestTextView.setText("OFF");
                        mTrekkingbreakTimeSelectDataIndex = 0;
                    }

                }
            } else if (intent.getAction().equalsIgnoreCase("setNotificationSoundSettingNotification")) {
                //音声通知設定結果返回。
                setting_sound_wait_progressBar.setVisibility(View.GONE);
                // The progress bar is hidden first, whatever the outcome. Status 0 means success;
                // a missing extra defaults to 1 and shows the failure message. Both outcomes use
                // showErrorDialog, with different text.
                int bleStatus = intent.getIntExtra("bleStatus", 1);
                if (bleStatus != 0) {
                    showErrorDialog(getString(R.string.setting_mt_fail));
                } else {
                    showErrorDialog(getString(R.string.setting_mt_save_success));
                }
            }
        }
    };

    /**
     * picker Data
     */
    private void setPickerData() {
        // One loop counter is reused by every loop below; each loop starts at 1 because index 0 is
        // filled separately with the off label.
        int i;
        //Trekkingのすべてのpickerデータセット
        mTrekkingEveryMonmentData[0] = "OFF";
        mTrekkingEveryMonmentData[1] = "ON";

        mTrekkingOverTimeData[0] = "ーー";
        // i*10 minutes. For example, i=3 gives "every 30min", which the confirm handler turns into
        // 3*10*60 = 1800 seconds.
        for (i = 1; i < 7; i++) {
            mTrekkingOverTimeData[i] = "every " + i * 10 + "min";
        }

        mTrekkingMovingDistanceData[0] = "ーー";
        // i km. The confirm handler stores i*1000 metres.
        for (i = 1; i < 11; i++) {
            mTrekkingMovingDistanceData[i] = "every " + i + "km";
        }

        mTrekkingStepCountData[0] = "ーー";
        // i*5000 steps. Only i=1 and i=2 exist, matching the array length of 3.
        for (i = 1; i < 3; i++) {
            mTrekkingStepCountData[i] = "every " + i * 5000 + "steps";
        }

        mTrekkingHeightData[0] = "ーー";
        // i*100 m. The confirm handler stores the same i*100.
        for (i = 1; i < 11; i++) {
            mTrekkingHeightData[i] = "every " + i * 100 + "m";
        }

        mTrekkingUpAltitudeData[0] = "OFF";
        mTrekkingUpAltitudeData[1] = "ON";

        mTrekkingDownAltitudeData[0] = "OFF";
        mTrekkingDownAltitudeData[1] = "ON";

        mTrekkingTemperatureData1[0] = "ーー";
        // i ℃. The confirm handler stores i directly as the value.
        for (i = 1; i < 11; i++) {
            mTrekkingTemperatureData1[i] = "every " + i + "℃";
        }

        mTrekkingTemperatureData2[0] = "ーー";
        // i*10-30 gives -20 at i=1 and 40 at i=7. The confirm handler and receiver use the same
        // formula and its inverse.
        for (i = 1; i < 8; i++) {
            mTrekkingTemperatureData2[i] = "just " + (i * 10 - 30) + "℃";
        }

        mTrekkingCaloriesData[0] = "OFF";
        mTrekkingCaloriesData[1] = "ON";

        mTrekkingWalkingTimeData[0] = "OFF";
        mTrekkingWalkingTimeData[1] = "ON";

        mTrekkingRestData[0] = "OFF";
        mTrekkingRestData[1] = "ON";
    }

    /**
     * initial TextView Data
     */
    private void initView() {

        // Every view lookup depends on setContentView having run in onCreate.
        mCyclingAndTrekkingViewFlipper = findViewById(R.id.setting_sound_cyclingandtrekking_viewflipper);
        mTrekkingEveryMonmentTextView = findViewById(R.id.setting_sound_trekking_everymoment_text);
        mTrekkingOverTimeTextView = findViewById(R.id.setting_sound_trekking_overtime_text);
        mTrekkingMovingDistanceTextView = findViewById(R.id.setting_sound_trekking_moving_distance_text);
        mTrekkingStepCountTextView = findViewById(R.id.setting_sound_trekking_step_count_text);
        mTrekkingHeightTextView = findViewById(R.id.setting_sound_trekking_height_text);
        mTrekkingUpAltitudeTextView = findViewById(R.id.setting_sound_trekking_up_altitude_text);
        mTrekkingDownAltitudeTextView = findViewById(R.id.setting_sound_trekking_down_altitude_text);
        mTrekkingTemperatureTextView1 = findViewById(R.id.setting_sound_trekking_temperature1_text);
        mTrekkingTemperatureTextView2 = findViewById(R.id.setting_sound_trekking_temperature2_text);
        mTrekkingCaloriesTextView = findViewById(R.id.setting_sound_trekking_calorie_text);
        mTrekkingWalkingtimeTextView = findViewById(R.id.setting_sound_trekking_walkingtime_text);
        mTrekkingRestTextView = findViewById(R.id.setting_sound_trekking_rest_text);


        setting_sound_wait_progressBar = findViewById(R.id.setting_sound_wait_progressBar);

        // Nothing else in this class changes the flipper's child.
        mCyclingAndTrekkingViewFlipper.setDisplayedChild(1);

        //表示した初期値
        mTrekkingEveryMonmentTextView.setText(mTrekkingEveryMonmentData[0]);
        mTrekkingOverTimeTextView.setText(mTrekkingOverTimeData[0]);
        mTrekkingMovingDistanceTextView.setText(mTrekkingMovingDistanceData[5]);
        mTrekkingStepCountTextView.setText(mTrekkingStepCountData[1]);
        mTrekkingHeightTextView.setText(mTrekkingHeightData[1]);
        mTrekkingUpAltitudeTextView.setText(mTrekkingUpAltitudeData[0]);
        mTrekkingDownAltitudeTextView.setText(mTrekkingDownAltitudeData[0]);
        mTrekkingTemperatureTextView1.setText(mTrekkingTemperatureData1[0]);
        mTrekkingTemperatureTextView2.setText(mTrekkingTemperatureData2[0]);
        mTrekkingCaloriesTextView.setText(mTrekkingCaloriesData[0]);
        // Walking time and rest start with the literal "ーー" rather than an entry from their OFF/ON
        // arrays.
        mTrekkingWalkingtimeTextView.setText("ーー");
        mTrekkingRestTextView.setText("ーー");

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id: back, save, one case per setting row, and the
        // popup's cancel label.
        switch (view.getId()) {
            case R.id.setting_sound_back_layout:
                finish();
                break;
            case R.id.setting_sound_confirm_layout:
                // A save event plus one event per setting category is logged on every save,
                // whichever values actually changed.
                GAUtil.trackEvent("音声通知", "タップ", "保存");
                GAUtil.trackEvent("音声通知", "トレッキングデータ設定", "時刻毎正時");
                GAUtil.trackEvent("音声通知", "トレッキングデータ設定", "移動時間");
                GAUtil.trackEvent("音声通知", "トレッキングデータ設定", "移動距離");
                GAUtil.trackEvent("音声通知", "トレッキングデータ設定", "歩数");
                GAUtil.trackEvent("音声通知", "トレッキングデータ設定", "高度");
                GAUtil.trackEvent("音声通知", "トレッキングデータ設定", "積算上昇高度");
                GAUtil.trackEvent("音声通知", "トレッキングデータ設定", "積算下降高度");
                GAUtil.trackEvent("音声通知", "トレッキングデータ設定", "温度");
                GAUtil.trackEvent("音声通知", "トレッキングデータ設定", "カロリー");
                GAUtil.trackEvent("音声通知", "トレッキングデータ設定", "歩行時間");
                GAUtil.trackEvent("音声通知", "トレッキングデータ設定", "休憩時間");
                // Stays visible until the setNotificationSoundSettingNotification broadcast hides
                // it.
                setting_sound_wait_progressBar.setVisibility(View.VISIBLE);
                // Payload comes from the current *SelectData fields: device-reported values,
                // picker choices, or the initial off markers if no reply has arrived yet.
                SoundNotificationSettingData soundNotificationSettingData = new SoundNotificationSettingData();
                soundNotificationSettingData.setJustTime(mTrekkingjustTimeSelectData);
                soundNotificationSettingData.setElapsedTime(mTrekkingelapsedTimeSelectData);
                soundNotificationSettingData.setDistance(mTrekkingdistanceSelectData);
                soundNotificationSettingData.setSteps(mTrekkingstepsSelectData);
                soundNotificationSettingData.setElevation(mTrekkingelevationSelectData);
                soundNotificationSettingData.setTotalRiseElevation(mTrekkingtotalRiseElevationSelectData);
                soundNotificationSettingData.setTotalDescentElevation(mTrekkingtotalDescentElevationSelectData);
                soundNotificationSettingData.setTemperature(mTrekkingtemperatureSelectData);
                soundNotificationSettingData.setTemperatureReached(mTrekkingtemperatureReachedSelectData);
                soundNotificationSettingData.setEnergyConsumption(mTrekkingenergyConsumptionSelectData);
                soundNotificationSettingData.setWalkTime(mTrekkingwalkTimeSelectData);
                soundNotificationSettingData.setBreakTime(mTrekkingbreakTimeSelectData);
                // The outcome comes back asynchronously as a
                // setNotificationSoundSettingNotification broadcast.
                mMtOutdoorLibrary.setNotificationSoundSetting(soundNotificationSettingData);
                break;
            // createPopupwindow must come first because it replaces mNumberPicker and
            // mConfirmText; the setup lines below then act on the new popup.
            case R.id.setting_sound_trekking_everymoment_layout:
                createPopupwindow(ONE_PICKER);
                // Range 0..length-1 makes each picker position equal to an array index, so stored
                // indices can be used directly.
                mNumberPicker.setDisplayedValues(mTrekkingEveryMonmentData);
                mNumberPicker.setMinValue(0);
                mNumberPicker.setMaxValue(mTrekkingEveryMonmentData.length - 1);
                // Opens on the stored index, so the picker shows the last confirmed or
                // device-reported choice.
                mNumberPicker.setValue(mTrekkingjustTimeSelectDataIndex);

                // Listener is bound anew on each tap and writes only this row's index, value and
                // label.
                mConfirmText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // If the picker has no displayed values, the handler returns and the popup
                        // stays open with nothing changed.
                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content == null) {
                            return; //データがないのばあい
                        }
                        // Min is 0, so the index is simply the picker value.
                        mTrekkingjustTimeSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                        selectData = content[mTrekkingjustTimeSelectDataIndex];
                        // Index 0 stores false and 1 stores true; the two-entry array allows no
                        // other index.
                        if(mTrekkingjustTimeSelectDataIndex ==0){
                            mTrekkingjustTimeSelectData = false;
                        }else if(mTrekkingjustTimeSelectDataIndex ==1){
                            mTrekkingjustTimeSelectData = true;
                        }
                        mTrekkingEveryMonmentTextView.setText(selectData);
                        mPopupWindow.dismiss();
                    }
                });
                break;
            // Elapsed-time row, using the same open, restore and confirm pattern as above.
            case R.id.setting_sound_trekking_overtime_layout:
                createPopupwindow(ONE_PICKER);

                mNumberPicker.setDisplayedValues(mTrekkingOverTimeData);
                mNumberPicker.setMinValue(0);
                mNumberPicker.setMaxValue(mTrekkingOverTimeData.length - 1);
                mNumberPicker.setValue(mTrekkingelapsedTimeSelectDataIndex);

                mConfirmText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content == null) {
                            return; //データがないのばあい
                        }

                        mTrekkingelapsedTimeSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                        selectData = content[mTrekkingelapsedTimeSelectDataIndex];
                        // For example, index 3 stores 3*10*60 = 1800 seconds; index 0 stores the
                        // Long.MAX_VALUE off marker.
                        if(mTrekkingelapsedTimeSelectDataIndex!=0){
                            mTrekkingelapsedTimeSelectData = mTrekkingelapsedTimeSelectDataIndex*10*60;
                        }else{
                            mTrekkingelapsedTimeSelectData = Long.MAX_VALUE;
                        }
                        mTrekkingOverTimeTextView.setText(selectData);
                        mPopupWindow.dismiss();
                    }
                });
                break;
            // Distance row, same pattern.
            case R.id.setting_sound_trekking_moving_distance_layout:
                createPopupwindow(ONE_PICKER);

                mNumberPicker.setDisplayedValues(mTrekkingMovingDistanceData);
                mNumberPicker.setMinValue(0);
                mNumberPicker.setMaxValue(mTrekkingMovingDistanceData.length - 1);
                mNumberPicker.setValue(mTrekkingdistanceSelectDataIndex);

                mConfirmText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content == null) {
                            return; //データがないのばあい
                        }


                        mTrekkingdistanceSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                        selectData = content[mTrekkingdistanceSelectDataIndex];
                        // For example, index 4 stores 4000 metres; the int product widens to long
                        // on assignment.
                        if(mTrekkingdistanceSelectDataIndex!=0){
                            mTrekkingdistanceSelectData = mTrekkingdistanceSelectDataIndex*1000;
                        }else{
                            mTrekkingdistanceSelectData = Long.MAX_VALUE;
                        }
                        mTrekkingMovingDistanceTextView.setText(selectData);
                        mPopupWindow.dismiss();
                    }
                });
                break;
            // Step-count row, same pattern.
            case R.id.setting_sound_trekking_step_count_layout:
                createPopupwindow(ONE_PICKER);

                mNumberPicker.setDisplayedValues(mTrekkingStepCountData);
                mNumberPicker.setMinValue(0);
                mNumberPicker.setMaxValue(mTrekkingStepCountData.length - 1);
                mNumberPicker.setValue(mTrekkingstepsSelectDataIndex);

                mConfirmText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content == null) {
                            return; //データがないのばあい
                        }

                        mTrekkingstepsSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                        selectData = content[mTrekkingstepsSelectDataIndex];
                        // Index 1 stores 5000 and index 2 stores 10000; index 0 gives the off
                        // marker.
                        if(mTrekkingstepsSelectDataIndex!=0){
                            mTrekkingstepsSelectData = mTrekkingstepsSelectDataIndex*5000;
                        }else{
                            mTrekkingstepsSelectData = Long.MAX_VALUE;
                        }
                        mTrekkingStepCountTextView.setText(selectData);
                        mPopupWindow.dismiss();
                    }
                });
                break;
            // Height row, same pattern.
            case R.id.setting_sound_trekking_height_layout:
                createPopupwindow(ONE_PICKER);

                mNumberPicker.setDisplayedValues(mTrekkingHeightData);
                mNumberPicker.setMinValue(0);
                mNumberPicker.setMaxValue(mTrekkingHeightData.length - 1);
                mNumberPicker.setValue(mTrekkingelevationSelectDataIndex);
                mConfirmText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content == null) {
                            return; //データがないのばあい
                        }

                        mTrekkingelevationSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                        selectData = content[mTrekkingelevationSelectDataIndex];
                        // For example, index 5 stores 500.0 metres; index 0 stores
                        // Double.MAX_VALUE.
                        if(mTrekkingelevationSelectDataIndex!=0){
                            mTrekkingelevationSelectData = mTrekkingelevationSelectDataIndex*100;
                        }else{
                            mTrekkingelevationSelectData = Double.MAX_VALUE;
                        }
                        mTrekkingHeightTextView.setText(selectData);
                        mPopupWindow.dismiss();
                    }
                });
                break;
            // Rise-elevation row; its confirm handler maps 0/1 to false/true like the every-moment
            // row.
            case R.id.setting_sound_trekking_up_altitude_layout:
                createPopupwindow(ONE_PICKER);

                mNumberPicker.setDisplayedValues(mTrekkingUpAltitudeData);
                mNumberPicker.setMinValue(0);
                mNumberPicker.setMaxValue(mTrekkingUpAltitudeData.length - 1);
                mNumberPicker.setValue(mTrekkingtotalRiseElevationSelectDataIndex);

                mConfirmText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content == null) {
                            return; //データがないのばあい
                        }

                        mTrekkingtotalRiseElevationSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                        selectData = content[mTrekkingtotalRiseElevationSelectDataIndex];
                        if(mTrekkingtotalRiseElevationSelectDataIndex ==0){
                            mTrekkingtotalRiseElevationSelectData = false;
                        }else if(mTrekkingtotalRiseElevationSelectDataIndex ==1){
                            mTrekkingtotalRiseElevationSelectData = true;
                        }
                        mTrekkingUpAltitudeTextView.setText(selectData);
                        mPopupWindow.dismiss();
                    }
                });
                break;
            // Descent-elevation row, same boolean mapping.
            case R.id.setting_sound_trekking_down_altitude_layout:
                createPopupwindow(ONE_PICKER);

                mNumberPicker.setDisplayedValues(mTrekkingDownAltitudeData);
                mNumberPicker.setMinValue(0);
                mNumberPicker.setMaxValue(mTrekkingDownAltitudeData.length - 1);
                mNumberPicker.setValue(mTrekkingtotalDescentElevationSelectDataIndex);

                mConfirmText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content == null) {
                            return; //データがないのばあい
                        }

                        mTrekkingtotalDescentElevationSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                        selectData = content[mTrekkingtotalDescentElevationSelectDataIndex];
                        if(mTrekkingtotalDescentElevationSelectDataIndex ==0){
                            mTrekkingtotalDescentElevationSelectData = false;
                        }else if(mTrekkingtotalDescentElevationSelectDataIndex ==1){
                            mTrekkingtotalDescentElevationSelectData = true;
                        }
                        mTrekkingDownAltitudeTextView.setText(selectData);
                        mPopupWindow.dismiss();
                    }
                });
                break;
            // Temperature-step row, same pattern.
            case R.id.setting_sound_trekking_temperature1_layout:
                createPopupwindow(ONE_PICKER);
                mNumberPicker.setDisplayedValues(mTrekkingTemperatureData1);
                mNumberPicker.setMinValue(0);
                mNumberPicker.setMaxValue(mTrekkingTemperatureData1.length - 1);
                mNumberPicker.setValue(mTrekkingtemperatureSelectDataIndex);


                mConfirmText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content == null) {
                            return; //データがないのばあい
                        }

                        mTrekkingtemperatureSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                        selectData = content[mTrekkingtemperatureSelectDataIndex];
                        // Index equals the degrees. For example, index 7 stores 7.0.
                        if(mTrekkingtemperatureSelectDataIndex!=0){
                            mTrekkingtemperatureSelectData = mTrekkingtemperatureSelectDataIndex;
                        }else{
                            mTrekkingtemperatureSelectData = Double.MAX_VALUE;
                        }
                        mTrekkingTemperatureTextView1.setText(selectData);
                        mPopupWindow.dismiss();
                    }
                });
                break;
            // Temperature-reached row, same pattern.
            case R.id.setting_sound_trekking_temperature2_layout:
                createPopupwindow(ONE_PICKER);

                mNumberPicker.setDisplayedValues(mTrekkingTemperatureData2);
                mNumberPicker.setMinValue(0);
                mNumberPicker.setMaxValue(mTrekkingTemperatureData2.length - 1);
                mNumberPicker.setValue(mTrekkingtemperatureReachedSelectDataIndex);

                mConfirmText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content == null) {
                            return; //データがないのばあい
                        }

                        mTrekkingtemperatureReachedSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                        selectData = content[mTrekkingtemperatureReachedSelectDataIndex];
                        // For example, index 1 stores -20.0 and index 4 stores 10.0, the inverse
                        // of the receiver's (t+30)/10.
                        if(mTrekkingtemperatureReachedSelectDataIndex!=0){
                            mTrekkingtemperatureReachedSelectData = mTrekkingtemperatureReachedSelectDataIndex*10-30;
                        }else{
                            mTrekkingtemperatureReachedSelectData = Double.MAX_VALUE;
                        }
                        mTrekkingTemperatureTextView2.setText(selectData);
                        mPopupWindow.dismiss();

                    }
                });
                break;
            // Calories row, same boolean mapping.
            case R.id.setting_sound_trekking_calorie_layout:
                createPopupwindow(ONE_PICKER);

                mNumberPicker.setDisplayedValues(mTrekkingCaloriesData);
                mNumberPicker.setMinValue(0);
                mNumberPicker.setMaxValue(mTrekkingCaloriesData.length - 1);
                mNumberPicker.setValue(mTrekkingenergyConsumptionSelectDataIndex);

                mConfirmText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content == null) {
                            return; //データがないのばあい
                        }

                        mTrekkingenergyConsumptionSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                        selectData = content[mTrekkingenergyConsumptionSelectDataIndex];
                        if(mTrekkingenergyConsumptionSelectDataIndex ==0){
                            mTrekkingenergyConsumptionSelectData = false;
                        }else if(mTrekkingenergyConsumptionSelectDataIndex ==1){
                            mTrekkingenergyConsumptionSelectData = true;
                        }
                        mTrekkingCaloriesTextView.setText(selectData);
                        mPopupWindow.dismiss();
                    }
                });
                break;
            // Walking-time row, same boolean mapping.
            case R.id.setting_sound_trekking_walkingtime_layout:
                createPopupwindow(ONE_PICKER);

                mNumberPicker.setDisplayedValues(mTrekkingWalkingTimeData);
                mNumberPicker.setMinValue(0);
                mNumberPicker.setMaxValue(mTrekkingWalkingTimeData.length - 1);
                mNumberPicker.setValue(mTrekkingwalkTimeSelectDataIndex);

                mConfirmText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content == null) {
                            return; //データがないのばあい
                        }

                        mTrekkingwalkTimeSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                        selectData = content[mTrekkingwalkTimeSelectDataIndex];
                        if(mTrekkingwalkTimeSelectDataIndex ==0){
                            mTrekkingwalkTimeSelectData = false;
                        }else if(mTrekkingwalkTimeSelectDataIndex ==1){
                            mTrekkingwalkTimeSelectData = true;
                        }
                        mTrekkingWalkingtimeTextView.setText(selectData);
                        mPopupWindow.dismiss();
                    }
                });
                break;
            // Rest row, same boolean mapping.
            case R.id.setting_sound_trekking_rest_layout:
                createPopupwindow(ONE_PICKER);

                mNumberPicker.setDisplayedValues(mTrekkingRestData);
                mNumberPicker.setMinValue(0);
                mNumberPicker.setMaxValue(mTrekkingRestData.length - 1);
                mNumberPicker.setValue(mTrekkingbreakTimeSelectDataIndex);

                mConfirmText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content == null) {
                            return; //データがないのばあい
                        }


                        mTrekkingbreakTimeSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                        selectData = content[mTrekkingbreakTimeSelectDataIndex];
                        if(mTrekkingbreakTimeSelectDataIndex ==0){
                            mTrekkingbreakTimeSelectData = false;
                        }else if(mTrekkingbreakTimeSelectDataIndex ==1){
                            mTrekkingbreakTimeSelectData = true;
                        }
                        mTrekkingRestTextView.setText(selectData);
                        mPopupWindow.dismiss();
                    }
                });
                break;
            // Cancel closes the popup without touching any stored index, so the next open shows
            // the previous choice again.
            case R.id.picker_cencel:
                mPopupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * popupwindowを表示
     */
    private void createPopupwindow(int val) {
        // Stores the requested count; only 1 is handled below.
        mPickerNumber = val;

        // Each call inflates a new view with no parent, so nothing is kept from an earlier popup
        // and the root's layout_* attributes are not applied.
        View popwindow_view = getLayoutInflater().inflate(R.layout.popupwindow_picker_layout, null);

        mPickerLayout1 = popwindow_view.findViewById(R.id.popupwindow_picker_layout1);     //１つpicker　layout
        mPickerLayout2 = popwindow_view.findViewById(R.id.popupwindow_picker_layout2);   //２つpicker　layout

        // Full width, height of its content; the final true makes the popup focusable so it can
        // receive key events.
        mPopupWindow = new PopupWindow(popwindow_view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set, which PopupWindow on older Android versions needs before
        // outside touches dismiss the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.setAnimationStyle(R.style.popupAnimation);

        // The content view must be focusable in touch mode, or the key listener below would not
        // receive key events.
        mPopupWindow.getContentView().setFocusableInTouchMode(true);
        mPopupWindow.getContentView().setFocusable(true);
        mPopupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The first MENU key-down (no repeat) dismisses the popup and is consumed; any
                // other key returns false and goes on to normal handling.
                if (keyCode == KeyEvent.KEYCODE_MENU
                        && event.getRepeatCount() == 0
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                    return true;
                }

                return false;
            }
        });
        // Shown at the bottom of the screen with no offset, before its picker and labels are
        // bound.
        mPopupWindow.showAtLocation(popwindow_view, Gravity.BOTTOM, 0, 0);

        // Only count 1 has a branch: it shows the single-picker layout, hides the two-picker one
        // and binds mNumberPicker.
        if (mPickerNumber == 1) {
            mPickerLayout1.setVisibility(View.VISIBLE);
            mPickerLayout2.setVisibility(View.GONE);
            mNumberPicker = popwindow_view.findViewById(R.id.popupwindow_picker);
        }

        //根据pickerView が获得的对应controller
        mConfirmText = popwindow_view.findViewById(R.id.picker_confirm);
        mCencelText = popwindow_view.findViewById(R.id.picker_cencel);

        // Cancel routes to this activity's onClick, which dismisses the popup under the
        // picker_cencel case.
        mCencelText.setOnClickListener(this);
    }
}
