// Stand-in for the Easemob IM SDK (com.hyphenate.chat.EMGroupManager): the app keeps no groups on the SDK side;
// loading them only marks the (empty) group list as loaded for the logged-in user.
package com.hyphenate.chat;

public class EMGroupManager {

    private String loadedFor;

    EMGroupManager() {
    }

    public void loadAllGroups() {
        loadedFor = EMClient.getInstance().getCurrentUser();
    }

    void clear() {
        loadedFor = null;
    }
}
