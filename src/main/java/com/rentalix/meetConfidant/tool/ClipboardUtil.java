package com.rentalix.meetConfidant.tool;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import app.prefs.AppPrefs;

/**
 * Reads the clipboard, and fills a field with the last copied text the app recorded (AppPrefs.setCopy).
 */
public class ClipboardUtil {

    /** The clipboard's first item as text, or "" when there is none. */
    public static String getClipboardText(Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = cmb.getPrimaryClip();
        if (clipData == null || clipData.getItemCount() == 0 || clipData.getItemAt(0).getText() == null) {
            return "";
        }
        return clipData.getItemAt(0).getText().toString();
    }

    /** Puts the recorded copied text, if any, into textView. */
    public static void pasteClipboardText(Context context, TextView textView) {
        String s = AppPrefs.getCopy(context);
        if (!s.equals("")) {
            textView.setText(s);
        }
    }
}
