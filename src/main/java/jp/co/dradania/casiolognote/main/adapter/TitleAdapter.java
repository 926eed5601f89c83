/*
 * Fills list rows from TitleShowBean items with the same row layout, lookup tables and tap
 * behaviour as HomepageTitleAdapter, but reads from its own list field. getView inflates a row
 * only when no recycled view is offered, caches the child views in a ViewHolder on the row's tag,
 * then rewrites every field for the item at that position. The position tag written on the outer
 * layout links a tap back to its bean, and onClick opens TitleDetailsActivity with that bean's id,
 * level and percentage. refresh replaces the list and asks the list view to redraw.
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

public class TitleAdapter extends BaseAdapter {
    private Context context;
    /**
     * The backing list. After construction it is the same object the caller passed in, so changes
     * the caller makes to it show up on the next redraw.
     */
    private ArrayList<TitleShowBean> titleBeenArray = new ArrayList<TitleShowBean>();
    /**
     * Lookup of drawables by [title id − 1][level − 1], eight rows by five columns. For example,
     * id 1 at level 5 reads titlePics[0][4]. Indexing happens only after getView's range check.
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
            },
    };
    /**
     * String resources indexed by title id minus one, one per row of titlePics. setText accepts
     * these resource ids directly.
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
    public TitleAdapter(Context context , ArrayList<TitleShowBean> titleBeenArray){
        this.context = context ;
        this.titleBeenArray = titleBeenArray ;
    }

    @Override
    public int getCount() {
        return titleBeenArray.size();
    }

    @Override
    public Object getItem(int position) {
        return titleBeenArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it carries no identity across refresh.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if(convertView == null){
            // With a null root, the item layout's root layout parameters are dropped at inflation.
            convertView = LayoutInflater.from(context).inflate(R.layout.homepage_title_item,null);
            holder = new ViewHolder();
            // The tag set here holds the holder, while the inner layout's tag set later holds the
            // position; the two tags sit on different views.
            convertView.setTag(holder);
            holder.homepage_title_item_layout = ((LinearLayout)convertView.findViewById(R.id.homepage_title_item_layout));
            // One listener instance per inflated row; it stays with the row through recycling and
            // relies on the position tag to know the current item.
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
        // Rewritten on each bind because a reused row now stands for a new position; a stale tag
        // would make a tap open the wrong item.
        holder.homepage_title_item_layout.setTag(position);
        TitleShowBean listItem = (TitleShowBean)getItem(position);
        int titlePercentage = listItem.getTitle_percentage() ;
        holder.homepage_title_item_roundTitleView.setPercentage(titlePercentage);
        int titleId = listItem.getTitle_id() ;
        int titleLevel = listItem.getTitle_level() ;
        // This guard keeps both array lookups in bounds. Id 0, id 9, level 0 or level 6 all fall
        // to the else branch, which shows no image and no name.
        if(titleId >= 1 && titleId <= 8 && titleLevel >= 1 && titleLevel <= 5){
            holder.homepage_title_item_titleimg.setBackground(context.getResources().getDrawable(titlePics[titleId-1][titleLevel-1]));
            holder.homepage_title_item_name.setText(titleName[titleId-1]);
        }else{
            // A recycled row may carry the previous item's background and name, so both are
            // cleared explicitly.
            holder.homepage_title_item_titleimg.setBackground(null);
            holder.homepage_title_item_name.setText("");
        }
        String titleType = listItem.getTitle_type();
        // The label is added only for the exact strings "Cyclying" and "Trekking", each wrapped in
        // parentheses. Anything else, including null, blanks the field.
        if(titleType != null && titleType.equals("Cyclying")){
            holder.homepage_title_item_type.setText("("+context.getResources().getString(R.string.setting_personalsetting_cycling)+")");
        }else if(titleType != null && titleType.equals("Trekking")){
            holder.homepage_title_item_type.setText("("+context.getResources().getString(R.string.setting_personalsetting_trekking)+")");
        }else{
            holder.homepage_title_item_type.setText("");
        }
        // The bottom text always shows the raw level and percentage. For level 2 and 75 percent it
        // reads "Lv2 75%", even when the range check above failed.
        holder.homepage_title_item_bottom.setText("Lv"+listItem.getTitle_level()+" "+listItem.getTitle_percentage()+"%");
        return convertView;
    }

    /**
     * Keeps a reference to the new list and notifies observers, so getCount and getView read from
     * it on the next layout pass.
     */
    public void refresh(ArrayList<TitleShowBean> titleBeenArray){
        this.titleBeenArray = titleBeenArray ;
        this.notifyDataSetChanged();
    }
    //定义一个ViewHolder，用于对控件的实例进行缓存
    public static class ViewHolder{
        /**
         * These view references are set once when a row is inflated and are then reused for every
         * item the row shows.
         */
        LinearLayout homepage_title_item_layout ;
        RoundTitleView homepage_title_item_roundTitleView ;
        ImageView homepage_title_item_titleimg ;
        TextView homepage_title_item_name ;
        TextView homepage_title_item_type ;
        TextView homepage_title_item_bottom ;
    }

    /**
     * An inner class, so it sees the adapter's list as it stands when a tap happens, not as it was
     * when the row was built.
     */
    private class onClickListenerImpl implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Only taps on the row's outer layout are acted on.
            switch (v.getId()){
                case R.id.homepage_title_item_layout:
                    // Converts the Integer position tag to text and parses it back to get an index
                    // into the current list.
                    TitleShowBean titleBean = titleBeenArray.get(Integer.parseInt(""+v.getTag()));
                    int title_id = titleBean.getTitle_id() ;
                    int title_level = titleBean.getTitle_level() ;
                    int title_percentage = titleBean.getTitle_percentage() ;
                    // Launches the details screen with three int extras whose keys must match what
                    // TitleDetailsActivity reads.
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
