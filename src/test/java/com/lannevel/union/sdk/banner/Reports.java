package com.lannevel.union.sdk.banner;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The reports that AdEventTracker logged since the last clear, and the age of an ad. */
final class Reports {
    private Reports() {
    }

    static List<JSONObject> all() {
        List<JSONObject> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UAD_LOG")) {
            if (item.msg.startsWith("report {")) {
                try {
                    reports.add(new JSONObject(item.msg.substring("report ".length())));
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return reports;
    }

    static List<String> events() {
        List<String> events = new ArrayList<>();
        for (JSONObject report : all()) {
            events.add(report.optString("event"));
        }
        ShadowLog.clear();
        return events;
    }

    /** Moves the ad's creation time back, as if it had been cached that long. */
    static void age(Object ad, long millis) throws ReflectiveOperationException {
        Field createTime = ad.getClass().getDeclaredField("createTime");
        createTime.setAccessible(true);
        createTime.setLong(ad, createTime.getLong(ad) - millis);
    }
}
