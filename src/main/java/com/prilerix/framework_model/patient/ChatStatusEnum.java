package com.prilerix.framework_model.patient;

/**
 * States of a consultation chat, as the backend reports them in chat_status.
 */
public enum ChatStatusEnum {
    CREATED, PAID, SENT, ONGOING, FINISHED, CLOSED, CANCELED, RECALLED, REJECTED, TERMINATED, EXHAUSTED, DROPPED, INVALID;
}
