/*
 * Extends the section result with trekking totals for walking, running, vehicle time, steps and
 * slope. All of these are public and start at their type's MAX_VALUE, like the inherited fields.
 * clone reuses the base copy, which already covers the added fields because Object.clone copies
 * the whole object. getDebugString prints the base fields first and then the added ones at the
 * same indent, so the output reads as one list.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model;

/**
 * 区間計測結果データ(トレッキング)
 */
public class TrekkingSectionData extends SectionData implements Cloneable {

    // - Value declare
    public long totalWalkTime = Long.MAX_VALUE;
    public long totalSteps = Long.MAX_VALUE;
    /**
     * The slope fields are doubles with Double.MAX_VALUE as their starting value, while the time
     * and step totals around them are longs starting at Long.MAX_VALUE.
     */
    public double slopeDegreeMax = Double.MAX_VALUE;
    public double slopeDegreeMin = Double.MAX_VALUE;
    public double slopeDegreeAve = Double.MAX_VALUE;
    public long totalVehicleTime = Long.MAX_VALUE;
    /**
     * Walk and run time are each split into up, flat and down totals. Nothing in this class checks
     * that these parts add up to totalWalkTime or to any other total.
     */
    public long totalWalkUpTime = Long.MAX_VALUE;
    public long totalWalkFlatTime = Long.MAX_VALUE;
    public long totalWalkDownTime = Long.MAX_VALUE;
    public long totalRunUpTime = Long.MAX_VALUE;
    public long totalRunFlatTime = Long.MAX_VALUE;
    public long totalRunDownTime = Long.MAX_VALUE;


    /**
     * No try/catch is needed here because SectionData.clone declares no checked exception and
     * handles CloneNotSupportedException itself.
     */
    @Override
    public TrekkingSectionData clone() {
        Object obejct = super.clone();
        // The cast holds because Object.clone returned an object of this object's runtime class, a
        // TrekkingSectionData.
        return (TrekkingSectionData)obejct;
    }

    /**
     * The indent must use the same formula as the base method, two spaces per tab_num, or the
     * added lines would not line up with the inherited ones. For example, tab_num 1 gives two
     * spaces for both parts.
     */
    @Override
    public String getDebugString(int tab_num)
    {
        String space = "";
        for(int i = 0; i < tab_num * 2; i++) {
            space += " ";
        }

        // The base text already begins with a line break and ends each line with one, so the added
        // lines follow directly with no extra separator.
        String msg = super.getDebugString(tab_num);
        msg += space + " - totalWalkTime = " + this.totalWalkTime + "\n";
        msg += space + " - totalSteps = " + this.totalSteps + "\n";
        msg += space + " - slopeDegreeMax = " + this.slopeDegreeMax + "\n";
        msg += space + " - slopeDegreeMin = " + this.slopeDegreeMin + "\n";
        msg += space + " - slopeDegreeAve = " + this.slopeDegreeAve + "\n";
        msg += space + " - totalVehicleTime = " + this.totalVehicleTime + "\n";
        msg += space + " - totalWalkUpTime = " + this.totalWalkUpTime + "\n";
        msg += space + " - totalWalkFlatTime = " + this.totalWalkFlatTime + "\n";
        msg += space + " - totalWalkDownTime = " + this.totalWalkDownTime + "\n";
        msg += space + " - totalRunUpTime = " + this.totalRunUpTime + "\n";
        msg += space + " - totalRunFlatTime = " + this.totalRunFlatTime + "\n";
        msg += space + " - totalRunDownTime = " + this.totalRunDownTime + "\n";

        return msg;
    }

    /**
     * These getters and setters expose the same public fields with no checks, so writing a field
     * directly or through its setter has the same effect.
     */
    public long getTotalWalkTime() {
        return totalWalkTime;
    }

    public void setTotalWalkTime(long totalWalkTime) {
        this.totalWalkTime = totalWalkTime;
    }

    public long getTotalSteps() {
        return totalSteps;
    }

    public void setTotalSteps(long totalSteps) {
        this.totalSteps = totalSteps;
    }

    public double getSlopeDegreeMax() {
        return slopeDegreeMax;
    }

    public void setSlopeDegreeMax(double slopeDegreeMax) {
        this.slopeDegreeMax = slopeDegreeMax;
    }

    public double getSlopeDegreeMin() {
        return slopeDegreeMin;
    }

    public void setSlopeDegreeMin(double slopeDegreeMin) {
        this.slopeDegreeMin = slopeDegreeMin;
    }

    public double getSlopeDegreeAve() {
        return slopeDegreeAve;
    }

    public void setSlopeDegreeAve(double slopeDegreeAve) {
        this.slopeDegreeAve = slopeDegreeAve;
    }

    public long getTotalVehicleTime() {
        return totalVehicleTime;
    }

    public void setTotalVehicleTime(long totalVehicleTime) {
        this.totalVehicleTime = totalVehicleTime;
    }

    public long getTotalWalkUpTime() {
        return totalWalkUpTime;
    }

    public void setTotalWalkUpTime(long totalWalkUpTime) {
        this.totalWalkUpTime = totalWalkUpTime;
    }

    public long getTotalWalkFlatTime() {
        return totalWalkFlatTime;
    }

    public void setTotalWalkFlatTime(long totalWalkFlatTime) {
        this.totalWalkFlatTime = totalWalkFlatTime;
    }

    public long getTotalWalkDownTime() {
        return totalWalkDownTime;
    }

    public void setTotalWalkDownTime(long totalWalkDownTime) {
        this.totalWalkDownTime = totalWalkDownTime;
    }

    public long getTotalRunUpTime() {
        return totalRunUpTime;
    }

    public void setTotalRunUpTime(long totalRunUpTime) {
        this.totalRunUpTime = totalRunUpTime;
    }

    public long getTotalRunFlatTime() {
        return totalRunFlatTime;
    }

    public void setTotalRunFlatTime(long totalRunFlatTime) {
        this.totalRunFlatTime = totalRunFlatTime;
    }

    public long getTotalRunDownTime() {
        return totalRunDownTime;
    }

    public void setTotalRunDownTime(long totalRunDownTime) {
        this.totalRunDownTime = totalRunDownTime;
    }
}
