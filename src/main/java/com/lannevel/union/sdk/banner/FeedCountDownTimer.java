/*
 * Counts down the remaining video time for the tt feed layout in scene 1, ticking once per second.
 * On each tick it stores the time left in impl.remainingMillis, which FeedVideoListener uses to
 * restart after a pause, and shows whole seconds in ttHolder.ad_video_time.
 */
package com.lannevel.union.sdk.banner;

import android.os.CountDownTimer;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

final class FeedCountDownTimer extends CountDownTimer {

    private final FeedVideoListener owner;

    FeedCountDownTimer(FeedVideoListener owner, long millisInFuture) {
        super(millisInFuture, 1000);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Any exception from the field write or the view update is swallowed, so the tick still
        // reaches the log line and nothing escapes into the timer's handler.
        try {
            // The time left at this tick, from which continue restarts.
            owner.impl.remainingMillis = millisUntilFinished;
            if (millisUntilFinished < 0) {
                owner.impl.ttHolder.ad_video_time.setText("0s");
            } else {
                // Integer division drops the fraction: 14,980 ms left shows "14s", and 999 ms
                // shows "0s".
                owner.impl.ttHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
            }
        } catch (Exception e) {
        }
        BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
    }

    @Override
    public void onFinish() {
    }
}
