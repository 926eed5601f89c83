/*
 * Holds one shutter trigger event: a sequence number, an activity type, a trigger type, an elapsed
 * time and a shutter time. All five are private and reached only through getters and setters. The
 * byte constants are the trigger type codes a caller can compare with the stored trigger type.
 * clone makes a shallow copy, and getDebugString renders the five values as indented lines for
 * logging.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model;


/**
 *@brief シャッタートリガーイベントデータ
 */
public class ShutterTriggerEventData implements Cloneable {

    /**
     * @brief シャッタートリガー種別
     */
    public static final byte TRIGGER_TYPE_OTHER = 0x20; /**< その他 */
    /**
     * The codes run consecutively from 0x20 to 0x34. All are below 0x80, so they stay positive
     * when widened to the short triggerType field; for example, 0x2A becomes 42, not a negative
     * value.
     */
    public static final byte TRIGGER_TYPE_TOTAL_ROTATION_COUNT           = 0x21;   /**< 総回転数 */
    public static final byte TRIGGER_TYPE_TOTAL_RISE_ELEVATION           = 0x22;   /**< 総上昇高度 */
    public static final byte TRIGGER_TYPE_TOTAL_DESCENT_ELEVATION        = 0x23;   /**< 総下降高度 */
    public static final byte TRIGGER_TYPE_DANCING                        = 0x24;   /**< ダンス */
    public static final byte TRIGGER_TYPE_SITTING                        = 0x25;   /**< 座り */
    public static final byte TRIGGER_TYPE_ROTATION_COUNT_X_TIME          = 0x26;   /**< 回転数xタイム */
    public static final byte TRIGGER_TYPE_SPEED_X_TIME                   = 0x27;   /**< スピードxタイム */
    public static final byte TRIGGER_TYPE_MOVEMENT_DISTANCE              = 0x28;   /**< 移動距離 */
    public static final byte TRIGGER_TYPE_ELEVATION                      = 0x29;   /**< 高度 */
    public static final byte TRIGGER_TYPE_ENERGY_CONSUMPTION             = 0x2A;   /**< エネルギー消費量 */
    public static final byte TRIGGER_TYPE_TEMPERATURE                    = 0x2B;   /**< 温度 */
    public static final byte TRIGGER_TYPE_RUNNING_TIME                   = 0x2C;   /**< 移動時間 */
    public static final byte TRIGGER_TYPE_SIDE_TILT                      = 0x2D;   /**< 横傾き */
    public static final byte TRIGGER_TYPE_INERTIAL_RUNNING_TIME          = 0x2E;   /**< 惰性走行時間 */
    public static final byte TRIGGER_TYPE_WALKING_TIME                   = 0x2F;   /**< ウォーキング時間 */
    public static final byte TRIGGER_TYPE_STEPS                          = 0x30;   /**< 歩数 */
    public static final byte TRIGGER_TYPE_CONTINUOUS_WALKING_TIME        = 0x31;   /**< 連続ウォーキング時間 */
    public static final byte TRIGGER_TYPE_CONTINUOUS_RUNNING_TIME        = 0x32;   /**< 連続移動時間 */
    public static final byte TRIGGER_TYPE_VEHICLE_TIME                   = 0x33;   /**< 車移動時間 */
    public static final byte TRIGGER_TYPE_BREAK_TIME                     = 0x34;   /**< 休憩時間 */

    private long sequenceNumber;
    private short activityType;
    /**
     * The field is stored as a short while the constants are bytes. Comparing triggerType ==
     * TRIGGER_TYPE_DANCING widens the byte to 36 and matches a stored 36, and a byte constant can
     * be passed straight to setTriggerType because byte widens to short.
     */
    private short triggerType;
    private long elapsedTime;
    /**
     * Starts as an empty (all zero) date, not null. Fields above it start at zero, unlike the
     * MAX_VALUE defaults in the section models.
     */
    private Date shutterTime = new Date();


    /**
     * The copy shares the same Date object as the original. Replacing it through setShutterTime
     * affects only one side, but calling a setter on it changes both.
     */
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    public ShutterTriggerEventData clone() {
        Object obejct = null;
        try {
            // Object.clone copies the four primitive fields by value and copies the shutterTime
            // reference as it is. The catch is not reached because the class implements Cloneable.
            obejct = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return (ShutterTriggerEventData)obejct;
    }

    /**
     * Indents every line by two spaces per tab_num level; zero or a negative value gives no
     * indent.
     */
    public String getDebugString(int tab_num)
    {
        String space = "";
        for(int i = 0; i < tab_num * 2; i++) {
            space += " ";
        }

        String msg = "\n";
        msg += space + " - sequenceNumber = " + this.sequenceNumber + "\n";
        msg += space + " - activityType = " + this.activityType + "\n";
        msg += space + " - triggerType = " + this.triggerType + "\n";
        msg += space + " - elapsedTime = " + this.elapsedTime + "\n";
        // shutterTime is turned into text by string concatenation, so a null reference, possible
        // after setShutterTime(null), prints as null rather than throwing.
        msg += space + " - shutterTime = " + this.shutterTime + "\n";

        return msg;
    }

    public long getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public short getActivityType() {
        return activityType;
    }

    public void setActivityType(short activityType) {
        this.activityType = activityType;
    }

    public short getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(short triggerType) {
        this.triggerType = triggerType;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    /**
     * Returns the stored reference itself, not a copy, so any change the caller makes to that
     * object is seen by this event and by its clones.
     */
    public Date getShutterTime() {
        return shutterTime;
    }

    /**
     * Stores the given reference without copying it and accepts null.
     */
    public void setShutterTime(Date shutterTime) {
        this.shutterTime = shutterTime;
    }
}
