/*
 * Counts down from the time left when a ks draw ad resumes; KsDrawListener creates it in scene 1
 * whenever remainingMillis is positive. Its ticks work like KsCountDownTimer's: each one-second
 * tick updates impl.remainingMillis and writes whole seconds to ksHolder.ad_video_time.
 */
package com.lannevel.union.sdk.banner;

import android.os.CountDownTimer;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

final class KsResumeCountDownTimer extends CountDownTimer {

    private final KsDrawListener owner;

    KsResumeCountDownTimer(KsDrawListener owner, long millisInFuture) {
        super(millisInFuture, 1000);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Exceptions from the update are swallowed, so a failing view write does not stop the log
        // line or the timer.
        try {
            // Keeps the time left so that later pauses and resumes continue from it.
            owner.impl.remainingMillis = millisUntilFinished;
            if (millisUntilFinished < 0) {
                owner.impl.ksHolder.ad_video_time.setText("0s");
            } else {
                // Integer division: 3,999 ms left shows "3s".
                owner.impl.ksHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
            }
        } catch (Exception e) {
        }
        BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
    }

    @Override
    public void onFinish() {
    }
}
