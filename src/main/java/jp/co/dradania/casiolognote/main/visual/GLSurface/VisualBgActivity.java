package jp.co.dradania.casiolognote.main.visual.GLSurface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import jp.co.dradania.casiolognote.main.visual.VisualActivity;

/**
 * Entry to the 3D view from the log rows: passes the long extra "trail_id" on to VisualActivity
 * and closes itself, so Back returns to the list.
 */
public class VisualBgActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long trailId = getIntent().getLongExtra("trail_id", 0);
        startActivity(new Intent(this, VisualActivity.class).putExtra("trail_id", trailId));
        finish();
    }
}
