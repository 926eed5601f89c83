/*
 * Holds the bytes of a file control point exchange: an op code, the op code being answered and a
 * response value, together with named byte constants. The constants name op codes 0x01 to 0x03,
 * activity type filters 0x00 to 0x02, a response op code 0x20 and a success value 0x01. clone
 * copies the three bytes. This class has no getDebugString.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model;

public class MTFileControlPoint implements Cloneable {

    /**
     * All three fields default to 0, which matches none of the op code constants.
     */
    private byte opCode;
    private byte requestOpCode;
    private byte responseValue;


    // --------------------------------------------------
    //
    // 以下、Subclassで本クラス固有の関数を記述します。
    //
    // --------------------------------------------------

    @Override
    public MTFileControlPoint clone() {
        MTFileControlPoint cloneClass = null;

        try {
            // The copy consists of three bytes, so nothing is shared with the source.
            cloneClass = (MTFileControlPoint) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cloneClass;
    }

    public byte getOpCode() {
        return opCode;
    }

    public void setOpCode(byte opCode) {
        this.opCode = opCode;
    }

    public byte getRequestOpCode() {
        return requestOpCode;
    }

    public void setRequestOpCode(byte requestOpCode) {
        this.requestOpCode = requestOpCode;
    }

    public byte getResponseValue() {
        return responseValue;
    }

    public void setResponseValue(byte responseValue) {
        this.responseValue = responseValue;
    }

    /**
     * The op code values 0x01 to 0x03 reuse the numbers of the first three op codes in
     * MTOutdoorControlPoint. The meaning of such a byte therefore depends on which control point
     * class holds it.
     */
    public static final byte OPCODE_GET_CURRENT_FILE = 0x01;
    public static final byte OPCODE_GET_FILE_LIST = 0x02;
    public static final byte OPCODE_DELETE_FILE = 0x03;
    /**
     * No field in this class holds a filter value, so these constants are used only by code that
     * builds or reads the message bytes.
     */
    public static final byte ACTIVITY_TYPE_FILTER_NON = 0x00;
    public static final byte ACTIVITY_TYPE_FILTER_CYCLING = 0x01;
    public static final byte ACTIVITY_TYPE_FILTER_TREKKING = 0x02;
    /**
     * These carry the same values, 0x20 and 0x01, as OPCODE_RESPONSE and RESPONSE_SUCCESS in
     * MTOutdoorControlPoint.
     */
    public static final byte OPCODE_RESPONSE = 0x20;
    public static final byte RESPONSE_SUCCESS = 0x01;
}
