/*
 * Builds each title page's grid in code, without a layout file, from the title list stored in the
 * fragment's arguments.
 */
package jp.co.dradania.casiolognote.main.homepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;

import jp.co.dradania.casiolognote.main.adapter.TitleAdapter;
import jp.co.dradania.casiolognote.main.model.bean.TitleShowBean;

/**
 * One page of TitleListActivity's ViewPager. It shows the titles passed under "titleBeenArray"
 * (up to 9) in a three-column grid through TitleAdapter.
 */
public class TitleFragment extends Fragment {

    private static final int NUM_COLUMNS = 3;

    private ArrayList<TitleShowBean> titleBeenArray = new ArrayList<TitleShowBean>();

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must be set before the view is created, since getArguments() is used
        // without a null check; the list is read again on each view creation, so a recreated page
        // shows the same titles.
        titleBeenArray = (ArrayList<TitleShowBean>) getArguments().getSerializable("titleBeenArray");
        GridView gridView = new GridView(getActivity());
        gridView.setNumColumns(NUM_COLUMNS);
        // The adapter gets the hosting activity as its context.
        gridView.setAdapter(new TitleAdapter(getActivity(), titleBeenArray));
        return gridView;
    }
}
