/*
 * Holds a single public text string, which the constructor can optionally set.
 */
package com.prilerix.ecg.event;

public class LabelBean {
    public String text;

    public LabelBean() {
    }

    public LabelBean(String text) {
        this.text = text;
    }
}
