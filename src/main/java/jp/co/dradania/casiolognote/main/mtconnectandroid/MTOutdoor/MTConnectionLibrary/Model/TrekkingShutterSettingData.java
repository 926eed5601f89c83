/*
 * Holds the trekking thresholds as one value object. Each field starts at its type's MAX_VALUE,
 * callers fill some of them through the setters, and checkValue then tests every field against a
 * fixed inclusive range through ValueUtil.checkRange. A field left at MAX_VALUE counts as unset
 * and passes the check, so only values a caller actually set can make checkValue fail. clone gives
 * a copy that shares nothing with the original, because every field is a primitive, and
 * getDebugString renders all fields as indented lines for logging.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model;

/**
 * トレッキング用シャッターデータ
 */
public class TrekkingShutterSettingData implements Cloneable {

    /** 歩行時間 (秒) [デフォルト:無効] */
    private long walkTime;
    /** 距離 (メートル) */
    private long distance;
    /** ペース (キロ) */
    private double speed;
    /** ペース有効時間 (秒) */
    private int timeForSpeed;
    /** 歩数 */
    private long steps;
    /** 高度 (メートル) */
    private double elevation;
    /** トータル登り高度 (メートル) */
    private double totalRiseElevation;
    /** トータル下り高度 (メートル) */
    private double totalDescentElevation;
    /** 気温 (℃, Φ) */
    private double temperature;
    /** 消費エネルギー (ワット) */
    private int energyConsumption;
    /** 連続歩き時間 (秒) */
    private int continuousWalkTime;
    /** 連続走り時間 (秒) */
    private int continuousRunTime;
    /** 休憩時間 (秒) */
    private int breakTime;
    /** 車両利用時間 (秒) */
    private int vehicleTime;


    /**
     * Every field gets the maximum of its own type rather than zero, because ValueUtil.checkRange
     * returns true on exactly that value. Zero would fail most ranges in checkValue (walkTime, for
     * example, needs 600..3600), so a fresh object passes checkValue only because of these
     * markers.
     */
    public TrekkingShutterSettingData() {
        walkTime = Long.MAX_VALUE;
        distance = Long.MAX_VALUE;
        speed = Double.MAX_VALUE;
        timeForSpeed = Integer.MAX_VALUE;
        steps = Long.MAX_VALUE;
        elevation = Double.MAX_VALUE;
        totalRiseElevation = Double.MAX_VALUE;
        totalDescentElevation = Double.MAX_VALUE;
        temperature = Double.MAX_VALUE;
        energyConsumption = Integer.MAX_VALUE;
        continuousWalkTime = Integer.MAX_VALUE;
        continuousRunTime = Integer.MAX_VALUE;
        breakTime = Integer.MAX_VALUE;
        vehicleTime = Integer.MAX_VALUE;
    }

    /**
     * Object.clone copies each field, and all fourteen are primitives, so a setter called on the
     * copy never changes the original.
     */
    @Override
    public TrekkingShutterSettingData clone(){
        TrekkingShutterSettingData obj = null;
        try{
            obj = (TrekkingShutterSettingData)super.clone();
        }catch(CloneNotSupportedException e){
            // Reached only if Object.clone refuses, which it does for classes that do not
            // implement Cloneable. In that case obj stays null and null is returned.
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Builds one line per field, each prefixed by tabNum * 2 spaces: tabNum 2 gives four spaces,
     * and zero or a negative value gives none. The leading newline lets a caller append this right
     * after a label. Unset fields print the raw MAX_VALUE of their type.
     */
    public String getDebugString(int tabNum) {
        String tabSpace = "";
        for (int i = 0; i < tabNum * 2; i++) {
            tabSpace += " ";
        }

        String msg = "";
        msg += "\n";
        msg += tabSpace + " - walkTime = " + walkTime + "\n";
        msg += tabSpace + " - distance = " + distance + "\n";
        msg += tabSpace + " - speed = " + speed + "\n";
        msg += tabSpace + " - timeForSpeed = " + timeForSpeed + "\n";
        msg += tabSpace + " - steps = " + steps + "\n";
        msg += tabSpace + " - elevation = " + elevation + "\n";
        msg += tabSpace + " - totalRiseElevation = " + totalRiseElevation + "\n";
        msg += tabSpace + " - totalDescentElevation = " + totalDescentElevation + "\n";
        msg += tabSpace + " - temperature = " + temperature + "\n";
        msg += tabSpace + " - energyConsumption = " + energyConsumption + "\n";
        msg += tabSpace + " - continuousWalkTime = " + continuousWalkTime + "\n";
        msg += tabSpace + " - continuousRunTime = " + continuousRunTime + "\n";
        msg += tabSpace + " - breakTime = " + breakTime + "\n";
        msg += tabSpace + " - vehicleTime = " + vehicleTime + "\n";

        return msg;
    }

    /**
     * Returns false at the first field outside its range and true only when all fourteen pass.
     * Bounds are inclusive, so walkTime 600 and 3600 pass while 599 fails, and a field still at
     * its MAX_VALUE marker is skipped. Each call picks the checkRange overload that matches the
     * field's type, so the marker compared is that type's maximum.
     */
    public boolean checkValue() {
        if (!ValueUtil.checkRange(walkTime, 10 * 60L, 60 * 60L)) return false;          // 600 - 3600
        if (!ValueUtil.checkRange(distance, 100L, 5 * 1000L)) return false;             // 100 - 5000
        // speed, elevation, the two elevation totals and temperature go through the double
        // overload, whose marker test is exact equality with Double.MAX_VALUE. A NaN fails both
        // bound comparisons and so also returns true.
        if (!ValueUtil.checkRange(speed, 1.0, 100.0)) return false;                     // 1.0 - 100.0
        if (!ValueUtil.checkRange(timeForSpeed, 60, 60 * 60)) return false;             // 60 - 3600
        if (!ValueUtil.checkRange(steps, 100L, 10 * 1000L)) return false;               // 100 - 10000
        if (!ValueUtil.checkRange(elevation, 100.0, 1000.0)) return false;              // 100 - 1000
        if (!ValueUtil.checkRange(totalRiseElevation, 100.0, 10 * 1000.0)) return false; // 100 - 10000
        if (!ValueUtil.checkRange(totalDescentElevation, 100.0, 10 * 1000.0)) return false; // 100 - 10000
        if (!ValueUtil.checkRange(temperature, 1.0, 10.0)) return false;                // 1.0 - 10.0
        if (!ValueUtil.checkRange(energyConsumption, 100, 10 * 1000)) return false;     // 100 - 10000
        if (!ValueUtil.checkRange(continuousWalkTime, 10, 600)) return false;           // 10 - 600
        if (!ValueUtil.checkRange(continuousRunTime, 10, 600)) return false;             // 10 - 600
        if (!ValueUtil.checkRange(breakTime, 60, 60 * 60)) return false;                // 60 - 3600
        if (!ValueUtil.checkRange(vehicleTime, 60, 60 * 60)) return false;              // 60 - 3600
        return true;
    }

    public long getWalkTime() {
        return this.walkTime;
    }

    /**
     * Setters store the value as given, with no range check. An out-of-range value is caught only
     * when checkValue runs, and passing the type's MAX_VALUE puts the field back in the unset
     * state.
     */
    public void setWalkTime(long walkTime) {
        this.walkTime = walkTime;
    }

    public long getDistance() {
        return this.distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public double getSpeed() {
        return this.speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public int getTimeForSpeed() {
        return this.timeForSpeed;
    }

    public void setTimeForSpeed(int timeForSpeed) {
        this.timeForSpeed = timeForSpeed;
    }

    public long getSteps() {
        return this.steps;
    }

    public void setSteps(long steps) {
        this.steps = steps;
    }

    public double getElevation() {
        return this.elevation;
    }

    public void setElevation(double elevation) {
        this.elevation = elevation;
    }

    public double getTotalRiseElevation() {
        return this.totalRiseElevation;
    }

    public void setTotalRiseElevation(double totalRiseElevation) {
        this.totalRiseElevation = totalRiseElevation;
    }

    public double getTotalDescentElevation() {
        return this.totalDescentElevation;
    }

    public void setTotalDescentElevation(double totalDescentElevation) {
        this.totalDescentElevation = totalDescentElevation;
    }

    public double getTemperature() {
        return this.temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public int getEnergyConsumption() {
        return this.energyConsumption;
    }

    public void setEnergyConsumption(int energyConsumption) {
        this.energyConsumption = energyConsumption;
    }

    public int getContinuousWalkTime() {
        return this.continuousWalkTime;
    }

    public void setContinuousWalkTime(int continuousWalkTime) {
        this.continuousWalkTime = continuousWalkTime;
    }

    public int getContinuousRunTime() {
        return this.continuousRunTime;
    }

    public void setContinuousRunTime(int continuousRunTime) {
        this.continuousRunTime = continuousRunTime;
    }

    public int getBreakTime() {
        return this.breakTime;
    }

    public void setBreakTime(int breakTime) {
        this.breakTime = breakTime;
    }

    public int getVehicleTime() {
        return this.vehicleTime;
    }

    public void setVehicleTime(int vehicleTime) {
        this.vehicleTime = vehicleTime;
    }

}
