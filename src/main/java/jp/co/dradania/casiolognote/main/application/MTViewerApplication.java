/*
 * Serves as the application object that starts the image loader, the correction calculator and the
 * device connection library, and it receives every callback that library reports. Each callback
 * updates static state in Utils, may issue the next library request, may write greenDAO tables
 * through DbManager, and then sends a broadcast whose action names the event. After a connection
 * the steps form a chain: notification 0, local time retried each second, record mode and then
 * operating state polled each second, the file list reconciled with the trail table, sent files
 * deleted, then notification 4 and GNSS fix polling. Live samples are stored, thinned into album
 * rows and corrected over dead-reckoning runs, and downloaded files are written section by
 * section.
 */
package jp.co.dradania.casiolognote.main.application;

import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.main.database.DbManager;
import jp.co.dradania.casiolognote.main.database.bean.DaoMaster;
import jp.co.dradania.casiolognote.main.database.bean.DaoSession;
import jp.co.dradania.casiolognote.main.database.bean.MtdataAlbumBean;
import jp.co.dradania.casiolognote.main.database.bean.MtdataAlbumBeanDao;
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
import jp.co.dradania.casiolognote.main.database.tools.DbOpenHelper;
import jp.co.dradania.casiolognote.main.database.tools.GreenDaoContext;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTCalculation;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.CameraControlSettingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.CyclingSectionData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.CyclingShutterSettingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.Date;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.ElevationData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.LocationData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.MTLogFile;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.PersonalSettingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.Position;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.SectionData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.ShutterTriggerEventData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.SoundNotificationSettingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.SpeakSoundSettingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.TrekkingSectionData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.TrekkingShutterSettingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTOutdoorLibrary;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTOutdoorLibraryCallbacks;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.Model.CyclingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.Model.MTData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.Model.TrekkingData;
import jp.co.dradania.casiolognote.main.utils.Utils;

import org.greenrobot.greendao.database.Database;

/**
 * MT Viewer 应用级别的类
 *
 */
public class MTViewerApplication extends MultiDexApplication implements MTOutdoorLibraryCallbacks {
    /**
     * Database file name shared by both setup methods below. They differ only in the context
     * handed to DbOpenHelper, so either one opens a file with this same name through its own
     * context.
     */
    private static final String DB_NAME = "lognote.sqlite";

    /**
     * Assigned in onCreate and read through getApplication. It stays null until the framework has
     * called onCreate, so any static caller that runs earlier gets null.
     */
    private static MTViewerApplication application;

    /** MT Outdoor 手表连接的类 */
    private MTOutdoorLibrary mMtOutdoorLibrary;

    /** MT Viewer的数据库 */
    private DaoSession daoSession;

    /** MT Viewer的位置・标高补正等计算 */
    private MTCalculation mMTCalculation;

    /**
     * Runs the once-a-second setLocalTime retry. It is created in setNotifySettingCallback for
     * type 0, and both setLocalTimeCallback and a disconnect cancel it and set it to null, because
     * a cancelled java.util.Timer cannot accept new tasks.
     */
    private Timer timerSetLocalTime;

    /**
     * Polls receiveMTRecordMode each second. It is started in setLocalTimeCallback and stopped in
     * receiveMTRecordModeCallback once a status-1 reply carries a nonzero activity type;
     * Timer.cancel also drops every task scheduled on it.
     */
    private Timer timerMtRecordMode;

    /**
     * Polls receiveMTOperatingState each second. It is started either when the GNSS fix reaches
     * 100 or when the record mode arrives, and it is stopped by the first status-1 operating-state
     * reply.
     */
    private Timer timerMtOperatingState;

    /**
     * Task paired with timerMtRecordMode. It is rebuilt on each setLocalTimeCallback and nulled
     * together with its timer, because a TimerTask that has been scheduled once cannot be
     * scheduled again.
     */
    private TimerTask taskMtRecordMode;

    /**
     * Task paired with timerMtOperatingState. Both paths that start this polling build the task
     * only when it is null, and receiveMTOperatingStateCallback sets it back to null when it stops
     * the timer.
     */
    private TimerTask taskMtOperatingState;

    /**
     * Task paired with timerSetLocalTime. Its run method reads the zone offsets anew on each run,
     * so a zone or daylight change between two retries is picked up by the next one.
     */
    private TimerTask taskSetLocalTime;

    /** google analystics追踪 */
    private Tracker mTracker;

    public static final boolean ENCRYPTED = true;

    /**
     * 初始化
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the image loader and the connection library are built, so getApplication
        // already returns this instance while the rest of onCreate runs.
        application = this;

        // 设置UIL加载图片时的默认显示
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();

        // The options built above become the defaults for every display request. Images are cached
        // both in memory and on disk and decoded as ARGB_8888 at four bytes per pixel, so a 1000
        // by 1000 image takes about 4 MB of memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this)
                .defaultDisplayImageOptions(defaultOptions)
                .build();

        // The shared ImageLoader must be initialised once before any display call. Doing it in
        // onCreate makes it ready before any activity of the app starts.
        ImageLoader.getInstance().init(config);

        // MT Viewer核心算法
        mMTCalculation = new MTCalculation();

        // 和MT Outdoor手表连接
        mMtOutdoorLibrary = getDefaultMTOutdoorLibrary();
    }

    /**
     * 获取此Application实例
     *
     * @return 本对象的实体:MTViewerApplication
     */
    public static MTViewerApplication getApplication() {
        // Static access point for code that has no Context at hand. The value comes only from the
        // assignment in onCreate; there is no lazy creation here.
        return application;
    }

    /**
     * Opens the database file with this application as the context and replaces daoSession with a
     * session on it. Each call builds a new helper, writable database and session, and
     * getDaoSession returns whichever session was built last.
     */
    public void setDatabaseNormalMode() {
        DbOpenHelper helper = new DbOpenHelper(this, DB_NAME, null);
        Database db = helper.getWritableDb();

        daoSession = new DaoMaster(db).newSession();
    }

    /**
     * Same steps as setDatabaseNormalMode, except that the helper receives a GreenDaoContext
     * wrapping this application, so the file is resolved through that wrapper. Neither method is
     * called in this class, so daoSession stays null until outside code calls one of them.
     */
    public void setDatabase() {
        DbOpenHelper helper = new DbOpenHelper(new GreenDaoContext(this), DB_NAME, null);
        Database db = helper.getWritableDb();

        daoSession = new DaoMaster(db).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Creates the connection library on first use, with this object as the target of its
     * callbacks, and binds its Bluetooth service. The method is synchronized so two threads cannot
     * both see null and bind twice; onCreate calls it, so every later call just returns the field.
     */
    public synchronized MTOutdoorLibrary getDefaultMTOutdoorLibrary() {
        if (mMtOutdoorLibrary == null) {
            mMtOutdoorLibrary = new MTOutdoorLibrary(this);
            mMtOutdoorLibrary.bindBTService(this);
        }

        return mMtOutdoorLibrary;
    }

    /**
     * Builds the Analytics tracker from the R.xml.analystics configuration on the first request
     * and returns the same tracker afterwards. It is synchronized so concurrent first calls still
     * create only one tracker.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.analystics);
        }
        return mTracker;
    }

    /**
     * Once the Bluetooth service is bound, reconnects to the device only when no connection is
     * marked active and the user is logged in. The boolean result of reconnectBLEMTDevice is only
     * logged; a false result is not retried here.
     */
    @Override
    public void onBTServiceBinded() {
        Log.d("ql", "MTViewerApplication onBTServiceBinded ");

        if (!Utils.bMTConnectStatus && Utils.getLoginStatus(this)) {
            Log.d("ql", "MTViewerApplication onBTServiceBinded reconnectBLEMTDevice: " + mMtOutdoorLibrary.reconnectBLEMTDevice());
        }
    }

    /**
     * Only logs. The connection flags in Utils keep their values when the service unbinds.
     */
    @Override
    public void onBTServiceUnbinded() {
        Log.d("ql", "MTViewerApplication onBTServiceUnbinded ");
    }

    /**
     * Keeps the shared connection flags in step with the Bluetooth link. The closing broadcast
     * carries both raw values for every state, so screens also learn about connecting,
     * disconnecting and unknown states, which change nothing here.
     */
    @Override
    public void receiveBLEStateChangeCallback(int bleConnectState, int bleStatus) {
        Log.d("ql", "MTViewerApplication receiveBLEStateChangeCallback: bleConnectState " + bleConnectState + ", bleStatus " + bleStatus);

        switch (bleConnectState) {
            // On connect, notification 0 is requested first. setNotifySettingCallback handles type
            // 0 by starting the local-time retry, the first step of the startup chain that the
            // flags below re-arm.
            case BluetoothProfile.STATE_CONNECTED:
                Log.d("ql", "MTViewerApplication  - STATE_CONNECTED");

                // 通知MT手表，连接状态建立
                mMtOutdoorLibrary.setBleNotification(0);

                // Marks the link as up and resets per-connection state. The file list counts as
                // not yet received, so screens that wait for it see a fresh state, and both dialog
                // flags are armed again for this connection.
                Utils.bMTConnectStatus = true;
                Utils.bMTLoginStatus = true;
                Utils.mMtLogFileListReceived = false;
                Utils.mFullDialog = true;
                Utils.mUnpairDialog = true;


                // Fix progress starts again from zero and operatingStateStep returns to 1, so the
                // GNSS fix reaching 100 later moves it to 2 for this connection.
                Utils.gnssFixProgress = 0;
                // 蓝牙连接成功后，手表状态初始化
                Utils.operatingStateStep = 1; // 开机，尚未收到receiveMTOperatingState()
                // An empty trailFileName makes receiveMTDataListCallback skip its in-progress-file
                // branch, because that branch tests TextUtils.isEmpty first.
                Utils.trailFileName = "";
                // Each of these four flags gates one step of the startup chain: the file list,
                // GNSS fix polling, record-mode polling and operating-state polling. Setting all
                // of them true lets every step run once for this connection, and each step clears
                // its own flag when its reply arrives.
                Utils.isNeedReceiveDataList = true;
                Utils.isNeedReceiveProgress = true;
                Utils.isNeedReceiveRecordMode = true;
                Utils.isNeedReceiveOperate = true;
                Utils.raedDb();
                break;

            case BluetoothProfile.STATE_CONNECTING:
                Log.d("ql", "MTViewerApplication  - STATE_CONNECTING");
                break;

            case BluetoothProfile.STATE_DISCONNECTED:
                Log.d("ql", "MTViewerApplication - STATE_DISCONNECTED");
                // The connection flags are cleared and the local-time retry is cancelled here,
                // because notification 0 starts it again after a reconnect. Other running timers
                // are not cancelled by a disconnect.
                if (timerSetLocalTime != null) {
                    timerSetLocalTime.cancel();
                }
                timerSetLocalTime = null;
                taskSetLocalTime = null;
                // Only the connection flag is cleared here; bMTLoginStatus keeps its value. The
                // GNSS level and the fix progress fall back to zero so no screen keeps showing the
                // old fix.
                Utils.bMTConnectStatus = false;
                Utils.mFullDialog = true;
                Utils.mUnpairDialog = true;
                Utils.currentGnssLevel = 0;
                Utils.gnssFixProgress = 0;
                // Reconnection is tried only for a logged-in user. Its boolean result is only
                // logged.
                if (Utils.getLoginStatus(this)) {
                    Log.d("ql", "MTViewerApplication receiveBLEStateChangeCallback reconnectBLEMTDevice: " + mMtOutdoorLibrary.reconnectBLEMTDevice());
                }
                break;

            case BluetoothProfile.STATE_DISCONNECTING:
                Log.d("ql", "MTViewerApplication  - STATE_DISCONNECTING");
                break;
            default:
                break;
        }

        // The broadcast is built after the switch, so every receiver sees the Utils flags already
        // updated for the state it is told about.
        Intent intentReceiveBLEStateChange = new Intent();
        intentReceiveBLEStateChange.setAction("receiveBLEStateChangeNotification");
        intentReceiveBLEStateChange.putExtra("bleConnectState", bleConnectState);
        intentReceiveBLEStateChange.putExtra("bleStatus", bleStatus);
        sendBroadcast(intentReceiveBLEStateChange);
    }

    /**
     * Unlike the disconnect branch of receiveBLEStateChangeCallback, a connection failure triggers
     * a reconnect without checking the login state. The error code is then passed on to screens as
     * the errorStatus extra.
     */
    @Override
    public void onBLEConnectionFailed(int errorStatus) {
        Log.d("ql",
                "MTViewerApplication onBLEConnectionFailed errorStatus = "
                        + errorStatus);
        mMtOutdoorLibrary.reconnectBLEMTDevice();
        Intent intentOnBLEConnectionFailed = new Intent();
        intentOnBLEConnectionFailed
                .setAction("receiveOnBLEConnectionFailedNotification");
        intentOnBLEConnectionFailed.putExtra("errorStatus",
                errorStatus);
        sendBroadcast(intentOnBLEConnectionFailed);
    }

    /**
     * Routes each acknowledged notification type to its next step. Types 0, 1, 3, 4 and 5 act; any
     * other type, such as the 2 sent from the section callback and the 6 sent from
     * stopMTAPCallback, only reaches the closing broadcast. One branch of type 3 returns early and
     * then sends no broadcast at all.
     */
    @Override
    public void setNotifySettingCallback(int notificationType, int bleStatus) {
        Log.d("ql",
                "MTViewerApplication setNotifySettingCallback notificationType = "
                        + notificationType + " bleStatus " + bleStatus);

        // Type 0 is the first step after a connection and starts the local-time retry, but only
        // for a logged-in user; otherwise only the broadcast follows.
        if (notificationType == 0) {
            Log.d("qq",
                    "Utils.getLoginStatus(this): " + Utils.getLoginStatus(this));
            if (Utils.getLoginStatus(this)) {
                // Task and timer are built only when absent. setLocalTimeCallback and a disconnect
                // both null them, so the next type 0 after either of those gets new objects.
                if (taskSetLocalTime == null) {
                    taskSetLocalTime = new TimerTask() {
                        @Override
                        public void run() {
                            // Runs on the timer's own thread, at once and then every second, until
                            // setLocalTimeCallback cancels the timer; the library call is
                            // therefore made off the main thread.
                            TimeZone timeZone = TimeZone.getDefault();
                            // The raw offset is in milliseconds and is turned into signed
                            // minutes: UTC+09:00 gives 540 and UTC-05:00 gives -300.
                            int standardTimeOffset = timeZone.getRawOffset() / 60 / 1000;

                            // The daylight offset comes from a Calendar for the current moment,
                            // also in milliseconds, and is turned into minutes the same way.
                            // Outside summer time it is 0 and during a one-hour shift it is 60, so
                            // a UTC+01:00 zone in summer sends 60 and 60.
                            Calendar calendar = Calendar.getInstance();
                            int summerTimeOffset = calendar
                                    .get(Calendar.DST_OFFSET) / 60 / 1000;
                            mMtOutdoorLibrary.setLocalTime(standardTimeOffset, summerTimeOffset);
                        }
                    };
                }
                if (timerSetLocalTime == null) {
                    timerSetLocalTime = new Timer();
                }

                // 每秒重试，直到setLocalTimeCallback
                timerSetLocalTime.schedule(taskSetLocalTime, 0, 1000);
            }
        } else if (notificationType == 1) {
            // Type 1 chooses the recording command from measureState: 0 starts, 2 restarts and 3
            // resumes. With state 1, or any other value, no command is sent, but the broadcast
            // still goes out.
            if (Utils.measureState == 0) {
                mMtOutdoorLibrary.startRecording();
            } else if (Utils.measureState == 2) {
                mMtOutdoorLibrary.restartRecording();
            } else if (Utils.measureState == 3) {
                mMtOutdoorLibrary.resumeRecording();
            }
        } else if (notificationType == 3) {
            // Control type 0 is set by receiveMTOperatingStateCallback just before it asks for
            // notification 3, so this branch fetches the file list with Utils.mMtDataListFilter;
            // the reply arrives in receiveMTDataListCallback.
            if (Utils.mNotificationFileControlType == 0) {
                boolean b = mMtOutdoorLibrary.receiveMTDataList(Utils.mMtDataListFilter);
                Log.d("ql", "receiveMTDataList()执行 " + b);

            } else if (Utils.mNotificationFileControlType == 1) {
                // Control type 1 deletes files from the device. isStopMeasureData selects the
                // single-file case for the trail that has just stopped; otherwise the whole list
                // prepared by receiveMTDataListCallback is deleted.
                if (Utils.isStopMeasureData) {
                    DbManager trailDbManger = new DbManager<>("trail");
                    List<TrailBean> trailBeanList = trailDbManger.queryAll();
                    // The last row returned by queryAll is taken as the stopped trail, so the
                    // trail table must hold at least one row when this branch runs.
                    TrailBean trailBean = trailBeanList.get(trailBeanList.size() - 1);
                    // The file is deleted only if the row names a file and its send_flag is
                    // nonzero, which receiveMTDataCallback sets to 1 after a download. Otherwise
                    // the method returns at once, with no broadcast and no further request.
                    if (trailBean.getFile_name() != null &&
                            !"".equals(trailBean.getFile_name()) && trailBean.getSend_flag() != 0) {
                        MTLogFile mtLogFile = new MTLogFile();
                        mtLogFile.setFileName(trailBean.getFile_name());
                        List<MTLogFile> logList = new ArrayList<MTLogFile>();
                        logList.add(mtLogFile);
                        mMtOutdoorLibrary.deleteMTData(logList);
                        // The flag is cleared right after the request, so a later control-type-1
                        // notification takes the list branch instead.
                        Utils.isStopMeasureData = false;
                        Log.d("ql", "NOTIFICATION_TYPE_PRE_FILE_CONTROL: after stop delete");
                    } else {
                        return;
                    }
                } else {
                    // Counter and target are set before the request. deleteMTDataCallback adds one
                    // per reported file and asks for notification 4 when the count reaches the
                    // target, for example on the third callback when three files were queued.
                    Utils.mFileDeleteCount = 0;
                    Utils.mFileDeleteNumber = Utils.mDeleteMtLogFileList.size();
                    Log.d("ql", "Utils.mDeleteMtLogFileList.size(): "
                            + Utils.mDeleteMtLogFileList.size());
                    mMtOutdoorLibrary.deleteMTData(Utils.mDeleteMtLogFileList);
                    Log.d("ql",
                            "NOTIFICATION_TYPE_PRE_FILE_CONTROL: after mtLogFileList delete");
                }
            }
        } else if (notificationType == 4) {
            // Type 4 leads to GNSS fix polling, but only while isNeedReceiveProgress is still
            // true. The fix callback clears it at 100, so later type-4 notifications on the same
            // connection do nothing here.
            if (Utils.isNeedReceiveProgress) {
                // Polling starts only when the device is idle (0) or suspended (2), with an
                // argument of 1000. In any other state isNeedFixProgress is set instead, recording
                // that the polling has not been started yet.
                if (Utils.measureState == 0
                        || Utils.measureState == 2) {
                    Log.d("ql", "Utils.isNeedReceiveProgress: "
                            + Utils.isNeedReceiveProgress);
                    mMtOutdoorLibrary.receiveMTGNSSFixProgressPollingStart(1000);
                } else {
                    Utils.isNeedFixProgress = true;
                }
            }
        } else if (notificationType == 5) {
            // Type 5 asks the device to start its access point; startMTAPCallback reports the
            // outcome.
            mMtOutdoorLibrary.startMTAP();
        }

        // Only notificationType goes into the broadcast; bleStatus is logged but not passed on.
        Intent intentSetNotifySetting = new Intent();
        intentSetNotifySetting.setAction("setNotifySettingNotification");
        intentSetNotifySetting.putExtra("notificationType", notificationType);
        sendBroadcast(intentSetNotifySetting);
    }

    /**
     * Stores each progress report and, when it equals 100 exactly, ends fix polling and starts
     * operating-state polling; a value such as 99.9 keeps polling running. Every report is
     * broadcast without extras, so receivers read Utils.gnssFixProgress for the value.
     */
    @Override
    public void receiveMTGNSSFixProgressCallback(double gnssFixProgress, short mtStatus, int bleStatus) {
        Log.d("ql", "MTViewerApplication receiveMTGNSSFixProgressCallback gnssFixProgress = " + gnssFixProgress + " bleStatus = " + bleStatus);

        Utils.gnssFixProgress = gnssFixProgress;

        if (Utils.gnssFixProgress == 100) {
            Utils.operatingStateStep = 2; // 卫星查找成功，尚未收到第一个receiveMTOperatingState()
            Utils.isNeedReceiveProgress = false;
            // Fix polling is stopped before operating-state polling is scheduled, so the next step
            // starts only after this one has been ended.
            mMtOutdoorLibrary.receiveMTGNSSFixProgressPollingStop();
            // The task and timer are built only if absent. receiveMTOperatingStateCallback cancels
            // and nulls both when the first status-1 reply arrives.
            if (taskMtOperatingState == null) {
                taskMtOperatingState = new TimerTask() {
                    @Override
                    public void run() {
                        boolean b = mMtOutdoorLibrary.receiveMTOperatingState();
                        Log.d("ql", "receiveMTOperatingState()执行 " + b);
                    }
                };
            }
            if (timerMtOperatingState == null) {
                timerMtOperatingState = new Timer();
            }
            // No initial delay and one second between runs, so the first operating-state request
            // goes out at once on the timer thread.
            timerMtOperatingState.schedule(taskMtOperatingState, 0, 1000);
        }

        Intent intentReceiveMTGNSSFixProgress = new Intent();
        intentReceiveMTGNSSFixProgress
                .setAction("receiveMTGNSSFixProgressNotification");
        sendBroadcast(intentReceiveMTGNSSFixProgress);
    }

    /**
     * Passes the environment index on as a double extra; nothing is stored in Utils.
     */
    @Override
    public void receiveMTGNSSEnvIndexCallback(double gnssEnvIndex,
                                              short mtStatus, int bleStatus) {
        Log.d("qz",
                "MTViewerApplication receiveMTGNSSEnvIndexCallback gnssEnvIndex = "
                        + gnssEnvIndex + " bleStatus = " + bleStatus);
        Intent intentReceiveMTGNSSEnvIndex = new Intent();
        intentReceiveMTGNSSEnvIndex
                .setAction("receiveMTGNSSEnvIndexNotification");
        intentReceiveMTGNSSEnvIndex.putExtra(
                "receiveMTGNSSEnvIndex", gnssEnvIndex);
        sendBroadcast(intentReceiveMTGNSSEnvIndex);
    }

    /**
     * The calibration status is only logged; no broadcast is sent.
     */
    @Override
    public void receiveMTCalibrationStatusCallback(boolean status,
                                                   short mtStatus, int bleStatus) {
        Log.d("ql",
                "MTViewerApplication receiveMTCalibrationStatusCallback status = "
                        + status + "bleStatus = " + bleStatus);
    }

    /**
     * Accepts a record mode only with mtStatus 1. An activity type of 0 is stored but leaves the
     * polling timer running, so the device is asked again a second later; a nonzero type stops
     * that polling and, if still needed, starts operating-state polling. The broadcast goes out
     * for every reply, failed ones included.
     */
    @Override
    public void receiveMTRecordModeCallback(int activityType, short mtStatus,
                                            int bleStatus) {
        Log.d("ql",
                "MTViewerApplication receiveMTRecordModeCallback activityType "
                        + activityType + ", mtStatus " + mtStatus + ", bleStatus " + bleStatus);

        if (mtStatus == 1) {
            Utils.isNeedReceiveRecordMode = false;
            // The stored type later picks the tables: in the stop and section paths, 1 selects the
            // cycling tables and any other value the trekking tables.
            Utils.activityType = activityType;
            if (Utils.activityType != 0) {
                Log.d("ql", "timerMtRecordMode.cancel();");
                if (timerMtRecordMode != null) {
                    timerMtRecordMode.cancel();
                }
                timerMtRecordMode = null;
                taskMtRecordMode = null;
                // Operating-state polling starts here only when it is still needed and no task
                // exists yet, so if the GNSS-fix path already started it, this step adds nothing.
                if (Utils.isNeedReceiveOperate && taskMtOperatingState == null) {
                    taskMtOperatingState = new TimerTask() {
                        @Override
                        public void run() {
                            boolean b = mMtOutdoorLibrary.receiveMTOperatingState();
                            Log.d("ql", "receiveMTOperatingState()执行 " + b);
                        }
                    };
                    if (timerMtOperatingState == null) {
                        timerMtOperatingState = new Timer();
                    }
                    timerMtOperatingState.schedule(taskMtOperatingState, 0, 1000);

                }
            }
        }

        Intent intentReceiveMTRecordMode = new Intent();
        intentReceiveMTRecordMode
                .setAction("receiveMTRecordModeNotification");
        intentReceiveMTRecordMode.putExtra("mtStatus",
                mtStatus);
        intentReceiveMTRecordMode.putExtra("activityType",
                activityType);
        sendBroadcast(intentReceiveMTRecordMode);
    }

    /**
     * Confirms a record-mode change; only mtStatus is forwarded and nothing is stored.
     */
    @Override
    public void changeMTRecordModeCallback(short mtStatus, int bleStatus) {
        Log.d("ql",
                "MTViewerApplication changeMTRecordModeCallback "
                        + " mtStatus " + mtStatus + " bleStatus " + bleStatus);
        Intent intentReceiveMTRecordMode = new Intent();
        intentReceiveMTRecordMode
                .setAction("changeMTRecordModeNotification");
        intentReceiveMTRecordMode.putExtra("mtStatus",
                mtStatus);
        sendBroadcast(intentReceiveMTRecordMode);
    }

    /**
     * Forwards the camera link and pairing state with mtStatus; nothing is stored.
     */
    @Override
    public void receiveCameraConnectivityCallback(boolean connectStatus,
                                                  boolean pairingStatus, short mtStatus, int bleStatus) {
        Log.d("qz",
                "receiveCameraConnectivityCallback connectStatus = "
                        + connectStatus + " bleStatus = " + bleStatus);
        Intent intentReceiveCameraConnectivity = new Intent();
        intentReceiveCameraConnectivity
                .setAction("receiveCameraConnectivityNotification");
        intentReceiveCameraConnectivity.putExtra("mtStatus",
                mtStatus);
        intentReceiveCameraConnectivity.putExtra(
                "pairingStatus", pairingStatus);
        intentReceiveCameraConnectivity.putExtra(
                "connectStatus", connectStatus);
        sendBroadcast(intentReceiveCameraConnectivity);
    }

    /**
     * With mtStatus 1 the reported state becomes Utils.measureState and polling stops. If the file
     * list is still needed and the device is idle (0) or suspended (2), control type 0 is set and
     * notification 3 requested, so setNotifySettingCallback goes on to fetch the list; in states 1
     * and 3 the list is not requested here.
     */
    @Override
    public void receiveMTOperatingStateCallback(int operatingState,
                                                Date date, long sequenceNumber, short mtStatus, int bleStatus) {
        Log.d("ql",
                "MTViewerApplication receiveMTOperatingStateCallback operatingState = "
                        + operatingState + "date = " + date + " sequenceNumber = "
                        + sequenceNumber + " mtStatus" + mtStatus + " bleStatus = "
                        + bleStatus);
        if (mtStatus == 1) {
            Utils.isNeedReceiveOperate = false;
            Utils.measureState = operatingState;
            Log.d("ql", "timerMtOperatingState.cancel();");
            if (timerMtOperatingState != null) {
                timerMtOperatingState.cancel();
            }
            timerMtOperatingState = null;
            taskMtOperatingState = null;
            if (Utils.isNeedReceiveDataList) {
                if (Utils.measureState == 0
                        || Utils.measureState == 2) {
                    Utils.mNotificationFileControlType = 0;
                    mMtOutdoorLibrary
                            .setBleNotification(3);
                }
            }
        }

        Intent intentReceiveMTOperatingState = new Intent();
        intentReceiveMTOperatingState
                .setAction("receiveMTOperatingStateNotification");
        intentReceiveMTOperatingState.putExtra("mtStatus",
                mtStatus);
        sendBroadcast(intentReceiveMTOperatingState);
    }

    /**
     * Handles the confirmation that recording began. With mtStatus 1 it clears the in-memory
     * sample lists, marks recording, and fixes trailStartTimeLong; the start time and activity id
     * go into the broadcast only on success, while mtStatus is always sent.
     */
    @Override
    public void startRecordingCallback(Date activityStartTime, short mtStatus,
                                       int bleStatus) {
        Log.d("ql",
                "MTViewerApplication startRecordingCallback activityStartTime "
                        + activityStartTime + ", mtStatus " + mtStatus + " bleStatus "
                        + bleStatus);

        Intent intentStartRecording = new Intent();

        if (mtStatus == 0x0001) {
            // A baseline of -60 makes the first sample eligible for an album row: for sequence
            // number 0, 0 - (-60) = 60, which meets the threshold of 60.
            Utils.writeSequenceNumber = -60;
            Utils.preMeasureColor = -1; // 测定方向
            // All four sample lists are emptied so the dead-reckoning walks in
            // receiveMTDataUnitCallback never reach samples of an earlier trail.
            Utils.cyclingBeanList.clear();
            Utils.drCyclingBeanList.clear();
            Utils.trekkingBeanList.clear();
            Utils.drTrekkingBeanList.clear();

            // measure_status 0.非测量中 1.测量中 2.暂停中
            Utils.measureState = 1;
            Utils.bDbMeasureStatus = 0; // 测量过程中 更新更新db

            String strActivityId = mMtOutdoorLibrary.getActivityId();
            // 开始时间：格式化的是当前时间，UTC的计算结果未被使用
            java.util.Date utcTime = new java.util.Date();
            java.util.Date.UTC(
                    activityStartTime.getYear() - 1900,
                    activityStartTime.getMonth() - 1, activityStartTime.getDay(),
                    activityStartTime.getHour(), activityStartTime.getMinute(),
                    activityStartTime.getSecond());
            // The text is formatted and then parsed back with the same pattern and the default
            // zone, so trailStartTimeLong is the current time cut to whole seconds; a clock at
            // 10:15:30.750 gives the value for 10:15:30.000.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            String startTime = sdf.format(utcTime);
            Utils.trailStartTimeLong = timestampForDate(startTime);
            Log.d("ql", "startTime: " + startTime);

            intentStartRecording.putExtra("startTime", startTime);
            intentStartRecording.putExtra("strActivityId", strActivityId);
        }

        intentStartRecording
                .setAction("startMeasureNotification");
        intentStartRecording.putExtra("mtStatus", mtStatus);
        sendBroadcast(intentStartRecording);
    }

    /**
     * A successful restart marks recording again and requests the current position, which arrives
     * in receiveCurrentLocationCallback. The broadcast is sent whatever the status.
     */
    @Override
    public void restartRecordingCallback(short mtStatus, int bleStatus) {
        Log.d("ql",
                "MTViewerApplication restartRecordingCallback mtStatus = "
                        + mtStatus + " bleStatus = " + bleStatus);
        if (mtStatus == 0x0001) {
            // measure_status 0.非测量中 1.测量中 2.暂停中
            Utils.measureState = 1;
            Utils.bDbMeasureStatus = 0; // 测量过程中 更新更新db
            mMtOutdoorLibrary.receiveCurrentLocation();
        }

        Intent intentRestartMeasure = new Intent();
        intentRestartMeasure
                .setAction("restartMeasureNotification");
        intentRestartMeasure.putExtra("mtStatus", mtStatus);
        sendBroadcast(intentRestartMeasure);
    }

    /**
     * A successful suspend requests the section summary, handled by receiveSectionDataCallback,
     * and sets measureState to 2; with the state at 2 that callback updates the section without
     * setting the title.
     */
    @Override
    public void suspendRecordingCallback(short mtStatus, int bleStatus) {
        Log.d("ql",
                "MTViewerApplication suspendRecordingCallback mtStatus = " + mtStatus + " bleStatus = " + bleStatus);
        if (mtStatus == 0x0001) {
            mMtOutdoorLibrary.receiveMTSectionData();
            Utils.measureState = 2;
        }

        Intent intentPauseMeasure = new Intent();
        intentPauseMeasure.setAction("pauseMeasureNotification");
        intentPauseMeasure.putExtra("mtStatus", mtStatus);
        sendBroadcast(intentPauseMeasure);
    }

    /**
     * A successful stop closes the trail: it resets recording state, writes the end time, sequence
     * number and status 2 to the trail row, back-fills album rows the live path left out, and
     * requests the final section summary. The broadcast is sent whatever the status.
     */
    @Override
    public void stopRecordingCallback(long sequenceNumber, short mtStatus, int bleStatus) {
        Log.d("ql", "MTViewerApplication stopRecordingCallback sequenceNumber = " + sequenceNumber + " mtStatus = " + mtStatus + " bleStatus = " + bleStatus);

        if (mtStatus == 0x0001) {
            // measure_status 0.非测量中 1.测量中 2.暂停中
            Utils.measureState = 0;
            Utils.bDbMeasureStatus = 2; // 测定　stop 更新db

            // The thinning baseline, the direction marker and the heading return to their start
            // values. cyclingBeanList is not cleared here; receiveSectionDataCallback clears it
            // once measureState is 0.
            Utils.writeSequenceNumber = -60;
            Utils.preMeasureColor = -1; // 测定方向
            // Integer.MAX_VALUE stands for no heading until the next converted sample sets
            // currentDirection again.
            Utils.currentDirection = Integer.MAX_VALUE;
            Utils.drCyclingBeanList.clear();
            Utils.trekkingBeanList.clear();
            Utils.drTrekkingBeanList.clear();

            DbManager trailDbManger = new DbManager<>("trail");
            // The trail row is looked up by Utils.trailId. If there is none, the end time,
            // sequence number and status are skipped, but the album back-fill below still runs.
            List<TrailBean> trailList = trailDbManger.query(TrailBeanDao.Properties.Id.eq(Utils.trailId));
            if (trailList.size() > 0) {
                TrailBean trailBean = trailList.get(0);
                String startTime = trailBean.getStart_time();
                if (startTime != null && !"".equals(startTime)) {
                    Utils.trailStartTimeLong = timestampForDate(startTime);
                    // End time is the start plus the total elapsed seconds of the last sample, in
                    // milliseconds: a start of 08:00:00 with 5400 seconds gives 09:30:00.
                    // trailStartTimeLong is also refreshed from the stored text here, and the
                    // back-fill below uses it for album timestamps.
                    String endTime = dateForTimestamp(Utils.trailStartTimeLong + Utils.measure_elapsed_time_totalsection * 1000L);
                    trailBean.setEnd_time(endTime);
                }

                // Status 2 is also the value written by the file-list and download paths, so the
                // stopped trail ends up with the same status as those rows.
                trailBean.setSequence_number(sequenceNumber);
                trailBean.setStatus(2);
                trailDbManger.updateData(trailBean);
            }

            // 查找相册data
            DbManager mtdataAlbumDBManager = new DbManager<>("mtdata_album");
            // Collects the mtdata ids that already have album rows for this trail, so the
            // back-fill inserts only samples that are not yet present.
            List<MtdataAlbumBean> mtdataAlbumBeanList = mtdataAlbumDBManager.query(MtdataAlbumBeanDao.Properties.Trail_id.eq(Utils.trailId));
            long mtdataId[] = new long[mtdataAlbumBeanList.size()];
            for (int i = 0; i < mtdataAlbumBeanList.size(); i++) {
                mtdataId[i] = mtdataAlbumBeanList.get(i).getMtdata_id();
            }

            // 补充相册中缺少的data
            if (Utils.activityType == 1) {
                // Activity type 1 uses the cycling tables; any other value falls to the trekking
                // tables in the else branch.
                DbManager sectionDbManger = new DbManager<>("section_cycling");
                DbManager mtdataDbManger = new DbManager<>("mtdata_cycling");
                List<SectionCyclingBean> sectionCyclingBeanList = sectionDbManger.query(SectionCyclingBeanDao.Properties.Trail_id.eq(Utils.trailId));
                // Sections and their samples are visited in query order, and writeSequenceNumber
                // is not reset between sections, so the 60-number spacing runs on across section
                // boundaries.
                if (sectionCyclingBeanList != null && sectionCyclingBeanList.size() > 0) {
                    for (int i = 0; i < sectionCyclingBeanList.size(); i++) {
                        long id = sectionCyclingBeanList.get(i).getId();
                        List<MtdataCyclingBean> cyclingBeanList = mtdataDbManger.query(MtdataCyclingBeanDao.Properties.Section_id.eq(id));
                        if (cyclingBeanList != null && cyclingBeanList.size() > 0) {
                            for (int j = 0; j < cyclingBeanList.size(); j++) {
                                CyclingData cyclingData = new CyclingData();
                                long mtdataCyclingId = cyclingBeanList.get(j).getId();
                                transferCyclingBeanToCyclingData(cyclingBeanList.get(j), cyclingData);
                                Log.d("sq", "cyclingData.getSequenceNumber(): " + cyclingData.getSequenceNumber());
                                // Same thinning rule as the live path, but without the start-time
                                // and flag-4 checks. With the last pick at 120, sample 179 differs
                                // by 59 and is skipped, while 180 differs by 60, becomes the new
                                // pick, and gets a row unless its id is already in mtdataId.
                                if (cyclingData.getSequenceNumber() - Utils.writeSequenceNumber >= 60 && cyclingData.getElapsedTime() != 0 && cyclingData.getElapsedTime() != Long.MAX_VALUE) {
                                    Utils.writeSequenceNumber = cyclingData.getSequenceNumber();
                                    Log.d("sq", "Utils.writeSequenceNumber: " + Utils.writeSequenceNumber);

                                    boolean flag = false;
                                    // Linear search over the collected ids; a match means the live
                                    // path already wrote an album row for this sample.
                                    for (int k = 0; k < mtdataId.length; k++) {
                                        Log.d("sq", "id: " + mtdataId[k] + " mtdataId:"
                                                + mtdataCyclingId);
                                        if (mtdataId[k] == mtdataCyclingId) {
                                            flag = true;
                                            break;
                                        }
                                    }
                                    if (!flag) {
                                        MtdataAlbumBean mtdataAlbumBean = new MtdataAlbumBean();
                                        transferCyclingDataToAlbumBean(mtdataCyclingId, Utils.trailId, id, Utils.trailStartTimeLong, cyclingData, mtdataAlbumBean);
                                        mtdataAlbumDBManager.insertData(mtdataAlbumBean);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                DbManager sectionDbManger = new DbManager<>("section_trekking");
                DbManager mtdataDbManger = new DbManager<>("mtdata_trekking");
                List<SectionTrekkingBean> sectionTrekkingBeanList = sectionDbManger.query(SectionTrekkingBeanDao.Properties.Trail_id.eq(Utils.trailId));
                if (sectionTrekkingBeanList != null && sectionTrekkingBeanList.size() > 0) {
                    for (int i = 0; i < sectionTrekkingBeanList.size(); i++) {
                        long id = sectionTrekkingBeanList.get(i).getId();
                        List<MtdataTrekkingBean> trekkingBeanList = mtdataDbManger.query(MtdataTrekkingBeanDao.Properties.Section_id.eq(id));
                        if (trekkingBeanList != null && trekkingBeanList.size() > 0) {
                            for (int j = 0; j < trekkingBeanList.size(); j++) {
                                TrekkingData trekkingData = new TrekkingData();
                                long mtdataTrekkingId = trekkingBeanList.get(j).getId();
                                transferTrekkingBeanToTrekkingData(trekkingBeanList.get(j), trekkingData);
                                if (trekkingData.getSequenceNumber() - Utils.writeSequenceNumber >= 60 && trekkingData.getElapsedTime() != 0 && trekkingData.getElapsedTime() != Long.MAX_VALUE) {
                                    Utils.writeSequenceNumber = trekkingData.getSequenceNumber();
                                    boolean flag = false;
                                    for (int k = 0; k < mtdataId.length; k++) {
                                        if (mtdataId[k] == mtdataTrekkingId) {
                                            flag = true;
                                            break;
                                        }
                                    }
                                    if (!flag) {
                                        MtdataAlbumBean mtdataAlbumBean = new MtdataAlbumBean();
                                        transferTrekkingDataToAlbumBean(mtdataTrekkingId, Utils.trailId, id, Utils.trailStartTimeLong, trekkingData, mtdataAlbumBean);
                                        mtdataAlbumDBManager.insertData(mtdataAlbumBean);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Reset after the back-fill so the next trail starts from the same -60 baseline.
            Utils.writeSequenceNumber = -60;
            // 檢索section data的資料
            mMtOutdoorLibrary.receiveMTSectionData();
        }

        Intent intentStopMeasure = new Intent();
        intentStopMeasure
                .setAction("stopMeasureNotification");
        intentStopMeasure.putExtra("mtStatus", mtStatus);
        sendBroadcast(intentStopMeasure);
    }

    /**
     * Parses text in the yyyy/MM/dd HH:mm:ss pattern with the default zone into epoch
     * milliseconds; text that does not match is logged and null is returned. It pairs with
     * dateForTimestamp, which uses the same pattern and zone, so a round trip keeps whole seconds.
     */
    public Long timestampForDate(String time) {

        SimpleDateFormat utcFormat =
                new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        java.util.Date gpsUTCDate = null;
        Long value = null;
        try {
            gpsUTCDate = utcFormat.parse(time);
            value = gpsUTCDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Formats epoch milliseconds into the pattern timestampForDate reads, in the default zone.
     * times must not be null, because longValue is called on it.
     */
    public String dateForTimestamp(Long times) {

        SimpleDateFormat utcFormat =
                new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String value = utcFormat.format(new java.util.Date(times.longValue()));
        return value;
    }

    /**
     * A resume is handled like a restart: recording state 1, database status 0 and a new position
     * request.
     */
    @Override
    public void resumeRecordingCallback(short mtStatus, int bleStatus) {
        Log.d("ql",
                "MTViewerApplication resumeRecordingCallback mtStatus = "
                        + mtStatus + " bleStatus = " + bleStatus);

        if (mtStatus == 0x0001) {
            // measure_status 0.非测量中 1.测量中 2.暂停中
            Utils.measureState = 1;
            Utils.bDbMeasureStatus = 0; // 测量过程中 更新更新db
            mMtOutdoorLibrary.receiveCurrentLocation();
        }

        Intent intentResumeMeasure = new Intent();
        intentResumeMeasure
                .setAction("resumeMeasureNotification");
        intentResumeMeasure.putExtra("mtStatus", mtStatus);
        sendBroadcast(intentResumeMeasure);
    }

    /**
     * Stores the last reported position in Utils whatever mtStatus says, then forwards it together
     * with the status.
     */
    @Override
    public void receiveCurrentLocationCallback(double latitude,
                                               double longitude, short mtStatus, int bleStatus) {
        Log.d("ql",
                "MTViewerApplication receiveCurrentLocationCallback latitude = "
                        + latitude + " longitude = " + longitude + " mtStatus = "
                        + mtStatus + " bleStatus = " + bleStatus);
        Utils.currentLatitude = latitude;
        Utils.currentLongitude = longitude;
        Intent intentReceiveCurrentLocation = new Intent();
        intentReceiveCurrentLocation
                .setAction("receiveCurrentLocationNotification");
        intentReceiveCurrentLocation.putExtra("mtStatus",
                mtStatus);
        intentReceiveCurrentLocation
                .putExtra("latitude", latitude);
        intentReceiveCurrentLocation.putExtra("longitude",
                longitude);
        sendBroadcast(intentReceiveCurrentLocation);
    }

    /**
     * The device's answer to setCorrectDiffDistance, which the live correction path calls after
     * each location correction, is only logged.
     */
    @Override
    public void setCorrectDiffDistanceCallback(short mtStatus, int bleStatus) {
        Log.d("ql",
                "MTViewerApplication setCorrectDiffDistanceCallback mtStatus = "
                        + mtStatus + " bleStatus = " + bleStatus);
    }

    /**
     * Forwards the auto-off time with its status; the value is not stored anywhere in this class.
     */
    @Override
    public void receiveAutoOffSettingCallback(short autoOffTime, short mtStatus,
                                              int bleStatus) {
        Log.d("ql",
                "MTViewerApplication receiveAutoOffSettingCallback autoOffTime = "
                        + autoOffTime + " bleStatus = " + bleStatus);
        Intent intentReceiveAutoOffSetting = new Intent();
        intentReceiveAutoOffSetting
                .setAction("receiveAutoOffSettingNotification");
        intentReceiveAutoOffSetting.putExtra("mtStatus",
                mtStatus);
        intentReceiveAutoOffSetting.putExtra(
                "autoOffTime", autoOffTime);
        sendBroadcast(intentReceiveAutoOffSetting);
    }

    /**
     * Write confirmations such as this one carry only bleStatus, which becomes the sole extra of
     * the broadcast.
     */
    @Override
    public void setAutoOffSettingCallback(int bleStatus) {
        Log.d("ql",
                "MTViewerApplication setAutoOffSettingCallback bleStatus = "
                        + bleStatus);
        Intent intentSetAutoOffSetting = new Intent();
        intentSetAutoOffSetting
                .setAction("setAutoOffSettingNotification");
        intentSetAutoOffSetting.putExtra("bleStatus",
                bleStatus);
        sendBroadcast(intentSetAutoOffSetting);
    }

    @Override
    public void receiveOpSoundSettingCallback(short volume, short mtStatus,
                                              int bleStatus) {
        Log.d("ql",
                "MTViewerApplication receiveOpSoundSettingCallback volume = "
                        + volume + " bleStatus = " + bleStatus);
        Intent intentReceiveOpSoundSetting = new Intent();
        intentReceiveOpSoundSetting
                .setAction("receiveOpSoundSettingNotification");
        intentReceiveOpSoundSetting.putExtra("mtStatus",
                mtStatus);
        intentReceiveOpSoundSetting.putExtra(
                "volume", volume);
        sendBroadcast(intentReceiveOpSoundSetting);
    }

    @Override
    public void setOpSoundSettingCallback(int bleStatus) {
        Log.d("ql",
                "MTViewerApplication setOpSoundSettingCallback bleStatus = "
                        + bleStatus);
        Intent intentSetOpSoundSetting = new Intent();
        intentSetOpSoundSetting
                .setAction("setOpSoundSettingNotification");
        intentSetOpSoundSetting.putExtra("bleStatus",
                bleStatus);
        sendBroadcast(intentSetOpSoundSetting);
    }

    /**
     * The four extras are added only when data is present, so receivers must treat a missing
     * height, weight, gender or age as absent; mtStatus is always included.
     */
    @Override
    public void receivePersonalSettingCallback(
            PersonalSettingData personalSettingData, short mtStatus, int bleStatus) {
        Log.d("ql", "MTViewerApplication receivePersonalSettingCallback personalSettingData = " + personalSettingData.getDebugString(0));
        Intent intentReceivePersonalSetting = new Intent();
        intentReceivePersonalSetting
                .setAction("receivePersonalSettingNotification");
        intentReceivePersonalSetting.putExtra("mtStatus",
                mtStatus);

        if (personalSettingData != null) {
            double height = personalSettingData.getHeight();
            double weight = personalSettingData.getWeight();
            short gender = personalSettingData.getGender();
            short age = personalSettingData.getAge();

            intentReceivePersonalSetting.putExtra("height",
                    height);
            intentReceivePersonalSetting.putExtra("weight",
                    weight);
            intentReceivePersonalSetting.putExtra("gender",
                    gender);
            intentReceivePersonalSetting.putExtra("age", age);
        }

        sendBroadcast(intentReceivePersonalSetting);
    }

    @Override
    public void setPersonalSettingCallback(int bleStatus) {
        Log.d("ql",
                "MTViewerApplication setPersonalSettingCallback bleStatus = "
                        + bleStatus);
        Intent intentReceivePersonalSetting = new Intent();
        intentReceivePersonalSetting
                .setAction("setPersonalSettingNotification");
        intentReceivePersonalSetting.putExtra("bleStatus",
                bleStatus);
        sendBroadcast(intentReceivePersonalSetting);
    }

    /**
     * When data is present, each trekking trigger threshold is copied into its own extra named
     * after its getter; otherwise only mtStatus is sent.
     */
    @Override
    public void receiveTrekkingShutterTriggerSettingCallback(
            TrekkingShutterSettingData trekkingShutterSettingData,
            short mtStatus, int bleStatus) {
        Log.d("ql",
                "MTViewerApplication receiveTrekkingShutterTriggerSettingCallback: "
                        + "trekkingShutterSettingData" + trekkingShutterSettingData
                        .getDebugString(0) + ", mtStatus " + mtStatus
                        + ", bleStatus " + bleStatus);

        Intent intentReceiveTrekkingShutterTriggerSetting = new Intent();
        intentReceiveTrekkingShutterTriggerSetting
                .setAction("receiveTrekkingShutterTriggerSettingNotification");
        intentReceiveTrekkingShutterTriggerSetting.putExtra(
                "mtStatus", mtStatus);

        if (trekkingShutterSettingData != null) {
            long walkTime = trekkingShutterSettingData.getWalkTime();
            long distance = trekkingShutterSettingData.getDistance();
            double speed = trekkingShutterSettingData.getSpeed();
            int timeForSpeed = trekkingShutterSettingData.getTimeForSpeed();
            long steps = trekkingShutterSettingData.getSteps();
            double elevation = trekkingShutterSettingData.getElevation();
            double totalRiseElevation = trekkingShutterSettingData
                    .getTotalRiseElevation();
            double totalDescentElevation = trekkingShutterSettingData
                    .getTotalDescentElevation();
            double temperature = trekkingShutterSettingData.getTemperature();
            int energyConsumption = trekkingShutterSettingData
                    .getEnergyConsumption();
            int continuousWalkTime = trekkingShutterSettingData
                    .getContinuousWalkTime();
            int continuousRunTime = trekkingShutterSettingData
                    .getContinuousRunTime();
            int breakTime = trekkingShutterSettingData.getBreakTime();
            int vehicleTime = trekkingShutterSettingData.getVehicleTime();

            intentReceiveTrekkingShutterTriggerSetting.putExtra(
                    "walkTime", walkTime);
            intentReceiveTrekkingShutterTriggerSetting.putExtra(
                    "distance", distance);
            intentReceiveTrekkingShutterTriggerSetting.putExtra(
                    "speed", speed);
            intentReceiveTrekkingShutterTriggerSetting.putExtra(
                    "timeForSpeed",
                    timeForSpeed);
            intentReceiveTrekkingShutterTriggerSetting.putExtra(
                    "steps", steps);
            intentReceiveTrekkingShutterTriggerSetting.putExtra(
                    "elevation", elevation);
            intentReceiveTrekkingShutterTriggerSetting.putExtra(
                    "totalRiseElevation",
                    totalRiseElevation);
            intentReceiveTrekkingShutterTriggerSetting.putExtra(
                    "totalDescentElevation",
                    totalDescentElevation);
            intentReceiveTrekkingShutterTriggerSetting.putExtra(
                    "temperature", temperature);
            intentReceiveTrekkingShutterTriggerSetting.putExtra(
                    "energyConsumption",
                    energyConsumption);
            intentReceiveTrekkingShutterTriggerSetting.putExtra(
                    "continuousWalkTime",
                    continuousWalkTime);
            intentReceiveTrekkingShutterTriggerSetting.putExtra(
                    "continuousRunTime",
                    continuousRunTime);
            intentReceiveTrekkingShutterTriggerSetting.putExtra(
                    "breakTime", breakTime);
            intentReceiveTrekkingShutterTriggerSetting.putExtra(
                    "vehicleTime", vehicleTime);
        }

        sendBroadcast(intentReceiveTrekkingShutterTriggerSetting);
    }

    /**
     * Cycling counterpart of the trekking method above. Its extras differ, for example runTime,
     * rotCount and sideTilt, and they are also added only when data is present.
     */
    @Override
    public void receiveCyclingShutterTriggerSettingCallback(
            CyclingShutterSettingData cyclingShutterSettingData, short mtStatus,
            int bleStatus) {
        Log.d("ql",
                "MTViewerApplication receiveCyclingShutterTriggerSettingCallback: "
                        + "cyclingShutterSettingData"
                        + cyclingShutterSettingData.getDebugString(0)
                        + ", mtStatus " + mtStatus + ", bleStatus " + bleStatus);

        Intent intentReceiveCyclingShutterTriggerSetting = new Intent();
        intentReceiveCyclingShutterTriggerSetting
                .setAction("receiveCyclingShutterTriggerSettingNotification");
        intentReceiveCyclingShutterTriggerSetting.putExtra(
                "mtStatus", mtStatus);

        if (cyclingShutterSettingData != null) {
            long runTime = cyclingShutterSettingData.getRunTime();
            long distance = cyclingShutterSettingData.getDistance();
            double speed = cyclingShutterSettingData.getSpeed();
            int timeForSpeed = cyclingShutterSettingData.getTimeForSpeed();
            double rotCount = cyclingShutterSettingData.getRotCount();
            int timeForRotCount = cyclingShutterSettingData
                    .getTimeForRotCount();
            long totalRotCount = cyclingShutterSettingData.getTotalRotCount();
            double elevation = cyclingShutterSettingData.getElevation();
            double totalRiseElevation = cyclingShutterSettingData
                    .getTotalRiseElevation();
            double totalDescentElevation = cyclingShutterSettingData
                    .getTotalDescentElevation();
            double temperature = cyclingShutterSettingData.getTemperature();

            int energyConsumption = cyclingShutterSettingData
                    .getEnergyConsumption();
            int sittingTime = cyclingShutterSettingData.getSittingTime();
            int dancingTime = cyclingShutterSettingData.getDancingTime();
            double sideTilt = cyclingShutterSettingData.getSideTilt();
            int timeForSideTilt = cyclingShutterSettingData
                    .getTimeForSideTilt();
            int inertialRunTime = cyclingShutterSettingData
                    .getInertialRunTime();
            int walkTime = cyclingShutterSettingData.getWalkTime();
            int breakTime = cyclingShutterSettingData.getBreakTime();

            intentReceiveCyclingShutterTriggerSetting.putExtra(
                    "runTime", runTime);
            intentReceiveCyclingShutterTriggerSetting.putExtra(
                    "distance", distance);
            intentReceiveCyclingShutterTriggerSetting.putExtra(
                    "speed", speed);
            intentReceiveCyclingShutterTriggerSetting.putExtra(
                    "timeForSpeed",
                    timeForSpeed);
            intentReceiveCyclingShutterTriggerSetting.putExtra(
                    "rotCount", rotCount);
            intentReceiveCyclingShutterTriggerSetting.putExtra(
                    "timeForRotCount",
                    timeForRotCount);
            intentReceiveCyclingShutterTriggerSetting.putExtra(
                    "totalRotCount", totalRotCount);
            intentReceiveCyclingShutterTriggerSetting.putExtra(
                    "elevation", elevation);
            intentReceiveCyclingShutterTriggerSetting.putExtra(
                    "totalRiseElevation",
                    totalRiseElevation);
            intentReceiveCyclingShutterTriggerSetting.putExtra(
                    "totalDescentElevation",
                    totalDescentElevation);
            intentReceiveCyclingShutterTriggerSetting.putExtra(
                    "temperature",
                    temperature);
            intentReceiveCyclingShutterTriggerSetting.putExtra(
                    "energyConsumption",
                    energyConsumption);
            intentReceiveCyclingShutterTriggerSetting.putExtra(
                    "sittingTime", sittingTime);
            intentReceiveCyclingShutterTriggerSetting.putExtra(
                    "dancingTime", dancingTime);
            intentReceiveCyclingShutterTriggerSetting.putExtra(
                    "sideTilt", sideTilt);
            intentReceiveCyclingShutterTriggerSetting.putExtra(
                    "timeForSideTilt",
                    timeForSideTilt);
            intentReceiveCyclingShutterTriggerSetting.putExtra(
                    "inertialRunTime",
                    inertialRunTime);
            intentReceiveCyclingShutterTriggerSetting.putExtra(
                    "walkTime", walkTime);
            intentReceiveCyclingShutterTriggerSetting.putExtra(
                    "breakTime", breakTime);
        }

        sendBroadcast(intentReceiveCyclingShutterTriggerSetting);
    }

    @Override
    public void setTrekkingShutterTriggerSettingCallback(int bleStatus) {
        Log.d("ql",
                "MTViewerApplication setTrekkingShutterTriggerSettingCallback bleStatus = "
                        + bleStatus);
        Intent intentSetTrekkingShutterTriggerSetting = new Intent();
        intentSetTrekkingShutterTriggerSetting
                .setAction("setTrekkingShutterTriggerSettingNotification");
        intentSetTrekkingShutterTriggerSetting.putExtra(
                "bleStatus", bleStatus);
        sendBroadcast(intentSetTrekkingShutterTriggerSetting);
    }

    @Override
    public void setCyclingShutterTriggerSettingCallback(int bleStatus) {
        Log.d("ql",
                "MTViewerApplication setCyclingShutterTriggerSettingCallback bleStatus = "
                        + bleStatus);
        Intent intentSetCyclingShutterTriggerSetting = new Intent();
        intentSetCyclingShutterTriggerSetting
                .setAction("setCyclingShutterTriggerSettingNotification");
        intentSetCyclingShutterTriggerSetting.putExtra(
                "bleStatus", bleStatus);
        sendBroadcast(intentSetCyclingShutterTriggerSetting);
    }

    /**
     * Sound notification settings are forwarded the same way; several items here are booleans,
     * while elevation, temperature and temperatureReached are doubles.
     */
    @Override
    public void receiveNotificationSoundSettingCallback(
            SoundNotificationSettingData soundNotificationSettingData,
            short mtStatus, int bleStatus) {
        Log.d("ql",
                "receiveNotificationSoundSettingCallback "
                        + "soundNotificationSettingData "
                        + soundNotificationSettingData.getDebugString(0)
                        + ", mtStatus " + mtStatus + ", bleStatus " + bleStatus);

        Intent intentReceiveNotificationSoundSetting = new Intent();
        intentReceiveNotificationSoundSetting
                .setAction("receiveNotificationSoundSettingNotification");
        intentReceiveNotificationSoundSetting.putExtra(
                "mtStatus", mtStatus);

        if (soundNotificationSettingData != null) {
            boolean justTime = soundNotificationSettingData.getJustTime();
            long elapsedTime = soundNotificationSettingData.getElapsedTime();
            long distance = soundNotificationSettingData.getDistance();
            long steps = soundNotificationSettingData.getSteps();
            double elevation = soundNotificationSettingData.getElevation();
            boolean totalRiseElevation = soundNotificationSettingData
                    .getTotalRiseElevation();
            boolean totalDescentElevation = soundNotificationSettingData
                    .getTotalDescentElevation();
            double temperature = soundNotificationSettingData.getTemperature();
            double temperatureReached = soundNotificationSettingData
                    .getTemperatureReached();
            boolean energyConsumption = soundNotificationSettingData
                    .getEnergyConsumption();
            boolean walkTime = soundNotificationSettingData.getWalkTime();
            boolean breakTime = soundNotificationSettingData.getBreakTime();

            intentReceiveNotificationSoundSetting.putExtra(
                    "justTime", justTime);
            intentReceiveNotificationSoundSetting.putExtra(
                    "elapsedTime", elapsedTime);
            intentReceiveNotificationSoundSetting.putExtra(
                    "distance", distance);
            intentReceiveNotificationSoundSetting.putExtra(
                    "steps", steps);
            intentReceiveNotificationSoundSetting.putExtra(
                    "elevation", elevation);
            intentReceiveNotificationSoundSetting.putExtra(
                    "totalRiseElevation",
                    totalRiseElevation);
            intentReceiveNotificationSoundSetting.putExtra(
                    "totalDescentElevation",
                    totalDescentElevation);
            intentReceiveNotificationSoundSetting.putExtra(
                    "temperature", temperature);
            intentReceiveNotificationSoundSetting.putExtra(
                    "temperatureReached",
                    temperatureReached);
            intentReceiveNotificationSoundSetting.putExtra(
                    "energyConsumption",
                    energyConsumption);
            intentReceiveNotificationSoundSetting.putExtra(
                    "walkTime", walkTime);
            intentReceiveNotificationSoundSetting.putExtra(
                    "breakTime", breakTime);
        }

        sendBroadcast(intentReceiveNotificationSoundSetting);
    }

    @Override
    public void setNotificationSoundSettingCallback(int bleStatus) {
        Log.d("ql",
                "MTViewerApplication setNotificationSoundSettingCallback bleStatus = "
                        + bleStatus);
        Intent intentSetNotificationSoundSetting = new Intent();
        intentSetNotificationSoundSetting
                .setAction("setNotificationSoundSettingNotification");
        intentSetNotificationSoundSetting.putExtra(
                "bleStatus", bleStatus);
        sendBroadcast(intentSetNotificationSoundSetting);
    }

    /**
     * Only the shoot-sound flag is forwarded, and only when data is present.
     */
    @Override
    public void receiveSpeakSoundSettingCallback(
            SpeakSoundSettingData speakSoundSettingData, short mtStatus,
            int bleStatus) {
        Log.d("ql",
                "MTViewerApplication receiveSpeakSoundSettingCallback : "
                        + "soundNotificationSettingData "
                        + speakSoundSettingData.getDebugString(0) + ", mtStatus "
                        + mtStatus + ", bleStatus " + bleStatus);

        Intent intentReceiveSpeakSoundSetting = new Intent();
        intentReceiveSpeakSoundSetting
                .setAction("receiveSpeakSoundSettingNotification");
        intentReceiveSpeakSoundSetting.putExtra(
                "mtStatus", mtStatus);

        if (speakSoundSettingData != null) {
            boolean shootSound = speakSoundSettingData.getShootSound();
            intentReceiveSpeakSoundSetting.putExtra(
                    "shootSound", shootSound);
        }

        sendBroadcast(intentReceiveSpeakSoundSetting);
    }

    @Override
    public void setSpeakSoundSettingCallback(int bleStatus) {
        Log.d("ql",
                "MTViewerApplication setSpeakSoundSettingCallback bleStatus = "
                        + bleStatus);
        Intent intentSetSpeakSoundSetting = new Intent();
        intentSetSpeakSoundSetting
                .setAction("setSpeakSoundSettingNotification");
        intentSetSpeakSoundSetting.putExtra("bleStatus",
                bleStatus);
        sendBroadcast(intentSetSpeakSoundSetting);
    }

    /**
     * Only the shooting mode is forwarded, and only when data is present.
     */
    @Override
    public void receiveCameraControlSettingCallback(
            CameraControlSettingData cameraControlSettingData, short mtStatus,
            int bleStatus) {
        Log.d("ql",
                "MTViewerApplication receiveCameraControlSettingCallback : "
                        + "cameraControlSettingData "
                        + cameraControlSettingData.getDebugString(0)
                        + ", mtStatus " + mtStatus + ", bleStatus " + bleStatus);

        Intent intentReceiveCameraControlSetting = new Intent();
        intentReceiveCameraControlSetting
                .setAction("receiveCameraControlSettingNotification");
        intentReceiveCameraControlSetting.putExtra(
                "mtStatus", mtStatus);

        if (cameraControlSettingData != null) {
            short shootingMode = cameraControlSettingData.getShootingMode();
            intentReceiveCameraControlSetting.putExtra(
                    "shootingMode",
                    shootingMode);
        }

        sendBroadcast(intentReceiveCameraControlSetting);
    }

    @Override
    public void setCameraControlSettingCallback(int bleStatus) {
        Log.d("ql",
                "MTViewerApplication setCameraControlSettingCallback bleStatus = "
                        + bleStatus);
        Intent intentSetCameraControlSetting = new Intent();
        intentSetCameraControlSetting
                .setAction("setCameraControlSettingNotification");
        intentSetCameraControlSetting.putExtra(
                "bleStatus", bleStatus);
        sendBroadcast(intentSetCameraControlSetting);
    }

    /**
     * Forwards the language code with its status; nothing is stored.
     */
    @Override
    public void receiveLanguageSettingCallback(short languageType,
                                               short mtStatus, int bleStatus) {
        Log.d("ql",
                "MTViewerApplication receiveLanguageSettingCallback languageType = "
                        + languageType + " bleStatus = " + bleStatus);
        Intent intentReceiveLanguageSetting = new Intent();
        intentReceiveLanguageSetting
                .setAction("receiveLanguageSettingNotification");
        intentReceiveLanguageSetting.putExtra("mtStatus",
                mtStatus);
        intentReceiveLanguageSetting.putExtra("languageType",
                languageType);

        sendBroadcast(intentReceiveLanguageSetting);
    }

    @Override
    public void setLanguageSettingCallback(int bleStatus) {
        Log.d("ql",
                "MTViewerApplication setLanguageSettingCallback bleStatus = "
                        + bleStatus);
        Intent intentSetLanguageSetting = new Intent();
        intentSetLanguageSetting
                .setAction("setLanguageSettingNotification");
        intentSetLanguageSetting.putExtra("bleStatus",
                bleStatus);
        sendBroadcast(intentSetLanguageSetting);
    }

    @Override
    public void receiveValidLanguageListCallback(short[] languageList,
                                                 short mtStatus, int bleStatus) {
        Log.d("ql",
                "MTViewerApplication MTViewerApplication receiveValidLanguageListCallback languageList = "
                        + languageList + "bleStatus = " + bleStatus);
    }

    /**
     * Forwards the battery level and charging state with mtStatus; only bleStatus is logged.
     */
    @Override
    public void receiveBatteryPowerCallback(short batteryLevel,
                                            boolean chargeStatus, short mtStatus, int bleStatus) {
        Log.d("ql",
                "MTViewerApplication receiveBatteryPowerCallback bleStatus = "
                        + bleStatus);
        Intent intentReceiveBatteryPower = new Intent();
        intentReceiveBatteryPower
                .setAction("receiveBatteryPowerNotification");
        intentReceiveBatteryPower.putExtra("mtStatus",
                mtStatus);
        intentReceiveBatteryPower.putExtra(
                "batteryLevel", batteryLevel);
        intentReceiveBatteryPower.putExtra(
                "chargeStatus", chargeStatus);
        sendBroadcast(intentReceiveBatteryPower);
    }

    /**
     * Ends the local-time retry and starts the next step, record-mode polling, when the user is
     * logged in and the record mode is still needed. The broadcast is sent either way.
     */
    @Override
    public void setLocalTimeCallback(int bleStatus) {
        Log.d("ql",
                "MTViewerApplication setLocalTimeCallback bleStatus = "
                        + bleStatus);
        if (timerSetLocalTime != null) {
            timerSetLocalTime.cancel();
        }
        timerSetLocalTime = null;
        taskSetLocalTime = null;
        if (Utils.getLoginStatus(this)) {
            if (Utils.isNeedReceiveRecordMode) {
                // A new task is built on every call; the timer is created only if absent, and
                // receiveMTRecordModeCallback later cancels it with all its tasks.
                taskMtRecordMode = new TimerTask() {
                    @Override
                    public void run() {
                        boolean b = mMtOutdoorLibrary.receiveMTRecordMode();
                        Log.d("ql", "receiveMTRecordMode()执行 " + b);
                    }
                };
                if (timerMtRecordMode == null) {
                    timerMtRecordMode = new Timer();
                }
                timerMtRecordMode.schedule(taskMtRecordMode, 0, 1000);
            }
        }
        Intent intentSetLocalTime = new Intent();
        intentSetLocalTime.setAction("setLocalTimeNotification");
        intentSetLocalTime
                .putExtra("bleStatus", bleStatus);
        sendBroadcast(intentSetLocalTime);
    }

    /**
     * Forwards the firmware revision string with its status.
     */
    @Override
    public void receiveFirmwareRevisionCallback(String firmwareRevision,
                                                short mtStatus, int bleStatus) {
        Log.d("ql",
                "MTViewerApplication receiveFirmwareRevisionCallback firmwareRevision = "
                        + firmwareRevision + " bleStatus = " + bleStatus);
        Intent intentReceiveFirmwareRevision = new Intent();
        intentReceiveFirmwareRevision
                .setAction("receiveFirmwareRevisionNotification");
        intentReceiveFirmwareRevision.putExtra("mtStatus",
                mtStatus);
        intentReceiveFirmwareRevision.putExtra(
                "firmwareRevision", firmwareRevision);
        sendBroadcast(intentReceiveFirmwareRevision);
    }

    @Override
    public void receiveMTStateCallback(short mtStatus) {
        Log.d("ql",
                "MTViewerApplication receiveMTStateCallback mtStatus = " + mtStatus);
        Intent intentReceiveMTState = new Intent();
        intentReceiveMTState.setAction("receiveMTStateNotification");
        intentReceiveMTState.putExtra("mtStatus", mtStatus);
        sendBroadcast(intentReceiveMTState);
    }

    /**
     * Processes one live sample during recording. It checks sequence continuity, converts and
     * inserts the sample, may add an album row, and, when the sample closes a dead-reckoning run,
     * replaces that run's positions or elevations with corrected values in memory and in the
     * database before broadcasting the activity-specific notification.
     */
    @Override
    public void receiveMTDataUnitCallback(MTData mtData, boolean lackFlag,
                                          short mtStatus) {
        Log.d("qo", "Utils.sequenceNumber=" + Utils.sequenceNumber + " mtData.getSequenceNumber()=" + mtData.getSequenceNumber());
        // -1 means no sample has been seen yet, so the first one only sets the reference.
        if (Utils.sequenceNumber == -1) {
            Utils.sequenceNumber = mtData.getSequenceNumber();
        } else {
            // 序号不连续或有缺失时，标记为需重新接收
            if (Utils.sequenceNumber - mtData.getSequenceNumber() != -1 || lackFlag) {
                // The check passes only when the new number is exactly one more than the last:
                // after 41, sample 42 gives -1, while 44 gives -3 and a repeated 41 gives 0.
                DbManager trailDbManager = new DbManager<>("trail");
                List<TrailBean> trailBeanList = trailDbManager.query(TrailBeanDao.Properties.Id.eq(Utils.trailId));
                // The last row with this id is taken, so at least one must exist. A row whose
                // send_flag is 1 is reset to 0 and its file queued in mMtLogFileList, the list
                // receiveMTDataCallback removes files from once they are downloaded; a row already
                // at 0 is left alone.
                TrailBean trailBean = trailBeanList.get(trailBeanList.size() - 1);

                if (trailBean.getSend_flag() == 1) {
                    trailBean.setSend_flag(0);
                    trailDbManager.updateData(trailBean);
                    MTLogFile mtLogFile = new MTLogFile();
                    mtLogFile.setFileName(trailBean.getFile_name());
                    Utils.mMtLogFileList.add(mtLogFile);
                }
            }
            // The reference advances even after a gap, so the next check compares against this
            // sample.
            Utils.sequenceNumber = mtData.getSequenceNumber();
        }
        if (mtData instanceof TrekkingData) {
            TrekkingData trekkingData = (TrekkingData) mtData;
            Log.d("ql",
                    "MTViewerApplication receiveMTDataUnitCallback:\n trekkingData "
                            + trekkingData.getDebugString(0) + ", lackFlag " + lackFlag);

            MtdataTrekkingBean mtdataTrekkingBean = new MtdataTrekkingBean();
            // Besides filling the bean, the conversion updates the running totals, current height,
            // heading and isPdrLocation in Utils.
            transferTrekkingDataToTrekkingBean(Utils.trailId, Utils.sectionTrekkingId, trekkingData, mtdataTrekkingBean);
            // The in-memory list feeds the dead-reckoning walks below; recording start and stop
            // both clear it.
            Utils.trekkingBeanList.add(mtdataTrekkingBean);
            // 保存mtdata到db
            DbManager dbManager = new DbManager<>("mtdata_trekking");
            // The returned row id links the album row built below to this sample.
            long mtdataId = dbManager.insertData(mtdataTrekkingBean);

            // 保存相册
            DbManager dbManager1 = new DbManager<>("mtdata_album");
            // Album rows are thinned to one per 60 sequence numbers and need an elapsed time that
            // is neither 0 nor Long.MAX_VALUE, plus a known start time. A sample whose location or
            // elevation flag is exactly 4 gets no row, yet writeSequenceNumber still advances:
            // with the last pick at 60 and a flag-4 sample at 120, the next row waits until 180.
            if (trekkingData.getSequenceNumber() - Utils.writeSequenceNumber >= 60 && trekkingData.getElapsedTime() != 0 && trekkingData.getElapsedTime() != Long.MAX_VALUE && Utils.trailStartTimeLong != 0) {
                if (trekkingData.getLocationData().getFlag() != 4 &&
                        trekkingData.getElevationData().getFlag() != 4) {
                    MtdataAlbumBean mtdataAlbumBean = new MtdataAlbumBean();
                    transferTrekkingDataToAlbumBean(mtdataId, Utils.trailId, Utils.sectionTrekkingId, Utils.trailStartTimeLong, trekkingData, mtdataAlbumBean);
                    dbManager1.insertData(mtdataAlbumBean);
                }

                Utils.writeSequenceNumber = trekkingData.getSequenceNumber();
            }


            // A location flag with both bit 2 and bit 4 set, such as 6, triggers correction of the
            // run of samples that ends with this one.
            if ((trekkingData.getLocationData().getFlag() & 6) == 6) {
                ArrayList<Position> dstPosList = new ArrayList<>();
                MtdataTrekkingBean preMTDataBean = null;

                Utils.drTrekkingBeanList = new ArrayList<MtdataTrekkingBean>();
                // Walks backwards from the newest sample, which is always taken. Earlier samples
                // with bit 4 and without bit 2 join the run, samples with neither bit are passed
                // over, and the first one with bit 2 becomes the anchor and ends the walk. For
                // oldest-to-newest flags 2, 4, 4, 6 the run is the last three and the anchor the
                // first.
                for (int i = Utils.trekkingBeanList.size() - 1; i >= 0; i--) {
                    if (i != Utils.trekkingBeanList.size() - 1 && (
                            ((Utils.trekkingBeanList.get(i).getLocation_flag() & 4) != 4)
                                    || ((Utils.trekkingBeanList.get(i).getLocation_flag() & 2) == 2))) {
                        if ((Utils.trekkingBeanList.get(i).getLocation_flag() & 2) == 2) {
                            preMTDataBean = Utils.trekkingBeanList.get(i);
                            break;
                        }
                    } else {
                        Utils.drTrekkingBeanList.add(Utils.trekkingBeanList.get(i));
                    }
                }
                // Correction needs an anchor and at least two samples, the trigger and one before
                // it; otherwise nothing changes.
                if (Utils.drTrekkingBeanList.size() > 1 && preMTDataBean != null) {
                    TrekkingData preMTData = new TrekkingData();
                    transferTrekkingBeanToTrekkingData(preMTDataBean, preMTData);
                    List<MTData> srcMTDataList = new ArrayList<>();
                    // Reversal restores oldest-first order, so positions in dstPosList line up by
                    // index with the beans.
                    Collections.reverse(Utils.drTrekkingBeanList);
                    transferTrekkingBeanListToTrekkingDataList(Utils.drTrekkingBeanList, srcMTDataList);
                    // Type 2 selects trekking in the calculator, matching activity type 2. The
                    // returned distance goes to the device even when it is Double.MAX_VALUE, which
                    // the next check treats as a failed correction.
                    double correctDiffDistance = mMTCalculation.correctLocation((short) 2, preMTData, srcMTDataList, dstPosList);
                    mMtOutdoorLibrary.setCorrectDiffDistance(correctDiffDistance);

                    // Positions are written only if the correction did not fail and returned one
                    // position per sample. Each bean and its row get the new latitude and
                    // longitude and flag 2, which makes them anchors for later walks.
                    if (correctDiffDistance != Double.MAX_VALUE && dstPosList != null && Utils.drTrekkingBeanList != null && dstPosList.size() == Utils.drTrekkingBeanList.size()) {
                        for (int i = 0; i < dstPosList.size(); i++) {
                            Position position = dstPosList.get(i);
                            double lat = position.getLatitude();
                            double lon = position.getLongitude();
                            Utils.drTrekkingBeanList.get(i).setLatitude(lat);
                            Utils.drTrekkingBeanList.get(i).setLongitude(lon);
                            Utils.drTrekkingBeanList.get(i).setLocation_flag((short) 2);

                            Long id = Utils.drTrekkingBeanList.get(i).getId();
                            // Each row is read again by id and updated, so get(0) relies on the
                            // bean's row being in the table.
                            List<MtdataTrekkingBean> mtDataBeanList = dbManager.query(MtdataTrekkingBeanDao.Properties.Id.eq(id));
                            MtdataTrekkingBean trekkingBean = mtDataBeanList.get(0);
                            trekkingBean.setLatitude(lat);
                            trekkingBean.setLongitude(lon);
                            trekkingBean.setLocation_flag((short) 2);
                            dbManager.updateData(trekkingBean);
                        }
                    }
                }
            }

            // Elevation uses the same trigger and walk on elevation_flag, independently of the
            // location step above.
            if ((trekkingData.getElevationData().getFlag() & 6) == 6) {
                MtdataTrekkingBean preMTDataBean = null;

                Utils.drTrekkingBeanList = new ArrayList<MtdataTrekkingBean>();
                for (int i = Utils.trekkingBeanList.size() - 1; i >= 0; i--) {
                    if (i != Utils.trekkingBeanList.size() - 1 && (
                            ((Utils.trekkingBeanList.get(i).getElevation_flag() & 4) != 4)
                                    || ((Utils.trekkingBeanList.get(i).getElevation_flag() & 2) == 2))) {
                        if ((Utils.trekkingBeanList.get(i).getElevation_flag() & 2) == 2) {
                            preMTDataBean = Utils.trekkingBeanList.get(i);
                            break;
                        }
                    } else {
                        Utils.drTrekkingBeanList.add(Utils.trekkingBeanList.get(i));
                    }
                }

                if (Utils.drTrekkingBeanList.size() > 1 && preMTDataBean != null) {
                    Collections.reverse(Utils.drTrekkingBeanList);
                    // dstEleList starts with the stored elevations in oldest-first order and is
                    // passed to correctElevation, whose corrected values in the same array are
                    // then written back when it returns true.
                    double[] dstEleList = new double[Utils.drTrekkingBeanList.size()];
                    for (int j = 0; j < Utils.drTrekkingBeanList.size(); j++) {
                        dstEleList[j] = Utils.drTrekkingBeanList.get(j).getElevation();
                    }

                    TrekkingData preMTData = new TrekkingData();
                    transferTrekkingBeanToTrekkingData(preMTDataBean, preMTData);
                    List<MTData> srcMTDataList = new ArrayList<>();
                    transferTrekkingBeanListToTrekkingDataList(Utils.drTrekkingBeanList, srcMTDataList);

                    if (mMTCalculation.correctElevation((short) 2, preMTData, srcMTDataList, dstEleList)) {
                        if (dstEleList.length > 0 && Utils.drTrekkingBeanList != null && dstEleList.length == Utils.drTrekkingBeanList.size()) {
                            for (int i = 0; i < dstEleList.length; i++) {
                                double ele = dstEleList[i];
                                Utils.drTrekkingBeanList.get(i).setElevation(ele);
                                Utils.drTrekkingBeanList.get(i).setElevation_flag((short) 2);

                                Long id = Utils.drTrekkingBeanList.get(i).getId();
                                List<MtdataTrekkingBean> mtDataBeanList = dbManager.query(MtdataTrekkingBeanDao.Properties.Id.eq(id));
                                MtdataTrekkingBean trekkingBean = mtDataBeanList.get(0);
                                trekkingBean.setElevation(ele);
                                trekkingBean.setElevation_flag((short) 2);
                                dbManager.updateData(trekkingBean);
                            }
                        }

                        // The last entry belongs to the trigger sample, so the displayed current
                        // height becomes its corrected value.
                        Utils.measure_now_height = dstEleList[dstEleList.length - 1];
                    }
                }
            }

            // Broadcast without extras; receivers read the lists and totals in Utils.
            Intent intentTrekkingMeasure = new Intent();
            intentTrekkingMeasure.setAction("trekkingMeasureNotification");
            sendBroadcast(intentTrekkingMeasure);
        } else if (mtData instanceof CyclingData) {
            CyclingData cyclingData = (CyclingData) mtData;
            Log.d("ql",
                    "MTViewerApplication receiveMTDataUnitCallback:\n cyclingData "
                            + cyclingData.getDebugString(0) + ", lackFlag "
                            + lackFlag);

            MtdataCyclingBean mtdataCyclingBean = new MtdataCyclingBean();
            transferCyclingDataToCyclingBean(Utils.trailId, Utils.sectionCyclyingId, cyclingData, mtdataCyclingBean);
            Utils.cyclingBeanList.add(mtdataCyclingBean);
            // 保存mtdata到db
            DbManager dbManager = new DbManager<>("mtdata_cycling");
            long mtdataId = dbManager.insertData(mtdataCyclingBean);

            // Same 60-number album thinning as the trekking branch.
            if (cyclingData.getSequenceNumber() - Utils.writeSequenceNumber >= 60 && cyclingData.getElapsedTime() != 0 && cyclingData.getElapsedTime() != Long.MAX_VALUE && Utils.trailStartTimeLong != 0) {
                if (cyclingData.getLocationData().getFlag() != 4 &&
                        cyclingData.getElevationData().getFlag() != 4) {
                    MtdataAlbumBean mtdataAlbumBean = new MtdataAlbumBean();
                    transferCyclingDataToAlbumBean(mtdataId, Utils.trailId, Utils.sectionCyclyingId, Utils.trailStartTimeLong, cyclingData, mtdataAlbumBean);
                    new DbManager<>("mtdata_album").insertData(mtdataAlbumBean);
                }

                Utils.writeSequenceNumber = cyclingData.getSequenceNumber();
            }

            // Same trigger and backward walk as the trekking location step, applied to
            // cyclingBeanList and drCyclingBeanList.
            if ((cyclingData.getLocationData().getFlag() & 6) == 6) {
                ArrayList<Position> dstPosList = new ArrayList<>();
                MtdataCyclingBean preMTDataBean = null;

                Utils.drCyclingBeanList = new ArrayList<MtdataCyclingBean>();
                for (int i = Utils.cyclingBeanList.size() - 1; i >= 0; i--) {
                    if (i != Utils.cyclingBeanList.size() - 1 && (
                            ((Utils.cyclingBeanList.get(i).getLocation_flag() & 4) != 4)
                                    || ((Utils.cyclingBeanList.get(i).getLocation_flag() & 2) == 2))) {
                        if ((Utils.cyclingBeanList.get(i).getLocation_flag() & 2) == 2) {
                            preMTDataBean = Utils.cyclingBeanList.get(i);
                            break;
                        }
                    } else {
                        Utils.drCyclingBeanList.add(Utils.cyclingBeanList.get(i));
                    }
                }
                // As in trekking, correction needs an anchor and at least two run samples; after
                // reversal the positions map to the beans by index.
                if (Utils.drCyclingBeanList.size() > 1 && preMTDataBean != null) {
                    CyclingData preMTData = new CyclingData();
                    transferCyclingBeanToCyclingData(preMTDataBean, preMTData);
                    List<MTData> srcMTDataList = new ArrayList<>();
                    Collections.reverse(Utils.drCyclingBeanList);
                    transferCyclingBeanListToCyclingDataList(Utils.drCyclingBeanList, srcMTDataList);

                    double correctDiffDistance = mMTCalculation.correctLocation((short) 1, preMTData, srcMTDataList, dstPosList);
                    mMtOutdoorLibrary.setCorrectDiffDistance(correctDiffDistance);

                    if (correctDiffDistance != Double.MAX_VALUE && dstPosList != null && Utils.drCyclingBeanList != null && dstPosList.size() == Utils.drCyclingBeanList.size()) {
                        for (int i = 0; i < dstPosList.size(); i++) {
                            Position position = dstPosList.get(i);
                            double lat = position.getLatitude();
                            double lon = position.getLongitude();
                            Utils.drCyclingBeanList.get(i).setLatitude(lat);
                            Utils.drCyclingBeanList.get(i).setLongitude(lon);
                            Utils.drCyclingBeanList.get(i).setLocation_flag((short) 2);

                            Long id = Utils.drCyclingBeanList.get(i).getId();
                            List<MtdataCyclingBean> mtDataBeanList = dbManager.query(MtdataCyclingBeanDao.Properties.Id.eq(id));
                            MtdataCyclingBean cyclingBean = mtDataBeanList.get(0);
                            cyclingBean.setLatitude(lat);
                            cyclingBean.setLongitude(lon);
                            cyclingBean.setLocation_flag((short) 2);
                            dbManager.updateData(cyclingBean);
                        }
                    }
                }
            }

            // Elevation correction for cycling follows the trekking steps on elevation_flag, with
            // its own walk and its own rebuilt drCyclingBeanList.
            if ((cyclingData.getElevationData().getFlag() & 6) == 6) {
                MtdataCyclingBean preMTDataBean = null;

                Utils.drCyclingBeanList = new ArrayList<MtdataCyclingBean>();
                for (int i = Utils.cyclingBeanList.size() - 1; i >= 0; i--) {
                    if (i != Utils.cyclingBeanList.size() - 1 && (
                            ((Utils.cyclingBeanList.get(i).getElevation_flag() & 4) != 4)
                                    || ((Utils.cyclingBeanList.get(i).getElevation_flag() & 2) == 2))) {
                        if ((Utils.cyclingBeanList.get(i).getElevation_flag() & 2) == 2) {
                            preMTDataBean = Utils.cyclingBeanList.get(i);
                            break;
                        }
                    } else {
                        Utils.drCyclingBeanList.add(Utils.cyclingBeanList.get(i));
                    }
                }

                if (Utils.drCyclingBeanList.size() > 1 && preMTDataBean != null) {
                    Collections.reverse(Utils.drCyclingBeanList);
                    double[] dstEleList = new double[Utils.drCyclingBeanList.size()];
                    for (int j = 0; j < Utils.drCyclingBeanList.size(); j++) {
                        dstEleList[j] = Utils.drCyclingBeanList.get(j).getElevation();
                    }

                    CyclingData preMTData = new CyclingData();
                    transferCyclingBeanToCyclingData(preMTDataBean, preMTData);
                    List<MTData> srcMTDataList = new ArrayList<>();
                    transferCyclingBeanListToCyclingDataList(Utils.drCyclingBeanList, srcMTDataList);

                    boolean b = mMTCalculation.correctElevation((short) 1, preMTData, srcMTDataList,
                            dstEleList);
                    if (b) {
                        if (dstEleList.length > 0 && Utils.drCyclingBeanList != null && dstEleList.length == Utils.drCyclingBeanList.size()) {
                            for (int i = 0; i < dstEleList.length; i++) {
                                double ele = dstEleList[i];
                                Utils.drCyclingBeanList.get(i).setElevation(ele);
                                Utils.drCyclingBeanList.get(i).setElevation_flag((short) 2);

                                Long id = Utils.drCyclingBeanList.get(i).getId();
                                List<MtdataCyclingBean> mtDataBeanList = dbManager.query(MtdataCyclingBeanDao.Properties.Id.eq(id));
                                MtdataCyclingBean cyclingBean = mtDataBeanList.get(0);
                                cyclingBean.setElevation(ele);
                                cyclingBean.setElevation_flag((short) 2);
                                dbManager.updateData(cyclingBean);
                            }
                        }

                        // The newest sample's corrected elevation becomes the displayed current
                        // height.
                        Utils.measure_now_height = dstEleList[dstEleList.length - 1];
                    }
                }
            }

            Intent intentCyclingMeasure = new Intent();
            intentCyclingMeasure
                    .setAction("cyclingMeasureNotification");
            sendBroadcast(intentCyclingMeasure);
        } else {
            Log.d("ql",
                    "receiveMTDataUnitCallback: Unknown instance...");
        }
    }

    /**
     * Fills a cycling bean from a sample and, as a side effect, updates the live figures in Utils
     * that screens show. Section-relative figures subtract baselines that updateSection takes from
     * the previous section's last sample.
     */
    private void transferCyclingDataToCyclingBean(long trailId,
                                                  long sectionCyclyingId, CyclingData cyclingData,
                                                  MtdataCyclingBean mtdataCyclingBean) {
        Utils.measure_elapsed_time_totalsection = cyclingData.getElapsedTime(); // 合計測量時間（秒）（運動の合計経過時間）
        Utils.measure_walking_time_totalsection = cyclingData.getTotalRunTime(); // 合計行動時間（ランニング等の時間）（秒）
        Utils.measure_distance_totalsection = cyclingData.getTotalDistance(); // 合計移動距離（ｍ）
        // Long.MAX_VALUE, set by updateSection, means the current section has no sample yet, so
        // this sample's elapsed time becomes the section start.
        if (Utils.measure_elapsed_time_nowsection_one == Long.MAX_VALUE) {
            Utils.measure_elapsed_time_nowsection_one = cyclingData.getElapsedTime();
        }
        // Counting includes both ends: a section whose first sample had elapsed 120 shows 1 at
        // that sample and 60 at elapsed 179.
        Utils.measure_elapsed_time_nowsection = cyclingData.getElapsedTime() - Utils.measure_elapsed_time_nowsection_one + 1;
        Utils.measure_walking_time_nowsection = Utils.measure_walking_time_totalsection - Utils.measure_walking_time_lastsection; // 現在区間合計歩行時間（ｓ）
        // Distance in the section is total minus baseline: a total of 5300 m with a baseline of
        // 4000 m gives 1300 m.
        Utils.measure_distance_nowsection = Utils.measure_distance_totalsection - Utils.measure_distance_lastsection; // 現在区間距離（ｍ）
        Utils.measure_now_temperature = cyclingData.getTemperature(); // 温度（摂氏）（℃）
        Utils.measure_now_cycling_cadence = cyclingData.getCadence(); // ケイデンス

        Utils.currentDirection = cyclingData.getTravelingDirection();

        mtdataCyclingBean.setTrail_id(trailId);
        mtdataCyclingBean.setSection_id(sectionCyclyingId);
        mtdataCyclingBean.setSequence_number(cyclingData.getSequenceNumber());
        mtdataCyclingBean.setElapsed_time(cyclingData.getElapsedTime());
        mtdataCyclingBean.setTotal_distance(cyclingData.getTotalDistance());

        // 緯度　経度の設定
        if ((cyclingData.getLocationData().getFlag() & 2) == 2) {
            // Bit 2 wins over bit 4: with flag 6 the GNSS position is stored as latitude and
            // longitude and the PDR position only in the pdr columns; with bit 4 alone the PDR
            // position fills both; with neither, Double.MAX_VALUE marks all four as unknown and
            // isPdrLocation keeps its old value.
            Utils.isPdrLocation = false;
            mtdataCyclingBean.setPdr_latitude(cyclingData.getLocationData()
                    .getPdrPosition().getLatitude());
            mtdataCyclingBean.setPdr_longitude(cyclingData.getLocationData()
                    .getPdrPosition().getLongitude());
            mtdataCyclingBean
                    .setLatitude(cyclingData.getLocationData().getGNSSPosition()
                            .getLatitude());
            mtdataCyclingBean
                    .setLongitude(cyclingData.getLocationData().getGNSSPosition()
                            .getLongitude());
        } else if ((cyclingData.getLocationData().getFlag() & 4) == 4) {
            Utils.isPdrLocation = true;
            mtdataCyclingBean.setPdr_latitude(cyclingData.getLocationData()
                    .getPdrPosition().getLatitude());
            mtdataCyclingBean.setPdr_longitude(cyclingData.getLocationData()
                    .getPdrPosition().getLongitude());
            mtdataCyclingBean.setLatitude(cyclingData.getLocationData()
                    .getPdrPosition().getLatitude());
            mtdataCyclingBean.setLongitude(cyclingData.getLocationData()
                    .getPdrPosition().getLongitude());
        } else {
            mtdataCyclingBean.setPdr_latitude(Double.MAX_VALUE);
            mtdataCyclingBean.setPdr_longitude(Double.MAX_VALUE);
            mtdataCyclingBean.setLatitude(Double.MAX_VALUE);
            mtdataCyclingBean.setLongitude(Double.MAX_VALUE);
        }

        mtdataCyclingBean.setMovement_distance(cyclingData.getLocationData()
                .getMovementDistance());
        mtdataCyclingBean.setLocation_flag(cyclingData.getLocationData()
                .getFlag());

        // 設定標高次/實際標高
        if ((cyclingData.getElevationData().getFlag() & 2) == 2) {
            // Elevation follows the same order: bit 2 stores the GNSS elevation, bit 4 the
            // pressure elevation, and neither stores Double.MAX_VALUE, which then also becomes the
            // current height.
            Utils.measure_now_height = cyclingData.getElevationData()
                    .getGNSSElevation();
            mtdataCyclingBean.setPdr_elevation(cyclingData.getElevationData()
                    .getPressureElevation());
            mtdataCyclingBean.setElevation(cyclingData.getElevationData()
                    .getGNSSElevation());
        } else if ((cyclingData.getElevationData().getFlag() & 4) == 4) {
            Utils.measure_now_height = cyclingData.getElevationData()
                    .getPressureElevation();
            mtdataCyclingBean.setPdr_elevation(cyclingData.getElevationData()
                    .getPressureElevation());
            mtdataCyclingBean.setElevation(cyclingData.getElevationData()
                    .getPressureElevation());
        } else {
            Utils.measure_now_height = Double.MAX_VALUE;
            mtdataCyclingBean.setPdr_elevation(Double.MAX_VALUE);
            mtdataCyclingBean.setElevation(Double.MAX_VALUE);
        }

        mtdataCyclingBean.setElevation_flag(cyclingData.getElevationData()
                .getFlag());
        mtdataCyclingBean.setTemperature(cyclingData.getTemperature());
        mtdataCyclingBean.setSpeed(cyclingData.getSpeed());
        mtdataCyclingBean.setTotal_run_time(cyclingData.getTotalRunTime());
        mtdataCyclingBean.setCadence(cyclingData.getCadence());
        mtdataCyclingBean.setSlope(cyclingData.getSlope());
        mtdataCyclingBean.setForward_tile(cyclingData.getForwardTilt());
        mtdataCyclingBean.setSide_tile(cyclingData.getSideTilt());
        mtdataCyclingBean.setTraveling_direction(cyclingData
                .getTravelingDirection());
        mtdataCyclingBean.setBha(cyclingData.getBha());
    }

    /**
     * Rebuilds a sample from a stored bean for the calculator. The stored latitude, longitude and
     * elevation go into the GNSS fields whatever the flag, so for a PDR-only row those fields hold
     * the PDR values, while the copied flags still show which source they came from.
     */
    private void transferCyclingBeanToCyclingData(
            MtdataCyclingBean mtdataCyclingBean, CyclingData cyclingData) {
        cyclingData.setSequenceNumber(mtdataCyclingBean.getSequence_number()); // シーケンス番号
        cyclingData.setElapsedTime(mtdataCyclingBean.getElapsed_time()); // 経過時間（秒）
        cyclingData.setTotalDistance(mtdataCyclingBean.getTotal_distance()); // 合計移動距離（ｍ）
        LocationData locationData = new LocationData();

        // 緯度経度
        Position position = new Position();
        double latitude = mtdataCyclingBean.getLatitude();
        double longitude = mtdataCyclingBean.getLongitude();
        position.setLatitude(latitude);
        position.setLongitude(longitude);
        // PDR緯度経度
        Position pdrPosition = new Position();
        double pdrLatitude = mtdataCyclingBean.getPdr_latitude();
        double pdrLongitude = mtdataCyclingBean.getPdr_longitude();
        pdrPosition.setLatitude(pdrLatitude);
        pdrPosition.setLongitude(pdrLongitude);

        locationData.setGNSSPosition(position); // GNSS緯度経度
        locationData.setPdrPosition(pdrPosition);
        locationData.setMovementDistance(mtdataCyclingBean.getMovement_distance()); // 移動距離（ｍ）
        locationData.setFlag(mtdataCyclingBean.getLocation_flag()); // 緯度　経度（GNSS,PDR）

        cyclingData.setLocationData(locationData); // 移動

        ElevationData elevationData = new ElevationData(); // 標高
        elevationData.setGNSSElevation(mtdataCyclingBean.getElevation()); // 補正後標高・GNSS標高（ｍ）
        elevationData.setPressureElevation(mtdataCyclingBean.getPdr_elevation()); // PDR標高＊気圧
        // （
        // pressure
        // ）で計算した標高値（ｍ）
        elevationData.setFlag(mtdataCyclingBean.getElevation_flag()); // 標高ステータス

        cyclingData.setElevationData(elevationData);

        cyclingData.setTemperature(mtdataCyclingBean.getTemperature()); // 温度（摂氏）（℃）
        cyclingData.setSpeed(mtdataCyclingBean.getSpeed()); // 移動速度（ｍ／ｓ）
        cyclingData.setTotalRunTime(mtdataCyclingBean.getTotal_run_time()); // 合計移動時間（秒）
        cyclingData.setCadence(mtdataCyclingBean.getCadence()); // ケイデンス
        cyclingData.setSlope(mtdataCyclingBean.getSlope()); // 勾配角度（度）
        cyclingData.setForwardTilt(mtdataCyclingBean.getForward_tile()); // 前後転倒センサー（度）
        cyclingData.setSideTilt(mtdataCyclingBean.getSide_tile()); // 左右倒センサ（度）
        cyclingData.setTravelingDirection(mtdataCyclingBean.getTraveling_direction()); // 車輪方向
        // (進行方向角度)
        cyclingData.setBha(mtdataCyclingBean.getBha()); // 左右偏向
    }

    /**
     * Appends one converted sample per bean, in list order. A null list adds nothing, and the
     * target list is not cleared first.
     */
    private void transferCyclingBeanListToCyclingDataList(List<MtdataCyclingBean> srcMTDataBeanList, List<MTData> srcMTDataList) {
        if (srcMTDataBeanList != null) {
            for (int i = 0; i < srcMTDataBeanList.size(); i++) {
                MtdataCyclingBean mtdataCyclingBean = srcMTDataBeanList.get(i);
                CyclingData mtData = new CyclingData();
                transferCyclingBeanToCyclingData(mtdataCyclingBean, mtData);
                srcMTDataList.add(mtData);
            }
        }
    }


    /**
     * Trekking counterpart of the cycling conversion. It also tracks steps, with a section
     * baseline from updateSection, and takes the heading from the body direction.
     */
    private void transferTrekkingDataToTrekkingBean(long trailId,
                                                    long sectionTrekkingId, TrekkingData trekkingData,
                                                    MtdataTrekkingBean mtdataTrekkingBean) {
        Utils.measure_elapsed_time_totalsection = trekkingData.getElapsedTime(); // 合計測量時間（秒）（運動の合計経過時間）
        Utils.measure_walking_time_totalsection = trekkingData.getTotalWalkTime(); // 合計歩行時間（ランニング等の時間）（秒）
        Utils.measure_distance_totalsection = trekkingData.getTotalDistance(); // 合計移動距離（ｍ）
        Utils.measure_steps_totalsection = trekkingData.getTotalSteps(); // 合計歩数
        if (Utils.measure_elapsed_time_nowsection_one == Long.MAX_VALUE) {
            Utils.measure_elapsed_time_nowsection_one = trekkingData.getElapsedTime();
        }
        Utils.measure_elapsed_time_nowsection = trekkingData.getElapsedTime() - Utils.measure_elapsed_time_nowsection_one + 1;
        Utils.measure_walking_time_nowsection = Utils.measure_walking_time_totalsection - Utils.measure_walking_time_lastsection; // 現在区間合計歩行時間（ｓ）
        Utils.measure_distance_nowsection = Utils.measure_distance_totalsection - Utils.measure_distance_lastsection; // 現在区間距離（ｍ）
        // Steps in the section are total minus baseline: 8200 total steps with a baseline of 5000
        // give 3200.
        Utils.measure_steps_nowsection = Utils.measure_steps_totalsection - Utils.measure_steps_lastsection;
        Utils.measure_now_temperature = trekkingData.getTemperature(); // 温度（摂氏）（℃）

        Utils.currentDirection = trekkingData.getBodyDirection();

        mtdataTrekkingBean.setTrail_id(trailId);
        mtdataTrekkingBean.setSection_id(sectionTrekkingId);
        mtdataTrekkingBean.setSequence_number(trekkingData.getSequenceNumber());
        mtdataTrekkingBean.setElapsed_time(trekkingData.getElapsedTime());
        mtdataTrekkingBean.setTotal_distance(trekkingData.getTotalDistance());

        // 緯度　経度の設定
        if ((trekkingData.getLocationData().getFlag() & 2) == 2) {
            Utils.isPdrLocation = false;
            mtdataTrekkingBean.setPdr_latitude((trekkingData.getLocationData()
                    .getPdrPosition()).getLatitude());
            mtdataTrekkingBean.setPdr_longitude(trekkingData.getLocationData()
                    .getPdrPosition().getLongitude());
            mtdataTrekkingBean.setLatitude(trekkingData.getLocationData()
                    .getGNSSPosition().getLatitude());
            mtdataTrekkingBean.setLongitude(trekkingData.getLocationData()
                    .getGNSSPosition().getLongitude());
        } else if ((trekkingData.getLocationData().getFlag() & 4) == 4) {
            Utils.isPdrLocation = true;
            mtdataTrekkingBean.setPdr_latitude(trekkingData.getLocationData()
                    .getPdrPosition().getLatitude());
            mtdataTrekkingBean.setPdr_longitude(trekkingData.getLocationData()
                    .getPdrPosition().getLongitude());
            mtdataTrekkingBean.setLatitude(trekkingData.getLocationData()
                    .getPdrPosition().getLatitude());
            mtdataTrekkingBean
                    .setLongitude(trekkingData.getLocationData().getPdrPosition()
                            .getLongitude());
        } else {
            mtdataTrekkingBean.setPdr_latitude(Double.MAX_VALUE);
            mtdataTrekkingBean.setPdr_longitude(Double.MAX_VALUE);
            mtdataTrekkingBean.setLatitude(Double.MAX_VALUE);
            mtdataTrekkingBean.setLongitude(Double.MAX_VALUE);
        }

        mtdataTrekkingBean.setMovement_distance(trekkingData
                .getLocationData().getMovementDistance());
        mtdataTrekkingBean.setLocation_flag(trekkingData.getLocationData()
                .getFlag());

        // 設定標高次/実際標高
        if ((trekkingData.getElevationData().getFlag() & 2) == 2) {
            Utils.measure_now_height = trekkingData.getElevationData()
                    .getGNSSElevation();
            mtdataTrekkingBean.setPdr_elevation(trekkingData.getElevationData()
                    .getPressureElevation());
            mtdataTrekkingBean.setElevation(trekkingData.getElevationData()
                    .getGNSSElevation());
        } else if ((trekkingData.getElevationData().getFlag() & 4) == 4) {
            Utils.measure_now_height = trekkingData.getElevationData()
                    .getPressureElevation();
            mtdataTrekkingBean.setPdr_elevation(trekkingData.getElevationData()
                    .getPressureElevation());
            mtdataTrekkingBean.setElevation(trekkingData.getElevationData()
                    .getPressureElevation());
        } else {
            Utils.measure_now_height = Double.MAX_VALUE;
            mtdataTrekkingBean.setPdr_elevation(Double.MAX_VALUE);
            mtdataTrekkingBean.setElevation(Double.MAX_VALUE);
        }

        mtdataTrekkingBean.setElevation_flag(trekkingData.getElevationData()
                .getFlag());
        mtdataTrekkingBean.setTemperature(trekkingData.getTemperature());
        mtdataTrekkingBean.setSpeed(trekkingData.getSpeed());
        mtdataTrekkingBean.setTotal_walk_time(trekkingData.getTotalWalkTime());
        mtdataTrekkingBean.setTotal_steps(trekkingData.getTotalSteps());
        mtdataTrekkingBean.setSlope(trekkingData.getSlope());
        mtdataTrekkingBean.setBody_direction(trekkingData.getBodyDirection());
        mtdataTrekkingBean.setBha(trekkingData.getBha());
    }

    /**
     * Reverse of the trekking conversion, with the same rule that the stored position and
     * elevation fill the GNSS fields.
     */
    private void transferTrekkingBeanToTrekkingData(MtdataTrekkingBean mtdataTrekkingBean, TrekkingData trekkingData) {
        trekkingData.setSequenceNumber(mtdataTrekkingBean.getSequence_number()); // シーケンス番号
        trekkingData.setElapsedTime(mtdataTrekkingBean.getElapsed_time()); // 経過時間（秒）
        trekkingData.setTotalDistance(mtdataTrekkingBean.getTotal_distance()); // 合計移動距離（ｍ）
        LocationData locationData = new LocationData();

        // 緯度経度
        Position position = new Position();
        double latitude = mtdataTrekkingBean.getLatitude();
        double longitude = mtdataTrekkingBean.getLongitude();
        position.setLatitude(latitude);
        position.setLongitude(longitude);
        // PDR緯度経度
        Position pdrPosition = new Position();
        double pdrLatitude = mtdataTrekkingBean.getPdr_latitude();
        double pdrLongitude = mtdataTrekkingBean.getPdr_longitude();
        pdrPosition.setLatitude(pdrLatitude);
        pdrPosition.setLongitude(pdrLongitude);

        locationData.setGNSSPosition(position); // GNSS緯度経度
        locationData.setPdrPosition(pdrPosition); // PDR緯度　経度
        locationData.setMovementDistance(mtdataTrekkingBean.getMovement_distance()); // 移動距荷（ｍ）
        locationData.setFlag(mtdataTrekkingBean.getLocation_flag()); // 緯度　経度（GNSS，PDR）ステータス

        trekkingData.setLocationData(locationData); // 移動

        // 標高
        ElevationData elevationData = new ElevationData();
        elevationData.setGNSSElevation(mtdataTrekkingBean.getElevation()); // 補正後標高・GNSS標高（ｍ）
        elevationData.setPressureElevation(mtdataTrekkingBean.getPdr_elevation()); // PDR標高＊気圧（pressure）で計算した標高値（ｍ）
        elevationData.setFlag(mtdataTrekkingBean.getElevation_flag()); // 標高ステータス

        trekkingData.setElevationData(elevationData);

        trekkingData.setTemperature(mtdataTrekkingBean.getTemperature()); // 温度（摂氏）（℃）
        trekkingData.setSpeed(mtdataTrekkingBean.getSpeed()); // 移動速度（ｍ／ｓ）
        trekkingData.setTotalWalkTime(mtdataTrekkingBean.getTotal_walk_time()); // 合計動作時間（ランニング等の時間）（秒）
        trekkingData.setTotalSteps(mtdataTrekkingBean.getTotal_steps()); // 合計歩数
        trekkingData.setSlope(mtdataTrekkingBean.getSlope()); // 傾斜角度（度）
        trekkingData.setBodyDirection(mtdataTrekkingBean.getBody_direction()); // 体が向いた方向（度）
        trekkingData.setBha(mtdataTrekkingBean.getBha()); // 左右偏向
    }

    /**
     * Appends one trekking sample per bean in order; a null list adds nothing.
     */
    private void transferTrekkingBeanListToTrekkingDataList(List<MtdataTrekkingBean> srcMTDataBeanList, List<MTData> srcMTDataList) {
        if (srcMTDataBeanList != null) {
            for (int i = 0; i < srcMTDataBeanList.size(); i++) {
                MtdataTrekkingBean mtdataTrekkingBean = srcMTDataBeanList.get(i);
                TrekkingData mtData = new TrekkingData();
                transferTrekkingBeanToTrekkingData(mtdataTrekkingBean, mtData);
                srcMTDataList.add(mtData);
            }
        }
    }

    /**
     * Builds an album row for a cycling sample, with trail_type 1. The timestamp is in epoch
     * seconds, startTime in milliseconds divided by 1000 plus elapsed seconds, so a start of
     * 1,000,000 ms and 90 s elapsed give 1090. Position and elevation follow the same
     * bit-2-before-bit-4 choice as the sample beans, without PDR columns.
     */
    private void transferCyclingDataToAlbumBean(long mtdataId, long trailId, long sectionCyclyingId, long startTime, CyclingData cyclingData, MtdataAlbumBean mtdataAlbumBean) {
        mtdataAlbumBean.setTrail_type(1L);
        mtdataAlbumBean.setMtdata_id(mtdataId);
        mtdataAlbumBean.setTrail_id(trailId);
        mtdataAlbumBean.setSection_id(sectionCyclyingId);
        mtdataAlbumBean.setSequence_number(cyclingData.getSequenceNumber());
        mtdataAlbumBean.setTimestamp(startTime / 1000 + cyclingData.getElapsedTime());
        mtdataAlbumBean.setElapsed_time(cyclingData.getElapsedTime());
        mtdataAlbumBean.setTotal_distance(cyclingData.getTotalDistance());

        // 緯度　経度の設定
        if ((cyclingData.getLocationData().getFlag() & 2) == 2) {
            mtdataAlbumBean
                    .setLatitude(cyclingData.getLocationData().getGNSSPosition()
                            .getLatitude());
            mtdataAlbumBean
                    .setLongitude(cyclingData.getLocationData().getGNSSPosition()
                            .getLongitude());
        } else if ((cyclingData.getLocationData().getFlag() & 4) == 4) {
            mtdataAlbumBean.setLatitude(cyclingData.getLocationData()
                    .getPdrPosition().getLatitude());
            mtdataAlbumBean.setLongitude(cyclingData.getLocationData()
                    .getPdrPosition().getLongitude());
        } else {
            mtdataAlbumBean.setLatitude(Double.MAX_VALUE);
            mtdataAlbumBean.setLongitude(Double.MAX_VALUE);
        }

        mtdataAlbumBean.setMovement_distance(cyclingData.getLocationData()
                .getMovementDistance());
        mtdataAlbumBean.setLocation_flag(cyclingData.getLocationData()
                .getFlag());

        // 設定標補正次/実際標高
        if ((cyclingData.getElevationData().getFlag() & 2) == 2) {
            mtdataAlbumBean.setElevation(cyclingData.getElevationData()
                    .getGNSSElevation());
        } else if ((cyclingData.getElevationData().getFlag() & 4) == 4) {
            mtdataAlbumBean.setElevation(cyclingData.getElevationData()
                    .getPressureElevation());
        } else {
            mtdataAlbumBean.setElevation(Double.MAX_VALUE);
        }
        mtdataAlbumBean.setElevation_flag(cyclingData.getElevationData()
                .getFlag());
        mtdataAlbumBean.setTemperature(cyclingData.getTemperature());
        mtdataAlbumBean.setSpeed(cyclingData.getSpeed());
        // Total run time is narrowed to int for the album column.
        mtdataAlbumBean.setTotal_run_time((int) cyclingData.getTotalRunTime());
        mtdataAlbumBean.setCadence(cyclingData.getCadence());
        mtdataAlbumBean.setSlope(cyclingData.getSlope());
        mtdataAlbumBean.setForward_tile(cyclingData.getForwardTilt());
        mtdataAlbumBean.setSide_tile(cyclingData.getSideTilt());
        mtdataAlbumBean.setTraveling_direction(cyclingData.getTravelingDirection());
        mtdataAlbumBean.setBha(cyclingData.getBha());
    }

    /**
     * Trekking album row with trail_type 2, built the same way but carrying walk time, steps and
     * body direction.
     */
    private void transferTrekkingDataToAlbumBean(long mtdataId, long trailId, long sectionTrekkingId, long startTime, TrekkingData trekkingData, MtdataAlbumBean mtdataAlbumBean) {
        mtdataAlbumBean.setTrail_type(2L);
        mtdataAlbumBean.setMtdata_id(mtdataId);
        mtdataAlbumBean.setTrail_id(trailId);
        mtdataAlbumBean.setSection_id(sectionTrekkingId);
        mtdataAlbumBean.setSequence_number(trekkingData.getSequenceNumber());
        mtdataAlbumBean.setTimestamp(startTime / 1000 + trekkingData.getElapsedTime());
        mtdataAlbumBean.setElapsed_time(trekkingData.getElapsedTime());
        mtdataAlbumBean.setTotal_distance(trekkingData.getTotalDistance());

        // 緯度　経度の設定
        if ((trekkingData.getLocationData().getFlag() & 2) == 2) {
            mtdataAlbumBean
                    .setLatitude(trekkingData.getLocationData().getGNSSPosition().getLatitude());
            mtdataAlbumBean
                    .setLongitude(trekkingData.getLocationData().getGNSSPosition().getLongitude());
        } else if ((trekkingData.getLocationData().getFlag() & 4) == 4) {
            mtdataAlbumBean.setLatitude(trekkingData.getLocationData()
                    .getPdrPosition().getLatitude());
            mtdataAlbumBean.setLongitude(trekkingData.getLocationData()
                    .getPdrPosition().getLongitude());
        } else {
            mtdataAlbumBean.setLatitude(Double.MAX_VALUE);
            mtdataAlbumBean.setLongitude(Double.MAX_VALUE);
        }

        mtdataAlbumBean.setMovement_distance(trekkingData.getLocationData()
                .getMovementDistance());
        mtdataAlbumBean.setLocation_flag(trekkingData.getLocationData()
                .getFlag());

        // 設定標補正次/実際標高
        if ((trekkingData.getElevationData().getFlag() & 2) == 2) {
            mtdataAlbumBean.setElevation(trekkingData.getElevationData().getGNSSElevation());
        } else if ((trekkingData.getElevationData().getFlag() & 4) == 4) {
            mtdataAlbumBean.setElevation(trekkingData.getElevationData().getPressureElevation());
        } else {
            mtdataAlbumBean.setElevation(Double.MAX_VALUE);
        }
        mtdataAlbumBean.setElevation_flag(trekkingData.getElevationData().getFlag());
        mtdataAlbumBean.setTemperature(trekkingData.getTemperature());
        mtdataAlbumBean.setSpeed(trekkingData.getSpeed());
        mtdataAlbumBean.setTotal_walk_time(trekkingData.getTotalWalkTime());
        mtdataAlbumBean.setTotal_steps(trekkingData.getTotalSteps());
        mtdataAlbumBean.setSlope(trekkingData.getSlope());
        mtdataAlbumBean.setBody_direction(trekkingData.getBodyDirection());
        mtdataAlbumBean.setBha(trekkingData.getBha());
    }

    /**
     * After logging by the runtime type, the section row is updated; updateSection picks the table
     * by Utils.activityType, not by the instance received. Notification 2 is then requested, which
     * setNotifySettingCallback only broadcasts.
     */
    @Override
    public void receiveSectionDataCallback(SectionData sectionData, short mtStatus) {
        if (sectionData instanceof TrekkingSectionData) {
            TrekkingSectionData trekkingSectionData = (TrekkingSectionData) sectionData;
            Log.d("ql",
                    "MTViewerApplication receiveSectionDataCallback trekkingSectionData "
                            + trekkingSectionData.getDebugString(0) + ", mtStatus " + mtStatus);
        } else if (sectionData instanceof CyclingSectionData) {
            CyclingSectionData cyclingSectionData = (CyclingSectionData) sectionData;
            Log.d("ql",
                    "MTViewerApplication receiveSectionDataCallback cyclingSectionData "
                            + cyclingSectionData.getDebugString(0) + ", mtStatus " + mtStatus);
        } else {
            Log.d("ql",
                    "MTViewerApplication receiveSectionDataCallback: Unknown instance...");
        }

        updateSection(sectionData);

        // The title is set only after a stop (state 0). After a suspend (state 2) the trail is
        // still open. The cycling samples are kept until the last section's gears are clustered.
        if (Utils.measureState == 0) {
            Utils.setTitle(Utils.activityType, Utils.trailId);
            Utils.cyclingBeanList.clear();
        }

        mMtOutdoorLibrary.setBleNotification(2);
    }

    /**
     * Writes the device's section summary to the current section row and resets the baselines the
     * sample conversions subtract. The section row must exist and the section must hold at least
     * one stored sample, whose last row supplies the new baselines.
     */
    private void updateSection(SectionData sectionData) {
        if (Utils.activityType == 1) {
            CyclingSectionData cyclingSectionData = (CyclingSectionData) sectionData;
            DbManager dbManager = new DbManager<>("section_cycling");
            List<SectionCyclingBean> sectionList = dbManager.query(SectionCyclingBeanDao.Properties.Id.eq(Utils.sectionCyclyingId));
            SectionCyclingBean sectionCyclingBean = sectionList.get(0);
            updateSectionCyclingBean(sectionCyclingBean, cyclingSectionData);
            dbManager.updateData(sectionCyclingBean);

            DbManager mtdataDbManager = new DbManager<>("mtdata_cycling");
            List<MtdataCyclingBean> mtdataList = mtdataDbManager.query(MtdataCyclingBeanDao.Properties.Section_id.eq(Utils.sectionCyclyingId));
            MtdataCyclingBean mtdataCyclingBean = mtdataList.get(mtdataList.size() - 1);

            // MAX_VALUE makes the next converted sample the start of the new section's elapsed
            // count.
            Utils.measure_elapsed_time_nowsection_one = Long.MAX_VALUE;
            Utils.measure_walking_time_lastsection = mtdataCyclingBean.getTotal_run_time();
            Utils.measure_distance_lastsection = mtdataCyclingBean.getTotal_distance();

            // Gears are clustered over every sample in cyclingBeanList, which a suspend does not
            // clear, so earlier sections of the trail are clustered again together with this one;
            // each result is written to the bean and to its row.
            List<MTData> srcMTDataBeanList = new ArrayList<>();
            int[] dst = new int[Utils.cyclingBeanList.size()];
            transferCyclingBeanListToCyclingDataList(Utils.cyclingBeanList, srcMTDataBeanList);
            mMTCalculation.gearClustering(srcMTDataBeanList, dst);
            // dst has one entry per sample by construction, so the gears are applied by index.
            if (dst != null && srcMTDataBeanList != null && dst.length == srcMTDataBeanList.size()) {
                for (int i = 0; i < dst.length; i++) {
                    int gear = dst[i];
                    Utils.cyclingBeanList.get(i).setGear(gear);

                    MtdataCyclingBean listBean = Utils.cyclingBeanList.get(i);
                    Long id = listBean.getId();
                    List<MtdataCyclingBean> mtDataBeanList = mtdataDbManager.query(MtdataCyclingBeanDao.Properties.Id.eq(id));
                    MtdataCyclingBean cyclingBean = mtDataBeanList.get(0);
                    cyclingBean.setGear(gear);
                    mtdataDbManager.updateData(cyclingBean);
                }
            }
        } else {
            // Trekking has no clustering step; only the section row and the baselines, steps
            // included, are updated.
            TrekkingSectionData trekkingSectionData = (TrekkingSectionData) sectionData;
            DbManager dbManager = new DbManager<>("section_trekking");
            List<SectionTrekkingBean> sectionList = dbManager.query(SectionTrekkingBeanDao.Properties.Id.eq(Utils.sectionTrekkingId));
            SectionTrekkingBean sectionTrekkingBean = sectionList.get(0);
            updateSectionTrekkingBean(sectionTrekkingBean, trekkingSectionData);
            dbManager.updateData(sectionTrekkingBean);

            DbManager mtdataDbManager = new DbManager<>("mtdata_trekking");
            List<MtdataTrekkingBean> mtdataList = mtdataDbManager.query(MtdataTrekkingBeanDao.Properties.Section_id.eq(Utils.sectionTrekkingId));
            MtdataTrekkingBean mtdataTrekkingBean = mtdataList.get(mtdataList.size() - 1);

            Utils.measure_elapsed_time_nowsection_one = Long.MAX_VALUE;
            Utils.measure_walking_time_lastsection = mtdataTrekkingBean.getTotal_walk_time();
            Utils.measure_distance_lastsection = mtdataTrekkingBean.getTotal_distance();
            Utils.measure_steps_lastsection = mtdataTrekkingBean.getTotal_steps();
        }
    }

    /**
     * Copies every cycling section statistic field by field; it serves both the live section row
     * and the new section rows of downloaded files.
     */
    private void updateSectionCyclingBean(SectionCyclingBean sectionCyclingBean, CyclingSectionData sectionData) {
        sectionCyclingBean.setElapsed_time(sectionData.getElapsedTime());   // 移動時間（秒）
        sectionCyclingBean.setTotal_distance(sectionData.getTotalDistance());   // 移動距離（m）
        sectionCyclingBean.setTotal_rise_elevation(sectionData.getTotalRiseElevation());    //累積上昇高度（m）
        sectionCyclingBean.setTotal_descend_elevation(sectionData.getTotalDescentElevation());  // 累積下降高度（m）
        sectionCyclingBean.setEnergy_consumption(sectionData.getEnergyConsumption());   // 消費カロリー（kcal）

        sectionCyclingBean.setSpeed_max(sectionData.getSpeedMax()); // 最大速度（km/h）
        sectionCyclingBean.setSpeed_ave(sectionData.getSpeedAve()); // 平均速度（km/h）
        sectionCyclingBean.setElevation_max(sectionData.getElevationMax());   //  最大高度（m）
        sectionCyclingBean.setElevation_min(sectionData.getElevationMin());   // 最低高度（m）
        sectionCyclingBean.setElevation_ave(sectionData.getElevationAve()); // 平均高度（m）

        sectionCyclingBean.setTotal_stop_count(sectionData.getTotalStopCount());    // 合計停車回数（回）
        sectionCyclingBean.setTotal_break_time(sectionData.getTotalBreakTime());    // 合計休憩時間（秒）
        sectionCyclingBean.setTemperature_max(sectionData.getTemperatureMax());    // 最大気温（℃）
        sectionCyclingBean.setTemperature_min(sectionData.getTemperatureMin());    // 最低気温（℃）
        sectionCyclingBean.setTemperature_ave(sectionData.getTemperatureAve());    // 平均気温（℃）
        sectionCyclingBean.setTotal_rot_count(sectionData.getTotalRotCount());   // 総ペダル回転数(回)

        sectionCyclingBean.setSlope_percent_max(sectionData.getSlopePercentMax());   // 最大斜度 (%)
        sectionCyclingBean.setSlope_percent_min(sectionData.getSlopePercentMin());   // 最低斜度 (%)
        sectionCyclingBean.setSlope_percent_ave(sectionData.getSlopePercentAve());   // 平均斜度 (%)
        sectionCyclingBean.setCadence_max(sectionData.getCadenceMax());   // 最大ケイデンス(回/分)
        sectionCyclingBean.setCadence_min(sectionData.getCadenceMin());   // 最低ケイデンス(回/分)
        sectionCyclingBean.setCadence_ave(sectionData.getCadenceAve());   // 平均ケイデンス(回/分)

        sectionCyclingBean.setTotal_sitting_time(sectionData.getTotalSittingTime());   // 総サイクリング時間(秒)
        sectionCyclingBean.setTotal_dancing_time(sectionData.getTotalDancingTime());   // 総ダンシング時間(秒)
        sectionCyclingBean.setTotal_inertial_run_time(sectionData.getTotalInertialRunTime());   // 総惰性時間(秒)
        sectionCyclingBean.setTotal_walk_time(sectionData.getTotalWalkTime());   // 総歩行時間(秒)
        sectionCyclingBean.setTotal_run_time(sectionData.getTotalRunTime());   // 総運動時間(秒)
    }

    /**
     * Trekking counterpart, used the same two ways; it adds walk and run times split into up, flat
     * and down.
     */
    private void updateSectionTrekkingBean(SectionTrekkingBean sectionTrekkingBean, TrekkingSectionData sectionData) {
        //トレッキング区間データ
        sectionTrekkingBean.setElapsed_time(sectionData.getElapsedTime());   // 移動時間（秒）
        sectionTrekkingBean.setTotal_distance(sectionData.getTotalDistance());   // 移動距離（m）
        sectionTrekkingBean.setTotal_rise_elevation(sectionData.getTotalRiseElevation());   // 累積上昇高度（m）
        sectionTrekkingBean.setTotal_descend_elevation(sectionData.getTotalDescentElevation());   // 累積下降高度（m）
        sectionTrekkingBean.setEnergy_consumption(sectionData.getEnergyConsumption());   // 消費カロリー（kcal）

        //単体計測パラメータ
        sectionTrekkingBean.setSpeed_max(sectionData.getSpeedMax());   // 最大速度（km/h）
        sectionTrekkingBean.setSpeed_ave(sectionData.getSpeedAve());   // 平均速度（km/h）
        sectionTrekkingBean.setElevation_max(sectionData.getElevationMax());   // 最大高度（m）
        sectionTrekkingBean.setElevation_min(sectionData.getElevationMin());   // 最低高度（m）
        sectionTrekkingBean.setElevation_ave(sectionData.getElevationAve());   // 平均高度（m）
        sectionTrekkingBean.setTotal_stop_count(sectionData.getTotalStopCount());   // 合計休憩回数（回）
        sectionTrekkingBean.setTotal_break_time(sectionData.getTotalBreakTime());   // 合計休憩時間（秒）

        sectionTrekkingBean.setTemperature_max(sectionData.getTemperatureMax());   // 最大気温（℃）
        sectionTrekkingBean.setTemperature_min(sectionData.getTemperatureMin());   // 最低気温（℃）
        sectionTrekkingBean.setTemperature_ave(sectionData.getTemperatureAve());   // 平均気温（℃）
        sectionTrekkingBean.setTotal_steps(sectionData.getTotalSteps());   // 合計歩数(歩)
        sectionTrekkingBean.setSlope_degree_max(sectionData.getSlopeDegreeMax());   // 最大傾斜角度（度）
        sectionTrekkingBean.setSlope_degree_min(sectionData.getSlopeDegreeMin());   // 最低傾斜角度（度）
        sectionTrekkingBean.setSlope_degree_ave(sectionData.getSlopeDegreeAve());   // 平均傾斜角度（度）

        sectionTrekkingBean.setTotal_vehicle_time(sectionData.getTotalVehicleTime());   // 車乗車時間（秒）
        sectionTrekkingBean.setTotal_walk_up_time(sectionData.getTotalWalkUpTime());   // 上り歩行時間（秒）
        sectionTrekkingBean.setTotal_walk_flat_time(sectionData.getTotalWalkFlatTime());   // 平坦地歩行時間（秒）
        sectionTrekkingBean.setTotal_walkdown_time(sectionData.getTotalWalkDownTime());   // 下り歩行時間（秒）
        sectionTrekkingBean.setTotal_walk_time(sectionData.getTotalWalkTime());   // 歩行時間（秒）

        sectionTrekkingBean.setTotal_run_up_time(sectionData.getTotalRunUpTime());   // 上りランニング時間（秒）
        sectionTrekkingBean.setTotal_run_flat_time(sectionData.getTotalRunFlatTime());   // 平坦地ランニング時間（秒）
        sectionTrekkingBean.setTotal_run_down_time(sectionData.getTotalRunDownTime());   // 下りランニング時間（秒）
    }

    /**
     * Shutter trigger events are only logged.
     */
    @Override
    public void receiveShutterTriggerEventCallback(
            ShutterTriggerEventData shutterTriggerEventData, short mtStatus) {
        Log.d("ql",
                "MTViewerApplication receiveShutterTriggerEventCallback "
                        + "shutterTriggerEventData = " + shutterTriggerEventData);
    }

    /**
     * Forwards the device's current file. Number and size are narrowed to int, and the file time
     * is sent in its string form, the same form the trail table stores.
     */
    @Override
    public void receiveMTCurrentFileCallback(MTLogFile mtLogFile,
                                             short mtStatus, int bleStatus) {
        Log.d("ql",
                "MTViewerApplication receiveMTCurrentFileCallback mtLogFile = "
                        + mtLogFile + " mtStatus = " + mtStatus + " bleStatus = "
                        + bleStatus);
        Intent intentReceiveCurrentFile = new Intent();
        intentReceiveCurrentFile.setAction("receiveCurrentFileNotification");
        intentReceiveCurrentFile.putExtra("currentFileNumber", (int) mtLogFile.getFileNumber());
        intentReceiveCurrentFile.putExtra("currentFileName", mtLogFile.getFileName());
        intentReceiveCurrentFile.putExtra("currentFileSize", (int) mtLogFile.getFileSize());
        intentReceiveCurrentFile.putExtra("currentFileTime", mtLogFile.getFileTime().toString());
        sendBroadcast(intentReceiveCurrentFile);
    }

    /**
     * Reconciles the device's file list with the trail table: unsent rows without a file are
     * deleted, files already received are queued for deletion from the device, and unknown files
     * become new unsent rows. It then either starts deleting or requests notification 4.
     */
    @Override
    public void receiveMTDataListCallback(List<MTLogFile> mtLogFileList, short mtStatus, int bleStatus) {
        Log.d("ql", "MTViewerApplication receiveMTDataListCallback mtLogFileList.size() "
                + mtLogFileList.size() + " mtStatus = " + mtStatus + " bleStatus = " + bleStatus);

        for (int i = 0; i < mtLogFileList.size(); i++) {
            Log.d("ql", "mtLogFileList[" + i + "]");
            Log.d("ql", mtLogFileList.get(i).getDebugString(0));
        }

        // Utils.mMtLogFileList gets fresh copies of the reported files and becomes the list of
        // files still to download, while mtLogFileList itself is trimmed below down to the files
        // that have no row yet.
        Utils.mMtLogFileList = new ArrayList<MTLogFile>();
        MTLogFile mtLogFile;
        for (int i = 0; i < mtLogFileList.size(); i++) {
            mtLogFile = new MTLogFile();
            mtLogFile.setFileName(mtLogFileList.get(i).getFileName());
            mtLogFile.setFileTime(mtLogFileList.get(i).getFileTime());
            mtLogFile.setFileSize(mtLogFileList.get(i).getFileSize());
            mtLogFile.setFileNumber(mtLogFileList.get(i).getFileNumber());

            Utils.mMtLogFileList.add(mtLogFile);
        }

        // Emptied before matching so only files found in this pass are deleted.
        Utils.mDeleteMtLogFileList = new ArrayList<MTLogFile>();

        // 刪除團體重複的數據
        DbManager trailDBManager = new DbManager<>("trail");

        // Unsent rows (send_flag 0) are compared with the device list. Removing a row from
        // noSendTrailBeanList keeps it in the table; the rows left after the loop match no file
        // and are deleted.
        List<TrailBean> noSendTrailBeanList = trailDBManager.query(TrailBeanDao.Properties.Send_flag.eq(0));
        boolean flag = false;
        for (int i = 0; i < noSendTrailBeanList.size(); i++) {
            Log.d("ql", "noSendTrailBeanList: " + noSendTrailBeanList.get(i).getFile_name() + " " + noSendTrailBeanList.get(i).getFile_time());
            // Status 0 rows are kept without matching.
            if (noSendTrailBeanList.get(i).getStatus() == 0) {
                noSendTrailBeanList.remove(i);
                i--;
                continue;
            } else if (!TextUtils.isEmpty(Utils.trailFileName) && Utils.trailFileName.equals(noSendTrailBeanList.get(i).getFile_name())) {
                // Reached for the row whose file name equals Utils.trailFileName. The row is kept
                // and, if any reported file has a different name, also queued for download by name
                // only.
                for (int j = 0; j < Utils.mMtLogFileList.size(); j++) {
                    if (!Utils.trailFileName.equals(Utils.mMtLogFileList.get(j).getFileName())) {
                        flag = true;
                    }
                }

                if (flag) {
                    mtLogFile = new MTLogFile();
                    mtLogFile.setFileName(noSendTrailBeanList.get(i).getFile_name());
                    Utils.mMtLogFileList.add(mtLogFile);
                }
                noSendTrailBeanList.remove(i);
                i--;
                continue;
            }

            // Any other row is kept only if a reported file has the same time string and name;
            // that file is then dropped from mtLogFileList so no new row is made for it.
            for (int j = 0; j < mtLogFileList.size(); j++) {
                Log.d("ql", "mtLogFileList: " + mtLogFileList.get(j).getFileName() + " " + mtLogFileList.get(j).getFileTime().toString());
                if (mtLogFileList.get(j).getFileTime().toString().equals(noSendTrailBeanList.get(i).getFile_time())
                        && mtLogFileList.get(j).getFileName().equals(noSendTrailBeanList.get(i).getFile_name())) {
                    mtLogFileList.remove(j);
                    noSendTrailBeanList.remove(i);
                    i--;
                    break;
                }
            }
        }
        // Deletes the unsent rows whose files the device no longer lists.
        trailDBManager.deleteDatas(noSendTrailBeanList);

        // Only the matching of sent rows and the creation of new rows depend on mtStatus 1; the
        // flags, broadcast and delete-or-continue step below run for any status.
        if (mtStatus == 0x0001) {
            Log.d("ql", "mtStatus == 0x0001");
            Log.d("ql", "mtLogFileList.size(): " + mtLogFileList.size());

            // Sent rows (send_flag 1) are matched by time string and name. A matched file is
            // queued for deletion and dropped from the raw list, and a file with an empty or
            // missing name is dropped as well.
            List<TrailBean> trailBeanList = trailDBManager.query(TrailBeanDao.Properties.Send_flag.eq(1));

            // 送信完了データ検索
            for (int i = 0; i < mtLogFileList.size(); i++) {
                if (mtLogFileList.get(i).getFileName() != null &&
                        !"".equals(mtLogFileList.get(i).getFileName())) {
                    for (int j = 0; j < trailBeanList.size(); j++) {
                        if (mtLogFileList.get(i).getFileTime().toString().equals(trailBeanList.get(j).getFile_time().toString())
                                && mtLogFileList.get(i).getFileName().equals(trailBeanList.get(j).getFile_name())) {
                            mtLogFile = new MTLogFile();
                            mtLogFile.setFileName(mtLogFileList.get(i).getFileName()); //送信完了データのリスト
                            Utils.mDeleteMtLogFileList.add(mtLogFile);
                            mtLogFileList.remove(i);
                            i--;
                            break;
                        }
                    }
                } else {
                    mtLogFileList.remove(i);
                    i--;
                }
            }


            // 送信完了データ削除
            for (int i = 0; i < Utils.mMtLogFileList.size(); i++) {
                // The same matching runs over the download list, so received files are not fetched
                // again and nameless entries are removed.
                if (Utils.mMtLogFileList.get(i).getFileName() != null &&
                        !"".equals(Utils.mMtLogFileList.get(i).getFileName())) {
                    for (int j = 0; j < trailBeanList.size(); j++) {
                        if (Utils.mMtLogFileList.get(i).getFileTime().toString().equals(trailBeanList.get(j).getFile_time().toString()) &&
                                Utils.mMtLogFileList.get(i).getFileName().equals(trailBeanList.get(j).getFile_name())) {
                            mtLogFile = new MTLogFile();
                            mtLogFile.setFileName(Utils.mMtLogFileList.get(i).getFileName());
                            Utils.mDeleteMtLogFileList.add(mtLogFile);
                            Utils.mMtLogFileList.remove(i);
                            i--;
                            break;
                        }
                    }
                } else {
                    Utils.mMtLogFileList.remove(i);
                    i--;
                }
            }

            Log.d("ql", "mtLogFileList.size(): " + mtLogFileList.size());
            // Files still in the raw list are unknown to the table, and each gets a new unsent
            // row, except the file named by Utils.trailFileName.
            if (mtLogFileList.size() > 0) {
                Utils.fileListSize = Utils.mMtLogFileList.size();
                Log.d("ql", "receiveMTDataListCallback: success Utils.mtLogFileList :" + Utils.mMtLogFileList.size());
                for (int i = 0; i < mtLogFileList.size(); i++) {
                    if (!mtLogFileList.get(i).getFileName().equals(Utils.trailFileName)) {
                        long fileNumber;
                        TrailBean trailBean = new TrailBean();
                        fileNumber = mtLogFileList.get(i).getFileNumber();
                        String fileName = mtLogFileList.get(i).getFileName();
                        int fileSize = new Long(mtLogFileList.get(i).getFileSize()).intValue();
                        // The file time is read as UTC, java.util.Date.UTC taking years since 1900
                        // and a zero-based month, then formatted in the default zone: 03:00:00 in
                        // a UTC+09:00 zone is stored as 12:00:00.
                        java.util.Date utcTime = new java.util.Date(java.util.Date.UTC(
                                mtLogFileList.get(i).getFileTime().getYear() - 1900,
                                mtLogFileList.get(i).getFileTime().getMonth() - 1,
                                mtLogFileList.get(i).getFileTime().getDay(),
                                mtLogFileList.get(i).getFileTime().getHour(),
                                mtLogFileList.get(i).getFileTime().getMinute(),
                                mtLogFileList.get(i).getFileTime().getSecond()));
                        java.util.Date startDate = utcTime;
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        sdf.setTimeZone(TimeZone.getDefault());
                        String startTime = sdf.format(startDate.getTime());

                        trailBean.setFile_number(fileNumber);
                        trailBean.setFile_name(fileName);
                        trailBean.setFile_size(fileSize);
                        // file_time keeps the raw string form, which is what every match in this
                        // method compares.
                        trailBean.setFile_time(mtLogFileList.get(i).getFileTime().toString());
                        trailBean.setStart_time(startTime);
                        // send_flag 0 and status 2 let the next reconciliation match the row and
                        // let receiveMTDataCallback find it by file name when the file is
                        // downloaded.
                        trailBean.setSend_flag(0);
                        trailBean.setType("");
                        trailBean.setStatus(2);

                        // 保存トラル情報
                        trailDBManager.insertData(trailBean);
                    }
                }
            }
        }

        // These flags are set for any mtStatus, so a failed read also ends the list step for this
        // connection.
        Utils.isNeedReceiveDataList = false;
        Utils.mMtLogFileListReceived = true;
        Intent intentReceiveMTDataList = new Intent();
        intentReceiveMTDataList
                .setAction("receiveMTDataListNotification");
        intentReceiveMTDataList.putExtra("mtStatus",
                mtStatus);
        sendBroadcast(intentReceiveMTDataList);

        // With files to delete, control type 1 and the counters are set and deletion starts
        // directly; deleteMTDataCallback then asks for notification 4. With nothing to delete,
        // notification 4 is requested at once, leading to GNSS fix polling.
        if (Utils.mDeleteMtLogFileList.size() > 0) {
            Utils.mNotificationFileControlType = 1;
            Utils.isStopMeasureData = false;
            Utils.mFileDeleteCount = 0;
            Utils.mFileDeleteNumber = Utils.mDeleteMtLogFileList.size();
            Log.d("ql", "Utils.mDeleteMtLogFileList.size(): "
                    + Utils.mDeleteMtLogFileList.size());

            boolean b = mMtOutdoorLibrary.deleteMTData(Utils.mDeleteMtLogFileList);
            Log.d("ql", "NOTIFICATION_TYPE_PRE_FILE_CONTROL: after mtLogFileList delete " + b);
        } else {
            Log.d("ql", "receiveMTDataListCallback: setBleNotification " + mMtOutdoorLibrary
                    .setBleNotification(4));
        }
    }

    /**
     * While isStopMeasureData is set, a single callback is enough to move on to notification 4;
     * the broadcast is sent in every case.
     */
    @Override
    public void deleteMTDataCallback(String fileName, short mtStatus,
                                     int bleStatus) {
        Log.d("ql", "MTViewerApplication deleteMTDataCallback fileName = "
                + fileName + " mtStatus = " + mtStatus + " bleStatus = "
                + bleStatus);
        if (Utils.isStopMeasureData) {
            mMtOutdoorLibrary
                    .setBleNotification(4);
        } else {
            // Every callback counts, whatever mtStatus it reports. When the count reaches the
            // number queued, a new empty list replaces it (the library still removes the last
            // file from the old one) and notification 4 is requested.
            Utils.mFileDeleteCount++;
            if (Utils.mFileDeleteCount >= Utils.mFileDeleteNumber) {
                Utils.mDeleteMtLogFileList = new ArrayList<MTLogFile>();
                mMtOutdoorLibrary
                        .setBleNotification(4);
            }
        }

        Intent intentDeleteMTData = new Intent();
        intentDeleteMTData
                .setAction("deleteMTDataNotification");
        intentDeleteMTData.putExtra("mtStatus", mtStatus);
        sendBroadcast(intentDeleteMTData);
    }

    /**
     * The SSID is kept in Utils; only mtStatus goes into the broadcast.
     */
    @Override
    public void receiveMTWlanSsidCallback(String ssid, short mtStatus,
                                          int bleStatus) {
        Log.d("ql",
                "MTViewerApplication receiveMTWlanSsidCallback ssid = " + ssid
                        + " bleStatus = " + bleStatus);
        Utils.mWlanApSsid = ssid;

        Intent intentReceiveMTWlanSsid = new Intent();
        intentReceiveMTWlanSsid
                .setAction("receiveMTWlanSsidNotification");
        intentReceiveMTWlanSsid.putExtra("mtStatus",
                mtStatus);
        sendBroadcast(intentReceiveMTWlanSsid);
    }

    /**
     * The password goes only to Utils; it is neither logged nor broadcast.
     */
    @Override
    public void receiveMTWlanPassCallback(String pass, short mtStatus,
                                          int bleStatus) {
        Log.d("ql",
                "MTViewerApplication receiveMTWlanPassCallback bleStatus = " + bleStatus);
        Utils.mWlanApPassword = pass;

        Intent intentReceiveMTWlanPass = new Intent();
        intentReceiveMTWlanPass
                .setAction("receiveMTWlanPassNotification");
        intentReceiveMTWlanPass.putExtra("mtStatus",
                mtStatus);
        sendBroadcast(intentReceiveMTWlanPass);
    }

    /**
     * Forwards the access-point start result with its status.
     */
    @Override
    public void startMTAPCallback(short mtStatus, int bleStatus) {
        Log.d("ql",
                "MTViewerApplication startMTAPCallback mtStatus = " + mtStatus
                        + " bleStatus = " + bleStatus);

        Intent intentStartMTAP = new Intent();
        intentStartMTAP.setAction("startMTAPNotification");
        intentStartMTAP.putExtra("mtStatus", mtStatus);
        sendBroadcast(intentStartMTAP);
    }

    /**
     * Requests notification 6 before broadcasting; setNotifySettingCallback treats type 6 as
     * broadcast only.
     */
    @Override
    public void stopMTAPCallback(short mtStatus, int bleStatus) {
        Log.d("ql",
                "MTViewerApplication stopMTAPCallback mtStatus = " + mtStatus
                        + " bleStatus = " + bleStatus);

        mMtOutdoorLibrary.setBleNotification(6);

        Intent intentStopMTAP = new Intent();
        intentStopMTAP.setAction("stopMTAPNotification");
        intentStopMTAP.putExtra("mtStatus", mtStatus);
        sendBroadcast(intentStopMTAP);
    }

    /**
     * Stores the Wi-Fi connection state in Utils and forwards it under the receiveWifiStateChange
     * extra.
     */
    @Override
    public void receiveWifiStateChangeCallback(int connectionStatus) {
        Log.d("ql",
                "MTViewerApplication receiveWifiStateChangeCallback connectionStatus = "
                        + connectionStatus);
        Utils.mWifiConnectionStatus = connectionStatus;

        Intent intentReceiveWifiStateChange = new Intent();
        intentReceiveWifiStateChange
                .setAction("receiveWifiStateChangeNotification");
        intentReceiveWifiStateChange.putExtra(
                "receiveWifiStateChange", connectionStatus);
        sendBroadcast(intentReceiveWifiStateChange);
    }

    /**
     * Forwards download progress per file and progress type; nothing is stored.
     */
    @Override
    public void receiveMTDataProgressCallback(String fileName, int progressType,
                                              double progress) {
        Log.d("ql",
                "receiveMTDataProgressCallback fileName " + fileName
                        + " progressTYpe " + progressType + " progress " + progress);

        Intent intentReceiveMTDataProgress = new Intent();
        intentReceiveMTDataProgress
                .setAction("receiveMTDataProgressNotification");
        intentReceiveMTDataProgress.putExtra("fileName", fileName);
        intentReceiveMTDataProgress.putExtra("progressType", progressType);
        intentReceiveMTDataProgress.putExtra("progress", progress);

        sendBroadcast(intentReceiveMTDataProgress);
    }

    /**
     * Stores one downloaded file. The first block only logs what arrived, casting the lists by
     * activity type for that purpose. Storage depends on httpError being 0: the matching unsent
     * trail row is completed, each section and its samples are inserted, and the file moves from
     * the download list to the delete list.
     */
    @Override
    public void receiveMTDataCallback(int activityType, Date startDate,
                                      List<List<MTData>> mtData, List<SectionData> sectionData,
                                      String fileName, int httpError) {
        // Missing start date, data or sections, or httpError 7, are logged as a decode error.
        if (startDate == null || mtData == null || sectionData == null || httpError == 7) {
            Log.d("ql",
                    "receiveMTDataCallback: fileName " + fileName
                            + " activityType " + activityType + " startDate "
                            + startDate + " mtData " + mtData + " sectionData "
                            + sectionData + " httpError " + httpError);
            Log.d("ql", "====================");
            Log.d("ql", "!!! Decode Error !!!");
            Log.d("ql", "====================");
        } else {
            if (activityType == 1) {
                List<List<CyclingData>> cyclingData = (List<List<CyclingData>>) (List) mtData;
                List<CyclingSectionData> cyclingSectionData = (List<CyclingSectionData>) (List) sectionData;
                Log.d("ql",
                        "receiveMTDataCallback: activityType " + activityType
                                + ", startDate " + startDate + ", cyclingData["
                                + cyclingData.size() + "][], cyclingSectionData["
                                + cyclingSectionData.size() + "], fileName "
                                + fileName + ", httpError " + httpError);
                for (int i = 0; i < cyclingData.size(); i++) {
                    Log.d("ql",
                            " - cyclingData[" + i + "][" + cyclingData.get(i).size()
                                    + "]");
                }
            } else {
                List<List<TrekkingData>> trekkingData = (List<List<TrekkingData>>) (List) mtData;
                List<TrekkingSectionData> trekkingSectionData = (List<TrekkingSectionData>) (List) sectionData;
                Log.d("ql",
                        "receiveMTDataCallback: activityType " + activityType
                                + ", startDate " + startDate + ", trekkingData["
                                + trekkingData.size() + "][], trekkingSectionData["
                                + trekkingSectionData.size() + "], fileName "
                                + fileName + ", httpError " + httpError);
                for (int i = 0; i < trekkingData.size(); i++) {
                    Log.d("ql",
                            " - trekkingData[" + i + "]["
                                    + trekkingData.get(i).size() + "]");
                }
            }
        }

        if (httpError == 0) {
            // The thinning baseline is reset once per file, not once per section.
            Utils.writeSequenceNumber = -60;
            // 保存相册
            DbManager mtdataAlbumDBManager = new DbManager<>("mtdata_album");
            String type = "";
            // Type codes: 1 is stored as cycling, 2 as trekking, and anything else as an empty
            // type.
            if (activityType == 1) { // サイクリング
                type = "cycling";
            } else if (activityType == 2) { // トレッキング
                type = "trekking";
            }

            // 送信完了データ更新
            DbManager trailDBManager = new DbManager<>("trail");
            // The first unsent row whose file name matches is completed. Without one nothing is
            // stored, but the file still leaves the download list below.
            List<TrailBean> trailBeanList = trailDBManager.query(TrailBeanDao.Properties.Send_flag.eq(0));
            TrailBean trailBean = null;
            if (trailBeanList.size() > 0) {
                for (int i = 0; i < trailBeanList.size(); i++) {
                    if (fileName.equals(trailBeanList.get(i).getFile_name())) {
                        trailBean = trailBeanList.get(i);
                        break;
                    }
                }

                if (trailBean != null) {
                    // The start date is read as UTC and formatted in the default zone, as for rows
                    // made from the file list, and then parsed back to milliseconds for album
                    // timestamps.
                    java.util.Date utcTime = new java.util.Date(java.util.Date.UTC(startDate.getYear() - 1900, startDate.getMonth() - 1, startDate.getDay(), startDate.getHour(), startDate.getMinute(), startDate.getSecond()));
                    java.util.Date startDate1 = utcTime;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    sdf.setTimeZone(TimeZone.getDefault());
                    String startTime = sdf.format(startDate1.getTime());
                    long trailStartTimeLong = 0;
                    if (startTime != null && !"".equals(startTime)) {
                        trailStartTimeLong = timestampForDate(startTime);
                        // End time adds the elapsed seconds of the last sample of the last
                        // section: a start of 08:00:00 with 5400 seconds gives 09:30:00. The last
                        // section's list must not be empty.
                        String endTime = dateForTimestamp(trailStartTimeLong + mtData.get(mtData.size() - 1).get(mtData.get(mtData.size() - 1).size() - 1).getElapsedTime() * 1000);
                        trailBean.setEnd_time(endTime);
                        Log.d("ql", "receiveMTDataCallback setEndTime: " + endTime);
                    }

                    // send_flag 1 marks the file as received, so the next list reconciliation
                    // queues it for deletion from the device.
                    trailBean.setSend_flag(1);
                    trailBean.setStatus(2);
                    trailBean.setType(type);
                    trailBean.setStart_time(startTime);
                    long trailId = trailBean.getId();
                    // currentReceivingTrailId and currentReceivingTrailType hold this trail while
                    // rows are written and are set back to -1 afterwards.
                    Utils.currentReceivingTrailId = trailId;
                    Utils.currentReceivingTrailType = activityType;

                    // 保存mtdata到db
                    if (activityType == 1) {
                        DbManager sectionDbManager = new DbManager<>("section_cycling");
                        DbManager mtdataDbManager = new DbManager<>("mtdata_cycling");

                        if (sectionData.size() > 0) {
                            List<CyclingData> cyclingDataList = new ArrayList<>();

                            for (int i = 0; i < sectionData.size(); i++) {
                                // Both lists are cleared per section so the correction walks stay
                                // inside one section.
                                Utils.cyclingBeanList.clear();
                                Utils.drCyclingBeanList.clear();

                                // 保存section
                                SectionCyclingBean sectionCyclingBean = new SectionCyclingBean();
                                sectionCyclingBean.setTrail_id(trailId);
                                CyclingSectionData cyclingSectionData = (CyclingSectionData) sectionData.get(i);
                                updateSectionCyclingBean(sectionCyclingBean, cyclingSectionData);
                                long sectionId = sectionDbManager.insertData(sectionCyclingBean);

                                // 保存mtdata
                                for (int j = 0; j < mtData.get(i).size(); j++) {
                                    CyclingData cyclingData = (CyclingData) mtData.get(i).get(j);
                                    MtdataCyclingBean mtdataCyclingBean = new MtdataCyclingBean();

                                    // The conversion also updates the live figures in Utils,
                                    // exactly as it does for live samples.
                                    transferCyclingDataToCyclingBean(trailId, sectionId, cyclingData, mtdataCyclingBean);
                                    cyclingDataList.add(cyclingData);
                                    Utils.cyclingBeanList.add(mtdataCyclingBean);

                                    // Correction changes only the beans in memory; they are
                                    // inserted after the section loop in one batch, so the
                                    // corrected values are what gets stored.
                                    mtdataCyclingCorrection(cyclingData);

                                    if (cyclingData.getSequenceNumber() - Utils.writeSequenceNumber >= 60 && cyclingData.getElapsedTime() != 0 && cyclingData.getElapsedTime() != Long.MAX_VALUE && trailStartTimeLong != 0) {
                                        MtdataAlbumBean mtdataAlbumBean = new MtdataAlbumBean();

                                        // The mtdata id is 0 because sample rows are inserted only
                                        // after this loop, so album rows from downloads carry no
                                        // link to a sample row.
                                        transferCyclingDataToAlbumBean(0, trailId, sectionId, trailStartTimeLong, cyclingData, mtdataAlbumBean);
                                        mtdataAlbumDBManager.insertData(mtdataAlbumBean);

                                        Utils.writeSequenceNumber = cyclingData.getSequenceNumber();
                                    }
                                }

                                // One batch insert per section, after all its samples have been
                                // converted and corrected.
                                mtdataDbManager.insertDatas(Utils.cyclingBeanList);
                            }
                        }
                    } else if (activityType == 2) {
                        DbManager sectionDbManager = new DbManager<>("section_trekking");
                        DbManager mtdataDbManager = new DbManager<>("mtdata_trekking");

                        if (sectionData.size() > 0) {
                            for (int i = 0; i < sectionData.size(); i++) {
                                Utils.trekkingBeanList.clear();
                                Utils.drTrekkingBeanList.clear();
                                // 保存section
                                SectionTrekkingBean sectionTrekkingBean = new SectionTrekkingBean();
                                sectionTrekkingBean.setTrail_id(trailId);
                                TrekkingSectionData trekkingSectionData = (TrekkingSectionData) sectionData.get(i);
                                updateSectionTrekkingBean(sectionTrekkingBean, trekkingSectionData);

                                long sectionId = sectionDbManager.insertData(sectionTrekkingBean);
                                for (int j = 0; j < mtData.get(i).size(); j++) {
                                    MtdataTrekkingBean mtdataTrekkingBean = new MtdataTrekkingBean();
                                    TrekkingData trekkingData = (TrekkingData) mtData.get(i).get(j);
                                    transferTrekkingDataToTrekkingBean(trailId, sectionId, trekkingData, mtdataTrekkingBean);

                                    Utils.trekkingBeanList.add(mtdataTrekkingBean);

                                    mtdataTrekkingCorrection(trekkingData);

                                    if (trekkingData.getSequenceNumber() - Utils.writeSequenceNumber >= 60 && trekkingData.getElapsedTime() != 0 && trekkingData.getElapsedTime() != Long.MAX_VALUE && trailStartTimeLong != 0) {
                                        MtdataAlbumBean mtdataAlbumBean = new MtdataAlbumBean();
                                        transferTrekkingDataToAlbumBean(0, trailId, sectionId, trailStartTimeLong, trekkingData, mtdataAlbumBean);
                                        mtdataAlbumDBManager.insertData(mtdataAlbumBean);
                                        Utils.writeSequenceNumber = trekkingData.getSequenceNumber();
                                    }
                                }

                                mtdataDbManager.insertDatas(Utils.trekkingBeanList);
                            }
                        }
                    }

                    // The title is set before the trail row changes are saved.
                    Utils.setTitle(activityType, trailId);

                    // 保存トラル情報
                    trailDBManager.updateData(trailBean);
                }
            }

            // Every entry with this name leaves the download list, even when no trail row matched.
            for (int i = 0; i < Utils.mMtLogFileList.size(); i++) {
                if (Utils.mMtLogFileList.get(i).getFileName().equals(fileName)) {
                    Utils.mMtLogFileList.remove(i);
                    i--;
                }
            }

            Utils.currentReceivingTrailId = -1;
            Utils.currentReceivingTrailType = -1;

            MTLogFile mtLogFile = new MTLogFile();
            mtLogFile.setFileName(fileName);
            // The file is queued for deletion from the device and the callback counter goes up by
            // one.
            Utils.mDeleteMtLogFileList.add(mtLogFile);
            Utils.mMtDataCallbackCount++;
            Log.d("ql", "Utils.mMtDataCallbackCount: "
                    + Utils.mMtDataCallbackCount);
        }

        // Broadcast for any result, with httpError as the only extra.
        Intent intentReceiveMTData = new Intent();
        intentReceiveMTData.setAction("receiveMTDataNotification");
        intentReceiveMTData.putExtra("httpError", httpError);
        sendBroadcast(intentReceiveMTData);
    }

    /**
     * Batch version of the trekking correction used while storing a downloaded file: same trigger,
     * walk and checks as the live path, but results change only the in-memory beans, nothing is
     * sent to the device, and the current height is left alone.
     */
    private void mtdataTrekkingCorrection(TrekkingData trekkingData) {
        if ((trekkingData.getLocationData().getFlag() & 6) == 6) {
            List<Position> dstPosList = new ArrayList<>();

            Log.d("qq", "位置补正: ");
            MtdataTrekkingBean preMTDataBean = null;

            Utils.drTrekkingBeanList = new ArrayList<MtdataTrekkingBean>();
            for (int i = Utils.trekkingBeanList.size() - 1; i >= 0; i--) {
                if (i != Utils.trekkingBeanList.size() - 1 && (
                        ((Utils.trekkingBeanList.get(i).getLocation_flag() & 4) != 4)
                                || ((Utils.trekkingBeanList.get(i).getLocation_flag() & 2) == 2))) {
                    if ((Utils.trekkingBeanList.get(i).getLocation_flag() & 2) == 2) {
                        preMTDataBean = Utils.trekkingBeanList.get(i);
                        break;
                    }
                } else {
                    Utils.drTrekkingBeanList.add(Utils.trekkingBeanList.get(i));
                }
            }
            // With an anchor and at least two run samples, positions are corrected and written to
            // the beans by index when the sizes match and the distance is not Double.MAX_VALUE.
            if (Utils.drTrekkingBeanList.size() > 1 && preMTDataBean != null) {
                TrekkingData preMTData = new TrekkingData();
                transferTrekkingBeanToTrekkingData(preMTDataBean, preMTData);
                List<MTData> srcMTDataList = new ArrayList<>();
                Collections.reverse(Utils.drTrekkingBeanList);
                transferTrekkingBeanListToTrekkingDataList(Utils.drTrekkingBeanList, srcMTDataList);

                Log.d("qq", "preMTData.getSequenceNumber(): " + preMTData.getSequenceNumber() + "\n" + "preMTData.getLocationData().getFlag(): " + preMTData.getLocationData().getFlag());
                for (int q = 0; q < srcMTDataList.size(); q++) {
                    Log.d("qq", "srcMTDataList[" + q + "]..getSequenceNumber(): " + srcMTDataList.get(q).getSequenceNumber() + "\n" + "srcMTDataList[" + q + "].getLocationData().getFlag(): " + srcMTDataList.get(q).getLocationData().getFlag());
                }


                double correctDiffDistance = mMTCalculation.correctLocation((short) 2, preMTData, srcMTDataList, dstPosList);


                Log.d("qq", "dstPosList.size() " + dstPosList.size() + " correctDiffDistance " + correctDiffDistance);


                if (correctDiffDistance != Double.MAX_VALUE && dstPosList != null && Utils.drTrekkingBeanList != null && dstPosList.size() == Utils.drTrekkingBeanList.size()) {
                    for (int i = 0; i < dstPosList.size(); i++) {
                        Position position = dstPosList.get(i);
                        double lat = position.getLatitude();
                        double lon = position.getLongitude();
                        Utils.drTrekkingBeanList.get(i).setLatitude(lat);
                        Utils.drTrekkingBeanList.get(i).setLongitude(lon);
                        Utils.drTrekkingBeanList.get(i).setLocation_flag((short) 2);

                    }
                }
            }
        }

        // Elevation step on elevation_flag; dstEleList has the run's length by construction, so a
        // true result is written back index by index.
        if ((trekkingData.getElevationData().getFlag() & 6) == 6) {
            MtdataTrekkingBean preMTDataBean = null;

            Utils.drTrekkingBeanList = new ArrayList<MtdataTrekkingBean>();
            for (int i = Utils.trekkingBeanList.size() - 1; i >= 0; i--) {
                if (i != Utils.trekkingBeanList.size() - 1 && (
                        ((Utils.trekkingBeanList.get(i).getElevation_flag() & 4) != 4)
                                || ((Utils.trekkingBeanList.get(i).getElevation_flag() & 2) == 2))) {
                    if ((Utils.trekkingBeanList.get(i).getElevation_flag() & 2) == 2) {
                        preMTDataBean = Utils.trekkingBeanList.get(i);
                        break;
                    }
                } else {
                    Utils.drTrekkingBeanList.add(Utils.trekkingBeanList.get(i));
                }
            }

            if (Utils.drTrekkingBeanList.size() > 1 && preMTDataBean != null) {
                Collections.reverse(Utils.drTrekkingBeanList);
                double[] dstEleList = new double[Utils.drTrekkingBeanList.size()];
                for (int j = 0; j < Utils.drTrekkingBeanList.size(); j++) {
                    dstEleList[j] = Utils.drTrekkingBeanList.get(j).getElevation();
                }

                TrekkingData preMTData = new TrekkingData();
                transferTrekkingBeanToTrekkingData(preMTDataBean, preMTData);
                List<MTData> srcMTDataList = new ArrayList<>();
                transferTrekkingBeanListToTrekkingDataList(Utils.drTrekkingBeanList, srcMTDataList);

                for (int m = 0; m < dstEleList.length; m++) {
                    Log.d("qlele", "补正前dstEleList: " + dstEleList[m]);
                }


                boolean b = mMTCalculation.correctElevation((short) 2, preMTData, srcMTDataList, dstEleList);

                for (int m = 0; m < dstEleList.length; m++) {
                    Log.d("qlele", "补正后dstEleList: " + dstEleList[m]);
                }

                if (b) {
                    for (int i = 0; i < dstEleList.length; i++) {
                        double ele = dstEleList[i];
                        Utils.drTrekkingBeanList.get(i).setElevation(ele);
                        Utils.drTrekkingBeanList.get(i).setElevation_flag((short) 2);
                    }
                }
            }
        }
    }

    /**
     * Cycling counterpart of the batch correction, using calculator type 1; like the trekking one
     * it changes only the beans in memory.
     */
    private void mtdataCyclingCorrection(CyclingData cyclingData) {
        if ((cyclingData.getLocationData().getFlag() & 6) == 6) {
            List<Position> dstPosList = new ArrayList<>();

            MtdataCyclingBean preMTDataBean = null;

            Utils.drCyclingBeanList = new ArrayList<MtdataCyclingBean>();
            for (int i = Utils.cyclingBeanList.size() - 1; i >= 0; i--) {
                if (i != Utils.cyclingBeanList.size() - 1 && (
                        ((Utils.cyclingBeanList.get(i).getLocation_flag() & 4) != 4)
                                || ((Utils.cyclingBeanList.get(i).getLocation_flag() & 2) == 2))) {
                    if ((Utils.cyclingBeanList.get(i).getLocation_flag() & 2) == 2) {
                        preMTDataBean = Utils.cyclingBeanList.get(i);
                        break;
                    }
                } else {
                    Utils.drCyclingBeanList.add(Utils.cyclingBeanList.get(i));
                }
            }
            if (Utils.drCyclingBeanList.size() > 1 && preMTDataBean != null) {
                CyclingData preMTData = new CyclingData();
                transferCyclingBeanToCyclingData(preMTDataBean, preMTData);
                List<MTData> srcMTDataList = new ArrayList<>();
                Collections.reverse(Utils.drCyclingBeanList);
                transferCyclingBeanListToCyclingDataList(Utils.drCyclingBeanList, srcMTDataList);

                Log.d("qq", "preMTData: " + preMTData + " srcMTDataList.size():"
                        + srcMTDataList.size());
                double correctDiffDistance = mMTCalculation.correctLocation((short) 1, preMTData, srcMTDataList, dstPosList);

                Log.d("qq",
                        "dstPosList.size() " + dstPosList.size()
                                + "  Utils.drCyclingBeanList.size() "
                                + Utils.drCyclingBeanList.size()
                                + " correctDiffDistance " + correctDiffDistance
                                + " correctDiffDistance " + correctDiffDistance);

                if (correctDiffDistance != Double.MAX_VALUE && dstPosList != null && Utils.drCyclingBeanList != null && dstPosList.size() == Utils.drCyclingBeanList.size()) {
                    for (int i = 0; i < dstPosList.size(); i++) {
                        Position position = dstPosList.get(i);
                        double lat = position.getLatitude();
                        double lon = position.getLongitude();
                        Utils.drCyclingBeanList.get(i).setLatitude(lat);
                        Utils.drCyclingBeanList.get(i).setLongitude(lon);
                        Utils.drCyclingBeanList.get(i).setLocation_flag((short) 2);
                    }
                }
            }
        }

        if ((cyclingData.getElevationData().getFlag() & 6) == 6) {
            MtdataCyclingBean preMTDataBean = null;

            Utils.drCyclingBeanList = new ArrayList<MtdataCyclingBean>();
            for (int i = Utils.cyclingBeanList.size() - 1; i >= 0; i--) {
                if (i != Utils.cyclingBeanList.size() - 1 && (
                        ((Utils.cyclingBeanList.get(i).getElevation_flag() & 4) != 4)
                                || ((Utils.cyclingBeanList.get(i).getElevation_flag() & 2) == 2))) {
                    if ((Utils.cyclingBeanList.get(i).getElevation_flag() & 2) == 2) {
                        preMTDataBean = Utils.cyclingBeanList.get(i);
                        break;
                    }
                } else {
                    Utils.drCyclingBeanList.add(Utils.cyclingBeanList.get(i));
                }
            }

            if (Utils.drCyclingBeanList.size() > 1 && preMTDataBean != null) {
                Collections.reverse(Utils.drCyclingBeanList);
                double[] dstEleList = new double[Utils.drCyclingBeanList.size()];
                for (int j = 0; j < Utils.drCyclingBeanList.size(); j++) {
                    dstEleList[j] = Utils.drCyclingBeanList.get(j)
                            .getElevation();
                }

                CyclingData preMTData = new CyclingData();
                transferCyclingBeanToCyclingData(preMTDataBean, preMTData);
                List<MTData> srcMTDataList = new ArrayList<>();
                transferCyclingBeanListToCyclingDataList(Utils.drCyclingBeanList, srcMTDataList);

                boolean b = mMTCalculation.correctElevation((short) 1, preMTData, srcMTDataList,
                        dstEleList);

                // Corrected elevations are applied only when correctElevation returns true and the
                // array length matches the run.
                if (b && dstEleList.length > 0 && Utils.drCyclingBeanList != null && dstEleList.length == Utils.drCyclingBeanList.size()) {
                    for (int i = 0; i < dstEleList.length; i++) {
                        double ele = dstEleList[i];
                        Utils.drCyclingBeanList.get(i).setElevation(ele);
                        Utils.drCyclingBeanList.get(i).setElevation_flag((short) 2);
                    }
                }
            }
        }
    }
}
