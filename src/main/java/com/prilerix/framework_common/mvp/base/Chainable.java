/*
 * A fluent flag holder: a subclass passes itself as T, so each setter returns the subclass and
 * calls can be chained. enabled starts false and active starts true, and each setter changes only
 * the flags it touches before returning self.
 */
package com.prilerix.framework_common.mvp.base;

@SuppressWarnings("unchecked")
public class Chainable <T> {
    public boolean enabled;
    public boolean active = true;
    public T self;

    public Chainable() {
        // This cast is unchecked, so T must be a type this object really is, or chained calls fail
        // where their result is used.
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

    /** Shows the progress dialog during the calls (as enable()). */
    public T withProgress() {
        return enable();
    }

    /** Shows a toast when a call fails. */
    public T withErrorToast() {
        active = true;
        return self;
    }

    /** For calls in the background: no progress dialog and no error toast. */
    public T prepare() {
        enabled = false;
        active = false;
        return self;
    }
}
