/*
 * Shows interest posts of the given type in a two-column staggered grid, loading and paging
 * through getJokeHome and keeping rows in step with results from the detail screen. newInstance
 * stores type in the arguments; initView reads it with a default of 0 and sets up the adapter and
 * grid, and initData loads the first page. The RecyclerViewTool and adapter are shared by
 * loadPage, the scroll and refresh listeners and onActivityResult. A row tap opens
 * InterestingInfoActivity, or shows a login dialog when the stored token is empty.
 */
package com.rentalix.meetConfidant.fragment.collection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import app.prefs.AppPrefs;
import com.rentalix.meetConfidant.activity.InterestingActivity;
import com.rentalix.meetConfidant.activity.InterestingInfoActivity;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.InterestEntity;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RatioImageView;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

import java.util.List;

public class CollectionInterestFragment extends BaseFragment {

    /**
     * Types 1 to 4 each get a page name; any other value leaves the name unset.
     */
    public static CollectionInterestFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        CollectionInterestFragment fragment = new CollectionInterestFragment();
        if (type == 1) {
            fragment.setPageName("男神穿搭");
        } else if (type == 2) {
            fragment.setPageName("美妆日记");
        } else if (type == 3) {
            fragment.setPageName("女神穿搭");
        } else if (type == 4) {
            fragment.setPageName("自拍修图");
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Created when the fragment object is constructed, so it exists before initView, but it is
     * attached to a view only inside initView.
     */
    private RecyclerViewTool recyclerViewTool = new RecyclerViewTool();
    private InterestAdapter adapter;
    private int type;

    public void loadPage(int page) {
        if ("".equals(AppPrefs.getToken(getContext()))) return;
        // type 0 is the default when the argument is missing, and it never triggers a request.
        // onError stops the refresh or loading indicator.
        if (type == 0) return;
        // type itself goes into the request as it is, with no mapping to category ids.
        ApiRequests.getJokeHome(getContext(), recyclerViewTool.getPage(page), type, new ResponseCallback<FjHttpEntity<List<InterestEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<InterestEntity>>> response) {
                try {
                    // A true result from handleEntityWithVip returns early, but the finally block
                    // still runs hiLoad.
                    if (handleEntityWithVip(response.body(), getContext())) {
                        return;
                    }
                    recyclerViewTool.setData(response.body().getData(), page);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    recyclerViewTool.hiLoad();
                }
            }

            @Override
            public void onError(Response<FjHttpEntity<List<InterestEntity>>> response) {
                super.onError(response);
                recyclerViewTool.hiLoad();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect_video_fj;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks only the result code, so any request that returns CODE_INTEREST lands here; a
        // null intent or a null "data" extra is ignored.
        if (resultCode == ErrorCodes.CODE_INTEREST) {
            InterestEntity word;
            if (data == null) return;
            word = (InterestEntity) data.getSerializableExtra("data");
            if (word == null) return;
            if (adapter == null) return;
            for (int i = 0; i < adapter.data.size(); i++) {
                if (adapter.data.get(i) == null) continue;
                // Rows are matched by id; a returned entity with is_collect 0 removes the row,
                // otherwise it replaces the stored item and only that row is redrawn.
                if (word.getId().equals(adapter.data.get(i).getId())) {
                    if (word.getIs_collect() == 0) {
                        adapter.remove(i);
                    } else {
                        adapter.data.set(i, word);
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        } else if (requestCode == ErrorCodes.CODE_INTEREST && resultCode == ErrorCodes.CODE_INTEREST + type) {
            loadPage(5);
        }
    }

    @Override
    public void initData() {
        loadPage(5);
    }

    @Override
    public void initView() {
        type = getArguments().getInt("type", 0);
        adapter = new InterestAdapter();
        adapter.setOnClickListener(new MyBaseAdapter.OnClickListener() {
            @Override
            public void onCheck() {
                // The empty-state action calls InterestingActivity.startForResult with this
                // fragment's type.
                InterestingActivity.startForResult(getContext(), type);
            }
        });
        // Two vertical columns whose rows may differ in height.
        recyclerViewTool.init(getContext(), rootView, adapter, new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerViewTool.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(5);
            }
        });
        recyclerViewTool.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is SCROLL_STATE_IDLE; on each idle event passed on by RecyclerViewTool, the
                // load state is set to 1 and loadPage(4) runs.
                if (newState == 0) {
                    recyclerViewTool.adapter.setLoadState(1);
                    loadPage(4);
                }
            }
        });
    }

    public class InterestAdapter extends MyBaseAdapter<InterestEntity, BaseViewHolder> {

        public InterestAdapter() {
            super(R.layout.item_interesting);
        }

        @Override
        protected void convert(BaseViewHolder helper, InterestEntity interest) {
            RatioImageView ratioImageView = (RatioImageView) helper.itemView.findViewById(com.yalantis.ucrop.R.id.image);
            helper.setText(com.yalantis.ucrop.R.id.content, interest.getTitle());
            // The first item in the data gets ratio 1.0 and every later item 0.8; indexOf searches
            // the list with equals on each bind.
            if (getData().indexOf(interest) == 0) {
                ratioImageView.setRatio(1.0f);
            } else {
                ratioImageView.setRatio(0.8f);
            }
            // Only the first entry of image_list is shown, so the list is expected to hold at
            // least one entry.
            loadImage(ratioImageView, (String) interest.getImage_list().get(0));

            helper.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The token is checked again when the row is tapped; an empty token shows the
                    // login dialog instead of opening the post.
                    if (AppPrefs.getToken(CollectionInterestFragment.this.getContext()).equals("")) {
                        DialogUtil.showLoginDialog(CollectionInterestFragment.this.getContext());
                        return;
                    }
                    InterestingInfoActivity.start(CollectionInterestFragment.this.getContext(), interest);
                }
            });
        }

        @Override
        public boolean isHasEmpty() {
            return true;
        }
    }
}
