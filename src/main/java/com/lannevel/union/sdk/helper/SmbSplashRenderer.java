/*
 * Static-only helper whose render passes the container to WindSplashAD.show; it cannot be
 * instantiated.
 */
package com.lannevel.union.sdk.helper;

import android.view.ViewGroup;

import com.sigmob.windad.Splash.WindSplashAD;

/**
 * 展示 smb 开屏广告
 */
public final class SmbSplashRenderer {
    private SmbSplashRenderer() {
    }

    public static void render(WindSplashAD splashAd, ViewGroup container) {
        splashAd.show(container);
    }
}
