package com.rentalix.meetConfidant;

import com.yueguan.lahsbd.R;

/**
 * Attribute sets the app's custom views read from their XML attributes (declared in
 * res/values/attrs.xml).
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class StyleableAttrs {

        private StyleableAttrs() {
        }

        //RatioImageView, RatioImageView1: [0] ratio
        public static final int[] RatioAttrs = R.styleable.RatioAttrs;

        //MyTextView, MyTextView2: [0] NoSelectedBgColor ... [7] SelectedTextSize
        public static final int[] SelectedTextAttrs = R.styleable.SelectedTextAttrs;

        //HeightLimitRecyclerView: [0] maxHeight
        public static final int[] HeightLimitRecyclerView = R.styleable.HeightLimitRecyclerView;
    }
}
