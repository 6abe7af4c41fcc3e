/*
 * Search screen for articles: the user types a keyword or taps a hot or recent word, and the
 * results page in through recyclerTool with ArticleAdapter rows whose layout and click handling
 * depend on the "type" extra. Hot words come from a paged endpoint that the refresh button steps
 * through, and recent words from a separate endpoint; a successful search moves its keyword to the
 * front of that recent list. Focus on the search box shows the hot and recent panels, and losing
 * focus shows the results area instead. The button, hot and recent word taps and article opens
 * first check for a non-empty AppPrefs token and otherwise show a login dialog, and returning from
 * an opened article can update that row's like and favorite state.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjSearchHistoryEntity;
import com.rentalix.meetConfidant.entity.FjTuijianEntity;
import com.rentalix.meetConfidant.entity.FjVideoSearchTabEntity;
import com.rentalix.meetConfidant.entity.FjWebEntity;
import com.rentalix.meetConfidant.popups.FjLayerVipHintActivity;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.EditTextUtils;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.rentalix.meetConfidant.view.FlowLayoutManager;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

import app.prefs.AppPrefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * getLayoutId, initView and initData override hooks of BaseSwipeBackActivity, while helpers such
 * as findView, getSelf, setClickListeners and the handle* response checks are inherited rather
 * than defined here.
 */
public class FjSearchExampleActivity extends BaseSwipeBackActivity {

     /**
      * searchButton is also the target of synthetic clicks from the keyboard action,
      * pull-to-refresh and hot-word taps, so all of them pass through the login check in onClick.
      */
     View searchButton;
     EditText editSearch;
     View backButton;
     View historyLine;
     View cleanButton;
     View colorView;
    private RecyclerView historyRecycler;
    private LinearLayout hotLayout;
    private LinearLayout brushLayout;
    /**
     * Drives the results list: it is given articleAdapter in initData, supplies the page number
     * for each search request through getPage, receives rows through setData and has hiLoad called
     * when a request ends.
     */
    RecyclerViewTool recyclerTool = new RecyclerViewTool();
    private RecyclerView hotSearchRecycler;
    private SearchHistoryAdapter hotSearchAdapter;
    private SearchWordAdapter searchWordAdapter;
    /**
     * The latest rows returned by searchTuijian, handed to recyclerTool.setData together with the
     * load type.
     */
    private List<FjTuijianEntity> tuijianList;
    private ArticleAdapter articleAdapter;
    /**
     * The article state most recently returned in onActivityResult.
     */
    private FjWebEntity webEntity;
    /**
     * Read from the "type" extra; 0 and 1 each pick a row layout and click flow in ArticleAdapter.
     */
    private int contentType;
    /**
     * Hot words of the page last shown; each response replaces the list and a null response
     * becomes an empty list.
     */
    private List<FjSearchHistoryEntity> historyList = new ArrayList<>();
    /**
     * Passed both to the VIP hint screen and to the upgrade page from the pay_vip button.
     */
    private int vipType = 4;

    /**
     * The last submitted term; search(4) reuses it, so loading further pages keeps the same term
     * even if the box text has changed since.
     */
    private String keyword = "";

    /**
     * Recent words shown by searchWordAdapter; initView may store a null response here, which is
     * why later code checks for null before using it.
     */
    private List<FjVideoSearchTabEntity.SearchTabEntity> searchTabList = new ArrayList<>();
    /**
     * Next hot-word page to request; it starts at 1 and is moved forward or reset by
     * loadSearchHistory.
     */
    private int pageIndex = 1;

    /**
     * Sends getTypeInfo with "2" and, only once it succeeds and handleEntityWithVip does not
     * consume the response, empties the recent-word adapter and searchTabList and hides the recent
     * panel; a failed request leaves the list on screen unchanged.
     */
    private void clearHistory() {
        ApiRequests.getTypeInfo(getSelf(), "2", new ResponseCallback<FjHttpEntity<String>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<String>> response) {
                try {
                    if (handleEntityWithVip(response.body(), getSelf()))
                        return;
                    searchWordAdapter.getData().clear();
                    searchWordAdapter.notifyDataSetChanged();
                    historyLine.setVisibility(View.GONE);
                    if (searchTabList != null)
                        searchTabList.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Example of the paging: the first call requests page 1 and leaves pageIndex at 2, and each
     * refresh tap then requests the next page; when page 10 comes back its data is dropped and
     * page 1 is requested again. A null list on page 1 is not restarted: it shows an empty grid
     * and the next tap asks for page 2.
     */
    private void loadSearchHistory() {
        ApiRequests.getHotSearchByType(getSelf(), 2, pageIndex, new ResponseCallback<FjHttpEntity<List<FjSearchHistoryEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<FjSearchHistoryEntity>>> response) {
                if (handleMessageOptional(response.body(), getSelf(), false))
                    return;
                // Start over from the first page when no more data comes back or page 10 is reached
                if (pageIndex != 1 && (response.body().getData() == null || pageIndex == 10)) {
                    pageIndex = 1;
                    loadSearchHistory();
                    return;
                }
                // Advanced only after a usable response, so a rejected response retries the same
                // page on the next tap.
                pageIndex++;
                historyList.clear();
                // The response list replaces the field rather than being copied in, so setNewData
                // receives the list object the response holds.
                historyList = response.body().getData();
                if (historyList == null)
                    historyList = new ArrayList<>();
                hotSearchAdapter.setNewData(historyList);
                hotSearchRecycler.setAdapter(hotSearchAdapter);
            }
        });
    }

    /**
     * Launcher for this screen; type becomes contentType in initData and must be 0 or 1 for
     * results to get a row layout.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, FjSearchExampleActivity.class).putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * loadType 5 starts a new search from the box text and 4 asks for another page of the current
     * keyword. The keyboard is hidden before the empty check, so even a rejected search closes it.
     */
    private void search(int loadType) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                0);
        // The box is checked for every load type, so with an empty box a scroll-triggered
        // search(4) only shows the toast and sends no request.
        if (editSearch.getText().toString().trim().length() == 0) {
            ToastUtil.show(getSelf(), "请输入搜索内容！");
            return;
        }
        // Only a new search reads the box; the page number comes from recyclerTool.getPage for
        // either load type.
        if (loadType == 5) keyword = editSearch.getText().toString().trim();
        ApiRequests.searchTuijian(getSelf(), recyclerTool.getPage(loadType), keyword, new ResponseCallback<FjHttpEntity<List<FjTuijianEntity>>>() {
            @Override
            public void onError(Response<FjHttpEntity<List<FjTuijianEntity>>> response) {
                super.onError(response);
                // Ends the loading indicator on failure, since onSuccess with its finally block
                // does not run then.
                recyclerTool.hiLoad();
            }

            @Override
            public void onSuccess(Response<FjHttpEntity<List<FjTuijianEntity>>> response) {
                try {
                    if (handleEntityWithVip(response.body(), getSelf()))
                        return;
                    tuijianList = response.body().getData();
                    recyclerTool.setData(tuijianList, loadType);
                    historyLine.setVisibility(View.GONE);
                    hotLayout.setVisibility(View.GONE);
                    if (searchTabList == null)
                        searchTabList = new ArrayList<>();
                    // Walks backwards so removals don't shift entries not yet visited. Example:
                    // recent list [a, b, a] with keyword a removes index 2 then index 0, leaving
                    // [b], and the add below gives [a, b].
                    for (int i = searchTabList.size() - 1; i >= 0; i--) {
                        if (keyword.equals(searchTabList.get(i).getKeyword())) {
                            searchTabList.remove(i);
                        }
                    }
                    FjVideoSearchTabEntity.SearchTabEntity entity = new FjVideoSearchTabEntity.SearchTabEntity();
                    entity.setKeyword(keyword);
                    searchTabList.add(0, entity);
                    searchWordAdapter.setNewData(searchTabList);
                    searchWordAdapter.notifyDataSetChanged();
                    // The box stops taking focus once results show; the focus listener above ties
                    // the visible panels to the box's focus state.
                    editSearch.setFocusable(false);
                    colorView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even when handleEntityWithVip returns early or a step throws, so the
                    // loading indicator always stops after a response.
                    recyclerTool.hiLoad();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_example_fj;
    }

    /**
     * Starts the hot-word and recent-word requests; their callbacks use hotSearchAdapter,
     * searchWordAdapter and the panel views built in initData.
     */
    @Override
    public void initView() {
        loadSearchHistory();
        ApiRequests.getSearchTabsByType(getSelf(), "2", new ResponseCallback<FjHttpEntity<List<FjVideoSearchTabEntity.SearchTabEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<FjVideoSearchTabEntity.SearchTabEntity>>> response) {
                try {
                    if (handleEntityWithVip(response.body(), getSelf()))
                        return;
                    searchTabList = response.body().getData();
                    searchWordAdapter.setNewData(searchTabList);
                    // The recent panel is shown only when the response holds at least one word.
                    if (response.body().getData() != null && response.body().getData().size() > 0) {
                        historyLine.setVisibility(View.VISIBLE);
                    } else {
                        historyLine.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initData() {
        // Created with no data so it can be attached now; loadSearchHistory fills it later with
        // setNewData.
        hotSearchAdapter = new SearchHistoryAdapter(null);
        hotLayout = (LinearLayout) findView(R.id.ll_hot);
        brushLayout = (LinearLayout) findView(R.id.btn_brush);
        hotSearchRecycler = (RecyclerView) findView(R.id.hot_search);
        hotSearchRecycler.setAdapter(hotSearchAdapter);
        // Hot words are laid out four per row in a vertical grid.
        hotSearchRecycler.setLayoutManager(new GridLayoutManager(getSelf(), 4, RecyclerView.VERTICAL, false));
        hotSearchRecycler.setNestedScrollingEnabled(false);
        editSearch = (EditText) findView(R.id.edit_search);
        colorView = findView(R.id.RecyclerViewColor);
        searchButton = findView(R.id.search);
        tuijianList = new ArrayList<>();
        contentType = getIntent().getIntExtra("type", 0);
        // Only types 0 and 1 create articleAdapter; any other value leaves it null when handed to
        // recyclerTool.init.
        if (contentType == 0) {
            articleAdapter = new ArticleAdapter(R.layout.item_chat_title_fj);
        } else if (contentType == 1) {
            articleAdapter = new ArticleAdapter(R.layout.item_practical_artcle_fj);
        }
        recyclerTool.init(getSelf(), null, articleAdapter);
        colorView.setVisibility(View.GONE);

        historyRecycler = findViewById(R.id.rv_history);
        backButton = findView(R.id.iv_back);
        searchWordAdapter = new SearchWordAdapter(null);
        cleanButton = findView(R.id.clean);
        historyLine = findView(R.id.history_line);
        historyRecycler.setAdapter(searchWordAdapter);
        // FlowLayoutManager places the recent words as wrapped chips rather than one per row.
        historyRecycler.setLayoutManager(new FlowLayoutManager());
        historyRecycler.setNestedScrollingEnabled(false);
        // Pull-to-refresh behaves like a search button tap and ends the indicator at once, without
        // waiting for the response.
        recyclerTool.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                FjSearchExampleActivity.this.onClick(searchButton);
                recyclerTool.hiLoad();
            }
        });
        recyclerTool.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each time scrolling settles, the load state is set to 1 and search(4) fetches
                // another page with the stored keyword.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerTool.adapter.setLoadState(1);
                    search(4);
                }
            }
        });
        EditTextUtils.blockSpecialChars(editSearch);
        // Focus shows the hot panel and, when recent words exist, the recent panel; losing focus
        // hides both and shows the results area.
        editSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    colorView.setVisibility(View.GONE);
                    hotLayout.setVisibility(View.VISIBLE);
                    if (searchTabList != null && searchTabList.size() > 0) {
                        historyLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    colorView.setVisibility(View.VISIBLE);
                    historyLine.setVisibility(View.GONE);
                    hotLayout.setVisibility(View.GONE);
                }
            }
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText below calls onTextChanged again; on that pass the text has no slash, so
                // this check returns and the rewrite runs only once instead of looping.
                if (!(s.toString().contains("/") || s.toString().contains("\\"))) {
                    return;
                }
                // Strip slashes and backslashes from the input
                String str = s.toString().replace("/", "").toString().replace("\\", "");

                editSearch.setText(str);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter key events other than ACTION_DOWN are consumed here, so one physical Enter
                // press starts one search on its down event rather than one on down and one on up.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // A search action, actionId 4 or an Enter key down all go through the search
                // button path, including its login check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == 4 ||
                        (event != null
                                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    FjSearchExampleActivity.this.onClick(searchButton);
                    return true;
                }
                return false;
            }
        });
        recyclerTool.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                FjSearchExampleActivity.this.onClick(searchButton);
                recyclerTool.hiLoad();
            }
        });
        // onClick below dispatches on these five views.
        setClickListeners(searchButton, backButton, cleanButton, editSearch, brushLayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on resultCode 3 for requestCode 1 with a non-null "data" extra holding the
        // article's current state.
        if (resultCode == 3 && requestCode == 1) {
            if (data != null) {
                if (data.getSerializableExtra("data") == null)
                    return;
                webEntity = (FjWebEntity) data.getSerializableExtra("data");
                if (webEntity != null) {
                    if (articleAdapter != null && articleAdapter.data != null) {
                        // Finds the first row whose id equals the returned id, copies the like and
                        // favorite flags as 1 or 0 (true becomes 1) plus both counts, redraws only
                        // that row and stops; rows need a non-null id for the equals call.
                        for (int i = 0; i < articleAdapter.data.size(); i++) {
                            if (articleAdapter.data.get(i) != null && articleAdapter.data.get(i).getId().equals(webEntity.getId())) {
                                articleAdapter.data.get(i).setIs_collect(webEntity.isCollection() ? 1 : 0);
                                articleAdapter.data.get(i).setIs_like(webEntity.isLike() ? 1 : 0);
                                articleAdapter.data.get(i).setPost_like(webEntity.getLikeNum());
                                articleAdapter.data.get(i).setPost_favorites(webEntity.getCollectionNum());
                                articleAdapter.notifyItemChanged(i);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        //搜索
        if (searchButton == v) {
            // An empty token means no login, so the login dialog shows and no search is sent.
            if (AppPrefs.getToken(getSelf()).equals("")) {
                DialogUtil.showLoginDialog(getSelf());
                return;
            }
            // search(5) takes the box's text as keyword again, and later pages send that keyword.
            keyword = editSearch.getText().toString().trim();
            search(5);
        }
        //返回
        else if (backButton == v) {
            finish();
        }
        //清除
        else if (cleanButton == v) {
            // The recent list is cleared only after the server request succeeds, inside
            // clearHistory.
            clearHistory();
        }
        //搜索框
        else if (editSearch == v) {
            EditTextUtils.showKeyboard(this, editSearch);
        }
        //换一换
        else if (brushLayout == v) {
            // Each tap loads the next hot-word page, cycling as described in loadSearchHistory.
            loadSearchHistory();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Hot-word chips: a tap checks the token, writes the word into the box and then clicks
     * searchButton, which reads the box into keyword and runs search(5).
     */
    public class SearchHistoryAdapter extends BaseQuickAdapter<FjSearchHistoryEntity, BaseViewHolder> {

        public SearchHistoryAdapter(@Nullable List<FjSearchHistoryEntity> data) {
            super(R.layout.item_search_hot_fj, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FjSearchHistoryEntity item) {
            try {
                helper.setText(com.yalantis.ucrop.R.id.content, item.getKeyword());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppPrefs.getToken(getSelf()).equals("")) {
                            DialogUtil.showLoginDialog(getSelf());
                            return;
                        }
                        editSearch.setText(item.getKeyword());
                        FjSearchExampleActivity.this.onClick(searchButton);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The recent-word list. Tapping a word fills the box and calls search(5) directly after the
     * same login check; search(5) takes the word as keyword.
     */
    public class SearchWordAdapter extends BaseQuickAdapter<FjVideoSearchTabEntity.SearchTabEntity, BaseViewHolder> {

        public SearchWordAdapter(@Nullable List<FjVideoSearchTabEntity.SearchTabEntity> data) {
            super(R.layout.item_search_video_word_fj, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FjVideoSearchTabEntity.SearchTabEntity item) {
            try {
                // The row shows the word; a tap checks the token, fills the box and calls
                // search(5), which reads the box again.
                helper.setText(R.id.word, item.getKeyword());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppPrefs.getToken(getSelf()).equals("")) {
                            DialogUtil.showLoginDialog(getSelf());
                            return;
                        }
                        editSearch.setText(item.getKeyword());
                        search(5);

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes milliseconds since the epoch, which SimpleDateFormat.format accepts as a Number, and
     * renders month and day in the device's default time zone; the year is dropped, so the same
     * day in different years looks identical.
     */
    public String formatDate(long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
        return formatter.format(timestamp);
    }

    public class ArticleAdapter extends MyBaseAdapter<FjTuijianEntity, BaseViewHolder> {

        public ArticleAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final FjTuijianEntity item) {
            // Rows are recycled, so each bind first restores the white background, hidden VIP
            // layout and visible content that the check at the end may have changed for a previous
            // item.
            helper.itemView.setBackgroundColor(FjSearchExampleActivity.this.getResources().getColor(R.color.white));
            helper.itemView.findViewById(R.id.pay_vip_layout).setVisibility(View.GONE);
            helper.itemView.findViewById(com.yalantis.ucrop.R.id.content).setVisibility(View.VISIBLE);
            // Type 0 rows check is_open before the token; type 1 rows check the token first.
            if (contentType == 0) {
                helper.itemView.findViewById(R.id.pay_tab).setVisibility(View.GONE);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An open item is copied into a FjWebEntity and opened in
                        // FjJokeBrowseActivity; any other is_open value leads to the VIP hint
                        // after the login check.
                        if (item.getIs_open() == 1) {
                            if (AppPrefs.getToken(getSelf()).equals("")) {
                                DialogUtil.showLoginDialog(getSelf());
                                return;
                            }
                            item.setIs_open(1);
                            FjWebEntity webEntity = new FjWebEntity();
                            webEntity.setId(item.getId());
                            webEntity.setTitle(item.getPost_title());
                            webEntity.setContent(item.getPost_content());
                            webEntity.setCollection(item.getIs_collect() != 0);
                            webEntity.setLike(item.getIs_like() != 0);
                            webEntity.setCollectionNum(item.getPost_favorites());
                            webEntity.setLikeNum(item.getPost_like());
                            webEntity.setTime(item.getCreate_time());
                            webEntity.setCategory_name(item.getCategory_name());
                            // "searchArticle" is passed as the source, whereas type 1 rows pass
                            // "history".
                            FjJokeBrowseActivity.start(getSelf(), webEntity, item.getId(), "searchArticle");
                        } else {
                            if (AppPrefs.getToken(getSelf()).equals("")) {
                                DialogUtil.showLoginDialog(getSelf());
                                return;
                            }
                            FjLayerVipHintActivity.start(getSelf(), vipType);
                        }

                    }
                });
                helper.setText(R.id.tv_chat_title, item.getPost_title());
            } else if (contentType == 1) {
                helper.setText(R.id.article_chat_name, item.getPost_title());
                if (!TextUtils.isEmpty(item.getCreate_time()))
                    helper.setText(com.youth.banner.R.id.time, FjSearchExampleActivity.this.formatDate(Long.parseLong(item.getCreate_time())));
                helper.setText(R.id.like, item.getPost_like() + "人觉得有用");
                FjSearchExampleActivity.this.loadImage((ImageView) helper.getView(R.id.article_thumb), item.getImage());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppPrefs.getToken(getSelf()).equals("")) {
                            DialogUtil.showLoginDialog(getSelf());
                            return;
                        }
                        if (item.getIs_open() == 1) {
                            item.setIs_open(1);
                            FjWebEntity webEntity = new FjWebEntity();
                            webEntity.setTitle(item.getPost_title());
                            webEntity.setContent(item.getPost_content());
                            webEntity.setId(item.getId());
                            webEntity.setLike(item.getIs_like() != 0);
                            webEntity.setCollection(item.getIs_collect() != 0);
                            webEntity.setCollectionNum(item.getPost_favorites());
                            webEntity.setLikeNum(item.getPost_like());
                            webEntity.setTime(item.getCreate_time());
                            webEntity.setCategory_name(item.getCategory_name());
                            FjJokeBrowseActivity.start(getSelf(), webEntity, item.getId(), "history");
                        } else {
                            if (AppPrefs.getToken(getSelf()).equals("")) {
                                DialogUtil.showLoginDialog(getSelf());
                                return;
                            }
                            FjLayerVipHintActivity.start(getSelf(), vipType);
                        }

                    }
                });
            }
            // The pay_vip listener is set for every row of either type and needs no login check.
            helper.itemView.findViewById(R.id.pay_vip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FjUpgradeVipWebActivity.startWithSource(getSelf(), vipType);
                }
            });
            // Done after the listeners are set, so an item with check 0 hides its content and
            // loses the row click that was just assigned.
            if (item.getCheck() == 0) {
                helper.itemView.findViewById(com.yalantis.ucrop.R.id.content).setVisibility(View.GONE);
                helper.itemView.setOnClickListener(null);
            }
        }
    }

}
