/*
 * Shows the user's contributions as swipeable pages in a ViewPager tied to a TabLayout. initData
 * looks up the views; initView then links the tab strip to the pager, builds the page list in
 * setupViewPager and jumps to a page requested through the static pendingTabIndex. The page list
 * always starts with a LoveTalkFragment and may gain FriendCircleFragment pages depending on
 * module settings read from BaseApplication. On each page change, onNetworkRetry is called on the
 * page being left and onRefresh2 on the page being entered, and the tab backgrounds follow the
 * saved skin.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.adapters.TabPagerAdapter;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.fragment.other.FriendCircleFragment;
import com.rentalix.meetConfidant.fragment.other.LoveTalkFragment;
import com.yueguan.lahsbd.R;
import app.prefs.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class FjMyContributeActivity extends BaseSwipeBackActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View lineView;
    /**
     * Set from outside before the activity shows; -1 means no request. initView applies it once
     * and resets it, so a later launch opens on the first page unless it is set again.
     */
    public static int pendingTabIndex = -1;

    /**
     * Inflates the text tab layout only for tabs that have no custom view yet, so repeated calls
     * reuse it. The background depends on the skin: 0 gets fj_history_tab and any other value gets
     * the _g variant.
     */
    private void setupTabIcons() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (tabLayout.getTabAt(i).getCustomView() == null) {
                tabLayout.getTabAt(i).setCustomView(R.layout.layout_tab_text15_fj);
            }
            if (AppPrefs.getSkin(FjMyContributeActivity.this.getSelf()) == 0) {
                tabLayout.getTabAt(i).getCustomView().setBackgroundResource(R.drawable.fj_history_tab);
            } else {
                tabLayout.getTabAt(i).getCustomView().setBackgroundResource(R.drawable.fj_history_tab_g);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_contribute_fj;
    }

    @Override
    public void initView() {

        // Dereferences tabLayout and viewPager, so initData must already have run; setupViewPager
        // links the two again once the adapter is set.
        tabLayout.setupWithViewPager(viewPager);
        setupViewPager();
        // Applied after setupViewPager so the index refers to a page that exists; with the
        // listener already attached, moving off page 0 also fires onPageSelected.
        if (pendingTabIndex != -1) {
            viewPager.setCurrentItem(pendingTabIndex);
            pendingTabIndex = -1;
        }
    }

    @Override
    public void initData() {
        lineView = (View) findView(R.id.line);
        viewPager = (ViewPager) findView(R.id.viewpager);
        tabLayout = (TabLayout) findView(R.id.tabLayout);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FjMyContributeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getSubtitle() {
        return "我的投稿";
    }

    /**
     * Pages in display order. setupViewPager appends to this list, so a second call would add the
     * pages again.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    public void setupViewPager() {
        fragments.add(new LoveTalkFragment());

        int[] moduleIds = BaseApplication.sPublicHandler.getTabIndexes();

        // Each occurrence of module id 8 adds one FriendCircleFragment when the style and
        // discover-tab settings allow it. For example, ids {3, 8} with the tab enabled give two
        // pages, and with it disabled give one page, which hides the tab strip below.
        for (int id : moduleIds) {
            if (id == 8) {
                if (BaseApplication.sPublicHandler.isMxzStyle() && BaseApplication.getInstance().loadInitEntity() != null && BaseApplication.getInstance().loadInitEntity().getModule_console().getDiscover_tab() == 1) {
                    fragments.add(FriendCircleFragment.newInstance(2));
                }
            }

        }
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Page selected last. It is null until the first selection, so the first change only
            // refreshes the new page.
            BaseFragment previousFragment;

            @Override
            public void onPageSelected(int position) {
                if (previousFragment != null) {
                    previousFragment.onNetworkRetry();
                }
                ((BaseFragment) fragments.get(position)).onRefresh2();
                previousFragment = fragments.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // With a single page the tab strip is hidden
        if (fragments.size() <= 1) {
            lineView.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
        }
        // Posted to run after the current setup returns, once setupWithViewPager has created the
        // tabs that setupTabIcons styles.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setupTabIcons();
            }
        });
    }

}
