// Stand-in for the adx library's draw video ad (another library of the same maker): its data comes
// through the constructor, render() reports a plain view made from a context with the size given,
// and the listener it is handed is kept for the library (or a test) to call.
package com.lannevel.adx.sdk;

import android.content.Context;
import android.view.View;

public class LiquidDrawVideoAd {
    public InteractionListener interactionListener;
    public boolean playing;
    private final View view;
    private final String id;
    private final String title;
    private final double duration;
    private final float width;
    private final float height;

    public LiquidDrawVideoAd(Context context, String id, String title, double duration, float width, float height) {
        this.view = new View(context);
        this.id = id;
        this.title = title;
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    public View getView() {
        return view;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getDuration() {
        return duration;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    public void render() {
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(view, width, height);
        }
    }

    public void startVideo() {
        playing = true;
    }

    public void destroy() {
        playing = false;
        interactionListener = null;
    }

    public interface InteractionListener {
        void onRenderSuccess(View drawView, float width, float height);

        void onRenderFail(View drawView, String msg, int code);

        void onAdClicked(View drawView, int type);

        void onAdShow(View drawView, int type);
    }
}
