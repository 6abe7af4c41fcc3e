/*
 * Static helpers for EditText fields: checking whether text can still scroll, finding empty
 * fields, showing and hiding the soft keyboard, and installing input filters that reject slash,
 * backslash, colon and space. No state is kept between calls.
 */
package com.rentalix.meetConfidant.tool;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.Layout;
import android.text.Spanned;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import util.StringUtils;

public class EditTextUtils {
    /**
     * Needs a laid-out view, since getLayout supplies the text height. With text 500 px tall in a
     * 300 px content area, maxScroll is 200, so it returns true anywhere but the bottom; when the
     * text fits and the view sits at the top, it returns false.
     */
    public static boolean canScroll(EditText editText) {
        int cursorPos = editText.getScrollY();
        Layout layout = editText.getLayout();
        int textHeight = layout.getHeight();
        int viewHeight = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int maxScroll = textHeight - viewHeight;
        if (maxScroll == 0) {
            return false;
        } else if (cursorPos > 0) {
            return true;
        } else if (cursorPos < maxScroll - 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True as soon as any field is empty after trimming, so whitespace-only counts as empty; with
     * no fields passed it returns false.
     */
    public static boolean hasInvalidText(EditText... editTexts) {
        for (EditText editText : editTexts) {
            String str = editText.getText().toString().trim();
            if (StringUtils.isEmpty(str)) {
                return true;
            }
        }
        return false;
    }

    public static void hideKeyboard(Activity context) {
        InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so it works whichever view holds focus.
        mInputMethodManager.hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * The filter tests the whole inserted chunk, so it drops only a single typed slash, backslash,
     * colon or space; a paste that contains them among other characters passes. setFilters
     * replaces any filters already on each field, including a length limit.
     */
    public static void blockSpecialChars(EditText... editTexts) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if ("/".contentEquals(source) || "\\".contentEquals(source) || ":".contentEquals(source) || " ".contentEquals(source)) {
                    return "";
                }
                return null;
            }
        };
        for (EditText editText : editTexts) {
            editText.setFilters(new InputFilter[]{filter});
        }
    }

    public static void setLengthAndForbiddenFilter(EditText editText, int length) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if ("/".contentEquals(source) || "\\".contentEquals(source) || ":".contentEquals(source) || " ".contentEquals(source)) {
                    return "";
                }
                return null;
            }
        };
        // Both filters are set in one call because setFilters replaces the whole list; the
        // forbidden-character filter comes first, then the length cap.
        InputFilter filter2 = new InputFilter.LengthFilter(length);
        editText.setFilters(new InputFilter[]{filter, filter2});
    }

    public static void showKeyboard(Activity context, EditText editText) {
        // Focusability is switched on first so requestFocus can succeed on a field that was not
        // focusable.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.showSoftInput(editText, 0);
    }
}
