// Stand-in for the gdt ad network's self-rendered ad data: its data comes through the constructor
// and setAppStatus, bindMediaView adds a plain video view made from a context, bound views call
// the event listener when clicked, and the listeners it is handed are kept for the network (or a
// test) to call.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;

import java.util.List;

public class NativeUnifiedADData {
    public NativeADEventListener eventListener;
    public NativeADMediaListener mediaListener;
    private final String title;
    private final String iconUrl;
    private final boolean appAd;
    private final int adPatternType;
    private final NativeUnifiedADAppMiitInfo appMiitInfo;
    private int appStatus;
    private int progress;

    public NativeUnifiedADData(String title, String iconUrl, boolean appAd, int adPatternType,
                               NativeUnifiedADAppMiitInfo appMiitInfo) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.appAd = appAd;
        this.adPatternType = adPatternType;
        this.appMiitInfo = appMiitInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    /** The network's download state changes; it then calls onADStatusChanged. */
    public void setAppStatus(int appStatus, int progress) {
        this.appStatus = appStatus;
        this.progress = progress;
    }

    public void bindAdToView(Context context, ViewGroup container, FrameLayout.LayoutParams logoParams,
                             List<View> clickableViews, List<View> creativeViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(v -> eventListener.onADClicked());
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> eventListener.onADClicked());
        }
    }

    public void bindMediaView(ViewGroup mediaView, VideoOption option, NativeADMediaListener listener) {
        this.mediaListener = listener;
        mediaView.removeAllViews();
        mediaView.addView(new View(mediaView.getContext()));
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    public void resume() {
        if (mediaListener != null) {
            mediaListener.onVideoResume();
        }
    }

    public void destroy() {
        eventListener = null;
        mediaListener = null;
    }
}
