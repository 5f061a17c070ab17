package com.sdk.task;

import syvelio.mage.nio.task.NioTask;

/** A message to send over a NIO socket service, known by its id (results and MessageWrapperCache use the id). */
public class NioMessageWrapper implements NioTask {
    private final String id;

    public NioMessageWrapper(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
