/*
 * Part of the backend stand-in (see Server): the home dashboard (profile/home/), computed from the user's own ECGs
 * and active health-guard plan: ECG stats of a date range, the latest measurements of the day and week, and how
 * many days / weeks in a row the plan was kept. Also the health-guard plans (catalog "guard_plans"), one of them
 * and switching the active one (patients/{huid}/healthguard/...).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.Server.obj;

public class Home {

    static void register(Server s) {
        Store st = s.store;
        s.on("GET", "patients/{}/healthguard/", r -> {
            String patient = patient(st, r, r.p(0));
            String type = r.get("plan_type");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : st.catalog.getAsJsonArray("guard_plans")) {
                JsonObject p = e.getAsJsonObject();
                if (type == null || type.isEmpty() || type.equals(p.get("plan_type").getAsString())) out.add(plan(p, activeId(st, patient, p.get("plan_type").getAsString())));
            }
            return out;
        });
        s.on("POST", "patients/{}/healthguard/active/", r -> {
            String patient = patient(st, r, r.p(0));
            JsonObject p = find(st, r.get("plan_id"));
            String type = r.get("plan_type") == null ? p.get("plan_type").getAsString() : r.get("plan_type");
            if (!type.equals(p.get("plan_type").getAsString())) throw new Server.Fail(400, 4311, "the plan is not of this type");
            st.list("guardplans").removeIf(a -> patient.equals(Orders.str(a, "patient")) && type.equals(Orders.str(a, "plan_type")));
            st.list("guardplans").add(obj("user", Me.huid(r.user), "patient", patient, "plan_type", type, "plan_id", p.get("id").getAsInt(),
                    "since", Server.now()));
            return obj("count", 1, "msg", "plan activated", "code", 0);
        });
        s.on("GET", "patients/{}/healthguard/{}/", r -> {
            String patient = patient(st, r, r.p(0));
            JsonObject p = find(st, r.p(1));
            return plan(p, activeId(st, patient, p.get("plan_type").getAsString()));
        });
        s.on("GET", "profile/home/", r -> {
            String me = Me.huid(r.user);
            String type = r.get("plan_type") == null ? "ECG_MEASURE" : r.get("plan_type");
            List<JsonObject> ecgs = Ecgs.of(st, r, me);
            int active = activeId(st, me, type);
            JsonObject plan = null;
            for (JsonElement e : st.catalog.getAsJsonArray("guard_plans")) {
                if (e.getAsJsonObject().get("id").getAsInt() == active) plan = e.getAsJsonObject();
            }
            // the stats of the asked range
            String start = r.get("ecg_stat_start"), end = r.get("ecg_stat_end");
            long from = start == null || start.isEmpty() ? Long.MIN_VALUE : Ecgs.millis(start, false);
            long to = end == null || end.isEmpty() ? Long.MAX_VALUE : Ecgs.millis(end, true);
            int measured = 0, abnormal = 0;
            long bpm = 0;
            String first = null, latest = null;
            Map<String, Integer> perDay = new HashMap<>(), perWeek = new HashMap<>();
            for (JsonObject e : ecgs) {
                String time = e.get("measure_time").getAsString();
                long t = Ecgs.millis(time, false);
                if (first == null || time.compareTo(first) < 0) first = time;
                if (latest == null || time.compareTo(latest) > 0) latest = time;
                perDay.merge(time.substring(0, 10), 1, Integer::sum);
                perWeek.merge(week(t), 1, Integer::sum);
                if (t < from || t > to) continue;
                measured++;
                bpm += e.get("bpm").getAsInt();
                if (Ecgs.ABNORMAL.contains(e.get("result_type").getAsString())) abnormal++;
            }
            JsonObject stat = obj("measure_num", measured, "abnormal_num", abnormal, "avg_bpm", measured == 0 ? 0 : Math.round((double) bpm / measured));
            int amount = plan == null ? 1 : Math.max(1, plan.get("action_amount").getAsInt());
            // days and weeks in a row (up to today / this week, or to yesterday / last week while today's are not done yet)
            SimpleDateFormat day = new SimpleDateFormat(Ecgs.DAY);
            Calendar c = Calendar.getInstance();
            if (perDay.getOrDefault(day.format(c.getTime()), 0) < amount) c.add(Calendar.DAY_OF_MONTH, -1);
            String dayEnd = day.format(c.getTime()), dayStart = null;
            int days = 0;
            while (perDay.getOrDefault(day.format(c.getTime()), 0) >= amount) {
                days++;
                dayStart = day.format(c.getTime());
                c.add(Calendar.DAY_OF_MONTH, -1);
            }
            c = Calendar.getInstance();
            if (perWeek.getOrDefault(week(c.getTimeInMillis()), 0) < amount) c.add(Calendar.WEEK_OF_YEAR, -1);
            String weekEnd = week(c.getTimeInMillis()), weekStart = null;
            int weeks = 0;
            while (perWeek.getOrDefault(week(c.getTimeInMillis()), 0) >= amount) {
                weeks++;
                weekStart = week(c.getTimeInMillis());
                c.add(Calendar.WEEK_OF_YEAR, -1);
            }
            JsonObject panel = null;
            if (latest != null) {
                panel = obj("cont_day_start", dayStart, "cont_day_end", days == 0 ? null : dayEnd, "cont_day", String.valueOf(days),
                        "cont_week_start", weekStart, "cont_week_end", weeks == 0 ? null : weekEnd, "cont_week", String.valueOf(weeks),
                        "latest_day_update", latest, "latest_day", String.valueOf(perDay.get(latest.substring(0, 10))),
                        "latest_week_update", latest, "latest_week", String.valueOf(perWeek.get(week(Ecgs.millis(latest, false)))),
                        "create_time", first, "update_time", latest);
            }
            String joined = r.user.has("date_joined") && !r.user.get("date_joined").isJsonNull() ? r.user.get("date_joined").getAsString() : null;
            if (joined == null) joined = first != null ? first : Server.now().replace('T', ' ');
            return obj("guard_plan", plan == null ? null : plan(plan, active), "date_joined", joined.replace('T', ' '),
                    "guard_cont_days", days, "guard_cont_weeks", weeks, "ecg_stat", stat, "ecg_panel", panel);
        });
    }

    /** The Monday (yyyy-MM-dd) of the week of a time. */
    static String week(long t) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTimeInMillis(t);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return new SimpleDateFormat(Ecgs.DAY).format(c.getTime());
    }

    /** The patient of a path: the user or one of the user's members. */
    static String patient(Store st, Server.Req r, String huid) {
        if (huid.equals(Me.huid(r.user)) || Members.mineOrNull(st, r, huid) != null) return huid;
        throw new Server.Fail(404, 404, "no such patient");
    }

    static JsonObject find(Store st, String id) {
        for (JsonElement e : st.catalog.getAsJsonArray("guard_plans")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("id").getAsString().equals(id) || p.get("huid").getAsString().equals(id)) return p;
        }
        throw new Server.Fail(404, 404, "no such plan");
    }

    /** The id of the patient's active plan of a type: the one chosen, else the catalog's default one (0: none). */
    static int activeId(Store st, String patient, String type) {
        for (JsonObject a : st.list("guardplans")) {
            if (patient.equals(Orders.str(a, "patient")) && type.equals(Orders.str(a, "plan_type"))) return a.get("plan_id").getAsInt();
        }
        for (JsonElement e : st.catalog.getAsJsonArray("guard_plans")) {
            JsonObject p = e.getAsJsonObject();
            if (type.equals(p.get("plan_type").getAsString()) && p.has("default") && p.get("default").getAsBoolean()) return p.get("id").getAsInt();
        }
        return 0;
    }

    /** As GuardPlanBean. */
    static JsonObject plan(JsonObject p, int activeId) {
        return obj("huid", p.get("huid"), "id", p.get("id"), "name", p.get("name"), "brief", p.get("brief"), "desc", p.get("desc"),
                "image", p.get("image"), "list_image", p.get("list_image"), "plan_freq", p.get("plan_freq"),
                "action_amount", p.get("action_amount"), "is_active", p.get("id").getAsInt() == activeId, "tasks", p.get("tasks"));
    }
}
