// Stand-in for the noah ad network's splash ad: showSplashAd adds a plain view made from a context.
package com.noah.api;

import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    private final boolean valid;

    public SplashAd(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }

    public void showSplashAd(ViewGroup container) {
        container.addView(new View(container.getContext()));
    }
}
