/*
 * Shows the friend-circle feed as one ViewPager page per category, with a tab strip whose labels
 * change style on selection and whose backgrounds follow the stored skin setting. initData fetches
 * the category list from the server and merges each category's is_top flag with the copy saved
 * under the "pyqCategory" key. It saves the server list back and hands a list to setupTabs, which
 * prepends a fixed "精选" entry and builds a FriendCircleFragment for each entry whose is_top is 1.
 * EventBus registration happens in initView and ends in onDestroy; a "changeSkin" event repaints
 * the tabs, and a result of 99 from the category settings screen reloads everything.
 */
package com.rentalix.meetConfidant.fragment.maintab;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.activity.FjFindTabSelectActivity;
import com.rentalix.meetConfidant.activity.PyqPublishActivity;
import com.rentalix.meetConfidant.activity.SearchPyqActivity;
import com.rentalix.meetConfidant.adapters.TabPagerAdapter;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.entity.FjArticleCategoryEntity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjMessageEvent;
import com.rentalix.meetConfidant.fragment.other.FriendCircleFragment;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.prefs.AppPrefs;

/**
 * 朋友圈分类栏目
 */
public class CircleClassFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Pages currently shown, in tab order; replaced on each setupTabs call and also used to
     * forward activity results, so its indexes match ViewPager positions.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Shared by every instance; when not -1 it is the page index to jump to once the pager is
     * wired, both in initView and after tabs are rebuilt. Nothing in this class writes it.
     */
    public static int selectedTab = -1;
    /**
     * Defaults to true, so the search bar shows when the fragment has no arguments at all.
     */
    private boolean showSearch = true; //显示搜索

    private View searchButton; //搜索
    private View publishButton; //发布
    private View classSetButton; //分类设置
    private ViewPager viewPager;
    private TabLayout tabLayout;

    private View topView;
    private View searchLayout;

    /**
     * 返回布局id
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_wx_circle_class;
    }


    /**
     * 初始化布局
     */
    @Override
    public void initView() {
        // The check keeps a second initView call from registering again, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // When arguments exist the flag is read directly, so a missing isShowSearch key yields
        // false and hides the search bar.
        if (getArguments() != null) showSearch = getArguments().getBoolean("isShowSearch");

        topView = findView(R.id.v_activity_top);
        // Only the visible case looks up the search container; in the hidden case hiding the top
        // view is enough and searchLayout stays null.
        if (showSearch) {
            searchLayout = findView(R.id.ll_search);
            topView.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
        }else{
            topView.setVisibility(View.GONE);
        }
        searchButton = findView(R.id.search);
        publishButton = findView(R.id.publish);
        classSetButton = findView(R.id.class_set);
        viewPager = (ViewPager) findView(R.id.viewpager);
        tabLayout = (TabLayout) findView(R.id.tabLayout);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs start without a custom view, so the layout is attached on first use; its
                // text1 label is the view whose text appearance switches between the selected and
                // unselected styles.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.layout_tab_text1_fj);
                }
                TextView text1 = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                text1.setTextAppearance(getContext(), R.style.TabLayoutTextSize);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.layout_tab_text1_fj);
                }
                TextView text1 = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                text1.setTextAppearance(getContext(), R.style.CollectTabText);
            }
        });

        // The pager has no adapter yet here; tabs appear only after setupTabs installs one
        // following the network reply.
        tabLayout.setupWithViewPager(viewPager);
        if (CircleClassFragment.selectedTab != -1) {
            viewPager.setCurrentItem(CircleClassFragment.selectedTab);
        }

        // 设置点击事件
        setClickListeners(searchButton, publishButton, classSetButton);

    }

    /**
     * 点击跳转对应界面
     */
    @Override
    public void onClick(View view) {
        // Views are matched by identity against the three buttons registered in initView.
        if (searchButton == view) {//搜索
            SearchPyqActivity.start(getContext());
        } else if (publishButton == view) {//发布

            // An empty stored token shows the login dialog instead of opening the publish screen;
            // search and category settings have no such check.
            if ("".equals(AppPrefs.getToken(getContext()))) {
                DialogUtil.showLoginDialog(getContext());
                return;
            }
            PyqPublishActivity.start(getContext());

        } else if (classSetButton == view) { //分类设置
            // The settings screen works with the list saved under pyqCategory; onActivityResult
            // reloads categories when this request code comes back with result 99.
            FjFindTabSelectActivity.startForResult(getContext(), "频道定制", "pyqCategory", ErrorCodes.REQUEST_TAB_SELECT);
        }
    }




    /**
     * 按当前皮肤更新tab背景
     */
    private void updateTabBackground() {
        // Repaints every tab, attaching the custom layout first if the selection callbacks have
        // not done so yet; skin 0 picks the default background and any other value the alternative
        // one.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (tabLayout.getTabAt(i).getCustomView() == null) {
                tabLayout.getTabAt(i).setCustomView(R.layout.layout_tab_text1_fj);
            }
            if (AppPrefs.getSkin(getContext()) == 0){
                tabLayout.getTabAt(i).getCustomView().setBackgroundResource(R.drawable.fj_history_tab);
            }else{
                tabLayout.getTabAt(i).getCustomView().setBackgroundResource(R.drawable.fj_history_tab_g);
            }
        }
    }

    /**
     * 网络请求获取分类数据
     */
        private void loadCategories() {
            // Runs asynchronously; tabs are built only in the success callback, and any exception
            // while merging is printed and leaves the current tabs unchanged.
            ApiRequests.getArticleCategoriesAll(getContext(),new ResponseCallback<FjHttpEntity<List<FjArticleCategoryEntity>>>() {
                @Override
                public void onSuccess(Response<FjHttpEntity<List<FjArticleCategoryEntity>>> response) {
                    try {
                        // A true return from handleEntityWithVip stops processing, so neither the
                        // saved list nor the tabs change.
                        if (handleEntityWithVip(response.body(), getContext())) return;
                        // Previously saved categories, whose is_top values hold the user's tab
                        // selection; null when nothing has been saved yet.
                        List<FjArticleCategoryEntity> localTopics = (List<FjArticleCategoryEntity>)
                                AppPrefs.loadSerializable(getContext(), "pyqCategory");
                        List<FjArticleCategoryEntity> datas = response.body().getData();
                        if (localTopics != null) {
                            boolean flag1;
                            // For each server category a saved entry with the same id passes its
                            // is_top to the server copy and takes the server name. Example: saved
                            // {id 5, is_top 1, name A} and server {id 5, is_top 0, name B} give
                            // the server copy is_top 1 and the saved entry name B. A server
                            // category without a saved match gets is_top 0 unless its fixed flag
                            // is 1.
                            for (FjArticleCategoryEntity entity : datas) {
                                 flag1 = true;
                                for (FjArticleCategoryEntity entity1 : localTopics) {
                                    if (entity.getId().equals(entity1.getId())) { //沿用本地保存的置顶状态
                                        // A fixed server category skips the merge and keeps its
                                        // server is_top; continue resumes the inner search, so
                                        // flag1 stays true, but the fixed check below prevents the
                                        // reset.
                                        if (entity.getFixed() == 1) { //特殊分类
                                            continue;
                                        }
                                        flag1 = false;
                                        entity1.setName(entity.getName());
                                        entity.setIs_top(entity1.getIs_top());
                                        break;
                                    }
                                }
                                if (flag1 && entity.getFixed() != 1) { //特殊分类
                                    entity.setIs_top(0);
                                }
                            }
                            // The merged server list replaces the saved copy, while the tabs are
                            // built from the saved list with only its names refreshed, so
                            // categories absent from the saved list get no tab on this pass.
                            AppPrefs.saveSerializable(getContext(), datas, "pyqCategory");
                            setupTabs(localTopics);
                        } else {//如果没有上次话题，则显示本次获取所有话题
                            AppPrefs.saveSerializable(getContext(), datas, "pyqCategory");
                            setupTabs(datas);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }


    /**
     * 根据分类数据创建tab页
     *
     * @param datas                 分类数据
     */
    public void setupTabs(List<FjArticleCategoryEntity> datas) {

        //精选
        FjArticleCategoryEntity jingxuan = new FjArticleCategoryEntity();
        // Inserted at index 0 of the list passed in, so it is the first tab; is_top 1 lets it pass
        // the filter below.
        jingxuan.setName("精选");
        jingxuan.setIs_top(1);
        jingxuan.setFixed(1);  //特殊分类
        datas.add(0, jingxuan);

        fragments = new ArrayList<>();
        for (FjArticleCategoryEntity t : datas) {
            Log.e("pyqCategory","t"+t.getIs_top()+"     f"+t.getFixed()+"     name"+t.getName());
            // Entries whose is_top is not 1 get no page, so pager positions count only the shown
            // entries.
            if (t.getIs_top() == 1) {  //只需展示选中的内容
                fragments.add(FriendCircleFragment.newInstanceWithArgs(0, t.getId(),t.getName()));
            }
        }
        // Uses the child fragment manager so the pages belong to this fragment.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        // 设置适配器和tablayout
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        if (CircleClassFragment.selectedTab != -1) {
            viewPager.setCurrentItem(CircleClassFragment.selectedTab);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            BaseFragment pageFragment;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //刷新当前的控件
                if (pageFragment != null) {
                    // The page being left, not the new one, gets onNetworkRetry; the first
                    // selection after a rebuild refreshes nothing because pageFragment starts
                    // null.
                    pageFragment.onNetworkRetry();
                }
                pageFragment = fragments.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        // Posted so it runs after setupWithViewPager has created the tabs, on a later pass of the
        // message queue.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                updateTabBackground(); //更新tab样式
            }
        });
    }


    /**
     * 接收eventBus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(FjMessageEvent event) {
        // Events without a message are ignored; only changeSkin has an effect here.
        if (event.getMessage() == null) {
            return;
        }
        switch (event.getMessage()) {
            case "changeSkin":  //通知刷新
                updateTabBackground(); //更新tab样式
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
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Each call requests the categories again and rebuilds all pages.
        loadCategories();
    }

    /**
     * 把结果转给子页面，分类变更后重新加载
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every current page receives the result before the category check below runs.
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) != null) {
                    fragments.get(i).onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        // Result code 99 on the tab-select request is what triggers a full reload.
        if (requestCode == ErrorCodes.REQUEST_TAB_SELECT && resultCode == 99) { //更新分类
            initData();
        }
    }

}
