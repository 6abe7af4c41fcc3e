/*
 * Search screen for videos. It has a text field, two panels shown before a search (a four-column
 * grid filled by loadSearchHistory and paged by the brush button, and a row of recent keyword
 * chips from getSearchTabs), and a two-column staggered result list run by recyclerViewTool. Every
 * search ends in searchVideos, which hides the keyboard, requests a page of videos for keyword,
 * hands the reply to recyclerViewTool and moves the keyword to the front of the chips. Focus on
 * the field shows the panels and hides the colour strip, and a successful search does the reverse.
 * The keyword and searchTabs fields are shared by the search, the chips, the result taps and
 * clearHistory. When the video player returns, onActivityResult copies like and collect state back
 * into the matching result cards.
 */
package com.rentalix.meetConfidant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.prefs.AppPrefs;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjHttpDecryptEntity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjSearchHistoryEntity;
import com.rentalix.meetConfidant.entity.FjVideoEntity;
import com.rentalix.meetConfidant.entity.FjVideoSearchTabEntity;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.EditTextUtils;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.rentalix.meetConfidant.view.FlowLayoutManager;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RatioImageView;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索视频界面
 */
public class FjSearchVideoActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    /**
     * Colour strip over the results. It is switched opposite to searchContent when focus changes
     * and after a successful search.
     */
    private View colorBar;
    /**
     * Container of the grid and chip panels. It is made visible when the field gains focus and
     * hidden on focus loss or after a successful search.
     */
    private View searchContent;


    /**
     * The context is cast to Activity, so callers must pass one. The screen starts for a result
     * under REQUEST_SEARCH_VIDEO so the caller's onActivityResult learns when it closes.
     */
    public static void start(Context mContext) {
        ((Activity) mContext).startActivityForResult(new Intent(mContext, FjSearchVideoActivity.class), ErrorCodes.REQUEST_SEARCH_VIDEO);
    }

    /**
     * Owns the result list and its refresh and paging. getPage(loadType) supplies the page sent
     * with each request, and setData receives each reply together with the load type that asked
     * for it.
     */
    private RecyclerViewTool recyclerViewTool = new RecyclerViewTool();
    private EditText searchEdit;
    private View cleanView, historyLine, brushView;
    private TextView searchButton;
    private VideoAdapter videoAdapter;
    /**
     * Set by a fresh search (the button or a keyword tap); searchVideos sends this value as the
     * query.
     */
    private String keyword = "";
    /**
     * Page cursor for the grid panel only, used by loadSearchHistory. Result paging lives in
     * recyclerViewTool.
     */
    private int page = 1;
    /**
     * Holds only the entries returned by the video screen in onActivityResult. It is not the
     * adapter's list.
     */
    private List<FjVideoEntity> videoList = new ArrayList<>();
    /**
     * Keyword chips: filled from getSearchTabs, reordered after each search and emptied by
     * clearHistory. wordAdapter is handed this same list.
     */
    private List<FjVideoSearchTabEntity.SearchTabEntity> searchTabs = new ArrayList<>();

    private List<FjSearchHistoryEntity> historyList = new ArrayList<>();

    /**
     * wordAdapter feeds the chip row (historyRecycler) and hotAdapter feeds the four-column grid
     * (hotSearchRecycler).
     */
    private SearchWordAdapter wordAdapter;
    private SearchHistoryAdapter hotAdapter;
    private RecyclerView hotSearchRecycler;
    private RecyclerView historyRecycler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_search_fj;
    }

    @Override
    public void initView() {
        // Both requests are asynchronous and their callbacks use wordAdapter, hotAdapter and
        // historyLine, so initData must have bound them before any reply is handled.
        loadSearchHistory();


        ApiRequests.getSearchTabs(getSelf(), new ResponseCallback<FjHttpEntity<List<FjVideoSearchTabEntity.SearchTabEntity>>>() {
            @Override

            public void onSuccess(Response<FjHttpEntity<List<FjVideoSearchTabEntity.SearchTabEntity>>> response) {
                try {
                    // A true return from the shared handler ends processing and leaves the chips
                    // as they were.
                    if (handleEntityWithVip(response.body(), getSelf())) {
                        return;
                    }

                    searchTabs = response.body().getData();
                    wordAdapter.setNewData(searchTabs);

                    // The chip header line is shown only when the server returned at least one
                    // keyword.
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


    /**
     * Clears the chips only after the request made through ApiRequests.getAppVersion succeeds and
     * passes handleEntityWithVip. On failure the chips stay.
     */
    private void clearHistory() {


        ApiRequests.getAppVersion(getSelf(), new ResponseCallback<FjHttpEntity<String>>() {


            @Override
            public void onSuccess(Response<FjHttpEntity<String>> response) {
                try {
                    if (handleEntityWithVip(response.body(), getSelf())) {
                        return;
                    }
                    // Both the adapter's list and searchTabs are emptied, since setNewData may
                    // have given them the same list. The null check covers a getSearchTabs reply
                    // that carried no data.
                    wordAdapter.getData().clear();
                    wordAdapter.notifyDataSetChanged();
                    if (searchTabs != null) searchTabs.clear();
                    historyLine.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }





    @Override
    public void initData() {
        colorBar = findView(R.id.RecyclerViewColor);
        // The strip starts gray and hidden. It appears once focus leaves the field or a search
        // succeeds.
        colorBar.setBackgroundColor(getResources().getColor(R.color.gray_f5f6f8));
        colorBar.setVisibility(View.GONE);

        wordAdapter = new SearchWordAdapter(null);

        hotAdapter = new SearchHistoryAdapter(null);
        cleanView = findView(R.id.clean);
        historyLine = findView(R.id.history_line);
        searchContent = findView(R.id.search_content);

        brushView = findView(R.id.btn_brush);

        hotSearchRecycler = (RecyclerView) findView(R.id.hot_search);
        hotSearchRecycler.setAdapter(hotAdapter);
        // Four fixed columns. Nested scrolling is off so the grid scrolls with the surrounding
        // page rather than on its own.
        hotSearchRecycler.setLayoutManager(new GridLayoutManager(getSelf(), 4, RecyclerView.VERTICAL, false));
        hotSearchRecycler.setNestedScrollingEnabled(false);

        historyRecycler = findViewById(R.id.rv_history);
        historyRecycler.setAdapter(wordAdapter);
        historyRecycler.setLayoutManager(new FlowLayoutManager());
        // Nested scrolling is off for the chip row too, as for the grid.
        historyRecycler.setNestedScrollingEnabled(false);

        searchEdit = (EditText) findView(R.id.search_text);
        searchButton = (TextView) findView(R.id.search);
        searchEdit.setHint("");
        videoAdapter = new VideoAdapter(this);
        // Two staggered columns let cards whose images use different ratios (see VideoAdapter) sit
        // at their own heights.
        recyclerViewTool.init(getSelf(), null, videoAdapter, new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        // View.setPadding takes pixels, so the side gap's physical size changes with screen
        // density.
        recyclerViewTool.mRecyclerView.setPadding(16, 0, 16, 0);//16,0,16,0

        EditTextUtils.blockSpecialChars(searchEdit);
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus switches to the panel view. The chip line comes back only if chips
                // exist, the same test initView uses.
                if (b) {
                    colorBar.setVisibility(View.GONE);
                    searchContent.setVisibility(View.VISIBLE);
                    if (searchTabs != null && searchTabs.size() > 0) historyLine.setVisibility(View.VISIBLE);
                } else {
                    colorBar.setVisibility(View.VISIBLE);
                    searchContent.setVisibility(View.GONE);
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // The release of a hardware Enter key is swallowed, so one press fires one search,
                // on the key-down, not two.
                if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() != KeyEvent.ACTION_DOWN)
                    return true;
                // Anything other than the Send or Search action or an Enter key is left to default
                // handling.
                if ((i != EditorInfo.IME_ACTION_SEND) && ((keyEvent == null) || (keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER)) && (i != EditorInfo.IME_ACTION_SEARCH))
                    return false;
                // Routed through onClick so the login and empty-text checks apply.
                onClick(searchButton);
                return true;

            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Slashes and backslashes are stripped as they are typed.
                if (charSequence.toString().contains("/") || charSequence.toString().contains("\\")) {
                    String sCharSequence = charSequence.toString().replace("/", "").toString().
                            replace("\\", "");
                    // i + i2 is the end of the inserted text, so the cleaned length of that prefix
                    // is the new cursor position. Example: typing "/" after "ab" in "abc" gives
                    // i=2, i2=1 and prefix "ab/", which cleans to length 2, so the cursor stays
                    // after "ab".
                    String sBeforeCursor = charSequence.subSequence(0, i + i2).toString().replace("/", "").replace("\\", "");
                    // setText fires onTextChanged again, but the cleaned text has no slash, so
                    // this branch does not repeat.
                    searchEdit.setText(sCharSequence);
                    searchEdit.setSelection(sBeforeCursor.length());

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        recyclerViewTool.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns a fresh type-5 search for the current field text, through
                // the same checks as the button.
                onClick(searchButton);
                recyclerViewTool.hiLoad();
            }
        });
        recyclerViewTool.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // RecyclerViewTool passes this on only when scrolling stops with the last row in
                // view and no page is loading; a type-4 request is made.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerViewTool.adapter.setLoadState(1);
                    searchVideos(4);
                }
            }
        });
        // Clicks on all four views go to onClick, which dispatches on the view id.
        setClickListeners(searchButton, cleanView, searchEdit, brushView);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from the video screen. Its extra "data2" carries the videos whose like and
        // collect state may have changed.
        if (ErrorCodes.REQUEST_VIDEO_UPDATE == requestCode) {

            // videoList is emptied first, so a reply without data2 leaves no stale entries in it.
            if (videoList != null) {
                videoList.clear();
            } else {
                videoList = new ArrayList<>();
            }
            if (videoAdapter != null && data != null) {
                if (data.getSerializableExtra("data2") == null) {
                    return;
                }
                videoList = (ArrayList<FjVideoEntity>) data.getSerializableExtra("data2");

                // Every returned video is matched by id against every card, skipping null items or
                // ids. On a match the boolean flags become 1 or 0, both counts are copied, and
                // only that card is redrawn.
                for (int i = 0; i < videoList.size(); i++) {
                    for (int j = 0; j < videoAdapter.data.size(); j++) {
                        if (videoAdapter.getData().get(j) != null && videoAdapter.getData().get(j).getId() != null && videoList.get(i) != null && videoList.get(i).getId() != null && videoList.get(i).getId()
                                .equals(videoAdapter.data.get(j).getId()
                                )) {


                            if (videoList.get(i).is_collect()) {
                                videoAdapter.getData().get(j).setIs_collect(1);
                            } else {
                                videoAdapter.getData().get(j).setIs_collect(0);
                            }

                            if (videoList.get(i).is_like()) {
                                videoAdapter.getData().get(j).setIs_Like(1);


                            } else {
                                videoAdapter.getData().get(j).setIs_Like(0);
                            }

                            videoAdapter.getData().get(j).setCollect_num(videoList.get(i).getCollect_num());
                            videoAdapter.getData().get(j).setLike_num(videoList.get(i).getLike_num());
                            videoAdapter.notifyItemChanged(j);
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clean:
                clearHistory();
                break;
            case R.id.search:
                // An empty token shows the login dialog and no search is made.
                if (AppPrefs.getToken(getSelf()).equals("")) {
                    DialogUtil.showLoginDialog(getSelf());
                    return;
                }
                // Whitespace-only input counts as empty and only shows the toast asking for search
                // text.
                if (searchEdit.getText().toString().trim().equals("")) {
                    ToastUtil.show(getSelf(),"请输入搜索内容！");
                    return;
                } else {
                    keyword = searchEdit.getText().toString().trim();
                    searchVideos(5);
                }

                break;

            case R.id.btn_brush:
                // The brush button pages through the grid panel; loadSearchHistory holds the
                // cycle.
                loadSearchHistory();
                break;
            case R.id.search_text:

                EditTextUtils.showKeyboard(this, searchEdit);
                break;

        }
    }


    private void searchVideos(int loadType) {
        // The keyboard is hidden before every load, including scroll paging.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

        // The query is the keyword field, taken from the trimmed field text on a fresh search.
        if (loadType == 5) keyword = searchEdit.getText().toString().trim();
        // Type 5 is a fresh search and type 4 the next page on scroll. The value
        // recyclerViewTool.getPage returns for the type is sent as the page.
        ApiRequests.getVideoListFiltered(getSelf(), "", recyclerViewTool.getPage(loadType), keyword, 0, new ResponseCallback<FjHttpDecryptEntity<List<FjVideoEntity>>>() {

            @Override
            public void onError(Response<FjHttpDecryptEntity<List<FjVideoEntity>>> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<FjHttpDecryptEntity<List<FjVideoEntity>>> response) {
                try {
                    // If the shared handler consumes the reply, neither the list nor the chips
                    // change.
                    if (handleDecryptEntity(response.body(), getSelf())) {
                        return;
                    }
                    recyclerViewTool.setData(response.body().getData(nestedType), loadType);
                    // The field stops being focusable once results arrive. A tap on it then
                    // reaches onClick, which calls EditTextUtils.showKeyboard.
                    searchEdit.setFocusable(false);
                    if (searchTabs == null) searchTabs = new ArrayList<>();

                    // Removing from the back drops every chip equal to keyword without skipping
                    // shifted entries, and the keyword is then put first. Example: chips [a, b, a]
                    // with keyword a become [b], then [a, b].
                    for (int i = searchTabs.size() - 1; i >= 0; i--) {
                        if (keyword.equals(searchTabs.get(i).getKeyword())) {
                            searchTabs.remove(i);
                        }
                    }

                    FjVideoSearchTabEntity.SearchTabEntity w = new FjVideoSearchTabEntity.SearchTabEntity();
                    w.setKeyword(keyword);
                    searchTabs.add(0, w);
                    wordAdapter.setNewData(searchTabs);
                    wordAdapter.notifyDataSetChanged();
                    // Results view: panels hidden and strip shown, the reverse of gaining focus.
                    searchContent.setVisibility(View.GONE);
                    colorBar.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public class VideoAdapter extends MyBaseAdapter<FjVideoEntity, BaseViewHolder> {

        public VideoAdapter(Context context) {
            super(R.layout.item_home_recommend_video_fj);
        }

        @Override
        protected void convert(BaseViewHolder helper, FjVideoEntity item) {
            RatioImageView image = helper.itemView.findViewById(com.yalantis.ucrop.R.id.image);
            // The first item's image uses ratio 0.8 and every other item 0.66. indexOf finds the
            // first entry equal to item.
            int position = getData().indexOf(item);

            if (position == 0) {
                image.setRatio(0.8f);
            } else {
                image.setRatio(0.66f);
            }

            // Falls back to the cover when the item has no image.
            if (item.getImage() != null) {
                loadImage(image, item.getImage());
            } else {
                loadImage(image, item.getCover());
            }

            helper.itemView.findViewById(R.id.iv_paly).setVisibility(View.VISIBLE);
            helper.setText(R.id.like_mun, "" + item.getLike_num());
            helper.setText(R.id.tv_user_name, item.getNickname());
            loadImage(((ImageView) helper.itemView.findViewById(R.id.avatar)), item.getAvatar_url());
            String title = item.getTitle();
            // A null or blank title hides the title view. Both branches set visibility because
            // recycled views keep the last state set on them.
            if (title != null && !title.trim().equals("")) {
                helper.itemView.findViewById(com.youth.banner.R.id.title).setVisibility(View.VISIBLE);
                helper.setText(com.youth.banner.R.id.title, title);
            } else {
                helper.itemView.findViewById(com.youth.banner.R.id.title).setVisibility(View.GONE);
            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppPrefs.getToken(getSelf()).equals("")) {
                        DialogUtil.showLoginDialog(getSelf());
                        return;
                    }
                    // The player gets the adapter's whole list, the tapped index, the current
                    // keyword and the page number a type-4 request would use, parsed from the
                    // string getPage returns.
                    FjVideoSlide2Activity.startWithKeyword(getSelf(), data, Integer.parseInt(recyclerViewTool.getPage(4)) , data.indexOf(item), 0, keyword, 0);
                }
            });


        }
    }


    /**
     * Recent keyword chips. A tap fills the field and calls searchVideos directly, which skips the
     * empty-text check.
     */
    public class SearchWordAdapter extends BaseQuickAdapter<FjVideoSearchTabEntity.SearchTabEntity, BaseViewHolder> {


        public SearchWordAdapter(@androidx.annotation.Nullable List<FjVideoSearchTabEntity.SearchTabEntity> data) {
            super(R.layout.item_search_video_word_fj, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FjVideoSearchTabEntity.SearchTabEntity item) {
            try {
                helper.setText(R.id.word, item.getKeyword());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppPrefs.getToken(getSelf()).equals("")) {
                            DialogUtil.showLoginDialog(getSelf());
                            return;
                        }
                        // The text must be set first because searchVideos(5) reads the keyword
                        // from the field. This path skips onClick's empty-text check.
                        searchEdit.setText(item.getKeyword());
                        searchVideos(5);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void loadSearchHistory() {


        ApiRequests.getSearchHistoryPage(getSelf(), page, new ResponseCallback<FjHttpEntity<List<FjSearchHistoryEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<FjSearchHistoryEntity>>> response) {
                // A consumed reply returns before page moves, so the same page is requested next
                // time.
                if (handleMessageOptional(response.body(), getSelf(), false)) {
                    return;
                }


                // Each reply that is shown advances page, so taps show pages 1 to 9. When the
                // reply for page 10 arrives, or a later page has no data, page returns to 1 and
                // page 1 is requested again at once. Page 1 is always shown, even when empty.
                if (page != 1 && (response.body().getData() == null || page == 10)) {
                    page = 1;
                    loadSearchHistory();
                    return;
                }

                page = page + 1;


                historyList.clear();
                historyList = response.body().getData();

                // A null list from the server becomes an empty list, so the grid clears instead of
                // holding null.
                if (historyList == null) {
                    historyList = new ArrayList<>();
                }
                //历史记录数据
                hotAdapter.setNewData(historyList);
                hotSearchRecycler.setAdapter(hotAdapter);
            }
        });
    }

    /**
     * Grid cells. A tap fills the field and goes through onClick, so unlike the chips it also
     * passes the empty-text check.
     */
    public class SearchHistoryAdapter extends BaseQuickAdapter<FjSearchHistoryEntity, BaseViewHolder> {
        public SearchHistoryAdapter(@androidx.annotation.Nullable List<FjSearchHistoryEntity> data) {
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
                        searchEdit.setText(item.getKeyword());
                        FjSearchVideoActivity.this.onClick(searchButton);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
