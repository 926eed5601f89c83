/*
 * Shows the statistics and map route of one recorded cycling or trekking trail. Tab 0 covers the
 * whole trail and each further tab covers one section. refreshData reads section and measurement
 * rows through DbManager, folds them into the String fields, and ends with bindData, which copies
 * those fields into the views. Route drawing goes through the Handler, which runs
 * updateCyclyingMap or updateTrekkingMap and then drawRoute on the main thread. When the map is
 * ready, a location-permission check configures it and refreshes again, so the route is drawn once
 * mMap exists. The action sheet finishes, opens the editor, or shares a JPEG screenshot.
 */
package jp.co.dradania.casiolognote.main.visual;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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
import jp.co.dradania.casiolognote.main.utils.GAUtil;
import jp.co.dradania.casiolognote.main.utils.Utils;
import jp.co.dradania.casiolognote.main.view.MapContainerRelativeLayout;
import jp.co.dradania.casiolognote.main.visual.GLSurface.GLSetting;
import jp.co.dradania.casiolognote.main.visual.GLSurface.MapLocationAndColor;

import zhangphil.iosdialog.widget.ActionSheetDialog;
import zhangphil.iosdialog.widget.AlertDialog;

/**
 * The activity is its own listener for three things: the tab bar, the asynchronous map callback
 * and the action sheet. The sheet callback is onClick(int), which is separate from the view
 * handler onClick(View) further down.
 */
public class VisualDetailActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, OnMapReadyCallback, ActionSheetDialog.OnSheetItemClickListener {

    RelativeLayout rootView;
    RelativeLayout navigation_back_layout, navigation_bar;
    /**
     * These text views receive the strings that refreshData formats. Which of them are actually
     * visible depends on the trail type, and bindData sets that.
     */
    TextView visual_detail_title_txt, from_txt, visual_detail_from_time, destination_txt, end_txt, visual_detail_end_time, total_time_txt, total_walk_time_txt, total_distance_txt,
            total_up_height_txt, total_down_height_txt, total_steps_txt, total_stop_txt, total_rest_time_txt;
    TextView total_vehicle_time_txt, total_calorie_txt, speed_max_txt, speed_min_txt, speed_ave_txt, height_max_txt, height_min_txt, height_ave_txt,
            temperature_max_txt, temperature_min_txt, temperature_ave_txt, slope_name_txt, slope_max_txt, slope_min_txt, slope_ave_txt, rotational_speed_max_txt, rotational_speed_min_txt, rotational_speed_ave_txt;
    TextView walk_up_txt, walk_flat_txt, walk_down_txt, run_up_txt, run_flat_txt, run_down_txt;
    TextView cycling_total_rot_count_txt, cycling_dyne_txt, cycling_sitting_txt, cycling_slow_walk_txt, cycling_walk_txt;
    /**
     * bindData toggles these containers by trail type. Cycling shows cycling_layout and
     * rotational_speed_layout. Trekking shows the walk, walk-time and vehicle-time containers.
     */
    LinearLayout walk_layout, walk_time_layout, rotational_speed_layout, total_vehicle_time_layout, cycling_layout;
    TabLayout tabLayout;
    /**
     * Holds the tab titles and starts empty. refreshData fills it with the full-range label plus
     * one numbered label per section, and initTabLayout reads it. For that reason refreshData(0)
     * must run before initTabLayout, as initData does.
     */
    String[] strings = new String[]{};

    /**
     * One manager reference is reused for whichever table is being read: the trail table in
     * initData and a section table in refreshData.
     */
    DbManager dbManager;
    TrailBean trailBean;
    /**
     * The id of the trail row whose data this screen shows. It is read from the launching intent
     * and passed on to the edit screen.
     */
    long trail_id = 0;

    /**
     * The section lists are loaded lazily, once, by the position-0 path of refreshData and are
     * reused afterwards. The per-section path indexes them without loading, so tab 0 must have
     * been refreshed first.
     */
    List<SectionCyclingBean> sectionCyclingList;
    List<SectionTrekkingBean> sectionTrekkingList;

    /**
     * These are display-ready strings that refreshData writes and bindData reads. "---" stands for
     * a statistic with no recorded value. Each refresh overwrites the fields for the current trail
     * type, so fields of the other type keep their initial values.
     */
    private String totalTime = "";
    private String totalRunTime = "";
    private String totalDistance = "";
    private String totalRiseElevation = "";
    private String totalDescendElevation = "";
    private String totalStepCount = "";
    private String totalStopCount = "";
    private String totalRestTime = "";
    private String totalVehicleTime = "";
    private String energyConsumption = "";
    private String totalRotCount = "";
    private String totalDancingTime = "";
    private String totalSittingTime = "";
    private String totalIntertialRunTime = "";
    private String totalWalkTime = "";
    private String totalWalkUpTime = "";
    private String totalWalkDownTime = "";
    private String totalWalkFlatTime = "";
    private String totalRunUpTime = "";
    private String totalRunDownTime = "";
    private String totalRunFlatTime = "";
    private String speedMax = "";
    private String speedMin = "---";
    private String speedAve = "";
    private String elevationMax = "";
    private String elevationMin = "";
    private String elevationAve = "";
    private String temperatureMax = "";
    private String temperatureMin = "";
    private String temperatureAve = "";
    private String slopeDegreeMax = "";
    private String slopeDegreeMin = "";
    private String slopeDegreeAve = "";
    private String rotSpeedMax = "";
    private String rotSpeedMin = "---";
    private String rotSpeedAve = "";

    /**
     * Remembers the selected tab, so that onResume and setMapSettings recompute the same range
     * instead of resetting to the full trail.
     */
    private int tabPostion = 0;

    /**
     * Measurement rows for the whole trail (first two) and for the selected section (last two).
     * refreshData assigns them on the main thread before posting a message, and the Handler reads
     * the matching list when the message arrives.
     */
    List<MtdataCyclingBean> trailCyclingMtdataList = new ArrayList<>();
    List<MtdataTrekkingBean> trailTrekkingMtdataList = new ArrayList<>();
    List<MtdataCyclingBean> sectionCyclingMtdataList = new ArrayList<>();
    List<MtdataTrekkingBean> sectionTrekkingMtdataList = new ArrayList<>();

    /**
     * The message codes choose both the list and the drawing method; trail and section variants
     * differ only in which field is passed.
     */
    private static final int DRAW_TRAIL_CYCLING_ROUTE = 0;
    private static final int DRAW_TRAIL_TREKKING_ROUTE = 1;
    private static final int DRAW_SECTION_CYCLING_ROUTE = 2;
    private static final int DRAW_SECTION_TREKKING_ROUTE = 3;
    /**
     * Matched against the code in onRequestPermissionsResult to recognise the location permission
     * request.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    /**
     * Created in a field initializer with the no-argument constructor, so it is bound to the
     * looper of the thread that builds the activity. handleMessage therefore runs on the main
     * thread, where touching the map is allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message codes that match no case are ignored.
            switch (msg.what) {
                case DRAW_TRAIL_CYCLING_ROUTE:
                    updateCyclyingMap(trailCyclingMtdataList);
                    break;
                case DRAW_TRAIL_TREKKING_ROUTE:
                    updateTrekkingMap(trailTrekkingMtdataList);
                    break;
                case DRAW_SECTION_CYCLING_ROUTE:
                    updateCyclyingMap(sectionCyclingMtdataList);
                    break;
                case DRAW_SECTION_TREKKING_ROUTE:
                    updateTrekkingMap(sectionTrekkingMtdataList);
                    break;
            }
        }
    };

    private ScrollView visual_detail_scrollview;
    private MapContainerRelativeLayout visual_detail_map_layout;
    /**
     * Stays null until onMapReady runs. The update methods and drawRoute check it, so a route
     * message handled before the map is ready moves no camera and draws nothing.
     */
    private GoogleMap mMap;
    private UiSettings mUiSettings;

    /**
     * 画面生成
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visual_detail);
        // A missing extra leaves trail_id at 0.
        if (getIntent() != null) {
            trail_id = getIntent().getLongExtra("trail_id", 0);
        }
        // Views must be looked up before initData, because initData ends in bindData, which writes
        // to these views.
        initView();

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends a screen-view event to analytics under a fixed screen name.
        GAUtil.trackScreen("\u30c7\u30fc\u30bf\u8a73\u7d30");
        // Runs after onCreate as well, so on first launch the statistics and the route message are
        // produced twice. On later resumes it recomputes the remembered tab from the cached
        // section lists.
        refreshData(tabPostion);
    }

    private void initView() {
        navigation_back_layout = (RelativeLayout) findViewById(R.id.navigation_back_layout);
        navigation_bar = (RelativeLayout) findViewById(R.id.navigation_bar);
        rootView = (RelativeLayout) findViewById(R.id.activity_visual_detail);
        visual_detail_title_txt = (TextView) findViewById(R.id.visual_detail_title_txt);//タイトル
        from_txt = (TextView) findViewById(R.id.visual_detail_from_txt);//出発地
        visual_detail_from_time = (TextView) findViewById(R.id.visual_detail_from_time);//出発時刻
        destination_txt = (TextView) findViewById(R.id.visual_detail_destination_txt);//目的地
        end_txt = (TextView) findViewById(R.id.visual_detail_end_txt);//終着地
        visual_detail_end_time = (TextView) findViewById(R.id.visual_detail_end_time);//終着地時刻
        total_time_txt = (TextView) findViewById(R.id.visual_detail_total_time_txt);//合計時間
        total_walk_time_txt = (TextView) findViewById(R.id.visual_detail_total_walk_time_txt);//歩行時間
        total_distance_txt = (TextView) findViewById(R.id.visual_detail_total_distance_txt);//歩行距離
        total_up_height_txt = (TextView) findViewById(R.id.visual_detail_total_up_height_txt);//上昇標高
        total_down_height_txt = (TextView) findViewById(R.id.visual_detail_total_down_height_txt);//下降標高
        total_steps_txt = (TextView) findViewById(R.id.visual_detail_total_steps_txt);//歩数
        total_stop_txt = (TextView) findViewById(R.id.visual_detail_total_stop_txt);//停止回数
        total_rest_time_txt = (TextView) findViewById(R.id.visual_detail_total_rest_time_txt);//休憩時間
        total_vehicle_time_txt = (TextView) findViewById(R.id.visual_detail_total_vehicle_time_txt);//乗り物時間
        total_calorie_txt = (TextView) findViewById(R.id.visual_detail_total_calorie_txt);//消費カロリー
        speed_max_txt = (TextView) findViewById(R.id.visual_detail_speed_max_txt);//走行速度 最大値
        speed_min_txt = (TextView) findViewById(R.id.visual_detail_speed_min_txt);//走行速度 最小値
        speed_ave_txt = (TextView) findViewById(R.id.visual_detail_speed_ave_txt);//走行速度 平均値
        height_max_txt = (TextView) findViewById(R.id.visual_detail_height_max_txt);//標高 最大値
        height_min_txt = (TextView) findViewById(R.id.visual_detail_height_min_txt);//標高 最小値
        height_ave_txt = (TextView) findViewById(R.id.visual_detail_height_ave_txt);//標高 平均値
        temperature_max_txt = (TextView) findViewById(R.id.visual_detail_temperature_max_txt);//温度 最大値
        temperature_min_txt = (TextView) findViewById(R.id.visual_detail_temperature_min_txt);//温度 最小値
        temperature_ave_txt = (TextView) findViewById(R.id.visual_detail_temperature_ave_txt);//温度 平均値
        slope_name_txt = (TextView) findViewById(R.id.visual_detail_slope_name_txt);//斜度名称
        slope_max_txt = (TextView) findViewById(R.id.visual_detail_slope_max_txt);//斜度 最大値
        slope_min_txt = (TextView) findViewById(R.id.visual_detail_slope_min_txt);//斜度 最小値
        slope_ave_txt = (TextView) findViewById(R.id.visual_detail_slope_ave_txt);//斜度 平均値
        rotational_speed_max_txt = (TextView) findViewById(R.id.visual_detail_rotational_speed_max_txt);//回転速度 最大値
        rotational_speed_min_txt = (TextView) findViewById(R.id.visual_detail_rotational_speed_min_txt);//回転速度 最小値
        rotational_speed_ave_txt = (TextView) findViewById(R.id.visual_detail_rotational_speed_ave_txt);//回転速度 平均値

        walk_up_txt = (TextView) findViewById(R.id.visual_detail_walk_up_txt);//歩行-上
        walk_flat_txt = (TextView) findViewById(R.id.visual_detail_walk_flat_txt);//歩行-平
        walk_down_txt = (TextView) findViewById(R.id.visual_detail_walk_down_txt);//歩行-下
        run_up_txt = (TextView) findViewById(R.id.visual_detail_run_up_txt);//走行-上
        run_flat_txt = (TextView) findViewById(R.id.visual_detail_run_flat_txt);//走行-平
        run_down_txt = (TextView) findViewById(R.id.visual_detail_run_down_txt);//走行-下
        walk_layout = (LinearLayout) findViewById(R.id.visual_detail_walk_layout);
        walk_time_layout = (LinearLayout) findViewById(R.id.visual_detail_walk_time_layout);
        rotational_speed_layout = (LinearLayout) findViewById(R.id.visual_detail_rotational_speed_layout);
        total_vehicle_time_layout = (LinearLayout) findViewById(R.id.visual_detail_total_vehicle_time_layout);
        cycling_layout = (LinearLayout) findViewById(R.id.visual_detail_cycling_layout);
        cycling_total_rot_count_txt = (TextView) findViewById(R.id.visual_detail_cycling_total_rot_count_txt);//回転数
        cycling_dyne_txt = (TextView) findViewById(R.id.visual_detail_cycling_dyne_txt);//ダンシング走行
        cycling_sitting_txt = (TextView) findViewById(R.id.visual_detail_cycling_sitting_txt);//着座走行
        cycling_slow_walk_txt = (TextView) findViewById(R.id.visual_detail_cycling_slow_walk_txt);//惰性走行
        cycling_walk_txt = (TextView) findViewById(R.id.visual_detail_cycling_walk_txt);//歩行

        visual_detail_scrollview = (ScrollView) findViewById(R.id.visual_detail_scrollview);
        visual_detail_map_layout = (MapContainerRelativeLayout) findViewById(R.id.visual_detail_map_layout);
        visual_detail_map_layout.setScrollView(visual_detail_scrollview);
        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.visual_detail_map);
        // The map is not usable until the onMapReady callback fires, which happens some time after
        // onCreate returns.
        mapFragment.getMapAsync(this);
    }

    private void initData() {
        // Only -1 is excluded, so a missing extra (0) still goes on to the query.
        if (trail_id != -1) {
            dbManager = new DbManager<>("trail");
            List<TrailBean> trailList = dbManager.query(TrailBeanDao.Properties.Id.eq(trail_id));
            // Takes the first row returned for the id; if the id matches no row, get(0) throws.
            trailBean = trailList.get(0);
            // This computes the full-trail statistics and fills strings with the tab titles;
            // initTabLayout below depends on those titles.
            refreshData(0);
            initTabLayout();
        }
    }

    private void bindData() {
        // Departure, destination and terminal names come straight from the trail row. The two
        // times pass through formatHourTime, which gives an empty string when the stored value is
        // missing or cannot be parsed.
        from_txt.setText(trailBean.getDeparture());
        destination_txt.setText(trailBean.getDestination());
        end_txt.setText(trailBean.getTerminal());
        visual_detail_from_time.setText(formatHourTime(trailBean.getStart_time()));
        visual_detail_end_time.setText(formatHourTime(trailBean.getEnd_time()));
        total_time_txt.setText(totalTime);
        // The total-walk-time view shows totalRunTime. For cycling, refreshData fills that field
        // from run time; for trekking it fills it from walk time.
        total_walk_time_txt.setText(totalRunTime);
        total_distance_txt.setText(totalDistance);
        total_up_height_txt.setText(totalRiseElevation);
        total_down_height_txt.setText(totalDescendElevation);
        total_steps_txt.setText(totalStepCount);
        total_stop_txt.setText(totalStopCount);
        total_rest_time_txt.setText(totalRestTime);
        total_calorie_txt.setText(energyConsumption);

        // Each type branch shows its own containers and hides the other type's. A type that is
        // neither string changes no visibility and leaves the title untouched.
        if (trailBean.getType().equals("cycling")) {
            cycling_layout.setVisibility(View.VISIBLE);
            rotational_speed_layout.setVisibility(View.VISIBLE);
            total_vehicle_time_layout.setVisibility(View.GONE);
            walk_layout.setVisibility(View.GONE);
            walk_time_layout.setVisibility(View.GONE);
            visual_detail_title_txt.setText(getString(R.string.visual_detail_title_cycling));
            cycling_total_rot_count_txt.setText(totalRotCount);
            cycling_dyne_txt.setText(totalDancingTime);
            cycling_sitting_txt.setText(totalSittingTime);
            cycling_slow_walk_txt.setText(totalIntertialRunTime);
            cycling_walk_txt.setText(totalWalkTime);
            rotational_speed_max_txt.setText(rotSpeedMax);
            rotational_speed_min_txt.setText(rotSpeedMin);
            rotational_speed_ave_txt.setText(rotSpeedAve);
        } else if (trailBean.getType().equals("trekking")) {
            cycling_layout.setVisibility(View.GONE);
            rotational_speed_layout.setVisibility(View.GONE);
            total_vehicle_time_layout.setVisibility(View.VISIBLE);
            walk_layout.setVisibility(View.VISIBLE);
            walk_time_layout.setVisibility(View.VISIBLE);
            visual_detail_title_txt.setText(getString(R.string.visual_detail_title_trekking));
            total_vehicle_time_txt.setText(totalVehicleTime);
            walk_up_txt.setText(totalWalkUpTime);
            walk_flat_txt.setText(totalWalkFlatTime);
            walk_down_txt.setText(totalWalkDownTime);
            run_up_txt.setText(totalRunUpTime);
            run_flat_txt.setText(totalRunFlatTime);
            run_down_txt.setText(totalRunDownTime);
        }

        // The speed, elevation, temperature and slope rows are shared by both types and are
        // written regardless of type.
        speed_max_txt.setText(speedMax);
        speed_min_txt.setText(speedMin);
        speed_ave_txt.setText(speedAve);
        height_max_txt.setText(elevationMax);
        height_min_txt.setText(elevationMin);
        height_ave_txt.setText(elevationAve);
        temperature_max_txt.setText(temperatureMax);
        temperature_min_txt.setText(temperatureMin);
        temperature_ave_txt.setText(temperatureAve);
        slope_max_txt.setText(slopeDegreeMax);
        slope_min_txt.setText(slopeDegreeMin);
        slope_ave_txt.setText(slopeDegreeAve);
    }

    /**
     * タブ生成
     */
    private void initTabLayout() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // Scrollable mode lets a trail with many sections keep readable tab widths instead of
        // squeezing every title into the bar.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < strings.length; i++) {
            // The first title (the full-range tab) is added as selected, so tab 0 is highlighted
            // to match the data refreshData(0) already bound.
            if (i == 0)
                tabLayout.addTab(tabLayout.newTab().setText(strings[i]), true);
            else
                tabLayout.addTab(tabLayout.newTab().setText(strings[i]));

        }
        // The listener is attached only after the tabs are added. Adding the pre-selected first
        // tab therefore does not call onTabSelected and trigger an extra refresh.
        tabLayout.addOnTabSelectedListener(this);
    }

    /**
     * ボタンクリック
     */
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Ids that match no case do nothing.
        switch (v.getId()) {
            case R.id.navigation_back_layout:
                this.finish();
                break;
            // The edit control opens the action sheet; what the sheet offers depends on
            // Utils.measureState.
            case R.id.navigation_edit_btn:
                showActionSheet();
                break;
            case R.id.visual_detail_mapcurrent_img:
                Log.d("ql", "onClick: receiveCurrentLocation");
                // 0 is the unset value, so a position at zero on either axis never gets a
                // marker.
                if (Utils.currentLatitude != 0 & Utils.currentLongitude != 0) {
                    // Drops a pin at the shared coordinates and zooms to level 13. drawRoute sets
                    // those coordinates to the first point of the drawn route, so this recentres
                    // on the route start.
                    mMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                            .position(new LatLng(Utils.currentLatitude, Utils.currentLongitude))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_mappin_xxhdpi)));
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Utils.currentLatitude, Utils.currentLongitude), 13));
                }
                break;
        }
    }

    /**
     * ActionSheet 表示
     */
    private void showActionSheet() {
        // With measureState 0 the sheet lists three items: simplified, settings and share.
        // Otherwise it lists only simplified and share. onClick(int) receives the 1-based item
        // position, which is why its case 2 checks measureState again.
        if (Utils.measureState == 0) {
            new ActionSheetDialog(VisualDetailActivity.this)
                    .builder()
                    .addSheetItem(getString(R.string.visual_actionsheet_simplified), ActionSheetDialog.SheetItemColor.Blue, VisualDetailActivity.this)
                    .addSheetItem(getString(R.string.visual_actionsheet_settings), ActionSheetDialog.SheetItemColor.Blue, VisualDetailActivity.this)
                    .addSheetItem(getString(R.string.visual_actionsheet_share), ActionSheetDialog.SheetItemColor.Blue, VisualDetailActivity.this).show();
        } else {
            new ActionSheetDialog(VisualDetailActivity.this)
                    .builder()
                    .addSheetItem(getString(R.string.visual_actionsheet_simplified), ActionSheetDialog.SheetItemColor.Blue, VisualDetailActivity.this)
                    .addSheetItem(getString(R.string.visual_actionsheet_share), ActionSheetDialog.SheetItemColor.Blue, VisualDetailActivity.this).show();
        }
    }

    /**
     * タブ選択
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The position is stored before refreshing so that later refreshes from onResume or
        // setMapSettings reuse the same tab.
        tabPostion = tab.getPosition();
        refreshData(tab.getPosition());
    }

    /**
     * タブ未選択
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * タブ再選択
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * データをリフレッシュ
     */
    private void refreshData(int position) {
        String type = trailBean.getType();
        // The cycling slope label goes with values suffixed "%". Any other type gets the trekking
        // label, and its values are suffixed with a degree sign.
        if (type.equals("cycling")) {
            slope_name_txt.setText(getResources().getString(R.string.visual_detail_cyclying_slope));
        } else {
            slope_name_txt.setText(getResources().getString(R.string.visual_detail_trekking_slope));
        }
        // Position 0 aggregates all sections of the trail. Any other position shows the raw values
        // of section position-1.
        if (position == 0) {
            if (type.equals("cycling")) {
                // Loaded once per activity instance. Later calls reuse the cached list, so section
                // rows are not re-read on resume.
                if (sectionCyclingList == null) {
                    dbManager = new DbManager<>("section_cycling");
                    sectionCyclingList = dbManager.query(SectionCyclingBeanDao.Properties.Trail_id.eq(trail_id));
                }
                DbManager mtdataDBManager = new DbManager<>("mtdata_cycling");
                // The measurement rows are queried on the main thread and stored in the field the
                // Handler will read.
                trailCyclingMtdataList = mtdataDBManager.query(MtdataCyclingBeanDao.Properties.Trail_id.eq(trail_id));
                // The worker thread only posts a message. Because the Handler belongs to the main
                // looper, the route is drawn after this method, including bindData, has returned.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = DRAW_TRAIL_CYCLING_ROUTE;
                        handler.sendMessage(message);
                    }
                }).start();
                // Clears the average strings before the aggregation recomputes them.
                speedAve = "";
                elevationAve = "";
                temperatureAve = "";
                slopeDegreeAve = "";
                rotSpeedAve = "";
                // Long.MAX_VALUE (or Double/Integer MAX_VALUE) is the "nothing seen yet" marker,
                // and section fields holding the same marker are treated as missing. The first
                // valid value resets the accumulator to 0 before adding. Example: elapsed times
                // 600, MAX, 300 give tm = 900; if all are MAX, tm stays MAX and shows "---".
                long tm = Long.MAX_VALUE;
                long trt = Long.MAX_VALUE;
                long td = Long.MAX_VALUE;
                double tre = Double.MAX_VALUE;
                double tde = Double.MAX_VALUE;
                int ec = Integer.MAX_VALUE;
                long trot = Long.MAX_VALUE;
                long tdt = Long.MAX_VALUE;
                long ts = Long.MAX_VALUE;
                long tso = Long.MAX_VALUE;
                long tr = Long.MAX_VALUE;
                long ti = Long.MAX_VALUE;
                long tw = Long.MAX_VALUE;
                // Max/min trackers start at the marker and take the first valid value as is. The
                // save, eave, sdave, tave and cave sums become weighted sums that are divided by a
                // time total at the end.
                double smax = Double.MAX_VALUE, save = Double.MAX_VALUE;
                double emax = Double.MAX_VALUE, emin = Double.MAX_VALUE, eave = Double.MAX_VALUE;
                double sdmax = Double.MAX_VALUE, sdmin = Double.MAX_VALUE, sdave = Double.MAX_VALUE;
                double tmax = Double.MAX_VALUE, tmin = Double.MAX_VALUE, tave = Double.MAX_VALUE;
                double cmax = Double.MAX_VALUE, cmin = Double.MAX_VALUE, cave = Double.MAX_VALUE;
                // Per-section weights, recomputed for each section from that section's time
                // components.
                long speedTm, rotSpeedTm;
                // Time totals that serve as divisors for the weighted averages. They use the same
                // marker, so a total that never received a value yields "---" rather than a
                // division.
                long elevationTm = Long.MAX_VALUE, slopeDegreeTm = Long.MAX_VALUE, temperatureTm = Long.MAX_VALUE, toatalRotSpeedTm = Long.MAX_VALUE, totalSpeedTm = Long.MAX_VALUE;
                for (int i = 0; i < sectionCyclingList.size(); i++) {
                    SectionCyclingBean scBean = sectionCyclingList.get(i);
                    // The summed totals below all follow the same reset-then-add pattern. A
                    // section missing one field still contributes its other fields.
                    if (scBean.getElapsed_time() != Long.MAX_VALUE) {
                        tm = tm == Long.MAX_VALUE ? 0 : tm;
                        tm += scBean.getElapsed_time();
                    }
                    if (scBean.getTotal_run_time() != Long.MAX_VALUE) {
                        trt = trt == Long.MAX_VALUE ? 0 : trt;
                        trt += scBean.getTotal_run_time();
                    }
                    if (scBean.getTotal_distance() != Long.MAX_VALUE) {
                        td = td == Long.MAX_VALUE ? 0 : td;
                        td += scBean.getTotal_distance();
                    }
                    if (scBean.getTotal_rise_elevation() != Double.MAX_VALUE) {
                        tre = tre == Double.MAX_VALUE ? 0 : tre;
                        tre += scBean.getTotal_rise_elevation();
                    }
                    if (scBean.getTotal_descend_elevation() != Double.MAX_VALUE) {
                        tde = tde == Double.MAX_VALUE ? 0 : tde;
                        tde += scBean.getTotal_descend_elevation();
                    }
                    if (scBean.getEnergy_consumption() != Integer.MAX_VALUE) {
                        ec = ec == Integer.MAX_VALUE ? 0 : ec;
                        ec += scBean.getEnergy_consumption();
                    }
                    if (scBean.getTotal_rot_count() != Long.MAX_VALUE) {
                        trot = trot == Long.MAX_VALUE ? 0 : trot;
                        trot += scBean.getTotal_rot_count();
                    }
                    if (scBean.getTotal_dancing_time() != Long.MAX_VALUE) {
                        tdt = tdt == Long.MAX_VALUE ? 0 : tdt;
                        tdt += scBean.getTotal_dancing_time();
                    }
                    if (scBean.getTotal_sitting_time() != Long.MAX_VALUE) {
                        ts = ts == Long.MAX_VALUE ? 0 : ts;
                        ts += scBean.getTotal_sitting_time();
                    }
                    if (scBean.getTotal_stop_count() != Long.MAX_VALUE) {
                        tso = tso == Long.MAX_VALUE ? 0 : tso;
                        tso += scBean.getTotal_stop_count();
                    }
                    if (scBean.getTotal_break_time() != Long.MAX_VALUE) {
                        tr = tr == Long.MAX_VALUE ? 0 : tr;
                        tr += scBean.getTotal_break_time();
                    }
                    if (scBean.getTotal_inertial_run_time() != Long.MAX_VALUE) {
                        ti = ti == Long.MAX_VALUE ? 0 : ti;
                        ti += scBean.getTotal_inertial_run_time();
                    }
                    if (scBean.getTotal_walk_time() != Long.MAX_VALUE) {
                        tw = tw == Long.MAX_VALUE ? 0 : tw;
                        tw += scBean.getTotal_walk_time();
                    }
                    // The running maximum keeps the larger of the stored value and the section's
                    // value.
                    if (scBean.getSpeed_max() != Double.MAX_VALUE) {
                        if (smax == Double.MAX_VALUE) {
                            smax = scBean.getSpeed_max();
                        } else if (smax < scBean.getSpeed_max()) {
                            smax = scBean.getSpeed_max();
                        }
                    }
                    // Average speed is weighted by moving time, meaning sitting, dancing and
                    // inertial time, with missing parts counted as 0. Example: 20 km/h over 100 s
                    // and 30 km/h over 300 s give (2000 + 9000) / 400 = 27.5 km/h.
                    if (scBean.getSpeed_ave() != Double.MAX_VALUE) {
                        if (save == Double.MAX_VALUE) {
                            save = 0;
                        }
                        speedTm = 0;
                        if (scBean.getTotal_sitting_time() != Long.MAX_VALUE) {
                            speedTm += scBean.getTotal_sitting_time();
                        }
                        if (scBean.getTotal_dancing_time() != Long.MAX_VALUE) {
                            speedTm += scBean.getTotal_dancing_time();
                        }
                        if (scBean.getTotal_inertial_run_time() != Long.MAX_VALUE) {
                            speedTm += scBean.getTotal_inertial_run_time();
                        }
                        // A section whose three moving-time parts are all missing has weight 0.
                        // Its average then adds nothing to the sum or to the divisor.
                        save += scBean.getSpeed_ave() * speedTm;
                        totalSpeedTm = totalSpeedTm == Long.MAX_VALUE ? 0 : totalSpeedTm;
                        totalSpeedTm += speedTm;
                    }
                    // The first value is taken as is; later larger values pass through an int
                    // cast. The display truncates to whole metres anyway.
                    if (scBean.getElevation_max() != Double.MAX_VALUE) {
                        if (emax == Double.MAX_VALUE) {
                            emax = scBean.getElevation_max();
                        } else if (emax < scBean.getElevation_max()) {
                            emax = (int) scBean.getElevation_max();
                        }
                    }
                    // The empty branch keeps the stored minimum when it is already lower.
                    // Otherwise the section's value, cast to int, replaces it.
                    if (scBean.getElevation_min() != Double.MAX_VALUE) {
                        if (emin == Double.MAX_VALUE) {
                            emin = scBean.getElevation_min();
                        } else if (emin < scBean.getElevation_min()) {

                        } else {
                            emin = (int) scBean.getElevation_min();
                        }
                    }
                    // The elevation average is weighted by elapsed time, so it needs both the
                    // section's average and its elapsed time. Example: 50 m over 600 s and 80 m
                    // over 200 s give 46000 / 800 = 57.5, shown as "57m".
                    if (scBean.getElapsed_time() != Long.MAX_VALUE && scBean.getElevation_ave() != Double.MAX_VALUE) {
                        if (eave == Double.MAX_VALUE) {
                            eave = 0;
                        }
                        elevationTm = elevationTm == Long.MAX_VALUE ? 0 : elevationTm;
                        elevationTm += scBean.getElapsed_time();
                        eave += scBean.getElevation_ave() * scBean.getElapsed_time();
                    }
                    // Cycling stores slope as a percentage; the max/min/average handling mirrors
                    // the elevation handling.
                    if (scBean.getSlope_percent_max() != Double.MAX_VALUE) {
                        if (sdmax == Double.MAX_VALUE) {
                            sdmax = scBean.getSlope_percent_max();
                        } else if (sdmax < scBean.getSlope_percent_max()) {
                            sdmax = scBean.getSlope_percent_max();
                        }
                    }
                    if (scBean.getSlope_percent_min() != Double.MAX_VALUE) {
                        if (sdmin == Double.MAX_VALUE) {
                            sdmin = scBean.getSlope_percent_min();
                        } else if (sdmin < scBean.getSlope_percent_min()) {

                        } else {
                            sdmin = scBean.getSlope_percent_min();
                        }
                    }
                    if (scBean.getElapsed_time() != Long.MAX_VALUE && scBean.getSlope_percent_ave() != Double.MAX_VALUE) {
                        if (sdave == Double.MAX_VALUE) {
                            sdave = 0;
                        }
                        slopeDegreeTm = slopeDegreeTm == Long.MAX_VALUE ? 0 : slopeDegreeTm;
                        slopeDegreeTm += scBean.getElapsed_time();
                        // The cast makes the product a double, matching the other weighted sums.
                        sdave += scBean.getSlope_percent_ave() * (double) scBean.getElapsed_time();
                    }
                    // Temperature follows the same max, min and time-weighted average scheme as
                    // elevation, without the int casts.
                    if (scBean.getTemperature_max() != Double.MAX_VALUE) {
                        if (tmax == Double.MAX_VALUE) {
                            tmax = scBean.getTemperature_max();
                        } else if (tmax < scBean.getTemperature_max()) {
                            tmax = scBean.getTemperature_max();
                        }
                    }
                    if (scBean.getTemperature_min() != Double.MAX_VALUE) {
                        if (tmin == Double.MAX_VALUE) {
                            tmin = scBean.getTemperature_min();
                        } else if (tmin < scBean.getTemperature_min()) {

                        } else {
                            tmin = scBean.getTemperature_min();
                        }
                    }
                    if (scBean.getElapsed_time() != Long.MAX_VALUE && scBean.getTemperature_ave() != Double.MAX_VALUE) {
                        if (tave == Double.MAX_VALUE) {
                            tave = 0;
                        }
                        temperatureTm = temperatureTm == Long.MAX_VALUE ? 0 : temperatureTm;
                        temperatureTm += scBean.getElapsed_time();
                        tave += scBean.getTemperature_ave() * scBean.getElapsed_time();
                    }
                    // Cadence max and min use the same first-value-then-compare pattern. Here the
                    // minimum replaces the stored value only when the section's value is strictly
                    // lower.
                    if (scBean.getCadence_max() != Double.MAX_VALUE) {
                        if (cmax == Double.MAX_VALUE) {
                            cmax = scBean.getCadence_max();
                        } else if (cmax < scBean.getCadence_max()) {
                            cmax = scBean.getCadence_max();
                        }
                    }
                    if (scBean.getCadence_min() != Double.MAX_VALUE) {
                        if (cmin == Double.MAX_VALUE) {
                            cmin = scBean.getCadence_min();
                        } else if (cmin > scBean.getCadence_min()) {
                            cmin = scBean.getCadence_min();
                        }
                    }
                    // The cadence average excludes inertial (coasting) time from its weight,
                    // unlike the speed average, which includes it.
                    if (scBean.getCadence_ave() != Double.MAX_VALUE) {
                        if (cave == Double.MAX_VALUE) {
                            cave = 0;
                        }
                        // pedalling time of this section only, used as weight for the cadence average
                        rotSpeedTm = 0;
                        if (scBean.getTotal_sitting_time() != Long.MAX_VALUE) {
                            rotSpeedTm += scBean.getTotal_sitting_time();
                        }
                        if (scBean.getTotal_dancing_time() != Long.MAX_VALUE) {
                            rotSpeedTm += scBean.getTotal_dancing_time();
                        }
                        toatalRotSpeedTm = toatalRotSpeedTm == Long.MAX_VALUE ? 0 : toatalRotSpeedTm;
                        toatalRotSpeedTm += rotSpeedTm;
                        // Example: a section with 200 s sitting, 100 s dancing and an 80 rpm
                        // average adds 24000 to cave and 300 to toatalRotSpeedTm.
                        cave += scBean.getCadence_ave() * rotSpeedTm;
                    }
                }
                // Time totals are formatted with seconds (mode 3). Distance chooses metres or
                // kilometres inside transferToStrDistance.
                totalTime = tm == Long.MAX_VALUE ? "---" : transferToStrTime(tm, 3);
                totalRunTime = trt == Long.MAX_VALUE ? "---" : transferToStrTime(trt, 3);
                totalDistance = td == Long.MAX_VALUE ? "---" : transferToStrDistance(td);
                // The int cast truncates, so 12.9 m of climb shows as "12m".
                totalRiseElevation = tre == Double.MAX_VALUE ? "---" : (int) tre + "m";
                totalDescendElevation = tde == Double.MAX_VALUE ? "---" : (int) tde + "m";
                totalStopCount = tso == Long.MAX_VALUE ? "---" : tso + "";
                totalRestTime = tr == Long.MAX_VALUE ? "---" : transferToStrTime(tr, 3);
                energyConsumption = ec == Integer.MAX_VALUE ? "---" : ec + "kcal";
                totalRotCount = trot == Long.MAX_VALUE ? "---" : trot + "rev";
                totalDancingTime = tdt == Long.MAX_VALUE ? "---" : transferToStrTime(tdt, 3);
                totalSittingTime = ts == Long.MAX_VALUE ? "---" : transferToStrTime(ts, 3);
                totalIntertialRunTime = ti == Long.MAX_VALUE ? "---" : transferToStrTime(ti, 3);
                totalWalkTime = tw == Long.MAX_VALUE ? "---" : transferToStrTime(tw, 3);
                // Speed, slope and temperature values all pass through transferToStrSpeed, which
                // keeps one decimal.
                speedMax = smax == Double.MAX_VALUE ? "---" : transferToStrSpeed(smax) + "km/h";
                // Both the marker and a zero divisor fall back to "---", so no division by zero
                // reaches the string.
                speedAve = (save == Double.MAX_VALUE || totalSpeedTm == Long.MAX_VALUE || totalSpeedTm == 0) ? "---" : transferToStrSpeed(save / totalSpeedTm) + "km/h";
                elevationMax = emax == Double.MAX_VALUE ? "---" : (int) emax + "m";
                elevationMin = emin == Double.MAX_VALUE ? "---" : (int) emin + "m";
                elevationAve = (eave == Double.MAX_VALUE || elevationTm == Long.MAX_VALUE || elevationTm == 0) ? "---" : (int) (eave / elevationTm) + "m";
                slopeDegreeMax = sdmax == Double.MAX_VALUE ? "---" : transferToStrSpeed(sdmax) + "%";
                slopeDegreeMin = sdmin == Double.MAX_VALUE ? "---" : transferToStrSpeed(sdmin) + "%";
                slopeDegreeAve = (sdave == Double.MAX_VALUE || slopeDegreeTm == Long.MAX_VALUE || slopeDegreeTm == 0) ? "---" : transferToStrSpeed(sdave / slopeDegreeTm) + "%";
                temperatureMax = tmax == Double.MAX_VALUE ? "---" : transferToStrSpeed(tmax) + "℃";
                temperatureMin = tmin == Double.MAX_VALUE ? "---" : transferToStrSpeed(tmin) + "℃";
                temperatureAve = (tave == Double.MAX_VALUE || temperatureTm == Long.MAX_VALUE || temperatureTm == 0) ? "---" : transferToStrSpeed(tave / temperatureTm) + "℃";
                // Cadence is shown in whole rpm by truncation. The average divides the weighted
                // sum by the summed pedalling time.
                rotSpeedMax = (cmax == Double.MAX_VALUE) ? "---" : (int) cmax + "rpm";
                rotSpeedMin = "---";
                rotSpeedAve = (cave == Double.MAX_VALUE || toatalRotSpeedTm == Long.MAX_VALUE || toatalRotSpeedTm == 0) ? "---" : (int) (cave / toatalRotSpeedTm) + "rpm";

                // There is one title per section plus the full-range title. Three sections give
                // four tabs: full range, then the range label with 1, 2 and 3 appended.
                strings = new String[sectionCyclingList.size() + 1];
                strings[0] = getResources().getString(R.string.measure_full_range_txt);
                for (int i = 0; i < sectionCyclingList.size(); i++) {
                    strings[i + 1] = getResources().getString(R.string.measure_range_txt) + (i + 1);
                }
            } else if (type.equals("trekking")) {
                // The trekking section list is cached the same way as the cycling list.
                if (sectionTrekkingList == null) {
                    dbManager = new DbManager<>("section_trekking");
                    sectionTrekkingList = dbManager.query(SectionTrekkingBeanDao.Properties.Trail_id.eq(trail_id));
                }
                DbManager mtdataDBManager = new DbManager<>("mtdata_trekking");
                // The trekking measurement rows follow the same query-then-post pattern as
                // cycling.
                trailTrekkingMtdataList = mtdataDBManager.query(MtdataTrekkingBeanDao.Properties.Trail_id.eq(trail_id));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = DRAW_TRAIL_TREKKING_ROUTE;
                        handler.sendMessage(message);
                    }
                }).start();
                // These are the same marker-initialised accumulators, for trekking fields. Here
                // trt sums walk time, which bindData shows in the walk-time view.
                long tm = Long.MAX_VALUE;
                long trt = Long.MAX_VALUE;
                long td = Long.MAX_VALUE;
                double tre = Double.MAX_VALUE;
                double tde = Double.MAX_VALUE;
                long ts = Long.MAX_VALUE;
                long tso = Long.MAX_VALUE;
                long tr = Long.MAX_VALUE;
                long tv = Long.MAX_VALUE;
                int ec = Integer.MAX_VALUE;
                long twu = Long.MAX_VALUE;
                long twd = Long.MAX_VALUE;
                long twf = Long.MAX_VALUE;
                long tru = Long.MAX_VALUE;
                long trd = Long.MAX_VALUE;
                long trf = Long.MAX_VALUE;
                double smax = Double.MAX_VALUE, save = Double.MAX_VALUE;
                double emax = Double.MAX_VALUE, emin = Double.MAX_VALUE, eave = Double.MAX_VALUE;
                double sdmax = Double.MAX_VALUE, sdmin = Double.MAX_VALUE, sdave = Double.MAX_VALUE;
                double tmax = Double.MAX_VALUE, tmin = Double.MAX_VALUE, tave = Double.MAX_VALUE;
                long speedTm;
                // Trekking has no cadence, so there is no cadence weight or divisor.
                long elevationTm = Long.MAX_VALUE, slopeDegreeTm = Long.MAX_VALUE, temperatureTm = Long.MAX_VALUE, totalSpeedTm = Long.MAX_VALUE;
                for (int i = 0; i < sectionTrekkingList.size(); i++) {
                    SectionTrekkingBean stBean = sectionTrekkingList.get(i);
                    if (stBean.getElapsed_time() != Long.MAX_VALUE) {
                        tm = tm == Long.MAX_VALUE ? 0 : tm;
                        tm += stBean.getElapsed_time();
                    }
                    if (stBean.getTotal_walk_time() != Long.MAX_VALUE) {
                        trt = trt == Long.MAX_VALUE ? 0 : trt;
                        trt += stBean.getTotal_walk_time();
                    }
                    if (stBean.getTotal_distance() != Long.MAX_VALUE) {
                        td = td == Long.MAX_VALUE ? 0 : td;
                        td += stBean.getTotal_distance();
                    }
                    if (stBean.getTotal_rise_elevation() != Double.MAX_VALUE) {
                        tre = tre == Double.MAX_VALUE ? 0 : tre;
                        tre += stBean.getTotal_rise_elevation();
                    }
                    if (stBean.getTotal_descend_elevation() != Double.MAX_VALUE) {
                        tde = tde == Double.MAX_VALUE ? 0 : tde;
                        tde += stBean.getTotal_descend_elevation();
                    }
                    // The step total goes into totalStepCount, which the cycling path does not
                    // set.
                    if (stBean.getTotal_steps() != Long.MAX_VALUE) {
                        ts = ts == Long.MAX_VALUE ? 0 : ts;
                        ts += stBean.getTotal_steps();
                    }
                    if (stBean.getTotal_stop_count() != Long.MAX_VALUE) {
                        tso = tso == Long.MAX_VALUE ? 0 : tso;
                        tso += stBean.getTotal_stop_count();
                    }
                    if (stBean.getTotal_break_time() != Long.MAX_VALUE) {
                        tr = tr == Long.MAX_VALUE ? 0 : tr;
                        tr += stBean.getTotal_break_time();
                    }
                    // Vehicle time is summed separately and is not part of the speed weight below.
                    if (stBean.getTotal_vehicle_time() != Long.MAX_VALUE) {
                        tv = tv == Long.MAX_VALUE ? 0 : tv;
                        tv += stBean.getTotal_vehicle_time();
                    }
                    if (stBean.getEnergy_consumption() != Integer.MAX_VALUE) {
                        ec = ec == Integer.MAX_VALUE ? 0 : ec;
                        ec += stBean.getEnergy_consumption();
                    }
                    if (stBean.getTotal_walk_up_time() != Long.MAX_VALUE) {
                        twu = twu == Long.MAX_VALUE ? 0 : twu;
                        twu += stBean.getTotal_walk_up_time();
                    }
                    if (stBean.getTotal_walkdown_time() != Long.MAX_VALUE) {
                        twd = twd == Long.MAX_VALUE ? 0 : twd;
                        twd += stBean.getTotal_walkdown_time();
                    }
                    if (stBean.getTotal_walk_flat_time() != Long.MAX_VALUE) {
                        twf = twf == Long.MAX_VALUE ? 0 : twf;
                        twf += stBean.getTotal_walk_flat_time();
                    }
                    if (stBean.getTotal_run_up_time() != Long.MAX_VALUE) {
                        tru = tru == Long.MAX_VALUE ? 0 : tru;
                        tru += stBean.getTotal_run_up_time();
                    }
                    if (stBean.getTotal_run_down_time() != Long.MAX_VALUE) {
                        trd = trd == Long.MAX_VALUE ? 0 : trd;
                        trd += stBean.getTotal_run_down_time();
                    }
                    if (stBean.getTotal_run_flat_time() != Long.MAX_VALUE) {
                        trf = trf == Long.MAX_VALUE ? 0 : trf;
                        trf += stBean.getTotal_run_flat_time();
                    }
                    // These are two separate ifs rather than else-if. The first valid value is
                    // stored, and the second comparison is then false for that same value, so the
                    // result matches the cycling path.
                    if (stBean.getSpeed_max() != Double.MAX_VALUE) {
                        if (smax == Double.MAX_VALUE) {
                            smax = stBean.getSpeed_max();
                        }
                        if (smax < stBean.getSpeed_max()) {
                            smax = stBean.getSpeed_max();
                        }
                    }
                    if (stBean.getSpeed_ave() != Double.MAX_VALUE) {
                        if (save == Double.MAX_VALUE) {
                            save = 0;
                        }
                        // Trekking speed is weighted by the six walk/run slope times together;
                        // vehicle and break time are left out.
                        speedTm = 0;
                        if (stBean.getTotal_walk_up_time() != Long.MAX_VALUE) {
                            speedTm += stBean.getTotal_walk_up_time();
                        }
                        if (stBean.getTotal_walk_flat_time() != Long.MAX_VALUE) {
                            speedTm += stBean.getTotal_walk_flat_time();
                        }
                        if (stBean.getTotal_walkdown_time() != Long.MAX_VALUE) {
                            speedTm += stBean.getTotal_walkdown_time();
                        }
                        if (stBean.getTotal_run_up_time() != Long.MAX_VALUE) {
                            speedTm += stBean.getTotal_run_up_time();
                        }
                        if (stBean.getTotal_run_flat_time() != Long.MAX_VALUE) {
                            speedTm += stBean.getTotal_run_flat_time();
                        }
                        if (stBean.getTotal_run_down_time() != Long.MAX_VALUE) {
                            speedTm += stBean.getTotal_run_down_time();
                        }
                        // Example: 4 km/h over 1200 s of walking and 8 km/h over 300 s of running
                        // give (4800 + 2400) / 1500 = 4.8 km/h.
                        save += stBean.getSpeed_ave() * speedTm;
                        totalSpeedTm = totalSpeedTm == Long.MAX_VALUE ? 0 : totalSpeedTm;
                        totalSpeedTm += speedTm;
                    }
                    if (stBean.getElevation_max() != Double.MAX_VALUE) {
                        if (emax == Double.MAX_VALUE) {
                            emax = stBean.getElevation_max();
                        }
                        if (emax < stBean.getElevation_max()) {
                            emax = (int) stBean.getElevation_max();
                        }
                    }
                    // The first-seen value is stored and then compared with itself. The else
                    // branch re-stores it as an int, so the stored minimum is truncated from the
                    // start.
                    if (stBean.getElevation_min() != Double.MAX_VALUE) {
                        if (emin == Double.MAX_VALUE) {
                            emin = stBean.getElevation_min();
                        }
                        if (emin < stBean.getElevation_min()) {

                        } else {
                            emin = (int) stBean.getElevation_min();
                        }
                    }
                    if (stBean.getElapsed_time() != Long.MAX_VALUE && stBean.getElevation_ave() != Double.MAX_VALUE) {
                        if (eave == Double.MAX_VALUE) {
                            eave = 0;
                        }
                        elevationTm = elevationTm == Long.MAX_VALUE ? 0 : elevationTm;
                        elevationTm += stBean.getElapsed_time();
                        eave += stBean.getElevation_ave() * stBean.getElapsed_time();
                    }
                    // Trekking slope fields are in degrees and are formatted with a degree sign
                    // below.
                    if (stBean.getSlope_degree_max() != Double.MAX_VALUE) {
                        if (sdmax == Double.MAX_VALUE) {
                            sdmax = stBean.getSlope_degree_max();
                        }
                        if (sdmax < stBean.getSlope_degree_max()) {
                            sdmax = stBean.getSlope_degree_max();
                        }
                    }
                    if (stBean.getSlope_degree_min() != Double.MAX_VALUE) {
                        if (sdmin == Double.MAX_VALUE) {
                            sdmin = stBean.getSlope_degree_min();
                        }
                        if (sdmin < stBean.getSlope_degree_min()) {

                        } else {
                            sdmin = stBean.getSlope_degree_min();
                        }
                    }
                    if (stBean.getElapsed_time() != Long.MAX_VALUE && stBean.getSlope_degree_ave() != Double.MAX_VALUE) {
                        if (sdave == Double.MAX_VALUE) {
                            sdave = 0;
                        }
                        slopeDegreeTm = slopeDegreeTm == Long.MAX_VALUE ? 0 : slopeDegreeTm;
                        slopeDegreeTm += stBean.getElapsed_time();
                        sdave += stBean.getSlope_degree_ave() * (double) stBean.getElapsed_time();
                    }
                    if (stBean.getTemperature_max() != Double.MAX_VALUE) {
                        if (tmax == Double.MAX_VALUE) {
                            tmax = stBean.getTemperature_max();
                        }
                        if (tmax < stBean.getTemperature_max()) {
                            tmax = stBean.getTemperature_max();
                        }
                    }
                    if (stBean.getTemperature_min() != Double.MAX_VALUE) {
                        if (tmin == Double.MAX_VALUE) {
                            tmin = stBean.getTemperature_min();
                        }
                        if (tmin < stBean.getTemperature_min()) {

                        } else {
                            tmin = stBean.getTemperature_min();
                        }
                    }
                    // The temperature average is weighted by elapsed time, as it is for cycling.
                    if (stBean.getElapsed_time() != Long.MAX_VALUE && stBean.getTemperature_ave() != Double.MAX_VALUE) {
                        if (tave == Double.MAX_VALUE) {
                            tave = 0;
                        }
                        temperatureTm = temperatureTm == Long.MAX_VALUE ? 0 : temperatureTm;
                        temperatureTm += stBean.getElapsed_time();
                        tave += stBean.getTemperature_ave() * stBean.getElapsed_time();
                    }
                }
                // Cycling-only fields such as totalRotCount are not touched here and keep whatever
                // an earlier refresh or their initial value left.
                totalTime = tm == Long.MAX_VALUE ? "---" : transferToStrTime(tm, 3);
                totalRunTime = trt == Long.MAX_VALUE ? "---" : transferToStrTime(trt, 3);
                totalDistance = td == Long.MAX_VALUE ? "---" : transferToStrDistance(td);
                totalRiseElevation = tre == Double.MAX_VALUE ? "---" : (int) tre + "m";
                totalDescendElevation = tde == Double.MAX_VALUE ? "---" : (int) tde + "m";
                totalStopCount = tso == Long.MAX_VALUE ? "---" : tso + "";
                totalRestTime = tr == Long.MAX_VALUE ? "---" : transferToStrTime(tr, 3);
                energyConsumption = ec == Integer.MAX_VALUE ? "---" : ec + "kcal";
                // Values above 1 get the plural suffix, so 2 gives "2steps" while 1 and 0 give
                // "1step" and "0step".
                totalStepCount = ts == Long.MAX_VALUE ? "---" : ts > 1 ? ts + "steps" : ts + "step";
                totalVehicleTime = tv == Long.MAX_VALUE ? "---" : transferToStrTime(tv, 3);
                // The walk/run breakdown uses mode 2, which drops seconds. For example, 3725 s
                // shows as "01h02m".
                totalWalkUpTime = twu == Long.MAX_VALUE ? "---" : transferToStrTime(twu, 2);
                totalWalkDownTime = twd == Long.MAX_VALUE ? "---" : transferToStrTime(twd, 2);
                totalWalkFlatTime = twf == Long.MAX_VALUE ? "---" : transferToStrTime(twf, 2);
                totalRunUpTime = tru == Long.MAX_VALUE ? "---" : transferToStrTime(tru, 2);
                totalRunDownTime = trd == Long.MAX_VALUE ? "---" : transferToStrTime(trd, 2);
                totalRunFlatTime = trf == Long.MAX_VALUE ? "---" : transferToStrTime(trf, 2);
                speedMax = smax == Double.MAX_VALUE ? "---" : transferToStrSpeed(smax) + "km/h";
                speedAve = (save == Double.MAX_VALUE || totalSpeedTm == Long.MAX_VALUE || totalSpeedTm == 0) ? "---" : transferToStrSpeed(save / totalSpeedTm) + "km/h";
                elevationMax = emax == Double.MAX_VALUE ? "---" : (int) emax + "m";
                elevationMin = emin == Double.MAX_VALUE ? "---" : (int) emin + "m";
                elevationAve = (eave == Double.MAX_VALUE || elevationTm == Long.MAX_VALUE || elevationTm == 0) ? "---" : (int) (eave / elevationTm) + "m";
                slopeDegreeMax = sdmax == Double.MAX_VALUE ? "---" : transferToStrSpeed(sdmax) + "\u00B0";
                slopeDegreeMin = sdmin == Double.MAX_VALUE ? "---" : transferToStrSpeed(sdmin) + "\u00B0";
                slopeDegreeAve = (sdave == Double.MAX_VALUE || slopeDegreeTm == Long.MAX_VALUE || slopeDegreeTm == 0) ? "---" : transferToStrSpeed(sdave / slopeDegreeTm) + "\u00B0";
                temperatureMax = tmax == Double.MAX_VALUE ? "---" : transferToStrSpeed(tmax) + "℃";
                temperatureMin = tmin == Double.MAX_VALUE ? "---" : transferToStrSpeed(tmin) + "℃";
                temperatureAve = (tave == Double.MAX_VALUE || temperatureTm == Long.MAX_VALUE || temperatureTm == 0) ? "---" : transferToStrSpeed(tave / temperatureTm) + "℃";

                // Builds the same title layout as the cycling path, from the trekking section
                // count.
                strings = new String[sectionTrekkingList.size() + 1];
                strings[0] = getResources().getString(R.string.measure_full_range_txt);
                for (int i = 0; i < sectionTrekkingList.size(); i++) {
                    strings[i + 1] = getResources().getString(R.string.measure_range_txt) + (i + 1);
                }
            }
        } else {
            if (type.equals("cycling")) {
                // Tab position p maps to section index p-1. This relies on sectionCyclingList
                // having been loaded by an earlier position-0 refresh.
                SectionCyclingBean scBean = sectionCyclingList.get(position - 1);
                Long sectionId = scBean.getId();
                DbManager mtdataDBManager = new DbManager<>("mtdata_cycling");
                // This selects only the measurement rows that belong to the chosen section, by
                // section id instead of trail id.
                sectionCyclingMtdataList = mtdataDBManager.query(MtdataCyclingBeanDao.Properties.Section_id.eq(sectionId));
                // Posts the section route code, so the Handler draws sectionCyclingMtdataList
                // instead of the whole trail.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = DRAW_SECTION_CYCLING_ROUTE;
                        handler.sendMessage(message);
                    }
                }).start();
                // A single section is shown as stored, using the same marker-to-"---" rule and the
                // same formatters as the aggregate path.
                totalTime = scBean.getElapsed_time() == Long.MAX_VALUE ? "---" : transferToStrTime(scBean.getElapsed_time(), 3);
                totalRunTime = scBean.getTotal_run_time() == Long.MAX_VALUE ? "---" : transferToStrTime(scBean.getTotal_run_time(), 3);
                totalDistance = scBean.getTotal_distance() == Long.MAX_VALUE ? "---" : transferToStrDistance(scBean.getTotal_distance());
                totalRiseElevation = scBean.getTotal_rise_elevation() == Double.MAX_VALUE ? "---" : (int) scBean.getTotal_rise_elevation() + "m";
                totalDescendElevation = scBean.getTotal_descend_elevation() == Double.MAX_VALUE ? "---" : (int) scBean.getTotal_descend_elevation() + "m";
                totalStopCount = scBean.getTotal_stop_count() == Long.MAX_VALUE ? "---" : scBean.getTotal_stop_count() + "";
                totalRestTime = scBean.getTotal_break_time() == Long.MAX_VALUE ? "---" : transferToStrTime(scBean.getTotal_break_time(), 3);
                energyConsumption = scBean.getEnergy_consumption() == Integer.MAX_VALUE ? "---" : scBean.getEnergy_consumption() + "kcal";
                totalRotCount = scBean.getTotal_rot_count() == Long.MAX_VALUE ? "---" : scBean.getTotal_rot_count() + "rev";
                totalDancingTime = scBean.getTotal_dancing_time() == Long.MAX_VALUE ? "---" : transferToStrTime(scBean.getTotal_dancing_time(), 3);
                totalSittingTime = scBean.getTotal_sitting_time() == Long.MAX_VALUE ? "---" : transferToStrTime(scBean.getTotal_sitting_time(), 3);
                totalIntertialRunTime = scBean.getTotal_inertial_run_time() == Long.MAX_VALUE ? "---" : transferToStrTime(scBean.getTotal_inertial_run_time(), 3);
                totalWalkTime = scBean.getTotal_walk_time() == Long.MAX_VALUE ? "---" : transferToStrTime(scBean.getTotal_walk_time(), 3);
                speedMax = scBean.getSpeed_max() == Double.MAX_VALUE ? "---" : transferToStrSpeed(scBean.getSpeed_max()) + "km/h";
                // The section's stored average speed is used directly; no weighting is needed for
                // a single section.
                speedAve = scBean.getSpeed_ave() == Double.MAX_VALUE ? "---" : transferToStrSpeed(scBean.getSpeed_ave()) + "km/h";
                elevationMax = scBean.getElevation_max() == Double.MAX_VALUE ? "---" : (int) scBean.getElevation_max() + "m";
                elevationMin = scBean.getElevation_min() == Double.MAX_VALUE ? "---" : (int) scBean.getElevation_min() + "m";
                elevationAve = scBean.getElevation_ave() == Double.MAX_VALUE ? "---" : (int) scBean.getElevation_ave() + "m";
                slopeDegreeMax = scBean.getSlope_percent_max() == Double.MAX_VALUE ? "---" : transferToStrSpeed(scBean.getSlope_percent_max()) + "%";
                slopeDegreeMin = scBean.getSlope_percent_min() == Double.MAX_VALUE ? "---" : transferToStrSpeed(scBean.getSlope_percent_min()) + "%";
                slopeDegreeAve = scBean.getSlope_percent_ave() == Double.MAX_VALUE ? "---" : transferToStrSpeed(scBean.getSlope_percent_ave()) + "%";
                temperatureMax = scBean.getTemperature_max() == Double.MAX_VALUE ? "---" : transferToStrSpeed(scBean.getTemperature_max()) + "℃";
                temperatureMin = scBean.getTemperature_min() == Double.MAX_VALUE ? "---" : transferToStrSpeed(scBean.getTemperature_min()) + "℃";
                temperatureAve = scBean.getTemperature_ave() == Double.MAX_VALUE ? "---" : transferToStrSpeed(scBean.getTemperature_ave()) + "℃";
                rotSpeedMax = scBean.getCadence_max() == Double.MAX_VALUE ? "---" : (int) scBean.getCadence_max() + "rpm";
                rotSpeedMin = "---";
                rotSpeedAve = scBean.getCadence_ave() == Double.MAX_VALUE ? "---" : (int) scBean.getCadence_ave() + "rpm";

                // Rebuilds the tab titles; the i == 0 case writes the full-range title, so the
                // array matches the position-0 result.
                strings = new String[sectionCyclingList.size() + 1];
                for (int i = 0; i < sectionCyclingList.size(); i++) {
                    if (i == 0) {
                        strings[i] = getResources().getString(R.string.measure_full_range_txt);
                    }
                    strings[i + 1] = getResources().getString(R.string.measure_range_txt) + (i + 1);
                }
            } else if (type.equals("trekking")) {
                // Trekking tabs use the same p-1 mapping onto the cached trekking section list.
                SectionTrekkingBean stBean = sectionTrekkingList.get(position - 1);
                Long sectionId = stBean.getId();
                DbManager mtdataDBManager = new DbManager<>("mtdata_trekking");
                sectionTrekkingMtdataList = mtdataDBManager.query(MtdataTrekkingBeanDao.Properties.Section_id.eq(sectionId));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = DRAW_SECTION_TREKKING_ROUTE;
                        handler.sendMessage(message);
                    }
                }).start();
                totalTime = stBean.getElapsed_time() == Long.MAX_VALUE ? "---" : transferToStrTime(stBean.getElapsed_time(), 3);
                // For trekking, the walk-time view shows the section's walk time, as in the
                // aggregate path.
                totalRunTime = stBean.getTotal_walk_time() == Long.MAX_VALUE ? "---" : transferToStrTime(stBean.getTotal_walk_time(), 3);
                totalDistance = stBean.getTotal_distance() == Long.MAX_VALUE ? "---" : transferToStrDistance(stBean.getTotal_distance());
                totalRiseElevation = stBean.getTotal_rise_elevation() == Double.MAX_VALUE ? "---" : (int) stBean.getTotal_rise_elevation() + "m";
                totalDescendElevation = stBean.getTotal_descend_elevation() == Double.MAX_VALUE ? "---" : (int) stBean.getTotal_descend_elevation() + "m";
                // Uses the same singular/plural rule as the aggregate step count.
                totalStepCount = stBean.getTotal_steps() == Long.MAX_VALUE ? "---" : stBean.getTotal_steps() > 1 ? stBean.getTotal_steps() + "steps" : stBean.getTotal_steps() + "step";
                totalStopCount = stBean.getTotal_stop_count() == Long.MAX_VALUE ? "---" : stBean.getTotal_stop_count() + "";
                totalRestTime = stBean.getTotal_break_time() == Long.MAX_VALUE ? "---" : transferToStrTime(stBean.getTotal_break_time(), 3);
                totalVehicleTime = stBean.getTotal_vehicle_time() == Long.MAX_VALUE ? "---" : transferToStrTime(stBean.getTotal_vehicle_time(), 3);
                energyConsumption = stBean.getEnergy_consumption() == Integer.MAX_VALUE ? "---" : stBean.getEnergy_consumption() + "kcal";
                totalWalkUpTime = stBean.getTotal_walk_up_time() == Long.MAX_VALUE ? "---" : transferToStrTime(stBean.getTotal_walk_up_time(), 2);
                totalWalkDownTime = stBean.getTotal_walkdown_time() == Long.MAX_VALUE ? "---" : transferToStrTime(stBean.getTotal_walkdown_time(), 2);
                totalWalkFlatTime = stBean.getTotal_walk_flat_time() == Long.MAX_VALUE ? "---" : transferToStrTime(stBean.getTotal_walk_flat_time(), 2);
                totalRunUpTime = stBean.getTotal_run_up_time() == Long.MAX_VALUE ? "---" : transferToStrTime(stBean.getTotal_run_up_time(), 2);
                totalRunDownTime = stBean.getTotal_run_down_time() == Long.MAX_VALUE ? "---" : transferToStrTime(stBean.getTotal_run_down_time(), 2);
                totalRunFlatTime = stBean.getTotal_run_flat_time() == Long.MAX_VALUE ? "---" : transferToStrTime(stBean.getTotal_run_flat_time(), 2);
                speedMax = stBean.getSpeed_max() == Double.MAX_VALUE ? "---" : transferToStrSpeed(stBean.getSpeed_max()) + "km/h";
                speedAve = stBean.getSpeed_ave() == Double.MAX_VALUE ? "---" : transferToStrSpeed(stBean.getSpeed_ave()) + "km/h";
                elevationMax = stBean.getElevation_max() == Double.MAX_VALUE ? "---" : (int) stBean.getElevation_max() + "m";
                elevationMin = stBean.getElevation_min() == Double.MAX_VALUE ? "---" : (int) stBean.getElevation_min() + "m";
                elevationAve = stBean.getElevation_ave() == Double.MAX_VALUE ? "---" : (int) stBean.getElevation_ave() + "m";
                slopeDegreeMax = stBean.getSlope_degree_max() == Double.MAX_VALUE ? "---" : transferToStrSpeed(stBean.getSlope_degree_max()) + "\u00B0";
                slopeDegreeMin = stBean.getSlope_degree_min() == Double.MAX_VALUE ? "---" : transferToStrSpeed(stBean.getSlope_degree_min()) + "\u00B0";
                slopeDegreeAve = stBean.getSlope_degree_ave() == Double.MAX_VALUE ? "---" : transferToStrSpeed(stBean.getSlope_degree_ave()) + "\u00B0";
                temperatureMax = stBean.getTemperature_max() == Double.MAX_VALUE ? "---" : transferToStrSpeed(stBean.getTemperature_max()) + "℃";
                temperatureMin = stBean.getTemperature_min() == Double.MAX_VALUE ? "---" : transferToStrSpeed(stBean.getTemperature_min()) + "℃";
                temperatureAve = stBean.getTemperature_ave() == Double.MAX_VALUE ? "---" : transferToStrSpeed(stBean.getTemperature_ave()) + "℃";

                // Trekking titles are rebuilt the same way as the cycling titles above.
                strings = new String[sectionTrekkingList.size() + 1];
                for (int i = 0; i < sectionTrekkingList.size(); i++) {
                    if (i == 0) {
                        strings[i] = getResources().getString(R.string.measure_full_range_txt);
                    }
                    strings[i + 1] = getResources().getString(R.string.measure_range_txt) + (i + 1);
                }
            }
        }
        // Runs for every position and type, pushing whichever fields were just recomputed into the
        // views.
        bindData();
    }

    /**
     * Formats a duration in seconds. Mode 3 appends seconds and any other value stops at minutes.
     * Each part is zero-padded to two digits, while hours of 100 or more print in full.
     */
    private String transferToStrTime(double time, int i) {
        String strTime;
        if (time == Double.MAX_VALUE) {
            strTime = "---";
        } else {
            // Truncates to whole hours.
            int h = (int) (time / 3600.0);
            // The remainder after whole hours is cast to int before the integer division. Example:
            // 3725 gives h = 1, remainder 125, m = 2, s = 5, so "01h02m05s".
            int m = (int) (time - h * 3600) / 60;
            int s = (int) (time - h * 3600) % 60;
            strTime = "";
            if (h < 10) {
                strTime += "0" + h + "h";
            } else {
                strTime += h + "h";
            }

            if (m < 10) {
                strTime += "0" + m + "m";
            } else {
                strTime += m + "m";
            }

            if (i == 3) {
                if (s < 10) {
                    strTime += "0" + s + "s";
                } else {
                    strTime += s + "s";
                }
            }
        }
        return strTime;
    }

    /**
     * Despite the name, this formats any double to one decimal place with DecimalFormat's default
     * rounding and the default locale's decimal separator. It is used for speeds, slopes and
     * temperatures, so 27.5 stays "27.5" and 3 becomes "3.0".
     */
    private String transferToStrSpeed(double speed) {
        String strDistance;
        DecimalFormat df = new DecimalFormat("0.0");
        strDistance = "" + df.format(speed);
        return strDistance;
    }

    private String transferToStrDistance(double distance) {
        String strDistance;
        // Distances are in metres. Below 1000 they are truncated to whole metres, so 999.9 shows
        // "999m".
        if (distance < 1000) {
            strDistance = (int) distance + "m";
        } else {
            // At 1000 and above the value becomes kilometres with two decimals. For example, 1534
            // gives "1.53km".
            DecimalFormat df = new DecimalFormat("0.00");
            strDistance = df.format(distance / 1000) + "km";
        }
        return strDistance;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // The map is kept before the permission check; even if permission is refused, later
        // refreshes can still draw on it.
        mMap = map;
        requestPermissions();
    }

    /**
     * Applies the UI toggles, then refreshes the current tab. Route messages handled before
     * onMapReady drew nothing, so this repost is what draws the route once the map exists.
     */
    private void setMapSettings() {
        if (mMap != null) {
            // Set UI
            mUiSettings = mMap.getUiSettings();
            mUiSettings.setCompassEnabled(true);
            // Disable ZoomControls, MyLocation, Toolbar on Map UI
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setMyLocationButtonEnabled(false);
            mUiSettings.setMapToolbarEnabled(false);
        }
        refreshData(tabPostion);
    }

    private void requestPermissions() {
        // With location permission already held, the map is configured immediately without
        // prompting.
        if (Utils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            setMapSettings();
        } else {
            // Runtime requests exist only from API 23. On older versions this branch does nothing
            // and the map is not configured here.
            if (Utils.getSDKVersion() >= 23) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // When every requested permission is granted, setup continues exactly as if
                // permission had been held from the start.
                if (Utils.hasAllPermissionsGranted(grantResults)) {
                    setMapSettings();
                } else {
                    // On refusal an alert is shown whose OK button only closes it. setMapSettings
                    // is not called, so the UI toggles are skipped and the route waits for the
                    // next refresh, such as onResume.
                    new AlertDialog(this).builder().setTitle(getString(R.string.splash_license_agreement_refuse_alert))
                            .setMsg(getString(R.string.splash_license_agreement_location_alert))
                            .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).setCancelable(false).show();
                }
                break;
        }
    }

    /**
     * Converts measurement rows to coordinates and stores them in the static
     * MapLocationAndColor.mapLocationList, which other code can also reach. It then colours each
     * point by its index, splits the route into single-colour runs, and passes the runs to
     * drawRoute.
     */
    private void updateCyclyingMap(List<MtdataCyclingBean> mtdataList) {
        MapLocationAndColor.mapLocationList = MapLocationAndColor.getMapLocationCycling(mtdataList);
        List<LatLng> line = new ArrayList<>();
        List<Integer> lineColors = new ArrayList<>();
        List<List<LatLng>> lines = new ArrayList<>();
        int currcolor;
        int precolor = -1;
        float[] colors;
        // Starts a zoom-13 animation toward the last recorded point, before any (0,0) points are
        // filtered out.
        if (MapLocationAndColor.mapLocationList.size() > 0 && mMap != null) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(MapLocationAndColor.mapLocationList.get(
                    MapLocationAndColor.mapLocationList.size() - 1), 13));
        }
        // The list is modified in place while looping; size() is re-read on each iteration, so the
        // bound follows the removals.
        for (int j = 0; j < MapLocationAndColor.mapLocationList.size(); j++) {
            double latitude = MapLocationAndColor.mapLocationList.get(j).latitude;
            double longitude = MapLocationAndColor.mapLocationList.get(j).longitude;
            // Points at exactly (0,0) are dropped from the shared list. j -= 1 makes the loop
            // revisit the same index, which now holds the following point; without it that point
            // would be skipped.
            if (latitude == 0 && longitude == 0) {
                MapLocationAndColor.mapLocationList.remove(j);
                j -= 1;
                continue;
            }
            // The visual model picks the colour table, and in both cases the colour is looked up
            // by the position j in the filtered list.
            if (GLSetting.getVisualModel().equals("simple")) {
                colors = GLSetting.getMapSimpleColorValue(j);
            } else {
                colors = GLSetting.getMapColorValue(j);
            }
            // Each float component is scaled by 255 and truncated, so 1.0 gives 255 and 0.5 gives
            // 127; alpha is fully opaque.
            currcolor = Color.argb(255, (int) (colors[0] * 255), (int) (colors[1] * 255), (int) (colors[2] * 255));
            // Each point is appended to the current run before the colour check. A colour change
            // therefore leaves the boundary point on the old run too.
            line.add(MapLocationAndColor.mapLocationList.get(j));
            // On the first kept point, the initial run and its colour are registered. The run list
            // is added by reference, so points appended later still end up in it.
            if (precolor == -1) {
                lineColors.add(currcolor);
                lines.add(line);
                precolor = currcolor;
            }
            // A colour change starts a new run that repeats the boundary point, so adjacent
            // polylines meet without a gap. Example: colours A, A, B give runs [p0, p1, p2] in A
            // and [p2] in B.
            if (currcolor != precolor) {
                line = new ArrayList<>();
                line.add(MapLocationAndColor.mapLocationList.get(j));
                lineColors.add(currcolor);
                lines.add(line);
                precolor = currcolor;
            }
        }
        // drawRoute takes runs and colours as parallel lists: run i is drawn in colour i.
        drawRoute(lines, lineColors);
    }

    private void updateTrekkingMap(List<MtdataTrekkingBean> mtdataList) {
        // Same as updateCyclyingMap, but trekking points at (0,0) are kept rather than filtered
        // out.
        MapLocationAndColor.mapLocationList = MapLocationAndColor.getMapLocationTrekking(mtdataList);
        List<LatLng> line = new ArrayList<>();
        List<Integer> lineColors = new ArrayList<>();
        List<List<LatLng>> lines = new ArrayList<>();
        int currcolor;
        float[] colors;
        int precolor = -1;
        if (MapLocationAndColor.mapLocationList.size() > 0 && mMap != null) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(MapLocationAndColor.mapLocationList.get(
                    MapLocationAndColor.mapLocationList.size() - 1), 13));
        }
        // Colouring and run splitting are identical to the cycling version, with no removals
        // inside the loop.
        for (int j = 0; j < MapLocationAndColor.mapLocationList.size(); j++) {
            if (GLSetting.getVisualModel().equals("simple")) {
                colors = GLSetting.getMapSimpleColorValue(j);
            } else {
                colors = GLSetting.getMapColorValue(j);
            }
            currcolor = Color.argb(255, (int) (colors[0] * 255), (int) (colors[1] * 255), (int) (colors[2] * 255));
            line.add(MapLocationAndColor.mapLocationList.get(j));
            if (precolor == -1) {
                lineColors.add(currcolor);
                lines.add(line);
                precolor = currcolor;
            }
            if (currcolor != precolor) {
                line = new ArrayList<>();
                line.add(MapLocationAndColor.mapLocationList.get(j));
                lineColors.add(currcolor);
                lines.add(line);
                precolor = currcolor;
            }
        }
        drawRoute(lines, lineColors);
    }

    /**
     * Replaces everything on the map with the given coloured runs plus a start marker, and records
     * the start point for the current-location button.
     */
    private void drawRoute(List<List<LatLng>> points, List<Integer> lineColors) {
        if (mMap != null) {
            // Clearing removes earlier polylines and markers, including any pin placed by the
            // current-location button.
            mMap.clear();
            // Colours are read by the same index as the runs, so both lists must be equally long
            // for every run to get a colour.
            if (points.size() > 0 && lineColors.size() > 0) {
                PolylineOptions lineOptions;
                for (int i = 0; i < points.size(); i++) {
                    lineOptions = new PolylineOptions();
                    lineOptions.addAll(points.get(i));
                    // Polyline width is given in screen pixels.
                    lineOptions.width(15);
                    lineOptions.color(lineColors.get(i));
                    mMap.addPolyline(lineOptions);
                }
            }
            // The route's first point marks the start. An empty route leaves the shared
            // coordinates and the camera unchanged.
            if (points.size() > 0 && points.get(0).size() > 0) {
                // These shared coordinates are what onClick(View) later uses to recentre on the
                // route start.
                Utils.currentLatitude = points.get(0).get(0).latitude;
                Utils.currentLongitude = points.get(0).get(0).longitude;
                mMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                        .position(new LatLng(Utils.currentLatitude, Utils.currentLongitude))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_mappin_xxhdpi)));
                // Issued right after the update method's animation toward the last point, this one
                // targets the route start.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Utils.currentLatitude, Utils.currentLongitude), 13));
            }
        }
    }

    /**
     * Keeps only the time of day from a stored "yyyy/MM/dd HH:mm:ss" string. Null, empty or
     * unparseable input gives an empty string; a parse failure only prints a stack trace.
     */
    private String formatHourTime(String str) {
        String s = "";
        if (str != null && !"".equals(str)) {
            try {
                // The formatter uses the default locale and time zone for both parsing and
                // formatting, so the wall-clock time passes through unchanged.
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                Date date = format.parse(str);
                SimpleDateFormat format1 = new SimpleDateFormat("HH:mm:ss");
                s = format1.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return s;
    }

    @Override
    public void onClick(int which) {
        // which is the 1-based position of the tapped sheet item. The same number can mean
        // different items depending on how many items showActionSheet added.
        switch (which) {
            // The first item (simplified) closes this screen.
            case 1:
                this.finish();
                break;
            case 2:
                // With measureState 0 the second item is settings, which opens the edit screen for
                // this trail; otherwise the second item is share.
                if (Utils.measureState == 0) {
                    startActivity(new Intent(this, VisualDetailEditActivity.class).putExtra("trail_id", trail_id));
                } else {
                    // Records a share tap in analytics with fixed category, action and label
                    // strings.
                    GAUtil.trackEvent("\u30c7\u30fc\u30bf\u30d3\u30b8\u30e5\u30a2\u30e9\u30a4\u30ba", "\u30bf\u30c3\u30d7", "\u5171\u6709");
                    Utils.share(this, getScreenShotFromWindow());
                }
                break;
            // A third item exists only when measureState is 0, and it is share.
            case 3:
                GAUtil.trackEvent("\u30c7\u30fc\u30bf\u30d3\u30b8\u30e5\u30a2\u30e9\u30a4\u30ba", "\u30bf\u30c3\u30d7", "\u5171\u6709");
                Utils.share(this, getScreenShotFromWindow());
                break;
        }
    }

    /**
     * Renders the navigation bar, tab bar and scroll content into one bitmap stacked top to
     * bottom, saves it as a JPEG, and returns the file path.
     */
    public String getScreenShotFromWindow() {
        int h1 = navigation_bar.getHeight();
        int h2 = tabLayout.getHeight();
        // Starts the image height with the two bars drawn above the scroll content.
        int h3 = h1 + h2;
        for (int i = 0; i < visual_detail_scrollview.getChildCount(); i++) {
            int h5;
            if (i != visual_detail_scrollview.getChildCount() - 1) {
                visual_detail_scrollview.getChildAt(i).getHeight();
            }

            // Each scroll child's height is added to the image height.
            h5 = visual_detail_scrollview.getChildAt(i).getHeight();
            h3 = h3 + h5;

            // Every scroll child receives a fixed background colour before drawing; it is not
            // restored afterwards.
            visual_detail_scrollview.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.color04));
        }

        // The map container's height is subtracted from the stacked total. Example: bar 150 + tabs
        // 120 + content 2000 - map 600 = 1670 px. A total of zero or less makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(visual_detail_scrollview.getWidth(), h3 - visual_detail_map_layout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The back button is hidden only while drawing, so it is left out of the image, and is
        // shown again afterwards.
        navigation_back_layout.setVisibility(View.INVISIBLE);
        navigation_bar.draw(canvas);
        // Each translate moves the drawing origin below what was just drawn, so the three views
        // are stacked without overlap.
        canvas.translate(0, h1);
        tabLayout.draw(canvas);
        canvas.translate(0, h2);
        visual_detail_scrollview.draw(canvas);
        navigation_back_layout.setVisibility(View.VISIBLE);

        // The file goes in the external storage root, named by the current time in milliseconds,
        // so successive shares do not overwrite each other.
        String path = Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".jpg";
        FileOutputStream out = null;
        try {
            // If the file cannot be opened, out stays null and no image is written, but the path
            // is still returned.
            out = new FileOutputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (out != null) {
            try {
                // Quality 100 is the highest JPEG setting; an IOException while writing or closing
                // is swallowed.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            } catch (IOException e) {

            }
        }
        // The returned path is passed to Utils.share by onClick(int).
        return path;
    }
}
