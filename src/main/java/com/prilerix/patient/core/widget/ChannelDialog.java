package com.prilerix.patient.core.widget;

/**
 * Holder of the marker interface the consult channel pages (person, VIP, team) implement.
 */
public class ChannelDialog {

    /**
     * Marks a fragment shown as one page of the consult channel pager.
     */
    public interface MessageListCallback {
    }
}
