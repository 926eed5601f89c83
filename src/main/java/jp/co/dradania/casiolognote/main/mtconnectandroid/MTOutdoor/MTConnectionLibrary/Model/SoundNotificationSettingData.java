/*
 * Holds sound notification settings: on/off switches for several items, plus numeric thresholds
 * for elapsed time, distance, steps, elevation and two temperatures. Numeric fields start at their
 * type's MAX_VALUE and switches start at false. checkValue judges only the six numeric fields
 * against fixed bounds through ValueUtil.checkRange, so the switches play no part in its result.
 * clone gives an independent copy because every field is a primitive.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model;

/**
 * サウンド通知設定データ
 */
public class SoundNotificationSettingData implements Cloneable {

    /**
     * justTime is a plain switch and is not covered by checkValue.
     */
    private boolean justTime = false;
    private long elapsedTime = Long.MAX_VALUE;
    private long distance = Long.MAX_VALUE;
    private long steps = Long.MAX_VALUE;
    private double elevation = Double.MAX_VALUE;
    private boolean totalRiseElevation = false;
    private boolean totalDescentElevation = false;
    private double temperature = Double.MAX_VALUE;
    /**
     * temperatureReached is checked against -20.0 to 40.0, a range that includes negative values.
     * temperature is checked against 1.0 to 10.0 instead.
     */
    private double temperatureReached = Double.MAX_VALUE;
    private boolean energyConsumption = false;
    private boolean walkTime = false;
    private boolean breakTime = false;

    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    public SoundNotificationSettingData clone() {
        Object object = null;
        try {
            // All fields are primitives, so the field-by-field copy from Object.clone shares no
            // state with the original. The catch is not reached because the class implements
            // Cloneable.
            object = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return (SoundNotificationSettingData)object;
    }

    /**
     * Indents every line by two spaces per tab_num level. For example, tab_num 2 gives four spaces
     * before " - justTime = false" on a new object.
     */
    public String getDebugString(int tab_num)
    {
        String space = "";
        for(int i = 0; i < tab_num * 2; i++) {
            space += " ";
        }

        String msg = "\n";
        msg += space + " - justTime = " + this.justTime + "\n";
        msg += space + " - elapsedTime = " + this.elapsedTime + "\n";
        msg += space + " - distance = " + this.distance + "\n";
        msg += space + " - steps = " + this.steps + "\n";
        msg += space + " - elevation = " + this.elevation + "\n";
        msg += space + " - totalRiseElevation = " + this.totalRiseElevation + "\n";
        msg += space + " - totalDescentElevation = " + this.totalDescentElevation + "\n";
        msg += space + " - temperature = " + this.temperature + "\n";
        msg += space + " - temperatureReached = " + this.temperatureReached + "\n";
        msg += space + " - energyConsumption = " + this.energyConsumption + "\n";
        msg += space + " - walkTime = " + this.walkTime + "\n";
        msg += space + " - breakTime = " + this.breakTime + "\n";

        return msg;
    }

    /**
     * Returns false as soon as one numeric field fails ValueUtil.checkRange, and returns true only
     * when all six pass. The bounds are: elapsedTime 600 to 3600, distance 1000 to 10000, steps
     * 5000 to 10000, elevation 100.0 to 1000.0, temperature 1.0 to 10.0, and temperatureReached
     * -20.0 to 40.0.
     */
    public boolean checkValue(){
        // The || chain short-circuits, so after the first failed check the remaining fields are
        // not examined. The bound literals are written as long (L suffix) or double (decimal
        // point) to match each field's type.
        if(!ValueUtil.checkRange(this.elapsedTime, 600L, 3600L) || !ValueUtil.checkRange(this.distance, 1000L, 10000L) ||
                !ValueUtil.checkRange(this.steps, 5000L, 10000L) || !ValueUtil.checkRange(this.elevation, 100.0, 1000.0) ||
                !ValueUtil.checkRange(this.temperature, 1.0, 10.0) || !ValueUtil.checkRange(this.temperatureReached, -20.0, 40.0))
            return false;
        else
            return true;
    }

    public boolean getJustTime() {
        return justTime;
    }

    public void setJustTime(boolean justTime) {
        this.justTime = justTime;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    /**
     * No setter checks its input. Out-of-range values are stored as given and only show up later
     * when checkValue returns false.
     */
    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public long getSteps() {
        return steps;
    }

    public void setSteps(long steps) {
        this.steps = steps;
    }

    public double getElevation() {
        return elevation;
    }

    public void setElevation(double elevation) {
        this.elevation = elevation;
    }

    public boolean getTotalRiseElevation() {
        return totalRiseElevation;
    }

    public void setTotalRiseElevation(boolean totalRiseElevation) {
        this.totalRiseElevation = totalRiseElevation;
    }

    public boolean getTotalDescentElevation() {
        return totalDescentElevation;
    }

    public void setTotalDescentElevation(boolean totalDescentElevation) {
        this.totalDescentElevation = totalDescentElevation;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public double getTemperatureReached() {
        return temperatureReached;
    }

    public void setTemperatureReached(double temperatureReached) {
        this.temperatureReached = temperatureReached;
    }

    public boolean getEnergyConsumption() {
        return energyConsumption;
    }

    public void setEnergyConsumption(boolean energyConsumption) {
        this.energyConsumption = energyConsumption;
    }

    public boolean getWalkTime() {
        return walkTime;
    }

    public void setWalkTime(boolean walkTime) {
        this.walkTime = walkTime;
    }

    public boolean getBreakTime() {
        return breakTime;
    }

    public void setBreakTime(boolean breakTime) {
        this.breakTime = breakTime;
    }
}
