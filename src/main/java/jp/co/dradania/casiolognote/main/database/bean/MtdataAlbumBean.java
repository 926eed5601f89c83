/*
 * Holds one stored record of thirty values as a mutable plain object: a nullable Long key, long
 * and int counters and identifiers, double readings for position, elevation and motion, and two
 * date strings. Values go in either all at once through the full constructor, or one by one
 * through the setters after the no-arg constructor. They come back out unchanged through the
 * matching getters. No method checks or converts anything, so the object holds exactly what it was
 * last given.
 */
package jp.co.dradania.casiolognote.main.database.bean;

public class MtdataAlbumBean {

    /**
     * Boxed so it can be null, which marks a record with no key yet; every other numeric field is
     * primitive and cannot be null.
     */
    private Long id;

    /**
     * Links to other records are plain longs, so an unset link reads as 0 rather than null.
     */
    private long mtdata_id;

    private long trail_id;

    private long trail_type;

    private long section_id;

    private long sequence_number;

    private long timestamp;

    private long elapsed_time;

    private long total_distance;

    /**
     * Stored as given with no range check; a value such as 200.0 is kept as is.
     */
    private double latitude;

    private double longitude;

    /**
     * Held as int while total_distance is long, so a value above 2147483647 cannot be carried
     * here.
     */
    private int movement_distance;

    private int location_flag;

    /**
     * Set independently of elevation_flag, so nothing here ties the flag to whether elevation
     * holds a reading.
     */
    private double elevation;

    private int elevation_flag;

    private double temperature;

    private double speed;

    private int bha;

    private long total_run_time;

    private double cadence;

    private double slope;

    private double forward_tile;

    private double side_tile;

    private int traveling_direction;

    private int gear;

    private long total_walk_time;

    private long total_steps;

    private int body_direction;

    /**
     * The only reference fields besides id; they stay null unless set, and no setter or
     * constructor fills them in on its own.
     */
    private String create_date;

    private String update_date;

    /**
     * Arguments are taken by position in the same order as the fields are declared. Runs of
     * same-typed parameters, such as latitude and longitude or cadence, slope, forward_tile and
     * side_tile, are not told apart by the compiler, so a swapped pair compiles and stores wrong
     * values.
     */
    public MtdataAlbumBean(Long id, long mtdata_id, long trail_id, long trail_type, long section_id, long sequence_number, long timestamp, long elapsed_time, long total_distance, double latitude, double longitude, int movement_distance, int location_flag, double elevation, int elevation_flag, double temperature, double speed, int bha, long total_run_time, double cadence, double slope, double forward_tile, double side_tile, int traveling_direction, int gear, long total_walk_time, long total_steps, int body_direction, String create_date, String update_date) {
        this.id = id;
        this.mtdata_id = mtdata_id;
        this.trail_id = trail_id;
        this.trail_type = trail_type;
        this.section_id = section_id;
        this.sequence_number = sequence_number;
        this.timestamp = timestamp;
        this.elapsed_time = elapsed_time;
        this.total_distance = total_distance;
        this.latitude = latitude;
        this.longitude = longitude;
        this.movement_distance = movement_distance;
        this.location_flag = location_flag;
        this.elevation = elevation;
        this.elevation_flag = elevation_flag;
        this.temperature = temperature;
        this.speed = speed;
        this.bha = bha;
        this.total_run_time = total_run_time;
        this.cadence = cadence;
        this.slope = slope;
        this.forward_tile = forward_tile;
        this.side_tile = side_tile;
        this.traveling_direction = traveling_direction;
        this.gear = gear;
        this.total_walk_time = total_walk_time;
        this.total_steps = total_steps;
        this.body_direction = body_direction;
        this.create_date = create_date;
        this.update_date = update_date;
    }

    /**
     * Leaves id and both date strings null and every primitive field at 0 or 0.0 until the setters
     * are called.
     */
    public MtdataAlbumBean() {
    }

    /**
     * May return null for a record built without a key; unboxing that result straight into a long
     * throws NullPointerException.
     */
    public Long getId() {
        return this.id;
    }

    /**
     * Passing null clears the key.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public long getMtdata_id() {
        return this.mtdata_id;
    }

    public void setMtdata_id(long mtdata_id) {
        this.mtdata_id = mtdata_id;
    }

    public long getTrail_id() {
        return this.trail_id;
    }

    public void setTrail_id(long trail_id) {
        this.trail_id = trail_id;
    }

    public long getTrail_type() {
        return this.trail_type;
    }

    public void setTrail_type(long trail_type) {
        this.trail_type = trail_type;
    }

    public long getSection_id() {
        return this.section_id;
    }

    public void setSection_id(long section_id) {
        this.section_id = section_id;
    }

    public long getSequence_number() {
        return this.sequence_number;
    }

    public void setSequence_number(long sequence_number) {
        this.sequence_number = sequence_number;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getElapsed_time() {
        return this.elapsed_time;
    }

    public void setElapsed_time(long elapsed_time) {
        this.elapsed_time = elapsed_time;
    }

    public long getTotal_distance() {
        return this.total_distance;
    }

    public void setTotal_distance(long total_distance) {
        this.total_distance = total_distance;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getMovement_distance() {
        return this.movement_distance;
    }

    public void setMovement_distance(int movement_distance) {
        this.movement_distance = movement_distance;
    }

    public int getLocation_flag() {
        return this.location_flag;
    }

    public void setLocation_flag(int location_flag) {
        this.location_flag = location_flag;
    }

    public double getElevation() {
        return this.elevation;
    }

    public void setElevation(double elevation) {
        this.elevation = elevation;
    }

    public int getElevation_flag() {
        return this.elevation_flag;
    }

    public void setElevation_flag(int elevation_flag) {
        this.elevation_flag = elevation_flag;
    }

    public double getTemperature() {
        return this.temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public double getSpeed() {
        return this.speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public int getBha() {
        return this.bha;
    }

    public void setBha(int bha) {
        this.bha = bha;
    }

    public long getTotal_run_time() {
        return this.total_run_time;
    }

    public void setTotal_run_time(long total_run_time) {
        this.total_run_time = total_run_time;
    }

    public double getCadence() {
        return this.cadence;
    }

    public void setCadence(double cadence) {
        this.cadence = cadence;
    }

    public double getSlope() {
        return this.slope;
    }

    public void setSlope(double slope) {
        this.slope = slope;
    }

    public double getForward_tile() {
        return this.forward_tile;
    }

    public void setForward_tile(double forward_tile) {
        this.forward_tile = forward_tile;
    }

    public double getSide_tile() {
        return this.side_tile;
    }

    public void setSide_tile(double side_tile) {
        this.side_tile = side_tile;
    }

    public int getTraveling_direction() {
        return this.traveling_direction;
    }

    public void setTraveling_direction(int traveling_direction) {
        this.traveling_direction = traveling_direction;
    }

    public int getGear() {
        return this.gear;
    }

    public void setGear(int gear) {
        this.gear = gear;
    }

    public long getTotal_walk_time() {
        return this.total_walk_time;
    }

    public void setTotal_walk_time(long total_walk_time) {
        this.total_walk_time = total_walk_time;
    }

    public long getTotal_steps() {
        return this.total_steps;
    }

    public void setTotal_steps(long total_steps) {
        this.total_steps = total_steps;
    }

    public int getBody_direction() {
        return this.body_direction;
    }

    public void setBody_direction(int body_direction) {
        this.body_direction = body_direction;
    }

    /**
     * Returned as stored; the text format is whatever the caller put in, since nothing here parses
     * it.
     */
    public String getCreate_date() {
        return this.create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getUpdate_date() {
        return this.update_date;
    }

    /**
     * Does not change create_date; each date is set independently.
     */
    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }
}
