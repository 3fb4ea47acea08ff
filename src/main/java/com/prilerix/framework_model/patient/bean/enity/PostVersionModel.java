package com.prilerix.framework_model.patient.bean.enity;

/**
 * Body of POST version/: the caller fills the public fields directly.
 */
public class PostVersionModel {
    public String platform;
    public String client;
    public String version;
}
