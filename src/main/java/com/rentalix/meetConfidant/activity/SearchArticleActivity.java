/*
 * Runs an article search screen: a hot-word grid and a server-backed history list feed the search
 * box, and a search fills a paged result list managed through RecyclerViewTool. Hot words and
 * history are fetched in initView, while initData builds the adapters and views that those
 * callbacks write to, so the responses must arrive after initData has run. Each search path goes
 * through searchArticles, which reads the query straight from the input box. Button, keyboard,
 * hot-word and pull-to-refresh searches first pass onClick's login and empty-input checks, a
 * history tap checks only the login, and scroll paging checks neither. Opening a result starts
 * FjJokeBrowseActivity with a tag, and an EventBus event whose message equals that tag writes like
 * and collect state back into the matching row.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjArticleEntity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjInitEntity;
import com.rentalix.meetConfidant.entity.FjMessageEvent;
import com.rentalix.meetConfidant.entity.FjSearchHistoryEntity;
import com.rentalix.meetConfidant.entity.FjVideoSearchTabEntity;
import com.rentalix.meetConfidant.entity.FjWebEntity;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.EditTextUtils;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.rentalix.meetConfidant.view.FlowLayoutManager;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.prefs.AppPrefs;

public class SearchArticleActivity extends BaseSwipeBackActivity
        implements View.OnClickListener {

    // ====== 搜索 UI ======
    private EditText searchInput;
    private TextView searchButton;
    private View cleanButton;
    private View searchContent;
    private View historyLine;
    private RecyclerView historyList;

    // ====== 热搜/历史 ======
    private FjInitEntity initEntity;
    private int pageSize = 12;
    /**
     * Page number sent with the next hot-word request; loadHotWords moves it forward after each
     * accepted response and winds it back to 1, so the refresh button steps through pages 1 to 9
     * and then wraps around.
     */
    private int page = 1;

    private List<FjSearchHistoryEntity> hotWords = new ArrayList<>();
    /**
     * Kept in step with historyAdapter: each change here is followed by setNewData or a clear, and
     * whether it is empty decides if historyLine shows when the input gains focus.
     */
    private List<FjVideoSearchTabEntity.SearchTabEntity> historyWords = new ArrayList<>();

    private HotWordAdapter hotAdapter;
    private HistoryWordAdapter historyAdapter;

    // ====== 热搜区域 ======
    private LinearLayout hotLayout;
    private LinearLayout brushLayout;
    /**
     * Hidden at start and while the input has focus, shown again when focus leaves or a search
     * succeeds; searchContent is shown in the opposite states.
     */
    private View hotContainer;
    private RecyclerView hotSearchList;

    // ====== 结果列表 ======
    private ArticleAdapter articleAdapter;
    private RecyclerViewTool recyclerTool = new RecyclerViewTool();

    private String keyword = "";
    private FjWebEntity currentWeb;

    // -----------------------------
    // ✅ 入口
    // -----------------------------
    public static void start(Context context) {
        // Opens the screen with no extras; everything it displays is fetched after creation.
        context.startActivity(new Intent(context, SearchArticleActivity.class));
    }

    // -----------------------------
    // 基本生命周期 / 布局
    // -----------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        // Layout inflated by the base activity; every id looked up in initData has to exist in it.
        return R.layout.activity_test_search_fj;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded register in initData so the subscription is only removed when it was
        // actually made.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // -----------------------------
    // ✅ initView
    // -----------------------------
    @Override
    public void initView() {
        try {
            // A failed load is only logged and leaves initEntity null.
            initEntity = (FjInitEntity) AppPrefs.loadSerializable(getSelf(), FjInitEntity.className);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 热搜后台数据
        loadHotWords();

        // 搜索历史记录后台数据
        ApiRequests.getSearchTabsByType(getSelf(), "3", new ResponseCallback<FjHttpEntity<List<FjVideoSearchTabEntity.SearchTabEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<FjVideoSearchTabEntity.SearchTabEntity>>> response) {
                try {
                    // handleEntityWithVip comes from the base class; a true result means the
                    // response was dealt with there, and the history is left as it was.
                    if (handleEntityWithVip(response.body(), getSelf())) {
                        return;
                    }
                    // The server list replaces historyWords outright and may be null; in that case
                    // historyLine is hidden and the null check in the focus listener keeps it
                    // hidden.
                    historyWords = response.body().getData();
                    historyAdapter.setNewData(historyWords);
                    if (response.body().getData() == null || response.body().getData().size() == 0) {
                        historyLine.setVisibility(View.GONE);
                    } else {
                        historyLine.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // -----------------------------
    // ✅ initData
    // -----------------------------
    @Override
    public void initData() {
        // Registering here lets messageEvent receive write-backs for rows opened from this list;
        // the guard matters because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 热搜
        hotAdapter = new HotWordAdapter(null);
        hotLayout = (LinearLayout) findView(R.id.ll_hot);
        brushLayout = (LinearLayout) findView(R.id.btn_brush);
        hotSearchList = (RecyclerView) findView(R.id.hot_search);
        hotSearchList.setAdapter(hotAdapter);
        // Four hot words per row.
        hotSearchList.setLayoutManager(new GridLayoutManager(getSelf(), 4, GridLayoutManager.VERTICAL, false));
        hotSearchList.setNestedScrollingEnabled(false);

        // 历史记录
        historyAdapter = new HistoryWordAdapter(null);
        cleanButton = findView(R.id.clean);
        hotContainer = findView(R.id.RecyclerViewColor);
        hotContainer.setVisibility(View.GONE);

        historyLine = findView(R.id.history_line);
        searchContent = findView(R.id.search_content);
        historyList = (RecyclerView) findViewById(R.id.rv_history);
        historyList.setAdapter(historyAdapter);
        historyList.setLayoutManager(new FlowLayoutManager());
        historyList.setNestedScrollingEnabled(false);

        // 输入框
        searchInput = (EditText) findView(R.id.search_text);
        searchButton = (TextView) findView(R.id.search);
        searchInput.setHint("大家都在搜“话术”");

        // 结果列表
        articleAdapter = new ArticleAdapter();
        recyclerTool.init(getSelf(), null, articleAdapter);

        // 特殊字符过滤
        EditTextUtils.blockSpecialChars(searchInput);

        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hotContainer.setVisibility(View.GONE);
                    searchContent.setVisibility(View.VISIBLE);
                    // The history row only reappears when there is something to show; hiding it
                    // for an empty list is left to the history fetch and clearHistory.
                    if (historyWords != null && historyWords.size() > 0) {
                        historyLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    hotContainer.setVisibility(View.VISIBLE);
                    searchContent.setVisibility(View.GONE);
                }
            }
        });

        // ✅ 软键盘搜索/发送/回车触发搜索
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter delivers a down and an up event; the one that is not a down is
                // consumed here, so a single key press runs one search, not two.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // Soft-keyboard search or send actions arrive with a null event, so the action id
                // is checked as well as the Enter key, and returning true marks the action as
                // handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    // Routed through onClick so the login and empty-input checks apply to keyboard
                    // searches too.
                    onClick(searchButton);
                    return true;
                }
                return false;
            }
        });

        EditTextUtils.blockSpecialChars(searchInput);

        // ✅ 列表下拉和上拉
        recyclerTool.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // onClick may return early on the login or empty-input check without sending a
                // request, and a sent request answers asynchronously, so hiLoad is called here as
                // well as in searchArticles' callbacks to cover the paths that never send
                // anything.
                onClick(searchButton);
                recyclerTool.hiLoad();
            }
        });

        recyclerTool.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs only when scrolling comes to rest, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerTool.adapter.setLoadState(1);
                    // RecyclerViewTool passes this on only when the list comes to rest with the
                    // last row in view and no page is loading. The value 4 goes unchanged to both recyclerTool.getPage and
                    // recyclerTool.setData, so those two calls must agree on what it means.
                    searchArticles(4);
                }
            }
        });

        // ✅ 点击监听
        setClickListeners(searchButton, cleanButton, searchInput, brushLayout);
    }

    // -----------------------------
    // ✅ 热搜加载（初始化及刷新按钮调用）
    // -----------------------------
    private void loadHotWords() {
        // Uses the same type value 3 as the history fetch and clearHistory.
        ApiRequests.getHotSearchByType(getSelf(), 3, page, new ResponseCallback<FjHttpEntity<List<FjSearchHistoryEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<FjSearchHistoryEntity>>> response) {

                // A true result from the base-class handler means the response was handled there,
                // and the current grid is left unchanged.
                if (handleMessageOptional(response.body(), getSelf(), false))
                    return;
                // Page 1 is always accepted. A later page is dropped and page 1 fetched again when
                // it comes back without data or when the counter reads 10. Example: after page 9
                // is shown the counter is 10, the next refresh requests page 10, that response is
                // discarded, and page 1 is reloaded, after which the counter is 2.
                if (page != 1 && (response.body().getData() == null || page == 10)) {

                    page = 1;
                    loadHotWords();
                    return;
                }
                // Incremented before display, so page always holds the next page to request rather
                // than the one on screen.
                page++;
                if (hotWords != null) {
                    hotWords.clear();
                }
                hotWords = response.body().getData();
                hotAdapter.setNewData(hotWords);
                hotSearchList.setAdapter(hotAdapter);
            }
        });
    }

    // -----------------------------
    // ✅ 清空历史（clean 按钮调用）
    // -----------------------------
    private void clearHistory() {
        // The list on screen is cleared only inside onSuccess, after the server call has gone
        // through.
        ApiRequests.getTypeInfo(getSelf(), "3", new ResponseCallback<FjHttpEntity<String>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<String>> response) {
                try {
                    if (handleEntityWithVip(response.body(), getSelf()))
                        return;
                    // The adapter's list and historyWords are cleared separately; afterwards
                    // historyWords is empty, so the focus listener will not show historyLine again
                    // until a search adds a word.
                    historyAdapter.getData().clear();
                    historyAdapter.notifyDataSetChanged();
                    historyLine.setVisibility(View.GONE);
                    if (historyWords != null) {
                        historyWords.clear();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // -----------------------------
    // ✅ 搜索（搜索按钮/回车/翻页/历史词点击调用）
    // -----------------------------
    private void searchArticles(int start) {
        // The keyboard is hidden for every caller, scroll-triggered paging included.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        // The query is read from the input box at call time, not from the keyword field; start
        // decides the page through recyclerTool.getPage, with 5 coming from a new search and 4
        // from scroll paging.
        ApiRequests.getArticlesByParams(
                getSelf(),
                "",
                recyclerTool.getPage(start),
                -1,
                searchInput.getText().toString().trim(),
                new ResponseCallback<FjHttpEntity<List<FjArticleEntity>>>() {
                    @Override
                    public void onError(Response<FjHttpEntity<List<FjArticleEntity>>> response) {
                        // Errors still end the loading state, so the list is not left waiting for
                        // a response that will not come.
                        super.onError(response);
                        recyclerTool.hiLoad();
                    }

                    @Override
                    public void onSuccess(Response<FjHttpEntity<List<FjArticleEntity>>> response) {
                        try {
                            if (handleEntityWithVip(response.body(), getSelf()))
                                return;

                            // The history fetch may have stored a null list, so one is created
                            // before entries are added.
                            if (historyWords == null) {
                                historyWords = new ArrayList<>();
                            }
                            // Walks backwards so that removing an entry does not shift the indexes
                            // still to be checked. Example: history [a, b, a] with query a becomes
                            // [b], then a is inserted first, giving [a, b].
                            for (int i = historyWords.size() - 1; i >= 0; i--) {
                                if (searchInput.getText().toString().trim().equals(historyWords.get(i).getKeyword())) {
                                    historyWords.remove(i);
                                }
                            }
                            FjVideoSearchTabEntity.SearchTabEntity entity = new FjVideoSearchTabEntity.SearchTabEntity();
                            entity.setKeyword(searchInput.getText().toString().trim());
                            historyWords.add(0, entity);

                            historyAdapter.setNewData(historyWords);
                            historyAdapter.notifyDataSetChanged();
                            // Results go to recyclerTool with the same start value that chose the
                            // page.
                            recyclerTool.setData(response.body().getData(), start);

                            searchContent.setVisibility(View.GONE);
                            hotContainer.setVisibility(View.VISIBLE);
                            // After a successful search the input no longer takes focus, so
                            // touches stop firing the focus listener and the results stay in view.
                            searchInput.setFocusable(false);

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Ends the loading state even when the base handler returns early or
                            // the update throws.
                            recyclerTool.hiLoad();
                        }
                    }
                });
    }

    // -----------------------------
    // ✅ 点击事件
    // -----------------------------
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_brush:
                loadHotWords();
                break;

            case R.id.clean:
                clearHistory();
                break;

            case R.id.search:
                // An empty stored token counts as logged out, and the login dialog is shown
                // instead of searching.
                if (AppPrefs.getToken(getSelf()).equals("")) {
                    DialogUtil.showLoginDialog(getSelf());
                    return;
                }
                // Input made only of spaces trims to empty and is rejected with a toast.
                if (searchInput.getText().toString().trim().equals("")) {
                    ToastUtil.show(getSelf(), "请输入搜索内容！");
                    return;
                }
                keyword = searchInput.getText().toString().trim();
                // 5 is the start value for searches from the button, the keyboard, hot words and
                // pull-to-refresh; scroll paging passes 4 instead.
                searchArticles(5);
                break;

            case R.id.search_text:
                EditTextUtils.showKeyboard(SearchArticleActivity.this, searchInput);
                break;

            default:
                break;
        }
    }

    // -----------------------------
    // ✅ EventBus 回写（只更新对应条目）
    // -----------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(FjMessageEvent messageEvent) {
        // Only events whose message equals the tag that bindArticleView passes to
        // FjJokeBrowseActivity are handled; all others are ignored.
        if ("文章搜索".equals(messageEvent.getMessage())) {
            currentWeb = (FjWebEntity) messageEvent.getData();
            // Rows are matched by id using equals, null rows are skipped, and only the first match
            // is updated before the loop stops. The booleans are stored as 1 or 0, the same
            // encoding that bindArticleView reads back with == 1.
            if (currentWeb != null && articleAdapter != null) {
                for (int i = 0; i < articleAdapter.getData().size(); i++) {
                    if (articleAdapter.getData().get(i) == null)
                        continue;
                    if (articleAdapter.getData().get(i).getId().equals(currentWeb.getId())) {
                        articleAdapter.getData().get(i).setIs_collect(currentWeb.isCollection() ? 1 : 0);
                        articleAdapter.getData().get(i).setIs_like(currentWeb.isLike() ? 1 : 0);
                        articleAdapter.getData().get(i).setPost_like(currentWeb.getLikeNum());
                        articleAdapter.getData().get(i).setPost_favorites(currentWeb.getCollectionNum());
                        // Rebinds only this row, so its like-count text shows the new value.
                        articleAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    // -----------------------------
    // Adapter：热搜词
    // -----------------------------
    public class HotWordAdapter extends BaseQuickAdapter<FjSearchHistoryEntity, BaseViewHolder> {

        public HotWordAdapter(@Nullable List<FjSearchHistoryEntity> data) {
            super(R.layout.item_search_hot_fj, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FjSearchHistoryEntity entity) {
            try {
                helper.setText(com.yalantis.ucrop.R.id.content, entity.getKeyword());
                // A tap fills the input and runs the same onClick path as the search button, so
                // the empty-input check and keyword assignment happen there as well.
                helper.itemView.setOnClickListener(view -> {
                    if (AppPrefs.getToken(getSelf()).equals("")) {
                        DialogUtil.showLoginDialog(getSelf());
                        return;
                    }
                    searchInput.setText(entity.getKeyword());
                    SearchArticleActivity.this.onClick(searchButton);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // -----------------------------
    // Adapter：历史词
    // -----------------------------
    public class HistoryWordAdapter extends BaseQuickAdapter<FjVideoSearchTabEntity.SearchTabEntity, BaseViewHolder> {
        public HistoryWordAdapter(@Nullable List<FjVideoSearchTabEntity.SearchTabEntity> data) {
            super(R.layout.item_search_video_word_fj, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FjVideoSearchTabEntity.SearchTabEntity entity) {
            try {
                helper.setText(R.id.word, entity.getKeyword());
                // Unlike a hot-word tap, this calls searchArticles directly, so it skips onClick's
                // empty-input check and leaves the keyword field unchanged.
                helper.itemView.setOnClickListener(view -> {
                    if (AppPrefs.getToken(getSelf()).equals("")) {
                        DialogUtil.showLoginDialog(getSelf());
                        return;
                    }
                    searchInput.setText(entity.getKeyword());
                    searchArticles(5);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // -----------------------------
    // Adapter：文章结果
    // -----------------------------
    public class ArticleAdapter extends MyBaseAdapter<FjArticleEntity, BaseViewHolder> {
        public ArticleAdapter() {
            super(R.layout.item_article);
        }

        @Override
        protected void convert(BaseViewHolder helper, FjArticleEntity entity) {
            // The background and both style blocks are set on every bind, since rows are recycled
            // and could otherwise keep an earlier row's state; only style1 is ever shown.
            helper.itemView.setBackgroundColor(SearchArticleActivity.this.getResources().getColor(R.color.white));
            View style1View = helper.itemView.findViewById(R.id.style1);
            View style2View = helper.itemView.findViewById(R.id.style2);

            style1View.setVisibility(View.VISIBLE);
            style2View.setVisibility(View.GONE);

            bindArticleView(style1View, entity);
        }

        public void bindArticleView(View view, FjArticleEntity article) {
            SearchArticleActivity.this.loadImage((ImageView) view.findViewById(R.id.article_thumb), article.getImage());
            setText(view, R.id.article_chat_name, article.getPost_title());
            // The like count is joined to fixed text, so 12 becomes "12人觉得有用".
            setText(view, R.id.like, "" + article.getPost_like() + "人觉得有用");

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppPrefs.getToken(getSelf()).equals("")) {
                        DialogUtil.showLoginDialog(getSelf());
                        return;
                    }
                    // Builds a snapshot of the row's state for the browse screen; is_like and
                    // is_collect become true only when they equal 1.
                    FjWebEntity webEntity = new FjWebEntity();
                    webEntity.setId(article.getId());
                    webEntity.setTitle(article.getPost_title());
                    webEntity.setContent(article.getPost_content());
                    webEntity.setType(FjWebEntity.TITLE_SPECIAL);
                    webEntity.setLike(article.getIs_like() == 1);
                    webEntity.setCollection(article.getIs_collect() == 1);
                    webEntity.setLikeNum(article.getPost_like());
                    webEntity.setCollectionNum(article.getPost_favorites());
                    webEntity.setTime(article.getCreate_time());
                    webEntity.setCategory_name(article.getCategory_name());

                    // The last argument is the tag that messageEvent checks, which routes later
                    // updates back to this list.
                    FjJokeBrowseActivity.start(
                            getSelf(),
                            webEntity,
                            article.getId(),
                            "文章搜索"
                    );
                }
            });
        }
    }
}
