/*
 * Mutable holder for one public on/off flag, with no change notification.
 */
package com.prilerix.patient;

public class ToggleState {
    public boolean enabled;
}
