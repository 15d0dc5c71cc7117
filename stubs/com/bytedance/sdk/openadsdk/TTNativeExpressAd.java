// Stand-in for the tt ad network's express (network-rendered) video ad: render() makes a plain
// view from a context and reports it with the size given to the constructor; the listeners it is
// handed are kept for the network (or a test) to call.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    public ExpressAdInteractionListener interactionListener;
    public ExpressVideoAdListener videoAdListener;
    public TTAppDownloadListener downloadListener;
    private final Context context;
    private final int interactionType;
    private final float width;
    private final float height;
    private View expressAdView;

    public TTNativeExpressAd(Context context, int interactionType, float width, float height) {
        this.context = context;
        this.interactionType = interactionType;
        this.width = width;
        this.height = height;
    }

    /**
     * Ignored in this stub, unlike the real SDK, where it decides whether tapping can pause the
     * video.
     */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public int getInteractionType() {
        return interactionType;
    }

    /**
     * Renders at once and always reports success with the constructor's size. The real SDK renders
     * asynchronously and can report onRenderFail instead.
     */
    public void render() {
        expressAdView = new View(context);
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(expressAdView, width, height);
        }
    }

    public View getExpressAdView() {
        return expressAdView;
    }

    public void destroy() {
        interactionListener = null;
        videoAdListener = null;
        downloadListener = null;
        expressAdView = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }
}
