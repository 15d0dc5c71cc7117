/*
 * Builds one JSON object per ad event and posts it to the URL given to AdUnionTool.init. The
 * public methods each name one event and go through report, which adds the ad's fields, or through
 * reportError, which needs no AdInfo. send reads the URL at call time, logs the body, then queues
 * the POST on one background thread, so callers never wait on the network and events leave in the
 * order reported. JSON errors, IO errors and HTTP statuses of 300 and above are only logged under
 * UAD_LOG and never retried.
 */
package com.lannevel.union.sdk.tracker;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.banner.AdInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 广告事件上报：每个事件以 JSON 发送到 init 给出的地址，在后台线程，失败只记日志
 */
public final class AdEventTracker {
    private static final String TAG = "UAD_LOG";
    /**
     * One worker thread posts reports one at a time; a slow endpoint, up to 10 s to connect plus
     * 10 s to read, delays every later report.
     */
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();

    private AdEventTracker() {
    }

    public static void reportRender(AdInfo adInfo) {
        report("render", adInfo, null, null);
    }

    public static void reportShow(AdInfo adInfo) {
        report("show", adInfo, null, null);
    }

    public static void reportExposure(AdInfo adInfo) {
        report("exposure", adInfo, null, null);
    }

    public static void reportShowEnd(AdInfo adInfo) {
        report("show_end", adInfo, null, null);
    }

    public static void reportClick(AdInfo adInfo) {
        report("click", adInfo, null, null);
    }

    public static void reportSkip(AdInfo adInfo) {
        report("skip", adInfo, null, null);
    }

    public static void reportVideoComplete(AdInfo adInfo) {
        report("video_complete", adInfo, null, null);
    }

    public static void reportDownloadStart(AdInfo adInfo) {
        report("download_start", adInfo, null, null);
    }

    public static void reportDownloadFinish(AdInfo adInfo) {
        report("download_finish", adInfo, null, null);
    }

    public static void reportPlayDuration(AdInfo adInfo, long duration) {
        report("play_duration", adInfo, "duration", duration);
    }

    /**
     * The two public error methods share the private five-argument overload and differ only in the
     * event name.
     */
    public static void reportShowError(String slotId, String source, int code, String msg) {
        reportError("show_error", slotId, source, code, msg);
    }

    public static void reportError(String slotId, String source, int code, String msg) {
        reportError("error", slotId, source, code, msg);
    }

    private static void reportError(String event, String slotId, String source, int code, String msg) {
        try {
            send(new JSONObject().put("event", event).put("slotId", slotId).put("source", source)
                    .put("code", code).put("msg", msg));
        } catch (JSONException e) {
            BLogger.d(TAG, "report " + event + " failed: " + e);
        }
    }

    /**
     * Sends one event of the ad: its name, the ad's slot, source, ids and cpm, and one value of
     * the call's own when key is not null. A null adInfo sends nothing.
     */
    public static void report(String event, AdInfo adInfo, String key, Object value) {
        if (adInfo == null) {
            BLogger.d(TAG, "report " + event + " skipped: no adInfo");
            return;
        }
        try {
            // Android's JSONObject.put with a null value removes the key, so an unset field such
            // as adId is left out instead of being sent as null.
            JSONObject json = new JSONObject().put("event", event).put("slotId", adInfo.slotId)
                    .put("source", adInfo.source).put("id", adInfo.id).put("adId", adInfo.adId)
                    .put("cpm", adInfo.cpm);
            // Only one extra pair fits, as in play_duration's "duration" or download's
            // "downloadInfo".
            if (key != null) {
                json.put(key, value);
            }
            send(json);
        } catch (JSONException e) {
            BLogger.d(TAG, "report " + event + " failed: " + e);
        }
    }

    private static void send(JSONObject json) {
        // The URL is read at each send, so calling init again redirects later events, while events
        // already queued keep the URL captured here.
        final String reportUrl = AdUnionTool.getAdTool().getReportUrl();
        final String body = json.toString();
        BLogger.d(TAG, "report " + body);
        // With no URL, as when init gets null, the body is still logged above but nothing is
        // queued.
        if (reportUrl == null) {
            return;
        }
        SENDER.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(reportUrl).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    // Closing the stream before getResponseCode finishes the request body; the
                    // text is encoded as UTF-8 to match the declared charset.
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                    int code = connection.getResponseCode();
                    // Statuses from 200 to 299 pass silently, for example the 204 the test server
                    // returns.
                    if (code >= 300) {
                        BLogger.d(TAG, "report got HTTP " + code + ": " + body);
                    }
                } catch (IOException e) {
                    // A refused connection or a timeout lands here, and the event is dropped.
                    BLogger.d(TAG, "report failed: " + e + ": " + body);
                } finally {
                    // The connection is null only when the URL or openConnection failed, so
                    // disconnect runs on every other path.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
