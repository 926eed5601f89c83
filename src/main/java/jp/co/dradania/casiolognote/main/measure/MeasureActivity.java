/*
 * Runs one cycling or trekking measurement session against a connected device. The start, pause
 * and stop buttons call the device library inherited from BaseActivity, and the outcome of each
 * call arrives later as a broadcast handled by measureBroadcastReceiver. Successful broadcasts
 * drive the buttons and the database: they create the trail row and its sections, store start time
 * and file metadata, and redraw the live figures, the position marker and the coloured route on
 * the map. Most session state lives in static Utils fields (trail id, measure state, counters,
 * coordinates, GNSS level), so it outlives this activity and is read again in onResume. After a
 * stop, the fill-in dialog leads to getLocationInfo, which hands every recorded point of the trail
 * to VisualUtils on a worker thread; message 0 on handler then renders or deletes that data
 * according to the trail's send flag and closes the screen.
 */
package jp.co.dradania.casiolognote.main.measure;

import android.Manifest;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.main.base.BaseActivity;
import jp.co.dradania.casiolognote.main.database.DbManager;
import jp.co.dradania.casiolognote.main.database.bean.MtdataCyclingBean;
import jp.co.dradania.casiolognote.main.database.bean.MtdataCyclingBeanDao;
import jp.co.dradania.casiolognote.main.database.bean.MtdataTrekkingBean;
import jp.co.dradania.casiolognote.main.database.bean.MtdataTrekkingBeanDao;
import jp.co.dradania.casiolognote.main.database.bean.SectionCyclingBean;
import jp.co.dradania.casiolognote.main.database.bean.SectionCyclingBeanDao;
import jp.co.dradania.casiolognote.main.database.bean.SectionTrekkingBean;
import jp.co.dradania.casiolognote.main.database.bean.SectionTrekkingBeanDao;
import jp.co.dradania.casiolognote.main.database.bean.TrailBean;
import jp.co.dradania.casiolognote.main.database.bean.TrailBeanDao;
import jp.co.dradania.casiolognote.main.setting.SettingActivity;
import jp.co.dradania.casiolognote.main.utils.GAUtil;
import jp.co.dradania.casiolognote.main.utils.Utils;
import jp.co.dradania.casiolognote.main.view.MapContainerRelativeLayout;
import jp.co.dradania.casiolognote.main.visual.GLSurface.ModePicker;
import jp.co.dradania.casiolognote.main.visual.GLSurface.VisualUtils;

import org.greenrobot.greendao.query.WhereCondition;

import zhangphil.iosdialog.widget.AlertDialog;

/**
 * Implements OnMapReadyCallback so that initView can pass this activity to getMapAsync. mMap stays
 * null until onMapReady runs, which is why the receiver branches and drawRoute test it before
 * drawing.
 */
public class MeasureActivity extends BaseActivity implements OnMapReadyCallback {
    /**
     * Status icons in the top bar. They are set from static Utils state in initView and then kept
     * current by the camera, GNSS and Bluetooth broadcasts.
     */
    private ImageView navigation_camera_btn;
    private ImageView navigation_gps_btn;
    private ImageView navigation_bluetooth_btn;
    private RelativeLayout navigation_back_layout;
    private RelativeLayout navigation_setting_btn_layout;

    private ScrollView mScrollView;
    private TextView start_btn;
    private TextView pause_btn;
    private TextView stop_btn;
    private LinearLayout pause_and_stop_btn_layout;

    private LinearLayout measure_main_info_layout;
    private LinearLayout measure_totalsteps_layout;
    private LinearLayout measure_nowsection_totalsteps_layout;
    private LinearLayout measure_now_cycling_cadence_layout;
    /**
     * Shown while a device request is pending (start tap, pause tap, OK in the fill-in dialog) and
     * hidden again by the matching result broadcast.
     */
    private ProgressBar measure_wait_progressBar;
    private TextView measure_elapsed_time_txt;
    private TextView measure_walking_time;
    private TextView measure_walking_time_txt;
    private TextView measure_distance_txt;
    private TextView measure_totalsteps_txt;
    private TextView measure_nowsection_totalsteps_txt;
    private TextView measure_elapsed_time_today_txt;
    private TextView measure_walking_time_today;
    private TextView measure_walking_time_today_txt;
    private TextView measure_distance_today_txt;
    private TextView measure_now_height_txt;
    private TextView measure_now_temperature_txt;
    private TextView measure_now_cycling_cadence_txt;
    private ImageView measure_distance_pdrimg;
    private ImageView measure_distance_today_pdrimg;
    /**
     * Map container resized at runtime: square (screen width by screen width) while idle, screen
     * width by 220 dp once a measurement is running.
     */
    private MapContainerRelativeLayout mMapRelativeLayout;

    /**
     * Null until onMapReady; every clear, marker and polyline call goes through this reference.
     */
    private GoogleMap mMap;
    /**
     * Filled only by setMapSettings, after the location permission is known to be granted.
     */
    private UiSettings mUiSettings;
    /**
     * Request code passed to ActivityCompat.requestPermissions and matched again in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    // Context.RECEIVER_NOT_EXPORTED (API 33)
    private static final int RECEIVER_NOT_EXPORTED_FLAG = 0x4;

    /**
     * Row built by createNewTrail and setTrailBean before insertion. Other methods work on local
     * variables of the same name read back from the database, not on this field.
     */
    private TrailBean trailBean;

    /**
     * Set by a successful start broadcast, or by onResume when Utils.measureState is 1, 2 or 3.
     * While true, the back key is ignored and a repeated start broadcast does not call
     * measureStart again.
     */
    public boolean isStart = false;
    /**
     * Cleared again only in the failure path of startMeasureNotification; after a successful start
     * it stays true, and the start button is hidden anyway.
     */
    public boolean isClickStart = false;//防止重复点击启动按钮
    /**
     * Set on a pause tap. Cleared when the pause broadcast reports failure, or when a restart or
     * resume broadcast succeeds.
     */
    private boolean isPause = false;//同上
    /**
     * Set when the user confirms stop. Cleared if stopRecording returns false, if the stop
     * broadcast fails, or when a restart or resume succeeds.
     */
    private boolean isStop = false;//同上
    /**
     * Once true, drawRoute stops re-centring the camera, so later route refreshes leave the map
     * where the user or the last location broadcast put it.
     */
    private boolean isMoveMap = false;
    /**
     * Read from the launching intent in onCreate. When true, the recording is stopped before the
     * receiver is even registered.
     */
    private boolean isNeedStopRecording = false;

    //记录是否在后台
    private boolean isBackground = false;
    /**
     * Number of section rows of the current trail, counted in onResume. At 100 or more the pause
     * button is disabled, both there and again after a Bluetooth reconnect.
     */
    private int sectionNum = 0;

    /**
     * Bound to the main looper, so the database work, the picture rendering and finish() below run
     * on the UI thread whichever thread sends the message.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 finalises the current trail; any other what value is ignored.
            if(msg.what == 0){
                DbManager dbManager = new DbManager<TrailBean>("trail");
                List<TrailBean> trailList = dbManager.query(TrailBeanDao.Properties.Id.eq(Utils.trailId));
                // Uses the last row returned for Utils.trailId.
                TrailBean tb = trailList.get(trailList.size()-1);
                // Trails are created with send_flag 1 by setTrailBean. For those, ModePicker is
                // first initialised with the trail's type string, then a picture of the trail is
                // rendered, and its path from VisualUtils.PRIVATE_PATH is stored on the row.
                if (tb.getSend_flag() == 1) {
                    ModePicker.init(tb.getType());
                    VisualUtils.createPicFromOpengl(MeasureActivity.this, Utils.trailId);
                    tb.setImage_path(VisualUtils.PRIVATE_PATH);
                }

                // Saved whatever the flag is, so an image path set just above is persisted before
                // any deletion.
                dbManager.updateData(tb);

                // With send_flag 0 the sample and section rows of the trail are removed by
                // deleteDb; the trail row itself is left in place.
                if (tb.getSend_flag() == 0) {
                    deleteDb();
                }

                // While the fix progress reported in Utils is below 100, GNSS fix polling is
                // restarted with argument 1000 before the screen closes.
                if (Utils.gnssFixProgress < 100){
                    mMtOutdoorLibrary.receiveMTGNSSFixProgressPollingStart(1000);
                }

                finish();
            }
        }
    };

    /**
     * Receptor de las notificaciones del dispositivo durante la medición
     */
    protected BroadcastReceiver measureBroadcastReceiver = new BroadcastReceiver()
    {
        // Dispatches on the intent action with case-insensitive comparisons. In every branch that
        // reads mtStatus, 1 is success and any other value, including the 0 default when the extra
        // is absent, takes the error path.
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Only notificationType 2 is handled; for other types, and for measure states other
            // than 0 and 2, nothing happens.
            if(intent.getAction().equalsIgnoreCase("setNotifySettingNotification")){
                int notificationType = intent.getIntExtra("notificationType", 0);

                if(notificationType == 2)
                {
                    // In measure state 0, marks measurement data as stopped, sets file control
                    // type 1, sends BLE notification setting 3 and resets the sequence number to
                    // -1.
                    if(Utils.measureState == 0)
                    {
                        Utils.isStopMeasureData = true;
                        Utils.mNotificationFileControlType = 1;

                        mMtOutdoorLibrary.setBleNotification(3);
                        Utils.sequenceNumber = -1;
                    }
                    else if(Utils.measureState == 2)
                    {
                        // In measure state 2, hides the wait indicator and closes the screen.
                        measure_wait_progressBar.setVisibility(View.GONE);
                        finish();
                    }
                }
            }
            //状态通知
            else if(intent.getAction().equalsIgnoreCase("receiveMTOperatingStateNotification"))
            {
                // A non-1 status shows the generic device error and leaves
                // Utils.operatingStateStep unchanged.
                short mtStatus = intent.getShortExtra("mtStatus", (short)0);

                if(mtStatus != 1){
                    showErrorDialog(getString(R.string.mt_error));
                }
                else{
                    // operatingStateStep alternates: the step-1 block sets it to 2 and the step-2
                    // block sets it back to 1, so consecutive notifications run the two blocks in
                    // turn. Any other value runs neither block and is left as it is.
                    if(Utils.operatingStateStep == 1)
                    {
                        // In measure state 0 the trail rows for Utils.trailId are deleted and a
                        // dialog that can only be closed with OK ends the activity. Setting
                        // bDbMeasureStatus to 2 keeps later notifications from repeating the
                        // delete and the dialog.
                        if(Utils.measureState == 0 && Utils.bDbMeasureStatus != 2)
                        {
                            DbManager trailDBManager = new DbManager<TrailBean>("trail");
                            List<TrailBean> trailBeanList = trailDBManager.query(TrailBeanDao.Properties.Id
                                    .eq(Utils.trailId));
                            trailDBManager.deleteDatas(trailBeanList);

                            Utils.bDbMeasureStatus = 2;

                            new AlertDialog(MeasureActivity.this).builder().setMsg(getString(R.string.mt_uncommunication_error))
                                    .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    }).setCancelable(false).show();
                        }
                        else{
                            // Measure state 3 re-enables notifications with setting 1 instead.
                            if(Utils.measureState == 3)
                            {
                                mMtOutdoorLibrary.setBleNotification(1);
                            }
                        }
                        // Runs after the if/else above, whatever branch it took. In measure state
                        // 1, GNSS fix polling is stopped before the recording is stopped.
                        if(Utils.measureState == 1)
                        {
                            mMtOutdoorLibrary.receiveMTGNSSFixProgressPollingStop();
                            mMtOutdoorLibrary.stopRecording();
                        }

                        Utils.operatingStateStep = 2;
                    }
                    else if(Utils.operatingStateStep == 2)
                    {
                        // On the second step, measure state 2 re-enables notifications with
                        // setting 1.
                        if(Utils.measureState == 2)
                        {
                            mMtOutdoorLibrary.setBleNotification(1);
                        }
                        Utils.operatingStateStep = 1;
                    }
                }
            }
            //计测开始
            else if(intent.getAction().equalsIgnoreCase("startMeasureNotification"))
            {
                // Result of the start request sent from the start button.
                short mtStatus = intent.getShortExtra("mtStatus", (short)0);

                if(mtStatus != 1){
                    // Status 16 shows the memory-full message. Utils.mFullDialog is cleared while
                    // that dialog is open and restored on OK, so further status-16 broadcasts
                    // meanwhile show nothing.
                    if(mtStatus == 16)
                    {
                        if(Utils.mFullDialog)
                        {
                            Utils.mFullDialog = false;
                            new AlertDialog(MeasureActivity.this).builder().setMsg(getString(R.string.mt_memory_is_full_error))
                                    .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Utils.mFullDialog = true;
                                            finish();
                                        }
                                    }).setCancelable(false).show();
                        }
                    }
                    else{
                        new AlertDialog(MeasureActivity.this).builder().setMsg(getString(R.string.measure_start_error))
                                .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                }).setCancelable(false).show();
                    }
                    // Any failure hides the wait indicator and re-arms the start button.
                    measure_wait_progressBar.setVisibility(View.GONE);
                    isClickStart = false;
                }//show failure
                else{//show success
                    GAUtil.trackScreen("計測中");

                    // Both extras are written to the trail row below.
                    String startTime = intent.getStringExtra("startTime");
                    String strActivityId = intent.getStringExtra("strActivityId");

                    measure_wait_progressBar.setVisibility(View.GONE);

                    // Logs the trail and section rows before the new trail is created.
                    outDBLog();
                    // measureStart inserts the trail row and its first section and sets
                    // Utils.trailId, so it has to run before the query below for the start time to
                    // land on the new row.
                    if(!isStart) {
                        measureStart();//onClick start
                    }

                    // Reads back the row just created through Utils.trailId.
                    DbManager dbManager = new DbManager<TrailBean>("trail");
                    List<TrailBean> trailList = dbManager.query(TrailBeanDao.Properties.Id.eq(Utils.trailId));
                    Log.d("ql","trailList: "+trailList.size());

                    // An empty result skips the update instead of failing.
                    if(trailList.size() > 0){
                        TrailBean trailBean = trailList.get(0);
                        trailBean.setStart_time(startTime);
                        trailBean.setActivity_id(strActivityId);
                        dbManager.updateData(trailBean);
                        Log.d("ql","startTime = "+startTime+" strActivityId = "+strActivityId);
                    }

                    // receiveMTCurrentFile is called inside the log message, so the call is made
                    // every time; deleting this log line would also drop the request.
                    Log.d("ql","mMtOutdoorLibrary.receiveMTCurrentFile();: "+mMtOutdoorLibrary.receiveMTCurrentFile());
                    // Marks the session as running and re-arms pause and stop.
                    isStart = true;
                    isPause = false;
                    isStop = false;
                    navigation_back_layout.setVisibility(View.GONE);
                    navigation_setting_btn_layout.setVisibility(View.VISIBLE);
                    // Clears the shared route lists and colours in Utils.
                    Utils.measureLine.clear();
                    Utils.measureLineColors.clear();
                    Utils.measureLines.clear();
                    Utils.preMeasureColor = 0;
                    Utils.currMeasureColor = 0;

                    // All running, last-section and current-section figures start at 0 rather than
                    // the Long.MAX_VALUE placeholder. updateSection therefore shows 00h00m00s, 0m
                    // and 0step instead of --- until device data arrives.
                    Utils.measure_elapsed_time_totalsection = 0;
                    Utils.measure_walking_time_totalsection = 0;
                    Utils.measure_distance_totalsection = 0;
                    Utils.measure_steps_totalsection = 0;

                    Utils.measure_elapsed_time_lastsection = 0;
                    Utils.measure_walking_time_lastsection = 0;
                    Utils.measure_distance_lastsection = 0;
                    Utils.measure_steps_lastsection = 0;

                    Utils.measure_elapsed_time_nowsection = 0;
                    Utils.measure_walking_time_nowsection = 0;
                    Utils.measure_distance_nowsection = 0;
                    Utils.measure_steps_nowsection = 0;

                    // Title and place fields are emptied so nothing from a previous trail carries
                    // over.
                    Utils.measure_trail_title = "";
                    Utils.measure_trail_departure = "";
                    Utils.measure_trail_destination = "";
                    Utils.measure_trail_terminal = "";

                    start_btn.setVisibility(View.GONE);
                    pause_and_stop_btn_layout.setVisibility(View.VISIBLE);
                    measure_main_info_layout.setVisibility(View.VISIBLE);

                    // Redraws only the current position. Integer.MAX_VALUE as direction means no
                    // heading and selects the plain pin. Rotation is the heading minus the camera
                    // bearing: heading 90 with bearing 30 gives 60.
                    if(mMap != null){
                        mMap.clear();
                        mMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                                .position(new LatLng(Utils.currentLatitude, Utils.currentLongitude))
                                .icon(Utils.currentDirection == Integer.MAX_VALUE ?
                                        BitmapDescriptorFactory.fromResource(R.drawable.icon_mappin_xxhdpi) :
                                        BitmapDescriptorFactory.fromResource(R.drawable.icon_mappin2_xxhdpi))
                                .rotation(Utils.currentDirection - mMap.getCameraPosition().bearing));
                    }

                    // The map container shrinks from its idle square to screen width by 220 dp,
                    // leaving room for the figures below it.
                    int windowswidth =  getWindowManager().getDefaultDisplay().getWidth();//得到屏幕宽度
                    ViewGroup.LayoutParams para = mMapRelativeLayout.getLayoutParams();
                    para.width =  windowswidth;
                    para.height =  Utils.dpToPx(MeasureActivity.this, 220);
                    mMapRelativeLayout.setLayoutParams(para);
                }
            }//startMeasureNotification广播
            //计测暂停
            else if(intent.getAction().equalsIgnoreCase("pauseMeasureNotification"))
            {
                // On failure the wait indicator is hidden and the pause button re-armed.
                short mtStatus = intent.getShortExtra("mtStatus", (short)0);

                if(mtStatus != 1){//show failure
                    measure_wait_progressBar.setVisibility(View.GONE);
                    isPause = false;
                    showErrorDialog(getString(R.string.pause_error_message));
                }//show failure
                else{//show success
                    // Success only logs here; isPause is cleared later by a successful restart or
                    // resume broadcast.
                    Log.d("ql","after pause_btn");
                    outDBLog();
                }//show success
            }//pauseMeasureNotification广播

            else if(intent.getAction().equalsIgnoreCase("restartMeasureNotification"))
            {
                // Result of continuing after a pause.
                short mtStatus = intent.getShortExtra("mtStatus", (short)0);

                if(mtStatus != 1){//show failure
                    showErrorDialog(getString(R.string.measure_start_error));
                }//show failure
                else{//show success
                    // Clearing both flags re-arms the pause and stop buttons.
                    isPause = false;
                    isStop = false;

                    start_btn.setVisibility(View.GONE);
                    pause_and_stop_btn_layout.setVisibility(View.VISIBLE);
                    measure_main_info_layout.setVisibility(View.VISIBLE);

                    if(mMap != null){
                        mMap.clear();
                        mMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                                .position(new LatLng(Utils.currentLatitude, Utils.currentLongitude))
                                .icon(Utils.currentDirection == Integer.MAX_VALUE ?
                                        BitmapDescriptorFactory.fromResource(R.drawable.icon_mappin_xxhdpi) :
                                        BitmapDescriptorFactory.fromResource(R.drawable.icon_mappin2_xxhdpi))
                                .rotation(Utils.currentDirection - mMap.getCameraPosition().bearing));
                    }

                    // Each successful restart adds a section to the current trail. These rows are
                    // what onResume counts against the limit of 100 that disables pause.
                    Utils.createNewSection(Utils.trailId);
                }//show success
            }//restartMeasureNotification广播

            //计测重新开始
            else if(intent.getAction().equalsIgnoreCase("resumeMeasureNotification"))
            {
                // Same screen update as restart, but no new section is created.
                short mtStatus = intent.getShortExtra("mtStatus", (short)0);

                if(mtStatus != 1){//show failure
                    showErrorDialog(getString(R.string.measure_start_error));
                }//show failure
                else{//show success
                    isPause = false;
                    isStop = false;
                    start_btn.setVisibility(View.GONE);
                    pause_and_stop_btn_layout.setVisibility(View.VISIBLE);
                    measure_main_info_layout.setVisibility(View.VISIBLE);
                    if(mMap != null){
                        mMap.clear();
                        mMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                                .position(new LatLng(Utils.currentLatitude, Utils.currentLongitude))
                                .icon(Utils.currentDirection == Integer.MAX_VALUE ?
                                        BitmapDescriptorFactory.fromResource(R.drawable.icon_mappin_xxhdpi) :
                                        BitmapDescriptorFactory.fromResource(R.drawable.icon_mappin2_xxhdpi))
                                .rotation(Utils.currentDirection - mMap.getCameraPosition().bearing));
                    }
                }//show success
            }//resumeMeasureNotification广播

            //计测结束
            else if(intent.getAction().equalsIgnoreCase("stopMeasureNotification"))
            {
                // On failure isStop is cleared so the user can confirm stop again.
                short mtStatus = intent.getShortExtra("mtStatus", (short)0);

                if(mtStatus != 1){//show failure
                    isStop = false;
                    showErrorDialog(getString(R.string.stop_error_message));
                }//show failure
                else{//show success
                    Log.d("ql","after stop_btn");
                    outDBLog();
                    GAUtil.trackScreen("計測完了");
                    // The fill-in dialog comes first; only its OK callback shows the wait
                    // indicator and starts getLocationInfo, which leads on to the trail picture.
                    new MeasureFillInDialog(MeasureActivity.this, new MeasureFillInDialog.MeasureFillInDialogCallback() {
                        @Override
                        public void onDialogOK() {
                            measure_wait_progressBar.setVisibility(View.VISIBLE);
                            getLocationInfo();
                        }
                    }).show();
                }//show success
            }//stopMeasureNotification广播

            //骑行中计测信息刷新
            else if(intent.getAction().equalsIgnoreCase("cyclingMeasureNotification"))
            {
                // Cycling and trekking updates share one refresh path, which does nothing while
                // the activity is in the background.
                Log.d("ql","cyclingMeasureNotification");
                updateSectionAndPositionAndMap();
            }

            //徒步中计测信息刷新
            else if(intent.getAction().equalsIgnoreCase("trekkingMeasureNotification"))
            {
                Log.d("ql","trekkingMeasureNotification");
                updateSectionAndPositionAndMap();
            }
            else if(intent.getAction().equalsIgnoreCase("receiveCameraConnectivityNotification"))
            {
                // All three extras default to false or 0 when absent, so a broadcast without them
                // shows the device error.
                boolean pairingStatus = intent.getBooleanExtra("pairingStatus", false);
                boolean connectStatus = intent.getBooleanExtra("connectStatus", false);
                short mtStatus = intent.getShortExtra("mtStatus", (short)0);

                if(mtStatus != 1){
                    showErrorDialog(getString(R.string.mt_error));
                }
                else{
                    // An unpaired camera hides the icon. A paired one shows it, with the connected
                    // or disconnected drawable.
                    if(pairingStatus){
                        navigation_camera_btn.setVisibility(View.VISIBLE);
                        if(connectStatus){
                            navigation_camera_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_camera_conect_on_xxhdpi));
                        }
                        else{
                            navigation_camera_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_camera_conect_off_xxhdpi));
                        }
                    }
                    else{
                        navigation_camera_btn.setVisibility(View.GONE);
                    }
                }
            }
            else if(intent.getAction().equalsIgnoreCase("receiveMTGNSSEnvIndexNotification"))
            {
                // Maps the index to one of four GPS icon levels with hysteresis. Each level has
                // its own thresholds for going down and up, so a value between them keeps the
                // current level.
                double receiveMTGNSSEnvIndex = intent.getDoubleExtra("receiveMTGNSSEnvIndex", 0);

                // Level 0 rises to 1 at 10 or more. Example: an index of 45 stays level 1 when
                // coming from level 1, but stays level 2 when coming from level 2, because level 2
                // only drops below 40.
                if(Utils.currentGnssLevel == 0){
                    if(receiveMTGNSSEnvIndex >= 10){
                        navigation_gps_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_gps_lv1_xxhdpi));
                        Utils.currentGnssLevel = 1;
                    }
                    else{
                        navigation_gps_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_gps_off_xxhdpi));
                        Utils.currentGnssLevel = 0;
                    }
                }
                else if(Utils.currentGnssLevel == 1){
                    // Level 1 drops to 0 below 1 and rises to 2 at 50 or more.
                    if(receiveMTGNSSEnvIndex < 1){
                        navigation_gps_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_gps_off_xxhdpi));
                        Utils.currentGnssLevel = 0;
                    }
                    else if(receiveMTGNSSEnvIndex >= 50){
                        navigation_gps_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_gps_lv2_xxhdpi));
                        Utils.currentGnssLevel = 2;
                    }
                    else{
                        navigation_gps_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_gps_lv1_xxhdpi));
                        Utils.currentGnssLevel = 1;
                    }
                }
                else if(Utils.currentGnssLevel == 2){
                    // Level 2 drops to 1 below 40 and rises to 3 at 80 or more.
                    if(receiveMTGNSSEnvIndex < 40){
                        navigation_gps_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_gps_lv1_xxhdpi));
                        Utils.currentGnssLevel = 1;
                    }
                    else if(receiveMTGNSSEnvIndex >= 80){
                        navigation_gps_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_gps_lv3_xxhdpi));
                        Utils.currentGnssLevel = 3;
                    }
                    else{
                        navigation_gps_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_gps_lv2_xxhdpi));
                        Utils.currentGnssLevel = 2;
                    }
                }
                else if(Utils.currentGnssLevel == 3){
                    // Level 3 drops to 2 below 70. There is no level above 3.
                    if(receiveMTGNSSEnvIndex < 70){
                        navigation_gps_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_gps_lv2_xxhdpi));
                        Utils.currentGnssLevel = 2;
                    }
                    else{
                        navigation_gps_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_gps_lv3_xxhdpi));
                        Utils.currentGnssLevel = 3;
                    }
                }
            }
            else if(intent.getAction().equalsIgnoreCase("receiveBLEStateChangeNotification")){
                // Only the connected and disconnected states change the screen; other states leave
                // icons and buttons untouched.
                int bleConnectState = intent.getIntExtra("bleConnectState", 0);

                if(bleConnectState == BluetoothProfile.STATE_CONNECTED){
                    navigation_bluetooth_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_bluetooth_on_xxhdpi));
                    // Reconnecting re-applies the same 100-section limit on pause as onResume, and
                    // always re-enables stop.
                    if(sectionNum >= 100){
                        pause_btn.setBackgroundResource(R.drawable.pause_btn_bg_unactived);
                        pause_btn.setClickable(false);
                    } else{
                        pause_btn.setBackgroundResource(R.drawable.pause_btn_bg);
                        pause_btn.setClickable(true);
                    }
                    stop_btn.setBackgroundResource(R.drawable.stop_btn_bg);
                    stop_btn.setClickable(true);
                }
                else if(bleConnectState == BluetoothProfile.STATE_DISCONNECTED) {
                    // Disconnection greys out all three status icons and makes pause and stop
                    // unclickable until a reconnect.
                    navigation_camera_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_camera_conect_off_xxhdpi));
                    navigation_gps_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_gps_off_xxhdpi));
                    navigation_bluetooth_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_bluetooth_off_xxhdpi));

                    pause_btn.setBackgroundResource(R.drawable.pause_btn_bg_unactived);
                    stop_btn.setBackgroundResource(R.drawable.stop_btn_bg_unactived);
                    pause_btn.setClickable(false);
                    stop_btn.setClickable(false);
                }
            }
            else if(intent.getAction().equalsIgnoreCase("receiveCurrentFileNotification")){
                // Copies the device's current file number, name, size and time onto the trail row.
                int currentFileNumber = intent.getIntExtra("currentFileNumber", 0);
                String currentFileName = intent.getStringExtra("currentFileName");
                int currentFileSize = intent.getIntExtra("currentFileSize", 0);
                String currentFileTime = intent.getStringExtra("currentFileTime");

                // Expects the trail row for Utils.trailId to exist already, as created by the
                // start flow.
                DbManager dbManager = new DbManager<TrailBean>("trail");
                TrailBean trailBean = (TrailBean) dbManager.query(TrailBeanDao.Properties.Id
                        .eq(Utils.trailId)).get(0);
                trailBean.setFile_number(currentFileNumber);
                trailBean.setFile_name(currentFileName);
                trailBean.setFile_size(currentFileSize);
                trailBean.setFile_time(currentFileTime);
                dbManager.updateData(trailBean);

                Log.d("sx","currentFileNumber = "+currentFileNumber+" currentFileName = "+currentFileName+" currentFileSize = "+currentFileSize+" currentFileTime = "+currentFileTime);
            }
            //Actualizar la posición actual en el mapa
            else if(intent.getAction().equalsIgnoreCase("receiveCurrentLocationNotification"))
            {
                // Reply to receiveCurrentLocation, requested in onCreate and after the location
                // permission is granted.
                short mtStatus = intent.getShortExtra("mtStatus", (short)0);

                if(mtStatus != 1){
                    showErrorDialog(getString(R.string.mt_error));
                }//show failure
                else{//show success
                    if(mMap != null){
                        mMap.clear();
                        mMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                                .position(new LatLng(Utils.currentLatitude, Utils.currentLongitude))
                                .icon(Utils.currentDirection == Integer.MAX_VALUE ?
                                        BitmapDescriptorFactory.fromResource(R.drawable.icon_mappin_xxhdpi) :
                                        BitmapDescriptorFactory.fromResource(R.drawable.icon_mappin2_xxhdpi))
                                .rotation(Utils.currentDirection - mMap.getCameraPosition().bearing));
                        // Centres the camera at zoom 17 on the position now held in Utils.
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                                new LatLng(Utils.currentLatitude, Utils.currentLongitude), 17.0f));
                        // Setting the flag here keeps the next drawRoute from animating the camera
                        // a second time.
                        isMoveMap = true;
                    }
                }//show success
            }
        }
    };

    /**
     * Se llama durante el inicio de la actividad
     * Establecer la interfaz vista
     * Cargar cosas
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measure);

        //Inicializar la vista
        initView();

        // Resets the shared position. Integer.MAX_VALUE selects the plain pin, and 0,0 keeps the
        // recentre button inactive until a real position arrives.
        Utils.currentDirection = Integer.MAX_VALUE;
        Utils.currentLatitude = 0;
        Utils.currentLongitude = 0;

        // Asks the device for its position only when it is connected, idle and no measurement has
        // started.
        if(Utils.bMTConnectStatus && Utils.measureState == 0 && !isStart){
            mMtOutdoorLibrary.receiveCurrentLocation();
        }

        if(getIntent()!=null)
        {
            // Defaults to false when the extra is absent.
            isNeedStopRecording = getIntent()
                    .getBooleanExtra("isNeedStopRecording", false);

            if(isNeedStopRecording)
            {
                // Stops the device recording as soon as the screen opens.
                mMtOutdoorLibrary.stopRecording();
            }
        }

        //Broadcast Receiver
        IntentFilter filter = new IntentFilter();
        // onReceive matches these actions with equalsIgnoreCase, so an action added here only has
        // an effect once a branch for it exists there.
        filter.addAction("setNotifySettingNotification");
        filter.addAction("receiveMTRecordModeNotification");
        filter.addAction("receiveMTOperatingStateNotification");
        filter.addAction("startMeasureNotification");
        filter.addAction("pauseMeasureNotification");
        filter.addAction("restartMeasureNotification");
        filter.addAction("stopMeasureNotification");
        filter.addAction("resumeMeasureNotification");
        filter.addAction("receiveCurrentFileNotification");
        filter.addAction("receiveSectionData");
        filter.addAction("cyclingMeasureNotification");
        filter.addAction("trekkingMeasureNotification");
        filter.addAction("receiveCameraConnectivityNotification");
        filter.addAction("receiveMTGNSSEnvIndexNotification");
        filter.addAction("receiveBLEStateChangeNotification");
        filter.addAction("receiveCurrentLocationNotification");

        // The not-exported flag keeps other apps from reaching this receiver. It is only passed
        // from API 33; older releases use the two-argument overload.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(measureBroadcastReceiver, filter, RECEIVER_NOT_EXPORTED_FLAG);
        } else {
            registerReceiver(measureBroadcastReceiver, filter);
        }
    }

    /**
     * Al volver al primer plano, ajusta los botones según el estado de medición
     */
    @Override
    protected void onResume() {
        // onPause sets isBackground, so figure, position and map refreshes are skipped until this
        // method clears it again.
        super.onResume();
        GAUtil.trackScreen("計測開始");
        isBackground = false;

        // Measure states 2 and 3 count as running and also re-enable device notifications with
        // setting 1.
        if(Utils.measureState == 2 || Utils.measureState == 3){
            isStart = true;
            start_btn.setVisibility(View.GONE);
            pause_and_stop_btn_layout.setVisibility(View.VISIBLE);
            measure_main_info_layout.setVisibility(View.VISIBLE);

            //Then set listen
            mMtOutdoorLibrary.setBleNotification(1);
        } else if(Utils.measureState == 1){
            // Measure state 1 counts as running without sending a notification setting.
            isStart = true;
            start_btn.setVisibility(View.GONE);
            pause_and_stop_btn_layout.setVisibility(View.VISIBLE);
            measure_main_info_layout.setVisibility(View.VISIBLE);
        } else{
            // Any other measure state shows the idle screen.
            isStart = false;
        }

        // Counts sections for the current trail from the table that matches the activity type. An
        // activity type other than 1 or 2 leaves sectionNum at its previous value.
        if(isStart){
            if(Utils.activityType == 1){
                DbManager sectionDBManager = new DbManager<SectionCyclingBean>("section_cycling");
                List<SectionCyclingBean> sectionCyclingBeanList = sectionDBManager.query(SectionCyclingBeanDao.Properties.Trail_id.eq(Utils.trailId));
                sectionNum = sectionCyclingBeanList.size();

            } else if(Utils.activityType == 2){
                DbManager sectionDBManager = new DbManager<SectionTrekkingBean>("section_trekking");
                List<SectionTrekkingBean> sectionTrekkingBeanList = sectionDBManager.query(SectionTrekkingBeanDao.Properties.Trail_id.eq(Utils.trailId));
                sectionNum = sectionTrekkingBeanList.size();
            }
            // Pause is disabled once 100 sections exist, since each restart after a pause adds
            // another one.
            if(sectionNum >= 100){
                pause_btn.setBackgroundResource(R.drawable.pause_btn_bg_unactived);
                pause_btn.setClickable(false);
            } else{
                pause_btn.setBackgroundResource(R.drawable.pause_btn_bg);
                pause_btn.setClickable(true);
            }
            // While running, the back control is swapped for the settings control, matching
            // onBackPressed, which ignores the key.
            navigation_back_layout.setVisibility(View.GONE);
            navigation_setting_btn_layout.setVisibility(View.VISIBLE);
            start_btn.setVisibility(View.GONE);
            pause_and_stop_btn_layout.setVisibility(View.VISIBLE);
            measure_main_info_layout.setVisibility(View.VISIBLE);
            // Running layout: screen width by 220 dp.
            int windowswidth =  getWindowManager().getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams para = mMapRelativeLayout.getLayoutParams();
            para.width =  windowswidth;
            para.height =  Utils.dpToPx(MeasureActivity.this, 220);
            mMapRelativeLayout.setLayoutParams(para);
        } else{
            // Idle layout: only start and back are offered.
            navigation_back_layout.setVisibility(View.VISIBLE);
            navigation_setting_btn_layout.setVisibility(View.GONE);
            start_btn.setVisibility(View.VISIBLE);
            pause_and_stop_btn_layout.setVisibility(View.GONE);
            measure_main_info_layout.setVisibility(View.GONE);
            // Idle layout: a square map as wide as the screen.
            int windowswidth =  getWindowManager().getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams para = mMapRelativeLayout.getLayoutParams();
            para.width =  windowswidth;
            para.height =  windowswidth;
            mMapRelativeLayout.setLayoutParams(para);
        }
    }

    /**
     * Cuando pasa a segundo plano
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Marks the activity as backgrounded; the receiver stays registered until onDestroy.
        isBackground = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("ql","onPause: unregisterReceiver(measureBroadcastReceiver);");
        // Pairs with the registration in onCreate, so broadcasts are handled for the whole
        // lifetime of the activity, including while it is paused.
        unregisterReceiver(measureBroadcastReceiver);
    }


    //Inicializar la vista
    private void initView() {

        //Navegación de la esquina superior
        navigation_camera_btn = (ImageView) findViewById(R.id.navigation_camera_btn);
        // Icons start from static Utils state, since broadcasts only report changes.
        navigation_gps_btn = (ImageView) findViewById(R.id.navigation_gps_btn);
        navigation_bluetooth_btn = (ImageView) findViewById(R.id.navigation_bluetooth_btn);
        // When disconnected the GPS icon is set to off, but the level block below sets it again
        // for any level from 0 to 3.
        if(Utils.bMTConnectStatus){
            navigation_bluetooth_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_bluetooth_on_xxhdpi));
        }
        else{
            navigation_gps_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_gps_off_xxhdpi));
            navigation_bluetooth_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_bluetooth_off_xxhdpi));
        }
        // Chooses the GPS icon from the level kept by the GNSS broadcast branch.
        if(Utils.currentGnssLevel == 0){
            navigation_gps_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_gps_off_xxhdpi));
        }
        else if(Utils.currentGnssLevel == 1){
            navigation_gps_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_gps_lv1_xxhdpi));
        }
        else if(Utils.currentGnssLevel == 2){
            navigation_gps_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_gps_lv2_xxhdpi));
        }
        else if(Utils.currentGnssLevel == 3){
            navigation_gps_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_gps_lv3_xxhdpi));
        }

        // Visibility of these two controls is decided in onResume and by the start broadcast.
        navigation_back_layout = (RelativeLayout) findViewById(R.id.navigation_back_layout);
        navigation_setting_btn_layout = (RelativeLayout) findViewById(R.id.navigation_setting_btn_layout);

        mScrollView = (ScrollView) findViewById(R.id.measure_scrollview);
        start_btn = (TextView) findViewById(R.id.start_btn);
        pause_btn = (TextView) findViewById(R.id.pause_btn);
        stop_btn = (TextView) findViewById(R.id.stop_btn);
        pause_and_stop_btn_layout = (LinearLayout) findViewById(R.id.pause_and_stop_btn_layout);

        measure_main_info_layout = (LinearLayout) findViewById(R.id.measure_main_info_layout);
        measure_totalsteps_layout = (LinearLayout) findViewById(R.id.measure_totalsteps_layout);
        measure_nowsection_totalsteps_layout = (LinearLayout) findViewById(R.id.measure_nowsection_totalsteps_layout);
        measure_now_cycling_cadence_layout = (LinearLayout) findViewById(R.id.measure_now_cycling_cadence_layout);
        measure_wait_progressBar = (ProgressBar) findViewById(R.id.measure_wait_progressBar);
        measure_elapsed_time_txt = (TextView) findViewById(R.id.measure_elapsed_time_txt);
        measure_walking_time = (TextView) findViewById(R.id.measure_walking_time);
        measure_walking_time_txt = (TextView) findViewById(R.id.measure_walking_time_txt);
        measure_distance_txt = (TextView) findViewById(R.id.measure_distance_txt);
        measure_totalsteps_txt = (TextView) findViewById(R.id.measure_totalsteps_txt);
        measure_nowsection_totalsteps_txt = (TextView) findViewById(R.id.measure_nowsection_totalsteps_txt);
        measure_elapsed_time_today_txt = (TextView) findViewById(R.id.measure_elapsed_time_today_txt);
        measure_walking_time_today = (TextView) findViewById(R.id.measure_walking_time_today);
        measure_walking_time_today_txt = (TextView) findViewById(R.id.measure_walking_time_today_txt);
        measure_distance_today_txt = (TextView) findViewById(R.id.measure_distance_today_txt);
        measure_now_height_txt = (TextView) findViewById(R.id.measure_now_height_txt);
        measure_now_temperature_txt = (TextView) findViewById(R.id.measure_now_temperature_txt);
        measure_now_cycling_cadence_txt = (TextView) findViewById(R.id.measure_now_cycling_cadence_txt);
        measure_distance_pdrimg = (ImageView) findViewById(R.id.measure_distance_pdrimg);
        measure_distance_today_pdrimg = (ImageView) findViewById(R.id.measure_distance_today_pdrimg);
        mMapRelativeLayout = (MapContainerRelativeLayout) findViewById(R.id.measure_map_layout);

        // Activity type 1 gets the cycling start button, time label and cadence row. Every other
        // value gets the trekking layout with step counts.
        if(Utils.activityType == 1){
            start_btn.setBackground(getResources().getDrawable(R.drawable.start_btn_bg_cycling));
            measure_walking_time.setText(getString(R.string.measure_cycling_time_txt));
            measure_walking_time_today.setText(getString(R.string.measure_cycling_time_txt));
            measure_totalsteps_layout.setVisibility(View.GONE);
            measure_nowsection_totalsteps_layout.setVisibility(View.GONE);
            measure_now_cycling_cadence_layout.setVisibility(View.VISIBLE);
        } else{
            start_btn.setBackground(getResources().getDrawable(R.drawable.start_btn_bg_walk));
            measure_walking_time.setText(getString(R.string.measure_walking_time_txt));
            measure_walking_time_today.setText(getString(R.string.measure_walking_time_txt));
            measure_totalsteps_layout.setVisibility(View.VISIBLE);
            measure_nowsection_totalsteps_layout.setVisibility(View.VISIBLE);
            measure_now_cycling_cadence_layout.setVisibility(View.GONE);
        }

        // The map loads asynchronously; onMapReady receives it and then checks the location
        // permission.
        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.measure_map);
        mapFragment.getMapAsync(this);
        // Gives the map container the enclosing scroll view.
        mMapRelativeLayout.setScrollView(mScrollView);
    }

    /**
     * Clicks de varios botones
     * @param v
     */
    public void onClick(View v) {

        // Handles the buttons and controls of this screen by view id; ids not listed do nothing.
        switch (v.getId()) {
            //Seleccionar ajustes de disparo
            case R.id.navigation_setting_btn_layout:
                // Opens the settings screen on top of this one, leaving the measurement running.
                Intent iSetting = new Intent(this, SettingActivity.class);
                startActivity(iSetting);
                break;
            //terminar
            case R.id.navigation_back_layout:
                // Only reachable while idle, because the back control is hidden during
                // measurement.
                finish();
                break;

            //START
            case R.id.start_btn:
                // Guarded by isClickStart so repeated taps send only one request. The actual start
                // is confirmed by startMeasureNotification.
                if(!isClickStart){
                    GAUtil.trackEvent("計測開始", "タップ", Utils.activityType == 1 ?
                            "Cycling" : "Trekking");
                    // Set before the request goes out, so a second tap during the wait does
                    // nothing.
                    isClickStart = true;

                    Log.d("hzn", "before start_btn");
                    outDBLog();
                    Log.d("ql","measureStart: click start");
                    // Resets the shared sequence counter for the new session.
                    Utils.sequenceNumber = -1;

                    measure_wait_progressBar.setVisibility(View.VISIBLE);

                    // Notification setting 1 starts the exchange whose result arrives as
                    // startMeasureNotification.
                    mMtOutdoorLibrary.setBleNotification(1);

                    Log.d("hzn", "after start_btn");
                    outDBLog();
                }
                break;

            //PAUSE
            case R.id.pause_btn:
                // isPause stops repeated pause requests while one is pending.
                if(!isPause){
                    GAUtil.trackEvent("計測中", "タップ", "pause");
                    isPause = true;

                    measure_wait_progressBar.setVisibility(View.VISIBLE);

                    // The outcome arrives as pauseMeasureNotification.
                    mMtOutdoorLibrary.suspendRecording();
                }
                break;

            //STOP
            case R.id.stop_btn:
                // The confirmation dialog appears only while no stop is pending; cancelling it
                // changes nothing.
                if(!isStop){
                    GAUtil.trackEvent("計測中", "タップ", "stop");
                    // A modal dialog that can only be closed with one of its two buttons, so stop
                    // needs explicit confirmation.
                    new AlertDialog(MeasureActivity.this).builder().setMsg(getString(R.string.measure_stop_dialog))
                            .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Set before the call so a second confirmation cannot send
                                    // another stop.
                                    isStop = true;
                                    Log.d("hzn", "before stop_btn");
                                    outDBLog();
                                    // A false return means the request was not sent, so the flag
                                    // is cleared and an error is shown. Otherwise the result
                                    // arrives as stopMeasureNotification.
                                    if(!mMtOutdoorLibrary.stopRecording()){
                                        isStop = false;
                                        showErrorDialog(getString(R.string.stop_error_message));
                                    }
                                }
                            }).setNegativeButton(getResources().getString(R.string.picker_cencel), null).setCancelable(false).show();
                }
                break;

            // Recentres the map on the last known position at zoom 17.
            case R.id.measure_mapcurrent_img:
                // 0,0 is the reset value from onCreate, so the button does nothing until a real
                // position is known.
                if(Utils.currentLatitude != 0 && Utils.currentLongitude != 0){
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(Utils.currentLatitude, Utils.currentLongitude), 17.0f));
                    isMoveMap = true;
                }
                break;
        }
    }

    /**
     * Start measurement
     */
    private void measureStart() {
        // Order matters: createNewTrail sets Utils.trailId, and createNewSection uses it as the
        // parent of the first section.
        createNewTrail();
        // The first section is created here; later ones come from restart broadcasts.
        Utils.createNewSection(Utils.trailId);
    }

    /**
     * TRAIL
     */
    private void createNewTrail() {
        // A fresh bean per trail, filled in before insertion.
        trailBean = new TrailBean();
        setTrailBean();
        DbManager dbManager = new DbManager<TrailBean>("trail");
        // The id returned by the insert becomes the shared trail id, used by every later query and
        // update.
        Utils.trailId = dbManager.insertData(trailBean);
    }

    /**
     * TRAIL
     */
    private void setTrailBean() {
        // Activity type 1 is stored as cycling and every other value as trekking; getLocationInfo
        // branches on these strings.
        if (Utils.activityType == 1) {
            trailBean.setType("cycling");
        } else {
            trailBean.setType("trekking");
        }
        // send_flag 1 makes the handler render a picture for the trail instead of deleting its
        // data.
        trailBean.setStatus(0);
        trailBean.setSend_flag(1);
    }

    //Ajusta el tamaño de fuente de las cifras y de las unidades
    private void timeTextRemix(TextView textView, String str) {
        // The --- placeholder is shown without spans. The scale below still applies to it.
        if("---".equals(str)) {
            textView.setText("---");
        } else {
            // Makes the digits large (60 dp) and each unit letter small (38 dp), with positions
            // counted from the end.
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            int textLength = str.length();
            // An empty string returns before setText and setScaleX, so the view keeps its previous
            // text and scale.
            if(textLength <= 0)
                return;

            // Cases fall through on purpose, so a longer string receives every span of the shorter
            // cases too. For 01h02m05s (length 9), indexes 0, 1, 3, 4, 6 and 7 get 60 dp and h, m
            // and s get 38 dp. For 1h02m05s (length 8) the same pattern starts one character
            // later. Lengths without a case, such as the 10 characters of 100 hours or more, get
            // no spans.
            switch (textLength) {
                case 9:
                    builder.setSpan(new AbsoluteSizeSpan(60, true), textLength-9, textLength-8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                case 8:
                    builder.setSpan(new AbsoluteSizeSpan(60, true), textLength-8, textLength-7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new AbsoluteSizeSpan(38, true), textLength-7, textLength-6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                case 6:
                    builder.setSpan(new AbsoluteSizeSpan(60, true), textLength-6, textLength-5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                case 5:
                    builder.setSpan(new AbsoluteSizeSpan(60, true), textLength-5, textLength-4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new AbsoluteSizeSpan(38, true), textLength-4, textLength-3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                case 3:
                    builder.setSpan(new AbsoluteSizeSpan(60, true), textLength-3, textLength-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                case 2:
                    builder.setSpan(new AbsoluteSizeSpan(60, true), textLength-2, textLength-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new AbsoluteSizeSpan(38, true), textLength-1, textLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                default:
                    break;
            }
            textView.setText(builder);
        }
        // Narrows every figure horizontally to 80 percent, placeholder included.
        textView.setScaleX(0.8f);
    }

    private void distanceTextRemix(TextView textView, String str) {
        // Used for kilometre values. For 1.23km, 1.23 becomes 60 dp and the two-letter unit 38 dp.
        if("---".equals(str)) {
            textView.setText("---");
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            int textLength = str.length();
            if(textLength <= 0) {
                return;
            }
            // Takes a string ending in a two-character unit; a shorter string gives a negative
            // span end.
            builder.setSpan(new AbsoluteSizeSpan(60, true), 0, textLength-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(38, true), textLength-2, textLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
        }
        textView.setScaleX(0.8f);
    }

    private void oneTextRemix(TextView textView, String str) {
        if("---".equals(str)) {
            textView.setText("---");
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            int textLength = str.length();
            if(textLength <= 0) {
                return;
            }
            // Splits off a one-character unit, as in 350m (350 large, m small) or a temperature
            // ending in ℃.
            builder.setSpan(new AbsoluteSizeSpan(60, true), 0, textLength-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(38, true), textLength-1, textLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
        }
        textView.setScaleX(0.8f);
    }

    private void threeTextRemix(TextView textView, String str) {
        if("---".equals(str)) {
            textView.setText("---");
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            int textLength = str.length();
            if(textLength <= 0) {
                return;
            }
            // Splits off the three-character rpm unit of the cadence figure.
            builder.setSpan(new AbsoluteSizeSpan(60, true), 0, textLength-3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(38, true), textLength-3, textLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
        }
        textView.setScaleX(0.8f);
    }

    private void fourTextRemix(TextView textView, String str) {
        if("---".equals(str)) {
            textView.setText("---");
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            int textLength = str.length();
            if(textLength <= 0) {
                return;
            }
            // Splits off the four letters of step, used when the count is 1 or less.
            builder.setSpan(new AbsoluteSizeSpan(60, true), 0, textLength-4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(38, true), textLength-4, textLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
        }
        textView.setScaleX(0.8f);
    }

    private void fiveTextRemix(TextView textView, String str) {
        if("---".equals(str)) {
            textView.setText("---");
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            int textLength = str.length();
            if(textLength <= 0) {
                return;
            }
            // Splits off the five letters of steps, used when the count is above 1.
            builder.setSpan(new AbsoluteSizeSpan(60, true), 0, textLength-5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(38, true), textLength-5, textLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
        }
        textView.setScaleX(0.8f);
    }

    /**
     * Callback de Google Map
     * @param googleMap
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Keeps the map before requesting permissions, because setMapSettings and the later
        // drawing code read mMap.
        mMap = googleMap;
        // The map is configured only once fine location access is known to be granted.
        requestPermissions();
    }

    /**
     * SetMapSettings
     */
    private void setMapSettings(){
        if (mMap != null){
            // Compass on; zoom controls, my-location button and map toolbar off. The map is then
            // cleared of any previous overlays.
            mUiSettings = mMap.getUiSettings();
            mUiSettings.setCompassEnabled(true);
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setMyLocationButtonEnabled(false);
            mUiSettings.setMapToolbarEnabled(false);
            // Removes everything previously drawn on the map.
            mMap.clear();
        }
    }

    /**
     * Permission validation
     */
    private void requestPermissions() {

        // With permission already granted, the map is set up at once.
        if (Utils.hasPermission(MeasureActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            setMapSettings();
        } else {
            //Solo se piden permisos en tiempo de ejecución desde Android 6.0
            if (Utils.getSDKVersion()>=23) {

                // Below API 23 nothing is requested here and the map settings are not applied.
                ActivityCompat.requestPermissions(MeasureActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        PERMISSION_REQUEST_CODE);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // When granted, the map is set up and the device is asked for its position, which
                // returns as receiveCurrentLocationNotification.
                if (Utils.hasAllPermissionsGranted(grantResults)) {
                    setMapSettings();
                    mMtOutdoorLibrary.receiveCurrentLocation();
                }
                else {
                    // A refusal shows an explanatory dialog; no new request is made.
                    new AlertDialog(MeasureActivity.this).builder()
                            .setTitle(getString(R.string.splash_license_agreement_refuse_alert))
                            .setMsg(getString(R.string.splash_license_agreement_location_alert))
                            .setPositiveButton(getString(R.string.ok),null).setCancelable(false).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * translate coordinates
     */
    private void updateMap() {
        // Rebuilds the whole route on each refresh from the shared sample list, split into lines
        // of one colour each.
        List<LatLng> measureLine = new ArrayList<LatLng>();
        List<Integer> measureLineColors = new ArrayList<Integer>();
        List<List<LatLng>> measureLines = new ArrayList<List<LatLng>>();
        // -1 marks that no line has been started yet.
        int preMeasureColor = -1;
        int currMeasureColor = 0;

        // Activity type 1 reads the cycling samples; every other value reads the trekking samples.
        if (Utils.activityType == 1) {
            if (Utils.cyclingBeanList.size()>0) {
                for (int i=0;i<Utils.cyclingBeanList.size();i++) {
                    MtdataCyclingBean cyclingBean = Utils.cyclingBeanList.get(i);

                    // Skips samples with no usable position: the Double.MAX_VALUE placeholder, an
                    // exact 0 in either coordinate, or a value at or beyond ±90 latitude or ±180
                    // longitude.
                    if (cyclingBean.getLatitude() != Double.MAX_VALUE
                            && cyclingBean.getLongitude() != Double.MAX_VALUE
                            && cyclingBean.getLatitude() != 0
                            && cyclingBean.getLongitude() != 0
                            && cyclingBean.getLatitude() > -90 && cyclingBean.getLatitude() < 90
                            && cyclingBean.getLongitude() > -180 && cyclingBean.getLongitude() < 180) {
                        // Location flag 4 and flag 2 get different colours. Any other flag keeps
                        // the current colour, which is still 0 if no flag 2 or 4 point has come
                        // before.
                        if (cyclingBean.getLocation_flag() == 4) {
                            currMeasureColor = getResources().getColor(R.color.color07);
                        } else if (cyclingBean.getLocation_flag() == 2){
                            currMeasureColor = getResources().getColor(R.color.color03);
                        }

                        // The point always joins the current line first, before any colour change
                        // is checked.
                        measureLine.add(new LatLng(cyclingBean.getLatitude(), cyclingBean.getLongitude()));

                        // The first valid point registers the first line with its colour.
                        if (preMeasureColor == -1) {
                            measureLineColors.add(currMeasureColor);
                            measureLines.add(measureLine);

                            preMeasureColor = currMeasureColor;
                        }

                        // On a colour change a new line starts at the same point. Example: A and B
                        // with flag 2, then C with flag 4, give line one A-B-C in the first colour
                        // and line two starting at C in the second, so the route has no gap.
                        if (currMeasureColor != preMeasureColor) {
                            measureLine = new ArrayList<LatLng>();
                            measureLine.add(new LatLng(cyclingBean.getLatitude(), cyclingBean.getLongitude()));
                            measureLineColors.add(currMeasureColor);
                            measureLines.add(measureLine);

                            preMeasureColor = currMeasureColor;
                        }
                    }
                }
            }
        }
        else {
            // Same construction for trekking, except that every flag other than 4 gets the second
            // colour.
            if (Utils.trekkingBeanList.size()>0) {
                for (int i=0;i<Utils.trekkingBeanList.size();i++) {
                    MtdataTrekkingBean trekkingBean = Utils.trekkingBeanList.get(i);

                    if (trekkingBean.getLatitude() != Double.MAX_VALUE
                            && trekkingBean.getLongitude() != Double.MAX_VALUE
                            && trekkingBean.getLatitude() != 0
                            && trekkingBean.getLongitude() != 0
                            && trekkingBean.getLatitude() > -90 && trekkingBean.getLatitude() < 90
                            && trekkingBean.getLongitude() > -180 && trekkingBean.getLongitude() < 180) {
                        // Only flag 4 changes the colour here; every other flag maps to color03.
                        if (trekkingBean.getLocation_flag() == 4) {
                            currMeasureColor = getResources().getColor(R.color.color07);
                        } else {
                            currMeasureColor = getResources().getColor(R.color.color03);
                        }

                        measureLine.add(new LatLng(trekkingBean.getLatitude(), trekkingBean.getLongitude()));
                        if (preMeasureColor == -1) {
                            measureLineColors.add(currMeasureColor);
                            measureLines.add(measureLine);

                            preMeasureColor = currMeasureColor;
                        }

                        if (currMeasureColor != preMeasureColor) {
                            measureLine = new ArrayList<LatLng>();
                            measureLine.add(new LatLng(trekkingBean.getLatitude(), trekkingBean.getLongitude()));
                            measureLineColors.add(currMeasureColor);
                            measureLines.add(measureLine);

                            preMeasureColor = currMeasureColor;
                        }
                    }
                }
            }
        }

        // Lines and colours are added in pairs, so both lists have the same length and matching
        // indexes.
        drawRoute(measureLines, measureLineColors);
    }

    /**
     * draw paths
     * @param poypLines
     * @param polyLineColors
     */
    private void drawRoute(List<List<LatLng>> poypLines, List<Integer> polyLineColors) {

        // Without a map nothing is drawn and the shared position is not updated.
        if(mMap != null){
            // Clearing removes the previous route and marker, so each refresh redraws everything.
            mMap.clear();
            // Each line is drawn 15 pixels wide in its own colour, in list order.
            if (poypLines.size() > 0 && polyLineColors.size() > 0) {
                for (int i=0;i<poypLines.size();i++) {
                    PolylineOptions lineOptions = new PolylineOptions();
                    lineOptions.addAll(poypLines.get(i));
                    lineOptions.width(15);
                    lineOptions.color(polyLineColors.get(i));
                    mMap.addPolyline(lineOptions);
                }
                // The last point of the last line becomes the shared current position. With no
                // valid points the previous position, possibly 0,0, is kept.
                if (poypLines.get(poypLines.size()-1).size() > 0){
                    Utils.currentLatitude = poypLines.get(poypLines.size()-1)
                            .get(poypLines.get(poypLines.size()-1).size()-1).latitude;
                    Utils.currentLongitude = poypLines.get(poypLines.size()-1)
                            .get(poypLines.get(poypLines.size()-1).size()-1).longitude;
                }
            }

            // Marker rotation is the heading minus the camera bearing, as in the receiver
            // branches.
            mMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .position(new LatLng(Utils.currentLatitude, Utils.currentLongitude))
                    .icon(Utils.currentDirection == Integer.MAX_VALUE ?
                            BitmapDescriptorFactory.fromResource(R.drawable.icon_mappin_xxhdpi) :
                            BitmapDescriptorFactory.fromResource(R.drawable.icon_mappin2_xxhdpi))
                    .rotation(Utils.currentDirection - mMap.getCameraPosition().bearing));

            // The camera is moved to the position only once per activity, on the first draw or
            // location broadcast.
            if(!isMoveMap){
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(Utils.currentLatitude, Utils.currentLongitude), 17.0f));
                isMoveMap = true;
            }
        }
    }

    /**
     * get information
     */
    private void getLocationInfo(){
        //Get trial information
        DbManager dbManager = new DbManager<TrailBean>("trail");
        // Collects every recorded point of the current trail and passes them to VisualUtils on a
        // worker thread.
        List<TrailBean> trailBeanList = dbManager.query(TrailBeanDao.Properties.Id.
                eq(Utils.trailId));

        // Without a trail row nothing is started.
        if(trailBeanList.size() == 0){
            return;
        }

        TrailBean trailBean = trailBeanList.get(0);
        String type = trailBean.getType();
        // Place names are copied into static VisualUtils fields before the worker thread starts.
        VisualUtils.departure = trailBean.getDeparture();
        VisualUtils.destination = trailBean.getDestination();
        VisualUtils.terminal = trailBean.getTerminal();

        List<MtdataCyclingBean> cyclingBeanList;
        List<MtdataTrekkingBean> trekkingBeanList;
        // A trail without a type stops here. A type other than cycling or trekking falls through
        // both branches below and starts nothing.
        if(type == null){
            return;
        }

        // Gathers the ids of all sections of the trail, then queries the cycling samples with one
        // section-id condition per section.
        if(type.equals("cycling")){//cycling or trekking
            DbManager cyclingDBManager = new DbManager<SectionCyclingBean>("section_cycling");
            List<SectionCyclingBean> sectionCyclingBeanList = cyclingDBManager.query(SectionCyclingBeanDao.
                    Properties.Trail_id.eq(Utils.trailId));

            // Ids are kept in query order.
            Long[] sectionIds = new Long[sectionCyclingBeanList.size()];

            for(int i=0;i<sectionIds.length;i++){
                sectionIds[i] = sectionCyclingBeanList.get(i).getId();
            }

            DbManager cyclingMtdataDBManager = new DbManager<MtdataCyclingBean>("mtdata_cycling");

            // Zero sections give an empty list, one and two sections fixed calls, and three or
            // more put the first two ids in separate arguments with the rest in the trailing
            // condition array. Example: five sections give two arguments plus an array of three.
            if(sectionIds.length == 0){
                cyclingBeanList = new ArrayList<>();
            }
            else if(sectionIds.length == 1){
                cyclingBeanList = cyclingMtdataDBManager.query(MtdataCyclingBeanDao.Properties.
                        Section_id.eq(sectionIds[0]));
            }
            else if(sectionIds.length == 2){
                cyclingBeanList = cyclingMtdataDBManager.query(
                        MtdataCyclingBeanDao.Properties.Section_id.eq(sectionIds[0]),
                        MtdataCyclingBeanDao.Properties.Section_id.eq(sectionIds[1])
                );
            }
            else{
                // The array holds the conditions for ids from index 2 onward.
                WhereCondition[] whereConditions;
                whereConditions = new WhereCondition[sectionIds.length - 2];
                for(int i=2; i < sectionIds.length; i++){
                    whereConditions[i-2] = MtdataCyclingBeanDao.Properties.
                            Section_id.eq(sectionIds[i]);
                }

                cyclingBeanList = cyclingMtdataDBManager.query(
                        MtdataCyclingBeanDao.Properties.Section_id.eq(sectionIds[0]),
                        MtdataCyclingBeanDao.Properties.Section_id.eq(sectionIds[1]),
                        whereConditions);
            }

            // Copied to a final local so the anonymous Runnable can capture it.
            final List<MtdataCyclingBean> sectionMtdataList = cyclingBeanList;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    VisualUtils.getLocationCycling(MeasureActivity.this, sectionMtdataList, 0);
                }
            }).start();
        }
        else if(type.equals("trekking")){//cycling or trekking
            // Same collection for trekking, with its section and sample tables.
            DbManager trekkingDBManager = new DbManager<SectionTrekkingBean>("section_trekking");
            List<SectionTrekkingBean> sectionTrekkingBeanList = trekkingDBManager.query(
                    SectionTrekkingBeanDao.Properties.Trail_id.eq(Utils.trailId));

            Long[] sectionIds = new Long[sectionTrekkingBeanList.size()];
            for(int i=0;i<sectionIds.length;i++){
                sectionIds[i] = sectionTrekkingBeanList.get(i).getId();
            }

            // Same id-count cases as the cycling branch.
            DbManager trekkingMtdataDBManager = new DbManager<MtdataTrekkingBean>("mtdata_trekking");
            if(sectionIds.length == 0){
                trekkingBeanList = new ArrayList<>();
            }
            else if(sectionIds.length == 1){
                trekkingBeanList = trekkingMtdataDBManager.query(MtdataTrekkingBeanDao
                        .Properties.Section_id.eq(sectionIds[0]));
            }
            else if(sectionIds.length == 2){
                trekkingBeanList = trekkingMtdataDBManager.query(
                        MtdataTrekkingBeanDao.Properties.Section_id.eq(sectionIds[0]),
                        MtdataTrekkingBeanDao.Properties.Section_id.eq(sectionIds[1])
                );
            }
            else{
                WhereCondition[] whereConditions;
                whereConditions = new WhereCondition[sectionIds.length - 2];
                for(int i=2; i < sectionIds.length; i++){
                    whereConditions[i-2] = MtdataTrekkingBeanDao
                            .Properties.Section_id.eq(sectionIds[i]);
                }
                trekkingBeanList = trekkingMtdataDBManager.query(
                        MtdataTrekkingBeanDao.Properties.Section_id.eq(sectionIds[0]),
                        MtdataTrekkingBeanDao.Properties.Section_id.eq(sectionIds[1]),
                        whereConditions
                );
            }

            // Processing runs off the UI thread; the final argument 0 is passed through as is.
            final List<MtdataTrekkingBean> sectionMtdataList = trekkingBeanList;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    VisualUtils.getLocationTrekking(MeasureActivity.this, sectionMtdataList, 0);
                }
            }).start();
        }
    }

    /**
     * delete database
     */
    private void deleteDb(){
        // -1 marks that there is no trail. Samples are removed before sections, both selected by
        // trail id, from the tables of the current activity type; other type values delete
        // nothing.
        if (Utils.trailId != -1) {//have data
            // Activity type 1 uses the cycling tables and type 2 the trekking tables.
            if (Utils.activityType == 1) {
                DbManager mtdataDBManager = new DbManager<MtdataCyclingBean>("mtdata_cycling");
                List<MtdataCyclingBean> mtdataCyclingBeanList = mtdataDBManager.query(MtdataCyclingBeanDao.Properties.Trail_id.eq(Utils.trailId));
                mtdataDBManager.deleteDatas(mtdataCyclingBeanList);
                DbManager sectionDBManager = new DbManager<SectionCyclingBean>("section_cycling");
                List<SectionCyclingBean> sectionCyclingBeanList = sectionDBManager.query(SectionCyclingBeanDao.Properties.Trail_id.eq(Utils.trailId));
                sectionDBManager.deleteDatas(sectionCyclingBeanList);
            } else if (Utils.activityType == 2) {
                DbManager mtdataDBManager = new DbManager<MtdataTrekkingBean>("mtdata_trekking");
                List<MtdataTrekkingBean> mtdataTrekkingBeanList = mtdataDBManager.query(MtdataTrekkingBeanDao.Properties.Trail_id.eq(Utils.trailId));
                mtdataDBManager.deleteDatas(mtdataTrekkingBeanList);
                DbManager sectionDBManager = new DbManager<SectionTrekkingBean>("section_trekking");
                List<SectionTrekkingBean> sectionTrekkingBeanList = sectionDBManager.query(SectionTrekkingBeanDao.Properties.Trail_id.eq(Utils.trailId));
                sectionDBManager.deleteDatas(sectionTrekkingBeanList);
            }
        }
    }


    /**
     * Update the current position values (altitude, temperature, cadence)
     */
    private void updateNowPosition() {

        // With a PDR-based location, the PDR marker is shown and both distance figures change
        // colour.
        if (Utils.isPdrLocation) {
            measure_distance_pdrimg.setVisibility(View.VISIBLE);
            measure_distance_today_pdrimg.setVisibility(View.VISIBLE);
            measure_distance_txt.setTextColor(getResources().getColor(R.color.color08));
            measure_distance_today_txt.setTextColor(getResources().getColor(R.color.color08));
        } else {
            measure_distance_pdrimg.setVisibility(View.GONE);
            measure_distance_today_pdrimg.setVisibility(View.GONE);
            measure_distance_txt.setTextColor(getResources().getColor(R.color.color03));
            measure_distance_today_txt.setTextColor(getResources().getColor(R.color.color03));
        }

        // Cycling shows height, temperature and cadence; trekking shows height and temperature.
        // Double.MAX_VALUE in any figure means no value and shows ---.
        if (Utils.activityType == 1) {
            if (Utils.measure_now_height == Double.MAX_VALUE) {
                oneTextRemix(measure_now_height_txt, "---");
            } else {
                // Height is truncated to whole metres: 123.9 shows as 123m.
                oneTextRemix(measure_now_height_txt, (int)Utils.measure_now_height + "m");
            }

            if (Utils.measure_now_temperature == Double.MAX_VALUE) {
                oneTextRemix(measure_now_temperature_txt, "---");
            } else {
                // Temperature is not cast, unlike height, so its value is printed with Java's
                // default number text.
                oneTextRemix(measure_now_temperature_txt, Utils.measure_now_temperature + "℃");
            }

            if (Utils.measure_now_cycling_cadence == Double.MAX_VALUE) {
                threeTextRemix(measure_now_cycling_cadence_txt, "---");
            } else {
                // Cadence is truncated to a whole number before rpm is appended.
                threeTextRemix(measure_now_cycling_cadence_txt, (int)Utils.measure_now_cycling_cadence + "rpm");
            }
        } else {
            if (Utils.measure_now_height == Double.MAX_VALUE) {
                oneTextRemix(measure_now_height_txt, "---");
            } else {
                oneTextRemix(measure_now_height_txt, (int)Utils.measure_now_height + "m");
            }

            if (Utils.measure_now_temperature == Double.MAX_VALUE) {
                oneTextRemix(measure_now_temperature_txt, "---");
            } else {
                oneTextRemix(measure_now_temperature_txt, Utils.measure_now_temperature + "℃");
            }
        }
    }


    /**
     * Time string conversion processing
     * @param timeSeconds
     * @return
     */
    private String transferToStrTime(double timeSeconds) {
        // Negative input is clamped, so it shows as 00h00m00s.
        if (timeSeconds < 0) {
            timeSeconds = 0;
        }

        // Example for 3725 seconds: hour 1, minutes (3725 - 3600) / 60 = 2 in integer division,
        // seconds 125 % 60 = 5, giving 01h02m05s. Values of 100 hours or more give a 10-character
        // string.
        int hour = (int) (timeSeconds/3600);
        int min = (int) (timeSeconds-hour*3600)/60;
        int second = (int) ((timeSeconds-hour*3600)%60);
        String strTime = "";

        // Each part is padded to at least two digits, so the result always has at least 9
        // characters.
        if(hour < 10){
            strTime = strTime + "0" + hour + "h";
        }
        else{
            strTime = strTime + hour + "h";
        }

        if(min < 10){
            strTime = strTime + "0" + min + "m";
        }
        else{
            strTime = strTime + min + "m";
        }

        if(second < 10){
            strTime = strTime + "0" + second + "s";
        }
        else{
            strTime = strTime + second + "s";
        }

        return strTime;
    }

    /**
     * Distance string conversion processing
     * @param measure_distance
     * @return the distance
     */
    private String transferToStrDistance(double measure_distance){
        String strDistance;

        // Below 1000 the value is truncated to whole metres: 999.9 gives 999m.
        if (measure_distance < 1000) {
            strDistance = (int)measure_distance + "m";
        } else {
            // US symbols make the decimal separator a dot, so Double.valueOf can parse the
            // formatted text; with a comma separator it would throw NumberFormatException.
            DecimalFormat df=new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.US));
            // Rounded to at most two decimals and parsed back, so 1234 gives 1.23km and 2000 gives
            // 2.0km, since the double keeps one decimal.
            strDistance = Double.valueOf(df.format(measure_distance/1000)) + "km";
        }

        return strDistance;
    }


    /**
     * Actualizar la interfaz
     */
    private void updateSection(){
        // Formats the current-section and total figures, then applies the span helper that matches
        // each string's unit.
        String str_measure_elapsed_time_nowsection;
        String str_measure_walking_time_nowsection;
        String str_measure_distance_nowsection;
        String str_measure_steps_nowsection;
        String str_measure_elapsed_time_totalsection;
        String str_measure_walking_time_totalsection;
        String str_measure_distance_totalsection;
        String str_measure_steps_totalsection;

        /*********************************************today*********************************************/
        //Tiempo transcurrido
        if(Utils.measure_elapsed_time_nowsection == Long.MAX_VALUE){
            // Long.MAX_VALUE is the no-value marker for each figure and becomes ---.
            str_measure_elapsed_time_nowsection = "---";
        }else{
            str_measure_elapsed_time_nowsection = transferToStrTime(Utils.measure_elapsed_time_nowsection);
        }

        //Tiempo de marcha
        if(Utils.measure_walking_time_nowsection == Long.MAX_VALUE){
            str_measure_walking_time_nowsection = "---";
        }else{
            str_measure_walking_time_nowsection = transferToStrTime(Utils.measure_walking_time_nowsection);
        }

        //Distancia
        if(Utils.measure_distance_nowsection == Long.MAX_VALUE){
            str_measure_distance_nowsection = "---";
        }else{
            str_measure_distance_nowsection = transferToStrDistance(Utils.measure_distance_nowsection);
        }

        //Pasos
        if(Utils.measure_steps_nowsection == Long.MAX_VALUE){
            str_measure_steps_nowsection = "---";
        }else{
            //Plural si hay más de un paso
            if(Utils.measure_steps_nowsection > 1){
                // Counts above 1 use steps and the rest use step, so 0 shows 0step and 2 shows
                // 2steps.
                str_measure_steps_nowsection = Utils.measure_steps_nowsection + "steps";
            }
            else
                str_measure_steps_nowsection = Utils.measure_steps_nowsection + "step";
        }

        /*********************************************Summary*********************************************/
        //Tiempo transcurrido
        if(Utils.measure_elapsed_time_totalsection == Long.MAX_VALUE){
            // The totals follow the same rules as the current-section figures.
            str_measure_elapsed_time_totalsection = "---";
        }else{
            str_measure_elapsed_time_totalsection = transferToStrTime(Utils.measure_elapsed_time_totalsection);
        }

        //Tiempo de marcha
        if(Utils.measure_walking_time_totalsection == Long.MAX_VALUE){
            str_measure_walking_time_totalsection = "---";
        }else{
            str_measure_walking_time_totalsection = transferToStrTime(Utils.measure_walking_time_totalsection);
        }

        //Distancia
        if(Utils.measure_distance_totalsection == Long.MAX_VALUE){
            str_measure_distance_totalsection = "---";
        }else{
            str_measure_distance_totalsection = transferToStrDistance(Utils.measure_distance_totalsection);
        }

        //Pasos
        if(Utils.measure_steps_totalsection == Long.MAX_VALUE){
            str_measure_steps_totalsection = "---";
        }else{
            //Plural si hay más de un paso
            if(Utils.measure_steps_totalsection > 1){
                str_measure_steps_totalsection = Utils.measure_steps_totalsection + "steps";
            }
            else
                str_measure_steps_totalsection = Utils.measure_steps_totalsection + "step";
        }

        //Actualiza estos seis datos, le permite cambiar el tamaño de la fuente

        //resumir
        //Tiempo transcurrido
        timeTextRemix(measure_elapsed_time_txt, str_measure_elapsed_time_totalsection);
        // The totals go to the upper figures and the current section to the today figures.
        timeTextRemix(measure_walking_time_txt, str_measure_walking_time_totalsection);
        // The helper is chosen by value: below 1000 the string ends in m, otherwise in km. The ---
        // placeholder from Long.MAX_VALUE takes the km helper, which returns it unchanged.
        if(Utils.measure_distance_totalsection < 1000){
            oneTextRemix(measure_distance_txt, str_measure_distance_totalsection);
        } else {
            distanceTextRemix(measure_distance_txt, str_measure_distance_totalsection);
        }

        //Hoy
        timeTextRemix(measure_elapsed_time_today_txt, str_measure_elapsed_time_nowsection);
        timeTextRemix(measure_walking_time_today_txt, str_measure_walking_time_nowsection);
        // Same choice for the current-section distance.
        if(Utils.measure_distance_nowsection < 1000){
            oneTextRemix(measure_distance_today_txt, str_measure_distance_nowsection);
        } else {
            distanceTextRemix(measure_distance_today_txt, str_measure_distance_nowsection);
        }

        // Step counts are shown only for activity type 2; for cycling these views are hidden by
        // initView.
        if (Utils.activityType == 2) {
            //resumir
            if(Utils.measure_steps_totalsection > 1){
                // The helper choice follows the same > 1 test that picked steps or step, so the
                // unit split matches the suffix.
                fiveTextRemix(measure_totalsteps_txt, str_measure_steps_totalsection);
            } else{
                fourTextRemix(measure_totalsteps_txt, str_measure_steps_totalsection);
            }

            //Hoy
            if(Utils.measure_steps_nowsection > 1){
                fiveTextRemix(measure_nowsection_totalsteps_txt, str_measure_steps_nowsection);
            } else{
                fourTextRemix(measure_nowsection_totalsteps_txt, str_measure_steps_nowsection);
            }
        }
    }

    /**
     * Actualizar interfaz, ubicación y mapa
     */
    private void updateSectionAndPositionAndMap(){
        // While backgrounded, the broadcast is dropped rather than queued; the figures catch up
        // with the next update broadcast after onResume.
        if(!isBackground){
            updateSection();
            updateNowPosition();
            updateMap();
        }
    }

    private void outDBLog(){
        // Logs the id of every trail and section row under the hzn tag. Each call reads the three
        // whole tables on the calling thread.
        DbManager trailDbManager = new DbManager<TrailBean>("trail");
        // Reads every trail row, not only the current one.
        List<TrailBean> trailBeanList = trailDbManager.queryAll();
        for(int i=0;i<trailBeanList.size();i++){
            TrailBean trailBean = trailBeanList.get(i);
            long trailId = trailBean.getId();
            Log.d("hzn", "trail id = "+trailId);
        }
        DbManager sectionCyclingDbManager = new DbManager<SectionCyclingBean>("section_cycling");
        List<SectionCyclingBean> sectionCyclingBeanList = sectionCyclingDbManager.queryAll();
        for(int i=0;i<sectionCyclingBeanList.size();i++){
            SectionCyclingBean sectionCyclingBean = sectionCyclingBeanList.get(i);
            long sectionId = sectionCyclingBean.getId();
            long trailId = sectionCyclingBean.getTrail_id();
            Log.d("hzn", "cycling sectionId id = "+sectionId+"and trail id = "+trailId);
        }
        DbManager sectionTrekkingDbManager = new DbManager<SectionTrekkingBean>("section_trekking");
        List<SectionTrekkingBean> sectionTrekkingBeanList = sectionTrekkingDbManager.queryAll();
        for(int i=0;i<sectionTrekkingBeanList.size();i++){
            SectionTrekkingBean sectionTrekkingBean = sectionTrekkingBeanList.get(i);
            long sectionId = sectionTrekkingBean.getId();
            long trailId = sectionTrekkingBean.getTrail_id();
            Log.d("hzn", "trekking sectionId id = "+sectionId+"and trail id = "+trailId);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key does nothing while a measurement runs, so the session can only end through
        // stop.
        if (!isStart) {
            super.onBackPressed();
        }
    }
}
