// Stand-in for the ks ad network's draw video ad: one plain view made from the first context it
// is asked for, and the listener it is handed, kept for the network (or a test) to call.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsDrawAd {
    public AdInteractionListener interactionListener;
    private View drawView;

    public View getDrawView(Context context) {
        if (drawView == null) {
            drawView = new View(context);
        }
        return drawView;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}
