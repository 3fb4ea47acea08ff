package com.prilerix.framework_common.bean.chat;

import com.prilerix.framework_common.bean.base.BaseDBBean;

/**
 * A chat message as kept in the local database: the SDK message ids and state, the ext data the
 * message carried (first-question card, file, ECG, visit), and the paging flags startFlag/endFlag
 * that mark the oldest and newest message of a loaded stretch.
 */
public class MessageLocalModel extends BaseDBBean {
    private String msg_huid;
    private String msgId;
    private long msgTime;
    private long timestamp;
    private String chuid;
    private String ctype;
    private String mtype;
    private String type;
    private String act;
    private String first;
    private String msg;
    private String ecgMsg;
    private String from;
    private String to;
    private boolean isSender;
    private boolean isMessageRead;
    private String messageStatus;
    private String direction;
    private String chat_id;
    private String gid;
    private String team_id;
    private String doctor_id;
    private String patient_id;
    private String user_id;
    private String user_name;
    private String name;
    private String sex;
    private String age;
    private String bmi;
    private String image;
    private String subject;
    private String treatment;
    private String allergy;
    private String medicine;
    private String duration;
    private String ecg_help;
    private String ecg_result;
    private String measure_time;
    private String length;
    private String address;
    private String hosp_name;
    private String dept_name;
    private String expert_name;
    private String expect_date;
    private String visit_huid;
    private String suffix;
    private String fileName;
    private String fileLength;
    private String fileLocalPath;
    private String fileURLPath;
    private String thumbnailFileLocalPath;
    private String localPath;
    private int mediaDuration;
    private String url;
    private String urlType;
    private String token;
    private boolean startFlag;
    private boolean endFlag;

    public String getMsg_huid() {
        return msg_huid;
    }

    public void setMsg_huid(String msg_huid) {
        this.msg_huid = msg_huid;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getChuid() {
        return chuid;
    }

    public void setChuid(String chuid) {
        this.chuid = chuid;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getEcgMsg() {
        return ecgMsg;
    }

    public void setEcgMsg(String ecgMsg) {
        this.ecgMsg = ecgMsg;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public boolean isSender() {
        return isSender;
    }

    public void setSender(boolean isSender) {
        this.isSender = isSender;
    }

    public boolean isMessageRead() {
        return isMessageRead;
    }

    public void setMessageRead(boolean isMessageRead) {
        this.isMessageRead = isMessageRead;
    }

    public String getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(String messageStatus) {
        this.messageStatus = messageStatus;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTreatment() {
        return treatment;
    }

    public void setTreatment(String treatment) {
        this.treatment = treatment;
    }

    public String getAllergy() {
        return allergy;
    }

    public void setAllergy(String allergy) {
        this.allergy = allergy;
    }

    public String getMedicine() {
        return medicine;
    }

    public void setMedicine(String medicine) {
        this.medicine = medicine;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getEcg_help() {
        return ecg_help;
    }

    public void setEcg_help(String ecg_help) {
        this.ecg_help = ecg_help;
    }

    public String getEcg_result() {
        return ecg_result;
    }

    public void setEcg_result(String ecg_result) {
        this.ecg_result = ecg_result;
    }

    public String getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(String measure_time) {
        this.measure_time = measure_time;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHosp_name() {
        return hosp_name;
    }

    public void setHosp_name(String hosp_name) {
        this.hosp_name = hosp_name;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getExpert_name() {
        return expert_name;
    }

    public void setExpert_name(String expert_name) {
        this.expert_name = expert_name;
    }

    public String getExpect_date() {
        return expect_date;
    }

    public void setExpect_date(String expect_date) {
        this.expect_date = expect_date;
    }

    public String getVisit_huid() {
        return visit_huid;
    }

    public void setVisit_huid(String visit_huid) {
        this.visit_huid = visit_huid;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileLength() {
        return fileLength;
    }

    public void setFileLength(String fileLength) {
        this.fileLength = fileLength;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public String getFileURLPath() {
        return fileURLPath;
    }

    public void setFileURLPath(String fileURLPath) {
        this.fileURLPath = fileURLPath;
    }

    public String getThumbnailFileLocalPath() {
        return thumbnailFileLocalPath;
    }

    public void setThumbnailFileLocalPath(String thumbnailFileLocalPath) {
        this.thumbnailFileLocalPath = thumbnailFileLocalPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getMediaDuration() {
        return mediaDuration;
    }

    public void setMediaDuration(int mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isFlagStart() {
        return startFlag;
    }

    public void setFlagStart(boolean startFlag) {
        this.startFlag = startFlag;
    }

    /**
     * Sets the start flag and, when this message is stored, writes it to its row at once.
     */
    public void setFlagStartDefault(boolean startFlag) {
        this.startFlag = startFlag;
        if (isSaved()) {
            save();
        }
    }

    public boolean isFlagEnd() {
        return endFlag;
    }

    public void setFlagEnd(boolean endFlag) {
        this.endFlag = endFlag;
    }

    /**
     * Sets the end flag and, when this message is stored, writes it to its row at once.
     */
    public void setFlagEndDefault(boolean endFlag) {
        this.endFlag = endFlag;
        if (isSaved()) {
            save();
        }
    }
}
