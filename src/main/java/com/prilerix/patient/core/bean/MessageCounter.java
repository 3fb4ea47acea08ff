/*
 * Pairs a text label with an integer count in public fields.
 */
package com.prilerix.patient.core.bean;

public class MessageCounter {

    public String label;

    public int count;
}
