/*
 * Shows the license agreement text, loaded from an asset, and waits for the user's choice.
 * Refusing opens a confirmation dialog whose OK finishes this screen and whose cancel only records
 * an analytics event. Agreeing stores the launch flag through Utils.saveLaunched, opens
 * MTPairConnectingActivity and finishes this screen. Each choice is reported through GAUtil.
 */
package jp.co.dradania.casiolognote.main.bluetooth;

import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.main.base.BaseActivity;
import jp.co.dradania.casiolognote.main.utils.GAUtil;
import jp.co.dradania.casiolognote.main.utils.Utils;

import zhangphil.iosdialog.widget.AlertDialog;

/**
 * 使用許諾画面
 */
public class LicenseAgreementActivity extends BaseActivity {
    private TextView splash_license_agreement_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before getLicenseAgreementView, which looks the text view up by
        // id.
        setContentView(R.layout.activity_license_agreement);

        // 使用許諾内容
        getLicenseAgreementView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GAUtil.trackScreen("初回使用許諾");
    }

    /**
     * Dispatches on the view id; ids other than the two buttons fall through with no action.
     */
    public void onClick(View v) {
        switch(v.getId()) {
            // 同意しない
            case R.id.splash_license_agreement_refuse:
                GAUtil.trackEvent("使用許諾", "タップ", "同意しない");

                new AlertDialog(this).builder()
                        .setTitle(getString(R.string.splash_license_agreement_refuse_alert))
                        .setMsg(getString(R.string.splash_license_agreement_refuse_exit))
                        .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GAUtil.trackEvent("使用許諾", "タップ", "アプリ終了");
                                finish();
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.picker_cencel), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                GAUtil.trackEvent("使用許諾", "タップ", "キャンセル");
                            }
                        }).setCancelable(false)
                        .show();
                break;
            // 同意する
            case R.id.splash_license_agreement_agree:
                GAUtil.trackEvent("使用許諾", "タップ", "同意する");
                // The launch flag is saved as false before moving on, and finish removes this
                // screen so back does not return to it.
                Utils.saveLaunched(LicenseAgreementActivity.this, false);
                Intent iMTPairConnecting = new Intent(this, MTPairConnectingActivity.class);
                startActivity(iMTPairConnecting);
                finish();
                break;
        }
    }

    /**
     * 使用許諾内容
     */
    private void getLicenseAgreementView() {
        splash_license_agreement_txt = (TextView) findViewById(R.id.splash_license_agreement_txt);
        splash_license_agreement_txt.setVisibility(View.VISIBLE);
        splash_license_agreement_txt.setAutoLinkMask(Linkify.WEB_URLS);// 能开通链接
        try {
            // The asset name comes from a string resource, so the file can differ by locale. The
            // stream is sized with available(), read into one buffer and decoded as UTF-8.
            InputStream is = getResources().getAssets().open(getResources().getString(R.string.splash_license_agreement_filename));
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String text = new String(buffer, "UTF-8");
            splash_license_agreement_txt.setText(text);
        } catch (IOException e) {
            // A missing or unreadable asset is rethrown unchecked, so it propagates out of
            // onCreate as an uncaught exception.
            throw new RuntimeException(e);
        }
    }

}
