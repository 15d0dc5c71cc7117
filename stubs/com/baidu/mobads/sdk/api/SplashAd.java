// Stand-in for the ssp ad network's splash ad: show adds a plain view made from a context.
package com.baidu.mobads.sdk.api;

import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    private final boolean ready;

    public SplashAd(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    public void show(ViewGroup container) {
        container.addView(new View(container.getContext()));
    }
}
