/*
 * Bridges the TTNativeExpressAd interaction callbacks to the app's InteractionListener held by the
 * impl and adds tracking. A click is forwarded first and then reported. A show is forwarded,
 * reported as both show and exposure, and triggers AdManager's preloadDrawAdWf for the same slot.
 * Render success and render failure are only forwarded, with the size or the message and code as
 * received. A missing listener skips only the forward; tracking still runs.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.tracker.AdEventTracker;
import com.lannevel.union.sdk.manager.AdManager;

final class ExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    private final UnionDrawVideoAdImpl impl;

    ExpressInteractionListener(UnionDrawVideoAdImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (impl.interactionListener != null) {
            impl.interactionListener.onAdClick(view, type);
        }
        AdEventTracker.reportClick(impl.adInfo);
    }

    @Override
    public void onAdShow(View view, int type) {
        if (impl.interactionListener != null) {
            impl.interactionListener.onAdShow(view, type);
        }
        AdEventTracker.reportShow(impl.adInfo);
        AdEventTracker.reportExposure(impl.adInfo);
        // Every show, not only the first, calls preloadDrawAdWf with this ad's slot.
        AdManager.getInstance().preloadDrawAdWf(impl.adSlot);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        if (impl.interactionListener != null) {
            impl.interactionListener.onRenderFail(view, msg, code);
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        if (impl.interactionListener != null) {
            impl.interactionListener.onRenderSuccess(view, width, height);
        }
    }

}
