package com.rentalix.meetConfidant.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.rentalix.meetConfidant.AppTest;
import com.rentalix.meetConfidant.activity.FjMainActivity;

import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen's helpers for this area's tests. */
public abstract class MainTest extends AppTest {

    /** The main screen with the start's update offer (server: 9.9.0) answered "取消". */
    protected static FjMainActivity main() {
        FjMainActivity main = mainScreen();
        assertEquals("是否升级到9.9.0版本？", dialogTitle());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        return main;
    }

    /** Opens the activity an intent already taken (nextIntent) asks for. */
    protected static <T extends android.app.Activity> T open(Class<T> cls, android.content.Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = org.robolectric.Robolectric.buildActivity(cls, intent).setup().get();
        waitFor("the screen", () -> true);
        return activity;
    }

    protected static void tab(FjMainActivity main, int id) {
        main.findViewById(id).performClick();
        waitFor("the tab", () -> true);
    }

    protected static String dialogTitle() {
        waitFor("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return texts(d.getWindow().getDecorView()).split("\n")[0];
    }

    protected static String dialogText() {
        dialogTitle();
        return texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
    }

    /** Taps the row whose text is the given one (its clickable parent). */
    protected static void tap(View root, String text) {
        View v = find(root, text);
        assertTrue("no view shows " + text, v != null);
        while (!v.isClickable() || !v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
