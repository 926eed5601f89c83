/*
 * Maps the trekking record entity to the SQLite table mtdata_trekking through greenDAO's
 * AbstractDao, keyed by a nullable Long id. The Properties ordinals tie the file together: ordinal
 * n is read from cursor column offset+n and bound as statement parameter n+1. That means
 * createTable, both bindValues overloads and both readEntity methods must list the 21 columns in
 * the same order. On insert a null id lets SQLite assign the row id, and updateKeyAfterInsert then
 * copies that id back into the entity.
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
 * DAO for table "mtdata_trekking".
*/
public class MtdataTrekkingBeanDao extends AbstractDao<MtdataTrekkingBean, Long> {

    /**
     * greenDAO reads this name through the DaoConfig when it builds its own statements. The
     * CREATE, INDEX and DROP strings below spell the name out literally, so a rename has to change
     * all of them together.
     */
    public static final String TABLENAME = "mtdata_trekking";

    /**
     * Properties of entity MtdataTrekkingBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (fourth argument true) and maps to SQLite's conventional
         * _id column, while every other property uses its upper-case column name. Each ordinal
         * must equal its position in the CREATE TABLE list. For example, Latitude has ordinal 6,
         * so it is read from cursor offset+6 and bound as parameter 7.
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
         * location_flag, elevation_flag and bha are Java shorts stored in INTEGER columns.
         * bindLong widens them on write and cursor.getShort narrows them back on read.
         */
        public final static Property Location_flag = new Property(9, short.class, "location_flag", false, "LOCATION_FLAG");
        public final static Property Elevation = new Property(10, double.class, "elevation", false, "ELEVATION");
        public final static Property Elevation_flag = new Property(11, short.class, "elevation_flag", false, "ELEVATION_FLAG");
        public final static Property Temperature = new Property(12, double.class, "temperature", false, "TEMPERATURE");
        public final static Property Speed = new Property(13, double.class, "speed", false, "SPEED");
        public final static Property Bha = new Property(14, short.class, "bha", false, "BHA");
        public final static Property Total_walk_time = new Property(15, long.class, "total_walk_time", false, "TOTAL_WALK_TIME");
        public final static Property Total_steps = new Property(16, long.class, "total_steps", false, "TOTAL_STEPS");
        public final static Property Slope = new Property(17, double.class, "slope", false, "SLOPE");
        public final static Property Body_direction = new Property(18, int.class, "body_direction", false, "BODY_DIRECTION");
        /**
         * Besides the id, the two date properties are the only nullable columns. They are plain
         * TEXT, and nothing here checks their format.
         */
        public final static Property Create_date = new Property(19, String.class, "create_date", false, "CREATE_DATE");
        public final static Property Update_date = new Property(20, String.class, "update_date", false, "UPDATE_DATE");
    }


    /**
     * Builds the DAO from its configuration alone, without a DaoSession.
     */
    public MtdataTrekkingBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when the DAO belongs to a DaoSession; the session is handed straight to AbstractDao.
     */
    public MtdataTrekkingBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same optional prefix goes on the table and on both indexes. With ifNotExists true,
        // running this against an existing database skips all three statements instead of failing
        // on the first one.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id, CREATE_DATE and UPDATE_DATE accept NULL, and every measurement column is NOT
        // NULL, which is why readEntity reads those columns without isNull checks. Inserting a
        // NULL _id makes SQLite pick the next AUTOINCREMENT value.
        db.execSQL("CREATE TABLE " + constraint + "\"mtdata_trekking\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TRAIL_ID\" INTEGER NOT NULL ," + // 1: trail_id
                "\"SECTION_ID\" INTEGER NOT NULL ," + // 2: section_id
                "\"SEQUENCE_NUMBER\" INTEGER NOT NULL ," + // 3: sequence_number
                "\"ELAPSED_TIME\" INTEGER NOT NULL ," + // 4: elapsed_time
                "\"TOTAL_DISTANCE\" INTEGER NOT NULL ," + // 5: total_distance
                "\"LATITUDE\" REAL NOT NULL ," + // 6: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 7: longitude
                "\"MOVEMENT_DISTANCE\" INTEGER NOT NULL ," + // 8: movement_distance
                "\"LOCATION_FLAG\" INTEGER NOT NULL ," + // 9: location_flag
                "\"ELEVATION\" REAL NOT NULL ," + // 10: elevation
                "\"ELEVATION_FLAG\" INTEGER NOT NULL ," + // 11: elevation_flag
                "\"TEMPERATURE\" REAL NOT NULL ," + // 12: temperature
                "\"SPEED\" REAL NOT NULL ," + // 13: speed
                "\"BHA\" INTEGER NOT NULL ," + // 14: bha
                "\"TOTAL_WALK_TIME\" INTEGER NOT NULL ," + // 15: total_walk_time
                "\"TOTAL_STEPS\" INTEGER NOT NULL ," + // 16: total_steps
                "\"SLOPE\" REAL NOT NULL ," + // 17: slope
                "\"BODY_DIRECTION\" INTEGER NOT NULL ," + // 18: body_direction
                "\"CREATE_DATE\" TEXT," + // 19: create_date
                "\"UPDATE_DATE\" TEXT);"); // 20: update_date
        // These are two separate single-column ascending indexes, not one composite index. They
        // serve queries that filter points by TRAIL_ID or by SECTION_ID alone.
        db.execSQL("CREATE INDEX " + constraint + "index_mtdata_trekking_trail_id ON mtdata_trekking" +
                " (\"TRAIL_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "index_mtdata_trekking_section_id ON mtdata_trekking" +
                " (\"SECTION_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping a table also removes its indexes, so no DROP INDEX is issued for the
        // two indexes created above.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mtdata_trekking\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MtdataTrekkingBean entity) {
        // Clearing comes first because greenDAO reuses prepared statements. Any parameter skipped
        // below (a null id or date) then binds as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When the id is null, parameter 1 stays NULL and the insert receives an auto-assigned
        // key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Statement parameters are 1-based, so column ordinal n binds at n+1; trail_id, ordinal 1,
        // goes to parameter 2.
        stmt.bindLong(2, entity.getTrail_id());
        stmt.bindLong(3, entity.getSection_id());
        stmt.bindLong(4, entity.getSequence_number());
        stmt.bindLong(5, entity.getElapsed_time());
        stmt.bindLong(6, entity.getTotal_distance());
        stmt.bindDouble(7, entity.getLatitude());
        stmt.bindDouble(8, entity.getLongitude());
        // movement_distance and body_direction are ints and the flag-like fields are shorts;
        // bindLong widens all of them without loss.
        stmt.bindLong(9, entity.getMovement_distance());
        stmt.bindLong(10, entity.getLocation_flag());
        stmt.bindDouble(11, entity.getElevation());
        stmt.bindLong(12, entity.getElevation_flag());
        stmt.bindDouble(13, entity.getTemperature());
        stmt.bindDouble(14, entity.getSpeed());
        stmt.bindLong(15, entity.getBha());
        stmt.bindLong(16, entity.getTotal_walk_time());
        stmt.bindLong(17, entity.getTotal_steps());
        stmt.bindDouble(18, entity.getSlope());
        stmt.bindLong(19, entity.getBody_direction());
 
        // A null date leaves its parameter NULL, which matches the nullable TEXT column.
        String create_date = entity.getCreate_date();
        if (create_date != null) {
            stmt.bindString(20, create_date);
        }
 
        String update_date = entity.getUpdate_date();
        if (update_date != null) {
            stmt.bindString(21, update_date);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MtdataTrekkingBean entity) {
        // Performs the same binding as the DatabaseStatement overload, but for a raw Android
        // SQLiteStatement. When a column is added or moved, both bodies must change identically.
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
        stmt.bindLong(16, entity.getTotal_walk_time());
        stmt.bindLong(17, entity.getTotal_steps());
        stmt.bindDouble(18, entity.getSlope());
        stmt.bindLong(19, entity.getBody_direction());
 
        String create_date = entity.getCreate_date();
        if (create_date != null) {
            stmt.bindString(20, create_date);
        }
 
        String update_date = entity.getUpdate_date();
        if (update_date != null) {
            stmt.bindString(21, update_date);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the entity's slice of the row. The offset lets that
        // slice start partway through a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MtdataTrekkingBean readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity through the all-arguments constructor, whose parameter order must
        // match this column order. Only the id and the two dates are null-checked, because the
        // schema forbids NULL in every other column.
        MtdataTrekkingBean entity = new MtdataTrekkingBean( //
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
            cursor.getShort(offset + 11), // elevation_flag
            cursor.getDouble(offset + 12), // temperature
            cursor.getDouble(offset + 13), // speed
            cursor.getShort(offset + 14), // bha
            cursor.getLong(offset + 15), // total_walk_time
            cursor.getLong(offset + 16), // total_steps
            cursor.getDouble(offset + 17), // slope
            cursor.getInt(offset + 18), // body_direction
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // create_date
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // update_date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MtdataTrekkingBean entity, int offset) {
        // Refills an entity the caller already holds, using the same column mapping as the
        // constructor-based readEntity above. Every field is overwritten, including the id.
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
        entity.setTotal_walk_time(cursor.getLong(offset + 15));
        entity.setTotal_steps(cursor.getLong(offset + 16));
        entity.setSlope(cursor.getDouble(offset + 17));
        entity.setBody_direction(cursor.getInt(offset + 18));
        entity.setCreate_date(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setUpdate_date(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MtdataTrekkingBean entity, long rowId) {
        // Receives SQLite's row id after an insert. Because _id is INTEGER PRIMARY KEY, the row id
        // is the key itself, and storing it makes hasKey return true from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MtdataTrekkingBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MtdataTrekkingBean entity) {
        // An entity counts as keyed as soon as its id is non-null. Unlike getKey, this method
        // dereferences the entity with no null check.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update operations on this entity type.
        return true;
    }
    
}
