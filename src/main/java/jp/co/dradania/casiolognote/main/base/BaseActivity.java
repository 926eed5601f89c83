/*
 * Base screen for the app's activities. It registers each screen with ActivityCollector for its
 * lifetime and hands it the application's shared MTOutdoorLibrary. While the screen is in the
 * foreground, it listens for the app-internal "receiveMTStateNotification" broadcast, whose status
 * code picks a dialog. The low-battery, full-memory and power-off dialogs call
 * ActivityCollector.finishAll on OK, and during a measurement the current trail row is updated
 * through DbManager and the shared fields in Utils. Subclasses also get Toast and error-dialog
 * helpers, and must keep calling super in the lifecycle methods so the receiver stays registered
 * and unregistered in pairs.
 */
package jp.co.dradania.casiolognote.main.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.main.application.MTViewerApplication;
import jp.co.dradania.casiolognote.main.database.DbManager;
import jp.co.dradania.casiolognote.main.database.bean.TrailBean;
import jp.co.dradania.casiolognote.main.database.bean.TrailBeanDao;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.MTLogFile;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTOutdoorLibrary;
import jp.co.dradania.casiolognote.main.utils.ActivityCollector;
import jp.co.dradania.casiolognote.main.utils.Utils;

import zhangphil.iosdialog.widget.AlertDialog;

public class BaseActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate from MTViewerApplication, so it is null until super.onCreate has run
     * and subclasses may only use it after that call.
     */
    public MTOutdoorLibrary mMtOutdoorLibrary; // MTOutdoor

    /**
     * 当アクティビティが生成された時
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After super.onCreate, the screen is added to ActivityCollector so finishAll can close
        // it, and it is removed again in onDestroy.
        super.onCreate(savedInstanceState);

        // アクティビティ追加
        ActivityCollector.addActivity(this);
        // MTOutdoor使用宣言
        mMtOutdoorLibrary = MTViewerApplication.getApplication().getDefaultMTOutdoorLibrary();
    }

    /**
     * 当アクティビティが起動した時
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 当アクティビティが再開した時
     */
    @Override
    protected void onResume() {
        super.onResume();

        // ブロードキャスト：MTステータス
        IntentFilter filter = new IntentFilter();
        // Registered in onResume and removed in onPause, so only the foreground screen reacts to
        // device status. A subclass that skips super in one of the two breaks the pairing, and
        // unregisterReceiver throws for a receiver that is not registered.
        filter.addAction("receiveMTStateNotification");
        // From API 33 a dynamically registered receiver must state whether it is exported;
        // RECEIVER_NOT_EXPORTED limits delivery to this app's own broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiveMTStateBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiveMTStateBroadcastReceiver, filter);
        }
    }

    /**
     * 当アクティビティが一時停止した時
     */
    @Override
    protected void onPause() {
        super.onPause();

        // ブロードキャスト解除
        unregisterReceiver(receiveMTStateBroadcastReceiver);
    }

    /**
     * 当アクティビティが停止した時
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 当アクティビティは破棄された時
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // アクティビティ削除
        ActivityCollector.removeActivity(this);
    }

    /**
     * Toast処理
     */
    protected void showMessage(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * エラーダイアログ表示処理
     */
    protected void showErrorDialog(String errorMessage) {
        // The dialog is not cancelable and OK passes no listener, so tapping it runs no extra
        // action and the screen stays.
        new AlertDialog(this).builder()
                .setMsg(errorMessage)
                .setPositiveButton(getString(R.string.ok), null)
                .setCancelable(false).show();
    }

    /**
     * MTステータスのブロードキャスト監視
     */
    protected BroadcastReceiver receiveMTStateBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getShortExtra falls back to 0 when "mtStatus" is missing, and 0 matches no branch
            // below, so such a broadcast does nothing.
            if (intent.getAction().equalsIgnoreCase("receiveMTStateNotification")) {
                // MTステータス取得
                short mtStatus = intent.getShortExtra("mtStatus", (short) 0);

                if (mtStatus == 1) {	// 低バッテリー
                    // ダイアログ表示
                    new AlertDialog(BaseActivity.this).builder()
                            .setMsg(BaseActivity.this.getString(R.string.mt_low_battery_power_error))
                            .setPositiveButton(BaseActivity.this.getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    ActivityCollector.finishAll();
                                }
                            })
                            .setCancelable(false).show();
                    // measureState 1 is treated as an active measurement. The trail row whose id
                    // is Utils.trailId gets status 2 and send_flag 0, bDbMeasureStatus becomes 2,
                    // and the trail's file name is queued in mMtLogFileList. The first query
                    // result is used, so an empty result throws IndexOutOfBoundsException inside
                    // onReceive.
                    if (Utils.measureState == 1) {
                        DbManager dbManager = new DbManager<>("trail");
                        List<TrailBean> trailBean = dbManager.query(TrailBeanDao.Properties.Id.eq(Long.valueOf(Utils.trailId)));
                        trailBean.get(Integer.valueOf(0)).setStatus(2);
                        trailBean.get(Integer.valueOf(0)).setSend_flag(0);
                        dbManager.updateData(trailBean.get(Integer.valueOf(0)));
                        Utils.bDbMeasureStatus = 2;
                        MTLogFile mtLog = new MTLogFile();
                        mtLog.setFileName(trailBean.get(Integer.valueOf(0)).getFile_name());
                        Utils.mMtLogFileList.add(mtLog);
                    }
                } else if (mtStatus == 2) { // 過熱エラー
                    // ダイアログ表示
                    showErrorDialog(BaseActivity.this.getString(R.string.mt_hot_error));

                } else if (mtStatus == 3) { // 通信エラー
                    showErrorDialog(BaseActivity.this.getString(R.string.mt_uncommunication_error));

                } else if (mtStatus == 4) { // ログはメモリーに記録できません
                    // mFullDialog is a shared gate: it is cleared before the dialog shows, so
                    // repeated status-4 broadcasts do not stack dialogs, and it is set back to
                    // true only when OK is tapped.
                    if (Utils.mFullDialog) {
                        Utils.mFullDialog = false;
                        // ダイアログ表示
                        new AlertDialog(BaseActivity.this).builder()
                                .setMsg(BaseActivity.this.getString(R.string.mt_memory_is_full_error))
                                .setPositiveButton(BaseActivity.this.getString(R.string.ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        Utils.mFullDialog = true;
                                        ActivityCollector.finishAll();
                                    }
                                })
                                .setCancelable(false).show();
                        // Recording is stopped only during an active measurement, and only by the
                        // broadcast that passed the gate.
                        if (Utils.measureState == 1) {
                            mMtOutdoorLibrary.stopRecording();
                        }
                    }
                } else if (mtStatus == 5 && Utils.measureState == 1) { // 電源が切れました
                    DbManager dbManager = new DbManager<>("trail");
                    List<TrailBean> trailBean = dbManager.query(TrailBeanDao.Properties.Id.eq(Long.valueOf(Utils.trailId)));
                    trailBean.get(0).setStatus(2);
                    trailBean.get(0).setSend_flag(0);
                    dbManager.updateData(trailBean.get(0));
                    Utils.bDbMeasureStatus = 2;
                    // ダイアログ表示
                    new AlertDialog(BaseActivity.this).builder()
                            .setMsg(BaseActivity.this.getString(R.string.mt_turned_off_error))
                            .setPositiveButton(BaseActivity.this.getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    ActivityCollector.finishAll();
                                }
                            })
                            .setCancelable(false).show();
                }
            }
        }
    };

}
