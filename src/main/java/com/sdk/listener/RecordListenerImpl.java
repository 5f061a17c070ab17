/*
 * Implements RecordListener by logging each recording lifecycle event, denied permissions, results
 * and exceptions through Logger under one tag. Time and progress updates are ignored.
 */
package com.sdk.listener;

import com.sdk.audio.RecordListener;
import com.sdk.log.Logger;
import com.sdk.recorder.RecordResult;

public class RecordListenerImpl implements RecordListener {
    public final static String TAG = "RecordListenerImpl";

    @Override
    public void onStartRecord2() {
        Logger.log(TAG, "onStartRecord()");
    }

    @Override
    public void onPermissionDenied2(String[] permissions) {
        // Builds one line per permission, each ending in a newline, so {"A","B"} logs "A\nB\n"
        // after the prefix; iterating a null array would throw before anything is logged.
        StringBuilder sb = new StringBuilder();
        for (String s : permissions) {
            sb.append(s + "\n");
        }
        Logger.log(TAG, "onPermissionDenied():" + sb.toString());
    }

    @Override
    public void onPrepared3() {
        Logger.log(TAG, "onPrepared()");
    }

    @Override
    public void onRequestAudioFocusFail2() {
        Logger.log(TAG, "onRequestAudioFocusFail()");
    }

    /**
     * Empty, like onRecordProgress below, so the frequent timing callbacks add nothing to the log.
     */
    @Override
    public void onTimeUpdate(long during) {

    }

    @Override
    public void onRecordProgress(int currentTime, int totalTime) {

    }

    @Override
    public void onMaxDuring2() {
        Logger.log(TAG, "onMaxDuring()");
    }

    @Override
    public void onLessThanMinDuring2() {
        Logger.log(TAG, "onLessThanMinDuring()");
    }

    @Override
    public void onStopRecord2() {
        Logger.log(TAG, "onStopRecord()");
    }

    @Override
    public void onRecordCompleted(RecordResult record) {
        // Content comes from RecordResult.toString; a null record throws here.
        Logger.log(TAG, "onRecordCompleted:" + record.toString());
    }

    @Override
    public void onException(Exception e) {
        // A null exception message is concatenated as the text null.
        Logger.log(TAG, "onException:" + e.getMessage());
    }
}
