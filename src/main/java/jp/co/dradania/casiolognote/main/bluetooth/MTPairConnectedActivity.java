/*
 * Final pairing screen that sends the device its setup. onCreate picks a language code from the
 * current locale and calls setLanguageSetting. When "setLanguageSettingNotification" arrives, the
 * receiver sends the phone's time zone offset and daylight-saving shift with setLocalTime. The
 * receiver lives from onCreate to onDestroy, so the reply is handled even while the screen is
 * paused. OK moves on to PersonalSettingActivity, and back sends the task to the background
 * instead of closing it.
 */
package jp.co.dradania.casiolognote.main.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.main.base.BaseActivity;
import jp.co.dradania.casiolognote.main.utils.GAUtil;

/**
 * ペアリング完了画面
 */
public class MTPairConnectedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mt_pair_connected);

        // Plain ja or ja_JP sends code 1, and any other locale, such as en_US, sends 0.
        Locale current = getResources().getConfiguration().locale;
        // 言語設定
        if (current.equals(Locale.JAPANESE) || current.equals(Locale.JAPAN)) {
            mMtOutdoorLibrary.setLanguageSetting(1); // Japan
        } else {
            mMtOutdoorLibrary.setLanguageSetting(0); // Other
        }

        // ブロードキャスト
        IntentFilter filter = new IntentFilter();
        filter.addAction("setLanguageSettingNotification");
        filter.addAction("setLocalTimeNotification");
        filter.addAction("receiveMTWlanSsidNotification");
        filter.addAction("receiveMTWlanPassNotification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(connectedBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(connectedBroadcastReceiver, filter);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        GAUtil.trackScreen("ペアリング完了");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ブロードキャスト解除
        unregisterReceiver(connectedBroadcastReceiver);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // OK
            case R.id.mt_pair_conected_ok:
                // 個人設定へ遷移
                Intent iPersonalSetting = new Intent(this, PersonalSettingActivity.class);
                // The "origin" extra is set to "Connected" for the next screen, and finish keeps
                // this screen off the back stack.
                iPersonalSetting.putExtra("origin", "Connected");
                startActivity(iPersonalSetting);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean back = true;
        // Back is consumed by returning true and calls moveTaskToBack(false), which moves the task
        // only if this activity is its root; the screen is not finished.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 本アプリ退出
            moveTaskToBack(false);
            return back;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    protected BroadcastReceiver connectedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("setLanguageSettingNotification")) {
                TimeZone tz = TimeZone.getDefault();
                // The signed raw offset is sent, in minutes: UTC+9 gives 540 and UTC-5 gives -300.
                int offsetTime = tz.getRawOffset() / 60000;
                // Calendar field 16 is DST_OFFSET, so this is the current daylight-saving shift in
                // minutes: for example 60 during summer time and 0 otherwise.
                int sumDSTTime = Calendar.getInstance().get(16) / 60000;
                // 時間設定(時差、サマータイム)
                mMtOutdoorLibrary.setLocalTime(offsetTime, sumDSTTime);

            }
        }
    };
}
