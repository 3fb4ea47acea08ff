/*
 * Carries one flag: RecordActivity shows its title view when it is true and hides it when it is
 * false.
 */
package com.prilerix.ecg.event;

public class VisibilityEvent {
    public boolean visible;
}
