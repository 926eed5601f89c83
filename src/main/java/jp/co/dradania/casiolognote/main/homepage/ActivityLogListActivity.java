/*
 * Shows the stored activity logs as swipeable pages of six and pulls new log files from the
 * connected device into the database. A 100 ms timer steps a state machine on the UI thread
 * through getting the device's wireless credentials, connecting, downloading and disconnecting. A
 * broadcast receiver turns progress and completion notifications into the progress bar and the
 * counters held in Utils. Once the transfer ends, getLocationInfos renders a picture for each
 * trail that has no image path yet, one trail at a time, through background threads and the
 * main-thread handler. refreshDataList then rebuilds the pages from the database.
 */
package jp.co.dradania.casiolognote.main.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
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
import jp.co.dradania.casiolognote.main.adapter.ActivityLogViewPagerAdapter;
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
import jp.co.dradania.casiolognote.main.model.bean.ActivityLogBean;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.MTLogFile;
import jp.co.dradania.casiolognote.main.utils.Utils;
import jp.co.dradania.casiolognote.main.visual.GLSurface.ModePicker;
import jp.co.dradania.casiolognote.main.visual.GLSurface.VisualUtils;

import org.greenrobot.greendao.query.WhereCondition;

import zhangphil.iosdialog.widget.AlertDialog;

/**
 * The receive overlay stays on screen from the confirmed receive until the last new trail picture
 * is stored or the transfer is cancelled.
 */
public class ActivityLogListActivity extends BaseActivity {
    private ImageView activityloglist_dotimg;
    private ViewPager activitylog_viewpager;
    private ActivityLogViewPagerAdapter activitylog_viewPagerAdapter;
    /**
     * Rebuilt from the trail table on each refresh. It is the single source that both the page
     * fragments and the page-indicator dots are sized from.
     */
    private ArrayList<ActivityLogBean> activityLogArrayList = new ArrayList<ActivityLogBean>();
    /**
     * The adapter holds this same list instance, so clear and add here change what the pager shows
     * once refresh or updateData is called.
     */
    private ArrayList<ActivityLogFragment> activitylogFragments = new ArrayList<ActivityLogFragment>();

    /**
     * With 6 items per page, 13 logs give (13-1)/6+1 = 3 pages holding 6, 6 and 1 items.
     */
    private int pageItemCount = 6;//每页显示多少个item
    /**
     * Updated only by the page listener. Nothing in this class reads it back; pages are reset to 0
     * on rebuild.
     */
    private int pagePosition = 0;

    /**
     * Set true when a receive starts and on full success. Set false on cancel or incomplete
     * receive. It gates the reply to the type-6 notification-setting broadcast.
     */
    private boolean isDelete = false;
    /**
     * While true, the back key is swallowed, so the user can leave only through the cancel button
     * or the back layout's click.
     */
    private boolean isReceiving = false;
    /**
     * Keeps a burst of error broadcasts during one receive down to a single error dialog. It is
     * reset when a new receive is confirmed.
     */
    private boolean isReceiveFailed = false;

    private RelativeLayout activityloglist_receive_layout;
    private TextView activityloglist_receive_txt;
    private ProgressBar activityloglist_receive_progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. Views must be found before setAdapter uses the pager, and the
        // receiver is registered last, so broadcasts never reach unbound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activityloglist);

        getActivityLogListView();
        setAdapter();
        setScrollTab();

        IntentFilter intentFilter = new IntentFilter();
        // These action strings must match exactly what the senders broadcast. The receiver
        // compares them ignoring case.
        intentFilter.addAction("receiveWifiStateChangeNotification");
        intentFilter.addAction("receiveMTDataNotification");
        intentFilter.addAction("setNotifySettingNotification");
        intentFilter.addAction("receiveMTDataProgressNotification");
        registerReceiver(activityLogBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; leaving it out would leak the receiver after
        // the activity is gone.
        unregisterReceiver(activityLogBroadcastReceiver);
    }

    @Override
    public void onBackPressed() {
        // During a receive the back key does nothing at all, rather than queueing a later exit.
        if (!isReceiving) {
            super.onBackPressed();
        }
    }

    private void getActivityLogListView() {
        activityloglist_dotimg = (ImageView) findViewById(R.id.activityloglist_dotimg);
        activitylog_viewpager = (ViewPager) findViewById(R.id.activityloglist_viewpager);
        activitylog_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The selected page drives the dot strip, which is redrawn from scratch on every
                // page change.
                pagePosition = position;
                setDotView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //接收 受信ビュー
        activityloglist_receive_layout = (RelativeLayout) findViewById(R.id.activityloglist_receive_layout);
        // The receive overlay, its status text and its progress bar are shown only between a
        // confirmed receive and the end of picture rendering or a cancel.
        activityloglist_receive_txt = (TextView) findViewById(R.id.activityloglist_receive_txt);
        activityloglist_receive_progress = (ProgressBar) findViewById(R.id.activityloglist_receive_progress);
    }

    private void setAdapter() {
        // The adapter is created only once here. setScrollTab, called right after in onCreate,
        // tears it down and builds a fresh one anyway.
        if (activitylog_viewPagerAdapter == null) {
            activitylog_viewPagerAdapter = new ActivityLogViewPagerAdapter(getSupportFragmentManager(), activitylogFragments);
            activitylog_viewpager.setAdapter(activitylog_viewPagerAdapter);
        }
    }

    private void setScrollTab() {
        // The adapter already exists at this point, even on the first call, because setAdapter ran
        // first. So the old fragments are always destroyed and a new adapter is bound before the
        // data loads.
        if (activitylog_viewPagerAdapter != null) {
            activitylog_viewPagerAdapter.destroyAllFragments(getSupportFragmentManager());
            activitylogFragments.clear();
            activitylog_viewpager.removeAllViews();
            activitylog_viewpager = null;
            activitylog_viewpager = (ViewPager) findViewById(R.id.activityloglist_viewpager);

            activitylog_viewPagerAdapter = null;
            activitylog_viewPagerAdapter = new ActivityLogViewPagerAdapter(getSupportFragmentManager(), activitylogFragments);
            activitylog_viewpager.setAdapter(activitylog_viewPagerAdapter);
        }
        // The data must be loaded before the fragments are built, because setActivityLogFragment
        // slices activityLogArrayList by page.
        getActivityLogData();
        setActivityLogFragment();
        if (activitylog_viewPagerAdapter != null) {
            activitylog_viewPagerAdapter.refresh(activitylogFragments);
        }
        // After a rebuild the pager always returns to the first page, and the dots are drawn to
        // match, since setCurrentItem(0) may not fire onPageSelected.
        activitylog_viewpager.setCurrentItem(0);
        setDotView(0);
    }

    /**
     * @return void
     * @Title: setActivityLogFragment
     * @Description: 根据 已建立数据库的数据条件， 创建Fragment
     */
    private void setActivityLogFragment() {
        // When there are no logs, no fragment is added and the pager is left empty.
        int activityLogCount = activityLogArrayList.size();
        if (activityLogCount > 0) {
            // This is ceiling division. For example, 6 logs give (5)/6+1 = 1 page, and 7 logs give
            // (6)/6+1 = 2 pages.
            int fragmentCount = (activityLogCount - 1) / pageItemCount + 1;
            for (int i = 0; i < fragmentCount; i++) {
                ArrayList<ActivityLogBean> activityLogBeenArray = new ArrayList<ActivityLogBean>();
                for (int j = 0; j < pageItemCount; j++) {
                    // Items are placed row-major by page. Page i takes indices 6i to 6i+5, and the
                    // index check trims the last page. For 13 logs, page 2 gets only index 12.
                    int index = pageItemCount * i + j;
                    if (index < activityLogCount) {
                        activityLogBeenArray.add(activityLogArrayList.get(index));
                    }
                }
                ActivityLogFragment activityLogFragment = new ActivityLogFragment();
                Bundle activityLogBundle = new Bundle();
                // Each fragment gets its own slice list as a serialized argument, so later changes
                // to activityLogArrayList do not reach fragments already built.
                activityLogBundle.putSerializable("activityLogBeenArray", activityLogBeenArray);
                activityLogFragment.setArguments(activityLogBundle);
                activitylogFragments.add(activityLogFragment);
            }
        }
    }

    /**
     * @return void
     * @Title: getActivityLogData
     */
    private void getActivityLogData() {
        // The list is cleared first so that repeated refreshes replace the entries rather than
        // appending duplicates.
        activityLogArrayList.clear();
        DbManager dbManager = new DbManager<TrailBean>("trail");
        // Trails come back ordered by start time in descending order, so the pages follow that
        // order.
        List<TrailBean> trailBeenList = dbManager.queryDesc(TrailBeanDao.Properties.Start_time);
        for (int i = 0; i < trailBeenList.size(); i++) {
            TrailBean trailBean = trailBeenList.get(i);

            ActivityLogBean activityLogBean = new ActivityLogBean();
            activityLogBean.setActivitylog_id(trailBean.getId());

            String dateStr = trailBean.getStart_time();
            // A null start or file time stays null instead of being passed to the formatter.
            if (dateStr != null) {
                dateStr = Utils.formatDate(this, dateStr);
            }
            String filedateStr = trailBean.getFile_time();
            if (filedateStr != null) {
                filedateStr = Utils.formatDate(this, filedateStr);
            }
            activityLogBean.setActivitylog_date(dateStr);
            activityLogBean.setActivitylog_filedate(filedateStr);
            activityLogBean.setActivitylog_name(trailBean.getDeparture());
            activityLogBean.setActivitylog_pic(trailBean.getImage_path());
            // The type text is matched ignoring case. "cycling" maps to 0, "trekking" to 1, and
            // anything else to -1.
            if (trailBean.getType().equalsIgnoreCase("cycling")) {
                activityLogBean.setActivitylog_type(0);
            } else if (trailBean.getType().equalsIgnoreCase("trekking")) {
                activityLogBean.setActivitylog_type(1);
            } else {
                activityLogBean.setActivitylog_type(-1);
            }

            activityLogBean.setActivitylog_send(trailBean.getSend_flag());
            activityLogArrayList.add(activityLogBean);
        }
    }

    private void setDotView(int position) {
        int activityLogCount = activityLogArrayList.size();
        if (activityLogCount > 0) {
            int count = (activityLogCount - 1) / pageItemCount + 1;
            // Both bitmaps are decoded again on every call. The strip's size comes from the on
            // image alone, so the off image is assumed to have the same size.
            Bitmap src1 = BitmapFactory.decodeResource(getResources(), R.drawable.page_on);
            Bitmap src2 = BitmapFactory.decodeResource(getResources(), R.drawable.page_off);
            int w = src1.getWidth();
            int h = src1.getHeight();
            if (count > 0) {
                int s = Utils.dpToPx(this, 13);
                // The width holds count dots with a 13 dp gap between neighbours. With 3 pages,
                // dots 20 px wide and a 26 px gap, the width is 3*20+2*26 = 112 and the dots sit
                // at x = 0, 46 and 92.
                Bitmap newb = Bitmap.createBitmap(w * count + (count - 1) * s, h, Bitmap.Config.ARGB_8888);
                Canvas cv = new Canvas(newb);
                for (int i = 0; i < count; i++) {
                    // If position is past the last page, no dot is drawn as on.
                    if (i == position) {
                        cv.drawBitmap(src1, (w + s) * i, 0, null);
                    } else {
                        cv.drawBitmap(src2, (w + s) * i, 0, null);
                    }
                }
                cv.save(Canvas.ALL_SAVE_FLAG);
                cv.restore();
                activityloglist_dotimg.setImageBitmap(newb);
            }
        }
    }

    public void onClick(View v) {
        // Clicks are dispatched by view id. Any other id is ignored.
        switch (v.getId()) {
            case R.id.activityloglist_back_layout:
                finish();
                break;
            case R.id.activityloglist_receive_cancel:
                receiveCancel();
                break;
        }
    }

    /**
     * @return void
     * @Title 接收キャンセル処理
     */
    private void receiveCancel() {
        // The flags are dropped first, so the back key works again and a later type-6 broadcast no
        // longer triggers the event-off request.
        isReceiving = false;
        isDelete = false;
        // GNSS fix polling, stopped when the receive began, is restarted every 1000 ms unless the
        // fix had already reached 100.
        if (Utils.gnssFixProgress < 100.0) {
            mMtOutdoorLibrary.receiveMTGNSSFixProgressPollingStart(1000);
        }
        activityloglist_receive_progress.setProgress(0);
        activityloglist_receive_layout.setVisibility(View.GONE);

        // Rows written for the interrupted trail are removed before the list is reloaded, so a
        // partial log does not show up.
        deleteDb();
        if (mTimer != null) {
            // What gets undone depends on how far the sequence got. Only state 12 has a transfer
            // in progress to suspend. States 10 to 13 have an open WLAN link. States 9 to 14 have
            // the access point running.
            if (mFileDownloadState == 12) {
                mMtOutdoorLibrary.suspendReceiveMTData();
            }
            if (mFileDownloadState >= 10 && mFileDownloadState <= 13) {
                mMtOutdoorLibrary.disconnectWifiMTDevice();
            }
            if (mFileDownloadState >= 9 && mFileDownloadState <= 14) {
                mMtOutdoorLibrary.stopMTAP();
            }
            // The shared counters and the state are reset, so the next receive starts at state 0
            // with a zero callback count.
            Utils.mMtDataCallbackCount = 0;
            Utils.mDecodeCompleteFileNum = 0;
            mFileDownloadState = 0;

            // This may start rendering pictures for any stored trail that still lacks an image
            // path, and then the list is rebuilt.
            getLocationInfos();
            refreshDataList();

            // Cancelling the timer stops new ticks, and clearing the handler drops ticks already
            // posted but not yet run.
            mTimer.cancel();
            mTimer = null;
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * @return void
     * @Title 受信データーのみ消し
     */
    private void deleteDb() {
        // -1 in currentReceivingTrailId means no trail is being received, so nothing is deleted.
        // Type 1 selects the cycling tables and type 2 the trekking tables.
        if (Utils.currentReceivingTrailId != -1) {
            if (Utils.currentReceivingTrailType == 1) {
                // 自転車モード
                DbManager mtDataCyclingDBManager = new DbManager<MtdataCyclingBean>("mtdata_cycling");
                List<MtdataCyclingBean> mtdataCyclingBeanList = mtDataCyclingDBManager.query(MtdataCyclingBeanDao.Properties.Trail_id.eq(Utils.currentReceivingTrailId));
                // Measurement rows and section rows for the trail are both deleted. The trail row
                // itself is left in place.
                mtDataCyclingDBManager.deleteDatas(mtdataCyclingBeanList);

                DbManager sectionCyclingDBManager = new DbManager<SectionCyclingBean>("section_cycling");
                List<SectionCyclingBean> sectionCyclingBeanList = sectionCyclingDBManager.query(SectionCyclingBeanDao.Properties.Trail_id.eq(Utils.currentReceivingTrailId));
                sectionCyclingDBManager.deleteDatas(sectionCyclingBeanList);
            } else if (Utils.currentReceivingTrailType == 2) {
                // 登山モード
                DbManager mtDataTrekkingDBManager = new DbManager<MtdataTrekkingBean>("mtdata_trekking");
                List<MtdataTrekkingBean> mtdataTrekkingBeanList = mtDataTrekkingDBManager.query(MtdataTrekkingBeanDao.Properties.Trail_id.eq(Utils.currentReceivingTrailId));
                mtDataTrekkingDBManager.deleteDatas(mtdataTrekkingBeanList);

                DbManager sectionTrekkingDBManager = new DbManager<SectionTrekkingBean>("section_trekking");
                List<SectionTrekkingBean> sectionTrekkingBeanList = sectionTrekkingDBManager.query(SectionTrekkingBeanDao.Properties.Trail_id.eq(Utils.currentReceivingTrailId));
                sectionTrekkingDBManager.deleteDatas(sectionTrekkingBeanList);
            }
        }
    }

    /**
     * Asks the user to confirm and then starts the transfer. An empty device file list shows an
     * error instead.
     */
    public void activitylogReceive() {
        new AlertDialog(ActivityLogListActivity.this).builder()
                .setMsg(getString(R.string.logactivitylist_receive))
                .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Utils.mMtLogFileList.size() == 0) {
                            showErrorDialog(getString(R.string.logactivitylist_receive_error));
                        } else {
                            // On API 23 and above, the transfer starts only if the app may write
                            // system settings. Otherwise the user is sent to that settings screen,
                            // and the receive has to be confirmed again afterwards.
                            if (android.os.Build.VERSION.SDK_INT >= 23) {
                                boolean permission = Settings.System.canWrite(ActivityLogListActivity.this);
                                if (!permission) {
                                    new AlertDialog(ActivityLogListActivity.this).builder()
                                            .setTitle(getString(R.string.splash_license_agreement_refuse_alert))
                                            .setMsg(getString(R.string.splash_license_agreement_writesetting_alert))
                                            .setPositiveButton(getString(R.string.ok),
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                                            intent.setData(Uri.parse("package:" + getPackageName()));
                                                            startActivity(intent);
                                                        }
                                                    }).setCancelable(false).show();
                                } else {
                                    // GNSS fix polling is stopped for the duration of the receive.
                                    // Every exit path restarts it when the fix is below 100.
                                    mMtOutdoorLibrary.receiveMTGNSSFixProgressPollingStop();
                                    isReceiving = true;
                                    isDelete = true;
                                    isReceiveFailed = false;
                                    // fileListSize is captured now. It is the target that the
                                    // callback count must reach in state 12 and in the success
                                    // check at state 99.
                                    Utils.fileListSize = Utils.mMtLogFileList.size();
                                    activityloglist_receive_txt.setText(getResources().getString(R.string.logactivitylist_receiving)
                                            + "(" + Utils.mMtDataCallbackCount + "/" + Utils.fileListSize + ")");
                                    activityloglist_receive_layout.setClickable(true);
                                    activityloglist_receive_layout.setVisibility(View.VISIBLE);
                                    activityloglist_receive_progress.setProgress(0);

                                    // The overlay is made visible and clickable first, so touches
                                    // do not reach the list beneath while the state machine runs.
                                    onFileDownloadButtonClickListener();
                                }
                            } else {
                                mMtOutdoorLibrary.receiveMTGNSSFixProgressPollingStop();
                                isReceiving = true;
                                isDelete = true;
                                isReceiveFailed = false;
                                Utils.fileListSize = Utils.mMtLogFileList.size();
                                activityloglist_receive_txt.setText(getResources().getString(R.string.logactivitylist_receiving)
                                        + "(" + Utils.mMtDataCallbackCount + "/" + Utils.fileListSize + ")");
                                activityloglist_receive_layout.setClickable(true);
                                activityloglist_receive_layout.setVisibility(View.VISIBLE);
                                activityloglist_receive_progress.setProgress(0);

                                onFileDownloadButtonClickListener();
                            }
                        }
                    }
                }).setNegativeButton(getResources().getString(R.string.picker_cencel), null).setCancelable(false).show();
    }

    /**
     * @Fields mFileDownloadCount : ステート内のタイムアウト処理用カウンタ
     */
    private int mFileDownloadCount = 0;
    /**
     * @Fields mFileDownloadState : ログファイル受信処理のステート (0-14, 99: 完了処理)
     */
    private int mFileDownloadState = 0;

    /**
     * Starts the timer-driven receive sequence. It does nothing if a timer already exists, so two
     * sequences cannot run at once, and it also does nothing if no BLE connection is reported.
     */
    private void onFileDownloadButtonClickListener() {
        // ログ取得処理を開始する
        if (mTimer == null) {
            if (Utils.bMTConnectStatus == true) {
                // BLE接続されているときのみログファイル受信処理動作
                Utils.mMtLogFileList.size();

                // The timer thread only posts each tick to mHandler. The state machine therefore
                // runs on the thread that created the activity, alongside the broadcast receiver
                // and the click handlers.
                mTimer = new Timer();
                mTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                // The count rises on every 100 ms tick in every state. States 9
                                // and 10 read it as elapsed ticks since their last reset.
                                mFileDownloadCount++;
                                if (mFileDownloadState == 0) {
                                    // 状態フラグ・変数クリア
                                    mFileDownloadCount = 0;
                                    Utils.mWlanApSsid = "";
                                    Utils.mWlanApPassword = "";
                                    Utils.mWifiConnectionStatus = 0;
                                    Utils.isStopMeasureData = false;

                                    // States 1 to 3 do no work and simply pass one tick each.
                                    mFileDownloadState++;
                                } else if (mFileDownloadState == 1) {
                                    mFileDownloadState++;
                                } else if (mFileDownloadState == 2) {
                                    Log.d("ql", "Utils.mMtLogFileListReceived: " + Utils.mMtLogFileListReceived);
                                    mFileDownloadState++;
                                } else if (mFileDownloadState == 3) {
                                    mFileDownloadState++;
                                } else if (mFileDownloadState == 4) {
                                    // 「receiveMTWlanSsid」コマンド発行
                                    mMtOutdoorLibrary.receiveMTWlanSsid();
                                    // State 5 then polls each tick. It moves on only once the SSID
                                    // field has been filled by the device's reply, or stops when
                                    // receiveCancel cancels the timer.
                                    mFileDownloadState++;
                                } else if (mFileDownloadState == 5) {
                                    // 「WLAN SSID監視」処理
                                    if (Utils.mWlanApSsid != "") {
                                        // WLAN-SSIDを受光した
                                        mFileDownloadState++;
                                    }
                                } else if (mFileDownloadState == 6) {
                                    // 「receiveMTWlanPass」コマンド発行
                                    mMtOutdoorLibrary.receiveMTWlanPass();
                                    // State 7 waits in the same way for the password field.
                                    mFileDownloadState++;
                                } else if (mFileDownloadState == 7) {
                                    // 「WLAN-PASS監視」処理
                                    if (Utils.mWlanApPassword != "") {
                                        // WLAN-PASSWORDを受光した
                                        mFileDownloadState++;
                                    }
                                } else if (mFileDownloadState == 8) {
                                    // 「setBleNotification」コマンド発行
                                    mMtOutdoorLibrary.setBleNotification(5);
                                    // タイマ更新
                                    mFileDownloadState++;
                                    // The count is reset here, so state 9's limit of 300 ticks,
                                    // about 30 seconds, is measured from this point.
                                    mFileDownloadCount = 0;
                                } else if (mFileDownloadState == 9) {
                                    // 「WLAN接続」要求
                                    if (mFileDownloadCount < 300) {
                                        // The connection status is set to 1 before each attempt.
                                        // State 10 waits for it to become 3.
                                        Utils.mWifiConnectionStatus = 1;
                                        // A connect attempt is made on every tick until one
                                        // returns true or the 300-tick limit is hit.
                                        if (mMtOutdoorLibrary.connectWifiMTDevice(Utils.mWlanApSsid, Utils.mWlanApPassword)) {
                                            // WLAN接続完了
                                            // タイマ更新
                                            mFileDownloadCount = 0;
                                            mFileDownloadState++;
                                        }
                                    } else {
                                        // On timeout the access point is stopped and the sequence
                                        // jumps to 99. There, the callback count is below the file
                                        // count, so the error dialog is shown.
                                        mMtOutdoorLibrary.stopMTAP();
                                        mFileDownloadState = 99;
                                    }
                                } else if (mFileDownloadState == 10) {
                                    // WLAN接続完了待ち
                                    if (Utils.mWifiConnectionStatus == 3) {
                                        // The status must stay 3 for more than 50 consecutive
                                        // ticks, about 5 seconds, because any other status resets
                                        // the count below.
                                        if (mFileDownloadCount > 50) {
                                            mFileDownloadState++;
                                        }
                                    } else {
                                        mFileDownloadCount = 0;
                                    }
                                } else if (mFileDownloadState == 11) {
                                    // 計算の対象となるファイルサイズの取得
                                    int totalFileSize = 0;
                                    // Total bytes over all files. Each file's share of the
                                    // progress bar is its size divided by this total.
                                    for (int i = 0; i < Utils.mMtLogFileList.size(); i++) {
                                        MTLogFile file = Utils.mMtLogFileList.get(i);
                                        totalFileSize += file.getFileSize();
                                    }

                                    // プログレスバーの表示制御のためにデータを設定する
                                    for (int i = 0; i < Utils.mMtLogFileList.size(); i++) {
                                        MTLogFile file = Utils.mMtLogFileList.get(i);
                                        // For example, files of 300 and 700 bytes get ratios 0.3
                                        // and 0.7.
                                        Utils.LogFileProgressInfo info = new Utils.LogFileProgressInfo(file.getFileName(), (double) (file.getFileSize()) / (double) totalFileSize);
                                        Utils.mMtLogFileProgressInfoList.add(info);
                                    }

                                    // プログレスバーの計算に必要なデータを初期化
                                    Utils.mOffsetProgress = 0.0;
                                    Utils.mCurrentDownloadProgress = 0.0;
                                    Utils.mCurrentDecodeProgress = 0.0;
                                    Utils.mDecodeCompleteFileNum = 0;
                                    Utils.mMtDataCallbackCount = 0;
                                    Utils.mDecodeCompleteFileNum = 0;
                                    // 「receiveMTData」コマンド発行
                                    Log.d("ql", "Utils.mMtLogFileList.size(): " + Utils.mMtLogFileList.size());
                                    // After the request is issued, progress and completion arrive
                                    // through the broadcast receiver. State 12 only watches the
                                    // callback count.
                                    mMtOutdoorLibrary.receiveMTData(Utils.mMtLogFileList);
                                    // State 12 then waits until the callback count equals
                                    // fileListSize. Only that condition or a cancel ends the wait.
                                    mFileDownloadState++;
                                } else if (mFileDownloadState == 12) {
                                    // 「MTData受光数」監視処理
                                    if (Utils.mMtDataCallbackCount == Utils.fileListSize) {
                                        // すべてのファイルを受光した
                                        mFileDownloadState++;
                                    }
                                } else if (mFileDownloadState == 13) {
                                    // WLAN切断
                                    mMtOutdoorLibrary.disconnectWifiMTDevice();
                                    // States 13 and 14 each take one tick. They disconnect the
                                    // WLAN link and then stop the access point.
                                    mFileDownloadState++;
                                } else if (mFileDownloadState == 14) {
                                    // AP停止要求 stopMTAP
                                    mMtOutdoorLibrary.stopMTAP();
                                    // The 99 state holds the final steps for both normal
                                    // completion and the state 9 timeout.
                                    mFileDownloadState = 99;
                                } else if (mFileDownloadState == 99) {
                                    // ファイル取得処理本体完了
                                    // タイマークリア
                                    if (Utils.mMtDataCallbackCount == Utils.fileListSize) {
                                        // Success means every file produced a completion callback.
                                        // Any shortfall shows the error dialog and clears
                                        // isDelete.
                                        isDelete = true;
                                    } else {
                                        showErrorDialog(getString(R.string.logactivitylist_receive_error));
                                        isDelete = false;
                                    }
                                    // GNSS polling is resumed here, as in the other exit paths.
                                    if (Utils.gnssFixProgress < 100) {
                                        mMtOutdoorLibrary.receiveMTGNSSFixProgressPollingStart(1000);
                                    }

                                    // Trails without an image path start the rendering chain. The
                                    // handler hides the overlay once the last picture is stored.
                                    getLocationInfos();
                                    // With nothing to render, the overlay is hidden right away,
                                    // because no handler message will come to do it.
                                    if (newDrawList == null || newDrawList.size() == 0) {
                                        isReceiving = false;
                                        activityloglist_receive_layout.setVisibility(View.GONE);
                                        activityloglist_receive_progress.setProgress(0);
                                    }
                                    Utils.mMtDataCallbackCount = 0;
                                    Utils.mDecodeCompleteFileNum = 0;

                                    // The state machine is reset and its timer torn down. Clearing
                                    // the handler discards any tick runnables still queued.
                                    mFileDownloadState = 0;
                                    mTimer.cancel();
                                    mTimer = null;
                                    mHandler.removeCallbacksAndMessages(null);
                                }
                            }
                        });
                    }

                }, 0, 100);
            }
        }
    }

    private Timer mTimer = null;
    private Handler mHandler = new Handler();

    protected BroadcastReceiver activityLogBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Action names are compared ignoring case. An intent with a null action would not
            // match any branch here.
            if (intent.getAction().equalsIgnoreCase("setNotifySettingNotification")) {
                // The extra holds the previous notification type. It defaults to 0 when absent.
                int previousType = intent.getIntExtra("notificationType", 0);

                // 通知設定完了の処理
                if (previousType == 6 && isDelete) {
                    // イベントオフ要求
                    Utils.mNotificationFileControlType = 1;
                    // After a type-6 setting completes during an active receive, the next setting
                    // of 3 is requested and the file control type is marked 1.
                    Utils.isStopMeasureData = false;
                    mMtOutdoorLibrary.setBleNotification(3);
                }

            } else if (intent.getAction().equalsIgnoreCase("receiveMTDataNotification")) {
                int errorCode = intent.getIntExtra("httpError", 0);
                // Error code 0 means a file finished. The pending DB share of progress is folded
                // into the offset, so it is never lost or counted twice.
                if (errorCode == 0) {
                    // The text shows completed callbacks against the total, for example "(2/5)".
                    activityloglist_receive_txt.setText(getResources().getString(R.string.logactivitylist_receiving) + "(" + Utils.mMtDataCallbackCount + "/" + Utils.fileListSize + ")");
                    Utils.mOffsetProgress += Utils.mCurrentDbProgress;
                    Utils.mCurrentDbProgress = 0.0;
                    activityloglist_receive_progress.setProgress((int) Utils.mOffsetProgress);
                } else {
                    // Only the first failure shows a dialog. Pressing OK runs the full cancel
                    // path.
                    if (!isReceiveFailed) {
                        isReceiveFailed = true;
                        new AlertDialog(ActivityLogListActivity.this).builder().setMsg(getString(R.string.logactivitylist_receive_error)).setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                receiveCancel();
                            }
                        }).setCancelable(false).show();
                    }
                }

            } else if (intent.getAction().equalsIgnoreCase("receiveMTDataProgressNotification")) {
                // Progress comes per file name. The running offset plus the current download and
                // decode pieces give the bar's value.
                String fileName = intent.getStringExtra("fileName");
                int stage = intent.getIntExtra("progressType", 0);
                double fileProgress = intent.getDoubleExtra("progress", 0.0);
                // Only the first info entry whose name matches is used, because the loop breaks
                // after it.
                for (int j = 0; j < Utils.mMtLogFileProgressInfoList.size(); j++) {
                    Utils.LogFileProgressInfo info = Utils.mMtLogFileProgressInfoList.get(j);
                    if (info.mFileName.equals(fileName)) {
                        // Each notification records the file's share at the 0.4 weight, whatever
                        // the stage. The next completion notification adds it to the offset.
                        Utils.mCurrentDbProgress = fileProgress * info.mRatio * 0.4;
                        switch (stage) {
                            case 0:
                                // ダウンロード
                                Utils.mCurrentDownloadProgress = fileProgress * info.mRatio * 0.4;

                                // For a file with ratio 0.3 at 50 percent download, the current
                                // piece is 50*0.3*0.4 = 6, added to the offset.
                                int progress = (int) (Utils.mCurrentDownloadProgress + Utils.mCurrentDecodeProgress + Utils.mOffsetProgress);
                                activityloglist_receive_progress.setProgress(progress);

                                // At 100, the file's download piece moves into the offset. For
                                // ratio 0.3 that adds 12, and the current piece returns to 0.
                                if (fileProgress == 100) {
                                    // ダウンロード処理完了
                                    Utils.mOffsetProgress += Utils.mCurrentDownloadProgress;
                                    Utils.mCurrentDownloadProgress = 0;
                                }
                                break;
                            case 1:
                                // デコード
                                Utils.mCurrentDecodeProgress = fileProgress * info.mRatio * 0.2;

                                // Decode uses weight 0.2. If the last report before completion was
                                // at 100, a file adds 0.4+0.2+0.4 of its ratio times 100, so 30
                                // for ratio 0.3, and all files together reach 100.
                                progress = (int) (Utils.mCurrentDownloadProgress + Utils.mCurrentDecodeProgress + Utils.mOffsetProgress);
                                activityloglist_receive_progress.setProgress(progress);

                                // A finished decode also increments the decoded-file count kept in
                                // Utils.
                                if (fileProgress == 100) {
                                    // DB更新完了
                                    Utils.mOffsetProgress += Utils.mCurrentDecodeProgress;
                                    Utils.mCurrentDecodeProgress = 0;

                                    /* Utils に変数を持っておく */
                                    Utils.mDecodeCompleteFileNum++;
                                }
                                break;
                        }
                        // Stops the search after the matching file. Stages other than 0 and 1
                        // change only the DB progress piece.
                        break;
                    }
                }
            }

        }
    };

    /**
     * @return void
     * @Title: refreshDataList
     * @Description: 再度DBからデータを取り出した上でViewPagerを更新する
     */
    private void refreshDataList() {
        // The old fragments are destroyed before the shared list is cleared, while the adapter can
        // still see them. The data is then reloaded and the adapter given the new set.
        activitylog_viewPagerAdapter.destroyAllFragments(getSupportFragmentManager());
        activitylogFragments.clear();
        getActivityLogData();
        setActivityLogFragment();
        for (ActivityLogFragment f : activitylogFragments) {
            f.refresh();
        }
        if (activitylog_viewPagerAdapter != null) {
            activitylog_viewPagerAdapter.updateData(activitylogFragments);
        }
    }

    /**
     * Index into newDrawList of the trail whose picture is being rendered. Only the handler
     * advances it.
     */
    private int newDrawListFlg = 0;
    /**
     * Trails whose image path is null, captured once per rendering chain. The handler reads its
     * size to detect the last trail.
     */
    private List<TrailBean> newDrawList;

    private void getLocationInfos() {
        // The chain always starts again from the first trail without an image.
        newDrawListFlg = 0;
        DbManager dbManager = new DbManager<TrailBean>("trail");
        newDrawList = dbManager.query(TrailBeanDao.Properties.Image_path.isNull());
        // Only the first trail is started here. Each later one is started by the handler after the
        // previous picture is saved, so rendering is strictly one at a time.
        if (newDrawList != null && newDrawList.size() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getLocationInfo(newDrawList.get(newDrawListFlg));
                }
            }).start();
        }
    }

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages with what 0 carry a trail id as a Long. Other message codes are ignored.
            if (msg.what == 0) {
                long trailID = (Long) msg.obj;
                DbManager dbManager = new DbManager<TrailBean>("trail");
                // If several rows match the id, the last one is used. An empty result would fail
                // at the get.
                List<TrailBean> trailBeenList = dbManager.query(TrailBeanDao.Properties.Id.eq(trailID));
                TrailBean trailBean = trailBeenList.get(trailBeenList.size() - 1);

                // The mode is set from the trail type before the picture is drawn, and the
                // returned path is stored on the trail.
                ModePicker.init(trailBean.getType());
                String path = VisualUtils.createPicFromOpengl(ActivityLogListActivity.this, (int) trailID);
                Log.d("qx", "handleMessage: trailId = " + trailID + " path = " + path);
                trailBean.setImage_path(path);
                dbManager.updateData(trailBean);

                // The list is rebuilt after each picture, so the new image appears without waiting
                // for the rest of the chain.
                refreshDataList();

                newDrawListFlg++;
                // Once the index passes the last trail, the overlay is hidden, polling is resumed
                // and the counters are cleared. Otherwise the next trail starts on a new thread.
                if (newDrawListFlg > newDrawList.size() - 1) {
                    isReceiving = false;
                    activityloglist_receive_layout.setVisibility(View.GONE);

                    if (Utils.gnssFixProgress < 100) {
                        mMtOutdoorLibrary.receiveMTGNSSFixProgressPollingStart(1000);
                    }
                    Utils.mMtDataCallbackCount = 0;
                    activityloglist_receive_progress.setProgress(0);

                    refreshDataList();
                } else {
                    // Each step gets a fresh thread. The next step waits until this handler has
                    // run for the trail before.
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

    /**
     * @return void
     * @Title: getLocationInfo
     * @Description: 根据trail_id去sectionbean中找到相应的section_id，获取经纬度信息
     */
    private synchronized void getLocationInfo(TrailBean trailBean) {
        // Runs off the main thread and is synchronized on the activity. The trail's place names go
        // into static VisualUtils fields for the drawing that follows.
        String trailType = trailBean.getType();
        long trailId = trailBean.getId();
        VisualUtils.departure = trailBean.getDeparture();
        VisualUtils.destination = trailBean.getDestination();
        VisualUtils.terminal = trailBean.getTerminal();
        // The type is compared exactly and case-sensitively here. A trail of any other type sets
        // the static names but loads no points.
        if (trailType.equals("cycling")) {
            // 通过trail_id获得其所包含的section
            DbManager dbManager = new DbManager<SectionCyclingBean>("section_cycling");
            List<SectionCyclingBean> scList = dbManager.query(SectionCyclingBeanDao.Properties.Trail_id.eq(trailId));
            // Collects the ids of every section belonging to the trail. Each id becomes one
            // condition on the measurement query.
            Long[] sectionIdArr = new Long[scList.size()];
            for (int i = 0; i < sectionIdArr.length; i++) {
                sectionIdArr[i] = scList.get(i).getId();
            }
            // 通过sectionId去经纬度数据表中找到相应的数据
            DbManager locationDBManager = new DbManager<MtdataCyclingBean>("mtdata_cycling");
            List<MtdataCyclingBean> mcList;
            // Zero, one, two and more sections each use a different query shape. The first two ids
            // go as separate arguments and the rest go as an array, matching a query taking two
            // conditions plus more.
            if (sectionIdArr.length == 0) {
                // 没有section时，获取空集合
                mcList = new ArrayList<MtdataCyclingBean>();
            } else if (sectionIdArr.length == 1) {
                mcList = locationDBManager.query(MtdataCyclingBeanDao.Properties.Section_id.eq(sectionIdArr[0]));
            } else if (sectionIdArr.length == 2) {
                mcList = locationDBManager.query(MtdataCyclingBeanDao.Properties.Section_id.eq(sectionIdArr[0]), MtdataCyclingBeanDao.Properties.Section_id.eq(sectionIdArr[1]));
            } else {
                // With 5 sections, the array holds the conditions for ids at indices 2, 3 and 4.
                WhereCondition wcList[] = new WhereCondition[sectionIdArr.length - 2];
                for (int i = 2; i < sectionIdArr.length; i++) {
                    wcList[i - 2] = MtdataCyclingBeanDao.Properties.Section_id.eq(sectionIdArr[i]);
                }
                mcList = locationDBManager.query(
                        MtdataCyclingBeanDao.Properties.Section_id.eq(sectionIdArr[0]), MtdataCyclingBeanDao.Properties.Section_id.eq(sectionIdArr[1]),
                        wcList);
            }
            // The measurement rows and the trail id are handed to VisualUtils for the cycling
            // trail.
            VisualUtils.getLocationCycling(this, mcList, trailId);
        } else if (trailType.equals("trekking")) {
            // 通过trail_id获得其所包含的section
            DbManager dbManager = new DbManager<SectionTrekkingBean>("section_trekking");
            List<SectionTrekkingBean> scList = dbManager.query(SectionTrekkingBeanDao.Properties.Trail_id.eq(trailId));
            // The trekking branch mirrors the cycling one, using the trekking section and
            // measurement tables.
            Long[] sectionIdArr = new Long[scList.size()];
            for (int i = 0; i < sectionIdArr.length; i++) {
                sectionIdArr[i] = scList.get(i).getId();
            }
            // 通过sectionId去经纬度数据表中找到相应的数据
            DbManager locationDBManager = new DbManager<MtdataTrekkingBean>("mtdata_trekking");
            List<MtdataTrekkingBean> mcList;
            if (sectionIdArr.length == 0) {
                // 没有section时，获取空集合
                mcList = new ArrayList<MtdataTrekkingBean>();
            } else if (sectionIdArr.length == 1) {
                mcList = locationDBManager.query(MtdataTrekkingBeanDao.Properties.Section_id.eq(sectionIdArr[0]));
            } else if (sectionIdArr.length == 2) {
                mcList = locationDBManager.query(MtdataTrekkingBeanDao.Properties.Section_id.eq(sectionIdArr[0]), MtdataTrekkingBeanDao.Properties.Section_id.eq(sectionIdArr[1]));
            } else {
                WhereCondition wcList[] = new WhereCondition[sectionIdArr.length - 2];
                for (int i = 2; i < sectionIdArr.length; i++) {
                    wcList[i - 2] = MtdataTrekkingBeanDao.Properties.Section_id.eq(sectionIdArr[i]);
                }
                mcList = locationDBManager.query(
                        MtdataTrekkingBeanDao.Properties.Section_id.eq(sectionIdArr[0]), MtdataTrekkingBeanDao.Properties.Section_id.eq(sectionIdArr[1]),
                        wcList);
            }

            // The trekking rows and the trail id go to VisualUtils in the same way as the cycling
            // branch.
            VisualUtils.getLocationTrekking(this, mcList, trailId);
        }

    }
}
