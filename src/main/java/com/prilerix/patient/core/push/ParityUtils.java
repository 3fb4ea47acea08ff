/*
 * Tests the lowest bit: isOdd(3) and isOdd(-3) are true, isOdd(0) is false.
 */
package com.prilerix.patient.core.push;

public class ParityUtils {

    public static boolean isOdd(int num) {
        return (num & 1) == 1;
    }
}
