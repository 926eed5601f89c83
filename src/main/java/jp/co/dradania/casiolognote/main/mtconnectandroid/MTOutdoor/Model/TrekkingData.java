/*
 * Extends MTData with trekking totals, slope and body direction, each starting at its type's
 * MAX_VALUE to mean no value. clone goes through MTData.clone, and getDebugString appends these
 * four fields after the base output.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.Model;

public class TrekkingData extends MTData {

    /** トータル歩行時間(秒) */
    private long totalWalkTime;
    /** 歩数 */
    private long totalSteps;
    /** 趣向角 */
    private double slope;
    /** 後ろ向きフラグ */
    private int bodyDirection;

    /**
     * Runs after MTData's constructor, so the inherited markers and nested objects already exist
     * at this point.
     */
    public TrekkingData() {
        totalWalkTime = Long.MAX_VALUE;
        totalSteps = Long.MAX_VALUE;
        slope = Double.MAX_VALUE;
        bodyDirection = Integer.MAX_VALUE;
    }

    /**
     * Works because Object.clone, reached through MTData.clone, returns an object of the runtime
     * class. The copy shares MTData's nested objects with the original.
     */
    @Override
    public TrekkingData clone(){
        TrekkingData obj = null;
        obj = (TrekkingData)super.clone();
        return obj;
    }

    @Override
    public String getDebugString(int tabNum) {
        String tabSpace = "";
        for (int i = 0; i < tabNum * 2; i++) {
            tabSpace += " ";
        }

        String msg = super.getDebugString(tabNum);
        msg += tabSpace + " - totalWalkTime = " + totalWalkTime + "\n";
        msg += tabSpace + " - totalSteps = " + totalSteps + "\n";
        msg += tabSpace + " - slope = " + slope + "\n";
        msg += tabSpace + " - bodyDirection = " + bodyDirection + "\n";

        return msg;
    }
    public long getTotalWalkTime() {
        return this.totalWalkTime;
    }

    public void setTotalWalkTime(long totalWalkTime) {
        this.totalWalkTime = totalWalkTime;
    }

    public long getTotalSteps() {
        return this.totalSteps;
    }

    public void setTotalSteps(long totalSteps) {
        this.totalSteps = totalSteps;
    }

    public double getSlope() {
        return this.slope;
    }

    public void setSlope(double slope) {
        this.slope = slope;
    }

    public int getBodyDirection() {
        return this.bodyDirection;
    }

    public void setBodyDirection(int bodyDirection) {
        this.bodyDirection = bodyDirection;
    }

}
