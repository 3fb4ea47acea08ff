/*
 * A mutable holder pairing a title with a subtitle string; both stay null until their setters are
 * called.
 */
package com.prilerix.patient.section.aboutme.model;

public class AboutMeItemText {
    private String title;
    private String subtitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
