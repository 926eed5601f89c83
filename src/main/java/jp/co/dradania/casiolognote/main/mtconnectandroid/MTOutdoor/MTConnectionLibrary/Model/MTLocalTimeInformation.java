/*
 * Holds local time settings, a time zone byte and a daylight saving short, both 0 until set. clone
 * gives an independent copy, and getDebugString prints both values on indented lines.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model;

public class MTLocalTimeInformation implements Cloneable {

    /**
     * The time zone is stored as a signed byte, so it holds -128 to 127. No unit or range is
     * enforced here.
     */
    private byte timeZone;
    private short daylightSavingTime;


    // --------------------------------------------------
    //
    // 以下、MTOutdoorで本クラス固有の関数を記述します。
    //
    // --------------------------------------------------

    @Override
    public MTLocalTimeInformation clone() {
        MTLocalTimeInformation cloneClass = null;

        try {
            // Both fields are primitives, so the clone is independent of the source.
            cloneClass = (MTLocalTimeInformation) super.clone();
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

        // A tabNum of 2 yields four spaces of indent.
        for (int i = 0; i < tabNum * 2; i++) {
            tabSpace += " ";
        }

        String msg = "\n";
        msg += tabSpace + " - timeZone = " + timeZone + "\n";
        msg += tabSpace + " - daylightSavingTime = " + daylightSavingTime + "\n";

        return msg;
    }

    public byte getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(byte timeZone) {
        this.timeZone = timeZone;
    }

    public short getDaylightSavingTime() {
        return daylightSavingTime;
    }

    public void setDaylightSavingTime(short daylightSavingTime) {
        this.daylightSavingTime = daylightSavingTime;
    }
}
