/*
 * Puts text on the system clipboard as plain text and records it through AppPrefs.setCopy.
 */
package com.rentalix.meetConfidant.tool;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.prefs.AppPrefs;

public class ClipboardHelper {
    public static void copyToClipboard(Context context,String str){
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("text", str);
            cmb.setPrimaryClip(clipData);
            // Runs only after the clipboard write succeeds; any exception is printed and this step
            // is skipped.
            AppPrefs.setCopy(context,str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
