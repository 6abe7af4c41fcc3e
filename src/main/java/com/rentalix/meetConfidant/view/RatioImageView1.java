/*
 * Applies the same ratio sizing as RatioImageView to a plain ImageView: onMeasure rewrites one
 * MeasureSpec from the other before the normal measure runs.
 */
package com.rentalix.meetConfidant.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.rentalix.meetConfidant.ResourceIds;

@SuppressLint("AppCompatCustomView")
public class RatioImageView1 extends ImageView {

    private float mRatio = 0f;

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        // Sizes, not modes, are read here; each spec's mode is dropped, and the rewritten spec is
        // always EXACTLY.
        int widthMode = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getSize(heightMeasureSpec);

        if (mRatio != 0) {
            // A width of 0 takes width from height times ratio; otherwise height is width divided
            // by ratio, truncated, e.g. ratio 0.75 and width 300 gives 400.
            if(widthMode <= 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (heightMode * mRatio), MeasureSpec.EXACTLY);
            } else {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthMode / mRatio), MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public RatioImageView1(Context context) {
        super(context);
    }

    public RatioImageView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.StyleableAttrs.RatioAttrs);
        mRatio = typedArray.getFloat(
                0, 0);
        typedArray.recycle();
    }

    /**
     * Does not read RatioAttrs, so the ratio stays 0 until setRatio is called.
     */
    public RatioImageView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
    }

}
