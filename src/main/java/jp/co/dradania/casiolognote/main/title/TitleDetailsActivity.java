/*
 * Shows one title's five levels. An eight-row by five-column set of drawable and string tables
 * supplies the icons, the large picture, the name, the detail text and the target value; each
 * table is read at title id minus one and level minus one. onCreate reads the title id, the
 * reached level and a percentage from the launching intent. It then calls initView to bind the
 * views, currentTitle to paint the reached level, and drawCircle to set the level number and the
 * ring. That order matters because the later two calls read view fields that only initView fills.
 * After that, onClick repaints the screen for whichever level row is tapped and refuses rows above
 * the reached level; every method shares the three intent values and the bound views as fields.
 */
package jp.co.dradania.casiolognote.main.title;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.main.base.BaseActivity;
import jp.co.dradania.casiolognote.main.utils.GAUtil;
import jp.co.dradania.casiolognote.main.view.CircleProgressView;

/**
 * Holds all screen state in instance fields that are filled in onCreate; nothing here reads
 * savedInstanceState. showErrorDialog, used for refused taps, is inherited from the superclass
 * chain.
 */
public class TitleDetailsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView runs, because findViewById searches this
        // content view. Called earlier, every view field would stay null and the first setter in
        // currentTitle would throw a NullPointerException.
        setContentView(R.layout.activity_titledetails);
        // With no intent, none of the setup below runs: the screen keeps the bare inflated layout,
        // and the view fields stay null for any later onClick.
        if (getIntent() != null){
            // A missing extra falls back to 0. The tables are read at id minus one and level minus
            // one, so a 0 becomes index -1; callers must supply titleId 1 to 8 and titleLevel 1 to
            // 5.
            mTitleId = getIntent().getIntExtra("titleId", 0);
            mTitleLevel = getIntent().getIntExtra("titleLevel", 0);
            // The percentage is passed to the ring unchanged. Only at level 5 does it also choose
            // between the cleared and challenge states, and only the exact value 100 counts as
            // cleared there.
            mTitlePercrntage = getIntent().getIntExtra("titlePercentage",0);
            // The order is required: initView binds the fields, currentTitle paints rows and texts
            // for the reached level, and drawCircle then writes the level digits and the ring
            // value on top.
            initView();
            currentTitle();
            drawCircle(mTitleLevel, mTitlePercrntage);
        }
    }

    /**
     * Ring view. It shows mTitlePercrntage while the selected level is the reached one, and 100
     * when a lower, already passed level is selected from onClick.
     */
    private CircleProgressView mCircleProgressView;

    /**
     * Index-parallel rows: the Nth layout, image view and text view all belong to level N. The
     * selected row's layout gets color02 and every other row gets color06.
     */
    private RelativeLayout mLv1Layout, mLv2Layout, mLv3Layout, mLv4Layout, mLv5Layout;
    /**
     * Small per-level icons. The selected row shows its titlePicsWhite entry, other reached rows
     * their titlePicsBlack entry, and rows above the reached level the cadence_unlock_s_xxhdi
     * drawable or a titlePicsGray entry.
     */
    private ImageView mLv1ImageView, mLv2ImageView, mLv3ImageView, mLv4ImageView, mLv5ImageView;
    /**
     * Level captions, written once in initView. Later code changes only their colors: white on the
     * selected row, color08 on rows below it and lvgray on rows above it.
     */
    private TextView mLv1TextView, mLv2TextView, mLv3TextView, mLv4TextView, mLv5TextView;
    /**
     * Picture of the selected level, always taken from titlePicsBlue. It is set to null instead
     * whenever the range guard around it fails.
     */
    private ImageView mCurrentBigImageView;
    /**
     * Status badge, set to either cadence_status_cleared_xxhdi or cadence_status_challenge_xxhdi.
     * currentTitle sets it only for level 5 at exactly 100 percent; in every other case it keeps
     * what the layout or an earlier tap put there.
     */
    private ImageView mStatusImageView;
    private TextView mCurrentLvTextView;
    /**
     * Target value text from titleDetailValue. It is visible only when the selected level counts
     * as cleared and is hidden while that level is being challenged, using the same rule as the
     * name and detail texts below.
     */
    private TextView mCurrentTotalDataTextView;
    /**
     * Title name for the selected level from titleDetailName; its visibility always changes
     * together with the value and detail texts.
     */
    private TextView titledetails_name ;
    /**
     * Detail text for the selected level from titleDetailDetail; it is shown or hidden together
     * with the name.
     */
    private TextView titledetails_detail_txt ;
    /**
     * One-based title number taken from the intent. Every table is read at mTitleId - 1, so the
     * values 1 to 8 select the eight table rows in order.
     */
    private int mTitleId ;
    /**
     * One-based highest level reached. Taps on rows above it are refused, and it decides which
     * rows show a black, white, gray or placeholder icon and whether the ring is full.
     */
    private int mTitleLevel ;
    /**
     * Progress on the reached level, passed to the ring as given. The value only changes the
     * display logic at level 5, where 100 means cleared.
     */
    private int mTitlePercrntage ;

    /**
     * Black icons indexed [title - 1][level - 1], used for reached rows that are not selected.
     * Every lookup indexes this table directly, so each of the eight rows must keep exactly five
     * entries in level order. The six other tables share that shape, so one id and level pair
     * addresses matching entries in all of them; the trailing commas add no elements.
     */
    private int[][] titlePicsBlack = {
            {
                    R.drawable.speed_cycling_lv1_turtle_l_xxhdi,	//lv1
                    R.drawable.speed_cycling_lv2_chameleon_l_xxhdi,	//lv2
                    R.drawable.speed_cycling_lv3_lizard_l_xxhdi,	//lv3
                    R.drawable.speed_cycling_lv4_elephant_l_xxhdi,	//lv4
                    R.drawable.speed_cycling_lv5_capital_l_xxhdi,   //lv5
            },
            {
                    R.drawable.distace_cycling_lv1_hawaii_l_xxhdi,      //lv1
                    R.drawable.distace_cycling_lv2_hokaido_l_xxhdi,	    //lv2
                    R.drawable.distace_cycling_lv3_usa_l_xxhdi,	        //lv3
                    R.drawable.distace_cycling_lv4_africa_l_xxhdi,	    //lv4
                    R.drawable.distace_cycling_lv5_australia_l_xxhdi,   //lv5
            },
            {
                    R.drawable.distace_trekking_lv1_athens_l_xxhdi,  	 //lv1
                    R.drawable.distace_trekking_lv2_oosaka_l_xxhdi,   	 //lv2
                    R.drawable.distace_trekking_lv3_rome_l_xxhdi,    	 //lv3
                    R.drawable.distace_trekking_lv4_losangeles_l_xxhdi,  //lv4
                    R.drawable.distace_trekking_lv5_moscow_l_xxhdi,      //lv5
            },
            {
                    R.drawable.calorie_lv1_bread_l_xxhdi,		//lv1
                    R.drawable.calorie_lv2_pasta_l_xxhdi,	    //lv2
                    R.drawable.calorie_lv3_hamburger_l_xxhdi,	//lv3
                    R.drawable.calorie_lv4_everest_l_xxhdi,	    //lv4
                    R.drawable.calorie_lv5_potato_l_xxhdi,      //lv5
            },
            {
                    R.drawable.height_lv1_ayersrock_l_xxhdi,	//lv1
                    R.drawable.height_lv2_fuji_l_xxhdi,	        //lv2
                    R.drawable.height_lv3_matterhorn_l_xxhdi,   //lv3
                    R.drawable.height_lv4_everest_l_xxhdi,	    //lv4
                    R.drawable.height_lv5_mariana_l_xxhdi,      //lv5
            },
            {
                    R.drawable.step_lv1_seuence_l_xxhdi,	    //lv1
                    R.drawable.step_lv2_equal_l_xxhdi,	        //lv2
                    R.drawable.step_lv3_seven_l_xxhdi,	        //lv3
                    R.drawable.step_lv4_royal_l_xxhdi,	        //lv4
                    R.drawable.step_lv5_3seven_l_xxhdi,	        //lv5
            },
            {
                    R.drawable.cadence_lv1_bike_l_xxhdi,	    //lv1
                    R.drawable.cadence_lv2_energy_l_xxhdi,   	//lv2
                    R.drawable.cadence_lv3_cross_l_xxhdi,   	//lv3
                    R.drawable.cadence_lv4_distance_l_xxhdi,   	//lv4
                    R.drawable.cadence_lv5_load_l_xxhdi,        //lv5
            },
            {
                    R.drawable.time_lv1_rocket_l_xxhdi,	    //lv1
                    R.drawable.time_lv3_earth_l_xxhdi,   	//lv2
                    R.drawable.time_lv2_light_l_xxhdi,   	//lv3
                    R.drawable.time_lv4_apollo_l_xxhdi,   	//lv4
                    R.drawable.time_lv5_ballloon_l_xxhdi,   //lv5
            }
    };
    /**
     * White icons in the same [title - 1][level - 1] layout, used only for the selected row. Row 1
     * keeps its white icon on a level 1 tap even when other rows are black.
     */
    private int[][] titlePicsWhite = {
            {
                    R.drawable.speed_cycling_lv1_turtle_s_white_xxhdpi,	//lv1
                    R.drawable.speed_cycling_lv2_chameleon_s_white_xxhdpi,	//lv2
                    R.drawable.speed_cycling_lv3_lizard_s_white_xxhdpi,	//lv3
                    R.drawable.speed_cycling_lv4_elephant_s_white_xxhdpi,	//lv4
                    R.drawable.speed_cycling_lv5_capital_s_white_xxhdpi,   //lv5
            },
            {
                    R.drawable.distace_cycling_lv1_hawaii_s_white_xxhdpi,      //lv1
                    R.drawable.distace_cycling_lv2_hokaido_s_white_xxhdpi,	    //lv2
                    R.drawable.distace_cycling_lv3_usa_s_white_xxhdpi,	        //lv3
                    R.drawable.distace_cycling_lv4_africa_s_white_xxhdpi,	    //lv4
                    R.drawable.distace_cycling_lv5_australia_s_white_xxhdpi,   //lv5
            },
            {
                    R.drawable.distace_trekking_lv1_athens_s_white_xxhdpi,  	 //lv1
                    R.drawable.distace_trekking_lv2_oosaka_s_white_xxhdpi,   	 //lv2
                    R.drawable.distace_trekking_lv3_rome_s_white_xxhdpi,    	 //lv3
                    R.drawable.distace_trekking_lv4_losangeles_s_white_xxhdpi,  //lv4
                    R.drawable.distace_trekking_lv5_moscow_s_white_xxhdpi,      //lv5
            },
            {
                    R.drawable.calorie_lv1_bread_s_white_xxhdpi,		//lv1
                    R.drawable.calorie_lv2_pasta_s_white_xxhdpi,	    //lv2
                    R.drawable.calorie_lv3_hamburger_s_whitexxhdpi,		//lv3
                    R.drawable.calorie_lv4_everest_s_white_xxhdpi,	    //lv4
                    R.drawable.calorie_lv5_potato_s_white_xxhdpi,       //lv5
            },
            {
                    R.drawable.height_lv1_ayersrock_s_white_xxhdpi,	//lv1
                    R.drawable.height_lv2_fuji_s_white_xxhdpi,	        //lv2
                    R.drawable.height_lv3_matterhorn_s_white_xxhdpi,	//lv3
                    R.drawable.height_lv4_everest_s_white_xxhdpi,	    //lv4
                    R.drawable.height_lv5_mariana_s_white_xxhdpi,       //lv5

            },
            {
                    R.drawable.step_lv1_seuence_s_white_xxhdpi,	    //lv1
                    R.drawable.step_lv2_equal_s_white_xxhdpi,	        //lv2
                    R.drawable.step_lv3_seven_s_white_xxhdpi,	        //lv3
                    R.drawable.step_lv4_royal_s_white_xxhdpi,	        //lv4
                    R.drawable.step_lv5_3seven_s_white_xxhdpi,	        //lv5
            },
            {
                    R.drawable.cadence_lv1_bike_s_white_xxhdpi,	    //lv1
                    R.drawable.cadence_lv2_energy_s_white_xxhdpi,   	//lv2
                    R.drawable.cadence_lv3_cross_s_white_xxhdpi,   	//lv3
                    R.drawable.cadence_lv4_distance_s_white_xxhdpi,   	//lv4
                    R.drawable.cadence_lv5_load_s_white_xxhdpi,        //lv5
            },
            {
                    R.drawable.time_lv1_rocket_s_white_xxhdpi,	    //lv1
                    R.drawable.time_lv3_earth_s_white_xxhdpi,   	//lv2
                    R.drawable.time_lv2_light_s_white_xxhdpi,   	//lv3
                    R.drawable.time_lv4_apollo_s_white_xxhdpi,   	//lv4
                    R.drawable.time_lv5_ballloon_s_white_xxhdpi,   //lv5
            }

    };
    /**
     * Gray icons, written only by the level 2, 3 and 4 taps for rows above the tapped one. The
     * same tap's second block overwrites those rows for every reached level from 2 to 5, so the
     * gray icons stay visible only when mTitleLevel is above 5.
     */
    private int[][] titlePicsGray = {
            {
                    R.drawable.speed_cycling_lv1_turtle_l_gray_xxhdpi,// lv1
                    R.drawable.speed_cycling_lv2_chameleon_l_gray_xxhdpi,// lv2
                    R.drawable.speed_cycling_lv3_lizard_l_gray_xxhdpi,// lv3
                    R.drawable.speed_cycling_lv4_elephant_l_gray_xxhdpi,// lv4
                    R.drawable.speed_cycling_lv5_capital_l_gray_xxhdpi,// lv5
            },
            {
                    R.drawable.distace_cycling_lv1_hawaii_l_gray_xxhdpi,// lv1
                    R.drawable.distace_cycling_lv2_hokaido_l_gray_xxhdpi,// lv2
                    R.drawable.distace_cycling_lv3_usa_l_gray_xxhdpi,// lv3
                    R.drawable.distace_cycling_lv4_africa_l_gray_xxhdpi,// lv4
                    R.drawable.distace_cycling_lv5_australia_l_gray_xxhdpi,// lv5
            },
            {
                    R.drawable.distace_trekking_lv1_athens_l_gray_xxhdpi,// lv1
                    R.drawable.distace_trekking_lv2_oosaka_l_gray_xxhdpi,// lv2
                    R.drawable.distace_trekking_lv3_rome_l_gray_xxhdpi,// lv3
                    R.drawable.distace_trekking_lv4_losangeles_l_gray_xxhdpi,// lv4
                    R.drawable.distace_trekking_lv5_moscow_l_gray_xxhdpi,// lv5
            },
            {
                    R.drawable.calorie_lv1_bread_l_gray_xxhdpi,// lv1
                    R.drawable.calorie_lv2_pasta_l_gray_xxhdpi,// lv2
                    R.drawable.calorie_lv3_hamburger_l_gray_xxhdpi,// lv3
                    R.drawable.calorie_lv4_everest_l_gray_xxhdpi,// lv4
                    R.drawable.calorie_lv5_potato_l_gray_xxhdpi,// lv5
            },
            {
                    R.drawable.height_lv1_ayersrock_l_gray_xxhdpi,// lv1
                    R.drawable.height_lv2_fuji_l_gray_xxhdpi,// lv2
                    R.drawable.height_lv3_matterhorn_l_gray_xxhdpi,// lv3
                    R.drawable.height_lv4_everest_l_gray_xxhdpi,// lv4
                    R.drawable.height_lv5_mariana_l_gray_xxhdpi,// lv5
            },
            {
                    R.drawable.step_lv1_seuence_l_gray_xxhdpi,// lv1
                    R.drawable.step_lv2_equal_l_gray_xxhdpi,// lv2
                    R.drawable.step_lv3_seven_l_gray_xxhdpi,// lv3
                    R.drawable.step_lv4_royal_l_gray_xxhdpi,// lv4
                    R.drawable.step_lv5_3seven_l_gray_xxhdpi,// lv5
            },
            {
                    R.drawable.cadence_lv1_bike_l_gray_xxhdpi,// lv1
                    R.drawable.cadence_lv2_energy_l_gray_xxhdpi,// lv2
                    R.drawable.cadence_lv3_cross_l_gray_xxhdpi,// lv3
                    R.drawable.cadence_lv4_distance_l_gray_xxhdpi,// lv4
                    R.drawable.cadence_lv5_load_l_gray_xxhdpi,// lv5
            },
            {
                    R.drawable.time_lv1_rocket_l_gray_xxhdpi,// lv1
                    R.drawable.time_lv3_earth_l_gray_xxhdpi,// lv2
                    R.drawable.time_lv2_light_l_gray_xxhdpi,// lv3
                    R.drawable.time_lv4_apollo_l_gray_xxhdpi,// lv4
                    R.drawable.time_lv5_ballloon_l_gray_xxhdpi,// lv5
            }
    };
    /**
     * Blue pictures for mCurrentBigImageView. Every read is guarded by an id check, and in
     * currentTitle and drawCircle also by a level check; when the guard fails, the image view's
     * background is set to null instead.
     */
    private int[][] titlePicsBlue = {
            {
                    R.drawable.speed_cycling_lv1_turtle_l_blue_xxhdpi,	//lv1
                    R.drawable.speed_cycling_lv2_chameleon_l_blue_xxhdpi,	//lv2
                    R.drawable.speed_cycling_lv3_lizard_l_blue_xxhdpi,	//lv3
                    R.drawable.speed_cycling_lv4_elephant_l_blue_xxhdpi,	//lv4
                    R.drawable.speed_cycling_lv5_capital_l_blue_xxhdpi,   //lv5
            },
            {
                    R.drawable.distace_cycling_lv1_hawaii_l_blue_xxhdpi,      //lv1
                    R.drawable.distace_cycling_lv2_hokaido_l_blue_xxhdpi,	    //lv2
                    R.drawable.distace_cycling_lv3_usa_l_blue_xxhdpi,	        //lv3
                    R.drawable.distace_cycling_lv4_africa_l_blue_xxhdpi,	    //lv4
                    R.drawable.distace_cycling_lv5_australia_l_blue_xxhdpi,   //lv5
            },
            {
                    R.drawable.distace_trekking_lv1_athens_l_blue_xxhdpi,  	 //lv1
                    R.drawable.distace_trekking_lv2_oosaka_l_blue_xxhdpi,   	 //lv2
                    R.drawable.distace_trekking_lv3_rome_l_blue_xxhdpi,    	 //lv3
                    R.drawable.distace_trekking_lv4_losangeles_l_blue_xxhdpi,  //lv4
                    R.drawable.distace_trekking_lv5_moscow_l_blue_xxhdpi,      //lv5
            },
            {
                    R.drawable.calorie_lv1_bread_l_blue_xxhdpi,		//lv1
                    R.drawable.calorie_lv2_pasta_l_blue_xxhdpi,	    //lv2
                    R.drawable.calorie_lv3_hamburger_l_blue_xxhdpi,	//lv3
                    R.drawable.calorie_lv4_everest_l_blue_xxhdpi,	    //lv4
                    R.drawable.calorie_lv5_potato_l_blue_xxhdpi,      //lv5
            },
            {
                    R.drawable.height_lv1_ayersrock_l_blue_xxhdpi,	//lv1
                    R.drawable.height_lv2_fuji_l_blue_xxhdpi,	        //lv2
                    R.drawable.height_lv3_matterhorn_l_blue_xxhdpi,   //lv3
                    R.drawable.height_lv4_everest_l_blue_xxhdpi,	    //lv4
                    R.drawable.height_lv5_mariana_l_blue_xxhdpi,      //lv5
            },
            {
                    R.drawable.step_lv1_seuence_l_blue_xxhdpi,	    //lv1
                    R.drawable.step_lv2_equal_l_blue_xxhdpi,	        //lv2
                    R.drawable.step_lv3_seven_l_blue_xxhdpi,	        //lv3
                    R.drawable.step_lv4_royal_l_blue_xxhdpi,	        //lv4
                    R.drawable.step_lv5_3seven_l_blue_xxhdpi,	        //lv5
            },
            {
                    R.drawable.cadence_lv1_bike_l_blue_xxhdpi,	    //lv1
                    R.drawable.cadence_lv2_energy_l_blue_xxhdpi,   	//lv2
                    R.drawable.cadence_lv3_cross_l_blue_xxhdpi,   	//lv3
                    R.drawable.cadence_lv4_distance_l_blue_xxhdpi,   	//lv4
                    R.drawable.cadence_lv5_load_l_blue_xxhdpi,        //lv5
            },
            {
                    R.drawable.time_lv1_rocket_l_blue_xxhdpi,	    //lv1
                    R.drawable.time_lv3_earth_l_blue_xxhdpi,   	//lv2
                    R.drawable.time_lv2_light_l_blue_xxhdpi,   	//lv3
                    R.drawable.time_lv4_apollo_l_blue_xxhdpi,   	//lv4
                    R.drawable.time_lv5_ballloon_l_blue_xxhdpi,   //lv5
            }
    };
    /**
     * String resource ids for the title name of each level. getString turns the selected entry
     * into the text of titledetails_name.
     */
    private int titleDetailName[][] = {
            {                                                 // name
                    R.string.titledetails_speed_lv1,	//lv1
                    R.string.titledetails_speed_lv2,	//lv2
                    R.string.titledetails_speed_lv3,	//lv3
                    R.string.titledetails_speed_lv4,	//lv4
                    R.string.titledetails_speed_lv5,   //lv5
            },
            {
                    R.string.titledetails_cyclingdistance_lv1,  //lv1
                    R.string.titledetails_cyclingdistance_lv2,	//lv2
                    R.string.titledetails_cyclingdistance_lv3,	//lv3
                    R.string.titledetails_cyclingdistance_lv4,  //lv4
                    R.string.titledetails_cyclingdistance_lv5,  //lv5
            },
            {
                    R.string.titledetails_trekkingdistance_lv1,	 //lv1
                    R.string.titledetails_trekkingdistance_lv2,	 //lv2
                    R.string.titledetails_trekkingdistance_lv3,	 //lv3
                    R.string.titledetails_trekkingdistance_lv4,  //lv4
                    R.string.titledetails_trekkingdistance_lv5,  //lv5
            },
            {
                    R.string.titledetails_calories_lv1,		//lv1
                    R.string.titledetails_calories_lv2,	    //lv2
                    R.string.titledetails_calories_lv3,		//lv3
                    R.string.titledetails_calories_lv4,	    //lv4
                    R.string.titledetails_calories_lv5,     //lv5
            },
            {
                    R.string.titledetails_height_lv1,	//lv1
                    R.string.titledetails_height_lv2,	//lv2
                    R.string.titledetails_height_lv3,   //lv3
                    R.string.titledetails_height_lv4,	//lv4
                    R.string.titledetails_height_lv5,   //lv5
            },
            {
                    R.string.titledetails_step_lv1,	    //lv1
                    R.string.titledetails_step_lv2,	    //lv2
                    R.string.titledetails_step_lv3,	    //lv3
                    R.string.titledetails_step_lv4,	    //lv4
                    R.string.titledetails_step_lv5,	    //lv5
            },
            {
                        R.string.titledetails_backnumber_lv1,	    //lv1
                        R.string.titledetails_backnumber_lv2,   	//lv2
                        R.string.titledetails_backnumber_lv3,   	//lv3
                        R.string.titledetails_backnumber_lv4,   	//lv4
                        R.string.titledetails_backnumber_lv5,   //lv5
            },
            {
                        R.string.titledetails_time_lv1,	    //lv1
                        R.string.titledetails_time_lv2,   	//lv2
                        R.string.titledetails_time_lv3,   	//lv3
                        R.string.titledetails_time_lv4,   	//lv4
                        R.string.titledetails_time_lv5,   //lv5
            }
    };

    /**
     * String resource ids for the detail text of each level, shown in titledetails_detail_txt
     * under the name.
     */
    private int titleDetailDetail[][] = {
            {                                                 // detail
                    R.string.titledetails_speed_detail_lv1,	//lv1
                    R.string.titledetails_speed_detail_lv2,	//lv2
                    R.string.titledetails_speed_detail_lv3,	//lv3
                    R.string.titledetails_speed_detail_lv4,	//lv4
                    R.string.titledetails_speed_detail_lv5,   //lv5
            },
            {
                    R.string.titledetails_cyclingdistance_detail_lv1,  //lv1
                    R.string.titledetails_cyclingdistance_detail_lv2,	//lv2
                    R.string.titledetails_cyclingdistance_detail_lv3,	//lv3
                    R.string.titledetails_cyclingdistance_detail_lv4,  //lv4
                    R.string.titledetails_cyclingdistance_detail_lv5,  //lv5
            },
            {
                    R.string.titledetails_trekkingdistance_detail_lv1,	 //lv1
                    R.string.titledetails_trekkingdistance_detail_lv2,	 //lv2
                    R.string.titledetails_trekkingdistance_detail_lv3,	 //lv3
                    R.string.titledetails_trekkingdistance_detail_lv4,  //lv4
                    R.string.titledetails_trekkingdistance_detail_lv5,  //lv5
            },
            {
                    R.string.titledetails_calories_detail_lv1,		//lv1
                    R.string.titledetails_calories_detail_lv2,	    //lv2
                    R.string.titledetails_calories_detail_lv3,		//lv3
                    R.string.titledetails_calories_detail_lv4,	    //lv4
                    R.string.titledetails_calories_detail_lv5,     //lv5
            },
            {
                    R.string.titledetails_height_detail_lv1,	//lv1
                    R.string.titledetails_height_detail_lv2,	//lv2
                    R.string.titledetails_height_detail_lv3,   //lv3
                    R.string.titledetails_height_detail_lv4,	//lv4
                    R.string.titledetails_height_detail_lv5,   //lv5
            },
            {
                    R.string.titledetails_step_detail_lv1,	    //lv1
                    R.string.titledetails_step_detail_lv2,	    //lv2
                    R.string.titledetails_step_detail_lv3,	    //lv3
                    R.string.titledetails_step_detail_lv4,	    //lv4
                    R.string.titledetails_step_detail_lv5,	    //lv5
            },
            {
                        R.string.titledetails_backnumber_detail_lv1,	    //lv1
                        R.string.titledetails_backnumber_detail_lv2,   	//lv2
                        R.string.titledetails_backnumber_detail_lv3,   	//lv3
                        R.string.titledetails_backnumber_detail_lv4,   	//lv4
                        R.string.titledetails_backnumber_detail_lv5,   //lv5
            },
            {
                        R.string.titledetails_time_detail_lv1,	    //lv1
                        R.string.titledetails_time_detail_lv2,   	//lv2
                        R.string.titledetails_time_detail_lv3,   	//lv3
                        R.string.titledetails_time_detail_lv4,   	//lv4
                        R.string.titledetails_time_detail_lv5,   //lv5
            }
    };

    /**
     * String resource ids for the target value of each level, shown in mCurrentTotalDataTextView.
     */
    private int titleDetailValue[][] = {
            {                                                 // value
                    R.string.titledetails_speed_value_lv1,	//lv1
                    R.string.titledetails_speed_value_lv2,	//lv2
                    R.string.titledetails_speed_value_lv3,	//lv3
                    R.string.titledetails_speed_value_lv4,	//lv4
                    R.string.titledetails_speed_value_lv5,   //lv5
            },
            {
                    R.string.titledetails_cyclingdistance_value_lv1,  //lv1
                    R.string.titledetails_cyclingdistance_value_lv2,	//lv2
                    R.string.titledetails_cyclingdistance_value_lv3,	//lv3
                    R.string.titledetails_cyclingdistance_value_lv4,  //lv4
                    R.string.titledetails_cyclingdistance_value_lv5,  //lv5
            },
            {
                    R.string.titledetails_trekkingdistance_value_lv1,	 //lv1
                    R.string.titledetails_trekkingdistance_value_lv2,	 //lv2
                    R.string.titledetails_trekkingdistance_value_lv3,	 //lv3
                    R.string.titledetails_trekkingdistance_value_lv4,  //lv4
                    R.string.titledetails_trekkingdistance_value_lv5,  //lv5
            },
            {
                    R.string.titledetails_calories_value_lv1,		//lv1
                    R.string.titledetails_calories_value_lv2,	    //lv2
                    R.string.titledetails_calories_value_lv3,		//lv3
                    R.string.titledetails_calories_value_lv4,	    //lv4
                    R.string.titledetails_calories_value_lv5,     //lv5
            },
            {
                    R.string.titledetails_height_value_lv1,	//lv1
                    R.string.titledetails_height_value_lv2,	//lv2
                    R.string.titledetails_height_value_lv3,   //lv3
                    R.string.titledetails_height_value_lv4,	//lv4
                    R.string.titledetails_height_value_lv5,   //lv5
            },
            {
                    R.string.titledetails_step_value_lv1,	    //lv1
                    R.string.titledetails_step_value_lv2,	    //lv2
                    R.string.titledetails_step_value_lv3,	    //lv3
                    R.string.titledetails_step_value_lv4,	    //lv4
                    R.string.titledetails_step_value_lv5,	    //lv5
            },
            {
                        R.string.titledetails_backnumber_value_lv1,	    //lv1
                        R.string.titledetails_backnumber_value_lv2,   	//lv2
                        R.string.titledetails_backnumber_value_lv3,   	//lv3
                        R.string.titledetails_backnumber_value_lv4,   	//lv4
                        R.string.titledetails_backnumber_value_lv5,   //lv5
            },
            {
                        R.string.titledetails_time_value_lv1,	    //lv1
                        R.string.titledetails_time_value_lv2,   	//lv2
                        R.string.titledetails_time_value_lv3,   	//lv3
                        R.string.titledetails_time_value_lv4,   	//lv4
                        R.string.titledetails_time_value_lv5,   //lv5
            }
    };


    /**
     * Runs on every return to the foreground, not just after creation. Coming back from a
     * dialog-free screen or from the home screen calls GAUtil.trackScreen again with the same
     * fixed screen name.
     */
    @Override
	protected void onResume() {
		// The Activity lifecycle requires this super call; if it is skipped, the framework throws
		// SuperNotCalledException.
		super.onResume();
		GAUtil.trackScreen("称号詳細");
	}

    /**
     * Binds every view field from the inflated layout and writes the five fixed level captions. It
     * must run after setContentView and before currentTitle, drawCircle or onClick, since those
     * dereference these fields without null checks. Each cast assumes the id names a widget of
     * that type; a mismatch throws ClassCastException here.
     */
    private  void initView(){
        mCircleProgressView = (CircleProgressView) findViewById(R.id.titledetails_circleimg);
        mLv1Layout = (RelativeLayout)findViewById(R.id.titledetails_lv1_layout);
        mLv2Layout = (RelativeLayout)findViewById(R.id.titledetails_lv2_layout);
        mLv3Layout = (RelativeLayout)findViewById(R.id.titledetails_lv3_layout);
        mLv4Layout = (RelativeLayout)findViewById(R.id.titledetails_lv4_layout);
        mLv5Layout = (RelativeLayout)findViewById(R.id.titledetails_lv5_layout);

        mLv1ImageView = (ImageView)findViewById(R.id.titledetails_lv1_img);
        mLv2ImageView = (ImageView)findViewById(R.id.titledetails_lv2_img);
        mLv3ImageView = (ImageView)findViewById(R.id.titledetails_lv3_img);
        mLv4ImageView = (ImageView)findViewById(R.id.titledetails_lv4_img);
        mLv5ImageView = (ImageView)findViewById(R.id.titledetails_lv5_img);

        mLv1TextView = (TextView)findViewById(R.id.titledetails_lv1_text);
        mLv2TextView = (TextView)findViewById(R.id.titledetails_lv2_text);
        mLv3TextView = (TextView)findViewById(R.id.titledetails_lv3_text);
        mLv4TextView = (TextView)findViewById(R.id.titledetails_lv4_text);
        mLv5TextView = (TextView)findViewById(R.id.titledetails_lv5_text);

        mCurrentBigImageView = (ImageView)findViewById(R.id.titledetails_current_bigimg);
        mStatusImageView = (ImageView)findViewById(R.id.titledetails_status);
        mCurrentLvTextView = (TextView)findViewById(R.id.titledetails_current_lv);
        mCurrentTotalDataTextView = (TextView)findViewById(R.id.titledetails_current_totaldata);
        titledetails_name = (TextView)findViewById(R.id.titledetails_name);
        titledetails_detail_txt = (TextView)findViewById(R.id.titledetails_detail_txt);
        // Captions are set once and never change text afterwards. Only their colors follow the
        // selection, so the caption wording does not depend on the reached level.
        mLv1TextView.setText(getResources().getString(R.string.titledetails_lv1));
        mLv2TextView.setText(getResources().getString(R.string.titledetails_lv2));
        mLv3TextView.setText(getResources().getString(R.string.titledetails_lv3));
        mLv4TextView.setText(getResources().getString(R.string.titledetails_lv4));
        mLv5TextView.setText(getResources().getString(R.string.titledetails_lv5));
    }
    /**
     * Paints the opening state for the reached level N = mTitleLevel. Row N is highlighted and
     * shows its white icon, rows below N show black icons and color08 text, and rows above N show
     * the cadence_unlock_s_xxhdi drawable and lvgray text. Value, name and detail are loaded for
     * level N, but they are hidden unless N is 5 at exactly 100 percent. For example, id 2 and
     * level 3 give titlePicsBlack[1][0] and [1][1] for rows 1 and 2, titlePicsWhite[1][2] for row
     * 3 and the name titleDetailName[1][2].
     */
    private void currentTitle(){
        // A level outside 1 to 5 matches no case, so rows, icons, colors and texts stay as the
        // layout left them. Only the two statements after the switch still run.
        switch(mTitleLevel){
            case 1:
                mLv1Layout.setBackgroundColor(getResources().getColor(R.color.color02));
                mLv2Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                mLv3Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                mLv4Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                mLv5Layout.setBackgroundColor(getResources().getColor(R.color.color06));

                // Level 1 has no lower rows, so only the white icon and the four placeholders are
                // used.
                mLv1ImageView.setBackground(getResources().getDrawable(titlePicsWhite[mTitleId-1][0]));
                mLv2ImageView.setBackground(getResources().getDrawable(R.drawable.cadence_unlock_s_xxhdi));
                mLv3ImageView.setBackground(getResources().getDrawable(R.drawable.cadence_unlock_s_xxhdi));
                mLv4ImageView.setBackground(getResources().getDrawable(R.drawable.cadence_unlock_s_xxhdi));
                mLv5ImageView.setBackground(getResources().getDrawable(R.drawable.cadence_unlock_s_xxhdi));

                mLv1TextView.setTextColor(getResources().getColor(R.color.white));
                mLv2TextView.setTextColor(getResources().getColor(R.color.lvgray));
                mLv3TextView.setTextColor(getResources().getColor(R.color.lvgray));
                mLv4TextView.setTextColor(getResources().getColor(R.color.lvgray));
                mLv5TextView.setTextColor(getResources().getColor(R.color.lvgray));
                // While the reached level is below 5, it is the one being challenged: the value,
                // name and detail are hidden, but their texts are still set below.
                mCurrentTotalDataTextView.setVisibility(View.INVISIBLE);
                titledetails_name.setVisibility(View.INVISIBLE);
                titledetails_detail_txt.setVisibility(View.INVISIBLE);
                // With the level fixed at 1 in this case, mTitleLevel - 1 is 0, so this reads
                // column 0 of the row for mTitleId.
                titledetails_name.setText(getResources().getString(titleDetailName[mTitleId-1][mTitleLevel-1]));
                titledetails_detail_txt.setText(getResources().getString(titleDetailDetail[mTitleId-1][mTitleLevel-1]));
                break;
            case 2:
                mLv1Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                mLv2Layout.setBackgroundColor(getResources().getColor(R.color.color02));
                mLv3Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                mLv4Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                mLv5Layout.setBackgroundColor(getResources().getColor(R.color.color06));

                // From level 2 onwards, every row below the reached one gets its black icon; here
                // that is only row 1, at column 0.
                mLv1ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][0]));
                mLv2ImageView.setBackground(getResources().getDrawable(titlePicsWhite[mTitleId-1][1]));
                mLv3ImageView.setBackground(getResources().getDrawable(R.drawable.cadence_unlock_s_xxhdi));
                mLv4ImageView.setBackground(getResources().getDrawable(R.drawable.cadence_unlock_s_xxhdi));
                mLv5ImageView.setBackground(getResources().getDrawable(R.drawable.cadence_unlock_s_xxhdi));

                mLv1TextView.setTextColor(getResources().getColor(R.color.color08));
                mLv2TextView.setTextColor(getResources().getColor(R.color.white));
                mLv3TextView.setTextColor(getResources().getColor(R.color.lvgray));
                mLv4TextView.setTextColor(getResources().getColor(R.color.lvgray));
                mLv5TextView.setTextColor(getResources().getColor(R.color.lvgray));
                mCurrentTotalDataTextView.setVisibility(View.INVISIBLE);
                titledetails_name.setVisibility(View.INVISIBLE);
                titledetails_detail_txt.setVisibility(View.INVISIBLE);
                titledetails_name.setText(getResources().getString(titleDetailName[mTitleId-1][mTitleLevel-1]));
                titledetails_detail_txt.setText(getResources().getString(titleDetailDetail[mTitleId-1][mTitleLevel-1]));
                break;
            case 3:
                mLv1Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                mLv2Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                mLv3Layout.setBackgroundColor(getResources().getColor(R.color.color02));
                mLv4Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                mLv5Layout.setBackgroundColor(getResources().getColor(R.color.color06));

                // Same pattern with N = 3: columns 0 and 1 are black, column 2 is white, and rows
                // 4 and 5 show the placeholder.
                mLv1ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][0]));
                mLv2ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][1]));
                mLv3ImageView.setBackground(getResources().getDrawable(titlePicsWhite[mTitleId-1][2]));
                mLv4ImageView.setBackground(getResources().getDrawable(R.drawable.cadence_unlock_s_xxhdi));
                mLv5ImageView.setBackground(getResources().getDrawable(R.drawable.cadence_unlock_s_xxhdi));

                mLv1TextView.setTextColor(getResources().getColor(R.color.color08));
                mLv2TextView.setTextColor(getResources().getColor(R.color.color08));
                mLv3TextView.setTextColor(getResources().getColor(R.color.white));
                mLv4TextView.setTextColor(getResources().getColor(R.color.lvgray));
                mLv5TextView.setTextColor(getResources().getColor(R.color.lvgray));
                mCurrentTotalDataTextView.setVisibility(View.INVISIBLE);
                titledetails_name.setVisibility(View.INVISIBLE);
                titledetails_detail_txt.setVisibility(View.INVISIBLE);
                titledetails_name.setText(getResources().getString(titleDetailName[mTitleId-1][mTitleLevel-1]));
                titledetails_detail_txt.setText(getResources().getString(titleDetailDetail[mTitleId-1][mTitleLevel-1]));
                break;
            case 4:
                mLv1Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                mLv2Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                mLv3Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                mLv4Layout.setBackgroundColor(getResources().getColor(R.color.color02));
                mLv5Layout.setBackgroundColor(getResources().getColor(R.color.color06));

                // With N = 4, columns 0 to 2 are black, column 3 is white and only row 5 shows the
                // placeholder.
                mLv1ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][0]));
                mLv2ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][1]));
                mLv3ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][2]));
                mLv4ImageView.setBackground(getResources().getDrawable(titlePicsWhite[mTitleId-1][3]));
                mLv5ImageView.setBackground(getResources().getDrawable(R.drawable.cadence_unlock_s_xxhdi));

                mLv1TextView.setTextColor(getResources().getColor(R.color.color08));
                mLv2TextView.setTextColor(getResources().getColor(R.color.color08));
                mLv3TextView.setTextColor(getResources().getColor(R.color.color08));
                mLv4TextView.setTextColor(getResources().getColor(R.color.white));
                mLv5TextView.setTextColor(getResources().getColor(R.color.lvgray));
                mCurrentTotalDataTextView.setVisibility(View.INVISIBLE);
                titledetails_name.setVisibility(View.INVISIBLE);
                titledetails_detail_txt.setVisibility(View.INVISIBLE);
                titledetails_name.setText(getResources().getString(titleDetailName[mTitleId-1][mTitleLevel-1]));
                titledetails_detail_txt.setText(getResources().getString(titleDetailDetail[mTitleId-1][mTitleLevel-1]));
                break;
            case 5:
                mLv1Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                mLv2Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                mLv3Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                mLv4Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                mLv5Layout.setBackgroundColor(getResources().getColor(R.color.color02));

                // With N = 5, no placeholder is left: columns 0 to 3 are black and column 4 is
                // white.
                mLv1ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][0]));
                mLv2ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][1]));
                mLv3ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][2]));
                mLv4ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][3]));
                mLv5ImageView.setBackground(getResources().getDrawable(titlePicsWhite[mTitleId-1][4]));

                mLv1TextView.setTextColor(getResources().getColor(R.color.color08));
                mLv2TextView.setTextColor(getResources().getColor(R.color.color08));
                mLv3TextView.setTextColor(getResources().getColor(R.color.color08));
                mLv4TextView.setTextColor(getResources().getColor(R.color.color08));
                mLv5TextView.setTextColor(getResources().getColor(R.color.white));
                // Level 5 is the only case with a cleared state here. Exactly 100 shows the
                // cleared badge and reveals value, name and detail, while 99 or 101 both take the
                // else branch.
                if (mTitlePercrntage == 100){
                    mStatusImageView.setImageDrawable(getResources().getDrawable(R.drawable.cadence_status_cleared_xxhdi));
                    mCurrentTotalDataTextView.setVisibility(View.VISIBLE);
                    titledetails_name.setVisibility(View.VISIBLE);
                    titledetails_detail_txt.setVisibility(View.VISIBLE);
                }else{
                    // Below or above 100, the badge is left untouched here, whereas a tap on the
                    // level 5 row sets the challenge badge in that case.
                    mCurrentTotalDataTextView.setVisibility(View.INVISIBLE);
                    titledetails_name.setVisibility(View.INVISIBLE);
                    titledetails_detail_txt.setVisibility(View.INVISIBLE);
                }
                titledetails_name.setText(getResources().getString( titleDetailName[mTitleId-1][mTitleLevel-1]));
                titledetails_detail_txt.setText(getResources().getString(titleDetailDetail[mTitleId-1][mTitleLevel-1]));
                break;
        }

        // The blue picture has a range guard on both id and level; out of range, the background is
        // cleared to null instead of the table being indexed.
        if ((mTitleId >= 1 && mTitleId <= 8 ) && (mTitleLevel >= 1 && mTitleLevel <= 5)) {
            mCurrentBigImageView.setBackground(getResources().getDrawable(titlePicsBlue[mTitleId - 1][mTitleLevel - 1]));
        } else {
            mCurrentBigImageView.setBackground(null);
        }
        // Unlike the picture above, this lookup has no guard. It needs mTitleId 1 to 8 and
        // mTitleLevel 1 to 5, and with the default 0 from a missing extra the index -1 throws
        // ArrayIndexOutOfBoundsException.
        mCurrentTotalDataTextView.setText(getResources().getString(titleDetailValue[mTitleId-1][mTitleLevel-1]));
    }


    /**
     * Sets the blue picture again, with the same guard and indexes as currentTitle, and then
     * writes the level digits and the ring value. The picture uses the field mTitleLevel while the
     * text uses the level parameter; onCreate passes mTitleLevel, so the two agree.
     */
    private  void drawCircle(int level, int titlePercrntage){
        if ((mTitleId >= 1 && mTitleId <= 8 ) && (mTitleLevel >= 1 && mTitleLevel <= 5)) {
            mCurrentBigImageView.setBackground(getResources().getDrawable(titlePicsBlue[mTitleId - 1][mTitleLevel - 1]));
        } else {
            mCurrentBigImageView.setBackground(null);
        }
        // Concatenating with an empty string turns the int into text; passing the int itself to
        // setText would be read as a string resource id. A level of 3 shows as "3".
        mCurrentLvTextView.setText(""+level);
        // The percentage goes to the ring unchanged; for example, 40 at level 2 draws the ring at
        // 40.
        mCircleProgressView.setProgress(titlePercrntage);
    }

    /**
     * Tapping a level row shows that level's details. A level above mTitleLevel is locked: the tap
     * shows titledetails_notexcellent and keeps the previous highlight, name and detail. A level
     * below mTitleLevel is shown as cleared with a full ring. The current level shows
     * mTitlePercrntage and the challenge status. Every branch indexes the tables with mTitleId - 1
     * without a range check, so mTitleId must be 1 to 8 here.
     */
    public void onClick(View view) {
        // The tapped view's id picks the row. An id not listed here matches no case, and the tap
        // changes nothing.
        switch (view.getId()){
            case R.id.titledetails_back_layout:
                // Closes this screen, so the one below it in the task is shown again.
                finish();
                break;
            // Level 1 has no lock check, unlike levels 2 to 5: the row is repainted as selected
            // whatever mTitleLevel holds.
            case R.id.titledetails_lv1_layout:
                mLv1Layout.setBackgroundColor(getResources().getColor(R.color.color02));
                mLv2Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                mLv3Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                mLv4Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                mLv5Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                mLv1TextView.setTextColor(getResources().getColor(R.color.white));
                mLv2TextView.setTextColor(getResources().getColor(R.color.lvgray));
                mLv3TextView.setTextColor(getResources().getColor(R.color.lvgray));
                mLv4TextView.setTextColor(getResources().getColor(R.color.lvgray));
                mLv5TextView.setTextColor(getResources().getColor(R.color.lvgray));
                // A string literal is used here because setText with an int would look up a
                // resource id instead of showing the digit.
                mCurrentLvTextView.setText("1");
                // Only the id is range-checked here; the level index is the constant 0.
                if ((mTitleId >= 1 && mTitleId <= 8 ) ) {
                    mCurrentBigImageView.setBackground(getResources().getDrawable(titlePicsBlue[mTitleId - 1][0]));
                } else {
                    mCurrentBigImageView.setBackground(null);
                }
                // These three lookups have no guard, so they need mTitleId 1 to 8.
                mCurrentTotalDataTextView.setText(getResources().getString(titleDetailValue[mTitleId-1][0]));
                titledetails_name.setText(getResources().getString( titleDetailName[mTitleId-1][0]));
                titledetails_detail_txt.setText(getResources().getString(titleDetailDetail[mTitleId-1][0]));

                // Icons follow the reached level, not the tap. Row 1 stays white as the selected
                // row, rows 2 up to mTitleLevel are black, and the rest show the placeholder. The
                // ring shows mTitlePercrntage only when level 1 is the reached level; any higher
                // level means level 1 is passed, so the ring is full. For example, mTitleLevel 3
                // with 40 percent gives white, black, black, placeholder, placeholder and a ring
                // at 100.
                if (mTitleLevel == 1) {
                    mLv1ImageView.setBackground(getResources().getDrawable(titlePicsWhite[mTitleId-1][0]));
                    mLv2ImageView.setBackground(getResources().getDrawable(R.drawable.cadence_unlock_s_xxhdi));
                    mLv3ImageView.setBackground(getResources().getDrawable(R.drawable.cadence_unlock_s_xxhdi));
                    mLv4ImageView.setBackground(getResources().getDrawable(R.drawable.cadence_unlock_s_xxhdi));
                    mLv5ImageView.setBackground(getResources().getDrawable(R.drawable.cadence_unlock_s_xxhdi));
                    mCircleProgressView.setProgress(mTitlePercrntage);
                } else if (mTitleLevel == 2) {
                    mLv1ImageView.setBackground(getResources().getDrawable(titlePicsWhite[mTitleId-1][0]));
                    mLv2ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][1]));
                    mLv3ImageView.setBackground(getResources().getDrawable(R.drawable.cadence_unlock_s_xxhdi));
                    mLv4ImageView.setBackground(getResources().getDrawable(R.drawable.cadence_unlock_s_xxhdi));
                    mLv5ImageView.setBackground(getResources().getDrawable(R.drawable.cadence_unlock_s_xxhdi));
                    mCircleProgressView.setProgress(100);
                } else if (mTitleLevel == 3) {
                    mLv1ImageView.setBackground(getResources().getDrawable(titlePicsWhite[mTitleId-1][0]));
                    mLv2ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][1]));
                    mLv3ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][2]));
                    mLv4ImageView.setBackground(getResources().getDrawable(R.drawable.cadence_unlock_s_xxhdi));
                    mLv5ImageView.setBackground(getResources().getDrawable(R.drawable.cadence_unlock_s_xxhdi));
                    mCircleProgressView.setProgress(100);
                } else if (mTitleLevel == 4) {
                    mLv1ImageView.setBackground(getResources().getDrawable(titlePicsWhite[mTitleId-1][0]));
                    mLv2ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][1]));
                    mLv3ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][2]));
                    mLv4ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][3]));
                    mLv5ImageView.setBackground(getResources().getDrawable(R.drawable.cadence_unlock_s_xxhdi));
                    mCircleProgressView.setProgress(100);
                } else if (mTitleLevel == 5) {
                    mLv1ImageView.setBackground(getResources().getDrawable(titlePicsWhite[mTitleId-1][0]));
                    mLv2ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][1]));
                    mLv3ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][2]));
                    mLv4ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][3]));
                    mLv5ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][4]));
                    mCircleProgressView.setProgress(100);
                }

                // When level 1 is the reached level, the tap shows the challenge badge and hides
                // value, name and detail; any higher level shows the cleared badge and reveals
                // them. With mTitleLevel 0, neither branch runs, and the badge and visibilities
                // keep their previous state.
                if (mTitleLevel == 1) {
                    mStatusImageView.setImageDrawable(getResources().getDrawable(R.drawable.cadence_status_challenge_xxhdi));
                    mCurrentTotalDataTextView.setVisibility(View.INVISIBLE);
                    titledetails_name.setVisibility(View.INVISIBLE);
                    titledetails_detail_txt.setVisibility(View.INVISIBLE);
                } else if (mTitleLevel > 1) {
                    mStatusImageView.setImageDrawable(getResources().getDrawable(R.drawable.cadence_status_cleared_xxhdi));
                    mCurrentTotalDataTextView.setVisibility(View.VISIBLE);
                    titledetails_name.setVisibility(View.VISIBLE);
                    titledetails_detail_txt.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.titledetails_lv2_layout:
                // Accepted only when the reached level is at least 2. This block repaints the
                // highlight, caption colors, level digits, picture and texts for level 2.
                if (mTitleLevel >= 2) {
                    mLv1Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                    mLv2Layout.setBackgroundColor(getResources().getColor(R.color.color02));
                    mLv3Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                    mLv4Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                    mLv5Layout.setBackgroundColor(getResources().getColor(R.color.color06));

                    // Rows 3 to 5 get gray icons here, but the second block below overwrites those
                    // rows for every mTitleLevel from 2 to 5.
                    mLv1ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][0]));
                    mLv2ImageView.setBackground(getResources().getDrawable(titlePicsWhite[mTitleId-1][1]));
                    mLv3ImageView.setBackground(getResources().getDrawable(titlePicsGray[mTitleId-1][2]));
                    mLv4ImageView.setBackground(getResources().getDrawable(titlePicsGray[mTitleId-1][3]));
                    mLv5ImageView.setBackground(getResources().getDrawable(titlePicsGray[mTitleId-1][4]));

                    mLv1TextView.setTextColor(getResources().getColor(R.color.color08));
                    mLv2TextView.setTextColor(getResources().getColor(R.color.white));
                    mLv3TextView.setTextColor(getResources().getColor(R.color.lvgray));
                    mLv4TextView.setTextColor(getResources().getColor(R.color.lvgray));
                    mLv5TextView.setTextColor(getResources().getColor(R.color.lvgray));
                    mCurrentLvTextView.setText("2");
                    if ((mTitleId >= 1 && mTitleId <= 8 ) ) {
                        mCurrentBigImageView.setBackground(getResources().getDrawable(titlePicsBlue[mTitleId - 1][1]));
                    } else {
                        mCurrentBigImageView.setBackground(null);
                    }
                    // The id guard above covers only the picture; these three lookups still need
                    // mTitleId 1 to 8.
                    mCurrentTotalDataTextView.setText(getResources().getString(titleDetailValue[mTitleId-1][1]));
                    titledetails_name.setText(getResources().getString( titleDetailName[mTitleId-1][1]));
                    titledetails_detail_txt.setText(getResources().getString(titleDetailDetail[mTitleId-1][1]));


                }else{
                    // Execution continues after this call. The name and detail stay on the level
                    // shown before, with its highlight and value.
                    showErrorDialog(getString(R.string.titledetails_notexcellent));
                }
                // This runs whether or not the tap was refused. A refused tap means mTitleLevel is
                // below 2, so none of these cases, and none of the status cases below, match; the
                // dialog is the only change. When the tap is accepted, row 2 stays white, and the
                // ring shows the percentage for level 2 or is full above it. For example,
                // mTitleLevel 4 gives black, white, black, black and a placeholder.
                if (mTitleLevel == 2) {
                    mLv1ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][0]));
                    mLv2ImageView.setBackground(getResources().getDrawable(titlePicsWhite[mTitleId-1][1]));
                    mLv3ImageView.setBackground(getResources().getDrawable(R.drawable.cadence_unlock_s_xxhdi));
                    mLv4ImageView.setBackground(getResources().getDrawable(R.drawable.cadence_unlock_s_xxhdi));
                    mLv5ImageView.setBackground(getResources().getDrawable(R.drawable.cadence_unlock_s_xxhdi));
                    mCircleProgressView.setProgress(mTitlePercrntage);
                } else if (mTitleLevel == 3) {
                    mLv1ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][0]));
                    mLv2ImageView.setBackground(getResources().getDrawable(titlePicsWhite[mTitleId-1][1]));
                    mLv3ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][2]));
                    mLv4ImageView.setBackground(getResources().getDrawable(R.drawable.cadence_unlock_s_xxhdi));
                    mLv5ImageView.setBackground(getResources().getDrawable(R.drawable.cadence_unlock_s_xxhdi));
                    mCircleProgressView.setProgress(100);
                } else if (mTitleLevel == 4) {
                    mLv1ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][0]));
                    mLv2ImageView.setBackground(getResources().getDrawable(titlePicsWhite[mTitleId-1][1]));
                    mLv3ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][2]));
                    mLv4ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][3]));
                    mLv5ImageView.setBackground(getResources().getDrawable(R.drawable.cadence_unlock_s_xxhdi));
                    mCircleProgressView.setProgress(100);
                } else if (mTitleLevel == 5) {
                    mLv1ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][0]));
                    mLv2ImageView.setBackground(getResources().getDrawable(titlePicsWhite[mTitleId-1][1]));
                    mLv3ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][2]));
                    mLv4ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][3]));
                    mLv5ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][4]));
                    mCircleProgressView.setProgress(100);
                }

                // Level 2 counts as cleared once the reached level passes it, whatever
                // mTitlePercrntage holds. When 2 is the reached level, the badge reads challenge
                // even at 100.
                if (mTitleLevel == 2) {
                    mStatusImageView.setImageDrawable(getResources().getDrawable(R.drawable.cadence_status_challenge_xxhdi));
                    mCurrentTotalDataTextView.setVisibility(View.INVISIBLE);
                    titledetails_name.setVisibility(View.INVISIBLE);
                    titledetails_detail_txt.setVisibility(View.INVISIBLE);
                } else if (mTitleLevel > 2) {
                    mStatusImageView.setImageDrawable(getResources().getDrawable(R.drawable.cadence_status_cleared_xxhdi));
                    mCurrentTotalDataTextView.setVisibility(View.VISIBLE);
                    titledetails_name.setVisibility(View.VISIBLE);
                    titledetails_detail_txt.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.titledetails_lv3_layout:
                // Accepted only when the reached level is 3 or more. For id 1 the picture is
                // titlePicsBlue[0][2] and the texts come from column 2.
                if (mTitleLevel >= 3) {
                    mLv1Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                    mLv2Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                    mLv3Layout.setBackgroundColor(getResources().getColor(R.color.color02));
                    mLv4Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                    mLv5Layout.setBackgroundColor(getResources().getColor(R.color.color06));

                    mLv1ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][0]));
                    mLv2ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][1]));
                    // Rows 4 and 5 get gray icons here; the second block below replaces them for
                    // every mTitleLevel from 3 to 5.
                    mLv3ImageView.setBackground(getResources().getDrawable(titlePicsWhite[mTitleId-1][2]));
                    mLv4ImageView.setBackground(getResources().getDrawable(titlePicsGray[mTitleId-1][3]));
                    mLv5ImageView.setBackground(getResources().getDrawable(titlePicsGray[mTitleId-1][4]));

                    mLv1TextView.setTextColor(getResources().getColor(R.color.color08));
                    mLv2TextView.setTextColor(getResources().getColor(R.color.color08));
                    mLv3TextView.setTextColor(getResources().getColor(R.color.white));
                    mLv4TextView.setTextColor(getResources().getColor(R.color.lvgray));
                    mLv5TextView.setTextColor(getResources().getColor(R.color.lvgray));
                    mCurrentLvTextView.setText("3");
                    if ((mTitleId >= 1 && mTitleId <= 8 ) ) {
                        mCurrentBigImageView.setBackground(getResources().getDrawable(titlePicsBlue[mTitleId - 1][2]));
                    } else {
                        mCurrentBigImageView.setBackground(null);
                    }
                    mCurrentTotalDataTextView.setText(getResources().getString(titleDetailValue[mTitleId-1][2]));
                    titledetails_name.setText(getResources().getString( titleDetailName[mTitleId-1][2]));
                    titledetails_detail_txt.setText(getResources().getString(titleDetailDetail[mTitleId-1][2]));
                }else{
                    // Execution continues past this call. The name and detail stay on the level
                    // shown before, with its highlight and value.
                    showErrorDialog(getString(R.string.titledetails_notexcellent));
                }
                // Same pattern as the level 2 tap: row 3 is white, other reached rows are black
                // and unreached rows show the placeholder. The ring shows the percentage only when
                // 3 is the reached level. A refused tap has mTitleLevel below 3, so nothing here
                // matches.
                if (mTitleLevel == 3) {
                    mLv1ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][0]));
                    mLv2ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][1]));
                    mLv3ImageView.setBackground(getResources().getDrawable(titlePicsWhite[mTitleId-1][2]));
                    mLv4ImageView.setBackground(getResources().getDrawable(R.drawable.cadence_unlock_s_xxhdi));
                    mLv5ImageView.setBackground(getResources().getDrawable(R.drawable.cadence_unlock_s_xxhdi));
                    mCircleProgressView.setProgress(mTitlePercrntage);
                } else if (mTitleLevel == 4) {
                    mLv1ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][0]));
                    mLv2ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][1]));
                    mLv3ImageView.setBackground(getResources().getDrawable(titlePicsWhite[mTitleId-1][2]));
                    mLv4ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][3]));
                    mLv5ImageView.setBackground(getResources().getDrawable(R.drawable.cadence_unlock_s_xxhdi));
                    mCircleProgressView.setProgress(100);
                } else if (mTitleLevel == 5) {
                    mLv1ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][0]));
                    mLv2ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][1]));
                    mLv3ImageView.setBackground(getResources().getDrawable(titlePicsWhite[mTitleId-1][2]));
                    mLv4ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][3]));
                    mLv5ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][4]));
                    mCircleProgressView.setProgress(100);
                }

                // The challenge badge shows when 3 is the reached level. When the reached level is
                // 4 or 5, the cleared badge shows and value, name and detail become visible.
                if (mTitleLevel == 3) {
                    mStatusImageView.setImageDrawable(getResources().getDrawable(R.drawable.cadence_status_challenge_xxhdi));
                    mCurrentTotalDataTextView.setVisibility(View.INVISIBLE);
                    titledetails_name.setVisibility(View.INVISIBLE);
                    titledetails_detail_txt.setVisibility(View.INVISIBLE);
                } else if (mTitleLevel > 3) {
                    mStatusImageView.setImageDrawable(getResources().getDrawable(R.drawable.cadence_status_cleared_xxhdi));
                    mCurrentTotalDataTextView.setVisibility(View.VISIBLE);
                    titledetails_name.setVisibility(View.VISIBLE);
                    titledetails_detail_txt.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.titledetails_lv4_layout:
                // Accepted only when the reached level is 4 or more; otherwise the else branch
                // shows the refusal dialog.
                if (mTitleLevel >= 4) {
                    mLv1Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                    mLv2Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                    mLv3Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                    mLv4Layout.setBackgroundColor(getResources().getColor(R.color.color02));
                    mLv5Layout.setBackgroundColor(getResources().getColor(R.color.color06));

                    mLv1ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][0]));
                    mLv2ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][1]));
                    mLv3ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][2]));
                    mLv4ImageView.setBackground(getResources().getDrawable(titlePicsWhite[mTitleId-1][3]));
                    // Row 5 gets a gray icon here; the second block below replaces it for
                    // mTitleLevel 4 and 5.
                    mLv5ImageView.setBackground(getResources().getDrawable(titlePicsGray[mTitleId-1][4]));

                    mLv1TextView.setTextColor(getResources().getColor(R.color.color08));
                    mLv2TextView.setTextColor(getResources().getColor(R.color.color08));
                    mLv3TextView.setTextColor(getResources().getColor(R.color.color08));
                    mLv4TextView.setTextColor(getResources().getColor(R.color.white));
                    mLv5TextView.setTextColor(getResources().getColor(R.color.lvgray));
                    mCurrentLvTextView.setText("4");
                    if ((mTitleId >= 1 && mTitleId <= 8 ) ) {
                        mCurrentBigImageView.setBackground(getResources().getDrawable(titlePicsBlue[mTitleId - 1][3]));
                    } else {
                        mCurrentBigImageView.setBackground(null);
                    }
                    mCurrentTotalDataTextView.setText(getResources().getString(titleDetailValue[mTitleId-1][3]));
                    titledetails_name.setText(getResources().getString( titleDetailName[mTitleId-1][3]));
                    titledetails_detail_txt.setText(getResources().getString(titleDetailDetail[mTitleId-1][3]));
                }else{
                    // Execution continues past this call. The name and detail stay on the level
                    // shown before, with its highlight and value.
                    showErrorDialog(getString(R.string.titledetails_notexcellent));
                }
                // For mTitleLevel 4, the ring shows the percentage and row 5 keeps the
                // placeholder. For 5, level 4 is passed, so the ring is full and row 5 is black.
                if (mTitleLevel == 4) {
                    mLv1ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][0]));
                    mLv2ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][1]));
                    mLv3ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][2]));
                    mLv4ImageView.setBackground(getResources().getDrawable(titlePicsWhite[mTitleId-1][3]));
                    mLv5ImageView.setBackground(getResources().getDrawable(R.drawable.cadence_unlock_s_xxhdi));
                    mCircleProgressView.setProgress(mTitlePercrntage);
                } else if (mTitleLevel == 5) {
                    mLv1ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][0]));
                    mLv2ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][1]));
                    mLv3ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][2]));
                    mLv4ImageView.setBackground(getResources().getDrawable(titlePicsWhite[mTitleId-1][3]));
                    mLv5ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][4]));
                    mCircleProgressView.setProgress(100);
                }

                // Level 4 shows the challenge badge when it is the reached level, and the cleared
                // badge with value, name and detail when the reached level is 5.
                if (mTitleLevel == 4) {
                    mStatusImageView.setImageDrawable(getResources().getDrawable(R.drawable.cadence_status_challenge_xxhdi));
                    mCurrentTotalDataTextView.setVisibility(View.INVISIBLE);
                    titledetails_name.setVisibility(View.INVISIBLE);
                    titledetails_detail_txt.setVisibility(View.INVISIBLE);
                } else if (mTitleLevel > 4) {
                    mStatusImageView.setImageDrawable(getResources().getDrawable(R.drawable.cadence_status_cleared_xxhdi));
                    mCurrentTotalDataTextView.setVisibility(View.VISIBLE);
                    titledetails_name.setVisibility(View.VISIBLE);
                    titledetails_detail_txt.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.titledetails_lv5_layout:
                // Only a reached level of 5 or more unlocks this row. Unlike the lower rows, the
                // icons are set only inside this block; no second icon block follows.
                if (mTitleLevel >= 5) {
                    mLv1Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                    mLv2Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                    mLv3Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                    mLv4Layout.setBackgroundColor(getResources().getColor(R.color.color06));
                    mLv5Layout.setBackgroundColor(getResources().getColor(R.color.color02));

                    mLv1ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][0]));
                    mLv2ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][1]));
                    mLv3ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][2]));
                    mLv4ImageView.setBackground(getResources().getDrawable(titlePicsBlack[mTitleId-1][3]));
                    mLv5ImageView.setBackground(getResources().getDrawable(titlePicsWhite[mTitleId-1][4]));

                    mLv1TextView.setTextColor(getResources().getColor(R.color.color08));
                    mLv2TextView.setTextColor(getResources().getColor(R.color.color08));
                    mLv3TextView.setTextColor(getResources().getColor(R.color.color08));
                    mLv4TextView.setTextColor(getResources().getColor(R.color.color08));
                    mLv5TextView.setTextColor(getResources().getColor(R.color.white));
                    mCurrentLvTextView.setText("5");
                    if ((mTitleId >= 1 && mTitleId <= 8 ) ) {
                        mCurrentBigImageView.setBackground(getResources().getDrawable(titlePicsBlue[mTitleId - 1][4]));
                    } else {
                        mCurrentBigImageView.setBackground(null);
                    }
                    mCurrentTotalDataTextView.setText(getResources().getString(titleDetailValue[mTitleId-1][4]));
                    titledetails_name.setText(getResources().getString( titleDetailName[mTitleId-1][4]));
                    titledetails_detail_txt.setText(getResources().getString(titleDetailDetail[mTitleId-1][4]));
                }else{
                    // For a refused tap mTitleLevel is below 5, so the check below fails too and
                    // the dialog is the only change.
                    showErrorDialog(getString(R.string.titledetails_notexcellent));
                }
                // At level 5 the percentage decides the state. Exactly 100 gives the cleared badge
                // and reveals value, name and detail; anything else, for example 80, gives the
                // challenge badge and hides them. Both branches set the ring to the percentage. A
                // reached level above 5 passes the unlock check but skips this block, so badge,
                // ring and visibilities stay as they were.
                if (mTitleLevel == 5) {
                    if (mTitlePercrntage == 100){
                        mStatusImageView.setImageDrawable(getResources().getDrawable(R.drawable.cadence_status_cleared_xxhdi));
                        mCurrentTotalDataTextView.setVisibility(View.VISIBLE);
                        titledetails_name.setVisibility(View.VISIBLE);
                        titledetails_detail_txt.setVisibility(View.VISIBLE);
                        mCircleProgressView.setProgress(mTitlePercrntage);
                    }else{
                        mStatusImageView.setImageDrawable(getResources().getDrawable(R.drawable.cadence_status_challenge_xxhdi));
                        mCurrentTotalDataTextView.setVisibility(View.INVISIBLE);
                        titledetails_name.setVisibility(View.INVISIBLE);
                        titledetails_detail_txt.setVisibility(View.INVISIBLE);
                        mCircleProgressView.setProgress(mTitlePercrntage);
                    }
                }
                break;
        }
    }
}
