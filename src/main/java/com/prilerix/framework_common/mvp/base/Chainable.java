package com.prilerix.framework_common.mvp.base;

@SuppressWarnings("unchecked")
public class Chainable <T> {
    public boolean enabled;
    public boolean active = true;
    public T self;

    public Chainable() {
        this.self = (T) this;
    }
    public T enable() {
        enabled = true;
        return self;
    }
    public T disable() {
        active = false;
        return self;
    }
}
