/*
 * Holds a current activity summary: a flag plus total time, total distance and total steps as
 * longs. Each field can be set and read through accessors, and the class adds a shallow clone and
 * an indented debug string.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model;

public class CurrentActivitySummaryData implements Cloneable {

	/**
	 * The flag starts at 0, while the three totals start at a not-set marker.
	 */
	private short flag = 0;
	/**
	 * The totals start at Long.MAX_VALUE rather than 0, so an unset total reads
	 * 9223372036854775807 and can be told apart from a real zero. Adding anything to that value
	 * overflows, so code that sums totals must check for it first.
	 */
	private long totalActivityTime = Long.MAX_VALUE;
	private long totalDistance = Long.MAX_VALUE;
	private long totalSteps = Long.MAX_VALUE;
	
	@Override
    public CurrentActivitySummaryData clone() {
		CurrentActivitySummaryData cln = null;
        try {
            cln = (CurrentActivitySummaryData)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cln;
    }
	
	public String getDebugString(int tabNum){
		String tabSpace = "";
		for(int i=0; i < (tabNum*2); i++){
			tabSpace += " ";
		}
		
		String msg = "\n";
		msg += tabSpace + " - flag = " + flag + "\n";
		msg += tabSpace + " - totalActivityTime = " + totalActivityTime + "\n";
		msg += tabSpace + " - totalDistance = " + totalDistance + "\n";
		msg += tabSpace + " - totalSteps = " + totalSteps + "\n";
		
		return msg;
	}
	
	public short getFlag() {
		return flag;
	}
	public void setFlag(short flag) {
		this.flag = flag;
	}
	public long getTotalActivityTime() {
		return totalActivityTime;
	}
	public void setTotalActivityTime(long totalActivityTime) {
		this.totalActivityTime = totalActivityTime;
	}
	public long getTotalDistance() {
		return totalDistance;
	}
	public void setTotalDistance(long totalDistance) {
		this.totalDistance = totalDistance;
	}
	public long getTotalSteps() {
		return totalSteps;
	}
	public void setTotalSteps(long totalSteps) {
		this.totalSteps = totalSteps;
	}

}
