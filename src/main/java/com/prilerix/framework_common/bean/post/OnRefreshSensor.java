package com.prilerix.framework_common.bean.post;

/**
 * EventBus event: the motion sensor is to be re-checked.
 */
public class OnRefreshSensor {
}
