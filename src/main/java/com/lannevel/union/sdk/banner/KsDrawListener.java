/*
 * Forwards KsDrawAd interaction and video events to the impl's listeners and adds tracking. Clicks
 * and shows carry a null view and type 0, and a show also reports exposure and calls
 * preloadDrawAdWf. A play error has no codes from the SDK, so 403 is passed as both. Start, pause
 * and resume track play time, and in scene 1 they also manage the static countdown timer:
 * KsCountDownTimer runs from the full length on start, and KsResumeCountDownTimer runs from
 * impl.remainingMillis on resume.
 */
package com.lannevel.union.sdk.banner;

import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.tracker.AdEventTracker;
import com.lannevel.union.sdk.manager.AdManager;

final class KsDrawListener implements KsDrawAd.AdInteractionListener {

    final UnionDrawVideoAdImpl impl;

    KsDrawListener(UnionDrawVideoAdImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onAdClicked() {
        if (impl.interactionListener != null) {
            impl.interactionListener.onAdClick(null, 0);
        }
        AdEventTracker.reportClick(impl.adInfo);
    }

    @Override
    public void onAdShow() {
        if (impl.interactionListener != null) {
            impl.interactionListener.onAdShow(null, 0);
        }
        AdEventTracker.reportShow(impl.adInfo);
        AdEventTracker.reportExposure(impl.adInfo);
        AdManager.getInstance().preloadDrawAdWf(impl.adSlot);
    }

    @Override
    public void onVideoPlayError() {
        if (impl.videoListener != null) {
            impl.videoListener.onVideoError(403, 403);
        }
        // adInfo must be set here, because slotId is read unchecked. The report goes under source
        // "ks" and code 60009 with the message "403:403".
        AdEventTracker.reportError(impl.adInfo.slotId, "ks", 60009, 403 + ":" + 403);
    }

    @Override
    public void onVideoPlayStart() {
        // This stamp is the base for the next pause's play-duration report.
        impl.playStartTime = System.currentTimeMillis();
        if (impl.videoListener != null) {
            impl.videoListener.onVideoAdStartPlay();
        }
        BLogger.d("UAD_LOG", "onVideoPlayStart");
        // The countdown runs only in scene 1 and only with a known positive duration in
        // milliseconds.
        if (impl.scene == 1 && impl.adInfo != null && impl.adInfo.videoDuration > 0) {
            if (UnionDrawVideoAdImpl.countDownTimer != null) {
                UnionDrawVideoAdImpl.countDownTimer.cancel();
                UnionDrawVideoAdImpl.countDownTimer = null;
            }
            // The full duration becomes the new remainingMillis, for example 20000 ms, so the
            // resume path restarts from the ticks of this run.
            impl.remainingMillis = (long) impl.adInfo.videoDuration;
            UnionDrawVideoAdImpl.countDownTimer = new KsCountDownTimer(this, impl.remainingMillis);
            UnionDrawVideoAdImpl.countDownTimer.start();
        }
    }

    @Override
    public void onVideoPlayPause() {
        BLogger.d("UAD_LOG", "onVideoPlayPause");
        //统计播放时长
        AdEventTracker.reportPlayDuration(impl.adInfo, System.currentTimeMillis() - impl.playStartTime);
        // After each report the stamp is zeroed, and start or resume sets it again.
        impl.playStartTime = 0;
        if (impl.videoListener != null) {
            impl.videoListener.onVideoAdPaused();
        }
        // The timer is cancelled but left in the static field; resume replaces it, and release
        // clears it.
        if (UnionDrawVideoAdImpl.countDownTimer != null) {
            UnionDrawVideoAdImpl.countDownTimer.cancel();
        }
    }

    @Override
    public void onVideoPlayResume() {
        BLogger.d("UAD_LOG", "onVideoPlayResume");
        impl.playStartTime = System.currentTimeMillis();
        if (impl.videoListener != null) {
            impl.videoListener.onVideoAdContinuePlay();
        }
        // If no scene 1 start has set remainingMillis, it is still 0 and resume starts no
        // countdown.
        if (impl.scene == 1 && impl.adInfo != null && impl.remainingMillis > 0) {
            if (UnionDrawVideoAdImpl.countDownTimer != null) {
                UnionDrawVideoAdImpl.countDownTimer.cancel();
                UnionDrawVideoAdImpl.countDownTimer = null;
            }
            // Example: paused with 11,200 ms left, the resume timer counts from 11,200 and shows
            // "11s" on its first tick.
            UnionDrawVideoAdImpl.countDownTimer = new KsResumeCountDownTimer(this, impl.remainingMillis);
            UnionDrawVideoAdImpl.countDownTimer.start();
        }
    }

    @Override
    public void onVideoPlayEnd() {
        // Completion is reported even when the scene 1 countdown is still showing time left.
        AdEventTracker.reportVideoComplete(impl.adInfo);
        if (impl.videoListener != null) {
            impl.videoListener.onVideoAdComplete();
        }
    }
}
