/*
 * Shows a two-column staggered grid of videos for a type passed in the arguments. Type 0 is hot,
 * type 1 is the VIP-only selected list, and other types load with no filter. Only other types load
 * in initData. Types 0 and 1 load when onRefresh2 finds an empty list, on a refresh, on a scroll,
 * or on a "changeSkin" event, which skips type 1 for non-VIP users. For type 1, onRefresh2 and row
 * clicks check login and VIP status and use a shared VipHintDialog. Paying comes back as request
 * 160 and reruns onRefresh2. Closing the dialog goes to the CancelListener set by the owner. Video
 * detail results are merged back into matching rows in onActivityResult.
 */
package com.rentalix.meetConfidant.fragment.other;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.prefs.AppPrefs;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.activity.FjUpgradeVipWebActivity;
import com.rentalix.meetConfidant.activity.FjVideoSlide2Activity;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.entity.FjHttpDecryptEntity;
import com.rentalix.meetConfidant.entity.FjMessageEvent;
import com.rentalix.meetConfidant.entity.FjVideoEntity;
import com.rentalix.meetConfidant.popups.VipHintDialog;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.rentalix.meetConfidant.tool.VipStatusUtil;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RatioImageView;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频列表
 */
public class VideoListFragment extends BaseFragment {

    public static VideoListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        VideoListFragment videoFragment = new VideoListFragment();
        // Types other than 0 and 1 get no page name here.
        if (type == 0) {
            videoFragment.setPageName("热门");
        } else if (type == 1) {
            videoFragment.setPageName("精选");
        }
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    private RecyclerViewTool recyclerTool = new RecyclerViewTool();
    /**
     * In the shown code this is used only as an argument to the VIP upgrade screen.
     */
    private int pageSize = 16;
    private VideoAdapter adapter;
    /**
     * Set by the owner through setCancelListener and called when a type 1 user dismisses the VIP
     * dialog or acknowledges the login prompt.
     */
    private CancelListener cancelListener;

    public interface CancelListener {
        void onCancel();
    }

    public void loadVideos(final int page) {
        //type 0 热门 1 精选
        ApiRequests.getVideoListFiltered(getContext(), type <= 1 ? "hot" : "", recyclerTool.getPage(page)
                , "", type, new ResponseCallback<FjHttpDecryptEntity<List<FjVideoEntity>>>() {
                    @Override
                    public void onError(Response<FjHttpDecryptEntity<List<FjVideoEntity>>> response) {
                        // Unlike onSuccess, this path does not call hiLoad.
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<FjHttpDecryptEntity<List<FjVideoEntity>>> response) {
                        try {
                            if (handleDecryptEntityOptional(response.body(), getContext(), false)) return;
                            List<FjVideoEntity> list = response.body().getData(nestedType);
                            // An empty page leaves the current rows unchanged; the finally block
                            // still hides the loading indicator.
                            if (list == null || list.size() == 0) return;
                            recyclerTool.setData(list, page);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            recyclerTool.hiLoad();
                        }
                    }
                });
    }

    private VipHintDialog vipDialog;
    private int type;


    /**
     * Creates the dialog and its listener once and reuses them. It shows the dialog only for type
     * 1 and only when it is not already showing.
     */
    private void showVipDialog() {
        if (vipDialog == null) {
            vipDialog = new VipHintDialog(getContext(), "您当前为非SVIP会员，升级SVIP可观看全部精选视频内容！");
            vipDialog.setListener(new VipHintDialog.VipHintListener() {
                @Override
                public void onPay() {
                    // Request code 160 is matched in onActivityResult, which reruns onRefresh2 to
                    // reload or block again after the upgrade screen returns.
                    FjUpgradeVipWebActivity.startForResult(getContext(), pageSize, 160);
                }

                @Override
                public void onCancel() {
                    if (type == 1 && cancelListener != null) {
                        cancelListener.onCancel();
                    }
                }
            });
        }
        if (!vipDialog.isShowing() && type == 1) {
            vipDialog.show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_list_fj;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ErrorCodes.REQUEST_VIDEO_DETAIL == requestCode) {
            // The detail screen returns the videos it showed under "data2". Rows are matched by id
            // and updated in place.
            if (adapter == null || data == null || data.getSerializableExtra("data2") == null) {
                return;
            }
            List<FjVideoEntity> result = (ArrayList<FjVideoEntity>) data.getSerializableExtra("data2");
            if (result == null) return;
            for (int i = 0; i < result.size(); i++) {
                // Every pair of result and row is compared, with no break after a match, so all
                // rows sharing an id are updated.
                for (int j = 0; j < adapter.data.size(); j++) {
                    if (adapter.getData().get(j) == null || adapter.getData().get(j).getId() == null
                            || result.get(i) == null || result.get(i).getId() == null || !result.get(i).getId().equals(adapter.data.get(j).getId())) {
                        continue;
                    }
                    adapter.getData().get(j).setIs_collect(result.get(i).is_collect() ? 1 : 0);
                    adapter.getData().get(j).setIs_Like(result.get(i).is_collect() ? 1 : 0);
                    adapter.getData().get(j).setCollect_num(result.get(i).getCollect_num());
                    adapter.getData().get(j).setLike_num(result.get(i).getLike_num());
                    adapter.notifyItemChanged(j);
                }
            }
        } else if (160 == requestCode) {
            onRefresh2();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(FjMessageEvent event) {
        if (event.getMessage() == null) return;
        switch (event.getMessage()) {
            case "changeSkin":
                //vip直接更新
                if (type != 1 || VipStatusUtil.hasValidVip(getActivity()))
                    loadVideos(5);
                break;
        }
    }


    @Override
    public void initData() {
        // Types 0 and 1 do not load here; they depend on onRefresh2 or a refresh.
        if (type == 2) {
            loadVideos(5);
        }
    }

    private View tabLayout;

    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tabLayout = findView(R.id.tabLayout);
        type = getArguments().getInt("type", 0);
        adapter = new VideoAdapter(getContext());
        // Two vertical staggered columns; convert gives the first item a taller ratio to offset
        // the columns.
        recyclerTool.init(getContext(), rootView, adapter, new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Turns off the adapter's loading row for this grid.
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
                // RecyclerViewTool passes this on only when scrolling stops with the last row in
                // view and no page is loading; it requests the next page.
                recyclerTool.adapter.setLoadState(1);
                loadVideos(4);
            }
        });
        if (type == 0 || type == 1) {
            // INVISIBLE keeps the tab bar's space for types 0 and 1; GONE collapses it for other
            // types.
            tabLayout.setVisibility(View.INVISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }

    }


    public class VideoAdapter extends MyBaseAdapter<FjVideoEntity, BaseViewHolder> {

        public VideoAdapter(Context context) {
            super(R.layout.item_home_recommend_video_fj);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final FjVideoEntity item) {
            RatioImageView ratioImageView = helper.itemView.findViewById(R.id.image);
            // indexOf scans the list with equals, so only the item equal to the first element gets
            // 0.8. Every other item gets 0.66.
            if (getData().indexOf(item) == 0) {
                ratioImageView.setRatio(0.8F);
            } else {
                ratioImageView.setRatio(0.66F);
            }
            // Uses the cover as a fallback when no image is set.
            if (item.getImage() != null) {
                loadImage(ratioImageView, item.getImage());
            } else {
                loadImage( ratioImageView, item.getCover());
            }
            helper.itemView.findViewById(R.id.iv_paly).setVisibility(View.VISIBLE);
            helper.setText(R.id.like_mun, "" + item.getLike_num())
                    .setText(R.id.tv_user_name, item.getNickname());
            loadAvatar((ImageView) helper.itemView.findViewById(R.id.avatar), item.getAvatar_url());
            // Titles that are null or only whitespace hide the title view, so the card shrinks.
            if (item.getTitle() == null || item.getTitle().trim().equals("")) {
                helper.itemView.findViewById(R.id.title).setVisibility(View.GONE);
            } else {
                helper.itemView.findViewById(R.id.title).setVisibility(View.VISIBLE);
                helper.setText(R.id.title, item.getTitle());
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppPrefs.getToken(getContext()).equals("")) {
                        DialogUtil.showLoginDialog(getContext());
                        return;
                    }
                    // Logged-in non-VIP users on the selected list get the VIP dialog instead of
                    // playback.
                    if (!VipStatusUtil.hasValidVip(getContext()) && type == 1) {
                        showVipDialog();
                        return;
                    }
                    // Passes the whole adapter list, the current page number parsed from
                    // getPage(4), and the tapped item's position, so the slide screen can page
                    // through the same videos.
                    FjVideoSlide2Activity.startWithKeyword(getActivity(), data, Integer.parseInt(getOuterFragment().recyclerTool.getPage(4)), data.indexOf(item), 0, "", type);
                }
            });
        }

        final VideoListFragment getOuterFragment() {
            return VideoListFragment.this;
        }
    }


    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Rechecks access each time it runs. Type 1 shows a login prompt when logged out; for non-VIP
     * users it empties the list and shows the VIP dialog. For VIP users, and for every other type,
     * it loads page 5 only when the list is empty.
     */
    @Override
    public void onRefresh2() {
        //精选
        if (type == 1) {
            //未登录
            if ("".equals(AppPrefs.getToken(getContext()))) {
                DialogUtil.showMessageDialog(getContext(), "您还未登录，请先登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cancelListener is called with no null check here, unlike the VIP
                        // dialog's onCancel.
                        cancelListener.onCancel();
                    }
                });
            } else if (!VipStatusUtil.hasValidVip(getActivity())) {
                //非vip清空数据并弹窗
                if (recyclerTool != null && recyclerTool.data.size() > 0) {
                    // Uses the same page value as a refresh so the empty list replaces the current
                    // rows.
                    recyclerTool.setData(new ArrayList<FjVideoEntity>(), 5);
                }
                showVipDialog();
            } else {
                //vip关闭弹窗加载数据
                if (vipDialog != null && vipDialog.isShowing()) {
                    vipDialog.dismiss();
                }
                if (recyclerTool != null && recyclerTool.data.size() == 0) {
                    loadVideos(5);
                }
            }
        } else {
            if (recyclerTool != null && recyclerTool.data.size() == 0) {
                loadVideos(5);
            }
        }
    }
}
