package com.rentalix.meetConfidant.talk;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.shadows.ShadowToast;

import com.rentalix.meetConfidant.AppTest;

/** The talk tests' base (fresh users are 1391000xxxx): shown fragments, toasts. */
public abstract class TalkTest extends AppTest {
    /** The shown fragment of the class in the activity (or nested in one of its fragments). */
    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (cls.isInstance(c)) return cls.cast(c);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    protected static void toast(String text) {
        waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
