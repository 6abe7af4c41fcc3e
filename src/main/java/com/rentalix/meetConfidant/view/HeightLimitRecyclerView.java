/*
 * Caps a RecyclerView's measured height: a max height read from a layout attribute, or set in
 * code, replaces the parent's height constraint with an at-most limit, while a negative value
 * leaves measuring unchanged.
 */
package com.rentalix.meetConfidant.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.rentalix.meetConfidant.ResourceIds;

/**
 * Desc: 可限制最大高度的RecyclerView, 最大高度小于0时不限制
 */
public class HeightLimitRecyclerView extends RecyclerView {

    private static final String TAG = "HeightLimitRecyclerView";

    private int mMaxHeight;


    public HeightLimitRecyclerView(Context context) {
        this(context, null, 0);
    }

    public HeightLimitRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeightLimitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        TypedArray area = context.obtainStyledAttributes(attrs, ResourceIds.StyleableAttrs.HeightLimitRecyclerView);
        // Reads the first attribute of the styleable array in pixels; if it is absent, the default
        // of -1 turns the limit off.
        mMaxHeight = area.getDimensionPixelOffset(0, -1);
        area.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // With a max of 300 px the list measures at most 300 px tall even if its rows need 500,
        // and the parent's own height spec is discarded.
        if (mMaxHeight >= 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    public void setMaxHeight(int maxHeight) {
        // Only stores the value; it is applied on the next measure pass.
        mMaxHeight = maxHeight;
    }
}
