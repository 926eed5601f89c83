package jp.co.dradania.casiolognote.main.database.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Stored in the database file as its user version. A file written with a higher version
     * cannot be opened by this schema.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        SettingBeanDao.createTable(db, ifNotExists);
        SectionTrekkingBeanDao.createTable(db, ifNotExists);
        SectionCyclingBeanDao.createTable(db, ifNotExists);
        MtdataAlbumBeanDao.createTable(db, ifNotExists);
        MtdataCyclingBeanDao.createTable(db, ifNotExists);
        MtdataTrekkingBeanDao.createTable(db, ifNotExists);
        TitleBeanDao.createTable(db, ifNotExists);
        TrailBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        SettingBeanDao.dropTable(db, ifExists);
        SectionTrekkingBeanDao.dropTable(db, ifExists);
        SectionCyclingBeanDao.dropTable(db, ifExists);
        MtdataAlbumBeanDao.dropTable(db, ifExists);
        MtdataCyclingBeanDao.dropTable(db, ifExists);
        MtdataTrekkingBeanDao.dropTable(db, ifExists);
        TitleBeanDao.dropTable(db, ifExists);
        TrailBeanDao.dropTable(db, ifExists);
    }

    /**
     * Every DAO class is registered here. DaoSession clones the config of each one, so a DAO
     * missing from this list makes the session constructor fail.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(SettingBeanDao.class);
        registerDaoClass(SectionTrekkingBeanDao.class);
        registerDaoClass(SectionCyclingBeanDao.class);
        registerDaoClass(MtdataAlbumBeanDao.class);
        registerDaoClass(MtdataCyclingBeanDao.class);
        registerDaoClass(MtdataTrekkingBeanDao.class);
        registerDaoClass(TitleBeanDao.class);
        registerDaoClass(TrailBeanDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}. Upgrades
     * are left to the subclass.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
