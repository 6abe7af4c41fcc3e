/*
 * Hosts the emoji-pack screen: a horizontal row of popular packs above a tab-linked pager with two
 * ExpressionListFragment pages. initData looks up the views and wires the tab, page and click
 * listeners. initView then builds the pages, links the tabs, applies initialPage and loads the
 * popular row. Page changes notify the fragment being left and refresh the one being shown.
 * Results from detail screens started by this activity are passed on to both fragments.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.adapters.TabPagerAdapter;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.EmojiBagListEntity;
import com.rentalix.meetConfidant.entity.FjHttpDecryptEntity;
import com.rentalix.meetConfidant.fragment.other.ExpressionListFragment;
import com.yueguan.lahsbd.R;
import app.prefs.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class ExpressionActivity extends BaseSwipeBackActivity {

    private CoordinatorLayout coordinatorLayout;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private View hotLayout;
    private RecyclerView hotRecyclerView;
    private View searchView;
    private View moreView;
    private HotExpressionAdapter hotAdapter;
    /**
     * Static page index that initView applies after building the pages; -1 means keep the first
     * page. Because it is static, a value set before start() also applies to later launches until
     * it is changed.
     */
    public static int initialPage = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_expression;
    }

    @Override
    public void initView() {

        // initFragments reads coordinatorLayout, viewPager and tabLayout, which initData looks up,
        // so initData must have run first; an exception from it is only logged, and setup
        // continues.
        try {
            initFragments();
        } catch (Exception e) {
            e.printStackTrace();
        }

        tabLayout.setupWithViewPager(viewPager);

        // This runs after initFragments has selected page 0, so for example initialPage 1 opens on
        // the second list instead.
        if (initialPage != -1) {
            viewPager.setCurrentItem(initialPage);
        }

        // Each time the screen is set up, the popular row is requested again; until a response
        // arrives, hotLayout keeps its layout-defined visibility.
        loadHotBags();

    }

    @Override
    public void initData() {
        hotAdapter = new HotExpressionAdapter();
        hotRecyclerView = findView(R.id.rv_hot);
        hotRecyclerView.setLayoutManager(new LinearLayoutManager(getSelf(), LinearLayoutManager.HORIZONTAL, false));
        hotRecyclerView.setAdapter(hotAdapter);
        hotRecyclerView.setNestedScrollingEnabled(false);

        coordinatorLayout = findView(R.id.coordinator);
        hotLayout = findView(R.id.ll_hot);
        viewPager = findView(R.id.viewpager);
        tabLayout = findView(R.id.tabLayout);
        moreView = findView(R.id.more);
        searchView = findView(R.id.search);

        // Each callback inflates the custom tab layout when the tab has none, because the text1
        // lookup needs that view. onTabSelected and onTabUnselected then apply different text styles.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.layout_tab_text1_fj);
                }
                TextView text1 = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                text1.setTextAppearance(getSelf(), R.style.TabLayoutTextSize16);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.layout_tab_text1_fj);
                }
                TextView text1 = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                text1.setTextAppearance(getSelf(), R.style.Toolbar_TitleText);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The "more" button appears only on the first page: swiping to page 1 hides it,
                // and returning to page 0 shows it again.
                if (position == 0) {
                    moreView.setVisibility(View.VISIBLE);
                } else {
                    moreView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Both views are routed to onClick below, which compares the clicked view against these
        // fields.
        setClickListeners(searchView, moreView);
    }

    @Override
    public String getSubtitle() {
        return "表情包";
    }

    private List<BaseFragment> fragments = new ArrayList<>();

    public void initFragments() throws Exception {

        // Clearing first keeps exactly two pages if this method runs again, instead of adding
        // duplicates.
        fragments.clear();
        // Both entries are ExpressionListFragment instances, built with 0 and 1; the cast in the
        // loop below depends on that.
        fragments.add(ExpressionListFragment.newInstance(0));
        fragments.add(ExpressionListFragment.newInstance(1));

        for (int i = 0; i < fragments.size(); i++) {
            ExpressionListFragment fragment = (ExpressionListFragment) fragments.get(i);
            fragment.setCoordinatorLayout(coordinatorLayout);
        }

        TabPagerAdapter tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // This listener keeps the last selected fragment in previousFragment. On each selection,
        // it calls onNetworkRetry on the page being left and onRefresh2 on the new page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            BaseFragment previousFragment;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // On the first selection, previousFragment is still null, so only the new page is
                // refreshed.
                if (previousFragment != null) {
                    previousFragment.onNetworkRetry();
                }
                fragments.get(position).onRefresh2();
                previousFragment = fragments.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(0);

        // Tab backgrounds are set on a later pass of the message loop, after setupWithViewPager
        // has created the tabs.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                updateTabBackgrounds();
            }
        });
    }

    /**
     * Skin 0 uses selector_tab_expression and any other skin value uses the _g variant. A tab
     * without a custom view gets one first, so getCustomView() is non-null when its background is set.
     */
    private void updateTabBackgrounds() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (tabLayout.getTabAt(i).getCustomView() == null) {
                tabLayout.getTabAt(i).setCustomView(R.layout.layout_tab_text1_fj);
            }
            if (AppPrefs.getSkin(getSelf()) == 0) {
                tabLayout.getTabAt(i).getCustomView().setBackgroundResource(R.drawable.selector_tab_expression);
            } else {
                tabLayout.getTabAt(i).getCustomView().setBackgroundResource(R.drawable.selector_tab_expression_g);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // HotExpressionAdapter starts detail screens for result through this activity, so their
        // results arrive here. Each page gets the same request code, result code and data, and
        // checks them itself.
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == searchView) {
            SearchExpressionActivity.start(getSelf());
        } else if (v == moreView) {
            ExpressionSingleActivity.start(getSelf());
        }
    }

    private void loadHotBags() {
        ApiRequests.getEmojiBagList(getSelf(), new ResponseCallback<FjHttpDecryptEntity<List<EmojiBagListEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpDecryptEntity<List<EmojiBagListEntity>>> response) {
                // When handleDecryptEntity returns true, the response is not used, and the popular
                // row keeps its current visibility.
                if (handleDecryptEntity(response.body(), getSelf())) {
                    return;
                }

                // Any non-null list shows the row, including an empty one. The row is hidden only
                // when the data is null.
                if (response.body().getData(nestedType) != null) {
                    hotLayout.setVisibility(View.VISIBLE);
                    hotAdapter.setNewData(response.body().getData(nestedType));
                } else {
                    hotLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ExpressionActivity.class));
    }

    /**
     * Binds each popular pack to a title cell. Tapping a cell opens that pack's detail screen.
     */
    public class HotExpressionAdapter extends BaseQuickAdapter<EmojiBagListEntity, BaseViewHolder> {
        public HotExpressionAdapter() {
            super(R.layout.item_expression_hot);
        }

        @Override
        protected void convert(BaseViewHolder helper, EmojiBagListEntity item) {
            helper.setText(R.id.title, item.getTitle());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 0 lets the detail screen show the pack's long preview image when the
                    // pack has one. The screen is started for result, so edits come back through
                    // onActivityResult.
                    ExpressionDetailListActivity.startForResult(getSelf(), item.getTitle(), item.getId(), 0);
                }
            });
        }
    }
}
