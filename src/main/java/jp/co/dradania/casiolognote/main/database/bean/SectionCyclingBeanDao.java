/*
 * Maps SectionCyclingBean objects to rows of the SQLite table section_cycling through greenDAO's
 * AbstractDao, keyed by a nullable Long id. The Properties ordinals, the column order in
 * createTable, the 1-based parameter indexes in both bindValues methods and the cursor offsets in
 * both readEntity methods all describe one fixed column order (id at 0 through update_date at 31).
 * AbstractDao calls bindValues when writing and readKey/readEntity when loading. After an insert
 * it calls updateKeyAfterInsert so the entity carries its generated id. Adding, removing or
 * reordering a column means editing every one of these places in step; a mismatch silently shifts
 * values into the wrong fields.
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
 * DAO for table "section_cycling".
*/
public class SectionCyclingBeanDao extends AbstractDao<SectionCyclingBean, Long> {

    /**
     * Table name used by the DAO configuration; createTable, dropTable and the index statement
     * repeat it as literals, so a rename must change all of them.
     */
    public static final String TABLENAME = "section_cycling";

    /**
     * Properties of entity SectionCyclingBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, so its flag is true and it maps to column _id; a boxed
         * Long is used because null means the entity has no row yet. Each ordinal here equals the
         * readEntity cursor offset and is one less than the bindValues parameter index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive long, so the column is NOT NULL; createTable also indexes this column, for
         * lookups by trail.
         */
        public final static Property Trail_id = new Property(1, long.class, "trail_id", false, "TRAIL_ID");
        public final static Property Elapsed_time = new Property(2, long.class, "elapsed_time", false, "ELAPSED_TIME");
        public final static Property Total_distance = new Property(3, long.class, "total_distance", false, "TOTAL_DISTANCE");
        public final static Property Total_rise_elevation = new Property(4, double.class, "total_rise_elevation", false, "TOTAL_RISE_ELEVATION");
        public final static Property Total_descend_elevation = new Property(5, double.class, "total_descend_elevation", false, "TOTAL_DESCEND_ELEVATION");
        /**
         * The only int property: readEntity reads it with getInt, while bindValues binds it with
         * bindLong, which widens it without loss.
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
        public final static Property Total_rot_count = new Property(18, long.class, "total_rot_count", false, "TOTAL_ROT_COUNT");
        public final static Property Slope_percent_max = new Property(19, double.class, "slope_percent_max", false, "SLOPE_PERCENT_MAX");
        public final static Property Slope_percent_min = new Property(20, double.class, "slope_percent_min", false, "SLOPE_PERCENT_MIN");
        public final static Property Slope_percent_ave = new Property(21, double.class, "slope_percent_ave", false, "SLOPE_PERCENT_AVE");
        public final static Property Cadence_max = new Property(22, double.class, "cadence_max", false, "CADENCE_MAX");
        public final static Property Cadence_min = new Property(23, double.class, "cadence_min", false, "CADENCE_MIN");
        public final static Property Cadence_ave = new Property(24, double.class, "cadence_ave", false, "CADENCE_AVE");
        public final static Property Total_sitting_time = new Property(25, long.class, "total_sitting_time", false, "TOTAL_SITTING_TIME");
        public final static Property Total_dancing_time = new Property(26, long.class, "total_dancing_time", false, "TOTAL_DANCING_TIME");
        public final static Property Total_inertial_run_time = new Property(27, long.class, "total_inertial_run_time", false, "TOTAL_INERTIAL_RUN_TIME");
        public final static Property Total_walk_time = new Property(28, long.class, "total_walk_time", false, "TOTAL_WALK_TIME");
        public final static Property Total_run_time = new Property(29, long.class, "total_run_time", false, "TOTAL_RUN_TIME");
        /**
         * This and Update_date are the only String properties, and besides the id they are the
         * only columns created without NOT NULL, so null is a valid stored value.
         */
        public final static Property Create_date = new Property(30, String.class, "create_date", false, "CREATE_DATE");
        public final static Property Update_date = new Property(31, String.class, "update_date", false, "UPDATE_DATE");
    }


    /**
     * Passes the table configuration to AbstractDao without a DaoSession.
     */
    public SectionCyclingBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above but also hands AbstractDao the owning DaoSession.
     */
    public SectionCyclingBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to both CREATE TABLE and CREATE INDEX, so with ifNotExists
        // true the whole method can run against a database that already has the table and index
        // without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in ordinal order; every column backed by a Java primitive is NOT
        // NULL, and _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when the insert
        // binds NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"section_cycling\" (" +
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
                "\"TOTAL_ROT_COUNT\" INTEGER NOT NULL ," + // 18: total_rot_count
                "\"SLOPE_PERCENT_MAX\" REAL NOT NULL ," + // 19: slope_percent_max
                "\"SLOPE_PERCENT_MIN\" REAL NOT NULL ," + // 20: slope_percent_min
                "\"SLOPE_PERCENT_AVE\" REAL NOT NULL ," + // 21: slope_percent_ave
                "\"CADENCE_MAX\" REAL NOT NULL ," + // 22: cadence_max
                "\"CADENCE_MIN\" REAL NOT NULL ," + // 23: cadence_min
                "\"CADENCE_AVE\" REAL NOT NULL ," + // 24: cadence_ave
                "\"TOTAL_SITTING_TIME\" INTEGER NOT NULL ," + // 25: total_sitting_time
                "\"TOTAL_DANCING_TIME\" INTEGER NOT NULL ," + // 26: total_dancing_time
                "\"TOTAL_INERTIAL_RUN_TIME\" INTEGER NOT NULL ," + // 27: total_inertial_run_time
                "\"TOTAL_WALK_TIME\" INTEGER NOT NULL ," + // 28: total_walk_time
                "\"TOTAL_RUN_TIME\" INTEGER NOT NULL ," + // 29: total_run_time
                "\"CREATE_DATE\" TEXT," + // 30: create_date
                "\"UPDATE_DATE\" TEXT);"); // 31: update_date
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "index_section_cycling_trail_id ON section_cycling" +
                " (\"TRAIL_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false SQLite reports an error when the table is absent; dropping the table
        // also removes its TRAIL_ID index, so no separate DROP INDEX is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"section_cycling\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SectionCyclingBean entity) {
        // Clearing first matters because the statement is reused across entities and the id and
        // date parameters are bound only when non-null; without it a previous entity's value would
        // stay bound, whereas cleared parameters are NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter index is ordinal plus one: id (ordinal 0) goes to parameter 1 and
            // update_date (ordinal 31) to parameter 32. A null id leaves parameter 1 NULL, which
            // lets SQLite generate the key.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTrail_id());
        stmt.bindLong(3, entity.getElapsed_time());
        stmt.bindLong(4, entity.getTotal_distance());
        stmt.bindDouble(5, entity.getTotal_rise_elevation());
        stmt.bindDouble(6, entity.getTotal_descend_elevation());
        // The int energy value is bound through bindLong because the statement has no int binder;
        // it lands in an INTEGER column.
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
        stmt.bindLong(19, entity.getTotal_rot_count());
        stmt.bindDouble(20, entity.getSlope_percent_max());
        stmt.bindDouble(21, entity.getSlope_percent_min());
        stmt.bindDouble(22, entity.getSlope_percent_ave());
        stmt.bindDouble(23, entity.getCadence_max());
        stmt.bindDouble(24, entity.getCadence_min());
        stmt.bindDouble(25, entity.getCadence_ave());
        stmt.bindLong(26, entity.getTotal_sitting_time());
        stmt.bindLong(27, entity.getTotal_dancing_time());
        stmt.bindLong(28, entity.getTotal_inertial_run_time());
        stmt.bindLong(29, entity.getTotal_walk_time());
        stmt.bindLong(30, entity.getTotal_run_time());
 
        String create_date = entity.getCreate_date();
        if (create_date != null) {
            // When create_date is null, parameter 31 stays NULL after clearBindings, matching the
            // nullable TEXT column.
            stmt.bindString(31, create_date);
        }
 
        String update_date = entity.getUpdate_date();
        if (update_date != null) {
            stmt.bindString(32, update_date);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for a raw Android SQLiteStatement; the two bodies
     * must stay identical in parameter order and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SectionCyclingBean entity) {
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
        stmt.bindLong(19, entity.getTotal_rot_count());
        stmt.bindDouble(20, entity.getSlope_percent_max());
        stmt.bindDouble(21, entity.getSlope_percent_min());
        stmt.bindDouble(22, entity.getSlope_percent_ave());
        stmt.bindDouble(23, entity.getCadence_max());
        stmt.bindDouble(24, entity.getCadence_min());
        stmt.bindDouble(25, entity.getCadence_ave());
        stmt.bindLong(26, entity.getTotal_sitting_time());
        stmt.bindLong(27, entity.getTotal_dancing_time());
        stmt.bindLong(28, entity.getTotal_inertial_run_time());
        stmt.bindLong(29, entity.getTotal_walk_time());
        stmt.bindLong(30, entity.getTotal_run_time());
 
        String create_date = entity.getCreate_date();
        if (create_date != null) {
            stmt.bindString(31, create_date);
        }
 
        String update_date = entity.getUpdate_date();
        if (update_date != null) {
            stmt.bindString(32, update_date);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset + 0 is read; a NULL there becomes a null Long instead of
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SectionCyclingBean readEntity(Cursor cursor, int offset) {
        SectionCyclingBean entity = new SectionCyclingBean(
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
            cursor.getLong(offset + 18), // total_rot_count
            cursor.getDouble(offset + 19), // slope_percent_max
            cursor.getDouble(offset + 20), // slope_percent_min
            cursor.getDouble(offset + 21), // slope_percent_ave
            cursor.getDouble(offset + 22), // cadence_max
            cursor.getDouble(offset + 23), // cadence_min
            cursor.getDouble(offset + 24), // cadence_ave
            cursor.getLong(offset + 25), // total_sitting_time
            cursor.getLong(offset + 26), // total_dancing_time
            cursor.getLong(offset + 27), // total_inertial_run_time
            cursor.getLong(offset + 28), // total_walk_time
            cursor.getLong(offset + 29), // total_run_time
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // create_date
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31) // update_date
        );
        // A new instance holding every column value is returned; the constructor argument order
        // must match the column order exactly.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SectionCyclingBean entity, int offset) {
        // The isNull check keeps a NULL id as null rather than turning it into 0, which hasKey
        // would treat as a real key.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTrail_id(cursor.getLong(offset + 1));
        entity.setElapsed_time(cursor.getLong(offset + 2));
        entity.setTotal_distance(cursor.getLong(offset + 3));
        entity.setTotal_rise_elevation(cursor.getDouble(offset + 4));
        entity.setTotal_descend_elevation(cursor.getDouble(offset + 5));
        // Read with getInt to match the int setter; values outside int range would not survive
        // this read.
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
        entity.setTotal_rot_count(cursor.getLong(offset + 18));
        entity.setSlope_percent_max(cursor.getDouble(offset + 19));
        entity.setSlope_percent_min(cursor.getDouble(offset + 20));
        entity.setSlope_percent_ave(cursor.getDouble(offset + 21));
        entity.setCadence_max(cursor.getDouble(offset + 22));
        entity.setCadence_min(cursor.getDouble(offset + 23));
        entity.setCadence_ave(cursor.getDouble(offset + 24));
        entity.setTotal_sitting_time(cursor.getLong(offset + 25));
        entity.setTotal_dancing_time(cursor.getLong(offset + 26));
        entity.setTotal_inertial_run_time(cursor.getLong(offset + 27));
        entity.setTotal_walk_time(cursor.getLong(offset + 28));
        entity.setTotal_run_time(cursor.getLong(offset + 29));
        // Only the two date columns and the id are null-checked, since every other column is NOT
        // NULL in the schema.
        entity.setCreate_date(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setUpdate_date(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SectionCyclingBean entity, long rowId) {
        // rowId is what the insert returned; because _id is an INTEGER PRIMARY KEY it is the same
        // value as the generated _id, so storing it makes the entity's key match its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SectionCyclingBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SectionCyclingBean entity) {
        // Unlike getKey this does not guard against a null entity, so callers must pass a non-null
        // one; a null id means the entity was never inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that entities of this table may be updated in place; each row has the
        // _id key that such updates target.
        return true;
    }
    
}
