/*
 * Builds a single-line, centered button whose background is a rounded GradientDrawable set up from
 * RoundButton styled attributes. The three-argument constructor reads radius, alpha, fill color
 * and stroke values and creates a RoundDrawable. A radius of match_parent makes the drawable a
 * stadium, with corners recomputed from its bounds. A plain fill color with alpha above zero
 * becomes a two-state list whose pressed color is darkened by alpha. RoundDrawable switches its
 * color when the view's state changes.
 */
package com.rentalix.meetConfidant.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import res.R;

import skin.support.widget.SkinCompatButton;

@SuppressLint("AppCompatCustomView")
public class RoundButton extends SkinCompatButton {

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundButton);
        // The attributes are read by index: 0 radius, 1 alpha (default 0.8), 2 fill, 3 stroke
        // color, 4 and 5 extra stroke values, 6 stroke width.
        float alpha = a.getFloat(1, 0.8f);
        int radius = a.getLayoutDimension(0, 0);
        ColorStateList fillColor = a.getColorStateList(2);
        int strokeColor = a.getColor(3, 0);
        int strokeWidth = a.getDimensionPixelSize(6, 0);
        int strokeTop = a.getDimensionPixelSize(5, 0);
        int strokeBottom = a.getDimensionPixelSize(4, 0);
        a.recycle();
        setSingleLine(true);
        setGravity(Gravity.CENTER);
        // A radius of match_parent (-1) means stadium mode; the fixed radius is then 0 until
        // bounds are known.
        RoundDrawable roundDrawable = new RoundDrawable(radius == ViewGroup.LayoutParams.MATCH_PARENT);
        roundDrawable.setCornerRadius(radius == ViewGroup.LayoutParams.MATCH_PARENT ? 0f : radius);
        roundDrawable.setStroke(strokeWidth, strokeColor, strokeTop, strokeBottom);
        if (fillColor == null) {
            fillColor = ColorStateList.valueOf(Color.TRANSPARENT);
        }
        if (fillColor.isStateful()) {
            roundDrawable.setSolidColors(fillColor);
        } else {
            // Alpha near 0 turns off the pressed color and leaves a single fixed fill.
            if (alpha > 0.0001f) {
                roundDrawable.setSolidColors(csl(fillColor.getDefaultColor(), alpha));
            } else {
                roundDrawable.setColor(fillColor.getDefaultColor());
            }
        }
        setBackground(roundDrawable);
    }

    /**
     * Grey from weighted channel luminance: pure red 255 gives round(255 × 0.299) = 76, so
     * argb(255, 76, 76, 76).
     */
    int greyer(int color) {
        final int r = Color.red(color);
        final int g = Color.green(color);
        final int b = Color.blue(color);
        int grey = Math.round(r * 0.299f + g * 0.587f + b * 0.114f);
        return Color.argb(255, grey, grey, grey);
    }

    ColorStateList csl(int base, float alpha) {
        final int pressed = darker(base, alpha);
        // Pressed comes first because a ColorStateList uses the first entry that matches, and the
        // empty set matches every state.
        final int states[][] = new int[][]{{android.R.attr.state_pressed}, new int[]{}};
        final int colors[] = new int[]{pressed, base};
        return new ColorStateList(states, colors);
    }

    int darker(int color, float factor) {
        // fully transparent colors fall back to a translucent grey
        if (color >> 24 == 0) {
            color = 0x22808080;
        }
        final float hsv[] = new float[3];
        Color.colorToHSV(color, hsv);
        // Value is scaled by the factor: with alpha 0.8 a value of 1.0 becomes 0.8, while hue and
        // saturation stay the same.
        hsv[2] *= factor;
        return Color.HSVToColor(color >> 24, hsv);
    }

    public static class RoundDrawable extends GradientDrawable {
        private boolean mIsStadium;
        private ColorStateList mSolidColors;
        private int mFillColor;

        public RoundDrawable(boolean isStadium) {
            super();
            mIsStadium = isStadium;
        }

        @Override
        public boolean isStateful() {
            // Reports stateful when the fill list is, so the view passes state changes to
            // onStateChange.
            return super.isStateful() || (mSolidColors != null && mSolidColors.isStateful());
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            if (mIsStadium) {
                RectF rectF = new RectF(getBounds());
                // Half the shorter side gives round ends: bounds 200 × 60 give radius 30.
                setCornerRadius(rectF.height() > rectF.width() ? rectF.width() / 2f : rectF.height() / 2f);
            }
        }

        @Override
        protected boolean onStateChange(int[] stateSet) {
            if (mSolidColors != null) {
                int newColor = mSolidColors.getColorForState(stateSet, 0);
                // Redraws only when the state's color differs from the current fill; states
                // without a match fall back to 0.
                if (mFillColor != newColor) {
                    setColor(newColor);
                    return true;
                }
            }
            return false;
        }

        @Override
        public void setColor(int argb) {
            // Records the fill so onStateChange can compare against it.
            mFillColor = argb;
            super.setColor(argb);
        }

        public void setSolidColors(ColorStateList stateList) {
            mSolidColors = stateList;
            // Applies the list's default color at once, before any state change arrives.
            setColor(stateList.getDefaultColor());
        }

    }
}
