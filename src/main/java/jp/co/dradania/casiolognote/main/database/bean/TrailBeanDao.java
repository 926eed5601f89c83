/*
 * Maps each TrailBean to one row of the SQLite table "trail" for greenDAO. The table has 29
 * columns, and the Properties ordinals fix their order. DaoMaster's createAllTables and
 * dropAllTables run the static createTable and dropTable; AbstractDao calls the instance methods.
 * bindValues writes an entity's fields into an insert or update statement, readKey and readEntity
 * turn a cursor row back into an entity, and updateKeyAfterInsert copies the row id SQLite
 * assigned into the entity. The column list in createTable, the bind indexes and the cursor
 * offsets must stay in the same order, because none of them look a column up by name.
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
 * DAO for table "trail".
*/
public class TrailBeanDao extends AbstractDao<TrailBean, Long> {

    /**
     * Table name used by this DAO; createTable and dropTable spell "trail" out again.
     */
    public static final String TABLENAME = "trail";

    /**
     * Properties of entity TrailBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table. bindValues binds a property at its
         * ordinal plus one and readEntity reads it at offset plus ordinal, so all of them change
         * together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A nullable TEXT column, so a type of "" is stored and read back as "", while a null type
         * is stored as NULL and read back as null; the two stay distinct.
         */
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        /**
         * Status and send_flag are primitive ints in NOT NULL columns, so a TrailBean whose
         * setters were never called is written with 0 in both.
         */
        public final static Property Status = new Property(2, int.class, "status", false, "STATUS");
        public final static Property Send_flag = new Property(3, int.class, "send_flag", false, "SEND_FLAG");
        public final static Property File_name = new Property(4, String.class, "file_name", false, "FILE_NAME");
        /**
         * A long, bound with bindLong and read with getLong, so the full 64-bit value round-trips.
         */
        public final static Property File_number = new Property(5, long.class, "file_number", false, "FILE_NUMBER");
        /**
         * An int widened to long for bindLong and read back with getInt; every value written comes
         * from an int setter, so it fits on the way back.
         */
        public final static Property File_size = new Property(6, int.class, "file_size", false, "FILE_SIZE");
        public final static Property File_time = new Property(7, String.class, "file_time", false, "FILE_TIME");
        /**
         * The column is TEXT, so ordering a query by START_TIME compares strings; only the
         * "yyyy/MM/dd HH:mm:ss" form set on the bean makes that order match time order.
         */
        public final static Property Start_time = new Property(8, String.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(9, String.class, "end_time", false, "END_TIME");
        /**
         * Sequence_number is NOT NULL like the other primitives, so it is always bound and
         * defaults to 0 on a new bean.
         */
        public final static Property Sequence_number = new Property(10, long.class, "sequence_number", false, "SEQUENCE_NUMBER");
        public final static Property Activity_id = new Property(11, String.class, "activity_id", false, "ACTIVITY_ID");
        public final static Property Departure = new Property(12, String.class, "departure", false, "DEPARTURE");
        public final static Property Destination = new Property(13, String.class, "destination", false, "DESTINATION");
        public final static Property Terminal = new Property(14, String.class, "terminal", false, "TERMINAL");
        /**
         * Nullable, so a trail with no route picture keeps NULL here rather than an empty path.
         */
        public final static Property Image_path = new Property(15, String.class, "image_path", false, "IMAGE_PATH");
        /**
         * Stored exactly as set; a null mode stays NULL in the row, and nothing in this DAO
         * substitutes "simple" for it.
         */
        public final static Property Color_mode = new Property(16, String.class, "color_mode", false, "COLOR_MODE");
        /**
         * Ordinals 17 to 26 run dram and then orange, purple and green, each as _a, _b, _c, so
         * they bind at indexes 18 to 27 and read at offset+17 to offset+26.
         */
        public final static Property Dram = new Property(17, String.class, "dram", false, "DRAM");
        public final static Property Orange_dram_a = new Property(18, String.class, "orange_dram_a", false, "ORANGE_DRAM_A");
        public final static Property Orange_dram_b = new Property(19, String.class, "orange_dram_b", false, "ORANGE_DRAM_B");
        public final static Property Orange_dram_c = new Property(20, String.class, "orange_dram_c", false, "ORANGE_DRAM_C");
        public final static Property Purple_dram_a = new Property(21, String.class, "purple_dram_a", false, "PURPLE_DRAM_A");
        public final static Property Purple_dram_b = new Property(22, String.class, "purple_dram_b", false, "PURPLE_DRAM_B");
        public final static Property Purple_dram_c = new Property(23, String.class, "purple_dram_c", false, "PURPLE_DRAM_C");
        public final static Property Green_dram_a = new Property(24, String.class, "green_dram_a", false, "GREEN_DRAM_A");
        public final static Property Green_dram_b = new Property(25, String.class, "green_dram_b", false, "GREEN_DRAM_B");
        public final static Property Green_dram_c = new Property(26, String.class, "green_dram_c", false, "GREEN_DRAM_C");
        /**
         * Ordinals 27 and 28 are the last two; a new column would take ordinal 29, bind index 30
         * and cursor offset 29 in both bindValues overloads, both readEntity methods and
         * createTable.
         */
        public final static Property Create_date = new Property(27, String.class, "create_date", false, "CREATE_DATE");
        public final static Property Update_date = new Property(28, String.class, "update_date", false, "UPDATE_DATE");
    }


    /**
     * Takes the table name and properties from config; this form has no DaoSession attached.
     */
    public TrailBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The form used with a DaoSession, which passes in the config that DaoMaster's constructor
     * registered for this class.
     */
    public TrailBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on an existing table does nothing instead of
        // failing; DaoMaster.OpenHelper.onCreate passes false, since onCreate runs only for a new
        // database file.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id and the String columns accept NULL. AUTOINCREMENT lets SQLite assign _id
        // whenever the inserted id is left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"trail\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"STATUS\" INTEGER NOT NULL ," + // 2: status
                "\"SEND_FLAG\" INTEGER NOT NULL ," + // 3: send_flag
                "\"FILE_NAME\" TEXT," + // 4: file_name
                "\"FILE_NUMBER\" INTEGER NOT NULL ," + // 5: file_number
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 6: file_size
                "\"FILE_TIME\" TEXT," + // 7: file_time
                "\"START_TIME\" TEXT," + // 8: start_time
                "\"END_TIME\" TEXT," + // 9: end_time
                "\"SEQUENCE_NUMBER\" INTEGER NOT NULL ," + // 10: sequence_number
                "\"ACTIVITY_ID\" TEXT," + // 11: activity_id
                "\"DEPARTURE\" TEXT," + // 12: departure
                "\"DESTINATION\" TEXT," + // 13: destination
                "\"TERMINAL\" TEXT," + // 14: terminal
                "\"IMAGE_PATH\" TEXT," + // 15: image_path
                "\"COLOR_MODE\" TEXT," + // 16: color_mode
                "\"DRAM\" TEXT," + // 17: dram
                "\"ORANGE_DRAM_A\" TEXT," + // 18: orange_dram_a
                "\"ORANGE_DRAM_B\" TEXT," + // 19: orange_dram_b
                "\"ORANGE_DRAM_C\" TEXT," + // 20: orange_dram_c
                "\"PURPLE_DRAM_A\" TEXT," + // 21: purple_dram_a
                "\"PURPLE_DRAM_B\" TEXT," + // 22: purple_dram_b
                "\"PURPLE_DRAM_C\" TEXT," + // 23: purple_dram_c
                "\"GREEN_DRAM_A\" TEXT," + // 24: green_dram_a
                "\"GREEN_DRAM_B\" TEXT," + // 25: green_dram_b
                "\"GREEN_DRAM_C\" TEXT," + // 26: green_dram_c
                "\"CREATE_DATE\" TEXT," + // 27: create_date
                "\"UPDATE_DATE\" TEXT);"); // 28: update_date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"trail\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrailBean entity) {
        // A statement may be reused for several entities, so earlier bindings are cleared first.
        stmt.clearBindings();
 
        // A null id is left unbound and goes in as NULL, so SQLite assigns the next key.
        Long id = entity.getId();
        // Every bind index is the property ordinal plus one; the id is ordinal 0, so it binds at
        // 1.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each nullable field is bound only when it is non-null; an unbound parameter is NULL,
        // which only the TEXT columns and _id accept.
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
        // Primitive fields are always bound because their columns are NOT NULL; an unset one goes
        // in as 0, never as NULL.
        stmt.bindLong(3, entity.getStatus());
        stmt.bindLong(4, entity.getSend_flag());
 
        String file_name = entity.getFile_name();
        if (file_name != null) {
            stmt.bindString(5, file_name);
        }
        stmt.bindLong(6, entity.getFile_number());
        // The int file_size is widened to long for bindLong; the INTEGER column holds either
        // width.
        stmt.bindLong(7, entity.getFile_size());
 
        String file_time = entity.getFile_time();
        if (file_time != null) {
            stmt.bindString(8, file_time);
        }
 
        String start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindString(9, start_time);
        }
 
        String end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindString(10, end_time);
        }
        // Bound at 11, which is ordinal 10 plus one; it is the last primitive column, and every
        // bind after it is a nullable string.
        stmt.bindLong(11, entity.getSequence_number());
 
        String activity_id = entity.getActivity_id();
        if (activity_id != null) {
            stmt.bindString(12, activity_id);
        }
 
        String departure = entity.getDeparture();
        if (departure != null) {
            stmt.bindString(13, departure);
        }
 
        String destination = entity.getDestination();
        if (destination != null) {
            stmt.bindString(14, destination);
        }
 
        String terminal = entity.getTerminal();
        if (terminal != null) {
            stmt.bindString(15, terminal);
        }
 
        String image_path = entity.getImage_path();
        if (image_path != null) {
            stmt.bindString(16, image_path);
        }
 
        // A null color_mode is left unbound, so the row holds NULL and not "simple".
        String color_mode = entity.getColor_mode();
        if (color_mode != null) {
            stmt.bindString(17, color_mode);
        }
 
        String dram = entity.getDram();
        if (dram != null) {
            stmt.bindString(18, dram);
        }
 
        // The nine colour fields fill indexes 19 to 27: orange, then purple, then green, with a,
        // b, c inside each. All nine are TEXT, so swapping two calls would store values in the
        // wrong columns with no error.
        String orange_dram_a = entity.getOrange_dram_a();
        if (orange_dram_a != null) {
            stmt.bindString(19, orange_dram_a);
        }
 
        String orange_dram_b = entity.getOrange_dram_b();
        if (orange_dram_b != null) {
            stmt.bindString(20, orange_dram_b);
        }
 
        String orange_dram_c = entity.getOrange_dram_c();
        if (orange_dram_c != null) {
            stmt.bindString(21, orange_dram_c);
        }
 
        String purple_dram_a = entity.getPurple_dram_a();
        if (purple_dram_a != null) {
            stmt.bindString(22, purple_dram_a);
        }
 
        String purple_dram_b = entity.getPurple_dram_b();
        if (purple_dram_b != null) {
            stmt.bindString(23, purple_dram_b);
        }
 
        String purple_dram_c = entity.getPurple_dram_c();
        if (purple_dram_c != null) {
            stmt.bindString(24, purple_dram_c);
        }
 
        String green_dram_a = entity.getGreen_dram_a();
        if (green_dram_a != null) {
            stmt.bindString(25, green_dram_a);
        }
 
        String green_dram_b = entity.getGreen_dram_b();
        if (green_dram_b != null) {
            stmt.bindString(26, green_dram_b);
        }
 
        String green_dram_c = entity.getGreen_dram_c();
        if (green_dram_c != null) {
            stmt.bindString(27, green_dram_c);
        }
 
        String create_date = entity.getCreate_date();
        if (create_date != null) {
            stmt.bindString(28, create_date);
        }
 
        // Index 29 is the last parameter, so the statement must have 29 placeholders in the same
        // order as the columns in createTable.
        String update_date = entity.getUpdate_date();
        if (update_date != null) {
            stmt.bindString(29, update_date);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement. Both
     * overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TrailBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
        // As in the other overload, status and send_flag bind at 3 and 4 even when they are 0.
        stmt.bindLong(3, entity.getStatus());
        stmt.bindLong(4, entity.getSend_flag());
 
        String file_name = entity.getFile_name();
        if (file_name != null) {
            stmt.bindString(5, file_name);
        }
        stmt.bindLong(6, entity.getFile_number());
        stmt.bindLong(7, entity.getFile_size());
 
        String file_time = entity.getFile_time();
        if (file_time != null) {
            stmt.bindString(8, file_time);
        }
 
        String start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindString(9, start_time);
        }
 
        String end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindString(10, end_time);
        }
        stmt.bindLong(11, entity.getSequence_number());
 
        String activity_id = entity.getActivity_id();
        if (activity_id != null) {
            stmt.bindString(12, activity_id);
        }
 
        String departure = entity.getDeparture();
        if (departure != null) {
            stmt.bindString(13, departure);
        }
 
        String destination = entity.getDestination();
        if (destination != null) {
            stmt.bindString(14, destination);
        }
 
        String terminal = entity.getTerminal();
        if (terminal != null) {
            stmt.bindString(15, terminal);
        }
 
        String image_path = entity.getImage_path();
        if (image_path != null) {
            stmt.bindString(16, image_path);
        }
 
        String color_mode = entity.getColor_mode();
        if (color_mode != null) {
            stmt.bindString(17, color_mode);
        }
 
        String dram = entity.getDram();
        if (dram != null) {
            stmt.bindString(18, dram);
        }
 
        String orange_dram_a = entity.getOrange_dram_a();
        if (orange_dram_a != null) {
            stmt.bindString(19, orange_dram_a);
        }
 
        String orange_dram_b = entity.getOrange_dram_b();
        if (orange_dram_b != null) {
            stmt.bindString(20, orange_dram_b);
        }
 
        String orange_dram_c = entity.getOrange_dram_c();
        if (orange_dram_c != null) {
            stmt.bindString(21, orange_dram_c);
        }
 
        String purple_dram_a = entity.getPurple_dram_a();
        if (purple_dram_a != null) {
            stmt.bindString(22, purple_dram_a);
        }
 
        String purple_dram_b = entity.getPurple_dram_b();
        if (purple_dram_b != null) {
            stmt.bindString(23, purple_dram_b);
        }
 
        String purple_dram_c = entity.getPurple_dram_c();
        if (purple_dram_c != null) {
            stmt.bindString(24, purple_dram_c);
        }
 
        String green_dram_a = entity.getGreen_dram_a();
        if (green_dram_a != null) {
            stmt.bindString(25, green_dram_a);
        }
 
        String green_dram_b = entity.getGreen_dram_b();
        if (green_dram_b != null) {
            stmt.bindString(26, green_dram_b);
        }
 
        String green_dram_c = entity.getGreen_dram_c();
        if (green_dram_c != null) {
            stmt.bindString(27, green_dram_c);
        }
 
        String create_date = entity.getCreate_date();
        if (create_date != null) {
            stmt.bindString(28, create_date);
        }
 
        // This overload also ends at index 29, so both stay aligned with the column count.
        String update_date = entity.getUpdate_date();
        if (update_date != null) {
            stmt.bindString(29, update_date);
        }
    }

    /**
     * The key is the _id at ordinal 0, so it is read from column offset+0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the same code read a trail row that begins partway along a wider cursor
        // row; with offset 0, _id is column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TrailBean readEntity(Cursor cursor, int offset) {
        // Builds a new TrailBean through the 29-argument constructor and reads ordinal n from
        // column offset+n; with offset 0, status is column 2 and update_date is column 28. NOT
        // NULL columns are read without an isNull check, and a TEXT column holding NULL becomes a
        // null field.
        TrailBean entity = new TrailBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.getInt(offset + 2), // status
            cursor.getInt(offset + 3), // send_flag
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // file_name
            cursor.getLong(offset + 5), // file_number
            cursor.getInt(offset + 6), // file_size
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // file_time
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // start_time
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // end_time
            cursor.getLong(offset + 10), // sequence_number
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // activity_id
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // departure
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // destination
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // terminal
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // image_path
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // color_mode
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // dram
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // orange_dram_a
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // orange_dram_b
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // orange_dram_c
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // purple_dram_a
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // purple_dram_b
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // purple_dram_c
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // green_dram_a
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // green_dram_b
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // green_dram_c
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // create_date
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28) // update_date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TrailBean entity, int offset) {
        // Overwrites every field of an existing entity in place, in the same column order as the
        // constructor-based readEntity, so an object already held by the caller can be refreshed
        // from a row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // getInt with no null check is enough here: status is NOT NULL, so every row has a number
        // in this column.
        entity.setStatus(cursor.getInt(offset + 2));
        entity.setSend_flag(cursor.getInt(offset + 3));
        entity.setFile_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // getLong keeps the full value that bindLong wrote for file_number.
        entity.setFile_number(cursor.getLong(offset + 5));
        entity.setFile_size(cursor.getInt(offset + 6));
        entity.setFile_time(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStart_time(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEnd_time(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSequence_number(cursor.getLong(offset + 10));
        entity.setActivity_id(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDeparture(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDestination(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTerminal(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // image_path comes back null when no picture path was stored.
        entity.setImage_path(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setColor_mode(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDram(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setOrange_dram_a(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setOrange_dram_b(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setOrange_dram_c(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPurple_dram_a(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPurple_dram_b(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPurple_dram_c(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setGreen_dram_a(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setGreen_dram_b(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setGreen_dram_c(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setCreate_date(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        // update_date is the last column, at offset+28, matching bind index 29.
        entity.setUpdate_date(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TrailBean entity, long rowId) {
        // rowId is the key SQLite returned for the insert. With _id an INTEGER PRIMARY KEY, it
        // equals _id, so writing it into the entity lets a later update or delete find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TrailBean entity) {
        // A null entity yields a null key rather than a lookup on it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TrailBean entity) {
        // The key exists only while id is non-null; a TrailBean built with the no-argument
        // constructor has none until an insert sets it.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that TrailBean objects may be changed, which its public
        // setters allow.
        return true;
    }
    

}
