package com.rentalix.meetConfidant.content;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.annotation.Config;

import com.rentalix.meetConfidant.AppTest;

/**
 * The content tests' base (fresh users are 1390900xxxx): what is shown by id, answers let arrive;
 * the article page's GIFs decode through ShadowGifInfoHandle.
 */
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public abstract class ContentTest extends AppTest {
    /** A MediaPlayer started with no source reports an error, as on a device, instead of failing the shadow. */
    @Before
    public void mediaPlayerLikeADevice() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
    }

    /** Lets answers already on their way arrive, for checks that something did not show. */
    protected static void settle() {
        try { Thread.sleep(500); } catch (InterruptedException e) { throw new AssertionError(e); }
        waitFor("the main looper", () -> true);
    }

    /** The first shown view with this id whose texts contain text, or null. */
    protected static View find(View root, int id, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root.getId() == id && texts(root).contains(text)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) return found;
            }
        return null;
    }

    protected static View find(Activity screen, int id, String text) {
        return find(screen.getWindow().getDecorView(), id, text);
    }
}
