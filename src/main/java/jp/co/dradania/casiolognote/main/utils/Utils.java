/*
 * Holds the app's shared measuring state as public static fields, and offers static helpers that
 * read and change it. Small helpers store single boolean flags in SharedPreferences, convert dp to
 * pixels, check runtime permissions and GPS, share an image file and reformat date strings. The
 * database helpers use DbManager on the section, mtdata and title tables. createNewSection inserts
 * a section row for the current activityType and keeps its id. setTitle adds one trail's totals to
 * the stored title progress rows, and raedDb reloads the last status-0 trail into the static
 * fields. Every field is static and public, so all callers in the process read and overwrite the
 * same values.
 */
package jp.co.dradania.casiolognote.main.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.main.database.DbManager;
import jp.co.dradania.casiolognote.main.database.bean.MtdataCyclingBean;
import jp.co.dradania.casiolognote.main.database.bean.MtdataCyclingBeanDao;
import jp.co.dradania.casiolognote.main.database.bean.MtdataTrekkingBean;
import jp.co.dradania.casiolognote.main.database.bean.MtdataTrekkingBeanDao;
import jp.co.dradania.casiolognote.main.database.bean.SectionCyclingBean;
import jp.co.dradania.casiolognote.main.database.bean.SectionCyclingBeanDao;
import jp.co.dradania.casiolognote.main.database.bean.SectionTrekkingBean;
import jp.co.dradania.casiolognote.main.database.bean.SectionTrekkingBeanDao;
import jp.co.dradania.casiolognote.main.database.bean.TitleBean;
import jp.co.dradania.casiolognote.main.database.bean.TitleBeanDao;
import jp.co.dradania.casiolognote.main.database.bean.TrailBean;
import jp.co.dradania.casiolognote.main.database.bean.TrailBeanDao;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.MTLogFile;

/**
 * No member here is an instance member, so a value one caller writes into a field is exactly what
 * the next reader in the same process sees.
 */
public class Utils {
    public static boolean isNeedReceiveDataList = true;
    public static boolean isNeedReceiveProgress = true;
    public static boolean isNeedReceiveRecordMode = true;
    public static boolean isNeedReceiveOperate = true;
    public static boolean isNeedDeleteDataList = false;

    /**
     * createNewSection sends any value other than 1, including the starting 0, down the trekking
     * path.
     */
    public static int activityType = 0;                     // 1: cycling, 2: trekking
    public static boolean bCheckParingMTDevice = false;
    public static boolean bMTConnectStatus = false;
    public static boolean bMTLoginStatus = false;
    public static boolean isPdrLocation = false;
    public static boolean isStopMeasureData = false;

    public static boolean mMtLogFileListReceived = false;
    public static boolean mUnpairDialog = true;
    public static boolean mFullDialog = true;
    public static boolean isNeedFixProgress = false;
    public static int currentGnssLevel = 0;
    public static double gnssFixProgress = 0;
    public static double currentLatitude = 0;
    public static double currentLongitude = 0;
    public static int currentDirection = Integer.MAX_VALUE;

    public static int operatingStateStep = 1;
    public static String mWlanApSsid = "";
    public static String mWlanApPassword = "";

    public static long trailStartTimeLong = 0;
    public static long writeSequenceNumber = -60;
    /**
     * raedDb sets this to the sequence number of the current section's last stored sample; it
     * stays -1 until then, or while that section has no samples.
     */
    public static long sequenceNumber = -1;

    /**
     * raedDb copies the restored trail's status into this field; the starting 2 stays until a
     * status-0 trail is found.
     */
    public static int bDbMeasureStatus = 2;
    public static int measureState = 0;

    /** Store running data */
    public static long trailId = 0;
    /**
     * raedDb fills this from the restored trail row, together with trailId and bDbMeasureStatus.
     */
    public static String trailFileName = "";
    public static long currentReceivingTrailType = -1;
    public static long currentReceivingTrailId = -1;


    /**
     * Ids of the current and previous section rows per activity. createNewSection sets the current
     * id from insertData, and raedDb sets both ids from the section table.
     */
    public static long sectionCyclyingId = 0;
    public static long lastSectionCyclyingId = 0;
    public static long sectionTrekkingId = 0;
    public static long lastSectionTrekkingId = 0;

    /**
     * These start at Long.MAX_VALUE, the value setTitle counts as 0 when it reads stored beans;
     * raedDb overwrites them only when the current section has at least one sample.
     */
    public static long measure_elapsed_time_totalsection = Long.MAX_VALUE;
    public static long measure_walking_time_totalsection = Long.MAX_VALUE;
    public static long measure_distance_totalsection = Long.MAX_VALUE;
    public static long measure_steps_totalsection = Long.MAX_VALUE;
    /**
     * The previous section's totals start at 0. If nothing has set them, the current-section
     * values that raedDb computes equal the totals.
     */
    public static long measure_elapsed_time_lastsection = 0;
    public static long measure_walking_time_lastsection = 0;
    public static long measure_distance_lastsection = 0;
    public static long measure_steps_lastsection = 0;
    public static long measure_elapsed_time_nowsection_one = Long.MAX_VALUE;
    public static long measure_elapsed_time_nowsection = Long.MAX_VALUE;
    public static long measure_walking_time_nowsection = Long.MAX_VALUE;
    public static long measure_distance_nowsection = Long.MAX_VALUE;
    public static long measure_steps_nowsection = Long.MAX_VALUE;
    /**
     * These start at Double.MAX_VALUE, following the same convention as the Long fields above.
     */
    public static double measure_now_height = Double.MAX_VALUE;
    public static double measure_now_temperature = Double.MAX_VALUE;
    public static double measure_now_cycling_cadence = Double.MAX_VALUE;

    public static String measure_trail_title = "";
    public static String measure_trail_departure = "";
    public static String measure_trail_destination = "";
    public static String measure_trail_terminal = "";

    /**
     * raedDb replaces cyclingBeanList and trekkingBeanList with new lists from its queries. A
     * reference taken earlier keeps pointing at the old list and does not see the reloaded
     * samples.
     */
    public static List<MtdataCyclingBean> cyclingBeanList = new ArrayList<MtdataCyclingBean>();
    public static List<MtdataCyclingBean> drCyclingBeanList = new ArrayList<MtdataCyclingBean>();
    public static List<MtdataTrekkingBean> trekkingBeanList = new ArrayList<MtdataTrekkingBean>();
    public static List<MtdataTrekkingBean> drTrekkingBeanList = new ArrayList<MtdataTrekkingBean>();
    public static List<LatLng> measureLine = new ArrayList<LatLng>();
    public static List<Integer> measureLineColors = new ArrayList<Integer>();
    public static List<List<LatLng>> measureLines = new ArrayList<List<LatLng>>();
    public static int preMeasureColor = -1;
    public static int currMeasureColor = 0;

    public static List<MTLogFile> mMtLogFileList = new ArrayList<>(); // log file list read from the device
    public static int fileListSize = 0;
    public static List<MTLogFile> mDeleteMtLogFileList = new ArrayList<MTLogFile>(); // delete file list

    public static short mMtDataListFilter = 0;

    public static int mNotificationFileControlType = 0;
    public static int mFileDeleteCount = 0;
    public static int mFileDeleteNumber = 0;
    public static int mMtDataCallbackCount = 0;

    /***** Progress of a single log file *****/
    public static class LogFileProgressInfo {
        /**
         * Stores both values as given; ratio gets no range check, and both public fields stay
         * writable after construction.
         */
        public LogFileProgressInfo(String fileName, double ratio) {
            mFileName = fileName;
            mRatio = ratio;
        }
        public String mFileName;
        public double mRatio;
    }

    public static int mWifiConnectionStatus = 0;
    public static List<LogFileProgressInfo> mMtLogFileProgressInfoList = new ArrayList<>();
    public static double mOffsetProgress = 0;
    public static double mCurrentDownloadProgress = 0;
    public static double mCurrentDecodeProgress = 0;
    public static double mCurrentDbProgress = 0;
    public static int mDecodeCompleteFileNum = 0;

    /**
     *To judge the first boot of the environment
     *@param context
     *@return Boolean
     */
    public static Boolean getIsFirstTimeEnter(Context context) {
        // The preferences file name equals the key. It is read through the application context, so
        // the result does not depend on which component calls.
        SharedPreferences settings = context.getApplicationContext()
                .getSharedPreferences("is_first_time_enter", Context.MODE_PRIVATE);
        // Returns true when no value was ever saved, so a fresh install reads as a first entry
        // until saveFirstTimeEnterStatus stores false.
        return settings.getBoolean("is_first_time_enter", true);
    }

    /**
     *Save the first-time-enter status
     *@param firstTime
     */
    public static void saveFirstTimeEnterStatus(Context context, Boolean firstTime) {
        SharedPreferences settings = context.getApplicationContext()
                .getSharedPreferences("is_first_time_enter", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit(); //Get Editor
        editor.putBoolean("is_first_time_enter", firstTime);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getIsFirstTimeEnter already sees the new value.
        editor.apply(); //Submit changes
    }

    public static String SAVED_IMAGE_NAME = "3d.png";
    public static String SAVED_DETAIL_NAME = "detail.png";

    /**
     * Follows the same pattern as getIsFirstTimeEnter, but uses the separate "LAUNCHED" file and
     * key, also defaulting to true; the two flags are stored independently of each other.
     */
    public static Boolean getIsFirstTime(Context context) {
        SharedPreferences settings = context.getApplicationContext()
                .getSharedPreferences("LAUNCHED", Context.MODE_PRIVATE);
        return settings.getBoolean("LAUNCHED", true);
    }

    /**
     *Save the first start record
     *@param launched status
     */
    public static void saveLaunched(Context context, Boolean launched) {
        // Writes the flag that getIsFirstTime reads; once false is saved, every later read returns
        // false.
        SharedPreferences settings = context.getApplicationContext()
                .getSharedPreferences("LAUNCHED", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit(); //Get Editor
        editor.putBoolean("LAUNCHED", launched);
        editor.apply(); //Submit changes
    }

    /**
     *get login status
     */
    public static Boolean getLoginStatus(Context context) {
        SharedPreferences settings = context.getApplicationContext()
                .getSharedPreferences("LOGIN_STATUS", Context.MODE_PRIVATE);
        // Returns false when nothing was saved, so a user counts as logged out until
        // saveLoginStatus(context, true) has run.
        return settings.getBoolean("LOGIN_STATUS", false);
    }

    /**
     * Save LoginStatus
     */
    public static void saveLoginStatus(Context context, Boolean status) {
        SharedPreferences settings = context.getApplicationContext()
                .getSharedPreferences("LOGIN_STATUS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit(); //Get Editor
        editor.putBoolean("LOGIN_STATUS", status);
        editor.apply(); //Submit changes
    }

    /**
     * Get app version
     * @param context
     * @return
     */
    public static String getAppVersion(Context context) {

        String appVersion ;

        try {

            // Flag 0 asks for no extra package details; only versionName is used.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
            // If the package lookup fails, the method returns an empty string instead of passing
            // the exception on.
            appVersion = "";

        }

        return appVersion;
    }


    /**
     *Measure the unit of length According to appropriate screen density
     *@param context
     *@return
     */
    public static int dpToPx(Context context, float dpValue){

        // Truncates rather than rounds: 10 dp at density 2.75 gives 27.5, returned as 27.
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density);
    }

    public static float dp(Context context, float dp){

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adds 0.5 after the conversion but keeps the float. 10 dp at density 2.75 returns 28.0,
        // so a caller that casts to int gets 28, while dpToPx gives 27 for the same input.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics) + 0.5f;
    }

    /**
     *Android SDK 6.0 Runtime permissions check for permissions
     *@param activity
     *@param permission
     *@return
     */
    public static boolean hasPermission(Context activity, String permission){

        // Works for any permission string passed in, whatever the local variable's name; the
        // result is compared only with PERMISSION_GRANTED.
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(activity, permission);

        return (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED);
    }

    /**
     *Determine all permissions are agree
     *@param grantResults
     *@return
     */
    public static boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {

        // An empty array returns true. The loop stops at the first PERMISSION_DENIED, and any
        // other value counts as granted.
        for (int grantResult : grantResults) {

            if (grantResult == PackageManager.PERMISSION_DENIED) {

                return false;
            }
        }

        return true;
    }

    /**
     *Get the android version
     *@return
     */
    public static int getSDKVersion(){

        return Build.VERSION.SDK_INT;
    }

    public static void share(Context context, String imagePath) {

        Intent share_intent = new Intent();
        Uri uri;

        if (Build.VERSION.SDK_INT >= 24) {

            // setFlags replaces any earlier flags. The read grant lets the receiving app open the
            // content URI, and only the FileProvider branch sets it.
            share_intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            uri = FileProvider.getUriForFile(context,
                    "jp.co.dradania.casiolognote.fileProvider",
                    new File(imagePath));
        } else {

            // Below API 24, the plain file URI is passed to the receiving app directly.
            uri = Uri.fromFile(new File(imagePath));
        }

        if (uri != null) {

            share_intent.setAction(Intent.ACTION_SEND);
            share_intent.putExtra(Intent.EXTRA_STREAM, uri);
            share_intent.setType("image/*");
            context.startActivity(share_intent);
        }
    }

    /**
	*Adds the stored image to the system album
	*@param context 
	*@param imagePath collection of image path
	*@param imageName collected image name
	*@return url of the inserted image
	*/
	private static String insertImageToSystem(Context context, String imagePath, String imageName){

        String url = "";

        try {
            // Added to the system album, and show it on the phone
            url = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    imagePath, imageName, "");
        } catch (FileNotFoundException e) {
            // On FileNotFoundException the result stays the empty string, so callers can get ""
            // for a missing file and null for a failed insert.
            e.printStackTrace();
        }

        return url;
    }

    /**
     *Converts a yyyy/MM/dd HH:mm:ss date to the app's date format (first 10 characters);
     *returns the input unchanged if it cannot be parsed
    *@param inputDate
    *@return
     */
    public static String formatDate(Context context, String inputDate) {

        String outputDate = "";

        // Null or empty input returns an empty string before any parsing.
        if (inputDate == null || "".equals(inputDate)) {

            return outputDate;
        }

        // The result is preset to the input, so a ParseException leaves the original text as the
        // result.
        outputDate = inputDate;

        try {
            // Both formats use the device's default locale and time zone, so the parsed moment is
            // formatted back without a zone shift; only the pattern changes.
            SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            // The output pattern comes from the R.string.date_format resource, so it follows
            // whatever resource the device's language selects.
            SimpleDateFormat outputDateFormat = new SimpleDateFormat(context.getResources().getString(R.string.date_format));

            Date date = inputDateFormat.parse(inputDate);
            outputDate = outputDateFormat.format(date);
            // Only the first 10 characters of the formatted text are kept. A pattern that yields
            // fewer than 10 makes substring throw StringIndexOutOfBoundsException, which
            // propagates because only ParseException is caught.
            outputDate = outputDate.substring(0, 10);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return outputDate;
    }

    /**
     *@desc To determine the system's GPS function is open
     *@return boolean 
     */


    public static boolean checkGPS(Context context){

        boolean gpsEnable = false;

        // Only the GPS provider is checked, so a device with just network location turned on
        // reports false.
        LocationManager locationManager = ( LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        gpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        return gpsEnable;
    }

    /**
    *Create a new section
    */
    public static void createNewSection(long trailId){
        // Branches on the static activityType, not on a parameter: 1 inserts a cycling section,
        // and any other value inserts a trekking section. The trailId parameter hides the static
        // field of the same name.
        if(Utils.activityType == 1){
            SectionCyclingBean sectionCyclingBean = new SectionCyclingBean();
            setSectionCyclyingBean(sectionCyclingBean,trailId);
            DbManager dbManager = new DbManager("section_cycling");
            // Whatever insertData returns becomes the current cycling section id, which raedDb and
            // other readers of sectionCyclyingId later use.
            sectionCyclyingId = dbManager.insertData(sectionCyclingBean);
        }else{
            SectionTrekkingBean sectionTrekkingBean = new SectionTrekkingBean();
            setSectionTrekkingBean(sectionTrekkingBean,trailId);
            // Trekking sections go to their own table, and the id lands in sectionTrekkingId;
            // sectionCyclyingId keeps its old value.
            DbManager dbManager = new DbManager("section_trekking");
            sectionTrekkingId = dbManager.insertData(sectionTrekkingBean);
        }
    }


    /**
     * Sets only trail_id; every other section field keeps the bean's default value.
     */
    public static void setSectionCyclyingBean(SectionCyclingBean sectionCyclingBean,long trailId){
        sectionCyclingBean.setTrail_id(trailId);
    }

    /**
     * Same as setSectionCyclyingBean, for the trekking bean.
     */
    public static void setSectionTrekkingBean(SectionTrekkingBean sectionTrekkingBean,long trailId){
        sectionTrekkingBean.setTrail_id(trailId);
    }

    /**
    *Updates the title (achievement) progress with the data of the given trail
    */


    public static void setTitle(int activityType,long trailId){
        // For one trail, sums energy consumption and rise elevation over its sections and takes
        // the top speed plus the distance and time totals from its samples. Each figure is then
        // added to the matching title row's stored progress, and the row's level and targets
        // follow the band the new total falls in. For an activityType other than 1 or 2 both
        // branches are skipped, and the shared titles below are re-evaluated with zero sums.
        double currentEnergyConsumptionValue = 0.0;
        double resultEnergyConsumptionValue = 0.0;
        int intEnergyConsumption = 0;
        double currentElevationValue = 0.0;
        double resultElevationValue = 0.0;
        double doubleRiseElevation = 0.0;
        double doubleSpeed = 0.0;
        double currentCyclyingDistanceValue = 0.0;
        double resultCyclyingDistanceValue = 0.0;
        double currentCadenceTimeValue1 = 0.0;
        double currentCadenceTimeValue2 = 0.0;
        double currentCadenceTimeValue3 = 0.0;
        double currentCadenceTimeValue4 = 0.0;
        double currentCadenceTimeValue5 = 0.0;

        double resultCadenceTimeValue1 = 0.0;
        double resultCadenceTimeValue2 = 0.0;
        double resultCadenceTimeValue3 = 0.0;
        double resultCadenceTimeValue4 = 0.0;
        double resultCadenceTimeValue5 = 0.0;
        long longCyclingDistance = 0;
        double currentTrekkingDistanceValue = 0;
        double resultTrekkingDistanceValue = 0;
        long longTrekkingDistance = 0;

        double currentTrekkingStepsValue = 0;
        double resultTrekkingStepsValue = 0;
        long longTrekkingSteps = 0;

        double currentRunningRunTimeValue = 0;
        double resultRunningRunTimeValue = 0;
        long longActionTime = 0;
        double doubleSpeedSet = 0.0; //Speed is compared with the stored best value instead of being added
        List<Double> cadenceList = new ArrayList<>();

        if(activityType == 1){
            DbManager dbManager = new DbManager("section_cycling");
            List<SectionCyclingBean> sectionCyclingBeanList = dbManager.query(SectionCyclingBeanDao.Properties.Trail_id.eq(trailId));

            if (sectionCyclingBeanList.size() > 0){
                for(SectionCyclingBean c:sectionCyclingBeanList){

                    int c_energy = c.getEnergy_consumption();
                    // A section value of Integer.MAX_VALUE counts as 0. For example, sections with
                    // 120, Integer.MAX_VALUE and 80 sum to 200.
                    intEnergyConsumption = intEnergyConsumption + (c_energy == Integer.MAX_VALUE ? 0 : c_energy);

                    double rise = c.getTotal_rise_elevation();
                    doubleRiseElevation = doubleRiseElevation + (rise == Double.MAX_VALUE ? 0 : rise);
                }
            }

            DbManager dbManager1 = new DbManager("mtdata_cycling");

            List<MtdataCyclingBean> mtdataCyclingBeanList = dbManager1.query(MtdataCyclingBeanDao.Properties.Trail_id.eq(trailId));
            if (mtdataCyclingBeanList.size() > 0){
                for (MtdataCyclingBean m : mtdataCyclingBeanList){
                    // Keeps the highest speed across the samples and skips Double.MAX_VALUE.
                    // doubleSpeed starts at 0, so negative speeds never win.
                    if (m.getSpeed() != Double.MAX_VALUE && m.getSpeed() > doubleSpeed){
                        doubleSpeed = m.getSpeed();
                    }

                    // Each usable cadence sample goes into cadenceList; later it is counted once
                    // for every cadence level it reaches.
                    if (m.getCadence() != Double.MAX_VALUE){
                        cadenceList.add(m.getCadence());
                    }

                }
                // Distance and run time come from the last sample in query order only, not summed
                // over samples; Long.MAX_VALUE there becomes 0.
                MtdataCyclingBean mtdataCyclingBean = mtdataCyclingBeanList.get(mtdataCyclingBeanList.size()-1);
                longCyclingDistance = mtdataCyclingBean.getTotal_distance() == Long.MAX_VALUE ? 0 : mtdataCyclingBean.getTotal_distance();
                longActionTime = mtdataCyclingBean.getTotal_run_time() == Long.MAX_VALUE ? 0 : mtdataCyclingBean.getTotal_run_time();
            }

            DbManager dbManager2 = new DbManager("title");
            // There must be at least one title row of this type, or get(size - 1) throws
            // IndexOutOfBoundsException. When several rows exist, only the last one returned is
            // updated.
            List<TitleBean> titleBeanList = dbManager2.query(TitleBeanDao.Properties.Type.eq("cycling_diatance"));
            TitleBean titleBean = titleBeanList.get(titleBeanList.size()-1);

            currentCyclyingDistanceValue = titleBean.getProgress();
            // Example: stored progress 500000 plus a trail distance of 60000 gives 560000. That
            // falls in the first band below, so the row gets level "2" and targets 540000 and
            // 2200000.
            resultCyclyingDistanceValue = currentCyclyingDistanceValue + longCyclingDistance;
            // Bands are checked against the new total on every call, so trackEvent runs again each
            // time the total is inside a band, not only when the band is first reached. Totals
            // below 540000 keep the row's current level and targets.
            if(resultCyclyingDistanceValue >= 540*1000 && resultCyclyingDistanceValue < 2200*1000){
                GAUtil.trackEvent("称号取得","距離(サイクリング)","1");
                titleBean.setLevel("2");
                titleBean.setPrevious_target(540*1000.0);
                titleBean.setNext_target(2200*1000.0);
            }else if(resultCyclyingDistanceValue >= 2200*1000 && resultCyclyingDistanceValue < 4600*1000){
                GAUtil.trackEvent("称号取得","距離(サイクリング)","2");
                titleBean.setLevel("3");
                titleBean.setPrevious_target(2200*1000.0);
                titleBean.setNext_target(4600*1000.0);
            }else if(resultCyclyingDistanceValue >= 4600*1000 && resultCyclyingDistanceValue < 7300*1000){
                GAUtil.trackEvent("称号取得","距離(サイクリング)","3");
                titleBean.setLevel("4");
                titleBean.setPrevious_target(4600*1000.0);
                titleBean.setNext_target(7300*1000.0);
            }else if(resultCyclyingDistanceValue >= 7300*1000 ){
                GAUtil.trackEvent("称号取得","距離(サイクリング)","4");
                titleBean.setLevel("5");
                titleBean.setPrevious_target(7300*1000.0);
                titleBean.setNext_target(14000*1000.0);
            }
            // This check is separate from the chain above, so a total of 14000000 or more sends
            // both this event and the level "5" event.
            if(resultCyclyingDistanceValue >= 14000*1000 ){
                GAUtil.trackEvent("称号取得","距離(サイクリング)","5");
            }
            /** Update record value*/
            titleBean.setProgress(resultCyclyingDistanceValue);
            // Progress is saved even when the total is below every band, so short trails still add
            // up over time.
            dbManager2.updateData(titleBean);

            DbManager dbManager3 = new DbManager("title");
            DbManager dbManager4 = new DbManager("title");
            DbManager dbManager5 = new DbManager("title");
            DbManager dbManager6 = new DbManager("title");
            DbManager dbManager7 = new DbManager("title");
            // The five cadence rows are taken by position 0 to 4 from the same "cadence" query.
            // The table therefore needs at least five such rows, and the query order decides which
            // row is which level. Each row has its own DbManager, which writes that row back
            // below.
            List<TitleBean> titleBeanList1 = dbManager3.query(TitleBeanDao.Properties.Type.eq("cadence"));
            List<TitleBean> titleBeanList2 = dbManager4.query(TitleBeanDao.Properties.Type.eq("cadence"));
            List<TitleBean> titleBeanList3 = dbManager5.query(TitleBeanDao.Properties.Type.eq("cadence"));
            List<TitleBean> titleBeanList4 = dbManager6.query(TitleBeanDao.Properties.Type.eq("cadence"));
            List<TitleBean> titleBeanList5 = dbManager7.query(TitleBeanDao.Properties.Type.eq("cadence"));
            TitleBean titleBean1 = titleBeanList1.get(0);
            TitleBean titleBean2= titleBeanList2.get(1);
            TitleBean titleBean3 = titleBeanList3.get(2);
            TitleBean titleBean4 = titleBeanList4.get(3);
            TitleBean titleBean5 = titleBeanList5.get(4);
            currentCadenceTimeValue1 = titleBean1.getProgress();
            currentCadenceTimeValue2 = titleBean2.getProgress();
            currentCadenceTimeValue3 = titleBean3.getProgress();
            currentCadenceTimeValue4 = titleBean4.getProgress();
            currentCadenceTimeValue5 = titleBean5.getProgress();
            resultCadenceTimeValue1 = currentCadenceTimeValue1;
            resultCadenceTimeValue2 = currentCadenceTimeValue2;
            resultCadenceTimeValue3 = currentCadenceTimeValue3;
            resultCadenceTimeValue4 = currentCadenceTimeValue4;
            resultCadenceTimeValue5 = currentCadenceTimeValue5;
            Log.d("title","resultCadenceTimeValue1: " + resultCadenceTimeValue1);
            Log.d("title","resultCadenceTimeValue2: " + resultCadenceTimeValue2);
            Log.d("title","resultCadenceTimeValue3: " + resultCadenceTimeValue3);
            Log.d("title","resultCadenceTimeValue4: " + resultCadenceTimeValue4);
            Log.d("title","resultCadenceTimeValue5: " + resultCadenceTimeValue5);
            /** Count the samples for each cadence level */
            if(cadenceList.size() > 0){
                for(int i=0;i<cadenceList.size();i++){
                    double cadence = cadenceList.get(i);
                    // Counts are cumulative: a sample at 85 adds 1 to levels 1, 2 and 3, a sample
                    // at 105 adds 1 to all five, and a sample below 60 adds to none. Only the row
                    // of the highest level reached gets its previous and next targets set.
                    if(cadence >= 60 && cadence < 70){
                        resultCadenceTimeValue1 = resultCadenceTimeValue1 + 1;
                        titleBean1.setPrevious_target(0.00);
                        titleBean1.setNext_target(60.00);
                    }else if(cadence >= 70 && cadence < 80){
                        resultCadenceTimeValue1 = resultCadenceTimeValue1 + 1;
                        resultCadenceTimeValue2 = resultCadenceTimeValue2 + 1;
                        titleBean2.setPrevious_target(60.00);
                        titleBean2.setNext_target(70.00);
                    }else if(cadence >= 80 && cadence < 90){
                        resultCadenceTimeValue1 = resultCadenceTimeValue1 + 1;
                        resultCadenceTimeValue2 = resultCadenceTimeValue2 + 1;
                        resultCadenceTimeValue3 = resultCadenceTimeValue3 + 1;
                        titleBean3.setPrevious_target(70.00);
                        titleBean3.setNext_target(80.00);
                    }else if(cadence >= 90 && cadence < 100){
                        resultCadenceTimeValue1 = resultCadenceTimeValue1 + 1;
                        resultCadenceTimeValue2 = resultCadenceTimeValue2 + 1;
                        resultCadenceTimeValue3 = resultCadenceTimeValue3 + 1;
                        resultCadenceTimeValue4 = resultCadenceTimeValue4 + 1;
                        titleBean4.setPrevious_target(80.00);
                        titleBean4.setNext_target(90.00);
                    }else if(cadence >= 100 ){

                        resultCadenceTimeValue1 = resultCadenceTimeValue1 + 1;
                        resultCadenceTimeValue2 = resultCadenceTimeValue2 + 1;
                        resultCadenceTimeValue3 = resultCadenceTimeValue3 + 1;
                        resultCadenceTimeValue4 = resultCadenceTimeValue4 + 1;
                        resultCadenceTimeValue5 = resultCadenceTimeValue5 + 1;
                        titleBean5.setPrevious_target(90.00);
                        titleBean5.setNext_target(100.00);
                    }
                }
            }

            cadenceList.clear();//Empty List
            // A level's challenge flag is set to 0 once its cumulative sample count reaches 36000.
            // Like the distance bands, this and trackEvent repeat on every later call.
            if(resultCadenceTimeValue1 >= 36000.00){
                GAUtil.trackEvent("称号取得","ケイデンス×時間","1");
                titleBean1.setChallenge_flag(0);
            }
            if(resultCadenceTimeValue2 >= 36000.00){
                GAUtil.trackEvent("称号取得","ケイデンス×時間","2");
                titleBean2.setChallenge_flag(0);
            }
            if(resultCadenceTimeValue3 >= 36000.00){
                GAUtil.trackEvent("称号取得","ケイデンス×時間","3");
                titleBean3.setChallenge_flag(0);
            }
            if(resultCadenceTimeValue4 >= 36000.00){
                GAUtil.trackEvent("称号取得","ケイデンス×時間","4");
                titleBean4.setChallenge_flag(0);
            }
            if(resultCadenceTimeValue5 >= 36000.00){
                GAUtil.trackEvent("称号取得","ケイデンス×時間","5");
                titleBean5.setChallenge_flag(0);
            }
            Log.d("title","resultCadenceTimeValue1: " + resultCadenceTimeValue1);
            Log.d("title","resultCadenceTimeValue2: " + resultCadenceTimeValue2);
            Log.d("title","resultCadenceTimeValue3: " + resultCadenceTimeValue3);
            Log.d("title","resultCadenceTimeValue4: " + resultCadenceTimeValue4);
            Log.d("title","resultCadenceTimeValue5: " + resultCadenceTimeValue5);

            /** Update record value */
            titleBean1.setProgress(resultCadenceTimeValue1);
            dbManager3.updateData(titleBean1);
            titleBean2.setProgress(resultCadenceTimeValue2);
            dbManager4.updateData(titleBean2);
            titleBean3.setProgress(resultCadenceTimeValue3);
            dbManager5.updateData(titleBean3);
            titleBean4.setProgress(resultCadenceTimeValue4);
            dbManager6.updateData(titleBean4);
            titleBean5.setProgress(resultCadenceTimeValue5);
            dbManager7.updateData(titleBean5);

        }else if(activityType == 2){
            DbManager dbManager = new DbManager("section_trekking");
            List<SectionTrekkingBean> sectionTrekkingBeanList = dbManager.query(SectionTrekkingBeanDao.Properties.Trail_id.eq(trailId));
            if (sectionTrekkingBeanList.size() > 0){
                for(SectionTrekkingBean t:sectionTrekkingBeanList){
                    int t_energy = t.getEnergy_consumption();
                    intEnergyConsumption = intEnergyConsumption + (t_energy == Integer.MAX_VALUE ? 0 : t_energy);

                    double rise = t.getTotal_rise_elevation();
                    doubleRiseElevation = doubleRiseElevation + (rise == Double.MAX_VALUE ? 0 : rise);
                }
            }

            DbManager dbManager1 = new DbManager("mtdata_trekking");
            List<MtdataTrekkingBean>  mtdataTrekkingBeanList = dbManager1.query(MtdataTrekkingBeanDao.Properties.Trail_id.eq(trailId));
            if (mtdataTrekkingBeanList.size() > 0){
                for (MtdataTrekkingBean m : mtdataTrekkingBeanList){
                    if (m.getSpeed() != Double.MAX_VALUE && m.getSpeed() > doubleSpeed){
                        doubleSpeed = m.getSpeed();
                    }
                }
                MtdataTrekkingBean mtdataTrekkingBean = mtdataTrekkingBeanList.get(mtdataTrekkingBeanList.size()-1);
                // Distance, walk time and steps come from the last sample only, and Long.MAX_VALUE
                // in any of them counts as 0. Here longActionTime holds walk time, where the
                // cycling branch stores run time.
                longTrekkingDistance = mtdataTrekkingBean.getTotal_distance() == Long.MAX_VALUE ? 0 : mtdataTrekkingBean.getTotal_distance();
                longActionTime = mtdataTrekkingBean.getTotal_walk_time() == Long.MAX_VALUE ? 0 : mtdataTrekkingBean.getTotal_walk_time();
                longTrekkingSteps = mtdataTrekkingBean.getTotal_steps() == Long.MAX_VALUE ? 0 : mtdataTrekkingBean.getTotal_steps();
            }

            DbManager dbManager2 = new DbManager("title");
            // Follows the same rule as the cycling distance row: at least one row must exist, and
            // only the last one returned is updated.
            List<TitleBean> titleBeanList = dbManager2.query(TitleBeanDao.Properties.Type.eq("trekking_diatance"));
            TitleBean titleBean = titleBeanList.get(titleBeanList.size()-1);

            currentTrekkingDistanceValue = titleBean.getProgress();
            resultTrekkingDistanceValue = currentTrekkingDistanceValue + longTrekkingDistance;
            // Example: progress 30000 plus a trail distance of 10000 gives 40000, which is inside
            // the first band, so the row gets level "2" and targets 36750 and 80000.
            if(resultTrekkingDistanceValue >= 36750 && resultTrekkingDistanceValue < 80000){
                GAUtil.trackEvent("称号取得","距離(トレッキング)","1");
                titleBean.setLevel("2");
                titleBean.setPrevious_target(36750.00);
                titleBean.setNext_target(80000.00);
            }else if(resultTrekkingDistanceValue >= 80000 && resultTrekkingDistanceValue < 480000){
                GAUtil.trackEvent("称号取得","距離(トレッキング)","2");
                titleBean.setLevel("3");
                titleBean.setPrevious_target(80000.00);
                titleBean.setNext_target(480000.00);
            }else if(resultTrekkingDistanceValue >= 480000 && resultTrekkingDistanceValue < 560000){
                GAUtil.trackEvent("称号取得","距離(トレッキング)","3");
                titleBean.setLevel("4");
                titleBean.setPrevious_target(480000.00);
                titleBean.setNext_target(560000.00);
            }else if(resultTrekkingDistanceValue >= 560000){
                GAUtil.trackEvent("称号取得","距離(トレッキング)","4");
                titleBean.setLevel("5");
                titleBean.setPrevious_target(560000.00);
                titleBean.setNext_target(2500000.00);
            }
            if(resultTrekkingDistanceValue >= 2500000){
                GAUtil.trackEvent("称号取得","距離(トレッキング)","5");
            }

            /** Update record value*/
            titleBean.setProgress(resultTrekkingDistanceValue);
            dbManager2.updateData(titleBean);

            List<TitleBean> titleBeanList1 = dbManager2.query(TitleBeanDao.Properties.Type.eq("steps"));
            TitleBean titleBean1 = titleBeanList1.get(titleBeanList1.size()-1);

            currentTrekkingStepsValue = titleBean1.getProgress();
            // Example: 12000 stored steps plus 500 from this trail gives 12500. That reaches the
            // 12345 threshold, so the row gets level "2".
            resultTrekkingStepsValue = currentTrekkingStepsValue + longTrekkingSteps;
            if(resultTrekkingStepsValue >= 12345 && resultTrekkingStepsValue < 111111){
                GAUtil.trackEvent("称号取得","歩数","1");
                titleBean1.setLevel("2");
                titleBean1.setPrevious_target(12345.00);
                titleBean1.setNext_target(111111.00);
            }else if(resultTrekkingStepsValue >= 111111 && resultTrekkingStepsValue < 777777){
                GAUtil.trackEvent("称号取得","歩数","2");
                titleBean1.setLevel("3");
                titleBean1.setPrevious_target(111111.00);
                titleBean1.setNext_target(777777.00);
            }else if(resultTrekkingStepsValue >= 777777 && resultTrekkingStepsValue < 113121110){
                GAUtil.trackEvent("称号取得","歩数","3");
                titleBean1.setLevel("4");
                titleBean1.setPrevious_target(777777.00);
                titleBean1.setNext_target(113121110.00);
            }else if(resultTrekkingStepsValue >= 113121110){
                GAUtil.trackEvent("称号取得","歩数","4");
                titleBean1.setLevel("5");
                titleBean1.setPrevious_target(113121110.00);
                titleBean1.setNext_target(777777777.00);
            }
            if(resultTrekkingStepsValue >= 777777777){
                GAUtil.trackEvent("称号取得","歩数","5");
            }
            /** Update record value*/
            titleBean1.setProgress(resultTrekkingStepsValue);
            dbManager2.updateData(titleBean1);
        }

        // The remaining four titles are updated for every activityType after the branch, using the
        // sums built above.
        DbManager dbManager3 = new DbManager("title");
        List<TitleBean> titleBeanList2 = dbManager3.query(TitleBeanDao.Properties.Type.eq("energy_consumption"));

        TitleBean titleBean2 = titleBeanList2.get(titleBeanList2.size()-1);
        currentEnergyConsumptionValue = titleBean2.getProgress();
        // Example: a stored 500 plus this trail's 100 gives 600, which lands in the 556 to 6000
        // band and sets level "3".
        resultEnergyConsumptionValue = currentEnergyConsumptionValue + intEnergyConsumption;

        Log.d("setTitle", "currentEnergyConsumptionValue: " + currentEnergyConsumptionValue + " resultEnergyConsumptionValue: " + resultEnergyConsumptionValue);
        if(resultEnergyConsumptionValue >= 90 && resultEnergyConsumptionValue < 556){
            GAUtil.trackEvent("称号取得","カロリー","1");
            titleBean2.setLevel("2");
            titleBean2.setPrevious_target(90.00);
            titleBean2.setNext_target(556.00);
        }else if(resultEnergyConsumptionValue >= 556 && resultEnergyConsumptionValue < 6000){
            GAUtil.trackEvent("称号取得","カロリー","2");
            titleBean2.setLevel("3");
            titleBean2.setPrevious_target(556.00);
            titleBean2.setNext_target(6000.00);
        }else if(resultEnergyConsumptionValue >= 6000 && resultEnergyConsumptionValue < 14000){
            GAUtil.trackEvent("称号取得","カロリー","3");
            titleBean2.setLevel("4");
            titleBean2.setPrevious_target(6000.00);
            titleBean2.setNext_target(14000.00);
        }else if(resultEnergyConsumptionValue >= 14000){
            GAUtil.trackEvent("称号取得","カロリー","4");
            titleBean2.setLevel("5");
            titleBean2.setPrevious_target(14000.00);
            titleBean2.setNext_target(40000.00);
        }
        if(resultEnergyConsumptionValue >= 40000){
            GAUtil.trackEvent("称号取得","カロリー","5");
        }

        /** Update record value*/
        titleBean2.setProgress(resultEnergyConsumptionValue);
        dbManager3.updateData(titleBean2);

        List<TitleBean> titleBeanList3 = dbManager3.query(TitleBeanDao.Properties.Type.eq("elevation"));

        TitleBean titleBean3 = titleBeanList3.get(titleBeanList3.size()-1);
        currentElevationValue = titleBean3.getProgress();
        resultElevationValue = currentElevationValue + doubleRiseElevation;
        Log.d("setTitle", "currentElevationValue: " + currentElevationValue + " resultElevationValue: " + resultElevationValue);
        // The thresholds are written as products: 108*3 is 324 and 1888*2 is 3776, so a total of
        // 400 sets level "2".
        if(resultElevationValue >= 108*3 && resultElevationValue < 1888*2){
            GAUtil.trackEvent("称号取得","高度","1");
            titleBean3.setLevel("2");
            titleBean3.setPrevious_target(108*3.00);
            titleBean3.setNext_target(1888*2.00);
        }else if(resultElevationValue >= 1888*2 && resultElevationValue < 4478){
            GAUtil.trackEvent("称号取得","高度","2");
            titleBean3.setLevel("3");
            titleBean3.setPrevious_target(1888*2.00);
            titleBean3.setNext_target(4478.00);
        }else if(resultElevationValue >= 4478 && resultElevationValue < 8848){
            GAUtil.trackEvent("称号取得","高度","3");
            titleBean3.setLevel("4");
            titleBean3.setPrevious_target(4478.00);
            titleBean3.setNext_target(8848.00);
        }else if(resultElevationValue >= 8848){
            GAUtil.trackEvent("称号取得","高度","4");
            titleBean3.setLevel("5");
            titleBean3.setPrevious_target(8848.00);
            titleBean3.setNext_target(10941*2.00);
        }
        // 10941*2 is 21882; a total at or above it also sends the level "5" event on top of the
        // level "4" one.
        if(resultElevationValue >= 10941*2){
            GAUtil.trackEvent("称号取得","高度","5");
        }

        /** Update record value*/
        titleBean3.setProgress(resultElevationValue);
        dbManager3.updateData(titleBean3);

        List<TitleBean> titleBeanList4 = dbManager3.query(TitleBeanDao.Properties.Type.eq("speed"));

        TitleBean titleBean4 = titleBeanList4.get(titleBeanList4.size()-1);
        // The speed row's progress is the best speed stored so far; here it is read into
        // currentElevationValue.
        currentElevationValue = titleBean4.getProgress();
        doubleSpeedSet = doubleSpeed;
            // Speed is a maximum, not a sum, so the row changes only if this trail's top speed
            // beats the stored one. Example: stored 12 and trail top 20 give level "4" and
            // progress 20, while a trail top of 10 leaves the row untouched and sends no event.
            if(doubleSpeedSet > currentElevationValue){
                if(doubleSpeedSet >= 0.5 && doubleSpeedSet < 5){
                    GAUtil.trackEvent("称号取得","速度","1");
                    titleBean4.setLevel("2");
                    titleBean4.setPrevious_target(0.50);
                    titleBean4.setNext_target(5.00);
                }else if(doubleSpeedSet >= 5 && doubleSpeedSet < 18){
                    GAUtil.trackEvent("称号取得","速度","2");
                    titleBean4.setLevel("3");
                    titleBean4.setPrevious_target(5.00);
                    titleBean4.setNext_target(18.00);
                }else if(doubleSpeedSet >= 18 && doubleSpeedSet < 40){
                    GAUtil.trackEvent("称号取得","速度","3");
                    titleBean4.setLevel("4");
                    titleBean4.setPrevious_target(18.00);
                    titleBean4.setNext_target(40.00);
                }else if(doubleSpeedSet >= 40){
                    GAUtil.trackEvent("称号取得","速度","4");
                    titleBean4.setLevel("5");
                    titleBean4.setPrevious_target(40.00);
                    titleBean4.setNext_target(50.00);
                }
                if(doubleSpeedSet >= 50){
                    GAUtil.trackEvent("称号取得","速度","5");
                }
                /** Update record value*/
                titleBean4.setProgress(doubleSpeedSet);
                dbManager3.updateData(titleBean4);
            }



        List<TitleBean> titleBeanList5 = dbManager3.query(TitleBeanDao.Properties.Type.eq("action_time"));

        TitleBean titleBean5 = titleBeanList5.get(titleBeanList5.size()-1);
        currentRunningRunTimeValue = titleBean5.getProgress();
        // Example: stored 6000 plus 1000 gives 7000, which is inside the 6480 to 86164 band, so
        // the row gets level "2". The value added is the last sample's run time for cycling or its
        // walk time for trekking.
        resultRunningRunTimeValue = currentRunningRunTimeValue + longActionTime;
        if(resultRunningRunTimeValue >= 6480 && resultRunningRunTimeValue < 86164){
            GAUtil.trackEvent("称号取得","行動時間","1");
            titleBean5.setLevel("2");
            titleBean5.setPrevious_target(6480.00);
            titleBean5.setNext_target(86164.00);
        }else if(resultRunningRunTimeValue >= 86164 && resultRunningRunTimeValue < 144000){
            GAUtil.trackEvent("称号取得","行動時間","2");
            titleBean5.setLevel("3");
            titleBean5.setPrevious_target(86164.00);
            titleBean5.setNext_target(144000.00);
        }else if(resultRunningRunTimeValue >= 144000 && resultRunningRunTimeValue < 237600){
            GAUtil.trackEvent("称号取得","行動時間","3");
            titleBean5.setLevel("4");
            titleBean5.setPrevious_target(144000.00);
            titleBean5.setNext_target(237600.00);
        }else if(resultRunningRunTimeValue >= 237600){
            GAUtil.trackEvent("称号取得","行動時間","4");
            titleBean5.setLevel("5");
            titleBean5.setPrevious_target(237600.00);
            titleBean5.setNext_target(1720500.00);
        }
        if(resultRunningRunTimeValue >= 1720500){
            GAUtil.trackEvent("称号取得","行動時間","5");
        }
        Log.d("title","resultRunningRunTimeValue: " + resultRunningRunTimeValue);
        /** Update record value*/
        titleBean5.setProgress(resultRunningRunTimeValue);
        dbManager3.updateData(titleBean5);
    }


    /**
     * Restores measuring state from the database. It takes the last status-0 trail the query
     * returns and copies its id, status and file name. It then rebuilds the current and previous
     * section figures from their samples. With no status-0 trail, nothing is changed.
     */
    public static void raedDb(){
        // This local activityType hides the static field, which stays unchanged. A trail type
        // other than "cycling" or "trekking" leaves the local at 0 and takes the trekking branch.
        int activityType = 0;
        DbManager dbManager = new DbManager("trail");
        List<TrailBean> trailBeanList = dbManager.query(TrailBeanDao.Properties.Status.eq(0));

        if (trailBeanList.size() > 0){
            // When several status-0 trails exist, only the last one in query order is restored.
            TrailBean trailBean = trailBeanList.get(trailBeanList.size()-1);
            if ("cycling".equals(trailBean.getType())){
                activityType = 1;
            }else if("trekking".equals(trailBean.getType())){
                activityType = 2;
            }
            trailId = trailBean.getId();
            // The query filters on status 0, so this copies that status into bDbMeasureStatus.
            bDbMeasureStatus = trailBean.getStatus();
            trailFileName = trailBean.getFile_name();
            Log.d("ql","raedDb: Utils.trailId = "+trailId + " Utils.bDbMeasureStatus = "+bDbMeasureStatus);
            if (activityType == 1){
                DbManager dbManager1 = new DbManager("section_cycling");
                List<SectionCyclingBean> sectionCyclingBeanList =  dbManager1.query(SectionCyclingBeanDao.Properties.Trail_id.eq(trailId));

                DbManager dbManager2 = new DbManager("mtdata_cycling");
                // With at least two sections, the second-to-last one is the previous section, and
                // its last sample supplies the previous-section walking time and distance. With
                // only one section, those fields keep their earlier values, which are 0 at start.
                if(sectionCyclingBeanList.size() > 1){
                    SectionCyclingBean sectionCyclingBean1 = sectionCyclingBeanList.get(sectionCyclingBeanList.size()-2);
                    lastSectionCyclyingId = sectionCyclingBean1.getId();
                    List<MtdataCyclingBean> mtdataCyclingBeanList = dbManager2.query(MtdataCyclingBeanDao.Properties.Section_id.eq(lastSectionCyclyingId));
                    if(mtdataCyclingBeanList.size() > 0){
                        MtdataCyclingBean mtdataCyclingBeanLast = mtdataCyclingBeanList.get(mtdataCyclingBeanList.size()-1);
                        measure_walking_time_lastsection = mtdataCyclingBeanLast.getTotal_run_time();
                        measure_distance_lastsection = mtdataCyclingBeanLast.getTotal_distance();
                    }
                }

                // The last section becomes the current one. With no sections, sectionCyclyingId
                // keeps its earlier value, and the sample query below still uses it.
                if(sectionCyclingBeanList.size() > 0){
                    SectionCyclingBean sectionCyclingBean = sectionCyclingBeanList.get(sectionCyclingBeanList.size()-1);
                    sectionCyclyingId = sectionCyclingBean.getId();
                }

                // cyclingBeanList is replaced by every sample of the trail, across all its
                // sections.
                cyclingBeanList = dbManager2.query(MtdataCyclingBeanDao.Properties.Trail_id.eq(trailId));
                List<MtdataCyclingBean> mtdataCyclingBeanList = dbManager2.query(MtdataCyclingBeanDao.Properties.Section_id.eq(sectionCyclyingId));
                if(mtdataCyclingBeanList.size() > 0){
                    MtdataCyclingBean mtdataCyclingBeanLast = mtdataCyclingBeanList.get(mtdataCyclingBeanList.size()-1);
                    MtdataCyclingBean mtdataCyclingBeanOne = mtdataCyclingBeanList.get(0);
                    measure_elapsed_time_totalsection = mtdataCyclingBeanLast.getElapsed_time();
                    measure_walking_time_totalsection = mtdataCyclingBeanLast.getTotal_run_time();
                    measure_distance_totalsection = mtdataCyclingBeanLast.getMovement_distance();
                    // The +1 counts both the first and the last sample: elapsed times 100 and 159
                    // give 60.
                    measure_elapsed_time_nowsection = measure_elapsed_time_totalsection - mtdataCyclingBeanOne.getElapsed_time() + 1;
                    // Current-section values are the totals minus the previous section's totals.
                    // For example, a total walking time of 900 minus 300 at the end of the
                    // previous section gives 600.
                    measure_walking_time_nowsection = measure_walking_time_totalsection - measure_walking_time_lastsection;
                    measure_distance_nowsection = measure_distance_totalsection - measure_distance_lastsection;

                    sequenceNumber = mtdataCyclingBeanLast.getSequence_number();
                }
            }else{
                DbManager dbManager1 = new DbManager("section_trekking");
                List<SectionTrekkingBean> sectionTrekkingBeanList =  dbManager1.query(SectionTrekkingBeanDao.Properties.Trail_id.eq(trailId));

                DbManager dbManager2 = new DbManager("mtdata_trekking");

                // Follows the same steps as the cycling branch, using walk time and steps in place
                // of run time.
                if(sectionTrekkingBeanList.size() > 1){
                    SectionTrekkingBean sectionTrekkingBean1 = sectionTrekkingBeanList.get(sectionTrekkingBeanList.size()-2);
                    lastSectionTrekkingId = sectionTrekkingBean1.getId();
                    List<MtdataTrekkingBean> mtdataTrekkingBeanList = dbManager2.query(MtdataTrekkingBeanDao.Properties.Section_id.eq(lastSectionTrekkingId));
                    if(mtdataTrekkingBeanList.size() > 0){
                        MtdataTrekkingBean mtdataTrekkingBeanLast = mtdataTrekkingBeanList.get(mtdataTrekkingBeanList.size()-1);
                        measure_walking_time_lastsection = mtdataTrekkingBeanLast.getTotal_walk_time();
                        measure_distance_lastsection = mtdataTrekkingBeanLast.getTotal_distance();
                        measure_steps_lastsection = mtdataTrekkingBeanLast.getTotal_steps();
                    }
                }

                if(sectionTrekkingBeanList.size() > 0){
                    SectionTrekkingBean sectionTrekkingBean = sectionTrekkingBeanList.get(sectionTrekkingBeanList.size()-1);
                    sectionTrekkingId = sectionTrekkingBean.getId();
                }

                trekkingBeanList = dbManager2.query(MtdataTrekkingBeanDao.Properties.Trail_id.eq(trailId));
                List<MtdataTrekkingBean> mtdataTrekkingBeanList = dbManager2.query(MtdataTrekkingBeanDao.Properties.Section_id.eq(sectionTrekkingId));
                if(mtdataTrekkingBeanList.size() > 0){
                    MtdataTrekkingBean mtdataTrekkingBeanLast = mtdataTrekkingBeanList.get(mtdataTrekkingBeanList.size()-1);
                    MtdataTrekkingBean mtdataTrekkingBeanOne = mtdataTrekkingBeanList.get(0);
                    measure_elapsed_time_totalsection = mtdataTrekkingBeanLast.getElapsed_time();
                    measure_walking_time_totalsection = mtdataTrekkingBeanLast.getTotal_walk_time();
                    measure_distance_totalsection = mtdataTrekkingBeanLast.getMovement_distance();
                    measure_steps_totalsection = mtdataTrekkingBeanLast.getTotal_steps();
                    measure_elapsed_time_nowsection = measure_elapsed_time_totalsection - mtdataTrekkingBeanOne.getElapsed_time() + 1;
                    measure_walking_time_nowsection = measure_walking_time_totalsection - measure_walking_time_lastsection;
                    measure_distance_nowsection = measure_distance_totalsection - measure_distance_lastsection;
                    // Current-section steps are derived the same way; only this branch sets the
                    // steps fields.
                    measure_steps_nowsection = measure_steps_totalsection - measure_steps_lastsection;

                    sequenceNumber = mtdataTrekkingBeanLast.getSequence_number();
                }
            }
            Log.d("ql","Utils.sequenceNumber: " + sequenceNumber);
        }
    }
}
