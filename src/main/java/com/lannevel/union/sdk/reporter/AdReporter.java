/*
 * Sends a "download" event through AdEventTracker.report, with downloadInfo as its extra field; a
 * null adInfo sends nothing.
 */
package com.lannevel.union.sdk.reporter;

import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.tracker.AdEventTracker;

/**
 * 下载完成上报，与事件上报同一个发送方式
 */
public final class AdReporter {
    private AdReporter() {
    }

    public static void reportDownload(String downloadInfo, AdInfo adInfo) {
        AdEventTracker.report("download", adInfo, "downloadInfo", downloadInfo);
    }
}
