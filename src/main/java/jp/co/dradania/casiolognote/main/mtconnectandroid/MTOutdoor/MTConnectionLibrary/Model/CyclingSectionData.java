/*
 * Extends SectionData with cycling figures: run time and rotation count, the maximum, minimum and
 * average of slope percent and cadence, and time spent sitting, dancing, inertial running and
 * walking. Every added field starts at Long.MAX_VALUE or Double.MAX_VALUE, so an unset value stays
 * distinct from zero. The fields are public as well as reachable through getters and setters, so
 * both paths read and write the same storage. clone and getDebugString call the SectionData
 * versions first and then add this class's part.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model;

/**
 * The cast in clone succeeds only if SectionData.clone returns an object of this runtime class, as
 * Object.clone does. A null from it passes through the cast unchanged.
 */
public class CyclingSectionData extends SectionData implements Cloneable {

    public long totalRunTime = Long.MAX_VALUE;
    public long totalRotCount = Long.MAX_VALUE;

    /**
     * Doubles here start at Double.MAX_VALUE, not NaN, so an unset average compares larger than
     * any real reading. Test for MAX_VALUE explicitly before doing arithmetic with these fields.
     */
    public double slopePercentMax = Double.MAX_VALUE;
    public double slopePercentMin = Double.MAX_VALUE;
    public double slopePercentAve = Double.MAX_VALUE;

    public double cadenceMax = Double.MAX_VALUE;
    public double cadenceMin = Double.MAX_VALUE;
    public double cadenceAve = Double.MAX_VALUE;

    /**
     * These time totals are longs and use the same Long.MAX_VALUE marker as totalRunTime to mean
     * not set.
     */
    public long totalSittingTime = Long.MAX_VALUE;
    public long totalDancingTime = Long.MAX_VALUE;
    public long totalInertialRunTime = Long.MAX_VALUE;
    public long totalWalkTime = Long.MAX_VALUE;

    /**
     * This compiles without a try/catch, so SectionData.clone must declare no checked exception.
     * The copy is shallow, but every field added here is a primitive and is copied by value.
     */
    @Override
    public CyclingSectionData clone() {
        CyclingSectionData cln = (CyclingSectionData)super.clone();
        return cln;
    }

    /**
     * Starts from the superclass debug text, then appends each cycling field indented by two
     * spaces per tabNum level. For example, tabNum 1 puts two spaces before each line. Unset
     * fields print as 9223372036854775807 for longs or 1.7976931348623157E308 for doubles.
     */
    public String getDebugString(int tabNum){

        String tabSpace = "";
        for(int i=0; i < (tabNum*2); i++){
            tabSpace += " ";
        }

        String msg = super.getDebugString(tabNum);

        msg += tabSpace + " - totalRunTime = " + totalRunTime + "\n";
        msg += tabSpace + " - totalRotCount = " + totalRotCount + "\n";
        msg += tabSpace + " - slopePercentMax = " + slopePercentMax + "\n";
        msg += tabSpace + " - slopePercentMin = " + slopePercentMin + "\n";
        msg += tabSpace + " - slopePercentAve = " + slopePercentAve + "\n";
        msg += tabSpace + " - cadenceMax = " + cadenceMax + "\n";
        msg += tabSpace + " - cadenceMin = " + cadenceMin + "\n";
        msg += tabSpace + " - cadenceAve = " + cadenceAve + "\n";
        msg += tabSpace + " - totalSittingTime = " + totalSittingTime + "\n";
        msg += tabSpace + " - totalDancingTime = " + totalDancingTime + "\n";
        msg += tabSpace + " - totalInertialRunTime = " + totalInertialRunTime + "\n";
        msg += tabSpace + " - totalWalkTime = " + totalWalkTime + "\n";
        return msg;
    }

    public long getTotalRunTime() {
        return totalRunTime;
    }

    public void setTotalRunTime(long totalRunTime) {
        this.totalRunTime = totalRunTime;
    }

    public long getTotalRotCount() {
        return totalRotCount;
    }

    public void setTotalRotCount(long totalRotCount) {
        this.totalRotCount = totalRotCount;
    }

    public double getSlopePercentMax() {
        return slopePercentMax;
    }

    public void setSlopePercentMax(double slopePercentMax) {
        this.slopePercentMax = slopePercentMax;
    }

    public double getSlopePercentMin() {
        return slopePercentMin;
    }

    public void setSlopePercentMin(double slopePercentMin) {
        this.slopePercentMin = slopePercentMin;
    }

    public double getSlopePercentAve() {
        return slopePercentAve;
    }

    public void setSlopePercentAve(double slopePercentAve) {
        this.slopePercentAve = slopePercentAve;
    }

    public double getCadenceMax() {
        return cadenceMax;
    }

    public void setCadenceMax(double cadenceMax) {
        this.cadenceMax = cadenceMax;
    }

    public double getCadenceMin() {
        return cadenceMin;
    }

    public void setCadenceMin(double cadenceMin) {
        this.cadenceMin = cadenceMin;
    }

    public double getCadenceAve() {
        return cadenceAve;
    }

    public void setCadenceAve(double cadenceAve) {
        this.cadenceAve = cadenceAve;
    }

    public long getTotalSittingTime() {
        return totalSittingTime;
    }

    public void setTotalSittingTime(long totalSittingTime) {
        this.totalSittingTime = totalSittingTime;
    }

    public long getTotalDancingTime() {
        return totalDancingTime;
    }

    public void setTotalDancingTime(long totalDancingTime) {
        this.totalDancingTime = totalDancingTime;
    }

    public long getTotalInertialRunTime() {
        return totalInertialRunTime;
    }

    public void setTotalInertialRunTime(long totalInertialRunTime) {
        this.totalInertialRunTime = totalInertialRunTime;
    }

    public long getTotalWalkTime() {
        return totalWalkTime;
    }

    public void setTotalWalkTime(long totalWalkTime) {
        this.totalWalkTime = totalWalkTime;
    }
}
