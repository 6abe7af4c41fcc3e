/*
 * Shows a three-page video section: a ViewPager holds a VideoSlideFragment and two
 * VideoListFragment pages (made with 0 and 1), tied to a TabLayout, with search, back and category
 * buttons above it. initView must run first, because it looks up every view and registers with
 * EventBus; initData then builds the pages through setupTabs and applies any tab index that
 * selectTab stored earlier. On each page change the page being left gets onNetworkRetry, the page
 * entered gets onRefresh2, and the category buttons show only on page 0. A "changeSkin" event or
 * the first post after setup restyles each tab's background from the saved skin.
 */
package com.rentalix.meetConfidant.fragment.maintab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.rentalix.meetConfidant.activity.FjFindTabSelectActivity;
import com.rentalix.meetConfidant.activity.FjSearchVideoActivity;
import com.rentalix.meetConfidant.adapters.TabPagerAdapter;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.entity.FjMessageEvent;
import com.rentalix.meetConfidant.fragment.other.VideoListFragment;
import com.rentalix.meetConfidant.fragment.other.VideoSlideFragment;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.prefs.AppPrefs;

/**
 * The same click listener serves the search, back and both category buttons.
 */
public class VideoTabFragment extends BaseFragment implements View.OnClickListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView searchView;
    private ImageView backView;
    private ImageView classicView;
    private ImageView classic1View;
    /**
     * Pages in ViewPager order: index 0 is the slide page, 1 the list made with 0, and 2 the list
     * made with 1; setupTabs refills it, so these indexes hold after that.
     */
    private List<BaseFragment> childFragments = new ArrayList<>();
    /**
     * Last selected page other than index 2; page 2's cancel callback jumps back here, so this
     * never holds 2.
     */
    private int currentTabPosition = 0;
    /**
     * Read from the "showBack" argument; decides whether the back button shows and which of the
     * two category buttons appears on page 0.
     */
    private boolean showBackButton = false;
    /**
     * Static, so every instance shares it: selectTab parks an index here while no adapter exists,
     * and initData applies it once and resets it to -1.
     */
    public static int pendingTabIndex = -1;

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public void initListener() {
        super.initListener();
        // Forwards to the page now shown; the size check avoids an out-of-range get when this runs
        // before setupTabs has filled the list.
        if (childFragments != null && viewPager != null && childFragments.size() > viewPager.getCurrentItem()
                && childFragments.get(viewPager.getCurrentItem()) != null) {
            childFragments.get(viewPager.getCurrentItem()).initListener();
        }
    }

    public void setupTabs() {
        if (childFragments == null) {
            childFragments = new ArrayList<>();
        } else {
            // Clearing first keeps a second call from stacking six pages into the list.
            childFragments.clear();
        }
        childFragments.add(new VideoSlideFragment());
        childFragments.add(VideoListFragment.newInstance(0));
        // Page 2 gets a cancel callback that returns to currentTabPosition; e.g. going from page 1
        // to 2 and cancelling selects page 1 again.
        childFragments.add(VideoListFragment.newInstance(1));
        ((VideoListFragment) childFragments.get(2)).setCancelListener(new VideoListFragment.CancelListener() {
            @Override
            public void onCancel() {
                selectTab(currentTabPosition);
            }
        });

        final TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), childFragments);
        // There are only three pages, so a limit of 3 keeps all of them alive and swiping never
        // destroys a child or its loaded state.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        // Rebuilds the tabs from the adapter, so tab count and titles follow childFragments.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Tracks the page being left; it starts as page 0 because a newly set adapter shows
            // the first page.
            BaseFragment preFragment = childFragments != null && childFragments.size() > 0 ? childFragments.get(0) : null;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 2 is never stored, so the cancel callback always has a page other than 2 to
                // return to.
                if (position != 2) {
                    currentTabPosition = position;
                }
                // Category buttons belong to page 0 only; there, the one shown matches the choice
                // initView made from showBackButton.
                if (position != 0) {
                    classicView.setVisibility(View.GONE);
                    classic1View.setVisibility(View.GONE);

                } else {
                    if (showBackButton) {
                        classicView.setVisibility(View.VISIBLE);
                    } else {
                        classic1View.setVisibility(View.VISIBLE);
                    }

                }
                // Order matters: the page left is told onNetworkRetry before the new page gets
                // onRefresh2, and the new page then becomes the one notified on the next change.
                if (preFragment != null) {
                    preFragment.onNetworkRetry();
                }
                childFragments.get(position).onRefresh2();
                preFragment = childFragments.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Posted so restyling runs after the current setup pass, once the tabs built by
        // setupWithViewPager exist.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshTabStyles();
            }
        });
    }

    /**
     * Can be called before initData: without an adapter the index waits in the static
     * pendingTabIndex until initData applies it.
     */
    public void selectTab(int position) {
        if (viewPager.getAdapter() != null) {
            viewPager.setCurrentItem(position);
        } else {
            pendingTabIndex = position;
        }
    }

    /**
     * Runs on the main thread because it touches views; null messages and any message other than
     * "changeSkin" are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(FjMessageEvent messageEvent) {
        if (messageEvent.getMessage() == null) {
            return;
        }
        switch (messageEvent.getMessage()) {
            case "changeSkin":
                refreshTabStyles();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_fj;
    }

    /**
     * Passes each result to every non-null page, so whichever page owns the request code can
     * handle it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (childFragments != null) {
            for (int i = 0; i < childFragments.size(); i++) {
                if (childFragments.get(i) != null) {
                    childFragments.get(i).onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search: {
                FjSearchVideoActivity.start(getContext());
                break;
            }
            case R.id.back: {
                // The back button is only made visible when showBackButton is true, so this ends
                // the hosting activity from that entry point.
                getActivity().finish();
                break;
            }
            // Both category buttons open the same selection screen with
            // ErrorCodes.CATEGORY_SELECT_REQUEST as the request code.
            case R.id.classic:
            case R.id.classic1:
                FjFindTabSelectActivity.startForResult(getContext(), "分类","videoCategory", ErrorCodes.CATEGORY_SELECT_REQUEST);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void initData() {
        // Needs viewPager and tabLayout from initView. pendingTabIndex is applied only after
        // setupTabs has set the adapter, and is reset to -1 so a later instance does not reuse it.
        tabLayout.setupWithViewPager(viewPager);
        setupTabs();
        if (pendingTabIndex != -1) {
            viewPager.setCurrentItem(pendingTabIndex);
            pendingTabIndex = -1;
        }
    }

    @Override
    public void initView() {

        // Guarded so a repeated initView does not register twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        viewPager = findView(R.id.viewpager);
        tabLayout = findView(R.id.tabLayout);
        searchView = findView(R.id.search);
        backView = findView(R.id.back);
        classicView = findView(R.id.classic);
        classic1View = findView(R.id.classic1);

        // Selected tabs use the larger text style, unselected ones the smaller one
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab gets the custom text layout on first use so that android.R.id.text1 can be
                // found in it; refreshTabStyles attaches the same layout.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.layout_tab_text_fj);
                }
                TextView textview = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                textview.setTextAppearance(getContext(), R.style.TabLayoutTextSize);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.layout_tab_text_fj);
                }
                TextView textview = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                textview.setTextAppearance(getContext(), R.style.TabLayoutTextSize_two);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        if (getArguments() != null) {
            showBackButton = getArguments().getBoolean("showBack");
        }

        // With a back button, page 0 shows classicView and hides classic1View; otherwise both keep
        // the visibility the layout gives them until a page change.
        if (showBackButton) {
            backView.setVisibility(View.VISIBLE);
            classicView.setVisibility(View.VISIBLE);
            classic1View.setVisibility(View.GONE);
        }
        setClickListeners(backView, searchView, classicView, classic1View);
    }

    /**
     * Writes the "showBack" key that initView reads.
     */
    public static VideoTabFragment newInstance(boolean showBackButton) {
        Bundle args = new Bundle();
        args.putBoolean("showBack", showBackButton);
        VideoTabFragment videoTabFragment = new VideoTabFragment();
        videoTabFragment.setArguments(args);
        return videoTabFragment;
    }

    @Override
    public boolean isNeedLogin() {
        return true;
    }

    /**
     * For each tab, attaches the custom text layout if it is missing, then picks the background
     * from AppPrefs.getSkin: 0 gives fj_history_tab, any other value fj_history_tab_g.
     */
    private void refreshTabStyles() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (tabLayout.getTabAt(i).getCustomView() == null) {
                tabLayout.getTabAt(i).setCustomView(R.layout.layout_tab_text_fj);
            }
            if (AppPrefs.getSkin(getContext()) == 0) {
                tabLayout.getTabAt(i).getCustomView().setBackgroundResource(R.drawable.fj_history_tab);
            } else {
                tabLayout.getTabAt(i).getCustomView().setBackgroundResource(R.drawable.fj_history_tab_g);
            }
        }
    }

    /**
     * Also passes the call to every page; before setupTabs the list is empty and only super runs.
     */
    @Override
    public void onNetworkRetry() {
        super.onNetworkRetry();
        for (BaseFragment fragment : childFragments) {
            fragment.onNetworkRetry();
        }
    }
}
