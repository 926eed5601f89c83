/*
 * Holds a battery level and a charge status as two shorts, both 0 until set. clone gives an
 * independent copy, and getDebugString prints both values on indented lines.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model;

public class MTBatteryLevel implements Cloneable {

    /**
     * The values are stored exactly as given, and no range is checked here.
     */
    private short batteryLevel;  // バッテリレベル
    private short chargeStatus;  // 充電ステータス


    // --------------------------------------------------
    //
    // 以下、MTOutdoorで本クラス固有の関数を記述します。
    //
    // --------------------------------------------------

    @Override
    public MTBatteryLevel clone() {
        MTBatteryLevel cloneClass = null;

        try {
            // Both fields are primitives, so the copy is fully independent of the source.
            cloneClass = (MTBatteryLevel) super.clone();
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

        // Each tabNum level becomes two spaces, so tabNum 2 yields four spaces.
        for (int i = 0; i < tabNum * 2; i++) {
            tabSpace += " ";
        }

        String msg = "\n";
        msg += tabSpace + " - batteryLevel = " + batteryLevel + "\n";
        msg += tabSpace + " - chargeStatus = " + chargeStatus + "\n";

        return msg;
    }

    public short getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(short batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public short getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(short chargeStatus) {
        this.chargeStatus = chargeStatus;
    }
}
