/*
 * Counts down the remaining video time for a ks draw ad in scene 1, started by KsDrawListener when
 * playback starts. Each one-second tick saves the time left in impl.remainingMillis for a later
 * resume and writes whole seconds to ksHolder.ad_video_time.
 */
package com.lannevel.union.sdk.banner;

import android.os.CountDownTimer;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

final class KsCountDownTimer extends CountDownTimer {

    private final KsDrawListener owner;

    KsCountDownTimer(KsDrawListener owner, long millisInFuture) {
        super(millisInFuture, 1000);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Exceptions from the update are swallowed, for example when ksHolder is not set, so the
        // tick still logs.
        try {
            // The time left at this tick, so that resume can start from here.
            owner.impl.remainingMillis = millisUntilFinished;
            if (millisUntilFinished < 0) {
                owner.impl.ksHolder.ad_video_time.setText("0s");
            } else {
                // Integer division: 7,650 ms left shows "7s".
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
