/*
 * Drives the settings screen: it mirrors the shared pairing, connection and measuring flags in
 * Utils into row clickability and colours, and gates each row's action on the same flags. A
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, redraws the rows when
 * the BLE state changes or the GNSS fix reaches 100. Export runs on a worker thread: it copies the
 * image directory and lognote.sqlite into a timestamped folder, zips it into a .lognote file and
 * deletes the folder. Import picks a file, requires the .lognote ending and two confirmations,
 * then unpacks it and replaces the images and database. onResume stops GNSS fix polling, and both
 * ways back restart it while the fix is incomplete.
 */
package jp.co.dradania.casiolognote.main.setting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.main.application.MTViewerApplication;
import jp.co.dradania.casiolognote.main.base.BaseActivity;
import jp.co.dradania.casiolognote.main.bluetooth.MTPairConnectingActivity;
import jp.co.dradania.casiolognote.main.bluetooth.PersonalSettingActivity;
import jp.co.dradania.casiolognote.main.database.DbManager;
import jp.co.dradania.casiolognote.main.localsave.LocalSaveUtils;
import jp.co.dradania.casiolognote.main.localsave.ZipUtils;
import jp.co.dradania.casiolognote.main.utils.ActivityCollector;
import jp.co.dradania.casiolognote.main.utils.GAUtil;
import jp.co.dradania.casiolognote.main.utils.PathUtil;
import jp.co.dradania.casiolognote.main.utils.Utils;

import zhangphil.iosdialog.widget.AlertDialog;

public class SettingActivity extends BaseActivity {

    private RelativeLayout setting_pair_mt_layout;
    private RelativeLayout setting_unpair_mt_layout;
    private TextView setting_mt_text;
    private TextView setting_pair_mt_text;
    private TextView setting_unpair_mt_text;
    private TextView setting_personalsetting_text;
    private TextView setting_camera_text;
    private TextView setting_audio_notification_text;
    private TextView setting_save_cloud_text;
    private TextView setting_restore_cloud_text;
    private TextView setting_version_text;
    private ProgressBar waiting_progress;

    private String dbZipPath;
    private String loadFileName;

    /**
     * Extension of export archives; import accepts only picked paths that end with it.
     */
    private static final String PATH_END = ".lognote";
    private static final int REQUEST_CODE_RESOLUTION = 3;
    private static final String ZIP_NAME = "casio.zip";
    /**
     * Must stay equal to the literal 100 passed to startActivityForResult in showLoadListDialog,
     * or onActivityResult ignores the picked file.
     */
    private final static int SETTING_PICK_PATH_CODE = 100;
    private final static String TAG = "sx";

    /**
     * Set in onActivityResult and read by startMoveInByZip after both confirmation dialogs, so it
     * holds the last file picked.
     */
    private String selectedPath;
    private Uri selectedUri;
    private String[] strs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Refreshed before the views are built, because getSettingView ends in setVisibleStatus,
        // which reads this flag.
        Utils.bMTLoginStatus = mMtOutdoorLibrary.checkPairingMTDevice();

        getSettingView();

        IntentFilter iFilter =  new IntentFilter();
        iFilter.addAction("receiveBLEStateChangeNotification");
        iFilter.addAction("receiveMTGNSSFixProgressNotification");
        // Registered after getSettingView, since both actions lead to setVisibleStatus, which
        // touches the views found there.
        this.registerReceiver(settingBroadcastReceiver, iFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GAUtil.trackScreen("設定");
        // Polling stays stopped while this screen is in front; onClick and onBackPressed restart
        // it on the way out.
        mMtOutdoorLibrary.receiveMTGNSSFixProgressPollingStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(settingBroadcastReceiver);
    }

    protected BroadcastReceiver settingBroadcastReceiver =  new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equalsIgnoreCase("receiveBLEStateChangeNotification")){
                setVisibleStatus();
            }else if(intent.getAction().equalsIgnoreCase("receiveMTGNSSFixProgressNotification")){
                // Exact comparison: the rows are redrawn only once the fix reports exactly 100,
                // not on each progress step.
                if(Utils.gnssFixProgress == 100.0){
                    setVisibleStatus();
                }
            }
        }
    };

    private void getSettingView() {
        setting_pair_mt_layout = (RelativeLayout) findViewById(R.id.setting_pair_mt_layout);
        setting_unpair_mt_layout = (RelativeLayout) findViewById(R.id.setting_unpair_mt_layout);

        setting_mt_text = (TextView) findViewById(R.id.setting_mt_text);
        setting_pair_mt_text = (TextView) findViewById(R.id.setting_pair_mt_text);
        setting_unpair_mt_text = (TextView) findViewById(R.id.setting_unpair_mt_text);
        setting_personalsetting_text = (TextView) findViewById(R.id.setting_personalsetting_text);
        setting_camera_text = (TextView) findViewById(R.id.setting_camera_text);
        setting_audio_notification_text = (TextView) findViewById(R.id.setting_audio_notification_text);
        setting_save_cloud_text = (TextView) findViewById(R.id.setting_save_cloud_text);
        setting_restore_cloud_text = (TextView) findViewById(R.id.setting_restore_cloud_text);
        waiting_progress = (ProgressBar) findViewById(R.id.waiting_progress);

        setting_version_text = (TextView) findViewById(R.id.setting_version_text);
        setting_version_text.setText(Utils.getAppVersion(this));

        setVisibleStatus();
    }

    /**
     * Example: paired, connected and measureState 1 gives a grey, unclickable pair row and a grey,
     * unclickable unpair row. The four device rows stay grey, and save and restore turn grey as
     * well. Only the two pairing rows change clickability here. The other rows change colour only,
     * and onClick enforces the same conditions for them.
     */
    private void setVisibleStatus(){
        if (Utils.bMTLoginStatus) {
            setting_pair_mt_layout.setClickable(false);
            setting_pair_mt_text.setTextColor(getResources().getColor(R.color.setting_gray));

            setting_unpair_mt_layout.setClickable(true);
            setting_unpair_mt_text.setTextColor(getResources().getColor(R.color.color03));

            if (Utils.bMTConnectStatus && Utils.measureState == 1) {
                setting_unpair_mt_layout.setClickable(false);
                setting_unpair_mt_text.setTextColor(getResources().getColor(R.color.setting_gray));
            }
        } else {
            setting_pair_mt_layout.setClickable(true);
            setting_unpair_mt_layout.setClickable(false);
            setting_pair_mt_text.setTextColor(getResources().getColor(R.color.color03));
            setting_unpair_mt_text.setTextColor(getResources().getColor(R.color.setting_gray));
        }

        // Defaults for the disconnected case: device rows grey, and backup rows active, because
        // export and import work without the device.
        setting_mt_text.setTextColor(getResources().getColor(R.color.setting_gray));
        setting_personalsetting_text.setTextColor(getResources().getColor(R.color.setting_gray));
        setting_camera_text.setTextColor(getResources().getColor(R.color.setting_gray));
        setting_audio_notification_text.setTextColor(getResources().getColor(R.color.setting_gray));
        setting_save_cloud_text.setTextColor(getResources().getColor(R.color.color03));
        setting_restore_cloud_text.setTextColor(getResources().getColor(R.color.color03));

        if (Utils.bMTConnectStatus) {
            if (Utils.measureState != 1) {
                setting_mt_text.setTextColor(getResources().getColor(R.color.color03));
                setting_personalsetting_text.setTextColor(getResources().getColor(R.color.color03));
                setting_camera_text.setTextColor(getResources().getColor(R.color.color03));
                setting_audio_notification_text.setTextColor(getResources().getColor(R.color.color03));
                setting_save_cloud_text.setTextColor(getResources().getColor(R.color.color03));
                setting_restore_cloud_text.setTextColor(getResources().getColor(R.color.color03));
            } else {
                setting_save_cloud_text.setTextColor(getResources().getColor(R.color.setting_gray));
                setting_restore_cloud_text.setTextColor(getResources().getColor(R.color.setting_gray));
            }
        }
    }

    public void onClick(View view) {
        // Every device-bound row repeats one guard: it needs a connection and a measureState other
        // than 1. Save and restore are blocked only while connected with measureState 1.
        switch (view.getId()) {
            case R.id.setting_back_layout:
                // Same restart as onBackPressed, so both ways of leaving resume polling while the
                // fix is incomplete.
                if(Utils.gnssFixProgress < 100){
                    mMtOutdoorLibrary.receiveMTGNSSFixProgressPollingStart(1000);
                }
                this.finish();
                break;

            case R.id.setting_mt_layout:
                if (!Utils.bMTConnectStatus) {
                    break;
                }
                if (Utils.measureState == 1) {
                    break;
                }

                Intent iSettingMT = new Intent(this, SettingMTActivity.class);
                startActivity(iSettingMT);
                break;

            case R.id.setting_pair_mt_layout:
                // 若当前已登陆返回
                if (Utils.bMTLoginStatus) {
                    break;
                }
                // Closes every collected activity and stores a logged-out state before the pairing
                // flow starts from scratch.
                ActivityCollector.finishAll();
                Utils.saveLoginStatus(this, false);
                Intent turnToMTConnecting = new Intent(this,
                        MTPairConnectingActivity.class);
                startActivity(turnToMTConnecting);
                break;

            case R.id.setting_unpair_mt_layout:
                // Falls through to the dialog when paired, or when measureState is 1 even if
                // unpaired.
                if (!Utils.bMTLoginStatus) {
                    if (Utils.measureState != 1) {
                        break;
                    }
                }
                GAUtil.trackEvent("設定", "タップ", "ペアリング解除");
                new AlertDialog(SettingActivity.this).builder()
                        .setMsg(getString(R.string.setting_unpair_txt))
                        .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The pairing is cleared before the disconnect, then the flag is
                                // saved and the rows are redrawn so the pair row becomes active
                                // again.
                                mMtOutdoorLibrary.clearPairingMTDevice();
                                mMtOutdoorLibrary.disconnectBLEMTDevice();
                                // 断开与MT的连接时，直接需要显示“ペアリング”按钮
                                Utils.bMTLoginStatus = false;
                                Utils.saveLoginStatus(SettingActivity.this, false);
                                setVisibleStatus();
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.picker_cencel), null).setCancelable(false).show();
                break;

            case R.id.setting_personalsetting_layout:
                if (!Utils.bMTConnectStatus) {
                    break;
                }
                if (Utils.measureState == 1) {
                    break;
                }
                Intent iPersonalSetting = new Intent(this, PersonalSettingActivity.class);
                // The "Setting" origin tells PersonalSettingActivity where it was opened from.
                iPersonalSetting.putExtra("origin", "Setting");
                startActivity(iPersonalSetting);
                break;

            case R.id.setting_camera_layout:
                if (!Utils.bMTConnectStatus) {
                    break;
                }
                if (Utils.measureState == 1) {
                    break;
                }

                Intent iSettingCamera = new Intent(this, SettingCameraActivity.class);
                startActivity(iSettingCamera);
                break;

            case R.id.setting_audio_notification_layout:
                if (!Utils.bMTConnectStatus) {
                    break;
                }
                if (Utils.measureState == 1) {
                    break;
                }

                Intent iAudio = new Intent(this, SettingSoundActivity.class);
                startActivity(iAudio);
                break;

            case R.id.setting_save_cloud_layout:
                if (Utils.bMTConnectStatus) {
                    if (Utils.measureState == 1) {
                        break;
                    }
                    showIsResaveDialog();
                }else{
                    showIsResaveDialog();
                }
                break;

            case R.id.setting_restore_cloud_layout:
                if (Utils.bMTConnectStatus) {
                    if (Utils.measureState == 1) {
                        break;
                    }
                    showIsLoadDialog();
                }else{
                    showIsLoadDialog();
                }
                break;

            case R.id.setting_operation_guide_layout:
                GAUtil.trackEvent("設定", "タップ", "操作ガイド");
                Intent iOperation = new Intent(this, SettingAboutActivity.class);
                iOperation.putExtra("origin", "Operation");
                startActivity(iOperation);
                break;

            case R.id.setting_license_agreement_layout:
                // All four guide and license rows send the same analytics event; only the origin
                // extra differs.
                GAUtil.trackEvent("設定", "タップ", "操作ガイド");
                Intent iLicense = new Intent(this, SettingAboutActivity.class);
                iLicense.putExtra("origin", "License");
                startActivity(iLicense);
                break;

            case R.id.setting_privacy_policy_layout:
                GAUtil.trackEvent("設定", "タップ", "操作ガイド");
                Intent iPrivacy = new Intent(this, SettingAboutActivity.class);
                iPrivacy.putExtra("origin", "Privacy");
                startActivity(iPrivacy);
                break;

            case R.id.setting_technical_license_layout:
                GAUtil.trackEvent("設定", "タップ", "操作ガイド");
                Intent iTechnical = new Intent(this, SettingAboutActivity.class);
                iTechnical.putExtra("origin", "Technical");
                startActivity(iTechnical);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides a progress bar left visible if an export was still running when the screen was
        // left.
        isShowProgress(false);
    }

    @Override
    public void onBackPressed() {
        if (Utils.gnssFixProgress < 100) {
            mMtOutdoorLibrary.receiveMTGNSSFixProgressPollingStart(1000);
        }
        finish();
    }

    /**
     * Zips only the files directly inside the app's external pictures directory into os; dbZipPath
     * is recorded but not added to the list.
     */
    private void zipFile(OutputStream os) {
        String path1 = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();//图片的位置
        dbZipPath = getExternalFilesDir(null).getPath() + File.separator + "lognote.sqlite";//数据库的位置

        File[] files = new File(path1).listFiles();  // 要压缩的文件
        ZipUtils.zipFiles(files, os);
    }

    private void showIsResaveDialog() {
        new AlertDialog(this).builder()
                .setMsg(getString(R.string.setting_is_update_dialog_message))
                .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GAUtil.trackEvent("測定データ", "タップ", "保存");
                        // The progress bar is shown on the UI thread before the worker starts;
                        // startMoveOutByZip hides it again from runOnUiThread.
                        isShowProgress(true);
                        // The copy and the zip run off the main thread, so the progress shows.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                startMoveOutByZip();
                            }
                        }).start();
                    }
                }).setNegativeButton(getResources().getString(R.string.picker_cencel), null).setCancelable(false).show();

    }

    private void showIsLoadDialog() {
        new AlertDialog(this).builder()
                .setMsg(getString(R.string.google_drive_is_load_olddb))
                .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GAUtil.trackEvent("測定データ", "タップ", "復元");
                        showLoadListDialog();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.picker_cencel), null).setCancelable(false).show();
    }

    private void showLoadListDialog() {
        //两个端的跳转，通过Intent完成
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is allowed, so the extension check in onActivityResult is what filters the
        // choice.
        intent.setType("*/*");
        startActivityForResult(intent, 100);// 选择要覆盖的文件
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == SETTING_PICK_PATH_CODE) {
            // Only RESULT_OK with request code 100 gets here, so a cancelled picker does nothing.
            Uri uri = data.getData();
            //拿到路径
//           选中的地址
            selectedPath = PathUtil.getPath(this, uri);
            Log.e(TAG, "selectedPath " + selectedPath);
            // Example: ".../backup.lognote" passes and opens the first confirmation;
            // ".../backup.zip" shows the import-failed message.
            if (selectedPath.endsWith(PATH_END)) {
                showMessageDialog(R.string.google_drive_is_load_olddb);
            } else {
                String message = getString(R.string.google_drive_import_fail);
                showMessage(message);
            }
        }
    }

    /**
     * Plain notice with one OK button; the export uses it to show the archive path.
     */
    private void showMessageDialog(String message) {
        new AlertDialog(this).builder()
                .setMsg(message)
                .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setCancelable(false).show();
    }

    /**
     * Two-step confirmation: OK on the load prompt opens the overwrite notice, and OK on that
     * notice starts the import. Cancel at either step ends the chain, and OK on any other id only
     * closes the dialog.
     */
    private void showMessageDialog(int strId) {
        new AlertDialog(this).builder()
                .setMsg(getString(strId))
                .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (strId == R.string.google_drive_is_load_olddb) {
                            showMessageDialog(R.string.google_drive_overwritten_notice_txt);
                        }else if(strId==R.string.google_drive_overwritten_notice_txt){
                            startMoveInByZip();
                        }
                    }
                }).setNegativeButton(getResources().getString(R.string.picker_cencel), null).setCancelable(false).show();

    }

    /**
     * 导入方法
     */
    private void startMoveInByZip() {
        // Runs on the UI thread from the dialog's OK handler, so the copy, the unpack and the
        // replacement all block the screen.
        if (selectedPath == null) {
            showMessage(getString(R.string.google_drive_import_fail));
            return;
        } else {
            // Example: ".../backup.lognote" is copied to ".../backup.zip". The folder name becomes
            // "backup", and the archive unpacks into BASE_PATH + "CASIO/backup".
            String newPath = selectedPath.replace(PATH_END, ".zip");
            ZipUtils.copyDb(selectedPath, newPath);
            File aimFile = new File(newPath);
            String fileName = aimFile.getName().replace(".zip", "");
            String unZipPath = LocalSaveUtils.BASE_PATH + "CASIO" + File.separator + fileName;//ZIP档解压缩后的文件路径
            String aimPath = unZipPath + File.separator;
            Log.e("sx", "fileName: " + fileName + "  unZipPath: " + unZipPath);
            Log.e("sx", "newPath: " + newPath);
            try {
                ZipUtils.upZipFile(new File(newPath), unZipPath);
            } catch (IOException e) {
                // A failed unpack keeps the current images and database.
                e.printStackTrace();
                showMessage(getString(R.string.google_drive_import_fail));
                ZipUtils.removeFile(newPath);
                ZipUtils.removeDirectoryAndSelf(unZipPath);
                return;
            }
            //删除图片路径和数据库路径的原档
            ZipUtils.removeDirectory(LocalSaveUtils.IMAGE_PATH);
            ZipUtils.removeDirectory(DbManager.DB_PATH);
            //将ZIP解压缩后的图片与数据库档，复制到相对应的目录
            ZipUtils.copyImages(aimPath, LocalSaveUtils.IMAGE_PATH);
            ZipUtils.copyDb(aimPath + "lognote.sqlite", DbManager.DB_PATH + File.separator + "lognote.sqlite");//覆盖原有的数据库

            // Must come after the copy, so the application reopens the database from the restored
            // lognote.sqlite file.
            MTViewerApplication.getApplication().setDatabase();//将刚才新覆盖的lognote.sqlite文件给Application进行保存作为数据库文件的引用
            showMessage(getString(R.string.google_drive_imported));

            //删除ZIP档，与ZIP档解压缩后的文件夹
            ZipUtils.removeFile(newPath);
            // The temporary .zip copy and the unpacked folder are deleted after a success as well
            // as after a failure.
            ZipUtils.removeDirectoryAndSelf(unZipPath);
        }

    }

    /**
     * Same replacement steps as startMoveInByZip, but it reads from an already unpacked folder
     * named by loadFileName; when that is null it does nothing.
     */
    private void startMoveIn() {
        if (loadFileName != null) {
            String toastPath = LocalSaveUtils.BASE_PATH + "CASIO" + File.separator + loadFileName;
            String aimPath = toastPath + File.separator;

            ZipUtils.removeDirectory(LocalSaveUtils.IMAGE_PATH);
            ZipUtils.removeDirectory(DbManager.DB_PATH);

            ZipUtils.copyImages(aimPath, LocalSaveUtils.IMAGE_PATH);
            ZipUtils.copyDb(aimPath + "lognote.sqlite", DbManager.DB_PATH + File.separator + "lognote.sqlite");

            MTViewerApplication.getApplication().setDatabase();
            showMessage(getString(R.string.google_drive_imported));
            Log.e(TAG, loadFileName);
        }
    }

    /**
     * 导出方法
     */
    private void startMoveOutByZip() {
        String aimFile = LocalSaveUtils.BASE_PATH + "CASIO";
        File f = new File(LocalSaveUtils.BASE_PATH);
        if (!f.exists()) {
            f.mkdirs();
        }//保存文件路径之下
        // The current time in milliseconds names both the folder and the archive. Example: 1234
        // gives ".../CASIO/1234/", which is zipped to ".../CASIO/1234.lognote".
        String toastPath = aimFile + File.separator + System.currentTimeMillis();

        String aimPath = toastPath + File.separator;
        ZipUtils.copyImages(LocalSaveUtils.IMAGE_PATH, aimPath);
        ZipUtils.copyDb(DbManager.DB_PATH + File.separator + "lognote.sqlite", aimPath + "lognote.sqlite");
        File file1 = new File(toastPath);
        File file2 = new File(toastPath + PATH_END);
        // The folder's contents are zipped, not the folder itself, so the archive holds the image
        // files and lognote.sqlite at its root, where startMoveInByZip expects them.
        ZipUtils.zipFiles(file1.listFiles(), file2);
        ZipUtils.removeDirectoryAndSelf(toastPath);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isShowProgress(false);
                // The dialog shows the path of the finished archive, unless the screen was left.
                if (!isFinishing()) {
                    showMessageDialog(toastPath + PATH_END);
                }
            }
        });
    }


    /**
     * Copies the images and database into a timestamped folder without zipping it, then shows that
     * folder's path. It touches the progress bar directly, so it must be called on the UI thread.
     */
    private void startMoveOut() {
        String aimFile = LocalSaveUtils.BASE_PATH + "CASIO";
        try {
            File f = new File(LocalSaveUtils.BASE_PATH);
            if (!f.exists()) {
                f.mkdirs();
            }//保存文件路径之下

            // A ".nomedia" file tells the Android media scanner to skip this folder; if creating
            // it fails, the error is only logged and the copy goes on.
            File file = new File(aimFile, ".nomedia");
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String toastPath = aimFile + File.separator + System.currentTimeMillis();

        String aimPath = toastPath + File.separator;
        ZipUtils.copyImages(LocalSaveUtils.IMAGE_PATH, aimPath);

        ZipUtils.copyDb(DbManager.DB_PATH + File.separator + "lognote.sqlite", aimPath + "lognote.sqlite");

        isShowProgress(false);
        showMessageDialog(toastPath);
    }

    private void isShowProgress(boolean isShow) {
        if (isShow) {
            waiting_progress.setVisibility(View.VISIBLE);
        } else {
            waiting_progress.setVisibility(View.GONE);
        }
    }

}
