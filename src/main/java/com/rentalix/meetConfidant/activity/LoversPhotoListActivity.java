/*
 * Lists couple picture pairs page by page, reloading on pull-to-refresh and loading the next page
 * when scrolling stops at the bottom. Each row opens the detail screen with the code "猜你喜欢情侣头像".
 * After a collect toggle, that screen posts a FjMessageEvent with the same message. The subscriber
 * here copies the new is_collect onto every row with a matching id and redraws it. The EventBus
 * registration lasts from initData until onDestroy.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjMessageEvent;
import com.rentalix.meetConfidant.entity.LoversListsEntity;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoversPhotoListActivity extends BaseSwipeBackActivity {

    RecyclerViewTool recyclerTool = new RecyclerViewTool();
    private LoversListAdapter adapter;
    private List<LoversListsEntity> entities;
    private LoversListsEntity updatedEntity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lovers_photo_list;
    }

    @Override
    public void initView() {
        // Mode 5 is used for the first load and for pull-to-refresh; mode 4 is used for loading
        // more. RecyclerViewTool maps each mode to a page number.
        loadLovers(recyclerTool, 5);
    }

    @Override
    public void initData() {
        // The check keeps a second initData call from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        adapter = new LoversListAdapter();
        recyclerTool.init(getSelf(), null, adapter);

        recyclerTool.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadLovers(recyclerTool, 5);
            }
        });

        recyclerTool.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // RecyclerViewTool passes this on only when scrolling stops with the last row in
                // view and no page is loading.
                recyclerTool.adapter.setLoadState(1);
                loadLovers(recyclerTool, 4);
            }
        });
    }

    @Override
    public String getSubtitle() {
        return "精选内容";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void loadLovers(RecyclerViewTool recycler, int mode) {
        // The page number comes from the tool for the given mode, so the same method serves both
        // refresh and load more.
        ApiRequests.getLoversListsPaged(getSelf(), recycler.getPage(mode), new ResponseCallback<FjHttpEntity<List<LoversListsEntity>>>() {

            @Override
            public void onError(Response<FjHttpEntity<List<LoversListsEntity>>> response) {
                super.onError(response);
                recycler.hiLoad();
            }

            @Override
            public void onSuccess(Response<FjHttpEntity<List<LoversListsEntity>>> response) {
                try {
                    if (handleEntityWithVip(response.body(), getSelf()))
                        return;
                    entities = response.body().getData();
                    recycler.setData(entities, mode);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // In the finally block, so the refresh or footer indicator is stopped even
                    // after an early return or an exception.
                    recycler.hiLoad();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity and releases the
        // bus's reference to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(FjMessageEvent event) {
        // Only events posted by the detail screen for rows opened from this list carry this
        // message; other messages are ignored.
        if ("猜你喜欢情侣头像".equals(event.getMessage())) {
            updatedEntity = (LoversListsEntity) event.getData();
            if (updatedEntity == null || adapter == null || adapter.data == null)
                return;
            // Unlike the detail screen's result handling, this loop does not stop at the first
            // match: every row with the same id is updated and redrawn.
            for (int i = 0; i < adapter.data.size(); i++) {
                if (adapter.data.get(i) == null || !updatedEntity.getId().equals(adapter.data.get(i).getId()))
                    continue;
                adapter.data.get(i).setIs_collect(updatedEntity.getIs_collect());
                adapter.notifyItemChanged(i);
            }
        }

    }

    public static void start(Context context, String cid) {
        context.startActivity(new Intent(context, LoversPhotoListActivity.class).putExtra("cid", cid));
    }

    public class LoversListAdapter extends MyBaseAdapter<LoversListsEntity, BaseViewHolder> {

        public LoversListAdapter() {
            super(R.layout.item_lovers_photo_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, LoversListsEntity entity) {
            try {
                loadImage(helper.itemView.findViewById(R.id.image), entity.getImage());
                loadImage(helper.itemView.findViewById(R.id.image2), entity.getImage2());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the code that messageEvent listens for, so a collect toggle on
                        // the detail screen comes back as an event.
                        LoversPhotoImageSelectActivity.startWithCode(getSelf(), entity, "猜你喜欢情侣头像");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
