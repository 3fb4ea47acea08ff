/*
 * Mirrors one push notification's extras into a stored PushMessageModel record. A push is CARE
 * only when type is exactly "CARE". CARE records are keyed by the time-key field with info as the
 * value, and all others by the "huid" field with item as the value. changeAndSave and updateState
 * make the same key choice, so both must agree on which field identifies a record.
 */
package com.prilerix.framework_common.bean.patient.push;

import android.text.TextUtils;

import com.prilerix.framework_common.bean.common.PushMessageModel;
import com.prilerix.framework_common.db.DbHelper;

import java.io.Serializable;

public class PushExtrasModel implements Serializable {

    private String type;
    private String info;
    private String item;
    private int code;

    private int notificationId;

    public PushExtrasModel() {

    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    /**
     * Looks for an existing record first and does nothing if one is found, so a repeated push
     * never resets a stored record's fields or read state. For a non-CARE push with an empty item
     * the lookup is skipped, and a new record is always built.
     */
    public void changeAndSave() {
        PushMessageModel pushMessageModel = null;
        if (isCarePush()) {
            pushMessageModel = DbHelper.queryFirstByField(PushMessageModel.class, PushMessageModel.getTimeKey(), this.info);
        } else {
            if (!TextUtils.isEmpty(this.item)) {
                pushMessageModel = DbHelper.queryFirstByField(PushMessageModel.class, "huid", this.item);
            }
        }
        if (pushMessageModel == null) {
            pushMessageModel = new PushMessageModel();
            pushMessageModel.setHuid(this.item);
            pushMessageModel.setCode(this.code);
            pushMessageModel.setType(this.type);
            pushMessageModel.setItem(this.item);
            if (isCarePush()) {
                pushMessageModel.setCreate_time(this.info);
            }
            // A newly inserted record always starts with the unread icon shown.
            pushMessageModel.displayUnReadIcon = true;
            if (isCarePush()) {
                pushMessageModel.saveOrUpdate(PushMessageModel.getTimeKey(), this.info);
            } else {
                pushMessageModel.saveOrUpdate("huid", this.item);
            }
        }
    }

    /**
     * Non-CARE pushes use the one-key updateStatus overload with item alone, instead of the key
     * and value pair.
     */
    public void updateState(boolean isRead) {
        if (isCarePush()) {
            updateState(PushMessageModel.getTimeKey(), info, isRead);
        } else {
            PushMessageModel.updateStatus(item, isRead);
        }
    }

    public void updateState(String key, String value, boolean isRead) {
        PushMessageModel.updateStatus(key, value, isRead);
    }

    /**
     * TextUtils.equals accepts null, so a null or any other type gives false.
     */
    public boolean isCarePush() {
        return !TextUtils.isEmpty(type) && TextUtils.equals(type, "CARE");
    }

}
