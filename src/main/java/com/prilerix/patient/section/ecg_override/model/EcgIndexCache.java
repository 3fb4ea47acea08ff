/*
 * Holds two integer-keyed maps: calendar days and ECG record lists, with no logic of their own.
 */
package com.prilerix.patient.section.ecg_override.model;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.HashMap;

public class EcgIndexCache {

    public HashMap<Integer,ArrayList<CalendarDay>> calendarDays ;
    public HashMap<Integer,EcgObjectList> ecgLists;
}
