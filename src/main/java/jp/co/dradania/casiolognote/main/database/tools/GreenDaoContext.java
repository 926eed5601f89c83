package jp.co.dradania.casiolognote.main.database.tools;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import jp.co.dradania.casiolognote.main.database.DbManager;

/**
 * ・DBファイルをSDカード(DbManager.DB_PATH)に置くためのContext
 * SettingActivity's export and import copy the database file from and to that folder.
 */
public class GreenDaoContext extends ContextWrapper {

    public GreenDaoContext(Context base) {
        super(base);
    }

    /**
     * Returns DbManager.DB_PATH/name instead of the app's private databases folder, creating the
     * folder when it is missing.
     *
     * @param name sqliteファイル名
     * @return DBファイル
     */
    @Override
    public File getDatabasePath(String name) {
        File dbDir = new File(DbManager.DB_PATH);
        if (!dbDir.exists()) {
            dbDir.mkdirs();
        }
        return new File(dbDir, name);
    }

    /**
     * Opens or creates the file returned by getDatabasePath; mode is not used.
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    /**
     * Same as the three-argument overload, with the given error handler.
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
                                               DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
    }
}
