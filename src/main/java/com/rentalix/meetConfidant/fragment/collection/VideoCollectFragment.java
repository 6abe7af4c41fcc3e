/*
 * Shows the user's collected videos in a two-column staggered grid. Pages are fetched through the
 * shared RecyclerViewTool: type 5 for first load, refresh and refresh results, and type 4 when
 * scrolling stops. The response is checked by handleDecryptEntity before its data is read. Tapping
 * a card requires a login and then opens the slide activity with the whole list. When the list
 * activity returns its list, only videos still both collected and liked are kept, and the page and
 * scroll position are restored.
 */
package com.rentalix.meetConfidant.fragment.collection;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.activity.FjVideoSlideActivity;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.entity.FjHttpDecryptEntity;
import com.rentalix.meetConfidant.entity.FjVideoEntity;
import com.rentalix.meetConfidant.tool.AppNavigator;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RatioImageView;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppPrefs;

/**
 * 视频收藏
 */
public class VideoCollectFragment extends BaseFragment {
    /**
     * The adapter built in initView, while recyclerTool.adapter is the reference the rest of the
     * code uses.
     */
    private VideoAdapter adapter;
    /**
     * The click handler reaches it through parentFragment to read the current page.
     */
    private RecyclerViewTool recyclerTool = new RecyclerViewTool();

    public VideoCollectFragment() {
        setPageName("视频");
    }

    /**
     * An empty stored token means no request is sent. The type decides both the page asked for and
     * how setData applies the result.
     */
    public void loadVideos(int type) {
        if ("".equals(AppPrefs.getToken(getContext()))) {
            return;
        }
        ApiRequests.getVideoListByType(getContext(), recyclerTool.getPage(type), new ResponseCallback<FjHttpDecryptEntity<List<FjVideoEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpDecryptEntity<List<FjVideoEntity>>> response) {
                try {
                    // A response handled by handleDecryptEntity leaves the list unchanged, and the
                    // finally block still clears the loading state.
                    if (handleDecryptEntity(response.body(), VideoCollectFragment.this.getContext())) {
                        return;
                    }
                    recyclerTool.setData(response.body().getData(nestedType), type);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    recyclerTool.hiLoad();
                }

            }

            @Override
            public void onError(Response<FjHttpDecryptEntity<List<FjVideoEntity>>> response) {
                super.onError(response);
                recyclerTool.hiLoad();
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
        // The list branch runs for any result code, and a missing intent ends it early.
        if (requestCode == ErrorCodes.VIDEO_LIST_REQUEST) {
            if (data == null) return;
            List<FjVideoEntity> videoList = new ArrayList<>();
            // The new ArrayList above is discarded at once and replaced by the list from the
            // extra.
            videoList = (List<FjVideoEntity>) data.getSerializableExtra("data");
            if (videoList == null) return;
            for (int i = 0; i < videoList.size(); i++) {
                // A video is kept only if it is both collected and liked. After a removal, i--
                // checks the shifted element at the same index. Example: for [both, collected
                // only, both], the second is removed, the old third moves to index 1 and is
                // checked next, so two remain.
                if (!videoList.get(i).is_collect() || !videoList.get(i).is_like()) {
                    videoList.remove(i);
                    i--;
                }
            }
            // Without a set-up view the filtered list is dropped.
            if (recyclerTool == null || recyclerTool.mRecyclerView == null) return;
            // The list is applied with type 5, the same type a refresh uses.
            recyclerTool.setData(videoList, 5);
            recyclerTool.page = data.getIntExtra("page", 1);
            // The page defaults to 1 and the scroll index to 0 when the extras are absent.
            recyclerTool.mRecyclerView.scrollToPosition(data.getIntExtra("index", 0));
            recyclerTool.adapter.notifyDataSetChanged();
        } else if (requestCode == ErrorCodes.VIDEO_REFRESH_REQUEST) {
            loadVideos(5);
        }
    }

    @Override
    public void initView() {
        adapter = new VideoAdapter(getContext());
        adapter.setOnClickListener(new MyBaseAdapter.OnClickListener() {
            @Override
            public void onCheck() {
                AppNavigator.openPage(VideoCollectFragment.this.getContext(), 1001);
            }
        });
        // Two vertical columns of staggered height.
        recyclerTool.init(getContext(), rootView, adapter, new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        ((VideoAdapter) recyclerTool.adapter).setParentFragment(this);
        recyclerTool.adapter.setGoneLoading(true);
        recyclerTool.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVideos(5);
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
                    loadVideos(4);
                }
            }
        });
    }

    @Override
    public void initData() {
        loadVideos(5);
    }


    /**
     * Each card shows the image or cover, like count, author name, avatar and an optional title.
     * isHasEmpty returns true.
     */
    public class VideoAdapter extends MyBaseAdapter<FjVideoEntity, BaseViewHolder> {
        public VideoCollectFragment parentFragment;
        public Context context;

        public VideoAdapter(Context context) {
            super(R.layout.item_home_recommend_video_fj);
            this.context = context;
        }

        public void setParentFragment(VideoCollectFragment parentFragment) {
            this.parentFragment = parentFragment;
        }

        @Override
        public boolean isHasEmpty() {
            return true;
        }

        @Override
        protected void convert(BaseViewHolder helper, FjVideoEntity item) {
            // Because item is declared as FjVideoEntity, this is true for any non-null item, so
            // the play icon is shown on every card.
            boolean isVideo = item instanceof FjVideoEntity;
            RatioImageView image = helper.itemView.findViewById(R.id.image);
            // The position comes from indexOf on the adapter's current data, so only the card
            // matching the first entry gets ratio 0.8, and every other card gets 0.66.
            if (getData().indexOf(item) == 0) {
                image.setRatio(0.8f);
            } else {
                image.setRatio(0.66f);
            }
            // Falls back to the cover whenever the image field is null.
            if (item.getImage() != null) {
                VideoCollectFragment.this.loadImage(image, item.getImage());
            } else {
                VideoCollectFragment.this.loadImage(image, item.getCover());
            }
            helper.itemView.findViewById(R.id.iv_paly).setVisibility(isVideo ? View.VISIBLE : View.GONE);
            // Prepending "" turns the like count into text.
            helper.setText(R.id.like_mun, "" + item.getLike_num());
            helper.setText(R.id.tv_user_name, item.getNickname());
            ImageView iv_avatar = helper.itemView.findViewById(R.id.avatar);
            VideoCollectFragment.this.loadAvatar(iv_avatar, item.getAvatar_url());
            String title = item.getTitle();
            // A null or whitespace-only title hides the view. Both branches set visibility because
            // a recycled card may hold the other state.
            if (title == null || title.trim().equals("")) {
                helper.itemView.findViewById(R.id.title).setVisibility(View.GONE);
            } else {
                helper.itemView.findViewById(R.id.title).setVisibility(View.VISIBLE);
                helper.setText(R.id.title, title);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a token, only the login dialog is shown and no screen is opened.
                    if (AppPrefs.getToken(VideoCollectFragment.this.getContext()).equals("")) {
                        DialogUtil.showLoginDialog(VideoCollectFragment.this.getContext());
                        return;
                    }
                    // Uses the context given to the constructor, the full data list, the page
                    // parsed from getPage(4), the first index equal to this item, and style 1.
                    FjVideoSlideActivity.startSlideWithStyle(context, data, Integer.parseInt(parentFragment.recyclerTool.getPage(4)), data.indexOf(item), 1);
                }
            });
        }
    }
}
