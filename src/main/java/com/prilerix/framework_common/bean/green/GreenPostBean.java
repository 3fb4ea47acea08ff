package com.prilerix.framework_common.bean.green;

/**
 * Body of opening the chat of a green-channel visit.
 */
public class GreenPostBean {

    public String visit_huid;
}
