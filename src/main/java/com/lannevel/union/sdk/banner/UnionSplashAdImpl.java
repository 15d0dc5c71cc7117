/*
 * Wraps one splash ad, loaded from one of several ad SDKs, behind the UnionSplashAd interface. The
 * sourceType string chooses which held ad object isValid and render use. Constructors record the
 * creation time and, for the adx, tt and ks sources, the ad itself; other sources use the String
 * constructor and are then filled through a setter or the public smbSplashAd field. isValid checks
 * an age limit and then the SDK's own readiness check. render clears the container, attaches the
 * SDK's view and forwards SDK callbacks to AdEventTracker and the caller's InteractionListener.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.helper.GdtSplashRenderer;
import com.lannevel.union.sdk.helper.SmbSplashRenderer;
import com.lannevel.union.sdk.reporter.AdReporter;
import com.lannevel.union.sdk.tracker.AdEventTracker;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.noah.api.SplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.sigmob.windad.Splash.WindSplashAD;

import java.util.concurrent.atomic.AtomicInteger;

public final class UnionSplashAdImpl implements UnionSplashAd {
    private static AtomicInteger sessionCounter = new AtomicInteger(0);
    private static AtomicInteger requestCounter = new AtomicInteger(0);
    /**
     * The ad objects below are read by isValid and render only when sourceType names their source.
     * liquidSplashAd, ttSplashAd and ksSplashAd come from the constructors; the others come from
     * setters or, for smbSplashAd, direct assignment of the public field.
     */
    private LiquidSplashAd liquidSplashAd;
    private SplashAD gdtSplashAd;
    private com.baidu.mobads.sdk.api.SplashAd bdSplashAd;
    public WindSplashAD smbSplashAd;
    private KsSplashScreenAd ksSplashAd;
    private CSJSplashAd ttSplashAd;
    private SplashAd noahSplashAd;
    private View vivoSplashView;
    /**
     * May be null, for example after the String constructor. The getters below then return fixed
     * defaults instead of failing.
     */
    AdInfo adInfo;
    /**
     * Receives show, click, skip and time-over events from whichever SDK rendered the ad.
     */
    private InteractionListener interactionListener;
    /**
     * Epoch milliseconds at construction; getCacheTime and the expiry check in isValid both
     * measure age from it.
     */
    private long createTime = 0;
    /**
     * Lowercase source keys such as "adx", "tt", "ks", "gdt", "ssp", "smb" and "noah" select the
     * branch taken in isValid and render.
     */
    private String sourceType;

    public UnionSplashAdImpl(LiquidSplashAd liquidSplashAd, AdInfo adInfo) {
        createTime = System.currentTimeMillis();
        sourceType = "adx";
        this.liquidSplashAd = liquidSplashAd;
        this.adInfo = adInfo;
    }

    public UnionSplashAdImpl(CSJSplashAd ttSplashAd, AdInfo adInfo) {
        createTime = System.currentTimeMillis();
        sourceType = "tt";
        this.ttSplashAd = ttSplashAd;
        this.adInfo = adInfo;
    }

    public UnionSplashAdImpl(KsSplashScreenAd ksSplashAd, AdInfo adInfo) {
        createTime = System.currentTimeMillis();
        sourceType = "ks";
        this.ksSplashAd = ksSplashAd;
        this.adInfo = adInfo;
    }

    /**
     * Leaves every ad object null. Until the matching ad is supplied, render returns false and
     * isValid returns true as long as the age limit has not passed.
     */
    public UnionSplashAdImpl(String sourceType) {
        createTime = System.currentTimeMillis();
        this.adInfo = null;
        this.sourceType = sourceType;
    }

    @Override
    public KsSplashScreenAd getKsSplashAd() {
        return ksSplashAd;
    }

    @Override
    public CSJSplashAd getTTSplashAd() {
        return ttSplashAd;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * 获取广告数据
     */
    @Override
    public com.baidu.mobads.sdk.api.SplashAd getBdSplashAd() {
        return bdSplashAd;
    }

    @Override
    public SplashAD getSplashAD() {
        return gdtSplashAd;
    }

    @Override
    public SplashAd getNoahSplashAd() {
        return noahSplashAd;
    }

    @Override
    public View getVivoSplashView() {
        return vivoSplashView;
    }

    @Override
    public String getCacheTime() {
        // Integer division floors to whole seconds. An ad created 2,999 ms ago reports "2", and
        // one created 999 ms ago reports "0".
        return "" + (System.currentTimeMillis() - createTime) / 1000;
    }

    @Override
    public String getWfSort() {
        // Without adInfo the result is an empty string, not null.
        if(adInfo == null){
            return "";
        }
        return adInfo.wfSort;
    }

    @Override
    public String source() {
        if (adInfo != null) {
            return adInfo.source;
        } else {
            return null;
        }
    }


    @Override
    public String getCpm() {
        if (adInfo != null) {
            return adInfo.cpm;
        } else {
            return "0";
        }
    }

    @Override
    public String getId() {
        return adInfo != null ? adInfo.id : "";
    }

    /**
     * 广告过期时间，默认10分钟
     */
    @Override
    public boolean isValid() {
        // The default lifetime is 10 × 60 × 1000 = 600,000 ms, which is ten minutes.
        long time = 60 * 10 * 1000;
        // A timeoutMillis of zero or less keeps the ten-minute default rather than expiring the ad
        // at once.
        if(adInfo != null && adInfo.timeoutMillis > 0 ){
            time = adInfo.timeoutMillis;
        }
        BLogger.d("UAD_LOG", "isValid time= " + time);
        // The comparison is >=, so the ad counts as expired at the exact limit. With timeoutMillis
        // 30,000 and an age of 30,000 ms, the result is false.
        if (System.currentTimeMillis() - createTime >= time) {
            return false;
        }
        // Only when the age check passes is the SDK asked about readiness. Sources without a
        // branch here, such as adx and tt, and sources whose ad object is null, fall through to
        // true. These comparisons are case-sensitive, while render ignores case.
        if ("gdt".equals(sourceType) && gdtSplashAd != null) {
            return gdtSplashAd.isValid();
        }
        if ("ssp".equals(sourceType) && bdSplashAd != null) {
            return bdSplashAd.isReady();
        }
        if ("noah".equals(sourceType) && noahSplashAd != null) {
            return noahSplashAd.isValid();
        }
        if ("smb".equals(sourceType) && smbSplashAd != null) {
            return smbSplashAd.isReady();
        }
        if ("ks".equals(sourceType) && ksSplashAd != null) {
            return ksSplashAd.isAdEnable();
        }
        return true;
    }

    @Override
    public boolean render(ViewGroup container) {
        // A null container returns false before any listener is attached or event reported.
        if (container == null) {
            return false;
        }
        if ("adx".equalsIgnoreCase(sourceType) && liquidSplashAd != null) {
            // The listener is captured at render time. Calling setInteractionListener afterwards
            // does not reach these adx callbacks unless render runs again.
            InteractionListener listener = interactionListener;
            if (liquidSplashAd != null) {
                liquidSplashAd.setInteractionListener(new LiquidSplashAd.InteractionListener() {
                    @Override
                    public void onAdClick(View view) {
                        if (listener != null) {
                            listener.onAdClick(view);
                        }
                    }

                    @Override
                    public void onAdShow(View view) {
                        if (listener != null) {
                            listener.onAdShow(view);
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        if (listener != null) {
                            listener.onAdTimeOver();
                        }

                    }

                    @Override
                    public void onAdSkip() {
                        if (listener != null) {
                            listener.onAdSkip();
                        }
                    }
                });
            }
            // Clearing the container first makes the splash view its only child, replacing
            // anything a previous render added.
            container.removeAllViews();
            container.addView(liquidSplashAd.getView());
            return true;
        }
        if ("tt".equalsIgnoreCase(sourceType) && ttSplashAd != null) {
            //上报渲染返回成功
            AdEventTracker.reportRender(adInfo);
            // As in the adx branch, the listener is captured now. Later setInteractionListener
            // calls do not affect tt callbacks.
            final InteractionListener listener = interactionListener;
            if (ttSplashAd != null) {
                ttSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        //上报展示结束
                        AdEventTracker.reportShowEnd(adInfo);
                        if (listener != null) {
                            listener.onAdTimeOver();
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        //上报点击事件
                        AdEventTracker.reportClick(adInfo);
                        if (listener != null) {
                            listener.onAdClick(ad.getSplashView());
                        }
                    }

                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        //上报展示事件
                        AdEventTracker.reportShow(adInfo);
                        if (listener != null) {
                            listener.onAdShow(ad.getSplashView());
                        }
                    }
                });
                // Download tracking is attached only when getInteractionType returns 4. For other
                // interaction types, no download start or finish events are reported.
                if (ttSplashAd.getInteractionType() == 4) {
                    ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        // onDownloadActive is a progress callback that can fire many times. These
                        // flags make each of the two events report at most once for this listener
                        // instance.
                        private boolean downloadFinishedReported = false;
                        private boolean downloadActiveReported = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!downloadActiveReported) {
                                AdEventTracker.reportDownloadStart(adInfo);
                                downloadActiveReported = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            if (!downloadFinishedReported) {
                                //上报下载完成事件
                                AdEventTracker.reportDownloadFinish(adInfo);
                                if(adInfo != null){
                                    // AdReporter.reportDownload needs adInfo's downloadInfo, so it
                                    // is skipped when adInfo is null. The AdEventTracker call
                                    // above runs either way.
                                    AdReporter.reportDownload(adInfo.downloadInfo, adInfo);
                                }
                                downloadFinishedReported = true;
                            }
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
            container.removeAllViews();
            container.addView(ttSplashAd.getSplashView());
            return true;
        }

        if ("smb".equalsIgnoreCase(sourceType) && smbSplashAd != null) {
            // Drawing is delegated to SmbSplashRenderer. This branch attaches no callbacks to
            // interactionListener.
            AdEventTracker.reportRender(adInfo);
            container.removeAllViews();
            SmbSplashRenderer.render(smbSplashAd, container);
            return true;
        }

        if ("gdt".equalsIgnoreCase(sourceType) && gdtSplashAd != null) {
            AdEventTracker.reportRender(adInfo);
            container.removeAllViews();
            // Unlike the smb renderer, the gdt renderer also receives adInfo.
            GdtSplashRenderer.render(container, gdtSplashAd, adInfo);
            return true;
        }
        if ("ks".equalsIgnoreCase(sourceType) && ksSplashAd != null) {
            AdEventTracker.reportRender(adInfo);
            container.removeAllViews();
            // The view is built against the activity UnionActivityUtils reports as current. These
            // callbacks read the interactionListener field when they fire, so a listener set after
            // render is still used. Click and show pass null instead of a view.
            View splashView = ksSplashAd.getView(UnionActivityUtils.getInstance().getCurrentActivity(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    //上报点击
                    AdEventTracker.reportClick(adInfo);
                    if (interactionListener != null) {
                        interactionListener.onAdClick(null);
                    }
                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogCancel() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }

                @Override
                public void onAdShowError(int code, String msg) {
                    AdEventTracker.reportShowError(adInfo.slotId, "ks", code, msg);
                    if (interactionListener != null) {
                        interactionListener.onAdSkip();
                    }
                }

                @Override
                public void onAdShowStart() {
                    //上报展示
                    AdEventTracker.reportShow(adInfo);
                    if (interactionListener != null) {
                        interactionListener.onAdShow(null);
                    }
                }

                @Override
                public void onAdShowEnd() {
                    //上报展示结束事件
                    AdEventTracker.reportShowEnd(adInfo);
                    if (interactionListener != null) {
                        interactionListener.onAdTimeOver();
                    }
                }

                @Override
                public void onSkippedAd() {
                    AdEventTracker.reportSkip(adInfo);

                    if (interactionListener != null) {
                        interactionListener.onAdSkip();
                    }
                }
            });
            // The view is made to fill the container in both directions before it is added.
            splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(splashView);
            return true;
        }
        // The "ssp" key maps to the Baidu ad object, whose show call draws into the container
        // itself.
        if ("ssp".equalsIgnoreCase(sourceType) && bdSplashAd != null) {
            AdEventTracker.reportRender(adInfo);
            container.removeAllViews();
            bdSplashAd.show(container);
            return true;
        }
        if ("noah".equalsIgnoreCase(sourceType) && noahSplashAd != null) {
            AdEventTracker.reportRender(adInfo);
            container.removeAllViews();
            if (noahSplashAd != null) {
                BLogger.d("UAD_LOG", "noah show...");
                noahSplashAd.showSplashAd(container);
            }
            return true;
        }
        // Reached when sourceType matches no branch or its ad object is still null, so nothing is
        // added to the container.
        return false;
    }

    @Override
    public void setSplashAd(SplashAD splashAd) {
        gdtSplashAd = splashAd;
    }

    @Override
    public void setBdSplashAd(com.baidu.mobads.sdk.api.SplashAd splashAd) {
        bdSplashAd = splashAd;
    }

    @Override
    public void setNoahSplashAd(SplashAd splashAd) {
        noahSplashAd = splashAd;
    }

    @Override
    public void setVivoSplashAdView(View view) {
        vivoSplashView = view;
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        // For adx and tt ads, this must be called before render, because those branches capture
        // the listener when rendering.
        this.interactionListener = listener;
    }

    @Override
    public InteractionListener getInteractionListener() {
        return interactionListener;
    }
}
