/*
 * Shows and edits an MT device's operation sound, language and auto-off time, and shows its
 * battery, WLAN SSID and firmware revision. It talks to the device through the mMtOutdoorLibrary
 * object inherited from BaseActivity. Reading is a chain: onCreate requests the sound setting, and
 * each handler in settingBroadcastReceiver requests the next item, ending with the firmware
 * revision. Picker popups change only the local selection fields; the save tap starts a second
 * chain that writes sound, then language, then auto-off, each step started by the previous step's
 * success broadcast.
 */
package jp.co.dradania.casiolognote.main.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.main.base.BaseActivity;
import jp.co.dradania.casiolognote.main.utils.GAUtil;
import jp.co.dradania.casiolognote.main.utils.Utils;

/**
 * The three *SelectDataIndex fields are shared by the read chain, the picker popups and the save
 * chain; whatever they hold when save is tapped is what goes to the device.
 */
public class SettingMTActivity extends BaseActivity implements View.OnClickListener {
    // 声音
    private String[] mSoundData = {"0", "1", "2", "3", "4", "5"};
    // 语言设定
    private String[] mLanguageData = new String[2];
    // 自动关闭时间设定
    private String[] mAutoOffTimeData = new String[3];

    private TextView mSoundText;
    private TextView mLanguageText;
    private TextView mAutoOffTimeText;
    private ImageView mBatteryImg;
    private TextView mSsidText;
    private TextView mVersionText;

    /**
     * Shown when save starts and hidden when any step of the save chain fails or the last step
     * answers.
     */
    private ProgressBar setting_mt_wait_progressBar;

    private TextView mConfirmText;
    private TextView mCencelText;
    private PopupWindow mPopupWindow;
    private NumberPickerView mNumberPicker;

    private int mSoundSelectDataIndex = 0; // 声音（索引）
    private int mLanguageSelectDataIndex = 0; // 语言类型（索引）
    private int mAutoOffTimeSelectDataIndex = 0; // 自动关闭时间（索引）
    /**
     * Field initializers run before initView fills the arrays, so the language and auto-off
     * strings start as null while the sound string starts as "0".
     */
    private String mSoundSelectData = mSoundData[mSoundSelectDataIndex]; // 声音（数据）
    private String mLanguageSelectData = mLanguageData[mLanguageSelectDataIndex]; // 语言类型 （数据）
    private String mAutoOffTimeSelectData = mAutoOffTimeData[mAutoOffTimeSelectDataIndex]; // 自动关闭时间（数据）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_mt);

        // Must run before the first broadcast arrives, because the receiver writes into these
        // views and arrays.
        initView();

        // 接收操作声音设定
        boolean bReceiveOpSound = mMtOutdoorLibrary.receiveOpSoundSetting();
        Log.d("ql", "receiveOpSoundSetting: " + bReceiveOpSound);

        // One receiver covers every step of both chains, so all nine actions must be listed here
        // or that chain stops at the missing step.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("receiveOpSoundSettingNotification");
        intentFilter.addAction("receiveLanguageSettingNotification");
        intentFilter.addAction("receiveAutoOffSettingNotification");
        intentFilter.addAction("receiveBatteryPowerNotification");
        intentFilter.addAction("receiveMTWlanSsidNotification");
        intentFilter.addAction("receiveFirmwareRevisionNotification");
        intentFilter.addAction("setOpSoundSettingNotification");
        intentFilter.addAction("setLanguageSettingNotification");
        intentFilter.addAction("setAutoOffSettingNotification");
        registerReceiver(settingBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // GA画面追跡
        GAUtil.trackScreen("MT\u8a2d\u5b9a");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        this.unregisterReceiver(settingBroadcastReceiver);
    }

    private void initView() {
        mSoundText = (TextView) findViewById(R.id.setting_mt_soundchange_text);
        mLanguageText = (TextView) findViewById(R.id.setting_mt_languagechange_text);
        mAutoOffTimeText = (TextView) findViewById(R.id.setting_mt_auto_off_text);
        mBatteryImg = (ImageView) findViewById(R.id.setting_battery_img);
        mSsidText = (TextView) findViewById(R.id.setting_ssid_text);
        mVersionText = (TextView) findViewById(R.id.setting_version_text);
        setting_mt_wait_progressBar = (ProgressBar) findViewById(R.id.setting_mt_wait_progressBar);

        // Order matters: index 0 must be the language the device calls type 0, and index 1 type 1,
        // because indexes are sent and received as is.
        mLanguageData[0] = getResources().getString(R.string.setting_mt_language_en);
        mLanguageData[1] = getResources().getString(R.string.setting_mt_language_jp);

        mAutoOffTimeData[0] = getResources().getString(R.string.setting_mt_auto_off_five);
        mAutoOffTimeData[1] = getResources().getString(R.string.setting_mt_auto_off_fifteen);
        mAutoOffTimeData[2] = getResources().getString(R.string.setting_mt_auto_off_no);
    }

    /**
     * Each branch handles one device reply and, in the read chain, requests the next item whether
     * or not the reply succeeded, so one failed item still lets the later items load.
     */
    protected BroadcastReceiver settingBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 处理操作声音
            if (intent.getAction().equalsIgnoreCase("receiveOpSoundSettingNotification")) {
                // Any status other than 1, including a missing extra (default 0), is treated as a
                // device error.
                int mtStatus = intent.getShortExtra("mtStatus", (short) 0);
                if (mtStatus == 1) {
                    // A missing volume extra defaults to 3; for example volume 4 shows "4" and
                    // makes index 4 the picker's starting value.
                    int mtVolume = intent.getShortExtra("volume", (short) 3);
                    mSoundText.setText(mSoundData[mtVolume]);
                    mSoundSelectDataIndex = mtVolume;
                } else {
                    showErrorDialog(getString(R.string.mt_error));
                }
                // 接收语言类型
                mMtOutdoorLibrary.receiveLanguageSetting();

            }
            // 处理语言设定
            else if (intent.getAction().equalsIgnoreCase("receiveLanguageSettingNotification")) {
                int mtStatus = intent.getShortExtra("mtStatus", (short) 0);
                if (mtStatus == 1) {
                    // Language types other than 0 or 1 leave the text and index unchanged.
                    int mtLanguageType = intent.getShortExtra("languageType", (short) 0);
                    if (mtLanguageType == 0) {
                        mLanguageText.setText(mLanguageData[0]);
                        mLanguageSelectDataIndex = 0;
                    } else if (mtLanguageType == 1) {
                        mLanguageText.setText(mLanguageData[1]);
                        mLanguageSelectDataIndex = 1;
                    }
                } else {
                    showErrorDialog(getString(R.string.mt_error));
                }
                // 接收自动关闭时间
                mMtOutdoorLibrary.receiveAutoOffSetting();

            }
            // 自动关闭
            else if (intent.getAction().equalsIgnoreCase("receiveAutoOffSettingNotification")) {
                int mtStatus = intent.getShortExtra("mtStatus", (short) 0);
                if (mtStatus == 1) {
                    int autoOffTime = intent.getShortExtra("autoOffTime", (short) 0);
                    // Minutes are mapped to picker indexes, e.g. 15 becomes index 1; any other
                    // value leaves the previous selection in place.
                    if (autoOffTime == 5) {
                        mAutoOffTimeText.setText(getResources().getString(R.string.setting_mt_auto_off_five));
                        mAutoOffTimeSelectDataIndex = 0;
                        // The display string is stored as well because the save chain decides the
                        // minutes by comparing this string, not the index.
                        mAutoOffTimeSelectData = getResources().getString(R.string.setting_mt_auto_off_five);
                    } else if (autoOffTime == 15) {
                        mAutoOffTimeText.setText(getResources().getString(R.string.setting_mt_auto_off_fifteen));
                        mAutoOffTimeSelectDataIndex = 1;
                        mAutoOffTimeSelectData = getResources().getString(R.string.setting_mt_auto_off_fifteen);
                    } else if (autoOffTime == 0) {
                        mAutoOffTimeText.setText(getResources().getString(R.string.setting_mt_auto_off_no));
                        mAutoOffTimeSelectDataIndex = 2;
                        mAutoOffTimeSelectData = getResources().getString(R.string.setting_mt_auto_off_no);
                    }
                } else {
                    showErrorDialog(getString(R.string.mt_error));
                }
                // 接收电池量
                mMtOutdoorLibrary.receiveBatteryPower();

            }
            // 处理电池量情报
            else if (intent.getAction().equalsIgnoreCase("receiveBatteryPowerNotification")) {
                int mtStatus = intent.getShortExtra("mtStatus", (short) 0);
                if (mtStatus == 1) {
                    int batteryLevel = intent.getShortExtra("batteryLevel", (short) 0);
                    boolean chargeStatus = intent.getBooleanExtra("chargeStatus", false);
                    // Charging overrides the level, so the charging icon is shown whatever the
                    // level is.
                    if (chargeStatus) {
                        mBatteryImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_battery_ch_xxhdpi));
                    } else {
                        // Quarter bands, e.g. level 60 falls in 51..75 and shows icon_battery_2;
                        // levels outside 0..100 leave the icon as it was.
                        if (batteryLevel >= 0 && batteryLevel <= 25) {
                            mBatteryImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_battery_0_xxhdpi));
                        } else if (batteryLevel > 25 && batteryLevel <= 50) {
                            mBatteryImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_battery_1_xxhdpi));
                        } else if (batteryLevel > 50 && batteryLevel <= 75) {
                            mBatteryImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_battery_2_xxhdpi));
                        } else if (batteryLevel > 75 && batteryLevel <= 100) {
                            mBatteryImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_battery_3_xxhdpi));
                        }
                    }
                } else {
                    showErrorDialog(getString(R.string.mt_error));
                }
                // 接收wlan情报
                mMtOutdoorLibrary.receiveMTWlanSsid();

            }
            // 接收mt的wlan ssid
            else if (intent.getAction().equalsIgnoreCase("receiveMTWlanSsidNotification")) {
                    // The SSID is read from the shared Utils field rather than from the intent,
                    // and no status is checked.
                    mSsidText.setText(Utils.mWlanApSsid);
                // 接收Firmware版本
                mMtOutdoorLibrary.receiveFirmwareRevision();

            }
            // 解析mt的Firmware版本
            else if (intent.getAction().equalsIgnoreCase("receiveFirmwareRevisionNotification")) {
                // Last step of the read chain: nothing further is requested after the firmware
                // revision.
                int mtStatus = intent.getShortExtra("mtStatus", (short) 0);
                if (mtStatus == 1) {
                    String mtFirmware = intent.getStringExtra("firmwareRevision");
                    mVersionText.setText(mtFirmware);
                } else {
                    showErrorDialog(getString(R.string.mt_error));
                }
            }
            // 操作声音设定
            else if (intent.getAction().equalsIgnoreCase("setOpSoundSettingNotification")) {
                // Write replies use "bleStatus", where only 0 means success; a missing extra
                // defaults to 1 and counts as failure.
                int result = intent.getIntExtra("bleStatus", 1);
                if (result != 0) {
                    // On failure the chain stops here, so language and auto-off are not written.
                    setting_mt_wait_progressBar.setVisibility(View.GONE);
                    showErrorDialog(getString(R.string.setting_mt_fail));
                } else {
                    // Second step of the save chain: sends the language index chosen in the picker
                    // or read from the device.
                    mMtOutdoorLibrary.setLanguageSetting(mLanguageSelectDataIndex);
                }
            }
            // 语言设定
            else if (intent.getAction().equalsIgnoreCase("setLanguageSettingNotification")) {
                int result = intent.getIntExtra("bleStatus", 1);
                if (result != 0) {
                    setting_mt_wait_progressBar.setVisibility(View.GONE);
                    showErrorDialog(getString(R.string.setting_mt_fail));
                } else {
                    // 自动关闭时间设置
                    if (mAutoOffTimeSelectData != null && mAutoOffTimeSelectData.equals(getResources().getString(R.string.setting_mt_auto_off_five))) {
                        mMtOutdoorLibrary.setAutoOffSetting(5);
                    } else if (mAutoOffTimeSelectData != null && mAutoOffTimeSelectData.equals(getResources().getString(R.string.setting_mt_auto_off_fifteen))) {
                        mMtOutdoorLibrary.setAutoOffSetting(15);
                    } else if (mAutoOffTimeSelectData != null && mAutoOffTimeSelectData.equals(getResources().getString(R.string.setting_mt_auto_off_no))) {
                        mMtOutdoorLibrary.setAutoOffSetting(0);
                    } else {
                        // Reached when the auto-off string is null or matches no resource, e.g.
                        // when no auto-off reply or picker choice has set it; the chain then ends
                        // without writing auto-off.
                        setting_mt_wait_progressBar.setVisibility(View.GONE);
                        showErrorDialog(getString(R.string.setting_mt_save_success));
                    }

                }
            }
            // 自动关闭
            else if (intent.getAction().equalsIgnoreCase("setAutoOffSettingNotification")) {
                // Hidden before checking the result, so either outcome ends the wait.
                setting_mt_wait_progressBar.setVisibility(View.GONE);
                int result = intent.getIntExtra("bleStatus", 1);
                if (result != 0) {
                    showErrorDialog(getString(R.string.setting_mt_fail));
                } else {
                    showErrorDialog(getString(R.string.setting_mt_save_success));
                }
            }
        }
    };

    /**
     * Builds a new popup each time a setting row is tapped; callers must set up mNumberPicker and
     * the confirm listener after this returns, since both belong to the new view.
     */
    private void createPopupwindow() {
        View view = getLayoutInflater().inflate(R.layout.popupwindow_picker_layout, null);
        // 确认
        mConfirmText = (TextView) view.findViewById(R.id.picker_confirm);
        // 取消
        mCencelText = (TextView) view.findViewById(R.id.picker_cencel);
        // Only cancel is wired here; confirm gets a different listener per setting in onClick.
        mCencelText.setOnClickListener(this);

        // The focusable flag lets the popup take key events, which the key listener below relies
        // on.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A non-null background drawable lets PopupWindow dismiss on outside touches together with
        // setOutsideTouchable.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.setAnimationStyle(R.style.popupAnimation);
        // The content view must be focusable to receive the menu key handled below.
        mPopupWindow.getContentView().setFocusableInTouchMode(true);
        mPopupWindow.getContentView().setFocusable(true);
        mPopupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the first press of the menu key closes the popup; repeats and other keys
                // return false and pass through.
                if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 对于每个需要key事件的界面可以在此处定义某个键不起作用
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();// 隐藏窗口
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Shown before the picker is looked up; the picker is configured by the caller right after
        // this method.
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        mNumberPicker = (NumberPickerView) view.findViewById(R.id.popupwindow_picker);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; picker rows only change local selection, and only the save row
        // sends anything to the device.
        switch (v.getId()) {
            // 返回
            case R.id.setting_mt_back_layout:
                finish();
                break;
            // 保存
            case R.id.setting_mt_save_layout:
                // GA封装 :ボタン →保存ボタン
                GAUtil.trackEvent("MT\u8a2d\u5b9a", "\u30bf\u30c3\u30d7", "\u4fdd\u5b58");
                // 显示加载界面
                setting_mt_wait_progressBar.setVisibility(View.VISIBLE);
                // First step of the save chain; the receiver's setOpSoundSettingNotification
                // branch continues with language.
                mMtOutdoorLibrary.setOpSoundSetting((short) mSoundSelectDataIndex);
                break;
            // 声音
            case R.id.setting_mt_soundchange_layout:
                // GA封装 :ボタン →操作音設定
                GAUtil.trackEvent("MT\u8a2d\u5b9a", "\u30bf\u30c3\u30d7", "\u64cd\u4f5c\u97f3\u8a2d\u5b9a");
                createPopupwindow();
                // Displayed values are set before the min and max so the range matches the array,
                // e.g. max 5 for the six volume values.
                mNumberPicker.setDisplayedValues(mSoundData);
                mNumberPicker.setMinValue(0);
                mNumberPicker.setMaxValue(mSoundData.length - 1);
                // Opens on the current selection, from the device read or an earlier pick.
                mNumberPicker.setValue(mSoundSelectDataIndex);
                mConfirmText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] displayContent = mNumberPicker.getDisplayedValues();
                        if (null != displayContent) {
                            // Min is 0, so the index equals the picker value; e.g. picking "3"
                            // gives value 3 and index 3.
                            mSoundSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                            mSoundSelectData = displayContent[mSoundSelectDataIndex];
                            mSoundText.setText(mSoundSelectData);
                            // Only the local fields and text change; the device is written only by
                            // the save button.
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            // 语言类型
            case R.id.setting_mt_languagechange_layout:
                // Same picker flow as sound, without an analytics event.
                createPopupwindow();
                mNumberPicker.setDisplayedValues(mLanguageData);
                mNumberPicker.setMinValue(0);
                mNumberPicker.setMaxValue(mLanguageData.length - 1);
                mNumberPicker.setValue(mLanguageSelectDataIndex);
                mConfirmText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] displayContent = mNumberPicker.getDisplayedValues();
                        if (null != displayContent) {
                            mLanguageSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                            // Sets the language string, but the save chain sends only
                            // mLanguageSelectDataIndex.
                            mLanguageSelectData = displayContent[mLanguageSelectDataIndex];
                            mLanguageText.setText(mLanguageSelectData);
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            // 自动关闭时间
            case R.id.setting_mt_auto_off_layout:
                // GA封装 :ボタン →自動オフ
                GAUtil.trackEvent("MT\u8a2d\u5b9a", "\u30bf\u30c3\u30d7", "\u81ea\u52d5\u30aa\u30d5");
                createPopupwindow();
                mNumberPicker.setDisplayedValues(mAutoOffTimeData);
                mNumberPicker.setMinValue(0);
                mNumberPicker.setMaxValue(mAutoOffTimeData.length - 1);
                mNumberPicker.setValue(mAutoOffTimeSelectDataIndex);
                mConfirmText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] displayContent = mNumberPicker.getDisplayedValues();
                        if (null != displayContent) {
                            mAutoOffTimeSelectDataIndex = mNumberPicker.getValue() - mNumberPicker.getMinValue();
                            // This string, not the index, is what the save chain compares to
                            // choose 5, 15 or 0 minutes.
                            mAutoOffTimeSelectData = displayContent[mAutoOffTimeSelectDataIndex];
                            mAutoOffTimeText.setText(mAutoOffTimeSelectData);
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            // 取消
            case R.id.picker_cencel:
                // Only the popup from the latest createPopupwindow call is dismissed, as
                // mPopupWindow is replaced on every row tap.
                mPopupWindow.dismiss();
                break;
        }
    }
}
