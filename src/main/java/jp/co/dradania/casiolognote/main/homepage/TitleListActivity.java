/*
 * Shows eight achievement titles in a paged ViewPager. Each title's progress toward its next
 * target is read from the "title" table, turned into a percentage, and the list is sorted by
 * percentage and then level. The sorted list is cut into pages of pageItemCount entries. Each page
 * becomes a TitleFragment whose slice arrives as a serializable bundle argument, and the fragments
 * feed the adapter. A dot-strip bitmap under the pager is redrawn whenever a page is selected, and
 * onCreate must bind the views, then create the adapter, then load the data and build the pages.
 */
package jp.co.dradania.casiolognote.main.homepage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.main.adapter.TitleViewPagerAdapter;
import jp.co.dradania.casiolognote.main.base.BaseActivity;
import jp.co.dradania.casiolognote.main.database.DbManager;
import jp.co.dradania.casiolognote.main.database.bean.TitleBean;
import jp.co.dradania.casiolognote.main.database.bean.TitleBeanDao;
import jp.co.dradania.casiolognote.main.model.bean.TitleShowBean;
import jp.co.dradania.casiolognote.main.utils.GAUtil;
import jp.co.dradania.casiolognote.main.utils.Utils;

public class TitleListActivity extends BaseActivity{
    /**
     * Title rows for display, refilled and sorted by getTitleData; both the paging and the dot
     * count are derived from its size.
     */
    private ArrayList<TitleShowBean> titleArrayList = new ArrayList<TitleShowBean>();
    private ArrayList<TitleFragment> titleFragments = new ArrayList<TitleFragment>();
    private ViewPager title_viewpager;
    private TitleViewPagerAdapter title_viewPagerAdapter;
    private ImageView titlelist_dotimg;
    /**
     * Titles per page; with the eight titles loaded, (8-1)/9+1 gives one page and one dot.
     */
    private int pageItemCount = 9;

    /**
     * Reads rows of the "title" table, queried by type in setTitleShowBean.
     */
    DbManager<TitleBean> titledbManager = new DbManager<>("title");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_titlelist);
        // Views must be bound first, because setAdapter calls setAdapter on title_viewpager.
        getTitleListView();
        setAdapter();
        setScrollTab();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the screen is recorded each time the activity comes back to the
        // foreground, not only once.
        GAUtil.trackScreen("アプリTOP");
    }

    private void getTitleListView() {
        titlelist_dotimg = (ImageView)findViewById(R.id.titlelist_dotimg);
        title_viewpager = (ViewPager)findViewById(R.id.titlelist_viewpager);
        title_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Redraws the indicator so that the dot at position is the lit one.
                setDotView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }



    private void setAdapter() {
        if (title_viewPagerAdapter == null) {
            title_viewPagerAdapter = new TitleViewPagerAdapter(getSupportFragmentManager(), titleFragments);
            title_viewpager.setAdapter(title_viewPagerAdapter);
        }
    }
    /**
     * 表示ページをset
     */
    private void setScrollTab() {

        // setAdapter has already run in onCreate, so this branch runs even on the first call:
        // existing fragments are destroyed and a fresh adapter is installed before new pages are
        // built.
        if (title_viewPagerAdapter != null) {
            title_viewPagerAdapter.destroyAllFragments(getSupportFragmentManager());
            titleFragments.clear();
            title_viewpager.removeAllViews();
            title_viewpager = null;
            title_viewpager = (ViewPager) findViewById(R.id.titlelist_viewpager);
            title_viewPagerAdapter = null;
            title_viewPagerAdapter = new TitleViewPagerAdapter(getSupportFragmentManager(), titleFragments);
            title_viewpager.setAdapter(title_viewPagerAdapter);
        }

        // Order matters: setTitleFragment slices titleArrayList, so the data must be loaded and
        // sorted first.
        getTitleData();
        setTitleFragment();

        if (title_viewPagerAdapter != null) {
            title_viewPagerAdapter.refresh(titleFragments);
        }
        title_viewpager.setCurrentItem(0);
        // Draws the indicator directly instead of waiting on the page listener, so the first dot
        // is lit even if no page-change event fires.
        setDotView(0);

    }
    /**
     * TitleFragmentをset
     */
    private void setTitleFragment() {
        int titleCount = titleArrayList.size();
        if(titleCount > 0){
            // Ceiling division: 10 titles give (10-1)/9+1 = 2 pages, the second holding only index
            // 9; the index check below stops short on the last page.
            int fragmentCount = (titleCount - 1) / pageItemCount + 1;

            for (int i = 0; i < fragmentCount; i++) {
                ArrayList<TitleShowBean> TitleBeenArray = new ArrayList<>();
                for (int j = 0; j < pageItemCount; j++) {
                    int index = pageItemCount*i+j;
                    if(index<titleCount)
                        TitleBeenArray.add(titleArrayList.get(index));
                }

                TitleFragment titleFragment = new TitleFragment();
                Bundle titleBundle = new Bundle();
                // Each page gets its own list holding only its slice, handed over as a
                // Serializable under this key.
                titleBundle.putSerializable("titleBeenArray", TitleBeenArray);
                titleFragment.setArguments(titleBundle);
                titleFragments.add(titleFragment);
            }
        }
    }
    private void getTitleData(){
        titleArrayList.clear();

        // Ids 1 to 8 are fixed; the type string selects the rows to read and, for the two distance
        // types, the label.
        titleArrayList.add(setTitleShowBean(1,"speed",new TitleShowBean()));
        titleArrayList.add(setTitleShowBean(2,"cycling_diatance",new TitleShowBean()));
        titleArrayList.add(setTitleShowBean(3,"trekking_diatance",new TitleShowBean()));
        titleArrayList.add(setTitleShowBean(4,"energy_consumption",new TitleShowBean()));
        titleArrayList.add(setTitleShowBean(5,"elevation",new TitleShowBean()));
        titleArrayList.add(setTitleShowBean(6,"steps",new TitleShowBean()));
        titleArrayList.add(setTitleShowBean(7,"cadence",new TitleShowBean()));
        titleArrayList.add(setTitleShowBean(8,"action_time",new TitleShowBean()));
        // Bubble sort with the highest percentage first; equal percentages put the lower level
        // first. E.g. (60%, level 3), (80%, level 1), (60%, level 2) ends as 80/1, 60/2, 60/3.
        for (int i = 0; i< titleArrayList.size()-1;i++){
            for (int j = 0;j < titleArrayList.size()-1-i; j++){
                if (titleArrayList.get(j).getTitle_percentage() < titleArrayList.get(j+1).getTitle_percentage()){
                    TitleShowBean temp = titleArrayList.get(j);
                    titleArrayList.set(j,titleArrayList.get(j+1));
                    titleArrayList.set(j+1,temp);
                }else if(titleArrayList.get(j).getTitle_percentage() == titleArrayList.get(j+1).getTitle_percentage()){
                    if (titleArrayList.get(j).getTitle_level() > titleArrayList.get(j+1).getTitle_level()){
                        TitleShowBean temp = titleArrayList.get(j);
                        titleArrayList.set(j, titleArrayList.get(j + 1));
                        titleArrayList.set(j + 1, temp);
                    }
                }
            }
        }
    }



    /**
     * Fills titleShowBean from the "title" rows of the given type and returns the same object. The
     * fraction i of progress toward the next target is capped at 1.0 and stored as a truncated
     * whole percentage.
     */
    private TitleShowBean setTitleShowBean(int id, String type, TitleShowBean titleShowBean){
        TitleBean titleBean = new TitleBean();
        double i = 0;
        // Cadence uses the first row whose challenge_flag is 1 and scales its progress by a fixed
        // divisor. If no row is flagged, titleBean ends as the last row read while i stays 0.
        if (type == "cadence"){
            List<TitleBean> titleBeanList = titledbManager.query(TitleBeanDao.Properties.Type.eq(type));
            for (int j = 0;j < titleBeanList.size();j++){
                titleBean = titleBeanList.get(j);
                if (titleBean.getChallenge_flag() == 1){
                    i = (titleBean.getProgress())/36000.0;
                    break;
                }
            }
        }else {
            List<TitleBean> titleBeanList = titledbManager.query(TitleBeanDao.Properties.Type.eq(type));
            // Uses the last row returned; an empty result throws IndexOutOfBoundsException here.
            titleBean = titleBeanList.get(titleBeanList.size()-1);
            double pre_target = titleBean.getPrevious_target();
            double next_target = titleBean.getNext_target();
            double progress = titleBean.getProgress();
            // Progress between targets: previous 10, next 30 and progress 25 give (25-10)/(30-10)
            // = 0.75, shown as 75.
            i = (progress - pre_target)/(next_target-pre_target);
        }

        // Only the upper end is capped, so a completed title shows 100.
        if (i >= 1.0)
            i = 1.0;

        if (type.equals("cycling_diatance")){
            titleShowBean.setTitle_type("Cyclying");
        }else if (type.equals("trekking_diatance")){
            titleShowBean.setTitle_type("Trekking");
        } else {
            titleShowBean.setTitle_type("");
        }
        titleShowBean.setTitle_id(id);
        titleShowBean.setTitle_name(titleBean.getName());
        // Level is stored as text; a non-numeric value throws NumberFormatException.
        titleShowBean.setTitle_level(Integer.parseInt(titleBean.getLevel()));
        // The cast truncates: 0.999 becomes 99.
        titleShowBean.setTitle_percentage((int)(i*100));
        Log.d("ql"
                ,"titleBean.getName(): " + titleBean.getName()
                + " titleBean.getType(): " + titleBean.getType()
                + " titleBean.getProgress(): " + titleBean.getProgress());

        return titleShowBean;
    }

    public  void onClick(View v) {
        // Only the back layout is handled, and it closes the activity; any other id does nothing.
        switch (v.getId()) {
            default:
                break;
            case R.id.titlelist_back_layout:
                finish();
                break;

        }
    }

    private void setDotView(int position){
        int activityLogCount = titleArrayList.size();
        if(activityLogCount>0){
            // Same page count as in setTitleFragment, so there is one dot per page.
            int count = (activityLogCount-1)/pageItemCount+1;
            Bitmap src1 = BitmapFactory.decodeResource(getResources(), R.drawable.page_on);
            Bitmap src2 = BitmapFactory.decodeResource(getResources(), R.drawable.page_off);
            int w = src1.getWidth();
            int h = src1.getHeight();
            if (count > 0) {
                int s = Utils.dpToPx(this, 13);// 点间隔
                // Dots sit side by side with gap s. Two pages give a bitmap 2w + s wide, with dot
                // i drawn at x = (w+s)*i; width and height are taken from page_on.
                Bitmap newb = Bitmap.createBitmap(w * count + (count - 1) * s, h, Bitmap.Config.ARGB_8888);
                Canvas cv = new Canvas(newb);
                for (int i = 0; i < count; i++) {
                    // The selected page gets page_on and the rest get page_off; a position outside
                    // 0..count-1 leaves every dot off.
                    if (i==position) {
                        cv.drawBitmap(src1, (w+s)*i, 0, null);
                    } else {
                        cv.drawBitmap(src2, (w+s)*i, 0, null);
                    }
                }
                cv.save(Canvas.ALL_SAVE_FLAG);
                cv.restore();
                titlelist_dotimg.setImageBitmap(newb);
            }

        }
    }
}
