/*
 * Sets text on a child TextView found by id; a missing id does nothing and exceptions are printed,
 * not thrown.
 */
package com.rentalix.meetConfidant.tool;

import android.view.View;
import android.widget.TextView;

public class TextViewUtil {

    public static void setTextById(View v, int id, String src) {
        try {
            TextView tv = v.findViewById(id);
            if (tv == null) return;
            tv.setText(src);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

}
