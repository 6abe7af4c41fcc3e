/*
 * Adds listener hooks and volume helpers to a StandardGSYVideoPlayer subclass. Each overridden
 * changeUiTo method runs the superclass step, then calls the OnVideoErr, OnVideoStart or
 * OnVideoPrepare listener if one is set. Until myInit stores the thumb and stop views,
 * myThumbStype and myIcStopStype return early because those fields are null. Volume calls go
 * through the inherited mAudioManager on the music stream.
 */
package com.rentalix.meetConfidant.view;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class MyVideoView extends StandardGSYVideoPlayer {

    public OnVideoStart onVideoStart;

    public interface OnVideoStart {
        public abstract void onVideoStart();
    }

    public OnVideoPrepare onVideoPrepare;

    public interface OnVideoPrepare {
        public abstract void onVideoPrepare();
    }

    public OnVideoErr onVideoErr;

    public interface OnVideoErr {
        public abstract void onVideoErr();
    }

    public View thumb;
    public View iv_stop;

    public MyVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
        if (onVideoErr!=null)
            onVideoErr.onVideoErr();
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        // Overwrites whatever state the superclass set, so getStatus returns 2 after this UI
        // change.
        mCurrentState = 2;
        Log.e("MyVideoView","changeUiToPlayingShow");
        if (onVideoStart!=null)
            onVideoStart.onVideoStart();
    }

    @Override
    public void changeUiToPreparingShow() {
        Log.e("MyVideoView","changeUiToPreparingShow");
        super.changeUiToPreparingShow();
        if (onVideoPrepare!=null)
            onVideoPrepare.onVideoPrepare();

        // Shows the thumbnail view each time preparing starts, after the listener has run.
        myThumbStype(View.VISIBLE);
    }

    public void setOnVideoStart(OnVideoStart onVideoStart) {
        this.onVideoStart = onVideoStart;
    }

    public void setOnVideoPrepare(OnVideoPrepare onVideoPrepare) {
        this.onVideoPrepare = onVideoPrepare;
    }

    public void setOnVideoErr(OnVideoErr onVideoErr) {
        this.onVideoErr = onVideoErr;
    }

    @Override
    public void myThumbStype(int stype) {
        super.myThumbStype(stype);
        if (thumb==null) return;
        // GONE is applied 200 ms later through thumb.postDelayed, and any other value at once; if
        // VISIBLE is set within those 200 ms, the pending GONE still runs afterwards.
        if (stype==View.GONE)
            thumb.postDelayed(new Runnable() {
                @Override
                public void run() {
                    thumb.setVisibility(stype);
                }
            },200);
        else
            thumb.setVisibility(stype);
    }

    @Override
    public void myIcStopStype(int stype) {
        if (iv_stop==null) return;
        iv_stop.setVisibility(stype);
    }


    public void setThumb(View thumb) {
        this.thumb = thumb;
    }

    public void setIvStop(View iv_stop) {
        this.iv_stop = iv_stop;
    }

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context){
        super.init(context);
    }

    public void myInit(View b_thumb, View iv_stop){
        setUp("", false, "");
        setThumb(b_thumb);
        setIvStop(iv_stop);
    }

    public boolean isPause(){
        // 5: paused state
        return mCurrentState == 5;
    }

    public int getStatus(){
        return mCurrentState;
    }

    public int getVolume(){
        // Reports 0 when no AudioManager is held, the same value as a muted stream.
        return mAudioManager!=null? mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC):0;
    }

    public void setVolume(int currentVolume){
        if (mAudioManager!=null)
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
    }

    /**
     * Returns the volume the caller should remember. Muting sets 0 and returns the prior level,
     * e.g. 7; unmuting sets and returns currentVolume. Any exception yields 0.
     */
    public int setMute(boolean isMute, int currentVolume){
        try {
            int oldVolume = getVolume();
            if (isMute) {// 静音
                setVolume(0);
                return oldVolume;
            } else {
                setVolume(currentVolume);
                return currentVolume;
            }
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }
}
