/*
 * Drives a search screen in which a typed or tapped keyword is sent to two result fragments shown
 * as tabs in a pager. initData binds the views, builds the pager and its two fragments, and wires
 * the text, editor and tab listeners. initView then starts the network loads for user info,
 * history, VIP state, search words, ads and statistics. Searches start either through
 * onClick(searchButton), which applies the free-search quota checks and a one-second throttle, or
 * straight through doSearch from page changes and returned results. userInfo, isVip, currentTab,
 * forceSearch and lastSearchTime are shared across these callbacks.
 */
package com.rentalix.meetConfidant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.library.banner.NoScrollViewPager;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjAdsEntity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjSearchHistoryEntity;
import com.rentalix.meetConfidant.entity.FjStatisticsEntity;
import com.rentalix.meetConfidant.entity.FjUserInfoEntity;
import com.rentalix.meetConfidant.fragment.other.SearchResultFragment;
import com.rentalix.meetConfidant.popups.FjLayerHomeGuide3Activity;
import com.rentalix.meetConfidant.popups.FjLayerScoreHintActivity;
import com.rentalix.meetConfidant.tool.ClipboardUtil;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.EditTextUtils;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.rentalix.meetConfidant.tool.VipStatusUtil;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FjSearchActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    /**
     * Holds the "code" extra given by startSearchForCode; it stays 0 when the extra is absent, and
     * then finish sets no result.
     */
    private int resultCode;
    View cleanView;
    EditText searchText;
    private RecyclerView historyList;
    private View eliminateView;
    Button searchButton;
    boolean isVip;
    private TextView type1Tab;
    private TextView type2Tab;
    int limit = 5;
    NoScrollViewPager viewPager;
    private LayoutInflater inflater;
    private RecyclerView hotList;
    private HotSearchAdapter hotAdapter;
    /**
     * Backing list for the hot-search grid; loadHistory either refills this list or replaces the
     * reference with the server's own list.
     */
    private List<FjSearchHistoryEntity> searchHistory;
    int enabledColor;
    int disabledColor;
    public FjUserInfoEntity userInfo;
    /**
     * Epoch milliseconds of the last search that passed the throttle in onClick; it starts at 0,
     * so the first search always passes.
     */
    public long lastSearchTime;
    private TextView hintText;

    private LinearLayout brushLayout;
    private LinearLayout searchWordLayout;
    private LinearLayout hotLayout;
    private View historyLine;

    /**
     * Fetches the full history and shows at most 8 entries in the hot grid, then reveals the
     * history divider; responses with null data leave the grid unchanged.
     */
    private void loadHistory() {
        ApiRequests.getSearchHistoryAll(getSelf(), new ResponseCallback<FjHttpEntity<List<FjSearchHistoryEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<FjSearchHistoryEntity>>> response) {
                // A true result from handleMessageOptional ends the callback before any data is
                // read.
                if (handleMessageOptional(response.body(), getSelf(), false))
                    return;

                if (response.body().getData() == null)
                    return;

                searchHistory.clear();
                // More than 8 entries copies only the first 8 into the existing list, e.g. 12
                // server items show 8; otherwise, e.g. with 5 items, the server list itself
                // becomes searchHistory.
                if (response.body().getData().size() > 8) {
                    for (int i = 0; i < 8; i++) {
                        searchHistory.add(response.body().getData().get(i));
                    }
                } else {
                    searchHistory = response.body().getData();
                }

                hotAdapter.setNewData(searchHistory);
                // The adapter is set again after the data swap so the grid rebinds to the new
                // list.
                hotList.setAdapter(hotAdapter);

                historyLine.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Grid cell adapter for history keywords; tapping a cell needs a login token, otherwise a
     * login dialog is shown, and with one it fills the search box and runs the same path as the
     * search button.
     */
    public class HotSearchAdapter extends BaseQuickAdapter<FjSearchHistoryEntity, BaseViewHolder> {

        public HotSearchAdapter(@Nullable List<FjSearchHistoryEntity> data) {
            super(R.layout.item_search_hot_fj, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final FjSearchHistoryEntity item) {
            try {
                // 赋值
                helper.setText(com.yalantis.ucrop.R.id.content, item.getKeyword());
                // 点击事件
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty stored token is treated as not logged in.
                        if (app.prefs.AppPrefs.getToken(getSelf()).equals(""))
                            DialogUtil.showLoginDialog(getSelf());
                        else {
                            searchText.setText(item.getKeyword());
                            FjSearchActivity.this.onClick(searchButton);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Index 0 and 1 match the tab positions and currentTab; doSearch and the clear handler index
     * both entries directly, so the list must hold the two fragments built in initData.
     */
    List<SearchResultFragment> fragments = new ArrayList<>();
    /**
     * Only ever the initial empty string, since initData declares a local of the same name;
     * onClick compares the trimmed input against it to reject empty searches.
     */
    private String keyword = "";

    /**
     * Skipped when no token is stored; otherwise the returned account replaces userInfo, whose
     * free_search count onClick uses for its quota checks.
     */
    private void loadUserInfo() {
        // 未登录不请求
        if ("".equals(app.prefs.AppPrefs.getToken(getSelf()))) {
            return;
        }

        ApiRequests.getJokeUserInfo(getSelf(), new ResponseCallback<FjHttpEntity<FjUserInfoEntity>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<FjUserInfoEntity>> response) {
                try {
                    // A true result from handleEntityWithVip ends the callback and leaves userInfo
                    // unchanged.
                    if (handleEntityWithVip(response.body(), getSelf())) {
                        return;
                    }

                    FjUserInfoEntity account = response.body().getData();
                    userInfo = account;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Picks the color pair for the current skin (skin 1 gets the alternate pair), stores it in
     * enabledColor and disabledColor, and gives the tab a ColorStateList; the selected tab is the
     * disabled one, so it shows disabledColor.
     */
    private void updateTabColor(TextView tab) {
        // 根据主题选择颜色
        if (app.prefs.AppPrefs.getSkin(getSelf()) == 1) {
            enabledColor = getResources().getColor(R.color.colorTheme_g);
            disabledColor = getResources().getColor(R.color.white);
        } else {
            enabledColor = getResources().getColor(R.color.colorTheme);
            disabledColor = getResources().getColor(R.color.colorBtn);
        }
        int[] colors = new int[]{disabledColor, enabledColor};
        int[][] states = new int[2][1];
        // The negated attribute matches views that are not enabled; enabled views fall through to
        // the second entry.
        states[0] = new int[]{-android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled};

        ColorStateList colorStateList = new ColorStateList(states, colors);
        tab.setTextColor(colorStateList);
    }

    /**
     * The context must be an Activity because of the cast; the launch uses REQUEST_SEARCH and no
     * transition animation, and with no "code" extra finish sets no result.
     */
    public static void startSearch(Context context, String search) {
        Intent intent = new Intent();
        intent.putExtra("search", search);
        intent.setClass(context, FjSearchActivity.class);
        ((Activity) context).startActivityForResult(intent, ErrorCodes.REQUEST_SEARCH);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * The same code is both the request code and the "code" extra, so finish returns it as the
     * result code for this request.
     */
    public static void startSearchForCode(Context context, String search, int code) {
        Intent intent = new Intent();
        intent.putExtra("search", search);
        intent.putExtra("code", code);
        intent.setClass(context, FjSearchActivity.class);
        ((Activity) context).startActivityForResult(intent, code);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_detail_fj;
    }

    @Override
    public void initView() {
        // Read before anything else so finish can return it even if a later step fails.
        resultCode = getIntent().getIntExtra("code", 0);
        // 热门搜索列表
        searchHistory = new ArrayList<>();
        // 获取用户数据
        loadUserInfo();
        this.loadHistory();

        // Runs asynchronously and overwrites isVip when the callback arrives, after the cached
        // value set in initData.
        VipStatusUtil.refreshVipWithCallback(getSelf(), entity -> {
            isVip = VipStatusUtil.isVipNotExpired(entity);
        });

        // 加载搜索词
        loadSearchWords();
        // 加载搜索广告
        loadAds();
        // 加载提示
        loadStatistics();
        // Shown until loadStatistics' callback sets the server message; it depends on initData
        // having already bound hintText and searchText.
        hintText.setText("今日新增0条话术");

        if (!app.prefs.AppPrefs.getToken(getSelf()).equals("")) {
            // Only when incrementCount returns 0 for this key does the screen prefill a sample
            // keyword and open the guide layer, and only for logged-in users.
            if (app.prefs.AppPrefs.incrementCount(getSelf(), "home_guide3") == 0) {
                searchText.setText("你好");
                FjLayerHomeGuide3Activity.start(getSelf());
            }
        }
    }

    @Override
    public void initData() {
        inflater = getLayoutInflater();
        viewPager = (NoScrollViewPager) findView(R.id.viewpager);
        viewPager.setNoScroll(true);
        searchLayout = findView(R.id.ll_search);
        // Created with no data so hotList has an adapter before loadHistory's response arrives.
        hotAdapter = new HotSearchAdapter(null);
        hotLayout = (LinearLayout) findView(R.id.ll_hot);
        hotLayout.setVisibility(View.VISIBLE);
        brushLayout = (LinearLayout) findView(R.id.btn_brush);
        hotList = (RecyclerView) findView(R.id.hot_search);

        hotList.setAdapter(hotAdapter);
        // Four columns of keyword cells.
        hotList.setLayoutManager(new GridLayoutManager(getSelf(), 4, GridLayoutManager.VERTICAL, false));
        hotList.setNestedScrollingEnabled(false);

        fragments = new ArrayList<>();
        // One fragment per tab, in tab order.
        fragments.add(SearchResultFragment.newInstance("0"));
        fragments.add(SearchResultFragment.newInstance("1"));

        SearchPagerAdapter sectionsPagerAdapter = new SearchPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(sectionsPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    type1Tab.setEnabled(false);
                    type2Tab.setEnabled(true);
                    currentTab = 0;
                    viewPager.setCurrentItem(0);
                } else {
                    type2Tab.setEnabled(false);
                    type1Tab.setEnabled(true);
                    currentTab = 1;
                    viewPager.setCurrentItem(1);
                }

                // 执行搜索，然后刷新标签颜色
                doSearch();

                updateTabColor(type1Tab);
                updateTabColor(type2Tab);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The result pager stays hidden until doSearch shows it.
        viewPager.setVisibility(View.GONE);

        type1Tab = (TextView) findView(R.id.type1);
        type2Tab = (TextView) findView(R.id.type2);

        // The first tab starts disabled, meaning selected, which matches currentTab starting at 0.
        type1Tab.setEnabled(false);
        updateTabColor(type1Tab);
        updateTabColor(type2Tab);

        type1Tab.setOnClickListener(new View.OnClickListener() {
            // Tab clicks only set state and the page; the search and recoloring happen in
            // onPageSelected.
            public void onClick(View v) {
                type1Tab.setEnabled(false);
                type2Tab.setEnabled(true);
                currentTab = 0;
                viewPager.setCurrentItem(0);
            }
        });
        type2Tab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                type2Tab.setEnabled(false);
                type1Tab.setEnabled(true);
                currentTab = 1;
                viewPager.setCurrentItem(1);
            }
        });

        searchText = (EditText) this.findViewById(R.id.search_text);
        cleanView = findView(R.id.clean);
        searchWordLayout = (LinearLayout) findView(R.id.search_word);
        historyList = (RecyclerView) findViewById(R.id.rv_history);
        historyList.setNestedScrollingEnabled(false);
        searchButton = (Button) this.findViewById(R.id.search);
        historyLine = findViewById(R.id.history_line);
        eliminateView = findView(R.id.eliminate);
        hintText = (TextView) findView(R.id.add_chat_hint);

        EditTextUtils.blockSpecialChars(searchText);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Slashes and backslashes are stripped, e.g. "a/b" becomes "ab"; setText re-enters
                // this watcher, but the second pass finds none, so it stops there.
                String inputStr = s.toString();
                if (inputStr.contains("/") || inputStr.contains("\\")) {
                    String newStr = s.toString().replace("/", "").toString().replace("\\", "");
                    searchText.setText(newStr);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the box has text.
                if (s.length() == 0) {
                    eliminateView.setVisibility(View.GONE);
                } else {
                    eliminateView.setVisibility(View.VISIBLE);
                }
            }
        });

        historyLine.setVisibility(View.GONE);

        searchText.setOnEditorActionListener((v, actionId, event) -> {
            // Enter events that are not key-down are consumed, so a hardware Enter starts one
            // search on key-down rather than two.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            // Enter or either listed action id runs the search button path, with its quota and
            // throttle checks.
            if (actionId == 4 || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == 3) {
                onClick(searchButton);
                return true;
            }
            return false;
        });

        historyList.setLayoutManager(new GridLayoutManager(getSelf(), 1, GridLayoutManager.VERTICAL, false));

        // Local value from the "search" extra; it shadows the field of the same name.
        String keyword = getIntent().getStringExtra("search");
        try {
            // Cached user info and VIP state give onClick values before the network responses
            // arrive; a missing cache only prints the exception.
            userInfo = (FjUserInfoEntity) app.prefs.AppPrefs.getHttpEntity(this, "getJokeUserInfo").getData();
            isVip = VipStatusUtil.hasValidVip(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A non-empty "search" extra starts a search right away through the button path.
        if (keyword != null && !"".equals(keyword)) {
            searchText.setText(keyword);
            onClick(searchButton);
        }

        this.setNeedLoginViews(searchButton);
        this.setClickListeners(this.cleanView, this.eliminateView, this.searchButton, this.searchWordLayout, this.brushLayout);
    }

    @Override
    public String getSubtitle() {
        return "搜索";
    }

    /**
     * Loads search words and shows at most 6, revealing the divider only when there is at least
     * one.
     */
    public void loadSearchWords() {
        ApiRequests.getSearchHistory(this, new ResponseCallback<FjHttpEntity<List<FjSearchHistoryEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<FjSearchHistoryEntity>>> response) {
                try {
                    if (handleEntityWithVip(response.body(), FjSearchActivity.this)) {
                        return;
                    }

                    // Null or empty data leaves the word list and divider hidden.
                    if (response.body().getData() == null || response.body().getData().size() == 0)
                        return;

                    historyLine.setVisibility(View.VISIBLE);

                    List<FjSearchHistoryEntity> history = response.body().getData();
                    // Trims from the end, e.g. 9 words become the first 6; the adapter below gets
                    // this same trimmed list object.
                    while (history.size() > 6) {
                        history.remove(history.size() - 1);
                    }

                    historyList.setAdapter(new SearchWordAdapter(response.body().getData()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Row adapter for search words; tapping a row follows the same login check and search path as
     * the hot grid.
     */
    public class SearchWordAdapter extends BaseQuickAdapter<FjSearchHistoryEntity, BaseViewHolder> {

        public SearchWordAdapter(@Nullable List<FjSearchHistoryEntity> data) {
            super(R.layout.item_search_word_fj, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final FjSearchHistoryEntity item) {
            try {
                // 赋值
                helper.setText(R.id.word, item.getKeyword());
                // 点击事件
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (app.prefs.AppPrefs.getToken(getSelf()).equals(""))
                            DialogUtil.showLoginDialog(getSelf());
                        else {
                            searchText.setText(item.getKeyword());
                            FjSearchActivity.this.onClick(searchButton);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void finish() {
        // A result is set only for launches made through startSearchForCode with a non-zero code.
        if (resultCode != 0) {
            setResult(resultCode);
        }

        super.finish();
    }

    /**
     * Ads are loaded only for users without a valid VIP, and only non-empty lists go to
     * deliverResponse; a null list throws and is caught.
     */
    public void loadAds() {
        ApiRequests.getAdsList(getSelf(), new ResponseCallback<FjHttpEntity<List<FjAdsEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<FjAdsEntity>>> response) {
                try {
                    // 是否VIP
                    if (VipStatusUtil.hasValidVip(getSelf())) {
                        return;
                    }

                    if (handleMessageOptional(response.body(), getSelf(), false))
                        return;

                    if (response.body().getData().size() != 0) {
                        deliverResponse(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadStatistics() {
        ApiRequests.getStatistics(this, new ResponseCallback<FjHttpEntity<FjStatisticsEntity>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<FjStatisticsEntity>> response) {
                try {
                    // The server message then replaces the hint text set in initView.
                    deliverResponse(response);
                    // 显示提示
                    hintText.setText(response.body().getData().getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private View searchLayout;

    private int currentTab = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 99 reruns doSearch directly, skipping the quota checks and throttle in
        // onClick.
        if (requestCode == ErrorCodes.REQUEST_SEARCH_RESULT && resultCode == 99) {
            doSearch();
        } else if (requestCode == 110) {
            // forceSearch skips only the first quota prompt in onClick; the zero-free-search check
            // and the throttle still apply.
            forceSearch = true;
            onClick(searchButton);
        } else if (requestCode == ErrorCodes.REQUEST_SEARCH_RESULT && resultCode == 400) {
            // Result code 400 returns to the first tab, which runs onPageSelected if another tab
            // was showing.
            viewPager.setCurrentItem(0);
        }
    }

    boolean forceSearch = false;

    @Override
    public void onClick(View v) {
        if (v == searchButton) {
            // Because the keyword field is always empty, this rejects empty or whitespace-only
            // input.
            if (searchText.getText().toString().trim().equals(keyword)) {
                ToastUtil.show(getSelf(), "请输入搜索内容！");
                return;
            }

            try {
                // 非 vip，非游客，search_num 为 0，未强制搜索，关键词不为空
                if (!isVip && app.prefs.AppPrefs.getHintValue(getSelf(), "search_num").equals("0") && !app.prefs.AppPrefs.getToken(getSelf()).equals("") && !forceSearch && !searchText.getText().toString().trim().equals(keyword)) {
                    if (userInfo != null && userInfo.getFree_search() != 0) {
                        FjLayerScoreHintActivity.startWithFreeNum(getSelf(), userInfo.getFree_search() + "");
                        return;
                    }
                }

                // 非 vip，非游客，无搜索次数
                if ((!app.prefs.AppPrefs.getToken(getSelf()).equals("")) && (userInfo != null) && (!isVip) && (userInfo.getFree_search() == 0)) {
                    FjLayerScoreHintActivity.start(getSelf());
                    return;
                }

                // 验证频率
                if ((lastSearchTime + 1 * 1000) > new Date().getTime()) {
                    DialogUtil.showSearchTooFrequent(this);
                    return;
                }
                lastSearchTime = new Date().getTime();

                doSearch();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }// 搜索后返回到键入搜索界面，清除搜索结果并显示历史记录
        else if (v == eliminateView) {
            // Returns to the input state: the box and results are cleared, the pager is hidden and
            // the history and search words are shown again.
            eliminateView.setVisibility(View.GONE);
            searchText.setText("");

            historyLine.setVisibility(View.VISIBLE);
            searchWordLayout.setVisibility(View.VISIBLE);

            viewPager.setVisibility(View.GONE);
            fragments.get(0).clearResults();
            fragments.get(1).clearResults();
        } else if (cleanView == v) {
            // 清除搜索词
            historyList.setAdapter(new SearchWordAdapter(new ArrayList<FjSearchHistoryEntity>()));

            ApiRequests.signIn(getSelf(), new ResponseCallback<FjHttpEntity<Object>>() {
                @Override
                public void onSuccess(Response<FjHttpEntity<Object>> response) {
                }
            });

        } else if (brushLayout == v) {
            // Reloads the hot grid from the history request.
            this.loadHistory();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate, ahead of anything the base class does there.
        getWindow().setSoftInputMode(2);
        super.onCreate(savedInstanceState);
    }

    /**
     * Pages over the given list without copying it, so its titles, items and count come straight
     * from the fragments the activity holds.
     */
    public static class SearchPagerAdapter extends FragmentPagerAdapter {
        List<SearchResultFragment> fragmentList;

        public SearchPagerAdapter(FragmentManager fm, List<SearchResultFragment> list) {
            super(fm);
            this.fragmentList = list;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int i) {
            return this.fragmentList.get(i).getTitle();
        }

        @Override
        public Fragment getItem(int i) {
            return this.fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return this.fragmentList.size();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 是否VIP
        isVip = VipStatusUtil.hasValidVip(this);

        // 粘贴
        pasteFromClipboard(getSelf(), searchText);
    }

    /**
     * Lowers the local free_search count by one but never below 0, e.g. 3 becomes 2 and 0 stays 0,
     * then reloads user info from the server; VIP users are left unchanged.
     */
    public void decrementFreeSearch() {
        if (VipStatusUtil.hasValidVip(this))
            return;
        if (userInfo != null) {
            int f = userInfo.getFree_search();
            if (f > 0)
                userInfo.setFree_search(--f);
        }

        loadUserInfo();
    }

    public boolean doSearch() {
        // 关闭输入法
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden even when the input turns out to be empty.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

        String keywordStr = searchText.getText().toString().trim();
        // Empty input returns false and leaves the views unchanged.
        if (keywordStr.equals("")) {
            return false;
        }

        searchLayout.setVisibility(View.VISIBLE);
        searchWordLayout.setVisibility(View.GONE);

        viewPager.setVisibility(View.VISIBLE);
        // Both fragments get the keyword, but only the current tab's fragment is asked to search;
        // the other searches when its page is selected, through onPageSelected.
        fragments.get(0).setKeyword(keywordStr);
        fragments.get(1).setKeyword(keywordStr);

        fragments.get(currentTab).searchIfNeeded();
        return true;
    }

    public void pasteFromClipboard(Context context, EditText editText) {
        if (editText != null) {
            try {
                // 延迟执行
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String s = ClipboardUtil.getClipboardText(context);
                        if (!s.equals("")) {
                            editText.setText(s);
                            app.prefs.AppPrefs.setCopy(getSelf(), s);
                        }
                    }
                }, 500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
