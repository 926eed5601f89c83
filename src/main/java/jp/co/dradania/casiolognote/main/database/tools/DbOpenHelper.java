package jp.co.dradania.casiolognote.main.database.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import jp.co.dradania.casiolognote.main.database.bean.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * ・DBを開く(lognote.sqlite)
 * Users export and import this file, so an upgrade keeps the stored rows.
 */
public class DbOpenHelper extends DaoMaster.OpenHelper {

    /**
     * コンストラクタ
     *
     * @param context Context that decides where the file lives (see GreenDaoContext)
     * @param name    sqliteファイル名
     * @param factory CursorFactory, or null for the default
     */
    public DbOpenHelper(Context context, String name, CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Nothing is dropped: only the tables the file lacks are created, and the rows of the
     * existing tables stay as they are.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
