/*
 * Pairing screen. onCreate checks Bluetooth, then listens for the device library's pairing
 * broadcasts until onDestroy. The start button calls connectPairingMTDevice, shows the progress
 * bar and disables itself. The receiver then either moves to MTPairConnectedActivity on a
 * notify-setting reply, or on failure restores the button and shows an error or a dialog leading
 * to the system Bluetooth settings. The settings dialog is gated by the shared Utils.mUnpairDialog
 * flag, which is cleared before it shows. "Later" skips pairing and goes to HomePageActivity.
 */
package jp.co.dradania.casiolognote.main.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.main.base.BaseActivity;
import jp.co.dradania.casiolognote.main.homepage.HomePageActivity;
import jp.co.dradania.casiolognote.main.utils.GAUtil;
import jp.co.dradania.casiolognote.main.utils.Utils;

import zhangphil.iosdialog.widget.AlertDialog;

/**
 * ペアリング画面
 */
public class MTPairConnectingActivity extends BaseActivity {
    /**
     * The progress bar and start button are switched together: visible and disabled-gray while an
     * attempt runs, hidden and enabled again after a failure.
     */
    private ProgressBar mt_pair_conectingwait_progressBar;
    private Button mt_pair_conecting_start_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mt_pair_connecting);
        mt_pair_conecting_start_btn = (Button) findViewById(R.id.mt_pair_conecting_start_btn);
        mt_pair_conectingwait_progressBar = (ProgressBar) findViewById(R.id.mt_pair_conectingwait_progressBar);

        // Bluetooth確認
        checkBluetooth();

        // ブロードキャスト
        IntentFilter filter = new IntentFilter();
        // Registered after checkBluetooth and kept until onDestroy, so replies are still handled
        // while a dialog or the system settings screen is in front.
        filter.addAction("setNotifySettingNotification");
        filter.addAction("receiveBLEStateChangeNotification");
        filter.addAction("receiveOnBLEConnectionFailedNotification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ブロードキャスト解除
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this screen; nothing here cancels a connection attempt already
        // started.
        finish();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // 開始
            case R.id.mt_pair_conecting_start_btn:
                // The connection call sits inside the Log.d argument, so it runs regardless of log
                // level and its return value is only logged. Removing that log line would also
                // remove the connection attempt.
                GAUtil.trackEvent("ペアリング", "タップ", "開始");
                // MT接続
                Log.d("ql", "mMtOutdoorLibrary.connectPairingMTDevice(): " + mMtOutdoorLibrary.connectPairingMTDevice());
                // プログレスバー表示
                mt_pair_conectingwait_progressBar.setVisibility(View.VISIBLE);
                // The button is disabled and grayed so no second attempt can start from it until a
                // failure broadcast re-enables it.
                mt_pair_conecting_start_btn.setClickable(false);
                mt_pair_conecting_start_btn.setBackgroundResource(R.drawable.short_button_gray_xxhdpi);
                break;

            // あとで設定
            case R.id.mt_pair_conecting_latersetting_btn:
                // Leaves without pairing, and finish removes this screen from the back stack.
                GAUtil.trackEvent("ペアリング", "タップ", "あとで設定");
                // 画面遷移
                Intent iHome = new Intent(this, HomePageActivity.class);
                startActivity(iHome);
                finish();
                break;

        }
    }

    /**
     * Bluetooth確認
     */
    private void checkBluetooth() {
        // Bluetooth off opens the dialog and is tracked under a different screen name than the
        // normal pairing start.
        if (!mMtOutdoorLibrary.checkBTEnabled()) {
            GAUtil.trackScreen("BLE接続画面");
            bluetoochOff();
        } else {
            GAUtil.trackScreen("ペアリング開始");
        }
    }

    /**
     * BluetoochOffダイアログ
     */
    private void bluetoochOff() {
        new AlertDialog(MTPairConnectingActivity.this).builder()
                .setMsg(getString(R.string.splash_bluetooch_off))
                .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // OK re-checks Bluetooth. If it is still off, the user is sent to
                        // HomePageActivity; if it was turned on meanwhile, the screen stays so
                        // pairing can start here.
                        if (!mMtOutdoorLibrary.checkBTEnabled()) {
                            // ホーム画面へ遷移
                            Intent iHomePage = new Intent(MTPairConnectingActivity.this, HomePageActivity.class);
                            startActivity(iHomePage);
                            finish();
                        }
                    }
                }).setCancelable(false)
                .show();
    }

    /**
     * ペアリング関連のブロードキャスト監視
     */
    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("setNotifySettingNotification")) {
                // 通知確認
                int notificationType = intent.getIntExtra("notificationType", 0);
                // notificationType falls back to 0 when missing, and only 0 leads to the connected
                // screen; other values are ignored.
                if (notificationType == 0) {
                    // ペアリング完了画面へ遷移
                    Intent iConnected = new Intent(MTPairConnectingActivity.this, MTPairConnectedActivity.class);
                    startActivity(iConnected);
                    finish();
                }

            } else if (intent.getAction().equalsIgnoreCase("receiveBLEStateChangeNotification")) {

                // BLE状態
                int bleConnectState = intent.getIntExtra("bleConnectState", 0);
                int bleStatus = intent.getIntExtra("bleStatus", 0);

                // STATE_DISCONNECTED is 0, the same as the fallback, so a missing bleConnectState
                // counts as disconnected. GATT_FAILURE is 257 while the fallback 0 is
                // GATT_SUCCESS, so a missing bleStatus never opens the dialog.
                if (Utils.mUnpairDialog && bleConnectState == BluetoothProfile.STATE_DISCONNECTED && bleStatus == BluetoothGatt.GATT_FAILURE) {
                    // Cleared before showing, so repeated disconnect broadcasts or a later
                    // errorStatus 2 do not open a second settings dialog.
                    Utils.mUnpairDialog = false;
                    // ダイアログ表示：Bluetooth設定画面へ誘導
                     new AlertDialog(MTPairConnectingActivity.this).builder()
                            .setMsg(MTPairConnectingActivity.this.getString(R.string.turn_bluetooth_setting))
                            .setPositiveButton(MTPairConnectingActivity.this.getString((R.string.ok)), new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    // プログレスバー非表示
                                    mt_pair_conectingwait_progressBar.setVisibility(View.GONE);
                                    mt_pair_conecting_start_btn.setClickable(true);
                                    mt_pair_conecting_start_btn.setBackgroundResource(R.drawable.short_button_xxhdpi);

                                    // The pairing UI is reset before the system Bluetooth settings
                                    // open, so the user can start again on returning.
                                    Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                                    startActivity(intent);
                                }
                            }).setCancelable(false).show();
                }
            } else if (intent.getAction().equalsIgnoreCase("receiveOnBLEConnectionFailedNotification")) {// BLE接続失敗
                // エラー要因取得
                int errorStatus = intent.getIntExtra("errorStatus", 0);
                // プログレスバー非表示
                mt_pair_conectingwait_progressBar.setVisibility(View.GONE);
                // This branch resets the progress bar and button first, whatever the error code.
                mt_pair_conecting_start_btn.setClickable(true);
                mt_pair_conecting_start_btn.setBackgroundResource(R.drawable.short_button_xxhdpi);
                // ダイアログ表示
                if (errorStatus == 0) {
                    // errorStatus 0, also used when the extra is missing, means a communication
                    // error; 1 a pairing failure; 2 the settings dialog. Other values get only the
                    // reset above.
                    showErrorDialog(MTPairConnectingActivity.this.getString((R.string.mt_uncommunication_error)));
                } else if (errorStatus == 1) {
                    showErrorDialog(MTPairConnectingActivity.this.getString((R.string.mt_pair_conected_fail)));
                } else if (errorStatus == 2) {
                    // Same gate as in the disconnect case; here OK only opens the settings,
                    // because the UI was already reset above.
                    if (Utils.mUnpairDialog) {
                        Utils.mUnpairDialog = false;
                        // ダイアログ表示：Bluetooth設定画面へ誘導
                        new AlertDialog(MTPairConnectingActivity.this).builder()
                                .setMsg(MTPairConnectingActivity.this.getString(R.string.turn_bluetooth_setting))
                                .setPositiveButton(MTPairConnectingActivity.this.getString((R.string.ok)), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                                        startActivity(intent);
                                    }
                                }).setCancelable(false).show();
                    }
                }
            }
        }
    };
}
