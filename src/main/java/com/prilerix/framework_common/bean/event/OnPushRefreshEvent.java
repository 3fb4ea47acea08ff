/*
 * Carries push-refresh state: public flags and a push type string set directly, plus an owner huid
 * and push extras reached through accessors.
 */
package com.prilerix.framework_common.bean.event;

import com.prilerix.framework_common.bean.patient.push.PushExtrasModel;

public class OnPushRefreshEvent {
    /**
     * Starts false; the other public fields default to false and null.
     */
    public boolean shouldDisplyUnreadIcon = false;

    public boolean isRejectPatient;

    public String pushType;

    private boolean mShouldDisplyUnreadIcon;

    private String ownerHuid;

    private PushExtrasModel mNotificationBean;

    public String getOwnerHuid() {
        return ownerHuid;
    }

    public void setOwnerHuid(String ownerHuid) {
        this.ownerHuid = ownerHuid;
    }

    public PushExtrasModel getNotificationBean() {
        return mNotificationBean;
    }

    public void setNotificationBean(PushExtrasModel notificationBean) {
        this.mNotificationBean = notificationBean;
    }
}
