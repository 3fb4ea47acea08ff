/*
 * Holds a guard plan, counters, and ECG stat and panel objects in typed fields. getNextMeasureTime
 * is the one computed result: it turns the plan's frequency and task list into the next measuring
 * slot as {date, "HH:mm-HH:mm"}. A PER_DAY plan goes through getPerDayData, which compares the
 * time of day with each task's span. PER_WEEK and PER_MONTH plans go through getNextTask, which
 * first compares today's day number with each task's day and then, on a matching day, applies the
 * same span test. Both paths read ecg_panel.latest_day_update so that a span already measured
 * today is passed over.
 */
package com.prilerix.framework_common.bean.patient.home;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.prilerix.framework_common.util.DateFormatUtil;
import com.prilerix.framework_common.util.DateUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.ParseException;
import java.util.List;

public class HomeBean {

    /**
     * Source of plan_freq and tasks for getNextMeasureTime, so it must be set before that is
     * called.
     */
    private GuardPlanBean guard_plan;
    private String date_joined;
    private int guard_cont_days;
    private int guard_cont_weeks;
    private EcgStatBean ecg_stat;
    /**
     * Optional for scheduling: when it is null, or its latest_day_update is empty, no span counts
     * as already measured.
     */
    private EcgPanelBean ecg_panel;

    public EcgStatBean getEcg_stat() {
        return ecg_stat;
    }

    public void setEcg_stat(EcgStatBean ecg_stat) {
        this.ecg_stat = ecg_stat;
    }

    public EcgPanelBean getEcg_panel() {
        return ecg_panel;
    }

    public void setEcg_panel(EcgPanelBean ecg_panel) {
        this.ecg_panel = ecg_panel;
    }

    public GuardPlanBean getGuard_plan() {
        return guard_plan;
    }

    public void setGuard_plan(GuardPlanBean guard_plan) {
        this.guard_plan = guard_plan;
    }

    public String getDate_joined() {
        return date_joined;
    }

    public void setDate_joined(String date_joined) {
        this.date_joined = date_joined;
    }

    public int getGuard_cont_days() {
        return guard_cont_days;
    }

    public void setGuard_cont_days(int guard_cont_days) {
        this.guard_cont_days = guard_cont_days;
    }

    public int getGuard_cont_weeks() {
        return guard_cont_weeks;
    }

    public void setGuard_cont_weeks(int guard_cont_weeks) {
        this.guard_cont_weeks = guard_cont_weeks;
    }

    /**
     * Plan frequencies. getNextMeasureTime matches plan_freq against the constant names through
     * valueOf; those names equal each name field here, and content holds a display label.
     */
    public enum FREQUENCY {

        PER_DAY("PER_DAY", "每日"),
        PER_WEEK("PER_WEEK", "每周"),
        PER_MONTH("PER_MONTH", "每月");

        private String name;
        private String content;

        FREQUENCY(String name, String content) {
            this.name = name;
            this.content = content;
        }


        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }
    }


    /**
     * Dispatches on plan_freq, which must be exactly PER_DAY, PER_WEEK or PER_MONTH, since
     * Enum.valueOf throws IllegalArgumentException for any other string. Weekly plans pass the day
     * of week with a cycle of 7, monthly plans the day of month with the month's length as the
     * cycle, and PER_DAY falls through to the per-day search.
     */
    public String[] getNextMeasureTime() throws Exception {
        FREQUENCY frequency = FREQUENCY.valueOf(getGuard_plan().getPlan_freq());
        if (frequency == FREQUENCY.PER_WEEK) {
            int dayOfWeek = DateUtils.getDayOfWeek();
            return getNextTask(dayOfWeek, 7);
        } else if (frequency == FREQUENCY.PER_MONTH) {
            int dayOfMonth = DateUtils.getDayOfMonth();
            int daysOfMonth = DateUtils.getDaysOfMonth();
            return getNextTask(dayOfMonth, daysOfMonth);
        }
        return getPerDayData();
    }

    /**
     * Walks the tasks in list order, comparing the current time of day with each span; a span
     * holding a measurement from today, read from latest_day_update as yyyy-MM-dd HH:mm:ss, counts
     * as done. date stays "" for today and becomes tomorrow's yyyy-MM-dd once the choice
     * wraps to the first task. A null task list gives {"", ""}.
     */
    private String[] getPerDayData() throws ParseException {
        List<HomeTaskBean> tasks = getGuard_plan().getTasks();
        String[] data = {"", ""};
        long l = DateUtils.getCurrentMillis();
        // A non-null but empty list picks nothing in the loop, and tasks.get(0) below then throws
        // IndexOutOfBoundsException, so callers need at least one task.
        if (tasks != null) {

            HomeTaskBean homeTaskBean = null;
            boolean isNextDay = false;
            for (int i = 0; i < tasks.size(); i++) {
                HomeTaskBean homeTaskBeanTemp = tasks.get(i);
                String start = homeTaskBeanTemp.getSpan_start();
                String end = homeTaskBeanTemp.getSpan_end();
                // A task with a blank start or end is skipped entirely, so it can never be chosen
                // inside the loop and never triggers the wrap, even when it is last.
                if (!(TextUtils.isEmpty(start) || TextUtils.isEmpty(end))) {
                    long start_long = DateFormatUtil.parseToMillis(start, "HH:mm:ss");
                    long end_long = DateFormatUtil.parseToMillis(end, "HH:mm:ss");

                    // Now is formatted to HH:mm:ss and parsed back with the same pattern as the
                    // span bounds, so all values share one base and only time of day is compared.
                    long curLong;
                    //判断是否有最新的测量时间
                    boolean isLatestDay = false;
                    if (ecg_panel != null && !TextUtils.isEmpty(ecg_panel.getLatest_day_update())) {
                        String latestDayDatTime = ecg_panel.getLatest_day_update();
                        // A measurement from an earlier day is ignored; one from today marks this
                        // span as done when its time of day falls inside it.
                        boolean curFormat = DateUtils.isValidFormat(latestDayDatTime, "yyyy-MM-dd HH:mm:ss")
                                && DateFormatUtil.convertFormat(latestDayDatTime, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss")
                                .equals(DateFormatUtil.format(DateUtils.getNow(), "yyyy-MM-dd"));
                        if (curFormat) {
                            String latestDayTime = DateFormatUtil.convertFormat(latestDayDatTime, "HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
                            long latestLong = DateFormatUtil.parseToMillis(latestDayTime, "HH:mm:ss");
                            String curTime = DateFormatUtil.format(DateUtils.getNow(), "HH:mm:ss");
                            curLong = DateFormatUtil.parseToMillis(curTime, "HH:mm:ss");
                            // Both bounds are inclusive, so a measurement at exactly the span's
                            // end still marks it done.
                            isLatestDay = latestLong >= start_long && latestLong <= end_long;
                        } else {
                            String curTime = DateFormatUtil.format(DateUtils.getNow(), "HH:mm:ss");
                            curLong = DateFormatUtil.parseToMillis(curTime, "HH:mm:ss");
                        }

                    } else {
                        String curTime = DateFormatUtil.format(DateUtils.getNow(), "HH:mm:ss");
                        curLong = DateFormatUtil.parseToMillis(curTime, "HH:mm:ss");
                    }
                    //当前时间<start
                    if (curLong < start_long) {
                        homeTaskBean = homeTaskBeanTemp;
                        break;
                    } else if (curLong <= end_long) {//当前时间>=start && <= end
                        //没有最新的测量时间
                        if (!isLatestDay) {
                            homeTaskBean = homeTaskBeanTemp;
                            break;
                        } else {//当前为最后一个，取第一个
                            // Once the current span is measured, the following task is returned
                            // with today's empty date and no span test of its own. For example, at
                            // 08:30 with an 08:10 measurement the result is 20:00-21:00 today.
                            if (i == tasks.size() - 1) {
                                homeTaskBean = tasks.get(0);
                                isNextDay = true;
                            } else {//不是最后一个
                                homeTaskBean = tasks.get(i + 1);
                            }
                            break;
                        }
                    } else {
                        // A past span that is not last leaves homeTaskBean null, and the loop
                        // tries the next task.
                        if (i == tasks.size() - 1) {
                            homeTaskBean = tasks.get(0);
                            isNextDay = true;
                        }
                    }
                }
            }
            // Reached when no task was picked, e.g. every span is blank, or the last task's span
            // is blank so the wrap never ran; the first task is then shown for tomorrow.
            if (null == homeTaskBean) {
                homeTaskBean = tasks.get(0);
                isNextDay = true;
            }

            if (null != homeTaskBean) {
                // An empty date means today; only a wrap fills in a date, which is one day after
                // now as yyyy-MM-dd.
                String date = "";
                if (isNextDay) {
                    //明天
                    date = DateFormatUtil.format(DateUtils.getDateAfterDays(1), "yyyy-MM-dd");
                }

                String start = homeTaskBean.getSpan_start();
                String end = homeTaskBean.getSpan_end();
                String time;
                // Keeps the first five characters of each HH:mm:ss bound, e.g. 08:00:00 and
                // 09:30:00 give 08:00-09:30. A non-empty bound shorter than five characters throws
                // StringIndexOutOfBoundsException.
                if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                    //  总时间线，不带秒
                    time = start.substring(0, 5) + "-" + end.substring(0, 5);
                } else {
                    time = "暂无数据";
                }
                data[0] = date;
                data[1] = time;
            }
        }
        return data;
    }

    /**
     * Picks the next task of a weekly or monthly plan: today is the current day number and num is
     * the cycle length, 7 or the month's day count. num == 7 is the only test that chooses
     * week_day over month_day, which holds because no month has 7 days. Returns {yyyy-MM-dd,
     * span}, or {"", ""} when tasks is null or nothing is chosen.
     */
    private String[] getNextTask(int today, int num) throws ParseException, Exception {
        List<HomeTaskBean> tasks = getGuard_plan().getTasks();
        String[] data = {"", ""};
        if (tasks != null) {

            HomeTaskBean homeTaskBean = null;
            boolean isNextCycle = false;
            for (int i = 0; i < tasks.size(); i++) {
                HomeTaskBean homeTaskBeanTemp = tasks.get(i);
                String day = "";
                if (num == 7) {
                    day = homeTaskBeanTemp.getWeek_day();
                } else {
                    day = homeTaskBeanTemp.getMonth_day();
                }
                if (TextUtils.isEmpty(day)) {
                    continue;
                }
                // Unparsable day text is printed and leaves -1, which the branch below skips like
                // a blank day, as it does a literal "-1".
                int dayInt = -1;
                try {
                    dayInt = Integer.valueOf(day);
                } catch (NumberFormatException e) {
                    ThrowableExtension.printStackTrace(e);
                }

                if (dayInt != -1) {
                    // A later day is taken at once without a span test, since any time on that day
                    // is still ahead. The first such task in list order wins, so tasks listed out
                    // of day order can skip a nearer day.
                    if (today < dayInt) {
                        homeTaskBean = homeTaskBeanTemp;
                        break;
                    } else if (today == dayInt) {

                    } else {
                        // A day already past in this cycle is skipped; only when it is the last
                        // task does the search wrap to the first task of the next cycle.
                        if (i == tasks.size() - 1) {
                            homeTaskBean = getNextTask(num, tasks, dayInt);
                            isNextCycle = true;
                        }
                        continue;
                    }
                } else {
                    continue;
                }

                // Only a task whose day equals today reaches this span test, which follows the
                // same steps as getPerDayData.
                String start = homeTaskBeanTemp.getSpan_start();
                String end = homeTaskBeanTemp.getSpan_end();
                if (!(TextUtils.isEmpty(start) || TextUtils.isEmpty(end))) {
                    long start_long = DateFormatUtil.parseToMillis(start, "HH:mm:ss");
                    long end_long = DateFormatUtil.parseToMillis(end, "HH:mm:ss");

                    long curLong;
                    //判断是否有最新的测量时间
                    boolean isLatestDay = false;
                    // Same rule as getPerDayData: now, with today's measurement inside the span
                    // marking it done.
                    if (ecg_panel != null && !TextUtils.isEmpty(ecg_panel.getLatest_day_update())) {
                        String latestDayDatTime = ecg_panel.getLatest_day_update();
                        boolean curFormat = DateUtils.isValidFormat(latestDayDatTime, "yyyy-MM-dd HH:mm:ss")
                                && DateFormatUtil.convertFormat(latestDayDatTime, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss")
                                .equals(DateFormatUtil.format(DateUtils.getNow(), "yyyy-MM-dd"));
                        if (curFormat) {
                            String latestDayTime = DateFormatUtil.convertFormat(latestDayDatTime, "HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
                            long latestLong = DateFormatUtil.parseToMillis(latestDayTime, "HH:mm:ss");
                            String curTime = DateFormatUtil.format(DateUtils.getNow(), "HH:mm:ss");
                            curLong = DateFormatUtil.parseToMillis(curTime, "HH:mm:ss");
                            isLatestDay = latestLong >= start_long && latestLong <= end_long;
                        } else {
                            String curTime = DateFormatUtil.format(DateUtils.getNow(), "HH:mm:ss");
                            curLong = DateFormatUtil.parseToMillis(curTime, "HH:mm:ss");
                        }

                    } else {
                        String curTime = DateFormatUtil.format(DateUtils.getNow(), "HH:mm:ss");
                        curLong = DateFormatUtil.parseToMillis(curTime, "HH:mm:ss");
                    }
                    //当前时间<start
                    if (curLong < start_long) {
                        homeTaskBean = homeTaskBeanTemp;
                        break;
                    } else if (curLong <= end_long) {//当前时间>=start && <= end
                        //没有最新的测量时间
                        if (!isLatestDay) {
                            homeTaskBean = homeTaskBeanTemp;
                            break;
                        } else {//当前为最后一个，取第一个
                            if (i == tasks.size() - 1) {
                                homeTaskBean = getNextTask(num, tasks, dayInt);
                                isNextCycle = true;
                            } else {//不是最后一个
                                // The following task may fall on a later day; its own day number
                                // then sets the date offset below.
                                homeTaskBean = tasks.get(i + 1);
                            }
                            break;
                        }
                    } else {
                        if (i == tasks.size() - 1) {
                            homeTaskBean = getNextTask(num, tasks, dayInt);
                            isNextCycle = true;
                        }
                    }
                }
            }


            // Nothing is chosen when the last task was skipped for a blank or unparsable day, or
            // for a blank span, because no wrap then ran. data stays {"", ""}, since there is no
            // first-task fallback here as in getPerDayData.
            if (null != homeTaskBean) {
                String date = "";
                int i;
                if (num == 7) {
                    // This parse has no catch, unlike the one in the loop, so a chosen task with a
                    // blank or non-numeric day throws NumberFormatException out of the method. For
                    // example, this happens when the first task is chosen after a wrap.
                    i = Integer.valueOf(homeTaskBean.getWeek_day());
                } else {
                    i = Integer.valueOf(homeTaskBean.getMonth_day());
                }
                //距离今天的天数
                int i1 = i - today;
                // Monthly example: today 30 in a 31-day month, wrapping to month_day 2, gives 2 -
                // 30 + 31 = 3 days ahead.
                if (isNextCycle) {
                    i1 += num;
                }
                // Offset from today in days, e.g. today 3 and week_day 5 give a date two days
                // ahead. After a wrap num is added to the offset, e.g. week_day 6 with today
                // 6 gives a date seven days ahead.
                date = DateFormatUtil.format(DateUtils.getDateAfterDays(i1), "yyyy-MM-dd");

                String start = homeTaskBean.getSpan_start();
                String end = homeTaskBean.getSpan_end();
                String time;
                if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                    //  总时间线，不带秒
                    time = start.substring(0, 5) + "-" + end.substring(0, 5);
                } else {
                    time = "暂无数据";
                }
                data[0] = date;
                data[1] = time;
            }
        }
        return data;
    }

    /**
     * Returns the first task, which starts the next cycle after a wrap. It is called only from
     * inside the loop over tasks, so the list has an element and the result is non-null unless
     * that element is.
     */
    @NonNull
    private HomeTaskBean getNextTask(int num, List<HomeTaskBean> tasks, int dayInt) {
        return tasks.get(0);
    }

    /**
     * Three plain counters carried with the response; the scheduling code above does not read
     * them.
     */
    public static class EcgStatBean {

        private int abnormal_num;
        private int measure_num;
        private int avg_bpm;

        public int getAbnormal_num() {
            return abnormal_num;
        }

        public void setAbnormal_num(int abnormal_num) {
            this.abnormal_num = abnormal_num;
        }

        public int getMeasure_num() {
            return measure_num;
        }

        public void setMeasure_num(int measure_num) {
            this.measure_num = measure_num;
        }

        public int getAvg_bpm() {
            return avg_bpm;
        }

        public void setAvg_bpm(int avg_bpm) {
            this.avg_bpm = avg_bpm;
        }
    }

    /**
     * The scheduling code reads only latest_day_update from this class, and uses it only when it
     * is in yyyy-MM-dd HH:mm:ss form and dated today. The other values are held as received.
     */
    public static class EcgPanelBean {

        private int id;
        private String cont_day_start;
        private String cont_day_end;
        private String cont_day;
        private String cont_week_start;
        private String cont_week_end;
        private String cont_week;
        private String latest_day_update;
        private String latest_day;
        private String latest_week_update;
        private String latest_week;
        private String create_time;
        private String update_time;
        private int user;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCont_day_start() {
            return cont_day_start;
        }

        public void setCont_day_start(String cont_day_start) {
            this.cont_day_start = cont_day_start;
        }

        public String getCont_day_end() {
            return cont_day_end;
        }

        public void setCont_day_end(String cont_day_end) {
            this.cont_day_end = cont_day_end;
        }

        public String getCont_day() {
            return cont_day;
        }

        public void setCont_day(String cont_day) {
            this.cont_day = cont_day;
        }

        public String getCont_week_start() {
            return cont_week_start;
        }

        public void setCont_week_start(String cont_week_start) {
            this.cont_week_start = cont_week_start;
        }

        public String getCont_week_end() {
            return cont_week_end;
        }

        public void setCont_week_end(String cont_week_end) {
            this.cont_week_end = cont_week_end;
        }

        public String getCont_week() {
            return cont_week;
        }

        public void setCont_week(String cont_week) {
            this.cont_week = cont_week;
        }

        public String getLatest_day_update() {
            return latest_day_update;
        }

        public void setLatest_day_update(String latest_day_update) {
            this.latest_day_update = latest_day_update;
        }

        public String getLatest_day() {
            return latest_day;
        }

        public void setLatest_day(String latest_day) {
            this.latest_day = latest_day;
        }

        public String getLatest_week_update() {
            return latest_week_update;
        }

        public void setLatest_week_update(String latest_week_update) {
            this.latest_week_update = latest_week_update;
        }

        public String getLatest_week() {
            return latest_week;
        }

        public void setLatest_week(String latest_week) {
            this.latest_week = latest_week;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public int getUser() {
            return user;
        }

        public void setUser(int user) {
            this.user = user;
        }
    }
}
