/*
 * A plain holder of an enabled flag and optional label and text, each constructor setting only its
 * own fields.
 */
package com.prilerix.framework_model.common.chat;

public class ChatParams {

    private boolean enabled;

    public String label;

    public String text;

    public ChatParams(boolean enabled) {
        this.enabled = enabled;
    }

    public ChatParams(String text) {
        this.text = text;
    }

    public ChatParams(boolean enabled,String label) {
        this.enabled = enabled;
        this.label = label;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
