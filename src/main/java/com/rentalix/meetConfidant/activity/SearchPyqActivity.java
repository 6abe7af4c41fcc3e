/*
 * Runs a post search screen that shows server-supplied hot tags and the user's search history
 * until a search is made, then swaps to a paged result list. A search starts from the button, the
 * keyboard action, a history row or a hot tag, and each path that passes its login check ends in
 * searchPyq, which hides the keyboard, requests a page through RecyclerViewTool and, on success,
 * switches to the result view and reloads the history. The shared searchKeyword field picks the
 * query kind: it holds a hot tag id, or is empty to search by the typed text. The button label
 * doubles as state, turning into 取消 after a text search so the next press returns to the tag and
 * history view.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.prefs.AppPrefs;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.adapters.FriendCircleAdapter;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjSearchHistoryEntity;
import com.rentalix.meetConfidant.entity.FunEntity;
import com.rentalix.meetConfidant.entity.PyqTagsEntity;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.EditTextUtils;
import com.rentalix.meetConfidant.tool.ScreenUtil;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

public class SearchPyqActivity extends BaseSwipeBackActivity {
    private EditText searchInput;
    private TextView searchButton;
    private View contentLayout;
    private View resultLayout;
    private View hotLayout;
    private FriendCircleAdapter resultAdapter;
    /**
     * Wraps the result list with its paging and refresh handling, used here through getPage,
     * setData and hiLoad; it is built at field creation so it exists when initData calls init.
     */
    private RecyclerViewTool resultList = new RecyclerViewTool();
    private RecyclerView hotRecyclerView;
    private HotTagAdapter hotAdapter;
    private RecyclerView historyRecyclerView;
    private SearchHistoryAdapter historyAdapter;
    private View historyLayout;
    private View clearButton;
    private View cleanButton;
    /**
     * Id of the hot tag being searched; empty means the query is the typed text. A hot tag click
     * sets it and the search button's handler resets it.
     */
    private String searchKeyword = "";

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchPyqActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_pyq;
    }

    @Override
    public void initView() {
        loadHotTags();
        loadSearchHistory();
    }

    @Override
    public void initData() {
        searchInput = (EditText) findView(R.id.et_search);
        searchButton = (TextView) findView(R.id.search);
        contentLayout = findView(R.id.ll_content);
        resultLayout = findView(R.id.RecyclerViewColor);
        hotLayout = findView(R.id.ll_hot);
        historyLayout = findView(R.id.ll_history);

        // Starts in the tag and history view; the result list appears only once a search succeeds
        // or the field loses focus.
        resultLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        clearButton = findView(R.id.clear);
        cleanButton = findView(R.id.clean);
        resultAdapter = new FriendCircleAdapter(this);
        resultList.init(this, null, resultAdapter);

        hotRecyclerView = (RecyclerView) findView(R.id.rv_hot);
        hotAdapter = new HotTagAdapter();
        // Two columns, which HotTagAdapter relies on: even positions are the left column and odd
        // positions the right when it sets margins and the divider.
        hotRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        hotRecyclerView.setNestedScrollingEnabled(false);
        hotRecyclerView.setAdapter(hotAdapter);

        historyRecyclerView = (RecyclerView) findView(R.id.rv_history);
        historyAdapter = new SearchHistoryAdapter();
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        historyRecyclerView.setNestedScrollingEnabled(false);
        historyRecyclerView.setAdapter(historyAdapter);

        EditTextUtils.blockSpecialChars(searchInput);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean flag) {
                // Focusing the field returns to the tag and history view and resets the label, so
                // the next press searches rather than cancels; losing focus shows the results
                // again.
                if (flag) {
                    resultLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    searchButton.setText("搜索");
                    return;
                }
                resultLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // IME send/search action or the enter key starts a search
                if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    // Swallows every enter event other than key-down, so only the key-down half of
                    // a press reaches the search below and one press runs one search.
                    return true;
                }
                if (i == 4 || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) || i == 3) {
                    // Does exactly what a button press does, so if the label reads 取消 the key only
                    // leaves the results.
                    onClick(searchButton);
                    return true;
                }
                return false;
            }
        });
        resultList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no tag id the typed text is searched again in mode 5, the mode a fresh
                // search uses; with a tag id the button handler runs instead, which clears the id
                // and searches the typed text or, if the label reads 取消, only leaves the results.
                if (!StringUtils.isNotEmpty(searchKeyword)) {
                    searchPyq(5);
                } else {
                    onClick(searchButton);
                }
            }
        });
        resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);
                // State 0 is SCROLL_STATE_IDLE. RecyclerViewTool passes on only a stop with the
                // last row in view and no page loading, which asks for the next page with mode 4.
                if (i == 0) {
                    resultList.adapter.setLoadState(1);
                    searchPyq(4);
                }
            }
        });
        setClickListeners(searchButton, clearButton, cleanButton, searchInput);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resetting the label before onClick makes it take the search branch rather than the
        // cancel branch, so the typed text is searched again.
        if (requestCode == 110 && resultCode == 3) {
            searchButton.setText("搜索");
            onClick(searchButton);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                // The 取消 label is set only after a successful text search; pressing it then
                // returns to the tag and history view without sending a request.
                if ("取消".equals(searchButton.getText().toString())) {
                    searchButton.setText("搜索");
                    contentLayout.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.GONE);
                    return;
                }
                // An empty stored token means no login, so a login dialog is shown in place of the
                // search.
                if (AppPrefs.getToken(getSelf()).equals("")) {
                    DialogUtil.showLoginDialog(getSelf());
                    return;
                } else {
                    if (searchInput.getText().toString().trim().equals("")) {
                        ToastUtil.show(getSelf(), "请输入搜索内容！");
                        return;
                    }
                    // Clearing the tag id makes searchPyq send the trimmed input text as the
                    // query.
                    searchKeyword = "";

                    searchPyq(5);
                    return;
                }
            case R.id.et_search:
                EditTextUtils.showKeyboard(this, searchInput);
                return;
            case R.id.clean:
                // Passes an empty id, which the callback in deleteSearchHistory handles by
                // emptying the whole local list and hiding the history section.
                deleteSearchHistory("");
                return;
            case R.id.clear:
                searchInput.setText("");
                searchButton.setText("搜索");
                contentLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    private void loadHotTags() {
        ApiRequests.getPyqTags(this, new ResponseCallback<FjHttpEntity<List<PyqTagsEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<PyqTagsEntity>>> response) {
                // handleEntityWithVip returning true means the response was dealt with there, so
                // nothing here is touched. A null list hides the section; a non-null empty list
                // still shows it with no rows.
                if (handleEntityWithVip(response.body(), getSelf())) {
                    return;
                }
                if (response.body().getData() == null) {
                    hotLayout.setVisibility(View.GONE);
                } else {
                    hotLayout.setVisibility(View.VISIBLE);
                    hotAdapter.setNewData(response.body().getData());
                }
            }
        });
    }

    private void loadSearchHistory() {
        ApiRequests.getPyqSearchHistory(this, new ResponseCallback<FjHttpEntity<List<FjSearchHistoryEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<FjSearchHistoryEntity>>> response) {
                // Same rules as the hot tag load, applied to the history section.
                if (handleEntityWithVip(response.body(), getSelf())) {
                    return;
                }
                if (response.body().getData() == null) {
                    historyLayout.setVisibility(View.GONE);
                } else {
                    historyLayout.setVisibility(View.VISIBLE);
                    historyAdapter.setNewData(response.body().getData());
                }
            }
        });
    }

    /**
     * Deletes one history entry by id, or all entries when str is empty, and mirrors the change
     * locally only after a successful response. The loop removes only the first row with a
     * matching id: for rows with ids a, b, c, deleting b removes index 1, leaves two rows and
     * keeps the section visible; an id not in the list changes nothing.
     */
    private void deleteSearchHistory(String str) {
        ApiRequests.getSearchHistoryById(this, str, new ResponseCallback<FjHttpEntity<List<FjSearchHistoryEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<FjSearchHistoryEntity>>> response) {
                if (handleEntityWithVip(response.body(), getSelf())) {
                    return;
                }
                if ("".equals(str)) {
                    historyAdapter.setNewData(new ArrayList<FjSearchHistoryEntity>());
                    historyLayout.setVisibility(View.GONE);
                } else {
                    int i = 0;
                    while (true) {
                        if (i >= historyAdapter.getData().size()) {
                            break;
                        }
                        if (str.equals(historyAdapter.getData().get(i).getId())) {
                            historyAdapter.remove(i);
                            historyAdapter.notifyDataSetChanged();
                            if (historyAdapter.getData().size() == 0) {
                                historyLayout.setVisibility(View.GONE);
                            }
                            break;
                        } else {
                            i = i + 1;
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs one search request in the given paging mode (5 for a new or refreshed search, 4 for the
     * next page, as the callers use them) and fills the result list; the keyboard is hidden first
     * so it does not cover the results.
     */
    private void searchPyq(final int i) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        // A tag search sends empty text plus the tag id, and a text search sends the trimmed input
        // plus the empty keyword, so at most one of the two carries a value.
        ApiRequests.searchFunList(this, resultList.getPage(i), StringUtils.isEmpty(searchKeyword) ? searchInput.getText().toString().trim() : "", searchKeyword, new ResponseCallback<FjHttpEntity<List<FunEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<FunEntity>>> response) {
                try {
                    try {
                        // When the response is handled elsewhere nothing changes here, but the
                        // loader is still stopped in the finally block.
                        if (!handleEntityWithVip(response.body(), getSelf())) {
                            resultList.setData(response.body().getData(), i);
                            contentLayout.setVisibility(View.GONE);
                            resultLayout.setVisibility(View.VISIBLE);
                            // Makes the field unfocusable, so it cannot regain focus and set off
                            // the focus listener that would swap back to the tag and history view.
                            searchInput.setFocusable(false);
                            // Only a text search turns the label into 取消; a tag search leaves the
                            // label as it was.
                            if (!StringUtils.isNotEmpty(searchKeyword)) {
                                searchButton.setText("取消");
                            }
                            // History is reloaded because the search just made may have added an
                            // entry.
                            loadSearchHistory();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } finally {
                    // Stops the loading indicator even when the response was handled elsewhere or
                    // the update threw.
                    resultList.hiLoad();
                }
            }

            @Override
            public void onError(Response<FjHttpEntity<List<FunEntity>>> response) {
                super.onError(response);
                // Errors stop the loader too, so refresh and paging can start again.
                resultList.hiLoad();
            }
        });
    }

    /**
     * Draws each hot tag as a numbered cell in the two-column grid; the cell's position, found
     * with indexOf, sets its rank number, column styling and whether it gets a top-three icon and
     * colour. Because indexOf finds the first equal element, two equal tags would both take the
     * first one's position.
     */
    public class HotTagAdapter extends BaseQuickAdapter<PyqTagsEntity, BaseViewHolder> {
        public HotTagAdapter() {
            super(R.layout.item_pyq_search_hot);
        }

        /**
         * Caps the title width at half the screen minus room for the rest of the cell, and that
         * room is larger for positions 0 to 2, which also show an icon. With a 1080 px screen at 3
         * px per dp, those get 540 − 234 = 306 px and later positions 540 − 111 = 429 px.
         */
        private int computeMaxWidth(int i) {
            int screenWidth = ScreenUtil.getScreenWidth(getSelf());
            if (i <= 2) {
                return (screenWidth / 2) - ScreenUtil.dp2px(getSelf(), 78.0f);
            }
            return (screenWidth / 2) - ScreenUtil.dp2px(getSelf(), 37.0f);
        }

        @Override 
        protected void convert(BaseViewHolder helper, final PyqTagsEntity pyqTagsEntity) {
            try {
                View topLine = helper.getView(R.id.top_line);
                ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(topLine.getLayoutParams());
                TextView textView = helper.getView(com.yalantis.ucrop.R.id.content);
                ImageView imageView = helper.getView(com.youth.banner.R.id.icon);
                TextView textView2 = helper.getView(R.id.number);
                textView.setMaxWidth(computeMaxWidth(getData().indexOf(pyqTagsEntity)));
                // The rank shown is position plus one, so the first tag reads 1.
                textView2.setText("" + (getData().indexOf(pyqTagsEntity) + 1));
                textView.setText(pyqTagsEntity.getTitle());
                imageView.setVisibility(View.VISIBLE);
                // Odd positions are the right column: they show the divider and take a 16 dp right
                // margin; even positions take a 16 dp left margin and hide the divider.
                if (getData().indexOf(pyqTagsEntity) % 2 == 1) {
                    helper.getView(R.id.line).setVisibility(View.VISIBLE);
                    layoutParams.setMargins(0, 0, ScreenUtil.dp2px(getSelf(), 16.0f), 0);
                } else {
                    helper.getView(R.id.line).setVisibility(View.GONE);
                    layoutParams.setMargins(ScreenUtil.dp2px(getSelf(), 16.0f), 0, 0, 0);
                }
                topLine.setLayoutParams(layoutParams);
                // The first three ranks each get their own icon and number colour; every later
                // rank hides the icon and uses grey.
                if (getData().indexOf(pyqTagsEntity) == 0) {
                    imageView.setImageResource(R.mipmap.ic_pyq_hot_search_1);
                    textView2.setTextColor(Color.parseColor("#E5491F"));
                } else if (getData().indexOf(pyqTagsEntity) == 1) {
                    imageView.setImageResource(R.mipmap.ic_pyq_hot_search_2);
                    textView2.setTextColor(Color.parseColor("#FFA507"));
                } else if (getData().indexOf(pyqTagsEntity) == 2) {
                    imageView.setImageResource(R.mipmap.ic_pyq_hot_search_3);
                    textView2.setTextColor(Color.parseColor("#3AC939"));
                } else {
                    imageView.setVisibility(View.GONE);
                    textView2.setTextColor(Color.parseColor("#999999"));
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AppPrefs.getToken(getSelf()).equals("")) {
                            DialogUtil.showLoginDialog(getSelf());
                            return;
                        }
                        // Setting the tag id turns the next searchPyq call into a tag search that
                        // sends empty text.
                        searchKeyword = pyqTagsEntity.getId();
                        searchPyq(5);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lists past keywords. Tapping a row puts its keyword into the field and runs the search
     * button's handler, so it passes the same label, login and empty-input checks as a button
     * press; the delete icon removes that entry by its id.
     */
    public class SearchHistoryAdapter extends BaseQuickAdapter<FjSearchHistoryEntity, BaseViewHolder> {
        public SearchHistoryAdapter() {
            super(R.layout.item_pyq_history);
        }

        @Override 
        protected void convert(BaseViewHolder helper, final FjSearchHistoryEntity item) {
            helper.setText(R.id.word, item.getKeyword());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("".equals(AppPrefs.getToken(getSelf()))) {
                        DialogUtil.showLoginDialog(getSelf());
                        return;
                    }
                    searchInput.setText(item.getKeyword());
                    SearchPyqActivity.this.onClick(searchButton);
                }
            });
            helper.getView(R.id.del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteSearchHistory(item.getId());
                }
            });
        }
    }
}
