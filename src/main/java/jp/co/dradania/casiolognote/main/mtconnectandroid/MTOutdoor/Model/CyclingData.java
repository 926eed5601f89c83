/*
 * Extends MTData with cycling readings and follows the same rule: each added field starts at its
 * type's MAX_VALUE to mean no value yet. clone relies on MTData.clone, and getDebugString appends
 * the cycling fields after the base output at the same indentation.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.Model;

public class CyclingData extends MTData {

    /** ラン トータル時間 (秒) */
    private long totalRunTime;
    /** ケイデンス (回転/分) */
    private double cadence;
    /** 趣向角 */
    private double slope;
    /** 前傾角 (度) */
    private double forwardTilt;
    /** 横傾角  (度) */
    private double sideTilt;
    /** 進行方向 (度) */
    private int travelingDirection;

    /**
     * The implicit super() call runs first, so the inherited fields and nested objects are already
     * set up before these markers are written.
     */
    public CyclingData() {
        totalRunTime = Long.MAX_VALUE;
        cadence = Double.MAX_VALUE;
        slope = Double.MAX_VALUE;
        forwardTilt = Double.MAX_VALUE;
        sideTilt = Double.MAX_VALUE;
        travelingDirection = Integer.MAX_VALUE;
    }

    /**
     * MTData.clone reaches Object.clone, which creates an object of the runtime class, so the cast
     * to CyclingData succeeds. The nested objects held by MTData stay shared between the copy and
     * the original, and a null from the base passes through the cast as null.
     */
    @Override
    public CyclingData clone(){
        CyclingData obj = null;
        obj = (CyclingData)super.clone();
        return obj;
    }

    @Override
    public String getDebugString(int tabNum) {
        String tabSpace = "";
        for (int i = 0; i < tabNum * 2; i++) {
            tabSpace += " ";
        }

        // The base text begins with the newline and the shared fields. The cycling lines are
        // appended after it with the same tabNum * 2 indent.
        String msg = super.getDebugString(tabNum);
        msg += tabSpace + " - totalRunTime = " + totalRunTime + "\n";
        msg += tabSpace + " - cadence = " + cadence + "\n";
        msg += tabSpace + " - slope = " + slope + "\n";
        msg += tabSpace + " - forwardTilt = " + forwardTilt + "\n";
        msg += tabSpace + " - sideTilt = " + sideTilt + "\n";
        msg += tabSpace + " - travelingDirection = " + travelingDirection + "\n";

        return msg;
    }

    public long getTotalRunTime() {
        return this.totalRunTime;
    }

    public void setTotalRunTime(long totalRunTime) {
        this.totalRunTime = totalRunTime;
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

    public double getForwardTilt() {
        return this.forwardTilt;
    }

    public void setForwardTilt(double forwardTilt) {
        this.forwardTilt = forwardTilt;
    }

    public double getSideTilt() {
        return this.sideTilt;
    }

    public void setSideTilt(double sideTilt) {
        this.sideTilt = sideTilt;
    }

    public int getTravelingDirection() {
        return this.travelingDirection;
    }

    public void setTravelingDirection(int travelingDirection) {
        this.travelingDirection = travelingDirection;
    }

}
