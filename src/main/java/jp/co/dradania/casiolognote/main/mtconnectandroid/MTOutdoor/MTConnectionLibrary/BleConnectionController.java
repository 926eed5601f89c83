/*
 * Drives one BLE peripheral through Android's Bluetooth APIs. It finds bonded devices by a fixed
 * name, scans, connects over GATT, gathers every discovered characteristic into one flat list, and
 * issues reads, writes and notification changes against that list. connect and disconnect are
 * posted to a Handler. GATT callbacks arriving on other threads update mConnectionState and
 * forward results to BleConnectionCallbacks and BleReceiveDataCallbacks. A one-shot 60 s Timer
 * covers scanning and connecting and reports onBleConnectionTimeout if no connection state change
 * stops it first. The expected order of calls is initBle, then connect, then startDiscoverService
 * once connected, then setNotification; syncObject guards mConnGatt while these steps overlap with
 * callbacks.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/***
 *@ BLEのの接続や各種通信を制御するクラス
 */

public class BleConnectionController {

    private static final String TAG = "BleConnectionController";   //デバッグログ出力用のTAG

    /**
     *Notification設定状態ステータス
     **/
    //設定なし(スキップ)
    private static final int NOTIFICATION_SETTING_SKIP = 0;
    //Notification on
    private static final int NOTIFICATION_SETTING_ON = 2;
    //Notification off
    private static final int NOTIFICATION_SETTING_OFF = 1;

    /**
     * 接続相手のデバイス名定数
     **/
    public static final String PAIRING_MT_NAME = "CMT-F10";

    //BLEタイムアウト時間 (ミリ秒)
    private static final int CONNECTION_TIMEOUT_TIME = 60 * 1000;

    //Characteristic Read失敗時のコールバックリクエストデフォルト(コールバックしない)
    private boolean mCharacteristicReadErrorCallbackRequest = false;

    //ペアリングMTアドレススキャン用BLEAdaper
    private BluetoothAdapter mBleAdapter;

    // BLE機能
    private BluetoothGatt mConnGatt;

    //ペアリングMT接続で利用するスキャンデバイス接続用スレッドポスト
    private Handler mHandler;

    //ドライバ接続状態
    private int mConnectionState;

    //接続タイマ
    private Timer mConnectionTimer;

    //接続タイマタスク
    private ConnectionTimerTask mConnectionTimerTask;

    //キャラクタリスティク格納リスト
    private List<BluetoothGattCharacteristic> mCharacteristicList;

    //コンテキスト
    private Context mContext;

    //コールバック
    private BleConnectionCallbacks mBleConnectionCallbacks;
    /**
     * Stays null until setCallbacks is called; until then, read, write and notify results are only
     * logged and not forwarded.
     */
    private BleReceiveDataCallbacks mBleReceiveDataCallbacks;

    //ドライバ切断フラグ (trueで切断中、falseで接続開始済)
    private boolean mGattDisconnected = true;

    //CharacteristicのNotification設定種別 (VTY)
    public static final int BLE_NOTIFICATION_TYPE_INITIALIZE = 0;
    /**
     * These values select a table in getNotificationSettingType; setNotification accepts only the
     * range INITIALIZE (0) to MT_AP_STOP (6) and rejects anything else.
     */
    public static final int BLE_NOTIFICATION_TYPE_START_RECORDING = 1;
    public static final int BLE_NOTIFICATION_TYPE_STOP_RECORDING = 2;
    public static final int BLE_NOTIFICATION_TYPE_PRE_FILE_CONTROL = 3;
    public static final int BLE_NOTIFICATION_TYPE_FINISH_FILE_CONTROL = 4;
    public static final int BLE_NOTIFICATION_TYPE_MT_AP_START = 5;
    public static final int BLE_NOTIFICATION_TYPE_MT_AP_STOP = 6;


    /**
     * Notification and indication enable values are written to the descriptor found under this
     * UUID, and only during the INITIALIZE sequence.
     */
    public static final String CHARACTERISTIC_DESCRIPTOR_VALUE_WRITE = "00002902-0000-1000-8000-00805f9b34fb";

    /**
     * Notification処理ブロッキング用ロックオブジェクト
     */
    private Object syncObject = new Object();

    //Notification処理完了フラグ
    private boolean mNotificationFinished;

    //Notification状態ステータス
    private int mNotificationStatus;

    //Notification設定中のインデックス
    private int mNotifySettingIndex;

    //Notification処理する度にカウントアップ(カウント条件はmNotifySettingIndexと異なる)
    private int mNotificationCount;

    //Notification処理対象タイプ
    private int mNotificationType;

    /**
     * Notify/Indicate設定を行ったCharacteristicの数
     */
    private int notifyCount = 0;
    private int indicateCount = 0;

    /**
     * Notification/Indication設定対象のUUIDとON,OFF状態定義
     */
    private static final String[][] BLE_NOTIFICATION_SETTING_INITIALIZE = {
            //MT OUTDOOR Control Point
            {"on", "5304affd-8c04-45e0-8e00-f0970a9ca026"},
            //MT OUTDOOR MaxIndex
            {"on", "377e37f0-ba1e-42ad-961d-19b58a331c1f"},
            //MT OUTDOOR Serial Disbale Status
            {"off", "4420f4cd-3483-46a0-b564-2eee21293e4c"},
            //BT Link Status
            {"off", "c14f155d-fea1-46e1-b659-ca9d8424771d"},
            //CMF Status
            {"off", "41c5ad0d-42de-4d09-9912-2e9628d74211"},
            //CD Status
            {"off", "804cdcc8-666f-445d-bb41-ab9cb4a8541f"},
            //GD Status
            {"off", "a0155ee9-a509-45a0-89cf-280cf77ae2d3"},
            //ACC Status
            {"off", "a24cc1f5-6ccd-46e3-abe9-53b4407c4480"},
            //Run Power Status
            {"off", "f4a07b4f-fff8-4095-a043-2aa74908bfd9"},
            //ACC Ready
            {"off", "dadc7187-8177-4ab8-91b7-27f95321ad7d"},
            //FILE Control
            {"off", "bf2ca06a-01ff-42a0-8562-7b489c10e167"},
            //WLAN AP activation
            {"off", "d28699e3-a902-4142-a0e6-30ffb01f80ce"}
    };

    /**
     * Each row is {"on" or "off", characteristic UUID}. The row count of the chosen table is also
     * the number of matches after which a sequence counts as finished.
     */
    private static final String[][] BLE_NOTIFICATION_SETTING_START_RECORDING = {
            //CMF Status
            {"on", "41c5ad0d-42de-4d09-9912-2e9628d74211"},
            //CD Status
            {"on", "804cdcc8-666f-445d-bb41-ab9cb4a8541f"},
            //GD Status
            {"on", "a0155ee9-a509-45a0-89cf-280cf77ae2d3"},
            //ACC Status
            {"on", "a24cc1f5-6ccd-46e3-abe9-53b4407c4480"},
            //Run Power Status
            {"on", "f4a07b4f-fff8-4095-a043-2aa74908bfd9"}
    };

    /**
     * Lists the same five UUIDs as the START table with every row set to "off", so the two types
     * undo each other.
     */
    private static final String[][] BLE_NOTIFICATION_SETTING_STOP_RECORDING = {
            //CMF Status
            {"off", "41c5ad0d-42de-4d09-9912-2e9628d74211"},
            //CD Status
            {"off", "804cdcc8-666f-445d-bb41-ab9cb4a8541f"},
            //GD Status
            {"off", "a0155ee9-a509-45a0-89cf-280cf77ae2d3"},
            //ACC Status
            {"off", "a24cc1f5-6ccd-46e3-abe9-53b4407c4480"},
            //Run Power Status
            {"off", "f4a07b4f-fff8-4095-a043-2aa74908bfd9"}
    };

    /**
     * Turns on the two characteristics that the INITIALIZE table leaves "off"; the FINISH table
     * below turns them off again.
     */
    private static final String[][] BLE_NOTIFICATION_SETTING_PRE_FILE_CONTROL = {
            //ACC Ready : ON, FILE Control : ON
            {"on", "dadc7187-8177-4ab8-91b7-27f95321ad7d"},
            {"on", "bf2ca06a-01ff-42a0-8562-7b489c10e167"},
    };

    private static final String[][] BLE_NOTIFICATION_SETTING_FINISH_FILE_CONTROL = {
            //ACC Ready : OFF, FILE Control : OFF
            {"off", "dadc7187-8177-4ab8-91b7-27f95321ad7d"},
            {"off", "bf2ca06a-01ff-42a0-8562-7b489c10e167"},
    };

    /**
     * Single-row table, so the sequence is marked finished on its first match.
     */
    private static final String[][] BLE_NOTIFICATION_SETTING_WLAN_AP_START = {
            //WLAN AP activation : ON
            {"on", "d28699e3-a902-4142-a0e6-30ffb01f80ce"}
    };

    private static final String[][] BLE_NOTIFICATION_SETTING_WLAN_AP_STOP = {
            //WLAN AP activation : OFF
            {"off", "d28699e3-a902-4142-a0e6-30ffb01f80ce"}
    };

    /**
     * Constructor初期化処理
     * 1. Context/Callbackの設定
     * 2. Characteristic格納List初期化
     * 3. 接続状態ステータス初期化
     * 4. 接続処理ポスト用Handler生成
     *
     * @param context
     */
    public BleConnectionController(final Context context, BleConnectionCallbacks callbacks) {
        //メンバ変数の初期化処理
        this.mContext = context;
        // Only the connection callbacks are set here; the receive-data callbacks arrive later
        // through setCallbacks.
        this.mBleConnectionCallbacks = callbacks;   //コールバック処理インターフェースの設定
        this.mCharacteristicList = new ArrayList<BluetoothGattCharacteristic>();
        // Starts as STATE_DISCONNECTED until the GATT callback or disconnect writes a new state.
        this.mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
        // new Handler() binds to the Looper of the constructing thread, so the constructor must
        // run on a thread with a Looper; connect and disconnect bodies then run on that thread in
        // the order they were posted.
        this.mHandler = new Handler();              //接続処理ポスト用Handler生成
    }

    /**
     * May be called at any time; callbacks already delivered before this call are not replayed.
     */
    protected void setCallbacks(BleReceiveDataCallbacks callbacks)
    {
        this.mBleReceiveDataCallbacks = callbacks;
    }
    /**
     * BLE機能初期化処理
     *
     * @return true:初期化成功, false:初期化エラー
     */
    public boolean initBle() {

        // Returns false when the platform lacks the BLE feature or the manager yields no adapter.
        // If the manager itself is null, the result is still true and mBleAdapter stays null,
        // which isBtEnable and startScan turn into false.
        boolean init_ble_result = false;
        //BLE機能導入の自アプリサポートチェック
        if (!mContext.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            //BLEがサポートされない場合処理中断
            Log.e(TAG, "error: ble not support");
        } else {
            //BLEManager生成
            final BluetoothManager bluetoothManager = (BluetoothManager) mContext
                    .getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager != null) {
                mBleAdapter = bluetoothManager.getAdapter();
                if (mBleAdapter == null) {
                    //BluetoothAdapter初期化失敗時エラー
                    return init_ble_result;
                }
            }
            //初期化処理成功時にtrue返却
            init_ble_result =  true;
        }
        return init_ble_result;
    }

    /**
     * スマートフォンのBluetooth接続可否状態を返す
     *
     * @return BT接続可否フラグ
     */
    public boolean isBtEnable() {
        // A null adapter (initBle not run or failed) is reported as Bluetooth off instead of
        // throwing.
        if (mBleAdapter == null) {
            return false;
        } else {
            return mBleAdapter.isEnabled();
        }
    }

    /**
     * ペアリング済MTデバイスを返すメソッド
     */
    public BluetoothDevice getParingMTDevice() {
        // Requires initBle to have set mBleAdapter, since the adapter is used without a null
        // check. All bonded devices are scanned; when several share the name, the last one
        // iterated wins, and null is returned when none match.
        BluetoothDevice pairing_device = null;
        //ペアリング済BTデバイスListを取得
        final Set<BluetoothDevice> pairedDevice = mBleAdapter.getBondedDevices();

        String deviceList = "";
        for (BluetoothDevice device : pairedDevice) {
            String devName = device.getName();
            // The bond state text only feeds the debug log line; it does not affect which device
            // is chosen.
            String bondingState = getBondState(device.getBondState());
            deviceList += "Device : " + devName + "(" + bondingState + ")" + "\n";
            //ペアリング済MTのデバイス名チェック
            if (TextUtils.equals(devName, PAIRING_MT_NAME)) {
                pairing_device = device;
            }
        }
        //デバグ用ログ出力
        Log.d(TAG, deviceList);
        return pairing_device;
    }

    /**
     * デバイスのペアリングステータスを文字列で返す
     * @param status BondState
     * @return String
     */
    String getBondState(int status) {
        // Maps the three BluetoothDevice.BOND_* constants to log labels; any other value yields
        // the "エラー" label.
        String getBondStatus = null;
        switch (status) {
            case BluetoothDevice.BOND_NONE:
                getBondStatus = "接続履歴なし";
                break;
            case BluetoothDevice.BOND_BONDED:
                getBondStatus = "接続履歴あり";
                break;
            case BluetoothDevice.BOND_BONDING:
                getBondStatus = "接続中";
                break;
            default:
                getBondStatus = "エラー";
                break;
        }
        return getBondStatus;
    }

    /**
     * ペアリング済MTデバイス一覧から、発見したセッション情報に含まれるMTのBTアドレスと、
     * 端末に接続済のBTアドレスが一致するか検索を行う
     *
     * @param address String BTアドレス
     * @return 一致可否フラグ true : 一致する, false : 一致しない
     */
    public boolean findParingMTDevice(final String address) {
        // A device counts only if both its name and its address match. The address comparison is
        // exact, so an address that differs only in letter case does not match. The loop stops at
        // the first hit.
        boolean find_mt_address_flag = false;
        //ペアリング済BTデバイスListを取得
        final Set<BluetoothDevice> pairedDevice = mBleAdapter.getBondedDevices();
        // Cycling through the devices to find MT
        for (BluetoothDevice device : pairedDevice) {
            if ((TextUtils.equals(device.getName(), PAIRING_MT_NAME))
                    && TextUtils.equals(device.getAddress(), address)) {
                find_mt_address_flag = true;
                break;
            }
        }
        return find_mt_address_flag;
    }

    /**
     * 端末に接続済CMTセッションから、CMTデバイスのペアリングを解除するメソッド
     *
     */
    public void unpairDevice(BluetoothDevice device) {
        try {
            // removeBond is looked up by name through reflection with no parameters. Any failure,
            // such as the method being absent or the call throwing, is logged and swallowed, so
            // the caller gets no signal of the outcome.
            Method m = device.getClass().getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            Log.e(TAG, "removeBond failed", e);
        }
    }

    /**
     * MTBLEデバイス・スキャンを開始する
     *
     * @param leScanCallback BluetoothDeviceが検出した際の情報を取得できるコールバック
     * @return スキャン開始の結果 true : 成功, false : 失敗
     */
    public boolean startScan(final BluetoothAdapter.LeScanCallback leScanCallback) {
        // The timeout timer starts even when startLeScan returns false. A failed start therefore
        // still ends in onBleConnectionTimeout after 60 s unless stopScan is called.
        boolean status = false;
        //bluetooth enable状態のチェック
        if (mBleAdapter != null) {
            //Bluetoothデバイスの検出開始
            status = mBleAdapter.startLeScan(leScanCallback);
            //ペアリングタイマー開始
            setConnectionTimer();
            Log.d(TAG, "start scan");
        }
        return status;
    }

    /**
     * MTBLEデバイス・スキャンを停止する
     *
     * @param leScanCallback 重複登録したコールバック
     */
    public void stopScan(final BluetoothAdapter.LeScanCallback leScanCallback) {
        if (mBleAdapter != null) {
            // stopLeScan needs the same callback instance passed to startScan. Stopping the timer
            // here means a connect that follows starts a fresh 60 s window instead of inheriting
            // the scan's remaining time.
            mBleAdapter.stopLeScan(leScanCallback);
            //BTデバイススキャン停止時にタイマー停止
            stopConnectionTimer();
        }
    }

    /**
     * MTBLEデバイスとの接続を開始する
     *
     * @param device 接続対象のBluetoothDevice
     */
    public void connect(final BluetoothDevice device) {
        //Handler経由で接続処理実行
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Closes any previous client before opening a new one, so only one GATT object is
                // held. mConnGatt is replaced right away, before any connection state arrives.
                if (mConnGatt != null) {
                    mConnGatt.close();
                }
                //Gatt接続開始/タイマー開始
                setConnectionTimer();
                // autoConnect is false, so this makes a direct connection attempt. The outcome
                // arrives in mGattcallback.onConnectionStateChange, which later reassigns
                // mConnGatt to the connected gatt.
                mConnGatt = device.connectGatt(mContext, false, mGattcallback);
                Log.d(TAG, "start connect");
                // A null result is only logged. The timer started above keeps running, so the
                // caller learns of the failure through onBleConnectionTimeout. mGattDisconnected
                // is cleared after this so later STATE_CONNECTED events are accepted.
                if (mConnGatt == null) {
                    Log.d(TAG, "connectGatt return null");
                }
                //接続ステータス初期化
                mGattDisconnected = false;
            }
        });
    }

    /**
     * MTBLEデバイスとの接続を切断する
     */
    public void disconnect(boolean close) {
        // Posted to the same Handler as connect, so a disconnect requested after a connect never
        // runs before it. Holding syncObject keeps read, write and setNotification from using
        // mConnGatt while it is being torn down.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (syncObject) {
                    if (mConnGatt != null) {
                        //BT切断処理のタイムアウトを切断時点で計算開始するために、
                        //切断処理開始のタイミングでBTタイマーをストップする。
                        //切断処理完了時にもこの処理が呼び出されるが問題はない。
                        stopConnectionTimer();
                        // BluetoothGatt.disconnect is asynchronous. mConnectionState is set to
                        // DISCONNECTED immediately rather than waiting for the callback, so
                        // getConnectionState reflects the request at once.
                        mConnGatt.disconnect();
                        mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
                        // With close false, the client object is kept and mConnGatt stays
                        // non-null. With close true, it is released and nulled, after which read,
                        // write, setNotification and setExtraCharacteristicNotification do
                        // nothing.
                        if (close) {
                            mConnGatt.close();
                            mConnGatt = null;
                        }
                    }
                    // Set even when no client existed, so a late STATE_CONNECTED from an abandoned
                    // attempt is ignored by onConnectionStateChange.
                    mGattDisconnected = true;
                }
            }
        });
    }

    /**
     * Blutooth接続状態を返すメソッド
     */
    public int getConnectionState() {
        // Holds a BluetoothProfile.STATE_* value, written only by disconnect and
        // onConnectionStateChange.
        return mConnectionState;
    }

    /**
     * Bluetooth接続による各種サービスディスカバーを開始する
     *
     * @return discoverService自体の処理状態ステータス true : 処理成功, false : 処理失敗
     */
    public boolean startDiscoverService() {
        // Clearing first keeps a repeated discovery from appending duplicate characteristics; the
        // list is refilled in onServicesDiscovered. The list is cleared even when there is no
        // client and false is returned.
        mCharacteristicList.clear();
        boolean ret = false;
        // true only means discovery was started. Completion is reported through
        // onBleDiscoverServiceFinish, and only on success.
        if (mConnGatt != null) {
            ret = mConnGatt.discoverServices();
        }
        return ret;
    }


    /**
     * Notification登録に関しては、indicate/notify,descriptor制御のコールバックが発生後
     * コールバックが来る度に次のcharacteristicに対して処理を行う。
     * 登録したNotificationの種別からCallback発生回数が異なるため、正常にコールバック完了するまで
     * 毎回次の処理をセットしていく事で、処理をロックする形をとる。
     *
     * @param notificationType NotificationTypeを指定
     * @return false : 失敗 true : 成功
     */
    public boolean setNotification(int notificationType) {
        // true means the sequence was started, not that it finished; completion arrives through
        // onBleNotificationSettingFinish. With no client or an out-of-range type, nothing is reset
        // and false is returned.
        boolean success = false;
        synchronized (syncObject) {
            if (mConnGatt != null && ( notificationType >= BLE_NOTIFICATION_TYPE_INITIALIZE
                    && notificationType <= BLE_NOTIFICATION_TYPE_MT_AP_STOP)) {
                //notification設定を適用するタイミングTypeを指定
                mNotificationType = notificationType;
                //notification登録処理終了検索カウンタの初期下
                mNotificationCount = 0;
                //notification設定ステータス初期化
                mNotificationStatus = 0;
                //notody登録処理完了フラグ初期化
                mNotificationFinished = false;
                //indexの初期化
                mNotifySettingIndex = 0;
                // Runs while syncObject is held. For non-INITIALIZE types, no descriptor write
                // pauses the loop, so the whole list is walked and the finish callback fires
                // inside this call, on the caller's thread, before true is returned.
                notifySetting();
                success = true;
            }
            return success;
        }
    }

    /**
     * Character Read失敗時のコールバックを要求するか設定
     *
     * @param request コールバック要求フラグ
     */
    public void setCharacteristicReadErrorCallbackRequest(boolean request) {
        // Defaults to false. In that case a failed read is still forwarded through
        // didReceiveReadData with its status instead of going through
        // onBleCharacteristicReadError.
        mCharacteristicReadErrorCallbackRequest = request;
    }

    /**
     * 指定のCharacteristicに対してReadリクエストを送るメソッド
     *
     * @param ServiceUuid        対象サービスのUUID
     * @param CharacteristicUuid 対象CharacteristicのUUID
     *
     * @return Read要求処理の結果 true : 成功, false : 失敗
     */
    protected boolean read(String ServiceUuid, String CharacteristicUuid) {
        // Needs a completed service discovery; before that, getService finds nothing and false is
        // returned. false also covers an unknown service or characteristic and a characteristic
        // without the READ property.
        boolean status = false;
        synchronized (syncObject) {

            if (mConnGatt == null) {
                return false;
            }
            BluetoothGattService service = mConnGatt.getService(UUID
                    .fromString(ServiceUuid));
            BluetoothGattCharacteristic chara = null;
            if (service != null) {
                chara = service.getCharacteristic(UUID
                        .fromString(CharacteristicUuid));
            }

            // Characteristic Read処理実行 (Callback : onCharacteristicRead()へ送る）
            if (chara != null && ((chara.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) > 0)) {
                // true only means the request was queued. The value arrives later in
                // onCharacteristicRead on a binder thread.
                status = mConnGatt.readCharacteristic(chara);
            }
        }
        return status;
    }

    /**
     * 指定のCharacteristicに対してWriteリクエストを送るメソッド
     *
     * @param ServiceUuid        対象サービスのUUID
     * @param CharacteristicUuid 対象CharacteristicのUUID
     * @param writeValue         シリアルデータへ変更されたByte列
     * @return Write要求処理の結果 true : 成功, false : 失敗
     */
    protected boolean write(String ServiceUuid, String CharacteristicUuid, byte[] writeValue) {
        // Same lookup rules as read. The characteristic must have PROPERTY_WRITE, so one that
        // supports only write-without-response is rejected with false.
        boolean status = false;

        synchronized (syncObject) {
            if (mConnGatt == null) {
                return false;
            }

            BluetoothGattService service = mConnGatt.getService(UUID
                    .fromString(ServiceUuid));
            BluetoothGattCharacteristic chara = null;
            if (service != null) {
                chara = service.getCharacteristic(UUID
                        .fromString(CharacteristicUuid));
            } else {
                Log.d(TAG, "Service not found");
            }

            if (chara != null) {
                // Characteristic Write 処理実行 (Callback : onCharacteristicWrite()へ送る）
                if ((chara.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {

                    // With WRITE_TYPE_DEFAULT the peripheral acknowledges the write, and the
                    // outcome is forwarded by onCharacteristicWrite as a status with the UUID.
                    chara.setValue(writeValue);
                    chara.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                    status = mConnGatt.writeCharacteristic(chara);
                }
            } else {
                Log.d(TAG, "Characteristic not found");
            }
        }
        return status;
    }

    /**
     * BLE接続タイムアウトタイマ開始
     */
    private synchronized void setConnectionTimer() {
        //タイマー機能処理のタイマータスク生成
        mConnectionTimerTask = new ConnectionTimerTask();
        // A new task is always built, but it is scheduled only when no timer exists, so calling
        // this again does not restart the count. Example: startScan at t=0 s, then connect at t=10
        // s without stopScan, leads to a timeout at t=60 s, not at t=70 s.
        if (mConnectionTimer == null) {
            //タイマークラス生成
            mConnectionTimer = new Timer();
            //scheduleにより指定した周期でタスクを実行
            mConnectionTimer.schedule(mConnectionTimerTask, CONNECTION_TIMEOUT_TIME, CONNECTION_TIMEOUT_TIME);
        }

    }

    /**
     * BLE接続タイムアウタ停止
     */
    private synchronized void stopConnectionTimer() {
        // Timer.cancel drops the scheduled task. Nulling both fields lets the next
        // setConnectionTimer schedule a fresh one. The method locks the controller instance, not
        // syncObject.
        if (mConnectionTimer != null) {
            mConnectionTimer.cancel();
            mConnectionTimerTask.cancel();
            mConnectionTimer = null;
            mConnectionTimerTask = null;
        }
    }

    /*
     *  ConnectTimerのコールバック / TimerTask
     */
    private class ConnectionTimerTask extends TimerTask {
        /**
         * Runs on the Timer's own thread. onBleConnectionTimeout is therefore called off the
         * Handler thread, and the receiver must switch threads itself if it needs to.
         */
        @Override
        public void run() {
            Log.d(TAG, "connection timeout");
            //BLE接続タイムアウトタイマの停止
            stopConnectionTimer();
            //BLE接続タイムアウト時に、コネクション機能のCallbackを実行する
            mBleConnectionCallbacks.onBleConnectionTimeout();
        }
    }

    /**
     * BLEデバイスとのコネクションCallBack
     * 1.接続状態変更時のCallBack
     * 2.Characteristic読み出し時時のCallBack
     * 3.Characteristic書き込み処理時のCallBack
     * 4.Indicate/Notify設定処理のCallBack
     */
    private BluetoothGattCallback mGattcallback = new BluetoothGattCallback() {
        //接続状態変更時処理
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                            int newState) {

            // GATT callbacks arrive on a Bluetooth binder thread, not on the thread of mHandler.
            Log.d(TAG, "connection state change status = " + status + " newState = " + newState);
            // A connected event that arrives after disconnect has run is dropped without updating
            // state or notifying the caller, so an abandoned attempt cannot appear as a live link.
            if (mGattDisconnected  == true && newState == BluetoothProfile.STATE_CONNECTED) {
                Log.d(TAG, "Now GATT disconnected... Ignore connected state.");
            } else {
                // Every other state, including disconnected and intermediate states, is recorded
                // and forwarded. The timer is stopped only for connected and disconnected.
                mConnectionState = newState;
                if (newState == BluetoothProfile.STATE_CONNECTED) {

                    //接続成功時のみ接続用のGATTを保持
                    //接続タイムアウトタイマの停止
                    stopConnectionTimer();
                    // Adopts the callback's gatt as the active client, so later reads and writes
                    // use the object the connection was made on.
                    mConnGatt = gatt;
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED)
                {
                    //接続タイムアウトタイマの停止
                    stopConnectionTimer();
                }
                //変更した接続ステータス/接続処理の状態ステータスを返す
                mBleConnectionCallbacks.onBleConnectionStateChange(status, newState);
            }
        }

        //Service探索処理完了時のコールバック
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.d(TAG, "service discovered:" + status);
            // On a non-success status no callback is sent, and the characteristic list stays
            // empty.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                //接続デバイスのサービスを取得
                for (final BluetoothGattService service : gatt.getServices()) {
                    // A null service or UUID ends the whole loop, so characteristics of any later
                    // services are not collected.
                    if (service == null || service.getUuid() == null) {
                        break;
                    }
                    Log.d(TAG, "service uuid:" + service.getUuid().toString());
                    //サービスからキャラクタリスティックを取得
                    mCharacteristicList.addAll(service.getCharacteristics());
                }
                // The list keeps service order, then characteristic order within each service.
                // notifySetting and the mExtraListIndex fields rely on this order staying fixed
                // until the next discovery.
                Log.d(TAG, "charaListSize" + mCharacteristicList.size());
                //BLEキャラクタリスティック検出処理完了の通知コールバック実行
                mBleConnectionCallbacks.onBleDiscoverServiceFinish();
            }
        }

        //Read応答受信時処理
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Log.d(TAG, "onCharacteristicRead : " + status);

            byte[] data = characteristic.getValue();

            // The error callback replaces the normal one only when all three hold: the caller
            // requested it, the status is not success, and no value is present. In every other
            // case the data, possibly null, goes to didReceiveReadData together with the status.
            if (mCharacteristicReadErrorCallbackRequest && status != BluetoothGatt.GATT_SUCCESS && data == null) {
                //Read失敗時コールバック要求かつ失敗時はコールバック
                if (data == null){
                    mBleConnectionCallbacks.onBleCharacteristicReadError();
                    return;
                }
            }

            //Read受信データ内容確認用のログ出力
            if (data == null) {

                Log.d(TAG, "read data is null");
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                //valueの各バイトを%02x形式で出力
                for (int i = 0; i < data.length; i++) {
                    // Each byte becomes two lowercase hex digits. Example: bytes {0x01,
                    // (byte)0xAB} produce "01ab".
                    stringBuilder.append(String.format("%02x", data[i]));
                }
                Log.d(TAG, "read value (" + data.length + "byte)" + stringBuilder.toString());
            }

            //BLEハンドラーのRead受信時メソッドにコールバックを送る
            if (mBleReceiveDataCallbacks != null)
            {
                // The UUID is passed as its lowercase string form from UUID.toString, so receivers
                // must compare against lowercase text.
                mBleReceiveDataCallbacks.didReceiveReadData(characteristic.getUuid().toString(), data , status);
            }

        }

        //Write応答受信時処理
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {

            Log.d(TAG, "onCharacteristicWrite : " + status);

            if (mBleReceiveDataCallbacks != null)
            {
                // Only the status is forwarded; receivers match the response to its request by the
                // UUID string.
                mBleReceiveDataCallbacks.didReceiveWriteResponse(characteristic.getUuid().toString(), status);
            }
        }

        //Indication/Notify受信時処理
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {

            Log.d(TAG, "onCharacteristicChanged : ");
            // Unlike onCharacteristicRead, this path has no null check on the value before reading
            // its length.
            byte[] data = characteristic.getValue();
            StringBuilder stringBuilder = new StringBuilder();
            //valueの各バイトを%02x形式で出力
            for (int i = 0; i < data.length; i++) {
                stringBuilder.append(String.format("%02x", data[i]));
            }
            Log.d(TAG, "characteristic uuid " + characteristic.getUuid().toString() + " notify value " + stringBuilder.toString() + " data length " + data.length);

            //BLEハンドラーのNotify受信時メソッドにコールバックを送る
            if (mBleReceiveDataCallbacks != null)
            {
                // Every notification or indication is forwarded, whatever sequence enabled it;
                // there is no filtering by UUID here.
                mBleReceiveDataCallbacks.didReceiveNotifyData(characteristic.getUuid().toString(), data);
            }
        }

        /** 呼び出しはGATT callback
         *mGattCharacteristicの設定値の反映
         * @param gatt
         * @param descriptor
         * @param status  0: 処理成功 0以外：処理失敗
         */
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Continues the INITIALIZE sequence that notifySetting paused after writing a
            // descriptor. A non-success status, or a value other than the three listed, stops the
            // sequence, and no finish callback is sent.
            Log.d(TAG, "onDescriptorWrite : status " + status);
            //BluetoothGattCharacteristicのDescriptor書き込み処理完了時のコールバック
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // mNotificationStatus is ORed with GATT_SUCCESS, which is 0, so on this path it
                // keeps the 0 value set by setNotification.
                if(descriptor.getValue() == BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                || descriptor.getValue() == BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                || descriptor.getValue() == BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE) {
                    //GATTステータス反映
                    mNotificationStatus |= status;
                    //次のCharacteristicの設定へ進む
                    synchronized (syncObject) {
                        // If disconnect(true) has nulled the client, the remaining characteristics
                        // are not processed and no finish callback is sent.
                        if (mConnGatt != null) {
                            notifySetting();
                        }
                    }
                }
            }
        }
    };

    /**
     * List positions of three characteristics recorded during the INITIALIZE sequence; -1 means
     * not yet seen.
     */
    private int mExtraListIndexMtOutdoorControlPoint = -1;
    private int mExtraListIndexGnssEnvironmentalIndex = -1;
    private int mExtraListIndexBtLinkStatus = -1;
    /**
     * Becomes true only when all three positions are known. setExtraCharacteristicNotification
     * refuses to act before then.
     */
    private boolean mExtraListIndexSettingReady = false;

    /**
     * 複数のキャラクタリスティックに対するNotification変更シーケンス
     */
    private void notifySetting() {

        // With an empty list, such as before discovery or after a failed one, no finish callback
        // is ever sent, even though setNotification returned true.
        if(mCharacteristicList.size() == 0) {
            //キャラクタリスティックがない場合は何もしない
        } else {
            // true keeps the loop running. It is cleared when the sequence ends or when a
            // descriptor write must be awaited.
            boolean fExit = true;
            while (fExit){
                Log.d(TAG, "notifySetting : " + mNotifySettingIndex + "/" + mCharacteristicList.size());
                // The sequence ends when the index passes the list or when every row of the chosen
                // table has matched. If a table UUID is missing from the device, the count never
                // reaches the row total, and the walk ends at the end of the list instead.
                if(mNotifySettingIndex >= mCharacteristicList.size() || mNotificationFinished) {
                    //全ての定義済キャラクタリスティックに対してNotifyがセットされたのでループ抜ける
                    fExit = false;
                    //indexの初期化
                    mNotifySettingIndex = 0;
                    //Notify設定完了のコールバックを呼び出す
                    mBleConnectionCallbacks.onBleNotificationSettingFinish(mNotificationType, mNotificationStatus);
                } else {
                    //CharacteristicのSetting設定処理
                    BluetoothGattCharacteristic chara = this.mCharacteristicList.get(mNotifySettingIndex);

                    //Indication,Notification処理対象のデータでなければ次の設定を行う
                    int settingStatus = getNotificationSettingType(mNotificationType, this.mNotifySettingIndex, chara);
                    // Characteristics without notify or indicate, or missing from the current
                    // table, are skipped without any GATT call.
                    if(settingStatus == NOTIFICATION_SETTING_SKIP) {
                        //Notification対象のキャラクタリスティックでなければループを継続する
                        ++mNotifySettingIndex;
                        continue;
                    }
                    //Notification/Indication設定ステータスに応じたフラグをセット
                    boolean settingEnableFlag = false;
                    if (settingStatus == NOTIFICATION_SETTING_ON) {
                        settingEnableFlag = true;
                    }
                    // When a characteristic supports both notify and indicate, the notify branch
                    // is taken and the indicate branch is not used.
                    if ((chara.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                        ++notifyCount;
                        // setCharacteristicNotification changes only whether Android delivers
                        // changes for this characteristic on the phone. Telling the peripheral
                        // requires the descriptor write below, which only INITIALIZE performs.
                        boolean notifyStatus = mConnGatt.setCharacteristicNotification(chara, settingEnableFlag);
                        // For other types, no descriptor is written and the loop moves straight
                        // on. Those sequences finish synchronously within setNotification.
                        if (notifyStatus == true && mNotificationType == BLE_NOTIFICATION_TYPE_INITIALIZE) {
                            //Initialize時はDescriptorを書き込み、onDescriptorWrite()で次の処理を行う
                            BluetoothGattDescriptor descriptor = chara.getDescriptor(UUID.fromString(CHARACTERISTIC_DESCRIPTOR_VALUE_WRITE));
                            if (settingEnableFlag == true) {
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            } else {
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            }
                            //Notifyの設定を反映後ループを抜ける
                            mConnGatt.writeDescriptor(descriptor);
                            // The loop stops so that only one descriptor write is outstanding. The
                            // index still advances at the bottom, so onDescriptorWrite resumes at
                            // the next characteristic.
                            fExit = false;
                        }

                    } else if ((chara.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0) {
                        indicateCount++;
                        boolean indicateStatus = mConnGatt.setCharacteristicNotification(chara, settingEnableFlag);
                        // Same pause-and-resume handling as the notify branch; the wait ends in
                        // onDescriptorWrite.
                        if (indicateStatus == true && mNotificationType == BLE_NOTIFICATION_TYPE_INITIALIZE) {
                            //Initialize時はDescriptorを書き込み、onDescriptorWrite()で次の処理を行う
                            BluetoothGattDescriptor descriptor = chara.getDescriptor(UUID.fromString(CHARACTERISTIC_DESCRIPTOR_VALUE_WRITE));
                            //DescriptorにIndication処理の設定値をセット
                            if (settingEnableFlag == true) {
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                            } else {
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                            }
                            //Notifyの設定を反映後ループを抜ける
                            mConnGatt.writeDescriptor(descriptor);
                            fExit = false;
                        }
                    }
                    // Example for START_RECORDING (5 rows): list [A no properties, B CMF notify, C
                    // CD notify, ...]. A is skipped (index 1), B matches (count 1, index 2), C
                    // matches (count 2, index 3). After the fifth match the finished flag is set,
                    // and the next pass calls onBleNotificationSettingFinish.
                    ++mNotifySettingIndex;
                }
            }
        }
    }

    /**
     * 対象のCharacteristicがNotification変更を行う処理対象か否かを、キャラクタリスティックのUUIDより
     * 対象特定を行う処理
     *
     * @param notificationType 対象のNotification変更処理(挿入タイミング)のType
     * @param listIndex 対象CharacteristicのList No
     * @param chara BLEのCharacteristic Type
     * @return NOTIFICATION_SETTING_ON(2):ON, NOTIFICATION_SETTING_OFF(1):OFF, NOTIFICATION_SETTING_SKIP(0):対象外
     */
    private int getNotificationSettingType(int notificationType, int listIndex, BluetoothGattCharacteristic chara) {
        // The default is SKIP. Unsupported characteristics, and every call after the sequence is
        // marked finished, return it without touching the counter.
        int settingStatus = NOTIFICATION_SETTING_SKIP;

        //Notification対象のCharacteristicでない場合は即時リターン
        if ( chara == null || ((chara.getProperties() & (BluetoothGattCharacteristic.PROPERTY_INDICATE | BluetoothGattCharacteristic.PROPERTY_NOTIFY)) == 0)) {
            return settingStatus;
        } else if (mNotificationFinished) {
            return settingStatus;
        }
        int targetCount = 0;
        //UUIDを文字列で判定
        String charaUUID = chara.getUuid().toString();
        // "NA" stays when no table row matches. It falls to the final else, which returns SKIP
        // without counting.
        String settingType = "NA";

        switch (notificationType) {
            case BLE_NOTIFICATION_TYPE_INITIALIZE: {
                //初期接続時の全CharacteristicのNotification登録に対して対応を行う

                //BT全Indication/Notification設定項目に対して判定を行う
                targetCount = BLE_NOTIFICATION_SETTING_INITIALIZE.length;
                // Stops at the first row whose UUID equals the characteristic's lowercase UUID
                // string, so table entries must stay lowercase to match.
                for( int i=0; i < targetCount; i++ ) {
                    if (charaUUID.equals(BLE_NOTIFICATION_SETTING_INITIALIZE[i][1])) {
                        settingType = BLE_NOTIFICATION_SETTING_INITIALIZE[i][0];
                        //Initialize時処理対象CharacteristicのIndexを保持
                        setupExtraCharacteristicListIndex(listIndex, charaUUID);
                        break;
                    }
                }
                break;
            }
            case BLE_NOTIFICATION_TYPE_START_RECORDING: {

                //記録開始時に必要な設定項目の処理判定値を設定
                targetCount =  BLE_NOTIFICATION_SETTING_START_RECORDING.length;
                for( int i=0; i < targetCount; i++ ) {
                    if (charaUUID.equals(BLE_NOTIFICATION_SETTING_START_RECORDING[i][1])) {
                        settingType = BLE_NOTIFICATION_SETTING_START_RECORDING[i][0];
                        break;
                    }
                }
                break;
            }
            case BLE_NOTIFICATION_TYPE_STOP_RECORDING: {

                //記録停止時に必要な設定項目の処理判定値を設定
                targetCount =  BLE_NOTIFICATION_SETTING_STOP_RECORDING.length;
                for( int i=0; i < targetCount; i++ ) {
                    if (charaUUID.equals(BLE_NOTIFICATION_SETTING_STOP_RECORDING[i][1])) {
                        settingType = BLE_NOTIFICATION_SETTING_STOP_RECORDING[i][0];
                        break;
                    }
                }
                break;
            }
            case BLE_NOTIFICATION_TYPE_PRE_FILE_CONTROL: {

                //FILE CONTROLとACC READY ONで判定
                targetCount =  BLE_NOTIFICATION_SETTING_PRE_FILE_CONTROL.length;
                for( int i=0; i < targetCount; i++ ) {
                    if (charaUUID.equals(BLE_NOTIFICATION_SETTING_PRE_FILE_CONTROL[i][1])) {
                        settingType = BLE_NOTIFICATION_SETTING_PRE_FILE_CONTROL[i][0];
                        break;
                    }
                }
                break;
            }
            case BLE_NOTIFICATION_TYPE_FINISH_FILE_CONTROL: {

                //FILE CONTROLとACC READY OFFで判定
                targetCount =  BLE_NOTIFICATION_SETTING_FINISH_FILE_CONTROL.length;
                for( int i=0; i < targetCount; i++ ) {
                    if (charaUUID.equals(BLE_NOTIFICATION_SETTING_FINISH_FILE_CONTROL[i][1])) {
                        settingType = BLE_NOTIFICATION_SETTING_FINISH_FILE_CONTROL[i][0];
                        break;
                    }
                }
                break;
            }
            case BLE_NOTIFICATION_TYPE_MT_AP_START: {

                //WLAN AP ACTIVATION ON
                targetCount =  BLE_NOTIFICATION_SETTING_WLAN_AP_START.length;
                for( int i=0; i < targetCount; i++ ) {
                    if (charaUUID.equals(BLE_NOTIFICATION_SETTING_WLAN_AP_START[i][1])) {
                        settingType = BLE_NOTIFICATION_SETTING_WLAN_AP_START[i][0];
                        break;
                    }
                }
                break;
            }
            case BLE_NOTIFICATION_TYPE_MT_AP_STOP: {

                //WLAN AP ACTIVATION OFF
                targetCount =  BLE_NOTIFICATION_SETTING_WLAN_AP_STOP.length;
                for( int i=0; i < targetCount; i++ ) {
                    if (charaUUID.equals(BLE_NOTIFICATION_SETTING_WLAN_AP_STOP[i][1])) {
                        settingType = BLE_NOTIFICATION_SETTING_WLAN_AP_STOP[i][0];
                        break;
                    }
                }
                break;

            }
        }

        //Notificationの処理状態をステータス変数に格納
        if (settingType.equals("on"))
        {
            // Only "on" and "off" are recognised, and any other table text is treated as no match.
            settingStatus = NOTIFICATION_SETTING_ON;
        } else if(settingType.equals("off"))
        {
            settingStatus = NOTIFICATION_SETTING_OFF;
        }
        else {
            return settingStatus;
        }

        //Notify対象カウンタのインクリメントと、対象処理完了有無の判定
        ++mNotificationCount;
        // Example: INITIALIZE has 12 rows, so the 12th matching characteristic sets the flag. It
        // is still configured, and the next notifySetting pass ends the sequence.
        if (mNotificationCount >= targetCount) {
            //レジスタ設定対象のBLEサービス内容を全て処理した場合
            mNotificationFinished = true;
        }

        return settingStatus;
    }

    /**
     * Initialize時に利用するCharacteristicをQuickアクセスの為にIndex値として保持する処理
     * @param listIndex
     * @param charaUUID
     */
    private void setupExtraCharacteristicListIndex(int listIndex, String charaUUID)
    {
        // Once all three positions are known, later INITIALIZE runs return here, so the stored
        // positions are not refreshed by a later run.
        if (mExtraListIndexSettingReady ) {
            return;
        }
        //mt_control_point = "5304affd-8c04-45e0-8e00-f0970a9ca026"
        //serial_disable = "4420f4cd-3483-46a0-b564-2eee21293e4c"
        //bt_link_status = "c14f155d-fea1-46e1-b659-ca9d8424771d"
        if (charaUUID.equals("5304affd-8c04-45e0-8e00-f0970a9ca026")) {
            // Stores the list position of the characteristic that matches the first of the three
            // UUIDs.
            mExtraListIndexMtOutdoorControlPoint = listIndex;
        } else if (charaUUID.equals("4420f4cd-3483-46a0-b564-2eee21293e4c")) {
            // Stores the position of the characteristic matching the second UUID, the one the
            // comment above lists as serial_disable.
            mExtraListIndexGnssEnvironmentalIndex = listIndex;
        } else if (charaUUID.equals("c14f155d-fea1-46e1-b659-ca9d8424771d")) {
            mExtraListIndexBtLinkStatus = listIndex;
        } else {
            // Any other UUID from the INITIALIZE table leaves the three positions unchanged.
            return;
        }

        // Readiness requires all three matches. A device lacking any one of them leaves
        // setExtraCharacteristicNotification permanently inactive.
        if (mExtraListIndexMtOutdoorControlPoint >= 0 && mExtraListIndexGnssEnvironmentalIndex >= 0 && mExtraListIndexBtLinkStatus >= 0) {
            mExtraListIndexSettingReady = true;
        }
    }

    /**
     * Initialize時に決定した設定内容に応じて、MT機能から値が変更される可能性のあるもののNotify設定のON/OFFを変更する処理
     * @param setMtControlPoint
     * @param setGnssEnvironmentalIndex
     * @param setBtLinkStatus
     */
    public void setExtraCharacteristicNotification(boolean setMtControlPoint, boolean setGnssEnvironmentalIndex, boolean setBtLinkStatus) {
        // Returns silently when there is no client or the INITIALIZE sequence has not yet found
        // all three characteristics. Callers get no indication that nothing changed.
        if (mConnGatt == null || mExtraListIndexSettingReady == false) {
            return;
        }

        //mt_control_point = "5304affd-8c04-45e0-8e00-f0970a9ca026"
        //serial_disable = "4420f4cd-3483-46a0-b564-2eee21293e4c"
        //bt_link_status = "c14f155d-fea1-46e1-b659-ca9d8424771d"
        // OFF → ON の順に設定する
        if (setMtControlPoint == false) {
            // Positions are used without a bounds check. They assume mCharacteristicList has not
            // changed since the INITIALIZE sequence, and a later startDiscoverService clears and
            // rebuilds it.
            BluetoothGattCharacteristic chara = mCharacteristicList.get(mExtraListIndexMtOutdoorControlPoint);
            // Only local delivery is switched; no descriptor is written, so the peripheral is not
            // asked to start or stop sending.
            mConnGatt.setCharacteristicNotification(chara, setMtControlPoint);
        }
        if (setGnssEnvironmentalIndex == false) {
            BluetoothGattCharacteristic chara = mCharacteristicList.get(mExtraListIndexGnssEnvironmentalIndex);
            mConnGatt.setCharacteristicNotification(chara, setGnssEnvironmentalIndex);
        }
        if (setBtLinkStatus == false) {
            BluetoothGattCharacteristic chara = mCharacteristicList.get(mExtraListIndexBtLinkStatus);
            mConnGatt.setCharacteristicNotification(chara, setBtLinkStatus);
        }

        if (setMtControlPoint == true) {
            BluetoothGattCharacteristic chara = mCharacteristicList.get(mExtraListIndexMtOutdoorControlPoint);
            mConnGatt.setCharacteristicNotification(chara, setMtControlPoint);
        }
        if (setGnssEnvironmentalIndex == true) {
            BluetoothGattCharacteristic chara = mCharacteristicList.get(mExtraListIndexGnssEnvironmentalIndex);
            mConnGatt.setCharacteristicNotification(chara, setGnssEnvironmentalIndex);
        }
        if (setBtLinkStatus == true) {
            BluetoothGattCharacteristic chara = mCharacteristicList.get(mExtraListIndexBtLinkStatus);
            mConnGatt.setCharacteristicNotification(chara, setBtLinkStatus);
        }
    }
}
