package com.sdk.audio;

/** Told of an audio player's state: start, prepared, completed, stopped, failed, and its progress. */
public interface AudioPlayerListener {
    void onStartPlay2();

    void onPrepared2();

    void onPlayCompleted2();

    void onStopPlay2();

    void onException2(Exception e);

    void onProgress(int totalTime);
}
