/*
 * Declares an empty class with no fields or methods.
 */
package com.prilerix.patient.core.bean;

public class ConsultRecord {
}
