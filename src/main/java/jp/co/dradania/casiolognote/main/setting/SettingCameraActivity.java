/*
 * Reads the camera, shoot-sound, cycling and trekking shutter-trigger settings from the device
 * through mMtOutdoorLibrary, shows them as row labels, lets the user change each row in a bottom
 * popup picker, and writes everything back on save. Reading and writing are both chains run by
 * settingCameraBroadcastReceiver: each reply broadcast except the last issues the next request,
 * which fixes the order camera control, sound, cycling, trekking. Each setting is held twice, as a
 * raw value in device units and as an index into a label array from setPickerData. In every array
 * except mAutoshutterSettingData, index 0 is the "ーー" entry, which pairs with a MAX_VALUE raw
 * sentinel.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.main.base.BaseActivity;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.CameraControlSettingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.CyclingShutterSettingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.SpeakSoundSettingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.TrekkingShutterSettingData;
import jp.co.dradania.casiolognote.main.utils.GAUtil;

/**
 * Implements OnClickListener itself, so one onClick switch keyed on view ids handles the rows, the
 * back and save areas, the cycling and trekking buttons, and the popup's cancel text.
 */
public class SettingCameraActivity extends BaseActivity implements OnClickListener {
    /**
     * Shows mAutoshutterSettingData[0] when the shooting mode is 3 and mAutoshutterSettingData[1]
     * when it is 0. The receiver sets it from device data and the picker confirm handler sets it
     * from the user's choice.
     */
    private TextView mAutoshutterSettingTextView;
    private ToggleButton mNotificationSoundToggleButton;
    /**
     * Child 0 holds the cycling rows and child 1 the trekking rows. initView and the two mode
     * buttons in onClick are the only places that switch between them.
     */
    private ViewFlipper mCyclingAndTrekkingViewFlipper;
    private Button mCyclingButton;
    private Button mTrekkingButton;
    /**
     * Each label starts as "ーー" in initView. The cycling read reply in the receiver rewrites it,
     * and so does the matching picker confirm handler in onClick.
     */
    private TextView mCyclingRunningTimeTextView, mCyclingMovingDistanceTextView,
            mCyclingSpeedAndTimeTextView, mCyclingBacknumberAndTimeTextView,
            mCyclingTotalBacknumberTextView, mCyclingHeightTextView, mCyclingUpAltitudeTextView,
            mCyclingDownAltitudeTextView, mCyclingTemperatureTextView, mCyclingCaloriesTextView,
            mCyclingSittcingTextView, mCyclingDancingTextView, mCyclingLeftAndRightTiltTextView,
            mCyclingInertiaTravelingTextView, mCyclingWalkingtimeTextView, mCyclingRestTextView;
    private TextView mTrekkingWalkingTimeTextView, mTrekkingMovingDistanceTextView,
            mTrekkingSpeedAndTimeTextView, mTrekkingStepCountTextView, mTrekkingHeightTextView,
            mTrekkingUpAltitudeTextView, mTrekkingDownAltitudeTextView, mTrekkingTemperatureTextView,
            mTrekkingCaloriesTextView, mTrekkingContinuousWalkingTimeTextView,
            mTrekkingContinuousRunningTimeTextView, mTrekkingRestTextView, mTrekkingVehicleTimeTextView;
    /**
     * Replaced by a new window on every createPopupwindow call. Confirm handlers and the cancel
     * case always dismiss whichever window was created last.
     */
    private PopupWindow mPopupWindow;
    private LinearLayout mPickerLayout1, mPickerLayout2;
    private TextView mConfirmText, mCencelText;
    /**
     * mNumberPicker is assigned only when a one-picker popup is built, and mNumberPicker1 and
     * mNumberPicker2 only when a two-picker popup is built. A handler may therefore only touch the
     * pickers for the mode it just requested from createPopupwindow.
     */
    private NumberPickerView mNumberPicker, mNumberPicker1, mNumberPicker2;
    private int selectPickerValue = 0, selectPickerValue1 = 0,selectPickerValue2 = 0;
    /**
     * Array sizes set each picker's range through setMaxValue(length - 1). setPickerData fills
     * entries 1..length-1 with hard-coded loop bounds, so a size and its loop bound must change
     * together or entries stay null.
     */
    private String[] mAutoshutterSettingData = new String[2];
    /**
     * Seven entries: "ーー" plus every 10 to 60 minutes. Index i stands for i*600 seconds, so index
     * 3 is 1800 s.
     */
    private String[] mCyclingRunningTimeData = new String[7];
    private String[] mCyclingMovingDistanceData = new String[51];
    private String[] mCyclingSpeedData = new String[21];
    /**
     * Sixty-one entries in 10-second steps, shared by the cycling speed picker and the cadence
     * picker. Index i means i*10 seconds, so index 7 is 70 s and is labelled "every 1m10s".
     */
    private String[] mCyclingTimeData = new String[61];
    /**
     * Sixty-one entries at 1-second steps (index i is i seconds). Used only as the time half of
     * the side-tilt picker.
     */
    private String[] mCyclingTimeData2 = new String[61];
    /**
     * Nineteen entries: "ーー" plus 30 to 200 rpm in steps of 10.
     */
    private String[] mCyclingBacknumberData = new String[19];
    private String[] mCyclingTotalBacknumberData = new String[101];
    private String[] mCyclingHeightData = new String[11];
    private String[] mCyclingUpAltitudeData = new String[101];
    private String[] mCyclingDownAltitudeData = new String[101];
    private String[] mCyclingTemperatureData = new String[11];
    private String[] mCyclingCaloriesData = new String[101];
    private String[] mCyclingSittcingData = new String[61];
    private String[] mCyclingDancingData = new String[61];
    /**
     * Forty-two entries: "ーー" plus 5 to 45 degrees in steps of one.
     */
    private String[] mCyclingAngleData = new String[42];
    private String[] mCyclingInertiaTravelingData = new String[61];
    private String[] mCyclingWalkingtimeData = new String[61];
    private String[] mCyclingRestData = new String[61];
    private String[] mTrekkingWalkingTimeData = new String[7];
    private String[] mTrekkingMovingDistanceData = new String[51];
    /**
     * Unlike cycling speed, trekking speed moves in 1 km/h steps, so index i is i km/h, up to 100.
     */
    private String[] mTrekkingSpeedData = new String[101];
    /**
     * Trekking's time-for-speed array counts minutes, not 10-second steps. Index i means i*60
     * seconds.
     */
    private String[] mTrekkingTimeData = new String[61];
    private String[] mTrekkingStepCountData = new String[101];
    private String[] mTrekkingHeightData = new String[11];
    private String[] mTrekkingUpAltitudeData = new String[101];
    private String[] mTrekkingDownAltitudeData = new String[101];
    private String[] mTrekkingTemperatureData = new String[11];
    private String[] mTrekkingCaloriesData = new String[101];
    private String[] mTrekkingContinuousWalkingTimeData = new String[61];
    private String[] mTrekkingContinuousRunningTimeData = new String[61];
    private String[] mTrekkingRestData = new String[61];
    private String[] mTrekkingVehicleTimeData = new String[61];

    /**
     * Starts at 0x7fff, which is neither 3 nor 0. If no device reply sets it and the user never
     * picks a mode, that starting value is what the save sends.
     */
    private short mShootingModeSelectData = 0x7fff;
    private boolean mShootSoundSelectData = false;

    /**
     * Raw cycling values start at MAX_VALUE, the same sentinel the confirm handlers store for
     * "ーー". Until a read succeeds or the user picks a value, a save sends these sentinels. Units
     * follow the labels: a runTime of 600 is "every 10min", so it is seconds.
     */
    private long mCyclingRunTimeSelectData = Long.MAX_VALUE;
    private long mCyclingDistanceSelectData = Long.MAX_VALUE;
    private double mCyclingSpeedSelectData = Double.MAX_VALUE;
    private int mCyclingTimeForSpeedSelectData = Integer.MAX_VALUE;
    private double mCyclingRotCountSelectData = Double.MAX_VALUE;
    private int mCyclingTimeForRotCountSelectData = Integer.MAX_VALUE;
    private long mCyclingTotalRotCountSelectData = Long.MAX_VALUE;
    private double mCyclingElevationSelectData = Double.MAX_VALUE;
    private double mCyclingTotalRiseElevationSelectData = Double.MAX_VALUE;
    private double mCyclingTotalDescentElevationSelectData = Double.MAX_VALUE;
    private double mCyclingTemperatureSelectData = Double.MAX_VALUE;
    private int mCyclingEnergyConsumptionSelectData = Integer.MAX_VALUE;
    private int mCyclingSittingTimeSelectData = Integer.MAX_VALUE;
    private int mCyclingDancingTimeSelectData = Integer.MAX_VALUE;
    private double mCyclingSideTiltSelectData = Double.MAX_VALUE;
    private int mCyclingTimeForSideTiltSelectData = Integer.MAX_VALUE;
    private int mCyclingInertialRunTimeSelectData = Integer.MAX_VALUE;
    private int mCyclingWalkTimeSelectData = Integer.MAX_VALUE;
    private int mCyclingBreakTimeSelectData = Integer.MAX_VALUE;
    
    /**
     * Raw trekking values follow the same rule as the cycling block: MAX_VALUE until a read or a
     * pick. Times are in seconds and distances in metres, as the index conversions in onClick
     * show.
     */
    private long mTrekkingWalkTimeSelectData = Long.MAX_VALUE;
    private long mTrekkingDistanceSelectData = Long.MAX_VALUE;
    private double mTrekkingSpeedSelectData = Double.MAX_VALUE;
    private int mTrekkingTimeForSpeedSelectData = Integer.MAX_VALUE;
    private long mTrekkingStepsSelectData = Long.MAX_VALUE;
    private double mTrekkingElevationSelectData = Double.MAX_VALUE;
    private double mTrekkingTotalRiseElevationSelectData = Double.MAX_VALUE;
    private double mTrekkingTotalDescentElevationSelectData = Double.MAX_VALUE;
    private double mTrekkingTemperatureSelectData = Double.MAX_VALUE;
    private int mTrekkingEnergyConsumptionSelectData = Integer.MAX_VALUE;
    private int mTrekkingContinuousWalkTimeSelectData = Integer.MAX_VALUE;
    private int mTrekkingContinuousRunTimeSelectData = Integer.MAX_VALUE;
    private int mTrekkingBreakTimeSelectData = Integer.MAX_VALUE;
    private int mTrekkingVehicleTimeSelectData = Integer.MAX_VALUE;

    /**
     * Picker positions for each row, where 0 is "ーー" (or the first auto-shutter entry). The
     * receiver derives them from raw values and the confirm handlers set them, and each picker is
     * preset from them when its popup opens again.
     */
    private int mShootingModeSelectDataIndex = 0;
    private int mCyclingRunTimeSelectDataIndex = 0;
    private int mCyclingDistanceSelectDataIndex = 0;
    private int mCyclingSpeedSelectDataIndex = 0;
    private int mCyclingTimeForSpeedSelectDataIndex = 0;
    private int mCyclingRotCountSelectDataIndex = 0;
    private int mCyclingTimeForRotCountSelectDataIndex = 0;
    private int mCyclingTotalRotCountSelectDataIndex = 0;
    private int mCyclingElevationSelectDataIndex = 0;
    private int mCyclingTotalRiseElevationSelectDataIndex = 0;
    private int mCyclingTotalDescentElevationSelectDataIndex = 0;
    private int mCyclingTemperatureSelectDataIndex = 0;
    private int mCyclingEnergyConsumptionSelectDataIndex = 0;
    private int mCyclingSittingTimeSelectDataIndex = 0;
    private int mCyclingDancingTimeSelectDataIndex = 0;
    private int mCyclingSideTiltSelectDataIndex = 0;
    private int mCyclingTimeForSideTiltSelectDataIndex = 0;
    private int mCyclingInertialRunTimeSelectDataIndex = 0;
    private int mCyclingWalkTimeSelectDataIndex = 0;
    private int mCyclingBreakTimeSelectDataIndex = 0;
    
    private int mTrekkingWalkTimeSelectDataIndex = 0;
    private int mTrekkingDistanceSelectDataIndex = 0;
    private int mTrekkingSpeedSelectDataIndex = 0;
    private int mTrekkingTimeForSpeedSelectDataIndex = 0;
    private int mTrekkingStepsSelectDataIndex = 0;
    private int mTrekkingElevationSelectDataIndex = 0;
    private int mTrekkingTotalRiseElevationSelectDataIndex = 0;
    private int mTrekkingTotalDescentElevationSelectDataIndex = 0;
    private int mTrekkingTemperatureSelectDataIndex = 0;
    private int mTrekkingEnergyConsumptionSelectDataIndex = 0;
    private int mTrekkingContinuousWalkTimeSelectDataIndex = 0;
    private int mTrekkingContinuousRunTimeSelectDataIndex = 0;
    private int mTrekkingBreakTimeSelectDataIndex = 0;
    private int mTrekkingVehicleTimeSelectDataIndex = 0;
    /**
     * Defaults to "Cycling"; onCreate replaces it only when the intent carries the extra.
     */
    private String CyclingAndTrekking = "Cycling";
    /**
     * Scratch labels for the choice being confirmed. Each confirm handler overwrites them, and
     * only the row label keeps the result.
     */
    private String selectData = "", selectData1 = "", selectData2 = "";

    /**
     * createPopupwindow compares its argument with the literals 1 and 2, so these values must stay
     * 1 and 2.
     */
    private static int ONE_PICKER = 1;
    private static int TWO_PICKER = 2;
    /**
     * Remembers the mode of the popup most recently built; only createPopupwindow reads it.
     */
    private int mPickerNumber = 0;
    /**
     * Becomes visible when save is tapped. It is hidden by any failed write reply or by the final
     * trekking write reply.
     */
    private ProgressBar setting_camera_wait_progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initView's findViewById calls. setPickerData must run
        // before any picker opens. The read request goes out before the receiver for its reply is
        // registered in this method.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_camera);
        // Without this extra, CyclingAndTrekking keeps its "Cycling" default, so initView shows
        // the cycling page.
        if (getIntent() != null && getIntent().hasExtra("CyclingAndTrekking")) {
            try {
                // The try only catches exceptions thrown while the extras are read.
                CyclingAndTrekking = getIntent().getStringExtra("CyclingAndTrekking");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Must run after CyclingAndTrekking is resolved, because initView uses it to choose the
        // flipper page and button styles.
        initView();
        setPickerData();
        // Starts the read chain. The receiver's reply branches then request sound, then the
        // shutter trigger with argument 1, then with argument 2.
        mMtOutdoorLibrary.receiveCameraControlSetting();
        // Registers four read-reply actions and four write-reply actions. All eight are dispatched
        // in settingCameraBroadcastReceiver.onReceive.
        IntentFilter filter = new IntentFilter();
        filter.addAction("receiveCameraControlSettingNotification");
        filter.addAction("receiveSpeakSoundSettingNotification");
        filter.addAction("setCameraControlSettingNotification");
        filter.addAction("setSpeakSoundSettingNotification");
        filter.addAction("receiveCyclingShutterTriggerSettingNotification");
        filter.addAction("receiveTrekkingShutterTriggerSettingNotification");
        filter.addAction("setCyclingShutterTriggerSettingNotification");
        filter.addAction("setTrekkingShutterTriggerSettingNotification");
        registerReceiver(settingCameraBroadcastReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, so returning to this screen from another activity is counted
        // again.
        GAUtil.trackScreen("シャッタートリガー");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver in onCreate. The receiver stays registered while the
        // activity is paused, so replies still update the views.
        unregisterReceiver(settingCameraBroadcastReceiver);
    }

    /**
     * Builds the label arrays the pickers display. For every row except auto-shutter, index 0 is
     * "ーー" and index i is the i-th step of that row's unit. The receiver and confirm handlers
     * convert between these indices and raw values with matching arithmetic.
     */
    private void setPickerData() {
        // Index 0 pairs with shooting mode 3 and index 1 with mode 0, both in the receiver and in
        // the auto-shutter confirm handler.
        mAutoshutterSettingData[0] = getResources().getString(R.string.setting_camera_autoshuttersetting_five);
        mAutoshutterSettingData[1] = getResources().getString(R.string.setting_camera_autoshuttersetting_no);
        mCyclingRunningTimeData[0] = "ーー";
        // Index 3 becomes "every 30min", which pairs with a raw runTime of 1800 seconds.
        for (int i = 1; i < 7; i++) {
            mCyclingRunningTimeData[i] = "every " + (i * 10) + "min";
        }
        mCyclingMovingDistanceData[0] = "ーー";
        for (int i = 1; i < 51; i++) {
            mCyclingMovingDistanceData[i] = "every " + (i * 100) + "m";
        }
        mCyclingSpeedData[0] = "ーー";
        for (int i = 1; i < 21; i++) {
            mCyclingSpeedData[i] = (i * 5) + "km/h or greater ";
        }
        mCyclingTimeData[0] = "ーー";
        // Each step is 10 seconds. Exact minutes print as minutes (i=6 gives "every 1min"), steps
        // above one minute print as minutes plus seconds (i=7 gives "every 1m10s"), and steps
        // below print as seconds (i=5 gives "every 50s"). The receiver formats device values the
        // same way so that labels match.
        for (int i = 1; i < 61; i++) {
            if (i % 6 == 0)
                mCyclingTimeData[i] = "every " + (i / 6) + "min";
            else if (i > 6)
                mCyclingTimeData[i] = "every " + (i / 6) + "m" + ((i % 6) * 10) + "s";
            else
                mCyclingTimeData[i] = "every " + ((i % 6) * 10) + "s";
        }
        mCyclingTimeData2[0] = "ーー";
        // One-second steps: index i is "every i s", so the raw time equals the index.
        for (int i = 1; i < 61; i++) {
        	mCyclingTimeData2[i] = "every " + i + "s";
        }
        mCyclingBacknumberData[0] = "ーー";
        for (int i = 1; i < 19; i++) {
            // Starts at 30 rpm: i=1 gives 30 and i=18 gives 200. The receiver inverts this with
            // (rotCount - 30) / 10 + 1.
            mCyclingBacknumberData[i] = (30 + i * 10 - 10) + "rpm or greater ";
        }
        mCyclingTotalBacknumberData[0] = "ーー";
        for (int i = 1; i < 101; i++) {
            // Index i is i*100 revolutions, so index 30 is "every 3000rev".
            mCyclingTotalBacknumberData[i] = "every " + (i * 100) + "rev";
        }
        mCyclingHeightData[0] = "ーー";
        for (int i = 1; i < 11; i++) {
            mCyclingHeightData[i] = "every " + (i * 100) + "m";
        }
        mCyclingUpAltitudeData[0] = "ーー";
        for (int i = 1; i < 101; i++) {
            mCyclingUpAltitudeData[i] = "every " + (i * 100) + "m";
        }
        mCyclingDownAltitudeData[0] = "ーー";
        for (int i = 1; i < 101; i++) {
            mCyclingDownAltitudeData[i] = "every " + (i * 100) + "m";
        }
        mCyclingTemperatureData[0] = "ーー";
        for (int i = 1; i < 11; i++) {
            // Whole degrees 1 to 10, so the index equals the temperature.
            mCyclingTemperatureData[i] = "every " + i + "℃";
        }
        mCyclingCaloriesData[0] = "ーー";
        for (int i = 1; i < 101; i++) {
            mCyclingCaloriesData[i] = "every " + (i * 100) + "kcal";
        }
        mCyclingSittcingData[0] = "ーー";
        for (int i = 1; i < 61; i++) {
            // Same 10-second step pattern as mCyclingTimeData. Index 13 is "every 2m10s", which
            // pairs with a raw sittingTime of 130 seconds.
            if (i % 6 == 0)
                mCyclingSittcingData[i] = "every " + (i / 6) + "min";
            else if (i > 6)
                mCyclingSittcingData[i] = "every " + (i / 6) + "m" + ((i % 6) * 10) + "s";
            else
                mCyclingSittcingData[i] = "every " + ((i % 6) * 10) + "s";
        }
        mCyclingDancingData[0] = "ーー";
        for (int i = 1; i < 61; i++) {
            mCyclingDancingData[i] = "every " + i + "s";
        }
        mCyclingAngleData[0] = "ーー";
        for (int i = 1; i < 42; i++) {
            // Starts at 5 degrees: i=1 gives 5 and i=41 gives 45. The receiver inverts this with
            // sideTilt - 4.
            mCyclingAngleData[i] = (5 + i - 1) + "° or greater ";
        }
        mCyclingInertiaTravelingData[0] = "ーー";
        for (int i = 1; i < 61; i++) {
            mCyclingInertiaTravelingData[i] = "every " + i + "s";
        }
        mCyclingWalkingtimeData[0] = "ーー";
        for (int i = 1; i < 61; i++) {
            mCyclingWalkingtimeData[i] = "every " + i + "s";
        }
        mCyclingRestData[0] = "ーー";
        for (int i = 1; i < 61; i++) {
            // Cycling rest counts minutes, unlike the other cycling time rows that count seconds.
            // Index i pairs with i*60 raw seconds.
            mCyclingRestData[i] = "every " + i + "min";
        }
        mTrekkingWalkingTimeData[0] = "ーー";
        for (int i = 1; i < 7; i++) {
            mTrekkingWalkingTimeData[i] = "every " + (i * 10) + "min";
        }
        mTrekkingMovingDistanceData[0] = "ーー";
        for (int i = 1; i < 51; i++) {
            mTrekkingMovingDistanceData[i] = "every " + (i * 100) + "m";
        }
        mTrekkingSpeedData[0] = "ーー";
        for (int i = 1; i < 101; i++) {
            // Index i is i km/h, so the receiver uses the speed itself as the index.
            mTrekkingSpeedData[i] = i + "km/h or greater ";
        }
        mTrekkingTimeData[0] = "ーー";
        for (int i = 1; i < 61; i++) {
            // Trekking's time-for-speed counts whole minutes. Index 30 is "every 30min", which
            // pairs with 1800 raw seconds.
            mTrekkingTimeData[i] = "every " + i + "min";
        }
        mTrekkingStepCountData[0] = "ーー";
        for (int i = 1; i < 101; i++) {
            // Index i is i*100 steps, so index 20 is "every 2000steps".
            mTrekkingStepCountData[i] = "every " + (i * 100) + "steps";
        }
        mTrekkingHeightData[0] = "ーー";
        for (int i = 1; i < 11; i++) {
            mTrekkingHeightData[i] = "every " + (i * 100) + "m";
        }
        mTrekkingUpAltitudeData[0] = "ーー";
        for (int i = 1; i < 101; i++) {
            mTrekkingUpAltitudeData[i] = "every " + (i * 100) + "m";
        }
        mTrekkingDownAltitudeData[0] = "ーー";
        for (int i = 1; i < 101; i++) {
            mTrekkingDownAltitudeData[i] = "every " + (i * 100) + "m";
        }
        mTrekkingTemperatureData[0] = "ーー";
        for (int i = 1; i < 11; i++) {
            mTrekkingTemperatureData[i] = "every " + i + "℃";
        }
        mTrekkingCaloriesData[0] = "ーー";
        for (int i = 1; i < 101; i++) {
            mTrekkingCaloriesData[i] = "every " + (i * 100) + "kcal";
        }
        mTrekkingContinuousWalkingTimeData[0] = "ーー";
        for (int i = 1; i < 61; i++) {
            // 10-second steps like mCyclingTimeData. Index 60 is "every 10min", which pairs with
            // 600 raw seconds.
            if (i % 6 == 0)
                mTrekkingContinuousWalkingTimeData[i] = "every " + (i / 6) + "min";
            else if (i > 6)
                mTrekkingContinuousWalkingTimeData[i] = "every " + (i / 6) + "m" + ((i % 6) * 10) + "s";
            else
                mTrekkingContinuousWalkingTimeData[i] = "every " + ((i % 6) * 10) + "s";
        }
        mTrekkingContinuousRunningTimeData[0] = "ーー";
        for (int i = 1; i < 61; i++) {
            // Same 10-second stepping as continuous walking.
            if (i % 6 == 0)
                mTrekkingContinuousRunningTimeData[i] = "every " + (i / 6) + "min";
            else if (i > 6)
                mTrekkingContinuousRunningTimeData[i] = "every " + (i / 6) + "m" + ((i % 6) * 10) + "s";
            else
                mTrekkingContinuousRunningTimeData[i] = "every " + ((i % 6) * 10) + "s";
        }
        mTrekkingRestData[0] = "ーー";
        for (int i = 1; i < 61; i++) {
            // Minute steps. Index i pairs with i*60 raw seconds in both the receiver and the
            // confirm handler.
            mTrekkingRestData[i] = "every " + i + "min";
        }
        mTrekkingVehicleTimeData[0] = "ーー";
        for (int i = 1; i < 61; i++) {
        	// Minute steps. Index i pairs with i*60 raw seconds.
        	mTrekkingVehicleTimeData[i] = "every " + i + "min";
        }
    }
    
    /**
     * Binds every row label and control from the layout, sets all labels to "ーー" until device
     * replies arrive, then picks the cycling or trekking page from CyclingAndTrekking.
     */
    private void initView() {
        mAutoshutterSettingTextView = (TextView) findViewById(R.id.setting_camera_autoshuttersetting_txt);
        mNotificationSoundToggleButton = (ToggleButton) findViewById(R.id.setting_camera_notification_sound_switch);
        mCyclingAndTrekkingViewFlipper = (ViewFlipper) findViewById(R.id.setting_camera_cyclingandtrekking_viewflipper);
        mCyclingButton = (Button) findViewById(R.id.setting_camera_cyclingbtn);
        mTrekkingButton = (Button) findViewById(R.id.setting_camera_trekkingbtn);
        mCyclingRunningTimeTextView = (TextView) findViewById(R.id.setting_camera_cycling_runningtime_text);
        mCyclingMovingDistanceTextView = (TextView) findViewById(R.id.setting_camera_cycling_moving_distance_text);
        mCyclingSpeedAndTimeTextView = (TextView) findViewById(R.id.setting_camera_cycling_speedandtime_text);
        mCyclingBacknumberAndTimeTextView = (TextView) findViewById(R.id.setting_camera_cycling_backnumberandtime_text);
        mCyclingTotalBacknumberTextView = (TextView) findViewById(R.id.setting_camera_cycling_backnumber_text);
        mCyclingHeightTextView = (TextView) findViewById(R.id.setting_camera_cycling_height_text);
        mCyclingUpAltitudeTextView = (TextView) findViewById(R.id.setting_camera_cycling_up_altitude_text);
        mCyclingDownAltitudeTextView = (TextView) findViewById(R.id.setting_camera_cycling_down_altitude_text);
        mCyclingTemperatureTextView = (TextView) findViewById(R.id.setting_camera_cycling_temperature_text);
        mCyclingCaloriesTextView = (TextView) findViewById(R.id.setting_camera_cycling_calorie_text);
        mCyclingSittcingTextView = (TextView) findViewById(R.id.setting_camera_cycling_sitting_text);
        mCyclingDancingTextView = (TextView) findViewById(R.id.setting_camera_cycling_dancing_text);
        mCyclingLeftAndRightTiltTextView = (TextView) findViewById(R.id.setting_camera_cycling_leftandright_tilt_text);
        mCyclingInertiaTravelingTextView = (TextView) findViewById(R.id.setting_camera_cycling_inertia_traveling_text);
        mCyclingWalkingtimeTextView = (TextView) findViewById(R.id.setting_camera_cycling_walkingtime_text);
        mCyclingRestTextView = (TextView) findViewById(R.id.setting_camera_cycling_rest_text);
        mTrekkingWalkingTimeTextView = (TextView) findViewById(R.id.setting_camera_trekking_walkingtime_text);
        mTrekkingMovingDistanceTextView = (TextView) findViewById(R.id.setting_camera_trekking_moving_distance_text);
        mTrekkingSpeedAndTimeTextView = (TextView) findViewById(R.id.setting_camera_trekking_speedandtime_text);
        mTrekkingStepCountTextView = (TextView) findViewById(R.id.setting_camera_trekking_step_count_text);
        mTrekkingHeightTextView = (TextView) findViewById(R.id.setting_camera_trekking_height_text);
        mTrekkingUpAltitudeTextView = (TextView) findViewById(R.id.setting_camera_trekking_up_altitude_text);
        mTrekkingDownAltitudeTextView = (TextView) findViewById(R.id.setting_camera_trekking_down_altitude_text);
        mTrekkingTemperatureTextView = (TextView) findViewById(R.id.setting_camera_trekking_temperature_text);
        mTrekkingCaloriesTextView = (TextView) findViewById(R.id.setting_camera_trekking_calorie_text);
        mTrekkingContinuousWalkingTimeTextView = (TextView) findViewById(R.id.setting_camera_trekking_continuous_walkingtime_text);
        mTrekkingContinuousRunningTimeTextView = (TextView) findViewById(R.id.setting_camera_trekking_continuous_runningtime_text);
        mTrekkingRestTextView = (TextView) findViewById(R.id.setting_camera_trekking_rest_text);
        mTrekkingVehicleTimeTextView = (TextView) findViewById(R.id.setting_camera_trekking_vehicletime_text);
        
        // Bound here and toggled only by the save tap and the write-reply branches of the
        // receiver.
        setting_camera_wait_progressBar=(ProgressBar) findViewById(R.id.setting_camera_wait_progressBar);
        // A label stays at "ーー" if its read reply fails, because the receiver only rewrites labels
        // on success.
        mCyclingRunningTimeTextView.setText("ーー");
        mCyclingMovingDistanceTextView.setText("ーー");
        mCyclingSpeedAndTimeTextView.setText("ーー");
        mCyclingBacknumberAndTimeTextView.setText("ーー");
        mCyclingTotalBacknumberTextView.setText("ーー");
        mCyclingHeightTextView.setText("ーー");
        mCyclingUpAltitudeTextView.setText("ーー");
        mCyclingDownAltitudeTextView.setText("ーー");
        mCyclingTemperatureTextView.setText("ーー");
        mCyclingCaloriesTextView.setText("ーー");
        mCyclingSittcingTextView.setText("ーー");
        mCyclingDancingTextView.setText("ーー");
        mCyclingLeftAndRightTiltTextView.setText("ーー");
        mCyclingInertiaTravelingTextView.setText("ーー");
        mCyclingWalkingtimeTextView.setText("ーー");
        mCyclingRestTextView.setText("ーー");
        mTrekkingWalkingTimeTextView.setText("ーー");
        mTrekkingMovingDistanceTextView.setText("ーー");
        mTrekkingSpeedAndTimeTextView.setText("ーー");
        mTrekkingStepCountTextView.setText("ーー");
        mTrekkingHeightTextView.setText("ーー");
        mTrekkingUpAltitudeTextView.setText("ーー");
        mTrekkingDownAltitudeTextView.setText("ーー");
        mTrekkingTemperatureTextView.setText("ーー");
        mTrekkingCaloriesTextView.setText("ーー");
        mTrekkingContinuousWalkingTimeTextView.setText("ーー");
        mTrekkingContinuousRunningTimeTextView.setText("ーー");
        mTrekkingRestTextView.setText("ーー");
        mTrekkingVehicleTimeTextView.setText("ーー");
        // If CyclingAndTrekking is null or any value other than "Cycling" or "Trekking", neither
        // branch runs, no button gets the pressed style, and the flipper keeps the child its
        // layout starts with.
        if (CyclingAndTrekking != null && CyclingAndTrekking.equals("Cycling")) {
            mCyclingButton.setBackgroundResource(R.drawable.setting_personalsetting_leftbtn_press);
            mCyclingButton.setTextColor(getResources().getColor(R.color.white));
            mTrekkingButton.setBackgroundResource(R.drawable.setting_personalsetting_rightbtn_normal);
            mTrekkingButton.setTextColor(getResources().getColor(R.color.color02));
            // Child 0 is the cycling page. The cyclingbtn case in onClick uses the same index.
            mCyclingAndTrekkingViewFlipper.setDisplayedChild(0);
        } else if (CyclingAndTrekking != null && CyclingAndTrekking.equals("Trekking")) {
            mTrekkingButton.setBackgroundResource(R.drawable.setting_personalsetting_rightbtn_press);
            mTrekkingButton.setTextColor(getResources().getColor(R.color.white));
            mCyclingButton.setBackgroundResource(R.drawable.setting_personalsetting_leftbtn_normal);
            mCyclingButton.setTextColor(getResources().getColor(R.color.color02));
            mCyclingAndTrekkingViewFlipper.setDisplayedChild(1);
        }
    }

    /**
     * 广播接收器
     */
    protected BroadcastReceiver settingCameraBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reply to the read started in onCreate.
            if ("receiveCameraControlSettingNotification".equalsIgnoreCase(intent.getAction())) {
                short mtStatus = intent.getShortExtra("mtStatus", (short) 0);
                // A status of 1 is success. A missing extra defaults to 0 and takes the error
                // path.
                if (mtStatus != 1) {
                    showErrorDialog(getString(R.string.mt_error));
                } else {
                    short shootingMode = intent.getShortExtra("shootingMode", (short) 0);
                    // Maps 3 to index 0 and 0 to index 1. Any other value leaves the label and
                    // index unchanged but is still stored as the raw mode below.
                    if (shootingMode == 3) {
                        mAutoshutterSettingTextView.setText(mAutoshutterSettingData[0]);
                        mShootingModeSelectDataIndex = 0;
                    }
                    else if (shootingMode == 0) {
                        mAutoshutterSettingTextView.setText(mAutoshutterSettingData[1]);
                        mShootingModeSelectDataIndex = 1;
                    }
                    mShootingModeSelectData = shootingMode;
                }
                // Sits outside the status check, so even a failed camera read moves the chain on
                // to the sound read.
                mMtOutdoorLibrary.receiveSpeakSoundSetting();
            } else if ("receiveSpeakSoundSettingNotification".equalsIgnoreCase(intent.getAction())) {
                short mtStatus = intent.getShortExtra("mtStatus", (short) 0);
                if (mtStatus != 1) {
                    showErrorDialog(getString(R.string.mt_error));
                } else {
                    boolean shootSound = intent.getBooleanExtra("shootSound", false);
                    // The toggle is set from the device here. In onClick, mShootSoundSelectData
                    // follows the toggle only after the user taps it.
                    if (shootSound) {
                        mNotificationSoundToggleButton.setChecked(true);
                    }
                    else {
                        mNotificationSoundToggleButton.setChecked(false);
                    }
                    mShootSoundSelectData = shootSound;
                }
                // Requested after both outcomes. The argument 1 here and the argument 2 sent from
                // the cycling reply are the only two shutter-trigger reads.
                mMtOutdoorLibrary.receiveShutterTriggerSetting(1);
            } else if ("receiveCyclingShutterTriggerSettingNotification".equalsIgnoreCase(intent.getAction())) {
                short mtStatus = intent.getShortExtra("mtStatus", (short) 0);
                if (mtStatus != 1) {
                    showErrorDialog(getString(R.string.mt_error));
                } else {
                    // Every extra defaults to 0, and 0 lies outside every range checked below, so
                    // a missing extra shows "ーー" with index 0.
                    long runTime = intent.getLongExtra("runTime", 0);
                    long distance = intent.getLongExtra("distance", 0);
                    double speed = intent.getDoubleExtra("speed", 0);
                    int timeForSpeed = intent.getIntExtra("timeForSpeed", 0);
                    double rotCount = intent.getDoubleExtra("rotCount", 0);
                    int timeForRotCount = intent.getIntExtra("timeForRotCount", 0);
                    long totalRotCount = intent.getLongExtra("totalRotCount", 0);
                    double elevation = intent.getDoubleExtra("elevation", 0);
                    double totalRiseElevation = intent.getDoubleExtra("totalRiseElevation", 0);
                    double totalDescentElevation = intent.getDoubleExtra("totalDescentElevation", 0);
                    double temperature = intent.getDoubleExtra("temperature", 0);
                    int energyConsumption = intent.getIntExtra("energyConsumption", 0);
                    int sittingTime = intent.getIntExtra("sittingTime", 0);
                    int dancingTime = intent.getIntExtra("dancingTime", 0);
                    double sideTilt = intent.getDoubleExtra("sideTilt", 0);
                    int timeForSideTilt = intent.getIntExtra("timeForSideTilt", 0);
                    int inertialRunTime = intent.getIntExtra("inertialRunTime", 0);
                    int walkTime = intent.getIntExtra("walkTime", 0);
                    int breakTime = intent.getIntExtra("breakTime", 0);
                    // Raw values are stored before the range checks. A value outside a picker's
                    // range therefore shows as "ーー" but is still sent back unchanged on save,
                    // unless the user confirms that row again.
                    mCyclingRunTimeSelectData = runTime;
                    mCyclingDistanceSelectData = distance;
                    mCyclingSpeedSelectData = speed;
                    mCyclingTimeForSpeedSelectData = timeForSpeed;
                    mCyclingRotCountSelectData = rotCount;
                    mCyclingTimeForRotCountSelectData = timeForRotCount;
                    mCyclingTotalRotCountSelectData = totalRotCount;
                    mCyclingElevationSelectData = elevation;
                    mCyclingTotalRiseElevationSelectData = totalRiseElevation;
                    mCyclingTotalDescentElevationSelectData = totalDescentElevation;
                    mCyclingTemperatureSelectData = temperature;
                    mCyclingEnergyConsumptionSelectData = energyConsumption;
                    mCyclingSittingTimeSelectData = sittingTime;
                    mCyclingDancingTimeSelectData = dancingTime;
                    mCyclingSideTiltSelectData = sideTilt;
                    mCyclingTimeForSideTiltSelectData = timeForSideTilt;
                    mCyclingInertialRunTimeSelectData = inertialRunTime;
                    mCyclingWalkTimeSelectData = walkTime;
                    mCyclingBreakTimeSelectData = breakTime;
                    // The accepted range is 600 to 3600 seconds. A runTime of 1800 shows "every
                    // 30min" with index 1800/600 = 3, which is the matching entry in
                    // mCyclingRunningTimeData.
                    if (runTime >= 600 && runTime <=3600) {
                        mCyclingRunningTimeTextView.setText("every " + runTime / 60 + "min");
                        mCyclingRunTimeSelectDataIndex = (int) (runTime / 600);
                    } else {
                        mCyclingRunningTimeTextView.setText("ーー");
                        mCyclingRunTimeSelectDataIndex = 0;
                    }
                    // A distance of 2500 shows "every 2500m" with index 25, and the confirm
                    // handler maps index 25 back to 2500.
                    if (distance >= 100 && distance <=5000) {
                        mCyclingMovingDistanceTextView.setText("every " + distance + "m");
                        mCyclingDistanceSelectDataIndex = (int) (distance / 100);
                    } else {
                        mCyclingMovingDistanceTextView.setText("ーー");
                        mCyclingDistanceSelectDataIndex = 0;
                    }
                    // Both halves must be in range, or the row shows "ーー". A speed of 25 with a
                    // time of 90 shows "25km/h or greater × every 1m30s", with speed index
                    // (25-5)/5+1 = 5 and time index 9.
                    if (speed >= 5 && speed <=100 
                    		&& timeForSpeed >= 10 && timeForSpeed <=600) {
                    	// Uses the same three formats as the time picker labels: whole minutes,
                    	// minutes plus seconds above a minute, otherwise seconds.
                    	if (timeForSpeed%60 == 0) {
                    		mCyclingSpeedAndTimeTextView.setText((int)speed + "km/h or greater × every " + timeForSpeed/60 + "min");
                    	}
                    	else if (timeForSpeed >60) {
                    		mCyclingSpeedAndTimeTextView.setText((int)speed + "km/h or greater × every " + timeForSpeed/60 + "m" + timeForSpeed%60 + "s");
                    	}
                    	else {
                    		mCyclingSpeedAndTimeTextView.setText((int)speed + "km/h or greater × every " + timeForSpeed + "s");
                    	}
                        // Inverse of the confirm handler's index*5. Speed 5 gives index 1 and
                        // speed 100 gives index 20, the last entry.
                        mCyclingSpeedSelectDataIndex = (int) ((speed - 5) / 5 + 1);
                        mCyclingTimeForSpeedSelectDataIndex = (int) (timeForSpeed / 10);
                    } else {
                        mCyclingSpeedAndTimeTextView.setText("ーー");
                        mCyclingSpeedSelectDataIndex = 0;
                        mCyclingTimeForSpeedSelectDataIndex = 0;
                    }
                    // A cadence of 90 with a time of 600 shows "90rpm or greater × every 10min".
                    // The cadence index is (90-30)/10+1 = 7, and the confirm handler maps it back
                    // as 7*10+20 = 90.
                    if (rotCount >= 30 && rotCount <=200 
                    		&& timeForRotCount >= 10 && timeForRotCount <=600) {
                    	if (timeForRotCount%60 == 0) {
                    		mCyclingBacknumberAndTimeTextView.setText((int)rotCount + "rpm or greater × every " + timeForRotCount/60 + "min");
                    	}
                    	else if (timeForRotCount >60) {
                    		mCyclingBacknumberAndTimeTextView.setText((int)rotCount + "rpm or greater × every " + timeForRotCount/60 + "m" + timeForRotCount%60 + "s");
                    	}
                    	else {
                    		mCyclingBacknumberAndTimeTextView.setText((int)rotCount + "rpm or greater × every " + timeForRotCount + "s");
                    	}
                        mCyclingRotCountSelectDataIndex = (int) ((rotCount - 30) / 10 + 1);
                        mCyclingTimeForRotCountSelectDataIndex = (int) (timeForRotCount / 10);
                    } else {
                        mCyclingBacknumberAndTimeTextView.setText("ーー");
                        mCyclingRotCountSelectDataIndex = 0;
                        mCyclingTimeForRotCountSelectDataIndex = 0;
                    }
                    // A totalRotCount of 3000 gives index 30, shown as "every 3000rev".
                    if (totalRotCount >= 100 && totalRotCount <=10000) {
                        mCyclingTotalBacknumberTextView.setText("every " + totalRotCount + "rev");
                        mCyclingTotalRotCountSelectDataIndex = (int) (totalRotCount / 100);
                    } else {
                        mCyclingTotalBacknumberTextView.setText("ーー");
                        mCyclingTotalRotCountSelectDataIndex = 0;
                    }
                    // The elevation is cast to int for display. An elevation of 500 gives index 5.
                    if (elevation >= 100 && elevation <=1000) {
                        mCyclingHeightTextView.setText("every " + (int) elevation + "m");
                        mCyclingElevationSelectDataIndex = (int) (elevation / 100);
                    } else {
                        mCyclingHeightTextView.setText("ーー");
                        mCyclingElevationSelectDataIndex = 0;
                    }
                    // A totalRiseElevation of 2000 gives index 20. Accepted values run from 100 to
                    // 10000 metres, matching the 101-entry array.
                    if (totalRiseElevation >= 100 && totalRiseElevation <=10000) {
                        mCyclingUpAltitudeTextView.setText("every " + (int) totalRiseElevation + "m");
                        mCyclingTotalRiseElevationSelectDataIndex = (int) (totalRiseElevation / 100);
                    } else {
                        mCyclingUpAltitudeTextView.setText("ーー");
                        mCyclingTotalRiseElevationSelectDataIndex = 0;
                    }
                    if (totalDescentElevation >= 100 && totalDescentElevation <=10000) {
                        mCyclingDownAltitudeTextView.setText("every " + (int) totalDescentElevation + "m");
                        mCyclingTotalDescentElevationSelectDataIndex = (int) (totalDescentElevation / 100);
                    } else {
                        mCyclingDownAltitudeTextView.setText("ーー");
                        mCyclingTotalDescentElevationSelectDataIndex = 0;
                    }
                    // Whole degrees 1 to 10, so the truncated value is the index. A temperature of
                    // 3 gives index 3.
                    if (temperature >= 1 && temperature <=10) {
                        mCyclingTemperatureTextView.setText("every " + (int) temperature + "℃");
                        mCyclingTemperatureSelectDataIndex = (int) (temperature);
                    } else {
                        mCyclingTemperatureTextView.setText("ーー");
                        mCyclingTemperatureSelectDataIndex = 0;
                    }
                    // An energyConsumption of 1500 gives index 15, shown as "every 1500kcal".
                    if (energyConsumption >= 100 && energyConsumption <=10000) {
                        mCyclingCaloriesTextView.setText("every " + energyConsumption + "kcal");
                        mCyclingEnergyConsumptionSelectDataIndex = energyConsumption / 100;
                    } else {
                        mCyclingCaloriesTextView.setText("ーー");
                        mCyclingEnergyConsumptionSelectDataIndex = 0;
                    }
                    // A sittingTime of 130 shows "every 2m10s" with index 13, the same label
                    // setPickerData gives index 13.
                    if (sittingTime >= 10 && sittingTime <=600) {
                    	if (sittingTime%60 == 0) {
                    		mCyclingSittcingTextView.setText("every " + sittingTime/60 + "min");
                    	}
                    	else if (sittingTime >60) {
                    		mCyclingSittcingTextView.setText("every " + sittingTime/60 + "m" + sittingTime%60 + "s");
                    	}
                    	else {
                    		mCyclingSittcingTextView.setText("every " + sittingTime + "s");
                    	}
                        mCyclingSittingTimeSelectDataIndex = sittingTime / 10;
                    } else {
                        mCyclingSittcingTextView.setText("ーー");
                        mCyclingSittingTimeSelectDataIndex = 0;
                    }
                    // Seconds 1 to 60 map straight to the index.
                    if (dancingTime >= 1 && dancingTime <=60) {
                        mCyclingDancingTextView.setText("every " + dancingTime + "s");
                        mCyclingDancingTimeSelectDataIndex = dancingTime;
                    } else {
                        mCyclingDancingTextView.setText("ーー");
                        mCyclingDancingTimeSelectDataIndex = 0;
                    }
                    // A sideTilt of 12 with a time of 5 shows "12° or greater × every 5s". The
                    // tilt index is 12-4 = 8, and the time index is the seconds value itself.
                    if (sideTilt >= 5 && sideTilt <= 45  && timeForSideTilt >= 1 && timeForSideTilt <=60) {
                        mCyclingLeftAndRightTiltTextView.setText((int) sideTilt + "° or greater × every " + timeForSideTilt + "s");
                        mCyclingSideTiltSelectDataIndex = (int) (sideTilt - 4);
                        mCyclingTimeForSideTiltSelectDataIndex = (int) (timeForSideTilt);
                    } else {
                        mCyclingLeftAndRightTiltTextView.setText("ーー");
                        mCyclingSideTiltSelectDataIndex = 0;
                        mCyclingTimeForSideTiltSelectDataIndex = 0;
                    }
                    if (inertialRunTime >= 1 && inertialRunTime <=60) {
                        mCyclingInertiaTravelingTextView.setText("every " + inertialRunTime + "s");
                        mCyclingInertialRunTimeSelectDataIndex = inertialRunTime;
                    } else {
                        mCyclingInertiaTravelingTextView.setText("ーー");
                        mCyclingInertialRunTimeSelectDataIndex = 0;
                    }
                    if (walkTime >= 1 && walkTime <=60) {
                        mCyclingWalkingtimeTextView.setText("every " + walkTime + "s");
                        mCyclingWalkTimeSelectDataIndex = walkTime;
                    } else {
                        mCyclingWalkingtimeTextView.setText("ーー");
                        mCyclingWalkTimeSelectDataIndex = 0;
                    }
                    // The raw value is in seconds but the label and index count minutes. A
                    // breakTime of 900 shows "every 15min" with index 15.
                    if (breakTime >= 60 && breakTime <=3600) {
                        mCyclingRestTextView.setText("every " + breakTime/60 + "min");
                        mCyclingBreakTimeSelectDataIndex = breakTime/60;
                    } else {
                        mCyclingRestTextView.setText("ーー");
                        mCyclingBreakTimeSelectDataIndex = 0;
                    }
                }
                // Requested after both outcomes of the cycling read, just as the sound reply
                // always issued argument 1.
                mMtOutdoorLibrary.receiveShutterTriggerSetting(2);
            } else if ("receiveTrekkingShutterTriggerSettingNotification".equalsIgnoreCase(intent.getAction())) {
                // Last read in the chain. Nothing is requested after this branch.
                short mtStatus = intent.getShortExtra("mtStatus", (short) 0);
                if (mtStatus != 1) {
                    showErrorDialog(getString(R.string.mt_error));
                } else {
                    long walkTime = intent.getLongExtra("walkTime", 0);
                    long distance = intent.getLongExtra("distance", 0);
                    double speed = intent.getDoubleExtra("speed", 0);
                    int timeForSpeed = intent.getIntExtra("timeForSpeed", 0);
                    long steps = intent.getLongExtra("steps", 0);
                    double elevation = intent.getDoubleExtra("elevation", 0);
                    double totalRiseElevation = intent.getDoubleExtra("totalRiseElevation", 0);
                    double totalDescentElevation = intent.getDoubleExtra("totalDescentElevation", 0);
                    double temperature = intent.getDoubleExtra("temperature", 0);
                    int energyConsumption = intent.getIntExtra("energyConsumption", 0);
                    int continuousWalkTime = intent.getIntExtra("continuousWalkTime", 0);
                    int continuousRunTime = intent.getIntExtra("continuousRunTime", 0);
                    int breakTime = intent.getIntExtra("breakTime", 0);
                    int vehicleTime = intent.getIntExtra("vehicleTime", 0);
                    // As with cycling, raw values are stored before the range checks, so
                    // out-of-range device values are sent back unchanged on save unless edited.
                    mTrekkingWalkTimeSelectData = walkTime;
                    mTrekkingDistanceSelectData = distance;
                    mTrekkingSpeedSelectData = speed;
                    mTrekkingTimeForSpeedSelectData = timeForSpeed;
                    mTrekkingStepsSelectData = steps;
                    mTrekkingElevationSelectData = elevation;
                    mTrekkingTotalRiseElevationSelectData = totalRiseElevation;
                    mTrekkingTotalDescentElevationSelectData = totalDescentElevation;
                    mTrekkingTemperatureSelectData = temperature;
                    mTrekkingEnergyConsumptionSelectData = energyConsumption;
                    mTrekkingContinuousWalkTimeSelectData = continuousWalkTime;
                    mTrekkingContinuousRunTimeSelectData = continuousRunTime;
                    mTrekkingBreakTimeSelectData = breakTime;
                    mTrekkingVehicleTimeSelectData = vehicleTime;
                    // A walkTime of 2400 seconds shows "every 40min" with index 4.
                    if (walkTime >= 600 && walkTime <=3600) {
                        mTrekkingWalkingTimeTextView.setText("every " + walkTime/60 + "min");
                        mTrekkingWalkTimeSelectDataIndex = (int) (walkTime / 600);
                    } else {
                        mTrekkingWalkingTimeTextView.setText("ーー");
                        mTrekkingWalkTimeSelectDataIndex = 0;
                    }
                    if (distance >= 100 && distance <=5000) {
                        mTrekkingMovingDistanceTextView.setText("every " + distance + "m");
                        mTrekkingDistanceSelectDataIndex = (int) (distance / 100);
                    } else {
                        mTrekkingMovingDistanceTextView.setText("ーー");
                        mTrekkingDistanceSelectDataIndex = 0;
                    }
                    // Trekking accepts speed from 1 and time from 60 to 3600 seconds. A speed of 4
                    // with a time of 1800 shows "4km/h or greater × every 30min", with indices 4
                    // and 30.
                    if (speed >= 1 && speed <=100 
                    		&& timeForSpeed >= 60 && timeForSpeed <=3600) {
                    	if (timeForSpeed%60 == 0) {
                    		mTrekkingSpeedAndTimeTextView.setText((int)speed + "km/h or greater × every " + timeForSpeed/60 + "min");
                    	}
                    	else if (timeForSpeed >60) {
                    		mTrekkingSpeedAndTimeTextView.setText((int)speed + "km/h or greater × every " + timeForSpeed/60 + "m" + timeForSpeed%60 + "s");
                    	}
                    	else {
                    		mTrekkingSpeedAndTimeTextView.setText((int)speed + "km/h or greater × every " + timeForSpeed + "s");
                    	}
                        // Trekking speed steps by 1 km/h, so no offset is needed, unlike the
                        // cycling (speed - 5) / 5 + 1.
                        mTrekkingSpeedSelectDataIndex = (int) (speed);
                        mTrekkingTimeForSpeedSelectDataIndex = (int) (timeForSpeed / 60);
                    } else {
                        mTrekkingSpeedAndTimeTextView.setText("ーー");
                        mTrekkingSpeedSelectDataIndex = 0;
                        mTrekkingTimeForSpeedSelectDataIndex = 0;
                    }
                    // A step count of 2000 gives index 20.
                    if (steps >= 100 && steps <=10000) {
                        mTrekkingStepCountTextView.setText("every " + steps + "steps");
                        mTrekkingStepsSelectDataIndex = (int) (steps / 100);
                    } else {
                        mTrekkingStepCountTextView.setText("ーー");
                        mTrekkingStepsSelectDataIndex = 0;
                    }
                    if (elevation >= 100 && elevation <=1000) {
                        mTrekkingHeightTextView.setText("every " + (int) elevation + "m");
                        mTrekkingElevationSelectDataIndex = (int) (elevation / 100);
                    } else {
                        mTrekkingHeightTextView.setText("ーー");
                        mTrekkingElevationSelectDataIndex = 0;
                    }
                    if (totalRiseElevation >= 100 && totalRiseElevation <=10000) {
                        mTrekkingUpAltitudeTextView.setText("every " + (int) totalRiseElevation + "m");
                        mTrekkingTotalRiseElevationSelectDataIndex = (int) (totalRiseElevation / 100);
                    } else {
                        mTrekkingUpAltitudeTextView.setText("ーー");
                        mTrekkingTotalRiseElevationSelectDataIndex = 0;
                    }
                    if (totalDescentElevation >= 100 && totalDescentElevation <=10000) {
                        mTrekkingDownAltitudeTextView.setText("every " + (int) totalDescentElevation + "m");
                        mTrekkingTotalDescentElevationSelectDataIndex = (int) (totalDescentElevation / 100);
                    } else {
                        mTrekkingDownAltitudeTextView.setText("ーー");
                        mTrekkingTotalDescentElevationSelectDataIndex = 0;
                    }
                    // Same 1 to 10 degree mapping as cycling temperature.
                    if (temperature >= 1 && temperature <=10) {
                        mTrekkingTemperatureTextView.setText("every " + (int) temperature + "℃");
                        mTrekkingTemperatureSelectDataIndex = (int) (temperature);
                    } else {
                        mTrekkingTemperatureTextView.setText("ーー");
                        mTrekkingTemperatureSelectDataIndex = 0;
                    }
                    if (energyConsumption >= 100 && energyConsumption <=10000) {
                        mTrekkingCaloriesTextView.setText("every " + energyConsumption + "kcal");
                        mTrekkingEnergyConsumptionSelectDataIndex = energyConsumption / 100;
                    } else {
                        mTrekkingCaloriesTextView.setText("ーー");
                        mTrekkingEnergyConsumptionSelectDataIndex = 0;
                    }
                    // A continuousWalkTime of 600 shows "every 10min" with index 60, the last
                    // entry.
                    if (continuousWalkTime >= 10 && continuousWalkTime <=600) {
                    	if (continuousWalkTime%60 == 0) {
                    		mTrekkingContinuousWalkingTimeTextView.setText("every " + continuousWalkTime/60 + "min");
                    	}
                    	else if (continuousWalkTime >60) {
                    		mTrekkingContinuousWalkingTimeTextView.setText("every " + continuousWalkTime/60 + "m" + continuousWalkTime%60 + "s");
                    	}
                    	else {
                    		mTrekkingContinuousWalkingTimeTextView.setText("every " + continuousWalkTime + "s");
                    	}
                        mTrekkingContinuousWalkTimeSelectDataIndex = continuousWalkTime / 10;
                    } else {
                        mTrekkingContinuousWalkingTimeTextView.setText("ーー");
                        mTrekkingContinuousWalkTimeSelectDataIndex = 0;
                    }
                    // Same 10-second indexing as continuous walking. A continuousRunTime of 45
                    // shows "every 45s" with index 4.
                    if (continuousRunTime >= 10 && continuousRunTime <=600) {
                    	if (continuousRunTime%60 == 0) {
                    		mTrekkingContinuousRunningTimeTextView.setText("every " + continuousRunTime/60 + "min");
                    	}
                    	else if (continuousRunTime >60) {
                    		mTrekkingContinuousRunningTimeTextView.setText("every " + continuousRunTime/60 + "m" + continuousRunTime%60 + "s");
                    	}
                    	else {
                    		mTrekkingContinuousRunningTimeTextView.setText("every " + continuousRunTime + "s");
                    	}
                        mTrekkingContinuousRunTimeSelectDataIndex = continuousRunTime / 10;
                    } else {
                        mTrekkingContinuousRunningTimeTextView.setText("ーー");
                        mTrekkingContinuousRunTimeSelectDataIndex = 0;
                    }
                    // Seconds are shown and indexed as whole minutes, so 900 gives index 15.
                    if (breakTime >= 60 && breakTime <=3600) {
                        mTrekkingRestTextView.setText("every " + breakTime/60 + "min");
                        mTrekkingBreakTimeSelectDataIndex = breakTime/60;
                    } else {
                        mTrekkingRestTextView.setText("ーー");
                        mTrekkingBreakTimeSelectDataIndex = 0;
                    }
                    // Vehicle time uses the same minute indexing as trekking rest.
                    if (vehicleTime >= 60 && vehicleTime <=3600) {
                        mTrekkingVehicleTimeTextView.setText("every " + vehicleTime/60 + "min");
                        mTrekkingVehicleTimeSelectDataIndex = vehicleTime/60;
                    } else {
                        mTrekkingVehicleTimeTextView.setText("ーー");
                        mTrekkingVehicleTimeSelectDataIndex = 0;
                    }
                }
            }
            else if ("setCameraControlSettingNotification".equalsIgnoreCase(intent.getAction())) {
                // A bleStatus of 0 is success. A missing extra defaults to 1 and fails. On failure
                // the progress bar is hidden and no further write is sent, which ends the save
                // chain here.
                int bleStatus = intent.getIntExtra("bleStatus", 1);
                if (bleStatus != 0) {
                	setting_camera_wait_progressBar.setVisibility(View.GONE);
                    showErrorDialog(getString(R.string.setting_mt_fail));
                } else {
                    // Second write in the save chain. It is built only from mShootSoundSelectData,
                    // which holds the device value or the last toggle state.
                    SpeakSoundSettingData speakSoundSettingData = new SpeakSoundSettingData();
                    speakSoundSettingData.setShootSound(mShootSoundSelectData);
                    mMtOutdoorLibrary.setSpeakSoundSetting(speakSoundSettingData);
                }
            } else if ("setSpeakSoundSettingNotification".equalsIgnoreCase(intent.getAction())) {
                int bleStatus = intent.getIntExtra("bleStatus", 1);
                if (bleStatus != 0) {
                	setting_camera_wait_progressBar.setVisibility(View.GONE);
                    showErrorDialog(getString(R.string.setting_mt_fail));
                } else {
                    // Third write. Raw cycling fields are copied as they stand, including
                    // MAX_VALUE sentinels for rows left at "ーー".
                    CyclingShutterSettingData cyclingShutterSettingData = new CyclingShutterSettingData();
                    cyclingShutterSettingData.setRunTime(mCyclingRunTimeSelectData);
                    cyclingShutterSettingData.setDistance(mCyclingDistanceSelectData);
                    cyclingShutterSettingData.setSpeed(mCyclingSpeedSelectData);
                    cyclingShutterSettingData.setTimeForSpeed(mCyclingTimeForSpeedSelectData);
                    cyclingShutterSettingData.setRotCount(mCyclingRotCountSelectData);
                    cyclingShutterSettingData.setTimeForRotCount(mCyclingTimeForRotCountSelectData);
                    cyclingShutterSettingData.setTotalRotCount(mCyclingTotalRotCountSelectData);
                    cyclingShutterSettingData.setElevation(mCyclingElevationSelectData);
                    cyclingShutterSettingData.setTotalRiseElevation(mCyclingTotalRiseElevationSelectData);
                    cyclingShutterSettingData.setTotalDescentElevation(mCyclingTotalDescentElevationSelectData);
                    cyclingShutterSettingData.setTemperature(mCyclingTemperatureSelectData);
                    cyclingShutterSettingData.setEnergyConsumption(mCyclingEnergyConsumptionSelectData);
                    cyclingShutterSettingData.setSittingTime(mCyclingSittingTimeSelectData);
                    cyclingShutterSettingData.setDancingTime(mCyclingDancingTimeSelectData);
                    cyclingShutterSettingData.setSideTilt(mCyclingSideTiltSelectData);
                    cyclingShutterSettingData.setTimeForSideTilt(mCyclingTimeForSideTiltSelectData);
                    cyclingShutterSettingData.setInertialRunTime(mCyclingInertialRunTimeSelectData);
                    cyclingShutterSettingData.setWalkTime(mCyclingWalkTimeSelectData);
                    cyclingShutterSettingData.setBreakTime(mCyclingBreakTimeSelectData);
                    // Records one event per cycling row on every save, whether or not that row
                    // changed.
                    GAUtil.trackEvent("シャッタートリガー", "サイクリングデータ", "移動時間");
					GAUtil.trackEvent("シャッタートリガー", "サイクリングデータ", "移動距離");
					GAUtil.trackEvent("シャッタートリガー", "サイクリングデータ", "速度×時間");
					GAUtil.trackEvent("シャッタートリガー", "サイクリングデータ", "ケイデンス×時間");
					GAUtil.trackEvent("シャッタートリガー", "サイクリングデータ", "積算回転数");
					GAUtil.trackEvent("シャッタートリガー", "サイクリングデータ", "高度");
					GAUtil.trackEvent("シャッタートリガー", "サイクリングデータ", "積算上昇高度");
					GAUtil.trackEvent("シャッタートリガー", "サイクリングデータ", "積算下降高度");
					GAUtil.trackEvent("シャッタートリガー", "サイクリングデータ", "温度");
					GAUtil.trackEvent("シャッタートリガー", "サイクリングデータ", "カロリー");
					GAUtil.trackEvent("シャッタートリガー", "サイクリングデータ", "シッティング");
					GAUtil.trackEvent("シャッタートリガー", "サイクリングデータ", "ダンシング");
					GAUtil.trackEvent("シャッタートリガー", "サイクリングデータ", "カーブ傾き");
					GAUtil.trackEvent("シャッタートリガー", "サイクリングデータ", "慣性走行");
					GAUtil.trackEvent("シャッタートリガー", "サイクリングデータ", "歩行");
					GAUtil.trackEvent("シャッタートリガー", "サイクリングデータ", "休憩");
                    // Its reply arrives as setCyclingShutterTriggerSettingNotification and
                    // triggers the trekking write.
                    mMtOutdoorLibrary.setCyclingShutterTriggerSetting(cyclingShutterSettingData);
                }
            } else if ("setCyclingShutterTriggerSettingNotification".equalsIgnoreCase(intent.getAction())) {
                int bleStatus = intent.getIntExtra("bleStatus", 1);
                if (bleStatus != 0) {
                	setting_camera_wait_progressBar.setVisibility(View.GONE);
                    showErrorDialog(getString(R.string.setting_mt_fail));
                } else {
                    // Fourth and last write. The raw trekking fields go out the same way the
                    // cycling payload did.
                    TrekkingShutterSettingData trekkingShutterSettingData = new TrekkingShutterSettingData();
                    trekkingShutterSettingData.setWalkTime(mTrekkingWalkTimeSelectData);
                    trekkingShutterSettingData.setDistance(mTrekkingDistanceSelectData);
                    trekkingShutterSettingData.setSpeed(mTrekkingSpeedSelectData);
                    trekkingShutterSettingData.setTimeForSpeed(mTrekkingTimeForSpeedSelectData);
                    trekkingShutterSettingData.setSteps(mTrekkingStepsSelectData);
                    trekkingShutterSettingData.setElevation(mTrekkingElevationSelectData);
                    trekkingShutterSettingData.setTotalRiseElevation(mTrekkingTotalRiseElevationSelectData);
                    trekkingShutterSettingData.setTotalDescentElevation(mTrekkingTotalDescentElevationSelectData);
                    trekkingShutterSettingData.setTemperature(mTrekkingTemperatureSelectData);
                    trekkingShutterSettingData.setEnergyConsumption(mTrekkingEnergyConsumptionSelectData);
                    trekkingShutterSettingData.setContinuousWalkTime(mTrekkingContinuousWalkTimeSelectData);
                    trekkingShutterSettingData.setContinuousRunTime(mTrekkingContinuousRunTimeSelectData);
                    trekkingShutterSettingData.setBreakTime(mTrekkingBreakTimeSelectData);
                    trekkingShutterSettingData.setVehicleTime(mTrekkingVehicleTimeSelectData);
                    // One event per trekking row, sent on every successful cycling write.
                    GAUtil.trackEvent("シャッタートリガー", "トレッキングデータ", "移動時間");
					GAUtil.trackEvent("シャッタートリガー", "トレッキングデータ", "移動距離");
					GAUtil.trackEvent("シャッタートリガー", "トレッキングデータ", "速度×時間");
					GAUtil.trackEvent("シャッタートリガー", "トレッキングデータ", "歩数");
					GAUtil.trackEvent("シャッタートリガー", "トレッキングデータ", "高度");
					GAUtil.trackEvent("シャッタートリガー", "トレッキングデータ", "積算上昇高度");
					GAUtil.trackEvent("シャッタートリガー", "トレッキングデータ", "積算下降高度");
					GAUtil.trackEvent("シャッタートリガー", "トレッキングデータ", "温度");
					GAUtil.trackEvent("シャッタートリガー", "トレッキングデータ", "カロリー");
					GAUtil.trackEvent("シャッタートリガー", "トレッキングデータ", "連続歩行");
					GAUtil.trackEvent("シャッタートリガー", "トレッキングデータ", "連続走行");
					GAUtil.trackEvent("シャッタートリガー", "トレッキングデータ", "休憩");
					GAUtil.trackEvent("シャッタートリガー", "トレッキングデータ", "乗り物");
                    mMtOutdoorLibrary.setTrekkingShutterTriggerSetting(trekkingShutterSettingData);
                }
            } else if ("setTrekkingShutterTriggerSettingNotification".equalsIgnoreCase(intent.getAction())) {
            	// The progress bar is hidden before the status check, so it disappears in both
            	// outcomes. Success and failure are both reported through showErrorDialog, using
            	// different strings.
            	setting_camera_wait_progressBar.setVisibility(View.GONE);
                int bleStatus = intent.getIntExtra("bleStatus", 1);
                if (bleStatus != 0) {
                    showErrorDialog(getString(R.string.setting_mt_fail));
                } else {
                    showErrorDialog(getString(R.string.setting_mt_save_success));
                }
            }
        }
    };

    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_camera_back_layout:
            	// Leaves without saving, so any picked values that were not saved are dropped.
            	finish();
                break;
            case R.id.setting_camera_confirm_layout:
                // Sends only the camera-control write. Sound, cycling and trekking follow from the
                // receiver as each write reply succeeds.
                GAUtil.trackEvent("シャッタートリガー", "タップ", "保存");
            	setting_camera_wait_progressBar.setVisibility(View.VISIBLE);
                CameraControlSettingData cameraControlSettingData = new CameraControlSettingData();
                cameraControlSettingData.setShootingMode(mShootingModeSelectData);
                mMtOutdoorLibrary.setCameraControlSetting(cameraControlSettingData);
                break;
            case R.id.setting_camera_autoshuttersetting_layout:
            	// createPopupwindow must come first, because it assigns mNumberPicker and
            	// mConfirmText for this popup. The picker is then given labels and a range and
            	// preset to the stored index.
            	createPopupwindow(ONE_PICKER);
            	mNumberPicker.setDisplayedValues(mAutoshutterSettingData);
            	mNumberPicker.setMinValue(0);
            	mNumberPicker.setMaxValue(mAutoshutterSettingData.length - 1);
            	mNumberPicker.setValue(mShootingModeSelectDataIndex);
            	mConfirmText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content != null) {
                            // The minimum is 0, so the index equals the picker value.
                            mShootingModeSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                            selectData = content[mShootingModeSelectDataIndex];
                            // Inverse of the receiver's mapping: index 0 becomes mode 3 and index
                            // 1 becomes mode 0.
                            if (mShootingModeSelectDataIndex == 0) {
                            	mShootingModeSelectData = 3;
                            }
                            else if (mShootingModeSelectDataIndex == 1) {
                            	mShootingModeSelectData = 0;
                            }
                            mAutoshutterSettingTextView.setText(selectData);
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.id.setting_camera_notification_sound_setting_layout:
                // Opens the sound settings screen and finishes this one, so any edits that were
                // not saved are dropped.
                Intent iSettingSound = new Intent(SettingCameraActivity.this, SettingSoundActivity.class);
                startActivity(iSettingSound);
                finish();
                break;
            case R.id.setting_camera_notification_sound_switch:
            	// The checked state the toggle already has is reapplied and copied into
            	// mShootSoundSelectData. It reaches the device only through the sound write during
            	// save.
            	if (mNotificationSoundToggleButton.isChecked()) {
            		mNotificationSoundToggleButton.setChecked(true);
            		mShootSoundSelectData = true;
            	}
            	else {
            		mNotificationSoundToggleButton.setChecked(false);
            		mShootSoundSelectData = false;
            	}
                break;
            case R.id.setting_camera_cyclingbtn:
                // Restyles the buttons only when the other page is showing, so tapping the active
                // mode does nothing.
                if (mCyclingAndTrekkingViewFlipper.getDisplayedChild() == 1) {
                    mCyclingButton.setBackgroundResource(R.drawable.setting_personalsetting_leftbtn_press);
                    mCyclingButton.setTextColor(getResources().getColor(R.color.white));
                    mTrekkingButton.setBackgroundResource(R.drawable.setting_personalsetting_rightbtn_normal);
                    mTrekkingButton.setTextColor(getResources().getColor(R.color.color02));
                    mCyclingAndTrekkingViewFlipper.setDisplayedChild(0);
                }
                break;
            case R.id.setting_camera_trekkingbtn:
                if (mCyclingAndTrekkingViewFlipper.getDisplayedChild() == 0) {
                    mTrekkingButton.setBackgroundResource(R.drawable.setting_personalsetting_rightbtn_press);
                    mTrekkingButton.setTextColor(getResources().getColor(R.color.white));
                    mCyclingButton.setBackgroundResource(R.drawable.setting_personalsetting_leftbtn_normal);
                    mCyclingButton.setTextColor(getResources().getColor(R.color.color02));
                    mCyclingAndTrekkingViewFlipper.setDisplayedChild(1);
                }
                break;    
            case R.id.setting_camera_cycling_runningtime_layout:
            	createPopupwindow(ONE_PICKER);
            	// Labels "ーー" and every 10 to 60 minutes. The preset index comes from the last
            	// read or confirm.
            	mNumberPicker.setDisplayedValues(mCyclingRunningTimeData);
            	mNumberPicker.setMinValue(0);
            	mNumberPicker.setMaxValue(mCyclingRunningTimeData.length - 1);
            	mNumberPicker.setValue(mCyclingRunTimeSelectDataIndex);
            	mConfirmText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content != null) {
                            mCyclingRunTimeSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                            selectData = content[mCyclingRunTimeSelectDataIndex];
                            // Index 3 gives 3*10*60 = 1800 seconds. Index 0 stores the
                            // Long.MAX_VALUE sentinel.
                            if (mCyclingRunTimeSelectDataIndex != 0) {
                                mCyclingRunTimeSelectData = mCyclingRunTimeSelectDataIndex * 10 * 60;
                            } else {
                                mCyclingRunTimeSelectData = Long.MAX_VALUE;
                            }
                            mCyclingRunningTimeTextView.setText(selectData);
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.id.setting_camera_cycling_moving_distance_layout:
            	createPopupwindow(ONE_PICKER);
            	mNumberPicker.setDisplayedValues(mCyclingMovingDistanceData);
            	mNumberPicker.setMinValue(0);
            	mNumberPicker.setMaxValue(mCyclingMovingDistanceData.length - 1);
            	mNumberPicker.setValue(mCyclingDistanceSelectDataIndex);
            	mConfirmText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content != null) {
                            mCyclingDistanceSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                            selectData = content[mCyclingDistanceSelectDataIndex];
                            if (mCyclingDistanceSelectDataIndex != 0) {
                                // Index 25 gives 2500 metres.
                                mCyclingDistanceSelectData = mCyclingDistanceSelectDataIndex * 100;
                            } else {
                                mCyclingDistanceSelectData = Long.MAX_VALUE;
                            }
                            mCyclingMovingDistanceTextView.setText(selectData);
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.id.setting_camera_cycling_speedandtime_layout:
            	// Two-picker popup. Speed and cadence both use mCyclingTimeData for their time
            	// half, in 10-second steps.
            	createPopupwindow(TWO_PICKER);
            	mNumberPicker1.setDisplayedValues(mCyclingSpeedData);
                mNumberPicker1.setMinValue(0);
                mNumberPicker1.setMaxValue(mCyclingSpeedData.length - 1);
                mNumberPicker1.setValue(mCyclingSpeedSelectDataIndex);
                mNumberPicker2.setDisplayedValues(mCyclingTimeData);
                mNumberPicker2.setMinValue(0);
                mNumberPicker2.setMaxValue(mCyclingTimeData.length - 1);
                mNumberPicker2.setValue(mCyclingTimeForSpeedSelectDataIndex);
                mConfirmText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] content1 = mNumberPicker1.getDisplayedValues();
                        String[] content2 = mNumberPicker2.getDisplayedValues();
                        if (content1 != null && content2 != null) {
                            mCyclingSpeedSelectDataIndex = mNumberPicker1.getValue() - mNumberPicker1.getMinValue();
                            mCyclingTimeForSpeedSelectDataIndex = mNumberPicker2.getValue() - mNumberPicker2.getMinValue();
                            selectData1 = content1[mCyclingSpeedSelectDataIndex];
                            selectData2 = content2[mCyclingTimeForSpeedSelectDataIndex];
                            // Both halves must be off "ーー". Otherwise both raw values become
                            // sentinels and the label shows "ーー", but the two indices keep their
                            // picker positions for the next opening.
                            if (!selectData1.equals(content1[0]) && !selectData2.equals(content2[0])) {
                                // Speed index 5 gives 25 km/h and time index 9 gives 90 s. The
                                // label joins the two entries, giving "25km/h or greater × every
                                // 1m30s".
                                mCyclingSpeedSelectData = mCyclingSpeedSelectDataIndex * 5;
                                mCyclingTimeForSpeedSelectData = mCyclingTimeForSpeedSelectDataIndex * 10;
                                mCyclingSpeedAndTimeTextView.setText(selectData1 + "× " + selectData2);
                            } else {
                                mCyclingSpeedSelectData = Double.MAX_VALUE;
                                mCyclingTimeForSpeedSelectData = Integer.MAX_VALUE;
                                mCyclingSpeedAndTimeTextView.setText(content1[0]);
                            }
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.id.setting_camera_cycling_backnumberandtime_layout:
            	createPopupwindow(TWO_PICKER);
            	mNumberPicker1.setDisplayedValues(mCyclingBacknumberData);
                mNumberPicker1.setMinValue(0);
                mNumberPicker1.setMaxValue(mCyclingBacknumberData.length - 1);
                mNumberPicker1.setValue(mCyclingRotCountSelectDataIndex);
                mNumberPicker2.setDisplayedValues(mCyclingTimeData);
                mNumberPicker2.setMinValue(0);
                mNumberPicker2.setMaxValue(mCyclingTimeData.length - 1);
                mNumberPicker2.setValue(mCyclingTimeForRotCountSelectDataIndex);
                mConfirmText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] content1 = mNumberPicker1.getDisplayedValues();
                        String[] content2 = mNumberPicker2.getDisplayedValues();
                        if (content1 != null && content2 != null) {
                            mCyclingRotCountSelectDataIndex = mNumberPicker1.getValue() - mNumberPicker1.getMinValue();
                            mCyclingTimeForRotCountSelectDataIndex = mNumberPicker2.getValue() - mNumberPicker2.getMinValue();
                            selectData1 = content1[mCyclingRotCountSelectDataIndex];
                            selectData2 = content2[mCyclingTimeForRotCountSelectDataIndex];
                            if (!selectData1.equals(content1[0]) && !selectData2.equals(content2[0])) {
                                // Index 7 gives 7*10+30-10 = 90 rpm, the inverse of the receiver's
                                // (90-30)/10+1.
                                mCyclingRotCountSelectData = mCyclingRotCountSelectDataIndex * 10 + 30 - 10;
                                mCyclingTimeForRotCountSelectData = mCyclingTimeForRotCountSelectDataIndex * 10;
                                mCyclingBacknumberAndTimeTextView.setText(selectData1 + "× " + selectData2);
                            } else {
                                mCyclingRotCountSelectData = Double.MAX_VALUE;
                                mCyclingTimeForRotCountSelectData = Integer.MAX_VALUE;
                                mCyclingBacknumberAndTimeTextView.setText(content1[0]);
                            }
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.id.setting_camera_cycling_backnumber_layout:
            	createPopupwindow(ONE_PICKER);
            	mNumberPicker.setDisplayedValues(mCyclingTotalBacknumberData);
            	mNumberPicker.setMinValue(0);
            	mNumberPicker.setMaxValue(mCyclingTotalBacknumberData.length - 1);
            	mNumberPicker.setValue(mCyclingTotalRotCountSelectDataIndex);
            	mConfirmText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content != null) {
                            mCyclingTotalRotCountSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                            selectData = content[mCyclingTotalRotCountSelectDataIndex];
                            if (mCyclingTotalRotCountSelectDataIndex != 0) {
                                // Index 30 gives 3000 revolutions.
                                mCyclingTotalRotCountSelectData = mCyclingTotalRotCountSelectDataIndex * 100;
                            } else {
                                mCyclingTotalRotCountSelectData = Long.MAX_VALUE;
                            }
                            mCyclingTotalBacknumberTextView.setText(selectData);
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.id.setting_camera_cycling_height_layout:
            	createPopupwindow(ONE_PICKER);
            	mNumberPicker.setDisplayedValues(mCyclingHeightData);
            	mNumberPicker.setMinValue(0);
            	mNumberPicker.setMaxValue(mCyclingHeightData.length - 1);
            	mNumberPicker.setValue(mCyclingElevationSelectDataIndex);
            	mConfirmText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content != null) {
                            mCyclingElevationSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                            selectData = content[mCyclingElevationSelectDataIndex];
                            if (mCyclingElevationSelectDataIndex != 0) {
                                // Index 5 gives 500 metres. Index 0 stores Double.MAX_VALUE.
                                mCyclingElevationSelectData = mCyclingElevationSelectDataIndex * 100;
                            } else {
                                mCyclingElevationSelectData = Double.MAX_VALUE;
                            }
                            mCyclingHeightTextView.setText(selectData);
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.id.setting_camera_cycling_up_altitude_layout:
            	createPopupwindow(ONE_PICKER);
            	mNumberPicker.setDisplayedValues(mCyclingUpAltitudeData);
            	mNumberPicker.setMinValue(0);
            	mNumberPicker.setMaxValue(mCyclingUpAltitudeData.length - 1);
            	mNumberPicker.setValue(mCyclingTotalRiseElevationSelectDataIndex);
            	mConfirmText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content != null) {
                            mCyclingTotalRiseElevationSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                            selectData = content[mCyclingTotalRiseElevationSelectDataIndex];
                            if (mCyclingTotalRiseElevationSelectDataIndex != 0) {
                                // Index 20 gives 2000 metres of total rise.
                                mCyclingTotalRiseElevationSelectData = mCyclingTotalRiseElevationSelectDataIndex * 100;
                            } else {
                                mCyclingTotalRiseElevationSelectData = Double.MAX_VALUE;
                            }
                            mCyclingUpAltitudeTextView.setText(selectData);
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.id.setting_camera_cycling_down_altitude_layout:
            	createPopupwindow(ONE_PICKER);
            	mNumberPicker.setDisplayedValues(mCyclingDownAltitudeData);
            	mNumberPicker.setMinValue(0);
            	mNumberPicker.setMaxValue(mCyclingDownAltitudeData.length - 1);
            	mNumberPicker.setValue(mCyclingTotalDescentElevationSelectDataIndex);
            	mConfirmText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content != null) {
                            mCyclingTotalDescentElevationSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                            selectData = content[mCyclingTotalDescentElevationSelectDataIndex];
                            if (mCyclingTotalDescentElevationSelectDataIndex != 0) {
                                // Same scale as total rise: index 20 gives 2000 metres.
                                mCyclingTotalDescentElevationSelectData = mCyclingTotalDescentElevationSelectDataIndex * 100;
                            } else {
                                mCyclingTotalDescentElevationSelectData = Double.MAX_VALUE;
                            }
                            mCyclingDownAltitudeTextView.setText(selectData);
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.id.setting_camera_cycling_temperature_layout:
            	createPopupwindow(ONE_PICKER);
            	mNumberPicker.setDisplayedValues(mCyclingTemperatureData);
            	mNumberPicker.setMinValue(0);
            	mNumberPicker.setMaxValue(mCyclingTemperatureData.length - 1);
            	mNumberPicker.setValue(mCyclingTemperatureSelectDataIndex);
            	mConfirmText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content != null) {
                            mCyclingTemperatureSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                            selectData = content[mCyclingTemperatureSelectDataIndex];
                            if (mCyclingTemperatureSelectDataIndex != 0) {
                                // The index is the degree count, so index 3 stores 3.0.
                                mCyclingTemperatureSelectData = mCyclingTemperatureSelectDataIndex;
                            } else {
                                mCyclingTemperatureSelectData = Double.MAX_VALUE;
                            }
                            mCyclingTemperatureTextView.setText(selectData);
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.id.setting_camera_cycling_calorie_layout:
            	createPopupwindow(ONE_PICKER);
            	mNumberPicker.setDisplayedValues(mCyclingCaloriesData);
            	mNumberPicker.setMinValue(0);
            	mNumberPicker.setMaxValue(mCyclingCaloriesData.length - 1);
            	mNumberPicker.setValue(mCyclingEnergyConsumptionSelectDataIndex);
            	mConfirmText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content != null) {
                            mCyclingEnergyConsumptionSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                            selectData = content[mCyclingEnergyConsumptionSelectDataIndex];
                            if (mCyclingEnergyConsumptionSelectDataIndex != 0) {
                                // Index 15 gives 1500 kcal.
                                mCyclingEnergyConsumptionSelectData = mCyclingEnergyConsumptionSelectDataIndex * 100;
                            } else {
                                mCyclingEnergyConsumptionSelectData = Integer.MAX_VALUE;
                            }
                            mCyclingCaloriesTextView.setText(selectData);
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.id.setting_camera_cycling_sitting_layout:
            	createPopupwindow(ONE_PICKER);
            	mNumberPicker.setDisplayedValues(mCyclingSittcingData);
            	mNumberPicker.setMinValue(0);
            	mNumberPicker.setMaxValue(mCyclingSittcingData.length - 1);
            	mNumberPicker.setValue(mCyclingSittingTimeSelectDataIndex);
            	mConfirmText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content != null) {
                            mCyclingSittingTimeSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                            selectData = content[mCyclingSittingTimeSelectDataIndex];
                            if (mCyclingSittingTimeSelectDataIndex != 0) {
                                // Index 13 gives 130 seconds, matching the label "every 2m10s".
                                mCyclingSittingTimeSelectData = mCyclingSittingTimeSelectDataIndex * 10;
                            } else {
                                mCyclingSittingTimeSelectData = Integer.MAX_VALUE;
                            }
                            mCyclingSittcingTextView.setText(selectData);
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.id.setting_camera_cycling_dancing_layout:
            	createPopupwindow(ONE_PICKER);
            	mNumberPicker.setDisplayedValues(mCyclingDancingData);
            	mNumberPicker.setMinValue(0);
            	mNumberPicker.setMaxValue(mCyclingDancingData.length - 1);
            	mNumberPicker.setValue(mCyclingDancingTimeSelectDataIndex);
            	mConfirmText.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String[] content = mNumberPicker.getDisplayedValues();
	                        if (content != null) {
	                            mCyclingDancingTimeSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
	                            selectData = content[mCyclingDancingTimeSelectDataIndex];
                                if (mCyclingDancingTimeSelectDataIndex != 0) {
                                    // One-second steps, so the raw time equals the index.
                                    mCyclingDancingTimeSelectData = mCyclingDancingTimeSelectDataIndex;
                                } else {
                                    mCyclingDancingTimeSelectData = Integer.MAX_VALUE;
                                }
	                            mCyclingDancingTextView.setText(selectData);
	                            mPopupWindow.dismiss();
	                        }
					}
				});
            	break;
            case R.id.setting_camera_cycling_leftandright_tilt_layout:
            	// The tilt half uses mCyclingAngleData from 5 degrees, and the time half uses the
            	// 1-second mCyclingTimeData2.
            	createPopupwindow(TWO_PICKER);
            	mNumberPicker1.setDisplayedValues(mCyclingAngleData);
                mNumberPicker1.setMinValue(0);
                mNumberPicker1.setMaxValue(mCyclingAngleData.length - 1);
                mNumberPicker1.setValue(mCyclingSideTiltSelectDataIndex);
                mNumberPicker2.setDisplayedValues(mCyclingTimeData2);
                mNumberPicker2.setMinValue(0);
                mNumberPicker2.setMaxValue(mCyclingTimeData2.length - 1);
                mNumberPicker2.setValue(mCyclingTimeForSideTiltSelectDataIndex);
                mConfirmText.setOnClickListener(new OnClickListener() {
	    			public void onClick(View v) {
	    				String[] content1 = mNumberPicker1.getDisplayedValues();
	    				String[] content2 = mNumberPicker2.getDisplayedValues();
	    		        if (content1 != null && content2 !=null) {
	    		        	mCyclingSideTiltSelectDataIndex = mNumberPicker1.getValue() - mNumberPicker1.getMinValue();
	    		        	mCyclingTimeForSideTiltSelectDataIndex = mNumberPicker2.getValue() - mNumberPicker2.getMinValue();
	    			        selectData1 = content1[mCyclingSideTiltSelectDataIndex];
	    			        selectData2 = content2[mCyclingTimeForSideTiltSelectDataIndex];
	    			        // Same all-or-nothing rule as the other two-picker rows: a "ーー" in
	    			        // either half clears both raw values.
	    			        if (!selectData1.equals(content1[0]) && !selectData2.equals(content2[0])) {
	    			        	// Index 8 gives 8+5-1 = 12 degrees. The time index is the seconds
	    			        	// value itself.
	    			        	mCyclingSideTiltSelectData = mCyclingSideTiltSelectDataIndex + 5 - 1;
	    			            mCyclingTimeForSideTiltSelectData = mCyclingTimeForSideTiltSelectDataIndex;
	    							mCyclingLeftAndRightTiltTextView.setText(selectData1 + "× " + selectData2);
	    			        } 
	    			        else {
	    			        	mCyclingSideTiltSelectData = Double.MAX_VALUE;
	    			            mCyclingTimeForSideTiltSelectData = Integer.MAX_VALUE;
	    						mCyclingLeftAndRightTiltTextView.setText(content1[0]);
	    					}
	    			        mPopupWindow.dismiss();
	    		        }
	    			}
	    		});
                break;
            case R.id.setting_camera_cycling_inertia_traveling_layout:
            	createPopupwindow(ONE_PICKER);
            	mNumberPicker.setDisplayedValues(mCyclingInertiaTravelingData);
            	mNumberPicker.setMinValue(0);
            	mNumberPicker.setMaxValue(mCyclingInertiaTravelingData.length - 1);
            	mNumberPicker.setValue(mCyclingInertialRunTimeSelectDataIndex);
            	mConfirmText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						String[] content = mNumberPicker.getDisplayedValues();
	                        if (content != null) {
	                            mCyclingInertialRunTimeSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
	                            selectData = content[mCyclingInertialRunTimeSelectDataIndex];
                                if (mCyclingInertialRunTimeSelectDataIndex != 0) {
                                    // One-second steps: index 20 stores 20 seconds.
                                    mCyclingInertialRunTimeSelectData = mCyclingInertialRunTimeSelectDataIndex;
                                } else {
                                    mCyclingInertialRunTimeSelectData = Integer.MAX_VALUE;
                                }
	                            mCyclingInertiaTravelingTextView.setText(selectData);
	                            mPopupWindow.dismiss();
	                        }
					}
				});
            	break;
            case R.id.setting_camera_cycling_walkingtime_layout:
            	createPopupwindow(ONE_PICKER);
            	mNumberPicker.setDisplayedValues(mCyclingWalkingtimeData);
            	mNumberPicker.setMinValue(0);
            	mNumberPicker.setMaxValue(mCyclingWalkingtimeData.length - 1);
            	mNumberPicker.setValue(mCyclingWalkTimeSelectDataIndex);
            	mConfirmText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content != null) {
                            mCyclingWalkTimeSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                            selectData = content[mCyclingWalkTimeSelectDataIndex];
                            if (mCyclingWalkTimeSelectDataIndex != 0) {
                                // One-second steps: the index stores that many seconds.
                                mCyclingWalkTimeSelectData = mCyclingWalkTimeSelectDataIndex;
                            } else {
                                mCyclingWalkTimeSelectData = Integer.MAX_VALUE;
                            }
                            mCyclingWalkingtimeTextView.setText(selectData);
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.id.setting_camera_cycling_rest_layout:
            	createPopupwindow(ONE_PICKER);
            	mNumberPicker.setDisplayedValues(mCyclingRestData);
            	mNumberPicker.setMinValue(0);
            	mNumberPicker.setMaxValue(mCyclingRestData.length - 1);
            	mNumberPicker.setValue(mCyclingBreakTimeSelectDataIndex);
            	mConfirmText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content != null) {
                            mCyclingBreakTimeSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                            selectData = content[mCyclingBreakTimeSelectDataIndex];
                            if (mCyclingBreakTimeSelectDataIndex != 0) {
                                // Index 15 gives 900 seconds, labelled "every 15min".
                                mCyclingBreakTimeSelectData = mCyclingBreakTimeSelectDataIndex * 60;
                            } else {
                                mCyclingBreakTimeSelectData = Integer.MAX_VALUE;
                            }
                            mCyclingRestTextView.setText(selectData);
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.id.setting_camera_trekking_walkingtime_layout:
            	createPopupwindow(ONE_PICKER);
            	mNumberPicker.setDisplayedValues(mTrekkingWalkingTimeData);
            	mNumberPicker.setMinValue(0);
            	mNumberPicker.setMaxValue(mTrekkingWalkingTimeData.length - 1);
            	mNumberPicker.setValue(mTrekkingWalkTimeSelectDataIndex);
            	mConfirmText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content != null) {
                        	mTrekkingWalkTimeSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                            selectData = content[mTrekkingWalkTimeSelectDataIndex];
                            if (mTrekkingWalkTimeSelectDataIndex != 0) {
                                // Index 4 gives 2400 seconds, labelled "every 40min".
                                mTrekkingWalkTimeSelectData = mTrekkingWalkTimeSelectDataIndex * 10 * 60;
                            } else {
                                mTrekkingWalkTimeSelectData = Long.MAX_VALUE;
                            }
                            mTrekkingWalkingTimeTextView.setText(selectData);
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.id.setting_camera_trekking_moving_distance_layout:
            	createPopupwindow(ONE_PICKER);
            	mNumberPicker.setDisplayedValues(mTrekkingMovingDistanceData);
            	mNumberPicker.setMinValue(0);
            	mNumberPicker.setMaxValue(mTrekkingMovingDistanceData.length - 1);
            	mNumberPicker.setValue(mTrekkingDistanceSelectDataIndex);
            	mConfirmText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content != null) {
                        	mTrekkingDistanceSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                            selectData = content[mTrekkingDistanceSelectDataIndex];
                            if (mTrekkingDistanceSelectDataIndex != 0) {
                            	// Index 25 gives 2500 metres.
                            	mTrekkingDistanceSelectData = mTrekkingDistanceSelectDataIndex * 100;
                            } else {
                            	mTrekkingDistanceSelectData = Long.MAX_VALUE;
                            }
                            mTrekkingMovingDistanceTextView.setText(selectData);
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.id.setting_camera_trekking_speedandtime_layout:
            	createPopupwindow(TWO_PICKER);
            	mNumberPicker1.setDisplayedValues(mTrekkingSpeedData);
                mNumberPicker1.setMinValue(0);
                mNumberPicker1.setMaxValue(mTrekkingSpeedData.length - 1);
                mNumberPicker1.setValue(mTrekkingSpeedSelectDataIndex);
                mNumberPicker2.setDisplayedValues(mTrekkingTimeData);
                mNumberPicker2.setMinValue(0);
                mNumberPicker2.setMaxValue(mTrekkingTimeData.length - 1);
                mNumberPicker2.setValue(mTrekkingTimeForSpeedSelectDataIndex);
                mConfirmText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] content1 = mNumberPicker1.getDisplayedValues();
                        String[] content2 = mNumberPicker2.getDisplayedValues();
                        if (content1 != null && content2 != null) {
                        	mTrekkingSpeedSelectDataIndex = mNumberPicker1.getValue() - mNumberPicker1.getMinValue();
                        	mTrekkingTimeForSpeedSelectDataIndex = mNumberPicker2.getValue() - mNumberPicker2.getMinValue();
                            selectData1 = content1[mTrekkingSpeedSelectDataIndex];
                            selectData2 = content2[mTrekkingTimeForSpeedSelectDataIndex];
                            if (!selectData1.equals(content1[0]) && !selectData2.equals(content2[0])) {
                            	// The speed index is km/h directly. Time index 30 gives 1800
                            	// seconds.
                            	mTrekkingSpeedSelectData = mTrekkingSpeedSelectDataIndex;
                            	mTrekkingTimeForSpeedSelectData = mTrekkingTimeForSpeedSelectDataIndex * 60;
                            	mTrekkingSpeedAndTimeTextView.setText(selectData1 + "× " + selectData2);
                            } else {
                            	mTrekkingSpeedSelectData = Double.MAX_VALUE;
                            	mTrekkingTimeForSpeedSelectData = Integer.MAX_VALUE;
                            	mTrekkingSpeedAndTimeTextView.setText(content1[0]);
                            }
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.id.setting_camera_trekking_step_count_layout:
            	createPopupwindow(ONE_PICKER);
            	mNumberPicker.setDisplayedValues(mTrekkingStepCountData);
            	mNumberPicker.setMinValue(0);
            	mNumberPicker.setMaxValue(mTrekkingStepCountData.length - 1);
            	mNumberPicker.setValue(mTrekkingStepsSelectDataIndex);
            	mConfirmText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content != null) {
                        	mTrekkingStepsSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                            selectData = content[mTrekkingStepsSelectDataIndex];
                            if (mTrekkingStepsSelectDataIndex != 0) {
                            	// Index 20 gives 2000 steps.
                            	mTrekkingStepsSelectData = mTrekkingStepsSelectDataIndex * 100;
                            } else {
                            	mTrekkingStepsSelectData = Long.MAX_VALUE;
                            }
                            mTrekkingStepCountTextView.setText(selectData);
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.id.setting_camera_trekking_height_layout:
            	createPopupwindow(ONE_PICKER);
            	mNumberPicker.setDisplayedValues(mTrekkingHeightData);
            	mNumberPicker.setMinValue(0);
            	mNumberPicker.setMaxValue(mTrekkingHeightData.length - 1);
            	mNumberPicker.setValue(mTrekkingElevationSelectDataIndex);
            	mConfirmText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content != null) {
                        	mTrekkingElevationSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                            selectData = content[mTrekkingElevationSelectDataIndex];
                            if (mTrekkingElevationSelectDataIndex != 0) {
                            	// Index 5 gives 500 metres.
                            	mTrekkingElevationSelectData = mTrekkingElevationSelectDataIndex * 100;
                            } else {
                            	mTrekkingElevationSelectData = Double.MAX_VALUE;
                            }
                            mTrekkingHeightTextView.setText(selectData);
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.id.setting_camera_trekking_up_altitude_layout:
            	createPopupwindow(ONE_PICKER);
            	mNumberPicker.setDisplayedValues(mTrekkingUpAltitudeData);
            	mNumberPicker.setMinValue(0);
            	mNumberPicker.setMaxValue(mTrekkingUpAltitudeData.length - 1);
            	mNumberPicker.setValue(mTrekkingTotalRiseElevationSelectDataIndex);
            	mConfirmText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content != null) {
                        	mTrekkingTotalRiseElevationSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                            selectData = content[mTrekkingTotalRiseElevationSelectDataIndex];
                            if (mTrekkingTotalRiseElevationSelectDataIndex != 0) {
                            	// Index i gives i*100 metres of total rise.
                            	mTrekkingTotalRiseElevationSelectData = mTrekkingTotalRiseElevationSelectDataIndex * 100;
                            } else {
                            	mTrekkingTotalRiseElevationSelectData = Double.MAX_VALUE;
                            }
                            mTrekkingUpAltitudeTextView.setText(selectData);
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.id.setting_camera_trekking_down_altitude_layout:
            	createPopupwindow(ONE_PICKER);
            	mNumberPicker.setDisplayedValues(mTrekkingDownAltitudeData);
            	mNumberPicker.setMinValue(0);
            	mNumberPicker.setMaxValue(mTrekkingDownAltitudeData.length - 1);
            	mNumberPicker.setValue(mTrekkingTotalDescentElevationSelectDataIndex);
            	mConfirmText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content != null) {
                        	mTrekkingTotalDescentElevationSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                            selectData = content[mTrekkingTotalDescentElevationSelectDataIndex];
                            if (mTrekkingTotalDescentElevationSelectDataIndex != 0) {
                            	// Index i gives i*100 metres of total descent.
                            	mTrekkingTotalDescentElevationSelectData = mTrekkingTotalDescentElevationSelectDataIndex * 100;
                            } else {
                            	mTrekkingTotalDescentElevationSelectData = Double.MAX_VALUE;
                            }
                            mTrekkingDownAltitudeTextView.setText(selectData);
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.id.setting_camera_trekking_temperature_layout:
            	createPopupwindow(ONE_PICKER);
            	mNumberPicker.setDisplayedValues(mTrekkingTemperatureData);
            	mNumberPicker.setMinValue(0);
            	mNumberPicker.setMaxValue(mTrekkingTemperatureData.length - 1);
            	mNumberPicker.setValue(mTrekkingTemperatureSelectDataIndex);
            	mConfirmText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content != null) {
                        	mTrekkingTemperatureSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                            selectData = content[mTrekkingTemperatureSelectDataIndex];
                            if (mTrekkingTemperatureSelectDataIndex != 0) {
                            	// The index is the degree count.
                            	mTrekkingTemperatureSelectData = mTrekkingTemperatureSelectDataIndex;
                            } else {
                            	mTrekkingTemperatureSelectData = Double.MAX_VALUE;
                            }
                            mTrekkingTemperatureTextView.setText(selectData);
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.id.setting_camera_trekking_calorie_layout:
            	createPopupwindow(ONE_PICKER);
            	mNumberPicker.setDisplayedValues(mTrekkingCaloriesData);
            	mNumberPicker.setMinValue(0);
            	mNumberPicker.setMaxValue(mTrekkingCaloriesData.length - 1);
            	mNumberPicker.setValue(mTrekkingEnergyConsumptionSelectDataIndex);
            	mConfirmText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content != null) {
                        	mTrekkingEnergyConsumptionSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                            selectData = content[mTrekkingEnergyConsumptionSelectDataIndex];
                            if (mTrekkingEnergyConsumptionSelectDataIndex != 0) {
                            	// Index 15 gives 1500 kcal.
                            	mTrekkingEnergyConsumptionSelectData = mTrekkingEnergyConsumptionSelectDataIndex * 100;
                            } else {
                            	mTrekkingEnergyConsumptionSelectData = Integer.MAX_VALUE;
                            }
                            mTrekkingCaloriesTextView.setText(selectData);
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.id.setting_camera_trekking_continuous_walkingtime_layout:
            	createPopupwindow(ONE_PICKER);
            	mNumberPicker.setDisplayedValues(mTrekkingContinuousWalkingTimeData);
            	mNumberPicker.setMinValue(0);
            	mNumberPicker.setMaxValue(mTrekkingContinuousWalkingTimeData.length - 1);
            	mNumberPicker.setValue(mTrekkingContinuousWalkTimeSelectDataIndex);
            	mConfirmText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content != null) {
                        	mTrekkingContinuousWalkTimeSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                            selectData = content[mTrekkingContinuousWalkTimeSelectDataIndex];
                            if (mTrekkingContinuousWalkTimeSelectDataIndex != 0) {
                            	// Index 60 gives 600 seconds, labelled "every 10min".
                            	mTrekkingContinuousWalkTimeSelectData = mTrekkingContinuousWalkTimeSelectDataIndex * 10;
                            } else {
                            	mTrekkingContinuousWalkTimeSelectData = Integer.MAX_VALUE;
                            }
                            mTrekkingContinuousWalkingTimeTextView.setText(selectData);
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.id.setting_camera_trekking_continuous_runningtime_layout:
            	createPopupwindow(ONE_PICKER);
            	mNumberPicker.setDisplayedValues(mTrekkingContinuousRunningTimeData);
            	mNumberPicker.setMinValue(0);
            	mNumberPicker.setMaxValue(mTrekkingContinuousRunningTimeData.length - 1);
            	mNumberPicker.setValue(mTrekkingContinuousRunTimeSelectDataIndex);
            	mConfirmText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content != null) {
                        	mTrekkingContinuousRunTimeSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                            selectData = content[mTrekkingContinuousRunTimeSelectDataIndex];
                            if (mTrekkingContinuousRunTimeSelectDataIndex != 0) {
                            	// Index 4 gives 40 seconds, labelled "every 40s".
                            	mTrekkingContinuousRunTimeSelectData = mTrekkingContinuousRunTimeSelectDataIndex * 10;
                            } else {
                            	mTrekkingContinuousRunTimeSelectData = Integer.MAX_VALUE;
                            }
                            mTrekkingContinuousRunningTimeTextView.setText(selectData);
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.id.setting_camera_trekking_rest_layout:
            	createPopupwindow(ONE_PICKER);
            	mNumberPicker.setDisplayedValues(mTrekkingRestData);
            	mNumberPicker.setMinValue(0);
            	mNumberPicker.setMaxValue(mTrekkingRestData.length - 1);
            	mNumberPicker.setValue(mTrekkingBreakTimeSelectDataIndex);
            	mConfirmText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content != null) {
                        	mTrekkingBreakTimeSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                            selectData = content[mTrekkingBreakTimeSelectDataIndex];
                            if (mTrekkingBreakTimeSelectDataIndex != 0) {
                            	// Index i gives i*60 seconds, labelled "every i min".
                            	mTrekkingBreakTimeSelectData = mTrekkingBreakTimeSelectDataIndex * 60;
                            } else {
                            	mTrekkingBreakTimeSelectData = Integer.MAX_VALUE;
                            }
                            mTrekkingRestTextView.setText(selectData);
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.id.setting_camera_trekking_vehicletime_layout:
            	createPopupwindow(ONE_PICKER);
            	mNumberPicker.setDisplayedValues(mTrekkingVehicleTimeData);
            	mNumberPicker.setMinValue(0);
            	mNumberPicker.setMaxValue(mTrekkingVehicleTimeData.length - 1);
            	mNumberPicker.setValue(mTrekkingVehicleTimeSelectDataIndex);
            	mConfirmText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] content = mNumberPicker.getDisplayedValues();
                        if (content != null) {
                        	mTrekkingVehicleTimeSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                            selectData = content[mTrekkingVehicleTimeSelectDataIndex];
                            if (mTrekkingVehicleTimeSelectDataIndex != 0) {
                            	// Index 10 gives 600 seconds, labelled "every 10min".
                            	mTrekkingVehicleTimeSelectData = mTrekkingVehicleTimeSelectDataIndex * 60;
                            } else {
                            	mTrekkingVehicleTimeSelectData = Integer.MAX_VALUE;
                            }
                            mTrekkingVehicleTimeTextView.setText(selectData);
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.id.picker_cencel:
            	// Cancel closes the popup without touching any index, raw value or label.
            	mPopupWindow.dismiss();
            	break;
        }
    }
    
    /**
     * 选择弹窗
     */
    private void createPopupwindow(int pickerNumber) {
    	// Inflates a new popup on every call. The old window and picker references are replaced,
    	// and the caller installs the confirm listener afterwards.
    	mPickerNumber = pickerNumber;
        View popupView = getLayoutInflater().inflate(R.layout.popupwindow_picker_layout, null);
        mPickerLayout1 = (LinearLayout) popupView.findViewById(R.id.popupwindow_picker_layout1);
        mPickerLayout2 = (LinearLayout) popupView.findViewById(R.id.popupwindow_picker_layout2);
        //创建一个PopuWidow对象  
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        //设置背景  
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        //设置动画  
        mPopupWindow.setAnimationStyle(R.style.popupAnimation);
        // The content view must be focusable for the key listener below to receive key events.
        mPopupWindow.getContentView().setFocusableInTouchMode(true);
        mPopupWindow.getContentView().setFocusable(true);
        mPopupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The first down event of the menu key dismisses the popup and is consumed. All
                // other keys return false and pass through.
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
        //在底部显示  
        mPopupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        // Mode 1 shows only the single-picker layout and binds mNumberPicker. Mode 2 shows the
        // paired layout and binds mNumberPicker1 and mNumberPicker2. Any other value binds no
        // picker.
        if(mPickerNumber == 1)
        {
        	mPickerLayout1.setVisibility(View.VISIBLE);
        	mPickerLayout2.setVisibility(View.GONE);
        	mNumberPicker = (NumberPickerView) popupView.findViewById(R.id.popupwindow_picker);
        }
        else if(mPickerNumber == 2)
        {
        	mPickerLayout2.setVisibility(View.VISIBLE);
        	mPickerLayout1.setVisibility(View.GONE);
        	mNumberPicker1 = (NumberPickerView) popupView.findViewById(R.id.popupwindow_picker1);
        	mNumberPicker2 = (NumberPickerView) popupView.findViewById(R.id.popupwindow_picker2);
        }
        // Both modes share one confirm and one cancel view. Cancel routes to this activity's
        // onClick, where the picker_cencel case dismisses the popup, and confirm gets its listener
        // from the calling case.
        mConfirmText = (TextView) popupView.findViewById(R.id.picker_confirm);
        mCencelText = (TextView) popupView.findViewById(R.id.picker_cencel);
        mCencelText.setOnClickListener(this);
    }
}
