/*
 * Sorts chat models by their last time so the most recent comes first. compare casts both raw
 * arguments to PatientsConsultChatModel, so passing any other type throws ClassCastException, and
 * then hands the pair to compareByLastTime.
 */
package com.prilerix.patient.core.chat;

import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;

import java.text.SimpleDateFormat;
import java.util.Comparator;

public class ChatTimeComparator implements Comparator {
    private SimpleDateFormat timeFormat;

    @Override
    public int compare(Object lhs, Object rhs) {
        PatientsConsultChatModel p1 = (PatientsConsultChatModel) lhs;
        PatientsConsultChatModel p2 = (PatientsConsultChatModel) rhs;

        return compareByLastTime(p1, p2);
    }

    public ChatTimeComparator(SimpleDateFormat timeFormat) {
        super();
        this.timeFormat = timeFormat;
    }

    public int compareByLastTime(PatientsConsultChatModel p1, PatientsConsultChatModel p2) {
        long last1 = p1.getLastTime();
        long last2 = p2.getLastTime();
        if (last1 == last2) {
            return 0;
        }
        // A larger time sorts first: with last1 = 5000 and last2 = 3000 the difference is
        // positive, so -1 places p1 ahead of p2.
        return last1 - last2 > 0 ?-1:1;
    }


}
