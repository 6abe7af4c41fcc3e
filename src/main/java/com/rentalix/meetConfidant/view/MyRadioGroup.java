/*
 * A LinearLayout that holds the MyRadioButton instances registered under it, in registration
 * order, and tracks which one is selected, telling an optional listener whenever a button reports
 * a new index.
 */
package com.rentalix.meetConfidant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class MyRadioGroup extends LinearLayout {
    public List<MyRadioButton> mrbs = new ArrayList<>();

    public interface OnSetIndex {
        void setIndex(int index);
    }

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, @NonNull  AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRadioGroup(Context context, @NonNull  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addMrb(MyRadioButton mrb) {
        mrbs.add(mrb);
    }

    /**
     * Stays -1 until a registered button is checked.
     */
    private int selectionIndex=-1;

    public int getIndex() {
        return selectionIndex;
    }

    public void setIndex(int index) {
        selectionIndex = index;
        if (onSetIndex != null)
            onSetIndex.setIndex(index);
    }
    private OnSetIndex onSetIndex;
    public void setOnSetIndex(OnSetIndex onSetIndex) {
        this.onSetIndex = onSetIndex;
    }

    public void setSelectionIndex(final int index) {
        // Delayed by 100 ms so the buttons' own posted registration can run first; an index at or
        // beyond the list size does nothing.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mrbs.size() > index) {
                    mrbs.get(index).setChecked(true);
                }
            }
        }, 100);

    }
}
