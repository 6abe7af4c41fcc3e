/*
 * Shows the invite records in a list backed by RecyclerViewTool, with pull-to-refresh.
 * loadInvitePage asks the tool for a page number for the given mode, requests that page, and
 * passes the list back with the same mode. Mode 5 is used for the first load and for refresh, and
 * mode 4 is used each time scrolling stops. hiLoad runs after every response, whether it succeeds,
 * fails or is handled as an error.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjInviteListEntity;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

public class FjInviteListActivity extends BaseSwipeBackActivity  {


    /** 定义列表 */
    private RecyclerViewTool recyclerTool = new RecyclerViewTool();


    public static void launch(Context context){
        Intent intent = new Intent(context, FjInviteListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_list_fj;
    }

    @Override
    public String getSubtitle() {
        return "邀请记录";
    }



    @Override
    public void initView() {
    	// Starts the first load with the same mode 5 that refresh uses.
    	loadInvitePage(5);
    }

    @Override
    public void initData() {
    	recyclerTool.init(getSelf(), null, new InviteListAdapter());
    	recyclerTool.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            	loadInvitePage(5);
            }
        });
    	recyclerTool.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires whenever scrolling stops, not only at the end of the list, and sets load
                // state 1 before requesting the mode 4 page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerTool.adapter.setLoadState(1);
                	loadInvitePage(4);
                }
            }
        });
    }

    private void loadInvitePage(int mode) {
        ApiRequests.getInviteList(getSelf(), recyclerTool.getPage(mode), new ResponseCallback<FjHttpEntity<FjInviteListEntity>>() {
            @Override
            public void onError(Response<FjHttpEntity<FjInviteListEntity>> response) {
                super.onError(response);
                // Ends the loading indicator after the default error handling.
                recyclerTool.hiLoad();
            }

            @Override
            public void onSuccess(Response<FjHttpEntity<FjInviteListEntity>> response) {
                try {
                    if (handleEntityWithVip(response.body(), getSelf())){
                        return;
                    }
                    // The same mode given to getPage is passed here, so the tool handles the page
                    // as that kind of load.
                    recyclerTool.setData(response.body().getData().getList(), mode);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even after the early return or an exception, so the loading indicator
                    // always ends.
                    recyclerTool.hiLoad();
                }
            }
        });
    }


    public class InviteListAdapter extends MyBaseAdapter<FjInviteListEntity.ListBean, BaseViewHolder> {

        public InviteListAdapter() {
            super(R.layout.item_invite_fj);
        }

        @Override
        protected void convert(BaseViewHolder helper, FjInviteListEntity.ListBean item) {
        	// Shows the mobile number when it is present, and the login name otherwise.
        	if (item.getMobile() != null) {
        		helper.setText(R.id.phone, item.getMobile());
        	} else {
        		helper.setText(R.id.phone, item.getMember_login());
        	}

        }
    }

}
