/*
 * Shows the user's collected sweet-talk entries as a paged list. The data, the page counter and
 * the adapter all live in the shared RecyclerViewTool, and every load request reads its page from
 * there and writes its results back into it. Type 5 is requested on first load, on pull-to-refresh
 * and on a refresh result, and type 4 when scrolling stops. Tapping a row opens the chat activity
 * with the whole list. When that activity returns its list, only the entries still marked
 * collected are kept, and the page counter is set from the returned page.
 */
package com.rentalix.meetConfidant.fragment.collection;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.activity.FjChatImitateActivity;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjQinghuaEntity;
import com.rentalix.meetConfidant.tool.AppNavigator;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppPrefs;

/**
 * 情话收藏
 */
public class FeelingsCollectFragment extends BaseFragment {

    /**
     * Shared by the loaders, onActivityResult and the row click handler, which reads getPage(4)
     * from it to pass the current page on.
     */
    private RecyclerViewTool recyclerTool = new RecyclerViewTool();
    private FeelingsAdapter adapter;
    /**
     * Only written and read in onActivityResult, where it holds the list returned by the chat
     * activity before filtering.
     */
    private List<FjQinghuaEntity> feelingsList;

    public FeelingsCollectFragment() {
        setPageName("情话");
    }

    /**
     * An empty stored token means no request is sent and the list is left as it is. The same type
     * goes to getPage and to setData, so it decides both which page is asked for and how the
     * result is applied.
     */
    public void loadFeelings(int type) {
        if ("".equals(AppPrefs.getToken(getContext()))) {
            return;
        }
        ApiRequests.getQinghuaByType(getContext(), recyclerTool.getPage(type), new ResponseCallback<FjHttpEntity<List<FjQinghuaEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<FjQinghuaEntity>>> response) {
                try {
                    // When handleEntityWithVip reports the response as handled, the list is not
                    // touched, but the finally block still clears the loading state.
                    if (handleEntityWithVip(response.body(), FeelingsCollectFragment.this.getContext())) {
                        return;
                    }
                    recyclerTool.setData(response.body().getData(), type);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on the early return and after a caught exception too, so the loading
                    // indicator never stays on after a response.
                    recyclerTool.hiLoad();
                }
            }

            @Override
            public void onError(Response<FjHttpEntity<List<FjQinghuaEntity>>> response) {
                super.onError(response);
                recyclerTool.hiLoad();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_qinghua_fj;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-negative result code is accepted. Example: if the returned list has entries with
        // is_collect 1, 0 and 1, the rebuilt list has two rows, and null entries are skipped.
        if (requestCode == ErrorCodes.CHAT_LIST_REQUEST && resultCode >= 0) {
            feelingsList = (ArrayList) data.getSerializableExtra("data");
            if (feelingsList == null) return;
            // Stops here when the view or adapter has not been set up yet, leaving the returned
            // list unused.
            if (recyclerTool == null || recyclerTool.mRecyclerView == null || recyclerTool.adapter == null)
                return;
            List<FjQinghuaEntity> temp = new ArrayList<>();
            for (int i = 0; i < feelingsList.size(); i++) {
                if (feelingsList.get(i) != null && feelingsList.get(i).getIs_collect() == 1) {
                    temp.add(feelingsList.get(i));
                }
            }
            recyclerTool.setData(temp);
            // The page extra defaults to 1 when absent, and it overwrites the counter that later
            // getPage calls start from.
            recyclerTool.page = data.getIntExtra("page", 1);
            recyclerTool.adapter.notifyDataSetChanged();
        } else if (requestCode == ErrorCodes.CHAT_REFRESH_REQUEST && resultCode == ErrorCodes.CHAT_REFRESH_REQUEST) {
            loadFeelings(5);
        }
    }

    @Override
    public void initData() {
        loadFeelings(5);
    }

    @Override
    public void initView() {
        adapter = new FeelingsAdapter();
        adapter.setOnClickListener(new MyBaseAdapter.OnClickListener() {
            @Override
            public void onCheck() {
                AppNavigator.openPage(FeelingsCollectFragment.this.getContext(), 1008);
            }
        });
        // The refresh and scroll listeners below are attached through the tool, so they come after
        // init.
        recyclerTool.init(getContext(), rootView, adapter);
        recyclerTool.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFeelings(5);
            }
        });
        recyclerTool.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滚动停止时加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The load state is set before requesting the type 4 page; RecyclerViewTool
                    // passes on only an idle state with the last row in view and no page loading.
                    recyclerTool.adapter.setLoadState(1);
                    loadFeelings(4);
                }
            }
        });
    }

    /**
     * Each row shows the entry's chat name, and isHasEmpty returns true for this list.
     */
    public class FeelingsAdapter extends MyBaseAdapter<FjQinghuaEntity, BaseViewHolder> {
        public FeelingsAdapter() {
            super(R.layout.item_qinghua_fj);
        }

        @Override
        public boolean isHasEmpty() {
            return true;
        }

        @Override
        protected void convert(BaseViewHolder helper, FjQinghuaEntity item) {
            try {
                helper.setText(R.id.title, item.getChat_name());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The page string from getPage(4) is parsed to an int. The index comes
                        // from indexOf, so it is the first equal entry in the list. The result
                        // returns under CHAT_LIST_REQUEST, the first branch of onActivityResult.
                        FjChatImitateActivity.start(FeelingsCollectFragment.this.getContext(), data, Integer.parseInt(recyclerTool.getPage(4)), data.indexOf(item), 3, ErrorCodes.CHAT_LIST_REQUEST);
                    }
                });
            } catch (Exception e) {
                // A failure while binding is only printed, and the row may keep its old click
                // listener or text.
                e.printStackTrace();
            }
        }
    }
}
