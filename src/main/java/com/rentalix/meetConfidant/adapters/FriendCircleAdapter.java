/*
 * Binds feed posts to item_wx_circle rows and carries out the actions on each post. A row's more
 * button stores the tapped post and its ll_image container in currentItem and scrollView, then
 * opens one shared action popup. The like, share and report callbacks read those fields later, so
 * they act on the post tapped last. Each action calls ApiRequests; once handleEntityWithVip does
 * not take the response, the code updates local data or shows the server's message. Each post's
 * pictures are shown by a nested ImageGridAdapter in a grid of one or three columns.
 */
package com.rentalix.meetConfidant.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppPrefs;
import util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.activity.ImageSelectActivity;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FunEntity;
import com.rentalix.meetConfidant.popups.ShareDialog;
import com.rentalix.meetConfidant.popups.WxCirclePopup;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.GlideImageLoader;
import com.rentalix.meetConfidant.tool.ImageUtils;
import com.rentalix.meetConfidant.tool.ScreenUtil;
import com.rentalix.meetConfidant.tool.ShareHelper2;
import com.rentalix.meetConfidant.tool.ShareUtil;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RatioImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yueguan.lahsbd.R;

import java.util.List;

public class FriendCircleAdapter extends MyBaseAdapter<FunEntity, BaseViewHolder> {
    private Context context;
    /**
     * 0 is the plain feed. 1 turns on the placeholder and removes a post from the list after a
     * successful like toggle. 2 shows each post's review status.
     */
    private int mode=0;

    private WxCirclePopup collectPopup;
    private ShareDialog sharePopup;
    /**
     * Row image container saved together with currentItem; sharing renders it to a bitmap.
     */
    private NestedScrollView scrollView;
    /**
     * Post whose more button was tapped last; the popup and share callbacks act on it.
     */
    private FunEntity currentItem;

    @Override
    public boolean isHasEmpty() {
        return mode == 1;
    }//是否开启占位图 true为开

    public FriendCircleAdapter(Context context) {
        super(R.layout.item_wx_circle);
        this.context = context;
    }

    public FriendCircleAdapter(Context context, int mode) {
        super(R.layout.item_wx_circle);
        this.context = context;
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, FunEntity item) {
        // In mode 2 the label shows review state: 5 is pending (red), 1 is approved and 0 is
        // rejected (both grey). Other modes hide the label.
        TextView status = helper.getView(R.id.status);
        if (mode == 2) {
            if (item.getStatus() == 5) {//待后台审核
                status.setText("审核中");
                status.setTextColor(Color.parseColor("#FF3131"));
            } else if (item.getStatus() == 1) {//审核通过
                status.setText("已通过");
                status.setTextColor(Color.parseColor("#999999"));
            } else if (item.getStatus() == 0) {//审核未通过
                status.setText("未通过");
                status.setTextColor(Color.parseColor("#999999"));
            }
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
        // When the avatar URL is empty, the loader's default avatar is used.
        if (!StringUtils.isEmpty(item.getAvatar())) {
            GlideImageLoader.getInstance().loadImage(context, (ImageView) helper.getView(R.id.avatar), item.getAvatar());
        } else {
            GlideImageLoader.getInstance().loadAvatar(context, (ImageView) helper.getView(R.id.avatar));
        }
        helper.setText(R.id.name, item.getNickname())
                .setText(com.yalantis.ucrop.R.id.content, ShareUtil.stripHtml(item.getContent()));
        // The listener is attached on each bind, so it captures this row's item and holder. Both
        // fields are set before initPop because the popup callbacks read them.
        helper.getView(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentItem = item;
                scrollView = helper.getView(R.id.ll_image);
                initPop(helper.getView(R.id.more));
            }
        });
        RecyclerView imageRv = helper.getView(R.id.rv_image);
        // A single image gets one column, narrowed to three quarters of the screen width minus 76
        // dp. With 1080 px and 76 dp = 228 px, that is (1080 - 228) * 3 / 4 = 639 px. Two or more
        // images use full width and 3 columns. setLayoutParams applies the edited params to the
        // recycled view.
        if (item.getImage() != null && item.getImage().size() > 0) {
            ImageGridAdapter imageAdapter;
            GridLayoutManager layoutManager;
            int columns = 3;
            if (item.getImage().size() == 1) {
                columns = 1;
                imageRv.getLayoutParams().width = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 76)) * 3 / 4;
            } else {
                imageRv.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            imageRv.setLayoutParams(imageRv.getLayoutParams());
            imageRv.setVisibility(View.VISIBLE);
            // A new grid adapter is made on each bind. The post id is set before binding so the
            // viewer opens the right post. Nested scrolling is off so the inner grid does not take
            // scroll gestures from the outer list.
            imageAdapter = new ImageGridAdapter(item.getImage());
            imageAdapter.setPostId(item.getId());
            imageRv.setNestedScrollingEnabled(false);
            layoutManager = new GridLayoutManager(context, columns, GridLayoutManager.VERTICAL, false);

            imageRv.setLayoutManager(layoutManager);
            imageRv.setAdapter(imageAdapter);
        } else {
            imageRv.setVisibility(View.GONE);
        }
    }

    /**
     * The popup and its listener are created once and reused; only the liked state and the anchor
     * change on each call.
     */
    private void initPop(View view) {
        if (collectPopup == null) {
            collectPopup = new WxCirclePopup(context);
            collectPopup.setListener(new WxCirclePopup.WxCircleListener() {
                @Override
                public void onLike() {//点赞
                    toggleCollect(currentItem.getId());
                }

                @Override
                public void onShare() {//分享
                    showSharePopup();
                }

                @Override
                public void onReport() {//举报
                    reportPost();
                }
            });
        }
        collectPopup.setLiked(currentItem.getIs_collect() == 1);
        collectPopup.showAsDropDown(view);
    }

    /**
     * 点赞/取消点赞
     */
    private void toggleCollect(int id) {
        ApiRequests.setItemKey(context, id, "pyq", new ResponseCallback<FjHttpEntity<Object>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<Object>> response) {
                if (handleEntityWithVip(response.body(), context)) {
                    return;
                }
                // On success, the matching post's is_collect flips between 1 and 0, and the popup
                // shows that state the next time it opens. In mode 1 the post is removed instead.
                for (int i = 0; i < getData().size(); i++) {
                    if (getData().get(i).getId() == id) {
                        if (mode != 1) {
                            getData().get(i).setIs_collect(getData().get(i).getIs_collect() == 1 ? 0 : 1);
                        } else {
                            remove(i);
                        }
                    }
                }
            }
        });
    }

    private void sharePost(String type, int postId) {
        sharePostWithText(type, postId, "");
    }

    /**
     * Records the share with the server under the pyq module and the given type. The response is
     * only passed to handleEntityWithVip.
     */
    private void sharePostWithText(String type, int postId, String text) {
        ApiRequests.setItemType(context, postId, "pyq", type, new ResponseCallback<FjHttpEntity<Object>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<Object>> response) {
                if (handleEntityWithVip(response.body(), context)) {
                    return;
                }
            }
        });
    }

    /**
     * Each target first records an "all" share for the current post. It then renders the saved row
     * container to a bitmap and shares it to WeChat chat, WeChat Moments or QQ by package name.
     * The last flag is true for WeChat only when no share config is loaded, and always true for
     * QQ.
     */
    private void showSharePopup() {
        if (sharePopup == null) {
            sharePopup = new ShareDialog(context);
            sharePopup.setListener(new ShareDialog.ShareListener() {
                @Override
                public void onWxShare() {
                    sharePost("all", currentItem.getId());
                    ShareHelper2.shareImage(context, SHARE_MEDIA.WEIXIN, "com.tencent.mm", ImageUtils.scrollViewToBitmap(scrollView), BaseApplication.sPublicHandler.getShareConfig() == null);

                }

                @Override
                public void onWxCircleShare() {
                    sharePost("all", currentItem.getId());
                    ShareHelper2.shareImage(context, SHARE_MEDIA.WEIXIN_CIRCLE, "com.tencent.mm", ImageUtils.scrollViewToBitmap(scrollView), BaseApplication.sPublicHandler.getShareConfig() == null);
                }

                @Override
                public void onQqShare() {
                    sharePost("all", currentItem.getId());
                    ShareHelper2.shareImage(context, null, "com.tencent.mobileqq", ImageUtils.scrollViewToBitmap(scrollView), true);
                }
            });
        }
        sharePopup.show();
    }

    /**
     * Reports the current post under module 1 and shows the server's message as a toast.
     */
    private void reportPost() {
        ApiRequests.reportModuleItem(context, 1, currentItem.getId(), new ResponseCallback<FjHttpEntity<Object>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<Object>> response) {
                if (handleEntityWithVip(response.body(), context)) {
                    return;
                }
                ToastUtil.show(context, response.body().getMsg());
            }
        });
    }

    /**
     * Picture grid for one post; postId must be set before it binds.
     */
    public class ImageGridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private int postId;

        public ImageGridAdapter(@Nullable List<String> data) {
            super(R.layout.item_pyq_image, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            RatioImageView imageView = helper.getView(com.yalantis.ucrop.R.id.image);
            // When getToken returns an empty string, a login dialog opens instead. Otherwise the
            // viewer gets the post id, the tapped index and every URL. indexOf returns the first
            // match, so a repeated URL opens at its first copy.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("".equals(AppPrefs.getToken(context))) {
                        DialogUtil.showLoginDialog(context);
                        return;
                    }
                    ImageSelectActivity.startWithSource(context, postId, "pyq", getData().indexOf(item), getData().toArray(new String[0]));
                }
            });
            // A lone image keeps its own proportions through loadRatioImage; in a grid, each cell
            // is forced square and loaded as a smaller thumbnail.
            if (getData().size() == 1) {
                GlideImageLoader.getInstance().loadRatioImage(context, imageView, item, 400, 0, 0.7f);
            } else {
                imageView.setRatio(1);
                GlideImageLoader.getInstance().loadThumbnail(context, imageView, item, 200);
            }
        }

        public int getPostId() {
            return postId;
        }

        public void setPostId(int postId) {
            this.postId = postId;
        }

        /**
         * At most nine cells are shown, but getData still holds every URL, so the viewer can page
         * past the ninth.
         */
        @Override
        public int getItemCount() {
            return Math.min(super.getItemCount(), 9);
        }
    }
}
