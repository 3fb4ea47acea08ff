package com.prilerix.framework_common.bean.user;

import java.io.Serializable;

/**
 * The user handed to the ECG recorder app: identity and login, body data, and dob (birth date in
 * milliseconds) beside birthdary (birth date text).
 */
public class UserInfo implements Serializable {
    private String huid;
    private String name;
    private String email;
    private String password;
    private int male;
    private long dob;
    private String birthdary;
    private int height;
    private int weight;
    private int smoker;
    private boolean register;

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getMale() {
        return male;
    }

    public void setMale(int male) {
        this.male = male;
    }

    public long getDob() {
        return dob;
    }

    public void setDob(long dob) {
        this.dob = dob;
    }

    public String getBirthdary() {
        return birthdary;
    }

    public void setBirthdary(String birthdary) {
        this.birthdary = birthdary;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getSmoker() {
        return smoker;
    }

    public void setSmoker(int smoker) {
        this.smoker = smoker;
    }

    public boolean isRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }
}
