/*
 * Handles interaction callbacks of a TTDrawFeedAd in the default template layout, which covers
 * scenes other than 1 to 3. Creative clicks are reported and then forwarded with type 0, and
 * onAdClicked does nothing. A show is forwarded with a null view, reported as show and exposure,
 * and calls preloadDrawAdWf for the slot. Unlike the feed listener, it starts no delayed container
 * animation.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.lannevel.union.sdk.tracker.AdEventTracker;
import com.lannevel.union.sdk.manager.AdManager;

final class TemplateAdInteractionListener implements TTNativeAd.AdInteractionListener{
    private final UnionDrawVideoAdImpl impl;

    TemplateAdInteractionListener(UnionDrawVideoAdImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {

    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        // Reported before forwarding, so tracking has run even if the app's listener throws.
        AdEventTracker.reportClick(impl.adInfo);
        if(impl.interactionListener!=null){
            impl.interactionListener.onAdClick(view,0);
        }

    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        if(impl.interactionListener!=null){
            impl.interactionListener.onAdShow(null,0);
        }
        AdEventTracker.reportShow(impl.adInfo);
        AdEventTracker.reportExposure(impl.adInfo);
        AdManager.getInstance().preloadDrawAdWf(impl.adSlot);
    }
}
