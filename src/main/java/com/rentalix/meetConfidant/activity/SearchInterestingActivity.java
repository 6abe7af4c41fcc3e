/*
 * Searches interest items of one type chosen by the caller and shows them in a two-column
 * staggered grid that RecyclerViewTool pages. The caller starts it for a result, passing type, a
 * hint for the field and a source value. Through setResult, the caller learns when an item edited
 * in a child screen has come back. The button, the keyboard action and pull-to-refresh go through
 * onClick, which stores keyword and calls loadInterests with code 5, while a scroll that comes to
 * rest asks for a further page with code 4. InterestAdapter draws each item and checks login and
 * VIP status before opening its detail screen.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.prefs.AppPrefs;
import util.StringUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.InterestEntity;
import com.rentalix.meetConfidant.popups.FjLayerVipHintActivity;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.EditTextUtils;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.rentalix.meetConfidant.tool.VipStatusUtil;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RatioImageView;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

import java.util.List;

public class SearchInterestingActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    private RecyclerViewTool recyclerTool = new RecyclerViewTool();
    private EditText searchEditText;
    private TextView searchButton;
    /**
     * Item category sent with every search; it is 0 when the caller passed none.
     */
    private int type;
    private String hint;
    private View backgroundView;
    private InterestAdapter adapter;
    /**
     * Passed on unchanged to the VIP hint screen when a locked item is tapped.
     */
    private int source;
    /**
     * Last entity returned by a child screen, matched against the list rows by id.
     */
    private InterestEntity updatedInterest;

    /**
     * Text of the last accepted search. Every page request sends this value, not the field's
     * current text.
     */
    private String keyword = "";

    /**
     * The context must be an Activity, because the launch goes through startActivityForResult with
     * INTEREST_REQUEST_CODE. Any other Context throws ClassCastException.
     */
    public static void start(Context context, int type, String hint, int source) {
        ((Activity) context).startActivityForResult(new Intent(context, SearchInterestingActivity.class).
                putExtra("type", type).putExtra("hint",hint).putExtra("source",source),ErrorCodes.INTEREST_REQUEST_CODE);
    }

    @Override
    public int getLayoutId() {
        // Uses the same layout as the emoji-bag search screen.
        return R.layout.activity_search_expression;
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 0);
        source = getIntent().getIntExtra("source", 0);
        hint = getIntent().getStringExtra("hint");
        // With no hint, a generic prompt is set. Otherwise the field reads as "everyone is
        // searching" followed by the quoted hint.
        if (StringUtils.isEmpty(hint)){
            searchEditText.setHint("请输入搜索内容");
        }else {
            searchEditText.setHint("大家都在搜索“" + hint +"”");
        }
    }

    @Override
    public void initData() {

        backgroundView = findView(R.id.RecyclerViewColor);
        backgroundView.setBackgroundColor(getResources().getColor(R.color.gray_f5f6f8));

        searchEditText = (EditText) findView(R.id.search_text);
        searchButton = (TextView) findView(R.id.search);
        adapter = new InterestAdapter();
        // Two vertical columns, where each item keeps its own height as set by the ratio chosen in
        // convert.
        recyclerTool.init(getSelf(), null, adapter, new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerTool.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh runs the current field text again as a new search. loadInterests also
                // calls hiLoad, in its finally block and in onError.
                onClick(searchButton);
                recyclerTool.hiLoad();
            }
        });
        recyclerTool.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging here does not wait for a search, so before the first one the request
                // carries an empty keyword.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerTool.adapter.setLoadState(1);
                    // RecyclerViewTool passes this on only when scrolling stops with the last row
                    // in view and no page is loading; the next page is requested with load code 4.
                    loadInterests(4);
                }
            }
        });
        EditTextUtils.blockSpecialChars(searchEditText);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Enter key events other than DOWN are swallowed, so one press triggers one
                // search.
                if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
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
                // Any slash in the new text makes the whole field be rewritten without slashes.
                // The rewritten text has none, so the nested call that setText causes does
                // nothing.
                if (charSequence.toString().contains("/") || charSequence.toString().contains("\\")) {
                    String str_curr = charSequence.toString().replace("/", "").toString().replace("\\", "");
                    searchEditText.setText(str_curr);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is checked. A child reports an edited item by finishing with
        // INTEREST_REQUEST_CODE and putting the entity under the extra "data".
        if (resultCode == ErrorCodes.INTEREST_REQUEST_CODE) {

            if (data == null)
                return;
            updatedInterest = (InterestEntity) data.getSerializableExtra("data");
            if (updatedInterest != null) {
                if (adapter != null) {
                    // Replace the changed entry in the list and report the change to the caller
                    for (int i = 0; i < adapter.data.size(); i++) {
                        // Matching calls equals on the ids, so updatedInterest must carry a
                        // non-null id. The loop does not stop at the first match, so every row
                        // with that id is replaced and redrawn.
                        if (adapter.data.get(i) != null && updatedInterest.getId().equals(adapter.data.get(i).getId())) {
                            adapter.data.set(i, updatedInterest);
                            adapter.notifyItemChanged(i);
                            // Tells whoever started this screen that at least one item changed.
                            // The result stays set even if a later return finds no match.
                            setResult(ErrorCodes.INTEREST_UPDATED_CODE);

                        }
                    }
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search) {
            // Blank input shows a toast and sends nothing.
            if (searchEditText.getText().toString().trim().length() == 0) {
                ToastUtil.show(getSelf(), "请输入搜索内容！");
                return;
            }
            keyword = searchEditText.getText().toString().trim();
            loadInterests(5);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void loadInterests(int load) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

        // type and keyword are fixed when the request is made, and the page comes from the load
        // code.
        ApiRequests.searchInterestItems(this, recyclerTool.getPage(load), type, keyword, new ResponseCallback<FjHttpEntity<List<InterestEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<InterestEntity>>> response) {
                try {
                    // When handleEntityWithVip returns true, the body has been handled there and
                    // the list is left alone.
                    if (handleEntityWithVip(response.body(), getSelf()))
                        return;
                    // No data on a fresh search shows a "nothing found" toast and returns, keeping
                    // the previous rows. With code 4, the null goes on to setData.
                    if (response.body().getData() == null && load==5){
                                ToastUtil.show(getSelf(), "没有你要搜索的内容！");
                        return;
                    }
                    recyclerTool.setData(response.body().getData(), load);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path through onSuccess, the early returns above included.
                    // onError calls hiLoad as well.
                    recyclerTool.hiLoad();
                }
            }

            @Override
            public void onError(Response<FjHttpEntity<List<InterestEntity>>> response) {
                super.onError(response);
                recyclerTool.hiLoad();
            }
        });
    }

    /**
     * Binds each item into the grid and allows opening it only after the login and VIP checks.
     */
    public class InterestAdapter extends MyBaseAdapter<InterestEntity, BaseViewHolder> {


        public InterestAdapter() {
            super(R.layout.item_interesting);
        }

        @Override
        protected void convert(BaseViewHolder helper, final InterestEntity item) {
            RatioImageView image = helper.itemView.findViewById(com.yalantis.ucrop.R.id.image);
            helper.setText(com.yalantis.ucrop.R.id.content, item.getTitle());

            // The first item is shown square, the rest slightly flatter
            if (getData().indexOf(item) == 0) {
                image.setRatio(1f);
            } else {
                image.setRatio(0.8f);
            }
            // Only the first image is shown, so image_list must be non-null and hold at least one
            // entry, or this line throws.
            loadImage(image, item.getImage_list().get(0));

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An empty stored token opens the login dialog and stops here. getToken must
                    // return non-null for equals to be called.
                    if (AppPrefs.getToken(getSelf()).equals("")) {
                        DialogUtil.showLoginDialog(getSelf());
                        return;
                    }

                    // A valid VIP, or a non-zero unlock value, opens the item. Otherwise the VIP
                    // hint screen opens with source and a message saying SVIP unlocks all content.
                    if (VipStatusUtil.hasValidVip(getSelf())
                            || item.getUnlock() != 0) {
                        InterestingInfoActivity.start(getSelf(), item);
                    } else {
                        FjLayerVipHintActivity.startWithHint(getSelf(), "您当前为非SVIP会员，开通SVIP可解锁全部趣味功能内容！", source);
                    }

                }
            });
        }
    }
}
