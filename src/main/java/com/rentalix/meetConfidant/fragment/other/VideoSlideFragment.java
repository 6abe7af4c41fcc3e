/*
 * Full-screen vertical feed of videos, one per page, built on a RecyclerView with a
 * PagerSnapHelper. initData loads ad videos for non-VIP users and the category list; the category
 * merge then builds the pinned category ids and requests the first page, and each page is appended
 * to allItems with a null ad slot after every fifth video. Binding turns null slots and ad entries
 * into VideoAdController objects and wires each row's buttons. The first row bound while no player
 * is current becomes the playing one, and after that the snap helper switches playback whenever a
 * different page snaps into place. currentVideoView, currentEntity and currentItem track the
 * playing page, and the share flow uses them to download that video.
 */
package com.rentalix.meetConfidant.fragment.other;

import android.annotation.SuppressLint;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import androidx.annotation.NonNull;

import app.prefs.AppPrefs;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseFragment2;
import com.rentalix.meetConfidant.entity.FjArticleCategoryEntity;
import com.rentalix.meetConfidant.entity.FjHttpDecryptEntity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjMessageEvent;
import com.rentalix.meetConfidant.entity.FjVideoEntity;
import com.rentalix.meetConfidant.popups.FjLayerVipHintActivity;
import com.rentalix.meetConfidant.popups.FjShareHintActivity;
import com.rentalix.meetConfidant.popups.FjVideoLoadingActivity;
import com.rentalix.meetConfidant.popups.FjVideoShareActivity;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.rentalix.meetConfidant.tool.ImageUtils;
import com.rentalix.meetConfidant.tool.MediaScanUtil;
import com.rentalix.meetConfidant.tool.PermissionUtils;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.rentalix.meetConfidant.tool.VideoAdController;
import com.rentalix.meetConfidant.tool.VipStatusUtil;
import com.rentalix.meetConfidant.tool.download.DownloadListener;
import com.rentalix.meetConfidant.view.FlowLayoutManager;
import com.rentalix.meetConfidant.view.MyTextView;
import com.rentalix.meetConfidant.view.MyVideoView;
import com.rentalix.meetConfidant.view.RatioImageView;
import com.yueguan.lahsbd.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class VideoSlideFragment extends BaseFragment2 implements View.OnClickListener {
    RecyclerView recyclerView;

    LinearLayout guideLayout;
    RatioImageView guideImage;

    /**
     * Ad videos from loadVideos. A non-empty list is what makes loadNextPage insert ad slots, and
     * the list is handed to each ad controller built for a null slot.
     */
    public List<FjVideoEntity> adList = new ArrayList<>();

    /**
     * The player of the current page. Null means the next bound row, or the next page to snap,
     * takes over playback.
     */
    MyVideoView currentVideoView;
    FjVideoEntity currentEntity;
    /**
     * Either an FjVideoEntity or a VideoAdController. The share flow reads the video URL from it.
     */
    Object currentItem;

    /**
     * The list that the like and favourite callbacks update or append to when a change succeeds.
     */
    List<FjVideoEntity> videoEntities;

    int tabIndex = 0;

    /**
     * Comma-joined ids of pinned categories, sent with each page request. It is empty when nothing
     * is pinned or no categories are cached.
     */
    private String categoryIds = "";
    private List<FjArticleCategoryEntity> categories = new ArrayList<>();

    /**
     * Next page number to request. It goes up only after a non-empty page and goes back to 1 in
     * releaseCurrentVideo.
     */
    private int page = 1;

    /**
     * True while a page request is pending. It keeps the prefetch in onBindViewHolder from sending
     * duplicate requests.
     */
    private boolean isLoadingPage = false;

    /**
     * Read once in initData. It decides whether ad slots are inserted.
     */
    private boolean isVip;

    /**
     * Picks one of two page names by the personalized-push setting, the same choice getTabTitle
     * makes on each call.
     */
    public VideoSlideFragment() {
        setPageName(AppPrefs.getPersonalizedPush(BaseApplication.getInstance()) ? "推荐" : "发现");
    }

    @Override
    public String getTabTitle() {
        return AppPrefs.getPersonalizedPush(BaseApplication.getInstance()) ? "推荐" : "发现";
    }

    /**
     * The list the adapter shows; the adapter keeps this same list as items. It holds
     * FjVideoEntity objects, null ad slots and, once bound, VideoAdController objects.
     */
    public ArrayList allItems;

    com.liulishuo.okdownload.DownloadTask downloadTask;

    /**
     * Fetches the categories and merges them with the cached copy. A successful response always
     * ends in buildCategoryIds and loadNextPage through the finally block, even when
     * handleMessageOptional stops the merge or parsing throws.
     */
    private void loadCategories() {
        ApiRequests.getArticleCategories(getContext(), new ResponseCallback<FjHttpEntity<List<FjArticleCategoryEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<FjArticleCategoryEntity>>> response) {
                try {
                    if (handleMessageOptional(response.body(), getContext(), false)) {
                        return;
                    }
                    // With no cached list the server list is saved as it comes, keeping the
                    // server's is_top values.
                    categories = (List<FjArticleCategoryEntity>) AppPrefs.loadSerializable(getContext(), "videoCategory");
                    if (categories != null) {
                        List<FjArticleCategoryEntity> list = response.body().getData();
                        for (FjArticleCategoryEntity newData : list) {
                            boolean isTop = true;
                            for (FjArticleCategoryEntity oldData : categories) {
                                // Each new entry takes is_top from the cached entry with the same
                                // id, and gets 0 otherwise. For example, cached {5 pinned} and new
                                // ids 5 and 7 give 5 pinned and 7 not. An entry with a null id
                                // never matches, so it gets 0.
                                if (newData.getId() == null || !newData.getId().equals(oldData.getId())) {
                                    continue;
                                }
                                newData.setIs_top(oldData.getIs_top());
                                isTop = false;
                                break;
                            }

                            if (isTop) {
                                newData.setIs_top(0);
                            }
                        }
                        AppPrefs.saveSerializable(getContext(), list, "videoCategory");
                    } else {
                        AppPrefs.saveSerializable(getContext(), response.body().getData(), "videoCategory");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    buildCategoryIds();
                    loadNextPage();
                }
            }
        });
    }

    /**
     * Rebuilds categoryIds from the cached list rather than the in-memory one. For example, cached
     * ids 3 (pinned), 8 and 12 (pinned) give "3,12".
     */
    private void buildCategoryIds() {
        try {
            categoryIds = "";
            categories = (List<FjArticleCategoryEntity>) AppPrefs.loadSerializable(getContext(), "videoCategory");
            if (categories == null) {
                categoryIds = "";
                return;
            }
            for (int index = 0; index < categories.size(); ++index) {
                if (categories.get(index).getIs_top() == 1) {
                    if (!categoryIds.isEmpty()) {
                        categoryIds += ",";
                    }
                    categoryIds += categories.get(index).getId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drives the save-all flow. Message 0 downloads the next URL in emojiQueue, message 1 saves
     * downloaded bytes, and message 2 shows a toast. Each finished download sends 1 and then 0, so
     * files are saved one after another until the queue runs dry.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                try {
                    if (null == emojiQueue && currentEntity != null) {
                        return;
                    }
                    // Once the queue is empty it shows the done toast and refills the queue from
                    // currentEntity. copyEmojis clears the queue before every new run.
                    if (emojiQueue.size() == 0) {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = "已全部保存到相册！";
                        sendMessage(message);

                        emojiQueue.addAll(currentEntity.getEmoji());
                        return;
                    }
                    String url = emojiQueue.remove(0);
                    // Timestamp plus the URL's text after its last dot, since the greedy pattern
                    // removes everything up to that dot. For example, ".../b.gif" gives "123.gif".
                    // A URL with no dot is appended whole.
                    String fileName = System.currentTimeMillis() + "." + url.replaceAll(".*[.]", "");
                    ImageUtils.downloadToStream(url, new ImageUtils.DataCallback() {
                        @Override
                        public void onData(Object obj) {
                            Message message = new Message();
                            message.what = 1;
                            message.obj = new Object[]{fileName, obj};

                            // The save message is queued ahead of the next download step.
                            messageHandler.sendMessage(message);
                            messageHandler.sendEmptyMessage(0);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A separate if, so message 0 also passes through these checks, which do nothing for
            // it.
            if (msg.what == 1) {
                try {
                    if (msg.obj == null) {
                        return;
                    }
                    Object[] result = (Object[]) msg.obj;
                    try {
                        ImageUtils.saveStreamAsync(getContext(), (String) result[0], (ByteArrayOutputStream) result[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 2) {
                ToastUtil.show(getContext(), (String) msg.obj);
            }
        }
    };

    /**
     * Shows the guide overlay only when AppPrefs.incrementCount for "video" returns 0, and hides
     * it after 3000 ms. It is called after every page load.
     */
    private void showGuideOnce() {
        if (AppPrefs.incrementCount(getContext(), "video") != 0) {
            return;
        }
        guideLayout.setVisibility(View.VISIBLE);
        guideLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                guideLayout.setVisibility(View.GONE);
            }
        }, 3000);
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return true;
    }

    /**
     * Loads ad videos only when getAdFeedbackCheckPersonalized is true. type is "2" for the first
     * load in initData and "1" otherwise.
     */
    public void loadVideos(String type) {
        if (!AppPrefs.getAdFeedbackCheckPersonalized(getContext())) {
            return;
        }
        ApiRequests.getAdsListVideo(getContext(), type, new ResponseCallback<FjHttpDecryptEntity<List<FjVideoEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpDecryptEntity<List<FjVideoEntity>>> response) {
                try {
                    if (handleDecryptEntityOptional(response.body(), getContext(), false)) {
                        return;
                    }
                    List<FjVideoEntity> videos = response.body().getData(nestedType);

                    if (videos == null || videos.size() == 0) {
                        return;
                    }
                    this.deliverResponse(response);

                    // Replaced only by a non-empty list, so an empty response keeps the ads
                    // already loaded.
                    adList = videos;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Holds one page's rows before they are appended to allItems. It is cleared after each insert.
     */
    public ArrayList pendingItems = new ArrayList();
    public VideoAdapter adapter;
    private List<String> emojiQueue = new ArrayList<>();
    /**
     * Last seen value of getAdFeedbackCheckPersonalized. When it differs on resume, the ads are
     * reloaded.
     */
    private boolean lastVipState = false;

    /**
     * Requests page number page with the pinned category ids and appends the result. Early returns
     * and exceptions still clear isLoadingPage in the finally block.
     */
    public void loadNextPage() {
        try {
            isLoadingPage = true;
            ApiRequests.getVideoListByParams(getContext(), "", page + "", "", 0, categoryIds, new ResponseCallback<FjHttpDecryptEntity<List<FjVideoEntity>>>() {

                @Override
                public void onError(Response<FjHttpDecryptEntity<List<FjVideoEntity>>> response) {
                    isLoadingPage = false;
                    super.onError(response);
                }

                @Override
                public void onSuccess(Response<FjHttpDecryptEntity<List<FjVideoEntity>>> response) {
                    try {
                        if (handleDecryptEntityOptional(response.body(), getContext(), false)) {
                            return;
                        }
                        List<FjVideoEntity> videos = response.body().getData(nestedType);

                        if (videos == null || videos.size() == 0) {
                            return;
                        }
                        for (int i = 0; i < videos.size(); i++) {
                            pendingItems.add(videos.get(i));
                            // After every fifth video, non-VIP users get a null slot when ads are
                            // loaded. For example, 12 videos give slots after the 5th and 10th, so
                            // 14 rows are added.
                            if ((i + 1) % 5 == 0) {
                                if (!isVip) {
                                    if (adList != null && adList.size() > 0) {
                                        pendingItems.add(null);
                                    }
                                }
                            }
                        }
                        page++;
                        allItems.addAll(pendingItems);
                        // The adapter is created with the first non-empty page and wraps the
                        // shared allItems list.
                        if (adapter == null) {
                            adapter = new VideoAdapter(allItems, tabIndex);
                            recyclerView.setAdapter(adapter);
                        }
                        // The start is the size before the append. For example, 20 rows plus 14
                        // new rows gives start 20 and count 14.
                        adapter.notifyItemRangeInserted(allItems.size() - pendingItems.size(), pendingItems.size());
                        pendingItems.clear();

                        showGuideOnce();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        isLoadingPage = false;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            isLoadingPage = false;
        }
    }

    /**
     * A playing video triggers the full reset in releaseCurrentVideo. A paused one is left alone
     * so resumeVideo can start it again.
     */
    public void pauseCurrentVideo() {
        if (currentVideoView == null || currentVideoView.isPause()) {
            return;
        }
        releaseCurrentVideo();
    }

    /**
     * Clears the feed, goes back to page 1 and releases the player. With currentVideoView null,
     * the next bound row becomes current; nothing happens when no player is current.
     */
    public void releaseCurrentVideo() {
        if (currentVideoView == null) {
            return;
        }
        if (allItems != null) {
            allItems.clear();
        }
        page = 1;
        tabIndex = 0;
        currentVideoView.releaseVideos();
        currentVideoView = null;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads the ads first when the ad-personalization setting changed. Then, with no current
     * player or one that is not paused, it loads a page, which after a reset is page 1 into the
     * emptied list; otherwise it resumes the paused player.
     */
    public void resumeVideo() {
        if (lastVipState != AppPrefs.getAdFeedbackCheckPersonalized(getContext())) {
            lastVipState = AppPrefs.getAdFeedbackCheckPersonalized(getContext());
            adList = new ArrayList<>();
            pauseCurrentVideo();
            loadVideos("1");
        }
        if (currentVideoView == null || !currentVideoView.isPause()) {
            loadNextPage();
            return;
        }
        currentVideoView.start();
    }

    /**
     * Sends ApiRequests.removeVideoFavorite with video_id, or id when that is null, and ignores
     * the response. It runs each time a video entity starts playing.
     */
    public void reportVideoView(FjVideoEntity item) {
        ApiRequests.removeVideoFavorite(getContext(), item.getVideo_id() == null ? item.getId() : item.getVideo_id(), new ResponseCallback<FjHttpEntity<Object>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<Object>> response) {

            }
        });
    }

    /**
     * Binds the feed rows and replaces entries of items in place: null slots and server-flagged ad
     * entries become VideoAdController objects, so later binds and the snap helper find the
     * controller.
     */
    class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
        // lets the click helpers of this package reach the fragment
        final VideoSlideFragment fragment = VideoSlideFragment.this;
        List items;
        int tabIndex;
        /**
         * A one-element array, so every ad controller this adapter builds shares and updates the
         * same counter.
         */
        int[] adCounter = {0};

        public VideoAdapter(List items, int tabIndex) {
            this.items = items;
            this.tabIndex = tabIndex;
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.e("onCreateViewHolder", "onCreateViewHolder");
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_fj, parent, false);
            VideoViewHolder holder = new VideoViewHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(VideoViewHolder holder, int position) {
            FjVideoEntity boundData = null;
            try {
                Log.e("position", "" + position);
                // Prefetches when binding within the last 3 positions, once a video is current and
                // no page request is pending. Example: 20 items, position 17 triggers.
                if (items.size() - 3 <= position && currentVideoView != null && !isLoadingPage) {
                    loadNextPage();
                }
                FjVideoEntity data;
                Object object = items.get(position);

                // findSnapView reads this position to look up the snapped row's entry in allItems.
                holder.itemView.setTag(position);
                holder.videoView.setOnComplete(null);
                holder.itemView.findViewById(R.id.ads_end).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.ads_sign).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.ad_feedback).setVisibility(View.GONE);
                holder.rootView.setVisibility(View.VISIBLE);

                holder.setText(R.id.ads_btn, "点击下载");
                holder.setText(R.id.ads_btn2, "点击下载");

                holder.itemView.findViewById(R.id.ads_btn).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.iv_share).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.down_express).setVisibility(View.GONE);

                holder.itemView.setVisibility(View.VISIBLE);
                RecyclerView view_video_tag = holder.itemView.findViewById(R.id.video_tag);
                view_video_tag.setLayoutManager(new FlowLayoutManager());
                view_video_tag.setAdapter(null);


                holder.videoView.myInit(holder.itemView.findViewById(R.id.thumbs), holder.itemView.findViewById(R.id.iv_stop));
                Log.e("position_myInit", "" + position);
                // A null slot gets a controller built from adList and the shared counter, stored
                // in place of the null.
                if (object == null) {
                    items.set(position, new VideoAdController(getContext(), holder.itemView, adList, adCounter, new VideoAdController.AdActionListener() {
                        @Override
                        public void onNotInterested() {
                            // Removes the ad row and clears the current player so the next bind
                            // takes over, then refreshes the whole list after 280 ms.
                            items.remove(holder.getAdapterPosition());
                            adapter.notifyItemRemoved(holder.getAdapterPosition());

                            currentVideoView = null;
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            }, 280);
                        }

                        @Override
                        public void onNeedMore() {
                            loadVideos("1");
                        }
                    }));
                } else if (object instanceof VideoAdController) {
                    VideoAdController adController = (VideoAdController) object;
                    adController.updateView(holder.itemView);
                } else {
                    data = (FjVideoEntity) object;
                    boundData = data;
                    // A server-flagged ad entry is stored as a single-entity controller, but the
                    // finally block still starts it as a video on this first bind.
                    if (data.getIs_ad() == 1) {
                        items.set(position, new VideoAdController(getContext(), holder.itemView, data));
                    } else {
                        holder.videoView.setOnVideoErr(new MyVideoView.OnVideoErr() {
                            @Override
                            public void onVideoErr() {
                                //上报错误视频ID
                                ApiRequests.getVideoDetail(getContext(), data.getVideo_id() == null ? data.getId() : data.getVideo_id(), new ResponseCallback<FjHttpEntity<Object>>() {
                                    @Override
                                    public void onSuccess(Response<FjHttpEntity<Object>> response) {

                                    }
                                });
                            }
                        });

                        View view_down_express = holder.itemView.findViewById(R.id.down_express);
                        // Categories 31, 32 and 33 show the download bar with their own labels;
                        // all other categories hide it.
                        if ("31".equals(data.getCategory_id())) {
                            holder.setText(R.id.tv_down, "一键下载视频表情包");
                            view_down_express.setVisibility(View.VISIBLE);
                        } else if ("32".equals(data.getCategory_id()) || "33".equals(data.getCategory_id())) {
                            holder.setText(R.id.tv_down, "一键保存图片");
                            view_down_express.setVisibility(View.VISIBLE);
                        } else {
                            view_down_express.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(data.getTitle())) {
                            holder.setText(R.id.tv_title, data.getTitle());
                            holder.itemView.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
                        } else {
                            holder.itemView.findViewById(R.id.tv_title).setVisibility(View.GONE);
                        }

                        if (data.getTag_name() != null) {
                            view_video_tag.setAdapter(new VideoTagAdapter(data.getTag_name()));
                        }

                        loadImage((ImageView) holder.itemView.findViewById(R.id.sdv_image), data.getImage());
                        loadAvatar((ImageView) holder.itemView.findViewById(R.id.avatar), data.getAvatar_url());
                        if (!TextUtils.isEmpty(data.getDescription())) {
                            holder.setText(R.id.tv_description, data.getDescription());
                            holder.itemView.findViewById(R.id.tv_description).setVisibility(View.VISIBLE);
                        } else {
                            holder.itemView.findViewById(R.id.tv_description).setVisibility(View.GONE);
                        }

                        holder.setText(R.id.tv_share_num, "" + data.getShare_num());

                        // The heart shows red when the video is either liked or collected.
                        if (!data.is_collect() && !data.is_like()) {
                            holder.heartView.setImageResource(R.mipmap.fj_heart);
                        } else {
                            holder.heartView.setImageResource(R.mipmap.fj_heart_red);
                        }

                        view_down_express.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // An empty token shows the login dialog instead of downloading.
                                if ("".equals(AppPrefs.getToken(getContext()))) {
                                    DialogUtil.showLoginDialog(getContext());
                                    return;
                                }
                                // Runs copyEmojis only after the storage permission request, and
                                // does nothing when the video has no emoji URLs.
                                PermissionUtils.requestStoragePermission(getContext(), () -> copyEmojis(data));
                            }

                            private void copyEmojis(FjVideoEntity data) {
                                if (data.getEmoji() == null || data.getEmoji().size() == 0) {
                                    return;
                                }
                                // Non-VIP users get the video paused and a hint screen, with a
                                // code chosen by category, instead of the download.
                                if (!VipStatusUtil.hasValidVip(getContext())) {
                                    currentVideoView.onVideoPause();
                                    if ("31".equals(data.getCategory_id())) {
                                        FjLayerVipHintActivity.startWithHint(getContext(), "您当前为非SVIP会员，升级SVIP可解锁一键下载视频表情包功能", 30);
                                    } else {
                                        FjLayerVipHintActivity.startWithHint(getContext(), "您当前为非SVIP会员，升级SVIP可解锁一键保存图片功能", "32".equals(data.getCategory_id()) ? 31 : 32);
                                    }
                                    return;
                                }

                                // Loads this video's URLs into a fresh queue; message 0 then
                                // starts the download chain.
                                emojiQueue.clear();
                                emojiQueue.addAll(data.getEmoji());

                                messageHandler.sendEmptyMessage(0);
                            }
                        });

                        // A new listener for each bind. A single tap calls stopToContinue on the
                        // video, and a double tap selects the heart.
                        holder.rootView.setOnClickListener(new DoubleTapListener(this, holder));

                        // The heart toggle uses fj_heart_red as its selected image and fj_heart as
                        // its unselected one. Its callbacks read value against fj_heart.
                        holder.heartView.setOnClickListener(new LikeButtonListener(this, holder.heartView, holder.itemView.findViewById(R.id.tv_heart_num), data.getLike_num(), data.is_like(), R.mipmap.fj_heart_red, R.mipmap.fj_heart, data));

                        holder.itemView.findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (AppPrefs.getToken(getContext()).equals("")) {
                                    DialogUtil.showLoginDialog(getContext());
                                } else {
                                    currentVideoView.onVideoPause();
                                    // Sends unlikeVideo and ignores the response, then opens the
                                    // share screen, whose result comes back in onActivityResult.
                                    ApiRequests.unlikeVideo(getContext(), data.getVideo_id() == null ? data.getId() : data.getVideo_id(), new ResponseCallback<FjHttpEntity<Object>>() {
                                        @Override
                                        public void onSuccess(Response<FjHttpEntity<Object>> response) {

                                        }
                                    });
                                    FjVideoShareActivity.launchForResult(getContext());
                                }

                            }
                        });
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // the first bound item becomes the playing one
                try {
                    // This also runs when binding threw. For an ad slot, a rebound ad controller or
                    // a bind that threw before reading the item, boundData is null, so the view
                    // becomes current without starting playback. A server-flagged ad entry starts
                    // here like a video.
                    if (currentVideoView == null) {
                        if (boundData != null) {
                            currentEntity = boundData;
                            currentItem = boundData;
                            // A video that finishes preparing while the fragment is hidden is
                            // paused at once.
                            holder.videoView.setOnVideoPrepare(new MyVideoView.OnVideoPrepare() {
                                @Override
                                public void onVideoPrepare() {
                                    Log.e("VideoPlayer", "OnVideoPlay" + isFragmentVisible());
                                    if (!isFragmentVisible()) {
                                        holder.videoView.onVideoPause();
                                    }
                                }
                            });
                            holder.videoView.setTag(boundData.getUrl());
                            holder.videoView.setUp(boundData.getUrl(), true, "");
                            holder.videoView.prepareVideo();
                            reportVideoView(boundData);
                        }
                        currentVideoView = holder.videoView;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Caches the player, heart icon and tap area that binding and the tap helpers use.
         */
        public class VideoViewHolder extends BaseViewHolder {
            MyVideoView videoView;
            ImageView heartView;
            View rootView;

            public VideoViewHolder(View itemView) {
                super(itemView);
                videoView = itemView.findViewById(R.id.video_view);
                rootView = itemView.findViewById(R.id.root_view);
                heartView = itemView.findViewById(R.id.iv_heart);
            }
        }
    }

    /**
     * Shows one chip per tag name of a video.
     */
    class VideoTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public VideoTagAdapter(List<String> data) {
            super(R.layout.item_video_class_tab_fj, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String item) {
            MyTextView tv_text = baseViewHolder.itemView.findViewById(R.id.myTextView);
            tv_text.setText(item);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_slide_fj;
    }

    /**
     * Sets up the pager and its listeners. allItems must exist here before the first loadNextPage
     * appends to it.
     */
    @Override
    public void initView() {
        // Registers only once, so a repeated initView does not register the fragment twice.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        videoEntities = new ArrayList<>();

        allItems = new ArrayList();

        guideLayout = findView(R.id.guide_layout);
        guideImage = findView(R.id.guide);
        recyclerView = findView(R.id.recycler);

        lastVipState = AppPrefs.getAdFeedbackCheckPersonalized(getContext());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // findSnapView serves as the page-change hook. When the snapped row holds a player other
        // than the current one, the old player is cleared and released, and the new row's entry is
        // started.
        PagerSnapHelper helper = new PagerSnapHelper() {
            @androidx.annotation.Nullable
            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                View view = super.findSnapView(layoutManager);
                if (view == null) {
                    return view;
                }
                // The same page is still current, so playback is left as it is.
                if (currentVideoView == view.findViewById(R.id.video_view)) {
                    return view;
                }
                if (currentVideoView != null) {
                    currentVideoView.setUp(null, true, "");
                    currentVideoView.releaseVideos();
                }
                try {
                    int position = (int) view.getTag();
                    Object item = allItems.get(position);
                    MyVideoView videoView = view.findViewById(R.id.video_view);
                    videoView.setOnVideoPrepare(new MyVideoView.OnVideoPrepare() {
                        @Override
                        public void onVideoPrepare() {
                            Log.e("VideoPlayer", "OnVideoPlay" + isFragmentVisible());
                            if (!isFragmentVisible()) {
                                videoView.onVideoPause();
                            }
                        }
                    });
                    if (item instanceof VideoAdController) {
                        VideoAdController adController = (VideoAdController) item;
                        // Only a single-entity controller changes currentEntity, while currentItem
                        // always follows the snapped row.
                        if (adController.isSingle) {
                            currentEntity = adController.entity;
                        }
                        adController.playVideo(videoView);
                    } else {
                        FjVideoEntity fjVideoEntity = (FjVideoEntity) item;

                        videoView.setUp(fjVideoEntity.getUrl(), true, "");
                        videoView.prepareVideo();

                        reportVideoView(fjVideoEntity);

                        currentEntity = fjVideoEntity;
                    }
                    currentItem = item;

                    currentVideoView = videoView;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return view;
            }

            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int targetSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                return targetSnapPosition;
            }
        };

        helper.attachToRecyclerView(recyclerView);

        // Becoming visible resumes playback unless a share download is running, and becoming
        // hidden goes through pauseCurrentVideo.
        setVisibilityListener(new visibility.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean actionStart) {
                Log.e("currentVideoPlayer", "FragmentVisibility:" + actionStart + "   isShare:" + isSharing);
                if (actionStart) {
                    if (!isSharing) {
                        resumeVideo();
                    }
                } else {
                    pauseCurrentVideo();
                }
            }
        });
    }

    /**
     * Both "changeSkin" and "resetVideo" reset the feed, which then reloads on the next resume.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(FjMessageEvent event) {
        if (event.getMessage() == null) {
            return;
        }
        switch (event.getMessage()) {
            case "changeSkin":
            case "resetVideo":
                releaseCurrentVideo();
                break;
        }
    }

    /**
     * Reads the VIP state once, loads ads for non-VIP users, then loads categories, which in turn
     * requests the first page.
     */
    @Override
    public void initData() {
        isVip = VipStatusUtil.hasValidVip(getContext());
        if (!isVip) {
            // page is still 1 on the first call, so this asks for type "2".
            loadVideos(page == 1 ? "2" : "1");
        }
        loadCategories();
        loadImage(guideImage, R.drawable.fj_video_guide);
    }

    /**
     * True while a share download runs. It keeps a visibility change from resuming the feed.
     */
    private boolean isSharing = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A category result of 99 reloads the feed from page 1 with the new pinned ids.
        if (requestCode == ErrorCodes.REQUEST_CATEGORY && resultCode == 99) {
            releaseCurrentVideo();
            buildCategoryIds();
            resumeVideo();
            return;
        }
        if (resultCode == 888) {
            ToastUtil.show(getContext(), "未安装该应用");
            return;
        }
        // Only a share result above 0 with a current item goes on to download the video.
        if (requestCode != ErrorCodes.REQUEST_SHARE) return;
        if (resultCode <= 0) return;
        if (currentItem == null) return;

        String videoUrl;
        // The URL comes from currentEntity for a plain video, and from the controller's entity for
        // an ad row.
        if (currentItem instanceof FjVideoEntity) {
            videoUrl = currentEntity.getUrl();
        } else {
            videoUrl = ((VideoAdController) currentItem).entity.getUrl();
        }
        try {
            FjVideoLoadingActivity.startWithId(getContext(), 0);
            isSharing = true;
            String fileName = new Date().getTime() + ".mp4";
            // Saved to DCIM/Camera under a timestamp name. With setPassIfAlreadyCompleted(false)
            // the download runs again even if the file already exists.
            downloadTask = new com.liulishuo.okdownload.DownloadTask.Builder(videoUrl, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera")).setFilename(fileName).setMinIntervalMillisCallbackProcess(30).setPassIfAlreadyCompleted(false).build();
            downloadTask.enqueue(new DownloadListener() {

                @Override
                protected void completed(@NonNull com.liulishuo.okdownload.DownloadTask task) {
                    // The media scan makes the new file appear in the gallery before the share
                    // hint opens.
                    MediaScanUtil.scanMediaPath(getContext(), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera/" + fileName);
                    FjVideoLoadingActivity.sendFinishBroadcast(getContext());
                    // Codes of 20 and above open the share hint with the code minus its first
                    // digit as key. For example, 23 gives "3" and 105 gives "05".
                    if (resultCode >= 20) {
                        try {
                            String packageKey = "" + resultCode;
                            packageKey = packageKey.substring(1, packageKey.length());
                            FjShareHintActivity.start(getContext(), packageKey, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera/" + fileName, currentItem);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    isSharing = false;
                }

                @Override
                public void progress(@NonNull com.liulishuo.okdownload.DownloadTask task, long currentOffset, long totalLength) {
                }

                @Override
                protected void error(@NonNull com.liulishuo.okdownload.DownloadTask task, Exception realCause) {
                    // A failed download closes the loading screen and lets visibility changes
                    // resume the feed again.
                    FjVideoLoadingActivity.sendFinishBroadcast(getContext());
                    isSharing = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            isSharing = false;
        }
    }

    /**
     * Releases the current player and unregisters from EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (currentVideoView != null) {
            currentVideoView.releaseVideos();
            currentVideoView.release();
            currentVideoView = null;
        }

        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}
