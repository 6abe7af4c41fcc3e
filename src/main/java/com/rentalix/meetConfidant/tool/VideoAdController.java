/*
 * Binds one video ad onto a list item view: text, counts, images, video end and replay handling,
 * like and share buttons, feedback actions, and the ad button. Depending on the ad type, the ad
 * button opens a URL or downloads an APK while showing progress on both buttons. A controller is
 * built either for one entity or by taking the next entity from a list through a shared index
 * cursor. Its replayed, ended and buttonLabel state lets updateView redraw the same ad onto
 * another root. viewTag stops label writes once the view shows a different item.
 */
package com.rentalix.meetConfidant.tool;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.liulishuo.okdownload.DownloadTask;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjVideoEntity;
import com.rentalix.meetConfidant.popups.FjVideoShareActivity;
import com.rentalix.meetConfidant.tool.download.DownloadHelper;
import com.rentalix.meetConfidant.tool.download.DownloadListener;
import com.rentalix.meetConfidant.view.MyVideoView;
import com.rentalix.meetConfidant.view.StandardGSYVideoPlayer;
import com.yueguan.lahsbd.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;

/**
 * As a click listener it only handles the two ad buttons.
 */
public class VideoAdController implements View.OnClickListener{
    /**
     * Host callbacks: onNotInterested comes from the feedback row, and onNeedMore fires when the
     * cursor reaches the fifth item or the list is empty.
     */
    public interface AdActionListener {
        void onNotInterested();
        void onNeedMore();
    }
    public Context context;
    View view;
    /**
     * Tag read when the controller is built; the view's tag must be an Integer, or the cast in the
     * constructors throws.
     */
    public int viewTag;
    public FjVideoEntity entity;
    Button adButton;
    Button adButton2;
    /**
     * Set by the repeat button. After that, every completion restarts playback instead of showing
     * the end panel.
     */
    boolean replayed = false;
    /**
     * True while the end panel is shown. playVideo does nothing while it is true, and updateView
     * restores the panel.
     */
    boolean ended = false;
    public boolean isSingle = false;
    AdActionListener listener;
    int index;
    /**
     * Stays false when the list constructor gets a null or empty list. updateView and
     * refreshButtons then return at once, since entity and the buttons are unset.
     */
    boolean bound = false;

    DownloadHelper downloader = new DownloadHelper();
    /**
     * One label shared by both ad buttons. Download callbacks change it, and every refreshButtons
     * reapplies it.
     */
    String buttonLabel = "点击下载";

    public VideoAdController(Context context,View view, FjVideoEntity entity)
    {
        this.context = context;
        this.view =view;
        view.setVisibility(View.VISIBLE);
        this.entity = entity;
        viewTag = (int)view.getTag();
        isSingle = true;
        bound = true;
        updateView(view);
    }
    /**
     * indexRef is a one-element cursor shared between controllers: the constructor reads the
     * position and stores the next one. For example, with 6 items and indexRef[0]=6, index wraps
     * to 0 and indexRef[0] becomes 1.
     */
    public VideoAdController(Context context,View view, List<FjVideoEntity> list, int []indexRef, AdActionListener listener)
    {
        this.context = context;
        this.listener = listener;
        this.view =view;
        viewTag = (int)view.getTag();
        view.setVisibility(View.VISIBLE);
        index = indexRef[0];
        downloader = new DownloadHelper();

        if(list!=null && list.size()!=0) {
            if (index >= list.size())
                index = 0;
            indexRef[0] = index + 1;
            // With at least five items, binding the fifth (index 4) asks the host for more.
            if (list.size() >= 5 && index == 4) {
                if (listener != null) {
                    listener.onNeedMore();
                }
            }
            this.entity = list.get(index);
            isSingle = false;
            bound = true;
            updateView(view);
        }
        else {
            // With no entity, the controller stays unbound and only asks for more.
            if (listener != null) {
                listener.onNeedMore();
            }
        }
    }
    /**
     * It can be called again with a new root. view is replaced but viewTag keeps the first tag, so
     * refreshButtons writes labels only if the new root carries that same tag.
     */
    public void updateView(View root){
        if(!bound)
            return;
        view = root;
        MyVideoView videoView = root.findViewById(R.id.video_view);
        root.findViewById(R.id.ads_sign).setVisibility(View.VISIBLE);
        root.findViewById(R.id.ad_feedback).setVisibility(View.VISIBLE);
        videoView.setOnComplete(new StandardGSYVideoPlayer.OnComplete() {
            @Override
            public void onComplete() {
                // After a replay the video loops. Otherwise the source is cleared, and the end
                // panel and thumbs are shown while the player area is hidden.
                if(replayed)
                {
                    ended = false;
                    videoView.setUp(entity.getUrl(), true, "");
                    videoView.prepareVideo();
                }
                else {
                    videoView.setUp(null, true, "");
                    LinearLayout ads_end = root.findViewById(R.id.ads_end);
                    ads_end.setVisibility(View.VISIBLE);
                    root.findViewById(R.id.thumbs).setVisibility(View.VISIBLE);
                    root.findViewById(R.id.root_view).setVisibility(View.GONE);
                    ended = true;
                }
            }
        });
        root.findViewById(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.stopToContinue();
            }
        });
        setTextById(root, R.id.tv_title, entity.getTitle());
        // the icon replaces the five characters appended after the description
        SpannableString spanString = new SpannableString(entity.getDescription() + "/查看详情");
        ImageSpan span = new ImageSpan(context, R.mipmap.fj_details);
        // For description "abc" the text is 8 characters long and the span covers indices 3 to 8.
        spanString.setSpan(span, entity.getDescription().length(), entity.getDescription().length()+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        root.findViewById(R.id.tv_description).setVisibility(View.VISIBLE);
        ((TextView)root.findViewById(R.id.tv_description)).setText(spanString);
        setTextById(root, R.id.tv_share_num, "" + entity.getShare_num());
        loadImage((ImageView) root.findViewById(R.id.sdv_image), entity.getImage());
        loadAvatar((ImageView)root.findViewById(R.id.avatar), entity.getAvatar_url());
        root.findViewById(R.id.thumbs).setVisibility(View.VISIBLE);
        // The locals shadow the fields and are then stored in them, so later label updates reach
        // this root's buttons; both buttons send clicks to onClick here.
        final Button adButton = root.findViewById(R.id.ads_btn);
        final Button adButton2 = root.findViewById(R.id.ads_btn2);
        adButton.setVisibility(View.VISIBLE);
        adButton.setOnClickListener(this);
        adButton2.setOnClickListener(this);
        this.adButton = adButton;
        this.adButton2 = adButton2;
        // Reapplies the current label, so download progress made during an earlier bind shows up
        // again.
        refreshButtons();
        // Marks replayed, restarts the video and reverses the visibility changes made when
        // playback ended.
        root.findViewById(R.id.repeat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replayed = true;
                ended = false;
                videoView.setUp(entity.getUrl(), true, "");
                videoView.prepareVideo();
                LinearLayout ads_end = root.findViewById(R.id.ads_end);
                ads_end.setVisibility(View.GONE);
                root.findViewById(R.id.thumbs).setVisibility(View.GONE);
                root.findViewById(R.id.root_view).setVisibility(View.VISIBLE);
            }
        });
        ImageView iv_like = root.findViewById(R.id.iv_heart);
        // Each bind makes a new LikeHandler from the entity's count and like state. fj_heart_red
        // is the on icon and fj_heart the off icon, which matches the fj_heart check in the like
        // callbacks.
        iv_like.setOnClickListener(new LikeHandler(this, iv_like, (TextView)root.findViewById(R.id.tv_heart_num),
                entity.getLike_num(), entity.is_like(), R.mipmap.fj_heart_red, R.mipmap.fj_heart));
        ImageView iv_share = root.findViewById(R.id.iv_share);
        // findViewById on iv_share finds the view itself, so the listener goes on iv_share.
        iv_share.findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends unlikeVideo and ignores the reply, then opens the share popup without
                // waiting for it.
                ApiRequests.unlikeVideo(context, entity.getVideo_id()==null? entity.getId() : entity.getVideo_id(), new ResponseCallback<FjHttpEntity<Object>>() {
                    @Override
                    public void onSuccess(Response<FjHttpEntity<Object>> fj) {
                    }
                });
                FjVideoShareActivity.launchForResult(context);
            }
        });
        // The steps above made thumbs visible and set up a playable state, so a rebind after the
        // end has to show the end panel again.
        if(ended)
        {
            LinearLayout ads_end = root.findViewById(R.id.ads_end);
            ads_end.setVisibility(View.VISIBLE);
            root.findViewById(R.id.thumbs).setVisibility(View.VISIBLE);
            root.findViewById(R.id.root_view).setVisibility(View.GONE);
        }
        root.findViewById(R.id.tv_description).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the description opens the ad URL, the same as ad type "1".
                AdUrlOpener.open(context, entity.getAd_url());
            }
        });
        ((TextView)root.findViewById(R.id.not_interest)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null) {
                    listener.onNotInterested();
                }
            }
        });
        ((TextView)root.findViewById(R.id.not_bad)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the feedback bar on this root; the host is not told.
                root.findViewById(R.id.ad_feedback).setVisibility(View.GONE);
            }
        });
    }
    // URL-encodes the value of every query parameter
    public static String encodeQuery(String src)
    {
        // A URL with no '?' comes back unchanged.
        int i = src.indexOf("?");
        if(i<0)
            return src;
        String start = src.substring(0, i);
        String remain = src.substring(i+1);
        // Only values are encoded and keys stay as they are. Pairs without '=' are dropped, a
        // repeated key keeps its last value, and HashMap may change the pair order.
        Map<String, String> params = new HashMap<>();
        String [] split = remain.split("&");
        try {
            for (int j = 0; j < split.length; j++) {
                int eq = split[j].indexOf("=");
                if (eq != -1) {
                    // URLEncoder with UTF-8 turns a space into '+', so "a?x=1 2&y" becomes
                    // "a?x=1+2".
                    params.put(split[j].substring(0, eq), URLEncoder.encode(split[j].substring(eq + 1), "utf-8"));
                }
            }
        }catch(UnsupportedEncodingException ex){
            ex.printStackTrace();
        }
        final StringBuilder urlBuilder = new StringBuilder();
        for (Iterator<Map.Entry<String, String>> it = params.entrySet().iterator(); it.hasNext();) {
            final Map.Entry<String, String> entry = it.next();
            // '&' goes only between pairs. When no pair survives, the result ends in a bare '?',
            // as in "a?y" giving "a?".
            final String urlPart = entry.getKey().toString() + "=" + (entry.getValue() == null ? "" : entry.getValue().toString()) + (it.hasNext() ? "&" : "");
            urlBuilder.append(urlPart);
        }
        return start + "?" + urlBuilder.toString();
    }
    public String formatMegabytes(long bytes)
    {
        // Integer division drops the fraction, so 5,000,000 bytes gives 4.
        return ""+bytes/1024/1024;
    }
    public void release()
    {
        // Cancels the download and resets the label. refreshButtons still skips the write when the
        // view is unbound or reused.
        if(downloader!=null) {
            downloader.cancel();
            buttonLabel = "点击下载";
            refreshButtons();
        }

    }
    public void playVideo(MyVideoView video)
    {
        // Each call that plays also reports through reportView, so it reports again on every call.
        if(!ended) {
            video.setUp(entity.getUrl(), true, "");
            video.prepareVideo();
            reportView(entity);
        }
    }
    public void refreshButtons(){
        // the view may have been recycled for another item
        if(!bound || viewTag!=(int)view.getTag())
            return;
        // Both buttons always show the same label.
        adButton.setText(buttonLabel);
        adButton2.setText(buttonLabel);
    }
    public void loadImage(ImageView view, String url) {
        Glide.with(context)
                .load(url)
                .into(view);
    }

    public void loadAvatar(ImageView view, String url) {
        RequestOptions options = RequestOptions.circleCropTransform();
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(view);
    }
    public void setTextById(View view, int id, String value) {
        TextView textView = view.findViewById(id);
        textView.setText(value);
    }
    public void reportView(FjVideoEntity entity){
        // Sends removeVideoFavorite for the entity, using getId() when getVideo_id() is null, and
        // ignores the reply.
        ApiRequests.removeVideoFavorite(context,
                entity.getVideo_id() == null ? entity.getId() : entity.getVideo_id(),
                new ResponseCallback<FjHttpEntity<Object>>() {
                    @Override
                    public void onSuccess(Response<FjHttpEntity<Object>> fj) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ads_btn || v.getId() == R.id.ads_btn2) {
            // Ad type "1" opens the ad URL, "2" downloads an APK, and any other value does
            // nothing.
            if("1".equals(entity.getAd_url_type()))
            {
                AdUrlOpener.open(context,entity.getAd_url());
            }
            else if ("2".equals(entity.getAd_url_type()))
            {
                String apk_url = entity.getAd_down_url();
                // Escaped "&amp;" sequences are turned back into '&' before downloading; the
                // pattern holds no regex metacharacters.
                if(apk_url.contains("&amp;"))
                {
                    apk_url = apk_url.replaceAll("&amp;", "&");
                }
                downloader.download(context, apk_url, entity.getTitle(), new DownloadListener() {
                    @Override
                    public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                        // For example, 3,145,728 of 10,485,760 bytes shows "3/10M".
                        buttonLabel = formatMegabytes(currentOffset)+"/"+formatMegabytes(totalLength)+"M";
                        refreshButtons();
                    }
                    @Override
                    protected void completed(@NonNull DownloadTask task) {
                        // The label is kept even when refreshButtons skips the write, so a later
                        // bind or refresh shows the final state.
                        buttonLabel="立即安装";
                        refreshButtons();
                    }
                    @Override
                    protected void error(@NonNull DownloadTask task, @NonNull Exception e) {
                        buttonLabel="继续下载";
                        refreshButtons();
                    }
                });
            }

        }
    }
}
