/*
 * Static-only helper whose render hands the container to SplashAD.showAd; the private constructor
 * prevents instances.
 */
package com.lannevel.union.sdk.helper;

import android.view.ViewGroup;

import com.lannevel.union.sdk.banner.AdInfo;
import com.qq.e.ads.splash.SplashAD;

/**
 * 展示 gdt 开屏广告
 */
public final class GdtSplashRenderer {
    private GdtSplashRenderer() {
    }

    public static void render(ViewGroup container, SplashAD splashAd, AdInfo adInfo) {
        splashAd.showAd(container);
    }
}
