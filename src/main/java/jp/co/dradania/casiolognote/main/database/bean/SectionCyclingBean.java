/*
 * Holds one cycling summary, with trail_id as its only link to other data, as plain fields with a
 * getter and setter each and no logic of its own. A bean can be filled in one step through the
 * 32-argument constructor, or created empty and then set field by field. Apart from the two date
 * strings, id is the only field that can be null, since it is the only boxed number. Nothing here
 * checks values, so any consistency between related fields is left to the callers.
 */
package jp.co.dradania.casiolognote.main.database.bean;

/**
 * Most measurements come as max/min/ave triples, for speed, elevation, temperature, slope_percent
 * and cadence. The rest are running totals of distance, counts and times.
 */
public class SectionCyclingBean {
    /**
     * Boxed Long rather than long, so null can stand for a key that has not been assigned yet.
     */
    private Long id;
    /**
     * A primitive, so a bean from the no-arg constructor holds 0 here until a setter or the full
     * constructor gives it a value.
     */
    private long trail_id;
    private long elapsed_time;
    private long total_distance;
    /**
     * Rise and descent are kept as separate totals. Both are doubles, while total_distance is a
     * whole-number long.
     */
    private double total_rise_elevation;
    private double total_descend_elevation;
    /**
     * energy_consumption is the only int field. Every other count or time is a long, and every
     * measured quantity is a double.
     */
    private int energy_consumption;
    private double speed_max;
    private double speed_min;
    private double speed_ave;
    private double elevation_max;
    private double elevation_min;
    private double elevation_ave;
    /**
     * The two count fields, total_stop_count and total_rot_count, are longs like the time totals.
     */
    private long total_stop_count;
    private long total_break_time;
    private double temperature_max;
    private double temperature_min;
    private double temperature_ave;
    private long total_rot_count;
    private double slope_percent_max;
    private double slope_percent_min;
    private double slope_percent_ave;
    private double cadence_max;
    private double cadence_min;
    private double cadence_ave;
    /**
     * These time totals are independent fields. Nothing here makes them add up to elapsed_time or
     * keeps them from overlapping.
     */
    private long total_sitting_time;
    private long total_dancing_time;
    private long total_inertial_run_time;
    private long total_walk_time;
    private long total_run_time;
    /**
     * The dates are Strings that are never parsed or checked. Both are null after the no-arg
     * constructor.
     */
    private String create_date;
    private String update_date;

    /**
     * Arguments are assigned by position in field order, and many neighbours share a type:
     * speed_max, speed_min and speed_ave are all double. Swapping two of them still compiles and
     * silently stores the values in the wrong fields. For example, passing 5.0 then 30.0 where
     * speed_max and speed_min are expected gives speed_max 5.0 and speed_min 30.0, and nothing
     * here rejects that.
     */
    public SectionCyclingBean(Long id, long trail_id, long elapsed_time, long total_distance, double total_rise_elevation, double total_descend_elevation, int energy_consumption, double speed_max, double speed_min, double speed_ave, double elevation_max, double elevation_min, double elevation_ave, long total_stop_count, long total_break_time, double temperature_max, double temperature_min, double temperature_ave, long total_rot_count, double slope_percent_max, double slope_percent_min, double slope_percent_ave, double cadence_max, double cadence_min, double cadence_ave, long total_sitting_time, long total_dancing_time, long total_inertial_run_time, long total_walk_time, long total_run_time, String create_date, String update_date) {
        this.id = id;
        this.trail_id = trail_id;
        this.elapsed_time = elapsed_time;
        this.total_distance = total_distance;
        this.total_rise_elevation = total_rise_elevation;
        this.total_descend_elevation = total_descend_elevation;
        this.energy_consumption = energy_consumption;
        this.speed_max = speed_max;
        this.speed_min = speed_min;
        this.speed_ave = speed_ave;
        this.elevation_max = elevation_max;
        this.elevation_min = elevation_min;
        this.elevation_ave = elevation_ave;
        this.total_stop_count = total_stop_count;
        this.total_break_time = total_break_time;
        this.temperature_max = temperature_max;
        this.temperature_min = temperature_min;
        this.temperature_ave = temperature_ave;
        this.total_rot_count = total_rot_count;
        this.slope_percent_max = slope_percent_max;
        this.slope_percent_min = slope_percent_min;
        this.slope_percent_ave = slope_percent_ave;
        this.cadence_max = cadence_max;
        this.cadence_min = cadence_min;
        this.cadence_ave = cadence_ave;
        this.total_sitting_time = total_sitting_time;
        this.total_dancing_time = total_dancing_time;
        this.total_inertial_run_time = total_inertial_run_time;
        this.total_walk_time = total_walk_time;
        this.total_run_time = total_run_time;
        this.create_date = create_date;
        this.update_date = update_date;
    }

    /**
     * Leaves every primitive at 0 or 0.0, and id and both dates at null. Callers must set each
     * field they rely on.
     */
    public SectionCyclingBean() {
    }

    public Long getId() {
        return id;
    }

    /**
     * Null is accepted and clears the key.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public long getTrail_id() {
        return trail_id;
    }

    /**
     * Any long is stored, including 0 and negative values; nothing here checks that the id refers
     * to an existing trail.
     */
    public void setTrail_id(long trail_id) {
        this.trail_id = trail_id;
    }

    public long getElapsed_time() {
        return elapsed_time;
    }

    public void setElapsed_time(long elapsed_time) {
        this.elapsed_time = elapsed_time;
    }

    public long getTotal_distance() {
        return total_distance;
    }

    public void setTotal_distance(long total_distance) {
        this.total_distance = total_distance;
    }

    public double getTotal_rise_elevation() {
        return total_rise_elevation;
    }

    public void setTotal_rise_elevation(double total_rise_elevation) {
        this.total_rise_elevation = total_rise_elevation;
    }

    public double getTotal_descend_elevation() {
        return total_descend_elevation;
    }

    public void setTotal_descend_elevation(double total_descend_elevation) {
        this.total_descend_elevation = total_descend_elevation;
    }

    public int getEnergy_consumption() {
        return energy_consumption;
    }

    public void setEnergy_consumption(int energy_consumption) {
        this.energy_consumption = energy_consumption;
    }

    public double getSpeed_max() {
        return speed_max;
    }

    public void setSpeed_max(double speed_max) {
        this.speed_max = speed_max;
    }

    public double getSpeed_min() {
        return speed_min;
    }

    /**
     * Not compared with speed_max or speed_ave, so a minimum above the maximum is stored as given.
     * The other min/max/ave setters behave the same way.
     */
    public void setSpeed_min(double speed_min) {
        this.speed_min = speed_min;
    }

    public double getSpeed_ave() {
        return speed_ave;
    }

    public void setSpeed_ave(double speed_ave) {
        this.speed_ave = speed_ave;
    }

    public double getElevation_max() {
        return elevation_max;
    }

    public void setElevation_max(double elevation_max) {
        this.elevation_max = elevation_max;
    }

    public double getElevation_min() {
        return elevation_min;
    }

    public void setElevation_min(double elevation_min) {
        this.elevation_min = elevation_min;
    }

    public double getElevation_ave() {
        return elevation_ave;
    }

    public void setElevation_ave(double elevation_ave) {
        this.elevation_ave = elevation_ave;
    }

    public long getTotal_stop_count() {
        return total_stop_count;
    }

    /**
     * Stores the count as given; a negative value is not rejected.
     */
    public void setTotal_stop_count(long total_stop_count) {
        this.total_stop_count = total_stop_count;
    }

    public long getTotal_break_time() {
        return total_break_time;
    }

    public void setTotal_break_time(long total_break_time) {
        this.total_break_time = total_break_time;
    }

    public double getTemperature_max() {
        return temperature_max;
    }

    public void setTemperature_max(double temperature_max) {
        this.temperature_max = temperature_max;
    }

    public double getTemperature_min() {
        return temperature_min;
    }

    public void setTemperature_min(double temperature_min) {
        this.temperature_min = temperature_min;
    }

    public double getTemperature_ave() {
        return temperature_ave;
    }

    public void setTemperature_ave(double temperature_ave) {
        this.temperature_ave = temperature_ave;
    }

    public long getTotal_rot_count() {
        return total_rot_count;
    }

    public void setTotal_rot_count(long total_rot_count) {
        this.total_rot_count = total_rot_count;
    }

    public double getSlope_percent_max() {
        return slope_percent_max;
    }

    public void setSlope_percent_max(double slope_percent_max) {
        this.slope_percent_max = slope_percent_max;
    }

    public double getSlope_percent_min() {
        return slope_percent_min;
    }

    public void setSlope_percent_min(double slope_percent_min) {
        this.slope_percent_min = slope_percent_min;
    }

    public double getSlope_percent_ave() {
        return slope_percent_ave;
    }

    public void setSlope_percent_ave(double slope_percent_ave) {
        this.slope_percent_ave = slope_percent_ave;
    }

    public double getCadence_max() {
        return cadence_max;
    }

    public void setCadence_max(double cadence_max) {
        this.cadence_max = cadence_max;
    }

    public double getCadence_min() {
        return cadence_min;
    }

    public void setCadence_min(double cadence_min) {
        this.cadence_min = cadence_min;
    }

    public double getCadence_ave() {
        return cadence_ave;
    }

    public void setCadence_ave(double cadence_ave) {
        this.cadence_ave = cadence_ave;
    }

    public long getTotal_sitting_time() {
        return total_sitting_time;
    }

    public void setTotal_sitting_time(long total_sitting_time) {
        this.total_sitting_time = total_sitting_time;
    }

    public long getTotal_dancing_time() {
        return total_dancing_time;
    }

    public void setTotal_dancing_time(long total_dancing_time) {
        this.total_dancing_time = total_dancing_time;
    }

    public long getTotal_inertial_run_time() {
        return total_inertial_run_time;
    }

    /**
     * Sets this one total only; elapsed_time and the other time totals are left unchanged.
     */
    public void setTotal_inertial_run_time(long total_inertial_run_time) {
        this.total_inertial_run_time = total_inertial_run_time;
    }

    public long getTotal_walk_time() {
        return total_walk_time;
    }

    public void setTotal_walk_time(long total_walk_time) {
        this.total_walk_time = total_walk_time;
    }

    public long getTotal_run_time() {
        return total_run_time;
    }

    public void setTotal_run_time(long total_run_time) {
        this.total_run_time = total_run_time;
    }

    public String getCreate_date() {
        return create_date;
    }

    /**
     * The string is stored exactly as passed, with no format check.
     */
    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getUpdate_date() {
        return update_date;
    }

    /**
     * Changes only update_date; create_date and every other field keep their values.
     */
    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

}
