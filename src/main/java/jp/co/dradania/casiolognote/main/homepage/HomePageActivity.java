package jp.co.dradania.casiolognote.main.homepage;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.main.adapter.HomepageActivityLogAdapter;
import jp.co.dradania.casiolognote.main.adapter.HomepageTitleAdapter;
import jp.co.dradania.casiolognote.main.application.MTViewerApplication;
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
import jp.co.dradania.casiolognote.main.database.bean.TitleBean;
import jp.co.dradania.casiolognote.main.database.bean.TitleBeanDao;
import jp.co.dradania.casiolognote.main.database.bean.TrailBean;
import jp.co.dradania.casiolognote.main.database.bean.TrailBeanDao;
import jp.co.dradania.casiolognote.main.measure.MeasureActivity;
import jp.co.dradania.casiolognote.main.model.bean.ActivityLogBean;
import jp.co.dradania.casiolognote.main.model.bean.TitleShowBean;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.MTLogFile;
import jp.co.dradania.casiolognote.main.setting.SettingActivity;
import jp.co.dradania.casiolognote.main.utils.ActivityCollector;
import jp.co.dradania.casiolognote.main.utils.GAUtil;
import jp.co.dradania.casiolognote.main.utils.Utils;
import jp.co.dradania.casiolognote.main.view.NonScrollGridView;
import jp.co.dradania.casiolognote.main.view.RoundTitleView;
import jp.co.dradania.casiolognote.main.visual.GLSurface.ModePicker;
import jp.co.dradania.casiolognote.main.visual.GLSurface.VisualUtils;

import org.greenrobot.greendao.query.WhereCondition;

import zhangphil.iosdialog.widget.AlertDialog;

/**
 * Home screen activity. It calls the device library through mMtOutdoorLibrary, a field inherited
 * from BaseActivity, and reads and writes connection, measurement and transfer state in static
 * Utils fields rather than in fields of its own, so those values outlive this activity instance
 * within the process.
 */
public class HomePageActivity extends BaseActivity {

    private ImageView navigation_camera_btn;
    private ImageView navigation_gps_btn;
    private ImageView navigation_bluetooth_btn;
    private ImageView homepage_top_smallicon_leftbtn;
    private ImageView homepage_top_smallicon_rightbtn;
    private TextView homepage_top_smallicon_leftbtn_txt;
    private TextView homepage_top_smallicon_rightbtn_txt;
    private RelativeLayout homepage_top_layout;
    private RelativeLayout homepage_top_bigicon_newtrail_layout;
    private RelativeLayout homepage_top_bigicon_measuring_layout;
    private RelativeLayout homepage_top_bigicon_unpair_layout;
    private RelativeLayout homepage_top_bigicon_remeasure_layout;
    private RoundTitleView homepage_top_bigicon_gps_roundTitleView;
    private RelativeLayout homepage_top_bigicon_gps_layout;
    private TextView homepage_top_bigicon_remeasure_time_text;
    private RelativeLayout homepage_mid_leftbtn_layout;
    private RelativeLayout homepage_mid_rightbtn_layout;
    private ImageView homepage_mid_leftbtn_img;
    private ImageView homepage_mid_rightbtn_img;
    private NonScrollGridView homepage_activitylog_gridview;
    private NonScrollGridView homepage_title_gridview;
    private RelativeLayout homepage_more_layout;
    /**
     * The same list object is handed to HomepageActivityLogAdapter on creation and to its refresh
     * calls; loadActivityLogData clears and refills it in place instead of replacing it, with at
     * most two entries.
     */
    private ArrayList<ActivityLogBean> homepage_activityLogArrayList = new ArrayList<ActivityLogBean>();
    /**
     * Title entries for the title tab; loadTitleData rebuilds this list in place with eight
     * entries, sorts them and trims it to three.
     */
    private ArrayList<TitleShowBean> homepage_titleArrayList = new ArrayList<TitleShowBean>();
    private HomepageActivityLogAdapter homepageActivityLogAdapter;
    private HomepageTitleAdapter homepageTitleAdapter;
    private RelativeLayout homepage_activitylog_receive_layout;
    private TextView homepage_activitylog_receive_txt;
    private ProgressBar homepage_activitylog_receive_progress;
    /**
     * Index into newDrawList of the trail whose picture is being generated; getLocationInfos sets
     * it to 0 and the handler advances it after each stored picture until it passes the last
     * index.
     */
    private int newDrawListFlg = 0;

    /**
     * True while the activity-log tab is selected, false for the title tab. It starts true, so
     * getHomePageView shows the log tab first; it also decides whether the more layout depends on
     * the trail count or is simply shown.
     */
    private boolean bActivityLogSelected = true;
    /**
     * Set true when a receive starts and left true after a complete one; receiveCancel and a
     * failed finish clear it. While it is true, a setNotifySettingNotification with type 6 is
     * answered with setBleNotification(3).
     */
    private boolean isDelete = false;
    /**
     * True from the confirmed start of a receive until receiveCancel runs or the last missing
     * trail picture is stored; while it is true the back key is ignored.
     */
    private boolean isReceiving = false;
    /**
     * Limits the download error dialog to one per receive: the first non-zero httpError sets it,
     * and activitylogReceive clears it for the next attempt.
     */
    private boolean isReceiveFailed = false;

    /**
     * Holds the timer while the receive state machine runs. onFileDownloadButtonClickListener
     * starts nothing while it is set, and receiveCancel only tears down device connections when it
     * is set; both finishing paths cancel it and set it back to null.
     */
    private Timer mTimer = null;
    /**
     * Created without a Looper argument while the activity is constructed, so it is bound to the
     * main thread; timer ticks are posted here so the state machine and its view updates run on
     * the UI thread. Both finishing paths clear its queued callbacks.
     */
    private Handler mHandler = new Handler();
    /**
     * Current step of the receive state machine: 0 to 14 run in order, with waits in 5, 7, 9, 10
     * and 12, and 99 is the finishing step. receiveCancel also reads it to decide which
     * connections to close.
     */
    private int mFileDownloadState = 0;
    /**
     * Tick counter of the state machine, raised on every 100 ms tick before the state is handled.
     * It is reset on entering states 1, 9 and 10 and while state 10 sees no connection, so it
     * measures time spent in the current wait: 300 ticks are about 30 seconds.
     */
    private int mFileDownloadCount = 0;
    /**
     * Trails whose image path is null, as queried by getLocationInfos; the handler walks it by
     * newDrawListFlg, and state 99 uses its emptiness to decide whether the receive can end at
     * once.
     */
    private List<TrailBean> newDrawList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);

        // Views are bound first because the panel and list updates in onResume, which follow,
        // dereference these fields.
        getHomePageView();
        // Seeds the default title rows before onResume runs loadTitleData, whose non-cadence
        // branch reads the last row of each type and needs at least one to exist.
        createTitleDB();

        // ログイン状態未保存かつMT接続中の場合のみ記録モードを取得する
        if (!Utils.getLoginStatus(HomePageActivity.this) && Utils.bMTConnectStatus && Utils.isNeedReceiveRecordMode) {
            // 開始/記録/停止モード状態取得
            mMtOutdoorLibrary.receiveMTRecordMode();
        }
    }

    /**
     * Runs after onCreate and on every return to the screen. Storing login status true here means
     * onCreate's record-mode request is made only while the stored status is still false. All
     * panels and lists are rebuilt because broadcasts sent while paused were not received.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GAUtil.trackScreen("アプリTOP");

        // ログイン状態を保存する
        Utils.saveLoginStatus(HomePageActivity.this, true);

        // 将本页面从集合中移除
        ActivityCollector.removeActivity(HomePageActivity.this);

        // Restarts fix-progress polling once per request: the flag is cleared straight after, and
        // nothing is sent when the fix has already reached 100.
        if (Utils.isNeedFixProgress && Utils.gnssFixProgress < 100) {
            // 開始進捗率ポーリング開始
            mMtOutdoorLibrary.receiveMTGNSSFixProgressPollingStart(1000);
            Utils.isNeedFixProgress = false;
        }

        // Each action handled in onReceive is added here; an action handled there but absent from
        // this filter would never arrive.
        IntentFilter filter = new IntentFilter();
        filter.addAction("setNotifySettingNotification");
        filter.addAction("receiveMTDataListNotification");
        filter.addAction("receiveMTGNSSFixProgressNotification");
        filter.addAction("receiveMTRecordModeNotification");
        filter.addAction("receiveMTOperatingStateNotification");
        filter.addAction("receiveCameraConnectivityNotification");
        filter.addAction("receiveMTGNSSEnvIndexNotification");
        filter.addAction("receiveBLEStateChangeNotification");
        filter.addAction("receiveWifiStateChangeNotification");
        filter.addAction("receiveMTDataNotification");
        filter.addAction("restartMeasureNotification");
        filter.addAction("resumeMeasureNotification");
        filter.addAction("receiveMTDataProgressNotification");
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts from
        // other apps do not reach it; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(homePageBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(homePageBroadcastReceiver, filter);
        }

        // Panels and activity-type buttons are redrawn from the Utils state first. When
        // disconnected the GPS icon is forced off; when connected it is left for the GNSS
        // environment notifications to update.
        setBigiconVisible();
        setSelectTypeVisible();
        if (Utils.bMTConnectStatus) {
            navigation_bluetooth_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_bluetooth_on_xxhdpi));
        } else {
            navigation_gps_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_gps_off_xxhdpi));
            navigation_bluetooth_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_bluetooth_off_xxhdpi));
        }

        // loadData fills both lists before the adapters exist on the first resume, so the adapters
        // start with data; on later resumes the adapters already exist, the set calls do nothing,
        // and refresh pushes the reloaded lists.
        loadData();
        setHomepageActivityLogAdapter();
        setHomepageTitleAdapter();
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no notification is handled while the screen
        // is paused.
        unregisterReceiver(homePageBroadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Bluetooth service binding is released before the process ends.
        mMtOutdoorLibrary.unbindBTService();// 断开与蓝牙服务的连接
        Log.d("ql", "onDestroy: 执行了");
        // Ends the whole process, discarding every static Utils value along with any running timer
        // or drawing thread.
        System.exit(0);
    }

    @Override
    public void onBackPressed() {
        Log.d("ql", "onBackPressed: 执行了");
        // Back is ignored while a receive, or the picture generation that follows it, is in
        // progress; otherwise the activity finishes, which leads to onDestroy and the process
        // exit.
        if (isReceiving) return;
        finish();
    }

    /**
     * 初始化HomePageView
     */
    private void getHomePageView() {
        navigation_camera_btn = (ImageView)findViewById(R.id.navigation_camera_btn);
        navigation_gps_btn = (ImageView)findViewById(R.id.navigation_gps_btn);
        navigation_bluetooth_btn = (ImageView)findViewById(R.id.navigation_bluetooth_btn);
        // The Bluetooth icon follows the connection flag at creation; onResume and BLE state
        // notifications update it later.
        if (Utils.bMTConnectStatus) {
            navigation_bluetooth_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_bluetooth_on_xxhdpi));
        } else {
            navigation_bluetooth_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_bluetooth_off_xxhdpi));
        }

        homepage_top_smallicon_leftbtn = (ImageView)findViewById(R.id.homepage_top_smallicon_leftbtn);
        homepage_top_smallicon_rightbtn = (ImageView)findViewById(R.id.homepage_top_smallicon_rightbtn);
        homepage_top_smallicon_leftbtn_txt = (TextView)findViewById(R.id.homepage_top_smallicon_leftbtn_txt);
        homepage_top_smallicon_rightbtn_txt = (TextView)findViewById(R.id.homepage_top_smallicon_rightbtn_txt);
        homepage_top_layout = (RelativeLayout)findViewById(R.id.homepage_top_layout);

        homepage_top_bigicon_newtrail_layout = (RelativeLayout)findViewById(R.id.homepage_top_bigicon_newtrail_layout);
        homepage_top_bigicon_measuring_layout = (RelativeLayout)findViewById(R.id.homepage_top_bigicon_measuring_layout);
        homepage_top_bigicon_unpair_layout = (RelativeLayout)findViewById(R.id.homepage_top_bigicon_unpair_layout);
        homepage_top_bigicon_remeasure_layout = (RelativeLayout)findViewById(R.id.homepage_top_bigicon_remeasure_layout);
        homepage_top_bigicon_gps_layout = (RelativeLayout)findViewById(R.id.homepage_top_bigicon_gps_layout);
        homepage_top_bigicon_gps_roundTitleView = (RoundTitleView)findViewById(R.id.homepage_top_bigicon_gps_roundTitleView);
        homepage_top_bigicon_remeasure_time_text = (TextView)findViewById(R.id.homepage_top_bigicon_remeasure_time_text);

        homepage_mid_leftbtn_layout = (RelativeLayout)findViewById(R.id.homepage_mid_leftbtn_layout);
        homepage_mid_rightbtn_layout = (RelativeLayout)findViewById(R.id.homepage_mid_rightbtn_layout);

        homepage_mid_leftbtn_img = (ImageView)findViewById(R.id.homepage_mid_leftbtn_img);
        homepage_mid_rightbtn_img = (ImageView)findViewById(R.id.homepage_mid_rightbtn_img);
        homepage_more_layout = (RelativeLayout)findViewById(R.id.homepage_more_layout);
        homepage_activitylog_gridview = (NonScrollGridView)findViewById(R.id.homepage_activitylog_gridview);
        homepage_title_gridview = (NonScrollGridView)findViewById(R.id.homepage_title_gridview);
        homepage_activitylog_receive_layout = (RelativeLayout)findViewById(R.id.homepage_activitylog_receive_layout);
        homepage_activitylog_receive_txt = (TextView)findViewById(R.id.homepage_activitylog_receive_txt);
        homepage_activitylog_receive_progress = (ProgressBar)findViewById(R.id.homepage_activitylog_receive_progress);

        // Applies the initial tab choice, the activity log, to the tab images and the two grids.
        setSelectTabVisible();
        setGridViewVisible();

    }

    /**
     * Makes one of the five large panels visible and hides the rest. When connected the GPS-wait
     * panel is checked first, then measureState 0 shows the new-trail panel, 1 the measuring panel
     * and 2 or 3 the resume panel; any other measureState leaves the panels as they were. When
     * disconnected the unpair panel is shown.
     */
    private void setBigiconVisible() {

        if (Utils.bMTConnectStatus) {
            // && binds tighter than ||, so the GPS panel shows when no activity type is set, or
            // when the fix is below 100 and measureState is not 2. Example: fix 40, measureState
            // 2, activityType 1 gives false, and the measureState 2 branch shows the resume panel
            // although the fix is incomplete.
            if (Utils.gnssFixProgress != 100 && Utils.measureState != 2 || Utils.activityType == 0) {

                homepage_top_bigicon_newtrail_layout.setVisibility(View.GONE);
                homepage_top_bigicon_measuring_layout.setVisibility(View.GONE);
                homepage_top_bigicon_unpair_layout.setVisibility(View.GONE);
                homepage_top_bigicon_remeasure_layout.setVisibility(View.GONE);
                homepage_top_bigicon_gps_layout.setVisibility(View.VISIBLE);

            } else if (Utils.measureState == 0) {
                homepage_top_bigicon_newtrail_layout.setVisibility(View.VISIBLE);
                homepage_top_bigicon_measuring_layout.setVisibility(View.GONE);
                homepage_top_bigicon_unpair_layout.setVisibility(View.GONE);
                homepage_top_bigicon_remeasure_layout.setVisibility(View.GONE);
                homepage_top_bigicon_gps_layout.setVisibility(View.GONE);

            } else if (Utils.measureState == 1) {
                homepage_top_bigicon_newtrail_layout.setVisibility(View.GONE);
                homepage_top_bigicon_measuring_layout.setVisibility(View.VISIBLE);
                homepage_top_bigicon_unpair_layout.setVisibility(View.GONE);
                homepage_top_bigicon_remeasure_layout.setVisibility(View.GONE);
                homepage_top_bigicon_gps_layout.setVisibility(View.GONE);

                // In state 1 the measuring screen is opened every time this method runs, which
                // includes each onResume and each successful operating-state notification.
                Intent iReMeasure = new Intent(HomePageActivity.this, MeasureActivity.class);
                startActivity(iReMeasure);
            } else if (Utils.measureState == 2 || Utils.measureState == 3) {
                homepage_top_bigicon_newtrail_layout.setVisibility(View.GONE);
                homepage_top_bigicon_measuring_layout.setVisibility(View.GONE);
                homepage_top_bigicon_unpair_layout.setVisibility(View.GONE);
                homepage_top_bigicon_remeasure_layout.setVisibility(View.VISIBLE);
                homepage_top_bigicon_gps_layout.setVisibility(View.GONE);
                // A total of 0 leaves the time text unchanged, and Long.MAX_VALUE is shown as
                // 00:00:00.
                if (Utils.measure_elapsed_time_totalsection != 0) {
                    homepage_top_bigicon_remeasure_time_text.setText(transferToStrTime(
                            Utils.measure_elapsed_time_totalsection == Long.MAX_VALUE ? 0 : Utils.measure_elapsed_time_totalsection));
                }
            }
        } else {

            homepage_top_bigicon_newtrail_layout.setVisibility(View.GONE);
            homepage_top_bigicon_measuring_layout.setVisibility(View.GONE);
            // Without a device connection only the unpair panel is visible, whatever the
            // measurement state.
            homepage_top_bigicon_unpair_layout.setVisibility(View.VISIBLE);
            homepage_top_bigicon_remeasure_layout.setVisibility(View.GONE);
            homepage_top_bigicon_gps_layout.setVisibility(View.GONE);

        }
    }

    /**
     * Seeds the title table per type: a type gets its default rows only when no row of that type
     * exists, so stored progress is not overwritten. The three numbers passed are previous target,
     * next target and starting progress.
     */
    private void createTitleDB() {

        // The application database is set up before any DbManager is created here.
        MTViewerApplication.getApplication().setDatabase();
        DbManager titledbManager = new DbManager("title");
        if (titledbManager.query(TitleBeanDao.Properties.Type.eq("speed")).size() == 0) {
            createTitleBean("speed","1", getResources().getString(R.string.titledetails_speed),0.0f, 0.5f, 0.0f);
        }
        if (titledbManager.query(TitleBeanDao.Properties.Type.eq("cycling_diatance")).size() == 0) {
            createTitleBean("cycling_diatance","1", getResources().getString(R.string.titledetails_cyclingdistance),0.0f, 540000.0f, 0.0f);
        }
        if (titledbManager.query(TitleBeanDao.Properties.Type.eq("trekking_diatance")).size() == 0) {
            createTitleBean("trekking_diatance","1", getResources().getString(R.string.titledetails_trekkingdistance),0.0f, 36750.0f, 0.0f);
        }
        if (titledbManager.query(TitleBeanDao.Properties.Type.eq("energy_consumption")).size() == 0) {
            createTitleBean("energy_consumption","1", getResources().getString(R.string.titledetails_calories),0.0f, 90.0f, 0.0f);
        }
        if (titledbManager.query(TitleBeanDao.Properties.Type.eq("elevation")).size() == 0) {
            createTitleBean("elevation","1", getResources().getString(R.string.titledetails_height),0.0f, 324.0f, 0.0f);
        }
        if (titledbManager.query(TitleBeanDao.Properties.Type.eq("steps")).size() == 0) {
            createTitleBean("steps","1", getResources().getString(R.string.titledetails_step),0.0f, 12345.0f, 0.0f);
        }
        if (titledbManager.query(TitleBeanDao.Properties.Type.eq("cadence")).size() == 0) {
            // Cadence is the only type seeded with five levels, with consecutive target ranges 0
            // to 60, 60 to 70, 70 to 80, 80 to 90 and 90 to 100; all five are written together,
            // and only when no cadence row exists.
            createTitleBean("cadence","1", getResources().getString(R.string.titledetails_backnumber),0.0f, 60.0f, 0.0f);
            createTitleBean("cadence","2", getResources().getString(R.string.titledetails_backnumber),60.0f, 70.0f, 0.0f);
            createTitleBean("cadence","3", getResources().getString(R.string.titledetails_backnumber),70.0f, 80.0f, 0.0f);
            createTitleBean("cadence","4", getResources().getString(R.string.titledetails_backnumber),80.0f, 90.0f, 0.0f);
            createTitleBean("cadence","5", getResources().getString(R.string.titledetails_backnumber),90.0f, 100.0f, 0.0f);
        }
        if (titledbManager.query(TitleBeanDao.Properties.Type.eq("action_time")).size() == 0) {
            createTitleBean("action_time","1", getResources().getString(R.string.titledetails_time),0.0f, 6480.0f, 0.0f);
        }
    }

    /**
     * Builds one title row with the given targets and progress, challenge flag 1 and blank dates,
     * and inserts it through its own DbManager. setTitleShowBean later uses the challenge flag to
     * choose the cadence row.
     */
    private void createTitleBean(String type, String level, String name, double previousTarget, double nextTarget, double progress)
    {
        DbManager titledbManager = new DbManager("title");

        TitleBean titleBean = new TitleBean();
        titleBean.setType(type);
        titleBean.setLevel(level);
        titleBean.setName(name);
        titleBean.setPrevious_target(previousTarget);
        titleBean.setNext_target(nextTarget);
        titleBean.setProgress(progress);
        titleBean.setChallenge_flag(1);
        titleBean.setCreate_date("");
        titleBean.setUpdate_date("");

        titledbManager.insertData(titleBean);
    }

    private void loadData() {
        loadActivityLogData();
        loadTitleData();
    }

    private void loadActivityLogData() {

        // Cleared in place rather than replaced, because this same object was handed to the
        // adapter.
        homepage_activityLogArrayList.clear();
        DbManager dbManager = new DbManager("trail");
        // Trails come newest first by start time, so the first two entries are the two most
        // recent.
        List<TrailBean> trailList = dbManager.queryDesc(TrailBeanDao.Properties.Start_time);

            for (int i = 0; i < trailList.size(); i++) {
                // Stops after two entries; the full count is still used below to decide the more
                // layout.
                if (i == 2) {
                    break;
                }
                TrailBean trailBean = trailList.get(i);

                ActivityLogBean activityLogBean = new ActivityLogBean();
                activityLogBean.setActivitylog_id(trailBean.getId());

                String startTime = trailBean.getStart_time();

                // Dates are formatted for display only when present; a null start or file time is
                // stored as null.
                if (startTime != null) {
                    startTime = Utils.formatDate(HomePageActivity.this, startTime);
                }
                String fileTime = trailBean.getFile_time();

                if(fileTime != null){
                    fileTime =  Utils.formatDate(HomePageActivity.this, fileTime);
                }

                activityLogBean.setActivitylog_date(startTime);
                activityLogBean.setActivitylog_filedate(fileTime);

                activityLogBean.setActivitylog_name(trailBean.getDeparture());
                activityLogBean.setActivitylog_pic(trailBean.getImage_path());

                // Type strings map case-insensitively to 0 for cycling and 1 for trekking;
                // anything else becomes -1.
                if (trailBean.getType().equalsIgnoreCase("cycling")) {
                    activityLogBean.setActivitylog_type(0);
                } else if (trailBean.getType().equalsIgnoreCase("trekking")) {
                    activityLogBean.setActivitylog_type(1);
                } else {
                    activityLogBean.setActivitylog_type(-1);
                }
                activityLogBean.setActivitylog_send(trailBean.getSend_flag());

                homepage_activityLogArrayList.add(activityLogBean);
            }

            // On the log tab the more layout appears only when there are more trails than the two
            // shown: three trails show it, two hide it as INVISIBLE, which keeps its space. On the
            // title tab it is shown regardless.
            if (bActivityLogSelected) {
                if (trailList.size() > 2) {
                    homepage_more_layout.setVisibility(View.VISIBLE);
                } else {
                    homepage_more_layout.setVisibility(View.INVISIBLE);
                }
            } else {
                homepage_more_layout.setVisibility(View.VISIBLE);
            }
    }

    private void loadTitleData() {

        // Rebuilds the title list from scratch with one entry per title type, eight in all, before
        // sorting and trimming to three.
        homepage_titleArrayList.clear();

        homepage_titleArrayList.add(setTitleShowBean(1, "speed", new TitleShowBean()));
        homepage_titleArrayList.add(setTitleShowBean(2, "cycling_diatance", new TitleShowBean()));
        homepage_titleArrayList.add(setTitleShowBean(3, "trekking_diatance", new TitleShowBean()));
        homepage_titleArrayList.add(setTitleShowBean(4, "energy_consumption", new TitleShowBean()));
        homepage_titleArrayList.add(setTitleShowBean(5, "elevation", new TitleShowBean()));
        homepage_titleArrayList.add(setTitleShowBean(6, "steps", new TitleShowBean()));
        homepage_titleArrayList.add(setTitleShowBean(7, "cadence", new TitleShowBean()));
        homepage_titleArrayList.add(setTitleShowBean(8, "action_time", new TitleShowBean()));

        // Bubble sort, descending by percentage, with equal percentages ordered by ascending
        // level. Example: entries 40 at level 2, 100 at level 1 and 40 at level 1 end as 100, then
        // 40 at level 1, then 40 at level 2.
        for (int i = 0; i < homepage_titleArrayList.size() - 1; i++) {
            for(int j = 0; j < homepage_titleArrayList.size() -1 - i; j++) {
                if (homepage_titleArrayList.get(j).getTitle_percentage() < homepage_titleArrayList.get(j+1).getTitle_percentage()) {
                    TitleShowBean temp = homepage_titleArrayList.get(j);
                    homepage_titleArrayList.set(j, homepage_titleArrayList.get(j+1));
                    homepage_titleArrayList.set(j+1, temp);
                } else if (homepage_titleArrayList.get(j).getTitle_percentage() == homepage_titleArrayList.get(j+1).getTitle_percentage()) {
                    if (homepage_titleArrayList.get(j).getTitle_level() > homepage_titleArrayList.get(j+1).getTitle_level()) {
                        TitleShowBean temp = homepage_titleArrayList.get(j);
                        homepage_titleArrayList.set(j, homepage_titleArrayList.get(j+1));
                        homepage_titleArrayList.set(j+1, temp);
                    }
                }
            }
        }
        // Removes from the end down to index 3, leaving the three entries closest to completion.
        for (int i = homepage_titleArrayList.size() - 1; i > 2; i--) {
            homepage_titleArrayList.remove(i);
        }
    }

    /**
     * Turns the stored rows of one title type into a display entry with name, level and a
     * whole-number percentage capped at 100. Which row supplies these values depends on the type,
     * as below.
     */
    private TitleShowBean setTitleShowBean(int id, String type, TitleShowBean titleShowBean) {
        TitleBean titleBean = new TitleBean();
        List<TitleBean> titleBeanList;
        int i;
        double titleType_target, titleType_nexttarget, titleType_progress,titleType_percentage = 0.0f;
        DbManager titledbManager = new DbManager("title");
        // The identity comparison matches because the caller passes the string literal "cadence"
        // and Java interns literals. For cadence the first row with challenge flag 1 is used, and
        // its progress is divided by a fixed 36000 rather than by its targets.
        if (type == "cadence") {
            titleBeanList = titledbManager.query(TitleBeanDao.Properties.Type.eq(type));
            for (i = 0; i < titleBeanList.size(); i++) {
                titleBean = titleBeanList.get(i);
                if (titleBean.getChallenge_flag() == 1) {
                    // Example: progress 18000 gives 0.5, shown as 50. If no row has flag 1 the
                    // percentage stays 0, and the last row scanned supplies name and level.
                    titleType_percentage = (titleBean.getProgress()/36000.0f);
                    break;
                }
            }
        } else {
            titleBeanList = titledbManager.query(TitleBeanDao.Properties.Type.eq(type));
            // For every other type the last row returned is used.
            titleBean = titleBeanList.get(titleBeanList.size() - 1);
            titleType_target = titleBean.getPrevious_target();
            titleType_nexttarget = titleBean.getNext_target();
            titleType_progress = titleBean.getProgress();
            // Share of the way from previous to next target. Example: speed seeded with targets 0
            // and 0.5 and a progress of 0.25 gives 0.25 / 0.5 = 0.5.
            titleType_percentage = (titleType_progress - titleType_target)/(titleType_nexttarget-titleType_target);
        }

        // Values at or above 1 are capped so a passed target shows 100; values below 0 are not
        // raised.
        if (titleType_percentage >= 1.0f) {
            titleType_percentage = 1.0f;
        }

        // Only the two distance titles get a type label; the label strings are used exactly as
        // written.
        if (type.equals("cycling_diatance")) {
            titleShowBean.setTitle_type("Cyclying");
        } else if (type.equals("trekking_diatance")) {
            titleShowBean.setTitle_type("Trekking");
        } else {
            titleShowBean.setTitle_type("");
        }
        titleShowBean.setTitle_id(id);
        titleShowBean.setTitle_name(titleBean.getName());
        titleShowBean.setTitle_level(Integer.parseInt(titleBean.getLevel()));
        // Scaled and truncated: 0.999 becomes 99, not 100.
        titleShowBean.setTitle_percentage((int)(100 * titleType_percentage));

        return titleShowBean;
    }

    private void setHomepageActivityLogAdapter() {
        // The adapter is created and bound to the grid once; later calls do nothing, and
        // refreshActivityLog pushes new data to it.
        if (homepageActivityLogAdapter == null) {
            homepageActivityLogAdapter = new HomepageActivityLogAdapter(HomePageActivity.this, homepage_activityLogArrayList);
            homepage_activitylog_gridview.setAdapter(homepageActivityLogAdapter);
        }

    }

    private void setHomepageTitleAdapter() {
        if (homepageTitleAdapter == null) {
            homepageTitleAdapter = new HomepageTitleAdapter(HomePageActivity.this, homepage_titleArrayList);
            homepage_title_gridview.setAdapter(homepageTitleAdapter);
        }
    }

    private void refresh() {
        refreshActivityLog();
        refreshTitle();
    }
    private void refreshActivityLog() {
        // Does nothing until setHomepageActivityLogAdapter has created the adapter.
        if(homepageActivityLogAdapter != null){
            homepageActivityLogAdapter.refresh(homepage_activityLogArrayList);
        }
    }

    private void refreshTitle() {
        if(homepageTitleAdapter != null){
            homepageTitleAdapter.refresh(homepage_titleArrayList);
        }
    }

    private void setSelectTypeVisible() {
        // Type buttons look active only when connected, the fix is exactly 100 and measureState is
        // 0. Then activityType 1 highlights cycling, 2 highlights trekking, and any other value
        // shows both unselected on the start background.
        if (Utils.bMTConnectStatus  && Utils.gnssFixProgress == 100 && Utils.measureState == 0) {
            if (Utils.activityType == 1) {

                homepage_top_layout.setBackgroundResource(R.drawable.backimage_cycling_xxhdpi);
                homepage_top_smallicon_leftbtn.setImageDrawable(getResources().getDrawable(R.drawable.homepage_cycling_selected));
                homepage_top_smallicon_rightbtn.setImageDrawable(getResources().getDrawable(R.drawable.homepage_trekking_unselected));

                homepage_top_smallicon_leftbtn_txt.setBackgroundResource(R.drawable.topmenu_mode_cycling_on_xxhdi);
                homepage_top_smallicon_rightbtn_txt.setBackgroundResource(R.drawable.topmenu_mode_trekking_disable_xxhdi);
            } else if (Utils.activityType == 2) {

                homepage_top_layout.setBackgroundResource(R.drawable.backimage_trekking_xxhdpi);
                homepage_top_smallicon_leftbtn.setImageDrawable(getResources().getDrawable(R.drawable.homepage_cycling_unselected));
                homepage_top_smallicon_rightbtn.setImageDrawable(getResources().getDrawable(R.drawable.homepage_trekking_selected));

                homepage_top_smallicon_leftbtn_txt.setBackgroundResource(R.drawable.topmenu_mode_cycling_disable_xxhdi);
                homepage_top_smallicon_rightbtn_txt.setBackgroundResource(R.drawable.topmenu_mode_trekking_on_xxhdi);
            } else {

                homepage_top_layout.setBackgroundResource(R.drawable.backimage_start_xxhdpi);
                homepage_top_smallicon_leftbtn.setImageDrawable(getResources().getDrawable(R.drawable.homepage_cycling_unactived));
                homepage_top_smallicon_rightbtn.setImageDrawable(getResources().getDrawable(R.drawable.homepage_trekking_unactived));

                homepage_top_smallicon_leftbtn_txt.setBackgroundResource(R.drawable.topmenu_mode_cycling_disable_xxhdi);
                homepage_top_smallicon_rightbtn_txt.setBackgroundResource(R.drawable.topmenu_mode_trekking_disable_xxhdi);
            }
        } else {

            homepage_top_layout.setBackgroundResource(R.drawable.backimage_start_xxhdpi);
            homepage_top_smallicon_leftbtn.setImageDrawable(getResources().getDrawable(R.drawable.homepage_cycling_unactived));
            homepage_top_smallicon_rightbtn.setImageDrawable(getResources().getDrawable(R.drawable.homepage_trekking_unactived));

            homepage_top_smallicon_leftbtn_txt.setBackgroundResource(R.drawable.topmenu_mode_cycling_disable_xxhdi);
            homepage_top_smallicon_rightbtn_txt.setBackgroundResource(R.drawable.topmenu_mode_trekking_disable_xxhdi);
        }
    }

    private void setSelectTabVisible() {
        // Highlights the selected tab and dims the other, according to bActivityLogSelected.
        if(bActivityLogSelected) {
            homepage_mid_leftbtn_layout.setBackground(getResources().getDrawable(R.drawable.homepage_tab_activitylog_selected));
            homepage_mid_rightbtn_layout.setBackground(getResources().getDrawable(R.drawable.homepage_tab_unselected));
            homepage_mid_leftbtn_img.setImageDrawable(getResources().getDrawable(R.drawable.topmenu_tab_activitylog_on_xxhdi));
            homepage_mid_rightbtn_img.setImageDrawable(getResources().getDrawable(R.drawable.topmenu_tab_title_disable_xxhdi));
        } else {

            homepage_mid_leftbtn_layout.setBackground(getResources().getDrawable(R.drawable.homepage_tab_unselected));
            homepage_mid_rightbtn_layout.setBackground(getResources().getDrawable(R.drawable.homepage_tab_title_selected));

            homepage_mid_leftbtn_img.setImageDrawable(getResources().getDrawable(R.drawable.topmenu_tab_activitylog_disable_xxhdi));
            homepage_mid_rightbtn_img.setImageDrawable(getResources().getDrawable(R.drawable.topmenu_tab_title_on_xxhdi));
        }
    }

    private void setGridViewVisible() {
        // Shows the grid for the selected tab. Switching to titles also forces the more layout
        // visible; for the log tab its visibility is set in loadActivityLogData.
        if (bActivityLogSelected) {

            homepage_title_gridview.setVisibility(View.GONE);
            homepage_activitylog_gridview.setVisibility(View.VISIBLE);

        } else {
            homepage_more_layout.setVisibility(View.VISIBLE);
            homepage_activitylog_gridview.setVisibility(View.GONE);
            homepage_title_gridview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles clicks by view id. Type buttons send a record-mode change to the device, the large
     * panels start measuring or send BLE notification setting 1, the tabs switch lists, the more
     * layout opens the full list for the current tab, and the cancel button stops a receive.
     */
    public void onClick(View v) {
        Intent iSetting, iActivityLogList, iTitleList;
        Intent iMeasure;

        int id = v.getId();
        switch (id) {
            case R.id.navigation_setting_btn_layout:
                iSetting = new Intent(HomePageActivity.this, SettingActivity.class);
                startActivity(iSetting);
                break;

            case R.id.homepage_top_smallicon_leftbtn:
                // The change is ignored when no type is set yet, when measureState is not 0, when
                // the fix is below 100, or when cycling is already selected; the right button
                // repeats these checks for trekking.
                if (Utils.activityType == 0) {
                    return;
                }

                if (Utils.measureState != 0) {
                    return;
                }

                if (Utils.gnssFixProgress < 100) {
                    return;
                }

                if (Utils.activityType == 1) {
                    return;
                }

                // The new type is stored and drawn before the device is told, so the buttons show
                // the choice at once; a successful record-mode notification redraws them again.
                Utils.activityType = 1;

                // アクティビティ選択
                setSelectTypeVisible();

                // Only the connection flag is new in this check, since the other two conditions
                // were just verified above.
                if (Utils.bMTConnectStatus && Utils.gnssFixProgress == 100 && Utils.measureState == 0) {
                    // 開始/記録/停止モード変更
                    mMtOutdoorLibrary.changeMTRecordMode((short) Utils.activityType);
                }
                break;

            case R.id.homepage_top_smallicon_rightbtn:
                if (Utils.activityType == 0) {
                    return;
                }

                if (Utils.measureState != 0) {
                    return;
                }

                if (Utils.gnssFixProgress < 100) {
                    return;
                }

                if (Utils.activityType == 2) {
                    return;
                }
                Utils.activityType = 2;

                // アクティビティ選択
                setSelectTypeVisible();

                if (Utils.bMTConnectStatus && Utils.gnssFixProgress == 100 && Utils.measureState == 0) {
                    // 開始/記録/停止モード変更
                    mMtOutdoorLibrary.changeMTRecordMode((short) Utils.activityType);
                }
                break;

            case R.id.homepage_top_bigicon_newtrail_layout:
                iMeasure = new Intent(HomePageActivity.this, MeasureActivity.class);
                startActivity(iMeasure);
                break;

            case R.id.homepage_top_bigicon_measuring_layout:
                // Both the measuring and the resume panel send BLE notification setting 1; the
                // resume panel also records an analytics event first.
                mMtOutdoorLibrary.setBleNotification((short) 1);
                break;

            case R.id.homepage_top_bigicon_remeasure_layout:
                GAUtil.trackEvent("計測開始","タップ","再開");
                mMtOutdoorLibrary.setBleNotification((short) 1);
                break;

            case R.id.homepage_mid_leftbtn_layout:
                if (!bActivityLogSelected) {
                    // Switching tabs reloads the newly shown list before refreshing it, so it
                    // reflects data stored while the other tab was shown. Clicking the tab already
                    // selected does nothing.
                    bActivityLogSelected = true;

                    setSelectTabVisible();
                    setGridViewVisible();
                    loadActivityLogData();
                    refreshActivityLog();
                    setHomepageActivityLogAdapter();
                }
                break;

            case R.id.homepage_mid_rightbtn_layout:
                if (bActivityLogSelected) {
                    bActivityLogSelected = false;

                    setSelectTabVisible();
                    setGridViewVisible();
                    loadTitleData();
                    refreshTitle();
                    setHomepageTitleAdapter();
                }
                break;

            case R.id.homepage_more_layout:
                // Opens the full activity log list or the full title list, depending on the
                // selected tab.
                if (bActivityLogSelected) {
                    iActivityLogList = new Intent(HomePageActivity.this, ActivityLogListActivity.class);
                    startActivity(iActivityLogList);
                } else {
                    iTitleList = new Intent(HomePageActivity.this, TitleListActivity.class);
                    startActivity(iTitleList);
                }
                break;
            case R.id.homepage_activitylog_receive_cancel:
                receiveCancel();
                break;

            default:
                break;
        }
    }

    /**
     * 停止接收数据
     */
    private void receiveCancel() {
        // Clears the receive flags, restarts fix-progress polling if the fix is incomplete, hides
        // the receive layout and deletes rows already stored for the trail being received. Device
        // teardown and the list reload follow only when the state machine is running.
        isDelete = false;
        isReceiving = false;
        // GpS定位进度的数据重新启动
        if (Utils.gnssFixProgress < 100) {
            // 開始進捗率ポーリング開始
            mMtOutdoorLibrary.receiveMTGNSSFixProgressPollingStart(1000);
        }
        // 隐藏布局
        homepage_activitylog_receive_progress.setProgress(0);
        homepage_activitylog_receive_layout.setVisibility(View.GONE);
        // 删除接收中的数据
        deleteDb();

        // The state shows how far setup got. Example: cancelling in state 11 runs
        // disconnectWifiMTDevice and stopMTAP but not suspendReceiveMTData, which only state 12
        // gets; in state 9 only stopMTAP runs, and below 9 no device call is made.
        if (mTimer != null) {
            // ファイル受信中
            if (mFileDownloadState == 12) {
                // ダウンロード中断
                mMtOutdoorLibrary.suspendReceiveMTData();
            }
            // WIFIの切断状態
            if (mFileDownloadState >= 10 && mFileDownloadState <= 13) {
                // States 10 to 13 follow a successful Wi-Fi connect and come before the disconnect
                // done in state 13. Those are the states that still hold the connection.
                mMtOutdoorLibrary.disconnectWifiMTDevice();
            }
            // MTA-P（WLANアクセスポイント）の停止状態
            if (mFileDownloadState >= 9 && mFileDownloadState <= 14) {
                // States 9 to 14 follow the access-point request and come before stopMTAP in
                // state 14.
                mMtOutdoorLibrary.stopMTAP();
            }
            // Counters and state go back to 0 so the next receive starts from state 0.
            Utils.mMtDataCallbackCount = 0;
            Utils.mDecodeCompleteFileNum = 0;
            mFileDownloadState = 0;

            // Trails still lacking a picture get one generated, and the log list is reloaded at
            // once.
            getLocationInfos();
            loadActivityLogData();
            setHomepageActivityLogAdapter();
            refreshActivityLog();

            // Cancelling the timer and removing every queued callback from mHandler stops the
            // state machine and drops any tick already posted.
            mTimer.cancel();
            mTimer = null;
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    // ゴミデータDB削除
    private void deleteDb() {
        // Removes data rows of the trail being received, keyed by Utils.currentReceivingTrailId,
        // where -1 means none. Type 1 selects the cycling tables and type 2 the trekking tables;
        // any other type deletes nothing. Only mtdata and section rows are removed; the trail row
        // itself stays.
        if (Utils.currentReceivingTrailId != -1) {
            if (Utils.currentReceivingTrailType == 1) {

                DbManager mtdataDBManager = new DbManager("mtdata_cycling");
                List<MtdataCyclingBean> mtdataCyclingBeanList = mtdataDBManager.query(MtdataCyclingBeanDao.Properties.Trail_id.eq(Utils.currentReceivingTrailId));
                mtdataDBManager.deleteDatas(mtdataCyclingBeanList);

                DbManager sectionDBManager = new DbManager("section_cycling");
                List<SectionCyclingBean> sectionCyclingBeanList = sectionDBManager.query(SectionCyclingBeanDao.Properties.Trail_id.eq(Utils.currentReceivingTrailId));
                sectionDBManager.deleteDatas(sectionCyclingBeanList);

            } else if (Utils.currentReceivingTrailType == 2) {

                DbManager mtdataDBManager = new DbManager("mtdata_trekking");
                List<MtdataTrekkingBean> mtdataTrekkingBeanList = mtdataDBManager.query(MtdataTrekkingBeanDao.Properties.Trail_id.eq(Utils.currentReceivingTrailId));
                mtdataDBManager.deleteDatas(mtdataTrekkingBeanList);

                DbManager sectionDBManager = new DbManager("section_trekking");
                List<SectionTrekkingBean> sectionTrekkingBeanList = sectionDBManager.query(SectionTrekkingBeanDao.Properties.Trail_id.eq(Utils.currentReceivingTrailId));
                sectionDBManager.deleteDatas(sectionTrekkingBeanList);

            }
        }
    }

    /**
     * 秒数转换为 hh:mm:ss 格式
     */
    private String transferToStrTime(double time) {
        // Splits seconds into hours, minutes and seconds, each padded to two digits. Example: 3725
        // gives h 1, then (int) 125 / 60 = 2 minutes and 125 % 60 = 5 seconds, so "01:02:05".
        // Hours of 100 or more print three digits.
        String strTime = "";
        int h = (int) (time / 3600);
        // The cast applies before the division, so minutes come from integer division of the
        // remaining whole seconds.
        int m = (int) (time - h * 3600) / 60;
        int s = (int) ((time - h * 3600) % 60);

        if (h < 10) {
            strTime = strTime + "0" + h + ":";
        } else
            strTime = strTime + h + ":";

        if (m < 10) {
            strTime = strTime + "0" + m + ":";
        } else
            strTime = strTime + m + ":";

        if (s < 10) {
            strTime = strTime + "0" + s;
        } else
            strTime = strTime + s;

        return strTime;
    }

    /**
     * アクティビティログファイル受信
     */
    public void activitylogReceive() {

        // Asks the user to confirm, then starts a receive of every file in Utils.mMtLogFileList;
        // an empty list shows the error dialog instead.
        new AlertDialog(HomePageActivity.this).builder()
                .setMsg(getString(R.string.logactivitylist_receive))
                .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Log.d("ql", "Utils.mMtLogFileList.size(): " + Utils.mMtLogFileList.size());
                        if (Utils.mMtLogFileList.size() == 0) {
                            // ファイル受信結果通知
                            showErrorDialog(getString(R.string.logactivitylist_receive_error));
                        } else {
                            // 6.0以上判断
                            if (Build.VERSION.SDK_INT >= 23) {
                                // Android 6.0 动态申请系统写入权限
                                boolean permission = Settings.System.canWrite(HomePageActivity.this);
                                // On API 23 and above, without permission to write system settings
                                // the receive does not start; the user is sent to that settings
                                // screen for this package and must start the receive again
                                // afterwards.
                                if (!permission) {
                                    new AlertDialog(HomePageActivity.this).builder()
                                            .setTitle(getString(R.string.splash_license_agreement_refuse_alert))
                                            .setMsg(getString(R.string.splash_license_agreement_writesetting_alert))
                                            .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(
                                                            Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                                    startActivity(intent);
                                                }
                                            }).setCancelable(false).show();
                                } else {
                                    // GPS定位进度的数据接收停止
                                    mMtOutdoorLibrary.receiveMTGNSSFixProgressPollingStop();

                                    // Starting a receive: fix-progress polling stops, the flags
                                    // are set, the file count is fixed in Utils.fileListSize, the
                                    // layout shows the receiving text with done over total, and
                                    // the state machine starts.
                                    isDelete = true;
                                    isReceiving = true;
                                    isReceiveFailed = false;

                                    Utils.fileListSize = Utils.mMtLogFileList.size();
                                    homepage_activitylog_receive_txt.setText(getResources().getString(R.string.logactivitylist_receiving) + "(" + Utils.mMtDataCallbackCount + "/" +  Utils.fileListSize + ")");
                                    homepage_activitylog_receive_layout.setClickable(true);
                                    homepage_activitylog_receive_layout.setVisibility(View.VISIBLE);
                                    homepage_activitylog_receive_progress.setProgress(0);
                                    onFileDownloadButtonClickListener();
                                }
                            } else {

                                // Same start sequence as the branch above, for versions without
                                // the write-settings check.
                                mMtOutdoorLibrary.receiveMTGNSSFixProgressPollingStop();

                                isDelete = true;
                                isReceiving = true;
                                isReceiveFailed = false;

                                Utils.fileListSize = Utils.mMtLogFileList.size();
                                homepage_activitylog_receive_txt.setText(getResources().getString(R.string.logactivitylist_receiving) + "(" + Utils.mMtDataCallbackCount + "/" +  Utils.fileListSize + ")");
                                homepage_activitylog_receive_layout.setClickable(true);
                                homepage_activitylog_receive_layout.setVisibility(View.VISIBLE);
                                homepage_activitylog_receive_progress.setProgress(0);
                                onFileDownloadButtonClickListener();

                            }
                        }
                    }
                }).setNegativeButton(getResources().getString(R.string.picker_cencel), null).setCancelable(false).show();
    }

    /**
     * 受信データの保存ボタン押下時の処理
     */
    private void onFileDownloadButtonClickListener() {
        // タイマー生成
        if (mTimer == null) {
            // The state machine starts only when no timer is running and the device is connected.
            if (Utils.bMTConnectStatus) {

                Utils.mMtLogFileList.size();

                mTimer = new Timer();

                // Schedules a tick at once and then every 100 ms. The TimerTask runs on the
                // timer's own thread and only posts to mHandler, so every state change and view
                // update happens on the main thread, one tick at a time.
                mTimer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // 処理をPost
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Counted before the state is handled, so a count reset to
                                        // 0 in one tick reads 1 on the next.
                                        mFileDownloadCount++;

                                        // 状態初期化
                                        if (mFileDownloadState == 0) {
                                            // State 0 resets the counter, blanks the Wi-Fi
                                            // credentials and status, and clears the stop flag;
                                            // states 1 to 3 only advance, adding three ticks of
                                            // delay.
                                            mFileDownloadCount = 0;

                                            Utils.mWlanApSsid = "";
                                            Utils.mWlanApPassword = "";
                                            Utils.mWifiConnectionStatus = 0;
                                            Utils.isStopMeasureData = false;

                                            mFileDownloadState += 1;

                                        } else if (mFileDownloadState == 1) {
                                            // ウェイト
                                            mFileDownloadState += 1;

                                        } else if (mFileDownloadState == 2) {
                                            Log.d("ql", "Utils.mMtLogFileListReceived: " + Utils.mMtLogFileListReceived);
                                            mFileDownloadState += 1;

                                        } else if (mFileDownloadState == 3) {

                                            mFileDownloadState += 1;

                                            // WLAN SSID取得要求
                                        } else if (mFileDownloadState == 4) {

                                            // Requests the access point SSID; state 5 then polls
                                            // Utils.mWlanApSsid for it.
                                            mMtOutdoorLibrary.receiveMTWlanSsid();

                                            mFileDownloadState += 1;

                                            // WLAN SSID結果待ち
                                        } else if (mFileDownloadState == 5) {
                                            // NotificationでSSID受信後
                                            if (Utils.mWlanApSsid != "") {
                                                // Advances once Utils.mWlanApSsid holds a value
                                                // other than the blank assigned in state 0. This
                                                // wait has no tick limit, so it lasts until the
                                                // value arrives or the receive is cancelled.
                                                mFileDownloadState += 1;
                                            }

                                            // WLAN パスワード取得要求
                                        } else if (mFileDownloadState == 6) {

                                            // Requests the password, which state 7 polls the same
                                            // way as the SSID.
                                            mMtOutdoorLibrary.receiveMTWlanPass();

                                            mFileDownloadState += 1;

                                            // WLAN パスワード結果待ち
                                        } else if (mFileDownloadState == 7) {
                                            // NotificationでPassword受信後
                                            if (Utils.mWlanApPassword != "") {
                                                // Like state 5, this wait has no tick limit.
                                                mFileDownloadState += 1;
                                            }

                                            // WLANアクセスポイント起動要求用BLE Notification設定要求送信
                                        } else if (mFileDownloadState == 8) {

                                            // Sends BLE notification setting 5 and resets the
                                            // counter so the 30-second connection window of state
                                            // 9 starts now.
                                            mMtOutdoorLibrary.setBleNotification((short) 5);
                                            mFileDownloadState += 1;
                                            mFileDownloadCount = 0;

                                            // WIFIの接続
                                        } else if (mFileDownloadState == 9) {
                                            // 30秒のタイミング待ち
                                            if (mFileDownloadCount < 300) {

                                                // Tries to join the access point on every tick,
                                                // marking the Wi-Fi status as 1 first; success
                                                // resets the counter and moves to state 10.
                                                Utils.mWifiConnectionStatus = 1;
                                                if (mMtOutdoorLibrary.connectWifiMTDevice(Utils.mWlanApSsid, Utils.mWlanApPassword) == true) {
                                                    mFileDownloadCount = 0;
                                                    mFileDownloadState += 1;
                                                }
                                            } else {

                                                // After 300 ticks, about 30 seconds, without a
                                                // connection, the access point is stopped and the
                                                // machine jumps to 99. Unless the callback count
                                                // already matches the file count, state 99 then
                                                // reports a receive error.
                                                mMtOutdoorLibrary.stopMTAP();
                                                mFileDownloadState = 99;
                                            }

                                            // WIFIの接続結果待ち
                                        } else if (mFileDownloadState == 10) {

                                            // Advances only after status 3 has held for more than
                                            // 50 consecutive ticks, about 5 seconds; any other
                                            // status resets the counter so the wait restarts. This
                                            // state has no upper tick limit.
                                            if (Utils.mWifiConnectionStatus == 3) {

                                                if (mFileDownloadCount > 50) {
                                                    mFileDownloadState += 1;
                                                }

                                            } else {
                                                mFileDownloadCount = 0;
                                            }

                                            // MTA-Pのファイル受信
                                        } else if (mFileDownloadState == 11) {
                                            // File sizes are summed so each file gets its share of
                                            // the progress bar. Example: files of 300 and 100
                                            // bytes give ratios 0.75 and 0.25.
                                            int totalDataSize = 0;

                                            // 全ファイルのデータサイズを算出
                                            for (int i = 0; i < Utils.mMtLogFileList.size(); i++) {
                                                MTLogFile mtLogFile = Utils.mMtLogFileList.get(i);
                                                totalDataSize += mtLogFile.getFileSize();
                                            }
                                            // ファイル毎のデータサイズの割合を算出
                                            for (int i = 0; i < Utils.mMtLogFileList.size(); i++) {
                                                MTLogFile mtLogFile = Utils.mMtLogFileList.get(i);
                                                // Each ratio is stored with its file name; the
                                                // progress notification finds the entry by name and
                                                // scales its percentages by that ratio.
                                                Utils.LogFileProgressInfo logFileProgressInfo = new Utils.LogFileProgressInfo(mtLogFile.getFileName(), (double) mtLogFile.getFileSize() / totalDataSize);
                                                // リストへ追加
                                                Utils.mMtLogFileProgressInfoList.add(logFileProgressInfo);
                                            }

                                            // ProgressBar表示
                                            if (homepage_activitylog_receive_progress.getVisibility() == View.GONE) {
                                                homepage_activitylog_receive_progress.setProgress(0);
                                                homepage_activitylog_receive_progress.setVisibility(View.VISIBLE);
                                            }

                                            // All progress accumulators and counters restart at 0
                                            // before the download request.
                                            Utils.mOffsetProgress = 0;
                                            Utils.mCurrentDownloadProgress = 0;
                                            Utils.mCurrentDecodeProgress = 0;
                                            Utils.mDecodeCompleteFileNum = 0;
                                            Utils.mMtDataCallbackCount = 0;
                                            Utils.mDecodeCompleteFileNum = 0;

                                            Log.d("ql", "Utils.mMtLogFileList: " + Utils.mMtLogFileList.size());
                                            // Sends one download request for the whole list; state
                                            // 12 then waits for Utils.mMtDataCallbackCount to
                                            // reach the file count.
                                            mMtOutdoorLibrary.receiveMTData(Utils.mMtLogFileList);

                                            mFileDownloadState += 1;

                                            // 全ファイルの受信とDB登録待ち
                                        } else if (mFileDownloadState == 12) {
                                            // No tick limit; the wait ends when the count reaches
                                            // the file count or the user cancels.
                                            if (Utils.mMtDataCallbackCount == Utils.fileListSize) {
                                                mFileDownloadState += 1;
                                            }

                                            // WIFIの切断
                                        } else if (mFileDownloadState == 13) {

                                            // States 13 and 14 undo the connection in reverse
                                            // order of setup: Wi-Fi first, then the access point.
                                            mMtOutdoorLibrary.disconnectWifiMTDevice();

                                            mFileDownloadState += 1;

                                            // MTA-Pの停止
                                        } else if (mFileDownloadState == 14) {

                                            // State 14 jumps straight to 99, which finishes the
                                            // receive on the next tick.
                                            mMtOutdoorLibrary.stopMTAP();

                                            mFileDownloadState = 99;

                                        } else if (mFileDownloadState == 99) {
                                            // 全ファイルの受信とDB登録完了
                                            if (Utils.mMtDataCallbackCount == Utils.fileListSize) {
                                                // isDelete stays true after a complete receive; any
                                                // shortfall, including the state 9 timeout, clears
                                                // it and shows the error dialog.
                                                isDelete = true;
                                            } else {
                                                // ファイル受信に失敗した
                                                isDelete = false;
                                                showErrorDialog(getString(R.string.logactivitylist_receive_error));
                                            }
                                            // GPS定位进度的数据重新启动
                                            if (Utils.gnssFixProgress < 100) {
                                                // 開始進捗率ポーリング開始
                                                mMtOutdoorLibrary.receiveMTGNSSFixProgressPollingStart(1000);
                                            }

                                            // Starts generating missing trail pictures; with none
                                            // to draw the receive ends right here, otherwise the
                                            // handler ends it after the last picture.
                                            getLocationInfos();
                                            if (newDrawList == null || newDrawList.size() == 0) {
                                                isReceiving = false;
                                                homepage_activitylog_receive_layout.setVisibility(View.GONE);
                                                homepage_activitylog_receive_progress.setProgress(0);
                                            }

                                            Utils.mMtDataCallbackCount = 0;
                                            Utils.mDecodeCompleteFileNum = 0;
                                            mFileDownloadState = 0;
                                            // Cancelling the timer and clearing the handler come
                                            // last, so no further tick can re-enter the state
                                            // machine after it has been reset to 0. When a trail
                                            // picture is missing, isReceiving stays true until the
                                            // handler below has drawn every one.
                                            mTimer.cancel();
                                            mTimer = null;
                                            mHandler.removeCallbacksAndMessages(null);
                                        }
                                    }
                                });
                            }
                        },
                        0L,
                        100L
                );

            }
        }
    }

    /**
     * 为没有图片的轨迹生成背景图
     */
    private void getLocationInfos() {
        // Finds every trail with no image path and starts drawing the first on a new thread; the
        // handler draws the rest one after another. newDrawList is replaced on every call, and an
        // empty result starts nothing.
        newDrawListFlg = 0;
        DbManager dbManager = new DbManager("trail");
        newDrawList = dbManager.query(TrailBeanDao.Properties.Image_path.isNull());
        if (newDrawList != null) {
            if (newDrawList.size() > 0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getLocationInfo(newDrawList.get(newDrawListFlg));
                    }
                }).start();
            }
        }
    }

    /**
     * 执行view转图片
     */
    private synchronized void getLocationInfo(TrailBean trailBean) {
        // Loads the sample data of one trail and hands it to VisualUtils for drawing. Being
        // synchronized, two calls on this activity cannot overlap while both write the static
        // VisualUtils fields below.
        String type = trailBean.getType();
        long trailId = trailBean.getId();

        // Place names for the picture are set on static VisualUtils fields before drawing.
        VisualUtils.departure = trailBean.getDeparture();
        VisualUtils.destination = trailBean.getDestination();
        VisualUtils.terminal = trailBean.getTerminal();

        if (type.equals("cycling")) {
            DbManager dbManager = new DbManager("section_cycling");
            List<SectionCyclingBean> scList = dbManager.query(SectionCyclingBeanDao.Properties.Trail_id.eq(trailId));

            // Sample rows are selected by the ids of the trail's sections.
            Long[] sectionIdArr = new Long[scList.size()];
            for (int i=0; i<sectionIdArr.length; i++) {
                sectionIdArr[i] = scList.get(i).getId();
            }

            List<MtdataCyclingBean> mcList;

            DbManager mtdataDbManager = new DbManager("mtdata_cycling");
            // The section count decides the query call: no sections gives an empty list without a
            // query, one or two pass single conditions, and three or more pass the first two
            // separately and the rest as an array. Example: five sections give two conditions plus
            // an array of three.
            if (sectionIdArr.length == 0) {
                mcList = new ArrayList<MtdataCyclingBean>();
            } else if (sectionIdArr.length == 1){
                mcList = mtdataDbManager.query(MtdataCyclingBeanDao.Properties.Section_id.eq(sectionIdArr[0]));
            } else if (sectionIdArr.length == 2) {
                mcList = mtdataDbManager.query(MtdataCyclingBeanDao.Properties.Section_id.eq(sectionIdArr[0])
                        , MtdataCyclingBeanDao.Properties.Section_id.eq(sectionIdArr[1]));
            } else {
                WhereCondition[] wcList = new WhereCondition[sectionIdArr.length-2];
                for (int i=2; i<sectionIdArr.length; i++){
                    wcList[i-2] = MtdataCyclingBeanDao.Properties.Section_id.eq(sectionIdArr[i]);
                }
                mcList = mtdataDbManager.query(MtdataCyclingBeanDao.Properties.Section_id.eq(sectionIdArr[0])
                        ,MtdataCyclingBeanDao.Properties.Section_id.eq(sectionIdArr[1]), wcList);

            }
            // Cycling samples go to the cycling drawer with the trail id; a type other than
            // cycling or trekking draws nothing.
            VisualUtils.getLocationCycling(HomePageActivity.this, mcList, trailId);
        } else if (type.equals("trekking")) {
            DbManager dbManager = new DbManager("section_trekking");
            List<SectionTrekkingBean> scList = dbManager.query(SectionTrekkingBeanDao.Properties.Trail_id.eq(trailId));

            Long[] sectionIdArr = new Long[scList.size()];
            for (int i=0; i<sectionIdArr.length; i++) {
                sectionIdArr[i] = scList.get(i).getId();
            }

            List<MtdataTrekkingBean> mcList;

            DbManager mtdataDbManager = new DbManager("mtdata_trekking");
            if (sectionIdArr.length == 0) {
                mcList = new ArrayList<MtdataTrekkingBean>();
            } else if (sectionIdArr.length == 1){
                mcList = mtdataDbManager.query(MtdataTrekkingBeanDao.Properties.Section_id.eq(sectionIdArr[0]));
            } else if (sectionIdArr.length == 2) {
                mcList = mtdataDbManager.query(MtdataTrekkingBeanDao.Properties.Section_id.eq(sectionIdArr[0])
                        , MtdataTrekkingBeanDao.Properties.Section_id.eq(sectionIdArr[1]));
            } else {
                WhereCondition[] wcList = new WhereCondition[sectionIdArr.length-2];
                for (int i=2; i<sectionIdArr.length; i++){
                    wcList[i-2] = MtdataTrekkingBeanDao.Properties.Section_id.eq(sectionIdArr[i]);
                }
                mcList = mtdataDbManager.query(MtdataTrekkingBeanDao.Properties.Section_id.eq(sectionIdArr[0])
                        ,MtdataTrekkingBeanDao.Properties.Section_id.eq(sectionIdArr[1]), wcList);

            }
            VisualUtils.getLocationTrekking(HomePageActivity.this, mcList, trailId);
        }
    }

    /**
     * Handles device notifications while the screen is resumed, dispatching on the action name
     * case-insensitively. Several results carry mtStatus, where any value other than 1 shows an
     * error dialog.
     */
    protected BroadcastReceiver homePageBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equalsIgnoreCase("setNotifySettingNotification")) {
                int notificationType = intent.getIntExtra("notificationType",0);
                // Only type 6 is handled, and only while isDelete is true: the file-control type
                // is set to 1, the stop flag cleared, and notification setting 3 sent.
                if (notificationType == 6) {
                    if(isDelete){
                        Utils.mNotificationFileControlType = 1;
                        Utils.isStopMeasureData = false;
                        mMtOutdoorLibrary.setBleNotification((short) 3);
                    }
                }
            } else  if (intent.getAction().equalsIgnoreCase("receiveMTDataListNotification")) {
                // ファイルリスト受信

                loadActivityLogData();
                // A new file list reloads and redraws the activity-log list.
                refreshActivityLog();
                Log.d("ql", "HomePageActivity receiveMTDataListNotification");

            } else if (intent.getAction().equalsIgnoreCase("receiveMTGNSSFixProgressNotification")) {

                // The round GPS view shows the fix percentage truncated to an int, and the type
                // buttons are redrawn because they depend on the fix reaching 100.
                homepage_top_bigicon_gps_roundTitleView.setPercentage((int)Utils.gnssFixProgress);
                // アクティビティ選択
                setSelectTypeVisible();

            } else if (intent.getAction().equalsIgnoreCase("receiveMTRecordModeNotification")) {

                // A failed record-mode change shows an error, while activityType keeps the value
                // onClick stored.
                short mtStatus = intent.getShortExtra("mtStatus",(short)0);
                if (mtStatus != 1) {
                    // 失敗ダイアログ表示
                    showErrorDialog(getString(R.string.mt_error));
                } else {
                    // アクティビティ選択
                    setSelectTypeVisible();
                }

            } else if (intent.getAction().equalsIgnoreCase("receiveMTOperatingStateNotification")) {

                short mtStatus = intent.getShortExtra("mtStatus",(short)0);
                if (mtStatus != 1) {
                    // 失敗ダイアログ表示
                    showErrorDialog(getString(R.string.mt_error));
                } else {
                    // A successful operating-state result redraws the big panels before the step
                    // logic below.
                    setBigiconVisible();
                    // operatingStateStep alternates: a notification in step 1 acts on measureState
                    // and moves to step 2, and the next one only moves back to 1. So only every
                    // other successful notification does more than redraw the panels.
                    if (Utils.operatingStateStep == 1) {
                        // In step 1 with measureState 0 and a DB status other than 2, the trail in
                        // Utils.trailId is deleted, a communication error shown and the log list
                        // reloaded; setting the status to 2 keeps this branch from repeating until
                        // that status changes.
                        if (Utils.measureState == 0 && Utils.bDbMeasureStatus != 2){

                            Log.d(" ql", "Utils.measureState == NEW_START && Utils.bDbMeasureStatus != DB_STATUS_DONE: 执行");
                            DbManager trailDBManager = new DbManager("trail");
                            List<TrailBean> trailBeanList = trailDBManager.query(TrailBeanDao.Properties.Id.eq(Utils.trailId));
                            trailDBManager.deleteDatas(trailBeanList);
                            Utils.bDbMeasureStatus = 2;
                            // 通信エラー
                            showErrorDialog(getString(R.string.mt_uncommunication_error));
                            loadActivityLogData();
                            refreshActivityLog();
                            setHomepageActivityLogAdapter();
                        } else if (Utils.measureState == 3) {
                            // 開始進捗率ポーリング停止
                            mMtOutdoorLibrary.receiveMTGNSSFixProgressPollingStop();
                            // measureState 3 stops fix polling and sends notification setting 1;
                            // measureState 1 stops polling and opens the measuring screen with
                            // isNeedStopRecording set.
                            mMtOutdoorLibrary.setBleNotification((short) 1);
                        } else if (Utils.measureState == 1) {
                            // 開始進捗率ポーリング停止
                            mMtOutdoorLibrary.receiveMTGNSSFixProgressPollingStop();
                            Intent iMeasure = new Intent(HomePageActivity.this, MeasureActivity.class);
                            iMeasure.putExtra("isNeedStopRecording", true);
                            startActivity(iMeasure);
                        }

                        Utils.operatingStateStep = 2;
                    } else if (Utils.operatingStateStep == 2) {
                        if (Utils.measureState == 2) {
                        }

                        Utils.operatingStateStep = 1;
                    }
                }

            } else if (intent.getAction().equalsIgnoreCase("restartMeasureNotification")) {
                // 計測再スタート結果
                short mtStatus = intent.getShortExtra("mtStatus",(short)0);
                // On success a new section is created for Utils.trailId before the measuring
                // screen opens.
                if (mtStatus != 1) {
                    // 失敗ダイアログ表示
                    showErrorDialog(getString(R.string.measure_start_error));
                } else {
                    Utils.createNewSection(Utils.trailId);

                    Intent iMeasure = new Intent(HomePageActivity.this, MeasureActivity.class);
                    startActivity(iMeasure);
                }
            } else if (intent.getAction().equalsIgnoreCase("resumeMeasureNotification")) {
                // 計測再開結果
                short mtStatus = intent.getShortExtra("mtStatus",(short)0);
                // A successful resume opens the measuring screen without creating a section.
                if (mtStatus != 1) {
                    // 失敗ダイアログ表示
                    showErrorDialog(getString(R.string.measure_start_error));
                } else {
                    Intent iMeasure = new Intent(HomePageActivity.this, MeasureActivity.class);
                    startActivity(iMeasure);
                }
            } else if (intent.getAction().equalsIgnoreCase("receiveCameraConnectivityNotification")) {

                boolean pairingStatus = intent.getBooleanExtra("pairingStatus",false);
                boolean connectStatus = intent.getBooleanExtra("connectStatus",false);
                short mtStatus = intent.getShortExtra("mtStatus",(short)0);
                if (mtStatus != 1) {
                    // 失敗ダイアログ表示
                    showErrorDialog(getString(R.string.mt_error));
                } else {
                    // The camera icon is shown only when paired, drawn on or off by connection
                    // state.
                    if (pairingStatus) {
                        navigation_camera_btn.setVisibility(View.VISIBLE);
                        if (connectStatus) {
                            navigation_camera_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_camera_conect_on_xxhdpi));
                        } else {
                            navigation_camera_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_camera_conect_off_xxhdpi));
                        }
                    } else {
                        navigation_camera_btn.setVisibility(View.GONE);
                    }
                }

            } else if (intent.getAction().equalsIgnoreCase("receiveMTGNSSEnvIndexNotification")) {

                // GPS level changes with hysteresis, at most one step per notification. Rising
                // thresholds are 10, 50 and 80; falling ones are 1, 40 and 70. Example: at level 2
                // an index of 75 stays at 2, at level 3 the same 75 stays at 3, and from level 0
                // an index of 90 only rises to 1.
                double receiveMTGNSSEnvIndex = intent.getDoubleExtra("receiveMTGNSSEnvIndex",0);
                // 弱電波信号
                if (Utils.currentGnssLevel == 0) {
                    if (receiveMTGNSSEnvIndex >= 10) {
                        navigation_gps_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_gps_lv1_xxhdpi));
                        Utils.currentGnssLevel = 1;
                    } else {
                        navigation_gps_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_gps_off_xxhdpi));
                        Utils.currentGnssLevel = 0;
                    }
                    // 電波信号
                } else if (Utils.currentGnssLevel == 1) {
                    if (receiveMTGNSSEnvIndex < 1) {
                        navigation_gps_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_gps_off_xxhdpi));
                        Utils.currentGnssLevel = 0;
                    } else if (receiveMTGNSSEnvIndex >= 50) {
                        navigation_gps_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_gps_lv2_xxhdpi));
                        Utils.currentGnssLevel = 2;
                    } else {
                        navigation_gps_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_gps_lv1_xxhdpi));
                        Utils.currentGnssLevel = 1;
                    }

                } else if (Utils.currentGnssLevel == 2) {
                    if (receiveMTGNSSEnvIndex < 40) {
                        navigation_gps_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_gps_lv1_xxhdpi));
                        Utils.currentGnssLevel = 1;
                    } else if (receiveMTGNSSEnvIndex >= 80) {
                        navigation_gps_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_gps_lv3_xxhdpi));
                        Utils.currentGnssLevel = 3;
                    } else {
                        navigation_gps_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_gps_lv2_xxhdpi));
                        Utils.currentGnssLevel = 2;
                    }
                } else if (Utils.currentGnssLevel == 3) {
                    if (receiveMTGNSSEnvIndex < 70)
                    {
                        navigation_gps_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_gps_lv2_xxhdpi));
                        Utils.currentGnssLevel = 2;
                    } else {
                        navigation_gps_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_gps_lv3_xxhdpi));
                        Utils.currentGnssLevel = 3;
                    }
                }
            } else if (intent.getAction().equalsIgnoreCase("receiveBLEStateChangeNotification")) {
                int bleConnectState = intent.getIntExtra("bleConnectState",0);
                // Connected shows the GPS waiting icon. Disconnected resets the icons and shows the
                // unpair layout. Other states change nothing.
                if (bleConnectState == BluetoothProfile.STATE_CONNECTED) {
                    navigation_bluetooth_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_bluetooth_on_xxhdpi));

                    homepage_top_bigicon_newtrail_layout.setVisibility(View.GONE);
                    homepage_top_bigicon_measuring_layout.setVisibility(View.GONE);
                    homepage_top_bigicon_unpair_layout.setVisibility(View.GONE);
                    homepage_top_bigicon_remeasure_layout.setVisibility(View.GONE);
                    homepage_top_bigicon_gps_layout.setVisibility(View.VISIBLE);

                } else if (bleConnectState == BluetoothProfile.STATE_DISCONNECTED) {
                    navigation_camera_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_camera_conect_off_xxhdpi));
                    navigation_gps_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_gps_off_xxhdpi));
                    navigation_bluetooth_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_bluetooth_off_xxhdpi));

                    homepage_top_bigicon_newtrail_layout.setVisibility(View.GONE);
                    homepage_top_bigicon_measuring_layout.setVisibility(View.GONE);
                    homepage_top_bigicon_unpair_layout.setVisibility(View.VISIBLE);
                    homepage_top_bigicon_remeasure_layout.setVisibility(View.GONE);
                    homepage_top_bigicon_gps_layout.setVisibility(View.GONE);

                    setSelectTypeVisible();

                }
            } else if (intent.getAction().equalsIgnoreCase("receiveMTDataNotification")) {
                // On httpError 0 the text shows the callback count over the file count, and the DB
                // share left by the last progress notification is moved into the progress offset.
                int httpError = intent.getIntExtra("httpError",0);
                if (httpError == 0) {
                    homepage_activitylog_receive_txt.setText(getResources().getString(R.string.logactivitylist_receiving) + "(" + Utils.mMtDataCallbackCount + "/" + Utils.fileListSize + ")");
                    // Example with ratio 0.75: download at 100 adds 30, decode at 100 adds 15, and
                    // the DB share from a final progress of 100 adds 30, so this file contributes
                    // 75 and all files together reach 100.
                    Utils.mOffsetProgress = Utils.mOffsetProgress + Utils.mCurrentDbProgress;
                    Utils.mCurrentDbProgress = 0;
                    homepage_activitylog_receive_progress.setProgress((int) Utils.mOffsetProgress);
                } else {
                    // ファイルのダウンロード結果
                    if (!isReceiveFailed) {
                        // Only the first error of a receive shows the dialog; its OK button runs
                        // receiveCancel.
                        isReceiveFailed = true;
                        new AlertDialog(HomePageActivity.this).builder()
                                .setMsg(getString(R.string.logactivitylist_receive_error))
                                .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        receiveCancel();
                                    }
                                }).setCancelable(false).show();
                    }
                }
            } else if (intent.getAction().equalsIgnoreCase("receiveMTDataProgressNotification")) {
                // ダウンロードファイル情報
                String fileName = intent.getStringExtra("fileName");
                int progressType = intent.getIntExtra("progressType", 0);
                double progress = intent.getDoubleExtra("progress", 0);
                // The matching file entry's ratio scales each percentage; a name not in the list
                // changes nothing.
                for (int i = 0; i < Utils.mMtLogFileProgressInfoList.size(); i++) {
                    Utils.LogFileProgressInfo logFileProgressInfo = Utils.mMtLogFileProgressInfoList.get(i);
                    if (logFileProgressInfo.mFileName.equals(fileName)) {
                        // Set on every progress of either kind; this 40 percent DB share is what
                        // the data notification later moves into the offset.
                        Utils.mCurrentDbProgress = logFileProgressInfo.mRatio * progress * 0.4;

                        switch (progressType) {
                            case 0:
                                // ファイルダウンロードの進捗率(0～100%)
                                // ファイル毎のデータサイズから算出したプログレス割合の40%にファイルダウンロードの進捗率を乗算
                                Utils.mCurrentDownloadProgress = (logFileProgressInfo.mRatio) * progress * 0.4;
                                // Displayed value is the finished offset plus the running download
                                // and decode parts. Example: ratio 0.25 at download progress 50
                                // adds 0.25 × 50 × 0.4 = 5.
                                int dispProgress = (int) (Utils.mCurrentDownloadProgress + Utils.mCurrentDecodeProgress + Utils.mOffsetProgress);
                                homepage_activitylog_receive_progress.setProgress(dispProgress);
                                // At 100 the part moves into the offset so later files add on top
                                // of it.
                                if (progress == 100) {
                                    // ファイルダウンロードが完了した場合は、プログレスのオフセットを増やす
                                    Utils.mOffsetProgress += Utils.mCurrentDownloadProgress;
                                    Utils.mCurrentDownloadProgress = 0;
                                }
                                break;
                            case 1:
                                // ファイル毎のデータサイズから算出したプログレス割合の20%にデコードの進捗率を乗算
                                Utils.mCurrentDecodeProgress = (logFileProgressInfo.mRatio) * progress * 0.2;
                                // With ratio 0.75 a decode at 100 adds 0.75 × 100 × 0.2 = 15.
                                dispProgress = (int) (Utils.mCurrentDownloadProgress + Utils.mCurrentDecodeProgress + Utils.mOffsetProgress);
                                homepage_activitylog_receive_progress.setProgress(dispProgress);
                                if (progress == 100) {
                                    // デコードが完了した場合は、プログレスのオフセットを増やす
                                    Utils.mOffsetProgress += Utils.mCurrentDecodeProgress;
                                    Utils.mCurrentDecodeProgress = 0;
                                    // Counts files whose decode reached 100.
                                    Utils.mDecodeCompleteFileNum++;
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                }
            }
        }
    };

    /**
     * 轨迹图片生成完成之后的handler
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        // Expects what 0 with the trail id as a Long in obj. It renders that trail's picture,
        // stores its path, reloads the log list and either starts the next draw or ends the
        // receive.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                long trailId = (Long) msg.obj;
                DbManager dbManager = new DbManager("trail");
                List<TrailBean> trailList = dbManager.query(TrailBeanDao.Properties.Id.eq(trailId));
                // When several rows match the id, the last one is used.
                TrailBean trailBean = trailList.get(trailList.size() - 1);
                ModePicker.init(trailBean.getType());
                // The GL mode is set from the trail type before the picture is created.
                String path = VisualUtils.createPicFromOpengl(HomePageActivity.this, (int) trailId);
                Log.d("qx", "handleMessage: trailId = " + trailId + " path = " + path);
                trailBean.setImage_path(path);
                dbManager.updateData(trailBean);
                loadActivityLogData();
                refreshActivityLog();

                // After each stored picture the index advances; past the last trail the receive
                // ends: isReceiving cleared, polling restarted if the fix is incomplete, and the
                // receive layout hidden.
                newDrawListFlg++;
                if (newDrawListFlg > newDrawList.size() - 1) {
                    isReceiving = false;
                    // GPS定位进度的数据重新启动
                    if (Utils.gnssFixProgress < 100) {
                        // 開始進捗率ポーリング開始
                        mMtOutdoorLibrary.receiveMTGNSSFixProgressPollingStart(1000);
                    }
                    homepage_activitylog_receive_progress.setProgress(0);
                    homepage_activitylog_receive_layout.setVisibility(View.GONE);

                    Utils.mMtDataCallbackCount = 0;
                    loadActivityLogData();
                    setHomepageActivityLogAdapter();
                    refreshActivityLog();

                } else {
                    // Otherwise the next trail is drawn on a new thread, so drawing stays off the
                    // main thread and runs one trail at a time.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getLocationInfo(newDrawList.get(newDrawListFlg));
                        }
                    }).start();

                }
            }
        }
    };
}
