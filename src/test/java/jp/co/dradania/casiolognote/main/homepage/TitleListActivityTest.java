/*
 * Checks the title flow under Robolectric without the watch. It clears four tables, inserts one
 * trail with one trekking section and one sample, and scores the titles with Utils.setTitle. It
 * then opens the title list from the home page, checks the order and row binding, and opens the
 * details of the top title. The static Utils flags and the tables are reset both before and after
 * the test, so nothing carries over between tests.
 */
package jp.co.dradania.casiolognote.main.homepage;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.main.application.MTViewerApplication;
import jp.co.dradania.casiolognote.main.database.DbManager;
import jp.co.dradania.casiolognote.main.database.bean.MtdataTrekkingBean;
import jp.co.dradania.casiolognote.main.database.bean.SectionTrekkingBean;
import jp.co.dradania.casiolognote.main.model.bean.TitleShowBean;
import jp.co.dradania.casiolognote.main.title.TitleDetailsActivity;
import jp.co.dradania.casiolognote.main.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J10: a received trekking log scores the titles (Utils.setTitle); the title list shows them nine
 * a page, best first, and a title opens its details with level and progress.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleListActivityTest {

    @Before
    @After
    public void emptyTables() {
        // Both fields are static, so a value left by another test in the same process would
        // otherwise carry over.
        Utils.bMTConnectStatus = false;
        Utils.isNeedFixProgress = false;
        MTViewerApplication.getApplication().setDatabase();
        for (String table : new String[]{"title", "trail", "section_trekking", "mtdata_trekking"}) {
            new DbManager<Object>(table).deleteAll();
        }
    }

    @Test
    public void scoredTitlesAreListedAndOpenTheirDetails() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // A helper of the sibling test inserts a trail with that start time and returns its id, to
        // which the rows below are tied.
        long trailId = HomePageContentTest.trail("2019/06/01 07:00:00");
        SectionTrekkingBean section = new SectionTrekkingBean();
        section.setTrail_id(trailId);
        section.setEnergy_consumption(120);
        new DbManager<SectionTrekkingBean>("section_trekking").insertData(section);
        MtdataTrekkingBean data = new MtdataTrekkingBean();
        data.setTrail_id(trailId);
        data.setSpeed(3.0);
        data.setTotal_walk_time(3240);
        new DbManager<MtdataTrekkingBean>("mtdata_trekking").insertData(data);

        // Scores the titles from the section and sample just inserted; the list screen only shows
        // what this stores.
        Utils.setTitle(2, trailId);

        home.findViewById(R.id.homepage_mid_rightbtn_layout).performClick();
        // The middle right button reveals the more link, whose click starts the title list;
        // Robolectric records that intent rather than starting the activity.
        home.findViewById(R.id.homepage_more_layout).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(TitleListActivity.class.getName(), open.getComponent().getClassName());
        TitleListActivity list = Robolectric.buildActivity(TitleListActivity.class, open).setup().get();
        // Idling the main looper lets the pager's fragment create its grid before the grid is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = list.findViewById(R.id.titlelist_viewpager);
        // Eight titles fit on one page of nine, so the pager has a single page.
        assertEquals(1, pager.getAdapter().getCount());
        GridView grid = (GridView) list.getSupportFragmentManager().getFragments().get(0).getView();
        Adapter titles = grid.getAdapter();
        assertEquals(8, titles.getCount());
        // Speed 3.0 is level 2 (0.5..5) at 55 %, ahead of walk time 3240 s (level 1, 50 %).
        TitleShowBean best = (TitleShowBean) titles.getItem(0);
        assertEquals(1, best.getTitle_id());
        assertEquals(2, best.getTitle_level());
        assertEquals(55, best.getTitle_percentage());

        // A row recycled from the trekking distance title shows no type for a title of both
        // activities.
        int trekking = -1, both = -1;
        // Walks from last to first so each index ends at the first item of its kind: trekking at
        // the first typed "Trekking", both at the first with an empty type.
        for (int k = titles.getCount() - 1; k >= 0; k--) {
            String type = ((TitleShowBean) titles.getItem(k)).getTitle_type();
            trekking = "Trekking".equals(type) ? k : trekking;
            both = "".equals(type) ? k : both;
        }
        View row = titles.getView(trekking, null, grid);
        // Passing the trekking row back as convertView makes the adapter rebind that same view, so
        // a type text left over from the earlier binding would fail the check.
        titles.getView(both, row, grid);
        assertEquals("", ((TextView) row.findViewById(R.id.homepage_title_item_type)).getText().toString());

        titles.getView(0, null, grid).findViewById(R.id.homepage_title_item_layout).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(TitleDetailsActivity.class.getName(), details.getComponent().getClassName());
        TitleDetailsActivity screen = Robolectric.buildActivity(TitleDetailsActivity.class, details).setup().get();
        assertEquals("2", ((TextView) screen.findViewById(R.id.titledetails_current_lv)).getText().toString());
        // The circle view's progress field is read by reflection and must equal the 55 % the list
        // showed for this title.
        assertEquals(55, (int) ReflectionHelpers.getField(screen.findViewById(R.id.titledetails_circleimg), "progress"));

        // A tap on a locked level keeps the cleared level's name on show.
        TextView name = screen.findViewById(R.id.titledetails_name);
        screen.findViewById(R.id.titledetails_lv1_layout).performClick();
        // Level 1 is tapped first so the name holds the cleared level's text to compare against
        // after the locked tap.
        String cleared = name.getText().toString();
        screen.findViewById(R.id.titledetails_lv3_layout).performClick();
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals(cleared, name.getText().toString());
    }
}
