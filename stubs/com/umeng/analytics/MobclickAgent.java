/*
 * Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent, Umeng analytics SDK), whose real one
 * uploads to Umeng's cloud. Every call is kept in memory, in order, as an Event that a test reads through
 * getEvents(); nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    public enum EScenarioType { E_UM_NORMAL }

    /** One recorded call: kind is "event", "page_start", "page_end", "resume", "pause" or "kill". */
    public static final class Event {
        public final String kind;
        public final String id;
        public final String label;

        Event(String kind, String id, String label) {
            this.kind = kind;
            this.id = id;
            this.label = label;
        }

        @Override
        public String toString() {
            return kind + ":" + id + (label != null ? "/" + label : "");
        }
    }

    private static final List<Event> events = new ArrayList<>();
    private static EScenarioType scenarioType;
    private static boolean activityDurationTrack = true;

    private static void record(String kind, String id, String label) {
        synchronized (events) {
            events.add(new Event(kind, id, label));
        }
    }

    /** A copy of every call recorded so far. */
    public static List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public static void clearEvents() {
        synchronized (events) {
            events.clear();
        }
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    public static void openActivityDurationTrack(boolean open) {
        activityDurationTrack = open;
    }

    public static void onEvent(Context context, String eventId) {
        record("event", eventId, null);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("event", eventId, label);
    }

    public static void onPageStart(String page) {
        record("page_start", page, null);
    }

    public static void onPageEnd(String page) {
        record("page_end", page, null);
    }

    public static void onResume(Context context) {
        record("resume", context.getClass().getName(), null);
    }

    public static void onPause(Context context) {
        record("pause", context.getClass().getName(), null);
    }

    public static void onKillProcess(Context context) {
        record("kill", null, null);
    }
}
