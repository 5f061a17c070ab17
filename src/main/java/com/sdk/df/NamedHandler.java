/*
 * Base for handlers that carry a mutable name; subclasses must implement handleUser, while onText
 * and onReset default to doing nothing, and setName returns this for chaining.
 */
package com.sdk.df;

import com.sdk.profile2.UserProfile;

public abstract class NamedHandler {

    public NamedHandler(String name){
        this.name = name;
    }

    public String name;

    public String getName() {
        return name;
    }

    public NamedHandler setName(String name) {
        this.name = name;
        return this;
    }


    public abstract void handleUser(UserProfile profile);

    public void onText(String text) {};
    public void onReset() {};


}
