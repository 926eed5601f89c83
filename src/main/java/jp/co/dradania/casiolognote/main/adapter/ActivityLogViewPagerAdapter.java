/*
 * Supplies a ViewPager with ActivityLogFragment pages taken from a list and lets the caller
 * replace that list. getItemPosition returns POSITION_NONE, so every notifyDataSetChanged makes
 * the pager discard and rebuild its pages. destroyItem is empty, so the base adapter never
 * detaches pages itself. updateData copies the new list, removes those fragments from the
 * FragmentManager at once, then swaps the list and notifies. destroyAllFragments removes every
 * non-null fragment the given manager holds and empties the list.
 */
package jp.co.dradania.casiolognote.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import jp.co.dradania.casiolognote.main.homepage.ActivityLogFragment;

public class ActivityLogViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<ActivityLogFragment> activitylogFragments = new ArrayList<ActivityLogFragment>();
    private FragmentManager mFragmentManager;

    /**
     * Because super is not called, FragmentPagerAdapter's detach step is skipped, and fragments
     * leave the manager only through setFragments or destroyAllFragments.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //页面不在此处销毁
    }

    public ActivityLogViewPagerAdapter(FragmentManager fm, ArrayList<ActivityLogFragment> activitylogFragments) {
        super(fm);
        this.mFragmentManager = fm;
        this.activitylogFragments = activitylogFragments;
    }

    //返回POSITION_NONE，使notifyDataSetChanged后页面重建
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return activitylogFragments.get(position);
    }

    @Override
    public int getCount() {
        return activitylogFragments.size();
    }

    /**
     * Copies into a fresh ArrayList so later changes to the caller's list do not reach the
     * adapter.
     */
    public void updateData(List<ActivityLogFragment> dataList) {
        ArrayList<ActivityLogFragment> mDataList = new ArrayList<ActivityLogFragment>();
        for (int i = 0, count = dataList.size(); i < count; i++) {
            mDataList.add(dataList.get(i));
        }
        setFragments(mDataList);
    }

    private void setFragments(ArrayList<ActivityLogFragment> mFragmentList) {
        if (null != mFragmentList) {
            // The new fragments are removed first and executePendingTransactions applies that at
            // once, so the rebuild triggered by notifyDataSetChanged can add them again.
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            for (Fragment f : mFragmentList) {
                ft.remove(f);
            }
            ft.commit();
            mFragmentManager.executePendingTransactions();
        }
        this.activitylogFragments = mFragmentList;
        notifyDataSetChanged();
    }

    public void destroyAllFragments(FragmentManager fm) {
        if (fm.getFragments() != null) {
            FragmentTransaction ft = fm.beginTransaction();
            // The manager's list may hold null entries, which are skipped.
            for (int i = 0; i < fm.getFragments().size(); i++) {
                Fragment fragment = (Fragment) fm.getFragments().get(i);
                if (fragment != null)
                    ft.remove(fragment);
            }
            // This allows a commit after state is saved; no executePendingTransactions follows, so
            // the removal happens later.
            ft.commitAllowingStateLoss();
        }
        activitylogFragments.clear();
    }

    /**
     * Unlike updateData, this swaps the list without removing any fragments from the manager.
     */
    public void refresh(ArrayList<ActivityLogFragment> activitylogFragments) {
        this.activitylogFragments = activitylogFragments;
        notifyDataSetChanged();
    }
}
