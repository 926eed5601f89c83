package jp.co.dradania.casiolognote.main.homepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;

import jp.co.dradania.casiolognote.main.adapter.ActivityLogAdapter;
import jp.co.dradania.casiolognote.main.model.bean.ActivityLogBean;

/**
 * One page of ActivityLogListActivity's ViewPager. It shows the logs passed under
 * "activityLogBeenArray" (up to 6) in a two-column grid through ActivityLogAdapter. The adapter
 * gets the hosting activity as its context, since a tap on an unreceived log calls back into
 * ActivityLogListActivity.
 */
public class ActivityLogFragment extends Fragment {

    private static final int NUM_COLUMNS = 2;

    private ArrayList<ActivityLogBean> activityLogBeenArray = new ArrayList<ActivityLogBean>();
    private ActivityLogAdapter activityLogAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivityLogData();
        GridView gridView = new GridView(getActivity());
        gridView.setNumColumns(NUM_COLUMNS);
        activityLogAdapter = new ActivityLogAdapter(getActivity(), activityLogBeenArray);
        gridView.setAdapter(activityLogAdapter);
        return gridView;
    }

    /**
     * Reads the page's logs from the arguments again and, once the view exists, redraws the grid.
     * Before the view is created only the list is reloaded.
     */
    public void refresh() {
        getActivityLogData();
        if (activityLogAdapter != null) {
            activityLogAdapter.refresh(activityLogBeenArray);
        }
    }

    @SuppressWarnings("unchecked")
    private void getActivityLogData() {
        activityLogBeenArray = (ArrayList<ActivityLogBean>) getArguments().getSerializable("activityLogBeenArray");
    }
}
