/*
 * Lists buzzwords page by page: initData reads the category from the intent, builds the adapter,
 * and hooks pull-to-refresh and scrolling to loadBuzzwords. loadBuzzwords asks ApiRequests for the
 * page recyclerTool derives from the mode, and the reply goes back to recyclerTool with that same
 * mode. The loading indicator is cleared whether the request fails, succeeds or throws. categoryId
 * is read once and reused by every later request.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.BuzzwordEntity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

import java.util.List;

/**
 * Paged list of internet buzzwords (网络流行语). categoryId -1 lists every tag.
 */
public class BuzzwordActivity extends BaseSwipeBackActivity {

    /**
     * Package-private and shared by initData and the request callbacks; every page number sent to
     * the server comes from it.
     */
    RecyclerViewTool recyclerTool = new RecyclerViewTool();
    private BuzzwordAdapter adapter;
    private int categoryId;

    public static void start(Context context, int categoryId, String title) {
        context.startActivity(new Intent(context, BuzzwordActivity.class).putExtra("categoryId", categoryId).putExtra("title", title));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_buzzword;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // Without the extra, categoryId becomes -1.
        categoryId = getIntent().getIntExtra("categoryId", -1);
        adapter = new BuzzwordAdapter();
        // The adapter must exist before this call, since recyclerTool is given it here and the
        // scroll listener later reaches it through recyclerTool.adapter.
        recyclerTool.init(getSelf(), null, adapter);

        recyclerTool.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBuzzwords(5);
            }
        });

        // Mode 5 starts again at page 1, mode 4 asks for the next page.
        recyclerTool.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every scroll state change, including the start of a drag and its stop, sets load
                // state 1 and requests another page.
                recyclerTool.adapter.setLoadState(1);
                loadBuzzwords(4);
            }
        });
        // The first load uses mode 5, the same as a pull-to-refresh, so the list starts from page
        // 1.
        loadBuzzwords(5);
    }

    @Override
    public String getSubtitle() {
        String title = getIntent().getStringExtra("title");
        // A missing or empty title extra falls back to the default heading; for example
        // start(context, -1, "") shows 网络流行语.
        return title == null || "".equals(title) ? "网络流行语" : title;
    }

    public void loadBuzzwords(final int mode) {
        // mode is final because the callback reads it later and passes it to setData, so the reply
        // is applied as the kind of request that produced it.
        ApiRequests.getBuzzwords(getSelf(), categoryId, recyclerTool.getPage(mode), new ResponseCallback<FjHttpEntity<List<BuzzwordEntity>>>() {

            @Override
            public void onError(Response<FjHttpEntity<List<BuzzwordEntity>>> response) {
                super.onError(response);
                // The base callback's error handling runs first; the loader is cleared afterwards
                // either way.
                recyclerTool.hiLoad();
            }

            @Override
            public void onSuccess(Response<FjHttpEntity<List<BuzzwordEntity>>> response) {
                try {
                    // When handleEntityWithVip returns true the reply counts as handled and the
                    // list is left untouched; the finally block still clears the loader.
                    if (handleEntityWithVip(response.body(), getSelf()))
                        return;
                    recyclerTool.setData(response.body().getData(), mode);
                } catch (Exception e) {
                    // Any exception while reading the reply, such as a null body, is only logged,
                    // so a bad reply leaves the current list in place.
                    e.printStackTrace();
                } finally {
                    recyclerTool.hiLoad();
                }
            }
        });
    }

    /**
     * Inner class; each row of item_buzzword binds the title and content of one BuzzwordEntity.
     */
    public class BuzzwordAdapter extends MyBaseAdapter<BuzzwordEntity, BaseViewHolder> {

        public BuzzwordAdapter() {
            super(R.layout.item_buzzword);
        }

        @Override
        protected void convert(BaseViewHolder helper, BuzzwordEntity item) {
            helper.setText(R.id.title, item.getTitle());
            helper.setText(R.id.content, item.getContent());
        }
    }
}
