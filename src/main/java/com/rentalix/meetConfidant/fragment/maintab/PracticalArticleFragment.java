/*
 * Hosts two swipeable pages of article lists under a tab strip, with a search entry and an
 * optional back button. initView binds the views, registers on EventBus, installs the tab text
 * styling and then calls setupViewPager, which rebuilds the pages, adapter and page listener. A
 * skin-change event reruns that rebuild. A tab chosen before the adapter exists waits in the
 * static pendingTab until the end of initView. Activity results are passed on to each child page.
 */
package com.rentalix.meetConfidant.fragment.maintab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.rentalix.meetConfidant.activity.FjSearchExampleActivity;
import com.rentalix.meetConfidant.adapters.TabPagerAdapter;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.entity.FjMessageEvent;
import com.rentalix.meetConfidant.fragment.other.ArticleListFragment2;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PracticalArticleFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 静态变量，用于存储待选中的标签索引
     */
    public static int pendingTab = -1;

    /**
     * 搜索文本框
     */
    private TextView searchText;
    /**
     * 搜索布局
     */
    private LinearLayout searchLayout;
    /**
     * 返回按钮
     */
    private ImageView backButton;
    /**
     * 视图分页器
     */
    private ViewPager viewPager;
    /**
     * 标签布局
     */
    private TabLayout tabLayout;

    /**
     * Fragment列表
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    /**
     * 更新标签样式
     */
    private void updateTabStyles() {
        // The custom view is created when absent so the background can be set on it. A skin value
        // of 0 gives fj_history_tab and any other value gives fj_history_tab_g.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // 如果当前标签的自定义视图为空
            if (tabLayout.getTabAt(i).getCustomView() == null){
                // 设置自定义布局
                tabLayout.getTabAt(i).setCustomView(R.layout.layout_tab_text_fj);
            }

            // 根据皮肤类型设置背景资源
            if(AppPrefs.getSkin(getContext())==0) {
                tabLayout.getTabAt(i).getCustomView().setBackgroundResource(R.drawable.fj_history_tab);
            }else{
                tabLayout.getTabAt(i).getCustomView().setBackgroundResource(R.drawable.fj_history_tab_g);
            }

        }
    }

    /**
     * 实用文章片段新建函数
     *
     * @param showBack 是否显示返回按钮
     * @return 实用文章片段实例
     */
    public static PracticalArticleFragment newInstance(boolean showBack) {
        // initView reads "showBack" from these arguments. When there are no arguments at all, the
        // back button stays hidden.
        Bundle args = new Bundle();
        args.putBoolean("showBack", showBack);
        PracticalArticleFragment fragment = new PracticalArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    public void setupViewPager() {
        // Each call, including the one made after a skin change, discards the old pages and
        // creates fresh ArticleListFragment2 instances for indices 0 and 1, plus a new adapter.
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }

        // 添加各个栏目的文章列表Fragment
        fragments.add(ArticleListFragment2.newInstance(0));
        fragments.add(ArticleListFragment2.newInstance(1));

        // 创建ViewPager适配器实例
        TabPagerAdapter pagerAdapter =
                new TabPagerAdapter(getChildFragmentManager(), fragments);

        // ViewPager适配器
        viewPager.setAdapter(pagerAdapter);
        // This removes the listener added by an earlier call, so rebuilds don't stack listeners
        // that each refresh a page. It also removes TabLayout's own pager listener, which
        // setupWithViewPager re-adds on the next line; reversing these two steps would unlink the
        // tabs from the pager.
        viewPager.clearOnPageChangeListeners();
        // 将TabLayout与ViewPager关联
        tabLayout.setupWithViewPager(viewPager);
        // 设置ViewPager页面切换监听器
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // lastFragment belongs to this listener instance, so after a rebuild it starts as
            // null.
            BaseFragment lastFragment;

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // On a page change, the previously selected page gets onNetworkRetry. The new page
                // then has "type" set to its position and onRefresh2 called. For example, when
                // moving from page 1 to page 0 after page 1 was selected, page 1 is retried and
                // page 0 gets type 0 and is refreshed.
                if (lastFragment != null) {
                    lastFragment.onNetworkRetry();
                }

                fragments.get(i).getArguments().putInt("type", i);
                fragments.get(i).onRefresh2();
                lastFragment = fragments.get(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // 更新Tab样式
        tabLayout.post(new Runnable() {
            // Posting defers the styling until the tab layout's queued work runs, after the tabs
            // created by setupWithViewPager exist.
            @Override
            public void run() {
                updateTabStyles();
            }
        });
    }

    /**
     * 选择指定的标签项
     * @param tab 要选择的标签项
     */
    public void selectTab(int tab) {
        // The pager moves directly only when its adapter is already set. Otherwise the
        // index goes into the static pendingTab, which is shared by every instance and read back
        // in initView.
        if(viewPager != null && viewPager.getAdapter() != null) {
            viewPager.setCurrentItem(tab);
        } else {
            pendingTab = tab;
        }
    }

    /**
     * 处理换肤事件消息
     *
     * @param messageEvent 事件消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(FjMessageEvent messageEvent) {
        // Switching on a null String would throw a NullPointerException, so null messages are
        // ignored here.
        if (messageEvent.getMessage() == null) {
            return;
        }
        switch (messageEvent.getMessage()) {
            case "changeSkin":
                    // A null tabLayout means initView has not bound the views yet, and
                    // setupViewPager would fail on the unbound viewPager.
                    if(tabLayout == null) {
                        return;
                    }

                // A full rebuild both replaces the pages and reapplies the skin-dependent tab
                // backgrounds through the posted updateTabStyles.
                setupViewPager();

                break;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_practical_article_fj;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {// 调用父类的onActivityResult方法
        super.onActivityResult(requestCode, resultCode, data);
        // Each non-null page receives the result, so child pages see results delivered to this
        // fragment.
        if (fragments != null) {// 如果fragments列表不为空
            for (int i = 0; i < fragments.size(); i++) {// 遍历fragments列表
                if (fragments.get(i) != null) {// 如果当前fragment不为空
                    fragments.get(i).onActivityResult(requestCode, resultCode, data);// 调用当前fragment的onActivityResult方法
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back button finishes the host activity. The search layout opens the search activity
        // with the argument 1.
        switch (v.getId()) {
            case R.id.ivBack:
                getActivity().finish();
                break;
            case R.id.search:
                FjSearchExampleActivity.start(getContext(),1);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {

    }

    /**
     * 初始化视图组件，包括事件监听、布局元素及其属性设置等
     */
    @Override
    public void initView() {
        // 注册事件监听对象
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws when the same subscriber is registered twice, so this check lets
            // initView run again without failing.
            EventBus.getDefault().register(this);
        }
        // 初始化视图组件
        viewPager = (ViewPager) findView(R.id.viewpager);
        tabLayout = (TabLayout) findView(R.id.tabLayout);
        searchText = (TextView) findView(R.id.search_text);
        searchLayout = (LinearLayout) findView(R.id.search);
        backButton = (ImageView) findView(R.id.ivBack);

        // Both onTabSelected and onTabUnselected create the custom view first if it is absent,
        // since text1 is looked up inside it. onTabSelected applies TabLayoutTextSize and
        // onTabUnselected applies TabLayoutTextSize_two.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.layout_tab_text_fj);
                }

                TextView tabTitleTextView = tab.getCustomView().findViewById(android.R.id.text1);
                tabTitleTextView.setTextAppearance(getContext(), R.style.TabLayoutTextSize);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.layout_tab_text_fj);
                }
                TextView tabTitleTextView = tab.getCustomView().findViewById(android.R.id.text1);
                tabTitleTextView.setTextAppearance(getContext(), R.style.TabLayoutTextSize_two);
            }
        });

        // 设置返回按钮可见性
        if (getArguments() != null) {
            // getBoolean returns false when the key is missing, which hides the button.
            boolean showBack = getArguments().getBoolean("showBack");
            if (showBack) {
                backButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.GONE);
            }
        } else {
            backButton.setVisibility(View.GONE);
        }
        setClickListeners(searchLayout, backButton);

        // The pager has no adapter yet at this point. setupViewPager links the tabs again after it
        // sets the adapter.
        tabLayout.setupWithViewPager(viewPager);

        setupViewPager();

        // -1 means no tab is pending. The value is reset once applied, so later instances do not
        // reuse it.
        if (pendingTab != -1) {
            // By now setupViewPager has set the adapter, so the pending index can be applied
            // directly.
            viewPager.setCurrentItem(pendingTab);
            pendingTab = -1;
        }

        searchText.setHint("大家都在搜“女神”");
    }

    @Override
    public boolean isNeedLogin() {
        return true;
    }
}
