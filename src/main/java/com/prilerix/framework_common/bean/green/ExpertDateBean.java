/*
 * Builds lists of dated booking slots, either from weekly schedule entries or, when there is no
 * schedule, one per half-day for the coming days. Both static builders get today and later dates
 * from DateUtils, and each bean's date field is the formatted day and the span text joined by a
 * space.
 */
package com.prilerix.framework_common.bean.green;

import android.text.TextUtils;

import com.prilerix.framework_common.util.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExpertDateBean {

    /**
     * The two half-day span labels, morning then afternoon; getExpertNoSchedules emits one entry
     * per label, in this order, for each day.
     */
    public static final List<String> SPAN = Arrays.asList("上午", "下午");

    private String date;
    private String plan_date;
    private String plan_span;
    /**
     * Day offset from today; for schedule-derived entries every weekly repeat keeps the offset of
     * the first occurrence.
     */
    private int index;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPlan_date() {
        return plan_date;
    }

    public void setPlan_date(String plan_date) {
        this.plan_date = plan_date;
    }

    public String getPlan_span() {
        return plan_span;
    }

    public void setPlan_span(String plan_span) {
        this.plan_span = plan_span;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Each period must start with a two-character weekday name found in DateUtils.WEEK_DAYS,
     * followed by the span text; empty, unrecognised or zero-coded periods are skipped, and a null
     * or empty list gives an empty list.
     */
    public static List<ExpertDateBean> getExpertSchedules(List<ScheduleBean> list) {
        List<ExpertDateBean> result = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return result;
        }
        // Extra weekly repeats after the first occurrence, so each accepted period yields 13
        // entries.
        int twoMonth = 12;
        int checkCode = DateUtils.getWeekIndex(DateUtils.getToday());
        ExpertDateBean expertDate;
        for (ScheduleBean bean : list) {
            String period = bean.getPeriod();
            if (TextUtils.isEmpty(period)) {
                continue;
            }
            String weekDay = period.substring(0, 2);
            if (!Arrays.asList(DateUtils.WEEK_DAYS).contains(weekDay)) {
                continue;
            }
            int weekCode = DateUtils.getDayOfWeekCode(weekDay);
            if (weekCode == 0) {
                continue;
            }
            expertDate = new ExpertDateBean();
            // Turns the weekday code into a day offset from today: with today's code 5, code 6
            // gives 1, while code 2 has passed and wraps to 2 + 7 - 5 = 4.
            if (weekCode >= checkCode) {
                //本周还有
                weekCode = weekCode - checkCode;
            } else {
                //下周的
                weekCode = weekCode + 7 - checkCode;
            }
            String oneDate = DateUtils.formatDate(DateUtils.getDateAfter(weekCode));
            String oneDateString = oneDate + " " + period.substring(2);

            expertDate.setIndex(weekCode);
            expertDate.setDate(oneDateString);
            expertDate.setPlan_date(oneDate);
            expertDate.setPlan_span(period.substring(2));
            result.add(expertDate);
            // Adds the same weekday and span at 7, 14 and so on up to 84 days after the first
            // occurrence.
            for (int i = 1; i <= twoMonth; i++) {
                int next = weekCode + i * 7;
                String date = DateUtils.formatDate(DateUtils.getDateAfter(next));
                String dateString = date + " " + period.substring(2);
                expertDate = new ExpertDateBean();
                expertDate.setIndex(weekCode);
                expertDate.setDate(dateString);
                expertDate.setPlan_date(date);
                expertDate.setPlan_span(period.substring(2));
                result.add(expertDate);
            }
        }
        return result;
    }

    /**
     * Builds 91 consecutive day offsets from 0 (today) to 90, with one entry per span
     * for each, giving 182 entries.
     */
    public static List<ExpertDateBean> getExpertNoSchedules() {
        List<ExpertDateBean> result = new ArrayList<>();
        int intervalDay = 90;
        ExpertDateBean expertDate;
        int checkCode = DateUtils.getWeekIndex(DateUtils.getToday());
        // Outer loop over day offsets, inner loop over SPAN, so entries run by day and then
        // morning before afternoon.
        for (int i = 0; i <= intervalDay; i++) {
            int weekCode = i;
            String date = DateUtils.formatDate(DateUtils.getDateAfter(weekCode));
            for (int j = 0; j < SPAN.size(); j++) {
                String dateStr = date + " " + SPAN.get(j);
                expertDate = new ExpertDateBean();
                expertDate.setIndex(weekCode);
                expertDate.setPlan_span(SPAN.get(j));
                expertDate.setPlan_date(date);
                expertDate.setDate(dateStr);
                result.add(expertDate);
            }
        }
        return result;

    }
}
