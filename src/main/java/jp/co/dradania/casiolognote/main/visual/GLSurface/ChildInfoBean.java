/*
 * Holds a snapshot of one recorded point's values for the GL surface view: position, elevation,
 * speed, slope, temperature, rot count, tilts, bha and gear. Both constructors copy these values
 * from a LocationInfoBean and differ only in where the gear comes from. The eight color-level
 * fields sit beside the measurements, but neither constructor fills them in. They stay independent
 * of the copied values, so whatever code reads them must first store them through their setters.
 */
package jp.co.dradania.casiolognote.main.visual.GLSurface;

public class ChildInfoBean {
    // Color levels
    private int speedColorLevel;
    private int elevationColorLevel;
    private int slopeColorLevel;
    private int temperatureColorLevel;
    private int cadenceColorLevel;
    private int forwardTiltColorLevel;
    private int sideTiltColorLevel;
    private int gearColorLevel;

    /**
     * The color-level getters return 0 until the matching setter has run, because neither
     * constructor assigns any color level and an int field defaults to 0.
     */
    public int getSpeedColorLevel() {
        return speedColorLevel;
    }

    public void setSpeedColorLevel(int speedColorLevel) {
        this.speedColorLevel = speedColorLevel;
    }

    public int getElevationColorLevel() {
        return elevationColorLevel;
    }

    public void setElevationColorLevel(int elevationColorLevel) {
        this.elevationColorLevel = elevationColorLevel;
    }

    public int getSlopeColorLevel() {
        return slopeColorLevel;
    }

    public void setSlopeColorLevel(int slopeColorLevel) {
        this.slopeColorLevel = slopeColorLevel;
    }

    public int getTemperatureColorLevel() {
        return temperatureColorLevel;
    }

    public void setTemperatureColorLevel(int temperatureColorLevel) {
        this.temperatureColorLevel = temperatureColorLevel;
    }

    public int getCadenceColorLevel() {
        return cadenceColorLevel;
    }

    public void setCadenceColorLevel(int cadenceColorLevel) {
        this.cadenceColorLevel = cadenceColorLevel;
    }

    public int getForwardTiltColorLevel() {
        return forwardTiltColorLevel;
    }

    public void setForwardTiltColorLevel(int forwardTiltColorLevel) {
        this.forwardTiltColorLevel = forwardTiltColorLevel;
    }

    public int getSideTiltColorLevel() {
        return sideTiltColorLevel;
    }

    public void setSideTiltColorLevel(int sideTiltColorLevel) {
        this.sideTiltColorLevel = sideTiltColorLevel;
    }

    public int getGearColorLevel() {
        return gearColorLevel;
    }

    public void setGearColorLevel(int gearColorLevel) {
        this.gearColorLevel = gearColorLevel;
    }

    /** Latitude */
    private double latitude;
    /** Longitude */
    private double longitude;
    /** Elevation */
    private double elevation;
    /** Speed */
    private double speed;
    /** Slope */
    private double slope;
    /** Temperature */
    private double temperature;
    /** Rot count */
    private double rot_count;
    /** Forwrd tilt */
    private double forwrd_tilt;
    /** Side tilt */
    private double side_tilt;
    /** BHA */
    private int bha;

    /**
     * Gear is an int like bha, but it is the one value that one constructor can take from a source
     * other than the bean.
     */
    private int gear;

    /**
     * Copies the ten measurement values from the bean but takes gear from the argument and never
     * calls bean.getGear(). For example, a bean whose gear is 3 passed with gear 5 gives getGear()
     * == 5. A null bean throws NullPointerException on the first read, before any field is set.
     */
    public ChildInfoBean(LocationInfoBean bean, int gear) {
        this.latitude = bean.getLatitude();
        this.longitude = bean.getLongitude();
        this.elevation = bean.getElevation();
        this.speed = bean.getSpeed();
        this.slope = bean.getSlope();
        this.temperature = bean.getTemperature();
        this.rot_count = bean.getRot_count();
        this.forwrd_tilt = bean.getForwrd_tilt();
        this.side_tilt = bean.getSide_tilt();
        this.bha = bean.getBha();
        this.gear = gear;
    }

    /**
     * Same copy as the other constructor, except that gear also comes from the bean. Every field
     * is a primitive, so later setter calls on the source bean do not change this object, and
     * changes here do not reach the bean.
     */
    public ChildInfoBean(LocationInfoBean bean) {
        this.latitude = bean.getLatitude();
        this.longitude = bean.getLongitude();
        this.elevation = bean.getElevation();
        this.speed = bean.getSpeed();
        this.slope = bean.getSlope();
        this.temperature = bean.getTemperature();
        this.rot_count = bean.getRot_count();
        this.forwrd_tilt = bean.getForwrd_tilt();
        this.side_tilt = bean.getSide_tilt();
        this.bha = bean.getBha();
        this.gear = bean.getGear();
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * The setters overwrite the copied value as given. No range or sanity check is applied, so any
     * double, including NaN, is stored.
     */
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

    public int getBha() {
        return bha;
    }

    public void setBha(int bha) {
        this.bha = bha;
    }

    /**
     * Returns the gear chosen at construction, either the argument or the bean's own gear, unless
     * setGear has replaced it since.
     */
    public int getGear() {
        return gear;
    }

    public void setGear(int gear) {
        this.gear = gear;
    }
}
