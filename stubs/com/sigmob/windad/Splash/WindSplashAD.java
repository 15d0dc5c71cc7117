// Stand-in for the smb ad network's splash ad: show adds a plain view made from a context.
package com.sigmob.windad.Splash;

import android.view.View;
import android.view.ViewGroup;

public class WindSplashAD {
    private final boolean ready;

    public WindSplashAD(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    public void show(ViewGroup container) {
        container.addView(new View(container.getContext()));
    }
}
