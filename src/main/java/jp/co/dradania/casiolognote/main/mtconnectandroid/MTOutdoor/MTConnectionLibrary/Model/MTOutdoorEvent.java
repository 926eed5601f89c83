/*
 * Holds one outdoor event: an id, a status and an 18-byte parameter block. clone is shallow, so a
 * copy shares its Parameter array with the source. getDebugString prints only the id and the
 * status.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model;

public class MTOutdoorEvent implements Cloneable {

    public short EventId;
    public short Status;
    /**
     * Each instance starts with its own zero-filled 18-byte array. Because the field is public, a
     * caller may assign a different array of any length.
     */
    public byte[] Parameter = new byte[18];

    // --------------------------------------------------
    //
    // 以下、MTOutdoorで本クラス固有の関数を記述します。
    //
    // --------------------------------------------------

    @Override
    public MTOutdoorEvent clone() {
        MTOutdoorEvent cloneClass = null;

        try {
            // Parameter is copied by reference, so a write to the array through either object is
            // seen by both.
            cloneClass = (MTOutdoorEvent) super.clone();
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
        msg += tabSpace + " - EventId = " + (int) EventId + "\n";
        msg += tabSpace + " - Status = " + (int) Status + "\n";

        return msg;
    }

    /**
     * This byte constant widens without loss when compared with the short EventId, because 0x01
     * fits in both types.
     */
    public static final byte EVENT_ID_SHUTTER_TRIGGER = 0x01;
}
