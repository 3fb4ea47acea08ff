/*
 * Holds one shared constant, an `Integer` boxed from 1.
 */
package com.prilerix.patient;

public final class DefaultValues {
    public static final Integer defaultValue = 1;
}
