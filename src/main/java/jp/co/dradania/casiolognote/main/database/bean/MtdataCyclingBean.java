/*
 * Holds one cycling sample as plain mutable fields, each with a getter and a setter. A bean is
 * filled either all at once through the 24-argument constructor, or field by field after the
 * no-argument constructor. The three pdr fields are not constructor parameters, so they keep their
 * default 0.0 until their own setters are called.
 */
package jp.co.dradania.casiolognote.main.database.bean;

/**
 * MtdataCyclingのBean.
 */
public class MtdataCyclingBean {
    /**
     * The only boxed field, so it can be null before the row has been stored. Every other numeric
     * field is a primitive and starts at 0.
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
     * location_flag, elevation_flag and bha are short, so callers passing an int value or literal
     * must cast. Values wider than 16 bits cannot be held.
     */
    private short location_flag;
    private double elevation;
    private short elevation_flag;
    private double temperature;
    private double speed;
    private short bha;
    private long total_run_time;
    private double cadence;
    private double slope;
    private double forward_tile;
    private double side_tile;
    private int traveling_direction;
    private int gear;
    /**
     * Both dates are kept as strings, with no parsing or format check in this class, and null is
     * allowed.
     */
    private String create_date;
    private String update_date;

    /**
     * These three are set only through their own setters and are left out of the constructor's
     * argument list. A bean built with the full constructor still holds 0.0 in each, and callers
     * cannot tell an unset value from a real 0.0.
     */
    private double pdr_latitude;
    private double pdr_longitude;
    private double pdr_elevation;

    /**
     * コンストラクタ.
     * @param id ID
     * @param trail_id トレイルID
     * @param section_id セクションID
     * @param sequence_number シーケンス番号
     * @param elapsed_time 経過時刻
     * @param total_distance 総移動距離
     * @param latitude 緯度
     * @param longitude 経度
     * @param movement_distance 移動距離
     * @param location_flag 位置情報フラグ
     * @param elevation 標高
     * @param elevation_flag 標高フラグ
     * @param temperature 気温
     * @param speed 速度
     * @param bha BHA
     * @param total_run_time 総ランニング時間
     * @param cadence ケイデンス
     * @param slope 坂道情報(勾配)
     * @param forward_tile 坂道情報(前傾)
     * @param side_tile 坂道情報(側傾)
     * @param traveling_direction 進行方向角度
     * @param gear ギア
     * @param create_date DB作成日時
     * @param update_date DB更新日時
     */
    public MtdataCyclingBean(Long id, long trail_id, long section_id, long sequence_number, long elapsed_time, long total_distance,
                             double latitude, double longitude, int movement_distance, short location_flag, double elevation, short elevation_flag,
                             double temperature, double speed, short bha, long total_run_time, double cadence, double slope,
                             double forward_tile, double side_tile, int traveling_direction, int gear,
                             String create_date, String update_date) {
        // Copies each argument into the field of the same name, with no checks or conversion. The
        // argument order follows the field declaration order down to update_date. Swapping two
        // same-typed arguments, such as latitude and longitude, still compiles and stores them
        // reversed.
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
        this.total_run_time = total_run_time;
        this.cadence = cadence;
        this.slope = slope;
        this.forward_tile = forward_tile;
        this.side_tile = side_tile;
        this.traveling_direction = traveling_direction;
        this.gear = gear;
        this.create_date = create_date;
        this.update_date = update_date;
    }

    /**
     * Leaves id and both dates null and every number at 0, for callers that fill the bean through
     * setters.
     */
    public MtdataCyclingBean() {

    }

    public Long getId() {
        return this.id;
    }

    /**
     * Passing null clears the id; nothing else in this bean depends on it.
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

    /**
     * Takes a short like the constructor does, so an int value needs an explicit cast, for example
     * setLocation_flag((short) 1).
     */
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
        return this.elevation_flag;
    }

    public void setElevation_flag(short elevation_flag) {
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

    public short getBha() {
        return this.bha;
    }

    public void setBha(short bha) {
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

    public String getCreate_date() {
        return this.create_date;
    }

    /**
     * Stored exactly as given, including null or text in any format.
     */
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
     * Kept apart from latitude; this class never combines or compares the two values.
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

    /**
     * As with the other two pdr setters, this is the only way the value enters the bean.
     */
    public void setPdr_elevation(double pdr_elevation) {
        this.pdr_elevation = pdr_elevation;
    }

}
