/*
 * Handles interaction callbacks of a TTDrawFeedAd rendered in the feed layout for scenes 1 to 3.
 * Only creative clicks count: they are reported to AdEventTracker and then forwarded with type 0,
 * while onAdClicked is ignored. A show is forwarded with a null view, reported as show and
 * exposure, and calls preloadDrawAdWf for the slot. In scene 3 it also schedules the hidden info
 * container to slide in.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.lannevel.union.sdk.tracker.AdEventTracker;
import com.lannevel.union.sdk.manager.AdManager;

final class FeedNativeAdListener implements TTNativeAd.AdInteractionListener {
    private final UnionDrawVideoAdImpl impl;

    FeedNativeAdListener(UnionDrawVideoAdImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {

    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        AdEventTracker.reportClick(impl.adInfo);
        if (impl.interactionListener != null) {
            impl.interactionListener.onAdClick(view, 0);
        }
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        if (impl.interactionListener != null) {
            impl.interactionListener.onAdShow(null, 0);
        }
        AdEventTracker.reportShow(impl.adInfo);
        AdEventTracker.reportExposure(impl.adInfo);
        AdManager.getInstance().preloadDrawAdWf(impl.adSlot);
        // ttHolder stays null until setInteractionListener has built the feed layout, so a show
        // arriving earlier skips the animation.
        RelativeLayout adInfoContainer = impl.ttHolder != null ? impl.ttHolder.adInfoContainer : null;
        if (adInfoContainer != null) {
            try {
                // Scene 3 hid adInfoContainer at render time. This posts the reveal 3 s after the
                // show, and ShowLayoutAnimRunnable waits a further 500 ms, so the slide starts
                // about 3.5 s after the show.
                if (impl.scene == 3) {
                    adInfoContainer.postDelayed(new ShowLayoutAnimRunnable(impl, adInfoContainer), 3000);
                }
            } catch (Exception e) {
            }
        }
    }
}
