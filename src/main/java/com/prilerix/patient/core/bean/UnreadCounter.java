/*
 * Holds a text label and an integer count as public fields.
 */
package com.prilerix.patient.core.bean;

public class UnreadCounter {

    public String label;

    public int count;
}
