/*
 * Holds one public muted flag that starts false until set.
 */
package com.prilerix.patient.core.bean;

public class MutedFlag {
    public boolean muted = false;
}
