/*
 * Hosts three list pages in a ViewPager with a tab strip: first a ChatImitateFragment when chat is
 * enabled on sPublicHandler, otherwise a QinghuaListFragment of type 2, then QinghuaListFragment
 * types 0 and 1. initView wires the views and calls setupTabs, which refills the fragments list,
 * installs a fresh adapter and page listener, and posts a skin-dependent background update. The
 * last page other than index 2 is kept in currentTab so that a cancel in the third page can return
 * there. A "changeSkin" event repaints the tabs and then rebuilds them.
 */
package com.rentalix.meetConfidant.fragment.maintab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.activity.FjQhPublishActivity;
import com.rentalix.meetConfidant.adapters.TabPagerAdapter;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.entity.FjMessageEvent;
import com.rentalix.meetConfidant.fragment.other.ChatImitateFragment;
import com.rentalix.meetConfidant.fragment.other.QinghuaListFragment;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.prefs.AppPrefs;

/**
 * 情话分页列表
 */
public class CirclePagerFragment extends BaseFragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Refilled in place by setupTabs rather than replaced, so the same list object is handed to
     * every adapter created.
     */
    public List<BaseFragment> fragments = new ArrayList<>(); //展示的fragment
    /**
     * Last selected page other than index 2; restored when the third page reports a cancel.
     */
    private int currentTab = 0;

    /**
     * Shared by every instance; read after setupTabs in initView and written by selectTab while
     * the pager is on page 0.
     */
    public static int selectedTab = -1;

    private ImageView backButton; //返回按钮
    private TextView contributeButton; //文章投稿
    private View lineView; //横线

    /**
     * 返回布局id
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_qinghua2_fj;
    }


    /**
     * 初始化布局
     */
    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        backButton = (ImageView) findView(R.id.back);
        lineView = findView(R.id.line);
        viewPager = (ViewPager) findView(R.id.viewpager);
        tabLayout = (TabLayout) findView(R.id.tabLayout);
        contributeButton = (TextView) findView(R.id.contribute);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom tab layout is attached on first use so its text1 label can switch
                // between the two text styles.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.layout_tab_text_fj);
                }
                TextView text1 = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                text1.setTextAppearance(getContext(), R.style.TabLayoutTextSize);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.layout_tab_text_fj);
                }
                TextView text1 = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                text1.setTextAppearance(getContext(), R.style.TabLayoutTextSize_two);
            }
        });

        // The back button and divider are only made visible when showBack is true; otherwise they
        // keep the visibility the layout gives them.
        if (getArguments() != null) {
            if (getArguments().getBoolean("showBack")) {
                backButton.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
            }
        }

        // 设置点击事件
        setClickListeners(backButton, contributeButton);

        // setupTabs calls setupWithViewPager again after setting the adapter, so this call only
        // links the strip to the pager before it has pages.
        tabLayout.setupWithViewPager(viewPager);
        this.setupTabs();
        if (CirclePagerFragment.selectedTab != -1) {
            viewPager.setCurrentItem(CirclePagerFragment.selectedTab);
        }

    }


    /**
     * Skin 0 selects the default background and any other value the alternative one; tabs without
     * a custom view get one first.
     */
    private void updateTabBackground() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (tabLayout.getTabAt(i).getCustomView() == null) {
                tabLayout.getTabAt(i).setCustomView(R.layout.layout_tab_text_fj);
            }
            if (AppPrefs.getSkin(getContext()) == 0){
                tabLayout.getTabAt(i).getCustomView().setBackgroundResource(R.drawable.fj_history_tab);
            }else{
                tabLayout.getTabAt(i).getCustomView().setBackgroundResource(R.drawable.fj_history_tab_g);
            }
        }
    }

    /**
     * 点击返回或跳转投稿
     */
    @Override
    public void onClick(View view) {
        if (view == backButton) {
            // Finishes the hosting activity rather than removing only this fragment.
            getActivity().finish();
        } else if (view == contributeButton) {
            FjQhPublishActivity.start(getContext());
        }
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {

    }

    /**
     * 创建实例，可选择显示返回按钮
     */
    public static CirclePagerFragment newInstance(boolean showBack) {
        // The flag is read back in initView.
        Bundle args = new Bundle();
        args.putBoolean("showBack", showBack);
        CirclePagerFragment fragment = new CirclePagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 重建tab
     */
    public void setupTabs() {
        // The existing list is cleared when present, so only the pages added by initFragments
        // remain.
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        // initFragments adds exactly three pages, so index 2 is the QinghuaListFragment of type 1,
        // which the cast below relies on; its cancel listener returns to the page stored in
        // currentTab.
        initFragments();

        //取消时恢复上次的页签位置
        ((QinghuaListFragment) fragments.get(2)).setCancelListener(new QinghuaListFragment.CancelListener() {
            @Override
            public void onCancel() {
                selectTab(currentTab);
            }
        });

        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Removes the listener left by an earlier setupTabs call so each page change is handled
        // once.
        viewPager.clearOnPageChangeListeners();
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            BaseFragment pageFragment;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting page 2 calls onRefresh2 on it and leaves currentTab unchanged; any
                // other page becomes the return target. Example: moving from page 1 to page 2 and
                // cancelling there calls selectTab(1).
                if (position != 2) {
                    currentTab = position;
                } else {
                    fragments.get(position).onRefresh2();
                }
                // The page being left gets onNetworkRetry, then the newly selected page is
                // remembered.
                if (pageFragment != null) {
                    pageFragment.onNetworkRetry();
                }
                pageFragment = fragments.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                updateTabBackground(); //更新tab样式
            }
        });
    }

    public void initFragments() {
        // Only the first page depends on the chat flag; the other two are always the same, which
        // keeps index 2 a QinghuaListFragment.
        if(BaseApplication.sPublicHandler.isChatEnabled()){
            fragments.add(ChatImitateFragment.newInstance(0));
        }else{
            fragments.add(QinghuaListFragment.newInstance(2));

        }
        fragments.add(QinghuaListFragment.newInstance(0));
        fragments.add(QinghuaListFragment.newInstance(1));
    }


    /**
     * 选择tab
     *
     * @param position 要选中的页签位置
     */
    public void selectTab(int position) {
        // Past page 0 the move happens at once; on page 0 the index is only stored in selectedTab,
        // which initView applies when it next runs.
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(position);
        } else {
            CirclePagerFragment.selectedTab = position;
        }
    }


    /**
     * 接收eventBus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(FjMessageEvent event) {
        if (event.getMessage() == null) {
            return;
        }
        switch (event.getMessage()) {
            case "changeSkin":  //通知刷新
                updateTabBackground(); //更新tab样式
                // Rebuilds all three pages after the immediate repaint; setupTabs posts another
                // background update for the new tabs.
                this.setupTabs();
                break;

            default:
                break;
        }
    }

    /**
     * 注销eventBus
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to each current page without filtering by request code.
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) != null) {
                    fragments.get(i).onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
