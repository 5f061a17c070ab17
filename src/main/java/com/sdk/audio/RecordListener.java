package com.sdk.audio;

import com.sdk.recorder.RecordResult;

/** Told of a voice recording's state, its time and its result. */
public interface RecordListener {
    void onStartRecord2();

    void onPermissionDenied2(String[] permissions);

    void onPrepared3();

    void onRequestAudioFocusFail2();

    void onTimeUpdate(long during);

    void onRecordProgress(int currentTime, int totalTime);

    void onMaxDuring2();

    void onLessThanMinDuring2();

    void onStopRecord2();

    void onRecordCompleted(RecordResult record);

    void onException(Exception e);
}
