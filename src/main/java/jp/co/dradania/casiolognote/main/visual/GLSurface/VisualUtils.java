/*
 * Turns a recorded trekking or cycling track into data for the 3D route view and the map, and can
 * render the route offscreen to a PNG. A load copies the beans, gets per-point colour levels from
 * SimpleColorTransHelper, drops unusable points, merges the rest into segments and has
 * transLocation build a stepwise xyz path in locationResult before messaging the owning activity.
 * The match methods then turn a segment or map-point index into a colour code from those levels or
 * the GLSetting thresholds. Nearly all state is static and overwritten by each load, so a load
 * must finish before colours are matched or pictures drawn.
 */
package jp.co.dradania.casiolognote.main.visual.GLSurface;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Environment;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import jp.co.dradania.casiolognote.main.database.DbManager;
import jp.co.dradania.casiolognote.main.database.bean.MtdataCyclingBean;
import jp.co.dradania.casiolognote.main.database.bean.MtdataTrekkingBean;
import jp.co.dradania.casiolognote.main.database.bean.TrailBean;
import jp.co.dradania.casiolognote.main.database.bean.TrailBeanDao;
import jp.co.dradania.casiolognote.main.homepage.ActivityLogListActivity;
import jp.co.dradania.casiolognote.main.homepage.HomePageActivity;
import jp.co.dradania.casiolognote.main.measure.MeasureActivity;
import jp.co.dradania.casiolognote.main.visual.VisualActivity;

public class VisualUtils {
    public static boolean IF_MODEL_CHANGED = false;
    public static boolean IF_MASK_CHANGED = false;
    /**
     * Set to true by createWhitBgPicFromOpengl before drawing and not cleared anywhere in this
     * class, so it stays true for every later render once a white-background picture has been
     * made.
     */
    public static boolean  CREATE_WHITE_FLG =false;
    /**
     * Mask vertex and colour arrays held for the renderer through the setters below; each track
     * load resets both to null so a mask from the previous track is not paired with the new route.
     */
    private static float[] placeMaskPointArr;
    private static float[] placeMaskColorArr;

    /**
     * Written by the getMax family on every call: true when the selected simple-mode item index is
     * not one of the handled switch cases, which makes the simple match methods colour by the bha
     * code instead of by a stored level. Callers read it right after that call, because the next
     * call overwrites it.
     */
    public static boolean IF_SIMPLE_DEFAULT = false;

    /**
     * Points at whichever per-point level array getMax or getCyclingMax selected for the current
     * simple-mode item.
     */
    private static int[] selectedStatusColorLevel;
    /**
     * Per-point colour levels from SimpleColorTransHelper, kept only for points that passed the 3D
     * filter (valid coordinates and elevation), so index k matches the k-th point handed to the
     * downsampling step. Cadence, tilt and gear stay null after a trekking load, and the
     * downsamplers test for null before reading them.
     */
    private static int[] simpleSpeedColorLevel;
    private static int[] simpleElevationColorLevel;
    private static int[] simpleSlopeColorLevel;
    private static int[] simpleTemperatureColorLevel;
    private static int[] simpleCadenceColorLevel;
    private static int[] simpleForwardTiltColorLevel;
    private static int[] simpleSideTiltColorLevel;
    private static int[] simpleGearColorLevel;


    /**
     * Same levels filtered by the map rule, which keeps points whose elevation is missing, so
     * these arrays can be longer than the 3D ones and are indexed in map-point order.
     */
    private static int[] selectedStatusColorLevelForMap;
    public static int[] simpleSpeedColorLevelForMap;
    public static int[] simpleElevationColorLevelForMap;
    public static int[] simpleSlopeColorLevelForMap;
    public static int[] simpleTemperatureColorLevelForMap;
    public static int[] simpleCadenceColorLevelForMap;
    public static int[] simpleForwardTiltColorLevelForMap;
    public static int[] simpleSideTiltColorLevelForMap;
    public static int[] simpleGearColorLevelForMap;


    /**
     * Filled from the activity's default display each time a picture is generated.
     */
    public static int SCREEN_WIDTH = 0;
    public static int SCREEN_HEIGHT = 0;
    /**
     * Set in pixels by setTitleBarOffset.
     */
    public static float TITLE_BAR_OFFSET = 0.0f;
    /**
     * Flat x,y,z float triples of the stepwise 3D path built by transLocation; stays null after a
     * load that keeps no point, and can be an empty array when every merged slot was empty.
     */
    private static float[] locationResult;
    /**
     * Origin of the 3D path; its x and z are written into the first path point, and the steps are
     * counted from it.
     */
    private static float[] defaultFirstPoint = {0.0f, 0.0f, 0.0f};
    /**
     * Track-wide maxima and elevation range, reset on each load and updated point by point in the
     * downsamplers. maxelevation and minelevation use Double.MAX_VALUE as "not yet set"; the other
     * maxima start at 0, so a metric whose readings are all negative keeps a maximum of 0.
     */
    private static double maxSpeed = 0;
    private static double maxelevation = Double.MAX_VALUE;
    private static double minelevation = Double.MAX_VALUE;
    private static double maxslope = 0;
    private static double maxtemperature = 0;
    private static double maxrotCount = 0;
    private static int maxgear = 0;
    private static double maxforwardTilt = 0;
    private static double maxsideTilt = 0;
    private static int maxbha = 0;
    /**
     * Value of the selected metric at the index last passed to a getMax-style method; set to 0
     * together with the maximum when that maximum is still a sentinel.
     */
    private static double curStatus = 0;
    /**
     * One merged segment per entry, appended by the downsamplers in track order; the non-map match
     * methods take an index into this list.
     */
    private static List<LocationInfoBean> locationInfoBeen = new ArrayList<>();
    //===============departure===============//
    public static String departure = "";
    public static String destination = "";
    public static String terminal = "";

    /**
     * Point count from which the distance-based downsampler is used, and the number of
     * x,elevation,z triples the intermediate point array can hold (MAX_LENGTH * 3 doubles).
     */
    public final static int MAX_LENGTH = 500;
    /**
     * Rendered height range: the lowest elevation of the track maps to cubeMinLength and the
     * highest to cubeMaxLength, as computed in transLocation.
     */
    private final static float cubeMaxLength = 2.75f;
    public final static float cubeMinLength = 0.25f;

    /**
     * Size in pixels of the offscreen pbuffer, of the glReadPixels area and of the saved PNG.
     */
    private final static int DEFAULT_BITMAP_W = 800;
    private final static int DEFAULT_BITMAP_H = 800;
    /**
     * Path of the last PNG saved by createBitmap, or an empty string when the last picture request
     * had nothing to draw.
     */
    public static String PRIVATE_PATH;

    /**
     * Wraps a float array in a direct, native-order buffer, the form OpenGL vertex calls read
     * from; each float takes 4 bytes, so 9 floats (three vertices) allocate 36 bytes.
     */
    public static FloatBuffer floatToBuffer(float[] cube) {
        ByteBuffer bb = ByteBuffer.allocateDirect(cube.length * 4);
        bb.order(ByteOrder.nativeOrder());

        FloatBuffer buffer1 = bb.asFloatBuffer();
        buffer1.put(cube);
        // put leaves the position after the last float, so it is rewound to let GL read from the
        // start.
        buffer1.position(0);
        return buffer1;
    }

    /**
     * The array is stored by reference, so later changes made by the caller are seen by whoever
     * reads it through the getter.
     */
    public static void setPlaceMaskColorArr(float[] array) {
        placeMaskColorArr = array;
    }

    public static float[] getPlaceMaskColorArr() {
        return placeMaskColorArr;
    }

    public static void setPlaceMaskPointArr(float[] arr) {
        placeMaskPointArr = arr;
    }

    public static float[] getPlaceMaskPointArr() {
        return placeMaskPointArr;
    }

    /**
     * Loads a trekking track: clears every shared result, computes colour levels over the full
     * unfiltered list, filters points twice (for the 3D view and for the map) while keeping the
     * level lists index-aligned, then downsamples and builds the path, or with no usable point
     * only notifies the caller. The context must be one of the activities handlerCallback
     * recognises, or no message is sent.
     */
    public static void getLocationTrekking(final Context context, List<MtdataTrekkingBean> list, long trailId) {
        simpleSpeedColorLevel = null;
        simpleElevationColorLevel = null;
        simpleSlopeColorLevel = null;
        simpleTemperatureColorLevel = null;
        simpleCadenceColorLevel = null;
        simpleForwardTiltColorLevel = null;
        simpleSideTiltColorLevel = null;
        simpleGearColorLevel = null;
        simpleSpeedColorLevelForMap = null;
        simpleElevationColorLevelForMap = null;
        simpleSlopeColorLevelForMap = null;
        simpleTemperatureColorLevelForMap = null;
        simpleCadenceColorLevelForMap = null;
        simpleForwardTiltColorLevelForMap = null;
        simpleSideTiltColorLevelForMap = null;
        simpleGearColorLevelForMap = null;
        selectedStatusColorLevelForMap = null;
        // Previous results are discarded first, so an empty load leaves nulls behind rather than
        // the previous track's data.
        locationInfoBeen.clear();
        locationResult = null;
        placeMaskPointArr = null;
        placeMaskColorArr = null;
        maxSpeed = 0;
        maxelevation = Double.MAX_VALUE;
        minelevation = Double.MAX_VALUE;

        maxslope = 0;
        maxtemperature = 0;
        maxrotCount = 0;
        maxgear = 0;
        maxforwardTilt = 0;
        maxsideTilt = 0;
        maxbha = 0;
        curStatus = 0;
        // First pass copies every bean, valid or not, because the colour helper must see the whole
        // track; its result arrays are indexed by original position.
        List<LocationInfoBean> clearList = new ArrayList<>();
        int sise = list.size();
        for (int i = 0; i < sise; i++) {
            MtdataTrekkingBean bean = list.get(i);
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

        // Each returned array must have at least one entry per input bean, since the copy loop
        // below reads indices 0 to sise-1.
        int[] snopSimpleSpeedColorLevel = SimpleColorTransHelper.transForSpeedClustering(clearList, "trekking");
        int[] snopSimpleElevationColorLevel = SimpleColorTransHelper.transForElevationClustering(clearList, "trekking");
        int[] snopSimpleSlopeColorLevel = SimpleColorTransHelper.transForSlopeClustering(clearList, "trekking");
        int[] snopSimpleTemperatureColorLevel = SimpleColorTransHelper.transForTemperatureClustering(clearList, "trekking");
        ArrayList<Integer> speedList = new ArrayList();
        ArrayList<Integer> elevationList = new ArrayList();
        ArrayList<Integer> slopeList = new ArrayList();
        ArrayList<Integer> temperatureList = new ArrayList();

        // Two copies of every level list: the plain ones get trimmed by the 3D filter, the map
        // ones by the looser map filter.
        ArrayList<Integer> mapSpeedList = new ArrayList();
        ArrayList<Integer> mapElevationList = new ArrayList();
        ArrayList<Integer> mapSlopeList = new ArrayList();
        ArrayList<Integer> mapTemperatureList = new ArrayList();
        for (int s =0;s<sise;s++){
            mapSpeedList.add(snopSimpleSpeedColorLevel[s]);
            mapElevationList.add(snopSimpleElevationColorLevel[s]);
            mapSlopeList.add(snopSimpleSlopeColorLevel[s]);
            mapTemperatureList.add(snopSimpleTemperatureColorLevel[s]);
            speedList.add(snopSimpleSpeedColorLevel[s]);
            elevationList.add(snopSimpleElevationColorLevel[s]);
            slopeList.add(snopSimpleSlopeColorLevel[s]);
            temperatureList.add(snopSimpleTemperatureColorLevel[s]);
        }


        // clearList is reused in the second pass to hold only the points that pass the 3D filter.
        clearList.clear();
        int offset = 0;
        int mapOffset =0;
        // Removing at i-offset keeps the lists aligned: offset counts removals so far, so original
        // index i now sits at i-offset. With 5 points where 1 and 3 fail, i=1 removes index 1
        // (offset becomes 1) and i=3 removes index 2, which after the first removal holds original
        // point 3.
        for (int i = 0; i < sise; i++) {
            MtdataTrekkingBean bean = list.get(i);
            // 3D rule: latitude in [-90, 90], longitude in [-180, 180], neither exactly 0, and
            // none of latitude, longitude or elevation equal to Double.MAX_VALUE, which marks a
            // missing reading.
            if (bean.getLatitude() != Double.MAX_VALUE && bean.getLatitude() <= 90 && bean.getLatitude() >= -90 && bean.getLongitude() != Double.MAX_VALUE && bean.getLongitude() <=180 && bean.getLongitude() >= -180 && bean.getElevation() != Double.MAX_VALUE && bean.getLatitude()!=0 && bean.getLongitude()!=0) {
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
            }else{
                // remove with an int argument removes by position, not by matching an Integer
                // value.
                speedList.remove(i-offset);
                elevationList.remove(i-offset);
                slopeList.remove(i-offset);
                temperatureList.remove(i-offset);
                offset++;
            }

            // Map rule is the 3D rule without the elevation check, so a point lacking elevation
            // still appears on the map.
            if (bean.getLatitude() != Double.MAX_VALUE && bean.getLatitude() <= 90 && bean.getLatitude() >= -90 && bean.getLongitude() != Double.MAX_VALUE && bean.getLongitude() <=180 && bean.getLongitude() >= -180  && bean.getLatitude()!=0 && bean.getLongitude()!=0 ){

            }else {
                mapSpeedList.remove(i-mapOffset);
                mapElevationList.remove(i-mapOffset);
                mapSlopeList.remove(i-mapOffset);
                mapTemperatureList.remove(i-mapOffset);
                mapOffset++;
            }
        }


        // Arrays are sized from the filtered list, so afterwards simple*ColorLevel[k] belongs to
        // clearList.get(k).
        simpleSpeedColorLevel = new int[clearList.size()];
        simpleElevationColorLevel = new int[clearList.size()];
        simpleSlopeColorLevel= new int[clearList.size()];
        simpleTemperatureColorLevel= new int[clearList.size()];

        // Every map array is sized by mapSpeedList; all map lists lost the same positions, so
        // their sizes agree.
        simpleSpeedColorLevelForMap = new int[mapSpeedList.size()];
        simpleElevationColorLevelForMap = new int[mapSpeedList.size()];
        simpleSlopeColorLevelForMap= new int[mapSpeedList.size()];
        simpleTemperatureColorLevelForMap= new int[mapSpeedList.size()];

        for (int s =0;s<mapSpeedList.size();s++){
            simpleSpeedColorLevelForMap[s] = mapSpeedList.get(s);
            simpleElevationColorLevelForMap[s] = mapElevationList.get(s);
            simpleSlopeColorLevelForMap[s] = mapSlopeList.get(s);
            simpleTemperatureColorLevelForMap[s] = mapTemperatureList.get(s);
        }



        for (int s =0;s<clearList.size();s++){
            simpleSpeedColorLevel[s] = speedList.get(s);
            simpleElevationColorLevel[s] = elevationList.get(s);
            simpleSlopeColorLevel[s] = slopeList.get(s);
            simpleTemperatureColorLevel[s] = temperatureList.get(s);
        }
        // The map polyline is built from the 3D-filtered list, not from the map-filtered one.
        mapLocationList.clear();
        for (LocationInfoBean loc:clearList){
            mapLocationList.add(new LatLng(loc.getLatitude(),loc.getLongitude()));
        }
        // With no point left the OpenGL lock is released and the caller notified without building
        // a path, so locationResult stays null.
        int length = clearList.size();
        if (length == 0) {
            VisualActivity.LOCK_OPENGL = false;
            handlerCallback(context, trailId);
        } else {
            double[] _cloneLlocation150;
            // Tracks of 500 points or more are merged by an even share of the total distance;
            // shorter ones only merge points closer together than half a metre.
            if (length >= MAX_LENGTH) {
                _cloneLlocation150 = getLocationMoreThan150(clearList, length);
            } else {
                _cloneLlocation150 = getLocationLessThan150(clearList, length);
            }
            transLocation(_cloneLlocation150, context, trailId);
        }
    }
    /**
     * Cycling counterpart of the trekking load with the same steps, plus cadence, forward-tilt,
     * side-tilt and gear levels. The same calling context rules apply.
     */
    public static void getLocationCycling(final Context context, List<MtdataCyclingBean> list, long trailId) {
        simpleSpeedColorLevel = null;
        simpleElevationColorLevel = null;
        simpleSlopeColorLevel = null;
        simpleTemperatureColorLevel = null;
        simpleCadenceColorLevel = null;
        simpleForwardTiltColorLevel = null;
        simpleSideTiltColorLevel = null;
        simpleGearColorLevel = null;

        simpleSpeedColorLevelForMap = null;
        simpleElevationColorLevelForMap = null;
        simpleSlopeColorLevelForMap = null;
        simpleTemperatureColorLevelForMap = null;
        simpleCadenceColorLevelForMap = null;
        simpleForwardTiltColorLevelForMap = null;
        simpleSideTiltColorLevelForMap = null;
        simpleGearColorLevelForMap = null;
        selectedStatusColorLevelForMap = null;
        locationInfoBeen.clear();
        locationResult = null;
        placeMaskPointArr = null;
        placeMaskColorArr = null;
        maxSpeed = 0;
        maxelevation = Double.MAX_VALUE;
        minelevation = Double.MAX_VALUE;
        maxslope = 0;
        maxtemperature = 0;
        maxrotCount = 0;
        maxgear = 0;
        maxforwardTilt = 0;
        maxsideTilt = 0;
        maxbha = 0;
        curStatus = 0;
        List<LocationInfoBean> clearList = new ArrayList<>();
        int sise = list.size();
        for (int i = 0; i < sise; i++) {
            MtdataCyclingBean bean = list.get(i);
            LocationInfoBean locationInfoBean = new LocationInfoBean();
            locationInfoBean.setLatitude(bean.getLatitude());
            locationInfoBean.setLongitude(bean.getLongitude());
            locationInfoBean.setElevation(bean.getElevation());
            locationInfoBean.setSpeed(bean.getSpeed());
            locationInfoBean.setSlope(bean.getSlope());
            locationInfoBean.setTemperature(bean.getTemperature());
            // Cadence is also stored as rot_count, the field the downsamplers, the cadence maximum
            // and the cadence colour rules read.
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

        // All eight helpers see every original bean, so their arrays line up with list before any
        // filtering.
        int[] snopSimpleSpeedColorLevel = SimpleColorTransHelper.transForSpeedClustering(clearList, "cycling");
        int[] snopSimpleElevationColorLevel = SimpleColorTransHelper.transForElevationClustering(clearList, "cycling");
        int[] snopSimpleSlopeColorLevel = SimpleColorTransHelper.transForSlopeClustering(clearList, "cycling");
        int[] snopSimpleTemperatureColorLevel = SimpleColorTransHelper.transForTemperatureClustering(clearList, "cycling");
        int[] snopSimpleCadenceColorLevel = SimpleColorTransHelper.transForCadenceClustering(clearList, "cycling");
        int[] snopSimpleForwardTiltColorLevel = SimpleColorTransHelper.transForForwardTiltClustering(clearList, "cycling");
        int[] snopSimpleSideTiltColorLevel = SimpleColorTransHelper.transForSideTiltClustering(clearList, "cycling");
        int[] snopSimpleGearColorLevel = SimpleColorTransHelper.transForGearClustering(clearList, "cycling");

        ArrayList<Integer> speedList = new ArrayList();
        ArrayList<Integer> elevationList = new ArrayList();
        ArrayList<Integer> slopeList = new ArrayList();
        ArrayList<Integer> temperatureList = new ArrayList();
        ArrayList<Integer> cadenceList = new ArrayList();
        ArrayList<Integer> forwardTiltList = new ArrayList();
        ArrayList<Integer> sideTiltList = new ArrayList();
        ArrayList<Integer> gearList = new ArrayList();


        // Map copies of the eight level lists, trimmed separately by the map rule below.
        ArrayList<Integer> mapSpeedList = new ArrayList();
        ArrayList<Integer> mapElevationList = new ArrayList();
        ArrayList<Integer> mapSlopeList = new ArrayList();
        ArrayList<Integer> mapTemperatureList = new ArrayList();
        ArrayList<Integer> mapCadenceList = new ArrayList();
        ArrayList<Integer> mapForwardTiltList = new ArrayList();
        ArrayList<Integer> mapSideTiltList = new ArrayList();
        ArrayList<Integer> mapGearList = new ArrayList();

        for (int s =0;s<sise;s++){
            mapSpeedList.add(snopSimpleSpeedColorLevel[s]);
            mapElevationList.add(snopSimpleElevationColorLevel[s]);
            mapSlopeList.add(snopSimpleSlopeColorLevel[s]);
            mapTemperatureList.add(snopSimpleTemperatureColorLevel[s]);
            mapCadenceList.add(snopSimpleCadenceColorLevel[s]);
            mapForwardTiltList.add(snopSimpleForwardTiltColorLevel[s]);
            mapSideTiltList.add(snopSimpleSideTiltColorLevel[s]);
            mapGearList.add(snopSimpleGearColorLevel[s]);

            speedList.add(snopSimpleSpeedColorLevel[s]);
            elevationList.add(snopSimpleElevationColorLevel[s]);
            slopeList.add(snopSimpleSlopeColorLevel[s]);
            temperatureList.add(snopSimpleTemperatureColorLevel[s]);
            cadenceList.add(snopSimpleCadenceColorLevel[s]);
            forwardTiltList.add(snopSimpleForwardTiltColorLevel[s]);
            sideTiltList.add(snopSimpleSideTiltColorLevel[s]);
            gearList.add(snopSimpleGearColorLevel[s]);
        }




        clearList.clear();
        int offset = 0;
        int mapOffset =0;
        // Same two filters as the trekking load; each offset keeps its eight level lists aligned
        // with the surviving points.
        for (int i = 0; i < sise; i++) {
            MtdataCyclingBean bean = list.get(i);
            if (bean.getLatitude() != Double.MAX_VALUE && bean.getLatitude() <= 90 && bean.getLatitude() >= -90 && bean.getLongitude() != Double.MAX_VALUE && bean.getLongitude() <=180 && bean.getLongitude() >= -180 && bean.getElevation() != Double.MAX_VALUE && bean.getLatitude()!=0 && bean.getLongitude()!=0) {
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
            }else{
                // Positional removal at i-offset, as in the trekking load.
                speedList.remove(i-offset);
                elevationList.remove(i-offset);
                slopeList.remove(i-offset);
                temperatureList.remove(i-offset);
                cadenceList.remove(i-offset);
                forwardTiltList.remove(i-offset);
                sideTiltList.remove(i-offset);
                gearList.remove(i-offset);
                offset++;
            }

            // Map rule, again without the elevation test.
            if (bean.getLatitude() != Double.MAX_VALUE && bean.getLatitude() <= 90 && bean.getLatitude() >= -90 && bean.getLongitude() != Double.MAX_VALUE && bean.getLongitude() <=180 && bean.getLongitude() >= -180  && bean.getLatitude()!=0 && bean.getLongitude()!=0 ){

            }else {
                mapSpeedList.remove(i-mapOffset);
                mapElevationList.remove(i-mapOffset);
                mapSlopeList.remove(i-mapOffset);
                mapTemperatureList.remove(i-mapOffset);
                mapCadenceList.remove(i-mapOffset);
                mapForwardTiltList.remove(i-mapOffset);
                mapSideTiltList.remove(i-mapOffset);
                mapGearList.remove(i-mapOffset);
                mapOffset++;
            }
        }

        // 3D arrays follow clearList order; map arrays follow the looser map filter order.
        simpleSpeedColorLevel = new int[clearList.size()];
        simpleElevationColorLevel = new int[clearList.size()];
        simpleSlopeColorLevel= new int[clearList.size()];
        simpleTemperatureColorLevel= new int[clearList.size()];
        simpleCadenceColorLevel= new int[clearList.size()];
        simpleForwardTiltColorLevel= new int[clearList.size()];
        simpleSideTiltColorLevel= new int[clearList.size()];
        simpleGearColorLevel= new int[clearList.size()];


        simpleSpeedColorLevelForMap = new int[mapSpeedList.size()];
        simpleElevationColorLevelForMap = new int[mapSpeedList.size()];
        simpleSlopeColorLevelForMap= new int[mapSpeedList.size()];
        simpleTemperatureColorLevelForMap= new int[mapSpeedList.size()];
        simpleCadenceColorLevelForMap= new int[mapSpeedList.size()];
        simpleForwardTiltColorLevelForMap= new int[mapSpeedList.size()];
        simpleSideTiltColorLevelForMap= new int[mapSpeedList.size()];
        simpleGearColorLevelForMap= new int[mapSpeedList.size()];

        for (int s =0;s<mapSpeedList.size();s++){
            simpleSpeedColorLevelForMap[s] = mapSpeedList.get(s);
            simpleElevationColorLevelForMap[s] = mapElevationList.get(s);
            simpleSlopeColorLevelForMap[s] = mapSlopeList.get(s);
            simpleTemperatureColorLevelForMap[s] = mapTemperatureList.get(s);
            simpleCadenceColorLevelForMap[s] = mapCadenceList.get(s);
            simpleForwardTiltColorLevelForMap[s] = mapForwardTiltList.get(s);
            simpleSideTiltColorLevelForMap[s] = mapSideTiltList.get(s);
            simpleGearColorLevelForMap[s] = mapGearList.get(s);
        }

        for (int s =0;s<clearList.size();s++){
            simpleSpeedColorLevel[s] = speedList.get(s);
            simpleElevationColorLevel[s] = elevationList.get(s);
            simpleSlopeColorLevel[s] = slopeList.get(s);
            simpleTemperatureColorLevel[s] = temperatureList.get(s);
            simpleCadenceColorLevel[s] = cadenceList.get(s);
            simpleForwardTiltColorLevel[s] = forwardTiltList.get(s);
            simpleSideTiltColorLevel[s] = sideTiltList.get(s);
            simpleGearColorLevel[s] = gearList.get(s);
        }

        // The map polyline is rebuilt from the 3D-filtered points.
        mapLocationList.clear();
        for (LocationInfoBean loc:clearList){
            mapLocationList.add(new LatLng(loc.getLatitude(),loc.getLongitude()));
        }



        int length =clearList.size();
        if (length == 0) {
            VisualActivity.LOCK_OPENGL = false;
            handlerCallback(context, trailId);
        } else {
            double[] _cloneLlocation150;
            // Same size split as in the trekking load.
            if (length >= MAX_LENGTH) {
                _cloneLlocation150 = getLocationMoreThan150(clearList, length);
            } else {
                _cloneLlocation150 = getLocationLessThan150(clearList, length);
            }
            transLocation(_cloneLlocation150, context, trailId);
        }
    }
    /**
     * Downsamples a long track so segments share the route length evenly: partDis is total
     * distance / 500. Consecutive points are grouped until the distance covered since the last cut
     * reaches partDis; each group yields one segment carrying the attributes of its highest point,
     * one candidate x,elevation,z triple in the returned array, and a child bean per original
     * point. It also updates the track-wide maxima and elevation range. For a 10 km track partDis
     * is 20 m.
     */
    private static double[] getLocationMoreThan150(List<LocationInfoBean> list, int length) {

        // First pass sums the leg lengths; Location.distanceBetween writes the distance in metres
        // into results[0].
        float distance = 0;
        for (int i = 0; i < length; i++) {
            if (i + 1 >= length) {
                break;
            }
            double startLatitude = 0;
            double startLongitude = 0;
            double endLatitude = 0;
            double endLongitude = 0;
            startLatitude = list.get(i).getLatitude();
            startLongitude = list.get(i).getLongitude();
            endLatitude = list.get(i + 1).getLatitude();
            endLongitude = list.get(i + 1).getLongitude();

            float[] results = new float[3];
            Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, results);
            float dis = results[0];
            distance += dis;
        }
        float partDis = distance / (float) MAX_LENGTH;
        float distance1 = 0;
        // 1500 doubles, zero-filled; slots never written stay 0 and are dropped by transLocation.
        double[] _cloneLlocation150 = new double[MAX_LENGTH * 3];
        int j = 0;
        // Per-segment holders; Double.MAX_VALUE or Integer.MAX_VALUE means nothing has been chosen
        // yet in the current segment.
        double maxElevation = Double.MAX_VALUE;
        double maxLatitude = Double.MAX_VALUE;
        double maxLongitude = Double.MAX_VALUE;
        double maxSlope = Double.MAX_VALUE;
        double maxTemperature = Double.MAX_VALUE;
        double maxRotCount = Double.MAX_VALUE;
        int maxGear = Integer.MAX_VALUE;
        double maxForwardTilt = Double.MAX_VALUE;
        double maxSideTilt = Double.MAX_VALUE;
        int maxBha = Integer.MAX_VALUE;

        double maxspeed = Double.MAX_VALUE;

        List<ChildInfoBean> childInfoBeen = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            double startLatitude = 0;
            double startLongitude = 0;
            double endLatitude = 0;
            double endLongitude = 0;
            startLatitude = list.get(i).getLatitude();
            startLongitude = list.get(i).getLongitude();
            double elevation = list.get(i).getElevation();
            double slope = list.get(i).getSlope();
            double temperature = list.get(i).getTemperature();
            double rotCount = list.get(i).getRot_count();
            double forwardTilt = list.get(i).getForwrd_tilt();
            double sideTilt = list.get(i).getSide_tilt();
            int bha = list.get(i).getBha();
            double speed = list.get(i).getSpeed();

            // Gear is taken from the gear colour level, not from a raw reading, and is written
            // back into the bean in list; after a trekking load the array is null and gear stays
            // 0.
            int gear = 0;
            if (simpleGearColorLevel != null) {
                gear = simpleGearColorLevel[i];
                list.get(i).setGear(gear);
            }

            // One child per original point with the levels at the same index i, which relies on
            // list and the level arrays having been filtered identically.
            ChildInfoBean childInfoBean = new ChildInfoBean(list.get(i));
            childInfoBean.setSpeedColorLevel(simpleSpeedColorLevel[i]);
            childInfoBean.setElevationColorLevel(simpleElevationColorLevel[i]);
            childInfoBean.setSlopeColorLevel(simpleSlopeColorLevel[i]);
            childInfoBean.setTemperatureColorLevel(simpleTemperatureColorLevel[i]);
            if (simpleCadenceColorLevel != null) {
                childInfoBean.setCadenceColorLevel(simpleCadenceColorLevel[i]);
            }
            if (simpleForwardTiltColorLevel != null) {
                childInfoBean.setForwardTiltColorLevel(simpleForwardTiltColorLevel[i]);
            }
            if (simpleSideTiltColorLevel != null) {
                childInfoBean.setSideTiltColorLevel(simpleSideTiltColorLevel[i]);
            }
            if (simpleGearColorLevel != null) {
                childInfoBean.setGearColorLevel(simpleGearColorLevel[i]);
            }


            childInfoBeen.add(childInfoBean);
            // The last point measures to itself, so its leg adds 0.
            if (i + 1 < length) {
                endLatitude = list.get(i + 1).getLatitude();
                endLongitude = list.get(i + 1).getLongitude();
            } else {
                endLatitude = list.get(i).getLatitude();
                endLongitude = list.get(i).getLongitude();
            }
            // Track-wide maxima, independent of segmenting; checkValue ignores readings equal to
            // the sentinel.
            if (checkValue(speed, maxSpeed)) {
                maxSpeed = speed;
            }
            if (checkValue(slope, maxslope)) {
                maxslope = slope;
            }
            if (checkValue(temperature, maxtemperature)) {
                maxtemperature = temperature;
            }
            if (checkValue(rotCount, maxrotCount)) {
                maxrotCount = rotCount;
            }
            if (checkValue(gear, maxgear)) {
                maxgear = gear;
            }
            if (checkValue(forwardTilt,maxforwardTilt)) {
                maxforwardTilt = forwardTilt;
            }
            if (checkValue(sideTilt,maxsideTilt)) {
                maxsideTilt = sideTilt;
            }
            if (checkValue(bha,maxbha)) {
                maxbha = bha;
            }

            // Leg from this point to the next; it is added to distance1 only after the cut test,
            // so the leg leaving a point counts toward the next cut decision.
            float[] results = new float[3];
            Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, results);
            // While the segment is open, the point with the highest elevation so far supplies all
            // the segment's attributes; a reading equal to MAX_VALUE leaves the held value
            // unchanged.
            if (distance1 < partDis && checkValue(elevation,maxElevation)) {
                if (elevation != Double.MAX_VALUE) {
                    maxElevation = elevation;
                }
                if (startLatitude != Double.MAX_VALUE) {
                    maxLatitude = startLatitude;
                }
                if (startLongitude != Double.MAX_VALUE) {
                    maxLongitude = startLongitude;
                }
                if (slope != Double.MAX_VALUE) {
                    maxSlope = slope;
                }

                if (temperature != Double.MAX_VALUE) {
                    maxTemperature = temperature;
                }
                if (rotCount != Double.MAX_VALUE) {
                    maxRotCount = rotCount;
                }
                if (gear != Integer.MAX_VALUE) {
                    maxGear = gear;
                }
                if (forwardTilt != Double.MAX_VALUE) {
                    maxForwardTilt = forwardTilt;
                }
                if (sideTilt != Double.MAX_VALUE) {
                    maxSideTilt = sideTilt;
                }
                if (bha != Integer.MAX_VALUE) {
                    maxBha = bha;
                }
                if (speed != Double.MAX_VALUE) {
                    maxspeed = speed;
                }
            }


            // Cut when the distance since the last cut reaches partDis or at the last point; the
            // current point also competes for highest, so it belongs to the closing segment.
            if (distance1 >= partDis || i + 1 == length) {
                distance1 = 0;
                if (checkValue(elevation,maxElevation)) {
                    if (elevation != Double.MAX_VALUE) {
                        maxElevation = elevation;
                    }
                    if (startLatitude != Double.MAX_VALUE) {
                        maxLatitude = startLatitude;
                    }
                    if (startLongitude != Double.MAX_VALUE) {
                        maxLongitude = startLongitude;
                    }
                    if (slope != Double.MAX_VALUE) {
                        maxSlope = slope;
                    }
                    if (temperature != Double.MAX_VALUE) {
                        maxTemperature = temperature;
                    }
                    if (rotCount != Double.MAX_VALUE) {
                        maxRotCount = rotCount;
                    }

                    if (gear != Integer.MAX_VALUE) {
                        maxGear = gear;
                    }

                    if (forwardTilt != Double.MAX_VALUE) {
                        maxForwardTilt = forwardTilt;
                    }
                    if (sideTilt != Double.MAX_VALUE) {
                        maxSideTilt = sideTilt;
                    }
                    if (bha != Integer.MAX_VALUE) {
                        maxBha = bha;
                    }
                    if (speed != Double.MAX_VALUE) {
                        maxspeed = speed;
                    }
                }
                // A triple is written only when latitude, elevation and longitude were all found
                // and room is left. j marks the last written slot: the first triple fills 0..2
                // leaving j=2, each later one pre-increments into 3..5, 6..8 and so on; the test
                // j+3 < 1500 still lets a final triple land at 1497..1499.
                if (maxLatitude != Double.MAX_VALUE && maxElevation != Double.MAX_VALUE && maxLongitude != Double.MAX_VALUE && j + 3 < _cloneLlocation150.length) {
                    if (j == 0) {
                        _cloneLlocation150[j] = maxLatitude;
                        j++;
                        _cloneLlocation150[j] = maxElevation;
                        j++;
                        _cloneLlocation150[j] = maxLongitude;
                    } else {
                        j++;
                        _cloneLlocation150[j] = maxLatitude;
                        j++;
                        _cloneLlocation150[j] = maxElevation;
                        j++;
                        _cloneLlocation150[j] = maxLongitude;
                    }
                }


                // A segment bean is appended even when no triple was written; sequence number,
                // times, distances and direction fields come from the point where the cut
                // happened.
                LocationInfoBean locationInfoBean = new LocationInfoBean();
                locationInfoBean.setLatitude(maxLatitude);
                locationInfoBean.setLongitude(maxLongitude);
                locationInfoBean.setElevation(maxElevation);
                locationInfoBean.setSlope(maxSlope);
                locationInfoBean.setTemperature(maxTemperature);
                locationInfoBean.setRot_count(maxRotCount);
                locationInfoBean.setGear(maxGear);
                locationInfoBean.setForwrd_tilt(maxForwardTilt);
                locationInfoBean.setSide_tilt(maxSideTilt);
                locationInfoBean.setBha(maxBha);

                locationInfoBean.setSpeed(maxspeed);

                locationInfoBean.setSequence_number(list.get(i).getSequence_number());
                locationInfoBean.setElapsed_time(list.get(i).getElapsed_time());
                locationInfoBean.setTotal_distance(list.get(i).getTotal_distance());
                locationInfoBean.setMovement_distance(list.get(i).getMovement_distance());

                locationInfoBean.setLocation_flag(list.get(i).getLocation_flag());
                locationInfoBean.setElevation_flag(list.get(i).getElevation_flag());
                locationInfoBean.setTotal_walk_time(list.get(i).getTotal_walk_time());
                locationInfoBean.setTotal_steps(list.get(i).getTotal_steps());
                locationInfoBean.setBody_direction(list.get(i).getBody_direction());
                locationInfoBean.setCreate_date(list.get(i).getCreate_date());
                locationInfoBean.setUpdate_date(list.get(i).getUpdate_date());

                locationInfoBean.setTotal_run_time(list.get(i).getTotal_run_time());
                locationInfoBean.setCadence(list.get(i).getCadence());
                locationInfoBean.setForwrd_tilt(list.get(i).getForwrd_tilt());
                locationInfoBean.setSide_tilt(list.get(i).getSide_tilt());
                locationInfoBean.setTraveling_direction(list.get(i).getTraveling_direction());

                // The child list is handed to the segment and a new one started, so each child
                // belongs to exactly one segment.
                locationInfoBean.setChildInfoBeen(childInfoBeen);
                locationInfoBeen.add(locationInfoBean);
                // Holders return to the sentinel so the next segment starts empty.
                maxElevation = Double.MAX_VALUE;
                maxLatitude = Double.MAX_VALUE;
                maxLongitude = Double.MAX_VALUE;
                maxSlope = Double.MAX_VALUE;
                maxTemperature = Double.MAX_VALUE;
                maxRotCount = Double.MAX_VALUE;
                maxGear = Integer.MAX_VALUE;
                maxForwardTilt = Double.MAX_VALUE;
                maxSideTilt = Double.MAX_VALUE;
                maxBha = Integer.MAX_VALUE;

                maxspeed = Double.MAX_VALUE;

                childInfoBeen = new ArrayList<>();
            }
            distance1 += results[0];
        }

        // Elevation range over every child, which covers every original point, ignoring MAX_VALUE
        // readings; transLocation scales heights against this range.
        for (LocationInfoBean bean : locationInfoBeen) {
            List<ChildInfoBean> beanList = bean.getChildInfoBeen();
            for (ChildInfoBean childInfoBean : beanList) {
                    if (childInfoBean.getElevation() != Double.MAX_VALUE) {
                        if (maxelevation == Double.MAX_VALUE || maxelevation < childInfoBean.getElevation()) {
                            maxelevation = childInfoBean.getElevation();
                        }
                        if (minelevation == Double.MAX_VALUE || minelevation > childInfoBean.getElevation()) {
                            minelevation = childInfoBean.getElevation();
                        }
                    }
            }
        }


        return _cloneLlocation150;
    }

    /**
     * Short-track variant with identical grouping but a fixed cut distance of 0.5 m: a cut happens
     * once the legs since the last cut add up to half a metre, so points at least that far apart
     * each form their own segment and only closer points merge. With fewer than 500 points there
     * are fewer than 500 triples, so the 1500-slot array never runs out of room.
     */
    private static double[] getLocationLessThan150(List<LocationInfoBean> list, int length) {
        float partDis = 0.5f;
        float distance1 = 0;
        double[] _cloneLlocation150 = new double[MAX_LENGTH * 3];
        int j = 0;
        double maxElevation = Double.MAX_VALUE;
        double maxLatitude = Double.MAX_VALUE;
        double maxLongitude = Double.MAX_VALUE;
        double maxSlope = Double.MAX_VALUE;
        double maxTemperature = Double.MAX_VALUE;
        double maxRotCount = Double.MAX_VALUE;
        int maxGear = Integer.MAX_VALUE;
        double maxForwardTilt = Double.MAX_VALUE;
        double maxSideTilt = Double.MAX_VALUE;
        int maxBha = Integer.MAX_VALUE;

        double maxspeed = Double.MAX_VALUE;

        List<ChildInfoBean> childInfoBeen = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            double startLatitude = 0;
            double startLongitude = 0;
            double endLatitude = 0;
            double endLongitude = 0;
            startLatitude = list.get(i).getLatitude();
            startLongitude = list.get(i).getLongitude();
            double elevation = list.get(i).getElevation();
            double slope = list.get(i).getSlope();
            double temperature = list.get(i).getTemperature();
            double rotCount = list.get(i).getRot_count();
            double forwardTilt = list.get(i).getForwrd_tilt();
            double sideTilt = list.get(i).getSide_tilt();
            int bha = list.get(i).getBha();
            double speed = list.get(i).getSpeed();

            // Same gear rule as the long-track variant: the gear level replaces the bean's gear
            // when the cycling array exists.
            int gear = 0;
            if (simpleGearColorLevel != null) {
                gear = simpleGearColorLevel[i];
                list.get(i).setGear(gear);
            }

            // Child beans carry the per-point levels; index i must match the level arrays built
            // during the load.
            ChildInfoBean childInfoBean = new ChildInfoBean(list.get(i));
            childInfoBean.setSpeedColorLevel(simpleSpeedColorLevel[i]);
            childInfoBean.setElevationColorLevel(simpleElevationColorLevel[i]);
            childInfoBean.setSlopeColorLevel(simpleSlopeColorLevel[i]);
            childInfoBean.setTemperatureColorLevel(simpleTemperatureColorLevel[i]);
            if (simpleCadenceColorLevel != null) {
                childInfoBean.setCadenceColorLevel(simpleCadenceColorLevel[i]);
            }
            if (simpleForwardTiltColorLevel != null) {
                childInfoBean.setForwardTiltColorLevel(simpleForwardTiltColorLevel[i]);
            }
            if (simpleSideTiltColorLevel != null) {
                childInfoBean.setSideTiltColorLevel(simpleSideTiltColorLevel[i]);
            }
            if (simpleGearColorLevel != null) {
                childInfoBean.setGearColorLevel(simpleGearColorLevel[i]);
            }


            // Children collect until the next cut and then move into that segment bean.
            childInfoBeen.add(childInfoBean);
            if (i + 1 < length) {
                endLatitude = list.get(i + 1).getLatitude();
                endLongitude = list.get(i + 1).getLongitude();
            } else {
                endLatitude = list.get(i).getLatitude();
                endLongitude = list.get(i).getLongitude();
            }
            // Updates the same track-wide maxima the long-track path does.
            if (checkValue(speed, maxSpeed)) {
                maxSpeed = speed;
            }
            if (checkValue(slope, maxslope)) {
                maxslope = slope;
            }
            if (checkValue(temperature, maxtemperature)) {
                maxtemperature = temperature;
            }
            if (checkValue(rotCount, maxrotCount)) {
                maxrotCount = rotCount;
            }
            if (checkValue(gear, maxgear)) {
                maxgear = gear;
            }
            if (checkValue(forwardTilt,maxforwardTilt)) {
                maxforwardTilt = forwardTilt;
            }
            if (checkValue(sideTilt,maxsideTilt)) {
                maxsideTilt = sideTilt;
            }
            if (checkValue(bha,maxbha)) {
                maxbha = bha;
            }

            // Leg length to the next point, used after the cut test so it counts toward the
            // following decision.
            float[] results = new float[3];
            Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, results);
            // Open segment keeps the attributes of its highest point, skipping sentinel readings.
            if (distance1 < partDis && checkValue(elevation,maxElevation)) {
                if (elevation != Double.MAX_VALUE) {
                    maxElevation = elevation;
                }
                if (startLatitude != Double.MAX_VALUE) {
                    maxLatitude = startLatitude;
                }
                if (startLongitude != Double.MAX_VALUE) {
                    maxLongitude = startLongitude;
                }
                if (slope != Double.MAX_VALUE) {
                    maxSlope = slope;
                }

                if (temperature != Double.MAX_VALUE) {
                    maxTemperature = temperature;
                }
                if (rotCount != Double.MAX_VALUE) {
                    maxRotCount = rotCount;
                }
                if (gear != Integer.MAX_VALUE) {
                    maxGear = gear;
                }
                if (forwardTilt != Double.MAX_VALUE) {
                    maxForwardTilt = forwardTilt;
                }
                if (sideTilt != Double.MAX_VALUE) {
                    maxSideTilt = sideTilt;
                }
                if (bha != Integer.MAX_VALUE) {
                    maxBha = bha;
                }
                if (speed != Double.MAX_VALUE) {
                    maxspeed = speed;
                }
            }


            // At 0.5 m, a cut follows any leg at least that long, and the last point always closes
            // the final segment.
            if (distance1 >= partDis || i + 1 == length) {
                distance1 = 0;
                if (checkValue(elevation,maxElevation)) {
                    if (elevation != Double.MAX_VALUE) {
                        maxElevation = elevation;
                    }
                    if (startLatitude != Double.MAX_VALUE) {
                        maxLatitude = startLatitude;
                    }
                    if (startLongitude != Double.MAX_VALUE) {
                        maxLongitude = startLongitude;
                    }
                    if (slope != Double.MAX_VALUE) {
                        maxSlope = slope;
                    }
                    if (temperature != Double.MAX_VALUE) {
                        maxTemperature = temperature;
                    }
                    if (rotCount != Double.MAX_VALUE) {
                        maxRotCount = rotCount;
                    }

                    if (gear != Integer.MAX_VALUE) {
                        maxGear = gear;
                    }

                    if (forwardTilt != Double.MAX_VALUE) {
                        maxForwardTilt = forwardTilt;
                    }
                    if (sideTilt != Double.MAX_VALUE) {
                        maxSideTilt = sideTilt;
                    }
                    if (bha != Integer.MAX_VALUE) {
                        maxBha = bha;
                    }
                    if (speed != Double.MAX_VALUE) {
                        maxspeed = speed;
                    }
                }
                // Only fully known positions become triples; j tracks the last written slot as in
                // the long-track variant.
                if (maxLatitude != Double.MAX_VALUE && maxElevation != Double.MAX_VALUE && maxLongitude != Double.MAX_VALUE && j + 3 < _cloneLlocation150.length) {
                    if (j == 0) {
                        _cloneLlocation150[j] = maxLatitude;
                        j++;
                        _cloneLlocation150[j] = maxElevation;
                        j++;
                        _cloneLlocation150[j] = maxLongitude;
                    } else {
                        j++;
                        _cloneLlocation150[j] = maxLatitude;
                        j++;
                        _cloneLlocation150[j] = maxElevation;
                        j++;
                        _cloneLlocation150[j] = maxLongitude;
                    }
                }


                // Segment bean built from the highest point's values plus counters from the cut
                // point, appended whether or not a triple was written.
                LocationInfoBean locationInfoBean = new LocationInfoBean();
                locationInfoBean.setLatitude(maxLatitude);
                locationInfoBean.setLongitude(maxLongitude);
                locationInfoBean.setElevation(maxElevation);
                locationInfoBean.setSlope(maxSlope);
                locationInfoBean.setTemperature(maxTemperature);
                locationInfoBean.setRot_count(maxRotCount);
                locationInfoBean.setGear(maxGear);
                locationInfoBean.setForwrd_tilt(maxForwardTilt);
                locationInfoBean.setSide_tilt(maxSideTilt);
                locationInfoBean.setBha(maxBha);

                locationInfoBean.setSpeed(maxspeed);

                locationInfoBean.setSequence_number(list.get(i).getSequence_number());
                locationInfoBean.setElapsed_time(list.get(i).getElapsed_time());
                locationInfoBean.setTotal_distance(list.get(i).getTotal_distance());
                locationInfoBean.setMovement_distance(list.get(i).getMovement_distance());

                locationInfoBean.setLocation_flag(list.get(i).getLocation_flag());
                locationInfoBean.setElevation_flag(list.get(i).getElevation_flag());
                locationInfoBean.setTotal_walk_time(list.get(i).getTotal_walk_time());
                locationInfoBean.setTotal_steps(list.get(i).getTotal_steps());
                locationInfoBean.setBody_direction(list.get(i).getBody_direction());
                locationInfoBean.setCreate_date(list.get(i).getCreate_date());
                locationInfoBean.setUpdate_date(list.get(i).getUpdate_date());

                locationInfoBean.setTotal_run_time(list.get(i).getTotal_run_time());
                locationInfoBean.setCadence(list.get(i).getCadence());
                locationInfoBean.setForwrd_tilt(list.get(i).getForwrd_tilt());
                locationInfoBean.setSide_tilt(list.get(i).getSide_tilt());
                locationInfoBean.setTraveling_direction(list.get(i).getTraveling_direction());

                locationInfoBean.setChildInfoBeen(childInfoBeen);
                locationInfoBeen.add(locationInfoBean);
                // Reset so the next segment's highest point is chosen from scratch.
                maxElevation = Double.MAX_VALUE;
                maxLatitude = Double.MAX_VALUE;
                maxLongitude = Double.MAX_VALUE;
                maxSlope = Double.MAX_VALUE;
                maxTemperature = Double.MAX_VALUE;
                maxRotCount = Double.MAX_VALUE;
                maxGear = Integer.MAX_VALUE;
                maxForwardTilt = Double.MAX_VALUE;
                maxSideTilt = Double.MAX_VALUE;
                maxBha = Integer.MAX_VALUE;

                maxspeed = Double.MAX_VALUE;

                childInfoBeen = new ArrayList<>();
            }
            distance1 += results[0];
        }

        // Elevation range across every original point, the basis for height scaling in
        // transLocation.
        for (LocationInfoBean bean : locationInfoBeen) {
            List<ChildInfoBean> beanList = bean.getChildInfoBeen();
            for (ChildInfoBean childInfoBean : beanList) {
                if (childInfoBean.getElevation() != Double.MAX_VALUE) {
                    if (maxelevation == Double.MAX_VALUE || maxelevation < childInfoBean.getElevation()) {
                        maxelevation = childInfoBean.getElevation();
                    }
                    if (minelevation == Double.MAX_VALUE || minelevation > childInfoBean.getElevation()) {
                        minelevation = childInfoBean.getElevation();
                    }
                }
            }
        }

        return _cloneLlocation150;
    }

    /**
     * Converts the (latitude, elevation, longitude) triples into a grid path for the 3D view:
     * all-zero slots are dropped, each later point moves one unit along x or z according to the
     * bearing from the previous point, and y is the elevation scaled into the cube height range.
     * The first point sits at the origin's x and z. The result goes into locationResult, then the
     * calling activity is notified.
     */
    public static void transLocation(double[] _cloneLlocation150, Context context, long trailId) {
        ArrayList<Double> _clone = new ArrayList<>();
        // Compacts the array by dropping unwritten 0,0,0 slots; a real point cannot be all zero
        // because latitude and longitude of 0 were filtered out during the load.
        for (int i = 0; i < _cloneLlocation150.length; i = i + 3) {
            if (_cloneLlocation150[i] != 0 || _cloneLlocation150[i + 1] != 0 || _cloneLlocation150[i + 2] != 0) {
                _clone.add(_cloneLlocation150[i]);
                _clone.add(_cloneLlocation150[i + 1]);
                _clone.add(_cloneLlocation150[i + 2]);
            }
        }
        _cloneLlocation150 = new double[_clone.size()];
        for (int i = 0; i < _clone.size(); i++) {
            _cloneLlocation150[i] = _clone.get(i);
        }
        // Cloned, so stepping moves the copy and leaves defaultFirstPoint at the origin.
        float[] pointTemp = defaultFirstPoint.clone();
        // Same length as the compacted array, so path triple i matches input triple i.
        float[] pointBuffer1 = new float[_cloneLlocation150.length];
        // Current step direction; starts at 1, the -z step.
        int situation = 1;

        // Each point is a (latitude, elevation, longitude) triple; the bearing to the next
        // point decides a unit step along the x or z axis.
        for (int i = 3; i < _cloneLlocation150.length; i = i + 3) {
            // Initial great-circle bearing from the previous point to this one, computed in
            // radians with the standard atan2(sin Δλ·cos φ2, cos φ1·sin φ2 − sin φ1·cos φ2·cos Δλ)
            // formula.
            double startLatitude = _cloneLlocation150[i - 3] * Math.PI / 180;
            double startLongtitude = _cloneLlocation150[i - 1] * Math.PI / 180;
            double endLatitude = _cloneLlocation150[i] * Math.PI / 180;
            double endLongtitude = _cloneLlocation150[i + 2] * Math.PI / 180;
            double dLon = endLongtitude - startLongtitude;
            double y = Math.sin(dLon) * Math.cos(endLatitude);
            double x = Math.cos(startLatitude) * Math.sin(endLatitude) - Math.sin(startLatitude) * Math.cos(endLatitude) * Math.cos(dLon);
            double brng = Math.atan2(y, x);
            // Converted to degrees in [0, 360) clockwise from north, then flipped to
            // counter-clockwise from east: north 0 becomes 90, east 90 becomes 0, south 180
            // becomes 270, west 270 becomes 180.
            brng = 180 * brng / Math.PI;
            brng = (360 + brng) % 360;
            brng = (450 - brng) % 360;
            // Each direction has its own sector limits and can switch to only three of the four
            // directions, never the opposite one (1 and 4, 2 and 3 are opposites), so a reversal
            // takes a sideways step first. Example: in state 1 a due-east leg gives brng 0,
            // outside (30,150] and (150,270), so state 3 (x+1) is chosen.
            switch (situation) {
                case 1:
                    if (brng > 30 && brng <= 150) {
                        situation = 1;
                    } else if (brng > 150 && brng < 270) {
                        situation = 2;
                    } else {
                        situation = 3;
                    }
                    break;
                case 2:
                    if (brng > 0 && brng <= 120) {
                        situation = 1;
                    } else if (brng > 120 && brng < 240) {
                        situation = 2;
                    } else {
                        situation = 4;
                    }
                    break;
                case 3:
                    if (brng > 60 && brng <= 180) {
                        situation = 1;
                    } else if (brng > 180 && brng < 300) {
                        situation = 4;
                    } else {
                        situation = 3;
                    }
                    break;
                case 4:
                    if (brng > 90 && brng <= 210) {
                        situation = 2;
                    } else if (brng > 210 && brng < 330) {
                        situation = 4;
                    } else {
                        situation = 3;
                    }
                    break;
            }
            // 1 steps -z, 2 steps -x, 3 steps +x, 4 steps +z; offsets accumulate in pointTemp
            // across points.
            if (situation == 1) {
                pointTemp[2] = pointTemp[2] - 1;
            } else if (situation == 2) {
                pointTemp[0] = pointTemp[0] - 1;
            } else if (situation == 3) {
                pointTemp[0] = pointTemp[0] + 1;
            } else if (situation == 4) {
                pointTemp[2] = pointTemp[2] + 1;
            }
            // Scale the elevation into the cube height range
            double curPointHeigth = _cloneLlocation150[i + 1];
            // A flat track (max equals min) puts every point at cubeMinLength and avoids a
            // division by zero. Otherwise, with min 100 m, max 300 m and this point at 200 m:
            // interval 0.5, diff 2.5 × 0.5 = 1.25, height 0.25 + 1.25 = 1.5.
            if (Math.abs(maxelevation - minelevation) == 0) {
                curPointHeigth = cubeMinLength;
            } else {
                float interval = (float) (Math.abs(curPointHeigth - minelevation) / Math.abs(maxelevation - minelevation));
                float diff = (cubeMaxLength - cubeMinLength) * interval;
                curPointHeigth = cubeMinLength + diff;
            }
            pointTemp[1] = (float) curPointHeigth;
            // Slots 0..2 are not touched by the loop, which starts at index 3; they are filled
            // below.
            pointBuffer1[i] = pointTemp[0];
            pointBuffer1[i + 1] = pointTemp[1];
            pointBuffer1[i + 2] = pointTemp[2];
        }

        // The first point gets the origin's x and z with its own scaled height; skipped when the
        // compacted array is empty, leaving locationResult as an empty array.
        if (pointBuffer1 != null && pointBuffer1.length != 0) {
            pointBuffer1[0] = defaultFirstPoint[0];

            double curPointHeigth = _cloneLlocation150[1];

            if (Math.abs(maxelevation - minelevation) == 0) {
                curPointHeigth = cubeMinLength;
            } else {
                float interval = (float) (Math.abs(curPointHeigth - minelevation) / Math.abs(maxelevation - minelevation));
                float diff = (cubeMaxLength - cubeMinLength) * interval;
                curPointHeigth = (cubeMinLength + diff);
            }
            pointBuffer1[1] = (float) curPointHeigth;
            pointBuffer1[2] = defaultFirstPoint[2];

        }
        // Result is stored before the message is sent, so the receiving handler can read it.
        locationResult = pointBuffer1;
        handlerCallback(context, trailId);

    }

    /**
     * Tells the activity that started the load that results are ready by sending message 0 to its
     * handler; the home page and log list also receive the trail id in obj. Any other context type
     * gets no message.
     */
    private static void handlerCallback(Context context, long trailId) {
        if (context instanceof VisualActivity) {
            ((VisualActivity) context).handler.sendEmptyMessage(0);
        } else if (context instanceof MeasureActivity) {
            ((MeasureActivity) context).handler.sendEmptyMessage(0);
        } else if (context instanceof HomePageActivity) {
            // Message.obtain takes a message from the shared pool instead of allocating a new one.
            Message message = Message.obtain();
            message.obj = trailId;
            message.what = 0;
            ((HomePageActivity) context).handler.sendMessage(message);
        }else if (context instanceof ActivityLogListActivity) {
            Message message = Message.obtain();
            message.obj = trailId;
            message.what = 0;
            ((ActivityLogListActivity) context).handler.sendMessage(message);
        }
    }

    public static float[] getLocationResult() {
        return locationResult;
    }


    /**
     * Simple-mode colour code for segment i of locationInfoBeen, or -1 when i is out of range or
     * nothing applies. getCyclingMax or getMax runs first for its side effects, chiefly setting
     * IF_SIMPLE_DEFAULT. When that flag is set the segment's bha code picks 101, 102 or 103;
     * otherwise the bean's stored value for the selected item is used. The method is synchronized
     * because the helpers write shared static fields.
     */
    public static synchronized int matchConditionWithSimpleColor(int i) {
        int result = -1;
        if (i <= (locationInfoBeen.size() - 1)) {
            if (ModePicker.type.equals("cycling")) {
                getCyclingMax(i);
                if (IF_SIMPLE_DEFAULT) {
                    int bha = locationInfoBeen.get(i).getBha();
                    // Cycling and trekking check different bha codes for the same three results;
                    // an unmatched code leaves -1.
                    if (bha == 16) {
                        result = 101;
                    } else if(bha==17){
                        result =102;
                    }else if(bha==18){
                        result =103;
                    }
                } else {
                    result = getCyclingMaxInt(i);
                }

            } else if (ModePicker.type.equals("trekking")) {
                getMax(i);
                if (IF_SIMPLE_DEFAULT) {
                    int bha = locationInfoBeen.get(i).getBha();
                    if (bha == 35) {
                        result = 101;
                    } else if(bha==37){
                        result =102;
                    }else if(bha==38){
                        result =103;
                    }
                } else {
                    result = getMaxInt(i);
                }
            }
            // A level of 0 means no colour and is reported as -1.
            int maxInt = (int) result;
            if (maxInt == 0) {
                result = -1;
            }
        }
        return result;
    }

    /**
     * Trekking: finds the selected simple-mode name's index in ModePicker.simpleArr (the last
     * match wins, 4 when none), then for indices 0–3 selects the speed, elevation, slope or
     * temperature levels, the track maximum and this segment's value; any other index sets
     * IF_SIMPLE_DEFAULT. A maximum still equal to a sentinel, such as maxelevation when no point
     * had elevation, is reported as 0 with curStatus 0.
     */
    private static double getMax(int j) {
        double max = 0;
        IF_SIMPLE_DEFAULT = false;
        int num = 4;
        String name = GLSetting.getSimpleYelloName();
        String[] arr = ModePicker.simpleArr;
        for (int i = 0; i < arr.length; i++) {
            if (name != null && name.equals(arr[i])) {
                num = i;
            }
        }
        if (j <= (locationInfoBeen.size() - 1)) {
            switch (num) {
                case 0:
                    selectedStatusColorLevel = simpleSpeedColorLevel;
                    max = maxSpeed;
                    curStatus = locationInfoBeen.get(j).getSpeed();
                    break;
                case 1:
                    selectedStatusColorLevel = simpleElevationColorLevel;
                    max = maxelevation;
                    curStatus = locationInfoBeen.get(j).getElevation();
                    break;
                case 2:
                    selectedStatusColorLevel = simpleSlopeColorLevel;
                    max = maxslope;
                    curStatus = locationInfoBeen.get(j).getSlope();
                    break;
                case 3:
                    selectedStatusColorLevel = simpleTemperatureColorLevel;
                    max = maxtemperature;
                    curStatus = locationInfoBeen.get(j).getTemperature();
                    break;
                default:
                    IF_SIMPLE_DEFAULT = true;
                    max = 0;
                    break;
            }
        }
        // Int and float sentinels widen to double exactly, so each comparison catches that type's
        // no-data value.
        if (max == Integer.MAX_VALUE || max == Float.MAX_VALUE || max == Double.MAX_VALUE) {
            max = 0;
            curStatus = 0;
        }
        return max;
    }
    /**
     * Finds the selected item's index as getCyclingMax does (8 when none) and returns the segment
     * bean's stored value for that index; 0 when j is out of range.
     */
    private static int getCyclingMaxInt(int j) {
        int result = 0;
        int num = 8;
        String name = GLSetting.getSimpleYelloName();
        String[] arr = ModePicker.simpleArr;
        for (int i = 0; i < arr.length; i++) {
            if (name != null && name.equals(arr[i])) {
                num = i;
            }
        }
        if (j <= (locationInfoBeen.size() - 1)) {
            result = getMaxValueForSimple(locationInfoBeen.get(j),num);
        }
        return result;
    }

    /**
     * Trekking version of the lookup above, defaulting to index 4.
     */
    private static int getMaxInt(int j) {
        int result = 0;
        int num = 4;
        String name = GLSetting.getSimpleYelloName();
        String[] arr = ModePicker.simpleArr;
        for (int i = 0; i < arr.length; i++) {
            if (name != null && name.equals(arr[i])) {
                num = i;
            }
        }
        if (j <= (locationInfoBeen.size() - 1)) {
            result = getMaxValueForSimple(locationInfoBeen.get(j), num);
        }
        return result;
    }

    /**
     * which is the simple-item index found by the caller.
     */
    private static int getMaxValueForSimple(LocationInfoBean bean,int which){

        return bean.getMaxValue(which);
    }

    /**
     * Cycling version covering indices 0–7: adds cadence (read through rot_count), forward tilt,
     * side tilt and gear to the trekking four. A gear maximum of 0 is turned into
     * Integer.MAX_VALUE, so the sentinel check below reports max 0 and curStatus 0.
     */
    private static double getCyclingMax(int j) {
        IF_SIMPLE_DEFAULT = false;
        int num = 8;
        double max = 0;
        String name = GLSetting.getSimpleYelloName();
        String[] arr = ModePicker.simpleArr;
        for (int i = 0; i < arr.length; i++) {
            if (name != null && name.equals(arr[i])) {
                num = i;
            }
        }
        if (j <= (locationInfoBeen.size() - 1)) {
            switch (num) {
                case 0:
                    selectedStatusColorLevel = simpleSpeedColorLevel;
                    max = maxSpeed;
                    curStatus = locationInfoBeen.get(j).getSpeed();
                    break;
                case 1:
                    selectedStatusColorLevel = simpleElevationColorLevel;
                    max = maxelevation;
                    curStatus = locationInfoBeen.get(j).getElevation();
                    break;
                case 2:
                    selectedStatusColorLevel = simpleSlopeColorLevel;
                    max = maxslope;
                    curStatus = locationInfoBeen.get(j).getSlope();
                    break;
                case 3:
                    selectedStatusColorLevel = simpleTemperatureColorLevel;
                    max = maxtemperature;
                    curStatus = locationInfoBeen.get(j).getTemperature();
                    break;
                case 4:
                    selectedStatusColorLevel = simpleCadenceColorLevel;
                    max = maxrotCount;
                    curStatus = locationInfoBeen.get(j).getRot_count();
                    break;

                case 5:
                    selectedStatusColorLevel = simpleForwardTiltColorLevel;
                    max = maxforwardTilt;
                    curStatus = locationInfoBeen.get(j).getForwrd_tilt();
                    break;
                case 6:
                    selectedStatusColorLevel = simpleSideTiltColorLevel;
                    max = maxsideTilt;
                    curStatus = locationInfoBeen.get(j).getSide_tilt();
                    break;
                case 7:
                    selectedStatusColorLevel = simpleGearColorLevel;
                    if (maxgear == 0) {
                        max = Integer.MAX_VALUE;
                    } else {
                        max = maxgear;
                    }
                    curStatus = locationInfoBeen.get(j).getGear();

                    break;
                default:
                    IF_SIMPLE_DEFAULT = true;
                    max = 0;
                    break;
            }
        }
        if (max == Integer.MAX_VALUE || max == Float.MAX_VALUE || max == Double.MAX_VALUE) {
            max = 0;
            curStatus = 0;
        }
        return max;
    }

    /**
     * Advanced-mode colour code for segment i; -1 when i is out of range or the type is neither
     * cycling nor trekking.
     */
    public static int matchConditionWithColor(int i) {
        int result = -1;
        if (i <= (locationInfoBeen.size() - 1)) {
            if (ModePicker.type.equals("cycling")) {
                result = cyclingCondition(i);
            } else if (ModePicker.type.equals("trekking")) {
                result = trekkingCondition(i);
            }
        }
        return result;
    }

    /**
     * Combines three threshold tests into one code: none → -1, red+purple+blue → 6, red+purple →
     * 3, red+blue → 4, purple+blue → 5, purple only → 1, blue only → 2, while red alone keeps the
     * initial 0. A colour disabled in GLSetting counts as unmatched and is not evaluated.
     */
    private static int cyclingCondition(int i) {
        int result = 0;
        boolean isFillRed = GLSetting.ADVANCED_RED_DISABLE ? false : isCyclingFill(i, 0);
        boolean isFillPurple = GLSetting.ADVANCED_PURPLE_DISABLE ? false : isCyclingFill(i, 1);
        boolean isFillBlue = GLSetting.ADVANCED_BLUE_DISABLE ? false : isCyclingFill(i, 2);
        if (!isFillRed && !isFillPurple && !isFillBlue) result = -1;
        else {
            if (isFillRed && isFillPurple && isFillBlue) result = 6;
            else if (isFillRed && isFillPurple) result = 3;
            else if (isFillRed && isFillBlue) result = 4;
            else if (isFillPurple && isFillBlue) result = 5;
            else {
                if (!isFillRed) {
                    if (isFillPurple)
                        result = 1;
                    else if (isFillBlue)
                        result = 2;
                    else
                        result = -1;
                }
            }
        }
        return result;
    }

    /**
     * Trekking version with the same code table; only the per-colour test differs.
     */
    private static int trekkingCondition(int i) {
        int result = 0;
        boolean isFillRed = GLSetting.ADVANCED_RED_DISABLE ? false : isFill(i, 0);
        boolean isFillPurple = GLSetting.ADVANCED_PURPLE_DISABLE ? false : isFill(i, 1);
        boolean isFillBlue = GLSetting.ADVANCED_BLUE_DISABLE ? false : isFill(i, 2);
        if (!isFillRed && !isFillPurple && !isFillBlue) result = -1;
        else {
            if (isFillRed && isFillPurple && isFillBlue) result = 6;
            else if (isFillRed && isFillPurple) result = 3;
            else if (isFillRed && isFillBlue) result = 4;
            else if (isFillPurple && isFillBlue) result = 5;
            else {
                if (!isFillRed) {
                    if (isFillPurple)
                        result = 1;
                    else if (isFillBlue)
                        result = 2;
                    else
                        result = -1;
                }
            }
        }
        return result;
    }

    /**
     * Tests one advanced colour rule (0 red, 1 purple, 2 blue) against segment i.
     * ModePicker.findName turns the rule's item name into w: 1–4 compare speed, elevation, slope
     * or temperature with the rule's value in direction uod through the bean's compareValue, 5–9
     * test the bean for a fixed bha code, and any other w gives false.
     */
    private static boolean isFill(int i, int witchColor) {
        boolean result = false;
        int w = 0;
        int uod = 0;
        double value = 0;
        if (witchColor == 0) {
            w = ModePicker.findName(GLSetting.ADVANCED_RED_NAME);
            uod = GLSetting.ADVANCED_RED_UOD;
            value = GLSetting.ADVANCED_RED_VALUE;
        } else if (witchColor == 1) {
            w = ModePicker.findName(GLSetting.ADVANCED_PURPLE_NAME);
            uod = GLSetting.ADVANCED_PURPLE_UOD;
            value = GLSetting.ADVANCED_PURPLE_VALUE;
        } else if (witchColor == 2) {
            w = ModePicker.findName(GLSetting.ADVANCED_BLUE_NAME);
            uod = GLSetting.ADVANCED_BLUE_UOD;
            value = GLSetting.ADVANCED_BLUE_VALUE;
        }
        // Throws for an index outside locationInfoBeen; the public caller checks the range first.
        LocationInfoBean bean = locationInfoBeen.get(i);
        double fieldValue;
        int bha = bean.getBha();
        switch (w) {

            case 1:
                fieldValue = bean.getSpeed();
                result = compareValue(bean, w, fieldValue, value, uod);
                break;
            case 2:
                fieldValue = bean.getElevation();
                result = compareValue(bean, w, fieldValue, value, uod);
                break;
            case 3:
                fieldValue = bean.getSlope();
                result = compareValue(bean, w, fieldValue, value, uod);
                break;
            case 4:
                fieldValue = bean.getTemperature();
                result = compareValue(bean, w, fieldValue, value, uod);
                break;
            case 5:
                result = compareBha(bean, bha, 32);
                break;
            case 6:
                result = compareBha(bean, bha, 34);
                break;
            case 7:
                result = compareBha(bean, bha, 35);
                break;
            case 8:
                result = compareBha(bean, bha, 37);
                break;
            case 9:
                result = compareBha(bean, bha, 38);
                break;
        }
        return result;
    }

    /**
     * Cycling rule test: 1–6 compare speed, elevation, slope, temperature, rot_count or gear by
     * value, 7–10 test the bean for fixed bha codes, any other w gives false.
     */
    private static boolean isCyclingFill(int i, int witchColor) {
        boolean result = false;
        int w = 0;
        int uod = 0;
        double value = 0;
        if (witchColor == 0) {
            w = ModePicker.findName(GLSetting.ADVANCED_RED_NAME);
            uod = GLSetting.ADVANCED_RED_UOD;
            value = GLSetting.ADVANCED_RED_VALUE;
        } else if (witchColor == 1) {
            w = ModePicker.findName(GLSetting.ADVANCED_PURPLE_NAME);
            uod = GLSetting.ADVANCED_PURPLE_UOD;
            value = GLSetting.ADVANCED_PURPLE_VALUE;
        } else if (witchColor == 2) {
            w = ModePicker.findName(GLSetting.ADVANCED_BLUE_NAME);
            uod = GLSetting.ADVANCED_BLUE_UOD;
            value = GLSetting.ADVANCED_BLUE_VALUE;
        }
        LocationInfoBean bean = locationInfoBeen.get(i);
        double fieldValue;
        int bha = bean.getBha();
        switch (w) {

            case 1:
                fieldValue = bean.getSpeed();
                result = compareValue(bean, w, fieldValue, value, uod);

                break;
            case 2:
                fieldValue = bean.getElevation();
                result = compareValue(bean, w, fieldValue, value, uod);
                break;
            case 3:
                fieldValue = bean.getSlope();
                result = compareValue(bean, w, fieldValue, value, uod);
                break;
            case 4:
                fieldValue = bean.getTemperature();
                result = compareValue(bean, w, fieldValue, value, uod);
                break;
            case 5:
                fieldValue = bean.getRot_count();
                result = compareValue(bean, w, fieldValue, value, uod);
                break;
            case 6:
                fieldValue = bean.getGear();
                result = compareValue(bean, w, fieldValue, value, uod);
                break;
            case 7:
                result = compareBha(bean, bha, 16);
                break;
            case 8:
                result = compareBha(bean, bha, 17);
                break;
            case 9:
                result = compareBha(bean, bha, 18);
                break;
            case 10:
                result = compareBha(bean, bha, 19);
                break;
        }
        return result;
    }

    /**
     * Both wrappers hand the decision to the bean's own comparison methods.
     */
    private static boolean compareValue(LocationInfoBean bean, int which, double fieldValue, double value, int uod) {
        return bean.compareValue(which, value, uod);
    }

    private static boolean compareBha(LocationInfoBean bean, int bha, int value) {
        return bean.compareBha(value);
    }

    /**
     * True when value is a real reading and either no maximum is held yet (maxValue is the
     * sentinel) or value beats it. With maxValue MAX_VALUE any real reading wins; with maxValue 0
     * a reading of -3 does not.
     */
    private static boolean checkValue(double value, double maxValue) {
        return value != Double.MAX_VALUE && (maxValue == Double.MAX_VALUE || value > maxValue);
    }

    /**
     * int overload, used for gear and bha, with Integer.MAX_VALUE as the sentinel.
     */
    private static boolean checkValue(int value, int maxValue) {
        return value != Integer.MAX_VALUE && (maxValue == Integer.MAX_VALUE || value > maxValue);
    }

    public static float getTitleBarOffset() {
        return 0.0f;
    }

    /**
     * Stores the offset in pixels: the dp value scaled by density plus the status bar height.
     */
    public static void setTitleBarOffset(Context context, float offset) {
        TITLE_BAR_OFFSET = dip2px(context, offset) + getStatusBarHeight(context);
    }

    /**
     * Adds 0.5 for rounding but keeps the float, so at density 2.0, 24 dp gives 48.5.
     */
    public static float dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return dp * density + 0.5f;
    }

    /**
     * Looks up the status bar height id by reflection on the platform's internal dimen class and
     * resolves it to pixels; any failure is logged and yields 0.
     */
    public static float getStatusBarHeight(Context context) {
        Class<?> c;
        Object obj;
        int sbar = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            sbar = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return sbar;
    }

    /**
     * Renders the route of trail_id offscreen and saves it as a PNG named by the current time,
     * returning the path, or an empty string when there is nothing to draw. A load must have run
     * first so locationResult holds the path. The trail's stored colour mode and selections are
     * copied into GLSetting before drawing and remain there afterwards.
     */
    public static String createPicFromOpengl(Context context, long trail_id) {
        String currTime = "" + System.currentTimeMillis();
        // A fresh instance holds this call's EGL objects; initEGL makes its context current on
        // this thread before any GL call.
        VisualUtils visualUtils = new VisualUtils();
        GL10 gl10 = visualUtils.initEGL();
        // The context must be an Activity for these casts; the display size is stored in the
        // static screen fields.
        SCREEN_WIDTH = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        SCREEN_HEIGHT = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        DbManager dbManager = new DbManager<>("trail");
        // The first row returned for the id is used.
        TrailBean tb = (TrailBean) dbManager.query(TrailBeanDao.Properties.Id.eq(trail_id)).get(0);
        // A trail with no stored mode is drawn in simple mode.
        GLSetting.setVisualModel(tb.getColor_mode() == null ? "simple" : tb.getColor_mode());
        if (GLSetting.getVisualModel().equals("simple")) {
            GLSetting.setSimpleYelloName(tb.getDram());
            // In simple mode the advanced colours are reset to the ModePicker defaults.
            GLSetting.setAdvancedRed(ModePicker.getStrAENG(ModePicker.DEF_RED_NAME), "", ModePicker.getRedDefC());
            GLSetting.setAdvancedPurple(ModePicker.getStrAENG(ModePicker.DEF_PURPLE_NAME), "", ModePicker.getPurpleDefC());
            GLSetting.setAdvancedBlue(ModePicker.getStrAENG(ModePicker.DEF_BLUE_NAME), "", ModePicker.getBlueDefC());

        } else if (GLSetting.getVisualModel().equals("advanced")) {
            GLSetting.setAdvancedRed(tb.getOrange_dram_a(), tb.getOrange_dram_b(), tb.getOrange_dram_c());
            GLSetting.setAdvancedPurple(tb.getPurple_dram_a(), tb.getPurple_dram_b(), tb.getPurple_dram_c());
            GLSetting.setAdvancedBlue(tb.getGreen_dram_a(), tb.getGreen_dram_b(), tb.getGreen_dram_c());
        }

        String s;
        if (visualUtils.draw(context, gl10)) {
            s = visualUtils.createBitmap(context, gl10, currTime);
        } else {
            PRIVATE_PATH = "";
            s ="";
        }
        // Released whether or not anything was drawn.
        visualUtils.releaseEGL();
        return s;
    }
    /**
     * Same flow as createPicFromOpengl, but raises CREATE_WHITE_FLG first, names the file with the
     * caller's time stamp and saves through createWhiteBgBitmap with a "white" prefix;
     * PRIVATE_PATH changes only when nothing is drawn.
     */
    public static String createWhitBgPicFromOpengl(Context context, long trail_id ,String currTime) {
        CREATE_WHITE_FLG = true;
        VisualUtils visualUtils = new VisualUtils();
        GL10 gl10 = visualUtils.initEGL();
        SCREEN_WIDTH = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        SCREEN_HEIGHT = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        DbManager dbManager = new DbManager<>("trail");
        TrailBean tb = (TrailBean) dbManager.query(TrailBeanDao.Properties.Id.eq(trail_id)).get(0);
        GLSetting.setVisualModel(tb.getColor_mode() == null ? "simple" : tb.getColor_mode());
        if (GLSetting.getVisualModel().equals("simple")) {
            GLSetting.setSimpleYelloName(tb.getDram());
            GLSetting.setAdvancedRed(ModePicker.getStrAENG(ModePicker.DEF_RED_NAME), "", ModePicker.getRedDefC());
            GLSetting.setAdvancedPurple(ModePicker.getStrAENG(ModePicker.DEF_PURPLE_NAME), "", ModePicker.getPurpleDefC());
            GLSetting.setAdvancedBlue(ModePicker.getStrAENG(ModePicker.DEF_BLUE_NAME), "", ModePicker.getBlueDefC());

        } else if (GLSetting.getVisualModel().equals("advanced")) {
            GLSetting.setAdvancedRed(tb.getOrange_dram_a(), tb.getOrange_dram_b(), tb.getOrange_dram_c());
            GLSetting.setAdvancedPurple(tb.getPurple_dram_a(), tb.getPurple_dram_b(), tb.getPurple_dram_c());
            GLSetting.setAdvancedBlue(tb.getGreen_dram_a(), tb.getGreen_dram_b(), tb.getGreen_dram_c());
        }

        String s;
        if (visualUtils.draw(context, gl10)) {
            s = visualUtils.createWhiteBgBitmap(context,gl10,currTime);
        } else {
            PRIVATE_PATH = "";
            s ="";
        }
        visualUtils.releaseEGL();
        return s;
    }

    /**
     * EGL session of one instance, filled by initEGL and torn down by releaseEGL, in that order.
     */
    private EGL10 mEgl;
    private EGLDisplay mEglDisplay;
    private EGLSurface mEglPBSurface;
    private EGLContext mEglContext;

    /**
     * Releases the pbuffer, context and display set up by initEGL.
     */
    private void releaseEGL() {
        // The context is unbound first, so the destroy calls act on objects no longer current on
        // this thread; the display is terminated last.
        mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        mEgl.eglDestroySurface(mEglDisplay, mEglPBSurface);
        mEgl.eglDestroyContext(mEglDisplay, mEglContext);
        mEgl.eglTerminate(mEglDisplay);
    }
    /**
     * Sets up an 800x800 offscreen pbuffer with 8-bit RGBA and an 8-bit depth buffer, creates a
     * context for it and makes both current on the calling thread. Only the first matching config
     * is taken, and failures are logged rather than thrown.
     */
    private GL10 initEGL() {
        int[] version = new int[2];
        int[] attrib_list;
        EGLConfig[] configs = new EGLConfig[1];
        int[] num_config = new int[1];


        EGLConfig mEglConfig;
        GL10 mGL;

        mEgl = (EGL10) EGLContext.getEGL();
        mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        mEgl.eglInitialize(mEglDisplay, version);

        // Attributes are key, value pairs ending with EGL_NONE.
        attrib_list = new int[]{EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT, EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_DEPTH_SIZE, 8, EGL10.EGL_NONE};
        mEgl.eglChooseConfig(mEglDisplay, attrib_list, configs, 1, num_config);
        mEglConfig = configs[0];
        mEglPBSurface = mEgl.eglCreatePbufferSurface(mEglDisplay, mEglConfig, new int[]{EGL10.EGL_WIDTH, DEFAULT_BITMAP_W,EGL10.EGL_HEIGHT, DEFAULT_BITMAP_H,EGL10.EGL_NONE});

        // Only a pbuffer creation failure is decoded into a named log line; the later steps log a
        // generic message.
        if (mEglPBSurface == EGL10.EGL_NO_SURFACE) {
            // Check for errors
            int ec = mEgl.eglGetError();
            if (ec == EGL10.EGL_BAD_DISPLAY)
                Log.e("ERROR", "EGL_BAD_DISPLAY");
            if (ec == EGL10.EGL_BAD_DISPLAY)
                Log.e("ERROR", "EGL_BAD_DISPLAY");
            if (ec == EGL10.EGL_NOT_INITIALIZED)
                Log.e("ERROR", "EGL_NOT_INITIALIZED");
            if (ec == EGL10.EGL_BAD_CONFIG)
                Log.e("ERROR", "EGL_BAD_CONFIG");
            if (ec == EGL10.EGL_BAD_ATTRIBUTE)
                Log.e("ERROR", "EGL_BAD_ATTRIBUTE");
            if (ec == EGL10.EGL_BAD_ALLOC)
                Log.e("ERROR", "EGL_BAD_ALLOC");
            if (ec == EGL10.EGL_BAD_MATCH)
                Log.e("ERROR", "EGL_BAD_MATCH");
        }
        mEglContext = mEgl.eglCreateContext(mEglDisplay, mEglConfig, EGL10.EGL_NO_CONTEXT, null);

        if (mEglContext == EGL10.EGL_NO_CONTEXT) {
            Log.e("ERROR", "no CONTEXT");
        }

        if (!mEgl.eglMakeCurrent(mEglDisplay, mEglPBSurface, mEglPBSurface, mEglContext)) {
            Log.e("ERROR", "bind failed ECODE:" + mEgl.eglGetError());
        }
        // The GL interface comes from the context, so it drives the pbuffer that was just made
        // current.
        mGL = (GL10) mEglContext.getGL();
        return mGL;
    }

    /**
     * Runs the renderer's callbacks by hand in surface order (created, resized to 800x800, one
     * frame) against the pbuffer; returns false without drawing when locationResult is null or
     * empty.
     */
    private boolean draw(Context context, GL10 gl) {
        boolean drawn = false;
        if (getLocationResult() == null || getLocationResult().length == 0) {
        } else {
            GLRenderer glRenderer = new GLRenderer(context);
            glRenderer.onSurfaceCreated(gl, null);
            glRenderer.onSurfaceChanged(gl, DEFAULT_BITMAP_W, DEFAULT_BITMAP_H);
            glRenderer.onDrawFrame(gl);
            drawn = true;
        }
        return drawn;
    }

    private String createWhiteBgBitmap(Context context, GL10 gl, String currTime) {
        // Heap buffer with one int per pixel, so ib.array() gives the pixels directly.
        IntBuffer ib = IntBuffer.allocate(DEFAULT_BITMAP_W * DEFAULT_BITMAP_H);
        ib.position(0);
        // glReadPixels returns rows starting from the bottom of the image.
        gl.glReadPixels(0, 0, DEFAULT_BITMAP_W, DEFAULT_BITMAP_H, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib);
        int[] dataArray = ib.array();
        int[] newdataArray = new int[dataArray.length];
        // Flip rows vertically and swap the red and blue channels
        for (int i = 0; i < DEFAULT_BITMAP_H; i++) {
            int from = i * DEFAULT_BITMAP_W;
            // Row i of the GL image lands in row 799 - i, so the bottom row becomes the last
            // bitmap row.
            int to = (DEFAULT_BITMAP_H - i - 1) * DEFAULT_BITMAP_W;
            for (int j = 0; j < DEFAULT_BITMAP_W; j++) {
                int pixel = dataArray[from + j];
                // Worked example: 0xFF332211 gives pb 0x33, pr 0x110000 and kept bits 0xFF002200,
                // so the result is 0xFF112233; alpha and green stay, the lowest and third bytes
                // swap.
                int pb = ((pixel >> 16) & 0xff);
                int pr = (pixel << 16) & 0xff0000;
                int pix1 = (pixel & 0xff00ff00) | pr | pb;
                newdataArray[to + j] = pix1;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(newdataArray, DEFAULT_BITMAP_W, DEFAULT_BITMAP_H, Bitmap.Config.ARGB_8888);
        // Saved in the app's external pictures directory with a "white" prefix; the path is
        // returned even when writing fails, since errors are only logged.
        String returnPath =  context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "white" + currTime + ".png";
        try {
            FileOutputStream fout = new FileOutputStream(returnPath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.flush();
            fout.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return returnPath;
    }
    /**
     * Same readback and pixel conversion as createWhiteBgBitmap, saved as the time stamp plus
     * ".png" and recorded in PRIVATE_PATH.
     */
    private String createBitmap(Context context, GL10 gl, String currTime) {
        IntBuffer ib = IntBuffer.allocate(DEFAULT_BITMAP_W * DEFAULT_BITMAP_H);
        ib.position(0);
        gl.glReadPixels(0, 0, DEFAULT_BITMAP_W, DEFAULT_BITMAP_H, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib);
        int[] dataArray = ib.array();
        int[] newdataArray = new int[dataArray.length];
        // Flip rows vertically and swap the red and blue channels
        for (int i = 0; i < DEFAULT_BITMAP_H; i++) {
            int from = i * DEFAULT_BITMAP_W;
            int to = (DEFAULT_BITMAP_H - i - 1) * DEFAULT_BITMAP_W;
            for (int j = 0; j < DEFAULT_BITMAP_W; j++) {
                int pixel = dataArray[from + j];
                int pb = ((pixel >> 16) & 0xff);
                int pr = (pixel << 16) & 0xff0000;
                int pix1 = (pixel & 0xff00ff00) | pr | pb;
                newdataArray[to + j] = pix1;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(newdataArray, DEFAULT_BITMAP_W, DEFAULT_BITMAP_H, Bitmap.Config.ARGB_8888);
        String returnPath =  context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + currTime + ".png";
        // Set before the write, so PRIVATE_PATH holds the path even when the write fails.
        PRIVATE_PATH = returnPath;
        try {
            FileOutputStream fout = new FileOutputStream(returnPath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.flush();
            fout.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return returnPath;
    }

    /**
     * Deletes the file at data if it exists; the result of delete is ignored.
     */
    public static void deleteBitmap(String data) {
        File file = new File(data);
        if (file.exists()) {
            file.delete();
        }
    }

    //========================================= MAP =========================================

    public static ArrayList<LatLng> mapLocationList = new ArrayList<>();

    /**
     * Map counterpart of matchConditionWithSimpleColor: i refers to
     * MapLocationAndColor.mapLocationInfoBeen, and outside the bha case the level is read straight
     * from selectedStatusColorLevelForMap[i], which getMapMax or getMapCyclingMax has just
     * selected. That array follows map-filter order, so i must also fall inside it.
     */
    public static int matchMapConditionWithSimpleColor(int i) {
        int result = -1;
        if (i <= (MapLocationAndColor.mapLocationInfoBeen.size() - 1)) {
            if (ModePicker.type.equals("cycling")) {
                getMapCyclingMax(i);
                if (IF_SIMPLE_DEFAULT) {
                    int bha = MapLocationAndColor.mapLocationInfoBeen.get(i).getBha();
                    if (bha == 16) {
                        result = 101;
                    } else if(bha==17){
                        result =102;
                    }else if(bha==18){
                        result =103;
                    }
                } else {
                    // Reached only when the helper matched a case, which also assigned this array.
                    result = selectedStatusColorLevelForMap[i];
                }

            } else if (ModePicker.type.equals("trekking")) {
                getMapMax(i);
                if (IF_SIMPLE_DEFAULT) {
                    int bha = MapLocationAndColor.mapLocationInfoBeen.get(i).getBha();
                    if (bha == 35) {
                        result = 101;
                    } else if(bha==37){
                        result =102;
                    }else if(bha==38){
                        result =103;
                    }
                } else {
                    result = selectedStatusColorLevelForMap[i];
                }
            }
            // A level of 0 means no colour and becomes -1.
            int maxInt = (int) result;
            if (maxInt == 0) {
                result = -1;
            }
        }
        return result;
    }
    /**
     * Map version of getMax: same index lookup and sentinel handling, but it selects among the
     * ForMap level arrays and reads curStatus from the map bean. The maxima are those computed
     * during the 3D load.
     */
    private static double getMapMax(int j) {
        double max = 0;
        IF_SIMPLE_DEFAULT = false;
        int num = 4;
        String name = GLSetting.getSimpleYelloName();
        String[] arr = ModePicker.simpleArr;
        for (int i = 0; i < arr.length; i++) {
            if (name != null && name.equals(arr[i])) {
                num = i;
            }
        }
        if (j <= (MapLocationAndColor.mapLocationInfoBeen.size() - 1)) {
            switch (num) {
                case 0:
                    selectedStatusColorLevelForMap = simpleSpeedColorLevelForMap;
                    max = maxSpeed;
                    curStatus = MapLocationAndColor.mapLocationInfoBeen.get(j).getSpeed();
                    break;
                case 1:
                    selectedStatusColorLevelForMap = simpleElevationColorLevelForMap;
                    max = maxelevation;
                    curStatus = MapLocationAndColor.mapLocationInfoBeen.get(j).getElevation();
                    break;
                case 2:
                    selectedStatusColorLevelForMap = simpleSlopeColorLevelForMap;
                    max = maxslope;
                    curStatus = MapLocationAndColor.mapLocationInfoBeen.get(j).getSlope();
                    break;
                case 3:
                    selectedStatusColorLevelForMap = simpleTemperatureColorLevelForMap;
                    max = maxtemperature;
                    curStatus = MapLocationAndColor.mapLocationInfoBeen.get(j).getTemperature();
                    break;
                default:
                    IF_SIMPLE_DEFAULT = true;
                    max = 0;
                    break;
            }
        }
        if (max == Integer.MAX_VALUE || max == Float.MAX_VALUE || max == Double.MAX_VALUE) {
            max = 0;
            curStatus = 0;
        }
        return max;
    }
    /**
     * Map version of getCyclingMax for indices 0–7, with the same gear rule: a zero gear maximum
     * becomes the Integer.MAX_VALUE sentinel and is then reported as 0.
     */
    private static double getMapCyclingMax(int j) {
        IF_SIMPLE_DEFAULT = false;
        int num = 8;
        double max = 0;
        String name = GLSetting.getSimpleYelloName();
        String[] arr = ModePicker.simpleArr;
        for (int i = 0; i < arr.length; i++) {
            if (name != null && name.equals(arr[i])) {
                num = i;
            }
        }
        if (j <= (MapLocationAndColor.mapLocationInfoBeen.size() - 1)) {
            switch (num) {
                case 0:
                    selectedStatusColorLevelForMap = simpleSpeedColorLevelForMap;
                    max = maxSpeed;
                    curStatus = MapLocationAndColor.mapLocationInfoBeen.get(j).getSpeed();
                    break;
                case 1:
                    selectedStatusColorLevelForMap = simpleElevationColorLevelForMap;
                    max = maxelevation;
                    curStatus = MapLocationAndColor.mapLocationInfoBeen.get(j).getElevation();
                    break;
                case 2:
                    selectedStatusColorLevelForMap = simpleSlopeColorLevelForMap;
                    max = maxslope;
                    curStatus = MapLocationAndColor.mapLocationInfoBeen.get(j).getSlope();
                    break;
                case 3:
                    selectedStatusColorLevelForMap = simpleTemperatureColorLevelForMap;
                    max = maxtemperature;
                    curStatus = MapLocationAndColor.mapLocationInfoBeen.get(j).getTemperature();
                    break;
                case 4:
                    selectedStatusColorLevelForMap = simpleCadenceColorLevelForMap;
                    max = maxrotCount;
                    curStatus = MapLocationAndColor.mapLocationInfoBeen.get(j).getRot_count();
                    break;

                case 5:
                    selectedStatusColorLevelForMap = simpleForwardTiltColorLevelForMap;
                    max = maxforwardTilt;
                    curStatus = MapLocationAndColor.mapLocationInfoBeen.get(j).getForwrd_tilt();
                    break;
                case 6:
                    selectedStatusColorLevelForMap = simpleSideTiltColorLevelForMap;
                    max = maxsideTilt;
                    curStatus = MapLocationAndColor.mapLocationInfoBeen.get(j).getSide_tilt();
                    break;
                case 7:
                    selectedStatusColorLevelForMap = simpleGearColorLevelForMap;
                    if(maxgear==0){
                        max =Integer.MAX_VALUE;
                    }else{
                        max = maxgear;
                    }
                    curStatus = MapLocationAndColor.mapLocationInfoBeen.get(j).getGear();


                    break;
                default:
                    IF_SIMPLE_DEFAULT = true;
                    max = 0;
                    break;
            }
        }
        if (max == Integer.MAX_VALUE || max == Float.MAX_VALUE || max == Double.MAX_VALUE) {
            max = 0;
            curStatus = 0;
        }
        return max;
    }

    /**
     * Advanced-mode code for map point i, using the same table as matchConditionWithColor.
     */
    public static int matchMapConditionWithColor(int i) {
        int result = -1;
        if (i <= (MapLocationAndColor.mapLocationInfoBeen.size() - 1)) {
            if (ModePicker.type.equals("cycling")) {
                result = cyclingMapCondition(i);
            } else if (ModePicker.type.equals("trekking")) {
                result = trekkingMapCondition(i);
            }
        }
        return result;
    }
    /**
     * Same combination table as cyclingCondition, fed by isMapCyclingFill.
     */
    private static int cyclingMapCondition(int i) {
        int result= 0;
        boolean isFillRed = GLSetting.ADVANCED_RED_DISABLE ? false : isMapCyclingFill(i, 0);
        boolean isFillPurple = GLSetting.ADVANCED_PURPLE_DISABLE ? false : isMapCyclingFill(i, 1);
        boolean isFillBlue = GLSetting.ADVANCED_BLUE_DISABLE ? false : isMapCyclingFill(i, 2);
        if (!isFillRed && !isFillPurple && !isFillBlue) result = -1;
        else {
            if (isFillRed && isFillPurple && isFillBlue) result = 6;
            else if (isFillRed && isFillPurple) result = 3;
            else if (isFillRed && isFillBlue) result = 4;
            else if (isFillPurple && isFillBlue) result = 5;
            else {
                if (!isFillRed) {
                    if (isFillPurple)
                        result = 1;
                    else if (isFillBlue)
                        result = 2;
                    else
                        result = -1;
                }
            }
        }
        return result;
    }
    /**
     * Same combination table as trekkingCondition, fed by isMapFill.
     */
    private static int trekkingMapCondition(int i) {
        int result= 0;
        boolean isFillRed = GLSetting.ADVANCED_RED_DISABLE ? false : isMapFill(i, 0);
        boolean isFillPurple = GLSetting.ADVANCED_PURPLE_DISABLE ? false : isMapFill(i, 1);
        boolean isFillBlue = GLSetting.ADVANCED_BLUE_DISABLE ? false : isMapFill(i, 2);
        if (!isFillRed && !isFillPurple && !isFillBlue) result = -1;
        else {
            if (isFillRed && isFillPurple && isFillBlue) result = 6;
            else if (isFillRed && isFillPurple) result = 3;
            else if (isFillRed && isFillBlue) result = 4;
            else if (isFillPurple && isFillBlue) result = 5;
            else {
                if (!isFillRed) {
                    if (isFillPurple)
                        result = 1;
                    else if (isFillBlue)
                        result = 2;
                    else
                        result = -1;
                }
            }
        }
        return result;
    }

    /**
     * Map rule test done inline: for items 1–4 a MAX_VALUE reading never matches, uod 0 needs the
     * reading strictly above value and any other uod strictly below it. With value 10 and uod 0,
     * speed 12 matches and speed 10 does not. Items 5–9 match exact bha codes; any other item
     * gives false.
     */
    private static boolean isMapFill(int i, int witchColor) {
        boolean result = false;
        int w = 0;
        int uod = 0;
        double value = 0;
        if (witchColor == 0) {
            w = ModePicker.findName(GLSetting.ADVANCED_RED_NAME);
            uod = GLSetting.ADVANCED_RED_UOD;
            value = GLSetting.ADVANCED_RED_VALUE;
        } else if (witchColor == 1) {
            w = ModePicker.findName(GLSetting.ADVANCED_PURPLE_NAME);
            uod = GLSetting.ADVANCED_PURPLE_UOD;
            value = GLSetting.ADVANCED_PURPLE_VALUE;
        } else if (witchColor == 2) {
            w = ModePicker.findName(GLSetting.ADVANCED_BLUE_NAME);
            uod = GLSetting.ADVANCED_BLUE_UOD;
            value = GLSetting.ADVANCED_BLUE_VALUE;
        }
        // bha is read once up front for the code cases below.
        int bha = MapLocationAndColor.mapLocationInfoBeen.get(i).getBha();
        double fieldValue;

        switch (w) {

            case 1:
                fieldValue = MapLocationAndColor.mapLocationInfoBeen.get(i).getSpeed();
                result = fieldValue == Double.MAX_VALUE ? false : (uod == 0 ? fieldValue > value : fieldValue < value);
                break;
            case 2:
                fieldValue = MapLocationAndColor.mapLocationInfoBeen.get(i).getElevation();
                result = fieldValue == Double.MAX_VALUE ? false : (uod == 0 ? fieldValue > value : fieldValue < value);
                break;
            case 3:
                fieldValue = MapLocationAndColor.mapLocationInfoBeen.get(i).getSlope();
                result = fieldValue == Double.MAX_VALUE ? false : (uod == 0 ? fieldValue > value : fieldValue < value);
                break;
            case 4:
                fieldValue = MapLocationAndColor.mapLocationInfoBeen.get(i).getTemperature();
                result = fieldValue == Double.MAX_VALUE ? false : (uod == 0 ? fieldValue > value : fieldValue < value);
                break;
            case 5:
                result = bha == 32;
                break;
            case 6:
                result = bha == 34;
                break;
            case 7:
                result = bha == 35;
                break;
            case 8:
                result = bha == 37;
                break;
            case 9:
                result = bha == 38;
                break;
        }
        return result;
    }

    /**
     * Cycling map test: 1–6 compare speed, elevation, slope, temperature, rot_count or gear with
     * the same inline rule, 7–10 match exact bha codes, any other item gives false.
     */
    private static boolean isMapCyclingFill(int i, int witchColor) {
        boolean result = false;
        int w = 0;
        int uod = 0;
        double value = 0;
        if (witchColor == 0) {
            w = ModePicker.findName(GLSetting.ADVANCED_RED_NAME);
            uod = GLSetting.ADVANCED_RED_UOD;
            value = GLSetting.ADVANCED_RED_VALUE;
        } else if (witchColor == 1) {
            w = ModePicker.findName(GLSetting.ADVANCED_PURPLE_NAME);
            uod = GLSetting.ADVANCED_PURPLE_UOD;
            value = GLSetting.ADVANCED_PURPLE_VALUE;
        } else if (witchColor == 2) {
            w = ModePicker.findName(GLSetting.ADVANCED_BLUE_NAME);
            uod = GLSetting.ADVANCED_BLUE_UOD;
            value = GLSetting.ADVANCED_BLUE_VALUE;
        }
        int bha = MapLocationAndColor.mapLocationInfoBeen.get(i).getBha();
        double fieldValue;

        switch (w) {

            case 1:
                fieldValue = MapLocationAndColor.mapLocationInfoBeen.get(i).getSpeed();
                result = fieldValue == Double.MAX_VALUE ? false : (uod == 0 ? fieldValue > value : fieldValue < value);

                break;
            case 2:
                fieldValue = MapLocationAndColor.mapLocationInfoBeen.get(i).getElevation();
                result = fieldValue == Double.MAX_VALUE ? false : (uod == 0 ? fieldValue > value : fieldValue < value);
                break;
            case 3:
                fieldValue = MapLocationAndColor.mapLocationInfoBeen.get(i).getSlope();
                result = fieldValue == Double.MAX_VALUE ? false : (uod == 0 ? fieldValue > value : fieldValue < value);
                break;
            case 4:
                fieldValue = MapLocationAndColor.mapLocationInfoBeen.get(i).getTemperature();
                result = fieldValue == Double.MAX_VALUE ? false : (uod == 0 ? fieldValue > value : fieldValue < value);
                break;
            case 5:
                fieldValue = MapLocationAndColor.mapLocationInfoBeen.get(i).getRot_count();
                result = fieldValue == Double.MAX_VALUE ? false : (uod == 0 ? fieldValue > value : fieldValue < value);
                break;
            case 6:
                fieldValue = MapLocationAndColor.mapLocationInfoBeen.get(i).getGear();
                result = fieldValue == Double.MAX_VALUE ? false : (uod == 0 ? fieldValue > value : fieldValue < value);
                break;
            case 7:
                result = bha == 16;
                break;
            case 8:
                result = bha == 17;
                break;
            case 9:
                result = bha == 18;
                break;
            case 10:
                result = bha == 19;
                break;
        }
        return result;
    }

}
