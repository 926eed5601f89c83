/*
 * Acts as the single front end between an app and one outdoor recorder reached over BLE and Wi-Fi.
 * It binds a local service, drives scanning and connecting, turns app requests into controller
 * reads and writes, and forwards each device reply to the app's callback object. When a link comes
 * up, a 100 ms timer posting to the constructing thread's handler runs a step machine (settle,
 * service discovery, firmware read with retries), and only then reports the link as connected. A
 * background HandlerThread hosts three optional polling loops and a 5-second alternation of extra
 * notifications; control-point commands pause that alternation until their reply arrives. Live
 * notifications are merged into per-second records, and downloaded log files are decoded through a
 * native tag parser into per-second records grouped by section summaries.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.BleConnectionCallbacks;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.BleConnectionController;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.MTConnectionService;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.MTOutdoorController;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.MTOutdoorReceiveCallbacks;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.ActivityMeasurementData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.BTLinkStatus;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.CameraControlSettingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.CurrentActivitySummaryData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.CyclingSectionData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.CyclingShutterSettingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.Date;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.ElevationData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.LocationData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.MTBatteryLevel;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.MTLogFile;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.PersonalSettingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.Position;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.SectionData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.ShutterTriggerEventData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.SoundNotificationSettingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.SpeakSoundSettingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.TrekkingSectionData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.TrekkingShutterSettingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.WifiConnectionCallbacks;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.WifiConnectionController;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.Model.CyclingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.Model.MTData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.Model.TrekkingData;

//==============================================================================================
/*! @class MTOutdoorLibrary
@brief   CMT-F10との通信を管理するライブラリクラス。<br>
CMT-F10のBLE及びWiFi通信を管理し、コマンド群と結果のコールバックを提供します。<br><br>

【使い方】<br>
（１）コンストラクタを呼んでインスタンス化を行ってください。<br>
（２）bindBTService()をコールして、BLEサービスのバインドを行ってください。<br>
バインド完了はonBTServiceBinded()で通知されます。<br><br>

（３）BLEのペアリング接続は connectPairingMTDevice()、ペアリング済みデバイスへの再接続は reconnectBLEMTDevice() で行います。<br>
接続結果は receiveBLEStateChangeCallback() または onBLEConnectionFailed() で通知されます。<br><br>

（４）レコーダーと接続が確立されたら各種コマンドを実行可能です。<br><br>

（５）BLEでの通信処理を終了する場合は、disconnectBLEMTDevice()をコールしてください。<br>
サービスを終了する場合は unbindBTService() をコールしてください。<br>
*/
// ==============================================================================================
public class MTOutdoorLibrary implements ServiceConnection, BleConnectionCallbacks,
        BluetoothAdapter.LeScanCallback, WifiConnectionCallbacks, MTOutdoorReceiveCallbacks {

    private static final String TAG = "MTOutdoorLibrary";
    /**
     * onLeScan compares each advertised name to this value with TextUtils.equals, which accepts
     * null. Devices with any other name, or with no name, are ignored in both pairing and
     * reconnect scans.
     */
    private static final String PAIRING_DEVICE_NAME = "CMT-F10";

    /**
     * Activity type codes shared by the recording commands, the shutter-setting request and the
     * log decoder. changeMTRecordMode only sends CYCLING or TREKKING. NONE marks a decoded file
     * whose header matched neither type.
     */
    public static final short ACTIVITY_TYPE_NONE = 0x0000;
    public static final short ACTIVITY_TYPE_CYCLING = 0x0001;
    public static final short ACTIVITY_TYPE_TREKKING = 0x0002;

    // 各種Notification用の定数定義
    public static final int NOTIFICATION_TYPE_INITIALIZE = 0;
    /**
     * Values passed to setBleNotification and returned through onBleNotificationSettingFinish.
     * Only INITIALIZE has extra meaning here: when it finishes, the notification auto switch
     * starts.
     */
    public static final int NOTIFICATION_TYPE_START_RECORDING = 1;
    public static final int NOTIFICATION_TYPE_STOP_RECORDING = 2;
    public static final int NOTIFICATION_TYPE_PRE_FILE_CONTROL = 3;
    public static final int NOTIFICATION_TYPE_FINISH_FILE_CONTROL = 4;
    public static final int NOTIFICATION_TYPE_MT_AP_START = 5;
    public static final int NOTIFICATION_TYPE_MT_AP_STOP = 6;

    /**
     * Sentinel for a stopped polling loop or auto switch. The start methods launch a new loop only
     * while the interval still equals this value, so a second start call only changes the interval
     * of the loop already running.
     */
    private static final int POLLING_TIME_UNDECIDED = -1;

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. Every controller getter
     * dereferences it without a check, so bindBTService must have completed, with
     * onBTServiceBinded received, before any command is issued.
     */
    private MTConnectionService mMTConnectionService;
    /**
     * Stored by bindBTService. The preference helpers and checkBTEnabled use it, so bindBTService
     * must run before them.
     */
    private Context mContext;
    /**
     * Refreshed on each checkBTEnabled call; it is not read anywhere else in this class.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * The device chosen by onLeScan. The sequence reads its address to blacklist it or to store it
     * as the paired device.
     */
    private BluetoothDevice mDevice;
    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that built this library, and that thread must have a looper. Every timer tick of the
     * reconnect sequence runs there rather than on the Timer's own thread.
     */
    private Handler mPairingReconnectHandler = new Handler();
    /**
     * Cached copy of the stored pairing address, loaded only by checkPairingMTDevice. onLeScan
     * uses it in reconnect mode, and getActivityId appends it to the ID.
     */
    private String mPairedDeviceAddress = null;
    /**
     * Last state and GATT status received in onBleConnectionStateChange. Step 0 of the reconnect
     * sequence reads both to decide whether to rescan, blacklist or fail.
     */
    private int mBleConnectionState = BluetoothProfile.STATE_DISCONNECTED;
    private int mBleConnectionGattStatus = BluetoothGatt.GATT_SUCCESS;
    /**
     * Counts 100 ms ticks within the current step. 10 ticks is the one-second settle in step 0,
     * and 100 ticks is the ten-second timeout in steps 2 and 4.
     */
    private int mConnectionTimerCount = 0;
    /**
     * Current step of the reconnect sequence: 0 wait for the link, 1 start discovery, 2 wait for
     * discovery, 3 send the firmware read, 4 wait for the read result.
     */
    private int mPairingState = 0;
    /**
     * Non-null only while the reconnect sequence runs. startPairingReconnectSequence does nothing
     * while it is set, and cancelPairingReconnectSequence clears it.
     */
    private Timer mTimer;

    /**
     * Set just before startScan is called and cleared wherever the scan is stopped. The
     * state-change and timeout handlers use it to decide whether stopScan is needed.
     */
    private boolean mIsScanning = false;
    /**
     * When true, a matching scan result leads straight to connect; when false, onLeScan only
     * records the device.
     */
    private boolean mIsMtFindConnect = false;
    /**
     * True after connectPairingMTDevice and false after reconnectBLEMTDevice. It selects blacklist
     * matching or stored-address matching in onLeScan, and it enables rescanning inside the
     * sequence.
     */
    private boolean mIsPairingConnect = false;
    /**
     * While true, state changes are not forwarded to the app, and firmware-revision replies set
     * mTryReadStatus instead of reaching the app.
     */
    private boolean mIsPairingReconnectSequence = false;
    /**
     * Cleared in step 1 before discovery starts and set by onBleDiscoverServiceFinish. A value
     * left true by an earlier run therefore cannot satisfy step 2.
     */
    private boolean mDiscoverServiceFinished = false;

    /**
     * Counts rescans started by step 0. It is only written to the log.
     */
    private int mRescanCount = 0;
    /**
     * Result of the firmware read in steps 3 and 4: 0 pending, 1 success, 2 failure. The failure
     * value can come from a failed reply or from onBleCharacteristicReadError.
     */
    private int mTryReadStatus = 0;
    /**
     * Number of firmware reads sent in one sequence. Step 4 retries while it is at most 30, so at
     * most 31 reads are sent before failure code 2.
     */
    private int mTryReadCount = 0;
    /**
     * Addresses that step 0 gave up on during pairing; onLeScan skips them. Both connect methods
     * clear it before scanning.
     */
    private List<String> mMtBlackListDevice = new ArrayList<>();
    /**
     * Set when onLeScan issues connect. onBleConnectionTimeout reads it to tell a scan that found
     * nothing (code 0) from a connect that never finished.
     */
    private boolean mIsTryConnect = false;

    /**
     * True while a chained four-step personal-setting read or write runs. Each reply handler moves
     * the chain forward only while it is set, and the gender reply clears it.
     */
    private boolean mIsPersonalSettingProcessing = false;
    /**
     * Accumulates the four read values, or holds the values being written. setPersonalSetting
     * replaces it with the caller's own object.
     */
    private PersonalSettingData mPersonalSettingData = new PersonalSettingData();
    /**
     * Collects the GATT statuses of the four steps with bitwise OR. Because GATT_SUCCESS is 0, the
     * final value is 0 only when every step succeeded.
     */
    private int mPersonalSettingBleStatus = BluetoothGatt.GATT_SUCCESS;

    /**
     * Shared by file listing and deletion. Listing appends to it, and deletion treats it as a
     * queue whose head is the file currently being deleted, so a listing and a deletion must not
     * run at the same time.
     */
    private List<MTLogFile> mMtLogFileList = new ArrayList<>();
    /**
     * Chooses which app callback receives the shared activity-type-and-state reply: the
     * record-mode callback when true, the operating-state callback when false.
     */
    private boolean mRequestMtRecordMode = false;
    /**
     * Replaced by each start-activity reply. A year of 0 means no recording has started, and
     * getActivityId then returns null.
     */
    private Date mStartActivityDate = new Date();
    private ActivityDataWatcher mActivityDataWatcher = new ActivityDataWatcher();

    /**
     * Set by suspendReceiveMTData and cleared by receiveMTData. The log decoder checks it before
     * decoding, after each tag and after decoding, and sends no result once it is set.
     */
    private boolean mCancelReceiveMTData = false;

    /**
     * Single background looper shared by the three polling handlers and the auto-switch handler,
     * so all of that work runs one message at a time on this thread.
     */
    private HandlerThread mPollingHandlerThread;
    private MTOutdoorLibraryCallbacks mMTOutdoorLibraryCallbacks;
    /**
     * Handler and interval for the fix-progress poll. An interval of POLLING_TIME_UNDECIDED means
     * the loop is stopped.
     */
    private Handler mFixProgressHandler;
    private int mPollingTimeFixProgress = POLLING_TIME_UNDECIDED;
    private Handler mEnvIndexHandler;
    private int mPollingTimeEnvindex = POLLING_TIME_UNDECIDED;
    private Handler mCameraConnectivityHandler;
    private int mPollingTimeCameraConnectivity = POLLING_TIME_UNDECIDED;

    /**
     * Switches the extra notifications between environmental index and link status every five
     * seconds, and holds the control-point notification alone while a control-point command is
     * waiting for its reply.
     */
    ExtraNotificationController mExtraNotificationController;

    // コールバック中で使用する内部クラスでMTOutdoorLib上の機能を呼び出すのに必要。
    private MTOutdoorLibrary mMtOutdoorLibrary = this;

    /**
     * @fn
     * MTOutdoorLibrary
     * @brief MTOutdoorLibraryクラスのコンストラクタ。
     * 引数のコールバッククラスを内部で保持し、レコーダーとの通信結果などをアプリへコールバックします。<br><br>
     */
    public MTOutdoorLibrary(MTOutdoorLibraryCallbacks callbacks){
        // Libraryからアプリ側へのcallbackのセット
        mMTOutdoorLibraryCallbacks = callbacks;

        // The thread must be started before setupPollingHandler, because HandlerThread.getLooper
        // returns null for a thread that is not running.
        mPollingHandlerThread = new HandlerThread("MTOutdoor.MTOutdoorLibrary.PollingThread");
        mPollingHandlerThread.start();
        setupPollingHandler();

        // Constructed last because its handler field is created from the polling thread's looper
        // when the object is built.
        mExtraNotificationController = new ExtraNotificationController();
    }

    // ライブラリ内部ログ出力関数
    private void addLog(String memo, String text) {
        // The memo argument is used as the log tag; every caller passes TAG.
        Log.d(memo, text);
    }

    // MTOutdoorController ゲッター
    private MTOutdoorController getMTOutdoorController() {
        // Throws if called before onServiceConnected or after onServiceDisconnected, because the
        // service field is dereferenced directly; the same holds for the two getters below.
        return mMTConnectionService.getMTOutdoorController();
    }

    // BleConnectionController ゲッター
    private BleConnectionController getBleConnectionController() {
        return mMTConnectionService.getBleConnectionController();
    }

    // WifiConnectionController ゲッター
    private WifiConnectionController getWifiConnectionController() {
        return mMTConnectionService.getWifiConnectionController();
    }

    // ペアリングしているMTデバイスの保存
    /**
     * @fn
     * setPairedMtDeviceAddress
     * @param[in] String deviceAddress : ペアリングデバイスのBTアドレス
     * @return boolean  : 常に"true"
     *（プライベート関数）ペアリングデバイスのBTアドレスをSharedPreferenceに記録します。
     */
    private boolean setPairedMtDeviceAddress(String deviceAddress){
        // The address is stored under a private preference file and one key. apply writes in the
        // background, so the call returns before the data reaches disk.
        SharedPreferences data = mContext.getSharedPreferences("PairedMtDevice", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = data.edit();
        editor.putString("DeviceAddress", deviceAddress);
        editor.apply();
        return true;
    }

    // ペアリングしているMTデバイスの読み込み
    /**
     * @fn
     * getPairedMtDeviceAddress
     * @return "String"=正常, "null"=未登録または不正なアドレス
     * （プライベート関数）SharedPreferenceに記録されたペアリングデバイスのBTアドレスを戻します。
     */
    private String getPairedMtDeviceAddress(){
        // Reads back the address written by setPairedMtDeviceAddress, or null when nothing is
        // stored.
        SharedPreferences data = mContext.getSharedPreferences("PairedMtDevice", Context.MODE_PRIVATE);
        String deviceAddress = data.getString("DeviceAddress", null);
        // Only a 17-character value, the length of a colon-separated Bluetooth address, counts as
        // registered. The empty string stored by clearPairingMTDevice has length 0 and therefore
        // reads back as null.
        if(deviceAddress != null && deviceAddress.length() != 17){
            deviceAddress = null;
        }
        return deviceAddress;
    }

    // BLE再接続シーケンス
    /**
     * （プライベート関数）接続後のレコーダー状態確認シーケンスを実行します。<br>
     * （１）BLE接続待ち（ペアリング接続で接続できない場合は再スキャン）<br>
     * （２）GATTサービス-ディスカバリ<br>
     * （３）レコーダーのファームウェアバージョン読み込み<br>
     * 上記シーケンスを100-msec間隔で実行します。<br>
     * （10-sec待ってもシーケンスが進まない場合は、"onBLEConnectionFailed()"をコールして終了します。）<br><br>
     */
    private void startPairingReconnectSequence() {
        // A second call while the timer exists is ignored. Otherwise the counters are reset so
        // that a new run starts at step 0 with a fresh tick count and a fresh read-retry count.
        if(mTimer == null) {
            mPairingState = 0;
            mRescanCount = 0;
            mConnectionTimerCount = 0;
            mIsPairingReconnectSequence = true;
            mTryReadCount = 0;

            // A new Timer is created for each run because a cancelled Timer cannot be rescheduled.
            // The timer thread only posts to the handler, so all sequence state is read and
            // written on the handler's thread.
            mTimer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    mPairingReconnectHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // One tick is 100 ms. Each step compares this count with 10 or 100 and
                            // resets it when the step changes.
                            mConnectionTimerCount ++;

                            // Bluetoothが無効化された場合はシーケンスを中止する
                            if(getBleConnectionController().isBtEnable() == false){
                                cancelPairingReconnectSequence();
                                mMTOutdoorLibraryCallbacks.receiveBLEStateChangeCallback(
                                        BluetoothProfile.STATE_DISCONNECTED, BluetoothGatt.GATT_FAILURE);
                                return;
                            }

                            // Step 0 does nothing while a scan is running. Otherwise, for the
                            // first 9 ticks it checks whether the link is up; a missing link leads
                            // to a rescan in pairing mode or to failure code 1 in reconnect mode.
                            // On tick 10 it moves to step 1.
                            if(mPairingState == 0) {
                                if(mIsScanning == false) {
                                    // スキャンタイムアウト・切断時に、今一度ペアリングデバイススキャンから行う。
                                    addLog(TAG, "startPairingReconnectSequence - mPairingState = 0");
                                    if(mConnectionTimerCount < 10){
                                        // A connected link does nothing here, so a healthy
                                        // connection just waits out the one-second settle.
                                        // Example: started from a CONNECTED event, ticks 1 to 9
                                        // pass unchanged and tick 10 advances.
                                        if(mBleConnectionState != BluetoothProfile.STATE_CONNECTED) {
                                            if(mIsPairingConnect) {
                                                // A status of 62 leaves the device off the
                                                // blacklist, so the rescan may pick the same device
                                                // again. Any other status blacklists it, including
                                                // the 19 written in place of 133 by
                                                // onBleConnectionStateChange.
                                                if(mBleConnectionGattStatus != 62) {
                                                    // ステータス62以外で接続できなかったデバイスはブラックリストに登録して再スキャンする。
                                                    mMtBlackListDevice.add(mDevice.getAddress());
                                                }
                                                addLog(TAG, "Restart BLE scaning...");
                                                // The sequence is cancelled before the rescan
                                                // because startPairingReconnectSequence is a no-op
                                                // while mTimer is set. The CONNECTED event of the
                                                // next device must be able to start a fresh run.
                                                cancelPairingReconnectSequence();
                                                getBleConnectionController().setCharacteristicReadErrorCallbackRequest(false);
                                                getBleConnectionController().startScan(mMtOutdoorLibrary);
                                                mIsScanning = true;
                                                mRescanCount ++;
                                            }
                                            else{
                                                // In reconnect mode only the stored device is
                                                // acceptable, so a link that is down leads to a
                                                // disconnect and failure code 1 with no rescan.
                                                disconnectBLEMTDevice();
                                                mMTOutdoorLibraryCallbacks.onBLEConnectionFailed(1);
                                            }
                                        }
                                    }
                                    else{
                                        // After ten ticks, about one second, the link is taken as
                                        // settled. The counter is reset so that step 2's timeout
                                        // counts from here, and the return makes step 1 run on the
                                        // next tick.
                                        mPairingState ++;
                                        mConnectionTimerCount = 0;
                                        return;
                                    }
                                }
                                else{
                                    // A rescan started by this step is still running, so the tick
                                    // only logs the rescan count and waits for onLeScan to
                                    // connect.
                                    addLog(TAG, "startPairingReconnectSequence - mPairingState = 0 : mRescanCount = " + mRescanCount);
                                }
                            }

                            if(mPairingState == 1){
                                // MT-Device上のGATTサービス情報を取得
                                addLog(TAG, "startPairingReconnectSequence - mPairingState = 1");
                                // The flag is cleared before discovery is requested, so only a
                                // completion from this request can satisfy step 2.
                                mDiscoverServiceFinished = false;
                                getBleConnectionController().startDiscoverService();
                                mPairingState ++;
                            }

                            else if(mPairingState == 2){
                                // GATTサービス情報取得終了待ち（タイムアウト設定あり）
                                addLog(TAG, "startPairingReconnectSequence - mPairingState = 2");
                                // Waits up to 100 ticks, about ten seconds, from the reset in step
                                // 0. A timeout disconnects, which also cancels this sequence, and
                                // reports failure code 1.
                                if (mConnectionTimerCount < 100) {
                                    if (mDiscoverServiceFinished == true) {
                                        mPairingState ++;
                                    }
                                }
                                else{
                                    disconnectBLEMTDevice();
                                    mMTOutdoorLibraryCallbacks.onBLEConnectionFailed(1);
                                    addLog(TAG, "startPairingReconnectSequence - mPairingState = 2 -> 10sec Timeout Error !!");
                                }
                            }

                            else if(mPairingState == 3){
                                // MT-Device上のMTファーム情報リード開始（リード成否状態初期化）
                                addLog(TAG, "startPairingReconnectSequence - mPairingState = 3");
                                // Each attempt resets the result and counts itself. It also asks
                                // the BLE controller to report read errors, so that a read which
                                // fails without a reply still sets status 2 through
                                // onBleCharacteristicReadError.
                                mTryReadStatus = 0;
                                mTryReadCount ++;
                                getBleConnectionController().setCharacteristicReadErrorCallbackRequest(true);
                                // The reply reaches didReceiveMtFirmwareRevision. That method sets
                                // mTryReadStatus instead of calling the app, because the sequence
                                // flag is still true.
                                receiveFirmwareRevision();
                                // The counter is reset so that step 4's ten-second wait is
                                // measured from the moment the read was sent.
                                mConnectionTimerCount = 0;
                                mPairingState ++;
                            }

                            else if(mPairingState == 4){
                                // MT-Device上のMTファーム情報リード成功待ち（タイムアウト設定あり）
                                addLog(TAG, "startPairingReconnectSequence - mPairingState = 4");
                                if (mConnectionTimerCount < 100) {
                                    if (mTryReadStatus == 1) {
                                        // On success the sequence is cancelled first, which clears
                                        // mIsPairingReconnectSequence, so later state changes
                                        // reach the app again. Then the address is stored (pairing
                                        // mode only) and STATE_CONNECTED is reported.
                                        cancelPairingReconnectSequence();
                                        getBleConnectionController().setCharacteristicReadErrorCallbackRequest(false);
                                        if(mIsPairingConnect) {
                                            setPairedMtDeviceAddress(mDevice.getAddress());
                                        }
                                        mMTOutdoorLibraryCallbacks.receiveBLEStateChangeCallback(BluetoothProfile.STATE_CONNECTED, BluetoothGatt.GATT_SUCCESS);
                                    } else if (mTryReadStatus == 2) {
                                        // Read-error reporting is switched off between attempts;
                                        // step 3 switches it back on for the next read.
                                        getBleConnectionController().setCharacteristicReadErrorCallbackRequest(false);
                                        addLog(TAG, "startPairingReconnectSequence - Read failed...");
                                        // Read失敗のときは30回だけリトライを試みる
                                        if(mTryReadCount <= 30) {
                                            // Stepping back to step 3 resends the read on the next
                                            // tick. Example: the first failure has count 1, so it
                                            // retries; the 31st failure has count 31, which is
                                            // over 30, so it disconnects with code 2.
                                            mPairingState -- ;
                                        }
                                        else{
                                            disconnectBLEMTDevice();
                                            mMTOutdoorLibraryCallbacks.onBLEConnectionFailed(2);
                                        }
                                    }
                                } else {
                                    // No read result within about ten seconds of sending the read
                                    // gives failure code 1, the same code as a discovery timeout.
                                    disconnectBLEMTDevice();
                                    mMTOutdoorLibraryCallbacks.onBLEConnectionFailed(1);
                                }
                            }
                        }
                    });
                }
            };
            // The first tick runs immediately (delay 0) and then every 100 ms until the sequence
            // is cancelled.
            mTimer.schedule(task, 0, 100);
        }
    }

    private void cancelPairingReconnectSequence(){
        // Pending ticks are removed both before and after the timer is cancelled. A tick the timer
        // thread posts between the first removal and cancel() is caught by the second removal.
        mPairingReconnectHandler.removeCallbacksAndMessages(null);
        if(mTimer != null){
            mTimer.cancel();
            mTimer.purge();
        }
        mTimer = null;
        // Clearing this flag makes later state changes and firmware-revision replies go straight
        // to the app again.
        mIsPairingReconnectSequence = false;
        // Requires a bound service, like every controller call. disconnectBLEMTDevice reaches this
        // method too, so it also needs the binding.
        getBleConnectionController().setCharacteristicReadErrorCallbackRequest(false);
        mPairingReconnectHandler.removeCallbacksAndMessages(null);
    }

    // ServiceConnection serviceConnected callback
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        addLog(TAG, "onServiceConnected : " + name);
        // The binder is assumed to be the service's LocalBinder. This object is passed three times
        // because it implements the BLE, Wi-Fi and receive callback interfaces the service calls
        // back into.
        mMTConnectionService = ((MTConnectionService.LocalBinder)service).getService();
        mMTConnectionService.initializeOutdoorService(mContext, this, this, this);
        // Only after this notification may the app call the connect methods, because they go
        // through the service reference set above.
        mMTOutdoorLibraryCallbacks.onBTServiceBinded();
    }

    // ServiceConnection serviceDisconnected callback
    @Override
    public void onServiceDisconnected(ComponentName name) {
        addLog(TAG, "onServiceDisconnected : " + name);
        // After the service is lost the field is null, so any command throws until bindBTService
        // succeeds again.
        mMTConnectionService = null;
        MTConnectionService.stopService(mContext);
        mMTOutdoorLibraryCallbacks.onBTServiceUnbinded();
    }


    // BleConnectionCallbacks
    @Override
    public void onBleConnectionStateChange(int status, int newState) {
        // Any state change ends a running scan. This also lets step 0 of the sequence see
        // mIsScanning false and decide whether to rescan.
        if(mIsScanning){
            getBleConnectionController().stopScan(this);
            mIsScanning = false;
        }
        // Stored before any branch so that step 0 of a running or newly started sequence reads
        // this state and status.
        mBleConnectionState = newState;
        mBleConnectionGattStatus = status;

        if(newState == BluetoothProfile.STATE_CONNECTED){
            // 接続状態変化
            addLog(TAG, "BLE接続");
            // A connection starts the check sequence unless one is already running, for example
            // when step 0 rescanned and a new device connected.
            if(mIsPairingReconnectSequence == false) {
                // 接続後はレコーダーの状態確認シーケンスを開始する
                mIsPairingReconnectSequence = true;
                startPairingReconnectSequence();
            }
        }
        else if(newState == BluetoothProfile.STATE_DISCONNECTED){
            // 切断状態
            if (mIsPairingConnect && mBleConnectionGattStatus == 133) {
                // ペアリング接続中にステータス133で切断された場合は、シーケンス内で再スキャンを行う。
                addLog(TAG, "BLE切断 -> 再スキャン");
                mBleConnectionGattStatus = 19;
                if (mIsPairingReconnectSequence == false) {
                    mIsPairingReconnectSequence = true;
                    startPairingReconnectSequence();
                }
            }
            else {
                // 通常切断のときは、MTデータ受信用の各種Notificationを停止する。
                addLog(TAG, "BLE切断");
                // A plain disconnect stops the notification auto switch and all three polling
                // loops, so none of them keeps sending requests over a dead link.
                mExtraNotificationController.stop();
                receiveMTGNSSFixProgressPollingStop();
                receiveMTGNSSEnvIndexPollingStop();
                receiveCameraConnectivityPollingStop();
            }
        }
        // While the sequence runs, state changes are withheld from the app. The sequence itself
        // reports STATE_CONNECTED after the firmware read succeeds, or reports failure through
        // onBLEConnectionFailed.
        if(mIsPairingReconnectSequence == false) {
            mMTOutdoorLibraryCallbacks.receiveBLEStateChangeCallback(newState, status);
        }
    }

    @Override
    public void onBleConnectionTimeout() {
        // Failure codes: 0 when no connect was ever issued because the scan found no usable
        // device, 2 when a pairing connect was attempted, and 1 when a reconnect was attempted.
        addLog(TAG, "BLE接続タイムアウト");
        if(mIsScanning){
            getBleConnectionController().stopScan(this);
            mIsScanning = false;
        }
        // The disconnect runs before the app is told, so scans, the sequence and the polling loops
        // are already stopped when onBLEConnectionFailed arrives.
        disconnectBLEMTDevice();
        if(mIsTryConnect) {
            if(mIsPairingConnect) {
                mMTOutdoorLibraryCallbacks.onBLEConnectionFailed(2);
            }
            else{
                mMTOutdoorLibraryCallbacks.onBLEConnectionFailed(1);
            }
        }
        else{
            mMTOutdoorLibraryCallbacks.onBLEConnectionFailed(0);
        }
    }

    @Override
    public void onBleDiscoverServiceFinish() {
        // Read on the timer ticks of step 2. Setting it has no effect outside a running sequence.
        mDiscoverServiceFinished = true;
    }

    @Override
    public void onBleNotificationSettingFinish(int notificationType, int status) {
        // Every result is passed on to the app. Only completion of NOTIFICATION_TYPE_INITIALIZE
        // also starts the auto switch; a repeated start while it runs is ignored.
        mMTOutdoorLibraryCallbacks.setNotifySettingCallback(notificationType,status);

        if(notificationType == NOTIFICATION_TYPE_INITIALIZE){
            mExtraNotificationController.start();
        }
    }

    @Override
    public void onBleCharacteristicReadError() {
        // Read errors count only during the sequence, where they mark the firmware read as failed
        // so step 4 can retry. Outside the sequence they are dropped.
        if(mIsPairingReconnectSequence == true) {
            mTryReadStatus = 2;
        }
    }

    // BluetoothAdapter.LeScanCallback LE-Scan callback
    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // The name and the address are read once for matching. Only devices with the expected name
        // go further.
        String deviceName = device.getName();
        String deviceAddress = device.getAddress();
        // スキャンしたBLEデバイスのBTアドレス表示
        addLog(TAG, "onLeScan : " + device.getName() + " address: " + deviceAddress);
        if (TextUtils.equals(deviceName, PAIRING_DEVICE_NAME)) {
            // Pairing mode accepts the first named device that is not on the blacklist. Reconnect
            // mode accepts only the address loaded by checkPairingMTDevice.
            if(mIsPairingConnect == true) {
                // ペアリング接続時はブラックリストに無いデバイスに接続する
                for(String blackListDeviceAddress : mMtBlackListDevice){
                    if(blackListDeviceAddress.equals(deviceAddress)){
                        addLog(TAG, "This device is written in black list...");
                        return;
                    }
                }
                // The device is recorded even when mIsMtFindConnect is false, so the sequence
                // always has the device that last matched.
                mDevice = device;
                addLog(TAG, "Found device !!");
                if (mIsMtFindConnect) {
                    // The scan is stopped before connect, and mIsTryConnect is set, so a later
                    // timeout reports a failed connect instead of an empty scan.
                    if(mIsScanning) {
                        getBleConnectionController().stopScan(this);
                        mIsScanning = false;
                    }
                    mIsTryConnect = true;
                    getBleConnectionController().connect(mDevice);
                    addLog(TAG, "Now connecting...");
                }
            } else {
                // mPairedDeviceAddress is filled by checkPairingMTDevice, which
                // reconnectBLEMTDevice calls before scanning. A null here means no valid pairing
                // was stored.
                if(mPairedDeviceAddress != null) {
                    // 再接続時はペアリング済みのアドレスと一致するデバイスに接続する
                    if (deviceAddress.equals(mPairedDeviceAddress)){
                        mDevice = device;
                        addLog(TAG, "Found paired device !!");
                        if (mIsMtFindConnect) {
                            if (mIsScanning) {
                                getBleConnectionController().stopScan(this);
                                mIsScanning = false;
                            }
                            mIsTryConnect = true;
                            getBleConnectionController().connect(mDevice);
                            addLog(TAG, "Now connecting...");
                        }
                    }
                    else{
                        addLog(TAG, "Found device, but not paired...");
                    }
                }
                else{
                    addLog(TAG, "Found device, but registered no pairing device.");
                }
            }
        }
    }


    // WifiConnectionCallbacks
    @Override
    public void onWifiConnectionStateChange(int state) {
        // WiFi接続状態変化時コールバック
        addLog(TAG, "onWifiConnectionStateChange: state " + state);
        // Wi-Fi state changes are passed on unchanged; this class keeps no Wi-Fi state of its own.
        mMTOutdoorLibraryCallbacks.receiveWifiStateChangeCallback(state);
    }

    //==================================================================
    // 各種アクセス用関数
    //==================================================================
    /**
     * @fn
     * bindBTService
     * @param[in] Context context : BLEサービス連動用のコンテキスト
     * @return boolean  : "true"=正常, "false"=異常
     * BLEサービスを起動してバインドします。<br>
     * バインド完了時のonServiceConnected()で下位制御クラスを初期化し、onBTServiceBinded()を通知します。<br>
     * Libraryの各種機能はそれ以降に使用可能になります。<br><br>
     */
    public boolean bindBTService(Context context) {
        // The context is kept for preferences and permission checks. The service is started before
        // binding, so it keeps running until unbindBTService stops it explicitly.
        mContext = context;
        MTConnectionService.startService(mContext);
        // The return value only says whether the bind request was accepted. The binding itself
        // finishes later, in onServiceConnected.
        boolean bindResult = MTConnectionService.bindService(mContext, this);
        return bindResult;
    }

    /**
     * @fn
     * unbindBTService
     * @return なし
     * アプリ終了時など、BLEサービスを終了して良い時にコールしてください。
     */
    public void unbindBTService() {
        // Requires a bound service. The outdoor service is torn down through the bound reference
        // first, and only then is the binding released and the service stopped.
        mMTConnectionService.destroyOutdoorService(mIsScanning, this);
        MTConnectionService.unbindService(mContext, this);
        MTConnectionService.stopService(mContext);
    }

    /**
     * @fn
     * checkBTEnabled
     * @return true : Bluetooth使用可, false : Bluetooth使用不可
     * AndroidのBluetooth状態のチェックを行います。<br>
     * 1. Bluetoothがサポートされているか <br>
     * 2. BluetoothがEnabledであるか <br>
     * 3. LocationPermission許可が取れているか <br>
     * を判定し、結果を戻します。<br><br>
     */
    public boolean checkBTEnabled() {
        // Bluetoothが利用可能かチェック
        boolean btEnabled = false;
        // Returns false when the device has no adapter, when Bluetooth is off, or when coarse
        // location permission is missing. mContext must already be set by bindBTService for the
        // permission check.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            // Bluetooth使用可能な端末の場合
            addLog(TAG, "Bluetoothがサポートされています。");
            btEnabled = mBluetoothAdapter.isEnabled();
            if(btEnabled == true){
                if(PermissionChecker.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                    // Bluetooth ON時に、位置情報の許可が無い場合はFalseを戻す。
                    btEnabled = false;
                }
            }
        } else {
            addLog(TAG, "Bluetoothがサポートれていません。");
        }
        return btEnabled;
    }

    // ペアリングしているMTが存在しているか調べる関数
    /**
     * @fn
     * checkPairingMTDevice
     * @return "true"=存在、"false"=存在しない
     * ペアリングデバイス保存先をチェックし、ペアリングデバイスが存在するかチェックする
     */
    public boolean checkPairingMTDevice() {
        // ペアリングしているMT-Deviceアドレスをチェックする
        mPairedDeviceAddress = getPairedMtDeviceAddress();
        // Also refreshes the cached address that onLeScan and getActivityId use, so calling it
        // after clearPairingMTDevice makes both see no pairing.
        return (mPairedDeviceAddress != null);
    }

    /**
     * @fn
     * connectPairingMTDevice
     * @return 常に"true"
     * BLEデバイスのペアリング接続を行う。<br>
     * スキャンで見つかったCMT-F10のうち、ブラックリストに無いデバイスへ接続する。<br>
     * 状態確認シーケンス完了後、接続したデバイスのアドレスをペアリング情報として保存する。<br>
     */
    public boolean connectPairingMTDevice() {
        // The blacklist is emptied so that devices rejected in an earlier pairing attempt get
        // another chance. The flags select pairing mode before scan results start to arrive.
        mMtBlackListDevice.clear();
        addLog(TAG, "Start BLE scaning...");
        mIsScanning = true;
        mIsMtFindConnect = true;
        mIsPairingConnect = true;
        // Reset so that a timeout before any device is chosen reports code 0.
        mIsTryConnect = false;
        getBleConnectionController().startScan(this);
        return true;
    }

    /**
     * @fn
     * reconnectBLEMTDevice
     * @return "true"=スキャン開始、"false"=ペアリング情報無し
     * 未接続状態からのBLEデバイス再接続を行う。<br>
     * 一度ペアリングした後、本関数を実行するとペアリング状態のレコーダーのみ再接続を行う。<br>
     * 注意 : ペアリング完了前の状態から本関数を実行しても、接続はできない。<br>
     */
    public boolean reconnectBLEMTDevice() {
        // Returns false without scanning when no valid 17-character address is stored. Otherwise
        // it starts a scan that connects only to that address.
        boolean pairingReconnectFlag = false;

        mMtBlackListDevice.clear();
        if(!checkPairingMTDevice()){
            addLog(TAG, "Not registered paired MT device ...");
        }
        else{
            addLog(TAG, "Start BLE scaning...");
            mIsScanning = true;
            mIsMtFindConnect = true;
            mIsPairingConnect = false;
            mIsTryConnect = false;
            getBleConnectionController().startScan(this);
            pairingReconnectFlag = true;
        }
        return pairingReconnectFlag;
    }

    /**
     * @fn
     * disconnectBLEMTDevice
     * @return 常に"true"
     * 切断処理。スキャン、状態確認シーケンス、各種ポーリングを停止してから切断する。
     */
    public boolean disconnectBLEMTDevice() {
        // The scan is stopped first, then the reconnect sequence, the auto switch and the three
        // polls, and only then is the link closed. No timer or poll can send a request after the
        // disconnect.
        if(mIsScanning) {
            getBleConnectionController().stopScan(this);
        }
        cancelPairingReconnectSequence();

        // MTデータ受信用の各種Notificationを停止する。
        mExtraNotificationController.stop();
        receiveMTGNSSFixProgressPollingStop();
        receiveMTGNSSEnvIndexPollingStop();
        receiveCameraConnectivityPollingStop();

        getBleConnectionController().disconnect(false);
        // Set locally at once, without waiting for the disconnect callback, so a check sequence
        // started later does not see a stale CONNECTED.
        mBleConnectionState = BluetoothProfile.STATE_DISCONNECTED;
        return true;
    }

    /**
     * @fn
     * clearPairingMTDevice
     * @return 常に"true"
     * 保存しているペアリング情報をクリアする
     */
    public boolean clearPairingMTDevice() {
        // Stores an empty string, which getPairedMtDeviceAddress reads back as null.
        // mPairedDeviceAddress keeps its old value until checkPairingMTDevice runs again.
        setPairedMtDeviceAddress("");
        return true;
    }

    /**
     * @fn
     * setBleNotification　　【各アプリ側で使用しない】
     * @param[in] int notificationType ：設定するNotificationの種類
     *(0:初期化完了, 1:記録開始シーケンス, 2:記録終了シーケンス,
     * 3:プレファイルコントロール, 4:ファイルコントロール終了,
     * 5:MT-AP起動, 6:MT-AP停止)
     * @return "true"=正常コール、"false"=異常コール
     * MT-Outdoorデバイスからの通知受信の有効化を行う。<br>
     * 設定結果は"BleConnectionCallbacks.onBleNotificationSettingFinish()"のコール
     * バックにてBLE通信成否状態が伝達される。<br>
     * ※各アプリ側では内部使用なので使用しない。
     */
    public boolean setBleNotification(int notificationType) {
        addLog(TAG, "setBleNotification: notificationType " + notificationType);
        // The return value only says whether the request was issued; the result arrives in
        // onBleNotificationSettingFinish.
        boolean result = getBleConnectionController().setNotification(notificationType);
        return result;
    }

    /**
     * @fn
     * receiveCameraConnectivity
     * @return "true"=正常コール、"false"=異常コール
     * カメラの接続状態を取得する要求送信<br>
     * 本関数に対する応答は、"didReceiveBtLinkStatus()"のコールバックで伝達される。<br>
     */
    public boolean receiveCameraConnectivity() {
        addLog(TAG, "receiveCameraConnectivity");
        // The reply arrives in didReceiveBtLinkStatus, which reports only device type 1. The
        // camera polling loop calls this method on every tick.
        boolean result = getMTOutdoorController().readBtLinkStatus();
        return result;
    }

    /**
     * @fn
     * receiveMTConnectivity
     * @return BLE接続状態
     * MTとのBLE接続状態を取得する<br>
     */
    public int receiveMTConnectivity() {
        addLog(TAG, "receiveMTConnectivity");
        // Reads the state from the controller directly; it does not use the mBleConnectionState
        // cache kept in this class.
        int state = getBleConnectionController().getConnectionState();
        return state;
    }

    /**
     * @fn
     * receiveMTOperatingState
     * @return "true"=正常コール、"false"=異常コール
     * MT-Outdoorデバイスの動作状態情報の要求送信<br>
     * 本関数に対する応答は"MTOutdoorReceiveCallbacks.didReceiveGetActivityTypeAndState()"のコールバックで伝達される。<br>
     */
    public boolean receiveMTOperatingState() {
        addLog(TAG, "receiveMTOperatingState");

        // The flag makes didReceiveGetActivityTypeAndState pass the reply to the operating-state
        // callback. receiveMTRecordMode sends the same command with the flag set to true.
        mRequestMtRecordMode = false;
        // Control-point commands first switch the extra notifications to the control point alone,
        // which holds the auto switch. The matching reply handler releases it with
        // useMtOutdoorControlPoint(false).
        mExtraNotificationController.useMtOutdoorControlPoint(true);
        boolean result = getMTOutdoorController().writeMtOutdoorControlPointGetActivityTypeAndState();
        return result;
    }

    /**
     * @fn
     * receiveMTGNSSFixProgress
     * @return "true"=正常コール、"false"=異常コール
     * 測位状態の取得要求送信<br>
     * 本関数に対する応答は、"MTOutdoorReceiveCallbacks.didReceiveGnssFixProgress()"のコールバックで伝達される。<br>
     */
    public boolean receiveMTGNSSFixProgress() {
        addLog(TAG, "receiveMTGNSSFixProgress");
        // Polled by the fix-progress loop. Each call sends one read, and its reply goes to
        // didReceiveGnssFixProgress.
        boolean result = getMTOutdoorController().readGnssFixProgress();
        return result;
    }

    /**
     * @fn
     * receiveMTGNSSEnvIndex
     * @return "true"=正常コール、"false"=異常コール
     * GNSS環境指標取得要求送信<br>
     * 本関数に対する応答は、"MTOutdoorReceiveCallbacks.didReceiveGnssEnvironmentalIndex()"のコールバックで伝達される。<br>
     */
    public boolean receiveMTGNSSEnvIndex() {
        addLog(TAG, "receiveMTGNSSEnvIndex");
        // Polled by the environmental-index loop. Its reply goes to
        // didReceiveGnssEnvironmentalIndex.
        boolean result = getMTOutdoorController().readGnssEnvironmentalIndex();
        return result;
    }

    /**
     * @fn
     * receiveMTCalibrationStatus
     * @return "true"=正常コール、"false"=異常コール
     * キャリブレーション動作状態取得要求<br>
     * 本関数に対する応答は、"MTOutdoorReceiveCallbacks.didReceiveCalibrationStatus()"のコールバックで伝達される。<br>
     */
    public boolean receiveMTCalibrationStatus() {
        addLog(TAG, "receiveMTCalibrationStatus");
        boolean result = getMTOutdoorController().readCalibrationStatus();
        return result;
    }

    /**
     * @fn
     * receiveMTRecordMode
     * @return "true"=正常コール、"false"=異常コール
     * MT-Outdoorデバイスの記録モードを取得する要求送信<br>
     * 本関数に対する応答は"MTOutdoorReceiveCallbacks.didReceiveGetActivityTypeAndState()"コールバックで伝達される。<br>
     */
    public boolean receiveMTRecordMode() {
        addLog(TAG, "receiveMTRecordMode");

        // Only the flag differs from receiveMTOperatingState. If both are called before the reply
        // arrives, the last call decides which callback gets it.
        mRequestMtRecordMode = true;
        mExtraNotificationController.useMtOutdoorControlPoint(true);
        boolean result = getMTOutdoorController().writeMtOutdoorControlPointGetActivityTypeAndState();
        return result;
    }

    /**
     * @fn
     * changeMTRecordMode
     * @param[in] short recordMode    : 変更後の記録モード
     * @return "true"=正常コール、"false"=異常コール
     * MT-Outdoorデバイスの記録モードを切り替える要求送信<br>
     * 本関数に対する応答は"MTOutdoorReceiveCallbacks.didReceiveSetActivity()"コールバックで伝達される。<br>
     */
    public boolean changeMTRecordMode(short recordMode) {
        boolean result = false;
        addLog(TAG, "changeMTRecordMode");
        // Only cycling (1) and trekking (2) are sent. Any other value returns false, sends nothing
        // and leaves the notifications unchanged.
        if(recordMode == ACTIVITY_TYPE_TREKKING || recordMode == ACTIVITY_TYPE_CYCLING) {
            mExtraNotificationController.useMtOutdoorControlPoint(true);
            result = getMTOutdoorController().writeMtOutdoorControlPointSetActivity(recordMode);
        }
        return result;
    }

    /**
     * @fn
     * getActivityId
     * @return "String"=正常コール、"null"=異常コール
     * IDの取得<br>
     * 本関数では、## startRecording ##を実行し、受信レスポンスより記録開始日時を取得した時点で有効値を取得できます。<br>
     */
    public String getActivityId() {
        String activityId;
        // Builds the ID only after a start-activity reply has set a non-zero year and a pairing
        // address has been loaded; otherwise it returns null.
        if ((mStartActivityDate.getYear() != 0)
                && (mPairedDeviceAddress != null)) {
            // Fields are zero-padded: a four-digit year, then two digits each for month, day,
            // hour, minute and second, then an underscore and the stored address. Example: month 3
            // and second 7 become "03" and "07".
            activityId = String.format("%04d",mStartActivityDate.getYear());
            activityId += String.format("%02d",mStartActivityDate.getMonth());
            activityId += String.format("%02d",mStartActivityDate.getDay());
            activityId += String.format("%02d",mStartActivityDate.getHour());
            activityId += String.format("%02d",mStartActivityDate.getMinute());
            activityId += String.format("%02d",mStartActivityDate.getSecond());
            activityId += "_"+mPairedDeviceAddress;
        } else {
            activityId = null;
        }
        return activityId;
    }

    /**
     * @fn
     * startRecording
     * @return "true"=正常コール、"false"=異常コール
     * MT-outdoorデバイスの記録を開始する要求送信<br>
     * 本関数に対する応答は、"MTOutdoorReceiveCallbacks.didReceiveStartActivity()"のコールバックで伝達される。<br>
     */
    public boolean startRecording() {
        addLog(TAG, "startRecording");
        // The reply goes to didReceiveStartActivity, which also stores the start date used by
        // getActivityId.
        mExtraNotificationController.useMtOutdoorControlPoint(true);
        boolean result = getMTOutdoorController().writeMtOutdoorControlPointStartActivity();
        return result;
    }

    /**
     * @fn
     * restartRecording
     * @return "true"=正常コール、"false"=異常コール
     * 記録の再開をリクエストする<br>
     * 本関数に対する応答は、"restartRecordingCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean restartRecording() {
        addLog(TAG, "restartRecording");
        mExtraNotificationController.useMtOutdoorControlPoint(true);
        boolean result = getMTOutdoorController().writeMtOutdoorControlPointRestartActivity();
        return result;
    }

    /**
     * @fn
     * suspendRecording
     * @return "true"=正常コール、"false"=異常コール
     * 記録の一時停止を要求する<br>
     * 本関数に対する応答は、"suspendRecordingCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean suspendRecording() {
        addLog(TAG, "suspendRecording");
        mExtraNotificationController.useMtOutdoorControlPoint(true);
        boolean result = getMTOutdoorController().writeMtOutdoorControlPointPauseActivity();
        return result;
    }

    /**
     * @fn
     * stopRecording
     * @return "true"=正常コール、"false"=異常コール
     * 記録の終了を要求する<br>
     * 本関数に対する応答は、"stopRecordingCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean stopRecording() {
        addLog(TAG, "stopRecording");
        mExtraNotificationController.useMtOutdoorControlPoint(true);
        boolean result = getMTOutdoorController().writeMtOutdoorControlPointStopActivity();
        return result;
    }

    /**
     * @fn
     * resumeRecording
     * @return "true"=正常コール、"false"=異常コール
     * 記録の再開を要求する<br>
     * 本関数に対する応答は、"resumeRecordingCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean resumeRecording() {
        addLog(TAG, "resumeRecording");
        mExtraNotificationController.useMtOutdoorControlPoint(true);
        boolean result = getMTOutdoorController().writeMtOutdoorControlPointResumeActivity();
        return result;
    }

    /**
     * @fn
     * receiveMTCurrentFile
     * @return "true"=正常コール、"false"=異常コール
     * CMT-F10が記録中のファイル情報の取得要求<br>
     * 本関数に対する応答は、"receiveMTCurrentFileCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean receiveMTCurrentFile() {
        addLog(TAG, "receiveMTCurrentFile");
        boolean result = getMTOutdoorController().readMtCurrentFileInformation();
        return result;
    }

    /**
     * @fn
     * receiveMTDataList
     * @param[in] short activityTypeFilter : 取得MTDataリストのActivityType
     * @return "true"=正常コール、"false"=異常コール
     * MTログリストの取得要求<br>
     * 本関数に対する応答は、"receiveMTDataListCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean receiveMTDataList(short activityTypeFilter) {
        addLog(TAG, "receiveMTDataList");
        // Entries from an earlier listing or deletion are discarded. didReceiveMtFileInformation
        // appends one entry per file, and didReceiveGetFileList hands the whole list to the app.
        mMtLogFileList.clear();
        boolean result = getMTOutdoorController().writeMtFileControlPointGetFileList(activityTypeFilter);
        return result;
    }

    /**
     * @fn
     * receiveMTSectionData
     * @return "true"=正常コール、"false"=異常コール
     * 区間データ情報の取得要求<br>
     * 本関数に対する応答は、"receiveSectionDataCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean receiveMTSectionData() {
        addLog(TAG, "receiveMTSectionData");
        boolean result = getMTOutdoorController().readSectionActivitySummary();
        return result;
    }
    /**
     * @fn
     * receiveMTWlanSsid
     * @return "true"=正常コール、"false"=異常コール
     * MT-WLAN-APのSSID情報の要求取得<br>
     * 本関数に対する応答は、"receiveMTWlanSsidCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean receiveMTWlanSsid() {
        addLog(TAG, "receiveMTWlanSsid");
        boolean result = getMTOutdoorController().readWlanApSsid();
        return result;
    }

    /**
     * @fn
     * receiveMTWlanPass
     * @return "true"=正常コール、"false"=異常コール
     * MT-WLAN-APのパスワード情報の要求取得<br>
     * 本関数に対する応答は、"receiveMTWlanPassCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean receiveMTWlanPass() {
        addLog(TAG, "receiveMTWlanPass");
        boolean result = getMTOutdoorController().readWlanApPassword();
        return result;
    }

    /**
     * @fn
     * startMTAP
     * @return "true"=正常コール、"false"=異常コール
     * MT-WLAN-AP動作開始の要求送信<br>
     * 本関数に対する応答は、"startMTAPCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean startMTAP() {
        addLog(TAG, "startMTAP");
        boolean result = getMTOutdoorController().writeWlanControlPointStartAccessPoint();
        return result;
    }

    /**
     * @fn
     * stopMTAP
     * @return "true"=正常コール、"false"=異常コール
     * MT-WLAN-AP動作停止の要求送信<br>
     * 本関数に対する応答は、"stopMTAPCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean stopMTAP() {
        addLog(TAG, "stopMTAP");
        boolean result = getMTOutdoorController().writeWlanControlPointStopAccessPoint();
        return result;
    }

    /**
     * @fn
     * connectWifiMTDevice
     * @return "true"=正常コール、"false"=異常コール
     * WIFI-MTデバイスに接続する<br>
     * MTログデータ受信のため、MT-WLAN-APへの接続処理を行う。<br>
     */
    public boolean connectWifiMTDevice(String ssid, String pass) {
        boolean result;
        addLog(TAG, "connectWifiMTDevice");
        // WiFiの接続先を設定
        result= getWifiConnectionController().configureWifiNetwork(ssid, pass);
        // WiFi接続開始
        if (result) {
            result= getWifiConnectionController().connectWifiNetwork();
            if (result) {
                addLog(TAG, "startMTAP() - WiFi-APに接続しました。");
            }
        }
        return result;
    }

    public boolean connectWifiMTDevice(String ssid) {
        boolean result;
        addLog(TAG, "connectWifiMTDevice (No Security)");
        // WiFiの接続先を設定
        result= getWifiConnectionController().configureWifiNetwork(ssid);
        // WiFi接続開始
        if (result) {
            result= getWifiConnectionController().connectWifiNetwork();
            if (result) {
                addLog(TAG, "startMTAP() - WiFi-APに接続しました。");
            }
        }
        return result;
    }


    /**
     * @fn
     * disconnectWifiMTDevice
     * @return "true"=正常コール、"false"=異常コール
     * WIFI-MTデバイスから切断する<br>
     * 本関数にて、従前のWiFiネットワーク接続状態へ回復する。<br>
     */
    public boolean disconnectWifiMTDevice() {
        addLog(TAG, "disconnectWifiMTDevice");
        // Returns the phone to the network it used before connectWifiMTDevice switched away.
        boolean result = getWifiConnectionController().connectPreviousWifiNetwork();
        return result;
    }

    /**
     * @fn
     * receiveMTData
     * @param[in] List<MTLogFile> fileList : 受信するファイルリスト
     * @return "true"=正常コール、"false"=異常コール
     * MT-Outdoorデバイスからデータ受信を行う<br>
     * 本関数に対する応答は"MTOutdoorLibraryCallbacks.receiveMTDataCallback()"コールバックで伝達される。<br>
     */
    public boolean receiveMTData(List<MTLogFile> fileList) {
        addLog(TAG, "receiveMTData");
        // The cancel flag is cleared so that the decoder run for this download is not stopped by
        // an earlier suspendReceiveMTData.
        mCancelReceiveMTData = false;
        boolean result = getWifiConnectionController().getMtLogFile(fileList);
        return result;
    }

    /**
     * @fn
     * suspendReceiveMTData
     * @return 常に"true"
     * 下位WIFI層に実行中のMT-Outdoorデバイスからデータダウンロード処理の中断を依頼<br>
     */
    public boolean suspendReceiveMTData() {
        addLog(TAG, "suspendReceiveMTData");
        // The flag is set before the download is cancelled, so a decode already running stops
        // after its current tag and sends no result.
        mCancelReceiveMTData = true;
        getWifiConnectionController().cancelGetMtLogFile();
        return true;
    }

    /**
     * @fn
     * deleteMTData
     * @param[in] List<MTLogFile> fileList : 削除するファイルリスト
     * @return "true"=正常コール、"false"=異常コール
     * 各MTファイルの削除要求を行う<br>
     * リストの先頭から1ファイルずつ削除要求を送信し、結果は"deleteMTDataCallback()"で伝達される。<br>
     * ファイル名が空または12文字を超えるファイルが含まれる場合は"false"を戻す。<br>
     */
    public boolean deleteMTData(List<MTLogFile> fileList) {
        addLog(TAG, "deleteMTData");
        boolean result = false;
        // Every name must be 1 to 12 characters long; if any fails, the method returns false
        // before anything is sent or stored.
        for(int i = 0; i < fileList.size(); i ++){
            int len = fileList.get(i).getFileName().length();
            if((len == 0) || (len > 12)){
                return result;
            }
        }
        // The caller's list itself becomes the deletion queue, so the reply handler removes
        // entries from the caller's list as each delete completes.
        mMtLogFileList = fileList;
        String fileName;
        // An empty list passes validation but sends nothing and returns false. Otherwise only the
        // head is deleted now, and didReceiveDeleteFile sends each following request.
        if(!mMtLogFileList.isEmpty()) {
            fileName = mMtLogFileList.get(0).getFileName();
            result = getMTOutdoorController().writeMtFileControlPointDeleteFile(fileName);
        }
        return result;
    }

    /**
     * @fn
     * receiveCurrentLocation
     * @return "true"=正常コール、"false"=異常コール
     * 現在地の取得処理要求<br>
     * 本関数に対する応答は、"MTOutdoorReceiveCallbacks.didReceiveGnssRawLocation()"のコールバックで伝達される。<br>
     */
    public boolean receiveCurrentLocation() {
        addLog(TAG, "receiveCurrentLocation");
        boolean result = getMTOutdoorController().readGnssRawLocation();
        return result;
    }

    /**
     * @fn
     * setCorrectDiffDistance
     * @param[in] double correctDiffDistance : 補正量
     * @return "true"=正常コール、"false"=異常コール
     * 現在地移動量補正処理の要求<br>
     * 本関数に対する応答は、"setCorrectDiffDistanceCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean setCorrectDiffDistance(double correctDiffDistance) {
        addLog(TAG, "setCorrectDiffDistance");
        mExtraNotificationController.useMtOutdoorControlPoint(true);
        // Adding 0.5 before the cast rounds non-negative values to the nearest whole number.
        // Example: 2.4 becomes 2.9 and then 2; 2.5 becomes 3.0 and then 3.
        short distance = (short)(0.5 + correctDiffDistance);
        boolean result = getMTOutdoorController().writeMtOutdoorControlPointReportDistanceCorrectionResult(distance);
        return result;
    }

    /**
     * @fn
     * receiveAutoOffSetting
     * @return "true"=正常コール、"false"=異常コール
     * オートオフ設定の取得要求<br>
     * 本関数に対する応答は、"receiveAutoOffSettingCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean receiveAutoOffSetting() {
        addLog(TAG, "receiveAutoOffSetting");
        boolean result = getMTOutdoorController().readAutoPowerOffTime();
        return result;
    }

    /**
     * @fn
     * setAutoOffSetting
     * @param[in] int autoOffSetting : 設定値
     * @return "true"=正常コール、"false"=異常コール
     * オートオフ設定の設定要求<br>
     * 本関数に対する応答は、"setAutoOffSettingCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean setAutoOffSetting(int autoOffSetting) {
        addLog(TAG, "setAutoOffSetting");
        boolean result = getMTOutdoorController().writeAutoPowerOffTime(autoOffSetting);
        return result;
    }

    /**
     * @fn
     * receiveOpSoundSetting
     * @return "true"=正常コール、"false"=異常コール
     * MTが本体から発する音量設定の取得<br>
     * 本関数に対する応答は、"receiveOpSoundSettingCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean receiveOpSoundSetting() {
        addLog(TAG, "receiveOpSoundSetting");
        boolean result = getMTOutdoorController().readVolumeLevel();
        return result;
    }

    /**
     * @fn
     * setOpSoundSetting
     * @param[in] short opSoundSetting : 設定値
     * @return "true"=正常コール、"false"=異常コール
     * MTが本体から発する音量設定を行う<br>
     * 本関数に対する応答は、"setOpSoundSettingCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean setOpSoundSetting(short opSoundSetting) {
        addLog(TAG, "setOpSoundSetting");
        // The cast keeps only the low 8 bits of the setting.
        boolean result = getMTOutdoorController().writeVolumeLevel((byte) opSoundSetting);
        return result;
    }

    /**
     * @fn
     * receivePersonalSetting
     * @return "true"=正常コール、"false"=異常コール
     * 個人設定情報の要求取得<br>
     * 本関数に対する応答は、"receivePersonalSettingCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean receivePersonalSetting() {
        addLog(TAG, "receivePersonalSetting");
        // The result object is zeroed before the chain starts, so any field whose read fails stays
        // 0 in the callback. The chain runs height, weight, age, gender and ends in
        // receivePersonalSettingCallback.
        mPersonalSettingData.setHeight(0);
        mPersonalSettingData.setWeight(0);
        mPersonalSettingData.setAge((short)0);
        mPersonalSettingData.setGender((short)0);
        mIsPersonalSettingProcessing = true;
        // The combined status starts at success; each reply ORs its own status in.
        mPersonalSettingBleStatus = BluetoothGatt.GATT_SUCCESS;
        // 個人設定に関するRead情報は「身長」→「体重」→「年齢」→「性別」の順でRead処理を行う。
        boolean result = getMTOutdoorController().readMtHeight();
        return result;
    }

    /**
     * @fn
     * setPersonalSetting
     * @param[in] PersonalSettingData personalSettingData : 個人設定パラメータ
     * @return "true"=正常コール、"false"=異常コール
     * 個人設定パラメータの設定要求<br>
     * 本関数に対する応答は、"setPersonalSettingCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean setPersonalSetting(PersonalSettingData personalSettingData) {
        addLog(TAG, "setPersonalSetting");
        // The caller's object is kept, not a copy, and each write reply takes the next value from
        // it. A later receivePersonalSetting zeroes the fields of that same object.
        mPersonalSettingData = personalSettingData;
        mIsPersonalSettingProcessing = true;
        mPersonalSettingBleStatus = BluetoothGatt.GATT_SUCCESS;
        // 個人設定に関するWrite情報は「身長」→「体重」→「年齢」→「性別」の順でWrite処理を行う。
        boolean result = getMTOutdoorController().writeMtHeight(mPersonalSettingData.getHeight());
        return result;
    }

    /**
     * @fn
     * receiveShutterTriggerSetting
     * @return "true"=正常コール、"false"=異常コール
     * シャッタートリガ情報の要求取得<br>
     * 本関数に対する応答は、"receiveTrekkingShutterTriggerSettingCallback()"または
     * "receiveCyclingShutterTriggerSettingCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean receiveShutterTriggerSetting(int activityType) {
        addLog(TAG, "receiveShutterTriggerSetting");
        boolean result = false;
        // Only the two activity types send a request. Any other value returns false and no
        // callback follows.
        if(activityType == ACTIVITY_TYPE_TREKKING) {
            result = getMTOutdoorController().readShutterTriggerConfigurationForTrekking();
        }
        else if(activityType == ACTIVITY_TYPE_CYCLING) {
            result = getMTOutdoorController().readShutterTriggerConfigurationForCycling();
        }
        return result;
    }

    /**
     * @fn
     * setTrekkingShutterTriggerSetting
     * @param[in] TrekkingShutterSettingData trekkingShutterSettingData : 設定情報パラメータ(登山用)
     * @return "true"=正常コール、"false"=異常コール
     * 登山用シャッタートリガ機能の設定要求<br>
     * 本関数に対する応答は、"setTrekkingShutterTriggerSettingCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean setTrekkingShutterTriggerSetting(TrekkingShutterSettingData trekkingShutterSettingData) {
        addLog(TAG, "setTrekkingShutterTriggerSetting");
        boolean result = getMTOutdoorController().writeShutterTriggerConfigurationForTrekking(trekkingShutterSettingData);
        return result;
    }

    /**
     * @fn
     * setCyclingShutterTriggerSetting
     * @param[in] CyclingShutterSettingData cyclingShutterTriggerSetting : 設定情報パラメータ（サイクリング用）
     * @return "true"=正常コール、"false"=異常コール
     * サイクリング用シャッタートリガ機能の設定要求<br>
     * 本関数に対する応答は、"setCyclingShutterTriggerSettingCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean setCyclingShutterTriggerSetting(CyclingShutterSettingData cyclingShutterTriggerSetting) {
        addLog(TAG, "setCyclingShutterTriggerSetting");
        boolean result = getMTOutdoorController().writeShutterTriggerConfigurationForCycling(cyclingShutterTriggerSetting);
        return result;
    }

    /**
     * @fn
     * receiveNotificationSoundSetting
     * @return "true"=正常コール、"false"=異常コール
     * 通知音設定の取得要求<br>
     * 本関数に対する応答は、"receiveNotificationSoundSettingCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean receiveNotificationSoundSetting() {
        addLog(TAG, "receiveNotificationSoundSetting");
        boolean result = getMTOutdoorController().readSoundNotificationConfiguration();
        return result;
    }

    /**
     * @fn
     * setNotificationSoundSetting
     * @param[in] SoundNotificationSettingData soundNotificationSetting : 通知音設定
     * @return "true"=正常コール、"false"=異常コール
     * 通知音設定の設定要求<br>
     * 本関数に対する応答は、"setNotificationSoundSettingCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean setNotificationSoundSetting(SoundNotificationSettingData soundNotificationSetting) {
        addLog(TAG, "setNotificationSoundSetting");
        boolean result = getMTOutdoorController().writeSoundNotificationConfiguration(soundNotificationSetting);
        return result;
    }

    /**
     * @fn
     * receiveSpeakSoundSetting
     * @return "true"=正常コール、"false"=異常コール
     * 音声案内設定の取得要求<br>
     * 本関数に対する応答は、"receiveSpeakSoundSettingCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean receiveSpeakSoundSetting() {
        addLog(TAG, "receiveSpeakSoundSetting");
        boolean result = getMTOutdoorController().readSpeakSoundSetting();
        return result;
    }

    /**
     * @fn
     * setSpeakSoundSetting
     * @param[in] SpeakSoundSettingData speakSoundSetting : 音声案内設定
     * @return "true"=正常コール、"false"=異常コール
     * 音声案内設定の設定要求<br>
     * 本関数に対する応答は、"setSpeakSoundSettingCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean setSpeakSoundSetting(SpeakSoundSettingData speakSoundSetting) {
        addLog(TAG, "setSpeakSoundSetting");
        boolean result = getMTOutdoorController().writeSpeakSoundSetting(speakSoundSetting);
        return result;
    }

    /**
     * @fn
     * receiveCameraControlSetting
     * @return "true"=正常コール、"false"=異常コール
     * カメラコントロールについての設定取得要求<br>
     * 本関数に対する応答は、"receiveCameraControlSettingCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean receiveCameraControlSetting() {
        addLog(TAG, "receiveCameraControlSetting");
        boolean result = getMTOutdoorController().readCameraControlSetting();
        return result;
    }

    /**
     * @fn
     * setCameraControlSetting
     * @param[in] CameraControlSettingData cameraControlSetting : カメラコントロールについての設定
     * @return "true"=正常コール、"false"=異常コール
     * カメラコントロールについての設定を行う<br>
     * 本関数に対する応答は、"setCameraControlSettingCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean setCameraControlSetting(CameraControlSettingData cameraControlSetting) {
        addLog(TAG, "setCameraControlSetting");
        boolean result = getMTOutdoorController().writeCameraControlSetting(cameraControlSetting);
        return result;
    }

    /**
     * @fn
     * receiveLanguageSetting
     * @return "true"=正常コール、"false"=異常コール
     * 使用言語設定の取得要求<br>
     * 本関数に対する応答は、"receiveLanguageSettingCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean receiveLanguageSetting() {
        addLog(TAG, "receiveLanguageSetting");
        boolean result = getMTOutdoorController().readVoiceLanguage();
        return result;
    }

    /**
     * @fn
     * setLanguageSetting
     * @param[in] int languageSetting : 言語設定
     * @return "true"=正常コール、"false"=異常コール
     * 使用言語設定の設定を行う<br>
     * 本関数に対する応答は、"setLanguageSettingCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean setLanguageSetting(int languageSetting) {
        addLog(TAG, "setLanguageSetting");
        boolean result = getMTOutdoorController().writeVoiceLanguage((byte) languageSetting);
        return result;
    }

    /**
     * @fn
     * receiveValidLanguageList
     * @return "true"=正常コール、"false"=異常コール
     * レコーダーが使用できる言語のリストの取得要求<br>
     * 本関数に対する応答は、"receiveValidLanguageListCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean receiveValidLanguageList() {
        addLog(TAG, "receiveValidLanguageList");
        boolean result = getMTOutdoorController().readVoiceLanguageFeature();
        return result;
    }

    /**
     * @fn
     * receiveBatteryPower
     * @return "true"=正常コール、"false"=異常コール
     * バッテリー残量取得要求<br>
     * 本関数に対する応答は、"receiveBatteryPowerCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean receiveBatteryPower() {
        addLog(TAG, "receiveBatteryPower");
        boolean result = getMTOutdoorController().readMtBatteryLevel();
        return result;
    }

    /**
     * @fn
     * setLocalTime
     * @param[in] int timeZone：タイムゾーン（分で指定）
     * @param[in] int daylightSavingTime：サマータイム補正値（分で指定）
     * @return "true"=正常コール、"false"=異常コール
     * レコーダーへのローカルタイム設定<br>
     * 本関数に対する応答は、"setLocalTimeCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean setLocalTime(int timeZone, int daylightSavingTime) {
        addLog(TAG, "setLocalTime");
        // Integer division truncates toward zero. Example: 540 minutes gives 36, -300 gives -20,
        // and 20 gives 1. The zone is then sent as a byte and the daylight offset as a short.
        int timeZoneFor15min = timeZone / 15; // 15分単位での設定値に変換する
        int saTimeFor15min = daylightSavingTime / 15; // 15分単位での設定値に変換する
        boolean result = getMTOutdoorController().writeMtLocalTimeInformation((byte)timeZoneFor15min, (short)saTimeFor15min);
        return result;
    }

    /**
     * @fn
     * receiveFirmwareRevision
     * @return "true"=正常コール、"false"=異常コール
     * レコーダーからファームウェアバージョン受信要求<br>
     * 本関数に対する応答は、"receiveFirmwareRevisionCallback()"のコールバック関数で伝達される。<br>
     */
    public boolean receiveFirmwareRevision() {
        addLog(TAG, "receiveFirmwareRevision");
        // The reconnect sequence also calls this. Its reply reaches the app only when the sequence
        // is not running.
        boolean result = getMTOutdoorController().readMtFirmwareRevision();
        return result;
    }

    public void setupPollingHandler() {
        // All three handlers share the polling thread's looper, so the three polling loops run one
        // after another on that one thread.
        mFixProgressHandler = new Handler(mPollingHandlerThread.getLooper());
        mEnvIndexHandler = new Handler(mPollingHandlerThread.getLooper());
        mCameraConnectivityHandler = new Handler(mPollingHandlerThread.getLooper());
    }

    @Override
    protected  void finalize() throws Throwable {
        // quitSafely lets messages that are already due run and then ends the looper. Nothing is
        // posted to these handlers after that.
        mPollingHandlerThread.quitSafely();
        super.finalize();
    }

    public void receiveMTGNSSFixProgressPollingStart(final int time) {
        // The change is posted to the polling thread, so the interval is read and written there. A
        // running loop only gets the new interval, used at its next reschedule; a stopped loop
        // starts and sends its first request at once.
        mFixProgressHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPollingTimeFixProgress != POLLING_TIME_UNDECIDED) {
                    mPollingTimeFixProgress = time;
                }
                else {
                    mPollingTimeFixProgress = time;
                    executePollingMTGNSSFixProgress();
                }
            }
        });
    }

    private void executePollingMTGNSSFixProgress() {
        // Each run sends one request and schedules the next run after the current interval. Once
        // stop has reset the interval, a run that is already executing does nothing further.
        if (mPollingTimeFixProgress != POLLING_TIME_UNDECIDED) {
            receiveMTGNSSFixProgress();
            mFixProgressHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    executePollingMTGNSSFixProgress();
                }
            }, mPollingTimeFixProgress);
        }
    }

    public void receiveMTGNSSFixProgressPollingStop() {
        // Resetting the interval lets a later start launch a new loop. Removing callbacks drops
        // the pending run and any start that has not run yet.
        mPollingTimeFixProgress = POLLING_TIME_UNDECIDED;
        mFixProgressHandler.removeCallbacksAndMessages(null);
    }

    public void receiveMTGNSSEnvIndexPollingStart(final int time) {
        // Same start logic as the fix-progress loop, using the environmental-index interval and
        // handler.
        mEnvIndexHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPollingTimeEnvindex != POLLING_TIME_UNDECIDED) {
                    mPollingTimeEnvindex = time;
                }
                else {
                    mPollingTimeEnvindex = time;
                    executePollingMTGNSSEnvIndex();
                }
            }
        });
    }

    private void executePollingMTGNSSEnvIndex() {
        // Sends one environmental-index read per run and reschedules itself until the interval is
        // reset.
        if (mPollingTimeEnvindex != POLLING_TIME_UNDECIDED) {
            receiveMTGNSSEnvIndex();
            mEnvIndexHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    executePollingMTGNSSEnvIndex();
                }
            }, mPollingTimeEnvindex);
        }
    }

    public void receiveMTGNSSEnvIndexPollingStop() {
        // Stops the environmental-index loop, as receiveMTGNSSFixProgressPollingStop does for its
        // loop.
        mPollingTimeEnvindex = POLLING_TIME_UNDECIDED;
        mEnvIndexHandler.removeCallbacksAndMessages(null);
    }

    public void receiveCameraConnectivityPollingStart(final int time) {
        // Same start logic for the camera link poll. A second start while running only changes the
        // interval.
        mCameraConnectivityHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPollingTimeCameraConnectivity != POLLING_TIME_UNDECIDED) {
                    mPollingTimeCameraConnectivity = time;
                }
                else {
                    mPollingTimeCameraConnectivity = time;
                    executePollingCameraConnectivity();
                }
            }
        });
    }

    private void executePollingCameraConnectivity() {
        // Sends one link-status read per run and reschedules itself until the interval is reset.
        if (mPollingTimeCameraConnectivity != POLLING_TIME_UNDECIDED) {
            receiveCameraConnectivity();
            mCameraConnectivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    executePollingCameraConnectivity();
                }
            }, mPollingTimeCameraConnectivity);
        }
    }

    public void receiveCameraConnectivityPollingStop() {
        // Stops the camera link poll. Disconnect and the disconnect callback call this together
        // with the other two stops.
        mPollingTimeCameraConnectivity = POLLING_TIME_UNDECIDED;
        mCameraConnectivityHandler.removeCallbacksAndMessages(null);
    }

    // MTOutdoorReceiveCallbacks
    /**
     * @brief   MTLocationの受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveMtLocation(short response, LocationData locationData) {
        addLog(TAG, "didReceiveMtLocation:\n locationData " + locationData.getDebugString(0));
        // A location notification both updates the watcher and completes the current unit; the
        // elevation, measurement and summary handlers below only update it.
        mActivityDataWatcher.updateMtLocation(locationData);
        // Delivery happens here, so a unit goes to the app each time a location notification
        // arrives, whether or not the other three parts came with it.
        mActivityDataWatcher.procedureComplete(response);
    }

    /**
     * @brief   MTElevationの受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveMtElevation(short response, ElevationData elevationData) {
        addLog(TAG, "didReceiveMtElevation:\n elevationData " + elevationData.getDebugString(0));
        mActivityDataWatcher.updateMtElevation(elevationData);
    }

    /**
     * @brief   Activity Measurement の受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveActivityMeasurement(short response, ActivityMeasurementData activityMeasurementData) {
        addLog(TAG, "didReceiveActivityMeasurement:\n activityMeasurementData " + activityMeasurementData.getDebugString(0));
        mActivityDataWatcher.updateActivityMeasurement(activityMeasurementData);
    }

    /**
     * @brief   現在の Activity Summary の受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveCurrentActivitySummary(short response, CurrentActivitySummaryData currentActivitySummaryData) {
        addLog(TAG, "didReceiveCurrentActivitySummary:\n currentActivitySummaryData " + currentActivitySummaryData.getDebugString(0));
        mActivityDataWatcher.updateCurrentActivitySummary(currentActivitySummaryData);
    }

    /**
     * @brief   Cycling Section の Activity Summary の受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveCyclingSectionActivitySummary(short response, CyclingSectionData cyclingSectionData) {
        addLog(TAG, "didReceiveCyclingSectionActivitySummary:\n cyclingSectionData " + cyclingSectionData.getDebugString(0));
        // Section summaries go to the app directly and are not merged by the watcher.
        mMTOutdoorLibraryCallbacks.receiveSectionDataCallback(cyclingSectionData, response);
    }

    /**
     * @brief   Trekking Section の Activity Summary の受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveTrekkingSectionActivitySummary(short response, TrekkingSectionData trekkingSectionData) {
        addLog(TAG, "didReceiveIndicateTrekkingSectionActivitySummary:\n trekkingSectionData " + trekkingSectionData.getDebugString(0));
        mMTOutdoorLibraryCallbacks.receiveSectionDataCallback(trekkingSectionData, response);
    }

    /**
     * @brief   Gnss Fix Progress の受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveGnssFixProgress(short response, double progress, int bleStatus) {
        addLog(TAG, "didReceiveGnssFixProgress: response " + response + ", progress " + progress + ", bleStatus " + bleStatus);
        // The three values are reordered for the app callback but passed on unchanged.
        mMTOutdoorLibraryCallbacks.receiveMTGNSSFixProgressCallback(progress, response, bleStatus);
    }

    /**
     * @brief   Gnss Environmental Index の受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveGnssEnvironmentalIndex(short response, double environmentalIndex, int bleStatus) {
        addLog(TAG, "didReceiveGnssEnvironmentalIndex: response " + response + ", environmentalIndex " + environmentalIndex + ", bleStatus " + bleStatus);
        mMTOutdoorLibraryCallbacks.receiveMTGNSSEnvIndexCallback(environmentalIndex, response, bleStatus);
    }

    /**
     * @brief   Gnss Raw Location の受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveGnssRawLocation(short response, Position rawLocation, int bleStatus) {
        addLog(TAG, "didReceiveGnssRawLocation: response " + response + ",\nrawLocation " + rawLocation.getDebugString(0) + ", bleStatus " + bleStatus);
        // Only latitude and longitude go to the app; the other fields of the raw position are
        // dropped.
        double latitude = rawLocation.getLatitude();
        double longitude = rawLocation.getLongitude();
        mMTOutdoorLibraryCallbacks.receiveCurrentLocationCallback(latitude, longitude, response, bleStatus);
    }

    /**
     * @brief   Calibration Status の受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveCalibrationStatus(short response, int calibrationStatus, int bleStatus) {
        addLog(TAG, "didReceiveCalibrationStatus: response " + response + ", calibrationStatus " + calibrationStatus + ", bleStatus " + bleStatus);
        // Any non-zero calibration status is reported as true.
        mMTOutdoorLibraryCallbacks.receiveMTCalibrationStatusCallback((calibrationStatus != 0), response, bleStatus);
    }

    /**
     * @brief   サイクリング固有のフォトトリガ設定の受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveShutterTriggerConfigurationForCycling(short response, CyclingShutterSettingData cyclingShutterSettingData, int bleStatus) {
        addLog(TAG, "didReceiveShutterTriggerConfigurationForCycling: response " + response + ",\n cyclingShutterSettingData " + cyclingShutterSettingData.getDebugString(0) + ", bleStatus " + bleStatus);
        mMTOutdoorLibraryCallbacks.receiveCyclingShutterTriggerSettingCallback(cyclingShutterSettingData, response, bleStatus);
    }

    /**
     * @brief   サイクリング固有のフォトトリガ設定のレスポンス受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveShutterTriggerConfigurationForCyclingResponse(int bleStatus) {
        addLog(TAG, "didReceiveShutterTriggerConfigurationForCyclingResponse: bleStatus " + bleStatus);
        mMTOutdoorLibraryCallbacks.setCyclingShutterTriggerSettingCallback(bleStatus);
    }

    /**
     * @brief   トレッキング固有のフォトトリガ設定の受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveShutterTriggerConfigurationForTrekking(short response, TrekkingShutterSettingData trekkingShutterSettingData, int bleStatus) {
        addLog(TAG, "didReceiveShutterTriggerConfigurationForTrekking: response " + response + ",\n trekkingShutterSettingData " + trekkingShutterSettingData.getDebugString(0) + ", bleStatus " + bleStatus);
        mMTOutdoorLibraryCallbacks.receiveTrekkingShutterTriggerSettingCallback(trekkingShutterSettingData, response, bleStatus);
    }

    /**
     * @brief   トレッキング固有のフォトトリガ設定のレスポンス受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveShutterTriggerConfigurationForTrekkingResponse(int bleStatus) {
        addLog(TAG, "didReceiveShutterTriggerConfigurationForTrekkingResponse: bleStatus " + bleStatus);
        mMTOutdoorLibraryCallbacks.setTrekkingShutterTriggerSettingCallback(bleStatus);
    }

    /**
     * @brief   MT の通知音設定情報受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveSoundNotificationConfiguration(short response, SoundNotificationSettingData soundNotificationSettingData, int bleStatus) {
        addLog(TAG, "didReceiveSoundNotificationConfiguration: response " + response + ",\n soundNotificationSettingData " + soundNotificationSettingData.getDebugString(0) + ", bleStatus " + bleStatus);
        mMTOutdoorLibraryCallbacks.receiveNotificationSoundSettingCallback(soundNotificationSettingData, response, bleStatus);
    }

    /**
     * @brief   MT の通知音設定情報レスポンス受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveSoundNotificationConfigurationResponse(int bleStatus) {
        addLog(TAG, "didReceiveSoundNotificationConfigurationResponse: bleStatus " + bleStatus);
        mMTOutdoorLibraryCallbacks.setNotificationSoundSettingCallback(bleStatus);
    }

    /**
     * @brief   フォトトリガが発行されるタイミングで呼ばれます。<br><br>
     */
    @Override
    public void didReceiveMtOutdoorEventShutterTrigger(short response, ShutterTriggerEventData shutterTriggerEventData) {
        addLog(TAG, "didReceiveMtOutdoorEventShutterTrigger: response " + response + ",\n shutterTriggerEventData " + shutterTriggerEventData.getDebugString(0));
        // The watcher keeps the event until the next location completes a unit, and the app gets
        // its own clone immediately.
        mActivityDataWatcher.updateShutterTriggerEvent(shutterTriggerEventData);
        mMTOutdoorLibraryCallbacks.receiveShutterTriggerEventCallback(shutterTriggerEventData.clone(), response);
    }

    /**
     * @brief   現在の Activity Type と、現在の Activity State の受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveGetActivityTypeAndState(short response, short activityType, short activityState, Date startActivityDate, long lastSequenceNumberOfIntervalData, long lastSequenceNumberOfShutterTrigger, int bleStatus) {
        addLog(TAG, "didReceiveMtOutdoorControlPointGetActivityTypeAndState: response " + response + ", activityType "+ activityType + ", activityState " + activityState
                + ", startActivityDate " + startActivityDate
                + ", lastSequenceNumberOfIntervalData " + lastSequenceNumberOfIntervalData
                + ", lastSequenceNumberOfShutterTrigger " + lastSequenceNumberOfShutterTrigger
                + ", bleStatus " + bleStatus);
        // A response other than 1 is only logged; the callback below still runs and passes the raw
        // response on to the app.
        if(response != 1){
            Log.e(TAG, "OPCODE_GET_ACTIVITY_TYPE_AND_STATE: responseValue error !!");
        }
        // The flag set by receiveMTRecordMode or receiveMTOperatingState chooses the callback. The
        // record-mode callback gets only the activity type.
        if(mRequestMtRecordMode){
            mMTOutdoorLibraryCallbacks.receiveMTRecordModeCallback(activityType, response, bleStatus);
        }
        else{
            mMTOutdoorLibraryCallbacks.receiveMTOperatingStateCallback(activityState, startActivityDate, lastSequenceNumberOfIntervalData, response, bleStatus);
        }
        // The reply releases the control point, so the extra notifications return to the type the
        // auto switch last chose.
        mExtraNotificationController.useMtOutdoorControlPoint(false);
    }

    /**
     * @brief   Activity Type を設定したレスポンスの受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveSetActivity(short response, int bleStatus) {
        addLog(TAG, "didReceiveMtOutdoorControlPointSetActivity: response " + response + ", bleStatus " + bleStatus);
        if(response != 1){
            Log.e(TAG, "OPCODE_SET_ACTIVITY: responseValue error !!");
        }
        mMTOutdoorLibraryCallbacks.changeMTRecordModeCallback(response, bleStatus);
        mExtraNotificationController.useMtOutdoorControlPoint(false);
    }

    /**
     * @brief   Activity State を start に設定したレスポンスの受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveStartActivity(short response, Date startActivityDate, int bleStatus) {
        addLog(TAG, "didReceiveMtOutdoorControlPointStartActivity: response " + response + ", startActivityDate " + startActivityDate + ", bleStatus " + bleStatus);
        if(response != 1){
            Log.e(TAG, "OPCODE_START_ACTIVITY: responseValue error !!");
        }
        // Stored before the app is told, so getActivityId already returns the new ID inside
        // startRecordingCallback.
        mStartActivityDate = startActivityDate;
        mMTOutdoorLibraryCallbacks.startRecordingCallback(startActivityDate, response, bleStatus);
        mExtraNotificationController.useMtOutdoorControlPoint(false);
    }

    /**
     * @brief   Activity State を stop に設定したレスポンスの受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveStopActivity(short response, long lastSequenceNumberOfIntervalData, int bleStatus) {
        addLog(TAG, "didReceiveMtOutdoorControlPointStopActivity: response " + response + ", lastSequenceNumberOfIntervalData " + lastSequenceNumberOfIntervalData + ", bleStatus " + bleStatus);
        if(response != 1){
            Log.e(TAG, "OPCODE_STOP_ACTIVITY: responseValue error !!");
        }
        mMTOutdoorLibraryCallbacks.stopRecordingCallback(lastSequenceNumberOfIntervalData, response, bleStatus);
        mExtraNotificationController.useMtOutdoorControlPoint(false);
    }

    /**
     * @brief   Activity State を pause に設定したレスポンスの受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceivePauseActivity(short response, int bleStatus) {
        addLog(TAG, "didReceiveMtOutdoorControlPointPauseActivity: response " + response + ", bleStatus " + bleStatus);
        if(response != 1){
            Log.e(TAG, "OPCODE_PAUSE_ACTIVITY: responseValue error !!");
        }
        mMTOutdoorLibraryCallbacks.suspendRecordingCallback(response, bleStatus);
        mExtraNotificationController.useMtOutdoorControlPoint(false);
    }

    /**
     * @brief   Activity State を restart に設定したレスポンスの受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveRestartActivity(short response, int bleStatus) {
        addLog(TAG, "didReceiveMtOutdoorControlPointRestartActivity: response " + response + ", bleStatus " + bleStatus);
        if(response != 1){
            Log.e(TAG, "OPCODE_RESTART_ACTIVITY: responseValue error !!");
        }
        mMTOutdoorLibraryCallbacks.restartRecordingCallback(response, bleStatus);
        mExtraNotificationController.useMtOutdoorControlPoint(false);
    }

    /**
     * @brief   Activity State を resume に設定したレスポンスの受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveResumeActivity(short response, int bleStatus) {
        addLog(TAG, "didReceiveMtOutdoorControlPointResumeActivity: response " + response + ", bleStatus " + bleStatus);
        if(response != 1){
            Log.e(TAG, "OPCODE_RESUME_ACTIVITY: responseValue error !!");
        }
        mMTOutdoorLibraryCallbacks.resumeRecordingCallback(response, bleStatus);
        mExtraNotificationController.useMtOutdoorControlPoint(false);
    }

    /**
     * @brief   Report Distance Correction Result を設定したレスポンスの受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveReportDistanceCorrectionResult(short response, int bleStatus) {
        addLog(TAG, "didReceiveMtOutdoorControlPointReportDistanceCorrectionResult: response " + response + ", bleStatus " + bleStatus);
        if(response != 1){
            Log.e(TAG, "OPCODE_REPORT_DISTANCE_CORRECTION_RESULT: response error !!");
        }
        mMTOutdoorLibraryCallbacks.setCorrectDiffDistanceCallback(response, bleStatus);
        mExtraNotificationController.useMtOutdoorControlPoint(false);
    }

    /**
     * @brief   WLAN-AP の SSID 情報の受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveWlanApSsid(short response, String ssid, int bleStatus) {
        addLog(TAG, "didReceiveWlanApSsid: ssid " + ssid + ", bleStatus " + bleStatus );
        mMTOutdoorLibraryCallbacks.receiveMTWlanSsidCallback(ssid, response, bleStatus);
    }

    /**
     * @brief   WLAN-AP のパスワード情報の受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveWlanApPassword(short response, String password, int bleStatus) {
        addLog(TAG, "didReceiveWlanApPassword: bleStatus " + bleStatus);
        mMTOutdoorLibraryCallbacks.receiveMTWlanPassCallback(password, response, bleStatus);
    }

    /**
     * @brief   MT-AP開始のレスポンス受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveWlanControlPointStartMtAp(short response, int bleStatus) {
        addLog(TAG, "didReceiveWlanControlPointStartMtAp: response " + response + ", bleStatus " + bleStatus);
        mMTOutdoorLibraryCallbacks.startMTAPCallback(response,bleStatus);
    }

    /**
     * @brief   MT-AP停止のレスポンス受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveWlanControlPointStoptMtAp(short response, int bleStatus) {
        addLog(TAG, "didReceiveWlanControlPointStopMtAp: response " + response + ", bleStatus " + bleStatus);
        mMTOutdoorLibraryCallbacks.stopMTAPCallback(response,bleStatus);
    }

    /**
     * @brief   MTの音量設定受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveVolumeLevel(short response, int volumeLevel, int bleStatus) {
        addLog(TAG, "didReceiveVolumeLevel: response " + response + ", volumeLevel "+ volumeLevel+ ", bleStatus " + bleStatus);
        mMTOutdoorLibraryCallbacks.receiveOpSoundSettingCallback((short)volumeLevel, response, bleStatus);
    }

    /**
     * @brief   MTの音量設定レスポンス受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveVolumeLevelResponse(int bleStatus) {
        addLog(TAG, "didReceiveVolumeLevelResponse: bleStatus " + bleStatus);
        mMTOutdoorLibraryCallbacks.setOpSoundSettingCallback(bleStatus);
    }

    /**
     * @brief   レコーダーが使用できる言語のリスト受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveValidVoiceLanguageList(short response, short[] voiceLanguageList, int bleStatus) {
        addLog(TAG, "didReceiveValidVoiceLanguageList: response " + response);
        for(int i = 0; i < voiceLanguageList.length; i ++){
            addLog(TAG, " - voiceLanguageList[" + i + "]: " + voiceLanguageList[i]);
        }
        mMTOutdoorLibraryCallbacks.receiveValidLanguageListCallback(voiceLanguageList, response, bleStatus);
    }

    /**
     * @brief   レコーダーの言語設定受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveVoiceLanguage(short response, int voiceLanguage, int bleStatus) {
        addLog(TAG, "didReceiveVoiceLanguage: response " + response + ", voiceLanguage " + voiceLanguage + ", bleStatus " + bleStatus);
        mMTOutdoorLibraryCallbacks.receiveLanguageSettingCallback((short)voiceLanguage, response, bleStatus);
    }

    /**
     * @brief   レコーダーの言語設定レスポンス受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveVoiceLanguageResponse(int bleStatus) {
        addLog(TAG, "didReceiveVoiceLanguageResponse: bleStatus " + bleStatus);
        mMTOutdoorLibraryCallbacks.setLanguageSettingCallback(bleStatus);
    }

    /**
     * @brief   レコーダーの音声案内設定受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveSpeakSoundSetting(short response, SpeakSoundSettingData speakSoundSettingData, int bleStatus) {
        addLog(TAG, "didReceiveSpeakSoundSetting: response " + response + ", \n speakSoundSettingData" + speakSoundSettingData + ", bleStatus " + bleStatus);
        mMTOutdoorLibraryCallbacks.receiveSpeakSoundSettingCallback(speakSoundSettingData, response, bleStatus);
    }

    /**
     * @brief   レコーダーの音声案内設定レスポンス受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveSpeakSoundSettingResponse(int bleStatus) {
        addLog(TAG, "didReceiveSpeakSoundSettingResponse: bleStatus " + bleStatus);
        mMTOutdoorLibraryCallbacks.setSpeakSoundSettingCallback(bleStatus);
    }

    /**
     * @brief   レコーダーのオートオフ設定受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveAutoPowerOffTime(short response, int autoPowerOffTime, int bleStatus) {
        addLog(TAG, "didReceiveAutoPowerOffTime: response " + response + ", autoPowerOffTime "+ autoPowerOffTime+ ", bleStatus " + bleStatus);
        mMTOutdoorLibraryCallbacks.receiveAutoOffSettingCallback((short)autoPowerOffTime, response, bleStatus);
    }

    /**
     * @brief   レコーダーのオートオフ設定レスポンス受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveAutoPowerOffTimeResponse(int bleStatus) {
        addLog(TAG, "didReceiveAutoPowerOffTimeResponse: bleStatus " + bleStatus);
        mMTOutdoorLibraryCallbacks.setAutoOffSettingCallback(bleStatus);
    }

    /**
     * @brief   レコーダーの状態受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveMtStatus(short response, int mtStatus) {
        addLog(TAG, "didReceiveMtStatus: response " + response + ", mtStatus " + mtStatus);
        int state;
        // A response of -1 is reported in place of the state, so the app sees -1 instead of a
        // status value.
        if(response == -1) {
            state = response;
        }
        else{
            state = mtStatus;
        }
        mMTOutdoorLibraryCallbacks.receiveMTStateCallback((short)state);
    }

    /**
     * @brief   レコーダーの電池残量受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveMtBatteryLevel(short response, MTBatteryLevel mtBatteryLevel, int bleStatus) {
        addLog(TAG, "didReceiveMtBatteryLevel: response " + response + ", mtBatteryLevel " + mtBatteryLevel.getDebugString(0) + ", bleStatus " + bleStatus);
        short percent = mtBatteryLevel.getBatteryLevel();
        boolean charge;
        // Only a charge status of 1 counts as charging; every other value is reported as not
        // charging.
        if(mtBatteryLevel.getChargeStatus() == 1) {
            charge = true;
        }
        else{
            charge = false;
        }
        mMTOutdoorLibraryCallbacks.receiveBatteryPowerCallback(percent, charge, response, bleStatus);
    }

    /**
     * @brief   デバイスのリンクステータス受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveBtLinkStatus(short response, BTLinkStatus btLinkStatus, int bleStatus) {
        addLog(TAG,  "didReceiveBtLinkStatus: response " + response + ",\n btLinkStatus " + btLinkStatus.getDebugString(0) + ", bleStatus " + bleStatus);

        short deviceType = btLinkStatus.getDeviceType();
        short linkStatus = btLinkStatus.getLinkStatus();
        // Only device type 1 is reported; replies about other device types produce no callback.
        if(deviceType == 1) {
            boolean connect;
            // Bit 0x02 means connected and bit 0x01 means searching. Example: link status 0x03
            // reports connected and searching, and 0x01 reports searching only.
            if((linkStatus & 0x02) == 0x02) {
                connect = true; // カメラ接続時
            } else {
                connect = false; // カメラ非接続
            }

            boolean searching;
            if((linkStatus & 0x01) == 0x01) {
                searching = true;
            } else {
                searching = false;
            }

            mMTOutdoorLibraryCallbacks.receiveCameraConnectivityCallback(connect, searching, response, bleStatus);
        }
    }

    /**
     * @brief   レコーダーのカメラコントロール設定受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveCameraControlSetting(short response, CameraControlSettingData cameraControlSettingData, int bleStatus) {
        addLog(TAG, "didReceiveCameraControlSetting: response " + response + ",\n cameraControlSettingData" + cameraControlSettingData + ", bleStatus " + bleStatus);
        mMTOutdoorLibraryCallbacks.receiveCameraControlSettingCallback(cameraControlSettingData, response, bleStatus);
    }

    /**
     * @brief   レコーダーのカメラコントロール設定レスポンス受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveCameraControlSettingResponse(int bleStatus) {
        addLog(TAG, "didReceiveCameraControlSettingResponse: bleStatus " + bleStatus);
        mMTOutdoorLibraryCallbacks.setCameraControlSettingCallback(bleStatus);
    }

    /**
     * @brief   ローカルタイム設定のレスポンス受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveMtLocalTimeInformationResponse(int bleStatus) {
        addLog(TAG, "didReceiveMtLocalTimeInformationResponse: bleStatus " + bleStatus);
        mMTOutdoorLibraryCallbacks.setLocalTimeCallback(bleStatus);
    }

    /**
     * @brief   MTログファイルに関する情報受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveMtFileInformation(short response, short flags, short totalFileNumber, MTLogFile mtLogFile, int bleStatus) {
        addLog(TAG, "didReceiveMtFileInformation: \n flags " + flags + "\n totalFileNumber " + totalFileNumber + " \n mtLogFile " + mtLogFile.getDebugString(0) + ", bleStatus " + bleStatus);
        // Only entries with response 1 are added; others are logged and dropped.
        if(response == 1) {
            mMtLogFileList.add(mtLogFile.clone());
        }
    }

    /**
     * @brief   記録中ファイル情報の受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveMtCurrentFileInformation(short response, MTLogFile mtLogFile, int bleStatus) {
        addLog(TAG, "didReceiveMtCurrentFileInformation: response " + response + "\n mtLogFile " + mtLogFile.getDebugString(0) + ", bleStatus " + bleStatus);
        mMTOutdoorLibraryCallbacks.receiveMTCurrentFileCallback(mtLogFile, response, bleStatus);
    }

    /**
     * @brief   記録中ファイル取得のレスポンス受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveGetCurrentFile(short response, int bleStatus) {
        addLog(TAG, "didReceiveGetCurrentFile: response " + response + ", bleStatus " + bleStatus);
        // Reports the head of the list left by the last listing or deletion.
        MTLogFile mtLogFile = mMtLogFileList.get(0);
        mMTOutdoorLibraryCallbacks.receiveMTCurrentFileCallback(mtLogFile, response, bleStatus);
    }

    /**
     * @brief   MTログファイルの一覧の終端受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveGetFileList(short response, int bleStatus) {
        addLog(TAG, "didReceiveGetFileList: response " + response + ", bleStatus " + bleStatus);
        // The list is passed on as it is; it is the same object the next listing or deletion
        // clears or shrinks.
        mMTOutdoorLibraryCallbacks.receiveMTDataListCallback(mMtLogFileList, response, bleStatus);
    }

    /**
     * @brief   MTログファイルDeleteレスポンス受信時に呼ばれます。<br>
     * リストに残りがあれば次のファイルの削除要求を送信します。<br><br>
     */
    @Override
    public void didReceiveDeleteFile(short response, int bleStatus) {
        addLog(TAG, "didReceiveDeleteFile: response " + response + ", bleStatus " + bleStatus);

        String deleteFileName;
        // The head of the queue is the file whose delete was just answered. It is reported,
        // removed, and the next head's delete is sent, whatever the response. Example: [A, B]
        // reports A and sends B; the next reply reports B and finishes.
        deleteFileName = mMtLogFileList.get(0).getFileName();
        addLog(TAG, " - Delete file name : " + deleteFileName);
        mMTOutdoorLibraryCallbacks.deleteMTDataCallback(deleteFileName, response, bleStatus);
        mMtLogFileList.remove(0);
        if(mMtLogFileList.isEmpty()){
            addLog(TAG, " => completed.");
        }
        else {
            String fileName = mMtLogFileList.get(0).getFileName();
            getMTOutdoorController().writeMtFileControlPointDeleteFile(fileName);
        }
    }

    /**
     * @brief   MT本体の身長受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveMtHeight(short response, double mtHeight, int bleStatus) {
        addLog(TAG, "didReceiveMtHeight: response " + response + ", mtHeight " + mtHeight + ", bleStatus " + bleStatus);
        //個人設定に関するRead情報は「身長」→「体重」→「年齢」→「性別」の順でRead処理を行う。
        //個人設定に関するRead情報保存
        mPersonalSettingBleStatus |= bleStatus;
        if(bleStatus == BluetoothGatt.GATT_SUCCESS) {
            mPersonalSettingData.setHeight(mtHeight);
        }

        if(mIsPersonalSettingProcessing) {
            getMTOutdoorController().readMtWeight();
        }
    }

    /**
     * @brief   MT本体の身長設定レスポンス受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveMtHeightResponse(int bleStatus) {
        addLog(TAG, "didReceiveMtHeightResponse: bleStatus " + bleStatus);

        // Write replies act only inside the chain; the status is added and the next value (weight)
        // is written from the stored object.
        if(mIsPersonalSettingProcessing) {
            //個人設定に関するWrite情報保存
            mPersonalSettingBleStatus |= bleStatus;
            getMTOutdoorController().writeMtWeight(mPersonalSettingData.getWeight());

        }
    }

    /**
     * @brief   MT本体の体重受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveMtWeight(short response, double mtWeight, int bleStatus) {
        addLog(TAG, "didReceiveMtWeight: response " + response + ", mtWeight " + mtWeight + ", bleStatus " + bleStatus);
        //個人設定に関するRead情報は「身長」→「体重」→「年齢」→「性別」の順でRead処理を行う。
        //個人設定に関するRead情報保存
        mPersonalSettingBleStatus |= bleStatus;
        if(bleStatus == BluetoothGatt.GATT_SUCCESS) {
            mPersonalSettingData.setWeight(mtWeight);
        }

        if(mIsPersonalSettingProcessing) {
            getMTOutdoorController().readMtAge();
        }
    }

    /**
     * @brief   MT本体の体重設定レスポンス受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveMtWeightResponse(int bleStatus) {
        addLog(TAG, "didReceiveMtWeightResponse: bleStatus " + bleStatus);

        // Writes age next, taking it from the object passed to setPersonalSetting.
        if(mIsPersonalSettingProcessing) {
            //個人設定に関するWrite情報保存
            mPersonalSettingBleStatus |= bleStatus;
            getMTOutdoorController().writeMtAge(mPersonalSettingData.getAge());
        }
    }

    /**
     * @brief   MT本体の年齢を受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveMtAge(short response, int mtAge, int bleStatus) {
        addLog(TAG, "didReceiveMtAge: response " + response + ", mtAge " + mtAge + ", bleStatus " + bleStatus);
        //個人設定に関するRead情報は「身長」→「体重」→「年齢」→「性別」の順でRead処理を行う。
        //個人設定に関するRead情報保存
        mPersonalSettingBleStatus |= bleStatus;
        if(bleStatus == BluetoothGatt.GATT_SUCCESS) {
            mPersonalSettingData.setAge((short)mtAge);
        }

        if(mIsPersonalSettingProcessing) {
            getMTOutdoorController().readMtGender();
        }
    }

    /**
     * @brief   MT本体の年齢設定レスポンス受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveMtAgeResponse(int bleStatus) {
        addLog(TAG, "didReceiveMtAgeResponse: bleStatus " + bleStatus);

        // Writes gender next; its reply ends the write chain.
        if(mIsPersonalSettingProcessing) {
            //個人設定に関するWrite情報保存
            mPersonalSettingBleStatus |= bleStatus;
            getMTOutdoorController().writeMtGender(mPersonalSettingData.getGender());
        }
    }

    /**
     * @brief   MT本体の性別を受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveMtGender(short response, int mtGender, int bleStatus) {
        addLog(TAG, "didReceiveMtGender: response " + response + ", mtGender " + mtGender + ", bleStatus " + bleStatus);
        //個人設定に関するRead情報は「身長」→「体重」→「年齢」→「性別」の順でRead処理を行う。
        //個人設定に関するRead情報保存
        mPersonalSettingBleStatus |= bleStatus;
        if(bleStatus == BluetoothGatt.GATT_SUCCESS) {
            mPersonalSettingData.setGender((short)mtGender);
        }

        if(mIsPersonalSettingProcessing) {
            // The flag is cleared before the callback, so a new receivePersonalSetting or
            // setPersonalSetting started from inside the callback can run its own chain.
            mIsPersonalSettingProcessing = false;
            mMTOutdoorLibraryCallbacks.receivePersonalSettingCallback(mPersonalSettingData, response, mPersonalSettingBleStatus);
        }
    }

    /**
     * @brief   MT本体の性別設定レスポンス受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveMtGenderResponse(int bleStatus) {
        addLog(TAG, "didReceiveMtGenderResponse: bleStatus " + bleStatus);

        if(mIsPersonalSettingProcessing) {
            // Last write step: it adds the final status, ends the chain and reports the combined
            // status.
            mPersonalSettingBleStatus |= bleStatus;
            mIsPersonalSettingProcessing = false;
            mMTOutdoorLibraryCallbacks.setPersonalSettingCallback(mPersonalSettingBleStatus);
        }
    }

    /**
     * @brief   MT本体のファームウェアーのバージョンを受信時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveMtFirmwareRevision(short response, String firmwareRevision, int bleStatus) {
        addLog(TAG, "didReceiveMtFirmwareRevision: response "+ response + ", firmwareRevision " + firmwareRevision + ", bleStatus " + bleStatus);
        // During the reconnect sequence the reply only sets the read result for step 4; the app
        // never sees these revisions.
        if(mIsPairingReconnectSequence == true) {
            // ペアリング処理シーケンスでFWバージョンをリードした場合
            if(bleStatus == BluetoothGatt.GATT_SUCCESS){
                mTryReadStatus = 1;
            }
            else{
                mTryReadStatus = 2;
            }
        }
        else{
            // ペアリング処理シーケンス以外の場合
            mMTOutdoorLibraryCallbacks.receiveFirmwareRevisionCallback(firmwareRevision, response, bleStatus);
        }
    }

    /**
     * @brief   MTログファイルの受信が終了した時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveLogFileData(byte[] fileData, String fileName, int httpError) {
        addLog(TAG, "didReceiveLogFileData: fileData " + fileData.length + "bytes, fileName " + fileName + ", httpError " + httpError);
        // Only a download with no HTTP error is decoded. Otherwise the app gets activity type 0,
        // null data and the error code.
        if(httpError == 0) {
            MTLogDecoder mtLogDecoder = new MTLogDecoder();
            mtLogDecoder.execute(fileData, fileName, httpError);
        } else {
            mMTOutdoorLibraryCallbacks.receiveMTDataCallback(0, null, null, null, fileName, httpError);
        }
    }

    /**
     * @brief   MTログファイル(フルパス保存)の受信が終了した時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveLogFileData(String saveFileName, String fileName, int httpError) {
        addLog(TAG, "didReceiveLogFileData: saveFileName " + saveFileName + ", fileName " + fileName + ", httpError " + httpError);
        // Same as the byte-array overload, but the decoder reads the data back from the saved file
        // first.
        if(httpError == 0) {
            MTLogDecoder mtLogDecoder = new MTLogDecoder();
            mtLogDecoder.execute(saveFileName, fileName, httpError);
        } else {
            mMTOutdoorLibraryCallbacks.receiveMTDataCallback(0, null, null, null, fileName, httpError);
        }
    }

    /**
     * @brief   MTログファイルの受信進捗時に呼ばれます。<br><br>
     */
    @Override
    public void didReceiveLogFileDataProgress(String fileName, double progress) {
        // Stage 0 marks download progress; the decoder reports stage 1 with values from 20 to 100.
        mMTOutdoorLibraryCallbacks.receiveMTDataProgressCallback(fileName, 0, progress);
    }

    // 端末に保存済みのログファイルのデコード確認用
    public void logFileDecodeTest() {
        // Decodes one file from a fixed path with a fixed name. The results go through the same
        // receiveMTDataCallback as a real download.
        int httpError = 0;
        String saveFileName = "/storage/emulated/0/MtConnectLog/20170418140512_2_0.log";
        String fileName = "2_0.log";
        MTLogDecoder mtLogDecoder = new MTLogDecoder();
        mtLogDecoder.execute(saveFileName, fileName, httpError);
    }

    /**
     * Merges the separate live notifications into one record. mReceiveFlag bits mark what has
     * arrived since the last delivery: 0x01 summary, 0x02 measurement, 0x04 elevation, 0x08
     * location.
     */
    private class ActivityDataWatcher {
        /**
         * Starts at 0, which matches neither activity type, so procedureComplete delivers nothing
         * until the first measurement has set a type.
         */
        private int mActivityType = 0;
        /**
         * One record object per type is reused for every delivery and updated in place as new
         * notifications arrive.
         */
        private TrekkingData mCurrentTrekkingData = new TrekkingData();
        private CyclingData mCurrentCyclingData = new CyclingData();
        private LocationData mCurrentLocationData;
        private ElevationData mCurrentElevationData;
        private ShutterTriggerEventData mShutterTriggerEventData;
        private CurrentActivitySummaryData mCurrentActivitySummaryData;
        private int mReceiveFlag = 0;

        public void updateShutterTriggerEvent(ShutterTriggerEventData shutterTriggerEventData) {
            // Held only until the next delivery, where it is attached once and then cleared.
            mShutterTriggerEventData = shutterTriggerEventData.clone();
        }

        public void updateCurrentActivitySummary(CurrentActivitySummaryData currentActivitySummaryData) {
            mCurrentActivitySummaryData = currentActivitySummaryData.clone();
            // The summary is also read by the next measurement to fill the running totals.
            mReceiveFlag |= 0x01;
        }

        public void updateActivityMeasurement(ActivityMeasurementData activityMeasurementData) {
            short flag = activityMeasurementData.getFlag();
            long sequenceNumber = activityMeasurementData.getSequenceNumber();
            short bha = activityMeasurementData.getBha();
            double speed = activityMeasurementData.getSpeed();
            double temperature = activityMeasurementData.getTemperature();
            double slope = activityMeasurementData.getSlope();
            double cadence = activityMeasurementData.getCadence();
            double forwardTilt = activityMeasurementData.getForwardTilt();
            double sideTilt = activityMeasurementData.getSideTilt();
            int travelingDirection = activityMeasurementData.getTravelingDirection();
            int bodyDirection = activityMeasurementData.getBodyDirection();

            // Bit 0x02 of the measurement flag selects the type: clear means cycling, set means
            // trekking. Example: flag 0x03 selects trekking.
            if((flag & 0x02) == 0x00) {
                mActivityType = ACTIVITY_TYPE_CYCLING;
            } else {
                mActivityType = ACTIVITY_TYPE_TREKKING;
            }

            if(mActivityType == ACTIVITY_TYPE_TREKKING) {
                mCurrentTrekkingData.setSequenceNumber(sequenceNumber);
                mCurrentTrekkingData.setBha(bha);
                mCurrentTrekkingData.setSpeed(speed);
                mCurrentTrekkingData.setTemperature(temperature);
                mCurrentTrekkingData.setSlope(slope);
                mCurrentTrekkingData.setBodyDirection(bodyDirection);
                // Totals come from the latest summary if one has arrived; until then the record
                // keeps its earlier totals.
                if(mCurrentActivitySummaryData != null) {
                    long totalActivityTime = mCurrentActivitySummaryData.getTotalActivityTime();
                    long totalDistance = mCurrentActivitySummaryData.getTotalDistance();
                    long totalSteps = mCurrentActivitySummaryData.getTotalSteps();
                    mCurrentTrekkingData.setTotalWalkTime(totalActivityTime);
                    mCurrentTrekkingData.setTotalDistance(totalDistance);
                    mCurrentTrekkingData.setTotalSteps(totalSteps);
                }
            } else if(mActivityType == ACTIVITY_TYPE_CYCLING) {
                mCurrentCyclingData.setSequenceNumber(sequenceNumber);
                mCurrentCyclingData.setBha(bha);
                mCurrentCyclingData.setSpeed(speed);
                mCurrentCyclingData.setTemperature(temperature);
                mCurrentCyclingData.setSlope(slope);
                mCurrentCyclingData.setCadence(cadence);
                mCurrentCyclingData.setForwardTilt(forwardTilt);
                mCurrentCyclingData.setSideTilt(sideTilt);
                mCurrentCyclingData.setTravelingDirection(travelingDirection);
                if(mCurrentActivitySummaryData != null) {
                    long totalActivityTime = mCurrentActivitySummaryData.getTotalActivityTime();
                    long totalDistance = mCurrentActivitySummaryData.getTotalDistance();
                    mCurrentCyclingData.setTotalRunTime(totalActivityTime);
                    mCurrentCyclingData.setTotalDistance(totalDistance);
                }
            }

            mReceiveFlag |= 0x02;
        }

        public void updateMtElevation(ElevationData elevationData) {
            mCurrentElevationData = elevationData.clone();
            mReceiveFlag |= 0x04;
        }

        public void updateMtLocation(LocationData locationData) {
            mCurrentLocationData = locationData.clone();
            mReceiveFlag |= 0x08;
        }

        public void procedureComplete(short response) {
            MTData mtData = null;

            // The type comes from the last measurement; with no measurement yet the method returns
            // without delivering, and without clearing the flags.
            if(mActivityType == ACTIVITY_TYPE_TREKKING) {
                mtData = mCurrentTrekkingData;
            } else if(mActivityType == ACTIVITY_TYPE_CYCLING) {
                mtData = mCurrentCyclingData;
            } else {
                return;
            }

            // Elevation and location are attached once they have arrived at least once. The
            // elapsed time comes from the location data.
            if(mCurrentElevationData != null) {
                mtData.setElevationData(mCurrentElevationData);
            }
            if(mCurrentLocationData != null) {
                mtData.setLocationData(mCurrentLocationData);
                mtData.setElapsedTime(mCurrentLocationData.getElapsedTime());
            }
            // The event is attached to this unit only and then cleared, so later units carry no
            // event until a new trigger arrives.
            if(mShutterTriggerEventData != null) {
                mtData.setShutterTriggerEvent(mShutterTriggerEventData.clone());
                mShutterTriggerEventData = null;
            }

            // 全データが揃い、シーケンス番号が一致した場合のみ欠損無しとする
            boolean notAllArrived = true;
            // A unit is complete only when all four bits are set and the measurement, elevation
            // and location share one sequence number. Example: flags 0x0E, missing the summary,
            // give true; sequence numbers 41, 41 and 40 also give true.
            if(mReceiveFlag == 0x0F) {
                long sequenceMtData = mtData.getSequenceNumber();
                long sequenceElevation = mtData.getElevationData().getSequenceNumber();
                long sequenceLocation = mtData.getLocationData().getSequenceNumber();
                if(sequenceMtData == sequenceElevation && sequenceMtData == sequenceLocation) {
                    notAllArrived = false;
                }
            }

            // The same record object is passed on every call and changed by later notifications.
            mMTOutdoorLibraryCallbacks.receiveMTDataUnitCallback(mtData, notAllArrived, response);

            // The flags are cleared after each delivery, so the next unit counts as complete only
            // if all four parts arrive again.
            mReceiveFlag = 0x00;
        }
    }


    //==================================================================
    // 自動切り替え時間制御機能
    //==================================================================
    private class ExtraNotificationController {
        /**
         * Interval in milliseconds between switches of the extra notification, used by start.
         */
        private static final int SWITCH_TIME = 5000;    // 5秒間隔で自動切り替え
        private boolean mEnable = false;
        private boolean mUseMtOutdoorControlPoint = false;
        /**
         * The three flags mirror what was last sent to the controller; exactly one is true after
         * each setExtraNotification.
         */
        private boolean mMtOutdoorControlPoint = true;
        private boolean mGnssEnvironmentalIndex = false;
        private boolean mBtLinkStatus = false;
        /**
         * Type chosen by the auto switch, alternating between 1 and 2. It starts at 0, so the
         * first switch sets 1.
         */
        private int mType = 0;
        private int mSwitchTime = POLLING_TIME_UNDECIDED;
        private Handler mExtraNotificationHandler = new Handler(mPollingHandlerThread.getLooper());

        // 有効フラグの設定
        private void setEnable(boolean enable){
            mEnable = true;
        }

        // 各種Notificationの実行切り替え処理
        private void setExtraNotification(int type){
            // Type 1 enables only the environmental index, type 2 only link status, and any other
            // value only the control point. All three flags are sent together on every call.
            if (type == 1) {
                mMtOutdoorControlPoint = false;
                mGnssEnvironmentalIndex = true;
                mBtLinkStatus = false;
            } else if (type == 2) {
                mMtOutdoorControlPoint = false;
                mGnssEnvironmentalIndex = false;
                mBtLinkStatus = true;
            } else {
                mMtOutdoorControlPoint = true;
                mGnssEnvironmentalIndex = false;
                mBtLinkStatus = false;
            }
            getBleConnectionController().setExtraCharacteristicNotification(mMtOutdoorControlPoint, mGnssEnvironmentalIndex, mBtLinkStatus);
        }

        // 個別アクセスを有効にすると該当Notificationのみを有効化（それ以外は無効化）
        private void useMtOutdoorControlPoint(boolean useFlag){
            // true forces type 0, the control point alone. false restores the type last chosen by
            // the auto switch. Example: with mType 2, a command sets type 0 and its reply sets
            // type 2 again.
            mUseMtOutdoorControlPoint = useFlag;
            int type = mType;
            if(mUseMtOutdoorControlPoint) {
                type = 0;
            }
            setExtraNotification(type);
        }

        // 自動切り替え開始処理
        public void start(){
            // Posted to the polling thread. Only the first start takes effect while the switch
            // runs, because the interval no longer equals the sentinel.
            mExtraNotificationHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mSwitchTime == POLLING_TIME_UNDECIDED) {
                        mSwitchTime = SWITCH_TIME;
                        executeAutoSwitch();
                    }
                }
            });
        }

        // 自動切り替え停止処理
        public void stop(){
            // Resetting the interval lets a later start run again; removing callbacks drops the
            // next scheduled switch.
            mSwitchTime = POLLING_TIME_UNDECIDED;
            mExtraNotificationHandler.removeCallbacksAndMessages(null);
        }

        // 自動切り替え定期処理
        private void executeAutoSwitch() {
            // Toggles between 1 and 2 even while the control point is held, but sends the change
            // only when it is not held. Releasing the hold later applies the current type.
            if (mSwitchTime != POLLING_TIME_UNDECIDED) {
                if(mType == 1){mType = 2;}
                else           {mType = 1;}

                if(!mUseMtOutdoorControlPoint) {
                    setExtraNotification(mType);
                }

                mExtraNotificationHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        executeAutoSwitch();
                    }
                }, mSwitchTime);
            }
        }
    }

    //==================================================================
    // ログデコード用ネイティブライブラリ
    //==================================================================
    static {
        // Runs when the class is initialised, so the native parser methods below can be called
        // from any instance.
        System.loadLibrary("native-lib");
    }

    // ログデコード用ネイティブライブラリインターフェース宣言
    public native int ParseLogFile(byte []logData, int size);
    /**
     * Used as an iterator: each call fills the 32-byte buffer with the next tag, and the decoder
     * treats false as the end of the data.
     */
    public native boolean GetLogData(int parserHandleId, byte []dstTagData);
    /**
     * Total and read tag counts give the decode progress fraction.
     */
    public native int GetNumParsedLogData(int parserHandleId);
    public native int GetNumReadLogData(int parserHandleId);
    /**
     * Called once per successful ParseLogFile, also after a cancelled decode.
     */
    public native boolean CloseLogParser(int parserHandleId);

    /**
     * Decodes one downloaded log file. It checks the 16-byte header, feeds every tag from the
     * native parser into temporary records, and then splits the records into per-section lists for
     * receiveMTDataCallback. Each download creates a new instance.
     */
    private class MTLogDecoder {

        /**
         * 360000 is 100 hours of one record per second. When this many records have been decoded,
         * the next tag ends the decode.
         */
        static final int LOG_DECODE_DATA_UNIT_MAX = 360000;         // 1秒間隔で100時間
        /**
         * At most 100 section summaries are stored; the count array has exactly this many slots.
         */
        static final int LOG_DECODE_SECTION_DATA_MAX = 100;
        private int mParserHandleId;
        private List<TrekkingData> mLogDecodeTrekkingDataList = new ArrayList<>();
        private List<CyclingData> mLogDecodeCyclingDataList = new ArrayList<>();
        private List<TrekkingSectionData> mLogDecodeTrekkingSectionDataList = new ArrayList<>();
        private List<CyclingSectionData> mLogDecodeCyclingSectionDataList = new ArrayList<>();
        /**
         * Temporary records that tags fill field by field. Fields not sent again carry over into
         * the next record, because only the closing BHA tag clones a record into the list.
         */
        private TrekkingData mTmpTrekkingData = new TrekkingData();
        private CyclingData mTmpCyclingData = new CyclingData();
        private TrekkingSectionData mTmpTrekkingSectionData = new TrekkingSectionData();
        private CyclingSectionData mTmpCyclingSectionData = new CyclingSectionData();
        private LocationData mTmpLocationData;
        private ElevationData mTmpElevationData;
        private Position mTmpPosition;
        private ShutterTriggerEventData mTmpShutterTriggerEventData;
        private int mLogDecodeActivityType = ACTIVITY_TYPE_NONE;
        /**
         * Total records decoded so far. It also becomes the sequence number of each new record.
         */
        private int mLogDecodeSequenceNumber = 0;
        private int mLogDecodeSectionNumber = 0;
        /**
         * Records decoded since the last section summary; the per-section array stores it each
         * time a summary closes.
         */
        private int mLogDecodeSectionSequenceCount = 0;
        private int []mLogDecodeSectionSequenceCountList = new int[LOG_DECODE_SECTION_DATA_MAX];
        /**
         * Collects location or elevation validity bits across the tags of one group, and is
         * written out when the group's last tag arrives.
         */
        private short mTmpSettingFlag;
        /**
         * Start date of the activity, built from the 0x110 tags and passed to the app with the
         * results.
         */
        private Date mLogDecodeStartDate = new Date();
        private Date mLogDecodeDate = new Date();

        public MTLogDecoder() {
            mTmpLocationData = new LocationData();
            mTmpElevationData = new ElevationData();
            mTmpPosition = new Position();
            mTmpShutterTriggerEventData = new ShutterTriggerEventData();
        }

        public void execute(String saveFileName, String fileName, int httpError) {
            // A missing file returns without any callback. The whole file is read into one array
            // sized from its length.
            File file = new File(saveFileName);
            if(file.exists()) {
                int fileSize = (int) file.length();
                byte fileData[] = new byte[fileSize];

                try {
                    FileInputStream fileInput;
                    fileInput = new FileInputStream(file);
                    BufferedInputStream bufferInput = new BufferedInputStream(fileInput);
                    try {
                        bufferInput.read(fileData);
                    } finally {
                        bufferInput.close();
                        fileInput.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                execute(fileData, fileName, httpError);
            }
        }

        public void execute(byte[] fileData, String fileName, int httpError) {
            // Nothing is decoded once a cancel is set. A cancel during decoding also suppresses
            // the result, so the app gets nothing for this file.
            if (mCancelReceiveMTData == false) {
                decodeLogFileData(fileData, fileName);
                if (mCancelReceiveMTData == false) {
                    // 区間サマリーが無い場合は空のサマリーを補完し、全データを1区間として扱う。
                    if (mLogDecodeSectionNumber == 0) {
                        if (mLogDecodeActivityType == ACTIVITY_TYPE_CYCLING) {
                            CyclingSectionData cycSectionTmp = new CyclingSectionData();
                            mLogDecodeCyclingSectionDataList.add(cycSectionTmp);
                        } else if (mLogDecodeActivityType == ACTIVITY_TYPE_TREKKING) {
                            TrekkingSectionData treSectionTmp = new TrekkingSectionData();
                            mLogDecodeTrekkingSectionDataList.add(treSectionTmp);
                        }
                        mLogDecodeSectionNumber++;
                        // The one section takes every record decoded. The sequence counter is then
                        // reset because it has been used.
                        mLogDecodeSectionSequenceCountList[0] = mLogDecodeSequenceNumber;
                        mLogDecodeSequenceNumber = 0;
                    }

                    if (mLogDecodeActivityType == ACTIVITY_TYPE_CYCLING) {
                        short activityType = ACTIVITY_TYPE_CYCLING;
                        List<List<MTData>> logDecodeCyclingDataList = new ArrayList<>();
                        int sequencePos = 0;
                        int remain = mLogDecodeCyclingDataList.size();
                        // 区間ごとのデータ数でデータリストを分割する
                        for (int i = 0; i < mLogDecodeSectionNumber; i++) {
                            List<MTData> cycDataList3 = new ArrayList<>();
                            int count = mLogDecodeSectionSequenceCountList[i];
                            if (count > 0) {
                                if (remain < count) {
                                    for (int j = 0; j < remain; j++) {
                                        cycDataList3.add(mLogDecodeCyclingDataList.get(sequencePos + j));
                                    }
                                    logDecodeCyclingDataList.add(cycDataList3);
                                    break;
                                }
                                for (int j = 0; j < count; j++) {
                                    cycDataList3.add(mLogDecodeCyclingDataList.get(sequencePos + j));
                                }
                                logDecodeCyclingDataList.add(cycDataList3);
                                remain -= count;
                                sequencePos += count;
                            }
                        }
                        // The raw cast hands the cycling summaries on as a SectionData list
                        // without copying it.
                        List<SectionData> logDecodeCyclingSectionList = (List) mLogDecodeCyclingSectionDataList;
                        addLog(TAG, "Decoded log data size : CyclingData[" + logDecodeCyclingDataList.size() + "][] / CyclingSectionData[" + logDecodeCyclingSectionList.size() + "]");
                        mMTOutdoorLibraryCallbacks.receiveMTDataCallback(activityType, mLogDecodeStartDate, logDecodeCyclingDataList, logDecodeCyclingSectionList, fileName, httpError);
                    } else if (mLogDecodeActivityType == ACTIVITY_TYPE_TREKKING) {
                        // Same split for trekking records and summaries.
                        short activityType = ACTIVITY_TYPE_TREKKING;
                        List<List<MTData>> logDecodeTrekkingDataList = new ArrayList<>();
                        int sequencePos = 0;
                        int remain = mLogDecodeTrekkingDataList.size();
                        // 区間ごとのデータ数でデータリストを分割する
                        for (int i = 0; i < mLogDecodeSectionNumber; i++) {
                            List<MTData> treDataList3 = new ArrayList<>();
                            int count = mLogDecodeSectionSequenceCountList[i];
                            if (count > 0) {
                                if (remain < count) {
                                    for (int j = 0; j < remain; j++) {
                                        treDataList3.add(mLogDecodeTrekkingDataList.get(sequencePos + j));
                                    }
                                    logDecodeTrekkingDataList.add(treDataList3);
                                    break;
                                }
                                for (int j = 0; j < count; j++) {
                                    treDataList3.add(mLogDecodeTrekkingDataList.get(sequencePos + j));
                                }
                                logDecodeTrekkingDataList.add(treDataList3);
                                remain -= count;
                                sequencePos += count;
                            }
                        }
                        List<SectionData> logDecodeTrekkingSectionList = (List) mLogDecodeTrekkingSectionDataList;
                        addLog(TAG, "Decoded log data size : TrekkingData[" + logDecodeTrekkingDataList.size() + "][] / TrekkingSectionData[" + logDecodeTrekkingSectionList.size() + "]");
                        mMTOutdoorLibraryCallbacks.receiveMTDataCallback(activityType, mLogDecodeStartDate, logDecodeTrekkingDataList, logDecodeTrekkingSectionList, fileName, httpError);
                    } else {
                        // A header that matched neither type leaves the type as NONE, and the app
                        // gets code 7 with null data.
                        short activityType = (short) mLogDecodeActivityType;
                        mMTOutdoorLibraryCallbacks.receiveMTDataCallback(activityType, null, null, null, fileName, 7);
                    }
                }
            }
        }

        public void decodeLogFileData(byte[] fileData, String fileName){
            int fileSize = fileData.length;
            byte[] logData = fileData;
            // All results from an earlier decode are discarded, so one decoder could decode
            // several files in turn.
            mLogDecodeActivityType = ACTIVITY_TYPE_NONE;

            // 前回のログファイルデータを破棄
            mLogDecodeCyclingDataList.clear();
            mLogDecodeCyclingSectionDataList.clear();
            mLogDecodeTrekkingDataList.clear();
            mLogDecodeTrekkingSectionDataList.clear();
            mLogDecodeStartDate.clear();
            mLogDecodeSequenceNumber = 0;
            mLogDecodeSectionNumber = 0;
            mLogDecodeSectionSequenceCount = 0;

            // The first 16 bytes must equal one of two fixed IDs. The cycling ID is 15 characters
            // followed by a zero byte; the trekking ID fills all 16 bytes.
            byte activityTypeIDData[] = new byte[16];
            final byte checkCyclingIdData[] = {'C','y','c','l','i','n','g',' ','C','M','T','-','F','1','0',0};
            final byte checkTrekkingIdData[] = {'T','r','e','k','k','i','n','g',' ','C','M','T','-','F','1','0'};

            // 先頭16バイトのヘッダーでアクティビティ種別を判定する
            if (fileSize >= 16) {
                for (int i = 0; i < 16; i++) {
                    activityTypeIDData[i] = logData[i];
                }
                if (Arrays.equals(activityTypeIDData, checkCyclingIdData)) {
                    mLogDecodeActivityType = ACTIVITY_TYPE_CYCLING;
                    // Any shutter event left from an earlier file is cleared, so the first record
                    // does not carry it.
                    mTmpCyclingData.setShutterTriggerEvent(null);
                } else if (Arrays.equals(activityTypeIDData, checkTrekkingIdData)) {
                    mLogDecodeActivityType = ACTIVITY_TYPE_TREKKING;
                    mTmpTrekkingData.setShutterTriggerEvent(null);
                } else {
                    // A header that matches neither ID, or a file shorter than 16 bytes, returns
                    // with the type NONE, and execute reports code 7.
                    return;
                }
            } else {
                return;
            }

            // A negative handle is only logged. The type is already set, so execute then delivers
            // a result with no records.
            mParserHandleId = ParseLogFile(fileData, fileSize);

            if(mParserHandleId < 0) {
                addLog(TAG, "ParseLogFile() - HandleId error !!");
            } else {
                boolean isComplete = false;
                byte[] tagData = new byte[32];
                int readCount = 0;
                // Read once, as the denominator for progress.
                int numTotalTag = GetNumParsedLogData(mParserHandleId);
                do {
                    boolean isOK = GetLogData(mParserHandleId, tagData);
                    if(isOK) {
                        isComplete = parseLogFileData(tagData);
                        // Progress is reported every 1000 tags. Example: 500 of 1000 tags read
                        // gives 50 × 80 / 100 + 20 = 60.
                        if(readCount == 1000) {
                            int numReadTag = GetNumReadLogData(mParserHandleId);
                            double progress = (100.0 * numReadTag / numTotalTag) * 80 / 100;
                            progress += 20;     // デコード進捗は20%～100%の範囲で通知する
                            mMTOutdoorLibraryCallbacks.receiveMTDataProgressCallback(fileName, 1, progress);
                            readCount = 0;
                        }
                    } else {
                        // The parser running out of tags ends the loop the same way a last-data
                        // flag does.
                        isComplete = true;
                    }
                    readCount ++;
                    if(isComplete) {
                        // 100 is reported once when decoding completes; a cancelled decode never
                        // reports it.
                        mMTOutdoorLibraryCallbacks.receiveMTDataProgressCallback(fileName, 1, 100);
                    }
                } while(mCancelReceiveMTData == false && isComplete == false);
                CloseLogParser(mParserHandleId);
            }
        }

        private boolean parseLogFileData(byte[] tagData) {
            boolean isLogParseComplete = false;
            boolean isTrekking = (mLogDecodeActivityType == ACTIVITY_TYPE_TREKKING);

            // Tag layout, little-endian: a 4-byte timestamp, a 2-byte tag id, a 1-byte item
            // number, 5 unused bytes, a 1-byte last-data flag and 3 unused bytes. The value starts
            // at byte 16.
            ByteBuffer dataBuf = ByteBuffer.wrap(tagData);
            dataBuf.order(ByteOrder.LITTLE_ENDIAN);
            dataBuf.getInt();                                           // タイムスタンプ（未使用）
            short dataTag = (short) (dataBuf.getShort() & 0xFFFF);      // タグID
            byte dataOrder = (byte) (dataBuf.get() & 0xFF);             // タグ内の項目番号
            for (int i = 0; i < 5; i++) {
                dataBuf.get();                                          // 未使用
            }
            byte allDone = (byte) (dataBuf.get() & 0xFF);               // 最終データフラグ
            for (int i = 0; i < 3; i++) {
                dataBuf.get();                                          // 未使用
            }


            // Checked before the switch, so once the cap is reached this tag is not applied and
            // decoding ends.
            if(mLogDecodeSequenceNumber >= LOG_DECODE_DATA_UNIT_MAX) {
                isLogParseComplete = true;
            } else {
                int logParseFlagTmp;
                int oneBytePolData;
                long fourByteOverflowData;
                long fourByteUnsignedPolData;
                int fourByteSignedPolData;
                int twoByteUnsignedPolData;
                short twoByteSignedPolData;

            // The key is the tag id shifted left 8 bits, ORed with the item number. Example: tag
            // 0x110 with item 2 gives 0x11002, the start-date day.
            switch ((dataTag << 8) | dataOrder) {

                case 0x11000:      // ActivityDate year
                    // The start date is built one field per tag into the shared date object.
                    twoByteUnsignedPolData = dataBuf.getShort() & 0xFFFF;
                    mLogDecodeStartDate.setYear(twoByteUnsignedPolData);
                    break;

                case 0x11001:      // ActivityDate month
                    oneBytePolData = dataBuf.get() & 0xFF;
                    mLogDecodeStartDate.setMonth(oneBytePolData);
                    break;

                case 0x11002:      // ActivityDate day
                    oneBytePolData = dataBuf.get() & 0xFF;
                    mLogDecodeStartDate.setDay(oneBytePolData);
                    break;

                case 0x11003:      // ActivityDate hour
                    oneBytePolData = dataBuf.get() & 0xFF;
                    mLogDecodeStartDate.setHour(oneBytePolData);
                    break;

                case 0x11004:      // ActivityDate min
                    oneBytePolData = dataBuf.get() & 0xFF;
                    mLogDecodeStartDate.setMinute(oneBytePolData);
                    break;

                case 0x11005:      // ActivityDate sec
                    oneBytePolData = dataBuf.get() & 0xFF;
                    mLogDecodeStartDate.setSecond(oneBytePolData);
                    break;

                case 0x12000:      // GNSS Latitude
                    // Latitude and longitude are in millionths of a degree. Example: 12345678
                    // gives 12.345678. Integer.MAX_VALUE means no value and becomes
                    // Double.MAX_VALUE.
                    fourByteSignedPolData = dataBuf.getInt();
                    if (fourByteSignedPolData == Integer.MAX_VALUE) {
                        mTmpPosition.setLatitude(Double.MAX_VALUE);
                    } else {
                        mTmpPosition.setLatitude((double) fourByteSignedPolData / 1000000);
                    }
                    break;

                case 0x12001:      // GNSS Longitude
                    fourByteSignedPolData = dataBuf.getInt();
                    if (fourByteSignedPolData == Integer.MAX_VALUE) {
                        mTmpPosition.setLongitude(Double.MAX_VALUE);
                    } else {
                        mTmpPosition.setLongitude((double) fourByteSignedPolData / 1000000);
                    }
                    break;

                case 0x12002:      // GNSS/PDR Flag
                    // Read without masking, so bytes of 0x80 and above are negative and fall into
                    // the last branch. Value 1 means GNSS, 2 or 3 means PDR, and anything else
                    // means no position.
                    oneBytePolData = dataBuf.get();

                    if (oneBytePolData == 0x01) {
                        // Current position is determined by GNSS only
                        mTmpLocationData.setGNSSPosition(mTmpPosition.clone());
                        mTmpLocationData.setPdrPosition(new Position(Double.MAX_VALUE, Double.MAX_VALUE));
                        // The flag stays 0 when either coordinate is missing. Otherwise 0x0002
                        // marks a valid GNSS position.
                        if ((mTmpPosition.getLatitude() == Double.MAX_VALUE) || (mTmpPosition.getLongitude() == Double.MAX_VALUE)) {
                            mTmpLocationData.setFlag((short) 0);
                        } else {
                            logParseFlagTmp = 0x0002;
                            mTmpLocationData.setFlag((short) logParseFlagTmp);
                        }
                    } else if ((oneBytePolData == 0x02) || (oneBytePolData == 0x03)) {
                        // Current position is determined by PDR only
                        mTmpLocationData.setGNSSPosition(new Position(Double.MAX_VALUE, Double.MAX_VALUE));
                        mTmpLocationData.setPdrPosition(mTmpPosition.clone());
                        if ((mTmpPosition.getLatitude() == Double.MAX_VALUE) || (mTmpPosition.getLongitude() == Double.MAX_VALUE)) {
                            mTmpLocationData.setFlag((short) 0);
                        } else {
                            // 0x0004 marks a valid PDR position; value 3 adds 0x0010. Example: a
                            // valid position with value 3 gives 0x0014.
                            logParseFlagTmp = 0x0004;
                            mTmpLocationData.setFlag((short) logParseFlagTmp);
                        }
                        if (oneBytePolData == 0x03) {
                            logParseFlagTmp = mTmpLocationData.getFlag();
                            mTmpLocationData.setFlag((short) (logParseFlagTmp | 0x0010));
                        }
                    } else {
                        // Current position is not determined
                        mTmpLocationData.setGNSSPosition(new Position(Double.MAX_VALUE, Double.MAX_VALUE));
                        mTmpLocationData.setPdrPosition(new Position(Double.MAX_VALUE, Double.MAX_VALUE));
                        mTmpLocationData.setFlag((short) 0);
                    }

                    // The location goes onto the current temporary record of the file's type and
                    // stays there until replaced.
                    if (isTrekking) {
                        mTmpTrekkingData.setLocationData(mTmpLocationData.clone());
                    } else {
                        mTmpCyclingData.setLocationData(mTmpLocationData.clone());
                    }
                    break;

                case 0x13000:      // 1sec GNSS Latitude
                    // The GNSS latitude starts a one-second location group and resets the
                    // collected flags. Each longitude tag stores the position built from its
                    // latitude.
                    mTmpSettingFlag = 0x0000;
                    fourByteSignedPolData = dataBuf.getInt();
                    mTmpPosition.setLatitude((double) fourByteSignedPolData / 1000000);
                    break;

                case 0x13001:      // 1sec GNSS Longitude
                    fourByteSignedPolData = dataBuf.getInt();
                    mTmpPosition.setLongitude((double) fourByteSignedPolData / 1000000);
                    mTmpLocationData.setGNSSPosition(mTmpPosition.clone());
                    // Each part of the group adds its own bit. Example: GNSS, PDR, distance and a
                    // corrected location give 0x02 | 0x04 | 0x08 | 0x20 = 0x2E.
                    mTmpSettingFlag |= 0x0002;
                    break;

                case 0x13002:      // 1sec PDR Latitude
                    fourByteSignedPolData = dataBuf.getInt();
                    mTmpPosition.setLatitude((double) fourByteSignedPolData / 1000000);
                    break;

                case 0x13003:      // 1sec PDR Longitude
                    fourByteSignedPolData = dataBuf.getInt();
                    mTmpPosition.setLongitude((double) fourByteSignedPolData / 1000000);
                    // PDR uses the same temporary position object as GNSS, so its latitude tag
                    // must come right before its longitude tag.
                    mTmpLocationData.setPdrPosition(mTmpPosition.clone());
                    mTmpSettingFlag |= 0x0004;
                    break;

                case 0x13004:      // Movement Distance
                    twoByteUnsignedPolData = dataBuf.getShort() & 0xFFFF;
                    mTmpLocationData.setMovementDistance(twoByteUnsignedPolData);
                    mTmpSettingFlag |= 0x0008;
                    break;

                case 0x13005:      // Location is after correction
                    oneBytePolData = dataBuf.get() & 0xFF;
                    // This tag closes the group. The flag is written and the location is attached
                    // to the record only here.
                    if (oneBytePolData == 0x01) {
                        mTmpSettingFlag |= 0x0020;
                    }
                    mTmpLocationData.setFlag(mTmpSettingFlag);
                    if (isTrekking) {
                        mTmpTrekkingData.setLocationData(mTmpLocationData.clone());
                    } else {
                        mTmpCyclingData.setLocationData(mTmpLocationData.clone());
                    }
                    break;

                case 0x14000:      // GNSS Altitude
                    // Altitude is in tenths of a metre. Example: 12345 gives 1234.5. The value
                    // goes into both slots until the flag tag picks one; Integer.MAX_VALUE means
                    // no value.
                    fourByteSignedPolData = dataBuf.getInt();
                    if (fourByteSignedPolData == Integer.MAX_VALUE) {
                        mTmpElevationData.setGNSSElevation(Double.MAX_VALUE);
                        mTmpElevationData.setPressureElevation(Double.MAX_VALUE);
                    } else {
                        mTmpElevationData.setGNSSElevation((double) fourByteSignedPolData / 10);
                        mTmpElevationData.setPressureElevation((double) fourByteSignedPolData / 10);
                    }
                    break;

                case 0x14001:      // GNSS and/or Pressure Sensor Altitude Flag
                    oneBytePolData = dataBuf.get() & 0xFF;
                    // Value 1 keeps GNSS and invalidates pressure. Values 2 and 3 keep pressure,
                    // and 3 adds 0x0008. Any other value leaves both altitudes and the previous
                    // flag unchanged.
                    if (oneBytePolData == 0x01) {
                        // Current altitude is determined by GNSS only
                        mTmpElevationData.setPressureElevation(Double.MAX_VALUE);
                        if (mTmpElevationData.getGNSSElevation() == Double.MAX_VALUE) {
                            mTmpElevationData.setFlag((short) 0);
                        } else {
                            logParseFlagTmp = 0x0002;
                            mTmpElevationData.setFlag((short) logParseFlagTmp);
                        }
                    } else if ((oneBytePolData == 0x02) || (oneBytePolData == 0x03)) {
                        // Current altitude is determined by Pressure Sensor only
                        mTmpElevationData.setGNSSElevation(Double.MAX_VALUE);
                        if (mTmpElevationData.getPressureElevation() == Double.MAX_VALUE) {
                            mTmpElevationData.setFlag((short) 0);
                        } else {
                            logParseFlagTmp = 0x0004;
                            mTmpElevationData.setFlag((short) logParseFlagTmp);
                        }
                        if (oneBytePolData == 0x03) {
                            logParseFlagTmp = mTmpElevationData.getFlag();
                            mTmpElevationData.setFlag((short) (logParseFlagTmp | 0x0008));
                        }
                    }
                    // The elevation is attached after every flag tag, including the unchanged
                    // case.
                    if (isTrekking) {
                        mTmpTrekkingData.setElevationData(mTmpElevationData.clone());
                    } else {
                        mTmpCyclingData.setElevationData(mTmpElevationData.clone());
                    }
                    break;

                case 0x15000:      // 1sec GNSS Altitude
                    fourByteSignedPolData = dataBuf.getInt();
                    mTmpElevationData.setGNSSElevation((double) fourByteSignedPolData / 10);
                    // The one-second GNSS altitude starts an elevation group by setting the shared
                    // flag to 0x0002 instead of ORing, which discards bits left by the location
                    // group.
                    mTmpSettingFlag = 0x0002;
                    break;

                case 0x15001:      // 1sec Pressure Altitude
                    fourByteSignedPolData = dataBuf.getInt();
                    mTmpElevationData.setPressureElevation((double) fourByteSignedPolData / 10);
                    // The pressure altitude closes the group: it adds 0x0004, writes the flag and
                    // attaches the elevation.
                    mTmpSettingFlag |= 0x0004;
                    mTmpElevationData.setFlag(mTmpSettingFlag);
                    if (isTrekking) {
                        mTmpTrekkingData.setElevationData(mTmpElevationData.clone());
                    } else {
                        mTmpCyclingData.setElevationData(mTmpElevationData.clone());
                    }
                    break;

                // ---------- Trekking ----------

                case 0x16000:      // 1sec Elapsed Time
                    // The mask reads the value as unsigned 32 bits. Example: 0x80000000 gives
                    // 2147483648, not a negative number. All ones means no value and becomes
                    // Long.MAX_VALUE.
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;        // 出力はsec単位
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        fourByteOverflowData = Long.MAX_VALUE;
                    }
                    mTmpTrekkingData.setElapsedTime(fourByteOverflowData);
                    break;

                case 0x16001:      // 1sec Physical Activity Time
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        fourByteOverflowData = Long.MAX_VALUE;
                    }
                    mTmpTrekkingData.setTotalWalkTime(fourByteOverflowData);
                    break;

                case 0x16002:      // Total Moving Distance
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        fourByteOverflowData = Long.MAX_VALUE;
                    }
                    mTmpTrekkingData.setTotalDistance(fourByteOverflowData);
                    break;

                case 0x16003:      // Total Step Count
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        fourByteOverflowData = Long.MAX_VALUE;
                    }
                    mTmpTrekkingData.setTotalSteps(fourByteOverflowData);
                    break;

                case 0x16004:      // Ambient Air Temperature
                    // Signed tenths; 0x7FFF means no value. Example: -35 gives -3.5.
                    twoByteSignedPolData = dataBuf.getShort();
                    if (twoByteSignedPolData == 0x7FFF) {
                        mTmpTrekkingData.setTemperature(Double.MAX_VALUE);
                    } else {
                        mTmpTrekkingData.setTemperature((double) twoByteSignedPolData / 10);
                    }
                    break;

                case 0x16005:      // Speed
                    // Unsigned hundredths; 0xFFFF means no value. Example: 1234 gives 12.34.
                    twoByteUnsignedPolData = dataBuf.getShort() & 0xFFFF;
                    if (twoByteUnsignedPolData == 0xFFFF) {
                        mTmpTrekkingData.setSpeed(Double.MAX_VALUE);
                    } else {
                        mTmpTrekkingData.setSpeed(twoByteUnsignedPolData / 100.0);
                    }
                    break;

                case 0x16006:      // Slope
                    twoByteSignedPolData = dataBuf.getShort();
                    if (twoByteSignedPolData == 0x7FFF) {
                        mTmpTrekkingData.setSlope(Double.MAX_VALUE);
                    } else {
                        mTmpTrekkingData.setSlope((double) twoByteSignedPolData / 10);
                    }
                    break;

                case 0x16007:           // Body Direction
                    // Direction is kept as a whole number; 0xFFFF becomes Integer.MAX_VALUE.
                    twoByteUnsignedPolData = dataBuf.getShort() & 0xFFFF;
                    if (twoByteUnsignedPolData == 0xFFFF) {
                        mTmpTrekkingData.setBodyDirection(Integer.MAX_VALUE);
                    } else {
                        mTmpTrekkingData.setBodyDirection(twoByteUnsignedPolData);
                    }
                    break;

                case 0x16008:      // BHA
                    // BHA closes a trekking record. 0xFF becomes 0x7FFF; the record gets the next
                    // sequence number, its clone is appended, and both counters rise.
                    oneBytePolData = dataBuf.get() & 0xFF;
                    if (oneBytePolData == 0xFF) {
                        mTmpTrekkingData.setBha((short) 0x7FFF);
                    } else {
                        mTmpTrekkingData.setBha((short) oneBytePolData);
                    }
                    mTmpTrekkingData.setSequenceNumber(mLogDecodeSequenceNumber);
                    mLogDecodeTrekkingDataList.add(mTmpTrekkingData.clone());
                    mLogDecodeSequenceNumber++;
                    mLogDecodeSectionSequenceCount++;
                    // Only the shutter event is cleared for the next record. Every other field
                    // carries over until a new tag replaces it.
                    mTmpTrekkingData.setShutterTriggerEvent(null);  // 1データ分を確定したので、次のデータ用にシャッタートリガ情報をクリアする。
                    break;

                case 0x17000:      // Elapsed Time
                    // The 0x170 tags fill the trekking section summary. Like the 0x160 record
                    // tags, unsigned 32-bit values use all ones as the missing marker.
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        fourByteOverflowData = Long.MAX_VALUE;
                    }
                    mTmpTrekkingSectionData.setElapsedTime(fourByteOverflowData);
                    break;

                case 0x17001:      // Physical Activity Time
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        fourByteOverflowData = Long.MAX_VALUE;
                    }
                    mTmpTrekkingSectionData.setTotalWalkTime(fourByteOverflowData);
                    break;

                case 0x17002:      // Total Moving Distance
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        fourByteOverflowData = Long.MAX_VALUE;
                    }
                    mTmpTrekkingSectionData.setTotalDistance(fourByteOverflowData);
                    break;

                case 0x17003:      // Total Altitude Ascent
                    // Ascent and descent are unsigned tenths. Example: 12345 gives 1234.5; all
                    // ones becomes Double.MAX_VALUE.
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        mTmpTrekkingSectionData.setTotalRiseElevation(Double.MAX_VALUE);
                    } else {
                        mTmpTrekkingSectionData.setTotalRiseElevation((double) fourByteOverflowData / 10);
                    }
                    break;

                case 0x17004:      // Total Altitude Descent
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        mTmpTrekkingSectionData.setTotalDescentElevation(Double.MAX_VALUE);
                    } else {
                        mTmpTrekkingSectionData.setTotalDescentElevation((double) fourByteOverflowData / 10);
                    }
                    break;

                case 0x17005:      // Total Step Count
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        fourByteOverflowData = Long.MAX_VALUE;
                    }
                    mTmpTrekkingSectionData.setTotalSteps(fourByteOverflowData);
                    break;

                case 0x17006:      // Max Speed
                    twoByteUnsignedPolData = dataBuf.getShort() & 0xFFFF;
                    if (twoByteUnsignedPolData == 0xFFFF) {
                        mTmpTrekkingSectionData.setSpeedMax(Double.MAX_VALUE);
                    } else {
                        mTmpTrekkingSectionData.setSpeedMax(twoByteUnsignedPolData / 100.0);
                    }
                    break;

                case 0x17007:      // Ave. Speed
                    twoByteUnsignedPolData = dataBuf.getShort() & 0xFFFF;
                    if (twoByteUnsignedPolData == 0xFFFF) {
                        mTmpTrekkingSectionData.setSpeedAve(Double.MAX_VALUE);
                    } else {
                        mTmpTrekkingSectionData.setSpeedAve(twoByteUnsignedPolData / 100.0);
                    }
                    break;

                case 0x17008:      // Min Altitude
                    // Section altitudes are signed tenths of a metre with Integer.MAX_VALUE as the
                    // missing marker, the same as record altitudes.
                    fourByteSignedPolData = dataBuf.getInt();
                    if (fourByteSignedPolData == Integer.MAX_VALUE) {
                        mTmpTrekkingSectionData.setElevationMin(Double.MAX_VALUE);
                    } else {
                        mTmpTrekkingSectionData.setElevationMin((double) fourByteSignedPolData / 10);
                    }
                    break;

                case 0x17009:      // Max Altitude
                    fourByteSignedPolData = dataBuf.getInt();
                    if (fourByteSignedPolData == Integer.MAX_VALUE) {
                        mTmpTrekkingSectionData.setElevationMax(Double.MAX_VALUE);
                    } else {
                        mTmpTrekkingSectionData.setElevationMax((double) fourByteSignedPolData / 10);
                    }
                    break;

                case 0x1700A:      // Ave. Altitude
                    fourByteSignedPolData = dataBuf.getInt();
                    if (fourByteSignedPolData == Integer.MAX_VALUE) {
                        mTmpTrekkingSectionData.setElevationAve(Double.MAX_VALUE);
                    } else {
                        mTmpTrekkingSectionData.setElevationAve((double) fourByteSignedPolData / 10);
                    }
                    break;

                case 0x1700B:      // Min Slope (deg)
                    // Section slopes and temperatures are signed tenths with 0x7FFF as the missing
                    // marker.
                    twoByteSignedPolData = dataBuf.getShort();
                    if (twoByteSignedPolData == 0x7FFF) {
                        mTmpTrekkingSectionData.setSlopeDegreeMin(Double.MAX_VALUE);
                    } else {
                        mTmpTrekkingSectionData.setSlopeDegreeMin((double) twoByteSignedPolData / 10);
                    }
                    break;

                case 0x1700C:      // Max Slope (deg)
                    twoByteSignedPolData = dataBuf.getShort();
                    if (twoByteSignedPolData == 0x7FFF) {
                        mTmpTrekkingSectionData.setSlopeDegreeMax(Double.MAX_VALUE);
                    } else {
                        mTmpTrekkingSectionData.setSlopeDegreeMax((double) twoByteSignedPolData / 10);
                    }
                    break;

                case 0x1700D:      // Ave. Slope (deg)
                    twoByteSignedPolData = dataBuf.getShort();
                    if (twoByteSignedPolData == 0x7FFF) {
                        mTmpTrekkingSectionData.setSlopeDegreeAve(Double.MAX_VALUE);
                    } else {
                        mTmpTrekkingSectionData.setSlopeDegreeAve((double) twoByteSignedPolData / 10);
                    }
                    break;

                case 0x1700E:      // Min Temperature
                    twoByteSignedPolData = dataBuf.getShort();
                    if (twoByteSignedPolData == 0x7FFF) {
                        mTmpTrekkingSectionData.setTemperatureMin(Double.MAX_VALUE);
                    } else {
                        mTmpTrekkingSectionData.setTemperatureMin((double) twoByteSignedPolData / 10);
                    }
                    break;

                case 0x1700F:      // Max Temperature
                    twoByteSignedPolData = dataBuf.getShort();
                    if (twoByteSignedPolData == 0x7FFF) {
                        mTmpTrekkingSectionData.setTemperatureMax(Double.MAX_VALUE);
                    } else {
                        mTmpTrekkingSectionData.setTemperatureMax((double) twoByteSignedPolData / 10);
                    }
                    break;

                case 0x17010:      // Ave. Temperature
                    twoByteSignedPolData = dataBuf.getShort();
                    if (twoByteSignedPolData == 0x7FFF) {
                        mTmpTrekkingSectionData.setTemperatureAve(Double.MAX_VALUE);
                    } else {
                        mTmpTrekkingSectionData.setTemperatureAve((double) twoByteSignedPolData / 10);
                    }
                    break;

                case 0x17011:      // Energy Consumption
                    // Energy is an unsigned 16-bit whole number; 0xFFFF becomes Integer.MAX_VALUE.
                    twoByteUnsignedPolData = dataBuf.getShort() & 0xFFFF;
                    if (twoByteUnsignedPolData == 0xFFFF) {
                        twoByteUnsignedPolData = Integer.MAX_VALUE;
                    }
                    mTmpTrekkingSectionData.setEnergyConsumption(twoByteUnsignedPolData);
                    break;

                case 0x17012:      // Total Stop Count
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        fourByteOverflowData = Long.MAX_VALUE;
                    }
                    mTmpTrekkingSectionData.setTotalStopCount(fourByteOverflowData);
                    break;

                case 0x17013:      // Total Break Time
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;        // 出力はsec単位
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        fourByteOverflowData = Long.MAX_VALUE;
                    }
                    mTmpTrekkingSectionData.setTotalBreakTime(fourByteOverflowData);
                    break;

                case 0x17014:      // Total Vehicle Use Time
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        fourByteOverflowData = Long.MAX_VALUE;
                    }
                    mTmpTrekkingSectionData.setTotalVehicleTime(fourByteOverflowData);
                    break;

                case 0x17015:      // Total Walking Time (Uphill)
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        fourByteOverflowData = Long.MAX_VALUE;
                    }
                    mTmpTrekkingSectionData.setTotalWalkUpTime(fourByteOverflowData);
                    break;

                case 0x17016:      // Total Walking Time (Downhill)
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        fourByteOverflowData = Long.MAX_VALUE;
                    }
                    mTmpTrekkingSectionData.setTotalWalkDownTime(fourByteOverflowData);
                    break;

                case 0x17017:      // Total Walking Time (Flat)
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        fourByteOverflowData = Long.MAX_VALUE;
                    }
                    mTmpTrekkingSectionData.setTotalWalkFlatTime(fourByteOverflowData);
                    break;

                case 0x17018:      // Total Running Time (Uphill)
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        fourByteOverflowData = Long.MAX_VALUE;
                    }
                    mTmpTrekkingSectionData.setTotalRunUpTime(fourByteOverflowData);
                    break;

                case 0x17019:      // Total Running Time (Downhill)
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        fourByteOverflowData = Long.MAX_VALUE;
                    }
                    mTmpTrekkingSectionData.setTotalRunDownTime(fourByteOverflowData);
                    break;

                case 0x1701A:      // Total Running Time (Flat)
                    // This last section tag closes a trekking section. Below 100 sections the
                    // summary is appended and paired with the record count since the previous
                    // summary. Beyond 100 the summary is not stored and the counter is not reset.
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        fourByteOverflowData = Long.MAX_VALUE;
                    }
                    mTmpTrekkingSectionData.setTotalRunFlatTime(fourByteOverflowData);
                    if (mLogDecodeSectionNumber < LOG_DECODE_SECTION_DATA_MAX) {
                        mLogDecodeTrekkingSectionDataList.add(mTmpTrekkingSectionData.clone());
                        mLogDecodeSectionSequenceCountList[mLogDecodeSectionNumber] = mLogDecodeSectionSequenceCount;
                        mLogDecodeSectionNumber++;
                        mLogDecodeSectionSequenceCount = 0;
                    }
                    break;

                // ---------- Cycling ----------

                case 0x18000:      // Cycling 1sec Elapsed Time
                    // The 0x180 tags fill the temporary cycling record and use the same markers as
                    // the trekking record tags.
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;        // 出力はsec単位
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        fourByteOverflowData = Long.MAX_VALUE;
                    }
                    mTmpCyclingData.setElapsedTime(fourByteOverflowData);
                    break;

                case 0x18001:      // Total Riding Time
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        fourByteOverflowData = Long.MAX_VALUE;
                    }
                    mTmpCyclingData.setTotalRunTime(fourByteOverflowData);
                    break;

                case 0x18002:      // Total Moving Distance
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        fourByteOverflowData = Long.MAX_VALUE;
                    }
                    mTmpCyclingData.setTotalDistance(fourByteOverflowData);
                    break;

                case 0x18003:      // Ambient Air Temperature
                    twoByteSignedPolData = dataBuf.getShort();
                    if (twoByteSignedPolData == 0x7FFF) {
                        mTmpCyclingData.setTemperature(Double.MAX_VALUE);
                    } else {
                        mTmpCyclingData.setTemperature((double) twoByteSignedPolData / 10);
                    }
                    break;

                case 0x18004:      // Speed
                    twoByteUnsignedPolData = dataBuf.getShort() & 0xFFFF;
                    if (twoByteUnsignedPolData == 0xFFFF) {
                        mTmpCyclingData.setSpeed(Double.MAX_VALUE);
                    } else {
                        mTmpCyclingData.setSpeed(twoByteUnsignedPolData / 100.0);
                    }
                    break;

                case 0x18005:      // Slope
                    twoByteSignedPolData = dataBuf.getShort();
                    if (twoByteSignedPolData == 0x7FFF) {
                        mTmpCyclingData.setSlope(Double.MAX_VALUE);
                    } else {
                        mTmpCyclingData.setSlope((double) twoByteSignedPolData / 10);
                    }
                    break;

                case 0x18006:      // Cadence
                    // Cadence is unsigned hundredths. Example: 8550 gives 85.5.
                    twoByteUnsignedPolData = dataBuf.getShort() & 0xFFFF;
                    if (twoByteUnsignedPolData == 0xFFFF) {
                        mTmpCyclingData.setCadence(Double.MAX_VALUE);
                    } else {
                        mTmpCyclingData.setCadence(twoByteUnsignedPolData / 100.0);
                    }
                    break;

                case 0x18007:      //Side Tilt
                    // Tilts are signed tenths; 0x7FFF means no value.
                    twoByteSignedPolData = dataBuf.getShort();
                    if (twoByteSignedPolData == 0x7FFF) {
                        mTmpCyclingData.setSideTilt(Double.MAX_VALUE);
                    } else {
                        mTmpCyclingData.setSideTilt((double) twoByteSignedPolData / 10);
                    }
                    break;

                case 0x18008:      // Front & Rear Tilt
                    twoByteSignedPolData = dataBuf.getShort();
                    if (twoByteSignedPolData == 0x7FFF) {
                        mTmpCyclingData.setForwardTilt(Double.MAX_VALUE);
                    } else {
                        mTmpCyclingData.setForwardTilt((double) twoByteSignedPolData / 10);
                    }
                    break;

                case 0x18009:      // Traveling Direction
                    twoByteUnsignedPolData = dataBuf.getShort() & 0xFFFF;
                    if (twoByteUnsignedPolData == 0xFFFF) {
                        mTmpCyclingData.setTravelingDirection(Integer.MAX_VALUE);
                    } else {
                        mTmpCyclingData.setTravelingDirection(twoByteUnsignedPolData);
                    }
                    break;

                case 0x1800A:      // BHA
                    // BHA closes a cycling record, exactly as 0x16008 does for trekking.
                    oneBytePolData = dataBuf.get() & 0xFF;
                    if (oneBytePolData == 0xFF) {
                        mTmpCyclingData.setBha((short) 0x7FFF);
                    } else {
                        mTmpCyclingData.setBha((short) oneBytePolData);
                    }
                    mTmpCyclingData.setSequenceNumber(mLogDecodeSequenceNumber);
                    mLogDecodeCyclingDataList.add(mTmpCyclingData.clone());
                    mLogDecodeSequenceNumber++;
                    mLogDecodeSectionSequenceCount++;
                    mTmpCyclingData.setShutterTriggerEvent(null);  // 1データ分を確定したので、次のデータ用にシャッタートリガ情報をクリアする。
                    break;

                case 0x19000:      // Elapsed Time
                    // The 0x190 tags fill the cycling section summary.
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        fourByteOverflowData = Long.MAX_VALUE;
                    }
                    mTmpCyclingSectionData.setElapsedTime(fourByteOverflowData);
                    break;

                case 0x19001:      // Physical Activity Time
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        fourByteOverflowData = Long.MAX_VALUE;
                    }
                    mTmpCyclingSectionData.setTotalRunTime(fourByteOverflowData);
                    break;

                case 0x19002:      // Total Moving Distance
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        fourByteOverflowData = Long.MAX_VALUE;
                    }
                    mTmpCyclingSectionData.setTotalDistance(fourByteOverflowData);
                    break;

                case 0x19003:      // Total Altitude Ascent
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        mTmpCyclingSectionData.setTotalRiseElevation(Double.MAX_VALUE);
                    } else {
                        mTmpCyclingSectionData.setTotalRiseElevation((double) fourByteOverflowData / 10);
                    }
                    break;

                case 0x19004:      // Total Altitude Descent
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        mTmpCyclingSectionData.setTotalDescentElevation(Double.MAX_VALUE);
                    } else {
                        mTmpCyclingSectionData.setTotalDescentElevation((double) fourByteOverflowData / 10);
                    }
                    break;

                case 0x19005:      // Max Speed
                    twoByteUnsignedPolData = dataBuf.getShort() & 0xFFFF;
                    if (twoByteUnsignedPolData == 0xFFFF) {
                        mTmpCyclingSectionData.setSpeedMax(Double.MAX_VALUE);
                    } else {
                        mTmpCyclingSectionData.setSpeedMax(twoByteUnsignedPolData / 100.0);
                    }
                    break;

                case 0x19006:      // Ave. Speed
                    twoByteUnsignedPolData = dataBuf.getShort() & 0xFFFF;
                    if (twoByteUnsignedPolData == 0xFFFF) {
                        mTmpCyclingSectionData.setSpeedAve(Double.MAX_VALUE);
                    } else {
                        mTmpCyclingSectionData.setSpeedAve(twoByteUnsignedPolData / 100.0);
                    }
                    break;

                case 0x19007:      // Min Altitude
                    fourByteSignedPolData = dataBuf.getInt();
                    if (fourByteSignedPolData == Integer.MAX_VALUE) {
                        mTmpCyclingSectionData.setElevationMin(Double.MAX_VALUE);
                    } else {
                        mTmpCyclingSectionData.setElevationMin((double) fourByteSignedPolData / 10);
                    }
                    break;

                case 0x19008:      // Max Altitude
                    fourByteSignedPolData = dataBuf.getInt();
                    if (fourByteSignedPolData == Integer.MAX_VALUE) {
                        mTmpCyclingSectionData.setElevationMax(Double.MAX_VALUE);
                    } else {
                        mTmpCyclingSectionData.setElevationMax((double) fourByteSignedPolData / 10);
                    }
                    break;

                case 0x19009:      // Ave. Altitude
                    fourByteSignedPolData = dataBuf.getInt();
                    if (fourByteSignedPolData == Integer.MAX_VALUE) {
                        mTmpCyclingSectionData.setElevationAve(Double.MAX_VALUE);
                    } else {
                        mTmpCyclingSectionData.setElevationAve((double) fourByteSignedPolData / 10);
                    }
                    break;

                case 0x1900A:      // Total Rounds
                    // Rounds are unsigned 32 bits; all ones becomes Long.MAX_VALUE.
                    fourByteUnsignedPolData = dataBuf.getInt() & 0xFFFFFFFFL;
                    if (fourByteUnsignedPolData == 0xFFFFFFFFL) {
                        fourByteUnsignedPolData = Long.MAX_VALUE;
                    }
                    mTmpCyclingSectionData.setTotalRotCount(fourByteUnsignedPolData);
                    break;

                case 0x1900B:      // Energy Consumption
                    twoByteUnsignedPolData = dataBuf.getShort() & 0xFFFF;
                    if (twoByteUnsignedPolData == 0xFFFF) {
                        twoByteUnsignedPolData = Integer.MAX_VALUE;
                    }
                    mTmpCyclingSectionData.setEnergyConsumption(twoByteUnsignedPolData);
                    break;

                case 0x1900C:      // Min Slope (Percent)
                    // Slopes in percent are signed tenths with 0x7FFF as the missing marker.
                    twoByteSignedPolData = dataBuf.getShort();
                    if (twoByteSignedPolData == 0x7FFF) {
                        mTmpCyclingSectionData.setSlopePercentMin(Double.MAX_VALUE);
                    } else {
                        mTmpCyclingSectionData.setSlopePercentMin((double) twoByteSignedPolData / 10);
                    }
                    break;

                case 0x1900D:      // Max Slope (Percent)
                    twoByteSignedPolData = dataBuf.getShort();
                    if (twoByteSignedPolData == 0x7FFF) {
                        mTmpCyclingSectionData.setSlopePercentMax(Double.MAX_VALUE);
                    } else {
                        mTmpCyclingSectionData.setSlopePercentMax((double) twoByteSignedPolData / 10);
                    }
                    break;

                case 0x1900E:      // Ave Slope (Percent)
                    twoByteSignedPolData = dataBuf.getShort();
                    if (twoByteSignedPolData == 0x7FFF) {
                        mTmpCyclingSectionData.setSlopePercentAve(Double.MAX_VALUE);
                    } else {
                        mTmpCyclingSectionData.setSlopePercentAve((double) twoByteSignedPolData / 10);
                    }
                    break;

                case 0x1900F:      // Min Temperature
                    twoByteSignedPolData = dataBuf.getShort();
                    if (twoByteSignedPolData == 0x7FFF) {
                        mTmpCyclingSectionData.setTemperatureMin(Double.MAX_VALUE);
                    } else {
                        mTmpCyclingSectionData.setTemperatureMin((double) twoByteSignedPolData / 10);
                    }
                    break;

                case 0x19010:      // Max Temperature
                    twoByteSignedPolData = dataBuf.getShort();
                    if (twoByteSignedPolData == 0x7FFF) {
                        mTmpCyclingSectionData.setTemperatureMax(Double.MAX_VALUE);
                    } else {
                        mTmpCyclingSectionData.setTemperatureMax((double) twoByteSignedPolData / 10);
                    }
                    break;

                case 0x19011:      // Ave Temperature
                    twoByteSignedPolData = dataBuf.getShort();
                    if (twoByteSignedPolData == 0x7FFF) {
                        mTmpCyclingSectionData.setTemperatureAve(Double.MAX_VALUE);
                    } else {
                        mTmpCyclingSectionData.setTemperatureAve((double) twoByteSignedPolData / 10);
                    }
                    break;

                case 0x19012:      // Min Cadence
                    // Section cadence values are unsigned hundredths with 0xFFFF as the missing
                    // marker.
                    twoByteUnsignedPolData = dataBuf.getShort() & 0xFFFF;
                    if (twoByteUnsignedPolData == 0xFFFF) {
                        mTmpCyclingSectionData.setCadenceMin(Double.MAX_VALUE);
                    } else {
                        mTmpCyclingSectionData.setCadenceMin(twoByteUnsignedPolData / 100.0);
                    }
                    break;

                case 0x19013:      // Max Cadence
                    twoByteUnsignedPolData = dataBuf.getShort() & 0xFFFF;
                    if (twoByteUnsignedPolData == 0xFFFF) {
                        mTmpCyclingSectionData.setCadenceMax(Double.MAX_VALUE);
                    } else {
                        mTmpCyclingSectionData.setCadenceMax(twoByteUnsignedPolData / 100.0);
                    }
                    break;

                case 0x19014:      // Ave. Cadence
                    twoByteUnsignedPolData = dataBuf.getShort() & 0xFFFF;
                    if (twoByteUnsignedPolData == 0xFFFF) {
                        mTmpCyclingSectionData.setCadenceAve(Double.MAX_VALUE);
                    } else {
                        mTmpCyclingSectionData.setCadenceAve(twoByteUnsignedPolData / 100.0);
                    }
                    break;

                case 0x19015:      // Total Sitting Time
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;        // 出力はsec単位
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        fourByteOverflowData = Long.MAX_VALUE;
                    }
                    mTmpCyclingSectionData.setTotalSittingTime(fourByteOverflowData);
                    break;

                case 0x19016:      // Total Dancing Time
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        fourByteOverflowData = Long.MAX_VALUE;
                    }
                    mTmpCyclingSectionData.setTotalDancingTime(fourByteOverflowData);
                    break;

                case 0x19017:      // Total Not Pedaling Time
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        fourByteOverflowData = Long.MAX_VALUE;
                    }
                    mTmpCyclingSectionData.setTotalInertialRunTime(fourByteOverflowData);
                    break;

                case 0x19018:      // Total Walking Time (Pushing Cycle, detour)
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        fourByteOverflowData = Long.MAX_VALUE;
                    }
                    mTmpCyclingSectionData.setTotalWalkTime(fourByteOverflowData);
                    break;

                case 0x19019:      // Total Stops
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        fourByteOverflowData = Long.MAX_VALUE;
                    }
                    mTmpCyclingSectionData.setTotalStopCount(fourByteOverflowData);
                    break;

                case 0x1901A:      // Total Break Time
                    // This last cycling section tag closes the section, with the same 100-summary
                    // limit as the trekking close.
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;
                    if (fourByteOverflowData == 0xFFFFFFFFL) {
                        fourByteOverflowData = Long.MAX_VALUE;
                    }
                    mTmpCyclingSectionData.setTotalBreakTime(fourByteOverflowData);
                    if (mLogDecodeSectionNumber < LOG_DECODE_SECTION_DATA_MAX) {
                        mLogDecodeCyclingSectionDataList.add(mTmpCyclingSectionData.clone());
                        mLogDecodeSectionSequenceCountList[mLogDecodeSectionNumber] = mLogDecodeSectionSequenceCount;
                        mLogDecodeSectionNumber++;
                        mLogDecodeSectionSequenceCount = 0;
                    }
                    break;

                // ---------- Auto Shutter trigger log ----------

                case 0x1A000:      // Trigger Elapsed Time
                    fourByteOverflowData = dataBuf.getInt() & 0xFFFFFFFFL;
                    // The 0x1A0 tags build one shutter event. Its trigger time comes from the year
                    // to second tags, set when the seconds tag arrives.
                    mTmpShutterTriggerEventData.setElapsedTime(fourByteOverflowData);
                    break;

                case 0x1A001:      // Trigger year
                    twoByteUnsignedPolData = dataBuf.getShort() & 0xFFFF;
                    // The trigger date is built in its own date object, separate from the activity
                    // start date.
                    mLogDecodeDate.setYear(twoByteUnsignedPolData);
                    break;

                case 0x1A002:      // Trigger month
                    oneBytePolData = dataBuf.get() & 0xFF;
                    mLogDecodeDate.setMonth(oneBytePolData);
                    break;

                case 0x1A003:      // Trigger day
                    oneBytePolData = dataBuf.get() & 0xFF;
                    mLogDecodeDate.setDay(oneBytePolData);
                    break;

                case 0x1A004:      // Trigger hour
                    oneBytePolData = dataBuf.get() & 0xFF;
                    mLogDecodeDate.setHour(oneBytePolData);
                    break;

                case 0x1A005:      // Trigger min
                    oneBytePolData = dataBuf.get() & 0xFF;
                    mLogDecodeDate.setMinute(oneBytePolData);
                    break;

                case 0x1A006:      // Trigger sec
                    oneBytePolData = dataBuf.get() & 0xFF;
                    mLogDecodeDate.setSecond(oneBytePolData);
                    mTmpShutterTriggerEventData.setShutterTime(mLogDecodeDate);
                    break;

                case 0x1A007:      // Trigger Shooting Factor
                    oneBytePolData = dataBuf.get() & 0xFF;
                    // The shooting factor is stored as the trigger type.
                    mTmpShutterTriggerEventData.setTriggerType((short) oneBytePolData);
                    break;

                case 0x1A008:      // Trigger Appendix（未使用）
                    // The appendix byte is read and ignored.
                    dataBuf.get();
                    break;

                case 0x1A009:      // Activity Type
                    // The activity type tag closes the event and attaches it to the current
                    // temporary record. It stays there until that record's BHA tag appends the
                    // record and clears it.
                    oneBytePolData = dataBuf.get() & 0xFF;
                    mTmpShutterTriggerEventData.setActivityType((short) oneBytePolData);
                    if (isTrekking) {
                        mTmpTrekkingData.setShutterTriggerEvent(mTmpShutterTriggerEventData.clone());
                    } else {
                        mTmpCyclingData.setShutterTriggerEvent(mTmpShutterTriggerEventData.clone());
                    }
                    break;

                // Unknown keys change nothing, but their last-data flag still ends the decode.
                default:
                    break;
            }
                // Any non-zero last-data byte marks the end of the log, whichever tag carries it.
                isLogParseComplete = (allDone != 0x00);
            }
            return isLogParseComplete;
        }
    }

}
