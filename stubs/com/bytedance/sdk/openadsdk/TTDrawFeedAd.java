// Stand-in for the tt ad network's draw-feed video ad: its data comes through the constructor, its
// video is a plain view made from a context, and the listeners it is handed are kept for the
// network (or a test) to call. Registered views call the interaction listener when clicked.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTDrawFeedAd implements TTFeedAd {
    public AdInteractionListener interactionListener;
    public VideoAdListener videoAdListener;
    public TTAppDownloadListener downloadListener;
    private final View adView;
    private final String title;
    private final String description;
    private final String buttonText;
    private final int interactionType;
    private final TTImage icon;
    private final TTImage videoCoverImage;
    private final double videoDuration;

    public TTDrawFeedAd(Context context, String title, String description, String buttonText,
                        int interactionType, TTImage icon, TTImage videoCoverImage, double videoDuration) {
        this.adView = new View(context);
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
        this.interactionType = interactionType;
        this.icon = icon;
        this.videoCoverImage = videoCoverImage;
        this.videoDuration = videoDuration;
    }

    public View getAdView() {
        return adView;
    }

    /**
     * Ignored in this stub; in the real SDK this setting decides whether tapping the video can
     * pause it.
     */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public TTImage getVideoCoverImage() {
        return videoCoverImage;
    }

    public TTImage getIcon() {
        return icon;
    }

    public Bitmap getAdLogo() {
        // Always a new blank 28x16 bitmap in this stub, whereas the real SDK gives the network's
        // logo image.
        return Bitmap.createBitmap(28, 16, Bitmap.Config.ARGB_8888);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                           List<View> creativeViews, AdInteractionListener listener) {
        this.interactionListener = listener;
        for (View view : clickViews) {
            view.setOnClickListener(v -> interactionListener.onAdClicked(v, this));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> interactionListener.onAdCreativeClick(v, this));
        }
    }

    public void setVideoAdListener(VideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void destroy() {
        interactionListener = null;
        videoAdListener = null;
        downloadListener = null;
    }
}
