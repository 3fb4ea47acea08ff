package com.prilerix.framework_common.bean.post;

/**
 * EventBus event: an ECG measurement was started or finished; the ECG list reloads.
 */
public class OnMeasureEcgEvent {
}
