package jp.co.dradania.casiolognote.main.bluetooth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import jp.co.dradania.casiolognote.main.application.MTViewerApplication;
import jp.co.dradania.casiolognote.main.homepage.HomePageActivity;
import jp.co.dradania.casiolognote.main.utils.Utils;

/**
 * 起動画面
 * The launcher. It opens the database and shows nothing itself: a first run (the LAUNCHED flag still true) goes to the
 * license agreement, and every later start goes to the home page. It finishes at once, so it is
 * not left in the back stack.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The watch's callbacks read and write the database from the first connection on, also
        // on the pairing screens that come before the home page.
        MTViewerApplication.getApplication().setDatabase();

        Intent intent;
        if (Utils.getIsFirstTime(this)) {
            // 初回起動：使用許諾画面
            intent = new Intent(this, LicenseAgreementActivity.class);
        } else {
            intent = new Intent(this, HomePageActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
