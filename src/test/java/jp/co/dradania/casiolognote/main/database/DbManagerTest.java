/*
 * Inserts a trail row, updates it through a second DbManager, reopens the database with
 * setDatabase and reads the row back by send flag. The table is emptied before and after each
 * test, so the single row with send flag 1 can only be the one written here.
 */
package jp.co.dradania.casiolognote.main.database;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import jp.co.dradania.casiolognote.main.application.MTViewerApplication;
import jp.co.dradania.casiolognote.main.database.bean.TrailBean;
import jp.co.dradania.casiolognote.main.database.bean.TrailBeanDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * DbManager on the trail table: an updated row is read back from the reopened file under DB_PATH.
 */
@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

    @Before
    @After
    public void emptyTrails() {
        // setDatabase opens the database first so that deleteAll has a table to clear, both before
        // and after the test.
        MTViewerApplication.getApplication().setDatabase();
        new DbManager<TrailBean>("trail").deleteAll();
    }

    @Test
    public void updatedRowIsReadBackAfterReopening() {
        TrailBean bean = new TrailBean();
        bean.setType("trekking");
        bean.setStart_time("2019/04/01 10:00:00");
        bean.setFile_number(7L);
        bean.setFile_time("2019/04/01 09:59:00");
        long id = new DbManager<TrailBean>("trail").insertData(bean);
        DbManager<TrailBean> trails = new DbManager<>("trail");
        TrailBean row = (TrailBean) trails.query(TrailBeanDao.Properties.Id.eq(id)).get(0);
        row.setStatus(2);
        row.setSend_flag(1);
        row.setDeparture("Kyoto");
        row.setGreen_dram_c("down");
        // Status, send flag, departure and the green field are set only by this update, so reading
        // them back shows updateData reached the file.
        trails.updateData(row);

        // The database is the file NORMAL_DB under DB_PATH, which is what lets the row survive the
        // reopen.
        assertTrue(new File(DbManager.DB_PATH, DbManager.NORMAL_DB).isFile());
        MTViewerApplication.getApplication().setDatabase();
        // Looks the row up by the updated send flag rather than by id, so finding it at all
        // confirms the update.
        List<TrailBean> found = new DbManager<TrailBean>("trail").query(TrailBeanDao.Properties.Send_flag.eq(1));
        assertEquals(1, found.size());
        TrailBean read = found.get(0);
        assertEquals(id, (long) read.getId());
        assertEquals("trekking", read.getType());
        assertEquals(2, read.getStatus());
        assertEquals(7L, read.getFile_number());
        assertEquals("2019/04/01 10:00:00", read.getStart_time());
        assertEquals("Kyoto", read.getDeparture());
        assertEquals("down", read.getGreen_dram_c());
        // A field that was never set reads back as null.
        assertNull(read.getImage_path());
    }
}
