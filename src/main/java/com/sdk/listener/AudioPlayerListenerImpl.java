/*
 * Implements AudioPlayerListener by writing each playback lifecycle event to Logger under one tag,
 * while progress callbacks produce no output.
 */
package com.sdk.listener;

import com.sdk.audio.AudioPlayerListener;
import com.sdk.log.Logger;

public class AudioPlayerListenerImpl
        implements AudioPlayerListener {
    public static final String TAG = "PlayerListenerImpl";

    @Override
    public void onStartPlay2() {
        Logger.log(TAG, "AudioPlayer: onStartPlay()");
    }

    @Override
    public void onPrepared2() {
        Logger.log(TAG, "AudioPlayer: onPrepared()");
    }

    @Override
    public void onPlayCompleted2() {
        Logger.log(TAG, "AudioPlayer: onPlayCompleted()");
    }

    @Override
    public void onStopPlay2() {
        Logger.log(TAG, "AudioPlayer: onStopPlay()");
    }

    @Override
    public void onException2(Exception e) {
        // The message follows a newline; a null message is concatenated as the text null.
        Logger.log(TAG, "AudioPlayer: onException() \n" + e.getMessage());
    }

    /**
     * Left empty, so progress ticks are neither logged nor acted on.
     */
    @Override
    public void onProgress(int totalTime) {

    }
}
