/*
 * Shows a recorded trail, chosen by the "trail_id" intent extra, as an OpenGL ES 2.0 scene with
 * header names and times, bottom totals and a colour legend, and lets the user rotate, pan, zoom,
 * switch view angle and share a composed image. getLocationInfo reads the trail, its sections and
 * their measurement rows from the database, fills the text views and hands the rows to VisualUtils
 * on a worker thread. Message 0 on the main-looper handler then triggers setRender, which creates
 * the GLRenderer, and any message clears LOCK_OPENGL, which blocks clicks while loading. Touch
 * events are sorted into one-finger rotation or two-finger pan or pinch and forwarded to the
 * renderer. onResume copies the trail's names and colour settings into the static VisualUtils and
 * GLSetting state and refreshes the model, so that state is shared with the GL classes.
 */
package jp.co.dradania.casiolognote.main.visual;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
import jp.co.dradania.casiolognote.main.utils.GAUtil;
import jp.co.dradania.casiolognote.main.utils.Utils;
import jp.co.dradania.casiolognote.main.visual.GLSurface.GLRenderer;
import jp.co.dradania.casiolognote.main.visual.GLSurface.GLSetting;
import jp.co.dradania.casiolognote.main.visual.GLSurface.ModePicker;
import jp.co.dradania.casiolognote.main.visual.GLSurface.VisualUtils;
import jp.co.dradania.casiolognote.main.visual.GLSurface.multitouch.MoveGestureDetector;
import jp.co.dradania.casiolognote.main.visual.GLSurface.multitouch.OnSurfacePickedListener;
import jp.co.dradania.casiolognote.main.visual.GLSurface.pickraylib.AppConfig;

import org.greenrobot.greendao.query.WhereCondition;

import zhangphil.iosdialog.widget.ActionSheetDialog;

/**
 * Visual Activity
 */
public class VisualActivity extends BaseActivity implements OnSurfacePickedListener, ActionSheetDialog.OnSheetItemClickListener {

    /**
     * Set in getLocationInfo and cleared by the handler on any message; while true, onClick
     * returns at once, so even the back button does nothing. Being static, it is shared with every
     * instance and any class that reads it.
     */
    public static boolean LOCK_OPENGL = false;//opengl加载完成前屏蔽点击事件

    /**
     * Cleared in onCreate because a static value outlives the previous activity instance; set just
     * before a share image is generated in onClick(int).
     */
    public static boolean CREATE_SHARE_PIC = false;

    private GLSurfaceView glView;
    /**
     * Filled by checkSupported; when false no touch handling or loading is set up and only a toast
     * is shown.
     */
    private boolean supportsEs2;
    /**
     * Key for every trail and section query; stays 0 when the intent carries no extra.
     */
    private long trail_id = 0;
    private DbManager dbManager;
    private TextView distance0_btn, distance1_btn, distance2_btn;
    /**
     * Currently selected view angle, 0 to 2, passed to GLRenderer.setDistance. It starts at 0, so
     * tapping distance0_btn first changes nothing.
     */
    private int distanceFlg = 0;
    /**
     * Stays null until setRender finds a non-empty location result; refreshModel, rotate, scale
     * and the pause/resume calls check it before use.
     */
    private GLRenderer glRenderer;

    /**
     * Position of the last ACTION_DOWN, compared with the ACTION_UP position to detect a tap.
     */
    private int oldX = 0, oldY = 0;
    /**
     * Start positions of the two pointers, captured on the first two-finger event; -1 means not
     * yet captured, and ACTION_UP resets all four.
     */
    private int oldX0 = -1, oldY0 = -1, oldX1 = -1, oldY1 = -1;
    private double oldLen = -1;

    /**
     * isShow is the legend visibility asked for, IS_SHOW the one on screen; showBottomMark redraws
     * the legend only when they differ or the mode changed.
     */
    private boolean isShow = true;
    private boolean IS_SHOW = false;

    /**
     * Recomputed on every touch event, so it is true only while exactly two pointers are down; a
     * third finger clears it.
     */
    private boolean isTranslate = false;//是否双指

    private TextView visual_tltle_departure, visual_tltle_destination, visual_tltle_terminal, visual_tltle_terminal_time, visual_tltle_destination_time, visual_tltle_departure_time;

    private TextView navigation_title_time, visual_bottom_time, visual_bottom_distance, visual_bottom_elevation;

    private ImageView navigation_title_img;

    private TrailBean trailBean;

    private RelativeLayout navigation_back_layout, navigation_bar;

    private RelativeLayout easy_yellow_intro;//简易颜色引导
    private LinearLayout anvanced_model_intro;//高级 颜色引导

    private LinearLayout direction_select_linear;

    private LinearLayout layout0;

    private RelativeLayout rootView;

    private TextView anvanced_model_intro_purple_txt;
    private TextView easy_yellow_intro_txt;
    private TextView easy_yellow_left_txt;
    private TextView easy_yellow_right_txt;
    private TextView anvanced_model_intro_red_txt;
    private LinearLayout anvanced_model_intro_red;
    private LinearLayout anvanced_model_intro_purple;
    private LinearLayout anvanced_model_intro_blue;
    private TextView anvanced_model_intro_blue_txt;
    /**
     * How the current two-finger gesture was classified by isScale(MotionEvent); both stay set
     * until ACTION_UP clears them, even if a finger is lifted earlier.
     */
    private boolean isScale = false;
    private boolean isMove = false;
    /**
     * Built in onCreate after the touch listener is attached; the listener feeds them once a
     * gesture is classified.
     */
    private ScaleGestureDetector mScaleGestureDetector;
    private MoveGestureDetector mMoveDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visual);
        //get trail id
        if (getIntent() != null) {
            // Falls back to 0 when no extra is present.
            trail_id = getIntent().getLongExtra("trail_id", 0);
        }
        // Must run before getLocationInfo and onResume, which write into the views it looks up.
        initView();
        //check support GLES2.0 or not
        checkSupported();
        // Everything that depends on the GL view, including the first data load, happens only on
        // supported devices.
        if (supportsEs2) {
            //create gl view to show model
            glView = (GLSurfaceView) findViewById(R.id.visual_surface);
            //需要放在setRender之前
            glView.setEGLConfigChooser(true);
            // Requests 8 bits per RGBA channel, a 16-bit depth buffer and no stencil; it replaces
            // the chooser set on the previous line. The alpha bits let setRender make the surface
            // translucent. Both calls have to happen before setRenderer.
            glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            glView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every event's position is handed to AppConfig for picking, whatever the
                    // action.
                    AppConfig.setTouchPosition(event.getX(), event.getY());
                    isTranslate = event.getPointerCount() == 2;
                    boolean isFinsih = false;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            oldX = (int) event.getX();
                            oldY = (int) event.getY();
                            // Picking is enabled only when a gesture ends normally: ACTION_DOWN
                            // and ACTION_CANCEL disable it, ACTION_UP enables it.
                            AppConfig.gbNeedPick = false;
                            break;
                        case MotionEvent.ACTION_UP:
                            AppConfig.gbNeedPick = true;
                            // Marks the event that ends the gesture, used for tap detection below.
                            isFinsih = true;
                            isScale = false;
                            isMove = false;
                            // Clears the gesture classification and the captured pointer starts so
                            // the next two-finger gesture is classified afresh.
                            oldLen = -1;
                            oldX0 = -1;
                            oldY0 = -1;
                            oldX1 = -1;
                            oldY1 = -1;
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            AppConfig.gbNeedPick = false;
                            break;
                    }

                    // getX(1) is valid here because isTranslate means exactly two pointers are
                    // down.
                    if (isTranslate && oldX0 == -1) {
                        oldX0 = (int) event.getX(0);
                        oldY0 = (int) event.getY(0);
                        oldX1 = (int) event.getX(1);
                        oldY1 = (int) event.getY(1);
                    }

                    // Until a two-finger gesture is classified, its events go only to isScale and
                    // not to the detectors. Afterwards, a pinch goes to the scale detector;
                    // single-finger events and two-finger moves go to the move detector.
                    if (!isScale && !isMove && isTranslate) {
                        isScale(event);
                    } else {
                        if (isTranslate && isScale) {
                            mScaleGestureDetector.onTouchEvent(event);
                        } else {
                            mMoveDetector.onTouchEvent(event);
                        }

                        if (isFinsih) {
                            // A tap is an ACTION_UP less than 1 px from its ACTION_DOWN with one
                            // pointer; e.g. down at (100, 200) and up at (100.5, 200.3) toggles
                            // the legend, while an up at (102, 200) does not.
                            if (Math.abs(event.getX() - oldX) < 1 && Math.abs(event.getY() - oldY) < 1 && !isTranslate) {
                                isShow = !isShow;
                                showBottomMark();
                            }
                        }
                    }
                    // Consuming every event keeps the view receiving the rest of the gesture.
                    return true;

                }
            });
            // The first load starts only on supported devices; on others glRenderer stays null.
            getLocationInfo();
        } else {
            Toast.makeText(this, "当前设备不支持OpenGL ES 2.0!", Toast.LENGTH_SHORT).show();
        }

        // These detectors receive the classified events from the touch listener above.
        mScaleGestureDetector = new ScaleGestureDetector(this, new ScaleGestureListener());

        mMoveDetector = new MoveGestureDetector(this, new MoveListener());

        CREATE_SHARE_PIC = false;

        // All three advanced colour channels start enabled; tapping a legend row in onClick
        // toggles its channel.
        GLSetting.ADVANCED_RED_DISABLE = false;
        GLSetting.ADVANCED_PURPLE_DISABLE = false;
        GLSetting.ADVANCED_BLUE_DISABLE = false;
    }

    /**
     * Classifies a two-finger gesture from each pointer's displacement since its captured start,
     * truncated to whole pixels. Opposite directions on either axis mean a pinch; all four
     * displacements non-zero means a move, and both can become true together. E.g. finger 0 moved
     * (+5, +3) and finger 1 (−4, +2): the x signs differ, so isScale is set, and all values are
     * non-zero, so isMove is set too. With (+3, 0) and (+2, +4) neither is set and the next event
     * is classified again.
     */
    private void isScale(MotionEvent event) {
        int x0 = (int) (event.getX(0) - oldX0);
        int y0 = (int) (event.getY(0) - oldY0);
        int x1 = (int) (event.getX(1) - oldX1);
        int y1 = (int) (event.getY(1) - oldY1);
        if ((x0 > 0 && x1 < 0) || (x0 < 0 && x1 > 0) || (y0 > 0 && y1 < 0) || (y0 < 0 && y1 > 0)) {
            isScale = true;
        }
        if (x0 != 0 && y0 != 0 && x1 != 0 && y1 != 0) {
            isMove = true;
        }
    }

    private double measureLen(MotionEvent event) {
        int xlen = Math.abs((int) event.getX(0) - (int) event.getX(1));
        int ylen = Math.abs((int) event.getY(0) - (int) event.getY(1));
        return Math.sqrt((double) xlen * xlen + (double) ylen * ylen);

    }

    /**
     * Set in onResume when a place name differs from the copy in VisualUtils; refreshModelWithText
     * reads and clears it to choose the refresh that also rebuilds text.
     */
    private boolean textChangedFlg = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Screen view tracking with a fixed screen name.
        GAUtil.trackScreen("\u30c7\u30fc\u30bf\u30d3\u30b8\u30e5\u30a2\u30e9\u30a4\u30ba-\u30d0\u30fc\u30c9");
        // GLSurfaceView's pause and resume need a renderer to have been set, so both are skipped
        // until setRender has run, which calls onResume itself the first time.
        if (glView != null && glRenderer != null) {
            glView.onResume();
        }
        dbManager = new DbManager("trail");
        // The trail is read again on every resume; the code relies on the query returning at least
        // one row.
        List<TrailBean> list = dbManager.query(TrailBeanDao.Properties.Id.eq(trail_id));
        String departure = list.get(0).getDeparture();
        String destination = list.get(0).getDestination();
        String terminal = list.get(0).getTerminal();

        if (departure != null) {
            // Names longer than four characters are cut to four plus "..."; e.g. "Mountainside"
            // becomes "Moun...". getLocationInfo writes the full names in onCreate, and this runs
            // afterwards, so the short form is what shows.
            visual_tltle_departure.setText(departure.length() > 4 ? departure.substring(0, 4) + "..." : departure);
        }
        if (destination != null) {
            visual_tltle_destination.setText(destination.length() > 4 ? destination.substring(0, 4) + "..." : destination);
        }
        if (terminal != null) {
            visual_tltle_terminal.setText(terminal.length() > 4 ? terminal.substring(0, 4) + "..." : terminal);
        }
        // Only when all three names exist are they compared with the VisualUtils copies; any
        // difference stores the new value and flags a text refresh.
        if (departure == null || destination == null || terminal == null) {
        } else {
            if (VisualUtils.departure == null || !VisualUtils.departure.equals(departure)) {
                VisualUtils.departure = departure;
                textChangedFlg = true;
            }

            if (VisualUtils.destination == null || !VisualUtils.destination.equals(destination)) {
                VisualUtils.destination = destination;
                textChangedFlg = true;
            }

            if (VisualUtils.terminal == null || !VisualUtils.terminal.equals(terminal)) {
                VisualUtils.terminal = terminal;
                textChangedFlg = true;
            }

        }

        // Re-derives the colour settings and refreshes the model with the names checked above.
        initSetting();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (glView != null && glRenderer != null) {
            glView.onPause();
        }
    }

    /**
     * 初始化相关设置
     */
    private void initSetting() {

        // Screen size is stored statically for the GL code in VisualUtils.
        VisualUtils.SCREEN_WIDTH = this.getWindowManager().getDefaultDisplay().getWidth();
        VisualUtils.SCREEN_HEIGHT = this.getWindowManager().getDefaultDisplay().getHeight();
        VisualUtils.setTitleBarOffset(this, 169.0f);

        dbManager = new DbManager("trail");
        // The trailBean field set here is read by showBottomMark and createBitmap, so this has to
        // run before them.
        trailBean = (TrailBean) dbManager.query(TrailBeanDao.Properties.Id.eq(trail_id)).get(0);
        // ModePicker is initialised with the trail type before any ModePicker lookup below.
        ModePicker.init(trailBean.getType());
        // A trail without a colour mode is treated as "simple".
        GLSetting.setVisualModel(trailBean.getColor_mode() == null ? "simple" : trailBean.getColor_mode());
        if (GLSetting.getVisualModel().equals("simple")) {//简单颜色模式
            //red,purple,blue
            GLSetting.setSimpleYelloName(trailBean.getDram());
            // In simple mode the three advanced channels still get ModePicker defaults with an
            // empty second value.
            GLSetting.setAdvancedRed(ModePicker.getStrAENG(ModePicker.DEF_RED_NAME), "", ModePicker.getRedDefC());
            GLSetting.setAdvancedPurple(ModePicker.getStrAENG(ModePicker.DEF_PURPLE_NAME), "", ModePicker.getPurpleDefC());
            GLSetting.setAdvancedBlue(ModePicker.getStrAENG(ModePicker.DEF_BLUE_NAME), "", ModePicker.getBlueDefC());
        } else if (GLSetting.getVisualModel().equals("advanced")) {//高级模式
            // The orange columns feed the red channel and the green columns the blue one; a mode
            // other than "simple" or "advanced" leaves GLSetting untouched.
            GLSetting.setAdvancedRed(trailBean.getOrange_dram_a(), trailBean.getOrange_dram_b(), trailBean.getOrange_dram_c());
            GLSetting.setAdvancedPurple(trailBean.getPurple_dram_a(), trailBean.getPurple_dram_b(), trailBean.getPurple_dram_c());
            GLSetting.setAdvancedBlue(trailBean.getGreen_dram_a(), trailBean.getGreen_dram_b(), trailBean.getGreen_dram_c());
        }

        // The model is refreshed before showBottomMark so the legend matches the settings just
        // applied.
        refreshModelWithText();

        showBottomMark();
    }

    /*
     * init view
     */
    private void initView() {
        // Only looks up views; no data is written here.
        direction_select_linear = (LinearLayout) findViewById(R.id.direction_select_linear);
        layout0 = (LinearLayout) findViewById(R.id.layout0);
        navigation_bar = (RelativeLayout) findViewById(R.id.navigation_bar);
        //分享功能使用
        navigation_back_layout = (RelativeLayout) findViewById(R.id.navigation_back_layout);
        rootView = (RelativeLayout) findViewById(R.id.activity_visual);

        easy_yellow_intro = (RelativeLayout) findViewById(R.id.easy_yellow_intro);
        anvanced_model_intro_red = (LinearLayout) findViewById(R.id.anvanced_model_intro_red);
        anvanced_model_intro_purple = (LinearLayout) findViewById(R.id.anvanced_model_intro_purple);
        anvanced_model_intro = (LinearLayout) findViewById(R.id.anvanced_model_intro);
        anvanced_model_intro_blue = (LinearLayout) findViewById(R.id.anvanced_model_intro_blue);
        anvanced_model_intro_blue_txt = (TextView) findViewById(R.id.anvanced_model_intro_blue_txt);
        anvanced_model_intro_red_txt = (TextView) findViewById(R.id.anvanced_model_intro_red_txt);
        anvanced_model_intro_purple_txt = (TextView) findViewById(R.id.anvanced_model_intro_purple_txt);
        easy_yellow_intro_txt = (TextView) findViewById(R.id.easy_yellow_intro_txt);
        easy_yellow_left_txt = (TextView) findViewById(R.id.easy_yellow_left_txt);
        easy_yellow_right_txt = (TextView) findViewById(R.id.easy_yellow_right_txt);

        distance0_btn = (TextView) findViewById(R.id.distance0_btn);
        distance1_btn = (TextView) findViewById(R.id.distance1_btn);
        distance2_btn = (TextView) findViewById(R.id.distance2_btn);

        /*设置主标题名称*/
        visual_tltle_departure = (TextView) findViewById(R.id.visual_tltle_departure);
        visual_tltle_departure_time = (TextView) findViewById(R.id.visual_tltle_departure_time);

        visual_tltle_destination = (TextView) findViewById(R.id.visual_tltle_destination);
        visual_tltle_destination_time = (TextView) findViewById(R.id.visual_tltle_destination_time);

        visual_tltle_terminal = (TextView) findViewById(R.id.visual_tltle_terminal);
        visual_tltle_terminal_time = (TextView) findViewById(R.id.visual_tltle_terminal_time);

        /*设置底部信息*/
        navigation_title_time = (TextView) findViewById(R.id.navigation_title_time);
        visual_bottom_time = (TextView) findViewById(R.id.visual_bottom_time);
        visual_bottom_elevation = (TextView) findViewById(R.id.visual_bottom_elevation);
        visual_bottom_distance = (TextView) findViewById(R.id.visual_bottom_distance);

        navigation_title_img = (ImageView) findViewById(R.id.navigation_title_img);


    }

    /**
     * 点击监听
     *
     * @param v
     */
    public void onClick(View v) {
        // Every click, including back, is ignored while a load is pending.
        if (LOCK_OPENGL) {
            return;
        }
        int id = v.getId();
        switch (id) {
            case R.id.navigation_back_layout:
                finish();
                break;

            // The detail button opens the action sheet; its item taps come back through
            // onClick(int).
            case R.id.navigation_detail_btn:
                GAUtil.trackEvent("\u30c7\u30fc\u30bf\u30d3\u30b8\u30e5\u30a2\u30e9\u30a4\u30ba", "\u30bf\u30c3\u30d7", "\u5171\u6709");
                showActionSheet();
                break;

            // Each view-angle button logs its own screen name and then selects angle 0, 1 or 2.
            case R.id.distance0_btn:
                GAUtil.trackScreen("\u30c7\u30fc\u30bf\u30d3\u30b8\u30e5\u30a2\u30e9\u30a4\u30ba-\u30d0\u30fc\u30c9");
                reset3DVisual(0);
                break;

            case R.id.distance1_btn:
                GAUtil.trackScreen("\u30c7\u30fc\u30bf\u30d3\u30b8\u30e5\u30a2\u30e9\u30a4\u30ba-\u30c8\u30c3\u30d7");
                reset3DVisual(1);
                break;

            case R.id.distance2_btn:
                GAUtil.trackScreen("\u30c7\u30fc\u30bf\u30d3\u30b8\u30e5\u30a2\u30e9\u30a4\u30ba-\u30b5\u30a4\u30c9");
                reset3DVisual(2);
                break;

            case R.id.anvanced_model_intro_red:
                // The row's alpha doubles as its on/off state: 0.5 means the channel is hidden,
                // and a tap restores 1.0 and enables it; any other alpha counts as enabled, so the
                // tap dims the row and disables the channel.
                if (anvanced_model_intro_red.getAlpha() == 0.5f) {
                    anvanced_model_intro_red.setAlpha(1.0f);
                    GLSetting.ADVANCED_RED_DISABLE = false;
                } else {
                    anvanced_model_intro_red.setAlpha(0.5f);
                    GLSetting.ADVANCED_RED_DISABLE = true;
                }
                // Redraws with the changed disable flags; nothing happens before the renderer
                // exists.
                refreshModel();
                break;
            case R.id.anvanced_model_intro_purple:
                if (anvanced_model_intro_purple.getAlpha() == 0.5f) {
                    anvanced_model_intro_purple.setAlpha(1.0f);
                    GLSetting.ADVANCED_PURPLE_DISABLE = false;
                } else {
                    anvanced_model_intro_purple.setAlpha(0.5f);
                    GLSetting.ADVANCED_PURPLE_DISABLE = true;
                }
                refreshModel();
                break;
            case R.id.anvanced_model_intro_blue:
                if (anvanced_model_intro_blue.getAlpha() == 0.5f) {
                    anvanced_model_intro_blue.setAlpha(1.0f);
                    GLSetting.ADVANCED_BLUE_DISABLE = false;
                } else {
                    anvanced_model_intro_blue.setAlpha(0.5f);
                    GLSetting.ADVANCED_BLUE_DISABLE = true;
                }
                refreshModel();
                break;
        }
    }

    /**
     * 分享使用，上拉menu
     */
    private void showActionSheet() {
        // With measureState 0 the sheet lists detail, settings and share; otherwise only detail
        // and share. onClick(int) receives item numbers from 1 in this order, so with two items
        // number 2 means share, which is why it checks measureState again.
        if (Utils.measureState == 0) {
            new ActionSheetDialog(this)
                    .builder()
                    .addSheetItem(getString(R.string.visual_actionsheet_detail), ActionSheetDialog.SheetItemColor.Blue, VisualActivity.this)
                    .addSheetItem(getString(R.string.visual_actionsheet_settings), ActionSheetDialog.SheetItemColor.Blue, VisualActivity.this)
                    .addSheetItem(getString(R.string.visual_actionsheet_share), ActionSheetDialog.SheetItemColor.Blue, VisualActivity.this)
                    .show();
        } else {
            new ActionSheetDialog(this)
                    .builder()
                    .addSheetItem(getString(R.string.visual_actionsheet_detail), ActionSheetDialog.SheetItemColor.Blue, VisualActivity.this)
                    .addSheetItem(getString(R.string.visual_actionsheet_share), ActionSheetDialog.SheetItemColor.Blue, VisualActivity.this)
                    .show();
        }
    }

    /**
     * Does nothing until the renderer exists.
     */
    private void refreshModel() {
        if (glRenderer != null) {
            glRenderer.refreshModel();
        }
    }

    /**
     * The flag is cleared even when the renderer is still null, so a name change seen before
     * rendering starts does not cause a text refresh later.
     */
    private void refreshModelWithText() {
        if (glRenderer != null) {
            if (textChangedFlg) {
                glRenderer.refreshModelWithText();
            } else {
                glRenderer.refreshModel();
            }
        }
        textChangedFlg = false;
    }

    /**
     * Forwards a two-finger pan delta in pixels to the renderer.
     */
    public void translate(float x, float y) {
        glRenderer.translate(x, y);
    }


    /**
     * Forwards a one-finger drag delta as a rotation and logs each call.
     */
    public void rotate(float x, float y) {
        Log.e("sx", "rotate: x  " + x + "  y  " + y);
        if (glRenderer != null) {
            glRenderer.rotate(x, y);
        }
    }

    /**
     * Forwards the detector's per-event scale factor; the renderer method is named sacle.
     */
    public void scale(float s) {
        if (glRenderer != null) {
            glRenderer.sacle(s);
        }
    }

    /**
     * 切换视角按钮的样式并设置渲染视角
     *
     * @param witch 0,1,2 分别对应 distance0_btn, distance1_btn, distance2_btn
     */
    private void reset3DVisual(int witch) {
        // Tapping the already selected angle does nothing. Otherwise the chosen button gets white
        // text and the half-cycle background, the other two get color03 text and no background,
        // and the flag is stored. If no renderer exists yet, loading is started again; otherwise
        // the renderer switches its view.
        switch (witch) {
            case 0:
                if (distanceFlg != 0) {
                    distance0_btn.setTextColor(getResources().getColor(R.color.white));
                    distance0_btn.setBackgroundResource(R.drawable.half_cycle_btn_bg);

                    distance1_btn.setTextColor(getResources().getColor(R.color.color03));
                    distance1_btn.setBackground(null);

                    distance2_btn.setTextColor(getResources().getColor(R.color.color03));
                    distance2_btn.setBackground(null);
                    distanceFlg = 0;
                    if (glRenderer == null) {
                        getLocationInfo();
                    } else {
                        glRenderer.setDistance(distanceFlg);
                    }
                }
                break;
            case 1:
                if (distanceFlg != 1) {
                    distance0_btn.setTextColor(getResources().getColor(R.color.color03));
                    distance0_btn.setBackground(null);

                    distance1_btn.setTextColor(getResources().getColor(R.color.white));
                    distance1_btn.setBackgroundResource(R.drawable.half_cycle_btn_bg);

                    distance2_btn.setTextColor(getResources().getColor(R.color.color03));
                    distance2_btn.setBackground(null);
                    distanceFlg = 1;
                    if (glRenderer == null) {
                        getLocationInfo();
                    } else {
                        glRenderer.setDistance(distanceFlg);
                    }
                }
                break;
            case 2:
                if (distanceFlg != 2) {
                    distance0_btn.setTextColor(getResources().getColor(R.color.color03));
                    distance0_btn.setBackground(null);

                    distance1_btn.setTextColor(getResources().getColor(R.color.color03));
                    distance1_btn.setBackground(null);

                    distance2_btn.setTextColor(getResources().getColor(R.color.white));
                    distance2_btn.setBackgroundResource(R.drawable.half_cycle_btn_bg);
                    distanceFlg = 2;
                    if (glRenderer == null) {
                        getLocationInfo();
                    } else {
                        glRenderer.setDistance(distanceFlg);
                    }
                }
                break;

        }
    }

    /**
     * 获取页面所需的显示的数据
     */
    private void getLocationInfo() {
        // Clicks stay blocked until the handler receives a message.
        LOCK_OPENGL = true;
        dbManager = new DbManager("trail");
        List<TrailBean> list = dbManager.query(TrailBeanDao.Properties.Id.eq(trail_id));
        // A non-null list is checked, but get(0) still relies on the trail row existing.
        if (list != null) {
            String type = list.get(0).getType();
            navigation_title_time.setText(Utils.formatDate(this, list.get(0).getStart_time()));
            String departure = list.get(0).getDeparture();
            String destination = list.get(0).getDestination();
            String terminal = list.get(0).getTerminal();

            // The full names are stored so onResume's comparison starts from these values and
            // flags no change on the first resume.
            VisualUtils.departure = departure;
            VisualUtils.destination = destination;
            VisualUtils.terminal = terminal;


            visual_tltle_departure.setText(departure);
            visual_tltle_destination.setText(destination);
            visual_tltle_terminal.setText(terminal);
            // Only start and end times are shown, as HH:mm; the destination time is left blank.
            visual_tltle_departure_time.setText(formatHourTime(list.get(0).getStart_time()));
            visual_tltle_destination_time.setText("");
            visual_tltle_terminal_time.setText(formatHourTime(list.get(0).getEnd_time()));

            // The type must be exactly "cycling" or "trekking"; any other type gets only the
            // header texts and starts no load.
            if (type.equals("cycling")) {
                navigation_title_img.setImageResource(R.drawable.icon_cycling_normal_s_xxhdpi);
                dbManager = new DbManager("section_cycling");
                // Section ids of this trail are collected to select the measurement rows below.
                List<SectionCyclingBean> stList = dbManager.query(SectionCyclingBeanDao.Properties.Trail_id.eq(trail_id));
                Long[] sectionIdArr = new Long[stList.size()];
                for (int i = 0; i < sectionIdArr.length; i++) {
                    sectionIdArr[i] = stList.get(i).getId();
                }

                // Bottom totals come from the section rows, not the measurement rows.
                setCyclingBottomData(stList);

                dbManager = new DbManager("mtdata_cycling");
                List<MtdataCyclingBean> mcList = null;
                // Zero sections give an empty list without a query. Otherwise the first one or two
                // ids go in as separate conditions and the rest as an array; e.g. with five
                // sections, ids 0 and 1 are passed directly and wcList holds ids 2 to 4 in slots 0
                // to 2.
                if (sectionIdArr.length == 0) {
                    mcList = new ArrayList<>();
                } else if (sectionIdArr.length == 1) {
                    mcList = dbManager.query(MtdataCyclingBeanDao.Properties.Section_id.eq(sectionIdArr[0]));
                } else if (sectionIdArr.length == 2) {
                    mcList = dbManager.query(MtdataCyclingBeanDao.Properties.Section_id.eq(sectionIdArr[0]),
                            MtdataCyclingBeanDao.Properties.Section_id.eq(sectionIdArr[1]));
                } else {
                    WhereCondition[] wcList = new WhereCondition[sectionIdArr.length - 2];
                    for (int i = 2; i < sectionIdArr.length; i++) {
                        wcList[i - 2] = MtdataCyclingBeanDao.Properties.Section_id.eq(sectionIdArr[i]);
                    }
                    mcList = dbManager.query(MtdataCyclingBeanDao.Properties.Section_id.eq(sectionIdArr[0]),
                            MtdataCyclingBeanDao.Properties.Section_id.eq(sectionIdArr[1]), wcList);
                }

                // A final copy is needed to use the list inside the anonymous Runnable.
                final List<MtdataCyclingBean> finalMcList = mcList;
                // The rows are processed off the UI thread; the activity passed in is also an
                // OnSurfacePickedListener, whose onSurfacePicked posts to the main-looper handler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        VisualUtils.getLocationCycling(VisualActivity.this, finalMcList, 0L);
                    }
                }).start();
            } else if (type.equals("trekking")) {
                // Same steps as the cycling branch, using the trekking section and measurement
                // tables.
                navigation_title_img.setImageResource(R.drawable.icon_trekking_normal_s_xxhdi);
                dbManager = new DbManager("section_trekking");
                List<SectionTrekkingBean> stList = dbManager.query(SectionTrekkingBeanDao.Properties.Trail_id.eq(trail_id));
                Long[] sectionIdArr = new Long[stList.size()];
                for (int i = 0; i < sectionIdArr.length; i++) {
                    sectionIdArr[i] = stList.get(i).getId();
                }
                setTrekkingBottomData(stList);

                dbManager = new DbManager("mtdata_trekking");
                List<MtdataTrekkingBean> mcList = null;
                if (sectionIdArr.length == 0) {
                    mcList = new ArrayList<>();
                } else if (sectionIdArr.length == 1) {
                    mcList = dbManager.query(MtdataTrekkingBeanDao.Properties.Section_id.eq(sectionIdArr[0]));
                } else if (sectionIdArr.length == 2) {
                    mcList = dbManager.query(MtdataTrekkingBeanDao.Properties.Section_id.eq(sectionIdArr[0]),
                            MtdataTrekkingBeanDao.Properties.Section_id.eq(sectionIdArr[1]));
                } else {
                    // As in the cycling branch, ids from the third on go into the extra-conditions
                    // array.
                    WhereCondition[] wcList = new WhereCondition[sectionIdArr.length - 2];
                    for (int i = 2; i < sectionIdArr.length; i++) {
                        wcList[i - 2] = MtdataTrekkingBeanDao.Properties.Section_id.eq(sectionIdArr[i]);
                    }
                    mcList = dbManager.query(MtdataTrekkingBeanDao.Properties.Section_id.eq(sectionIdArr[0]),
                            MtdataTrekkingBeanDao.Properties.Section_id.eq(sectionIdArr[1]), wcList);
                }
                final List<MtdataTrekkingBean> finalMcList = mcList;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        VisualUtils.getLocationTrekking(VisualActivity.this, finalMcList, 0L);
                    }
                }).start();
            }
        }
    }

    /**
     * Sums elapsed time and distance over all sections, skipping any stored as Long.MAX_VALUE, and
     * keeps the highest elevation, skipping Double.MAX_VALUE and truncating to whole metres when a
     * new maximum is taken. E.g. times 1200 and 1800 give 3000, shown "00h50m00s"; distances 3500
     * and 800 give 4300, shown "4.3km"; elevations 120.7 and 95 give 120, shown "120m". An empty
     * or null list shows "00h00m00s", "0m" and "0m".
     */
    private void setCyclingBottomData(List<SectionCyclingBean> stList) {
        long tm = 0;
        long td = 0;
        double emax = 0;
        if (stList != null && stList.size() != 0) {
            for (SectionCyclingBean scBean : stList) {
                tm += scBean.getElapsed_time() == Long.MAX_VALUE ? 0 : scBean.getElapsed_time();
                td += scBean.getTotal_distance() == Long.MAX_VALUE ? 0 : scBean.getTotal_distance();
                emax = emax < (scBean.getElevation_max() == Double.MAX_VALUE ? 0 : scBean.getElevation_max()) ? (int) scBean.getElevation_max() : emax;
            }
        }

        if (tm == Long.MAX_VALUE) {
            visual_bottom_time.setText("---");
        } else {
            visual_bottom_time.setText(transferToStrTime(tm));
        }

        if (td == Long.MAX_VALUE) {
            visual_bottom_distance.setText("---");
        } else {
            visual_bottom_distance.setText(transferToStrDistance(td));
        }

        if (emax == Double.MAX_VALUE) {
            visual_bottom_elevation.setText("---");
        } else {
            visual_bottom_elevation.setText((int) emax + "m");
        }

    }

    /**
     * Same totals as setCyclingBottomData, computed from trekking sections.
     */
    private void setTrekkingBottomData(List<SectionTrekkingBean> stList) {
        long tm = 0;
        long td = 0;
        double emax = 0;
        if (stList != null && stList.size() != 0) {
            for (SectionTrekkingBean stBean : stList) {
                tm += stBean.getElapsed_time() == Long.MAX_VALUE ? 0 : stBean.getElapsed_time();
                td += stBean.getTotal_distance() == Long.MAX_VALUE ? 0 : stBean.getTotal_distance();
                emax = emax < (stBean.getElevation_max() == Double.MAX_VALUE ? 0 : stBean.getElevation_max()) ? (int) stBean.getElevation_max() : emax;
            }
        }

        if (tm == Long.MAX_VALUE) {
            visual_bottom_time.setText("---");
        } else {
            visual_bottom_time.setText(transferToStrTime(tm));
        }

        if (td == Long.MAX_VALUE) {
            visual_bottom_distance.setText("---");
        } else {
            visual_bottom_distance.setText(transferToStrDistance(td));
        }

        if (emax == Double.MAX_VALUE) {
            visual_bottom_elevation.setText("---");
        } else {
            visual_bottom_elevation.setText((int) emax + "m");
        }
    }

    /**
     * 渲染OpenGL，在handler中被调用
     */
    private void setRender() {
        // A renderer is created only when VisualUtils holds a non-empty location result; otherwise
        // glRenderer stays null, and a later view-angle tap starts the load again.
        if (VisualUtils.getLocationResult() != null && VisualUtils.getLocationResult().length != 0) {
            glRenderer = new GLRenderer(this);
            glView.setRenderer(glRenderer);
            glView.setVisibility(View.VISIBLE);
            glView.onResume();
            // Transparent format plus the 8-bit alpha config lets views behind the surface show
            // through where the scene draws no pixels.
            glView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        }
    }

    @Override
    public void onSurfacePicked(int infoLen) {
        // The argument becomes the message code; the handler runs on the main looper, so setRender
        // and the unlock happen on the UI thread whatever thread calls this.
        handler.sendEmptyMessage(infoLen);
    }

    @Override
    public void onClick(int ian) {
        // Item numbers follow the order of showActionSheet: 1 is detail, 2 is settings in the
        // three-item sheet or share in the two-item one, and 3 is share.
        switch (ian) {
            case 1://显示详情
                startActivity((new Intent(this, VisualDetailActivity.class)).putExtra("trail_id", trail_id));
                break;
            case 2://编辑
                if (Utils.measureState == 0) {
                    startActivity((new Intent(this, VisualDetailEditActivity.class)).putExtra("trail_id", trail_id));
                } else {
                    GAUtil.trackEvent("\u30c7\u30fc\u30bf\u30d3\u30b8\u30e5\u30a2\u30e9\u30a4\u30ba", "\u30bf\u30c3\u30d7", "\u5171\u6709");
                    CREATE_SHARE_PIC = true;
                    // VisualUtils renders the scene to a file whose name is passed for
                    // compositing; nothing is shared when the screenshot could not be written.
                    String sharePath = getScreenShotFromWindow(VisualUtils.createPicFromOpengl(this, trail_id));
                    if (sharePath != null) {
                        Utils.share(this, sharePath);
                    }
                }
                break;
            case 3://分享
                GAUtil.trackEvent("\u30c7\u30fc\u30bf\u30d3\u30b8\u30e5\u30a2\u30e9\u30a4\u30ba", "\u30bf\u30c3\u30d7", "\u5171\u6709");
                CREATE_SHARE_PIC = true;
                String sharePath = getScreenShotFromWindow(VisualUtils.createPicFromOpengl(this, trail_id));
                if (sharePath != null) {
                    Utils.share(this, sharePath);
                }
                break;
        }
    }

    private void checkSupported() {
        // reqGlEsVersion holds the version the device reports for OpenGL ES.
        final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        final ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        // The emulator test looks at fingerprint and model strings, and only on API levels above
        // 15.
        final boolean emulator = Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 &&
                (Build.FINGERPRINT.startsWith("generic") ||
                        Build.FINGERPRINT.startsWith("unknown") ||
                        Build.MODEL.contains("google_sdk") ||
                        Build.MODEL.contains("Emulator") ||
                        Build.MODEL.contains("Android SDK built for x86"));
        //模拟器一律视为支持
        supportsEs2 = configurationInfo.reqGlEsVersion >= 0x2000 || emulator;
    }

    /**
     * Chooses and fills the legend. It redraws when the requested state differs from the shown
     * one, or when VisualUtils reports a mode switch, which also forces it shown. The mode-switch
     * flag is cleared at the end either way. On the first call isShow is true and IS_SHOW false,
     * so the legend appears; each tap flips isShow and the legend toggles.
     */
    private void showBottomMark() {
        boolean isRefresh = false;
        if (isShow != IS_SHOW) {
            isRefresh = true;
        }
        if (VisualUtils.IF_MASK_CHANGED) {//模式切换
            isRefresh = true;
            isShow = true;
        }

        if (isRefresh) {
            if (isShow) {//显示
                IS_SHOW = true;
                if (GLSetting.getVisualModel().equals("simple")) {
                    easy_yellow_intro.setVisibility(View.VISIBLE);
                    anvanced_model_intro.setVisibility(View.GONE);
                    if (trailBean.getDram() != null) {
                        // The metric label picks the end captions: speed runs slow to fast;
                        // height, temperature, cadence and gear low to high; both slopes and both
                        // tilts gentle to steep.
                        String dram = ModePicker.getSimpleStr(trailBean.getDram());
                        easy_yellow_intro_txt.setText(dram);
                        if (dram.equals(getString(R.string.visual_detail_speed))) {
                            easy_yellow_left_txt.setText(getString(R.string.visual_simple_slow));
                            easy_yellow_right_txt.setText(getString(R.string.visual_simple_fast));
                        } else if (dram.equals(getString(R.string.visual_detail_height))) {
                            easy_yellow_left_txt.setText(getString(R.string.visual_simple_low));
                            easy_yellow_right_txt.setText(getString(R.string.visual_simple_high));
                        } else if (dram.equals(getString(R.string.visual_detail_cyclying_slope))) {
                            easy_yellow_left_txt.setText(getString(R.string.visual_simple_gentle));
                            easy_yellow_right_txt.setText(getString(R.string.visual_simple_steep));
                        } else if (dram.equals(getString(R.string.visual_detail_trekking_slope))) {
                            easy_yellow_left_txt.setText(getString(R.string.visual_simple_gentle));
                            easy_yellow_right_txt.setText(getString(R.string.visual_simple_steep));
                        } else if (dram.equals(getString(R.string.visual_detail_temperature))) {
                            easy_yellow_left_txt.setText(getString(R.string.visual_simple_low));
                            easy_yellow_right_txt.setText(getString(R.string.visual_simple_high));
                        } else if (dram.equals(getString(R.string.visual_detail_cadence))) {
                            easy_yellow_left_txt.setText(getString(R.string.visual_simple_low));
                            easy_yellow_right_txt.setText(getString(R.string.visual_simple_high));
                        } else if (dram.equals(getString(R.string.visual_detail_forward_tilt))) {
                            easy_yellow_left_txt.setText(getString(R.string.visual_simple_gentle));
                            easy_yellow_right_txt.setText(getString(R.string.visual_simple_steep));
                        } else if (dram.equals(getString(R.string.visual_detail_turning_tilt))) {
                            easy_yellow_left_txt.setText(getString(R.string.visual_simple_gentle));
                            easy_yellow_right_txt.setText(getString(R.string.visual_simple_steep));
                        } else if (dram.equals(getString(R.string.visual_detail_gear))) {
                            easy_yellow_left_txt.setText(getString(R.string.visual_simple_low));
                            easy_yellow_right_txt.setText(getString(R.string.visual_simple_high));
                        } else {
                            // A label not in the list falls back to the three-channel legend with
                            // default names: the "Sim" variants for trekking, the plain ones for
                            // cycling; other types keep the old texts.
                            easy_yellow_intro.setVisibility(View.GONE);
                            anvanced_model_intro.setVisibility(View.VISIBLE);
                            if (trailBean.getType().equalsIgnoreCase("trekking")) {
                                anvanced_model_intro_red_txt.setText(ModePicker.getRedDefASim());
                                anvanced_model_intro_purple_txt.setText(ModePicker.getPurpleDefASim());
                                anvanced_model_intro_blue_txt.setText(ModePicker.getBlueDefASim());

                            } else if (trailBean.getType().equalsIgnoreCase("cycling")) {
                                anvanced_model_intro_red_txt.setText(ModePicker.getRedDefA());
                                anvanced_model_intro_purple_txt.setText(ModePicker.getPurpleDefA());
                                anvanced_model_intro_blue_txt.setText(ModePicker.getBlueDefA());
                            }
                        }
                    } else {
                        // A trail without a simple-mode metric also gets the default three-channel
                        // legend.
                        easy_yellow_intro.setVisibility(View.GONE);
                        anvanced_model_intro.setVisibility(View.VISIBLE);
                        if (trailBean.getType().equalsIgnoreCase("trekking")) {
                            anvanced_model_intro_red_txt.setText(ModePicker.getRedDefASim());
                            anvanced_model_intro_purple_txt.setText(ModePicker.getPurpleDefASim());
                            anvanced_model_intro_blue_txt.setText(ModePicker.getBlueDefASim());

                        } else if (trailBean.getType().equalsIgnoreCase("cycling")) {
                            anvanced_model_intro_red_txt.setText(ModePicker.getRedDefA());
                            anvanced_model_intro_purple_txt.setText(ModePicker.getPurpleDefA());
                            anvanced_model_intro_blue_txt.setText(ModePicker.getBlueDefA());
                        }
                    }
                } else {
                    // Advanced mode lists each channel's stored name and value pair.
                    anvanced_model_intro.setVisibility(View.VISIBLE);
                    easy_yellow_intro.setVisibility(View.GONE);
                    anvanced_model_intro_red_txt.setText(ModePicker.getNameAndValueStr(trailBean.getOrange_dram_a(), trailBean.getOrange_dram_b()));
                    anvanced_model_intro_purple_txt.setText(ModePicker.getNameAndValueStr(trailBean.getPurple_dram_a(), trailBean.getPurple_dram_b()));
                    anvanced_model_intro_blue_txt.setText(ModePicker.getNameAndValueStr(trailBean.getGreen_dram_a(), trailBean.getGreen_dram_b()));
                }
            } else {//收回
                // Hiding clears whichever legend is visible for the current mode.
                IS_SHOW = false;
                if (GLSetting.getVisualModel().equals("simple")) {
                    easy_yellow_intro.setVisibility(View.GONE);
                    if (anvanced_model_intro.getVisibility() == View.VISIBLE) {
                        anvanced_model_intro.setVisibility(View.GONE);
                    }
                } else {
                    anvanced_model_intro.setVisibility(View.GONE);
                }
            }
        }
        VisualUtils.IF_MASK_CHANGED = false;
    }

    /**
     * 格式化时间
     *
     * @param Time 原本时间格式
     * @return 转化结果
     */
    private String formatTime(String Time) {
        String formatRes = "";
        if (null == Time || "".equals(Time)) {

        } else {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                Date date = sdf.parse(Time);
                sdf = new SimpleDateFormat("MMM.dd", Locale.US);
                formatRes = date.getYear() + " " + sdf.format(date);
            } catch (Exception e) {
                e.printStackTrace();
                formatRes = "";
            }
        }
        return formatRes;
    }

    /**
     * 格式化时间
     *
     * @param Time 原本时间格式
     * @return 转化结果
     */
    private String formatHourTime(String Time) {
        // Parses a "yyyy/MM/dd HH:mm:ss" string and returns its hour and minute; e.g. a time part
        // of 07:05:09 gives "07:05". Null, empty or unparseable input gives "".
        String formatRes = "";
        if (null == Time || "".equals(Time)) {

        } else {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

                Date date = sdf.parse(Time);
                sdf = new SimpleDateFormat("HH:mm");

                formatRes = sdf.format(date);
            } catch (Exception e) {
                e.printStackTrace();
                formatRes = "";
            }
        }
        return formatRes;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 图片不存在或模型已变更时重新生成图片并更新数据库中的路径
     */
    public void createBitmap() {
        // Regenerates the saved image when the trail has no image path, the file is missing, or
        // VisualUtils reports a model change. The flag is cleared first; the scene is rendered,
        // the trail is read again, any old image file is deleted, and VisualUtils.PRIVATE_PATH is
        // stored as the new path. Needs the trailBean field set by initSetting.
        File file = trailBean.getImage_path() == null ? null : new File(trailBean.getImage_path());
        if (file == null || !file.exists() || VisualUtils.IF_MODEL_CHANGED) {
            VisualUtils.IF_MODEL_CHANGED = false;
            VisualUtils.createPicFromOpengl(this, trail_id);
            DbManager dbManager = new DbManager("trail");
            List<TrailBean> trailList = dbManager.query(TrailBeanDao.Properties.Id.eq(trail_id));
            TrailBean trailBean = trailList.get(0);
            if (trailBean.getImage_path() != null) {
                VisualUtils.deleteBitmap(trailBean.getImage_path());
            }

            trailBean.setImage_path(VisualUtils.PRIVATE_PATH);

            // The local trailBean shadows the field; copying it back makes later checks see the
            // new path.
            this.trailBean = trailBean;

            dbManager.updateData(trailBean);
        }
    }

    /**
     * 即时重新渲染白色背景3d图
     */
    public String createWhiteBgBitmap() {
        // Uses the current milliseconds as the name and returns whatever VisualUtils returns.
        return VisualUtils.createWhitBgPicFromOpengl(this, trail_id, System.currentTimeMillis() + "");
    }

    /**
     * 将秒数格式化为时间字符串
     */
    private String transferToStrTime(double time) {
        // Splits seconds into whole hours, minutes and seconds, each padded to at least two
        // digits. E.g. 3725 gives h = 1, m = 125 / 60 = 2, s = 125 % 60 = 5, so "01h02m05s".
        // Fractions are dropped, and 100 or more hours print with three digits.
        int h = (int) (time / 3600.0);
        int m = (int) (time - h * 3600) / 60;
        int s = (int) (((time - h * 3600) % 60));

        String strTime = "";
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
        if (s < 10) {
            strTime += "0" + s + "s";
        } else {
            strTime += s + "s";
        }

        return strTime;

    }

    /**
     * 将距离(米)格式化为字符串
     */
    private String transferToStrDistance(double distance) {
        String strDistance = "";
        // Under 1000 m the metres are truncated, e.g. 850.9 gives "850m". Otherwise kilometres are
        // formatted to at most two decimals and parsed back, which trims zeros but always keeps
        // one decimal: 1234 gives "1.23km" and 12000 gives "12.0km". US symbols guarantee a '.'
        // separator so Double.valueOf can parse it.
        if (distance < 1000) {
            strDistance = (int) distance + "m";
        } else {
            DecimalFormat df = new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.US));
            strDistance = Double.valueOf(df.format(distance / 1000.0)) + "km";
        }
        return strDistance;
    }

    /**
     * 获取windows屏幕截图
     */
    public String getScreenShotFromWindow(String fileName) {
        // Composes the share image from a capture of the root view with the background drawable
        // and the rendered file drawn over the 3D area. It returns the saved JPEG path or null.
        int statusBarHeight1 = (int) (navigation_bar.getHeight());
        int statusBarHeight2 = (int) (layout0.getHeight());
        int statusBarHeight3 = (int) (direction_select_linear.getHeight());
        // E.g. bars of 150, 200 and 100 px give 450: the white strip covers y 450 to 550, and the
        // GL rectangle runs from 550 to the GL view height plus 450.
        int statusBarHeight = statusBarHeight1 + statusBarHeight2 + statusBarHeight3;// 3d视图上方各栏的总高度
        // The back button is hidden only while the root view is captured, so it is missing from
        // the image; it is shown again after drawing.
        navigation_back_layout.setVisibility(View.INVISIBLE);
        //获取屏幕
        Bitmap bmp = getViewBitmap(rootView);
        Canvas canvas = new Canvas(bmp);
        Bitmap bg = BitmapFactory.decodeResource(this.getResources(), R.drawable.gl_bg);
        Rect bh = new Rect(0, 0, bg.getWidth(), bg.getHeight());
        Bitmap b = BitmapFactory.decodeFile(fileName);
        Rect bl = null;
        if (b != null) {
            bl = new Rect(0, 0, b.getWidth(), b.getHeight());
        }
        Rect gl = new Rect(0, statusBarHeight + statusBarHeight3, glView.getWidth(), glView.getHeight() + statusBarHeight);
        Rect ol = new Rect(0, statusBarHeight, glView.getWidth(), statusBarHeight + statusBarHeight3);

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);

        canvas.drawRect(ol, paint);
        canvas.drawBitmap(bg, bh, gl, new Paint());

        // The rendered image and the legend are drawn only when the file could be decoded;
        // otherwise just the background fills the 3D area.
        if (b != null)
            canvas.drawBitmap(b, bl, gl, new Paint());

        if (b != null) {
            if (anvanced_model_intro.getVisibility() == View.VISIBLE) {
                // Moves the canvas so the legend's bottom edge meets the bottom of the 3D area;
                // the simple legend is lifted by its bottom padding as well.
                canvas.translate(anvanced_model_intro.getLeft(), statusBarHeight + glView.getHeight() - anvanced_model_intro.getHeight());
                anvanced_model_intro.draw(canvas);
            } else if (easy_yellow_intro.getVisibility() == View.VISIBLE) {
                canvas.translate(easy_yellow_intro.getLeft(), statusBarHeight + glView.getHeight() - easy_yellow_intro.getHeight() - easy_yellow_intro.getPaddingBottom());
                easy_yellow_intro.draw(canvas);
            }
        }

        navigation_back_layout.setVisibility(View.VISIBLE);
        FileOutputStream fos;
        // The JPEG is written to the external storage root, named by the current milliseconds. The
        // path is returned only when the image was written, otherwise null.
        String share_path = Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".jpg";
        fos = null;
        try {
            fos = new FileOutputStream(share_path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        if (null != fos) {
            try {
                // Quality 100 keeps the most detail JPEG can.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
                return null;
            }
        }
        return share_path;
    }

    /**
     * The cache is copied before it is disabled, because disabling the drawing cache discards it.
     */
    private Bitmap getViewBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache(true));
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Receives only pinch events; e.g. fingers spreading from 200 to 220 px apart give a factor of
     * about 1.1.
     */
    private class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scale(detector.getScaleFactor());
            return true;
        }
    }

    /**
     * Uses the focus point's movement since the last event: with two fingers it pans, with one it
     * rotates. Rotation stays off until ACTION_UP clears the last two-finger classification, so
     * dropping from two fingers to one does not rotate.
     */
    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.getFocusDelta();
            if (isTranslate) {
                translate(d.x, d.y);
            } else if (!isMove && !isScale) {
                rotate(d.x, d.y);
            }

            return true;
        }
    }

    /**
     * Runs on the main looper. Message 0 creates the renderer, and every message unlocks clicks,
     * so a non-zero result leaves the renderer null while the UI becomes usable again.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                setRender();
            }
            LOCK_OPENGL = false;
        }
    };
}
