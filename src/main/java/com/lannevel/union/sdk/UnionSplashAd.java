/*
 * Splash ad contract: one object exposes a getter and, for most, a setter for each network's own
 * splash type, plus the AdInfo-backed getters. render places the ad into a container and returns a
 * boolean, and InteractionListener reports clicks, show and the two ways a splash ends.
 */
package com.lannevel.union.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.noah.api.SplashAd;
import com.qq.e.ads.splash.SplashAD;

/**
 * 开屏广告：一个广告平台的开屏广告，由 render 展示在容器里
 */
public interface UnionSplashAd {

    KsSplashScreenAd getKsSplashAd();

    CSJSplashAd getTTSplashAd();

    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);

    com.baidu.mobads.sdk.api.SplashAd getBdSplashAd();

    SplashAD getSplashAD();

    SplashAd getNoahSplashAd();

    View getVivoSplashView();

    String getCacheTime();

    String getWfSort();

    String source();

    String getCpm();

    String getId();

    boolean isValid();

    boolean render(ViewGroup container);

    void setSplashAd(SplashAD splashAd);

    void setBdSplashAd(com.baidu.mobads.sdk.api.SplashAd splashAd);

    void setNoahSplashAd(SplashAd splashAd);

    void setVivoSplashAdView(View view);

    void setInteractionListener(InteractionListener listener);

    InteractionListener getInteractionListener();

    /**
     * onAdTimeOver and onAdSkip are separate ends of one splash; ExampleActivity treats both as
     * the point to move on.
     */
    interface InteractionListener {
        void onAdClick(View view);

        void onAdShow(View view);

        void onAdTimeOver();

        void onAdSkip();
    }
}
