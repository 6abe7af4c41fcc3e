package com.rentalix.meetConfidant.tool;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yueguan.lahsbd.R;

/**
 * One in-layout toast per Activity, drawn inside its content view rather than a system window.
 */
public class CustomToast {

    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;

    //animation time in milliseconds
    private final int fadeDuration = 600;
    //after how long to begin fadeout animation, milliseconds
    private int displayDuration = 2000;

    // message display widget
    private static TextView messageView;
    private static CustomToast instance;
    private View toastView; //toast layout (contains TextView message placeholder)
    private LinearLayout container; // layout holding message view
    public Context context;
    public ViewGroup parentView; //where to place toast (the Activity's content view)

    /**
     * Handler binds to the constructing thread's looper, so instances must be built on the main
     * thread.
     */
    private Handler handler = new Handler();
    private AlphaAnimation fadeInAnimation;
    private AlphaAnimation fadeOutAnimation;


    private CustomToast(Context ctx) {
        context = ctx;
        // attach to Activity
        Activity currentActivity = (Activity) ctx;
        parentView = (ViewGroup) currentActivity.findViewById(android.R.id.content);
        // inflate toast_layout
        LayoutInflater layoutInflater = currentActivity.getLayoutInflater();
        // With a root given, the layout is attached to the content view and the root itself is
        // returned, so toastView is the content view.
        toastView = layoutInflater.inflate(R.layout.toast_layout_fj, parentView);

        //get message view container and hide it until shown
        container = (LinearLayout) toastView.findViewById(R.id.mbContainer);
        container.setVisibility(View.GONE);

        //get message display widget itself
        messageView = (TextView) toastView.findViewById(R.id.mbMessage);
    }

    /**
     * A missing resource leaves the message empty instead of failing.
     */
    public static CustomToast makeTextRes(Context ctx, int resId, int duration) {
        String sMessage = "";
        try {
            sMessage = ctx.getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return makeText(ctx, sMessage, duration);
    }

    public static CustomToast makeText(Context ctx, String message, int duration) {
        // ensure we have only one possible toast instance
        if (instance == null || instance.context != ctx) {
            // A different context replaces the cached instance, and the static messageView then
            // points into the new layout.
            instance = new CustomToast(ctx);
        }

        //set custom display duration
        if (duration == LENGTH_LONG) {
            // Any duration other than LENGTH_LONG means 1500 ms, so the 2000 ms field default
            // never survives makeText.
            instance.displayDuration = 2500;
        } else {
            instance.displayDuration = 1500;
        }

        messageView.setText(message);
        return instance;
    }

    /**
     * Drops the cached instance; the next makeText inflates the layout again.
     */
    public static void clearInstance() {
        instance = null;
    }

    public void dismiss(){
    }

    /**
     * @param id R.string identifier
     */
    public void setTextRes(int id) {
        setText(context.getText(id));
    }

    /**
     * Set the text for display
     *
     * @param text string to display
     */
    public void setText(CharSequence text) {
        if (instance == null) return;
        if (toastView == null) {
            return;
        }
        TextView messageView = (TextView) toastView.findViewById(R.id.mbMessage);

        if (messageView == null) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        messageView.setText(text);
    }

    boolean isAnimating = false;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            container.startAnimation(fadeOutAnimation);
        }
    };

    public void show() {


        // Repeated show calls are ignored until the fade-out starts. A call during fade-out starts
        // a new cycle.
        if (isAnimating) return;
        isAnimating = true;

        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);


        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);

        fadeOutAnimation.setDuration(fadeDuration);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                container.setVisibility(View.GONE);
            }
        });

        container.setVisibility(View.VISIBLE);

        //begin fade in animation
        fadeInAnimation.setDuration(fadeDuration);
        // Timeline for LENGTH_LONG: fade in over 0–600 ms, fade out starts at 2500 ms, container
        // gone at 3100 ms.
        container.startAnimation(fadeInAnimation);

        //begin fadeout animation after specified delay
        handler.postDelayed(hideRunnable, displayDuration);
    }
}
