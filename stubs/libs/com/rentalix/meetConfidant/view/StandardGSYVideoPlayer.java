// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served here): a player view that keeps the play state and cover; nothing is decoded.
package com.rentalix.meetConfidant.view;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class StandardGSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_ERROR = 7;

    /** Told when a video has played to its end. */
    public interface OnComplete {
        void onComplete();
    }

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected AudioManager mAudioManager;
    protected String mUrl;
    /** The cover shown while no picture plays. */
    protected View mThumbView;
    private OnComplete onComplete;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mThumbView = new View(context);
        mThumbView.setBackgroundColor(Color.BLACK);
        addView(mThumbView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Sets the source; a null or empty url leaves the player with nothing to play. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCurrentState = CURRENT_STATE_NORMAL;
        return true;
    }

    /** Prepares the source set by setUp and starts it, or shows the error state when there is none. */
    public void prepareVideo() {
        if (TextUtils.isEmpty(mUrl)) {
            mCurrentState = CURRENT_STATE_ERROR;
            changeUiToError();
            return;
        }
        mCurrentState = CURRENT_STATE_PREPAREING;
        changeUiToPreparingShow();
        final String preparedUrl = mUrl;
        post(new Runnable() {
            @Override
            public void run() {
                if (mCurrentState == CURRENT_STATE_PREPAREING && TextUtils.equals(preparedUrl, mUrl)) {
                    mCurrentState = CURRENT_STATE_PLAYING;
                    changeUiToPlayingShow();
                }
            }
        });
    }

    /** Resumes a paused video. */
    public void start() {
        if (mCurrentState != CURRENT_STATE_PAUSE) return;
        mCurrentState = CURRENT_STATE_PLAYING;
        changeUiToPlayingShow();
    }

    public void onVideoPause() {
        if (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PREPAREING) return;
        mCurrentState = CURRENT_STATE_PAUSE;
        myIcStopStype(View.VISIBLE);
    }

    /** A tap on the video: pauses while playing, resumes while paused, starts again otherwise. */
    public void stopToContinue() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            start();
        } else if (mCurrentState != CURRENT_STATE_PREPAREING) {
            prepareVideo();
        }
    }

    public void release() {
        mCurrentState = CURRENT_STATE_NORMAL;
        myThumbStype(View.VISIBLE);
    }

    /** Releases what this player holds. */
    public void releaseVideos() {
        release();
    }

    public void setOnComplete(OnComplete onComplete) {
        this.onComplete = onComplete;
    }

    /** The end of the video (a media engine would call this); shows the cover and tells OnComplete. */
    public void onAutoCompletion() {
        mCurrentState = CURRENT_STATE_NORMAL;
        myThumbStype(View.VISIBLE);
        if (onComplete != null) onComplete.onComplete();
    }

    public void changeUiToError() {
        myThumbStype(View.VISIBLE);
    }

    public void changeUiToPlayingShow() {
        myThumbStype(View.GONE);
        myIcStopStype(View.GONE);
    }

    public void changeUiToPreparingShow() {
        myThumbStype(View.VISIBLE);
    }

    /** Shows or hides the cover. */
    public void myThumbStype(int stype) {
        mThumbView.setVisibility(stype);
    }

    /** Shows or hides the paused mark. */
    public void myIcStopStype(int stype) {
    }
}
