/*
 * Reports download progress of a TTDrawFeedAd in the default template layout; it is attached only
 * for interaction type 4. The first active callback reports a start, and the first finish callback
 * reports a finish plus an AdReporter download record. The active and finished flags keep each
 * report to once per listener, so progress updates and pause and resume cycles add nothing. Idle,
 * pause, failure and install callbacks do nothing.
 */
package com.lannevel.union.sdk.banner;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.union.sdk.reporter.AdReporter;
import com.lannevel.union.sdk.tracker.AdEventTracker;

final class TemplateDownloadListener implements TTAppDownloadListener {

    private       boolean active    = false;
    private       boolean finished  = false;
    private final UnionDrawVideoAdImpl impl;

    TemplateDownloadListener(UnionDrawVideoAdImpl impl) {
        this.impl = impl;
    }


    @Override
    public void onIdle() {

    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (!active) {
            AdEventTracker.reportDownloadStart(impl.adInfo);
            active = true;
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onInstalled(String fileName, String appName) {
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (!finished) {
            AdEventTracker.reportDownloadFinish(impl.adInfo);
            if (impl.adInfo != null) {
                // Only runs when adInfo is set, because the download details come from it.
                AdReporter.reportDownload(impl.adInfo.downloadInfo, impl.adInfo);
            }
            finished = true;
        }
    }

}
