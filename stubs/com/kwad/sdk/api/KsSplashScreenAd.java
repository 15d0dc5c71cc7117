// Stand-in for the ks ad network's splash ad: getView makes a plain view from the given context
// and keeps the listener for the network (or a test) to call.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsSplashScreenAd {
    public SplashScreenAdInteractionListener interactionListener;
    private final boolean adEnable;

    public KsSplashScreenAd(boolean adEnable) {
        this.adEnable = adEnable;
    }

    public boolean isAdEnable() {
        return adEnable;
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        this.interactionListener = listener;
        return new View(context);
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
