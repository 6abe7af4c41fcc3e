/*
 * Shows the user's collected lover photos as a paged list, each row holding two images. Loading
 * works as in the other collection lists: the token is checked, the page comes from the
 * RecyclerViewTool, and the results go back into it, with type 5 for first load and refresh and
 * type 4 when scrolling stops. Tapping a row opens the photo select activity for that lover. A
 * result either reloads the whole list or removes the rows whose lover is no longer collected.
 */
package com.rentalix.meetConfidant.fragment.collection;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.activity.LoversPhotoClassActivity;
import com.rentalix.meetConfidant.activity.LoversPhotoImageSelectActivity;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.LoversCollectListEntity;
import com.rentalix.meetConfidant.entity.LoversListsEntity;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

import java.util.List;

import app.prefs.AppPrefs;

/**
 * 恋人信息收藏
 */
public class LoversCollectFragment extends BaseFragment {

    /**
     * Its data list is edited directly in onActivityResult, so every row cast there must be a
     * LoversCollectListEntity.
     */
    private RecyclerViewTool recyclerTool = new RecyclerViewTool();
    private LoversCollectAdapter adapter;

    public LoversCollectFragment() {
        setPageName("头像");
    }

    /**
     * Takes the tool as a parameter, and the callback writes into that parameter. Each caller here
     * passes the field.
     */
    public void loadLoversCollect(RecyclerViewTool recyclerTool, int type) {
        if ("".equals(AppPrefs.getToken(getContext()))) {
            return;
        }
        ApiRequests.getLoversCollectList(getContext(), recyclerTool.getPage(type), new ResponseCallback<FjHttpEntity<List<LoversCollectListEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<LoversCollectListEntity>>> response) {
                try {
                    // A response handled by handleEntityWithVip leaves the list unchanged, and the
                    // finally block still clears the loading state.
                    if (handleEntityWithVip(response.body(), LoversCollectFragment.this.getContext())) {
                        return;
                    }
                    recyclerTool.setData(response.body().getData(), type);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    recyclerTool.hiLoad();
                }
            }

            @Override
            public void onError(Response<FjHttpEntity<List<LoversCollectListEntity>>> response) {
                super.onError(response);
                // The loading state is cleared on failure too, so a failed load can be retried by
                // refreshing.
                recyclerTool.hiLoad();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycle_fj;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 or 20 with result code 20 reloads the whole list from type 5.
        if ((requestCode == 1 && resultCode == 20) || (requestCode == 20 && resultCode == 20)) {
            loadLoversCollect(recyclerTool, 5);
        } else if (requestCode == 1 && resultCode == 1) {
            // Nothing is done until the tool holds loaded data.
            if (recyclerTool == null || recyclerTool.data == null)
                return;
            // The returned entity is matched by id against each row's lover. A row is removed only
            // when the returned is_collect is 0, so a lover that is still collected stays.
            LoversListsEntity entity = (LoversListsEntity) data.getSerializableExtra("data");
            if (entity == null) return;
            for (int i = 0; i < recyclerTool.data.size(); i++) {
                // A cast is needed because the tool's data list is read here without the row type.
                LoversCollectListEntity lover = (LoversCollectListEntity) recyclerTool.data.get(i);
                if (lover.getLover().getId().equals(entity.getId())) {
                    if (entity.getIs_collect() == 0) {
                        recyclerTool.data.remove(i);
                    }
                }
            }
            // Tells the adapter to redraw after removals, because the list was changed directly
            // rather than through setData.
            recyclerTool.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {
        loadLoversCollect(recyclerTool, 5);
    }

    @Override
    public void initView() {
        adapter = new LoversCollectAdapter();
        adapter.setOnClickListener(new MyBaseAdapter.OnClickListener() {
            @Override
            public void onCheck() {
                // The adapter's check callback opens the lover photo class screen.
                LoversPhotoClassActivity.start(LoversCollectFragment.this.getContext());
            }
        });
        // The refresh and scroll listeners below are attached through the tool, so they come after
        // init.
        recyclerTool.init(getContext(), rootView, adapter);

        recyclerTool.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadLoversCollect(recyclerTool, 5);
            }
        });
        recyclerTool.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滚动停止时加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The load state is set before the type 4 request. RecyclerViewTool passes on
                    // only an idle state with the last row in view and no page loading.
                    recyclerTool.adapter.setLoadState(1);
                    loadLoversCollect(recyclerTool, 4);
                }
            }
        });
    }

    /**
     * Binds one collected lover per row, with the lover's two images. isHasEmpty returns true.
     */
    public class LoversCollectAdapter extends MyBaseAdapter<LoversCollectListEntity, BaseViewHolder> {
        public LoversCollectAdapter() {
            super(R.layout.item_lovers_photo_list);
        }

        @Override
        public boolean isHasEmpty() {
            return true;
        }

        @Override
        protected void convert(BaseViewHolder helper, LoversCollectListEntity item) {
            try {
                ImageView imageView1 = helper.itemView.findViewById(R.id.image);
                // Both images come from the nested lover object, so a row with no lover throws
                // here and the exception is caught below.
                LoversCollectFragment.this.loadImage(imageView1, item.getLover().getImage());
                ImageView imageView2 = helper.itemView.findViewById(R.id.image2);
                LoversCollectFragment.this.loadImage(imageView2, item.getLover().getImage2());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the collect flag from the wrapper row onto the lover before it is
                        // passed on, so the next screen gets the current collected state.
                        item.getLover().setIs_collect(item.getIs_collect());
                        LoversPhotoImageSelectActivity.startForResult(LoversCollectFragment.this.getContext(), item.getLover());
                    }
                });
            } catch (Exception e) {
                // A failure while binding is only printed, and the row may keep images or a click
                // listener from a recycled view.
                e.printStackTrace();
            }
        }
    }

}
