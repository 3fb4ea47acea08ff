/*
 * Visit booking record with plain fields for visitor, hospital, department, expert, dates and
 * cost, plus lookups and status checks built on them. The visit_status string is turned into a
 * VisitStatusEnum once and cached, and the predicates that test a status, as well as getStateText,
 * read that cached value. Related order, user, guider, chat and city data can come two ways. The
 * in-memory fields hold what was set, while the lookup getters query DbHelper for the first row
 * whose visitmodel_id equals this record's id. Display helpers join date, time and place fields
 * into single strings.
 */
package com.prilerix.framework_common.bean.common;

import android.text.TextUtils;

import com.prilerix.framework_common.bean.base.BaseDBBean;
import com.prilerix.framework_common.bean.green.CityModel;
import com.prilerix.framework_common.bean.patient.VisitStatusEnum;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.framework_common.util.DateUtils;

import java.util.List;

public class VisitModel extends BaseDBBean {
    private String txn;
    private String content;
    private String huid;
    private OrderBean order;
    private UserBean user;
    private GuiderBean guider;
    private String visit_type;
    private String visit_type_t;
    private String visitor_name;
    private String visitor_sex;
    private String visitor_id_number;
    private String visitor_phone;
    /**
     * hosp and dept are int ids stored beside hosp_name and dept_name; no code here keeps an id
     * and its name paired.
     */
    private int hosp;
    private int dept;

    /**
     * Matches on the string form of getId(), so the record needs its id before this can find a
     * related row. The in-memory order field is neither consulted nor updated.
     */
    public OrderBean getOrderBeanDB() {
        return DbHelper.queryFirstByField(OrderBean.class, "visitmodel_id", String.valueOf(this.getId()));
    }

    public UserBean getUserBeanDB() {
        return DbHelper.queryFirstByField(UserBean.class, "visitmodel_id", String.valueOf(this.getId()));
    }

    public GuiderBean getGuiderBeanDB() {
        return DbHelper.queryFirstByField(GuiderBean.class, "visitmodel_id", String.valueOf(this.getId()));
    }

    /**
     * Same visitmodel_id lookup, for the chat model; it has no in-memory counterpart field.
     */
    public PatientsConsultChatModel getGreenChatModel() {
        return DbHelper.queryFirstByField(PatientsConsultChatModel.class, "visitmodel_id", String.valueOf(this.getId()));
    }

    /**
     * Same visitmodel_id lookup for the city; independent of the city field that getArea reads.
     */
    public CityModel getCityModelDB() {
        return DbHelper.queryFirstByField(CityModel.class, "visitmodel_id", String.valueOf(this.getId()));
    }

    public String getTxn() {
        return this.txn;
    }

    public void setTxn(String txn) {
        this.txn = txn;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHuid() {
        return this.huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public OrderBean getOrder() {
        return this.order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public UserBean getUser() {
        return this.user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public GuiderBean getGuider() {
        return this.guider;
    }

    public void setGuider(GuiderBean guider) {
        this.guider = guider;
    }

    public String getVisit_type() {
        return this.visit_type;
    }

    public void setVisit_type(String visit_type) {
        this.visit_type = visit_type;
    }

    public String getVisit_type_t() {
        return this.visit_type_t;
    }

    public void setVisit_type_t(String visit_type_t) {
        this.visit_type_t = visit_type_t;
    }

    public String getVisitor_name() {
        return this.visitor_name;
    }

    public void setVisitor_name(String visitor_name) {
        this.visitor_name = visitor_name;
    }

    public String getVisitor_sex() {
        return this.visitor_sex;
    }

    public void setVisitor_sex(String visitor_sex) {
        this.visitor_sex = visitor_sex;
    }

    public String getVisitor_id_number() {
        return this.visitor_id_number;
    }

    public void setVisitor_id_number(String visitor_id_number) {
        this.visitor_id_number = visitor_id_number;
    }

    public String getVisitor_phone() {
        return this.visitor_phone;
    }

    public void setVisitor_phone(String visitor_phone) {
        this.visitor_phone = visitor_phone;
    }

    public int getHosp() {
        return this.hosp;
    }

    public void setHosp(int hosp) {
        this.hosp = hosp;
    }

    public int getDept() {
        return this.dept;
    }

    public void setDept(int dept) {
        this.dept = dept;
    }

    public int getExpert() {
        return this.expert;
    }

    public void setExpert(int expert) {
        this.expert = expert;
    }

    public String getHosp_name() {
        return this.hosp_name;
    }

    public void setHosp_name(String hosp_name) {
        this.hosp_name = hosp_name;
    }

    public String getDept_name() {
        return this.dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getExpert_name() {
        return this.expert_name;
    }

    public void setExpert_name(String expert_name) {
        this.expert_name = expert_name;
    }

    public String getDemand() {
        return this.demand;
    }

    public void setDemand(String demand) {
        this.demand = demand;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getExpect_date() {
        return this.expect_date;
    }

    /**
     * Passes the raw expect_date through DateUtils.convertDate; the stored string stays unchanged.
     */
    public String getExpect_date_conversion() {
        return DateUtils.convertDate(this.expect_date);
    }

    public void setExpect_date(String expect_date) {
        this.expect_date = expect_date;
    }

    public String getCost() {
        return this.cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getVisit_status() {
        return this.visit_status;
    }

    /**
     * Only the string changes here. The enum cached by getVisitStatusEnum is not reset, so after
     * the first status read the predicates keep the earlier value.
     */
    public void setVisit_status(String visit_status) {
        this.visit_status = visit_status;
    }

    public String getUpdate_time() {
        return this.update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public List<String> getFiles() {
        return this.files;
    }

    public void setFiles(List<String> files) {
        this.files = files;
    }

    public CityModel getCity() {
        return this.city;
    }

    public void setCity(CityModel city) {
        this.city = city;
    }

    public String getChat_huid() {
        return this.chat_huid;
    }

    public void setChat_huid(String chat_huid) {
        this.chat_huid = chat_huid;
    }

    public String getExpect_start() {
        return this.expect_start;
    }

    public void setExpect_start(String expect_start) {
        this.expect_start = expect_start;
    }

    public String getExpect_end() {
        return this.expect_end;
    }

    public void setExpect_end(String expect_end) {
        this.expect_end = expect_end;
    }

    public String getPlan_date() {
        return this.plan_date;
    }

    public void setPlan_date(String plan_date) {
        this.plan_date = plan_date;
    }

    public String getPlan_span() {
        return this.plan_span;
    }

    public void setPlan_span(String plan_span) {
        this.plan_span = plan_span;
    }

    public int getUnreadMsgCount() {
        return this.unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public boolean isDeHeng() {
        return isDeHeng;
    }

    public void setDeHeng(boolean deHeng) {
        isDeHeng = deHeng;
    }

    public String getDoctor_huid() {
        return doctor_huid;
    }

    public void setDoctor_huid(String doctor_huid) {
        this.doctor_huid = doctor_huid;
    }

    /**
     * Resolves lazily with Enum.valueOf on the first call and caches the result. The status string
     * must exactly match a constant name, such as "PAID". An unmatched string throws
     * IllegalArgumentException and a null status throws NullPointerException. Nothing is cached on
     * failure, so the next call tries again.
     */
    public VisitStatusEnum getVisitStatusEnum() {
        if(this.mVisitStatusEnum == null) {
            this.mVisitStatusEnum = VisitStatusEnum.valueOf(this.getVisit_status());
        }

        return this.mVisitStatusEnum;
    }

    public boolean isOnConfirmedState() {
        return this.getVisitStatusEnum() == VisitStatusEnum.CONFIRMED;
    }

    public boolean isOnCancelingState() {
        return this.getVisitStatusEnum() == VisitStatusEnum.CANCELING;
    }

    /**
     * True for CREATED, RECEIVED and CONFIRMED only; CANCELING and every other status return
     * false.
     */
    public boolean isCancelOrderUsable() {
        return this.getVisitStatusEnum() == VisitStatusEnum.CONFIRMED || this.getVisitStatusEnum() == VisitStatusEnum.CREATED || this.getVisitStatusEnum() == VisitStatusEnum.RECEIVED;
    }

    public boolean isOnPaidState() {
        return this.getVisitStatusEnum() == VisitStatusEnum.PAID;
    }

    public boolean isOnFinishedState() {
        return this.getVisitStatusEnum() == VisitStatusEnum.FINISHED;
    }

    /**
     * Ignores visit_status entirely; the result is just the isDeHeng flag.
     */
    public boolean isOnDeHengFinishedState() {
        return this.isDeHeng;
    }

    /**
     * True for CONFIRMED, PAID, FINISHED, FAILED and RESERVED. CANCELED, REJECTED and CLOSED are
     * left out, unlike in isOnAfterPaidState.
     */
    public boolean isOnAfterConfirmedState() {
        return this.getVisitStatusEnum() == VisitStatusEnum.CONFIRMED
                || this.getVisitStatusEnum() == VisitStatusEnum.PAID
                || this.getVisitStatusEnum() == VisitStatusEnum.FINISHED
                || this.getVisitStatusEnum() == VisitStatusEnum.FAILED
                || this.getVisitStatusEnum() == VisitStatusEnum.RESERVED;
    }

    /**
     * Excludes CONFIRMED, so a visit at CONFIRMED counts as after-confirmed but not after-paid. It
     * includes REJECTED, CANCELED and CLOSED.
     */
    public boolean isOnAfterPaidState() {
        return this.getVisitStatusEnum() == VisitStatusEnum.PAID
                || this.getVisitStatusEnum() == VisitStatusEnum.FINISHED
                || this.getVisitStatusEnum() == VisitStatusEnum.FAILED
                || this.getVisitStatusEnum() == VisitStatusEnum.RESERVED
                || this.getVisitStatusEnum() == VisitStatusEnum.REJECTED
                || this.getVisitStatusEnum() == VisitStatusEnum.CANCELED
                || this.getVisitStatusEnum() == VisitStatusEnum.CLOSED;
    }

    /**
     * True only for PAID or CONFIRMED. For example, RESERVED gives false even though
     * isOnAfterConfirmedState accepts it.
     */
    public boolean isShouldShowMenu() {
        return this.isOnPaidState() || this.isOnConfirmedState();
    }

    /**
     * Maps each listed status to a fixed Chinese display label; CONFIRMED, for instance, yields
     * the awaiting-payment label. Any constant not listed falls to the default label. A status
     * string that fails to resolve throws inside getVisitStatusEnum before the switch runs.
     */
    public String getStateText() {
        String text;
        switch(this.getVisitStatusEnum()) {
            case PAID:
                text = "已支付";
                break;
            case CANCELED:
                text = "已取消";
                break;
            case CREATED:
                text = "待处理";
                break;
            case RECEIVED:
                text = "处理中";
                break;
            case CONFIRMED:
                text = "待付款";
                break;
            case REJECTED:
                text = "已终止";
                break;
            case CLOSED:
                text = "已关闭";
                break;
            case FAILED:
                text = "预约失败";
                break;
            case RESERVED:
                text = "预约成功";
                break;
            case FINISHED:
                text = "已完成";
                break;
            case CANCELING:
                text = "取消中";
                break;
            default:
                text = "未知";
        }

        return text;
    }

    /**
     * Returns an empty string when city is null. Otherwise it returns the province name, one
     * space, then the city name, read from the in-memory city field rather than getCityModelDB.
     */
    public String getArea() {
        return this.city != null ? this.city.getProv().getName() + " " + this.city.getName() : "";
    }

    public boolean isPlanDateEmpty() {
        return TextUtils.isEmpty(this.plan_date);
    }

    /**
     * When expect_start is null or empty, only expect_end is returned. Otherwise both are joined,
     * so start "09:00" and end "11:00" give "09:00 - 11:00".
     */
    public String getExceptDateTime() {
        return TextUtils.isEmpty(this.expect_start) ? this.expect_end : this.expect_start + " - " + this.expect_end;
    }

    /**
     * Joins plan_date and plan_span with one space and no empty check. Java concatenation writes a
     * null part as the text null, so callers can test isPlanDateEmpty first.
     */
    public String getPlanDateTime() {
        return this.plan_date + " " + this.plan_span;
    }

    /**
     * Same set as isOnAfterConfirmedState plus CANCELED. CREATED, RECEIVED, CANCELING, REJECTED
     * and CLOSED return false.
     */
    public boolean isConfirmed() {
        return this.getVisitStatusEnum() == VisitStatusEnum.CONFIRMED || this.getVisitStatusEnum() == VisitStatusEnum.PAID || this.getVisitStatusEnum() == VisitStatusEnum.CANCELED || this.getVisitStatusEnum() == VisitStatusEnum.FAILED || this.getVisitStatusEnum() == VisitStatusEnum.RESERVED || this.getVisitStatusEnum() == VisitStatusEnum.FINISHED;
    }

    private String hosp_name;
    private String dept_name;
    private String expert_name;
    private String demand;
    private String remark;
    private String expect_date;
    private String cost;
    private String visit_status;
    private String update_time;
    private List<String> files;
    private CityModel city;
    private String chat_huid;
    private int expert;
    private String expect_start;
    private String expect_end;
    private String plan_date;
    private String plan_span;
    /**
     * Count stored as given; nothing in this class changes it.
     */
    private int unreadMsgCount;
    private boolean isDeHeng;
    private String doctor_huid;
    /**
     * Cache behind getVisitStatusEnum; null until the first successful resolve.
     */
    private VisitStatusEnum mVisitStatusEnum;
}
