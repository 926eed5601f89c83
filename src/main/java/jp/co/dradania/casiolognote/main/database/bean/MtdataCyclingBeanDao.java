/*
 * Maps MtdataCyclingBean objects to rows of the mtdata_cycling SQLite table for greenDAO's
 * AbstractDao, which drives all reads and writes through these overrides. createTable and
 * dropTable manage the schema and its two indexes, the two bindValues methods copy an entity's
 * fields into statement placeholders for inserts and updates, and readKey and the readEntity
 * methods turn cursor columns back into objects. All of them rely on one fixed column order, given
 * by the ordinals in Properties: placeholder n carries ordinal n-1, and ordinal n is read from
 * cursor column offset+n. After an insert, updateKeyAfterInsert writes the generated row id back
 * into the entity.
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
 * mtdata_cycling 表的数据库操作类
 */
public class MtdataCyclingBeanDao extends AbstractDao<MtdataCyclingBean, Long> {

    /**
     * Table name for greenDAO's generated SQL; the same name is also written literally inside
     * createTable, its index statements and dropTable, so a rename has to change every one of
     * them.
     */
    public static final String TABLENAME = "mtdata_cycling";

    /**
     * Properties of entity MtdataCyclingBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the column's place in the table and in every cursor row, so Latitude at
         * ordinal 6 is bound to placeholder 7 and read from offset + 6. Only Id is the key, mapped
         * to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Trail_id = new Property(1, long.class, "trail_id", false, "TRAIL_ID");
        public final static Property Section_id = new Property(2, long.class, "section_id", false, "SECTION_ID");
        public final static Property Sequence_number = new Property(3, long.class, "sequence_number", false, "SEQUENCE_NUMBER");
        public final static Property Elapsed_time = new Property(4, long.class, "elapsed_time", false, "ELAPSED_TIME");
        public final static Property Total_distance = new Property(5, long.class, "total_distance", false, "TOTAL_DISTANCE");
        public final static Property Latitude = new Property(6, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(7, double.class, "longitude", false, "LONGITUDE");
        public final static Property Movement_distance = new Property(8, int.class, "movement_distance", false, "MOVEMENT_DISTANCE");
        /**
         * Declared short in Java but stored as SQLite INTEGER; bindValues widens the value with
         * bindLong and readEntity narrows it back with getShort. Elevation_flag and Bha follow the
         * same path.
         */
        public final static Property Location_flag = new Property(9, short.class, "location_flag", false, "LOCATION_FLAG");
        public final static Property Elevation = new Property(10, double.class, "elevation", false, "ELEVATION");
        public final static Property Elevation_flag = new Property(11, short.class, "elevation_flag", false, "ELEVATION_FLAG");
        public final static Property Temperature = new Property(12, double.class, "temperature", false, "TEMPERATURE");
        public final static Property Speed = new Property(13, double.class, "speed", false, "SPEED");
        public final static Property Bha = new Property(14, short.class, "bha", false, "BHA");
        public final static Property Total_run_time = new Property(15, long.class, "total_run_time", false, "TOTAL_RUN_TIME");
        public final static Property Cadence = new Property(16, double.class, "cadence", false, "CADENCE");
        public final static Property Slope = new Property(17, double.class, "slope", false, "SLOPE");
        public final static Property Forward_tile = new Property(18, double.class, "forward_tile", false, "FORWARD_TILE");
        public final static Property Side_tile = new Property(19, double.class, "side_tile", false, "SIDE_TILE");
        public final static Property Traveling_direction = new Property(20, int.class, "traveling_direction", false, "TRAVELING_DIRECTION");
        public final static Property Gear = new Property(21, int.class, "gear", false, "GEAR");
        /**
         * The two date columns are the only nullable non-key columns: String in Java, TEXT without
         * NOT NULL in the schema, so bindValues may leave them unbound and readEntity maps SQL
         * NULL back to null.
         */
        public final static Property Create_date = new Property(22, String.class, "create_date", false, "CREATE_DATE");
        public final static Property Update_date = new Property(23, String.class, "update_date", false, "UPDATE_DATE");

    }


    public MtdataCyclingBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the constructor above, but also passes the DaoSession to AbstractDao.
     */
    public MtdataCyclingBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 生成数据库表格及索引
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the table and on both indexes, so with ifNotExists true a
        // repeated call leaves an existing schema in place instead of raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals. _id is INTEGER PRIMARY KEY
        // AUTOINCREMENT, so an insert with no id bound gets a fresh row id from SQLite, never one
        // reused from a deleted row.
        db.execSQL("CREATE TABLE " + constraint
                + "\"mtdata_cycling\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TRAIL_ID\" INTEGER NOT NULL ," +
                "\"SECTION_ID\" INTEGER NOT NULL ," +
                "\"SEQUENCE_NUMBER\" INTEGER NOT NULL ," +
                "\"ELAPSED_TIME\" INTEGER NOT NULL ," +
                "\"TOTAL_DISTANCE\" INTEGER NOT NULL ," +
                "\"LATITUDE\" REAL NOT NULL ," +
                "\"LONGITUDE\" REAL NOT NULL ," +
                "\"MOVEMENT_DISTANCE\" INTEGER NOT NULL ," +
                "\"LOCATION_FLAG\" INTEGER NOT NULL ," +
                "\"ELEVATION\" REAL NOT NULL ," +
                "\"ELEVATION_FLAG\" INTEGER NOT NULL ," +
                "\"TEMPERATURE\" REAL NOT NULL ," +
                "\"SPEED\" REAL NOT NULL ," +
                "\"BHA\" INTEGER NOT NULL ," +
                "\"TOTAL_RUN_TIME\" INTEGER NOT NULL ," +
                "\"CADENCE\" REAL NOT NULL ," +
                "\"SLOPE\" REAL NOT NULL ," +
                "\"FORWARD_TILE\" REAL NOT NULL ," +
                "\"SIDE_TILE\" REAL NOT NULL ," +
                "\"TRAVELING_DIRECTION\" INTEGER NOT NULL ," +
                "\"GEAR\" INTEGER NOT NULL ," +
                "\"CREATE_DATE\" TEXT," +
                "\"UPDATE_DATE\" TEXT);");
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "index_mtdata_cycling_trail_id ON mtdata_cycling (\"TRAIL_ID\" ASC);");
        // Together with the TRAIL_ID index above, this lets queries filtering on either column
        // avoid a full table scan; SQLite drops both indexes along with the table in dropTable.
        db.execSQL("CREATE INDEX " + constraint + "index_mtdata_cycling_section_id ON mtdata_cycling (\"SECTION_ID\" ASC);");
    }

    /**
     * 删除数据库表格
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement raises an error when the table is absent; with true it
        // does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mtdata_cycling\"";
        db.execSQL(sql);
    }

    /**
     * Fills placeholders 1 to 24 in ordinal order for greenDAO's Database wrapper. The
     * SQLiteStatement overload below performs the same mapping for the raw Android statement, and
     * greenDAO may call either one, so any column change must be made in both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MtdataCyclingBean entity) {
        // Clearing comes first because greenDAO reuses compiled statements: a null id or date
        // skipped below would otherwise keep the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves placeholder 1 NULL, so SQLite assigns the key. For example, if 41 is
        // the largest id the table has used, a new bean with id null becomes row 42, and
        // updateKeyAfterInsert copies 42 back into it.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive getters cannot return null, so these columns are bound unconditionally.
        stmt.bindLong(2, entity.getTrail_id());
        stmt.bindLong(3, entity.getSection_id());
        stmt.bindLong(4, entity.getSequence_number());
        stmt.bindLong(5, entity.getElapsed_time());
        stmt.bindLong(6, entity.getTotal_distance());
        stmt.bindDouble(7, entity.getLatitude());
        stmt.bindDouble(8, entity.getLongitude());
        stmt.bindLong(9, entity.getMovement_distance());
        stmt.bindLong(10, entity.getLocation_flag());
        stmt.bindDouble(11, entity.getElevation());
        stmt.bindLong(12, entity.getElevation_flag());
        stmt.bindDouble(13, entity.getTemperature());
        stmt.bindDouble(14, entity.getSpeed());
        stmt.bindLong(15, entity.getBha());
        stmt.bindLong(16, entity.getTotal_run_time());
        stmt.bindDouble(17, entity.getCadence());
        stmt.bindDouble(18, entity.getSlope());
        stmt.bindDouble(19, entity.getForward_tile());
        stmt.bindDouble(20, entity.getSide_tile());
        stmt.bindLong(21, entity.getTraveling_direction());
        stmt.bindLong(22, entity.getGear());
        String create_date = entity.getCreate_date();
        // A null date is skipped, leaving the cleared placeholder NULL, which the nullable TEXT
        // column accepts.
        if (create_date != null) {
            stmt.bindString(23, create_date);
        }

        String update_date = entity.getUpdate_date();
        if (update_date != null) {
            stmt.bindString(24, update_date);
        }
    }


    /**
     * Identical mapping for a raw Android SQLiteStatement, including the clear-first step and the
     * null skips for id and the two dates.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MtdataCyclingBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTrail_id());
        stmt.bindLong(3, entity.getSection_id());
        stmt.bindLong(4, entity.getSequence_number());
        stmt.bindLong(5, entity.getElapsed_time());
        stmt.bindLong(6, entity.getTotal_distance());
        stmt.bindDouble(7, entity.getLatitude());
        stmt.bindDouble(8, entity.getLongitude());
        stmt.bindLong(9, entity.getMovement_distance());
        stmt.bindLong(10, entity.getLocation_flag());
        stmt.bindDouble(11, entity.getElevation());
        stmt.bindLong(12, entity.getElevation_flag());
        stmt.bindDouble(13, entity.getTemperature());
        stmt.bindDouble(14, entity.getSpeed());
        stmt.bindLong(15, entity.getBha());
        stmt.bindLong(16, entity.getTotal_run_time());
        stmt.bindDouble(17, entity.getCadence());
        stmt.bindDouble(18, entity.getSlope());
        stmt.bindDouble(19, entity.getForward_tile());
        stmt.bindDouble(20, entity.getSide_tile());
        stmt.bindLong(21, entity.getTraveling_direction());
        stmt.bindLong(22, entity.getGear());
        String create_date = entity.getCreate_date();
        if (create_date != null) {
            stmt.bindString(23, create_date);
        }

        String update_date = entity.getUpdate_date();
        if (update_date != null) {
            stmt.bindString(24, update_date);
        }
    }


    /**
     * Reads only the primary key, from the first column of this entity's block at offset; a NULL
     * _id gives null rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new bean from one cursor row. offset is where this entity's columns start, which is
     * not zero when a query puts other columns first: with offset 3, trail_id comes from column 4.
     * Arguments follow ordinal order, so the bean's constructor parameters must use the same
     * order. Only id and the two dates check for NULL, because the schema declares every other
     * column NOT NULL.
     */
    @Override
    public MtdataCyclingBean readEntity(Cursor cursor, int offset) {
        MtdataCyclingBean entity = new MtdataCyclingBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // trail_id
                cursor.getLong(offset + 2), // section_id
                cursor.getLong(offset + 3), // sequence_number
                cursor.getLong(offset + 4), // elapsed_time
                cursor.getLong(offset + 5), // total_distance
                cursor.getDouble(offset + 6), // latitude
                cursor.getDouble(offset + 7), // longitude
                cursor.getInt(offset + 8), // movement_distance
                cursor.getShort(offset + 9), // location_flag
                cursor.getDouble(offset + 10), // elevation

                cursor.getShort(offset + 11),
                cursor.getDouble(offset + 12),
                cursor.getDouble(offset + 13),
                cursor.getShort(offset + 14),
                cursor.getLong(offset + 15),
                cursor.getDouble(offset + 16),
                cursor.getDouble(offset + 17),
                cursor.getDouble(offset + 18), // forward_tile
                cursor.getDouble(offset + 19), // side_tile
                cursor.getInt(offset + 20), // traveling_direction
                cursor.getInt(offset + 21), // gear
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // create_date
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // update_date
        );
        return entity;
    }

    /**
     * Refills an existing bean in place, as greenDAO does when refreshing an object already in
     * memory, using the same offsets and null checks as the constructing readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, MtdataCyclingBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTrail_id(cursor.getLong(offset + 1));
        entity.setSection_id(cursor.getLong(offset + 2));
        entity.setSequence_number(cursor.getLong(offset + 3));
        entity.setElapsed_time(cursor.getLong(offset + 4));
        entity.setTotal_distance(cursor.getLong(offset + 5));
        entity.setLatitude(cursor.getDouble(offset + 6));
        entity.setLongitude(cursor.getDouble(offset + 7));
        entity.setMovement_distance(cursor.getInt(offset + 8));
        entity.setLocation_flag(cursor.getShort(offset + 9));
        entity.setElevation(cursor.getDouble(offset + 10));
        entity.setElevation_flag(cursor.getShort(offset + 11));
        entity.setTemperature(cursor.getDouble(offset + 12));
        entity.setSpeed(cursor.getDouble(offset + 13));
        entity.setBha(cursor.getShort(offset + 14));
        entity.setTotal_run_time(cursor.getLong(offset + 15));
        entity.setCadence(cursor.getDouble(offset + 16));
        entity.setSlope(cursor.getDouble(offset + 17));
        entity.setForward_tile(cursor.getDouble(offset + 18));
        entity.setSide_tile(cursor.getDouble(offset + 19));
        entity.setTraveling_direction(cursor.getInt(offset + 20));
        entity.setGear(cursor.getInt(offset + 21));
        entity.setCreate_date(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setUpdate_date(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
    }

    /**
     * greenDAO calls this after an insert with the row id SQLite returned; storing it in the bean
     * lets later updates and deletes locate the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(MtdataCyclingBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for a bean whose id has not been set.
     */
    @Override
    public Long getKey(MtdataCyclingBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * 是否拥有key
     */
    @Override
    public boolean hasKey(MtdataCyclingBean entity) {
        // Unlike getKey, this dereferences entity directly, so it expects a non-null bean; a bean
        // with a null id counts as having no key.
        return entity.getId() != null;
    }

    /**
     * 是否可更新
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits greenDAO's update methods on this table; they bind the changed
        // fields through bindValues as well.
        return true;
    }
}
