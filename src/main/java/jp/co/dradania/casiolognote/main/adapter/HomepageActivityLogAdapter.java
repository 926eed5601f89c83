/*
 * Fills a list with ActivityLogBean rows using the homepage_activitylog_item layout and handles
 * row taps. getView inflates a row or reuses one, keeps its child views in a ViewHolder and stores
 * the row position in the tag of the row layout. The shared listener parses that tag back to an
 * index into the same list. A tap opens VisualBgActivity for a sent row, or for the unsent row
 * whose id equals Utils.trailId while measureState is 2. Other unsent rows, when
 * Utils.bMTConnectStatus is true, call activitylogReceive on a HomePageActivity host. refresh
 * replaces the list and redraws.
 */
package jp.co.dradania.casiolognote.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.main.homepage.HomePageActivity;
import jp.co.dradania.casiolognote.main.model.bean.ActivityLogBean;
import jp.co.dradania.casiolognote.main.utils.GAUtil;
import jp.co.dradania.casiolognote.main.utils.Utils;
import jp.co.dradania.casiolognote.main.visual.GLSurface.VisualBgActivity;

public class HomepageActivityLogAdapter extends BaseAdapter {

    /**
     * Replaced by reference in the constructor and in refresh, so it is the caller's own list.
     */
    private ArrayList<ActivityLogBean> homepage_activityLogArrayList = new ArrayList<ActivityLogBean>();
    /**
     * Inflates rows, loads drawables and starts activities, and is type-checked to reach
     * HomePageActivity.activitylogReceive.
     */
    private Context context;

    public HomepageActivityLogAdapter(Context context, ArrayList<ActivityLogBean> homepage_activityLogArrayList) {
        this.context = context;
        this.homepage_activityLogArrayList = homepage_activityLogArrayList;
    }

    @Override
    public int getCount() {
        return homepage_activityLogArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return homepage_activityLogArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable across refreshes.
        return position;
    }

    public static class ViewHolder {
        RelativeLayout homepage_activitylog_item_layout;
        RelativeLayout homepage_activitylog_nosend_layout;

        TextView homepage_activitylog_item_date;
        TextView homepage_activitylog_item_name;

        ImageView homepage_activitylog_item_mapimg;
        ImageView homepage_activitylog_item_typeimg;
    }

    /**
     * One listener per inflated row, with no bean of its own; it looks the bean up from the view's
     * tag at tap time.
     */
    private class onClickListenerImpl implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.homepage_activitylog_item_layout:
                    // The tag holds an Integer position; concatenating "" gives its string form,
                    // which parseInt turns back into the index, e.g. 5 -> "5" -> 5.
                    final ActivityLogBean activityLogBean = (ActivityLogBean) homepage_activityLogArrayList.get(Integer.parseInt(v.getTag() + ""));

                    if (activityLogBean.getActivitylog_send() == 0) {
                        // Without a connection, a tap on an unsent row has no effect.
                        if (Utils.bMTConnectStatus) {
                            // The trail being recorded now (matching Utils.trailId while
                            // measureState is 2) is opened directly instead of being received.
                            if (activityLogBean.getActivitylog_id() == Utils.trailId && Utils.measureState == 2) {
                                long trailId = activityLogBean.getActivitylog_id();
                                Intent iEvent = new Intent(context, VisualBgActivity.class);
                                iEvent.putExtra("trail_id", trailId);
                                context.startActivity(iEvent);
                            } else {
                                // The receive runs only when the context is a HomePageActivity;
                                // otherwise nothing happens.
                                if (context instanceof HomePageActivity) {
                                    //ga
                                    GAUtil.trackEvent("Activity一覧", "タップ", "未受信同期");

                                    ((HomePageActivity) context).activitylogReceive();
                                }
                            }
                        }
                    } else if (activityLogBean.getActivitylog_send() == 1) {
                        // Sent rows open the visual screen with no connection check; any other
                        // send value does nothing.
                        long trailId = activityLogBean.getActivitylog_id();
                        Intent iEvent = new Intent(context, VisualBgActivity.class);
                        iEvent.putExtra("trail_id", trailId);
                        context.startActivity(iEvent);
                    }
                    break;
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.homepage_activitylog_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);

            holder.homepage_activitylog_item_layout = (RelativeLayout) convertView.findViewById(R.id.homepage_activitylog_item_layout);
            holder.homepage_activitylog_nosend_layout = (RelativeLayout) convertView.findViewById(R.id.homepage_activitylog_nosend_layout);

            // Attached once per inflated view; a recycled view keeps this listener, so it relies
            // on the tag being rewritten on each bind.
            holder.homepage_activitylog_item_layout.setOnClickListener(new onClickListenerImpl());

            holder.homepage_activitylog_item_date = (TextView) convertView.findViewById(R.id.homepage_activitylog_item_date);
            holder.homepage_activitylog_item_name = (TextView) convertView.findViewById(R.id.homepage_activitylog_item_name);

            holder.homepage_activitylog_item_mapimg = (ImageView) convertView.findViewById(R.id.homepage_activitylog_item_mapimg);
            holder.homepage_activitylog_item_typeimg = (ImageView) convertView.findViewById(R.id.homepage_activitylog_item_typeimg);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled view still carries its old position, so the tag is reset on every bind to
        // keep taps pointing at the current bean.
        holder.homepage_activitylog_item_layout.setTag(position);

        final ActivityLogBean listItem = (ActivityLogBean) getItem(position);
        // Same rule as the click handler: show the not-sent overlay for send 0 unless this is the
        // trail being measured. Send values other than 0 and 1 leave the visibility from the
        // view's last use.
        if (listItem.getActivitylog_send() == 0) {
            if (listItem.getActivitylog_id() == Utils.trailId && Utils.measureState == 2) {
                holder.homepage_activitylog_nosend_layout.setVisibility(View.GONE);
            } else {
                holder.homepage_activitylog_nosend_layout.setVisibility(View.VISIBLE);
            }
        } else if (listItem.getActivitylog_send() == 1) {
            holder.homepage_activitylog_nosend_layout.setVisibility(View.GONE);
        }
        // When the date is null or empty, the file date is shown instead.
        if (listItem.getActivitylog_date() != null && !"".equals(listItem.getActivitylog_date())) {
            holder.homepage_activitylog_item_date.setText(listItem.getActivitylog_date());
        } else {
            holder.homepage_activitylog_item_date.setText(listItem.getActivitylog_filedate());
        }
        holder.homepage_activitylog_item_name.setText(listItem.getActivitylog_name());
        if (listItem.getActivitylog_pic() != null && listItem.getActivitylog_pic().length() > 0) {
            ImageLoader.getInstance().displayImage("file://" + listItem.getActivitylog_pic(), holder.homepage_activitylog_item_mapimg);
        } else {
            ImageLoader.getInstance().displayImage("", holder.homepage_activitylog_item_mapimg);
        }

        // Type 0 shows the cycling drawable, 1 the trekking drawable, and any other type hides the
        // icon.
        if (listItem.getActivitylog_type() == 0) {
            holder.homepage_activitylog_item_typeimg.setVisibility(View.VISIBLE);
            holder.homepage_activitylog_item_typeimg.setBackground(context.getResources().getDrawable(R.drawable.homepage_activity_cycling));
        } else if (listItem.getActivitylog_type() == 1) {
            holder.homepage_activitylog_item_typeimg.setVisibility(View.VISIBLE);
            holder.homepage_activitylog_item_typeimg.setBackground(context.getResources().getDrawable(R.drawable.homepage_activity_trekking));
        } else {
            holder.homepage_activitylog_item_typeimg.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Assigns the new list by reference and notifies, so getView runs again for the visible rows.
     */
    public void refresh(ArrayList<ActivityLogBean> items) {
        this.homepage_activityLogArrayList = items;
        notifyDataSetChanged();
    }

}
