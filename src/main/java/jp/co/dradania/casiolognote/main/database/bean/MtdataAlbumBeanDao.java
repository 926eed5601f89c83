/*
 * Maps MtdataAlbumBean objects to rows of the SQLite table mtdata_album through greenDAO's
 * AbstractDao, keyed by a nullable Long id. Four places describe the same 30 columns and must
 * agree: the Properties ordinals, the column order in createTable, the parameter indexes in both
 * bindValues overloads, and the cursor offsets in readEntity. A column's bind index is therefore
 * its ordinal plus one, and its cursor column is offset plus its ordinal. On insert the base class
 * binds the entity, runs the statement and hands the new SQLite row id to updateKeyAfterInsert,
 * which stores it on the entity. On query it calls readKey and readEntity for each row.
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
 * DAO for table "mtdata_album".
*/
public class MtdataAlbumBeanDao extends AbstractDao<MtdataAlbumBean, Long> {

    /**
     * Must match the literal "mtdata_album" written into the SQL of createTable, dropTable and
     * both indexes, because that SQL does not read this constant.
     */
    public static final String TABLENAME = "mtdata_album";

    /**
     * Properties of entity MtdataAlbumBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is marked as the primary key and uses a boxed Long, so it can be null before
         * insert. Its column is _id rather than the upper-case name the other columns use.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mtdata_id = new Property(1, long.class, "mtdata_id", false, "MTDATA_ID");
        public final static Property Trail_id = new Property(2, long.class, "trail_id", false, "TRAIL_ID");
        public final static Property Trail_type = new Property(3, long.class, "trail_type", false, "TRAIL_TYPE");
        public final static Property Section_id = new Property(4, long.class, "section_id", false, "SECTION_ID");
        public final static Property Sequence_number = new Property(5, long.class, "sequence_number", false, "SEQUENCE_NUMBER");
        public final static Property Timestamp = new Property(6, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Elapsed_time = new Property(7, long.class, "elapsed_time", false, "ELAPSED_TIME");
        public final static Property Total_distance = new Property(8, long.class, "total_distance", false, "TOTAL_DISTANCE");
        public final static Property Latitude = new Property(9, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(10, double.class, "longitude", false, "LONGITUDE");
        public final static Property Movement_distance = new Property(11, int.class, "movement_distance", false, "MOVEMENT_DISTANCE");
        public final static Property Location_flag = new Property(12, int.class, "location_flag", false, "LOCATION_FLAG");
        public final static Property Elevation = new Property(13, double.class, "elevation", false, "ELEVATION");
        public final static Property Elevation_flag = new Property(14, int.class, "elevation_flag", false, "ELEVATION_FLAG");
        public final static Property Temperature = new Property(15, double.class, "temperature", false, "TEMPERATURE");
        public final static Property Speed = new Property(16, double.class, "speed", false, "SPEED");
        public final static Property Bha = new Property(17, int.class, "bha", false, "BHA");
        public final static Property Total_run_time = new Property(18, long.class, "total_run_time", false, "TOTAL_RUN_TIME");
        public final static Property Cadence = new Property(19, double.class, "cadence", false, "CADENCE");
        public final static Property Slope = new Property(20, double.class, "slope", false, "SLOPE");
        public final static Property Forward_tile = new Property(21, double.class, "forward_tile", false, "FORWARD_TILE");
        public final static Property Side_tile = new Property(22, double.class, "side_tile", false, "SIDE_TILE");
        public final static Property Traveling_direction = new Property(23, int.class, "traveling_direction", false, "TRAVELING_DIRECTION");
        public final static Property Gear = new Property(24, int.class, "gear", false, "GEAR");
        public final static Property Total_walk_time = new Property(25, long.class, "total_walk_time", false, "TOTAL_WALK_TIME");
        public final static Property Total_steps = new Property(26, long.class, "total_steps", false, "TOTAL_STEPS");
        public final static Property Body_direction = new Property(27, int.class, "body_direction", false, "BODY_DIRECTION");
        /**
         * Create_date and Update_date are the only other non-primitive properties. Their columns
         * are TEXT without NOT NULL and may hold NULL.
         */
        public final static Property Create_date = new Property(28, String.class, "create_date", false, "CREATE_DATE");
        public final static Property Update_date = new Property(29, String.class, "update_date", false, "UPDATE_DATE");
    }


    public MtdataAlbumBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors only forward to AbstractDao; this one also hands it a DaoSession.
     */
    public MtdataAlbumBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the table and on both CREATE INDEX statements. With ifNotExists
        // true, the whole method can run against an existing schema without error. With false, any
        // existing table or index makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so in SQLite it is the row id itself: inserting NULL there
        // assigns a new value, and AUTOINCREMENT keeps values from being reused after deletes.
        // Every column except the two dates is NOT NULL, matching the primitive getters that
        // bindValues always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"mtdata_album\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MTDATA_ID\" INTEGER NOT NULL ," + // 1: mtdata_id
                "\"TRAIL_ID\" INTEGER NOT NULL ," + // 2: trail_id
                "\"TRAIL_TYPE\" INTEGER NOT NULL ," + // 3: trail_type
                "\"SECTION_ID\" INTEGER NOT NULL ," + // 4: section_id
                "\"SEQUENCE_NUMBER\" INTEGER NOT NULL ," + // 5: sequence_number
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 6: timestamp
                "\"ELAPSED_TIME\" INTEGER NOT NULL ," + // 7: elapsed_time
                "\"TOTAL_DISTANCE\" INTEGER NOT NULL ," + // 8: total_distance
                "\"LATITUDE\" REAL NOT NULL ," + // 9: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 10: longitude
                "\"MOVEMENT_DISTANCE\" INTEGER NOT NULL ," + // 11: movement_distance
                "\"LOCATION_FLAG\" INTEGER NOT NULL ," + // 12: location_flag
                "\"ELEVATION\" REAL NOT NULL ," + // 13: elevation
                "\"ELEVATION_FLAG\" INTEGER NOT NULL ," + // 14: elevation_flag
                "\"TEMPERATURE\" REAL NOT NULL ," + // 15: temperature
                "\"SPEED\" REAL NOT NULL ," + // 16: speed
                "\"BHA\" INTEGER NOT NULL ," + // 17: bha
                "\"TOTAL_RUN_TIME\" INTEGER NOT NULL ," + // 18: total_run_time
                "\"CADENCE\" REAL NOT NULL ," + // 19: cadence
                "\"SLOPE\" REAL NOT NULL ," + // 20: slope
                "\"FORWARD_TILE\" REAL NOT NULL ," + // 21: forward_tile
                "\"SIDE_TILE\" REAL NOT NULL ," + // 22: side_tile
                "\"TRAVELING_DIRECTION\" INTEGER NOT NULL ," + // 23: traveling_direction
                "\"GEAR\" INTEGER NOT NULL ," + // 24: gear
                "\"TOTAL_WALK_TIME\" INTEGER NOT NULL ," + // 25: total_walk_time
                "\"TOTAL_STEPS\" INTEGER NOT NULL ," + // 26: total_steps
                "\"BODY_DIRECTION\" INTEGER NOT NULL ," + // 27: body_direction
                "\"CREATE_DATE\" TEXT," + // 28: create_date
                "\"UPDATE_DATE\" TEXT);"); // 29: update_date
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "index_mtdata_album_trail_id ON mtdata_album" +
                " (\"TRAIL_ID\" ASC);");
        // Both indexes serve queries that filter or sort by TRAIL_ID or SECTION_ID. dropTable
        // needs no matching statements because SQLite removes a table's indexes together with the
        // table.
        db.execSQL("CREATE INDEX " + constraint + "index_mtdata_album_section_id ON mtdata_album" +
                " (\"SECTION_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail; with true, the call
        // does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mtdata_album\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared statement whose parameters follow the column order, from index 1 for _id to
     * 30 for UPDATE_DATE. clearBindings runs first so that a skipped index (a null id or date)
     * binds NULL rather than a value left from an earlier binding. A skipped id then lets SQLite
     * assign the row id.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MtdataAlbumBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMtdata_id());
        stmt.bindLong(3, entity.getTrail_id());
        stmt.bindLong(4, entity.getTrail_type());
        stmt.bindLong(5, entity.getSection_id());
        stmt.bindLong(6, entity.getSequence_number());
        stmt.bindLong(7, entity.getTimestamp());
        stmt.bindLong(8, entity.getElapsed_time());
        stmt.bindLong(9, entity.getTotal_distance());
        stmt.bindDouble(10, entity.getLatitude());
        stmt.bindDouble(11, entity.getLongitude());
        stmt.bindLong(12, entity.getMovement_distance());
        stmt.bindLong(13, entity.getLocation_flag());
        stmt.bindDouble(14, entity.getElevation());
        stmt.bindLong(15, entity.getElevation_flag());
        stmt.bindDouble(16, entity.getTemperature());
        stmt.bindDouble(17, entity.getSpeed());
        stmt.bindLong(18, entity.getBha());
        stmt.bindLong(19, entity.getTotal_run_time());
        stmt.bindDouble(20, entity.getCadence());
        stmt.bindDouble(21, entity.getSlope());
        stmt.bindDouble(22, entity.getForward_tile());
        stmt.bindDouble(23, entity.getSide_tile());
        stmt.bindLong(24, entity.getTraveling_direction());
        stmt.bindLong(25, entity.getGear());
        stmt.bindLong(26, entity.getTotal_walk_time());
        stmt.bindLong(27, entity.getTotal_steps());
        stmt.bindLong(28, entity.getBody_direction());
 
        // A null date is left unbound, which after clearBindings stores SQL NULL in the TEXT
        // column.
        String create_date = entity.getCreate_date();
        if (create_date != null) {
            stmt.bindString(29, create_date);
        }
 
        String update_date = entity.getUpdate_date();
        if (update_date != null) {
            stmt.bindString(30, update_date);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but on Android's SQLiteStatement.
     * The two must stay identical, or rows written through one path would differ from rows written
     * through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MtdataAlbumBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMtdata_id());
        stmt.bindLong(3, entity.getTrail_id());
        stmt.bindLong(4, entity.getTrail_type());
        stmt.bindLong(5, entity.getSection_id());
        stmt.bindLong(6, entity.getSequence_number());
        stmt.bindLong(7, entity.getTimestamp());
        stmt.bindLong(8, entity.getElapsed_time());
        stmt.bindLong(9, entity.getTotal_distance());
        stmt.bindDouble(10, entity.getLatitude());
        stmt.bindDouble(11, entity.getLongitude());
        stmt.bindLong(12, entity.getMovement_distance());
        stmt.bindLong(13, entity.getLocation_flag());
        stmt.bindDouble(14, entity.getElevation());
        stmt.bindLong(15, entity.getElevation_flag());
        stmt.bindDouble(16, entity.getTemperature());
        stmt.bindDouble(17, entity.getSpeed());
        stmt.bindLong(18, entity.getBha());
        stmt.bindLong(19, entity.getTotal_run_time());
        stmt.bindDouble(20, entity.getCadence());
        stmt.bindDouble(21, entity.getSlope());
        stmt.bindDouble(22, entity.getForward_tile());
        stmt.bindDouble(23, entity.getSide_tile());
        stmt.bindLong(24, entity.getTraveling_direction());
        stmt.bindLong(25, entity.getGear());
        stmt.bindLong(26, entity.getTotal_walk_time());
        stmt.bindLong(27, entity.getTotal_steps());
        stmt.bindLong(28, entity.getBody_direction());
 
        String create_date = entity.getCreate_date();
        if (create_date != null) {
            stmt.bindString(29, create_date);
        }
 
        String update_date = entity.getUpdate_date();
        if (update_date != null) {
            stmt.bindString(30, update_date);
        }
    }

    /**
     * Reads only the _id column at offset. The isNull check makes a NULL there a null key, since
     * getLong alone cannot report NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MtdataAlbumBean readEntity(Cursor cursor, int offset) {
        // Builds a new bean from the 30 columns starting at offset, so the entity can be read from
        // a wider row whose first column is not its own. Only id and the two dates are checked for
        // NULL; the NOT NULL columns are read directly, with getInt for int-typed properties and
        // getLong for long ones.
        MtdataAlbumBean entity = new MtdataAlbumBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // mtdata_id
            cursor.getLong(offset + 2), // trail_id
            cursor.getLong(offset + 3), // trail_type
            cursor.getLong(offset + 4), // section_id
            cursor.getLong(offset + 5), // sequence_number
            cursor.getLong(offset + 6), // timestamp
            cursor.getLong(offset + 7), // elapsed_time
            cursor.getLong(offset + 8), // total_distance
            cursor.getDouble(offset + 9), // latitude
            cursor.getDouble(offset + 10), // longitude
            cursor.getInt(offset + 11), // movement_distance
            cursor.getInt(offset + 12), // location_flag
            cursor.getDouble(offset + 13), // elevation
            cursor.getInt(offset + 14), // elevation_flag
            cursor.getDouble(offset + 15), // temperature
            cursor.getDouble(offset + 16), // speed
            cursor.getInt(offset + 17), // bha
            cursor.getLong(offset + 18), // total_run_time
            cursor.getDouble(offset + 19), // cadence
            cursor.getDouble(offset + 20), // slope
            cursor.getDouble(offset + 21), // forward_tile
            cursor.getDouble(offset + 22), // side_tile
            cursor.getInt(offset + 23), // traveling_direction
            cursor.getInt(offset + 24), // gear
            cursor.getLong(offset + 25), // total_walk_time
            cursor.getLong(offset + 26), // total_steps
            cursor.getInt(offset + 27), // body_direction
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // create_date
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29) // update_date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MtdataAlbumBean entity, int offset) {
        // Overwrites every field of an existing entity from the row at offset, in the same column
        // order as the constructing form. No value in the object survives, including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMtdata_id(cursor.getLong(offset + 1));
        entity.setTrail_id(cursor.getLong(offset + 2));
        entity.setTrail_type(cursor.getLong(offset + 3));
        entity.setSection_id(cursor.getLong(offset + 4));
        entity.setSequence_number(cursor.getLong(offset + 5));
        entity.setTimestamp(cursor.getLong(offset + 6));
        entity.setElapsed_time(cursor.getLong(offset + 7));
        entity.setTotal_distance(cursor.getLong(offset + 8));
        entity.setLatitude(cursor.getDouble(offset + 9));
        entity.setLongitude(cursor.getDouble(offset + 10));
        entity.setMovement_distance(cursor.getInt(offset + 11));
        entity.setLocation_flag(cursor.getInt(offset + 12));
        entity.setElevation(cursor.getDouble(offset + 13));
        entity.setElevation_flag(cursor.getInt(offset + 14));
        entity.setTemperature(cursor.getDouble(offset + 15));
        entity.setSpeed(cursor.getDouble(offset + 16));
        entity.setBha(cursor.getInt(offset + 17));
        entity.setTotal_run_time(cursor.getLong(offset + 18));
        entity.setCadence(cursor.getDouble(offset + 19));
        entity.setSlope(cursor.getDouble(offset + 20));
        entity.setForward_tile(cursor.getDouble(offset + 21));
        entity.setSide_tile(cursor.getDouble(offset + 22));
        entity.setTraveling_direction(cursor.getInt(offset + 23));
        entity.setGear(cursor.getInt(offset + 24));
        entity.setTotal_walk_time(cursor.getLong(offset + 25));
        entity.setTotal_steps(cursor.getLong(offset + 26));
        entity.setBody_direction(cursor.getInt(offset + 27));
        entity.setCreate_date(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setUpdate_date(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MtdataAlbumBean entity, long rowId) {
        // rowId is the SQLite row id of the inserted row, which equals _id because that column is
        // INTEGER PRIMARY KEY. Storing it lets later update or delete calls find the row. Example:
        // inserting an entity with a null id into a new empty table gives rowId 1, so getId() then
        // returns 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MtdataAlbumBean entity) {
        // Gives null both for a null entity and for an entity not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MtdataAlbumBean entity) {
        // Unlike getKey, this calls getId without a null check, so the entity must not be null.
        // True means only that the entity carries an id, not that a row with that id exists.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type can have their fields
        // rewritten, as the setter-based readEntity and updateKeyAfterInsert do.
        return true;
    }
    

}
