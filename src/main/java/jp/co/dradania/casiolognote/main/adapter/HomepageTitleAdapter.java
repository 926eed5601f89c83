/*
 * Binds a list of TitleShowBean items to list rows. Each row shows a ring with the item's
 * percentage, an image and name chosen by title id and level, an optional activity label and a
 * "LvN P%" line. getView inflates a row once, keeps its child views in a ViewHolder on the row's
 * tag, and refills every field on each call, so recycled rows show nothing from their last item.
 * Each row's outer layout carries its current position as a tag. The click listener reads that tag
 * to find the bean and opens TitleDetailsActivity with its id, level and percentage. refresh swaps
 * in a new list and redraws.
 */
package jp.co.dradania.casiolognote.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.main.model.bean.TitleShowBean;
import jp.co.dradania.casiolognote.main.title.TitleDetailsActivity;
import jp.co.dradania.casiolognote.main.view.RoundTitleView;

public class HomepageTitleAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list the adapter reads from. The constructor and refresh store the caller's own list
     * object here, so caller and adapter share one list.
     */
    private ArrayList<TitleShowBean> homepage_titleArrayList = new ArrayList<TitleShowBean>();
    /**
     * Image table of eight rows of five drawables. The row is title id minus one and the column is
     * level minus one, so id 3 at level 2 reads titlePics[2][1]. getView checks both ranges before
     * indexing.
     */
    private int[][] titlePics = new int[][]{
            {
                    R.drawable.speed_cycling_lv1_turtle_l_xxhdi,
                    R.drawable.speed_cycling_lv2_chameleon_l_xxhdi,
                    R.drawable.speed_cycling_lv3_lizard_l_xxhdi,
                    R.drawable.speed_cycling_lv4_elephant_l_xxhdi,
                    R.drawable.speed_cycling_lv5_capital_l_xxhdi
            },
            {
                    R.drawable.distace_cycling_lv1_hawaii_l_xxhdi,
                    R.drawable.distace_cycling_lv2_hokaido_l_xxhdi,
                    R.drawable.distace_cycling_lv3_usa_l_xxhdi,
                    R.drawable.distace_cycling_lv4_africa_l_xxhdi,
                    R.drawable.distace_cycling_lv5_australia_l_xxhdi
            },
            {
                    R.drawable.distace_trekking_lv1_athens_l_xxhdi,
                    R.drawable.distace_trekking_lv2_oosaka_l_xxhdi,
                    R.drawable.distace_trekking_lv3_rome_l_xxhdi,
                    R.drawable.distace_trekking_lv4_losangeles_l_xxhdi,
                    R.drawable.distace_trekking_lv5_moscow_l_xxhdi
            },
            {
                    R.drawable.calorie_lv1_bread_l_xxhdi,
                    R.drawable.calorie_lv2_pasta_l_xxhdi,
                    R.drawable.calorie_lv3_hamburger_l_xxhdi,
                    R.drawable.calorie_lv4_everest_l_xxhdi,
                    R.drawable.calorie_lv5_potato_l_xxhdi
            },
            {
                    R.drawable.height_lv1_ayersrock_l_xxhdi,
                    R.drawable.height_lv2_fuji_l_xxhdi,
                    R.drawable.height_lv3_matterhorn_l_xxhdi,
                    R.drawable.height_lv4_everest_l_xxhdi,
                    R.drawable.height_lv5_mariana_l_xxhdi
            },
            {
                    R.drawable.step_lv1_seuence_l_xxhdi,
                    R.drawable.step_lv2_equal_l_xxhdi,
                    R.drawable.step_lv3_seven_l_xxhdi,
                    R.drawable.step_lv4_royal_l_xxhdi,
                    R.drawable.step_lv5_3seven_l_xxhdi
            },
            {
                    R.drawable.cadence_lv1_bike_l_xxhdi,
                    R.drawable.cadence_lv2_energy_l_xxhdi,
                    R.drawable.cadence_lv3_cross_l_xxhdi,
                    R.drawable.cadence_lv4_distance_l_xxhdi,
                    R.drawable.cadence_lv5_load_l_xxhdi
            },
            {
                    R.drawable.time_lv1_rocket_l_xxhdi,
                    R.drawable.time_lv2_light_l_xxhdi,
                    R.drawable.time_lv3_earth_l_xxhdi,
                    R.drawable.time_lv4_apollo_l_xxhdi,
                    R.drawable.time_lv5_ballloon_l_xxhdi
            }
    };
    /**
     * Name strings indexed by title id minus one, in step with the rows of titlePics. Its eight
     * entries match the id check of 1 to 8 in getView.
     */
    private int[] titleName = new int[]{
            R.string.titledetails_speed,
            R.string.titledetails_cyclingdistance,
            R.string.titledetails_trekkingdistance,
            R.string.titledetails_calories,
            R.string.titledetails_height,
            R.string.titledetails_step,
            R.string.titledetails_backnumber,
            R.string.titledetails_time
    };
    public HomepageTitleAdapter(Context context , ArrayList<TitleShowBean> homepage_titleArrayList){
        this.context = context ;
        this.homepage_titleArrayList = homepage_titleArrayList ;
    }

    @Override
    public int getCount() {
        return homepage_titleArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return homepage_titleArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id points at a different item once refresh installs
        // another list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if(convertView == null){
            // Inflated with no parent, so the layout parameters declared on the item layout's root
            // are not applied at this point.
            convertView = LayoutInflater.from(context).inflate(R.layout.homepage_title_item,null);
            holder = new ViewHolder();
            // The holder is kept on the row's tag so that a recycled row reaches its child views
            // without new findViewById calls.
            convertView.setTag(holder);
            holder.homepage_title_item_layout = ((LinearLayout)convertView.findViewById(R.id.homepage_title_item_layout));
            // The listener is attached once per inflated row. It learns which item was tapped from
            // the position tag set below, not from a captured position, because the same row is
            // later reused for other positions.
            holder.homepage_title_item_layout.setOnClickListener(new onClickListenerImpl());
            holder.homepage_title_item_roundTitleView = ((RoundTitleView)convertView.findViewById(R.id.homepage_title_item_roundTitleView));
            holder.homepage_title_item_titleimg = ((ImageView)convertView.findViewById(R.id.homepage_title_item_titleimg));
            holder.homepage_title_item_name = ((TextView)convertView.findViewById(R.id.homepage_title_item_name));
            holder.homepage_title_item_type = ((TextView)convertView.findViewById(R.id.homepage_title_item_type));
            holder.homepage_title_item_bottom = ((TextView)convertView.findViewById(R.id.homepage_title_item_bottom));
        }
        else{
            holder = (ViewHolder)convertView.getTag();
        }
        // This is set on every bind, including recycled rows, so the tag always matches the
        // position now shown; onClick depends on it.
        holder.homepage_title_item_layout.setTag(position);
        TitleShowBean listItem = (TitleShowBean)getItem(position);
        int titlePercentage = listItem.getTitle_percentage() ;
        holder.homepage_title_item_roundTitleView.setPercentage(titlePercentage);
        int titleId = listItem.getTitle_id() ;
        int titleLevel = listItem.getTitle_level() ;
        // Ids outside 1 to 8 or levels outside 1 to 5 would index past the tables, so such items
        // get no image and an empty name. For example, id 9 or level 0 takes the else branch.
        if(titleId >= 1 && titleId <= 8 && titleLevel >= 1 && titleLevel <= 5){
            holder.homepage_title_item_titleimg.setBackground(context.getResources().getDrawable(titlePics[titleId-1][titleLevel-1]));
            holder.homepage_title_item_name.setText(titleName[titleId-1]);
        }else{
            // This clearing matters because a recycled row may still hold the previous item's
            // image and name.
            holder.homepage_title_item_titleimg.setBackground(null);
            holder.homepage_title_item_name.setText("");
        }
        String titleType = listItem.getTitle_type();
        // Only the exact strings "Cyclying" and "Trekking" add a label wrapped in parentheses.
        // Null or any other value empties the field, which also wipes text left over from a
        // recycled row.
        if(titleType != null && titleType.equals("Cyclying")){
            holder.homepage_title_item_type.setText("("+context.getResources().getString(R.string.setting_personalsetting_cycling)+")");
        }else if(titleType != null && titleType.equals("Trekking")){
            holder.homepage_title_item_type.setText("("+context.getResources().getString(R.string.setting_personalsetting_trekking)+")");
        }else{
            holder.homepage_title_item_type.setText("");
        }
        // Built from the raw bean values even when the id or level check failed. Level 3 with 40
        // percent shows "Lv3 40%".
        holder.homepage_title_item_bottom.setText("Lv"+listItem.getTitle_level()+" "+listItem.getTitle_percentage()+"%");
        return convertView;
    }

    /**
     * Stores the given list itself, not a copy, and tells the list view to rebuild its visible
     * rows.
     */
    public void refresh(ArrayList<TitleShowBean> homepage_titleArrayList){
        this.homepage_titleArrayList = homepage_titleArrayList ;
        this.notifyDataSetChanged();
    }
    //定义一个ViewHolder，用于对控件的实例进行缓存
    public static class ViewHolder{
        /**
         * These fields are filled once, when a row is inflated, and are only read afterwards.
         */
        LinearLayout homepage_title_item_layout ;
        RoundTitleView homepage_title_item_roundTitleView ;
        ImageView homepage_title_item_titleimg ;
        TextView homepage_title_item_name ;
        TextView homepage_title_item_type ;
        TextView homepage_title_item_bottom ;
    }

    /**
     * A non-static inner class, so it reads the adapter's current list and context. Each inflated
     * row gets its own instance.
     */
    private class onClickListenerImpl implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Only the row's outer layout id is handled; any other id does nothing.
            switch (v.getId()){
                case R.id.homepage_title_item_layout:
                    // The tag is the Integer set in getView, and joining it with "" gives text for
                    // parseInt. The lookup uses the list held at tap time, so after refresh a
                    // position maps to the new list's item.
                    TitleShowBean titleBean = homepage_titleArrayList.get(Integer.parseInt(""+v.getTag()));
                    int title_id = titleBean.getTitle_id() ;
                    int title_level = titleBean.getTitle_level() ;
                    int title_percentage = titleBean.getTitle_percentage() ;
                    // The three values travel as int extras under the keys "titleId", "titleLevel"
                    // and "titlePercentage". They are sent as the bean holds them, even if they
                    // fall outside the ranges that getView checks.
                    Intent iTitle = new Intent(context,TitleDetailsActivity.class);
                    iTitle.putExtra("titleId",title_id) ;
                    iTitle.putExtra("titleLevel",title_level) ;
                    iTitle.putExtra("titlePercentage",title_percentage) ;
                    context.startActivity(iTitle);
                    break ;
            }
        }
    }
}
