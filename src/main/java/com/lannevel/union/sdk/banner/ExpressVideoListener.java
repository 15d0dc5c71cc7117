/*
 * Forwards the express ad's video callbacks to the impl's VideoListener and measures play time.
 * Start and continue stamp playStartTime, and pause reports the time since that stamp and then
 * zeroes it. Completion and errors also go to AdEventTracker: errors under source "tt" and code
 * 60009, with "errorCode:extraCode" as the message.
 */
package com.lannevel.union.sdk.banner;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.tracker.AdEventTracker;

final class ExpressVideoListener implements TTNativeExpressAd.ExpressVideoAdListener{

    private final UnionDrawVideoAdImpl impl;

    ExpressVideoListener(UnionDrawVideoAdImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onClickRetry() {
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
        if(impl.videoListener!=null){
            impl.videoListener.onProgressUpdate(current,duration);
        }
    }

    @Override
    public void onVideoAdComplete() {
        AdEventTracker.reportVideoComplete(impl.adInfo);
        if(impl.videoListener!=null){
            impl.videoListener.onVideoAdComplete();
        }
    }

    @Override
    public void onVideoLoad() {
        if(impl.videoListener!=null){
            impl.videoListener.onVideoLoad();
        }
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        if(impl.videoListener!=null){
            impl.videoListener.onVideoError(errorCode,extraCode);
        }
        // adInfo must be set at this point, because slotId is read without a check. For errorCode
        // 3 and extraCode -1 the message is "3:-1".
        AdEventTracker.reportError(impl.adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
    }

    @Override
    public void onVideoAdStartPlay() {
        // Wall-clock milliseconds. For example, a pause 8,000 ms after this stamp reports 8000 as
        // the play duration.
        impl.playStartTime = System.currentTimeMillis();
        if(impl.videoListener!=null){
            impl.videoListener.onVideoAdStartPlay();
        }
    }

    @Override
    public void onVideoAdPaused() {
        //统计播放时长
        AdEventTracker.reportPlayDuration(impl.adInfo, System.currentTimeMillis() - impl.playStartTime);
        // Reset after each report. Start and continue set it again, so each pause covers only the
        // time played since the last of them.
        impl.playStartTime = 0;
        if(impl.videoListener!=null){
            impl.videoListener.onVideoAdPaused();
        }
    }

    @Override
    public void onVideoAdContinuePlay() {
        impl.playStartTime = System.currentTimeMillis();
        if(impl.videoListener!=null){
            impl.videoListener.onVideoAdContinuePlay();
        }
    }
}
