/*
 * Forwards video events of the default template layout to the impl's VideoListener and measures
 * play time, with no countdown. Start and continue stamp playStartTime, and pause reports the
 * elapsed time and zeroes it. Completion and errors also go to AdEventTracker, errors under source
 * "tt", code 60009 and an "errorCode:extraCode" message.
 */
package com.lannevel.union.sdk.banner;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.lannevel.union.sdk.tracker.AdEventTracker;

final class TemplateVideoListener implements TTFeedAd.VideoAdListener{
    private final UnionDrawVideoAdImpl impl;

    TemplateVideoListener(UnionDrawVideoAdImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
        // Example: started at this stamp and paused 12,500 ms later, the pause reports 12500.
        impl.playStartTime = System.currentTimeMillis();
        if(impl.videoListener!=null){
            impl.videoListener.onVideoAdStartPlay();
        }
    }

    @Override
    public void onVideoAdPaused(TTFeedAd ttFeedAd) {
        //统计播放时长
        AdEventTracker.reportPlayDuration(impl.adInfo, System.currentTimeMillis() - impl.playStartTime);
        // Reset. Continue sets it again, so the next pause measures from there.
        impl.playStartTime = 0;
        if(impl.videoListener!=null){
            impl.videoListener.onVideoAdPaused();
        }
    }

    @Override
    public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
        impl.playStartTime = System.currentTimeMillis();
        if(impl.videoListener!=null){
            impl.videoListener.onVideoAdContinuePlay();
        }
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
        if(impl.videoListener!=null){
            impl.videoListener.onProgressUpdate(current,duration);
        }
    }

    @Override
    public void onVideoLoad(TTFeedAd ttFeedAd) {
        if(impl.videoListener!=null){
            impl.videoListener.onVideoLoad();
        }
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        if(impl.videoListener!=null){
            impl.videoListener.onVideoError(errorCode, extraCode);
        }
        // adInfo must be set, because slotId is read unchecked.
        AdEventTracker.reportError(impl.adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
    }

    @Override
    public void onVideoAdComplete(TTFeedAd ttFeedAd) {
        // Tracking comes before the forward, so completion is recorded even without a listener.
        AdEventTracker.reportVideoComplete(impl.adInfo);
        if(impl.videoListener!=null){
            impl.videoListener.onVideoAdComplete();
        }
    }
}
