// Stand-in for the gdt ad network's splash ad: showAd adds a plain view made from a context.
package com.qq.e.ads.splash;

import android.view.View;
import android.view.ViewGroup;

public class SplashAD {
    private final boolean valid;

    public SplashAD(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }

    public void showAd(ViewGroup container) {
        container.addView(new View(container.getContext()));
    }
}
