/*
 * Lists emoji packs from the server in one of two row layouts, picked by the type argument, with
 * pull-to-refresh and paging on scroll. newInstance stores type and style and sets the page name
 * by type. getLayoutId reads style and initData reads type, so the fragment needs the arguments
 * that newInstance sets. initView wires the list tool, then initData loads the first page, and
 * each row opens the pack's detail list.
 */
package com.rentalix.meetConfidant.fragment.other;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.activity.ExpressionDetailListActivity;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.entity.EmojiBagListEntity;
import com.rentalix.meetConfidant.entity.FjHttpDecryptEntity;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.List;

public class ExpressionListFragment extends BaseFragment {

    /**
     * 0 picks the single-image row; any other value picks the row with up to three preview images.
     * It is sent to the server as type + 1.
     */
    private int type;
    private RecyclerViewTool recycler = new RecyclerViewTool();
    private CoordinatorLayout coordinatorLayout;

    /**
     * Uses style 0, which gives the fragment_expression_list layout.
     */
    public static ExpressionListFragment newInstance(int type) {
        return newInstance(type, 0);
    }

    /**
     * Style 0 picks fragment_expression_list and any other value fragment_recycle_fj. Type 0 gets
     * the hot-emoji page name and any other type the picture-set name.
     */
    public static ExpressionListFragment newInstance(int type, int style) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("style", style);
        ExpressionListFragment fragment = new ExpressionListFragment();
        if (type == 0) {
            fragment.setPageName("热门表情");
        } else {
            fragment.setPageName("精选套图");
        }

        fragment.setArguments(args);
        return fragment;
    }

    public class ExpressionBagAdapter extends MyBaseAdapter<EmojiBagListEntity, BaseViewHolder> {

        public ExpressionBagAdapter() {
            super(R.layout.item_expression_bag_list);
        }

        @Override
        protected void convert(BaseViewHolder holder, EmojiBagListEntity item) {
            if (type == 0) {
                holder.getView(R.id.style1).setVisibility(View.GONE);
                holder.getView(R.id.style2).setVisibility(View.VISIBLE);
                holder.setText(R.id.title2, item.getTitle())
                        .setText(R.id.describe, item.getDescription());
                loadImageWithType((ImageView) holder.getView(com.yalantis.ucrop.R.id.image), item.getImage(), 1);
            } else {
                holder.getView(R.id.style1).setVisibility(View.VISIBLE);
                holder.getView(R.id.style2).setVisibility(View.GONE);
                holder.getView(R.id.title1).setVisibility(View.VISIBLE);
                // Fills one preview slot per emoji, up to three; a pack with fewer emojis loads
                // fewer images.
                if (item.getEmoji_list().size() >= 1) {
                    loadImageWithType((ImageView) holder.itemView.findViewById(R.id.image1), item.getEmoji_list().get(0).getImage(), 1);
                }
                if (item.getEmoji_list().size() >= 2) {
                    loadImageWithType((ImageView) holder.itemView.findViewById(R.id.image2), item.getEmoji_list().get(1).getImage(), 1);
                }
                if (item.getEmoji_list().size() >= 3) {
                    loadImageWithType((ImageView) holder.itemView.findViewById(R.id.image3), item.getEmoji_list().get(2).getImage(), 1);
                }
                holder.setText(R.id.title1, item.getTitle());
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the pack's title and id together with this list's type.
                    ExpressionDetailListActivity.startForResult(getContext(), item.getTitle(), item.getId(), type);
                }
            });
        }

    }

    /**
     * initData and refresh use mode 5 for the first page, and the scroll listener uses mode 4 for
     * the next page. The empty string and type + 1 go to getEmojiBags as they are, so type 0 is
     * requested as 1.
     */
    public void loadBags(final int mode) {
        ApiRequests.getEmojiBags(getContext(), recycler.getPage(mode), "", type + 1, new ResponseCallback<FjHttpDecryptEntity<List<EmojiBagListEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpDecryptEntity<List<EmojiBagListEntity>>> response) {
                try {
                    if (handleDecryptEntity(response.body(), getContext())) {
                        return;
                    }
                    List<EmojiBagListEntity> list = new ArrayList<>();
                    list = response.body().getData(nestedType);
                    recycler.setData(list, mode);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Ends the tool's loading state on success, early return and exceptions alike.
                    recycler.hiLoad();
                }
            }

            @Override
            public void onError(Response<FjHttpDecryptEntity<List<EmojiBagListEntity>>> response) {
                super.onError(response);
                recycler.hiLoad();
            }
        });
    }

    /**
     * Takes effect only if called before initView, which hands the field to the tool.
     */
    public void setCoordinatorLayout(CoordinatorLayout coordinatorLayout) {
        this.coordinatorLayout = coordinatorLayout;
    }

    @Override
    public int getLayoutId() {
        // Needs the arguments set by newInstance, since getArguments is used directly.
        int style = getArguments().getInt("style", 0);
        if (style == 0) {
            return R.layout.fragment_expression_list;
        } else {
            return R.layout.fragment_recycle_fj;
        }
    }

    @Override
    public void initData() {
        // Defaults to 1 when the key is missing, which picks the preview-image rows.
        type = getArguments().getInt("type", 1);
        loadBags(5);
    }

    @Override
    public void initView() {
        recycler.init(getContext(), rootView, new ExpressionBagAdapter());
        recycler.setCoordinatorLayout(coordinatorLayout);
        recycler.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBags(5);
            }
        });
        // Added straight to the RecyclerView, so each time scrolling stops the next page is
        // requested, whether or not the end of the list is in view.
        recycler.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recycler.adapter.setLoadState(1);
                    loadBags(4);
                }
            }
        });
    }

}
