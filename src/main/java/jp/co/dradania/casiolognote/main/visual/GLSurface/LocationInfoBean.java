/*
 * Holds one location record's position, motion, sensor and date fields together with a list of
 * ChildInfoBean entries, and answers questions about those children for the visual layer.
 * getMaxValue reduces the children to the highest color level of a chosen kind. compareValue
 * reports whether any child crosses a threshold in a chosen direction, and compareBha reports
 * whether any child carries a given bha. Every query treats a null child list as having no data
 * and returns 0 or false. The remaining members are plain accessors.
 */
package jp.co.dradania.casiolognote.main.visual.GLSurface;

import java.util.List;

/**
 * 位置情報クラス
 */
public class LocationInfoBean {

    /**
     * Plain readings copied in by the caller. None of the query methods read these record-level
     * fields; they look only at the children.
     */
    private double latitude;

    private double longitude;

    private double elevation;

    private double speed;

    private double slope;

    private double temperature;

    private int bha;

    private double rot_count;

    private double forwrd_tilt;

    private double side_tilt;

    private int gear;

    private long sequence_number;

    private long elapsed_time;

    private long total_distance;

    private int movement_distance;

    private int location_flag;

    private int elevation_flag;

    private long total_walk_time;

    private long total_steps;

    private long total_run_time;

    private int body_direction;

    /**
     * Dates are held as strings exactly as supplied; nothing here parses or checks them.
     */
    private String create_date;

    private String update_date;

    private double cadence;

    private int traveling_direction;

    /**
     * The child samples queried below. The list may be null, and every query handles that as
     * empty.
     */
    private List<ChildInfoBean> childInfoBeen;

    /**
     * Returns the stored list reference itself, so changes made through it are seen by later
     * queries.
     */
    public List<ChildInfoBean> getChildInfoBeen() {
        return childInfoBeen;
    }

    /**
     * witch selects which child color level to scan, judged by the getter each case calls: 0
     * speed, 1 elevation, 2 slope, 3 temperature, 4 cadence, 5 forward tilt, 6 side tilt, 7 gear.
     * The result starts at 0, so negative levels never count, and a null or empty list or any
     * other witch returns 0. Example: witch 0 with levels 2, 5, 3 gives 5.
     */
    public int getMaxValue(int witch){
        int max = 0;
        if(null != childInfoBeen) {
            for (ChildInfoBean child : childInfoBeen) {
                switch (witch){
                    case 0:
                        max = compare(max, child.getSpeedColorLevel());
                        break;
                    case 1:
                        max = compare(max, child.getElevationColorLevel());
                        break;
                    case 2:
                        max = compare(max, child.getSlopeColorLevel());
                        break;
                    case 3:
                        max = compare(max, child.getTemperatureColorLevel());
                        break;
                    case 4:
                        max = compare(max, child.getCadenceColorLevel());
                        break;
                    case 5:
                        max = compare(max, child.getForwardTiltColorLevel());
                        break;
                    case 6:
                        max = compare(max, child.getSideTiltColorLevel());
                        break;
                    case 7:
                        max = compare(max, child.getGearColorLevel());
                        break;
                }
            }
        }
        return max;
    }

    /**
     * Keeps the larger of the two; a tie leaves max unchanged.
     */
    private int compare(int max, int comparedNum){
        if(max < comparedNum){
            max = comparedNum;
        }
        return max;
    }

    // uod == 0: true if any child value is above num; otherwise true if any is below num
    public boolean compareValue(int witch, double num, int uod){
        // The witch numbering here differs from getMaxValue: 1 speed, 2 elevation, 3 slope, 4
        // temperature, 5 rot_count, 6 gear. Any other witch leaves match false.
        boolean match = false;
        if(null != childInfoBeen) {
            for (ChildInfoBean child : childInfoBeen) {
                switch (witch){
                    case 1:
                        double speed = child.getSpeed();
                        // If either num or the child value is Double.MAX_VALUE, that child is
                        // skipped and match is left unchanged. Because the loop stops at the first
                        // true, a skipped child can only leave false in place.
                        if(num != Double.MAX_VALUE && speed != Double.MAX_VALUE){
                            if(uod == 0){
                                // The comparison is strict, so a value equal to num does not
                                // match. Example with uod 0 and num 10 over speeds 8, 10, 12: 8
                                // and 10 set false, then 12 sets true and ends the loop.
                                if(speed > num){
                                    match = true;
                                }else {
                                    match = false;
                                }
                            }else {
                                // Every uod other than 0 takes this below branch, so 1 and any
                                // other code behave the same.
                                if(speed < num){
                                    match = true;
                                }else {
                                    match = false;
                                }
                            }
                        }
                        break;
                    case 2:
                        double altitude = child.getElevation();
                        if(num != Double.MAX_VALUE && altitude != Double.MAX_VALUE){
                            if(uod == 0){
                                if(altitude > num){
                                    match = true;
                                }else {
                                    match = false;
                                }
                            }else {
                                if(altitude < num){
                                    match = true;
                                }else {
                                    match = false;
                                }
                            }
                        }
                        break;
                    case 3:
                        double slope = child.getSlope();
                        if(num != Double.MAX_VALUE && slope != Double.MAX_VALUE){
                            if(uod == 0){
                                if(slope > num){
                                    match = true;
                                }else {
                                    match = false;
                                }
                            }else {
                                if(slope < num){
                                    match = true;
                                }else {
                                    match = false;
                                }
                            }
                        }
                        break;
                    case 4:
                        double temp = child.getTemperature();
                        if(num != Double.MAX_VALUE && temp != Double.MAX_VALUE){
                            if(uod == 0){
                                if(temp > num){
                                    match = true;
                                }else {
                                    match = false;
                                }
                            }else {
                                if(temp < num){
                                    match = true;
                                }else {
                                    match = false;
                                }
                            }
                        }
                        break;
                    case 5:
                        double rotCount = child.getRot_count();
                        if(num != Double.MAX_VALUE && rotCount != Double.MAX_VALUE){
                            if(uod == 0){
                                if(rotCount > num){
                                    match = true;
                                }else {
                                    match = false;
                                }
                            }else {
                                if(rotCount < num){
                                    match = true;
                                }else {
                                    match = false;
                                }
                            }
                        }
                        break;
                    case 6:
                        // The child's gear is compared as a double, so num may be fractional; for
                        // example, num 2.5 with uod 0 matches a gear of 3.
                        double gear = child.getGear();
                        if(num != Double.MAX_VALUE && gear != Double.MAX_VALUE){
                            if(uod == 0){
                                if(gear > num){
                                    match = true;
                                }else {
                                    match = false;
                                }
                            }else {
                                if(gear < num){
                                    match = true;
                                }else {
                                    match = false;
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Stopping at the first match is what makes the result mean "any child" rather
                // than "the last child"; without the break, a later non-matching child would
                // overwrite true with false.
                if(match) {
                    break;
                }
            }
        }
        return match;
    }

    /**
     * Returns true as soon as one child's getBha equals compare; a null or empty list, or no equal
     * value, gives false. Example: compare 2 over child values 0, 2, 1 ends at the second child
     * with true. Only the children's values are checked, never this record's own bha.
     */
    public boolean compareBha(int compare) {
        boolean match = false;
        if(null != childInfoBeen) {
            for (ChildInfoBean child : childInfoBeen) {
                if(child.getBha() == compare){
                    match = true;
                }else {
                    match = false;
                }
                if(match) {
                    break;
                }
            }
        }
        return match;
    }

    /**
     * Keeps the caller's list itself, without copying, and accepts null. Later edits to that list
     * change what the queries see.
     */
    public void setChildInfoBeen(List<ChildInfoBean> childInfoBeen) {
        this.childInfoBeen = childInfoBeen;
    }

    /**
     * The accessors from here on read and write their field directly, with no conversion, range
     * check or null handling.
     */
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getElevation() {
        return elevation;
    }

    public void setElevation(double elevation) {
        this.elevation = elevation;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getSlope() {
        return slope;
    }

    public void setSlope(double slope) {
        this.slope = slope;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public int getBha() {
        return bha;
    }

    public void setBha(int bha) {
        this.bha = bha;
    }

    public double getRot_count() {
        return rot_count;
    }

    public void setRot_count(double rot_count) {
        this.rot_count = rot_count;
    }

    public double getForwrd_tilt() {
        return forwrd_tilt;
    }

    public void setForwrd_tilt(double forwrd_tilt) {
        this.forwrd_tilt = forwrd_tilt;
    }

    public double getSide_tilt() {
        return side_tilt;
    }

    public void setSide_tilt(double side_tilt) {
        this.side_tilt = side_tilt;
    }

    public int getGear() {
        return gear;
    }

    public void setGear(int gear) {
        this.gear = gear;
    }

    /**
     * Counters and totals are held as long, so values beyond the int range are stored without
     * overflow.
     */
    public long getSequence_number() {
        return sequence_number;
    }

    public void setSequence_number(long sequence_number) {
        this.sequence_number = sequence_number;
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

    /**
     * Unlike total_distance, this field is an int, so a caller holding a long value must cast it
     * before setting it.
     */
    public int getMovement_distance() {
        return movement_distance;
    }

    public void setMovement_distance(int movement_distance) {
        this.movement_distance = movement_distance;
    }

    public int getLocation_flag() {
        return location_flag;
    }

    public void setLocation_flag(int location_flag) {
        this.location_flag = location_flag;
    }

    public int getElevation_flag() {
        return elevation_flag;
    }

    public void setElevation_flag(int elevation_flag) {
        this.elevation_flag = elevation_flag;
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

    public int getBody_direction() {
        return body_direction;
    }

    public void setBody_direction(int body_direction) {
        this.body_direction = body_direction;
    }

    /**
     * Returns the string as stored. It is null if never set, since the field has no initialiser.
     */
    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public long getTotal_run_time() {
        return total_run_time;
    }

    public void setTotal_run_time(long total_run_time) {
        this.total_run_time = total_run_time;
    }

    public double getCadence() {
        return cadence;
    }

    public void setCadence(double cadence) {
        this.cadence = cadence;
    }

    public int getTraveling_direction() {
        return traveling_direction;
    }

    public void setTraveling_direction(int traveling_direction) {
        this.traveling_direction = traveling_direction;
    }
}
