/*
 * Gives a skin-aware text view a reduced form of MyTextView's selected and unselected styling.
 * Colours and sizes come from the same attribute set, and setEnabled switches text colour, flat
 * background colour and size before passing the flag on. No corner radius, bold text or initial
 * background is applied, so until setEnabled runs the view keeps its superclass look.
 */
package com.rentalix.meetConfidant.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.rentalix.meetConfidant.ResourceIds;

import skin.support.widget.SkinCompatTextView;

@SuppressLint("AppCompatCustomView")
public class MyTextView2 extends SkinCompatTextView {

    public int SelectedColor; // 选中的字体颜色
    public float SelectedTextSize; // 选中的字体尺寸
    public int SelectedBgColor; // 选中的状态背景颜色

    public int NoSelectedColor; // 未选中的字体颜色
    public float NoSelectedTextSize; // 未选中的字体尺寸
    public int NoSelectedBgColor; // 未选中的状态背景颜色

    /**
     * Set only by the AttributeSet constructors; read by setEnabled when both sizes are non-zero.
     */
    private Context context;

    public int getSelectedColor() {
        return SelectedColor;
    }

    /**
     * Same rounding as MyTextView.px2dp: pxValue / density + 0.5, truncated, e.g. 30px at density
     * 2.0 gives 15.5, cast to 15.
     */
    public static int px2dp(Context context, float pxValue) {
        //（DisplayMetrics类中属性density）
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // true shows the unselected colours and false the selected ones.
        if (enabled){
            setTextColor(NoSelectedColor);
            // Both branches test SelectedBgColor, so NoSelectedBgColor is applied only if a
            // selected background colour was also given.
            if (SelectedBgColor!=0){
                setBackgroundColor(NoSelectedBgColor);
            }
            // Sizes switch only when both were given; px2dp's int result goes to setTextSize's
            // float form, which takes sp.
            if (SelectedTextSize!=0 && NoSelectedTextSize!=0)
                setTextSize(px2dp(context,NoSelectedTextSize));

        }else {
            setTextColor(SelectedColor);
            if (SelectedBgColor!=0){
                setBackgroundColor(SelectedBgColor);
            }
            if (SelectedTextSize!=0 && NoSelectedTextSize!=0)
                setTextSize(px2dp(context,SelectedTextSize));
        }
        super.setEnabled(enabled);
    }

    public void setSelectedColor(int selectedColor) {
        SelectedColor = selectedColor;
    }

    public MyTextView2(Context context) {
        super(context, null);
    }

    public MyTextView2(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);

        // Reads six SelectedTextAttrs entries by index and skips 3 (corner) and 6 (bold), which
        // only MyTextView uses; unset entries default to 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.StyleableAttrs.SelectedTextAttrs);

        SelectedColor = typedArray.getColor(5, 0); // 选中字体颜色
        NoSelectedColor = typedArray.getColor(1, 0); // 未选中字体颜色

        SelectedBgColor = typedArray.getColor(4, 0); // 选中背景颜色
        NoSelectedBgColor = typedArray.getColor(0, 0); // 未选中背景颜色

        SelectedTextSize = typedArray.getDimension(7,0); // 选中字体大小
        NoSelectedTextSize = typedArray.getDimension(2,0); // 未选中字体大小
        typedArray.recycle();
        this.context = context;
    }

    public MyTextView2(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.StyleableAttrs.SelectedTextAttrs);

        SelectedColor = typedArray.getColor(5, 0); // 选中字体颜色
        NoSelectedColor = typedArray.getColor(1, 0); // 未选中字体颜色

        SelectedBgColor = typedArray.getColor(4, 0); // 选中背景颜色
        NoSelectedBgColor = typedArray.getColor(0, 0); // 未选中背景颜色

        SelectedTextSize = typedArray.getDimension(7,0); // 选中字体大小
        NoSelectedTextSize = typedArray.getDimension(2,0); // 未选中字体大小
        typedArray.recycle();

        this.context = context;
    }

}
