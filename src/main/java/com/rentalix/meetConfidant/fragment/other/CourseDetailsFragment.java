/*
 * Shows course details as either a full-width image or HTML text, chosen from the fragment
 * arguments. newInstance stores the two strings, and initView finds and configures the views that
 * initData then needs. initData shows the image when its URL is non-empty, and otherwise the HTML
 * text. Images are loaded with Glide, turned into a bitmap and handed to a
 * SubsamplingScaleImageView at a scale that fits the screen width.
 */
package com.rentalix.meetConfidant.fragment.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.tool.ImageUtils;
import com.rentalix.meetConfidant.tool.ScreenUtil;
import com.yueguan.lahsbd.R;

import util.StringUtils;

/**
     * 课程详情
     */
public class CourseDetailsFragment extends BaseFragment {
    private SubsamplingScaleImageView imageView;
    private String imageUrl;
    private TextView contentView;
    private String content;

    /**
     * Loads the URL with Glide into a plain target and converts the result to a single Bitmap
     * before passing it to the view.
     */
    public  static void loadImage(final Context context, String url, final SubsamplingScaleImageView imageView){
        Glide.with(context).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                Bitmap bitmap = ImageUtils.drawableToBitmap(resource);
                // Scale is screen width divided by bitmap width, with the view anchored at (0,0).
                // A 1080-pixel screen and a 540-pixel-wide bitmap give 2.0, so the image fills the
                // width starting from its top-left corner.
                imageView.setImage(ImageSource.bitmap(bitmap),new ImageViewState((float)(ScreenUtil.getScreenWidth(context)*1.0/bitmap.getWidth()),new PointF(0,0),0));
            }
        });
    }
    /**
     * The first argument is stored under the "image" key, and initData treats it as an image URL.
     */
    public static CourseDetailsFragment newInstance(String title, String content) {
        Bundle bundle = new Bundle();
        CourseDetailsFragment fragment = new CourseDetailsFragment();
        bundle.putString("image", title);
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        return fragment;

    }


    @Override
    public String getPageName() {
        return "课程详情";
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_details;
    }

    @Override
    public void initData(){
        if (getArguments() != null) {
            imageUrl = getArguments().getString("image");
            content = getArguments().getString("content");
            // An image URL takes precedence, and content is used only when the URL is empty; with
            // both empty, neither view's visibility is changed.
            if (!StringUtils.isEmpty(imageUrl)) {
                imageView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
                loadImage(getContext(), imageUrl, imageView);
            } else if (!StringUtils.isEmpty(content)) {
                imageView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(Html.fromHtml(content));
            }
        }
    }

    @Override
    public void initView() {
        contentView = (TextView) findView(com.yalantis.ucrop.R.id.content);
        imageView = (SubsamplingScaleImageView) findView(R.id.imageView);
        imageView.setMinimumScaleType(3);
        // With zoom gestures off, the view keeps the scale set by the ImageViewState in loadImage.
        imageView.setZoomEnabled(false);

    }

}
