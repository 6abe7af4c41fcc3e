/*
 * Sizes an image view so that width over height equals a ratio read from RatioAttrs or set with
 * setRatio. With a ratio of 0 it measures like a plain skin-aware image view.
 */
package com.rentalix.meetConfidant.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.rentalix.meetConfidant.ResourceIds;

import skin.support.widget.SkinCompatImageView;

@SuppressLint("AppCompatCustomView")
public class RatioImageView extends SkinCompatImageView {

    private float mRatio = 0f;

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        // Both values are spec sizes despite their names; the incoming modes are ignored, so an
        // AT_MOST bound is used as an exact size.
        int widthMode = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getSize(heightMeasureSpec);

        if (mRatio != 0) {
            // E.g. ratio 1.5: width 300 gives height 200, and width 0 with height 200 gives width
            // 300.
            if(widthMode <= 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (heightMode * mRatio), MeasureSpec.EXACTLY);
            } else {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthMode / mRatio), MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.StyleableAttrs.RatioAttrs);
        mRatio = typedArray.getFloat(
                0, 0);
        typedArray.recycle();
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Takes effect at the next measure pass; only the two-argument constructor reads the
     * attribute.
     */
    public void setRatio(float ratio) {
        mRatio = ratio;
    }

}
