/*
 * Holds one outdoor control point message: an op code, the answered op code and a response value,
 * plus activity type and state, an activity start Date and two last sequence numbers.
 * getDebugString chooses which extra fields to print from opCode and requestOpCode, so the fields
 * that matter depend on which request is being answered. clone is shallow and shares
 * startActivityDate with the source. The constants list request op codes 0x01 to 0x08, the
 * response op code 0x20 and response values 0x01 to 0x06, 0x10 and 0x11.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model;


/**
 * Fields are public and can be set directly. startActivityDate starts as an empty (all zero) date,
 * and the other fields start at 0.
 */
public class MTOutdoorControlPoint implements Cloneable {

    /**
     * getDebugString always prints opCode, requestOpCode and responseValue. It prints the
     * remaining fields only for a response to a matching request.
     */
    public byte opCode;
    public byte requestOpCode;
    public byte responseValue;
    public byte activityType;
    public byte activityState;
    /**
     * Each instance gets a fresh Date. Because this is a public field, code can replace it or set
     * it to null directly.
     */
    public Date startActivityDate = new Date();
    public long lastSequenceNumberOfShutterTrigger;
    public long lastSequenceNumberOfIntervalData;

    // --------------------------------------------------
    //
    // 以下、MTOutdoorで本クラス固有の関数を記述します。
    //
    // --------------------------------------------------

    @Override
    public MTOutdoorControlPoint clone() {
        MTOutdoorControlPoint cloneClass = null;

        try {
            // startActivityDate is copied by reference, so the clone shares it with the source
            // until one side assigns a new Date.
            cloneClass = (MTOutdoorControlPoint) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return cloneClass;
    }

    /**
     * デバックメッセージを取得します。本クラス固有のデータです。
     *
     * @param tabNum タブ数
     * @return デバックメッセージ
     */
    public String getDebugString(int tabNum) {

        String tabSpace = "";

        for (int i = 0; i < tabNum * 2; i++) {
            tabSpace += " ";
        }

        String msg = "\n";
        msg += tabSpace + " - opCode = " + opCode + "\n";
        msg += tabSpace + " - requestOpCode = " + requestOpCode + "\n";
        msg += tabSpace + " - responseValue = " + responseValue + "\n";

        // Only a response with opCode 0x20 adds more lines. Any other opCode prints just the first
        // three lines.
        if (opCode == OPCODE_RESPONSE) {
            // The value 0x01 equals OPCODE_GET_ACTIVITY_TYPE_AND_STATE, and for it the type, the
            // state and the start date are printed.
            if (requestOpCode == 0x01) {
                msg += tabSpace + " - activityType = " + activityType + "\n";
                msg += tabSpace + " - activityState = " + activityState + "\n";
                msg += tabSpace + " - startActivityDate = " + startActivityDate + "\n";
            }
            // The value 0x03 equals OPCODE_START_ACTIVITY, and for it only the start date is
            // printed.
            if (requestOpCode == 0x03) {
                msg += tabSpace + " - startActivityDate = " + startActivityDate + "\n";
            }
            // The value 0x04 equals OPCODE_STOP_ACTIVITY. For example, opCode 0x20 with
            // requestOpCode 0x04 prints the three header lines, then the interval data sequence
            // number, then the shutter trigger sequence number. Any other requestOpCode prints
            // only the header lines.
            if (requestOpCode == 0x04) {
                msg += tabSpace + " - lastIntervalDataSequenceNumber = " + lastSequenceNumberOfIntervalData + "\n";
                msg += tabSpace + " - lastShutterTriggerSequenceNumber = " + lastSequenceNumberOfShutterTrigger + "\n";
            }
        }
        return msg;
    }

    public static final byte OPCODE_GET_ACTIVITY_TYPE_AND_STATE = 0x01;
    public static final byte OPCODE_SET_ACTIVITY = 0x02;
    public static final byte OPCODE_START_ACTIVITY = 0x03;
    public static final byte OPCODE_STOP_ACTIVITY = 0x04;
    public static final byte OPCODE_PAUSE_ACTIVITY = 0x05;
    public static final byte OPCODE_RESTART_ACTIVITY = 0x06;
    public static final byte OPCODE_RESUME_ACTIVITY = 0x07;
    public static final byte OPCODE_REPORT_DISTANCE_CORRECTION_RESULT = 0x08;
    public static final byte OPCODE_RESPONSE = 0x20;
    public static final byte RESPONSE_SUCCESS = 0x01;
    /**
     * The failure codes run from 0x02 to 0x06 and then jump to 0x10 and 0x11, so the response
     * values are not contiguous.
     */
    public static final byte RESPONSE_FAILURE = 0x02;
    public static final byte RESPONSE_INVALID_OP_CODE = 0x03;
    public static final byte RESPONSE_INVALID_SEQUENCE = 0x04;
    public static final byte RESPONSE_INVALID_PARAMETER_LENGTH = 0x05;
    public static final byte RESPONSE_INVALID_PARAMETER = 0x06;
    public static final byte RESPONSE_FILE_OPEN_FAILED = 0x10;
    public static final byte RESPONSE_GNSS_NO_FIX = 0x11;
}
