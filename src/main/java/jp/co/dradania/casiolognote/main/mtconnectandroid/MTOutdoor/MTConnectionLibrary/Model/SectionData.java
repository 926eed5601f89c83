/*
 * Holds the result values of one measured section as public fields. Each field starts at its
 * type's MAX_VALUE, so an unassigned value stays distinct from zero. Values can be written
 * directly through the public fields or through the matching setters, and both paths reach the
 * same storage. clone gives a fully independent copy because every field is a primitive.
 * getDebugString renders all fifteen values as indented lines for logging, and TrekkingSectionData
 * builds on both of these methods.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model;

/**
 * 区間計測結果データ
 */
public class SectionData implements Cloneable {

    // - Value declare
    public long elapsedTime = Long.MAX_VALUE;
    /**
     * Long and double fields use their own type's MAX_VALUE as the starting value, so a caller
     * testing whether a field is still unset must compare against the marker of that field's type.
     */
    public long totalDistance = Long.MAX_VALUE;
    public double totalRiseElevation = Double.MAX_VALUE;
    public double totalDescentElevation = Double.MAX_VALUE;
    /**
     * This is the only int field, so its starting value is Integer.MAX_VALUE (2147483647), not the
     * long or double marker used by its neighbours. If it is widened to long and compared with
     * Long.MAX_VALUE, an unset value would look set.
     */
    public int energyConsumption = Integer.MAX_VALUE;
    public double speedMax = Double.MAX_VALUE;
    public double speedAve = Double.MAX_VALUE;
    public double elevationMax = Double.MAX_VALUE;
    /**
     * The Min fields start at the same value as the Max fields, so before assignment elevationMin
     * equals elevationMax.
     */
    public double elevationMin = Double.MAX_VALUE;
    public double elevationAve = Double.MAX_VALUE;
    public long totalStopCount = Long.MAX_VALUE;
    public long totalBreakTime = Long.MAX_VALUE;
    public double temperatureMax = Double.MAX_VALUE;
    public double temperatureMin = Double.MAX_VALUE;
    public double temperatureAve = Double.MAX_VALUE;


    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    public SectionData clone() {
        Object obejct = null;
        try {
            // Object.clone copies every field bit for bit, and all fields here are primitives, so
            // the copy shares nothing with the original. Because the class implements Cloneable,
            // the catch branch is not reached and the null starting value is not returned.
            obejct = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // The copy has the runtime class of the original, so calling this on a TrekkingSectionData
        // yields a TrekkingSectionData. That is what lets the subclass cast the result.
        return (SectionData)obejct;
    }

    /**
     * Builds one line per field for logging, indented by two spaces for each tab_num level.
     */
    public String getDebugString(int tab_num)
    {
        String space = "";
        // For example, tab_num 3 gives six spaces. Zero or a negative value skips the loop and
        // leaves no indent.
        for(int i = 0; i < tab_num * 2; i++) {
            space += " ";
        }

        // The text starts with a line break, so it can follow a label on the caller's line. The
        // subclass uses this whole string as the first part of its own output.
        String msg = "\n";
        // Unset fields print as the raw marker, for example 9223372036854775807 for a long or
        // 1.7976931348623157E308 for a double.
        msg += space + " - elapsedTime = " + this.elapsedTime + "\n";
        msg += space + " - totalDistance = " + this.totalDistance + "\n";
        msg += space + " - totalRiseElevation = " + this.totalRiseElevation + "\n";
        msg += space + " - totalDescentElevation = " + this.totalDescentElevation + "\n";
        // An unset energyConsumption prints as 2147483647, the int marker, unlike the long fields
        // around it.
        msg += space + " - energyConsumption = " + this.energyConsumption + "\n";
        msg += space + " - speedMax = " + this.speedMax + "\n";
        msg += space + " - speedAve = " + this.speedAve + "\n";
        msg += space + " - elevationMax = " + this.elevationMax + "\n";
        msg += space + " - elevationMin = " + this.elevationMin + "\n";
        msg += space + " - elevationAve = " + this.elevationAve + "\n";
        msg += space + " - totalStopCount = " + this.totalStopCount + "\n";
        msg += space + " - totalBreakTime = " + this.totalBreakTime + "\n";
        msg += space + " - temperatureMax = " + this.temperatureMax + "\n";
        msg += space + " - temperatureMin = " + this.temperatureMin + "\n";
        msg += space + " - temperatureAve = " + this.temperatureAve + "\n";

        return msg;
    }

    /**
     * The getters and setters below read and write the same public fields, so direct field writes
     * elsewhere are visible through them. Neither path applies a range check.
     */
    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public long getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(long totalDistance) {
        this.totalDistance = totalDistance;
    }

    public double getTotalRiseElevation() {
        return totalRiseElevation;
    }

    public void setTotalRiseElevation(double totalRiseElevation) {
        this.totalRiseElevation = totalRiseElevation;
    }

    public double getTotalDescentElevation() {
        return totalDescentElevation;
    }

    public void setTotalDescentElevation(double totalDescentElevation) {
        this.totalDescentElevation = totalDescentElevation;
    }

    public int getEnergyConsumption() {
        return energyConsumption;
    }

    public void setEnergyConsumption(int energyConsumption) {
        this.energyConsumption = energyConsumption;
    }

    public double getSpeedMax() {
        return speedMax;
    }

    public void setSpeedMax(double speedMax) {
        this.speedMax = speedMax;
    }

    public double getSpeedAve() {
        return speedAve;
    }

    public void setSpeedAve(double speedAve) {
        this.speedAve = speedAve;
    }

    public double getElevationMax() {
        return elevationMax;
    }

    public void setElevationMax(double elevationMax) {
        this.elevationMax = elevationMax;
    }

    public double getElevationMin() {
        return elevationMin;
    }

    public void setElevationMin(double elevationMin) {
        this.elevationMin = elevationMin;
    }

    public double getElevationAve() {
        return elevationAve;
    }

    public void setElevationAve(double elevationAve) {
        this.elevationAve = elevationAve;
    }

    public long getTotalStopCount() {
        return totalStopCount;
    }

    public void setTotalStopCount(long totalStopCount) {
        this.totalStopCount = totalStopCount;
    }

    public long getTotalBreakTime() {
        return totalBreakTime;
    }

    public void setTotalBreakTime(long totalBreakTime) {
        this.totalBreakTime = totalBreakTime;
    }

    public double getTemperatureMax() {
        return temperatureMax;
    }

    public void setTemperatureMax(double temperatureMax) {
        this.temperatureMax = temperatureMax;
    }

    public double getTemperatureMin() {
        return temperatureMin;
    }

    public void setTemperatureMin(double temperatureMin) {
        this.temperatureMin = temperatureMin;
    }

    public double getTemperatureAve() {
        return temperatureAve;
    }

    public void setTemperatureAve(double temperatureAve) {
        this.temperatureAve = temperatureAve;
    }
}
