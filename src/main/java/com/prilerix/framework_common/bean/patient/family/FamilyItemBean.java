package com.prilerix.framework_common.bean.patient.family;

import com.prilerix.framework_common.bean.base.UserPhoneBean;

import java.io.Serializable;

/**
 * A family-care relation between the user and a peer: who asked (user), who is asked (peer), how
 * they are related (relation_type, a RELATION name) and where the request stands (status, a
 * STATUS name).
 */
public class FamilyItemBean implements Serializable {

    /** Relations a care request can name, with their display text. */
    public enum RELATION {
        PARENT("父母"),
        CHILD("子女"),
        SPOUSE("配偶"),
        SIBLING("兄弟姐妹"),
        RELATIVE("亲属"),
        FRIEND("朋友"),
        OTHER("其他");

        private final String content;

        RELATION(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }

    /** States of a care request, with their display text. */
    public enum STATUS {
        CREATED("待确认"),
        ACCEPTED("已关联"),
        REJECTED("已拒绝"),
        CANCELED("已取消");

        private final String content;

        STATUS(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }

    private int id;
    private UserPhoneBean user;
    private UserPhoneBean peer;
    private String relation_type;
    private String status;
    private String create_time;
    private String update_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UserPhoneBean getUser() {
        return user;
    }

    public void setUser(UserPhoneBean user) {
        this.user = user;
    }

    public UserPhoneBean getPeer() {
        return peer;
    }

    public void setPeer(UserPhoneBean peer) {
        this.peer = peer;
    }

    public String getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(String relation_type) {
        this.relation_type = relation_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
