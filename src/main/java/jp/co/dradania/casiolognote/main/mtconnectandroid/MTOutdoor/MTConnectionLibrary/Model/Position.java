/*
 * Holds one latitude and longitude pair as two mutable doubles; setters store any value unchecked,
 * clone copies both, and getDebugString renders them as indented lines for logging.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model;

/**
 * Latitude and longitude in degrees. new Position() is 0, 0; callers that mean "no position" pass
 * Double.MAX_VALUE themselves.
 */
public class Position implements Cloneable {

    private double latitude;   // 緯度
    private double longitude;  // 経度

    public Position() {
    }

    public Position(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }


    // --------------------------------------------------
    //
    // 以下、MTOutdoorで本クラス固有の関数を記述します。
    //
    // --------------------------------------------------

    @Override
    public Position clone() {
        Position cloneClass = null;

        try {
            // Both fields are primitives, so the copy shares nothing with the original; null comes
            // back only if this call throws.
            cloneClass = (Position) super.clone();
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

        // Two spaces per tab level: tabNum 2 gives four spaces, and zero or a negative count gives
        // none.
        for (int i = 0; i < tabNum * 2; i++) {
            tabSpace += " ";
        }

        String msg = "\n";
        // With tabNum 1 and latitude 35.5 this line reads "   - latitude = 35.5", two pad spaces
        // plus the label's own.
        msg += tabSpace + " - latitude = " + latitude + "\n";
        msg += tabSpace + " - longitude = " + longitude + "\n";

        return msg;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
