package com.prilerix.framework_common.mvp.base;

/**
 * Base type of the MVP views handed to presenters' attachView; each presenter casts it to its own
 * view interface.
 */
public interface BaseView {
}
