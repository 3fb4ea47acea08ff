/*
 * Stores a draft text keyed by a huid string on top of BaseDBBean; both fields are public and also
 * have plain accessors, with no logic.
 */
package com.prilerix.framework_model.patient.bean;

import com.prilerix.framework_common.bean.base.BaseDBBean;

/**
 * 聊天草稿模型
 */

public class ChatDraftModel extends BaseDBBean {

    public String huid;
    public String chatDraft;

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public String getChatDraft() {
        return chatDraft;
    }

    public void setChatDraft(String chatDraft) {
        this.chatDraft = chatDraft;
    }
}
