package com.sdk.recorder;

/** A finished recording: its file and its length in milliseconds. */
public class RecordResult {
    public final String path;
    public final long duration;

    public RecordResult(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "RecordResult{path=" + path + ", duration=" + duration + "}";
    }
}
