/*
 * Handles video events of the tt feed layout. It forwards each event to the impl's VideoListener,
 * tracks play time, and in scene 1 runs the on-screen countdown. The countdown lives in the static
 * UnionDrawVideoAdImpl.countDownTimer, so a start here cancels a timer that any instance left
 * running. impl.remainingMillis carries the time left between pause and continue:
 * FeedCountDownTimer updates it on every tick, pause cancels the timer, and continue starts a new
 * timer from the stored value.
 */
package com.lannevel.union.sdk.banner;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.lannevel.union.sdk.tracker.AdEventTracker;

final class FeedVideoListener implements TTFeedAd.VideoAdListener {

    final UnionDrawVideoAdImpl impl;

    FeedVideoListener(UnionDrawVideoAdImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
        impl.playStartTime = System.currentTimeMillis();
        if (impl.videoListener != null) {
            impl.videoListener.onVideoAdStartPlay();
        }
        // Needs a positive adInfo.videoDuration in milliseconds. Without one no timer runs, and
        // render already hid ad_video_time.
        if (impl.scene == 1 && impl.adInfo != null && impl.adInfo.videoDuration > 0) {
            if (UnionDrawVideoAdImpl.countDownTimer != null) {
                UnionDrawVideoAdImpl.countDownTimer.cancel();
                UnionDrawVideoAdImpl.countDownTimer = null;
            }
            // A fresh start resets to the full length, for example 15000 ms, even if an earlier
            // run stopped partway.
            impl.remainingMillis = (long) impl.adInfo.videoDuration;
            UnionDrawVideoAdImpl.countDownTimer = new FeedCountDownTimer(this, impl.remainingMillis);
            UnionDrawVideoAdImpl.countDownTimer.start();
        }
    }

    @Override
    public void onVideoAdPaused(TTFeedAd ttFeedAd) {
        //统计播放时长
        AdEventTracker.reportPlayDuration(impl.adInfo, System.currentTimeMillis() - impl.playStartTime);
        // Reset after reporting. Start and continue set it again, so each pause covers only the
        // time played since the last of them.
        impl.playStartTime = 0;
        if (impl.videoListener != null) {
            impl.videoListener.onVideoAdPaused();
        }
        // Cancelled but kept. Continue replaces it with one from remainingMillis.
        if (UnionDrawVideoAdImpl.countDownTimer != null) {
            // Cancelling stops the ticks, so remainingMillis keeps the value from the last tick
            // before the pause.
            UnionDrawVideoAdImpl.countDownTimer.cancel();
        }
    }

    @Override
    public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
        impl.playStartTime = System.currentTimeMillis();
        if (impl.videoListener != null) {
            impl.videoListener.onVideoAdContinuePlay();
        }
        // Continue restarts only in scene 1 while remainingMillis is positive, as ks resume does.
        if (impl.scene == 1 && impl.adInfo != null && impl.remainingMillis > 0) {
            // The old timer is cancelled before it is replaced, so two timers never write
            // remainingMillis at once.
            if (UnionDrawVideoAdImpl.countDownTimer != null) {
                UnionDrawVideoAdImpl.countDownTimer.cancel();
            }
            // Example: paused with 9,400 ms left, the new timer runs for 9,400 ms and its first
            // tick shows "9s".
            UnionDrawVideoAdImpl.countDownTimer = new FeedCountDownTimer(this, impl.remainingMillis);
            UnionDrawVideoAdImpl.countDownTimer.start();
        }
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
        if (impl.videoListener != null) {
            impl.videoListener.onProgressUpdate(current, duration);
        }
    }

    @Override
    public void onVideoLoad(TTFeedAd ttFeedAd) {
        if (impl.videoListener != null) {
            impl.videoListener.onVideoLoad();
        }
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        if (impl.videoListener != null) {
            impl.videoListener.onVideoError(errorCode, extraCode);
        }
        // adInfo must be set, because slotId is read without a check. The message is the two codes
        // joined by a colon, for example "100:-1".
        AdEventTracker.reportError(impl.adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
    }

    @Override
    public void onVideoAdComplete(TTFeedAd ttFeedAd) {
        AdEventTracker.reportVideoComplete(impl.adInfo);
        if (impl.videoListener != null) {
            impl.videoListener.onVideoAdComplete();
        }
    }
}
