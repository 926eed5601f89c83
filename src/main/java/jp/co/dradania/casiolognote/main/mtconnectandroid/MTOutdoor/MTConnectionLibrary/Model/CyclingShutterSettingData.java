/*
 * Holds the thresholds for a cycling shutter, one field per measured quantity, and decides whether
 * the whole set is usable. Every threshold starts at its type's MAX_VALUE, which lies above every
 * upper bound used in checkValue, so a value the caller never sets stays outside its range.
 * Callers fill the fields through the setters and call checkValue before use. They may also take a
 * copy with clone or print the set with getDebugString. All fields are primitives, so clone yields
 * a fully independent copy.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model;

public class CyclingShutterSettingData implements Cloneable {
    /**
     * The unit of each field is in its trailing comment. Pairs such as speed with timeForSpeed,
     * rotCount with timeForRotCount, and sideTilt with timeForSideTilt hold a value and a
     * companion time in seconds, and checkValue bounds each member of a pair separately.
     */
    private long runTime = Long.MAX_VALUE;                  // 走行時間（秒）
    private long distance = Long.MAX_VALUE;                 // 走行距離（メートル）
    private double speed = Double.MAX_VALUE;                // 速度（km/h）
    private int timeForSpeed = Integer.MAX_VALUE;           // 速度（秒）
    private double rotCount = Double.MAX_VALUE;             // 回転数（回/分）
    private int timeForRotCount = Integer.MAX_VALUE;        // 回転数（秒）
    private long totalRotCount = Long.MAX_VALUE;            // 通算回転数（回）
    private double elevation = Double.MAX_VALUE;            // 標高（メートル）
    private double totalRiseElevation = Double.MAX_VALUE;   // 総上昇標高（メートル）
    private double totalDescentElevation = Double.MAX_VALUE;// 総下降標高（メートル）
    private double temperature = Double.MAX_VALUE;          // 温度（℃）
    private int energyConsumption = Integer.MAX_VALUE;      // 消費エネルギー（kcal）
    private int sittingTime = Integer.MAX_VALUE;            // 着座時間（秒）
    private int dancingTime = Integer.MAX_VALUE;            // ダンシング時間（秒）
    private double sideTilt = Double.MAX_VALUE;             // 車体傾斜（°）
    private int timeForSideTilt = Integer.MAX_VALUE;        // 車体傾斜（秒）
    private int inertialRunTime = Integer.MAX_VALUE;        // 惰性走行時間（秒）
    private int walkTime = Integer.MAX_VALUE;               // 歩行時間（秒）
    private int breakTime = Integer.MAX_VALUE;              // 休憩時間（秒）

    // --------------------------------------------------
    //
    // MTOutdoorで本クラス固有の関数を記述します。
    //
    // --------------------------------------------------

    @Override
    public CyclingShutterSettingData clone() {
        // This stays null only if super.clone throws. The class implements Cloneable, so
        // Object.clone does not raise that exception here, and a copy of every primitive field is
        // returned.
        CyclingShutterSettingData cloneClass = null;

        try {
            cloneClass = (CyclingShutterSettingData) super.clone();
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

        // Each level adds two spaces, so tabNum 3 gives six spaces. A zero or negative tabNum
        // never enters the loop and gives no indent.
        for (int i = 0; i < tabNum * 2; i++) {
            tabSpace += " ";
        }

        // The block starts with a newline so it begins on a fresh line when appended to other
        // text. Each field then gets one " - name = value" line ending in a newline.
        String msg = "\n";
        msg += tabSpace + " - runTime = " + runTime + "\n";
        msg += tabSpace + " - distance = " + distance + "\n";
        msg += tabSpace + " - speed = " + speed + "\n";
        msg += tabSpace + " - timeForSpeed = " + timeForSpeed + "\n";
        msg += tabSpace + " - rotCount = " + rotCount + "\n";
        msg += tabSpace + " - timeForRotCount = " + timeForRotCount + "\n";
        msg += tabSpace + " - totalRotCount = " + totalRotCount + "\n";
        msg += tabSpace + " - elevation = " + elevation + "\n";
        msg += tabSpace + " - totalRiseElevation = " + totalRiseElevation + "\n";
        msg += tabSpace + " - totalDescentElevation = " + totalDescentElevation + "\n";
        msg += tabSpace + " - temperature = " + temperature + "\n";
        msg += tabSpace + " - energyConsumption = " + energyConsumption + "\n";
        msg += tabSpace + " - sittingTime = " + sittingTime + "\n";
        msg += tabSpace + " - dancingTime = " + dancingTime + "\n";
        msg += tabSpace + " - sideTilt = " + sideTilt + "\n";
        msg += tabSpace + " - timeForSideTilt = " + timeForSideTilt + "\n";
        msg += tabSpace + " - inertialRunTime = " + inertialRunTime + "\n";
        msg += tabSpace + " - walkTime = " + walkTime + "\n";
        msg += tabSpace + " - breakTime = " + breakTime + "\n";

        return msg;
    }

    /**
     * Shutterとして起動可能な数値かチェックします
     */
    public boolean checkValue() {
        // Every check runs even after one fails, because a failure only clears retValue and does
        // not return early. The result is true only when all nineteen fields pass.
        boolean retValue = true;

        // 走行時間（秒）
        if (!ValueUtil.checkRange(runTime, 10 * 60L, 60 * 60L)) {
            // Run time is bounded by 10 * 60 = 600 s and 60 * 60 = 3600 s, that is, ten minutes
            // and one hour. The default Long.MAX_VALUE lies above 3600, so an unset run time is
            // out of range.
            retValue = false;
        }

        // 走行距離（メートル）
        if (!ValueUtil.checkRange(distance, 100L, 5000L)) {
            // Distance is bounded by 100 m and 5000 m, passed as long literals to match the long
            // field.
            retValue = false;
        }

        // 速度（km/h）
        if (!ValueUtil.checkRange(speed, 5.0, 100.0)) {
            retValue = false;
        }

        // 速度（秒）
        if (!ValueUtil.checkRange(timeForSpeed, 10, 10 * 60)) {
            // timeForSpeed is bounded by 10 and 10 * 60 = 600 seconds. The same window applies to
            // timeForRotCount and sittingTime.
            retValue = false;
        }

        // 回転数（回/分）
        if (!ValueUtil.checkRange(rotCount, 30.0, 200.0)) {
            retValue = false;
        }

        // 回転数（秒）
        if (!ValueUtil.checkRange(timeForRotCount, 10, 10 * 60)) {
            retValue = false;
        }

        // 通算回転数（回）
        if (!ValueUtil.checkRange(totalRotCount, 100L, 10000L)) {
            retValue = false;
        }

        // 標高（メートル）
        if (!ValueUtil.checkRange(elevation, 100.0, 1000.0)) {
            // Elevation uses 100.0 to 1000.0 m, while the two cumulative elevation totals below
            // allow up to 10000.0 m.
            retValue = false;
        }

        // 総上昇標高（メートル）
        if (!ValueUtil.checkRange(totalRiseElevation, 100.0, 10000.0)) {
            retValue = false;
        }

        // 総下降標高（メートル）
        if (!ValueUtil.checkRange(totalDescentElevation, 100.0, 10000.0)) {
            retValue = false;
        }

        // 温度（℃）
        if (!ValueUtil.checkRange(temperature, 1.0, 10.0)) {
            // Temperature is bounded by 1.0 and 10.0 °C, a much narrower window than the other
            // double fields have.
            retValue = false;
        }

        // 消費エネルギー（kcal）
        if (!ValueUtil.checkRange(energyConsumption, 100, 10000)) {
            retValue = false;
        }

        // 着座時間（秒間）
        if (!ValueUtil.checkRange(sittingTime, 10, 10 * 60)) {
            retValue = false;
        }

        // ダンシング時間（秒間）
        if (!ValueUtil.checkRange(dancingTime, 1, 60)) {
            // dancingTime, timeForSideTilt, inertialRunTime and walkTime all share the 1 to 60
            // second window.
            retValue = false;
        }

        // 車体傾斜（°）
        if (!ValueUtil.checkRange(sideTilt, 5.0, 45.0)) {
            retValue = false;
        }

        // 車体傾斜（秒）
        if (!ValueUtil.checkRange(timeForSideTilt, 1, 60)) {
            retValue = false;
        }

        // 惰性走行時間（秒間）
        if (!ValueUtil.checkRange(inertialRunTime, 1, 60)) {
            retValue = false;
        }

        // 歩行時間（秒間）
        if (!ValueUtil.checkRange(walkTime, 1, 60)) {
            retValue = false;
        }

        // 休憩時間（秒間）
        if (!ValueUtil.checkRange(breakTime, 60, 60 * 60)) {
            // Break time is bounded by 60 and 60 * 60 = 3600 seconds, that is, one minute and one
            // hour.
            retValue = false;
        }

        return retValue;
    }

    public long getRunTime() {
        return runTime;
    }

    /**
     * The setters store any value without checking it. An out-of-range value is only detected when
     * checkValue is called.
     */
    public void setRunTime(long runTime) {
        this.runTime = runTime;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public int getTimeForSpeed() {
        return timeForSpeed;
    }

    public void setTimeForSpeed(int timeForSpeed) {
        this.timeForSpeed = timeForSpeed;
    }

    public double getRotCount() {
        return rotCount;
    }

    public void setRotCount(double rotCount) {
        this.rotCount = rotCount;
    }

    public int getTimeForRotCount() {
        return timeForRotCount;
    }

    public void setTimeForRotCount(int timeForRotCount) {
        this.timeForRotCount = timeForRotCount;
    }

    public long getTotalRotCount() {
        return totalRotCount;
    }

    public void setTotalRotCount(long totalRotCount) {
        this.totalRotCount = totalRotCount;
    }

    public double getElevation() {
        return elevation;
    }

    public void setElevation(double elevation) {
        this.elevation = elevation;
    }

    public double getTotalRiseElevation() {
        return totalRiseElevation;
    }

    public void setTotalRiseElevation(double totalRiseElevation) {
        this.totalRiseElevation = totalRiseElevation;
    }

    public double getTotalDescentElevation() {
        return totalDescentElevation;
    }

    public void setTotalDescentElevation(double totalDescentElevation) {
        this.totalDescentElevation = totalDescentElevation;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public int getEnergyConsumption() {
        return energyConsumption;
    }

    public void setEnergyConsumption(int energyConsumption) {
        this.energyConsumption = energyConsumption;
    }

    public int getSittingTime() {
        return sittingTime;
    }

    public void setSittingTime(int sittingTime) {
        this.sittingTime = sittingTime;
    }

    public int getDancingTime() {
        return dancingTime;
    }

    public void setDancingTime(int dancingTime) {
        this.dancingTime = dancingTime;
    }

    public double getSideTilt() {
        return sideTilt;
    }

    public void setSideTilt(double sideTilt) {
        this.sideTilt = sideTilt;
    }

    public int getTimeForSideTilt() {
        return timeForSideTilt;
    }

    public void setTimeForSideTilt(int timeForSideTilt) {
        this.timeForSideTilt = timeForSideTilt;
    }

    public int getInertialRunTime() {
        return inertialRunTime;
    }

    public void setInertialRunTime(int inertialRunTime) {
        this.inertialRunTime = inertialRunTime;
    }

    public int getWalkTime() {
        return walkTime;
    }

    public void setWalkTime(int walkTime) {
        this.walkTime = walkTime;
    }

    public int getBreakTime() {
        return breakTime;
    }

    public void setBreakTime(int breakTime) {
        this.breakTime = breakTime;
    }
}
