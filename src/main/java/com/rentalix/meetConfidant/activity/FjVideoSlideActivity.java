/*
 * Shows a vertical, page-snapping feed of videos that users swipe through one at a time, with feed
 * ads mixed in, and returns the updated list to the screen that opened it. One of the static start
 * methods puts a list, a start index, a page number and optional paging keys into the intent;
 * initData reads them, and initView builds VideoAdapter and scrolls to the start item. The custom
 * PagerSnapHelper starts playback of whichever page settles on screen. onBindViewHolder fills each
 * page, asks loadMoreVideos for the next page near the end of the list, and turns null
 * placeholders into ads. finish builds the result list and the liked entities, and sends them back
 * as the activity result.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.liulishuo.okdownload.DownloadTask;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjFindBaseEntity;
import com.rentalix.meetConfidant.entity.FjHttpDecryptEntity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjVideoEntity;
import com.rentalix.meetConfidant.popups.FjLayerVipHintActivity;
import com.rentalix.meetConfidant.popups.FjShareHintActivity;
import com.rentalix.meetConfidant.popups.FjVideoLoadingActivity;
import com.rentalix.meetConfidant.popups.FjVideoShareActivity;
import com.rentalix.meetConfidant.tool.CounterToggle;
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

import app.prefs.AppPrefs;
import util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FjVideoSlideActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    public static final String EXTRA_DATA_KEY = "data";
    public static final String EXTRA_INDEX_KEY = "index";
    public static final String EXTRA_PAGE_KEY = "page";
    public static final String EXTRA_STYLE_KEY = "style";
    public static final String EXTRA_ID_KEY = "id";
    public static final String EXTRA_GUESS_WANT_ID_KEY = "guess_want_id";
    /**
     * Result-only keys: finish stores the liked entities under EXTRA_DATA_KEY2 and the first of
     * them under EXTRA_DATA_KEY3.
     */
    private static final String EXTRA_DATA_KEY2 = "data2";
    private static final String EXTRA_DATA_KEY3 = "data3";
    ImageView backButton;
    RecyclerView recyclerView;
    /**
     * Built in initView, or by a paging callback if that runs first; loadMoreVideos checks it for
     * null before use.
     */
    public VideoAdapter adapter;
    /**
     * The entity whose video is playing now; finish uses it to choose the returned index and the
     * handler uses it to refill emojiUrls.
     */
    FjVideoEntity currentVideo;
    /**
     * The item on the snapped page, either an FjVideoEntity or a VideoAdController; the resume
     * message and onActivityResult branch on its type.
     */
    Object currentItem;
    /**
     * The player of the page that is playing; the snap helper, onBindViewHolder's finally block
     * and onNotInterested reassign it, and onPause and onDestroy release it.
     */
    MyVideoView videoPlayer;
    /**
     * Entities whose like or collect state the heart toggle changed here; each id appears at most
     * once, and finish returns the list to the caller.
     */
    List<FjVideoEntity> likedVideos;
    /**
     * Ad videos from loadVideos; VideoAdController draws from them for null placeholders, and
     * insertAdSlots adds no slots while this is empty.
     */
    public List<FjVideoEntity> fetchedVideos = new ArrayList<>();
    /**
     * Queue of image URLs still to save; message 0 takes them from the front one at a time.
     */
    private List<String> emojiUrls = new ArrayList<>();
    com.liulishuo.okdownload.DownloadTask downloadTask;
    RatioImageView guideImage;
    LinearLayout guideLayout;
    String targetId;
    FjVideoEntity startVideo;
    /**
     * style selects the paging source: 2 and 3 turn off paging, 1 and 3 turn off ad slots, and 2
     * also hides the first-run guide.
     */
    int startIndex = 0, style = 0;
    private Intent resultIntent = null;
    private int page = 1;
    /**
     * Guard that allows one page request at a time; onAfter of each request sets it back, and the
     * outer catch does too.
     */
    private boolean canLoadMore = true;
    /**
     * The shared item list. The adapter keeps the same reference, so paging appends here and then
     * notifies the adapter; it holds entities, null ad placeholders and VideoAdController objects.
     */
    public ArrayList videos = new ArrayList<>();
    private String guessWantId;
    TagSelection seleteTab;
    /**
     * Set by onResume and cleared by onPause, so a delayed resume message that arrives after a
     * pause does nothing.
     */
    boolean resumed = false;

    Handler handler = new Handler() {
        // 0 下载下一张表情，1 保存到相册，2 提示，3 恢复播放
        @Override
        public void handleMessage(Message msg) {
            // Message 0 saves one image per round: it downloads the URL at the head of emojiUrls,
            // and the download callback posts message 1 to save the bytes and message 0 for the
            // next URL, until the queue is empty.
            if (msg.what == 0) {
                try {
                    if (emojiUrls == null && currentVideo != null) {
                        return;
                    }
                    // The queue is empty, so the batch is done: show the toast, then refill the
                    // queue from the current video so a later message 0 starts over with the same
                    // images.
                    if (emojiUrls.size() == 0) {
                        Message msg2 = new Message();
                        msg2.what = 2;
                        msg2.obj = "\u5df2\u5168\u90e8\u4fdd\u5b58\u5230\u76f8\u518c\uff01";
                        sendMessage(msg2);
                        emojiUrls.addAll(currentVideo.getEmoji());
                        return;
                    }
                    String url = emojiUrls.remove(0);
                    // The greedy regex removes everything up to the last dot, so ".../a.b/pic.png"
                    // gives the extension "png" and a name of the form "<millis>.png".
                    final String fileName = System.currentTimeMillis() + "." + url.replaceAll(".*[.]", "");
                    ImageUtils.downloadToStream(url, new ImageUtils.DataCallback() {
                        @Override
                        public void onData(Object data) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = new Object[]{fileName, data};
                            handler.sendMessage(msg);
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
                    // The payload is {fileName, ByteArrayOutputStream}, built by the message 0
                    // callback.
                    Object[] ele = (Object[]) msg.obj;
                    try {
                        ImageUtils.saveStreamAsync(getSelf(), (String) ele[0], (ByteArrayOutputStream) ele[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 2) {
                ToastUtil.show(getSelf(), (String) msg.obj);
            } else if (msg.what == 3) {
                // Message 3 comes 800 ms after onResume and starts the remembered item again: an
                // ad controller plays itself, and a plain entity is set up and prepared in the
                // player.
                if (!resumed) return;
                // 重新播放
                if (currentItem instanceof VideoAdController) {
                    VideoAdController vac = (VideoAdController) currentItem;
                    if (vac.isSingle) currentVideo = vac.entity;
                    vac.playVideo(videoPlayer);
                } else {
                    FjVideoEntity entity = (FjVideoEntity) currentItem;
                    videoPlayer.setUp(entity.getUrl(), true, "");
                    videoPlayer.prepareVideo();
                }
            }
        }
    };

    /**
     * Like the other launchers, it casts context to Activity, so callers must pass an Activity.
     * The result arrives under ErrorCodes.REQUEST_VIDEO_SLIDE, carrying the keys written in
     * finish.
     */
    public static void startSlide(Context context, ArrayList<FjVideoEntity> videos, int page, int startIndex, int style) {
        Intent intent = new Intent();
        intent.setClass(context, FjVideoSlideActivity.class);
        intent.putExtra(EXTRA_DATA_KEY, videos);
        intent.putExtra(EXTRA_INDEX_KEY, startIndex);
        intent.putExtra(EXTRA_PAGE_KEY, page);
        intent.putExtra(EXTRA_STYLE_KEY, style);
        ((Activity) context).startActivityForResult(intent, ErrorCodes.REQUEST_VIDEO_SLIDE);
    }

    /**
     * The extra id is passed as targetId; the value "homearticle" switches paging to tag-based
     * lists.
     */
    public static void startSlideWithId(Context context, ArrayList<FjVideoEntity> videos, int page, int startIndex, int style, String id) {
        Intent intent = new Intent();
        intent.setClass(context, FjVideoSlideActivity.class);
        intent.putExtra(EXTRA_DATA_KEY, videos);
        intent.putExtra(EXTRA_INDEX_KEY, startIndex);
        intent.putExtra(EXTRA_PAGE_KEY, page);
        intent.putExtra(EXTRA_STYLE_KEY, style);
        intent.putExtra(EXTRA_ID_KEY, id);
        ((Activity) context).startActivityForResult(intent, ErrorCodes.REQUEST_VIDEO_SLIDE);
    }

    /**
     * Used by tag pages: loadMoreVideos reads seleteTab only when id is "homearticle".
     */
    public static void startSlideWithTab(Context context, ArrayList<FjFindBaseEntity> videos, int page, int startIndex, int style, String id, TagSelection sageSelection) {
        Intent intent = new Intent();
        intent.setClass(context, FjVideoSlideActivity.class);
        intent.putExtra(EXTRA_DATA_KEY, videos);
        intent.putExtra(EXTRA_INDEX_KEY, startIndex);
        intent.putExtra(EXTRA_PAGE_KEY, page);
        intent.putExtra(EXTRA_STYLE_KEY, style); // 根据它来决定从哪里翻页
        intent.putExtra("seleteTab", sageSelection); // 根据它来决定从哪里翻页
        intent.putExtra(EXTRA_ID_KEY, id); // 根据它来决定从哪里翻页
        ((Activity) context).startActivityForResult(intent, ErrorCodes.REQUEST_VIDEO_SLIDE);
    }

    /**
     * No style extra is written, so style stays 0. The non-empty guessWantId sends paging to the
     * guess endpoint and allows ad slots.
     */
    public static void startSlideWithGuess(Context context, ArrayList<FjVideoEntity> videos, int page, int startIndex, String guessWantId) {
        Intent intent = new Intent();
        intent.setClass(context, FjVideoSlideActivity.class);
        intent.putExtra(EXTRA_DATA_KEY, videos);
        intent.putExtra(EXTRA_INDEX_KEY, startIndex);
        intent.putExtra(EXTRA_PAGE_KEY, page);
        intent.putExtra(EXTRA_GUESS_WANT_ID_KEY, guessWantId);
        ((Activity) context).startActivityForResult(intent, ErrorCodes.REQUEST_VIDEO_SLIDE);
    }

    /**
     * The same extras as startSlideWithStyle, but the caller chooses the request code.
     */
    public static void startSlideForResult(Context context, ArrayList<FjFindBaseEntity> videos, int page, int startIndex, int style, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, FjVideoSlideActivity.class);
        intent.putExtra(EXTRA_DATA_KEY, videos);
        intent.putExtra(EXTRA_INDEX_KEY, startIndex);
        intent.putExtra(EXTRA_PAGE_KEY, page);
        intent.putExtra(EXTRA_STYLE_KEY, style);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void startSlideWithStyle(Context context, ArrayList<FjVideoEntity> videos, int page, int startIndex, int style) {
        Intent intent = new Intent();
        intent.setClass(context, FjVideoSlideActivity.class);
        intent.putExtra(EXTRA_DATA_KEY, videos);
        intent.putExtra(EXTRA_INDEX_KEY, startIndex);
        intent.putExtra(EXTRA_PAGE_KEY, page);
        intent.putExtra(EXTRA_STYLE_KEY, style);
        ((Activity) context).startActivityForResult(intent, ErrorCodes.REQUEST_VIDEO_SLIDE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_slide_fj;
    }

    @Override
    public void initView() {
        // Asks for ad videos before the adapter exists. loadVideos returns at once unless
        // guessWantId is non-empty.
        loadVideos("2");
        try {
            // The adapter constructor calls insertAdSlots, which can insert null placeholders and
            // shift positions. For that reason the scroll below looks up startVideo by reference
            // and does not use startIndex.
            adapter = new VideoAdapter(videos, startIndex);
            recyclerView.setAdapter(adapter);
            recyclerView.scrollToPosition(videos.indexOf(startVideo));
            adapter.notifyDataSetChanged();
            // If the user opened the last item, fetch the next page now, because no later bind
            // would be near the end to trigger it.
            if (videos.size() - 1 == startIndex) {
                loadMoreVideos();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadImage(guideImage, R.drawable.fj_video_guide);
        // The guide overlay appears only when AppPrefs.incrementCount returns 0 for "video" and
        // style is not 2, and it hides itself after 3000 ms.
        if (AppPrefs.incrementCount(getSelf(), "video") == 0 && style != 2) {
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    guideLayout.setVisibility(View.GONE);
                }
            }, 3000);
        }
    }

    @Override
    public void initData() {
        likedVideos = new ArrayList<>();
        try {
            // Any failure here, such as a missing extra or an out-of-range startIndex, falls back
            // to an empty list, so the screen opens with nothing to show.
            videos = (ArrayList) getIntent().getSerializableExtra(EXTRA_DATA_KEY);
            startIndex = getIntent().getIntExtra(EXTRA_INDEX_KEY, 0);
            page = getIntent().getIntExtra(EXTRA_PAGE_KEY, 1);
            style = getIntent().getIntExtra(EXTRA_STYLE_KEY, 0);
            targetId = getIntent().getStringExtra(EXTRA_ID_KEY);
            guessWantId = getIntent().getStringExtra(EXTRA_GUESS_WANT_ID_KEY);
            seleteTab = (TagSelection) getIntent().getSerializableExtra("seleteTab");
            startVideo = (FjVideoEntity) this.videos.get(startIndex);
        } catch (Exception e) {
            e.printStackTrace();
            videos = new ArrayList();
        }
        backButton = (ImageView) findView(R.id.iv_back);
        guideImage = (RatioImageView) findView(R.id.guide);
        guideLayout = (LinearLayout) findView(R.id.guide_layout);
        recyclerView = (RecyclerView) findView(R.id.recycler);
        backButton.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSelf(), LinearLayoutManager.VERTICAL, false));
        // The snap helper moves playback with the page. When a fling settles, findSnapView
        // releases the old player and starts the item on the newly snapped page.
        new PagerSnapHelper() {
            @Override
            @Nullable
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                View view = super.findSnapView(layoutManager);
                if (view == null) return view;
                // The same page is still snapped (for example after a small drag), so playback
                // goes on without a restart.
                if (videoPlayer == view.findViewById(R.id.video_view)) {
                    return view;
                }
                if (videoPlayer != null) {
                    videoPlayer.setUp(null, true, "");
                    videoPlayer.releaseVideos();
                }
                try {
                    // The tag is the adapter position set in onBindViewHolder. It indexes videos,
                    // which is the same list the adapter holds.
                    int position = (int) view.getTag();
                    Object object = videos.get(position);
                    MyVideoView videoPlayer = view.findViewById(R.id.video_view);
                    if (object instanceof VideoAdController) {
                        VideoAdController controller = ((VideoAdController) object);
                        // Only single-entity ad controllers carry an entity that can become the
                        // current video for the result index and for saving.
                        if (controller.isSingle) {
                            currentVideo = controller.entity;
                        }
                        controller.playVideo(videoPlayer);
                    } else {
                        FjVideoEntity entityTmp = (FjVideoEntity) object;
                        videoPlayer.setUp(entityTmp.getUrl(), true, "");
                        videoPlayer.prepareVideo();
                        // Each time a plain video starts from a snap, reportPlay sends a request
                        // for it.
                        reportPlay(entityTmp);
                        currentVideo = entityTmp;
                    }
                    currentItem = object;
                    FjVideoSlideActivity.this.videoPlayer = videoPlayer;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return view;
            }

            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
            }
        }.attachToRecyclerView(recyclerView);
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    public void loadVideos(String type) {
        // Runs only for guess-mode launches, where guessWantId is set. The type is "2" for the
        // first page and "1" after that, and onNeedMore passes "1".
        if (!StringUtils.isNotEmpty(guessWantId)) return;
        ApiRequests.getAdsListVideo(getSelf(), type, new ResponseCallback<FjHttpDecryptEntity<List<FjVideoEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpDecryptEntity<List<FjVideoEntity>>> response) {
                try {
                    // Returns when handleDecryptEntityOptional reports true; a null or empty list
                    // also changes nothing.
                    if (handleDecryptEntityOptional(response.body(), getSelf(), false)) return;
                    List<FjVideoEntity> entities = response.body().getData(nestedType);
                    if (entities == null || entities.size() == 0) return;
                    deliverResponse(response);
                    // Later insertAdSlots calls and new VideoAdController instances use this list,
                    // but slots already inserted are not changed here.
                    fetchedVideos = entities;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void finish() {
        // Build the result list: plain entities are kept, null ad placeholders are dropped, and
        // every controller is released. A single controller adds its wrapped entity, so the caller
        // gets back only real videos.
        ArrayList entities = new ArrayList();

        for (Object temp : videos) {
            if (temp == null) continue;
            if (temp instanceof FjVideoEntity) {
                entities.add(temp);
            } else if (temp instanceof VideoAdController) {
                ((VideoAdController) temp).release();
                if (((VideoAdController) temp).isSingle) {
                    entities.add(((VideoAdController) temp).entity);
                }
            }
        }
        if (resultIntent == null) {
            resultIntent = new Intent();
        }
        resultIntent.putExtra(EXTRA_DATA_KEY, entities);
        resultIntent.putExtra(EXTRA_DATA_KEY2, (Serializable) likedVideos);
        if (likedVideos.size() >= 1) {
            resultIntent.putExtra(EXTRA_DATA_KEY3, likedVideos.get(0));
        }
        // Gives -1 when currentVideo is not in the rebuilt list, for example when it is null.
        resultIntent.putExtra(EXTRA_INDEX_KEY, entities.indexOf(currentVideo));
        resultIntent.putExtra(EXTRA_PAGE_KEY, page);
        // The result code is always 1, whichever way the screen was closed.
        setResult(1, resultIntent);
        super.finish();
    }

    public void loadMoreVideos() { // 自动滚动加载 && 自动查询
        // Styles 2 and 3 have no paging. canLoadMore then lets only one request run at a time.
        if (style == 2 || style == 3) return;
        if (!canLoadMore) return;
        canLoadMore = false;
        try {
            // Refreshes the ad pool along with each page: "2" on the first page, "1" on later
            // pages.
            loadVideos(page == 1 ? "2" : "1");
            if ("homearticle".equals(targetId)) {
                // Tag paging. seleteTab must be non-null here; otherwise the exception reaches the
                // outer catch, which sets canLoadMore again.
                ApiRequests.getVideoListByTags(getSelf(), seleteTab.label, seleteTab.selectedGroup,
                        seleteTab.tagGroup, page + "", new ResponseCallback<FjHttpDecryptEntity<List<FjVideoEntity>>>() {
                            @Override
                            public void onAfter(Response<FjHttpDecryptEntity<List<FjVideoEntity>>> response) {
                                super.onAfter(response);
                                canLoadMore = true;
                            }

                            @Override
                            public void onSuccess(Response<FjHttpDecryptEntity<List<FjVideoEntity>>> response) {
                                try {
                                    if (handleDecryptEntity(response.body(), getSelf())) return;
                                    List<FjVideoEntity> entities = response.body().getData(nestedType);
                                    if (entities == null || entities.size() == 0) return;
                                    // page advances only when a non-empty page comes back, so a
                                    // failed or empty response requests the same page next time.
                                    page++;
                                    videos.addAll(entities);
                                    if (adapter == null) {
                                        adapter = new VideoAdapter(videos, startIndex);
                                        recyclerView.setAdapter(adapter);
                                    } else {
                                        // Running insertAdSlots again after appending adds
                                        // placeholders in the new region. Slots that are already
                                        // filled are skipped, because the check wants an
                                        // FjVideoEntity at the slot position.
                                        adapter.insertAdSlots();
                                        adapter.notifyDataSetChanged();
                                    }
                                    canLoadMore = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } else if (StringUtils.isNotEmpty(guessWantId)) {
                // Guess paging. Unlike the other branches, it neither passes the body through
                // handleDecryptEntity nor inserts ad slots.
                ApiRequests.getVideoListByGuess(getSelf(), page + "", guessWantId, new ResponseCallback<FjHttpDecryptEntity<List<FjVideoEntity>>>() {
                    @Override
                    public void onAfter(Response<FjHttpDecryptEntity<List<FjVideoEntity>>> response) {
                        super.onAfter(response);
                        canLoadMore = true;
                    }

                    @Override
                    public void onSuccess(Response<FjHttpDecryptEntity<List<FjVideoEntity>>> response) {
                        try {
                            List<FjVideoEntity> entities = response.body().getData(nestedType);
                            if (entities == null || entities.size() == 0) return;
                            page++;
                            videos.addAll(entities);
                            if (adapter == null) {
                                adapter = new VideoAdapter(videos, startIndex);
                                recyclerView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            canLoadMore = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // Default paging, keyed by targetId and style.
                ApiRequests.getVideoListPaged(getSelf(), targetId, style, page + "", new ResponseCallback<FjHttpDecryptEntity<List<FjVideoEntity>>>() {
                    @Override
                    public void onAfter(Response<FjHttpDecryptEntity<List<FjVideoEntity>>> response) {
                        super.onAfter(response);
                        canLoadMore = true;
                    }

                    @Override
                    public void onSuccess(Response<FjHttpDecryptEntity<List<FjVideoEntity>>> response) {
                        try {
                            if (handleDecryptEntity(response.body(), getSelf())) return;
                            List<FjVideoEntity> entities = response.body().getData(nestedType);
                            if (entities == null || entities.size() == 0) return;
                            page++;
                            videos.addAll(entities);
                            if (adapter == null) {
                                adapter = new VideoAdapter(videos, startIndex);
                                recyclerView.setAdapter(adapter);
                            } else {
                                adapter.insertAdSlots();
                                adapter.notifyDataSetChanged();
                            }
                            canLoadMore = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
            canLoadMore = true;
        }
    }

    /**
     * Called each time a plain video starts playing. It sends removeVideoFavorite with video_id,
     * or id when video_id is null, and ignores the response.
     */
    public void reportPlay(FjVideoEntity entity) {
        ApiRequests.removeVideoFavorite(getSelf(), entity.getVideo_id() == null ? entity.getId() : entity.getVideo_id(), new ResponseCallback<FjHttpEntity<Object>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<Object>> response) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the share flow with a positive result code start a download of the
        // current item's video.
        if (requestCode != ErrorCodes.REQUEST_VIDEO_SHARE) return;
        if (resultCode <= 0) return;
        if (currentItem == null) return;
        // A plain entity uses currentVideo's URL; otherwise currentItem is assumed to be an ad
        // controller, and its wrapped entity's URL is used.
        String url = currentItem instanceof FjVideoEntity ? currentVideo.getUrl() : ((VideoAdController) currentItem).entity.getUrl();
        try {
            FjVideoLoadingActivity.startWithId(getSelf(), 0L);
            final String fileName = (new Date()).getTime() + ".mp4";
            // Saves into the public DCIM/Camera folder under a millisecond timestamp name. With
            // setPassIfAlreadyCompleted(false), the download runs again even if a file has been
            // completed before.
            downloadTask = new com.liulishuo.okdownload.DownloadTask.Builder(url,
                    new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera"))
                    .setFilename(fileName).setMinIntervalMillisCallbackProcess(30).setPassIfAlreadyCompleted(false).build();
            downloadTask.enqueue(new DownloadListener() {
                @Override
                protected void error(@NonNull com.liulishuo.okdownload.DownloadTask task, Exception e) {
                    // On both error and completion a finish broadcast is sent, which closes the
                    // loading screen started above.
                    FjVideoLoadingActivity.sendFinishBroadcast(getSelf());
                }

                @Override
                protected void completed(@NonNull com.liulishuo.okdownload.DownloadTask task) {
                    // Register the new file with the media store so it shows up in the gallery.
                    MediaScanUtil.scanMediaPath(getSelf(), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera/" + fileName);
                    FjVideoLoadingActivity.sendFinishBroadcast(getSelf());
                    // A result code of 20 or more carries a tab number after its first digit: 25
                    // gives "5" and 213 gives "13". That number goes to the share hint along with
                    // the saved path.
                    if (resultCode >= 20) {
                        try {
                            String tabNumber = "" + resultCode;
                            tabNumber = tabNumber.substring(1, tabNumber.length());
                            FjShareHintActivity.start(getSelf(), tabNumber, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera/" + fileName, currentItem);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void progress(@NonNull com.liulishuo.okdownload.DownloadTask task, long currentOffset, long totalLength) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops on pause, and clearing resumed cancels any pending message 3.
        resumed = false;
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // If a player exists, onResume releases it and, 800 ms later, message 3 starts the current
        // item again, but only if the activity is still resumed then.
        if (videoPlayer != null) {
            videoPlayer.release();
            handler.sendEmptyMessageDelayed(3, 800);
        }
    }

    /**
     * Binds the shared item list to full-screen pages. Each slot is a plain entity, a null ad
     * placeholder, or a VideoAdController that replaced one of those on first bind.
     */
    class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
        List items;
        /**
         * A one-element array, so every VideoAdController made by this adapter shares and changes
         * the same counter.
         */
        int[] loadCounter = new int[]{0};
        int startIndex;

        public VideoAdapter(List items, int startIndex) {
            this.items = items;
            this.startIndex = startIndex;
            insertAdSlots();
        }

        /**
         * Inserts null ad placeholders at a fixed spacing. It does this only with the
         * personalised-ad preference on, style not 1 or 3, a non-empty guessWantId and a non-empty
         * ad pool.
         */
        public void insertAdSlots() {
            if (!AppPrefs.getAdFeedbackCheckPersonalized(getSelf())) return;
            if (style == 1 || style == 3) return;
            if (!StringUtils.isNotEmpty(guessWantId)) return;
            if (fetchedVideos == null || fetchedVideos.size() == 0) {
                // With no ad pool, one null placeholder is removed, because List.remove(Object)
                // removes only the first match.
                items.remove(null);
                return;
            }
            // 每隔 6 个位置插入一个 null，作为广告占位
            for (int i = startIndex % 5; i < items.size(); i += 6) {
                // Example: startIndex 7 and 20 items. i starts at 2, and nulls go in at 7, 13 and
                // 19 as the list grows to 23. At i = 20, 23 < 25, so the loop stops. A slot
                // holding an ad or a null already is skipped, so calling this again adds no
                // duplicates.
                if (items.size() < i + 5) break;
                if (((items.size() == i + 5) || ((items.get(i + 5) != null && (items.get(i + 5) instanceof FjVideoEntity))))) {
                    items.add(i + 5, null);
                }
            }
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.e("onCreateViewHolder", "onCreateViewHolder");
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_fj, parent, false);
            return new VideoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final VideoViewHolder holder, final int position) {
            FjVideoEntity boundEntity = null;
            try {
                Log.e("position", position + "");
                // Near the end of the list, fetch the next page. Example: with 10 items, binding
                // position 7 or later triggers a fetch. This waits until a player exists, so the
                // very first bind does not page.
                if (items.size() - 3 <= position) {
                    if (videoPlayer != null) loadMoreVideos();
                }
                Object object = items.get(position);
                // The snap helper reads this tag to find the item for the snapped page.
                holder.itemView.setTag(position);
                // Holders are reused, so every ad-only view, listener and tag adapter is reset
                // before this item is drawn.
                holder.videoView.setOnComplete(null);
                holder.itemView.findViewById(R.id.ads_end).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.ads_sign).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.ad_feedback).setVisibility(View.GONE);
                holder.rootView.setVisibility(View.VISIBLE);
                holder.setText(R.id.ads_btn, "\u70b9\u51fb\u4e0b\u8f7d");
                holder.setText(R.id.ads_btn2, "\u70b9\u51fb\u4e0b\u8f7d");
                holder.itemView.findViewById(R.id.ads_btn).setVisibility(View.GONE);
                holder.itemView.setVisibility(View.VISIBLE);
                RecyclerView tagRecyclerView = holder.itemView.findViewById(R.id.video_tag);
                tagRecyclerView.setLayoutManager(new FlowLayoutManager());
                tagRecyclerView.setAdapter(null);
                holder.videoView.myInit(
                        holder.itemView.findViewById(R.id.thumbs)
                        , holder.itemView.findViewById(R.id.iv_stop));
                Log.e("position_myInit", position + "");
                // On first bind a null placeholder becomes a feed ad controller drawing from
                // fetchedVideos. Later binds of this slot take the updateView path.
                if (object == null) { // 视频广告 VideoAdController
                    items.set(position, new VideoAdController(getSelf(), holder.itemView, fetchedVideos, loadCounter, new VideoAdController.AdActionListener() {
                        @Override
                        public void onNotInterested() {
                            // The ad removes itself. Clearing videoPlayer lets the finally block
                            // of the next bind take that holder's player, and after 280 ms a full
                            // refresh rebinds the remaining pages.
                            items.remove(holder.getAdapterPosition());
                            adapter.notifyItemRemoved(holder.getAdapterPosition());
                            videoPlayer = null;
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
                } else {
                    if (object instanceof VideoAdController) {
                        ((VideoAdController) object).updateView(holder.itemView);
                    } else {
                        final FjVideoEntity entity = (FjVideoEntity) object;
                        boundEntity = entity;
                        if (entity.getIs_ad() == 1) {
                            // A server-marked ad entity is wrapped in a single-entity controller
                            // in place. finish unwraps it again.
                            items.set(position, new VideoAdController(getSelf(), holder.itemView, entity));
                        } else {
                            holder.videoView.setOnVideoErr(new MyVideoView.OnVideoErr() {
                                @Override
                                public void onVideoErr() {
                                    // When playback fails, getVideoDetail is sent for this video
                                    // and the response is ignored.
                                    ApiRequests.getVideoDetail(getSelf(), entity.getVideo_id() == null ? entity.getId() : entity.getVideo_id(), new ResponseCallback<FjHttpEntity<Object>>() {
                                        @Override
                                        public void onSuccess(Response<FjHttpEntity<Object>> response) {

                                        }
                                    });
                                }
                            });
                            final View download = holder.itemView.findViewById(R.id.down_express);
                            // Category "31" and categories "32"/"33" show the save button with
                            // different labels; all other categories hide it.
                            if ("31".equals(entity.getCategory_id())) {
                                holder.setText(R.id.tv_down, "\u4e00\u952e\u4e0b\u8f7d\u89c6\u9891\u8868\u60c5\u5305");
                                download.setVisibility(View.VISIBLE);
                            } else if ("32".equals(entity.getCategory_id()) || "33".equals(entity.getCategory_id())) {
                                holder.setText(R.id.tv_down, "\u4e00\u952e\u4fdd\u5b58\u56fe\u7247");
                                download.setVisibility(View.VISIBLE);
                            } else {
                                download.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(entity.getTitle())) {
                                holder.setText(R.id.tv_title, entity.getTitle());
                                holder.itemView.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
                            } else {
                                holder.itemView.findViewById(R.id.tv_title).setVisibility(View.GONE);
                            }
                            if (entity.getTag_name() != null) {
                                tagRecyclerView.setAdapter(new ClassTabAdapter(entity.getTag_name()));
                            }
                            loadImage((ImageView) holder.itemView.findViewById(R.id.sdv_image), entity.getImage());
                            loadImage((ImageView) holder.itemView.findViewById(R.id.avatar), entity.getAvatar_url());
                            if (!TextUtils.isEmpty(entity.getDescription())) {
                                holder.setText(R.id.tv_description, entity.getDescription());
                                holder.itemView.findViewById(R.id.tv_description).setVisibility(View.VISIBLE);
                            } else {
                                holder.itemView.findViewById(R.id.tv_description).setVisibility(View.GONE);
                            }
                            holder.setText(R.id.tv_share_num, entity.getShare_num() + "");
                            // The heart is red when the video is either collected or liked.
                            if (entity.is_collect() || entity.is_like()) {
                                holder.heartIcon.setImageResource(R.mipmap.fj_heart_red);
                            } else {
                                holder.heartIcon.setImageResource(R.mipmap.fj_heart);
                            }
                            download.setOnClickListener(new View.OnClickListener() {
                                private void onEmojiDownloadClick(FjVideoEntity entity) {
                                    // Nothing happens without images. Users without a valid VIP
                                    // get the hint screen, with a code of 30, 31 or 32 chosen by
                                    // category. VIP users fill the queue and start handler message
                                    // 0.
                                    if (entity.getEmoji() == null || entity.getEmoji().size() == 0) {
                                        return;
                                    }
                                    if (!VipStatusUtil.hasValidVip(getSelf())) {
                                        videoPlayer.onVideoPause();
                                        if ("31".equals(entity.getCategory_id())) {
                                            FjLayerVipHintActivity.startWithHint(getSelf(), "\u60a8\u5f53\u524d\u4e3a\u975eSVIP\u4f1a\u5458\uff0c\u5347\u7ea7SVIP\u53ef\u89e3\u9501\u4e00\u952e\u4e0b\u8f7d\u89c6\u9891\u8868\u60c5\u5305\u529f\u80fd", 30);
                                        } else {
                                            FjLayerVipHintActivity.startWithHint(getSelf(), "\u60a8\u5f53\u524d\u4e3a\u975eSVIP\u4f1a\u5458\uff0c\u5347\u7ea7SVIP\u53ef\u89e3\u9501\u4e00\u952e\u4fdd\u5b58\u56fe\u7247\u529f\u80fd", "32".equals(entity.getCategory_id()) ? 31 : 32);
                                        }
                                    } else {
                                        emojiUrls.clear();
                                        emojiUrls.addAll(entity.getEmoji());
                                        handler.sendEmptyMessage(0);
                                    }
                                }

                                @Override
                                public void onClick(View v) {
                                    // An empty token means the user is not logged in. Storage
                                    // permission is then requested before saving.
                                    if ("".equals(AppPrefs.getToken(getSelf()))) {
                                        DialogUtil.showLoginDialog(getSelf());
                                        return;
                                    }
                                    PermissionUtils.requestStoragePermission(getSelf(), () -> onEmojiDownloadClick(entity));
                                }
                            });
                            // Tells a single tap from a double tap with a 700 ms window kept on a
                            // background thread. A single tap toggles playback. A second tap
                            // inside the window likes the video if it is not liked yet and stops
                            // the toggle.
                            holder.rootView.setOnClickListener(new View.OnClickListener() {
                                volatile boolean running = false, pending = false;
                                final Object lock = new Object();
                                Thread clickThread;

                                @Override
                                public void onClick(View v) {
                                    (clickThread = new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            boolean second;
                                            // The first tap claims the window (running = true). A
                                            // tap while running is held is marked pending, which
                                            // tells both threads not to toggle playback.
                                            synchronized (lock) {
                                                second = running;
                                                if (second) {
                                                    pending = true;
                                                } else {
                                                    pending = false;
                                                    running = true;
                                                }
                                            }
                                            if (second) { // 第二次点击
                                                holder.rootView.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Expects the heart icon's tag to hold its
                                                        // CounterToggle, and triggers it only when the video
                                                        // is not liked, so a double tap never unlikes.
                                                        CounterToggle temp = (CounterToggle) holder.heartIcon.getTag();
                                                        if (!temp.selected) { // 未点赞时点赞
                                                            temp.onClick(holder.heartIcon);
                                                        }
                                                    }
                                                });
                                            } else { // 第一次点击
                                                try {
                                                    Thread.sleep(700);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                } finally {
                                                    synchronized (lock) {
                                                        running = false;
                                                    }
                                                }
                                            }
                                            // pending is cleared only when a new window starts, so
                                            // after a double tap neither thread pauses or resumes
                                            // the video.
                                            if (!pending) {
                                                holder.rootView.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        holder.videoView.stopToContinue();
                                                    }
                                                });
                                            }
                                        }
                                    })).start();
                                }
                            });
                            // The heart toggle. The starting count and state come from the entity,
                            // and the red icon means liked.
                            holder.heartIcon.setOnClickListener(new CounterToggle(holder.heartIcon, (TextView) holder.itemView.findViewById(R.id.tv_heart_num), entity.getLike_num(), entity.is_like(), R.mipmap.fj_heart_red, R.mipmap.fj_heart) {
                                int requestCount = 0;
                                int afterCount = 0;

                                @Override
                                public String formatText(int textCount) {
                                    // Keeps the entity's like count in step with the number shown.
                                    entity.setLike_num(textCount);
                                    return "" + textCount;
                                }

                                // 两个请求都返回后才更新状态
                                @Override
                                public void onChanged(final int state) {
                                    // Each toggle sends two requests. requestCount counts
                                    // responses that got through the clickable and relogin checks,
                                    // and afterCount counts completed responses, so clickable
                                    // comes back once both are done.
                                    requestCount = 0;
                                    afterCount = 0;
                                    try {
                                        ApiRequests.dislikeVideo(getSelf(), entity.getVideo_id() == null ? entity.getId() : entity.getVideo_id(), new ResponseCallback<FjHttpEntity<Object>>() {
                                            @Override
                                            public void onAfter(Response<FjHttpEntity<Object>> response) {
                                                super.onAfter(response);
                                                afterCount++;
                                                if (afterCount == 2) {
                                                    clickable = true;
                                                }
                                            }

                                            @Override
                                            public void onSuccess(Response<FjHttpEntity<Object>> response) {
                                                // Once clickable has been restored, or if
                                                // handleRelogin reports true, this response changes
                                                // no state.
                                                if (clickable || handleRelogin(response.body(), getSelf())) {
                                                    clickable = true;
                                                    return;
                                                }
                                                requestCount++;
                                                // Only the callback that brings requestCount to 2
                                                // runs its update block. Its counterpart's block is
                                                // then skipped, so which block runs depends on which
                                                // response arrives last.
                                                if (requestCount == 2) {
                                                    // state is the new icon, so the plain heart means
                                                    // un-liked (0) and the red heart means liked (1).
                                                    entity.setIs_Like(state == R.mipmap.fj_heart ? 0 : 1);
                                                    clickable = true;
                                                    updateState(state);
                                                    FjFindBaseEntity entityTmp = entity;
                                                    if (entityTmp instanceof FjVideoEntity) {
                                                        int tmp;
                                                        // Adds or updates this entity in likedVideos by id,
                                                        // so each video appears once in the result.
                                                        for (tmp = 0; tmp < likedVideos.size(); tmp++) {
                                                            if (entityTmp.getId().equals(((FjVideoEntity) likedVideos.get(tmp)).getId())) {
                                                                ((FjVideoEntity) likedVideos.get(tmp)).setIs_Like(state == R.mipmap.fj_heart ? 0 : 1);
                                                                ((FjVideoEntity) likedVideos.get(tmp)).setLike_num(entityTmp.getLike_num());
                                                                break;
                                                            }
                                                        }
                                                        if (tmp == likedVideos.size()) {
                                                            likedVideos.add((FjVideoEntity) entityTmp);
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    ApiRequests.likeVideo(getSelf(), entity.getVideo_id() == null ? entity.getId() : entity.getVideo_id(), new ResponseCallback<FjHttpEntity<Object>>() {
                                        @Override
                                        public void onAfter(Response<FjHttpEntity<Object>> response) {
                                            super.onAfter(response);
                                            afterCount++;
                                            if (afterCount == 2) {
                                                clickable = true;
                                            }
                                        }

                                        @Override
                                        public void onSuccess(Response<FjHttpEntity<Object>> response) {
                                            if (clickable || handleRelogin(response.body(), getSelf())) {
                                                clickable = true;
                                                return;
                                            }
                                            requestCount++;
                                            if (requestCount == 2) {
                                                // This block instead updates is_collect and moves
                                                // collect_num by one in the direction of the new
                                                // state.
                                                entity.setIs_collect(state == R.mipmap.fj_heart ? 0 : 1);
                                                if (state == R.mipmap.fj_heart)
                                                    entity.setCollect_num(entity.getCollect_num() - 1);
                                                else {
                                                    entity.setCollect_num(entity.getCollect_num() + 1);
                                                }
                                                clickable = true;
                                                updateState(state);
                                                FjFindBaseEntity entityTmp = entity;
                                                if (entityTmp instanceof FjVideoEntity) {
                                                    int tmp;
                                                    for (tmp = 0; tmp < likedVideos.size(); tmp++) {
                                                        if (entityTmp.getId().equals(((FjVideoEntity) likedVideos.get(tmp)).getId())) {
                                                            ((FjVideoEntity) likedVideos.get(tmp)).setIs_collect(state == R.mipmap.fj_heart ? 0 : 1);
                                                            ((FjVideoEntity) likedVideos.get(tmp)).setCollect_num(entityTmp.getCollect_num());
                                                            break;
                                                        }
                                                    }
                                                    if (tmp == likedVideos.size()) {
                                                        likedVideos.add((FjVideoEntity) entityTmp);
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            });
                            holder.itemView.findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Requires a login token. It sends unlikeVideo for this video,
                                    // then opens the share screen; onActivityResult acts only on
                                    // REQUEST_VIDEO_SHARE results.
                                    if (AppPrefs.getToken(getSelf()).equals("")) {
                                        DialogUtil.showLoginDialog(getSelf());
                                        return;
                                    }
                                    ApiRequests.unlikeVideo(getSelf(), entity.getVideo_id() == null ? entity.getId() : entity.getVideo_id(), new ResponseCallback<FjHttpEntity<Object>>() {
                                        @Override
                                        public void onSuccess(Response<FjHttpEntity<Object>> response) {

                                        }
                                    });
                                    FjVideoShareActivity.launchForResult(getSelf());
                                }
                            });
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Until some player is active, the first page bound takes over: a plain entity
                    // starts playing and becomes current. For an ad page only the player is
                    // adopted, and the ad controller plays itself.
                    if (videoPlayer == null) {
                        if (boundEntity != null) {
                            currentVideo = boundEntity;
                            currentItem = boundEntity;
                            // The URL is kept as the player's tag alongside the setup.
                            holder.videoView.setTag(boundEntity.getUrl());
                            holder.videoView.setUp(boundEntity.getUrl(), true, "");
                            holder.videoView.prepareVideo();
                            reportPlay(boundEntity);
                        }
                        videoPlayer = holder.videoView;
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
         * Caches the player, the tap area and the heart icon, which onBindViewHolder uses on every
         * bind.
         */
        public class VideoViewHolder extends BaseViewHolder {
            MyVideoView videoView;
            View rootView;
            ImageView heartIcon;

            public VideoViewHolder(View itemView) {
                super(itemView);
                videoView = itemView.findViewById(R.id.video_view);
                rootView = itemView.findViewById(R.id.root_view);
                heartIcon = (ImageView) itemView.findViewById(R.id.iv_heart);
            }
        }
    }

    /**
     * Lists the video's tag names in the flow-laid-out tag strip, one text view per name.
     */
    class ClassTabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ClassTabAdapter(List<String> titles) {
            super(R.layout.item_video_class_tab_fj, titles);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ((MyTextView) helper.itemView.findViewById(R.id.myTextView)).setText(item);
        }
    }
}
