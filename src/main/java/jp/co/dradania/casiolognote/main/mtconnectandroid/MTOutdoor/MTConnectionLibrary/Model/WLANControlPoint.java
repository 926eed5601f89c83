/*
 * Holds the three bytes of a WLAN access-point control exchange. opCode carries a request,
 * OPCODE_START_AP or OPCODE_STOP_AP, or OPCODE_RESPONSE for a reply; requestOpCode and
 * responseValue apply to the reply. Callers set the public fields directly, clone copies all three
 * bytes and getDebugString prints them.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model;

/**
 * ｗｌａｎコントロールポイント
 */
public class WLANControlPoint implements Cloneable {

    /** 0x02:WLAN AP の起動指示, 0x03:WLAN AP の終了指示 */
    public byte opCode;

    public static final byte  OPCODE_START_AP = 0x02;
    public static final byte  OPCODE_STOP_AP = 0x03;

    /** 応答の Opcode */
    public static final byte  OPCODE_RESPONSE = 0x20;
    /** リクエスト時のOpcode */
    public byte requestOpCode;
    /**
     *  Opcode ＝ 0x20 の場合：Response Value ＝ 0x01：正常に応答要求を処理した場合,
     *                        0x02：　ＡＰモードの制御ができないことを示す
     */
    public byte responseValue;

    /**
     * Leaves every field at 0, which matches none of the opcode constants, so opCode has to be set
     * before the object means anything.
     */
    public WLANControlPoint() {
    }

    @Override
    public WLANControlPoint clone() {
        WLANControlPoint obj = null;
        try{
            obj = (WLANControlPoint)super.clone();
        }catch(CloneNotSupportedException e){
            e.printStackTrace();
        }
        return obj;
    }

    public String getDebugString(int tabNum) {
        String tabSpace = "";
        for (int i = 0; i < tabNum * 2; i++) {
            tabSpace += " ";
        }

        String msg = "";
        msg += "\n";
        // Bytes print as signed decimals, so OPCODE_RESPONSE shows as 32.
        msg += tabSpace + " - opCode = " + opCode + "\n";
        msg += tabSpace + " - requestOpCode = " + requestOpCode + "\n";
        msg += tabSpace + " - responseValue = " + responseValue + "\n";

        return msg;
    }

}
