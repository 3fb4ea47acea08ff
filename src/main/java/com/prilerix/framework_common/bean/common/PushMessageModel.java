/*
 * Stored push-notification record whose setters fill it from incoming data and whose helpers read
 * and write rows through DbHelper, matched on one field and value. Lookups choose the match field
 * from the push type: care pushes match on the creation-time string, all other pushes on huid.
 * Setting create_time also derives the numeric timestamp, so both stay paired when the setter is
 * used.
 */
package com.prilerix.framework_common.bean.common;

import android.text.TextUtils;

import com.prilerix.framework_common.bean.base.BaseDBBean;
import com.prilerix.framework_common.bean.patient.push.PushExtrasModel;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.framework_common.util.DateFormatUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class PushMessageModel extends BaseDBBean {
    public PushMessageModel() {
    }

    public String getHuid() {
        return this.huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public String getAlert() {
        return this.alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExtras() {
        return this.extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getCreate_time() {
        return this.create_time;
    }

    public String getItem() {
        return this.item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    /**
     * Keeps the raw string and also parses it into timestamp. A null or empty value leaves
     * timestamp as it was. A parse exception is printed and timestamp becomes 0, so a bad string
     * never aborts the set.
     */
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
        if (!TextUtils.isEmpty(create_time)) {
            long ts = 0L;

            try {
                ts = DateFormatUtil.toTimestamp(create_time);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

            this.timestamp = ts;
        }

    }

    /**
     * The returned string is the same as the create_time field name. Both query overloads use it
     * as the lookup field for care pushes.
     */
    public static String getTimeKey() {
        return "create_time";
    }

    public static void updateStatus(String huid, boolean displayUnReadIcon) {
        updateStatus("huid", huid, displayUnReadIcon);
    }

    /**
     * Reads the first row whose key field equals target and saves it back under the same key and
     * value with only the unread flag changed. When nothing matches, nothing is written, so this
     * never creates a row.
     */
    public static void updateStatus(String key, String target, boolean displayUnReadIcon) {
        PushMessageModel model = DbHelper.queryFirstByField(PushMessageModel.class, key, target);
        if(model != null) {
            model.displayUnReadIcon = displayUnReadIcon;
            DbHelper.saveOrUpdateByField(model, key, target);
        }

    }

    /**
     * Unlike the static overloads, this writes this object as it is, keyed on its own huid, with
     * no lookup first.
     */
    public void updateStatus(boolean displayUnReadIcon) {
        this.displayUnReadIcon = displayUnReadIcon;
        DbHelper.saveOrUpdateByField(this, "huid", this.huid);
    }

    public void saveOrUpdate(String key, String target) {
        DbHelper.saveOrUpdateByField(this, key, target);
    }

    /**
     * A care push matches create_time against extras.getInfo(); any other push matches huid
     * against extras.getItem(). The result is null when the chosen value is null or empty.
     */
    public static PushMessageModel query(PushExtrasModel extras) {
        return extras.isCarePush()?query(getTimeKey(), extras.getInfo()):query("huid", extras.getItem());
    }

    public static PushMessageModel query(PushMessageModel model) {
        // TextUtils.equals accepts a null type, so such a record falls through to the huid lookup.
        return TextUtils.equals(model.getType(), "CARE")?query(getTimeKey(), model.getCreate_time()):query("huid", model.getHuid());
    }

    /**
     * Returns null without touching the store when key or target is null or empty.
     */
    public static PushMessageModel query(String key, String target) {
        if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(target)) {
            return DbHelper.queryFirstByField(PushMessageModel.class, key, target);
        } else {
            return null;
        }
    }

    @Override
    public String toString() {
        return "PushMessageModel{huid=\'" + this.huid + '\'' + ", alert=\'" + this.alert + '\'' + ", type=\'" + this.type + '\'' + ", code=" + this.code + ", title=\'" + this.title + '\'' + ", extras=\'" + this.extras + '\'' + ", create_time=\'" + this.create_time + '\'' + ", timestamp=" + this.timestamp + ", displayUnReadIcon=" + this.displayUnReadIcon + ", item=\'" + this.item + '\'' + '}';
    }

    private String huid;
    private String alert;
    private String type;
    private int code;
    private String title;
    private String extras;
    private String create_time;
    private String item;
    private long timestamp;
    /**
     * Unread marker that the updateStatus methods change and persist; false until set.
     */
    public boolean displayUnReadIcon = false;
}
