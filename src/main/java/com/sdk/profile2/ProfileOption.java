/*
 * Holds one option: text, key, description and an enabled flag, each read and written through
 * plain accessors.
 */
package com.sdk.profile2;

public class ProfileOption {

    public String text;
    public String key;
    /**
     * Defaults to false, so an option is disabled until setEnabled(true) is called.
     */
    public boolean enabled;
    public String description;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getText() {
        return text;
    }

    public String getKey() {
        return key;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getDescription() {
        return description;
    }


    public void setText(String text) {
        this.text = text;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
