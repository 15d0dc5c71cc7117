/*
 * Draw video ad contract: getters over the ad's AdInfo-backed data, life-cycle calls, and three
 * listener types. InteractionListener carries the render result and the show and click events,
 * VideoListener carries playback progress, and CustomItemClickListener carries the cancel,
 * download and title actions.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.banner.AdInfo;

/**
 * Draw 视频广告：setInteractionListener 渲染广告视图并交给 onRenderSuccess
 */
public interface UnionDrawVideoAd {

    void destroy();

    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);

    String getCacheTime();

    String getCpm();

    View getDrawView();

    String getId();

    String getSource();

    String source();

    int getProType();

    String getTitle();

    double getVideoDuration();

    String getWfSort();

    boolean isValid();

    void release();

    void render();

    void resume();

    void setCustomItemClickListener(CustomItemClickListener customItemClickListener);

    void setInteractionListener(InteractionListener listener);

    void setVideoListener(VideoListener videoListener);

    /**
     * The rendered view arrives in onRenderSuccess and is not attached by the ad itself here;
     * ExampleActivity attaches it by replacing its container's children.
     */
    interface InteractionListener {
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);

        void onAdClick(View view, int type);

        void onAdShow(View view, int type);
    }

    /**
     * ExampleActivity sets no VideoListener, so an app that only needs rendering can leave this
     * unset.
     */
    interface VideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();
    }

    interface CustomItemClickListener {
        void onCancel();

        void onDownload();

        void onTitleClick(int interactionType);
    }
}
