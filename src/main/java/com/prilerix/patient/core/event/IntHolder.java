/*
 * Mutable box for one int, read and written through the public value field.
 */
package com.prilerix.patient.core.event;

public class IntHolder {

    public IntHolder(int value) {
        this.value = value;
    }

    public int value;
}
