/*
 * Gives a text view a selected and an unselected look, both read from layout attributes and
 * switched through setEnabled. The attribute constructors fill the colour, size, corner and bold
 * fields and paint the unselected background. Each setEnabled call then sets text colour,
 * boldness, a rounded background and text size, and finally passes the flag to the superclass. A
 * colour or size of 0 means the value was not given, and the step that uses it is skipped.
 */
package com.rentalix.meetConfidant.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.rentalix.meetConfidant.ResourceIds;

public class MyTextView extends RoundButton {

    /**
     * Raw getLayoutDimension result: a pixel size, or -1 when the attribute is match_parent, which
     * setBackground(int) handles separately.
     */
    public int cornerRadius; // 圆角
    public boolean SelectedTextCrude; // 是否加粗

    public int SelectedColor; // 选中的字体颜色
    public float SelectedTextSize; // 选中的字体尺寸
    public int SelectedBgColor; // 选中的状态背景颜色

    public int NoSelectedColor; // 未选中的字体颜色
    public float NoSelectedTextSize; // 未选中的字体尺寸
    public int NoSelectedBgColor; // 未选中的状态背景颜色

    /**
     * Assigned only in the two constructors that take an AttributeSet; setEnabled hands it to
     * px2dp.
     */
    private Context context;

    public int getSelectedBgColor() {
        return SelectedBgColor;
    }

    public int getSelectedColor() {
        return SelectedColor;
    }

    public static int px2dp(Context context, float pxValue) {
        //（DisplayMetrics类中属性density）
        float scale = context.getResources().getDisplayMetrics().density;
        // Divides by screen density and adds 0.5 before truncating, e.g. 42px at density 3.0 gives
        // 14.5, cast to 14; setTextSize's float form then reads that number as sp.
        return (int) (pxValue / scale + 0.5f);
    }

    public void setBackground(int color) {
        // A cornerRadius of -1 sets RoundDrawable's boolean flag and a radius of 0; any other
        // value is used as the radius in pixels.
        RoundDrawable roundDrawable = new RoundDrawable(cornerRadius==-1);

        roundDrawable.setCornerRadius(cornerRadius==-1?0:cornerRadius);
        roundDrawable.setColor(color);
        this.setBackground(roundDrawable);
    }

    // 设置是否为点击状态
    @Override
    public void setEnabled(boolean enabled) {

        // true applies the unselected look and false the selected one.
        if (enabled){
            // 未选中
            getPaint().setFakeBoldText(false);
            setTextColor(NoSelectedColor);
            // Both branches test SelectedBgColor, so if no selected background colour was given,
            // neither background is replaced.
            if (SelectedBgColor!=0){
                // 设置未选中的圆角背景以及背景颜色
                setBackground(NoSelectedBgColor);
            }
            // Text size switches only when both sizes were given.
            if (SelectedTextSize!=0 && NoSelectedTextSize!=0)
                setTextSize(px2dp(context,NoSelectedTextSize));

        }else {
            // 选中 是否设置加粗
            if (SelectedTextCrude){
                // Bold is only added here, and the enabled branch always clears it, so the next
                // setEnabled(true) restores normal weight.
                getPaint().setFakeBoldText(true);
            }
            setTextColor(SelectedColor);
            if (SelectedBgColor!=0){
                // 设置圆角背景以及背景颜色
                setBackground(SelectedBgColor);
            }
            if (SelectedTextSize!=0 && NoSelectedTextSize!=0){

                setTextSize(px2dp(context,SelectedTextSize));
            }
        }
        super.setEnabled(enabled);
    }

    public void setSelectedBgColor(int selectedBgColor) {
        SelectedBgColor = selectedBgColor;
    }

    public void setSelectedColor(int selectedColor) {
        SelectedColor = selectedColor;
    }

    public MyTextView(Context context) {
        super(context, null);
    }

    public MyTextView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);

        // Reads eight values by index into SelectedTextAttrs; missing colours, sizes and the
        // corner default to 0, and bold defaults to false.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.StyleableAttrs.SelectedTextAttrs);

        SelectedColor = typedArray.getColor(5, 0); // 选中字体颜色
        NoSelectedColor = typedArray.getColor(1, 0); // 未选中字体颜色

        SelectedBgColor = typedArray.getColor(4, 0); // 选中背景颜色
        NoSelectedBgColor = typedArray.getColor(0, 0); // 未选中背景颜色

        SelectedTextSize = typedArray.getDimension(7,0); // 选中字体大小
        NoSelectedTextSize = typedArray.getDimension(2,0); // 未选中字体大小

        cornerRadius = typedArray.getLayoutDimension(3,0); // 圆角大小
        SelectedTextCrude = typedArray.getBoolean(6,false);

        // Recycled only after every read, because the TypedArray may not be used once recycled.
        typedArray.recycle();
        this.context = context;

        // 设置未选中的圆角背景以及背景颜色
        if (NoSelectedBgColor!=0){
            // Only the background is applied at construction; text colour, size and boldness wait
            // for the first setEnabled call.
            setBackground(NoSelectedBgColor);
        }
    }

    public MyTextView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.StyleableAttrs.SelectedTextAttrs);

        SelectedColor = typedArray.getColor(5, 0); // 选中字体颜色
        NoSelectedColor = typedArray.getColor(1, 0); // 未选中字体颜色

        SelectedBgColor = typedArray.getColor(4, 0); // 选中背景颜色
        NoSelectedBgColor = typedArray.getColor(0, 0); // 未选中背景颜色

        SelectedTextSize = typedArray.getDimension(7,0); // 选中字体大小
        NoSelectedTextSize = typedArray.getDimension(2,0); // 未选中字体大小

        cornerRadius = typedArray.getLayoutDimension(3,0); // 圆角大小
        SelectedTextCrude = typedArray.getBoolean(6,false);

        typedArray.recycle();
        this.context = context;
        // 设置未选中的圆角背景以及背景颜色
        if (NoSelectedBgColor!=0){
            setBackground(NoSelectedBgColor);
        }
    }

}
