/*
 * Holds one chat message as a LitePal-stored row: its type, huid, timestamp, sender and parsed
 * content. The sender and the parsed content can be read two ways. The plain getters return
 * whatever object was last set on the field. getChatUserBean and getParsedDataBean run a fresh
 * DbHelper query on each call, matching the related row's id to this message's own id.
 */
package com.prilerix.framework_common.bean.chat.message;

import com.prilerix.framework_common.bean.base.BaseDBBean;
import com.prilerix.framework_common.db.DbHelper;

import org.litepal.annotation.Column;

public class ChatItemModel extends BaseDBBean {

    private ChatUserBean user;

    /**
     * Reads from the database rather than the user field, so calling setUser alone does not change
     * what this returns.
     */
    public ChatUserBean getChatUserBean() {
        return DbHelper.queryFirstByField(ChatUserBean.class, "id", String.valueOf(this.getId()));
    }
    private ParsedDataBean parsed_data;

    public ParsedDataBean getParsedDataBean() {
        return DbHelper.queryFirstByField(ParsedDataBean.class, "id", String.valueOf(this.getId()));
    }
    private String mtype;
    /**
     * LitePal creates huid as a unique column with a default value, so the database will not hold
     * two messages with the same huid.
     */
    @Column(defaultValue = "unkown", unique = true)
    private String huid;
    private long timestamp;

    public ChatUserBean getUser() {
        return user;
    }

    public void setUser(ChatUserBean user) {
        this.user = user;
    }

    public ParsedDataBean getParsed_data() {
        return parsed_data;
    }

    public void setParsed_data(ParsedDataBean parsed_data) {
        this.parsed_data = parsed_data;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
