// Stand-in for the Easemob IM SDK (com.hyphenate.chat.EMOptions): options given to EMClient.init.
package com.hyphenate.chat;

public class EMOptions {

    private String huaweiPushAppId;
    private boolean acceptInvitationAlways = true;

    public void setHuaweiPushAppId(String appId) {
        this.huaweiPushAppId = appId;
    }

    public String getHuaweiPushAppId() {
        return huaweiPushAppId;
    }

    public void setAcceptInvitationAlways(boolean value) {
        this.acceptInvitationAlways = value;
    }

    public boolean getAcceptInvitationAlways() {
        return acceptInvitationAlways;
    }
}
