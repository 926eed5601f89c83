/*
 * Maps SectionTrekkingBean objects to rows of the section_trekking SQLite table through greenDAO's
 * AbstractDao. Static methods create and drop the table and its TRAIL_ID index, the bindValues
 * overloads copy an entity into statement parameters for writes, and the readEntity and readKey
 * methods turn cursor rows back into entities. One column order ties everything together: a
 * Properties ordinal n is column n in CREATE TABLE, parameter n+1 when binding, and cursor column
 * offset+n when reading. Adding or moving a column means changing all of these together. The id is
 * a nullable Long that SQLite assigns on insert and that is then written back into the entity.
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
 * DAO for table "section_trekking".
*/
public class SectionTrekkingBeanDao extends AbstractDao<SectionTrekkingBean, Long> {

    /**
     * Table name without quotes; createTable and dropTable spell the same name inline in their
     * SQL, so a rename has to change those strings too.
     */
    public static final String TABLENAME = "section_trekking";

    /**
     * Properties of entity SectionTrekkingBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. It is the only boxed numeric type here (Long), so an
         * entity can have no id before its first insert; the column name "_id" differs from the
         * property name "id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive long, so it can never be null in the entity and is declared NOT NULL in the
         * table; createTable also indexes this column.
         */
        public final static Property Trail_id = new Property(1, long.class, "trail_id", false, "TRAIL_ID");
        public final static Property Elapsed_time = new Property(2, long.class, "elapsed_time", false, "ELAPSED_TIME");
        public final static Property Total_distance = new Property(3, long.class, "total_distance", false, "TOTAL_DISTANCE");
        public final static Property Total_rise_elevation = new Property(4, double.class, "total_rise_elevation", false, "TOTAL_RISE_ELEVATION");
        public final static Property Total_descend_elevation = new Property(5, double.class, "total_descend_elevation", false, "TOTAL_DESCEND_ELEVATION");
        /**
         * The only int-typed property: it is bound with bindLong but read back with cursor.getInt,
         * so the getter and setter use int.
         */
        public final static Property Energy_consumption = new Property(6, int.class, "energy_consumption", false, "ENERGY_CONSUMPTION");
        public final static Property Speed_max = new Property(7, double.class, "speed_max", false, "SPEED_MAX");
        public final static Property Speed_min = new Property(8, double.class, "speed_min", false, "SPEED_MIN");
        public final static Property Speed_ave = new Property(9, double.class, "speed_ave", false, "SPEED_AVE");
        public final static Property Elevation_max = new Property(10, double.class, "elevation_max", false, "ELEVATION_MAX");
        public final static Property Elevation_min = new Property(11, double.class, "elevation_min", false, "ELEVATION_MIN");
        public final static Property Elevation_ave = new Property(12, double.class, "elevation_ave", false, "ELEVATION_AVE");
        public final static Property Total_stop_count = new Property(13, long.class, "total_stop_count", false, "TOTAL_STOP_COUNT");
        public final static Property Total_break_time = new Property(14, long.class, "total_break_time", false, "TOTAL_BREAK_TIME");
        public final static Property Temperature_max = new Property(15, double.class, "temperature_max", false, "TEMPERATURE_MAX");
        public final static Property Temperature_min = new Property(16, double.class, "temperature_min", false, "TEMPERATURE_MIN");
        public final static Property Temperature_ave = new Property(17, double.class, "temperature_ave", false, "TEMPERATURE_AVE");
        public final static Property Total_steps = new Property(18, long.class, "total_steps", false, "TOTAL_STEPS");
        public final static Property Slope_degree_max = new Property(19, double.class, "slope_degree_max", false, "SLOPE_DEGREE_MAX");
        public final static Property Slope_degree_min = new Property(20, double.class, "slope_degree_min", false, "SLOPE_DEGREE_MIN");
        public final static Property Slope_degree_ave = new Property(21, double.class, "slope_degree_ave", false, "SLOPE_DEGREE_AVE");
        public final static Property Total_vehicle_time = new Property(22, long.class, "total_vehicle_time", false, "TOTAL_VEHICLE_TIME");
        public final static Property Total_walk_up_time = new Property(23, long.class, "total_walk_up_time", false, "TOTAL_WALK_UP_TIME");
        public final static Property Total_walk_flat_time = new Property(24, long.class, "total_walk_flat_time", false, "TOTAL_WALK_FLAT_TIME");
        public final static Property Total_walkdown_time = new Property(25, long.class, "total_walkdown_time", false, "TOTAL_WALKDOWN_TIME");
        public final static Property Total_walk_time = new Property(26, long.class, "total_walk_time", false, "TOTAL_WALK_TIME");
        public final static Property Total_run_up_time = new Property(27, long.class, "total_run_up_time", false, "TOTAL_RUN_UP_TIME");
        public final static Property Total_run_flat_time = new Property(28, long.class, "total_run_flat_time", false, "TOTAL_RUN_FLAT_TIME");
        public final static Property Total_run_down_time = new Property(29, long.class, "total_run_down_time", false, "TOTAL_RUN_DOWN_TIME");
        /**
         * Timestamps are kept as plain strings, and the two TEXT columns are the only data columns
         * that allow NULL; this code does not parse or check their format.
         */
        public final static Property Create_date = new Property(30, String.class, "create_date", false, "CREATE_DATE");
        public final static Property Update_date = new Property(31, String.class, "update_date", false, "UPDATE_DATE");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no DaoSession passed to the base class.
     */
    public SectionTrekkingBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO from a DaoConfig plus the DaoSession that owns it; both values are passed
     * straight to AbstractDao.
     */
    public SectionTrekkingBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both CREATE statements, so with ifNotExists true, calling this
        // again on an existing schema leaves both the table and the index alone. With false,
        // either statement fails if its object already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals. Primitive fields get NOT NULL,
        // while _id and the two date columns may be NULL. A NULL _id on insert makes SQLite's
        // AUTOINCREMENT pick the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"section_trekking\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TRAIL_ID\" INTEGER NOT NULL ," + // 1: trail_id
                "\"ELAPSED_TIME\" INTEGER NOT NULL ," + // 2: elapsed_time
                "\"TOTAL_DISTANCE\" INTEGER NOT NULL ," + // 3: total_distance
                "\"TOTAL_RISE_ELEVATION\" REAL NOT NULL ," + // 4: total_rise_elevation
                "\"TOTAL_DESCEND_ELEVATION\" REAL NOT NULL ," + // 5: total_descend_elevation
                "\"ENERGY_CONSUMPTION\" INTEGER NOT NULL ," + // 6: energy_consumption
                "\"SPEED_MAX\" REAL NOT NULL ," + // 7: speed_max
                "\"SPEED_MIN\" REAL NOT NULL ," + // 8: speed_min
                "\"SPEED_AVE\" REAL NOT NULL ," + // 9: speed_ave
                "\"ELEVATION_MAX\" REAL NOT NULL ," + // 10: elevation_max
                "\"ELEVATION_MIN\" REAL NOT NULL ," + // 11: elevation_min
                "\"ELEVATION_AVE\" REAL NOT NULL ," + // 12: elevation_ave
                "\"TOTAL_STOP_COUNT\" INTEGER NOT NULL ," + // 13: total_stop_count
                "\"TOTAL_BREAK_TIME\" INTEGER NOT NULL ," + // 14: total_break_time
                "\"TEMPERATURE_MAX\" REAL NOT NULL ," + // 15: temperature_max
                "\"TEMPERATURE_MIN\" REAL NOT NULL ," + // 16: temperature_min
                "\"TEMPERATURE_AVE\" REAL NOT NULL ," + // 17: temperature_ave
                "\"TOTAL_STEPS\" INTEGER NOT NULL ," + // 18: total_steps
                "\"SLOPE_DEGREE_MAX\" REAL NOT NULL ," + // 19: slope_degree_max
                "\"SLOPE_DEGREE_MIN\" REAL NOT NULL ," + // 20: slope_degree_min
                "\"SLOPE_DEGREE_AVE\" REAL NOT NULL ," + // 21: slope_degree_ave
                "\"TOTAL_VEHICLE_TIME\" INTEGER NOT NULL ," + // 22: total_vehicle_time
                "\"TOTAL_WALK_UP_TIME\" INTEGER NOT NULL ," + // 23: total_walk_up_time
                "\"TOTAL_WALK_FLAT_TIME\" INTEGER NOT NULL ," + // 24: total_walk_flat_time
                "\"TOTAL_WALKDOWN_TIME\" INTEGER NOT NULL ," + // 25: total_walkdown_time
                "\"TOTAL_WALK_TIME\" INTEGER NOT NULL ," + // 26: total_walk_time
                "\"TOTAL_RUN_UP_TIME\" INTEGER NOT NULL ," + // 27: total_run_up_time
                "\"TOTAL_RUN_FLAT_TIME\" INTEGER NOT NULL ," + // 28: total_run_flat_time
                "\"TOTAL_RUN_DOWN_TIME\" INTEGER NOT NULL ," + // 29: total_run_down_time
                "\"CREATE_DATE\" TEXT," + // 30: create_date
                "\"UPDATE_DATE\" TEXT);"); // 31: update_date
        // Indexes TRAIL_ID in ascending order so that queries filtering section rows by trail do
        // not have to scan the whole table. The index is created after the table because it refers
        // to it.
        db.execSQL("CREATE INDEX " + constraint + "index_section_trekking_trail_id" +
                " ON section_trekking" +
                " (\"TRAIL_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table in SQLite also removes index_section_trekking_trail_id. With ifExists
        // false, a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"section_trekking\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SectionTrekkingBean entity) {
        // Clears bindings left from any earlier use of this statement. Parameters skipped below
        // for null values then bind as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // Parameter indices are 1-based, so ordinal 0 (id) binds at 1. A null id is left unbound,
        // which inserts NULL and lets SQLite assign the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each primitive field is bound unconditionally at its ordinal plus one; for example
        // trail_id, ordinal 1, goes to parameter 2.
        stmt.bindLong(2, entity.getTrail_id());
        stmt.bindLong(3, entity.getElapsed_time());
        stmt.bindLong(4, entity.getTotal_distance());
        stmt.bindDouble(5, entity.getTotal_rise_elevation());
        stmt.bindDouble(6, entity.getTotal_descend_elevation());
        // energy_consumption is an int but is bound through bindLong; the int widens to long
        // without loss.
        stmt.bindLong(7, entity.getEnergy_consumption());
        stmt.bindDouble(8, entity.getSpeed_max());
        stmt.bindDouble(9, entity.getSpeed_min());
        stmt.bindDouble(10, entity.getSpeed_ave());
        stmt.bindDouble(11, entity.getElevation_max());
        stmt.bindDouble(12, entity.getElevation_min());
        stmt.bindDouble(13, entity.getElevation_ave());
        stmt.bindLong(14, entity.getTotal_stop_count());
        stmt.bindLong(15, entity.getTotal_break_time());
        stmt.bindDouble(16, entity.getTemperature_max());
        stmt.bindDouble(17, entity.getTemperature_min());
        stmt.bindDouble(18, entity.getTemperature_ave());
        stmt.bindLong(19, entity.getTotal_steps());
        stmt.bindDouble(20, entity.getSlope_degree_max());
        stmt.bindDouble(21, entity.getSlope_degree_min());
        stmt.bindDouble(22, entity.getSlope_degree_ave());
        stmt.bindLong(23, entity.getTotal_vehicle_time());
        stmt.bindLong(24, entity.getTotal_walk_up_time());
        stmt.bindLong(25, entity.getTotal_walk_flat_time());
        stmt.bindLong(26, entity.getTotal_walkdown_time());
        stmt.bindLong(27, entity.getTotal_walk_time());
        stmt.bindLong(28, entity.getTotal_run_up_time());
        stmt.bindLong(29, entity.getTotal_run_flat_time());
        stmt.bindLong(30, entity.getTotal_run_down_time());
 
        // create_date, ordinal 30, binds at parameter 31 only when it is non-null; otherwise the
        // parameter stays NULL because of clearBindings above.
        String create_date = entity.getCreate_date();
        if (create_date != null) {
            stmt.bindString(31, create_date);
        }
 
        // update_date, ordinal 31, is the last column and binds at parameter 32; it is left NULL
        // when absent.
        String update_date = entity.getUpdate_date();
        if (update_date != null) {
            stmt.bindString(32, update_date);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SectionTrekkingBean entity) {
        // Same mapping as the DatabaseStatement overload, but for the platform SQLiteStatement.
        // The two overloads must stay identical, or writes would differ depending on which
        // statement type greenDAO uses.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTrail_id());
        stmt.bindLong(3, entity.getElapsed_time());
        stmt.bindLong(4, entity.getTotal_distance());
        stmt.bindDouble(5, entity.getTotal_rise_elevation());
        stmt.bindDouble(6, entity.getTotal_descend_elevation());
        stmt.bindLong(7, entity.getEnergy_consumption());
        stmt.bindDouble(8, entity.getSpeed_max());
        stmt.bindDouble(9, entity.getSpeed_min());
        stmt.bindDouble(10, entity.getSpeed_ave());
        stmt.bindDouble(11, entity.getElevation_max());
        stmt.bindDouble(12, entity.getElevation_min());
        stmt.bindDouble(13, entity.getElevation_ave());
        stmt.bindLong(14, entity.getTotal_stop_count());
        stmt.bindLong(15, entity.getTotal_break_time());
        stmt.bindDouble(16, entity.getTemperature_max());
        stmt.bindDouble(17, entity.getTemperature_min());
        stmt.bindDouble(18, entity.getTemperature_ave());
        stmt.bindLong(19, entity.getTotal_steps());
        stmt.bindDouble(20, entity.getSlope_degree_max());
        stmt.bindDouble(21, entity.getSlope_degree_min());
        stmt.bindDouble(22, entity.getSlope_degree_ave());
        stmt.bindLong(23, entity.getTotal_vehicle_time());
        stmt.bindLong(24, entity.getTotal_walk_up_time());
        stmt.bindLong(25, entity.getTotal_walk_flat_time());
        stmt.bindLong(26, entity.getTotal_walkdown_time());
        stmt.bindLong(27, entity.getTotal_walk_time());
        stmt.bindLong(28, entity.getTotal_run_up_time());
        stmt.bindLong(29, entity.getTotal_run_flat_time());
        stmt.bindLong(30, entity.getTotal_run_down_time());
 
        String create_date = entity.getCreate_date();
        if (create_date != null) {
            stmt.bindString(31, create_date);
        }
 
        String update_date = entity.getUpdate_date();
        if (update_date != null) {
            stmt.bindString(32, update_date);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, returning null when the row has no id so
        // that callers can tell a missing key from id 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SectionTrekkingBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from cursor columns starting at offset. The offset lets the row's
        // columns begin partway into a wider cursor: with offset 5, id is read from column 5,
        // trail_id from 6 and update_date from 36. The constructor's argument order must follow
        // the ordinals.
        SectionTrekkingBean entity = new SectionTrekkingBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // trail_id
            cursor.getLong(offset + 2), // elapsed_time
            cursor.getLong(offset + 3), // total_distance
            cursor.getDouble(offset + 4), // total_rise_elevation
            cursor.getDouble(offset + 5), // total_descend_elevation
            cursor.getInt(offset + 6), // energy_consumption
            cursor.getDouble(offset + 7), // speed_max
            cursor.getDouble(offset + 8), // speed_min
            cursor.getDouble(offset + 9), // speed_ave
            cursor.getDouble(offset + 10), // elevation_max
            cursor.getDouble(offset + 11), // elevation_min
            cursor.getDouble(offset + 12), // elevation_ave
            cursor.getLong(offset + 13), // total_stop_count
            cursor.getLong(offset + 14), // total_break_time
            cursor.getDouble(offset + 15), // temperature_max
            cursor.getDouble(offset + 16), // temperature_min
            cursor.getDouble(offset + 17), // temperature_ave
            cursor.getLong(offset + 18), // total_steps
            cursor.getDouble(offset + 19), // slope_degree_max
            cursor.getDouble(offset + 20), // slope_degree_min
            cursor.getDouble(offset + 21), // slope_degree_ave
            cursor.getLong(offset + 22), // total_vehicle_time
            cursor.getLong(offset + 23), // total_walk_up_time
            cursor.getLong(offset + 24), // total_walk_flat_time
            cursor.getLong(offset + 25), // total_walkdown_time
            cursor.getLong(offset + 26), // total_walk_time
            cursor.getLong(offset + 27), // total_run_up_time
            cursor.getLong(offset + 28), // total_run_flat_time
            cursor.getLong(offset + 29), // total_run_down_time
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // create_date
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31) // update_date
        );
        // Returns a new instance on every call; this method itself does no caching or identity
        // lookup.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SectionTrekkingBean entity, int offset) {
        // Overwrites every field of an existing entity from the row, for example to refresh it.
        // Each column mirrors the constructor version, including the null checks on id and the
        // dates.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTrail_id(cursor.getLong(offset + 1));
        entity.setElapsed_time(cursor.getLong(offset + 2));
        entity.setTotal_distance(cursor.getLong(offset + 3));
        entity.setTotal_rise_elevation(cursor.getDouble(offset + 4));
        entity.setTotal_descend_elevation(cursor.getDouble(offset + 5));
        // Reads energy_consumption with getInt to match its int property type, even though it was
        // bound with bindLong.
        entity.setEnergy_consumption(cursor.getInt(offset + 6));
        entity.setSpeed_max(cursor.getDouble(offset + 7));
        entity.setSpeed_min(cursor.getDouble(offset + 8));
        entity.setSpeed_ave(cursor.getDouble(offset + 9));
        entity.setElevation_max(cursor.getDouble(offset + 10));
        entity.setElevation_min(cursor.getDouble(offset + 11));
        entity.setElevation_ave(cursor.getDouble(offset + 12));
        entity.setTotal_stop_count(cursor.getLong(offset + 13));
        entity.setTotal_break_time(cursor.getLong(offset + 14));
        entity.setTemperature_max(cursor.getDouble(offset + 15));
        entity.setTemperature_min(cursor.getDouble(offset + 16));
        entity.setTemperature_ave(cursor.getDouble(offset + 17));
        entity.setTotal_steps(cursor.getLong(offset + 18));
        entity.setSlope_degree_max(cursor.getDouble(offset + 19));
        entity.setSlope_degree_min(cursor.getDouble(offset + 20));
        entity.setSlope_degree_ave(cursor.getDouble(offset + 21));
        entity.setTotal_vehicle_time(cursor.getLong(offset + 22));
        entity.setTotal_walk_up_time(cursor.getLong(offset + 23));
        entity.setTotal_walk_flat_time(cursor.getLong(offset + 24));
        entity.setTotal_walkdown_time(cursor.getLong(offset + 25));
        entity.setTotal_walk_time(cursor.getLong(offset + 26));
        entity.setTotal_run_up_time(cursor.getLong(offset + 27));
        entity.setTotal_run_flat_time(cursor.getLong(offset + 28));
        entity.setTotal_run_down_time(cursor.getLong(offset + 29));
        // The dates are checked with isNull first, so a NULL column becomes a null String rather
        // than whatever getString would return for it.
        entity.setCreate_date(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setUpdate_date(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SectionTrekkingBean entity, long rowId) {
        // Copies the row id that SQLite assigned during insert into the entity. Without this, an
        // entity inserted with a null id would keep a null id, and a later update or delete
        // through this DAO would have no key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SectionTrekkingBean entity) {
        // Null-safe: a null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SectionTrekkingBean entity) {
        // Calls entity.getId() without a null check, so it expects a non-null entity. It returns
        // false for an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update operations on this entity type.
        return true;
    }
    
}
