package com.prilerix.framework_common.bean.post;

/**
 * EventBus event: the video (sensor) screen is to finish.
 */
public class OnFinishVideo {
}
