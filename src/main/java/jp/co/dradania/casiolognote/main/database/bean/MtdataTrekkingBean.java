/*
 * Holds one trekking track point as a plain mutable object: identifiers for trail and section, a
 * sequence number, timing and distance totals, position, elevation and other sensor values, and
 * two text dates. Getters and setters only read and write fields, with no checks or conversions.
 * The long constructor fills every field except the three pdr_ values, which start at 0.0 and
 * change only through their setters; the no-argument constructor leaves every primitive at zero
 * and id and both dates null.
 */
package jp.co.dradania.casiolognote.main.database.bean;

/**
 * 轨迹数据类,跟数据库表格进行映射用。
 */
public class MtdataTrekkingBean {

    /**
     * Boxed Long so the id can be null, unlike every other numeric field here, which is primitive
     * and so always holds a value.
     */
    private Long id;
    private long trail_id;
    private long section_id;
    private long sequence_number;
    private long elapsed_time;
    private long total_distance;
    private double latitude;
    private double longitude;
    private int movement_distance;
    /**
     * location_flag, elevation_flag and bha are short, so a caller holding an int must cast, and
     * by Java rules a value outside -32768 to 32767 wraps when cast.
     */
    private short location_flag;
    private double elevation;
    private short elevation_flag;
    private double temperature;
    private double speed;
    private short bha;
    /**
     * Fields from trail_id to slope share names and types with mtdata_cycling columns, while
     * total_walk_time, total_steps and body_direction appear only in this class.
     */
    private long total_walk_time;
    private long total_steps;
    private double slope;
    private int body_direction;
    /**
     * Dates are plain Strings with no format imposed here; null is accepted.
     */
    private String create_date;
    private String update_date;
    /**
     * Not parameters of the long constructor, so these stay 0.0 until a setter runs.
     */
    private double pdr_latitude;
    private double pdr_longitude;
    private double pdr_elevation;

    /**
     * 徒歩的轨迹构造函数
     */
    public MtdataTrekkingBean(Long id, long trail_id, long section_id, long sequence_number, long elapsed_time,
                              long total_distance, double latitude, double longitude, int movement_distance, short location_flag,
                              double elevation, short elevation_flag, double temperature, double speed, short bha, long total_walk_time,
                              long total_steps, double slope, int body_direction, String create_date, String update_date) {

        // Copies each parameter into the field of the same name, with no validation; the three
        // pdr_ fields are left at their default.
        this.id = id;
        this.trail_id = trail_id;
        this.section_id = section_id;
        this.sequence_number = sequence_number;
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
        this.total_walk_time = total_walk_time;
        this.total_steps = total_steps;
        this.slope = slope;
        this.body_direction = body_direction;
        this.create_date = create_date;
        this.update_date = update_date;
    }

    /**
     * Leaves every primitive field at zero, and id, create_date and update_date null.
     */
    public MtdataTrekkingBean() {
        super();
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Accepts null, which clears the key again.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public long getTrail_id() {
        return this.trail_id;
    }

    public void setTrail_id(long trail_id) {
        this.trail_id = trail_id;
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

    public short getLocation_flag() {
        return this.location_flag;
    }

    public void setLocation_flag(short location_flag) {
        this.location_flag = location_flag;
    }

    public double getElevation() {
        return this.elevation;
    }

    public void setElevation(double elevation) {
        this.elevation = elevation;
    }

    public short getElevation_flag() {
        return elevation_flag;
    }

    public void setElevation_flag(short elevation_flag) {
        this.elevation_flag = elevation_flag;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public short getBha() {
        return bha;
    }

    public void setBha(short bha) {
        this.bha = bha;
    }

    public long getTotal_walk_time() {
        return total_walk_time;
    }

    public void setTotal_walk_time(long total_walk_time) {
        this.total_walk_time = total_walk_time;
    }

    public long getTotal_steps() {
        return total_steps;
    }

    public void setTotal_steps(long total_steps) {
        this.total_steps = total_steps;
    }

    public double getSlope() {
        return slope;
    }

    public void setSlope(double slope) {
        this.slope = slope;
    }

    public int getBody_direction() {
        return this.body_direction;
    }

    public void setBody_direction(int body_direction) {
        this.body_direction = body_direction;
    }

    public String getCreate_date() {
        return this.create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getUpdate_date() {
        return this.update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    /**
     * These six accessors are the only way to set the three pdr_ fields, since neither constructor
     * assigns them.
     */
    public double getPdr_latitude() {
        return pdr_latitude;
    }

    public void setPdr_latitude(double pdr_latitude) {
        this.pdr_latitude = pdr_latitude;
    }

    public double getPdr_longitude() {
        return pdr_longitude;
    }

    public void setPdr_longitude(double pdr_longitude) {
        this.pdr_longitude = pdr_longitude;
    }

    public double getPdr_elevation() {
        return pdr_elevation;
    }

    public void setPdr_elevation(double pdr_elevation) {
        this.pdr_elevation = pdr_elevation;
    }
}
