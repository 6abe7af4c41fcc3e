package com.rentalix.meetConfidant.tool;

import android.view.View;
import android.view.ViewGroup;

public class TextStyler {

    /** Sets the view's top margin in pixels; the view must have margin layout params. */
    public static void setMarginTop(View view, int px) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = px;
        view.setLayoutParams(params);
    }
}
