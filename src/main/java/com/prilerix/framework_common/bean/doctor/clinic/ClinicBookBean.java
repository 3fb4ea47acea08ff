/*
 * Describes one booking for a client: who made it, when it is for, which doctor handles it, and
 * its current status. The status arrives as a string and is turned into the Status enum on first
 * use and then cached. isBookingStatus uses that enum to tell whether the booking counts as
 * active.
 */
package com.prilerix.framework_common.bean.doctor.clinic;

import com.prilerix.framework_common.bean.base.BaseHuidBean;
import com.prilerix.framework_common.bean.base.UserTinyBean;
import com.prilerix.framework_common.bean.common.DoctorBean;

/**
 * 客户的预约场次
 * client	服务包信息
 * book_date	预约日期
 * book_time	预约时间
 * status	预约状态
 * doctor	医生信息
 * guider	导游
 * create_time	创建时间
 * remark	备注
 */

public class ClinicBookBean extends BaseHuidBean {

    private long txn;
    private UserTinyBean user;
    private ClientBean client;
    private String book_date;//预约日期
    private String book_time;//预约时间
    private long book_slot;
    private String status;//预约状态

    /**
     * Each constant's string equals its own name, and Status.valueOf in getStatusEnum depends on
     * that match.
     */
    public enum Status {
        CREATED("CREATED"),
        CLOSED("CLOSED"),
        PAID("PAID"),
        CANCELED("CANCELED"),//客户取消预约
        RESERVED("RESERVED"),
        FAILED("FAILED"),
        FINISHED("FINISHED");

        private String mStatus;

        Status(String status) {
            mStatus = status;
        }
    }

    /**
     * Cache for getStatusEnum. It stays null until the first call, and after that it is reused
     * even if setStatus is called again.
     */
    private Status mStatusEnum;


    private UserTinyBean visitor;
    private DoctorBean doctor;
    private String guider;
    private String create_time;
    private String remark;

    public long getTxn() {
        return txn;
    }

    public void setTxn(long txn) {
        this.txn = txn;
    }

    public UserTinyBean getUser() {
        return user;
    }

    public void setUser(UserTinyBean user) {
        this.user = user;
    }

    public ClientBean getClient() {
        return client;
    }

    public void setClient(ClientBean client) {
        this.client = client;
    }

    public String getBook_date() {
        return book_date;
    }

    public void setBook_date(String book_date) {
        this.book_date = book_date;
    }

    public String getBook_time() {
        return book_time;
    }

    public void setBook_time(String book_time) {
        this.book_time = book_time;
    }

    public long getBook_slot() {
        return book_slot;
    }

    public void setBook_slot(long book_slot) {
        this.book_slot = book_slot;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public UserTinyBean getVisitor() {
        return visitor;
    }

    public void setVisitor(UserTinyBean visitor) {
        this.visitor = visitor;
    }

    public DoctorBean getDoctor() {
        return doctor;
    }

    public void setDoctor(DoctorBean doctor) {
        this.doctor = doctor;
    }

    public String getGuider() {
        return guider;
    }

    public void setGuider(String guider) {
        this.guider = guider;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 是不是 客户预约状态
     */
    public boolean isBookingStatus() {
        // Returns true for CREATED, PAID, RESERVED and FINISHED, and false for CLOSED, CANCELED
        // and FAILED.
        return getStatusEnum() == Status.CREATED || getStatusEnum() == Status.PAID || getStatusEnum() == Status.RESERVED || getStatusEnum() == Status.FINISHED;
    }

    public Status getStatusEnum() {
        // Status.valueOf throws IllegalArgumentException for a string that matches no constant,
        // and NullPointerException when status is null.
        if (mStatusEnum == null) {
            mStatusEnum = Status.valueOf(getStatus());
        }
        return mStatusEnum;
    }


}
