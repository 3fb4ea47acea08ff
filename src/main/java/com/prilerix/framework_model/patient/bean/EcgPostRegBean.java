package com.prilerix.framework_model.patient.bean;

/**
 * Body of POST account/register/: the caller fills the public fields directly.
 */
public class EcgPostRegBean {
    public String phone;
    public String password;
    public String captcha;
    public String client_id;
}
