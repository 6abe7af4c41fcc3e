/*
 * Shows a vertical, page-snapping feed that plays one video page at a time, mixes in ad slots and
 * fetches more pages as the user nears the end. initData reads the list and options from the
 * launch Intent and sets up the RecyclerView and a PagerSnapHelper, and it must run before
 * initView, which builds the VideoSlideAdapter over that same list. videoList and the adapter's
 * items are therefore one list holding FjVideoEntity objects, null ad slots and VideoAdController
 * objects. Bind and snap callbacks share currentVideo, currentEntity and pendingItem, which the
 * delayed resume message and the share-result download read. A Handler saves a video's emoji
 * images one at a time, and finish returns the plain entities, the changed like state and the
 * current index to the caller.
 */
package com.rentalix.meetConfidant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.prefs.AppPrefs;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.liulishuo.okdownload.DownloadTask;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjHttpDecryptEntity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjMessageEvent;
import com.rentalix.meetConfidant.entity.FjVideoEntity;
import com.rentalix.meetConfidant.entity.FjVipEntity;
import com.rentalix.meetConfidant.popups.FjLayerVipHintActivity;
import com.rentalix.meetConfidant.popups.FjShareHintActivity;
import com.rentalix.meetConfidant.popups.FjVideoLoadingActivity;
import com.rentalix.meetConfidant.popups.FjVideoShareActivity;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.rentalix.meetConfidant.tool.ImageUtils;
import com.rentalix.meetConfidant.tool.MediaScanUtil;
import com.rentalix.meetConfidant.tool.PermissionUtils;
import com.rentalix.meetConfidant.tool.TagSelection;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.rentalix.meetConfidant.tool.VideoAdController;
import com.rentalix.meetConfidant.tool.VipStatusUtil;
import com.rentalix.meetConfidant.tool.download.DownloadListener;
import com.rentalix.meetConfidant.view.FlowLayoutManager;
import com.rentalix.meetConfidant.view.MyTextView;
import com.rentalix.meetConfidant.view.MyVideoView;
import com.rentalix.meetConfidant.view.RatioImageView;
import com.yueguan.lahsbd.R;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FjVideoSlide2Activity extends BaseSwipeBackActivity implements View.OnClickListener {

    /**
     * Set by onActivityResult to the task that saves the current video into the DCIM Camera
     * folder.
     */
    DownloadTask downloadTask;

    /**
     * Starts false and is set only when checkVipStatus's callback answers; insertAds reads it to
     * skip ad slots.
     */
    private boolean isVip;

    /**
     * Adapter over the activity's videoList, where each position holds an FjVideoEntity, a null ad
     * slot or a VideoAdController that replaced one of those on its first bind.
     */
    class VideoSlideAdapter extends RecyclerView.Adapter<VideoSlideAdapter.VideoViewHolder> {

        /**
         * Lets LikeToggleListener's callbacks reach the activity's changedList and getSelf.
         */
        final FjVideoSlide2Activity activity = FjVideoSlide2Activity.this;
        /**
         * The same list object as videoList when built from initView or loadMoreVideos, so changes
         * made here show up in finish and the snap helper.
         */
        List items;
        /**
         * Launch index; only startIndex % 5 is used, as the first place an ad slot may follow.
         */
        int startIndex;
        /**
         * One-element array passed by reference to every VideoAdController built from adList, so
         * they all share one int.
         */
        int[] adPosition = {0};

        /**
         * Inserts null placeholders into items as ad slots, which onBindViewHolder later turns
         * into VideoAdController objects. It returns without inserting when
         * AppPrefs.getAdFeedbackCheckPersonalized is false, when a non-empty keyword is set or
         * when isVip is true.
         */
        public void insertAds() {

            if (!AppPrefs.getAdFeedbackCheckPersonalized(getSelf())) {
                return;
            }
            // A null keyword and an empty one both pass here; only a non-empty keyword skips ads.
            if (keyword != null && !"".equals(keyword)) {
                return;
            }
            if (isVip) {
                return;
            }

            // With no ads loaded, at most one placeholder is taken back out, because
            // List.remove(Object) drops only the first null.
            if (adList == null || adList.size() == 0) {
                items.remove(null);
                return;
            }

            // 每隔若干条视频插入一个广告占位
            for (int i = startIndex % 5; i < items.size(); i += 6) {
                // Walks in steps of 6 (five items plus one slot) from startIndex % 5. Example:
                // startIndex 0 and 12 videos put nulls at 5 and then 11, so the list holds 14; at
                // i = 12 the list would need 17 items, so the loop breaks. A slot that is already
                // there fails the check below on a rerun, so calling this again after an append
                // fills only the new gaps.
                if (items.size() < i + 5) {
                    break;
                }
                if (items.size() == i + 5 || items.get(i + 5) != null && items.get(i + 5) instanceof FjVideoEntity) {

                    // In the home feed, a walk that starts at 0 leaves out the slot at index 5.
                    if ("home".equals(type) && i == 0) {
                        continue;
                    }
                    items.add(i + 5, null);
                }
            }
        }

        /**
         * Slots are placed at construction from whatever adList and isVip hold at that moment;
         * loadMoreVideos adds more later.
         */
        public VideoSlideAdapter(List items, int initialIndex) {
            this.items = items;
            this.startIndex = initialIndex;
            insertAds();
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.e("onCreateViewHolder", "onCreateViewHolder");
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_fj, parent, false);
            return new VideoViewHolder(view);
        }

        /**
         * Binds one page and, because holders are recycled, first resets every view the previous
         * item may have changed. Its finally block starts playback on the first bind after
         * currentVideo has become null.
         */
        @Override
        public void onBindViewHolder(VideoViewHolder holder, int position) {
            FjVideoEntity entity = null;
            try {
                try {

                    Log.e("position", "" + position);

                    // Prefetches the next page. Outside the home feed this happens once the
                    // position is within the last three (with 10 items, positions 7 to 9) and a
                    // video is already current; in the home feed it happens within the last two
                    // (positions 8 and 9). loadMoreVideos ignores repeat calls while a request is
                    // running.
                    if (items.size() - 3 <= position && currentVideo != null && !"home".equals(type)) {
                        loadMoreVideos();
                    }

                    if ("home".equals(type)) {
                        if (items.size() - 2 <= position) {
                            loadMoreVideos();
                        }
                    }


                    Object controller = items.get(position);
                    // The snap helper reads this tag back as the page's index into videoList.
                    holder.itemView.setTag(position);

                    // Clears any completion callback that a previous item set on this recycled
                    // player.
                    holder.videoView.setOnComplete(null);
                    holder.itemView.findViewById(R.id.ads_end).setVisibility(View.GONE);

                    // 隐藏广告标识和反馈按钮
                    holder.itemView.findViewById(R.id.ads_sign).setVisibility(View.GONE);
                    holder.itemView.findViewById(R.id.ad_feedback).setVisibility(View.GONE);
                    holder.rootView.setVisibility(View.VISIBLE);

                    holder.setText(R.id.ads_btn, "点击下载");
                    holder.setText(R.id.ads_btn2, "点击下载");
                    holder.itemView.findViewById(R.id.ads_btn).setVisibility(View.GONE);

                    holder.itemView.setVisibility(View.VISIBLE);

                    RecyclerView tagRecycler = (RecyclerView) holder.itemView.findViewById(R.id.video_tag);
                    // flex布局内容自适应大小
                    tagRecycler.setLayoutManager(new FlowLayoutManager());
                    // Cleared so a recycled holder shows no tags from its previous item; set again
                    // below only when the video has tag names.
                    tagRecycler.setAdapter(null);


                    // Hands the player its cover image and stop icon views before any setUp in
                    // this bind or in the snap helper.
                    holder.videoView.myInit(holder.itemView.findViewById(R.id.thumbs), holder.itemView.findViewById(R.id.iv_stop));
                    Log.e("position_myInit", "" + position);


                    // A null item is an ad slot from insertAds. It is replaced in place by a
                    // controller built from adList and the shared adPosition, so later binds of
                    // this position take the updateView branch.
                    if (controller == null) {
                        // 广告
                        items.set(position, new VideoAdController(getSelf(), holder.itemView, adList, adPosition, new VideoAdController.AdActionListener() {
                            @Override
                            public void onNotInterested() {
                                // Removes the ad page. currentVideo is cleared so that the next
                                // bind, such as those from the full refresh 280 ms later, sets up
                                // a player again.
                                items.remove(holder.getAdapterPosition());
                                adapter.notifyItemRemoved(holder.getAdapterPosition());
                                currentVideo = null;
                                recyclerView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.notifyDataSetChanged();
                                    }
                                }, 280);

                            }

                            @Override
                            public void onNeedMore() {
                                // Fetches another batch of ads; loadAds replaces adList only when
                                // the answer has data.
                                loadAds("1");
                            }
                        }));
                        return;
                    }

                    if (controller instanceof VideoAdController) {
                        ((VideoAdController) controller).updateView(holder.itemView);
                        return;
                    }

                    // entity is set before the is_ad check, so the finally block can still start
                    // playback for an item that is turned into a single-entity controller.
                    FjVideoEntity video = (FjVideoEntity) controller;
                    entity = video;
                    // Items whose is_ad is 1 become controllers wrapping that one entity; finish
                    // unwraps them again when isSingle is set.
                    if (video.getIs_ad() == 1) {
                        items.set(position, new VideoAdController(getSelf(), holder.itemView, video));
                        return;
                    }


                    // 视频播放地址加载失败

                    holder.videoView.setOnVideoErr(new MyVideoView.OnVideoErr() {
                        @Override
                        public void onVideoErr() {

                            // Uses video_id, or id when video_id is null, as does each per-video
                            // request in these files; the response body is not read.
                            ApiRequests.getVideoDetail(getSelf(), video.getVideo_id() == null ? video.getId() : video.getVideo_id(), new ResponseCallback<FjHttpEntity<Object>>() {
                                @Override
                                public void onSuccess(Response<FjHttpEntity<Object>> response) {

                                }
                            });
                        }
                    });

                    // 下载按钮


                    View downView = holder.itemView.findViewById(R.id.down_express);
                    // Only category ids 31, 32 and 33 show the save button, and its label depends
                    // on which id it is.
                    if ("31".equals(video.getCategory_id())) {
                        holder.setText(R.id.tv_down, "一键下载视频表情包");
                        downView.setVisibility(View.VISIBLE);
                    } else if ("32".equals(video.getCategory_id()) || "33".equals(video.getCategory_id())) {
                        holder.setText(R.id.tv_down, "一键保存图片");
                        downView.setVisibility(View.VISIBLE);
                    } else {
                        downView.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(video.getTitle())) {
                        holder.setText(R.id.tv_title, video.getTitle());
                        holder.itemView.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
                    } else {
                        holder.itemView.findViewById(R.id.tv_title).setVisibility(View.GONE);
                    }
                    if (video.getTag_name() != null) {
                        tagRecycler.setAdapter(new TagAdapter(video.getTag_name()));
                    }


                    loadImage((ImageView) holder.itemView.findViewById(R.id.sdv_image), video.getImage());
                    loadImage((ImageView) holder.itemView.findViewById(R.id.avatar), video.getAvatar_url());

                    if (!TextUtils.isEmpty(video.getDescription())) {
                        holder.setText(R.id.tv_description, video.getDescription());
                        holder.itemView.findViewById(R.id.tv_description).setVisibility(View.VISIBLE);
                    } else {
                        holder.itemView.findViewById(R.id.tv_description).setVisibility(View.GONE);
                    }


                    holder.setText(R.id.tv_share_num, "" + video.getShare_num());

                    // 收藏
                    if (video.is_collect() || video.is_like()) {
                        holder.heartView.setImageResource(R.mipmap.fj_heart_red);
                    } else {
                        holder.heartView.setImageResource(R.mipmap.fj_heart);
                    }

                    // 视频保存


                    downView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty stored token counts as logged out, as it also does in the
                            // share click and in checkVipStatus.
                            if ("".equals(AppPrefs.getToken(getSelf()))) {
                                DialogUtil.showLoginDialog(getSelf());

                            } else {
                                PermissionUtils.requestStoragePermission(getSelf(), () -> {
                                    // Inside the permission callback, a video with no emoji list
                                    // does nothing.
                                    if (video.getEmoji() == null || video.getEmoji().size() == 0) {
                                        return;
                                    }
                                    // 没有vip
                                    if (!VipStatusUtil.hasValidVip(getSelf())) {
                                        // Pauses playback before the VIP hint opens. The hint code
                                        // is 30 for category 31, 31 for category 32 and 32 for
                                        // anything else, which here means 33.
                                        currentVideo.onVideoPause();

                                        if ("31".equals(video.getCategory_id())) {
                                            // mp4
                                            FjLayerVipHintActivity.startWithHint(getSelf(), "您当前为非SVIP会员，升级SVIP可解锁一键下载视频表情包功能", 30);
                                        } else {
                                            // 图片
                                            FjLayerVipHintActivity.startWithHint(getSelf(), "您当前为非SVIP会员，升级SVIP可解锁一键保存图片功能", "32".equals(video.getCategory_id()) ? 31 : 32);
                                        }
                                        return;

                                    }



                                    // vip 已开通并且未过期
                                    emojiQueue.clear();
                                    // Fills the queue with this video's image URLs; handler
                                    // message 0 then fetches and saves them one at a time.
                                    emojiQueue.addAll(video.getEmoji());

                                    handler.sendEmptyMessage(0);
                                });
                            }
                        }
                    });

                    // A new listener is set on each bind. A single tap calls stopToContinue, and a
                    // second tap within 700 ms clicks the heart if it is not yet selected.
                    holder.rootView.setOnClickListener(new ClickDebounceListener(this,holder));

                    // The toggle starts from the video's like count and is_like state, and its
                    // callbacks record changes in changedList.
                    holder.heartView.setOnClickListener(new LikeToggleListener(this, holder.heartView, (TextView) holder.itemView.findViewById(R.id.tv_heart_num), video.getLike_num(), video.is_like(), R.mipmap.fj_heart_red, R.mipmap.fj_heart, video));

                    holder.itemView.findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AppPrefs.getToken(getSelf()).equals("")) {
                                DialogUtil.showLoginDialog(getSelf());
                            } else {

                                ApiRequests.unlikeVideo(getSelf(), video.getVideo_id() == null ? video.getId() : video.getVideo_id(), new ResponseCallback<FjHttpEntity<Object>>() {
                                    @Override
                                    public void onSuccess(Response<FjHttpEntity<Object>> response) {

                                    }
                                });
                                FjVideoShareActivity.launchForResult(getSelf());
                            }
                        }
                    });

                } catch (Exception e) {

                    e.printStackTrace();

                } finally {

                    // Only the first bind after currentVideo is cleared (at start, or after an ad
                    // is removed) sets up a player; later pages are started by the snap helper.
                    if (currentVideo == null) {
                        if (entity != null) {
                            currentEntity = entity;

                            pendingItem = entity;

                            holder.videoView.setTag(entity.getUrl());
                            holder.videoView.setUp(entity.getUrl(), true, "");
                            holder.videoView.prepareVideo();
                            reportPlayed(entity);
                        }
                        // Set even when entity is null, as for an ad page, so such a page can
                        // become current without a player having been set up here.
                        currentVideo = holder.videoView;
                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class VideoViewHolder extends BaseViewHolder {

            MyVideoView videoView;
            View rootView;
            ImageView heartView;

            public VideoViewHolder(View itemView) {
                super(itemView);

                videoView = (MyVideoView) itemView.findViewById(R.id.video_view);
                rootView = itemView.findViewById(R.id.root_view);
                heartView = (ImageView) itemView.findViewById(R.id.iv_heart);
            }
        }
    }


    /**
     * Gives each tag string its own text cell, laid out by the FlowLayoutManager set in
     * onBindViewHolder.
     */
    class TagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public TagAdapter(List<String> data) {
            super(R.layout.item_video_class_tab_fj, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            MyTextView view = (MyTextView) helper.itemView.findViewById(R.id.myTextView);
            view.setText(item);

        }

    }

    RecyclerView recyclerView;

    ImageView backView;
    LinearLayout guideLayout;
    RatioImageView guideImage;

    /**
     * Launches for a keyword search. A non-empty keyword turns off ad slots, and isVip is stored
     * as vipFlag and sent with each list request. The caller gets the result under
     * REQUEST_VIDEO_SLIDE.
     */
    public static void startWithKeyword(Context context, ArrayList<FjVideoEntity> data, int page, int initialIndex, int style, String keyword, int isVip) {
        Intent intent = new Intent();
        intent.setClass(context, FjVideoSlide2Activity.class);
        intent.putExtra("data", data);
        intent.putExtra("index", initialIndex);
        intent.putExtra("page", page);
        intent.putExtra("style", style);
        intent.putExtra("keyword", keyword);
        intent.putExtra("is_vip", isVip);
        ((Activity) context).startActivityForResult(intent, ErrorCodes.REQUEST_VIDEO_SLIDE);
    }

    /**
     * Opened with a type. With no keyword extra, keyword becomes null in initData, which insertAds
     * and loadMoreVideos treat differently from an empty string.
     */
    public static void startWithType(Context context, ArrayList<FjVideoEntity> data, int page, int initialIndex, int style, int requestCode, String type) {
        Intent intent = new Intent();
        intent.setClass(context, FjVideoSlide2Activity.class);
        intent.putExtra("data", data);
        intent.putExtra("index", initialIndex);
        intent.putExtra("page", page);
        intent.putExtra("style", style);
        intent.putExtra("type", type);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_slide_fj;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    List<FjVideoEntity> changedList;

    @Override
    protected void onDestroy() {
        if (currentVideo != null)
            currentVideo.release();
        super.onDestroy();
    }

    /**
     * Releases the player; setting isResumed to false stops a pending message 3 from restarting
     * playback.
     */
    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        if (currentVideo != null) {
            currentVideo.release();
        }
    }

    /**
     * The player is released here and rebuilt from pendingItem 800 ms later by message 3, which
     * does nothing if the activity has paused again in the meantime.
     */
    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        if (currentVideo != null) {
            currentVideo.release();
            handler.sendEmptyMessageDelayed(3, 800);
        }
    }


    /**
     * Uses videoList, currentIndex and recyclerView, all of which initData sets.
     */
    @Override
    public void initView() {
        checkVipStatus();
        // loadAds answers asynchronously, so adList still holds its old contents when the adapter
        // constructor calls insertAds below.
        loadAds("2");

        try {
            adapter = new VideoSlideAdapter(videoList, currentIndex);
            recyclerView.setAdapter(adapter);

            // Scrolls by the launched entity rather than by currentIndex, because inserted ad
            // slots shift the indexes.
            recyclerView.scrollToPosition(videoList.indexOf(initialEntity));

            // When the launched item is the last of several, the next page is fetched at once; a
            // null keyword also passes this check.
            if (videoList.size() != 1 && videoList.size() - 1 == currentIndex) {
                if (!"".equals(keyword)) {
                    loadMoreVideos();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        loadImage(guideImage, R.drawable.fj_video_guide);
        // Shows the swipe guide for 3 seconds, but only when incrementCount returns 0 for "video".
        if (AppPrefs.incrementCount(getSelf(), "video") == 0) {
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    guideLayout.setVisibility(View.GONE);
                }
            }, 3000);
        }
    }

    /**
     * Posts a resetVideo event and then reads the launch extras. Any exception while reading, such
     * as currentIndex falling outside the list, replaces videoList with an empty list.
     */
    @Override
    public void initData() {
        FjMessageEvent event = new FjMessageEvent();
        event.setMessage("resetVideo");
        EventBus.getDefault().post(event);

        changedList = new ArrayList<>();
        try {
            videoList = (ArrayList<FjVideoEntity>) getIntent().getSerializableExtra("data");
            currentIndex = getIntent().getIntExtra("index", 0);
            page = getIntent().getIntExtra("page", 1);
            style = getIntent().getIntExtra("style", 0);
            vipFlag = getIntent().getIntExtra("is_vip", 0);
            requestId = getIntent().getStringExtra("id");
            type = getIntent().getStringExtra("type");
            keyword = getIntent().getStringExtra("keyword");

            tagSelection = (TagSelection) getIntent().getSerializableExtra("seleteTab");

            initialEntity = (FjVideoEntity) videoList.get(currentIndex);
        } catch (Exception e) {
            e.printStackTrace();
            videoList = new ArrayList<>();
        }

        guideLayout = (LinearLayout) findView(R.id.guide_layout);
        guideImage = (RatioImageView) findView(R.id.guide);

        backView = (ImageView) findView(R.id.iv_back);
        backView.setOnClickListener(this);

        recyclerView = (RecyclerView) findView(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getSelf(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);


        // 滑动停止时自动播放当前可见的视频
        PagerSnapHelper snapHelper = new PagerSnapHelper() {


            // Besides choosing the page to settle on, this switches playback. When the snapped
            // page's player differs from currentVideo, the old player is cleared and released and
            // the new page's item starts.
            @Override
            @Nullable
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {


                View snapView = super.findSnapView(layoutManager);
                if (snapView == null) return snapView;


                if (currentVideo == snapView.findViewById(R.id.video_view)) {

                    return snapView;
                }
                if (currentVideo != null) {
                    currentVideo.setUp(null, true, "");
                    currentVideo.releaseVideos();
                }

                try {
                    // The position tag set in onBindViewHolder indexes videoList directly, since
                    // the adapter's items are that same list.
                    int position = (int) snapView.getTag();
                    Object item = videoList.get(position);
                    MyVideoView mv = (MyVideoView) snapView.findViewById(R.id.video_view);
                    if (item instanceof VideoAdController) {
                        VideoAdController controller = (VideoAdController) item;
                        // Only a controller that wraps one entity updates currentEntity, so
                        // finish's result index can point at that entity.
                        if (controller.isSingle) {
                            currentEntity = controller.entity;
                        }
                        controller.playVideo(mv);

                    } else {
                        FjVideoEntity video = (FjVideoEntity) item;
                        mv.setUp(video.getUrl(), true, "");
                        mv.prepareVideo();
                        reportPlayed(video);

                        currentEntity = video;
                    }
                    // pendingItem records what this page plays, for the replay after resume and
                    // for the share download.
                    pendingItem = item;
                    currentVideo = mv;


                } catch (Exception e) {
                    e.printStackTrace();
                }

                return snapView;
            }

            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {

                return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
            }

        };
        snapHelper.attachToRecyclerView(recyclerView);

    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            finish();
        }
    }

    /**
     * Builds the caller's result. Null slots are dropped, each controller is released and adds its
     * entity only when isSingle is set, and index is currentEntity's place in the filtered list,
     * or -1 if it is absent. Example: [v0, null, v1, ad, v2] with v2 current gives [v0, v1, v2]
     * and index 2. The result code is always 1.
     */
    @Override
    public void finish() {
        ArrayList result = new ArrayList();
        for (Object item : videoList
        ) {
            if (item == null) {
                continue;
            }
            if (item instanceof FjVideoEntity) {
                result.add(item);
            } else if (item instanceof VideoAdController) {
                VideoAdController controller = (VideoAdController) item;
                controller.release();
                if (controller.isSingle) {
                    result.add(controller.entity);
                }
            }
        }

        if (resultIntent == null) {
            resultIntent = new Intent();
        }
        resultIntent.putExtra("data", result);
        // data2 carries the entities whose like state changed on this screen.
        resultIntent.putExtra("data2", (Serializable) changedList);
        resultIntent.putExtra("index", result.indexOf(currentEntity));
        resultIntent.putExtra("page", page);
        setResult(1, resultIntent);
        super.finish();
    }



    private Intent resultIntent = null;


    private int page = 1;

    /**
     * Set to false after an empty page, which makes loadMoreVideos return at once.
     */
    private boolean canLoadMore = true;

    /**
     * Blocks overlapping list requests; cleared in onFinish, or when starting the request throws.
     */
    private boolean isLoadingMore = false;

    boolean isResumed = false;

    /**
     * Replaced only by a successful, non-empty loadAds answer; insertAds and new ad controllers
     * read it.
     */
    public List<FjVideoEntity> adList = new ArrayList<>();

    /**
     * URLs still to be saved in the current emoji batch; consumed by handler message 0.
     */
    private List<String> emojiQueue = new ArrayList<>();

    /**
     * Replaces adList with the decrypted list. A response that handleDecryptEntityOptional
     * handles, an empty list or an exception leaves the old ads in place. adType "2" is used at
     * start and for page 1, and "1" for later pages and onNeedMore.
     */
    public void loadAds(String adType) {

        ApiRequests.getAdsListVideo(getSelf(), adType, new ResponseCallback<FjHttpDecryptEntity<List<FjVideoEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpDecryptEntity<List<FjVideoEntity>>> response) {
                try {
                    if (handleDecryptEntityOptional(response.body(), getSelf(), false)) {
                        return;
                    }


                    List<FjVideoEntity> data = response.body().getData(nestedType);

                    if (data == null || data.size() == 0) {
                        return;
                    }

                    deliverResponse(response);

                    adList = data;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    TagSelection tagSelection;

    /**
     * Fetches the current page, appends it to videoList, adds ad slots and notifies only the new
     * range. Example: page 2 returns 10 items and page becomes 3; an empty answer sets canLoadMore
     * to false, so later calls return at once.
     */
    public void loadMoreVideos() {

        if (!canLoadMore || isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        try {
            loadAds(page == 1 ? "2" : "1");
            // tabType is "hot" only outside the home feed with an empty keyword; a null keyword
            // (from startWithType) or any search keyword gives "".
            if (!"home".equals(type) && "".equals(keyword)) {
                tabType = "hot";
            } else {
                tabType = "";
            }

            ApiRequests.getVideoListFiltered(getSelf(), tabType, page + "", keyword, vipFlag, new ResponseCallback<FjHttpDecryptEntity<List<FjVideoEntity>>>() {
                @Override
                public void onStart(com.lzy.okgo.request.base.Request<FjHttpDecryptEntity<List<FjVideoEntity>>, ? extends com.lzy.okgo.request.base.Request> request) {
                    super.onStart(request);

                    canLoadMore = true;
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    isLoadingMore = false;
                }

                @Override
                public void onSuccess(Response<FjHttpDecryptEntity<List<FjVideoEntity>>> response) {
                    try {
                        if (handleDecryptEntity(response.body(), getSelf())) {
                            return;
                        }

                        List<FjVideoEntity> data = response.body().getData(nestedType);

                        if (data == null || data.size() == 0) {
                            canLoadMore = false;
                            return;
                        }
                        page++;

                        int oldSize = videoList.size();
                        videoList.addAll(data);


                        if (adapter == null) {
                            adapter = new VideoSlideAdapter(videoList, currentIndex);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.insertAds();
                            // Example: 20 items plus 10 new ones (and any new ad slots) are reported as inserted from position 20.
                            adapter.notifyItemRangeInserted(oldSize, videoList.size() - oldSize);
                        }


                        canLoadMore = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            canLoadMore = true;
            isLoadingMore = false;
        }
    }

    /**
     * Logged-out users skip the refresh and isVip stays false; otherwise isVip follows the
     * refreshed VIP answer when it arrives.
     */
    public void checkVipStatus() {

        // 刷新VIP状态
        String token = AppPrefs.getToken(this);
        if (token.equals("")) return;

        VipStatusUtil.refreshVipWithCallback(getSelf(), new VipStatusUtil.VipCallback() {
            @Override
            public void onResult(FjHttpEntity<FjVipEntity> vipResponse) {
                isVip = VipStatusUtil.isVipNotExpired(vipResponse);
            }
        });
    }

    /**
     * Called for each video that is set up to play; sends removeVideoFavorite with video_id, or id
     * when that is null, and does not read the answer.
     */
    public void reportPlayed(FjVideoEntity entity){
        ApiRequests.removeVideoFavorite(getSelf(), entity.getVideo_id() == null ? entity.getId() : entity.getVideo_id(), new ResponseCallback<FjHttpEntity<Object>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<Object>> response) {

            }
        });
    }

    /**
     * Player of the page now playing; null means the next onBindViewHolder call starts playback.
     */
    MyVideoView currentVideo;

    /**
     * The item behind currentVideo, either an FjVideoEntity or a VideoAdController.
     */
    Object pendingItem;

    public VideoSlideAdapter adapter;


    int currentIndex = 0;
    int style = 0;
    String requestId;
    public ArrayList videoList = new ArrayList();


    /**
     * The is_vip extra, 0 when absent, sent with each list request.
     */
    private int vipFlag;

    private String tabType = "hot";
    private String keyword = "";

    private String type;
    FjVideoEntity initialEntity;
    /**
     * Entity of the current page; finish returns its index, and the share download reads its URL.
     */
    FjVideoEntity currentEntity;


    /**
     * Acts only on the share screen's result, with a positive code and a current item. It
     * downloads the current URL into DCIM/Camera under a millisecond-timestamp .mp4 name and shows
     * a loading screen until the download ends. For codes of 20 and up it opens the share hint
     * with the code minus its first digit, so 25 gives "5" and 120 gives "20".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != ErrorCodes.REQUEST_VIDEO_SHARE) {
            return;
        }
        if (resultCode <= 0) {
            return;
        }
        if (pendingItem == null) {
            return;
        }

        // A plain video uses currentEntity's URL; an ad controller uses its own entity's URL.
        String url = pendingItem instanceof FjVideoEntity ? currentEntity.getUrl() : ((VideoAdController) pendingItem).entity.getUrl();

        try {
            FjVideoLoadingActivity.startWithId(getSelf(), 0L);

            final String fileName = new Date().getTime() + ".mp4";
            String cameraDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera";

            // Progress callbacks are spaced at least 30 ms apart, and with passIfAlreadyCompleted
            // false an earlier completed download is not taken as done.
            downloadTask = new DownloadTask.Builder(url, new File(cameraDir)).setFilename(fileName).setMinIntervalMillisCallbackProcess(30).setPassIfAlreadyCompleted(false).build();
            DownloadListener listener = new DownloadListener() {
                @Override
                public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                    // 大小增加时
                }

                @Override
                protected void completed(@NonNull DownloadTask task) {
                    MediaScanUtil.scanMediaPath(getSelf(), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera/" + fileName);
                    FjVideoLoadingActivity.sendFinishBroadcast(getSelf());

                    if (resultCode >= 20) {

                        try {

                            String codeString = "" + resultCode;
                            String video = codeString.substring(1, codeString.length());
                            FjShareHintActivity.start(getSelf(), video, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera/" + fileName, pendingItem);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                protected void error(@NonNull DownloadTask task, Exception e) {
                    // On failure only the loading screen is closed, and no hint is shown.
                    FjVideoLoadingActivity.sendFinishBroadcast(getSelf());
                }
            };
            downloadTask.enqueue(listener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built on the thread that creates the activity, so its messages run there. Message 0 fetches
     * the next emoji URL, 1 writes the downloaded data, 2 shows a toast and 3 restarts playback
     * after onResume.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                try {
                    if (emojiQueue == null && currentEntity != null) {
                        return;
                    }
                    // 操作完成
                    if (emojiQueue.size() == 0) {
                        // An empty queue ends the batch: a toast message is queued and the list is
                        // refilled from currentEntity's emoji.
                        Message message = new Message();
                        message.what = 2;
                        message.obj = "已全部保存到相册！";
                        sendMessage(message);

                        // 塞回
                        emojiQueue.addAll(currentEntity.getEmoji());
                        return;
                    }
                    // Takes one URL. The extension is whatever follows the last dot, so a URL
                    // ending in /a.gif gives a name of the form <millis>.gif.
                    String url = emojiQueue.remove(0);
                    String fileName = System.currentTimeMillis() + "." + url.replaceAll(".*[.]", "");


                    ImageUtils.downloadToStream(url, new ImageUtils.DataCallback() {
                        @Override
                        public void onData(Object data) {
                            Message message = new Message();
                            message.what = 1;
                            message.obj = new Object[]{fileName, data};
                            handler.sendMessage(message);
                            // Message 1 is queued before the next message 0, so each file goes to
                            // the save step before the following download is requested.
                            handler.sendEmptyMessage(0);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 1) {
                try {

                    if (msg.obj == null) {

                        return;
                    }
                    Object[] saved = (Object[]) msg.obj;
                    try {

                        ImageUtils.saveStreamAsync(getSelf(), (String) saved[0], (ByteArrayOutputStream) saved[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else if (msg.what == 2) {
                ToastUtil.show(getSelf(), (String) msg.obj);
            } else if (msg.what == 3) {

                // Dropped if the activity paused again during the 800 ms delay.
                if (!isResumed) return;

                // Replays pendingItem on the same player that onResume released.
                if (pendingItem instanceof VideoAdController) {

                    VideoAdController controller = (VideoAdController) pendingItem;
                    if (controller.isSingle) {
                        currentEntity = controller.entity;
                    }
                    controller.playVideo(currentVideo);

                } else {
                    FjVideoEntity video = (FjVideoEntity) pendingItem;
                    currentVideo.setUp(video.getUrl(), true, "");
                    currentVideo.prepareVideo();
                }
            }

        }
    };
}
