package com.prilerix.ecg.entiy;

/**
 * The measured person and the measurement, as printed on the ECG report and stored with the local
 * record: identity and body data, the measure time, its length (seconds) and beat count, and the
 * files written.
 */
public class PatientInfo {

    private String huid;
    private String name;
    /** Birthday in milliseconds. */
    private long birthday;
    private String email;
    private float height;
    private float weight;
    /** 1 male, 0 female. */
    private int sex;
    private String password;
    private boolean register;
    private int smoker;
    private String appVersion;
    /** Measured length in seconds. */
    private int length;
    /** Measure time in milliseconds. */
    private long time;
    private int beatCount;
    private String pdfPath;
    private String edfPath;
    private String type = "Lead I";
    private String remark = "";

    public PatientInfo() {
    }

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    /** Never null, so the report can append to it. */
    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /** Same as getSex: 1 male, 0 female. */
    public int getGender() {
        return sex;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public int getSmoker() {
        return smoker;
    }

    public void setSmoker(int smoker) {
        this.smoker = smoker;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /** The measure time, as printed on the report. */
    public long getRecordTime() {
        return time;
    }

    public int getBeatCount() {
        return beatCount;
    }

    public void setBeatCount(int beatCount) {
        this.beatCount = beatCount;
    }

    /** Average heart rate over the measurement (beats per minute), 0 before any length. */
    public int getBpm() {
        if (length <= 0) {
            return 0;
        }
        return Math.round(beatCount * 60f / length);
    }

    /** Measured length in seconds. */
    public int getDuration() {
        return length;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }

    public String getEdfPath() {
        return edfPath;
    }

    public void setEdfPath(String edfPath) {
        this.edfPath = edfPath;
    }

    /** Lead description printed in the report header. */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /** Trailing text of the report footer. */
    public String getFooterInfo() {
        return appVersion == null ? "" : "V" + appVersion;
    }
}
