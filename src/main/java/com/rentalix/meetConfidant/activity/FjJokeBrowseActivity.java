/*
 * Shows one article held in a serialized FjWebEntity in a WebView, loaded from its URL or from
 * wrapped HTML content, with an optional looping music player, tag labels, and like and collection
 * toggles. start passes the entity and a source code through the Intent. initData reads the entity
 * and binds the views, then initView loads the content and wires the toggles, so it relies on what
 * initData set. The toggle callbacks set dataChanged, which finish turns into a result code and
 * onDestroy into an EventBus event. A JavaScript bridge lets the page close the screen or report a
 * payment order for a status check.
 */
package com.rentalix.meetConfidant.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjMessageEvent;
import com.rentalix.meetConfidant.entity.FjOrderQueryEntity;
import com.rentalix.meetConfidant.entity.FjWebEntity;
import com.rentalix.meetConfidant.helper.receiver.ActivityFinishReceiver;
import com.rentalix.meetConfidant.tool.DateUtils;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.view.FlowLayoutManager;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.yueguan.lahsbd.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import util.StringUtils;

public class FjJokeBrowseActivity extends BaseSwipeBackActivity {

    /**
     * Intent extra key under which start stores the entity and loadEntity reads it back.
     */
    public static String webEntityKey = "WebEntity";


    ActivityFinishReceiver finishReceiver;

    WebView webView;

    TextView titleSpecial;

    NestedScrollView scrollView;


    LinearLayout bottomLayout;
    ImageView likeButton;

    ImageView collectionButton;

    View askView;
    View lineView;
    View answerView;

    private View aboutView;
    private TextView typeView;
    private TextView timeView;

    /**
     * Set by loadEntity from the Intent and null until then; the view setup in initData and
     * initView reads it without a null check.
     */
    FjWebEntity entity = null;

    TextView titleView;

    TextView likeNumView;

    TextView collectionNumView;

    private RecyclerView labelRecycler;
    private LabelAdapter labelAdapter;

    /**
     * Measured height of title_special, filled in by the post in onStart; 0 means not yet
     * measured, and the scroll listener ignores scrolls until then.
     */
    int titleHeight = 0;

    /**
     * Value of the "code" extra; it picks the result code in finish and becomes the message of the
     * event posted from onDestroy.
     */
    private String sourceCode = "";

    /**
     * Toolbar text while the article title is still on screen. It is replaced by the "title"
     * extra, and the scroll listener resets it to this default when it is empty.
     */
    private String headerTitle = "内容详情";


    private View musicPlayerView;
    private ImageView coverImage;
    private ImageView startButton;


    private ImageView leftGif;
    private ImageView rightGif;

    private MediaPlayer mediaPlayer;
    private GifDrawable leftGifDrawable;
    private GifDrawable rightGifDrawable;

    /**
     * Set to true by the like and collection callbacks after a successful request. finish then
     * returns result 10 for ordinary sources, and onDestroy posts the entity once and clears the
     * flag.
     */
    boolean dataChanged = false;

    /**
     * CSS background used by buildHtml. fillHeader switches it to grey, and buildHtml reads it at
     * call time, so only HTML built afterwards gets the new colour.
     */
    private String backgroundColor = "#fff";

    /**
     * Wraps a content fragment in a full HTML page whose style caps images at the viewport width
     * with auto height, so wide images scale down inside the WebView.
     */
    private String buildHtml(String html) {
        String head = "<head><style>img{max-width: 100%!important;height:auto!important;}body{background:" + backgroundColor + ";position: relative;line-height:1.6;font-family:Microsoft YaHei,Helvetica,Tahoma,Arial,\\5FAE\\8F6F\\96C5\\9ED1,sans-serif}</style></head>";
        return "<html>" + head + "<body>" + html + "</body></html>";
    }

    private void fillHeader() {
        titleView.setText(headerTitle);
        titleSpecial.setTextSize(16);
        titleSpecial.setText(entity.getTitle());
        titleSpecial.setTextColor(Color.parseColor("#181818"));
        // A missing category hides only the type label; the about row is shown when either a
        // category or a time is present.
        if (entity.getCategory_name() != null) {
            typeView.setText(entity.getCategory_name());
            aboutView.setVisibility(View.VISIBLE);
        } else {
            typeView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(entity.getTime())) {
            aboutView.setVisibility(View.VISIBLE);
            // A time containing a dash is treated as text and cut to its first 10 characters,
            // which needs at least 10 characters. Any other value is parsed as seconds and
            // multiplied by 1000 for DateUtils, e.g. "1500000000" becomes 1500000000000 ms.
            if (entity.getTime().contains("-")) {
                timeView.setText(entity.getTime().substring(0, 10));
            } else {
                timeView.setText(DateUtils.formatIsoDate(Long.parseLong(entity.getTime()) * 1000));
            }
        }
        // Header-style entries get this padding and the grey page background, and the ask, line
        // and answer views are hidden.
        webView.setPadding(24, 24, 24, 40);
        backgroundColor = "#f5f6f8";
        setViewsVisibility(View.GONE, askView, lineView, answerView);
    }


    /**
     * Records a hit when id is given, then opens the screen with the entity and source code as
     * extras. context must be an Activity, because it is cast in order to start for a result with
     * request code 1; the result codes come from finish.
     */
    public static void start(Context context, FjWebEntity entity, String id, String code) {
        if (id != null) {
            ApiRequests.updateRecord(context, id, "love_post", "post_hits");
        }

        Intent intent = new Intent();
        intent.putExtra(FjJokeBrowseActivity.webEntityKey, entity);
        intent.putExtra("code", code);
        intent.setClass(context, FjJokeBrowseActivity.class);
        ((Activity) context).startActivityForResult(intent, 1);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_joke_browse_fj;
    }

    @Override
    public void initView() {
        // Runs after initData and uses the entity, webView and mediaPlayer set there. headerTitle
        // is overwritten even when the extra is absent; the scroll listener then falls back to the
        // default. A URL takes priority over inline content, and with neither the WebView stays
        // empty.
        headerTitle = getIntent().getStringExtra("title");
        sourceCode = getIntent().getStringExtra("code");
        if (entity.getUrl() != null) {
            webView.loadUrl(entity.getUrl());
        } else if (entity.getContent() != null) {
            webView.loadDataWithBaseURL(null, buildHtml(entity.getContent()), "text/html", "utf-8", null);
        }

        // For music entries the player is reset, set to loop and prepared asynchronously.
        // Playback, both GIF animations and the pause icon start only when onPrepared fires, which
        // also sets musicPrepared so the start button and onResume can resume later. An
        // IOException from setDataSource is printed and leaves the player unprepared.
        if (entity.getMusic_url() != null) {
            try {
                startButton.setImageResource(R.mipmap.fj_ic_music_start);
                musicPlayerView.setVisibility(View.VISIBLE);
                loadImage(coverImage, entity.getMusic_cover());
                mediaPlayer.reset();
                mediaPlayer.setLooping(true);
                mediaPlayer.setDataSource(entity.getMusic_url());
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        musicPrepared = true;
                        mediaPlayer.start();
                        leftGifDrawable.start();
                        rightGifDrawable.start();
                        startButton.setImageResource(R.mipmap.fj_ic_music_pause);
                    }
                });
            } catch (IOException s) {
                s.printStackTrace();
            }

        }

        // Each toggle acts as its button's click listener, seeded with the entity's current count
        // and state; its network callbacks then update the entity and dataChanged.
        likeButton.setOnClickListener(
                new LikeToggle(
                        this,
                        likeButton,
                        findViewById(R.id.like_mun),
                        entity.getLikeNum(),
                        entity.isLike(),
                        R.mipmap.fj_article_like_red,
                        R.mipmap.fj_article_like)
        );

        collectionButton.setOnClickListener(new CollectToggle(
                this,
                collectionButton,
                findViewById(R.id.tv_collection_num),
                entity.getCollectionNum(),
                entity.isCollection(),
                R.mipmap.fj_article_collection_red,
                R.mipmap.fj_article_collection)
        );
    }


    /**
     * Shows each tag wrapped in hash marks, e.g. "news" becomes "#news#".
     */
    public class LabelAdapter extends MyBaseAdapter<String, BaseViewHolder> {

        public LabelAdapter() {
            super(R.layout.item_label_fj);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.label, "#" + item + "#");
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initData() {

        // Read here as well so that headerTitle is set before fillHeader uses it at the end of
        // this method.
        if ((getIntent() != null) && (getIntent().getStringExtra("title") != null)) {
            headerTitle = getIntent().getStringExtra("title");
        }

        titleView = findView(R.id.tv_title);
        finishReceiver = new ActivityFinishReceiver(this);
        // The entity has to be loaded before the code below, which dereferences it.
        loadEntity();
        bottomLayout = findView(R.id.web_bottom);
        titleSpecial = findView(R.id.title_special);
        likeButton = findView(R.id.like);
        collectionButton = findView(R.id.collection);
        labelRecycler = findView(R.id.rv_label);
        // The label list is set up and shown only when the entity has at least one tag; with none,
        // labelAdapter stays null.
        if (entity.getTag_arr() != null && entity.getTag_arr().size() != 0) {
            labelAdapter = new LabelAdapter();
            labelAdapter.setNewData(entity.getTag_arr());
            labelAdapter.setGoneLoading(true);
            labelRecycler.setLayoutManager(new FlowLayoutManager());
            labelRecycler.setAdapter(labelAdapter);
            labelRecycler.setNestedScrollingEnabled(false);
            labelRecycler.setVisibility(View.VISIBLE);
        }


        typeView = findView(R.id.type);

        aboutView = findViewById(R.id.article_about);
        lineView = findViewById(R.id.line);
        askView = findViewById(R.id.ask);
        collectionNumView = findView(R.id.tv_collection_num);
        timeView = findView(com.youth.banner.R.id.time);

        answerView = findViewById(R.id.answer);
        likeNumView = findView(R.id.like_mun);

        // Counts and icons come from the entity's stored state before initView creates the
        // toggles.
        collectionNumView.setText("" + entity.getCollectionNum());
        likeNumView.setText("" + entity.getLikeNum());

        if (entity.isCollection()) {
            collectionButton.setImageResource(R.mipmap.fj_article_collection_red);
        } else {
            collectionButton.setImageResource(R.mipmap.fj_article_collection);
        }

        if (entity.isLike()) {
            likeButton.setImageResource(R.mipmap.fj_article_like_red);
        } else {
            likeButton.setImageResource(R.mipmap.fj_article_like);
        }


        coverImage = findView(R.id.cover);
        scrollView = findView(R.id.nsv);
        startButton = findView(R.id.btn_start);
        musicPlayerView = findView(R.id.music_player);
        rightGif = findView(R.id.right_gif);
        leftGif = findView(R.id.left_gif);
        // The two drawables use the same resource as separate instances, so each ImageView
        // animates its own copy. reset leaves them on the first frame until music plays. An
        // IOException leaves them null.
        try {
            rightGifDrawable = new GifDrawable(getResources(), R.drawable.fj_music);
            leftGifDrawable = new GifDrawable(getResources(), R.drawable.fj_music);
            rightGif.setImageDrawable(rightGifDrawable);
            leftGif.setImageDrawable(leftGifDrawable);
            rightGifDrawable.reset();
            leftGifDrawable.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Created here, before initView prepares it; onPause, onResume and onDestroy use it as
        // well.
        mediaPlayer = new MediaPlayer();

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing sets musicPaused so onResume does not restart playback the user stopped.
                // Resuming is allowed only after onPrepared, so taps before preparation do
                // nothing.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    rightGifDrawable.stop();
                    leftGifDrawable.stop();
                    musicPaused = true;
                    startButton.setImageResource(R.mipmap.fj_ic_music_start);
                } else if (musicPrepared) {
                    rightGifDrawable.start();
                    leftGifDrawable.start();
                    mediaPlayer.start();
                    musicPaused = false;
                    startButton.setImageResource(R.mipmap.fj_ic_music_pause);
                }
            }
        });
        // Show the article title in the toolbar once the title view has scrolled past
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // With titleHeight 120, a scrollY of 130 shows the article title and 50 restores
                // headerTitle. An empty headerTitle is first reset to the default and only shown
                // on the next scroll.
                if (titleHeight == 0) return;
                Log.e("scrollY", "" + scrollY);
                if (scrollY >= titleHeight) {
                    titleView.setText(entity.getTitle());
                } else if (StringUtils.isEmpty(headerTitle)) {
                    headerTitle = "内容详情";
                } else {
                    titleView.setText(headerTitle);
                }
            }
        });

        webView = findView(R.id.webview);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Pages may load http resources from https pages, and the bridge below is reachable from
        // the page's JavaScript as yysdk.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.addJavascriptInterface(new JsBridge(), "yysdk");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // default handling cancels the load on certificate errors
                super.onReceivedSslError(view, handler, error);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.matches("http.?://.*")) {
                    view.loadUrl(url);
                } else {
                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });

        // Type 0 and TITLE_SPECIAL both get the full header; other types only set the title text.
        if (entity.getType() == 0) {
            fillHeader();
        } else if (entity.getType()== FjWebEntity.TITLE_SPECIAL) {
            fillHeader();
        } else {
            titleSpecial.setText(entity.getTitle());
        }


    }


    @Override
    public void finish() {
        // The result has to be set before super.finish to reach the caller of start. Search and
        // collection sources always return the entity, with codes 3 and 5. Other sources return
        // code 10 only when a toggle changed the entity; otherwise no result is set.
        if ("searchArticle".equals(sourceCode)) {
            Intent intent = new Intent();
            intent.putExtra("data", entity);
            FjJokeBrowseActivity.this.setResult(3, intent);
        } else if ("collectArticle".equals(sourceCode)) {
            Intent intent = new Intent();
            intent.putExtra("data", entity);
            FjJokeBrowseActivity.this.setResult(5, intent);
        } else {
            if (dataChanged) {
                Intent intent = new Intent();
                intent.putExtra("data", entity);
                FjJokeBrowseActivity.this.setResult(10, intent);
            }
        }

        super.finish();
    }

    public void loadEntity() {
        entity = (FjWebEntity) getIntent().getSerializableExtra(webEntityKey);
    }

    /**
     * Methods called from the page's JavaScript under the name yysdk; Android runs them on a
     * WebView thread, not the main thread.
     */
    public class JsBridge {
        @JavascriptInterface
        public void alert(String title) {
            DialogUtil.showMessageDialog(getSelf(), title, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void closeWeb() {
            finish();
        }

        @JavascriptInterface
        public void payNotify(String orderNo) {
            // dialogShown lets only one order dialog appear. The order number "aa" shows it at
            // once, and any other number is first checked with the server.
            if (dialogShown) return;
            if (orderNo.equals("aa")) {
                dialogShown = true;
                DialogUtil.showOrderDialog(getSelf(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FjJokeBrowseActivity.this.finish();
                    }
                });
            } else {
                FjJokeBrowseActivity.this.queryOrder(orderNo);

            }
        }
    }

    /**
     * Set once any order dialog is shown; payNotify, queryOrder and its callback all check it, so
     * later notifications are ignored.
     */
    boolean dialogShown = false;

    public void queryOrder(String orderId) {
        if (dialogShown) return;
        ApiRequests.getOrderStatus(this, orderId, new ResponseCallback<FjHttpEntity<FjOrderQueryEntity>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<FjOrderQueryEntity>> response) {
                try {
                    // Checked again because a dialog may have appeared while the request was in
                    // flight. Status "1" does nothing, "2" shows the order dialog and any other
                    // status shows the status dialog; both dialogs finish the screen on click.
                    // Exceptions, e.g. a null body or null data, are printed and ignored.
                    if (dialogShown) return;
                    if (handleEntityWithVip(response.body(), getSelf())) return;
                    if ("1".equals(response.body().getData().getStatus())) {

                    } else if ("2".equals(response.body().getData().getStatus())) {
                        dialogShown = true;
                        DialogUtil.showOrderDialog(getSelf(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FjJokeBrowseActivity.this.finish();
                            }
                        });
                    } else {
                        dialogShown = true;
                        DialogUtil.showStatusDialog(getSelf(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FjJokeBrowseActivity.this.finish();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * The view found for textId must be a TextView, or the cast throws.
     */
    public void setTextById(int textId, String text) {
        ((TextView) findViewById(textId)).setText(text);
    }

    @Override
    protected void onDestroy() {
        // Stops and frees the player and the GIFs; the null check covers the case where initData
        // never created the player.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            leftGifDrawable.stop();
            rightGifDrawable.stop();
            leftGifDrawable.recycle();
            rightGifDrawable.recycle();
            mediaPlayer.release();
        }

        super.onDestroy();
        // Posts the edited entity with sourceCode as the message for EventBus subscribers, then
        // clears dataChanged so the post happens only once.
        if (dataChanged) {
            FjMessageEvent event = new FjMessageEvent();
            event.setMessage(sourceCode);
            event.setData(entity);
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
            dataChanged = false;
        }
        unregisterReceiver(finishReceiver);

    }

    /**
     * musicPaused records a pause by the user, and musicPrepared becomes true in onPrepared.
     * onResume restarts playback only when the player is prepared and was not paused by the user.
     */
    private boolean musicPaused = false;
    private boolean musicPrepared = false;

    @Override
    public void onPause() {
        super.onPause();
        // A lifecycle pause leaves musicPaused unchanged, so onResume can tell it apart from a
        // pause by the user.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            leftGifDrawable.stop();
            rightGifDrawable.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (musicPrepared && !musicPaused) {
            mediaPlayer.start();
            leftGifDrawable.start();
            rightGifDrawable.start();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posting defers the read until after layout, when getHeight returns the measured height
        // instead of 0.
        titleSpecial.post(new Runnable() {
            @Override
            public void run() {
                titleHeight = titleSpecial.getHeight();
            }
        });
    }
}
