/*
 * Builds a per-day index of ECG records for a calendar: a map from day offset to the records
 * measured on that day, plus lists of days sorted by result status for dot decoration.
 * groupEcgsByDay first creates one empty list for each offset from 0 to days - 1. Then, for each
 * record, it parses the measure time, computes the day's offset from today with
 * DateUtils.daysBetween, appends the record to that offset's list and adds the day to a status
 * list. A record that throws at any step is logged and skipped, and the loop moves on to the next
 * one.
 */
package com.prilerix.patient.section.ecg_override;

import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;
import com.prilerix.patient.core.util.DateUtils;
import com.prilerix.patient.section.ecg_override.model.EcgIndexCache;
import com.prilerix.patient.section.ecg_override.model.EcgObjectList;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EcgCalendarHelper {
    /**
     * today must match yyyy-MM-dd and each measure_time must match yyyy-MM-dd HH:mm:ss. Only
     * offsets below days have a list. With days = 7, keys 0 to 6 exist, and a record at offset 9
     * gets a null lookup at the .objects access, so it is caught and left out of both the day
     * lists and the status lists.
     */
    public static EcgIndexCache groupEcgsByDay(List<RealmPatientEcgObject> ecgs, int days, String today) {
        EcgIndexCache result = new EcgIndexCache();
        HashMap<Integer, EcgObjectList> ecgLists = new HashMap<Integer, EcgObjectList>();
        result.ecgLists = ecgLists;
        result.calendarDays = createDayBuckets();
        // This parse runs outside the try, so a malformed today fails the whole call instead of
        // skipping one record.
        LocalDate todayDate = LocalDate.parse(today, DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        int i;
        for (i = 0; i < days; i++) {
            EcgObjectList ecgObjectList = new EcgObjectList();
            ecgObjectList.objects = new ArrayList<RealmPatientEcgObject>();
            ecgLists.put(Integer.valueOf(i), ecgObjectList);
        }
        for (i = 0; i < ecgs.size(); i++) {
            try {
                // The time part is parsed and then dropped, so records from the same date give
                // equal CalendarDay values.
                CalendarDay day = CalendarDay.from(LocalDate.parse(ecgs.get(i).getMeasure_time(), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                RealmPatientEcgObject ecg = ecgs.get(i);
                int daysBetween = DateUtils.daysBetween(todayDate, day.getDate());
                ArrayList<RealmPatientEcgObject> objects = ecgLists.get(Integer.valueOf(daysBetween)).objects;
                if (objects != null) {
                    objects.add(ecg);
                }
                // A null result type throws here after the record is already in its day list, so
                // the record is listed but its day gets no status.
                switch (ecg.getResult_type()) {
                    case "ABNORMAL":
                    case "SERIOUS":
                    case "AUTO_ABNORMAL":
                    case "AUTO_SERIOUS":
                        // A day is added once per record, so a day with two abnormal records
                        // appears twice in list 1.
                        result.calendarDays.get(1).add(day);
                        break;
                    case "NORMAL":
                        result.calendarDays.get(3).add(day);
                        break;
                    default:
                        result.calendarDays.get(0).add(day);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // Day lists keyed by status: 0 other, 1 abnormal or serious, 2 not filled here, 3 normal
    private static HashMap<Integer, ArrayList<CalendarDay>> createDayBuckets() {
        HashMap<Integer, ArrayList<CalendarDay>> dayBuckets = new HashMap<>();
        dayBuckets.put(0, new ArrayList<CalendarDay>());
        dayBuckets.put(1, new ArrayList<CalendarDay>());
        dayBuckets.put(2, new ArrayList<CalendarDay>());
        dayBuckets.put(3, new ArrayList<CalendarDay>());
        return dayBuckets;
    }
}
