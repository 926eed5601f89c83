/*
 * Base record for one measurement sample, shared by the trekking and cycling records. Scalar
 * readings start at their type's MAX_VALUE to mean no value, while location, elevation and
 * shutter-trigger data live in nested objects that the constructor creates. Subclasses add their
 * own fields, reuse clone through Object.clone, and call this getDebugString first before
 * appending their own lines. Because clone copies only references, a copy and its original point
 * to the same nested objects, so a change made through a getter shows in both.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.Model;

import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.ElevationData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.LocationData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.ShutterTriggerEventData;

/**
 * データ
 */
public class MTData implements Cloneable {

    /** シーケンス番号 */
    private long sequenceNumber;
    /** 経過時間 (ミリ秒) */
    private long elapsedTime;
    /** トータル距離  (センチメートル) */
    private long totalDistance;
    /** 位置データ */
    private LocationData locationData;
    /** 高度データ */
    private ElevationData elevationData;
    /** 気温 (℃, Φ) */
    private double temperature;
    /*** ペースまたは速度 (キロ/時)*/
    private double speed;
    /**  心拍数 (64 乗) */
    private short bha;
    /**  シャッタートリガー＆コメントイベントデータ */
    private ShutterTriggerEventData shutterTriggerEvent;

    /**
     * The nested objects are created here so that getDebugString and callers of the getters find
     * them non-null on a new record. Only the setters can later replace them, and they also accept
     * null.
     */
    public MTData() {
        sequenceNumber = Long.MAX_VALUE;
        elapsedTime = Long.MAX_VALUE;
        totalDistance = Long.MAX_VALUE;

        locationData = new LocationData();
        elevationData = new ElevationData();

        temperature = Double.MAX_VALUE;
        speed = Double.MAX_VALUE;
        bha = Short.MAX_VALUE;

        shutterTriggerEvent = new ShutterTriggerEventData();
    }

    /**
     * Object.clone copies the primitives and the three references, not the objects behind them.
     * Edits made through getLocationData() on a copy therefore appear in the original too.
     */
    @Override
    public MTData clone(){
        MTData obj = null;
        try{
            obj = (MTData)super.clone();
        }catch(CloneNotSupportedException e){
            // Reached only if Object.clone refuses this class. obj then stays null, and that null
            // is returned to subclasses, which cast it and pass it on.
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Builds the base part that every subclass reuses: a leading newline, one line per scalar
     * field indented by tabNum * 2 spaces, and each nested object's own text after a "+ name"
     * label, requested with tabNum + 1. A nested field set to null makes this throw
     * NullPointerException.
     */
    public String getDebugString(int tabNum) {
        String tabSpace = "";
        for (int i = 0; i < tabNum * 2; i++) {
            tabSpace += " ";
        }

        String msg = "";
        msg += "\n";
        msg += tabSpace + " - sequenceNumber = " + sequenceNumber + "\n";
        msg += tabSpace + " - elapsedTime = " + elapsedTime + "\n";
        msg += tabSpace + " - totalDistance = " + totalDistance + "\n";
        msg += tabSpace + " + locationData" + locationData.getDebugString(tabNum+1);
        msg += tabSpace + " + elevationData" + elevationData.getDebugString(tabNum+1);
        msg += tabSpace + " - temperature = " + temperature + "\n";
        msg += tabSpace + " - speed = " + speed + "\n";
        msg += tabSpace + " - bha = " + bha + "\n";
        msg += tabSpace + " + shutterTriggerEvent" + shutterTriggerEvent.getDebugString(tabNum+1);

        return msg;
    }

    public long getSequenceNumber() {
        return this.sequenceNumber;
    }

    public void setSequenceNumber(long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public long getElapsedTime() {
        return this.elapsedTime;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public long getTotalDistance() {
        return this.totalDistance;
    }

    public void setTotalDistance(long totalDistance) {
        this.totalDistance = totalDistance;
    }

    public LocationData getLocationData() {
        return this.locationData;
    }

    /**
     * Stores the reference it is given, so the caller and this record share that object from then
     * on.
     */
    public void setLocationData(LocationData locationData) {
        this.locationData = locationData;
    }

    public ElevationData getElevationData() {
        return this.elevationData;
    }

    public void setElevationData(ElevationData elevationData) {
        this.elevationData = elevationData;
    }

    public double getTemperature() {
        return this.temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public double getSpeed() {
        return this.speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public short getBha() {
        return this.bha;
    }

    public void setBha(short bha) {
        this.bha = bha;
    }

    public ShutterTriggerEventData getShutterTriggerEvent() {
        return this.shutterTriggerEvent;
    }

    public void setShutterTriggerEvent(ShutterTriggerEventData shutterTriggerEvent) {
        this.shutterTriggerEvent = shutterTriggerEvent;
    }

}
