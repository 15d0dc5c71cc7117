// Stand-in for the adx library's splash ad (another library of the same maker): a plain view made
// from a context, and the listener it is handed, kept for the library (or a test) to call.
package com.lannevel.adx.sdk;

import android.content.Context;
import android.view.View;

public class LiquidSplashAd {
    public InteractionListener interactionListener;
    private final View view;

    public LiquidSplashAd(Context context) {
        this.view = new View(context);
    }

    public View getView() {
        return view;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    public interface InteractionListener {
        void onAdClick(View view);

        void onAdShow(View view);

        void onAdTimeOver();

        void onAdSkip();
    }
}
