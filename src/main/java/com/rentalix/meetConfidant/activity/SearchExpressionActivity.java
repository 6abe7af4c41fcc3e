/*
 * Searches emoji bags by keyword and lists them in a paged RecyclerView managed by
 * RecyclerViewTool. The search button, the keyboard's send, search or Enter action, and
 * pull-to-refresh all go through onClick. onClick stores the trimmed text in keyword and calls
 * loadExpressions with load code 5, while a scroll that comes to rest calls it with code 4.
 * loadExpressions gives the same code to the tool both to pick the page and to apply the rows.
 * ExpressionAdapter draws each bag and opens its detail list on tap, and keyword is the only state
 * that the text field and the paging requests share.
 */
package com.rentalix.meetConfidant.activity;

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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import util.StringUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.EmojiBagListEntity;
import com.rentalix.meetConfidant.entity.FjHttpDecryptEntity;
import com.rentalix.meetConfidant.tool.EditTextUtils;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

import java.util.List;

public class SearchExpressionActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    private RecyclerViewTool recyclerTool = new RecyclerViewTool();
    private EditText searchEditText;
    private TextView searchButton;
    /**
     * Empty until the first accepted search. The scroll listener skips paging while it is empty,
     * and every request sends this value, not the field's current text.
     */
    private String keyword = "";

    /**
     * Starts the screen with no extras and no request code, so nothing is returned to the caller.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchExpressionActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_expression;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The listeners set up below read these two fields, so they are looked up first.
        searchEditText = (EditText) findView(R.id.search_text);
        searchButton = (TextView) findView(R.id.search);

        recyclerTool.init(getSelf(), null, new ExpressionAdapter());
        recyclerTool.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reuses the search path, so an empty field gives the same toast
                // and sends nothing. hiLoad runs as soon as onClick returns, before any response
                // arrives.
                onClick(searchButton);
                recyclerTool.hiLoad();
            }
        });
        recyclerTool.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A stop of scrolling with the end of the list in view asks for another page with
                // load code 4, once a search has been made.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && keyword.length() > 0) {
                    recyclerTool.adapter.setLoadState(1);
                    loadExpressions(4);
                }
            }
        });
        EditTextUtils.blockSpecialChars(searchEditText);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // A hardware Enter press arrives as a DOWN event and then an UP event. Every
                // non-DOWN Enter event is consumed here, so only the DOWN starts a search, and one
                // press gives one search.
                if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // The keyboard's send or search action, or an Enter DOWN event, takes the same
                // path as tapping the button.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) ||
                        actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onClick(searchButton);
                    return true;
                }
                return false;
            }
        });
        // Slashes and backslashes are stripped from the search text
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The arguments are start (i), replaced length (i1) and inserted length (i2). The
                // rewritten text has no slashes left, so the nested call that setText causes falls
                // through without looping.
                if (charSequence.toString().contains("/")||charSequence.toString().contains("\\")){
                    String str_curr = charSequence.toString().replace("/", "").toString().replace("\\","");
                    // The cursor goes to the end of the inserted text, counted after removal.
                    // Typing "/" after "ab" gives "ab/" with start 2 and count 1, so the prefix
                    // "ab/" becomes "ab" and the cursor stays at 2.
                    String str_before = charSequence.subSequence(0, i + i2).toString().replace("/", "").replace("\\", "");
                    searchEditText.setText(str_curr);
                    searchEditText.setSelection(str_before.length());
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        setClickListeners(searchButton);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search) {
            // Blank or whitespace-only input shows a toast and leaves keyword and the list as they
            // were.
            if (searchEditText.getText().toString().trim().length() == 0) {
                ToastUtil.show(getSelf(), "请输入搜索内容！");
                return;
            }
            keyword = searchEditText.getText().toString().trim();
            // Code 5 marks a fresh search, and paging uses code 4.
            loadExpressions(5);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void loadExpressions(int load) {
        // The soft keyboard is hidden on every request, paging requests included.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

        // The query is keyword, the text of the last search, so later pages follow that search.
        ApiRequests.getEmojiBags(this, recyclerTool.getPage(load), keyword, 0, new ResponseCallback<FjHttpDecryptEntity<List<EmojiBagListEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpDecryptEntity<List<EmojiBagListEntity>>> response) {
                try {
                    // When handleDecryptEntity returns true, the body has been dealt with there
                    // and no rows are applied.
                    if (handleDecryptEntity(response.body(), getSelf()))
                        return;
                    recyclerTool.setData(response.body().getData(nestedType), load);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each row holds two layouts, and only one is shown: style2 when getMore is non-empty, style1
     * otherwise.
     */
    public class ExpressionAdapter extends MyBaseAdapter<EmojiBagListEntity, BaseViewHolder> {


        public ExpressionAdapter() {
            super(R.layout.item_expression_bag_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, final EmojiBagListEntity item) {
            // A bag with a non-empty more value shows a title, a description and one cover image.
            // The style1 preview is set to GONE, so it takes no space.
            if (!StringUtils.isEmpty(item.getMore())) {
                helper.getView(R.id.style1).setVisibility(View.GONE);
                helper.getView(R.id.style2).setVisibility(View.VISIBLE);
                helper.setText(R.id.title2, item.getTitle()).setText(R.id.describe, item.getDescription());
                loadImageWithType(helper.getView(com.yalantis.ucrop.R.id.image), item.getImage(), 1);
            } else {
                helper.getView(R.id.style1).setVisibility(View.VISIBLE);
                helper.getView(R.id.style2).setVisibility(View.GONE);
                helper.getView(R.id.title1).setVisibility(View.VISIBLE);

                // emoji_list must be non-null here. Image slots beyond its size are hidden in
                // this branch.
                helper.getView(R.id.image1).setVisibility(item.getEmoji_list().size() >= 1 ? View.VISIBLE : View.INVISIBLE);
                helper.getView(R.id.image2).setVisibility(item.getEmoji_list().size() >= 2 ? View.VISIBLE : View.INVISIBLE);
                helper.getView(R.id.image3).setVisibility(item.getEmoji_list().size() >= 3 ? View.VISIBLE : View.INVISIBLE);
                if (item.getEmoji_list().size() >= 1) {
                    loadImageWithType(helper.itemView.findViewById(R.id.image1), item.getEmoji_list().get(0).getImage(), 1);
                }
                if (item.getEmoji_list().size() >= 2) {
                    loadImageWithType(helper.itemView.findViewById(R.id.image2), item.getEmoji_list().get(1).getImage(), 1);
                }
                if (item.getEmoji_list().size() >= 3) {
                    loadImageWithType(helper.itemView.findViewById(R.id.image3), item.getEmoji_list().get(2).getImage(), 1);
                }
                helper.setText(R.id.title1, item.getTitle());

            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both layouts open the same detail list, keyed by the bag's title and id.
                    ExpressionDetailListActivity.startForResult(getSelf(), item.getTitle(), item.getId(), 0);
                }
            });
        }
    }

}
