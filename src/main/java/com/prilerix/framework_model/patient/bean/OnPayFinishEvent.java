package com.prilerix.framework_model.patient.bean;

/**
 * EventBus event posted when a visit order was paid or closed.
 */
public class OnPayFinishEvent {

}
