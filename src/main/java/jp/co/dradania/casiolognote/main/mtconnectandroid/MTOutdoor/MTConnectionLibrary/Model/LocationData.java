/*
 * Groups one location record: a GNSS position, a PDR position, a movement distance, a flag, a
 * sequence number and an elapsed time in seconds. Both positions are created when the object is
 * built, so the getters return an object unless a caller sets null. clone is shallow, so a copy
 * shares its two Position objects with the source. getDebugString nests the output of each
 * Position one level deeper than this record.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model;

public class LocationData implements Cloneable {
    /**
     * Each instance owns a fresh Position from construction. The setters replace the reference, so
     * a Position passed in remains shared with the caller.
     */
    private Position gnssPosition = new Position();     // GNSS測位座標（緯度、経度）
    private Position pdrPosition = new Position();      // PDR測位座標（緯度、経度）
    private int movementDistance = Integer.MAX_VALUE;   // 移動距離（PDR移動距離）
    private short flag = 0;                             // フラグ
    private long sequenceNumber = Long.MAX_VALUE;       //  DataSequenceNumber
    private long elapsedTime = Long.MAX_VALUE;          // 経過時間（秒）


    // --------------------------------------------------
    //
    // MTOutdoorで本クラス固有の関数を記述します。
    //
    // --------------------------------------------------

    @Override
    public LocationData clone() {
        LocationData cloneClass = null;

        try {
            // Object.clone copies the Position references, not the objects. A change made to a
            // position through the copy's getter is therefore also seen in the source until
            // setGNSSPosition or setPdrPosition installs a different object.
            cloneClass = (LocationData) super.clone();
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
        // Position.getDebugString receives tabNum + 1, so its lines sit two spaces deeper than the
        // lines of this record.
        msg += tabSpace + " + gnssPosition" + gnssPosition.getDebugString(tabNum + 1);
        msg += tabSpace + " + pdrPosition = " + pdrPosition.getDebugString(tabNum + 1);
        msg += tabSpace + " - movementDistance = " + movementDistance + "\n";
        msg += tabSpace + " - flag = " + flag + "\n";
        msg += tabSpace + " - sequenceNumber = " + sequenceNumber + "\n";
        msg += tabSpace + " - elapsedTime = " + elapsedTime + "\n";

        return msg;
    }

    public Position getGNSSPosition() {
        return gnssPosition;
    }

    public void setGNSSPosition(Position gnssPosition) {
        this.gnssPosition = gnssPosition;
    }

    public Position getPdrPosition() {
        return pdrPosition;
    }

    public void setPdrPosition(Position pdrPosition) {
        this.pdrPosition = pdrPosition;
    }

    public int getMovementDistance() {
        return movementDistance;
    }

    /**
     * The parameter name differs from the field, but the value goes straight into
     * movementDistance.
     */
    public void setMovementDistance(int pdrDistance) {
        this.movementDistance = pdrDistance;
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

    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }
}
