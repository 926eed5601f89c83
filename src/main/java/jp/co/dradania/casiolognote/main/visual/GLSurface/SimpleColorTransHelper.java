/*
 * Turns a track of LocationInfoBean points into MTData records and asks MTCalculation for one
 * clustering result per point. The measure can be speed, elevation, slope, temperature, cadence,
 * forward or side tilt, or gear. Every public method follows the same path: replace the shared
 * static MTCalculation, convert the beans with insertInfos, allocate an int array the size of the
 * input, pass both to the matching clustering call, and return that array. The type string decides
 * which record class each point becomes and, for the first four measures, the activity code passed
 * along. Only the exact string "cycling" counts as cycling; anything else, null included, is
 * treated as trekking.
 */
package jp.co.dradania.casiolognote.main.visual.GLSurface;

import java.util.ArrayList;
import java.util.List;

import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTCalculation;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.ElevationData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.LocationData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.Position;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.Model.CyclingData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.Model.MTData;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.Model.TrekkingData;

public class SimpleColorTransHelper {

    /**
     * Shared by all calls and replaced at the start of each one; the shown code never reads it
     * outside a single call.
     */
    private static MTCalculation mMTCalculation;

    public static int[] transForSpeedClustering(List<LocationInfoBean> locationInfos, String type) {
        mMTCalculation = new MTCalculation();

        List<MTData> mtDataList = new ArrayList<>();
        // One slot per input point, in input order; slots the clustering call does not write stay
        // 0, and an empty list gives an empty array.
        int[] dstP = new int[locationInfos.size()];

        insertInfos(locationInfos, mtDataList, type);

        // 1: cycling, 2: trekking
        short activityType;
        if (isCycling(type)) {
            activityType = (short) 1;
        } else {
            activityType = (short) 2;
        }
        // Any result comes back through dstP, which is returned as is.
        mMTCalculation.speedClustering(activityType, mtDataList, dstP);

        return dstP;
    }


    /**
     * Same flow as speed clustering; only the MTCalculation method called differs.
     */
    public static int[] transForElevationClustering(List<LocationInfoBean> locationInfos, String type) {
        mMTCalculation = new MTCalculation();

        List<MTData> mtDataList = new ArrayList<>();
        int[] dstP = new int[locationInfos.size()];

        insertInfos(locationInfos, mtDataList, type);

        short activityType;
        if (isCycling(type)) {
            activityType = (short) 1;
        } else {
            activityType = (short) 2;
        }
        mMTCalculation.elevationClustering(activityType, mtDataList, dstP);
        return dstP;
    }


    public static int[] transForSlopeClustering(List<LocationInfoBean> locationInfos, String type) {
        mMTCalculation = new MTCalculation();

        List<MTData> mtDataList = new ArrayList<>();
        int[] dstP = new int[locationInfos.size()];

        insertInfos(locationInfos, mtDataList, type);

        short activityType;
        if (isCycling(type)) {
            activityType = (short) 1;
        } else {
            activityType = (short) 2;
        }

        mMTCalculation.slopeClustering(activityType, mtDataList, dstP);
        return dstP;
    }

    public static int[] transForTemperatureClustering(List<LocationInfoBean> locationInfos, String type) {
        mMTCalculation = new MTCalculation();

        List<MTData> mtDataList = new ArrayList<>();
        int[] dstP = new int[locationInfos.size()];

        insertInfos(locationInfos, mtDataList, type);

        short activityType;
        if (isCycling(type)) {
            activityType = (short) 1;
        } else {
            activityType = (short) 2;
        }
        mMTCalculation.temperatureClustering(activityType, mtDataList, dstP);
        return dstP;
    }


    public static int[] transForCadenceClustering(List<LocationInfoBean> locationInfos, String type) {
        mMTCalculation = new MTCalculation();

        List<MTData> mtDataList = new ArrayList<>();
        int[] dstP = new int[locationInfos.size()];

        insertInfos(locationInfos, mtDataList, type);

        // Cadence, forward tilt, side tilt and gear clustering take no activity code, but the
        // records are still built as cycling or trekking data according to type.
        mMTCalculation.cadenceClustering(mtDataList, dstP);
        return dstP;
    }

    public static int[] transForForwardTiltClustering(List<LocationInfoBean> locationInfos, String type) {
        mMTCalculation = new MTCalculation();

        List<MTData> mtDataList = new ArrayList<>();
        int[] dstP = new int[locationInfos.size()];

        insertInfos(locationInfos, mtDataList, type);

        mMTCalculation.forwardTiltClustering(mtDataList, dstP);
        return dstP;
    }


    public static int[] transForSideTiltClustering(List<LocationInfoBean> locationInfos, String type) {
        mMTCalculation = new MTCalculation();

        List<MTData> mtDataList = new ArrayList<>();
        int[] dstP = new int[locationInfos.size()];

        insertInfos(locationInfos, mtDataList, type);

        mMTCalculation.sideTiltClustering(mtDataList, dstP);
        return dstP;
    }

    public static int[] transForGearClustering(List<LocationInfoBean> locationInfos, String type) {
        mMTCalculation = new MTCalculation();
        List<MTData> mtDataList = new ArrayList<>();
        int[] dstP = new int[locationInfos.size()];

        insertInfos(locationInfos, mtDataList, type);

        mMTCalculation.gearClustering(mtDataList, dstP);
        return dstP;
    }


    /**
     * Appends one record per bean to mtDataList in input order, so list index k matches result
     * index k. The type test repeats for each bean but always takes the same branch within one
     * call.
     */
    private static void insertInfos(List<LocationInfoBean> locationInfos, List<MTData> mtDataList, String type) {
        for (LocationInfoBean info : locationInfos) {
            MTData mtData;
            if (isCycling(type)) {
                mtData = insertCyclingInfo(info);
            } else {
                mtData = insertTrekkingInfo(info);
            }
            mtDataList.add(mtData);
        }
    }

    /**
     * Copies a bean into CyclingData, including cycling-only fields such as cadence, total run
     * time, tilt and travelling direction; bha and both flags are narrowed to short.
     */
    private static MTData insertCyclingInfo(LocationInfoBean info) {
        CyclingData mtData = new CyclingData();
        mtData.setBha((short) info.getBha());
        mtData.setElapsedTime(info.getElapsed_time());
        ElevationData elevationData = new ElevationData();
        elevationData.setSequenceNumber(info.getSequence_number());
        // Bit 1 (value 2) selects GNSS elevation; otherwise bit 2 (value 4) selects pressure
        // elevation. With flag 6 only GNSS is set. With neither bit the value is dropped, though
        // the flag is still copied below.
        if ((info.getElevation_flag() & (1 << 1)) == (1 << 1)) {
            elevationData.setGNSSElevation(info.getElevation());
        } else if ((info.getElevation_flag() & (1 << 2)) == (1 << 2)) {
            elevationData.setPressureElevation(info.getElevation());
        }
        elevationData.setFlag((short) info.getElevation_flag());
        mtData.setElevationData(elevationData);

        mtData.setSequenceNumber(info.getSequence_number());
        LocationData locationData = new LocationData();
        locationData.setFlag((short) info.getLocation_flag());
        Position position = new Position();
        position.setLatitude(info.getLatitude());
        position.setLongitude(info.getLongitude());
        // Same bit rule for position: bit 1 stores latitude/longitude as GNSS and bit 2 as PDR,
        // with GNSS winning when both are set. The Position object is built either way.
        if ((info.getLocation_flag() & (1 << 1)) == (1 << 1)) {
            locationData.setGNSSPosition(position);
        } else if ((info.getLocation_flag() & (1 << 2)) == (1 << 2)) {
            locationData.setPdrPosition(position);
        }
        locationData.setSequenceNumber(info.getSequence_number());
        locationData.setElapsedTime(info.getElapsed_time());
        locationData.setMovementDistance(info.getMovement_distance());
        mtData.setLocationData(locationData);
        mtData.setSpeed(info.getSpeed());
        mtData.setTemperature(info.getTemperature());
        mtData.setTotalDistance(info.getTotal_distance());
        mtData.setCadence(info.getCadence());
        mtData.setTotalRunTime(info.getTotal_run_time());
        mtData.setSlope(info.getSlope());
        mtData.setForwardTilt(info.getForwrd_tilt());
        mtData.setSideTilt(info.getSide_tilt());
        mtData.setTravelingDirection(info.getTraveling_direction());
        return mtData;
    }

    /**
     * Trekking variant: it shares the location and elevation mapping with the cycling one, adds
     * walk time, steps and body direction, and leaves out cadence, tilt, run time and travelling
     * direction.
     */
    private static MTData insertTrekkingInfo(LocationInfoBean info) {
        TrekkingData mtData = new TrekkingData();
        mtData.setBha((short) info.getBha());
        mtData.setTotalDistance(info.getTotal_distance());
        mtData.setTemperature(info.getTemperature());
        mtData.setSpeed(info.getSpeed());
        mtData.setElapsedTime(info.getElapsed_time());
        LocationData locationData = new LocationData();
        locationData.setFlag((short) info.getLocation_flag());
        Position position = new Position();
        position.setLatitude(info.getLatitude());
        position.setLongitude(info.getLongitude());
        if ((info.getLocation_flag() & (1 << 1)) == (1 << 1)) {
            locationData.setGNSSPosition(position);
        } else if ((info.getLocation_flag() & (1 << 2)) == (1 << 2)) {
            locationData.setPdrPosition(position);
        }
        locationData.setMovementDistance(info.getMovement_distance());
        locationData.setSequenceNumber(info.getSequence_number());
        locationData.setElapsedTime(info.getElapsed_time());
        mtData.setLocationData(locationData);

        ElevationData elevationData = new ElevationData();
        elevationData.setFlag((short) info.getElevation_flag());
        // Same elevation bit rule as the cycling path: GNSS wins over pressure when both bits are
        // set.
        if ((info.getElevation_flag() & (1 << 1)) == (1 << 1)) {
            elevationData.setGNSSElevation(info.getElevation());
        } else if ((info.getElevation_flag() & (1 << 2)) == (1 << 2)) {
            elevationData.setPressureElevation(info.getElevation());
        }
        elevationData.setSequenceNumber(info.getSequence_number());
        mtData.setElevationData(elevationData);

        mtData.setSequenceNumber(info.getSequence_number());
        mtData.setTotalWalkTime(info.getTotal_walk_time());
        mtData.setTotalSteps(info.getTotal_steps());
        mtData.setSlope(info.getSlope());
        mtData.setBodyDirection(info.getBody_direction());
        return mtData;
    }

    /**
     * Case-sensitive match; calling equals on the literal keeps a null type from throwing.
     */
    private static boolean isCycling(String type) {
        if ("cycling".equals(type)) {
            return true;
        } else {
            return false;
        }
    }

}
