/*
 * Carries one elevation sample: a GNSS altitude, a pressure altitude, a flag word and a sequence
 * number, held as public fields that also have getters and setters. The two altitudes and the
 * sequence number start at MAX_VALUE, and the flag starts at 0. clone copies all four primitives,
 * and getDebugString prints them one per line, indented by two spaces per tabNum level.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model;

public class ElevationData implements Cloneable {
    /**
     * Code can read or write these fields directly or through the accessors, and both paths reach
     * the same storage.
     */
    public double gnssElevation = Double.MAX_VALUE;         // GPS高度
    public double pressureElevation = Double.MAX_VALUE;     // 気圧高度
    public short flag = 0;                                  // フラグ
    public long sequenceNumber = Long.MAX_VALUE;            // DataSequenceNumber


    // --------------------------------------------------
    //
    // MTOutdoorで本クラス固有の関数を記述します。
    //
    // --------------------------------------------------

    @Override
    public ElevationData clone() {
        ElevationData cloneClass = null;

        try {
            // Object.clone copies the four primitive values, so the copy shares nothing with the
            // source.
            cloneClass = (ElevationData) super.clone();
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

        // A tabNum of 1 gives two spaces before each printed line.
        for (int i = 0; i < tabNum * 2; i++) {
            tabSpace += " ";
        }

        String msg = "\n";
        msg += tabSpace + " - gnsslevation = " + gnssElevation + "\n";
        msg += tabSpace + " - pressureElevation = " + pressureElevation + "\n";
        msg += tabSpace + " - flag = " + flag + "\n";
        msg += tabSpace + " - sequenceNumber = " + sequenceNumber + "\n";

        return msg;
    }

    public double getGNSSElevation() {
        return gnssElevation;
    }

    public void setGNSSElevation(double gnssElevation) {
        this.gnssElevation = gnssElevation;
    }

    public double getPressureElevation() {
        return pressureElevation;
    }

    public void setPressureElevation(double pressureElevation) {
        this.pressureElevation = pressureElevation;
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
}
