/*
 * Plain holder for a phone, password and client id, all set once in the constructor and kept in
 * public fields.
 */
package com.prilerix.framework_model.patient;

public class EhcPostLoginModel {
    public String phone;
    public String password;
    public String client_id;
    public EhcPostLoginModel(String phone, String password, String client_id) {
        this.phone = phone;
        this.password = password;
        this.client_id = client_id;
    }
}
