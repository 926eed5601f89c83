/*
 * Holds one activity measurement sample as plain fields: a flag, a sequence number, a bha code,
 * speed, temperature, slope, cadence, two tilts and two directions. Callers write values through
 * the setters and read them through the getters, and the class validates none of them. Because
 * every field is a primitive, clone gives a fully independent copy. getDebugString renders every
 * field as an indented line for logging.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model;

public class ActivityMeasurementData implements Cloneable {

    /**
     * These byte codes may appear in the bha field. Since bha is a short, a comparison such as
     * getBha() == BHA_TYPE_WALK widens the byte, and all these codes are positive, so no sign
     * extension changes them.
     */
    public static final byte BHA_TYPE_REST = 0x01;
    public static final byte BHA_TYPE_STOP = 0x02;
    public static final byte BHA_TYPE_SITTING = 0x10;
    public static final byte BHA_TYPE_DANCING = 0x11;
    public static final byte BHA_TYPE_INERTIAL_RUNNING = 0x12;
    public static final byte BHA_TYPE_WALK = 0x13;
    public static final byte BHA_TYPE_WALK_UP = 0x20;
    public static final byte BHA_TYPE_WALK_FLAT = 0x21;
    public static final byte BHA_TYPE_WALK_DESCENT = 0x22;
    public static final byte BHA_TYPE_RUN_UP = 0x23;
    public static final byte BHA_TYPE_RUN_FLAT = 0x24;
    public  static final byte BHA_TYPE_RUN_DESCNT = 0x25;

    /**
     * Fields start at Java defaults (0 or 0.0), unlike CurrentActivitySummaryData, whose totals
     * start at Long.MAX_VALUE. A zero here cannot be told apart from a value that was never set.
     */
    private short flag;
    private long sequenceNumber;
    private short bha;
    private double speed;
    private double temperature;
    private double slope;
    private double cadence;
    private double forwardTilt;
    private double sideTilt;
    /**
     * The two directions are ints while the other readings are doubles, so they hold whole values
     * only.
     */
    private int travelingDirection;
    private int bodyDirection;

    /**
     * Makes a shallow copy through Object.clone. The class implements Cloneable, so the catch is
     * not reached; if it were, the method would print the trace and return null.
     */
    @Override
    public ActivityMeasurementData clone() {
        ActivityMeasurementData cln = null;
        try {
            cln = (ActivityMeasurementData)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cln;
    }

    /**
     * Builds the text by concatenation, with two spaces per tabNum level. For example, tabNum 2
     * gives four spaces before each " - name = value" line, and 0 or a negative tabNum gives no
     * indent. The text begins with a newline, so when it is appended after a label each field
     * starts on its own line.
     */
    public String getDebugString(int tabNum){
        String tabSpace = "";
        for(int i=0; i < (tabNum*2); i++){
            tabSpace += " ";
        }

        String msg = "\n";
        msg += tabSpace + " - flag = " + flag + "\n";
        msg += tabSpace + " - sequenceNumber = " + sequenceNumber + "\n";
        msg += tabSpace + " - bha = " + bha + "\n";
        msg += tabSpace + " - speed = " + speed + "\n";
        msg += tabSpace + " - temperature = " + temperature + "\n";
        msg += tabSpace + " - slope = " + slope + "\n";
        msg += tabSpace + " - cadence = " + cadence + "\n";
        msg += tabSpace + " - forwardTilt = " + forwardTilt + "\n";
        msg += tabSpace + " - sideTilt = " + sideTilt + "\n";
        msg += tabSpace + " - travelingDirection = " + travelingDirection + "\n";
        msg += tabSpace + " - bodyDirection = " + bodyDirection + "\n";

        return msg;
    }

    public short getFlag() {
        return flag;
    }

    public void setFlag(short flag) {
        this.flag = flag;
    }

    public long getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public short getBha() {
        return bha;
    }

    public void setBha(short bha) {
        this.bha = bha;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public double getSlope() {
        return slope;
    }

    public void setSlope(double slope) {
        this.slope = slope;
    }

    public double getCadence() {
        return cadence;
    }

    public void setCadence(double cadence) {
        this.cadence = cadence;
    }

    public double getForwardTilt() {
        return forwardTilt;
    }

    public void setForwardTilt(double forwardTilt) {
        this.forwardTilt = forwardTilt;
    }

    public double getSideTilt() {
        return sideTilt;
    }

    public void setSideTilt(double sideTilt) {
        this.sideTilt = sideTilt;
    }

    public int getTravelingDirection() {
        return travelingDirection;
    }

    public void setTravelingDirection(int travelingDirection) {
        this.travelingDirection = travelingDirection;
    }

    public int getBodyDirection() {
        return bodyDirection;
    }

    public void setBodyDirection(int bodyDirection) {
        this.bodyDirection = bodyDirection;
    }


}
