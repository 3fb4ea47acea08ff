/*
 * A two-valued on/off switch with no behaviour attached here.
 */
package com.prilerix.patient.section.chat.chatdata;

public enum  CommentSwitch {
    COMMENT_ON,
    COMMENT_OFF
}
