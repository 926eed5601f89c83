/*
 * Gives one greenDAO DAO a small CRUD and query surface. The constructor maps a table name
 * constant to the matching DAO from the application's DaoSession and prebuilds an unfiltered
 * query. Every other method forwards to that DAO, so the table is fixed for the life of the
 * instance.
 */
package jp.co.dradania.casiolognote.main.database;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.List;

import jp.co.dradania.casiolognote.main.application.MTViewerApplication;
import jp.co.dradania.casiolognote.main.database.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * ・DB管理、CRUD動作を実現する
 *
 * @param <T> Beanの型
 */
public class DbManager<T> {

    /**
     * DB内部パス：SDカード
     */
    public static final String DB_PATH = Environment.getExternalStorageDirectory().toString() + File.separator + ".casio";

    /**
     * Computed once when the class is initialised, by asking the application object for the
     * database path of the name kept in OLD_DB; DB_PATH above is likewise fixed at that moment.
     */
    public static final String DB_PATH_OLD = MTViewerApplication.getApplication().getDatabasePath("casio-db").getPath();

    /**
     * sqliteファイル名(old)
     */
    public static final String OLD_DB = "casio-db";

    /**
     * sqliteファイル名(encryption)
     */
    public static final String ENCRYPTED_DB = "casio-db-encrypted";

    /**
     * sqliteファイル名（non-encryption）
     */
    public static final String NORMAL_DB = "lognote.sqlite";

    /**
     * MTデータ(スタート):cycling
     */
    public static final String MTDATA_CYCLING = "mtdata_cycling";
    /**
     * MTデータ(スタート):trekking
     */
    public static final String MTDATA_TREKKING = "mtdata_trekking";
    /**
     * 区間_サイクリング
     */
    public static final String SECTION_CYCLING = "section_cycling";
    /**
     * 区間_トレッキング
     */
    public static final String SECTION_TREKKING = "section_trekking";
    /**
     * Title
     */
    public static final String TITLE = "title";
    /**
     * 走行記録
     */
    public static final String TRAIL = "trail";
    /**
     * イメージ
     */
    public static final String MTDATA_ALBUM = "mtdata_album";
    /**
     * Setting
     */
    public static final String SETTING = "setting";
    /**
     * DBを暗号化するかどうか
     */
    public static final boolean IS_ENCRYPTED = false;

    private AbstractDao dao;

    /**
     * Built once in the constructor; greenDAO binds a Query to the thread that built it, so
     * queryAll must run on the constructing thread or greenDAO throws.
     */
    private Query<T> query;

    /**
     * コンストラクタ
     *
     * @param db 指定されたDB　name: MTDATA_CYCLING/MTDATA_TREKKING/...
     */
    public DbManager(String db) {

        // DAO
        DaoSession daoSession = MTViewerApplication.getApplication().getDaoSession();
        // DAOに従ってDB対応のDAOを取得する
        if (db.equals(MTDATA_CYCLING)) {
            // db must equal one of the eight table constants; any other name leaves dao null, and
            // the queryBuilder call after this chain then throws NullPointerException.
            dao = daoSession.getMtdataCyclingBeanDao();

        } else if (db.equals(MTDATA_TREKKING)) {
            dao = daoSession.getMtdataTrekkingBeanDao();

        } else if (db.equals(SECTION_CYCLING)) {
            dao = daoSession.getSectionCyclingBeanDao();

        } else if (db.equals(SECTION_TREKKING)) {
            dao = daoSession.getSectionTrekkingBeanDao();

        } else if (db.equals(TITLE)) {
            dao = daoSession.getTitleBeanDao();

        } else if (db.equals(TRAIL)) {
            dao = daoSession.getTrailBeanDao();

        } else if (db.equals(SETTING)) {
            dao = daoSession.getSettingBeanDao();

        } else if (db.equals(MTDATA_ALBUM)) {
            dao = daoSession.getMtdataAlbumBeanDao();

        }

        // 全ての情報が検索できます
         query = dao.queryBuilder().build();

    }

    /**
     * 単純なDB 挿入Operation
     */
    public Long insertData(T bean) {

        // insertOrReplace overwrites any row that already has the bean's key instead of failing,
        // and returns the row id, which is boxed into the Long result.
        long id = dao.insertOrReplace(bean);
        Log.d("ql","insertData: "+id);
        return id;
    }

    public void insertDatas(List<T> data) {

        if (data == null || data.isEmpty()) {

            return;
        }
        // Plain insert in one transaction, so unlike insertData an item whose key already exists
        // is not replaced; the check above keeps a null or empty list from opening a transaction.
        dao.insertInTx(data);

    }

    public void deleteData(Long id) {

        dao.deleteByKey(id);

    }

    public void deleteNote(T bean) {

        dao.delete(bean);

    }

    public void deleteDatas(List<T> data) {
        if (data == null || data.isEmpty()) {

            return;
        }
        dao.deleteInTx(data);
    }

    public void deleteAll() {

        dao.deleteAll();

    }

    public void updateData(T bean) {

        dao.update(bean);

    }

    public List query(String where, String... params) {
        // greenDAO appends where directly after its SELECT of all columns, so the text must bring
        // its own keyword, such as "WHERE " followed by a condition with ? placeholders, with one
        // params entry per placeholder.
        return dao.queryRaw(where, params);
    }

    public List query(WhereCondition cond, Property... params) {
        // Sorts ascending by each given property in turn; with no properties no ordering is added.
        return dao.queryBuilder().where(cond).orderAsc(params).list();
    }

    public List query(WhereCondition cond) {
        return dao.queryBuilder().where(cond).list();
    }

    public List query(WhereCondition cond, WhereCondition cond2, WhereCondition... moreCondition) {
        // Joins two or more conditions with OR, unlike the single-condition overload.
        return dao.queryBuilder().whereOr(cond, cond2, moreCondition).list();
    }

    public List queryAsc() {
        // orderAsc with no properties adds no ORDER BY term, so this and queryDesc() both return
        // rows in whatever order the database yields.
        return dao.queryBuilder().orderAsc().list();
    }

    public List queryAsc(Property... params) {
        return dao.queryBuilder().orderAsc(params).list();
    }

    public List queryDesc() {
        return dao.queryBuilder().orderDesc().list();
    }

    public List queryDesc(Property... params) {
        return dao.queryBuilder().orderDesc(params).list();
    }

    public List<T> queryAll() {

        // Reuses the unfiltered query built in the constructor, so every row comes back with no
        // set order.
        return query.list();
    }
}
