/*
 * Carries no data; its type alone is the whole signal.
 */
package com.prilerix.framework_common.bean.post;

public class OnAppBackEvent {

}
