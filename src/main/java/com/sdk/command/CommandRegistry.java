/*
 * Keeps one shared map from module id to that module's command list; register appends to the list,
 * creating the list on first use.
 */
package com.sdk.command;

import com.sdk.pageinfo.PageRequestInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Commands (&lt;Cmd/&gt; in the module XML) registered per module id.
 */
public class CommandRegistry {

    public static CommandRegistry instance;

    public static CommandRegistry getInstance() {
        if (instance == null)
            instance = new CommandRegistry();
        return instance;
    }

    public HashMap<String, ArrayList<PageRequestInfo>> commands = new HashMap<>();

    public void register(String moduleId, PageRequestInfo info) {
        if (!commands.containsKey(moduleId))
            commands.put(moduleId, new ArrayList<PageRequestInfo>());
        // Entries keep their order and duplicates are not removed, so registering the same info
        // twice lists it twice.
        commands.get(moduleId).add(info);
    }
}
