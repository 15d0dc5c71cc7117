// Stand-in for the tt ad network's splash ad: a plain view made from a context, and the listeners
// it is handed, kept for the network (or a test) to call.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class CSJSplashAd {
    public SplashAdListener splashAdListener;
    public TTAppDownloadListener downloadListener;
    private final View splashView;
    private final int interactionType;

    public CSJSplashAd(Context context, int interactionType) {
        this.splashView = new View(context);
        this.interactionType = interactionType;
    }

    public View getSplashView() {
        return splashView;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.splashAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public interface SplashAdListener {
        void onSplashAdClose(CSJSplashAd ad, int closeType);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdShow(CSJSplashAd ad);
    }
}
