package com.prilerix.framework_common.bean.base;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * Base of the beans kept in the local LitePal database. id is the row id LitePal assigns on save
 * (0 while the bean is not stored); child rows refer to it through their "*_id" columns.
 */
public abstract class BaseDBBean extends LitePalSupport implements Serializable {

    private transient int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
