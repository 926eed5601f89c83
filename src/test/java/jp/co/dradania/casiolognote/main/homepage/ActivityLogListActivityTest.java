/*
 * Seeds seven finished trails, one per day, opens the log list and checks paging, newest-first
 * order and the tap path into the 3D view. Rows are made with HomePageContentTest.trail, and the
 * trail table is emptied before and after each test.
 */
package jp.co.dradania.casiolognote.main.homepage;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Adapter;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.main.adapter.ActivityLogViewPagerAdapter;
import jp.co.dradania.casiolognote.main.application.MTViewerApplication;
import jp.co.dradania.casiolognote.main.database.DbManager;
import jp.co.dradania.casiolognote.main.database.bean.TrailBean;
import jp.co.dradania.casiolognote.main.model.bean.ActivityLogBean;
import jp.co.dradania.casiolognote.main.visual.GLSurface.VisualBgActivity;
import jp.co.dradania.casiolognote.main.visual.VisualActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J9: every log, six a page and newest first; a row opens its 3D view through VisualBgActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityLogListActivityTest {

    @Before
    @After
    public void emptyTrails() {
        MTViewerApplication.getApplication().setDatabase();
        // Clearing before and after keeps rows from other test classes out of the counts.
        new DbManager<TrailBean>("trail").deleteAll();
    }

    @Test
    public void listsSixAPageNewestFirstAndRowOpensThe3dView() {
        long[] ids = new long[7];
        for (int day = 1; day <= 7; day++) {
            // Days 1 to 7 give start times 2019/05/01 to 2019/05/07, so ids[6] holds the newest
            // trail.
            ids[day - 1] = HomePageContentTest.trail("2019/05/0" + day + " 09:30:00");
        }
        ActivityLogListActivity list = Robolectric.buildActivity(ActivityLogListActivity.class).setup().get();
        // Drains the main looper so the pager and grid are filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = list.findViewById(R.id.activityloglist_viewpager);
        ActivityLogViewPagerAdapter pages = (ActivityLogViewPagerAdapter) pager.getAdapter();
        // Seven logs at six a page make two pages: 6 on the first and 1 on the second.
        assertEquals(2, pages.getCount());
        GridView first = (GridView) pages.getItem(0).getView();
        Adapter rows = first.getAdapter();
        assertEquals(6, rows.getCount());
        for (int i = 0; i < 6; i++) {
            // Newest first means row i holds ids[6 - i], so row 0 is day 7 and row 5 is day 2.
            assertEquals(ids[6 - i], ((ActivityLogBean) rows.getItem(i)).getActivitylog_id());
        }

        // Row 1 is the second newest, day 6, whose id is ids[5].
        rows.getView(1, null, first).findViewById(R.id.homepage_activitylog_item_layout).performClick();
        Intent bg = shadowOf(list).getNextStartedActivity();
        assertEquals(VisualBgActivity.class.getName(), bg.getComponent().getClassName());
        assertEquals(ids[5], bg.getLongExtra("trail_id", 0));

        // VisualBgActivity is expected to pass the same trail_id on to VisualActivity.
        VisualBgActivity entry = Robolectric.buildActivity(VisualBgActivity.class, bg).setup().get();
        Intent visual = shadowOf(entry).getNextStartedActivity();
        assertEquals(VisualActivity.class.getName(), visual.getComponent().getClassName());
        assertEquals(ids[5], visual.getLongExtra("trail_id", 0));
    }
}
