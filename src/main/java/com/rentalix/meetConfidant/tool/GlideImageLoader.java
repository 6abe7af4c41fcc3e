package com.rentalix.meetConfidant.tool;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.rentalix.meetConfidant.view.RatioImageView;
import com.yueguan.lahsbd.R;

/**
 * Glide loads for the friend-circle list.
 */
public class GlideImageLoader {
    private static final GlideImageLoader instance = new GlideImageLoader();

    public static GlideImageLoader getInstance() {
        return instance;
    }

    public void loadImage(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    /** The default avatar. */
    public void loadAvatar(Context context, ImageView view) {
        Glide.with(context).load(R.mipmap.fj_user_image).into(view);
    }

    /**
     * Loads at most size pixels wide and sets the view's ratio (width / height) to the image's
     * own, but not below minRatio. placeholder 0 means none.
     */
    public void loadRatioImage(Context context, RatioImageView view, String url, int size, int placeholder, float minRatio) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().override(size).placeholder(placeholder))
                .into(new CustomViewTarget<RatioImageView, Drawable>(view) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        float ratio = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
                        view.setRatio(Math.max(ratio, minRatio));
                        view.setImageDrawable(resource);
                        view.requestLayout();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                        view.setImageDrawable(placeholder);
                    }
                });
    }

    public void loadThumbnail(Context context, ImageView view, String url, int size) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().override(size).centerCrop())
                .into(view);
    }
}
