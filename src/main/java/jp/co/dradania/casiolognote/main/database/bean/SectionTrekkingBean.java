/*
 * Holds one record of summary figures for a trek section: its trail link, elapsed time and
 * distance, rise and descent, energy, the maximum, minimum and average of speed, elevation,
 * temperature and slope, stop, break and step totals, the time totals per category, and creation
 * and update text. A bean is filled either all at once through the 32-argument constructor or
 * through the no-argument constructor followed by setters, and getters hand back exactly what was
 * stored. No method computes or cross-checks a value, so keeping related fields consistent is up
 * to whoever fills the bean.
 */
package jp.co.dradania.casiolognote.main.database.bean;

public class SectionTrekkingBean {

    /**
     * The only boxed field, so it alone can be null; the no-argument constructor leaves it null
     * until setId is called.
     */
    private Long id;
    /**
     * Plain long, so an unset bean reports 0 here rather than null, and 0 cannot be told apart
     * from a real value of 0.
     */
    private long trail_id;
    private long elapsed_time;
    private long total_distance;
    private double total_rise_elevation;
    private double total_descend_elevation;
    /**
     * Declared int while the other totals are long, so a long value must be cast before it is
     * passed in and anything beyond the int range is cut off by that cast.
     */
    private int energy_consumption;
    /**
     * Each measured quantity comes as a max, min and average triple; nothing here keeps min at or
     * below ave at or below max, so callers must supply consistent figures.
     */
    private double speed_max;
    private double speed_min;
    private double speed_ave;
    private double elevation_max;
    private double elevation_min;
    private double elevation_ave;
    /**
     * Counts stops, unlike the neighbouring total_break_time, which is a time total; both are
     * plain longs, so swapping them still compiles.
     */
    private long total_stop_count;
    private long total_break_time;
    private double temperature_max;
    private double temperature_min;
    private double temperature_ave;
    private long total_steps;
    private double slope_degree_max;
    private double slope_degree_min;
    private double slope_degree_ave;
    /**
     * This time total and the walk and run totals after it are stored independently of
     * elapsed_time; setting them does not change elapsed_time or any other field.
     */
    private long total_vehicle_time;
    private long total_walk_up_time;
    private long total_walk_flat_time;
    private long total_walkdown_time;
    /**
     * Kept as its own field rather than derived, so changing the walk up, flat or down totals
     * leaves this value as it was.
     */
    private long total_walk_time;
    private long total_run_up_time;
    private long total_run_flat_time;
    private long total_run_down_time;
    /**
     * Both dates are free text; no format is imposed or parsed here, and the no-argument
     * constructor leaves them null.
     */
    private String create_date;
    private String update_date;

    /**
     * Arguments are assigned strictly in declaration order, and many neighbours share a type, so a
     * swapped pair compiles silently. For example, passing speed values as min, max, ave instead
     * of max, min, ave would store the minimum in speed_max. The id argument may be null; every
     * other argument except the two date strings is primitive and cannot be.
     */
    public SectionTrekkingBean(Long id, long trail_id,
                               long elapsed_time, long total_distance,
                               double total_rise_elevation, double total_descend_elevation,
                               int energy_consumption, double speed_max, double speed_min,
                               double speed_ave, double elevation_max, double elevation_min,
                               double elevation_ave, long total_stop_count, long total_break_time,
                               double temperature_max, double temperature_min, double temperature_ave,
                               long total_steps, double slope_degree_max, double slope_degree_min,
                               double slope_degree_ave, long total_vehicle_time, long total_walk_up_time,
                               long total_walk_flat_time, long total_walkdown_time, long total_walk_time,
                               long total_run_up_time, long total_run_flat_time, long total_run_down_time,
                               String create_date, String update_date) {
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
        this.total_steps = total_steps;
        this.slope_degree_max = slope_degree_max;
        this.slope_degree_min = slope_degree_min;
        this.slope_degree_ave = slope_degree_ave;
        this.total_vehicle_time = total_vehicle_time;
        this.total_walk_up_time = total_walk_up_time;
        this.total_walk_flat_time = total_walk_flat_time;
        this.total_walkdown_time = total_walkdown_time;
        this.total_walk_time = total_walk_time;
        this.total_run_up_time = total_run_up_time;
        this.total_run_flat_time = total_run_flat_time;
        this.total_run_down_time = total_run_down_time;
        this.create_date = create_date;
        this.update_date = update_date;
    }

    /**
     * Leaves every numeric field at 0 or 0.0 and id, create_date and update_date null. The setters
     * then fill in whatever is known, and any field left unset keeps those defaults.
     */
    public SectionTrekkingBean() {

    }

    public Long getId() {
        return id;
    }

    /**
     * Accepts null, which returns the bean to the same id state that the no-argument constructor
     * leaves.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    public long getTrail_id() {
        return trail_id;
    }

    /**
     * Stores the value as given; this method does not check whether the trail exists.
     */
    public void setTrail_id(final long trail_id) {
        this.trail_id = trail_id;
    }

    public long getElapsed_time() {
        return elapsed_time;
    }

    public void setElapsed_time(final long elapsed_time) {
        this.elapsed_time = elapsed_time;
    }

    public long getTotal_distance() {
        return total_distance;
    }

    public void setTotal_distance(final long total_distance) {
        this.total_distance = total_distance;
    }

    public double getTotal_rise_elevation() {
        return total_rise_elevation;
    }

    public void setTotal_rise_elevation(final double total_rise_elevation) {
        this.total_rise_elevation = total_rise_elevation;
    }

    public double getTotal_descend_elevation() {
        return total_descend_elevation;
    }

    public void setTotal_descend_elevation(final double total_descend_elevation) {
        this.total_descend_elevation = total_descend_elevation;
    }

    public int getEnergy_consumption() {
        return energy_consumption;
    }

    /**
     * Takes an int, matching the field, so a caller holding a long total has to narrow it first.
     */
    public void setEnergy_consumption(final int energy_consumption) {
        this.energy_consumption = energy_consumption;
    }

    public double getSpeed_max() {
        return speed_max;
    }

    /**
     * Each extreme or average setter replaces only its own field, so updating speed_max alone can
     * leave it below the stored speed_ave until the others are updated too.
     */
    public void setSpeed_max(final double speed_max) {
        this.speed_max = speed_max;
    }

    public double getSpeed_min() {
        return speed_min;
    }

    public void setSpeed_min(final double speed_min) {
        this.speed_min = speed_min;
    }

    public double getSpeed_ave() {
        return speed_ave;
    }

    public void setSpeed_ave(final double speed_ave) {
        this.speed_ave = speed_ave;
    }

    public double getElevation_max() {
        return elevation_max;
    }

    public void setElevation_max(final double elevation_max) {
        this.elevation_max = elevation_max;
    }

    public double getElevation_min() {
        return elevation_min;
    }

    public void setElevation_min(final double elevation_min) {
        this.elevation_min = elevation_min;
    }

    public double getElevation_ave() {
        return elevation_ave;
    }

    public void setElevation_ave(final double elevation_ave) {
        this.elevation_ave = elevation_ave;
    }

    public long getTotal_stop_count() {
        return total_stop_count;
    }

    public void setTotal_stop_count(final long total_stop_count) {
        this.total_stop_count = total_stop_count;
    }

    public long getTotal_break_time() {
        return total_break_time;
    }

    public void setTotal_break_time(final long total_break_time) {
        this.total_break_time = total_break_time;
    }

    public double getTemperature_max() {
        return temperature_max;
    }

    public void setTemperature_max(final double temperature_max) {
        this.temperature_max = temperature_max;
    }

    public double getTemperature_min() {
        return temperature_min;
    }

    public void setTemperature_min(final double temperature_min) {
        this.temperature_min = temperature_min;
    }

    public double getTemperature_ave() {
        return temperature_ave;
    }

    public void setTemperature_ave(final double temperature_ave) {
        this.temperature_ave = temperature_ave;
    }

    public long getTotal_steps() {
        return total_steps;
    }

    public void setTotal_steps(final long total_steps) {
        this.total_steps = total_steps;
    }

    public double getSlope_degree_max() {
        return slope_degree_max;
    }

    public void setSlope_degree_max(final double slope_degree_max) {
        this.slope_degree_max = slope_degree_max;
    }

    public double getSlope_degree_min() {
        return slope_degree_min;
    }

    public void setSlope_degree_min(final double slope_degree_min) {
        this.slope_degree_min = slope_degree_min;
    }

    public double getSlope_degree_ave() {
        return slope_degree_ave;
    }

    public void setSlope_degree_ave(final double slope_degree_ave) {
        this.slope_degree_ave = slope_degree_ave;
    }

    public long getTotal_vehicle_time() {
        return total_vehicle_time;
    }

    public void setTotal_vehicle_time(final long total_vehicle_time) {
        this.total_vehicle_time = total_vehicle_time;
    }

    public long getTotal_walk_up_time() {
        return total_walk_up_time;
    }

    public void setTotal_walk_up_time(final long total_walk_up_time) {
        this.total_walk_up_time = total_walk_up_time;
    }

    public long getTotal_walk_flat_time() {
        return total_walk_flat_time;
    }

    public void setTotal_walk_flat_time(final long total_walk_flat_time) {
        this.total_walk_flat_time = total_walk_flat_time;
    }

    public long getTotal_walkdown_time() {
        return total_walkdown_time;
    }

    /**
     * Note the name has no underscore between walk and down, unlike total_run_down_time; callers
     * must use this exact spelling.
     */
    public void setTotal_walkdown_time(final long total_walkdown_time) {
        this.total_walkdown_time = total_walkdown_time;
    }

    public long getTotal_walk_time() {
        return total_walk_time;
    }

    /**
     * Overwrites the stored walk total without looking at the up, flat or down parts, so if a
     * caller wants the total to match their sum, it must compute that sum itself.
     */
    public void setTotal_walk_time(final long total_walk_time) {
        this.total_walk_time = total_walk_time;
    }

    public long getTotal_run_up_time() {
        return total_run_up_time;
    }

    public void setTotal_run_up_time(final long total_run_up_time) {
        this.total_run_up_time = total_run_up_time;
    }

    /**
     * Returns the stored value only; no run or walk figure is recomputed on read.
     */
    public long getTotal_run_flat_time() {

        return total_run_flat_time;
    }

    public void setTotal_run_flat_time(final long total_run_flat_time) {

        this.total_run_flat_time = total_run_flat_time;
    }

    public long getTotal_run_down_time() {

        return total_run_down_time;
    }

    public void setTotal_run_down_time(final long total_run_down_time) {

        this.total_run_down_time = total_run_down_time;
    }

    public String getCreate_date() {
        return create_date;
    }

    /**
     * The string is stored exactly as passed; any date format has to be agreed between the code
     * that writes it and the code that reads it.
     */
    public void setCreate_date(final String create_date) {
        this.create_date = create_date;
    }

    public String getUpdate_date() {
        return update_date;
    }

    /**
     * Like create_date, this is plain text, and it changes only when this setter or the full
     * constructor is called, never automatically when other setters run.
     */
    public void setUpdate_date(final String update_date) {
        this.update_date = update_date;
    }
}
