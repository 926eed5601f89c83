/*
 * Supplies a list of TitleFragment pages to a ViewPager, handing back the prepared fragments by
 * position instead of creating them. destroyAllFragments removes fragments from a FragmentManager
 * and empties the list, and refresh installs a new list and redraws.
 */
package jp.co.dradania.casiolognote.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;

import jp.co.dradania.casiolognote.main.homepage.TitleFragment;

public class TitleViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<TitleFragment> titleFragments = new ArrayList<TitleFragment>();

    public TitleViewPagerAdapter(FragmentManager fm, ArrayList<TitleFragment> titleFragments) {
        super(fm);
        this.titleFragments = titleFragments ;
    }

    @Override
    public Fragment getItem(int position) {
        return titleFragments.get(position) ;
    }

    @Override
    public int getCount() {
        return titleFragments.size() ;
    }

    /**
     * The empty body skips the superclass step that detaches a page's fragment, so pages scrolled
     * out of range stay attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * Removes every non-null fragment the given manager reports, not only this adapter's, in one
     * transaction. commitAllowingStateLoss lets this run even after state has been saved. Clearing
     * then empties the list object the caller passed in.
     */
    public void destroyAllFragments(FragmentManager fm) {
        if (fm.getFragments() != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (int i = 0;i<fm.getFragments().size(); i++) {
                Fragment fragment = fm.getFragments().get(i);
                if (fragment != null) {
                    ft.remove(fragment);
                }
            }
            ft.commitAllowingStateLoss();
        }
        titleFragments.clear();
    }

    public void refresh(ArrayList<TitleFragment> titleFragments){
        this.titleFragments = titleFragments ;
        this.notifyDataSetChanged();
    }
}
