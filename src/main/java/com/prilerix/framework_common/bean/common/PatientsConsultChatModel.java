/*
 * Represents one consultation chat in the local database. It keeps the chat's huid, user, chat
 * type and type, last activity time, unread count and origin, plus the patient, doctor, team,
 * guider, visit, last flow and last message involved. Each related object can be read two ways.
 * The plain getters return the object last set on the field, while the lookup methods query
 * DbHelper afresh on each call and return its first match. The patient, doctor and team lookups
 * work only once patient_id, doctor_id and team_id hold the matching huid strings; the other
 * lookups depend on this row's id.
 */
package com.prilerix.framework_common.bean.common;

import com.prilerix.framework_common.bean.base.BaseDBBean;
import com.prilerix.framework_common.bean.chat.message.ChatItemModel;
import com.prilerix.framework_common.db.DbHelper;

import org.litepal.annotation.Column;

public class PatientsConsultChatModel extends BaseDBBean {

    /**
     * Declared unique with a default value, so two chats with the same huid cannot be stored as
     * separate rows.
     */
    @Column(defaultValue = "unkown", unique = true)
    private String huid;
    private String user_id;
    private PatientBean patient;

    public PatientBean getPatientBean() {
        // Keyed on patient_id, not on the patient field, so calling setPatient alone does not
        // change what this returns.
        return DbHelper.queryFirstByField(PatientBean.class, "huid", patient_id);
    }
    private DoctorBean doctor;

    public DoctorBean getDoctorBean() {
        // Same pattern as getPatientBean: a doctor_id of "d1" finds the first DoctorBean whose
        // huid is "d1".
        return DbHelper.queryFirstByField(DoctorBean.class, "huid", doctor_id);
    }
    private TeamBean team;

    public TeamBean getTeamBean() {
        return DbHelper.queryFirstByField(TeamBean.class, "huid", team_id);
    }
    private long lastTime;
    /**
     * A plain counter with no bounds; this class only stores it and never increments or clears it.
     */
    private int unreadMsgCount;
    private int fromWhere;
    private ChatFlowModel last_flow;

    /**
     * This lookup, and those for last_msg and guider below, find the related row by its
     * patientsconsultchatmodel_id, which links it back to this row. The visit lookup matches the
     * visit's id to this row's own id. Patient, doctor and team instead match huid against stored
     * *_id strings.
     */
    public ChatFlowModel getChatFlowModel() {
        return DbHelper.queryFirstByField(ChatFlowModel.class, "patientsconsultchatmodel_id", String.valueOf(this.getId()));
    }
    /**
     * Like last_flow, this field is separate from its lookup method: getChatItemModel ignores it
     * and reads the database instead.
     */
    private ChatItemModel last_msg;

    public ChatItemModel getChatItemModel() {
        return DbHelper.queryFirstByField(ChatItemModel.class, "patientsconsultchatmodel_id", String.valueOf(this.getId()));
    }
    /**
     * chatType and type are separate fields, and neither setter updates the other.
     */
    private int chatType;
    private String type;
    private String team_id;
    private String doctor_id;
    private String patient_id;
    private GuiderBean guider;

    public GuiderBean getGuiderBeanDB() {
        return DbHelper.queryFirstByField(GuiderBean.class, "patientsconsultchatmodel_id", String.valueOf(this.getId()));
    }
    private VisitModel visit;

    public VisitModel getVisitModelDB() {
        return DbHelper.queryFirstByField(VisitModel.class, "id", String.valueOf(this.getId()));
    }

    /**
     * Keeps a public no-argument constructor available for reflective creation, such as by LitePal
     * when it loads rows.
     */
    public PatientsConsultChatModel() {

    }

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public PatientBean getPatient() {
        return patient;
    }

    public void setPatient(PatientBean patient) {
        this.patient = patient;
    }

    public DoctorBean getDoctor() {
        return doctor;
    }

    public void setDoctor(DoctorBean doctor) {
        this.doctor = doctor;
    }

    public TeamBean getTeam() {
        return team;
    }

    public void setTeam(TeamBean team) {
        this.team = team;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public int getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }

    public ChatFlowModel getLast_flow() {
        return last_flow;
    }

    public void setLast_flow(ChatFlowModel last_flow) {
        this.last_flow = last_flow;
    }

    public ChatItemModel getLast_msg() {
        return last_msg;
    }

    public void setLast_msg(ChatItemModel last_msg) {
        this.last_msg = last_msg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public GuiderBean getGuider() {
        return guider;
    }

    public void setGuider(GuiderBean guider) {
        this.guider = guider;
    }

    public VisitModel getVisit() {
        return visit;
    }

    public void setVisit(VisitModel visit) {
        this.visit = visit;
    }
}
