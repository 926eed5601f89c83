/*
 * Converts TitleBean objects to and from rows of the "title" table for greenDAO. Writes go through
 * the two bindValues overloads, which fill statement parameters 1 to 10 from the bean. Reads go
 * through readKey and the two readEntity overloads, which take columns offset plus 0 to 9. After
 * an insert, updateKeyAfterInsert copies the new row id back into the bean. Column order,
 * Properties ordinals, bind indexes and cursor offsets all follow one sequence, so changing a
 * column means editing every one of these places.
 */
package jp.co.dradania.casiolognote.main.database.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "title".
*/
public class TitleBeanDao extends AbstractDao<TitleBean, Long> {

    /**
     * Table name used by this DAO; createTable and dropTable spell "title" out again.
     */
    public static final String TABLENAME = "title";

    /**
     * Properties of entity TitleBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table. bindValues binds a property at its
         * ordinal plus one and readEntity reads it at offset plus ordinal, so all of them change
         * together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Level = new Property(2, String.class, "level", false, "LEVEL");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        /**
         * These three properties and Challenge_flag use primitive types and map to NOT NULL
         * columns, so both readEntity overloads read them with no isNull check.
         */
        public final static Property Previous_target = new Property(4, double.class, "previous_target", false, "PREVIOUS_TARGET");
        public final static Property Next_target = new Property(5, double.class, "next_target", false, "NEXT_TARGET");
        public final static Property Progress = new Property(6, double.class, "progress", false, "PROGRESS");
        public final static Property Challenge_flag = new Property(7, int.class, "challenge_flag", false, "CHALLENGE_FLAG");
        public final static Property Create_date = new Property(8, String.class, "create_date", false, "CREATE_DATE");
        public final static Property Update_date = new Property(9, String.class, "update_date", false, "UPDATE_DATE");
    }


    public TitleBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession builds this DAO from the config that DaoMaster registered for this class.
     */
    public TitleBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table and its rows stay as they are;
        // DbOpenHelper.onUpgrade relies on this. With false, as in OpenHelper.onCreate, SQLite
        // raises an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id and the String columns accept NULL. AUTOINCREMENT lets SQLite assign _id
        // whenever the inserted id is left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"title\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"LEVEL\" TEXT," + // 2: level
                "\"NAME\" TEXT," + // 3: name
                "\"PREVIOUS_TARGET\" REAL NOT NULL ," + // 4: previous_target
                "\"NEXT_TARGET\" REAL NOT NULL ," + // 5: next_target
                "\"PROGRESS\" REAL NOT NULL ," + // 6: progress
                "\"CHALLENGE_FLAG\" INTEGER NOT NULL ," + // 7: challenge_flag
                "\"CREATE_DATE\" TEXT," + // 8: create_date
                "\"UPDATE_DATE\" TEXT);"); // 9: update_date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"title\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TitleBean entity) {
        // A statement may be reused for several entities, so earlier bindings are cleared first.
        stmt.clearBindings();
 
        // A null id is left unbound and goes in as NULL, so SQLite assigns the next key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        // A null String is left unbound and is stored as NULL. readEntity's isNull check then
        // turns it back into null, so null survives the round trip.
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(3, level);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        // Primitive fields are always bound. A bean from the no-argument constructor therefore
        // stores 0 in these four columns and still meets their NOT NULL rule.
        stmt.bindDouble(5, entity.getPrevious_target());
        stmt.bindDouble(6, entity.getNext_target());
        stmt.bindDouble(7, entity.getProgress());
        // The int challenge_flag is widened to long for bindLong; SQLite stores it as INTEGER.
        stmt.bindLong(8, entity.getChallenge_flag());
 
        String create_date = entity.getCreate_date();
        if (create_date != null) {
            stmt.bindString(9, create_date);
        }
 
        String update_date = entity.getUpdate_date();
        if (update_date != null) {
            // Index 10 is UPDATE_DATE's ordinal 9 plus one; statement parameters start at 1.
            stmt.bindString(10, update_date);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TitleBean entity) {
        // Same bindings as the DatabaseStatement overload. Keep the two overloads identical, or
        // rows will differ depending on which statement type greenDAO uses.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(3, level);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindDouble(5, entity.getPrevious_target());
        stmt.bindDouble(6, entity.getNext_target());
        stmt.bindDouble(7, entity.getProgress());
        stmt.bindLong(8, entity.getChallenge_flag());
 
        String create_date = entity.getCreate_date();
        if (create_date != null) {
            stmt.bindString(9, create_date);
        }
 
        String update_date = entity.getUpdate_date();
        if (update_date != null) {
            stmt.bindString(10, update_date);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read. offset lets the row start partway through a cursor: with
        // offset 3, the key is column 3 and type is column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TitleBean readEntity(Cursor cursor, int offset) {
        // The arguments must follow the constructor's parameter order. Swapping two String columns
        // would still compile but fill the wrong fields.
        TitleBean entity = new TitleBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // level
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getDouble(offset + 4), // previous_target
            cursor.getDouble(offset + 5), // next_target
            cursor.getDouble(offset + 6), // progress
            cursor.getInt(offset + 7), // challenge_flag
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // create_date
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // update_date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TitleBean entity, int offset) {
        // Refills an existing bean in place with the same column positions as the two-argument
        // overload, overwriting every field, including null ones.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLevel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPrevious_target(cursor.getDouble(offset + 4));
        entity.setNext_target(cursor.getDouble(offset + 5));
        entity.setProgress(cursor.getDouble(offset + 6));
        entity.setChallenge_flag(cursor.getInt(offset + 7));
        entity.setCreate_date(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdate_date(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TitleBean entity, long rowId) {
        // rowId is the key SQLite assigned. Writing it back lets later updates or deletes of the
        // same object find its row; for example, the first insert into an empty table yields 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TitleBean entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TitleBean entity) {
        // Unlike getKey, this reads entity directly, so the argument must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

}
