package com.prilerix.framework_model.patient.bean;

/**
 * EventBus event posted when the emergency service was paid and activated.
 */
public class OnPayIceFinishEvent {

}
