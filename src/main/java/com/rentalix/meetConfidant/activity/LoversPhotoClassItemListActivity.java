/*
 * Shows one photo category passed in the intent as two tabs, each a LoversPhotoListFragment for
 * the category id with its own label, paged by a ViewPager linked to a TabLayout. initData reads
 * the category and views, then initView builds the pages and tabs and jumps to selectedTab if it
 * is set. Switching pages calls onNetworkRetry on the fragment being left and onRefresh2 on the
 * one arriving. Swipe-back is allowed only while the first page is showing, decided at the start
 * of each touch in dispatchTouchEvent.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.prefs.AppPrefs;

import com.google.android.material.tabs.TabLayout;
import com.rentalix.meetConfidant.adapters.TabPagerAdapter;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.LoversCategoryEntity;
import com.rentalix.meetConfidant.fragment.other.LoversPhotoListFragment;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.List;

public class LoversPhotoClassItemListActivity extends BaseSwipeBackActivity {
    /**
     * Static, so it is shared by all instances. A value of -1 means the pager stays on its default
     * first page.
     */
    public static int selectedTab = -1;
    LoversCategoryEntity category;
    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * True only while page 0 is selected, and read at each touch down.
     */
    boolean gestureEnabled = true;
    List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Unlike the other screens, this one starts without a result request, so any Context works.
     */
    public static void start(Context context, LoversCategoryEntity data) {
        Intent intent = new Intent(context, LoversPhotoClassItemListActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lovers_photo_class_item_list;
    }

    @Override
    public void initView() {
        try {
            // setupPagers reads category, so a missing extra makes it throw, and the exception is
            // caught below.
            setupPagers();
            // setupWithViewPager repopulates the tabs from the adapter on each call. The styling
            // posted in setupPagers runs after these calls.
            this.tabLayout.setupWithViewPager(this.viewPager);
            tabLayout.setupWithViewPager(viewPager);
            if (selectedTab != -1) {
                // Runs after the tabs are linked, so the tab strip follows the jump.
                viewPager.setCurrentItem(selectedTab);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        category = (LoversCategoryEntity) getIntent().getSerializableExtra("data");
        viewPager = (ViewPager) findView(R.id.viewpager);
        tabLayout = (TabLayout) findView(R.id.tabLayout);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int selected) {
                    // Only the first page leaves swipe-back on. On other pages a horizontal swipe
                    // stays with the pager.
                    gestureEnabled = selected == 0;
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
    }

    @Override
    public String getSubtitle() {
        // Reads the extra itself instead of relying on initData having run first.
        category = (LoversCategoryEntity) getIntent().getSerializableExtra("data");
        return category.getName();
    }


    public void setupPagers() throws Exception {
        fragments.clear();
        fragments.add(new LoversPhotoListFragment().withParams(category.getId(), "精选"));
        fragments.add(new LoversPhotoListFragment().withParams(category.getId(), "最新"));
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts as the fragment at the current item when the listener is built, which is page
            // 0 at that point.
            BaseFragment previousFragment = fragments.get(viewPager.getCurrentItem());

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int selected) {
                if (previousFragment != null) {
                    // Example: moving from page 0 to page 1 calls onNetworkRetry on fragment 0 and
                    // onRefresh2 on fragment 1, which then becomes the previous fragment.
                    previousFragment.onNetworkRetry();
                }
                fragments.get(selected).onRefresh2();
                previousFragment = fragments.get(selected);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Styling is posted so it runs after initView's later setupWithViewPager calls, which
        // rebuild the tabs and would drop custom views set before them.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                updateTabStyles();
            }
        });
    }

    /**
     * Gives each tab the layout_tab_text custom view if it has none, then a background chosen by
     * skin: 0 picks fj_history_tab and any other value picks the _g variant.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (tabLayout.getTabAt(i).getCustomView() == null) {
                tabLayout.getTabAt(i).setCustomView(R.layout.layout_tab_text);
            }
            if (AppPrefs.getSkin(getSelf()) == 0) {
                tabLayout.getTabAt(i).getCustomView().setBackgroundResource(R.drawable.fj_history_tab);
            } else {
                tabLayout.getTabAt(i).getCustomView().setBackgroundResource(R.drawable.fj_history_tab_g);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On touch down, swipe-back is enabled only if gestureEnabled is true. Touch up turns it
        // back on, so the setting lasts for one gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            ev.getY(0);
            swipeBackLayout.setEnableGesture(gestureEnabled);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            swipeBackLayout.setEnableGesture(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
