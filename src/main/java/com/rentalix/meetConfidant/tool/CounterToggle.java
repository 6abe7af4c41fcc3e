/*
 * Binds a selected flag and a counter to an ImageView and an optional count TextView. A click
 * flips the flag, adjusts the count and passes the new image resource to the subclass through
 * onChanged. onClick redraws nothing itself; updateState applies the image and the formatText
 * output.
 */
package com.rentalix.meetConfidant.tool;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class CounterToggle implements View.OnClickListener  {

    /**
     * Cleared on the first click and never set back to true in this class, so later clicks are
     * ignored until a caller resets it.
     */
    public boolean clickable = true;
    public boolean selected = false;
    TextView textView;
    View view;
    int count = 0;
    int onResId;
    int offResId;

    public CounterToggle(View view, TextView textView, int count, boolean selected, int onResId, int offResId) {
        this.view = view;
        this.textView = textView;
        this.count = count;
        this.selected = selected;
        this.onResId = onResId;
        this.offResId = offResId;

        if (textView != null) {
            textView.setText(this.formatText(count));
        }

        setImage(view, selected ? onResId : offResId);
        view.setTag(this);
    }

    public CounterToggle(View view, boolean selected, int onResId, int offResId) {
        this.view = view;
        this.selected = selected;
        this.onResId = onResId;
        this.offResId = offResId;

        if (textView != null) {
            textView.setText(this.formatText(count));
        }

        setImage(view, selected ? onResId : offResId);
    }

    public abstract String formatText(int count);
    public abstract void onChanged(int resId);

    public void updateState(int resId) {
        setImage(view, resId);

        if (textView != null) {
            textView.setText(this.formatText(count));
        }
    }

    public void setImage(View v, int resId) {
        // The view passed in must be an ImageView, or the cast throws ClassCastException.
        ImageView iv = ((ImageView) v);
        iv.setImageResource(resId);
    }

    @Override
    public void onClick(View v) {
        if (!clickable) return;
        clickable = false;

        // Example: unselected with count 5 becomes count 6, and onChanged receives onResId.
        if (!selected) {
            count++;
            onChanged(onResId);
        } else {
            count--;
            onChanged(offResId);
        }

        // Flipped after onChanged, so inside onChanged the selected field still holds the state
        // from before the click.
        selected = !selected;
    }
}
