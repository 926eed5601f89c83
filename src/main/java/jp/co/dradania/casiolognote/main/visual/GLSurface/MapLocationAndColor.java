/*
 * Turns a recorded trekking or cycling track into map points. Each entry with usable coordinates
 * is copied into a LocationInfoBean, and the color level arrays in VisualUtils are recomputed
 * through SimpleColorTransHelper when they don't fit the kept points. A LatLng is then built for
 * each kept point. Both methods write the shared static fields, so the returned list is the same
 * object every time and is cleared by the next call. The level arrays line up index for index with
 * mapLocationInfoBeen, which is why they are sized from the filtered list and not from the input.
 */
package jp.co.dradania.casiolognote.main.visual.GLSurface;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import jp.co.dradania.casiolognote.main.database.bean.MtdataCyclingBean;
import jp.co.dradania.casiolognote.main.database.bean.MtdataTrekkingBean;

public class MapLocationAndColor {
    /**
     * Shared result, cleared and refilled by each call and handed back as is; one entry per kept
     * point, in input order.
     */
    public static ArrayList<LatLng> mapLocationList= new ArrayList<>();
    /**
     * Replaced rather than cleared by each call, so a reference taken earlier keeps the previous
     * track's points.
     */
    public static List<LocationInfoBean> mapLocationInfoBeen= new ArrayList<>();
    // The speed levels computed here last. Levels that VisualUtils loaded with the track are a
    // different array.
    private static int[] ownSpeedColorLevel;
    /**
     * A point is kept only when its latitude is within -90..90 and its longitude within -180..180,
     * neither is Double.MAX_VALUE and neither is exactly 0; e.g. (35.6, 0.0) is dropped. Only the
     * speed, elevation, slope and temperature levels are set here, and the cycling-only level
     * arrays keep whatever they held.
     */
    public static ArrayList<LatLng> getMapLocationTrekking(List<MtdataTrekkingBean> list) {
        List<LocationInfoBean> clearList = new ArrayList<>();
        mapLocationList.clear();
        int sise = list.size();
        for (int i = 0; i < sise; i++) {
            MtdataTrekkingBean bean = list.get(i);
            if ((bean.getLatitude() != Double.MAX_VALUE && bean.getLatitude()<=90 && bean.getLatitude()>=-90)
                    && (bean.getLongitude() != Double.MAX_VALUE && bean.getLongitude()<=180 && bean.getLongitude()>=-180)&&bean.getLatitude()!=0&&bean.getLongitude()!=0) {
                LocationInfoBean locationInfoBean = new LocationInfoBean();
                locationInfoBean.setLatitude(bean.getLatitude());
                locationInfoBean.setLongitude(bean.getLongitude());
                locationInfoBean.setElevation(bean.getElevation());
                locationInfoBean.setSpeed(bean.getSpeed());
                locationInfoBean.setSlope(bean.getSlope());
                locationInfoBean.setTemperature(bean.getTemperature());
                locationInfoBean.setBha(bean.getBha());
                locationInfoBean.setSequence_number(bean.getSequence_number());
                locationInfoBean.setElapsed_time(bean.getElapsed_time());
                locationInfoBean.setTotal_distance(bean.getTotal_distance());
                locationInfoBean.setMovement_distance(bean.getMovement_distance());
                locationInfoBean.setLocation_flag(bean.getLocation_flag());
                locationInfoBean.setElevation_flag(bean.getElevation_flag());
                locationInfoBean.setTotal_walk_time(bean.getTotal_walk_time());
                locationInfoBean.setTotal_steps(bean.getTotal_steps());
                locationInfoBean.setBody_direction(bean.getBody_direction());
                locationInfoBean.setCreate_date(bean.getCreate_date());
                locationInfoBean.setUpdate_date(bean.getUpdate_date());
                clearList.add(locationInfoBean);

            }
        }
        // The levels that VisualUtils loaded with the track are kept when they match the point
        // count. Levels computed here for an earlier list are always recomputed. The speed array
        // must already be non-null here.
        if (VisualUtils.simpleSpeedColorLevelForMap.length != clearList.size() || VisualUtils.simpleSpeedColorLevelForMap == ownSpeedColorLevel) {
            // All four arrays are recomputed together so they share clearList's length. The speed
            // array's reference is remembered next so a later call can tell that it came from
            // here.
            VisualUtils.simpleSpeedColorLevelForMap = SimpleColorTransHelper.transForSpeedClustering(clearList, "trekking");
            VisualUtils.simpleElevationColorLevelForMap = SimpleColorTransHelper.transForElevationClustering(clearList, "trekking");
            VisualUtils.simpleSlopeColorLevelForMap = SimpleColorTransHelper.transForSlopeClustering(clearList, "trekking");
            VisualUtils.simpleTemperatureColorLevelForMap = SimpleColorTransHelper.transForTemperatureClustering(clearList, "trekking");
            ownSpeedColorLevel = VisualUtils.simpleSpeedColorLevelForMap;
        }
        // Built after the level step and from the filtered list, so index i here matches index i
        // of each level array.
        for (LocationInfoBean loc : clearList) {
            mapLocationList.add(new LatLng(loc.getLatitude(), loc.getLongitude()));
        }
        mapLocationInfoBeen = clearList;
        return mapLocationList;
    }
    /**
     * Same filter and level rule as the trekking method, plus cadence, tilt and gear levels; both
     * rot_count and cadence receive the bean's cadence.
     */
    public static ArrayList<LatLng> getMapLocationCycling(List<MtdataCyclingBean> list) {
        List<LocationInfoBean> clearList = new ArrayList<>();
        mapLocationList.clear();
        int sise = list.size();
        for (int i = 0; i < sise; i++) {
            MtdataCyclingBean bean = list.get(i);
            if ((bean.getLatitude() != Double.MAX_VALUE && bean.getLatitude()<=90 && bean.getLatitude()>=-90)
                    && (bean.getLongitude() != Double.MAX_VALUE && bean.getLongitude()<=180 && bean.getLongitude()>=-180)&&bean.getLatitude()!=0&&bean.getLongitude()!=0) {
                LocationInfoBean locationInfoBean = new LocationInfoBean();
                locationInfoBean.setLatitude(bean.getLatitude());
                locationInfoBean.setLongitude(bean.getLongitude());
                locationInfoBean.setElevation(bean.getElevation());
                locationInfoBean.setSpeed(bean.getSpeed());
                locationInfoBean.setSlope(bean.getSlope());
                locationInfoBean.setTemperature(bean.getTemperature());
                locationInfoBean.setRot_count(bean.getCadence());
                locationInfoBean.setGear(bean.getGear());
                locationInfoBean.setBha(bean.getBha());
                locationInfoBean.setSequence_number(bean.getSequence_number());
                locationInfoBean.setElapsed_time(bean.getElapsed_time());
                locationInfoBean.setTotal_distance(bean.getTotal_distance());
                locationInfoBean.setMovement_distance(bean.getMovement_distance());
                locationInfoBean.setLocation_flag(bean.getLocation_flag());
                locationInfoBean.setElevation_flag(bean.getElevation_flag());
                locationInfoBean.setCreate_date(bean.getCreate_date());
                locationInfoBean.setUpdate_date(bean.getUpdate_date());
                locationInfoBean.setTotal_run_time(bean.getTotal_run_time());
                locationInfoBean.setCadence(bean.getCadence());
                locationInfoBean.setForwrd_tilt(bean.getForward_tile());
                locationInfoBean.setSide_tilt(bean.getSide_tile());
                locationInfoBean.setTraveling_direction(bean.getTraveling_direction());
                clearList.add(locationInfoBean);
            }
        }

        // As in the trekking method, levels that VisualUtils loaded with a matching length are
        // kept, and levels computed here before are recomputed.
        if (VisualUtils.simpleSpeedColorLevelForMap.length != clearList.size() || VisualUtils.simpleSpeedColorLevelForMap == ownSpeedColorLevel) {
            VisualUtils.simpleSpeedColorLevelForMap = SimpleColorTransHelper.transForSpeedClustering(clearList, "cycling");
            VisualUtils.simpleElevationColorLevelForMap = SimpleColorTransHelper.transForElevationClustering(clearList, "cycling");
            VisualUtils.simpleSlopeColorLevelForMap = SimpleColorTransHelper.transForSlopeClustering(clearList, "cycling");
            VisualUtils.simpleTemperatureColorLevelForMap = SimpleColorTransHelper.transForTemperatureClustering(clearList, "cycling");
            VisualUtils.simpleCadenceColorLevelForMap = SimpleColorTransHelper.transForCadenceClustering(clearList, "cycling");
            VisualUtils.simpleForwardTiltColorLevelForMap = SimpleColorTransHelper.transForForwardTiltClustering(clearList, "cycling");
            VisualUtils.simpleSideTiltColorLevelForMap = SimpleColorTransHelper.transForSideTiltClustering(clearList, "cycling");
            VisualUtils.simpleGearColorLevelForMap = SimpleColorTransHelper.transForGearClustering(clearList, "cycling");
            ownSpeedColorLevel = VisualUtils.simpleSpeedColorLevelForMap;
        }
        for (LocationInfoBean loc : clearList) {
            mapLocationList.add(new LatLng(loc.getLatitude(), loc.getLongitude()));
        }
        // Replaces each point's gear with its gear color level, so after this call getGear on
        // mapLocationInfoBeen returns the level, not the recorded gear. This also runs when the
        // loaded levels were kept. The length check skips it when the counts differ, e.g. 200
        // levels for 198 kept points.
        if (VisualUtils.simpleGearColorLevelForMap != null && VisualUtils.simpleGearColorLevelForMap.length == clearList.size()) {
            for (int i = 0; i < clearList.size(); i++) {
                clearList.get(i).setGear(VisualUtils.simpleGearColorLevelForMap[i]);
            }
        }
        mapLocationInfoBeen = clearList;
        return mapLocationList;
    }
}
