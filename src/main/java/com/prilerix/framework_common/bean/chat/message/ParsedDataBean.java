/*
 * Holds the parsed body of a chat message: its text, a huid and an extension object. The ext field
 * returns whatever was set in memory. getChatExtBean instead queries for the ChatExtBean whose id
 * equals this row's id.
 */
package com.prilerix.framework_common.bean.chat.message;

import com.prilerix.framework_common.bean.base.BaseDBBean;
import com.prilerix.framework_common.db.DbHelper;

public class ParsedDataBean extends BaseDBBean {

    private ChatExtBean ext;

    public ChatExtBean getChatExtBean() {
        return DbHelper.queryFirstByField(ChatExtBean.class, "id", String.valueOf(this.getId()));
    }
    private String msg;
    private String huid;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ChatExtBean getExt() {
        return ext;
    }

    public void setExt(ChatExtBean ext) {
        this.ext = ext;
    }

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }
}
