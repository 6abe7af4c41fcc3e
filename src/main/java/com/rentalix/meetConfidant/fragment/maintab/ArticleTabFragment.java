/*
 * Shows article categories as swipeable tabs, one ArticleListFragment per pinned category, with a
 * search bar whose hint comes from hot search keywords. initData asks the server for categories
 * through loadCategories and, separately, for hot keywords. loadCategories merges the server
 * categories with the pinned flags saved under "save_find_tab2", saves the result and passes it to
 * setupTabs. setupTabs adds two fixed tabs in front, rebuilds the page fragments and adapter,
 * attaches a page listener and applies any pendingTabIndex. Tab selection and "changeSkin" events
 * restyle the custom tab views, and a result of 99 from the category picker reloads everything.
 */
package com.rentalix.meetConfidant.fragment.maintab;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.prefs.AppPrefs;

import com.google.android.material.tabs.TabLayout;
import com.rentalix.meetConfidant.activity.FjFindTabSelectActivity;
import com.rentalix.meetConfidant.activity.SearchArticleActivity;
import com.rentalix.meetConfidant.adapters.TabPagerAdapter;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.entity.FjArticleCategoryEntity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjMessageEvent;
import com.rentalix.meetConfidant.entity.FjVideoSearchTabEntity;
import com.rentalix.meetConfidant.fragment.other.ArticleListFragment;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 标签页Fragment
 */
public class ArticleTabFragment extends BaseFragment {

    /**
     * Both views are matched by identity in onClick: classSetView opens the category picker and
     * searchView opens article search.
     */
    View classSetView, searchView;
    /**
     * Static, so it is shared by every instance and can be set before any pager has an adapter;
     * setupTabs applies it and resets it to -1.
     */
    public static int pendingTabIndex = -1; // 预设标签索引，-1 表示没有预设
    ViewPager viewPager;
    TabLayout tabLayout;
    private TextView searchText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_article;
    }

    @Override
    public void initData() {
        List<FjArticleCategoryEntity> list;
        try {
            // Either branch fetches categories from the server; loadCategories reads this cache
            // again itself for the merge.
            list = (List<FjArticleCategoryEntity>) AppPrefs.loadSerializable(getContext(),"save_find_tab2");
            if(list == null) {
                loadCategories();
            }else {
                loadCategories();
            }
            // Independent second request that only feeds the search hint; the category tabs do not
            // depend on it.
            ApiRequests.getVideoSearchTabs(getContext(), new ResponseCallback<FjHttpEntity<FjVideoSearchTabEntity>>() {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<FjHttpEntity<FjVideoSearchTabEntity>> response) {
                    try {
                        if (handleEntityWithVip(response.body(), getContext())) {
                            return;
                        }
                        deliverResponse(response);
                        // A null or empty keyword list returns early, so hotSearches and the
                        // current hint stay as they were.
                        if (response.body().getData().getSearch_hot() == null) {
                            return;
                        }
                        if (response.body().getData().getSearch_hot().size() == 0) {
                            return;
                        }
                        hotSearches =  response.body().getData().getSearch_hot();
                        showRandomHint();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages in tab order, one per pinned category; onPageSelected and onActivityResult index
     * straight into this list.
     */
    List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    /**
     * Kept so setupTabs can remove the old listener before adding a new one; without that, each
     * rebuild would stack another listener and refresh pages several times.
     */
    ViewPager.OnPageChangeListener pageChangeListener;
    public void loadCategories(){
        ApiRequests.getArticleCategories(getContext(), new ResponseCallback<FjHttpEntity<List<FjArticleCategoryEntity>>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<FjHttpEntity<List<FjArticleCategoryEntity>>> response) {
                try {
                    if (handleEntityWithVip(response.body(), getContext())) {
                        return;
                    }
                    // Cached list from an earlier run or from the picker, holding the user's
                    // pinned flags (is_top).
                    List<FjArticleCategoryEntity> list = (List<FjArticleCategoryEntity>)AppPrefs.loadSerializable(getContext(),"save_find_tab2");
                    if(list != null) {
                        List<FjArticleCategoryEntity> list2 = response.body().getData();
                        // Each server category takes is_top from the cached entry with the same
                        // id; a category with no match or a null id gets 0 and so no page.
                        // Example: cache {A:1, B:0}, server {A, B, C} gives A pinned, B and C not.
                        for (FjArticleCategoryEntity a : list2) {
                            boolean flag = true;
                            for (FjArticleCategoryEntity b : list) {
                                if (a.getId() == null) {
                                    break;
                                }
                                if (a.getId().equals(b.getId())) {
                                    a.setIs_top(b.getIs_top());
                                    flag = false;
                                    break;
                                }
                            }
                            if (flag) {
                                a.setIs_top(0);
                            }
                        }
                        // The merged server list replaces the cache, so categories the server no
                        // longer returns drop out of the saved choices.
                        AppPrefs.saveSerializable(ArticleTabFragment.this.getContext(),list2,"save_find_tab2");
                        setupTabs(list2);
                    }else{
                        // No cache yet: the server list is saved and used with its own is_top
                        // values.
                        AppPrefs.saveSerializable(ArticleTabFragment.this.getContext(),response.body().getData(),"save_find_tab2");
                        setupTabs(response.body().getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The two fixed entries are inserted into the passed list itself, so the caller's list grows
     * by two.
     */
    public void setupTabs(List<FjArticleCategoryEntity> list) throws Exception {
        if (list == null) {
            list = new ArrayList<FjArticleCategoryEntity>();
        }
            FjArticleCategoryEntity classEntity0 = new FjArticleCategoryEntity();
            classEntity0.setName("精选");
            classEntity0.setIs_top(1);
            // The fixed entries have no id and is_top 1, so they always get pages: "精选" at index 0
            // and "最新" at index 1.
            list.add(0,classEntity0);
            FjArticleCategoryEntity classEntity1 = new FjArticleCategoryEntity();
            classEntity1.setName("最新");
            classEntity1.setIs_top(1);
            list.add(1,classEntity1);

        // Old pages are dropped and a new adapter is built on every call, so a reload fully
        // replaces the tabs.
        fragments.clear();
        for (FjArticleCategoryEntity a : list) {
                // Only entries with is_top 1 become pages, in list order; any other value is
                // skipped.
                if (a.getIs_top() == 1) {
                    fragments.add(new ArticleListFragment().withArguments(a.getId(), a.getName()));
                }
            }
            TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            // Linked again after the new adapter is set so the tabs match the new pages.
            tabLayout.setupWithViewPager(viewPager);
            if (pageChangeListener != null) {
                viewPager.removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                // Remembers the page that was selected last, so it can be notified when the user
                // leaves it.
                BaseFragment previousFragment;

                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    if (previousFragment != null) {
                        // The page being left gets onNetworkRetry and the new page gets
                        // onRefresh2; on the first selection there is no previous page.
                        previousFragment.onNetworkRetry();
                    }
                    if(i==0){
                        // Before refreshing, the first page receives the argument "code" = "精选".
                        fragments.get(i).getArguments().putString("code", "精选");
                    }
                    fragments.get(i).onRefresh2();
                    previousFragment = fragments.get(i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            };
            viewPager.addOnPageChangeListener(pageChangeListener);
            // Applies an index requested before pages existed, then clears it so later rebuilds
            // open on the first tab.
            if (pendingTabIndex != -1) {
                viewPager.setCurrentItem(pendingTabIndex);
                pendingTabIndex = -1;
            }
            // Posted to run after the current main-thread work, so it styles the tabs that
            // setupWithViewPager has just created.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    updateTabBackgrounds();
                }
            });
    }

    /**
     * Switches right away when the pager has an adapter. Otherwise the index is kept in
     * pendingTabIndex and applied in setupTabs.
     */
    public void selectTab(int position) {
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.setCurrentItem(position);
        } else {
            pendingTabIndex = position;
        }
    }

    @Override
    public void initView() {
        // The guard avoids registering twice if initView runs again on the same instance.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        classSetView = findView(R.id.class_set);
        searchView = findView(R.id.search);
        viewPager = ((ViewPager) findView(R.id.viewpager));
        tabLayout = ((TabLayout) findView(R.id.tabLayout));
        searchText = ((TextView)findView(R.id.search_text));
        // Linked while the pager has no adapter; setupTabs links it again once pages exist.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab gets its custom view the first time it is styled; selected tabs use
                // TabLayoutTextSize and unselected tabs use CollectTabText.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.layout_tab_text1_fj);
                }
                ((TextView)tab.getCustomView().findViewById(android.R.id.text1)).setTextAppearance(getContext(), R.style.TabLayoutTextSize);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.layout_tab_text1_fj);
                }
                ((TextView)tab.getCustomView().findViewById(android.R.id.text1)).setTextAppearance(getContext(), R.style.CollectTabText);
            }
        });
        // Ignored while no adapter is set; setupTabs applies and resets the pending index.
        if (pendingTabIndex != -1) {
            viewPager.setCurrentItem(pendingTabIndex);
        }

        setClickListeners(classSetView,searchView);
    }

    List<FjVideoSearchTabEntity.SearchTabEntity> hotSearches;
    String keyword;
    public void showRandomHint() {
        if (hotSearches == null) {
            // With no keywords yet, initData refetches, and its success callback calls back here
            // once a non-empty list arrives.
            initData();
            return;
        }
        // Picks from the first three keywords at most. Example: 5 keywords gives an index of 0, 1
        // or 2, and 2 keywords gives 0 or 1. An empty list never gets here because the callback
        // returns on size 0.
        int random = (int) (Math.random() * (hotSearches.size() < 3 ? hotSearches.size() : 3));
        keyword = hotSearches.get(random).getKeyword();
        searchText.setHint("大家都在搜“" + keyword + "”");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(FjMessageEvent event) {
        if (event.getMessage() == null) {
            return;
        }

        switch (event.getMessage()) {
            case "changeSkin":
                // A skin switch only restyles the tab backgrounds.
                updateTabBackgrounds();
                break;
        }
    }

    private void updateTabBackgrounds() {
        for(int i = 0; i < tabLayout.getTabCount(); i++) {
            if (tabLayout.getTabAt(i).getCustomView() == null) {
                tabLayout.getTabAt(i).setCustomView(R.layout.layout_tab_text1_fj);
            }
            // Skin 0 uses fj_history_tab; any other skin value uses fj_history_tab_g.
            if (AppPrefs.getSkin(getContext()) == 0) {
                tabLayout.getTabAt(i).getCustomView().setBackgroundResource(R.drawable.fj_history_tab);
            } else {
                tabLayout.getTabAt(i).getCustomView().setBackgroundResource(R.drawable.fj_history_tab_g);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragments != null && fragments.size() > 0) {
            // Only the first page receives the forwarded result.
            fragments.get(0).onActivityResult(requestCode, resultCode, data);
        }
        if (data != null) {
            String result = data.getStringExtra("hint");
            if (result != null) {
                // Any result that carries a "hint" extra is shown as a toast, whatever the request
                // code.
                ToastUtil.show(getContext(), data.getStringExtra("hint"));
            }
        }
        // Result 99 from the picker means the pinned categories changed; initData rebuilds the
        // tabs and the hint.
        if (requestCode == ErrorCodes.REQUEST_TAB_SELECT && resultCode == 99) {
            initData();
        }
    }

    @Override
    public void onPageShow() {
        FjMessageEvent event = new FjMessageEvent();
        // Tells other subscribers that this page is showing, then picks a new hint.
        event.setMessage("selBanner");
        EventBus.getDefault().post(event);
        showRandomHint();
    }

    @Override
    public void onRefresh2() {
        super.onRefresh2();
        // An "index" argument switches to that tab once and is reset to -1 so later refreshes do
        // not jump again; with no adapter it is kept for a later refresh.
        int index = getArguments().getInt("index", -1);
        if (index != -1 && viewPager != null && viewPager.getAdapter() != null) {
            viewPager.setCurrentItem(index);
            getArguments().putInt("index", -1);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(classSetView == v){
            FjFindTabSelectActivity.startForSave(getActivity());
        }else if (searchView == v) {
            SearchArticleActivity.start(getContext());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

}
