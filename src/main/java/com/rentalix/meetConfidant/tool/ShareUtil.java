/*
 * Builds share payloads from an arbitrary object and hands them to ShareAction on an Activity. The
 * object's runtime type picks the media: a Uri becomes an image or a web link, a String plain
 * text, a Bitmap an image, a video entity or VideoAdController a video, and an article bean a web
 * link. shareToWeixin repeats this with the platform fixed to WEIXIN and no article branch.
 * stripHtml and withWhiteBackground supply the description text and the fallback thumbnail.
 */
package com.rentalix.meetConfidant.tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import com.rentalix.meetConfidant.entity.FjDailyPushEntity;
import com.rentalix.meetConfidant.entity.FjVideoEntity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.yueguan.lahsbd.R;
import util.StringUtils;

public class ShareUtil {

    /**
     * Public and mutable, so changing it alters the icon drawn by withWhiteBackground for every
     * later web-link share.
     */
    public static int appIcon = R.mipmap.app_icon;

    public static String stripHtml(String input) {
        // The class [.[^>]] matches any character except '>', so each tag is removed on its own.
        // All spaces are then dropped, so '<p>Hi there</p>' becomes 'Hithere'.
        return input.replaceAll("<[.[^>]]*>","").replaceAll(" ","");
    }

    public static Bitmap withWhiteBackground(Context context) {
        Bitmap sRc = BitmapFactory.decodeResource(context.getResources(), appIcon, null);
        // Drawing the icon over an opaque white bitmap of the same size turns its transparent
        // pixels white.
        Bitmap newb = Bitmap.createBitmap(sRc.getWidth(), sRc.getHeight(), Bitmap.Config.ARGB_8888);//创建一个新位图
        Canvas cv = new Canvas(newb);//装载画布
        cv.drawColor(Color.parseColor("#ffffff"));//设置新位图的背景颜色为白色
        cv.drawBitmap(sRc, 0, 0, null);//在 0，0坐标开始画入原图
        cv.save();//保存

        cv.restore();// 存储
        return newb;
    }

    public static void shareToPlatform(final Context context, SHARE_MEDIA platform, final Object sharable, UMShareListener umShareListener) {
        // Branches are tested in order. An object matching none of them is ignored, nothing is
        // shared and the listener is never called.
        if (sharable instanceof Uri) {
            String url = sharable.toString();
            // The lowercased text only has to contain .gif, .png, .jpg or .jpeg somewhere, so
            // 'photo.JPG?size=2' is shared as an image. Any other address becomes a web link with
            // a fixed title and description and the white-backed icon as its thumbnail.
            if (url.toLowerCase().matches(".*[.](gif|png|(jpe?g)).*")){
                UMImage image = new UMImage(context,url);
                image.setThumb(new UMImage(context,url));
                // context is cast to Activity in every branch, so a non-Activity context throws
                // ClassCastException.
                new ShareAction((Activity) context).setPlatform(platform).withMedia(image).setCallback(umShareListener).share();
            }else {
                UMWeb umWeb = null;
                umWeb = new UMWeb(url);
                umWeb.setTitle("\u60c5\u4fa3\u5934\u50cf\u5206\u4eab");
                umWeb.setThumb(new UMImage(context, withWhiteBackground(context)));
                umWeb.setDescription("\u5b98\u5ba3\uff0c\u4ece\u5934\u50cf\u5f00\u59cb");
                new ShareAction((Activity) context).setPlatform(platform).withMedia(umWeb).setCallback(umShareListener).share();
            }

        } else if (sharable instanceof String) {
            new ShareAction((Activity) context).setPlatform(platform).withText((String) sharable).setCallback(umShareListener).share();
        } else if (sharable instanceof Bitmap) {
            UMImage image = new UMImage(context, (Bitmap) sharable);
            image.setThumb(new UMImage(context, (Bitmap) sharable));
            new ShareAction((Activity) context).setPlatform(platform).withMedia(image).setCallback(umShareListener).share();
        } else if (sharable instanceof FjVideoEntity || sharable instanceof VideoAdController) {
            FjVideoEntity entity;
            if (sharable instanceof FjVideoEntity) {
                entity = ((FjVideoEntity) sharable);
            }else {
                entity = ((VideoAdController) sharable).entity;
            }
            UMVideo umVideo = new UMVideo(entity.getUrl());
            umVideo.setTitle(entity.getTitle());
            umVideo.setThumb(new UMImage(context, entity.getImage()));
            // A null or empty description falls back to the video URL.
            umVideo.setDescription(entity.getDescription() != null && entity.getDescription().length() != 0 ? entity.getDescription() : entity.getUrl());
            new ShareAction((Activity) context).setPlatform(platform).withMedia(umVideo).setCallback(umShareListener).share();
        }else if (sharable instanceof FjDailyPushEntity.ArticleBean) {
            FjDailyPushEntity.ArticleBean entity = (FjDailyPushEntity.ArticleBean) sharable;
            // Without a share URL, a failure toast is shown and the listener is not called.
            if (StringUtils.isEmpty(entity.getShare_url())){
                ToastUtil.show(context,"\u5206\u4eab\u5931\u8d25");
                return;
            }
            UMWeb umWeb = null;
            umWeb = new UMWeb(entity.getShare_url());
            // Post content has its tags and spaces removed before it is used as the description.
            umWeb.setDescription(stripHtml(entity.getPost_content()));
            umWeb.setTitle(entity.getPost_title());
            umWeb.setThumb(new UMImage(context, entity.getImage()));
            new ShareAction((Activity) context).setPlatform(platform).withMedia(umWeb).setCallback(umShareListener).share();
        }
    }

    /**
     * Same dispatch as shareToPlatform but always to WEIXIN. Article beans are not handled here
     * and share nothing.
     */
    public static void shareToWeixin(final Context context, final Object sharable, final UMShareListener umShareListener) {
        if (sharable instanceof Uri) {
            String url = sharable.toString();
            if (url.toLowerCase().matches(".*[.](gif|png|(jpe?g)).*")){
                UMImage image = new UMImage(context,url);
                image.setThumb(new UMImage(context,url));
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(image).setCallback(umShareListener).share();
            }else {
                UMWeb umWeb = null;
                umWeb = new UMWeb(url);
                umWeb.setTitle("\u60c5\u4fa3\u5934\u50cf\u5206\u4eab");
                umWeb.setThumb(new UMImage(context, withWhiteBackground(context)));
                umWeb.setDescription("\u5b98\u5ba3\uff0c\u4ece\u5934\u50cf\u5f00\u59cb");
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(umWeb).setCallback(umShareListener).share();
            }

        } else if (sharable instanceof String) {
            new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN).withText((String) sharable).setCallback(umShareListener).share();
        } else if (sharable instanceof Bitmap) {
            UMImage image = new UMImage(context, (Bitmap) sharable);
            image.setThumb(new UMImage(context, (Bitmap) sharable));
            new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(image).setCallback(umShareListener).share();
        } else if (sharable instanceof FjVideoEntity || sharable instanceof VideoAdController) {
            FjVideoEntity entity;
            if (sharable instanceof FjVideoEntity) {
                entity = ((FjVideoEntity) sharable);
            }else {
                entity = ((VideoAdController) sharable).entity;
            }
            UMVideo umVideo = new UMVideo(entity.getUrl());
            umVideo.setTitle(entity.getTitle());
            umVideo.setThumb(new UMImage(context, entity.getImage()));
            umVideo.setDescription(entity.getDescription() != null && entity.getDescription().length() != 0 ? entity.getDescription() : entity.getUrl());
            new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(umVideo).setCallback(umShareListener).share();
        }
    }
}
