/*
 * Carries two public string fields, subject and patient, with no accessors.
 */
package com.prilerix.framework_common.bean.doctor;

/**
 * 请求  在线问诊 生成对话
 */

public class PostChatMessageModel {
    public String subject;
    public String patient;
}
