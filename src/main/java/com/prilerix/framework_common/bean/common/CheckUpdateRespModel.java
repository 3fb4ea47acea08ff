package com.prilerix.framework_common.bean.common;

/**
 * Reply of the version check: whether an update exists, whether this version is obsolete (must
 * update), and where and what the new version is.
 */
public class CheckUpdateRespModel {
    private boolean update;
    private boolean obsolete;
    private String link;
    private String title;
    private String notes;
    private String version;

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public boolean isObsolete() {
        return obsolete;
    }

    public void setObsolete(boolean obsolete) {
        this.obsolete = obsolete;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
