/*
 * Builds a TextView whose background is a GradientDrawable subclass configured from XML
 * attributes: corner radius or circle mode, stroke, and a fill that can change with view state.
 * The constructor reads the attributes once and then chooses the fill. A stateful color list is
 * used as it is, a single color becomes a pressed/normal pair by scaling its HSV value, and a
 * ratio near zero keeps one flat color. RoundDrawable stores the color it last applied so that
 * onStateChange can skip redundant updates, and it recomputes the circle radius whenever its
 * bounds change.
 */
package ezy.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import res.R;

/**
 *          A single-line, centered TextView drawn on a rounded, state-aware background.
 */
public final class RoundButton extends TextView {

    private static class RoundDrawable extends GradientDrawable {
        /**
         * Last color passed to setColor; onStateChange compares the state's color against it and
         * returns false when they are equal.
         */
        private int color;
        private boolean circle;
        private ColorStateList tint;

        public RoundDrawable(boolean circle) {
            this.circle = circle;
        }

        public void setTint(ColorStateList tintList) {
            this.tint = tintList;
            this.setColor(tintList.getDefaultColor());
        }

        @Override
        public boolean isStateful() {
            // Reports stateful when the tint list varies by state, so the view forwards state
            // changes and onStateChange runs.
            return super.isStateful() || (tint != null && tint.isStateful());
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            if (circle) {
                RectF rect = new RectF(getBounds());
                // Half the shorter side gives fully round ends: bounds of 300×100 yield radius 50,
                // a pill, and a square yields a circle.
                setCornerRadius((rect.height() > rect.width() ? rect.width() : rect.height()) / 2);
            }
        }

        @Override
        protected boolean onStateChange(int[] stateSet) {
            if (tint != null) {
                // A state with no match in the tint list maps to 0, which is fully transparent.
                final int newColor = tint.getColorForState(stateSet, 0);
                if (color != newColor) {
                    setColor(newColor);
                    // Returning true signals that the drawable changed and needs a redraw.
                    return true;
                }
            }
            return false;
        }

        @Override
        public void setColor(int argb) {
            // Recording here covers calls from setTint and from the constructor as well as from
            // state changes.
            color = argb;
            super.setColor(argb);
        }

    }

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundButton);
        // Defaults: the pressed shade has 80% of the base brightness, corners are square, and
        // there is no stroke.
        float pressedRatio = a.getFloat(R.styleable.RoundButton_pressedRatio, 0.8f);
        // getLayoutDimension also accepts match_parent, which reads as -1, the circle marker
        // tested below.
        int radius = a.getLayoutDimension(R.styleable.RoundButton_cornerRadius, 0);
        ColorStateList colorStateList = a.getColorStateList(R.styleable.RoundButton_backgroundColor);
        int strokeColorStateList = a.getColor(R.styleable.RoundButton_strokeColor, 0);
        int strokeWidth = a.getDimensionPixelSize(R.styleable.RoundButton_strokeWidth, 0);
        int strokeDashWidth = a.getDimensionPixelSize(R.styleable.RoundButton_strokeDashWidth, 0);
        int strokeDashDashGap = a.getDimensionPixelSize(R.styleable.RoundButton_strokeDashGap, 0);
        a.recycle();

        setSingleLine(true);
        setGravity(Gravity.CENTER);
        // a radius of -1 makes the background a circle / pill
        RoundDrawable drawable = new RoundDrawable(radius == -1);
        // In circle mode the radius starts at 0 and is set by onBoundsChange once the size is
        // known.
        drawable.setCornerRadius(radius == -1 ? 0 : radius);
        // A dash width of 0 draws a solid stroke; the default stroke color 0 is transparent.
        drawable.setStroke(strokeWidth, strokeColorStateList, strokeDashWidth, strokeDashDashGap);
        if (colorStateList == null) {
            // A missing background becomes color 0. With the default ratio, darkenColor still
            // produces a pressed shade derived from 0x22808080.
            colorStateList = ColorStateList.valueOf(0);
        }
        if (colorStateList.isStateful()) {
            drawable.setTint(colorStateList);
        } else if (pressedRatio > 0.0001f) {
            int normal = colorStateList.getDefaultColor();
            drawable.setTint(createPressedColorStateList(normal, pressedRatio));
        } else {
            drawable.setColor(colorStateList.getDefaultColor());
        }
        setBackground(drawable);
    }

    /**
     * Order matters here: a ColorStateList returns the first entry whose states match, and the
     * empty set matches every state, so the pressed entry must come first.
     */
    ColorStateList createPressedColorStateList(int normalColor, float ratio) {
        int[][] states = new int[2][];
        int[] colors = new int[2];
        int i = 0;
        int pressed = darkenColor(normalColor, ratio);
        states[i] = new int[]{android.R.attr.state_pressed};
        colors[i] = pressed;
        i++;
        states[i] = new int[]{};
        colors[i] = normalColor;
        i++;
        return new ColorStateList(states, colors);
    }

    int darkenColor(int normal, float ratio) {
        // The arithmetic shift keeps only the sign-extended alpha byte, so this test is true only
        // for fully transparent colors; they are replaced by a fixed color whose alpha byte is
        // nonzero.
        if (normal >> 24 == 0) {
            normal = 0x22808080;
        }
        float[] hsv = new float[3];
        Color.colorToHSV(normal, hsv);
        // Hue and saturation are kept. For example, 0xFF3366CC has value 0.8, and a ratio of 0.8
        // lowers it to 0.64.
        hsv[2] *= ratio;
        int a = normal >> 24;
        return Color.HSVToColor(a, hsv);
    }

    int toGrayscale(int rgbColor) {
        // Alpha is ignored and the result is always opaque; pure red (255,0,0) gives round(76.245)
        // = 76.
        int r = (rgbColor & 0xff0000) >> 16;
        int g = (rgbColor & 0xff00) >> 8;
        int b = (rgbColor & 0xff) >> 0;

        // ITU-R Recommendation BT.601
        int gray = Math.round(.299f * r + .587f * g + .114f * b);

        return Color.argb(0xff, gray, gray, gray);
    }
}
