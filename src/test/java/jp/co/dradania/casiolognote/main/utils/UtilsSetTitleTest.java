/*
 * Robolectric tests of Utils.setTitle against the app database. Each test inserts sample and
 * section rows for one trail id and calls setTitle(kind, trailId), with 2 for trekking rows and 1
 * for cycling rows. It then reads the title rows of one type to check progress, level and targets.
 * Before each test the tables are emptied and HomePageActivity is created, which seeds the title
 * rows; the same emptying runs again after each test.
 */
package jp.co.dradania.casiolognote.main.utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import jp.co.dradania.casiolognote.main.application.MTViewerApplication;
import jp.co.dradania.casiolognote.main.database.DbManager;
import jp.co.dradania.casiolognote.main.database.bean.MtdataCyclingBean;
import jp.co.dradania.casiolognote.main.database.bean.MtdataTrekkingBean;
import jp.co.dradania.casiolognote.main.database.bean.SectionTrekkingBean;
import jp.co.dradania.casiolognote.main.database.bean.TitleBean;
import jp.co.dradania.casiolognote.main.database.bean.TitleBeanDao;
import jp.co.dradania.casiolognote.main.homepage.HomePageActivity;

import static org.junit.Assert.assertEquals;

/**
 * Rules of Utils.setTitle: totals add up across trails and move the level when they pass
 * next_target; "no value" markers add nothing; speed keeps the best; cadence fills its bands.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsSetTitleTest {

    @Before
    public void setUp() {
        Utils.bMTConnectStatus = false;
        emptyTables();
        // The home page seeds the title rows.
        Robolectric.buildActivity(HomePageActivity.class).create();
    }

    /**
     * Also called from setUp, so the five tables are emptied both before and after every test and
     * no title progress carries across tests.
     */
    @After
    public void emptyTables() {
        MTViewerApplication.getApplication().setDatabase();
        for (String table : new String[]{"title", "section_trekking", "mtdata_trekking", "section_cycling", "mtdata_cycling"}) {
            new DbManager<Object>(table).deleteAll();
        }
    }

    /**
     * Returns one title row of the given type; a negative index selects the last row, and 0 to 4
     * select the cadence bands in query order.
     */
    private static TitleBean title(String type, int index) {
        List<TitleBean> rows = new DbManager<TitleBean>("title").query(TitleBeanDao.Properties.Type.eq(type));
        return rows.get(index < 0 ? rows.size() - 1 : index);
    }

    /**
     * Inserts one trekking sample that fills only the trail id, speed and total distance fields.
     */
    private static void trekking(long trailId, double speed, long distance) {
        MtdataTrekkingBean data = new MtdataTrekkingBean();
        data.setTrail_id(trailId);
        data.setSpeed(speed);
        data.setTotal_distance(distance);
        new DbManager<MtdataTrekkingBean>("mtdata_trekking").insertData(data);
    }

    /**
     * Inserts one trekking section with only its energy and rise set; Integer.MAX_VALUE and
     * Double.MAX_VALUE serve as the "no value" markers.
     */
    private static void section(long trailId, int energy, double rise) {
        SectionTrekkingBean section = new SectionTrekkingBean();
        section.setTrail_id(trailId);
        section.setEnergy_consumption(energy);
        section.setTotal_rise_elevation(rise);
        new DbManager<SectionTrekkingBean>("section_trekking").insertData(section);
    }

    @Test
    public void totalsAddUpLevelRisesPastNextTargetAndSpeedKeepsTheBest() {
        // The first trail's 30000 leaves distance at level 1. The second adds 10000, giving
        // progress 40000, which passes the next target, so the level becomes 2 with targets 36750
        // and 80000.
        trekking(1, 10.0, 30000);
        Utils.setTitle(2, 1);
        assertEquals("1", title("trekking_diatance", -1).getLevel());

        trekking(2, 3.0, 10000);
        Utils.setTitle(2, 2);
        TitleBean distance = title("trekking_diatance", -1);
        assertEquals(40000.0, distance.getProgress(), 0);
        assertEquals("2", distance.getLevel());
        assertEquals(36750.0, distance.getPrevious_target(), 0);
        assertEquals(80000.0, distance.getNext_target(), 0);
        // The speed title keeps the best value, so trail 1's 10.0 survives trail 2's 3.0, giving
        // level 3 with a next target of 18.
        TitleBean speed = title("speed", -1);
        assertEquals(10.0, speed.getProgress(), 0);
        assertEquals("3", speed.getLevel());
        assertEquals(18.0, speed.getNext_target(), 0);
    }

    @Test
    public void missingValueMarkersAddNothing() {
        // The MAX_VALUE section adds nothing, so energy is just 100 (level 2) and elevation just
        // 400. The sample with a MAX_VALUE speed leaves speed progress at 0.
        section(3, Integer.MAX_VALUE, Double.MAX_VALUE);
        section(3, 100, 400);
        trekking(3, Double.MAX_VALUE, 0);
        Utils.setTitle(2, 3);
        assertEquals(100.0, title("energy_consumption", -1).getProgress(), 0);
        assertEquals("2", title("energy_consumption", -1).getLevel());
        assertEquals(400.0, title("elevation", -1).getProgress(), 0);
        assertEquals(0.0, title("speed", -1).getProgress(), 0);
    }

    @Test
    public void cadenceSamplesCountInTheirBandAndEveryLowerOne() {
        // Three real cadences and one Double.MAX_VALUE no-value marker for cycling trail 6.
        for (double cadence : new double[]{85, 55, 120, Double.MAX_VALUE}) {
            MtdataCyclingBean data = new MtdataCyclingBean();
            data.setTrail_id(6);
            data.setCadence(cadence);
            new DbManager<MtdataCyclingBean>("mtdata_cycling").insertData(data);
        }
        Utils.setTitle(1, 6);
        // Expected counts for bands 1 to 5, read in query order; each band's row also carries its
        // band number as its level.
        double[] expected = {2, 2, 2, 1, 1};
        for (int band = 0; band < 5; band++) {
            TitleBean row = title("cadence", band);
            assertEquals(String.valueOf(band + 1), row.getLevel());
            assertEquals("band " + (band + 1), expected[band], row.getProgress(), 0);
        }
    }
}
