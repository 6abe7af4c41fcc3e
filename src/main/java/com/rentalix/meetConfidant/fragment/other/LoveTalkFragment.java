/*
 * Shows love-talk entries with a review-status label, loading pages from the server with
 * pull-to-refresh and paging at the end of the list. initData fetches the first page, and the
 * refresh and scroll listeners call the same loader. Tapping an entry while logged in opens the
 * chat-imitation screen with the whole loaded list and the tapped position.
 */
package com.rentalix.meetConfidant.fragment.other;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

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
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

import java.util.List;

import app.prefs.AppPrefs;

public class LoveTalkFragment extends BaseFragment {

    /**
     * Created in initView and handed to the tool; the click handler reaches the rows through
     * LoveTalkAdapter.this.data.
     */
    private LoveTalkAdapter adapter;
    private RecyclerViewTool recycler = new RecyclerViewTool();

    public class LoveTalkAdapter extends MyBaseAdapter<FjQinghuaEntity, BaseViewHolder> {

        public LoveTalkAdapter() {
            super(R.layout.item_qinghua_contribut_fj);
        }

        @Override
        protected void convert(BaseViewHolder holder, FjQinghuaEntity item) {
            try {
                // Status "5" shows as under review in red, "1" as passed and "0" as not passed in
                // dark grey. Any other status sets no text or colour, yet the label is still made
                // visible below.
                if ("5".equals(item.getStatus())) {
                    holder.setText(R.id.state, "审核中");
                    ((TextView) holder.getView(R.id.state)).setTextColor(Color.parseColor("#FF3131"));
                } else if ("1".equals(item.getStatus())) {
                    holder.setText(R.id.state, "已通过");
                    ((TextView) holder.getView(R.id.state)).setTextColor(Color.parseColor("#333333"));
                } else if ("0".equals(item.getStatus())) {
                    holder.setText(R.id.state, "未通过");
                    ((TextView) holder.getView(R.id.state)).setTextColor(Color.parseColor("#333333"));
                }
                holder.getView(R.id.state).setVisibility(View.VISIBLE);
                holder.setText(com.youth.banner.R.id.title, item.getChat_name());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty token means no login, so a login prompt is shown instead of the
                        // chat screen.
                        if (AppPrefs.getToken(getContext()).equals("")) {
                            DialogUtil.showLoginDialog(getContext());
                            return;
                        }
                        // Passes the loaded list, the page number parsed from the string
                        // getPage(4) returns, the tapped index, mode 4 and the love-talk source
                        // constant.
                        FjChatImitateActivity.start(getContext(), LoveTalkAdapter.this.data, Integer.parseInt(recycler.getPage(4)), LoveTalkAdapter.this.data.indexOf(item), 4, ErrorCodes.SOURCE_LOVE_TALK);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * initData and refresh call this with loadMode 5 and the scroll listener with 4. The value
     * picks the request page and is passed on to setData.
     */
    private void loadLoveTalks(int loadMode) {
        ApiRequests.getQinghuaList(getContext(),
                recycler.getPage(loadMode),
                new ResponseCallback<FjHttpEntity<List<FjQinghuaEntity>>>() {
                    @Override
                    public void onSuccess(Response<FjHttpEntity<List<FjQinghuaEntity>>> response) {
                        try {
                            // If handleEntityWithVip returns true, the data is not set, but the
                            // finally block still calls hiLoad.
                            if (handleEntityWithVip(response.body(), getContext())) {
                                return;
                            }
                            recycler.setData(response.body().getData(), loadMode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Ends the tool's loading state on success, early return and
                            // exceptions alike.
                            recycler.hiLoad();
                        }
                    }

                    @Override
                    public void onError(Response<FjHttpEntity<List<FjQinghuaEntity>>> response) {
                        super.onError(response);
                        recycler.hiLoad();
                    }
                });
    }

    @Override
    public String getPageName() {
        return "情话";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycle_fj;
    }

    @Override
    public void initData() {
        loadLoveTalks(5);
    }

    @Override
    public void initView() {
        adapter = new LoveTalkAdapter();
        recycler.init(getContext(), rootView, adapter);

        recycler.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadLoveTalks(5);
            }
        });
        // Registered through the tool rather than on the RecyclerView itself.
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // RecyclerViewTool passes this on only when scrolling comes to rest with the last
                // row in view and no page is loading; the next page is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recycler.adapter.setLoadState(1);
                    loadLoveTalks(4);
                }
            }
        });
    }
}
