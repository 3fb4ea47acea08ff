/*
 * Declares an empty public class with no fields, methods or state.
 */
package com.prilerix.patient.section.aboutme;

public class AboutMeUnusedOne {
}
