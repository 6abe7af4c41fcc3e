/*
 * Builds a tabbed collection screen whose pages are decided when it opens. initData finds the
 * pager and tab strip and installs a listener that swaps tab text styles on selection. initView
 * then reads the saved FjInitEntity, builds the fragment list in loadTabs, attaches it through
 * TabPagerAdapter and applies any index queued earlier in the static pendingTabIndex. Tab
 * backgrounds are set afterwards, in a posted refreshTabStyles pass that follows the skin
 * preference. Activity results are forwarded to every tab fragment that loadTabs created.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.prefs.AppPrefs;

import com.google.android.material.tabs.TabLayout;
import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.adapters.TabPagerAdapter;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjInitEntity;
import com.rentalix.meetConfidant.fragment.collection.CollectionArticleFragment;
import com.rentalix.meetConfidant.fragment.collection.CollectionInterestFragment;
import com.rentalix.meetConfidant.fragment.collection.FeelingsCollectFragment;
import com.rentalix.meetConfidant.fragment.collection.LoversCollectFragment;
import com.rentalix.meetConfidant.fragment.collection.VideoCollectFragment;
import com.rentalix.meetConfidant.fragment.other.FriendCircleFragment;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Collection screen whose tabs are chosen at runtime from the stored FjInitEntity module flags and
 * from the id list returned by BaseApplication.sPublicHandler.getTabIndexes().
 */
public class FjCollectionActivity extends BaseSwipeBackActivity {

    /**
     * Static, so an index set through selectTab before the pager has an adapter is shared by every
     * instance of this screen and kept until the next initView applies it; -1 means nothing is
     * pending.
     */
    public static int pendingTabIndex = -1;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection_fj;
    }

    private FjInitEntity initEntity;

    @Override
    public void initView() {
        try {
            // Any failure to read or cast the stored entity is only printed, which leaves
            // initEntity null so loadTabs returns without building tabs.
            initEntity = (FjInitEntity) AppPrefs.loadSerializable(getSelf(), FjInitEntity.className);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Relies on initData having already assigned viewPager and tabLayout, since both are
        // dereferenced here.
        tabLayout.setupWithViewPager(viewPager);
        loadTabs();
        // The queued index is applied after loadTabs so the pager already holds its adapter when
        // one was built, and it is then reset so it is used only once.
        if (pendingTabIndex != -1) {
            viewPager.setCurrentItem(pendingTabIndex);
            pendingTabIndex = -1;
        }
    }

    @Override
    public void initData() {
        viewPager = findView(R.id.viewpager);
        tabLayout = findView(R.id.tabLayout);
        // onTabSelected and onTabUnselected differ only in the text style they apply: TabLayoutTextSize versus
        // CollectTabText. onTabReselected does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab new_tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab old_tab) {
                // Tabs start without a custom view, so the layout is inflated on first use; the
                // code then expects a TextView with id android.R.id.text1 inside it.
                if (old_tab.getCustomView() == null) {
                    old_tab.setCustomView(R.layout.layout_tab_text1_fj);
                }
                TextView view = old_tab.getCustomView().findViewById(android.R.id.text1);
                view.setTextAppearance(getSelf(), R.style.TabLayoutTextSize);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab new_tab) {
                if (new_tab.getCustomView() == null) {
                    new_tab.setCustomView(R.layout.layout_tab_text1_fj);
                }
                TextView view = new_tab.getCustomView().findViewById(android.R.id.text1);
                view.setTextAppearance(getSelf(), R.style.CollectTabText);
            }
        });
    }

    /**
     * Gives every tab a custom view if it has none and sets its background: fj_history_tab when
     * the skin preference is 0, fj_history_tab_g for any other skin value.
     */
    private void refreshTabStyles() {
        int numTabs = tabLayout.getTabCount();
        for (int i = 0; i < numTabs; i++) {
            if (tabLayout.getTabAt(i).getCustomView() == null) {
                tabLayout.getTabAt(i).setCustomView(R.layout.layout_tab_text1_fj);
            }
            if (AppPrefs.getSkin(getSelf()) == 0) {
                tabLayout.getTabAt(i).getCustomView().setBackgroundResource(R.drawable.fj_history_tab);
            } else {
                tabLayout.getTabAt(i).getCustomView().setBackgroundResource(R.drawable.fj_history_tab_g);
            }
        }
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    @Override
    public String getSubtitle() {
        return "我的收藏";
    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FjCollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Tabs follow the order of the ids from getTabIndexes(). Ids without a case are skipped, and a
     * repeated id adds its tab again. A module flag counts only when it equals exactly 1.
     */
    public void loadTabs() {
        if (initEntity == null) {
            return;
        }
        if (initEntity.getModule_console() == null) {
            return;
        }
        // A new list on each call replaces the one onActivityResult forwards to. If either early
        // return above fires, tabFragments keeps its earlier value (null on the first run) and the
        // pager gets no adapter.
        tabFragments = new ArrayList<>();
        int[] get_collect_type = BaseApplication.sPublicHandler.getTabIndexes();
        for (int i : get_collect_type) {
            Log.e("getCollectTab()", i+"");
            switch (i) {
                case 0:
                    // 实战 1
                    if (initEntity.getModule_console().getShizhan_module() == 1) {
                        tabFragments.add(CollectionArticleFragment.newInstance(0));
                    }
                    break;
                case 1:
                    // 校园 1
                    if (initEntity.getModule_console().getSchool_tab() == 1) {
                        tabFragments.add(CollectionArticleFragment.newInstance(1));
                    }
                    break;
                case 2:
                    // 情话 1
                    if (initEntity.getModule_console().getQinghua_module() == 1) {
                        tabFragments.add(new FeelingsCollectFragment());
                    }
                    break;
                case 3:
                    // 恋人 1
                    if (initEntity.getModule_console().getLover_module() == 1) {
                        tabFragments.add(new LoversCollectFragment());
                    }
                    break;
                // The skin picks the fragment argument: skin 0 adds newInstance(1), and any other
                // skin adds newInstance(3).
                case 6: //趣味 1
                    if (initEntity.getModule_console().getInteresting_module() == 1) {
                        if (AppPrefs.getSkin(getSelf()) == 0) {
                            tabFragments.add(CollectionInterestFragment.newInstance(1));
                        } else {
                            tabFragments.add(CollectionInterestFragment.newInstance(3));
                        }
                    }
                    break;
                case 7: //视频 1
                    if (initEntity.getModule_console().getVideo_tab() == 1) {
                        tabFragments.add(new VideoCollectFragment());
                    }
                    break;
                case 8: //朋友圈 1
                    if (initEntity.getModule_console().getInteresting_pyq() == 1) {
                        tabFragments.add(FriendCircleFragment.newInstance(1));
                    }
                    break;
                // Id 15 adds two tabs, newInstance(2) and then newInstance(4), but only when the
                // interesting flag is 1 and the skin is exactly 1; with skin 0 it adds nothing.
                case 15:
                    if (initEntity.getModule_console().getInteresting_module() == 1) {
                        if (AppPrefs.getSkin(getSelf()) == 1) {
                            tabFragments.add(CollectionInterestFragment.newInstance(2));
                            tabFragments.add(CollectionInterestFragment.newInstance(4));
                        }
                    }
                    break;
            }
        }
        // Five or more tabs scroll, while up to four are fixed and stretched to fill the width.
        // For example, ids {0, 1, 2, 3, 7} with all flags at 1 give five fragments and
        // MODE_SCROLLABLE.
        if (tabFragments.size() > 4) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabFragments);
        viewPager.setAdapter(adapter);
        // Attaching again after setAdapter makes the tab strip rebuild its tabs from the new
        // adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
        // Posted, so the style pass runs on a later turn of the main thread's queue, after the
        // current initialisation call returns.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshTabStyles();
            }
        });
    }


    /**
     * While the pager has no adapter, the index is only stored in pendingTabIndex for initView
     * to apply. Once it has one, the index is applied at once.
     */
    public void selectTab(int index) {
        if (viewPager.getAdapter() != null) {
            viewPager.setCurrentItem(index);
        } else {
            pendingTabIndex = index;
        }
    }

    private List<BaseFragment> tabFragments;

    /**
     * Passes the result to each non-null fragment in list order, and does nothing when loadTabs
     * never built a list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (tabFragments == null) {
            return;
        }
        for (int i = 0; i < tabFragments.size(); i++) {
            if (tabFragments.get(i) != null) {
                tabFragments.get(i).onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
