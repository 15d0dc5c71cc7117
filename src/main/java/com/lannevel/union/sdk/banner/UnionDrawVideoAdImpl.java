/*
 * Wraps one draw video ad from one of several sources behind the UnionDrawVideoAd interface. Each
 * constructor stores one source object and sets the source tag to "adx", "tt", "ks" or "gdt", and
 * the getters branch on that tag. setInteractionListener does the main rendering: it builds the tt
 * feed or gdt layouts, wires the listener classes, and reports onRenderSuccess. render() starts
 * playback for adx and the detail animation for the default tt layout. The listener classes reach
 * back into the package-private fields to report events and update views.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.tracker.AdEventTracker;
import com.lannevel.union.sdk.manager.AdManager;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public final class UnionDrawVideoAdImpl implements UnionDrawVideoAd {

    /**
     * Compared case-insensitively in every getter. "tt" covers both the feed object and the
     * express object, so those branches also test which of the two is non-null.
     */
    private String                    source;
    private LiquidDrawVideoAd         adxDrawAd;
    private TTDrawFeedAd              ttDrawFeedAd;
    private TTNativeExpressAd         ttExpressAd;
    private KsDrawAd                  ksDrawAd;
    private NativeUnifiedADData gdtData;
    /**
     * Built by setInteractionListener for tt feed and gdt ads. getDrawView returns it for those
     * sources, and it is null until then and after release.
     */
    private View                      drawView;

    /**
     * Creation time in milliseconds, the base for getCacheTime and isValid.
     */
    private long      createTime     = 0;
    //广告播放开始的时间
    long      playStartTime  = 0;
    /**
     * Shared with every listener in the package for tracking; setAdInfo replaces it.
     */
    AdInfo    adInfo;
    /**
     * Holder of the default tt layout. render() and the close and detail listeners use it, so
     * setInteractionListener has to have built it first.
     */
    DrawVideoAdViewHolder                     holder;
    private GDTDrawVideoAdViewHolder          gdtHolder;
    /**
     * Holder of the tt feed layout used in scenes 1 to 3; the feed listeners and the countdown
     * write to it.
     */
    TTDrawVideoAdViewHolder                   ttHolder;
    /**
     * Read by the ks countdown timers when they write the remaining time.
     */
    KSDrawVideoAdViewHolder                   ksHolder;
    /**
     * Detail animator of the default tt layout. render() cancels any earlier one before starting
     * again, and release cancels it.
     */
    private Animator               animator;

    /**
     * Passed to preloadDrawAdWf on every show.
     */
    UnionAdSlot adSlot;

    /**
     * Set only once: setInteractionListener returns early if it is already set, so later calls
     * keep the first listener.
     */
    InteractionListener interactionListener;
    VideoListener       videoListener;

    /**
     * Receives title taps and dialog choices from the title listeners; it may be null, and every
     * use is checked.
     */
    CustomItemClickListener customItemClickListener;

    /**
     * Selects the layout variant. The tt feed constructor reads it from the slot, ks and gdt take
     * it as an argument, and adx and express keep the default 0.
     */
    int scene;

    public UnionDrawVideoAdImpl(LiquidDrawVideoAd adxDrawAd, AdInfo adInfo, UnionAdSlot adSlot) {
        source = "adx";
        this.adxDrawAd = adxDrawAd;
        this.adInfo = adInfo;
        // Stamping here starts the validity window that isValid checks.
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    public UnionDrawVideoAdImpl(TTNativeExpressAd ad, AdInfo adInfo, UnionAdSlot adSlot) {
        source = "tt";
        this.ttExpressAd = ad;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    public UnionDrawVideoAdImpl(KsDrawAd ksDrawAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        source = "ks";
        this.ksDrawAd = ksDrawAd;
        this.adInfo = adInfo;
        // ks and gdt receive scene directly rather than from adSlot.
        this.scene = scene;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    public UnionDrawVideoAdImpl(NativeUnifiedADData gdtData, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        source = "gdt";
        this.gdtData = gdtData;
        this.adInfo = adInfo;
        this.scene = scene;
        this.adSlot = adSlot;
        this.createTime = System.currentTimeMillis();
    }

    public UnionDrawVideoAdImpl(TTDrawFeedAd ttDrawFeedAd, AdInfo adInfo, UnionAdSlot adSlot) {
        source = "tt";
        this.ttDrawFeedAd = ttDrawFeedAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        // adSlot must be non-null here, because its scene is read.
        this.scene = adSlot.getScene();
    }

    /**
     * Converts dp to px with half-up rounding. For example, 28 dp at density 2.625 is 73.5, plus
     * 0.5 gives 74 px.
     */
    private static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inflates the gdt layout, fills it by scene, binds the click views and the media view, and
     * registers the exposure, click, error and status listeners. It returns null only for null
     * data. Scene 0 shows the detail card with app name, title, icon and action text. Other scenes
     * show a title and action bar, and scene 1 uses the reward text and may show the countdown.
     */
    private View createGdtView(final NativeUnifiedADData data) {
        if (data == null) {
            return null;
        }
        final Context context = AdUnionTool.getAdTool().getContext();
        View convertView = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtHolder = new GDTDrawVideoAdViewHolder(convertView);
        //设置自定义渲染的View
        try {
            // The name comes from the app info when present and falls back to adInfo.appName when
            // that is empty.
            String appName = "";
            if (scene == 1) {
                //加载卡片视图
                gdtHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if (adInfo != null && adInfo.videoDuration > 0) {
                    gdtHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtHolder.ad_video_time.setVisibility(View.GONE);
                gdtHolder.tv_ad_desc.setText(data.getTitle());
            }
            // This overrides the visibility set above: in scene 3 the info container starts
            // hidden, and ShowLayoutAnimRunnable reveals it after exposure.
            if (scene == 3) {
                gdtHolder.adInfoContainer.setVisibility(View.GONE);
            }
            // Both lists go to bindAdToView so the gdt SDK handles clicks on these views;
            // clickableViewList holds the action views and creativeViewList the icon or title.
            List<View> clickableViewList = new ArrayList<>();
            List<View> creativeViewList = new ArrayList<>();
            if (scene == 0) {
                gdtHolder.adInfoContainer.setVisibility(View.GONE);
                gdtHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                if (data.getAppMiitInfo() != null) {
                    appName = data.getAppMiitInfo().getAppName();
                }
                if (TextUtils.isEmpty(appName) && adInfo != null) {
                    appName = adInfo.appName;
                }

                gdtHolder.tv_app_name.setText(appName);

                gdtHolder.tv_app_desc.setText(data.getTitle());
                gdtHolder.tv_video_ad_action.setText(data.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                //设置可点击View
                creativeViewList.add(gdtHolder.iv_app_icon);
                clickableViewList.add(gdtHolder.tv_video_ad_action);

                Glide.with(context).load(data.getIconUrl()).into(gdtHolder.iv_app_icon);
                gdtHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Close only hides the card, with no slide as in the default tt layout.
                        gdtHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });

            } else {
                gdtHolder.ad_title.setText(data.getTitle());
                gdtHolder.ad_action.setText(data.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                // Writes the icon URL into adInfo, so adInfo is required in scenes other than 0.
                adInfo.iconUrl = data.getIconUrl();
                //设置可点击View
                if (!data.isAppAd()) {
                    // Ads that are not apps let the SDK handle title clicks. App ads instead get a
                    // confirmation dialog whose download button clicks layoutAction.
                    creativeViewList.add(gdtHolder.layoutTitle);
                } else {
                    gdtHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context,
                                    new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                        @Override
                                        public void onCancel() {
                                            if (customItemClickListener != null) {
                                                customItemClickListener.onCancel();
                                            }
                                        }

                                        @Override
                                        public void onDownload() {
                                            // layoutAction is in clickableViewList, so this click
                                            // goes through the SDK's own handling.
                                            gdtHolder.layoutAction.performClick();
                                            if (customItemClickListener != null) {
                                                customItemClickListener.onDownload();
                                            }
                                        }
                                    }, adInfo);
                            if (customItemClickListener != null) {
                                // Here the custom listener receives the ad pattern type, while the
                                // tt path passes the interaction type.
                                customItemClickListener.onTitleClick(data.getAdPatternType());
                            }
                            // The dialog is shown only while the current activity exists and is
                            // neither destroyed nor finishing.
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null
                                    && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed()
                                    && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    });
                }
                clickableViewList.add(gdtHolder.layoutAction);
            }
            // Binding sits inside the try, so an exception in any earlier step skips it and leaves
            // the ad unbound, although the view is still returned.
            data.bindAdToView(context, gdtHolder.layout_container_ad, null, clickableViewList, creativeViewList);

        } catch (Exception e) {
            new StringBuilder("gdtAdViewHolder.exception=").append(e.getMessage());
        }

        // 2 为视频广告
        if (data.getAdPatternType() == 2) {
            // Options for the media view: an autoplay policy of 1, sound on in the feed, muted on
            // the detail page, and no progress bar.
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1);
            builder.setAutoPlayMuted(false);
            builder.setDetailPageMuted(true);
            builder.setNeedProgressBar(false);
            // These media callbacks follow FeedVideoListener: play time is stamped on start and
            // resume and reported on pause, and a scene 1 countdown is kept in the static
            // countDownTimer.
            data.bindMediaView(gdtHolder.video_layout, builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoStart() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    // The countdown runs only in scene 1 with a positive duration in milliseconds;
                    // otherwise ad_video_time was hidden above.
                    if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        // Every start resets to the full length, for example 15000 ms.
                        remainingMillis = (long) adInfo.videoDuration;
                        BLogger.d("UAD_LOG", "onVideoStart");
                        // An anonymous timer, since it writes gdtHolder directly. Each one-second
                        // tick stores the time left and shows whole seconds, for example 9,700 ms
                        // as "9s".
                        countDownTimer = new CountDownTimer(remainingMillis, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    // remainingMillis is the time left at this tick. Resume
                                    // restarts from this value.
                                    remainingMillis = millisUntilFinished;
                                    if (millisUntilFinished < 0) {
                                        gdtHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                                    }
                                } catch (Exception e) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        countDownTimer.start();
                    }

                }

                @Override
                public void onVideoPause() {
                    //统计播放时长
                    AdEventTracker.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                    // Zeroed after the report, and resume stamps it again.
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    BLogger.d("UAD_LOG", "onVideoPause");
                    // The timer is cancelled but kept in the static field, which resume then
                    // replaces.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onVideoResume() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoResume");
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    // Unlike the tt and ks paths, resume here does not check scene. Only a scene 1
                    // start sets remainingMillis for this instance, so elsewhere it stays 0 and no
                    // timer starts.
                    if (remainingMillis > 0) {
                        countDownTimer = new CountDownTimer(remainingMillis, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingMillis = millisUntilFinished;
                                    if (millisUntilFinished < 0) {
                                        gdtHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                                    }
                                } catch (Exception e) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoError(AdError adError) {
                    if (videoListener != null) {
                        // The single gdt error code is passed as both codes.
                        videoListener.onVideoError(adError.getErrorCode(), adError.getErrorCode());
                    }
                    // adInfo must be set, because slotId is read. The message here is
                    // "code:message", for example "5004:some text", where the tt and ks paths join
                    // two codes.
                    AdEventTracker.reportError(adInfo.slotId, "gdt", 60009, adError.getErrorCode() + ":" + adError.getErrorMsg());

                }

                @Override
                public void onVideoClicked() {

                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoCompleted() {
                    AdEventTracker.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                    // "0s" is written on completion wherever the countdown last stopped.
                    if (gdtHolder.ad_video_time != null) {
                        gdtHolder.ad_video_time.setText("0s");
                    }
                }

            });
        }
        //注册广告交互事件
        data.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                //广告曝光时回调
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                AdEventTracker.reportShow(adInfo);
                AdEventTracker.reportExposure(adInfo);
                // Every exposure calls preloadDrawAdWf for the slot.
                AdManager.getInstance().preloadDrawAdWf(adSlot);
                // gdtHolder is null after release, and then the scene 3 animation is skipped.
                RelativeLayout adInfoContainer = gdtHolder != null ? gdtHolder.adInfoContainer : null;
                if (adInfoContainer != null) {
                    try {
                        if (scene == 3) {
                            adInfoContainer.postDelayed(new ShowLayoutAnimRunnable(UnionDrawVideoAdImpl.this, adInfoContainer), 3000);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onADClicked() {
                //广告点击时回调
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }
                AdEventTracker.reportClick(adInfo);
            }

            @Override
            public void onADError(AdError error) {
                if (interactionListener != null) {
                    interactionListener.onRenderFail(null, error.getErrorMsg(), error.getErrorCode());
                }
            }

            @Override
            public void onADStatusChanged() {
                // Relabels both action views from the app status, and ads that are not apps always
                // show the landing label. Statuses 0 and 32 share the download label. Status 4
                // shows the current progress, so 37 gives a label ending "37%". Any status not
                // listed falls back to the landing label.
                try {
                    if (!data.isAppAd()) {
                        gdtHolder.ad_action.setText(R.string.feed_ad_action_landing);
                        return;
                    }
                    switch (data.getAppStatus()) {
                        case 0:
                        case 32:
                            gdtHolder.ad_action.setText(R.string.feed_ad_action_download);
                            gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                            break;
                        case 1:
                            gdtHolder.ad_action.setText(R.string.draw_ad_action_open);
                            gdtHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                            break;
                        case 4:
                            gdtHolder.ad_action.setText("下载" + data.getProgress() + "%");
                            gdtHolder.tv_video_ad_action.setText("下载" + data.getProgress() + "%");
                            break;
                        case 8:
                            gdtHolder.ad_action.setText("安装");
                            gdtHolder.tv_video_ad_action.setText("安装");
                            break;
                        case 16:
                            gdtHolder.ad_action.setText("下载失败，重新下载");
                            gdtHolder.tv_video_ad_action.setText("下载失败，重新下载");
                            break;
                        default:
                            gdtHolder.ad_action.setText(R.string.feed_ad_action_landing);
                            gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                            break;
                    }
                } catch (Exception e) {
                }
            }
        });
        return convertView;
    }

    /**
     * 释放广告视图资源
     */
    @Override
    public void destroy() {
        // Frees only the gdt and tt feed SDK objects; release handles the adx, express and timer
        // resources.
        if (gdtData != null) {
            gdtData.destroy();
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd.destroy();
        }
    }


    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public String getCacheTime() {
        // Whole seconds since creation, for example 125,400 ms giving "125".
        return "" + (System.currentTimeMillis() - createTime) / 1000;
    }

    @Override
    public String getCpm() {
        // Returns "0" without adInfo; otherwise it returns adInfo.cpm as stored.
        String price = "0";
        if (adInfo != null) {
            price = adInfo.cpm;
        }
        return price;
    }

    @Override
    public View getDrawView() {
        // The tt feed branch comes before express, so a tt feed ad returns the built layout, and
        // the express ad's own view is returned only when no feed object is held.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getView();
        } else if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {
            return drawView;
        } else if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        } else if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            // Asks the ks SDK for a view on every call, using whichever activity is current at
            // that moment.
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        } else if ("gdt".equalsIgnoreCase(source) && gdtData != null) {
            return drawView;
        }
        return null;
    }

    @Override
    public String getId() {
        // Only adx asks its SDK object for the id; the other sources return adInfo.adId, and the
        // result is "" when nothing matches.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getId();
        } else if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.adId;
        } else if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.adId;
        } else if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.adId;
        }
        return "";
    }


    @Override
    public String getSource() {
        return source;
    }

    @Override
    public int getProType() {
        // -1 stands in for the type when adInfo is missing.
        if (adInfo == null) {
            return -1;
        } else {
            return adInfo.proType;
        }
    }

    @Override
    public String getTitle() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getTitle();
        } else if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        } else if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        } else if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        return "";
    }

    @Override
    public double getVideoDuration() {
        // adInfo.videoDuration is in milliseconds and becomes seconds, so 15000 gives 15.0. adx
        // returns its SDK's own duration value.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getDuration();
        } else if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration / 1000.0;
        } else if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration / 1000.0;
        } else if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration / 1000.0;
        }
        return 0;
    }

    @Override
    public String getWfSort() {
        if (adInfo == null) {
            return "";
        } else {
            return adInfo.wfSort;
        }
    }

    @Override
    public boolean isValid() {
        // The default window is 20 minutes, 1,200,000 ms. A positive adInfo.validTime in
        // milliseconds replaces it. Example: with validTime 300000, the ad is valid for five
        // minutes after creation.
        long adCacheTime = 20 * 60 * 1000;
        if (adInfo != null && adInfo.validTime > 0) {
            adCacheTime = adInfo.validTime;
        }
        return System.currentTimeMillis() - createTime < adCacheTime;
    }

    /**
     * Drops the SDK references, views and listeners, and destroys the adx and express objects. The
     * gdt and tt feed objects are freed in destroy().
     */
    @Override
    public void release() {
        if (adxDrawAd != null) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd = null;
        }
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ksDrawAd != null) {
            ksDrawAd = null;
        }
        holder = null;
        gdtHolder = null;
        drawView = null;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Because the timer field is static, this cancels whichever ad's countdown is running, not
        // only this instance's.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

    @Override
    public void render() {
        // adx playback starts on the main thread through a posted runnable, so render() may be
        // called from any thread.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    adxDrawAd.startVideo();
                }
            });

        } else if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {
            // Scenes 1 to 3 render fully in setInteractionListener and need nothing here. The
            // default scene resets the detail card and replays its animation, using the holder
            // that setInteractionListener built.
            switch (scene) {
                case 1:
                case 2:
                case 3:
                    break;
                default:
                    if (animator != null) {
                        animator.cancel();
                        animator = null;
                    }
                    // The reset puts the card back to its hidden state on every render: the action
                    // button GONE, the card GONE and 1000 px left, the detail block at 0, and the
                    // button unselected. DetailAnimatorListener then brings them back in order.
                    holder.btn_video_ad_action.setVisibility(View.GONE);
                    holder.rl_ad_detail_card.setVisibility(View.GONE);
                    holder.rl_ad_detail_card.setTranslationX(-1000);
                    holder.rl_ad_detail_card.clearAnimation();
                    holder.ll_ad_detail.setTranslationX(0);
                    holder.ll_ad_detail.clearAnimation();
                    holder.btn_video_ad_action.setSelected(false);
                    // A new animator is inflated on each render and targeted at ll_ad_detail. Its
                    // listener schedules the button and slides the card in when it ends.
                    animator = AnimatorInflater.loadAnimator(AdUnionTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
                    animator.setTarget(holder.ll_ad_detail);
                    animator.addListener(new DetailAnimatorListener(this));
                    animator.start();
                    break;
            }
        }
    }

    @Override
    public void resume() {
        if (gdtData != null) {
            gdtData.resume();
        }
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void setCustomItemClickListener(CustomItemClickListener customItemClickListener) {
        this.customItemClickListener = customItemClickListener;
    }

    @Override
    public void setInteractionListener(final InteractionListener listener) {
        // Only the first listener is kept, and the rendering below runs only on that first call;
        // later calls return without effect.
        if (interactionListener != null) {
            return;
        }
        interactionListener = listener;
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            // Of the adx callbacks, only render success reaches the app's listener; the adx SDK
            // handles its other events.
            adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onRenderSuccess(View drawView, float width, float height) {
                    listener.onRenderSuccess(drawView, width, height);
                }

                @Override
                public void onRenderFail(View drawView, String msg, int code) {

                }

                @Override
                public void onAdClicked(View drawView, int type) {

                }

                @Override
                public void onAdShow(View drawView, int type) {

                }
            });
            adxDrawAd.render();
        } else if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {
            // Scenes 1 to 3 share the feed layout and differ in info container visibility and the
            // description text. Any other scene builds the default template layout with the detail
            // card.
            switch (scene) {
                case 1:
                case 2:
                case 3:
                    if (ttDrawFeedAd != null) {
                        Context context = AdUnionTool.getAdTool().getContext();
                        ttDrawFeedAd.setCanInterruptVideoPlay(true);
                        drawView = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                        ttHolder = new TTDrawVideoAdViewHolder(drawView);
                        // Scene 3 starts with the container hidden, and FeedNativeAdListener
                        // reveals it after a show.
                        if (scene == 3) {
                            ttHolder.adInfoContainer.setVisibility(View.GONE);
                        } else {
                            ttHolder.adInfoContainer.setVisibility(View.VISIBLE);
                        }
                        ttHolder.video_layout.setVisibility(View.VISIBLE);
                        View adView = ttDrawFeedAd.getAdView();
                        ttDrawFeedAd.setCanInterruptVideoPlay(true);
                        if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                            Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(ttHolder.img_thumb);
                        }
                        ttHolder.ad_title.setText(ttDrawFeedAd.getTitle());
                        // 4 为下载类广告
                        ttHolder.ad_action.setText(ttDrawFeedAd.getInteractionType() == 4 ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                        // Only scene 1 shows the countdown field, and only with a positive
                        // duration; FeedVideoListener drives it.
                        if (scene == 1) {
                            if (adInfo != null && adInfo.videoDuration > 0) {
                                ttHolder.ad_video_time.setVisibility(View.VISIBLE);
                            } else {
                                ttHolder.ad_video_time.setVisibility(View.GONE);
                            }
                            ttHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                        } else {
                            ttHolder.ad_video_time.setVisibility(View.GONE);
                            ttHolder.tv_ad_desc.setText(ttDrawFeedAd.getTitle());
                        }
                        // These views go to registerViewForInteraction as SDK click views. For
                        // interaction type 4 the title is left out, because TitleClickListener
                        // opens a confirmation dialog instead.
                        List<View> clickViewList = new ArrayList<View>();
                        clickViewList.add(ttHolder.layout_container_ad);
                        List<View> creativeViewList = new ArrayList<View>();
                        if (ttDrawFeedAd.getInteractionType() != 4) {
                            clickViewList.add(ttHolder.layoutTitle);
                        } else {
                            ttHolder.layoutTitle.setOnClickListener(new TitleClickListener(this, context, ttDrawFeedAd));
                        }
                        clickViewList.add(ttHolder.layoutAction);
                        // The feed layout uses the Feed listeners, which add the scene 3 reveal
                        // and the scene 1 countdown; the default layout below uses the Template
                        // ones.
                        ttDrawFeedAd.registerViewForInteraction(ttHolder.layout_container_ad, clickViewList, creativeViewList, new FeedNativeAdListener(this));
                        ttDrawFeedAd.setVideoAdListener(new FeedVideoListener(this));
                        // Download tracking is attached only for interaction type 4, the same
                        // check as the download label above.
                        if (ttDrawFeedAd.getInteractionType() == 4) {
                            ttDrawFeedAd.setDownloadListener(new FeedDownloadListener(this));
                        }
                        // Clearing the container first ensures it holds only the SDK's video view.
                        ttHolder.video_layout.removeAllViews();
                        ttHolder.video_layout.addView(adView);
                    }
                    break;
                default:
                    if (ttDrawFeedAd != null) {
                        Context context = AdUnionTool.getAdTool().getContext();
                        //设置自定义渲染的View
                        ttDrawFeedAd.setCanInterruptVideoPlay(true);
                        drawView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                        holder = new DrawVideoAdViewHolder(drawView);
                        holder.video_layout.setVisibility(View.VISIBLE);
                        View adView = ttDrawFeedAd.getAdView();
                        ttDrawFeedAd.setCanInterruptVideoPlay(true);
                        // Without an icon URL, both image views fall back to the ad logo bitmap
                        // from the SDK.
                        if (ttDrawFeedAd.getIcon() != null && ttDrawFeedAd.getIcon().getImageUrl() != null) {
                            Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl()).into(holder.iv_head_icon);
                            Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl()).into(holder.iv_app_icon);
                        } else {
                            holder.iv_head_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                            holder.iv_app_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                        }
                        if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                            Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(holder.img_thumb);
                        }
                        holder.user_nick_name.setText(ttDrawFeedAd.getTitle());
                        holder.tv_app_name.setText(ttDrawFeedAd.getTitle());
                        holder.tv_desc.setText(ttDrawFeedAd.getDescription());
                        holder.tv_app_desc.setText(ttDrawFeedAd.getDescription());
                        // The logo drawable is bounded to 28 by 16 dp, for example 74 by 42 px at
                        // density 2.625, so the span draws at that size.
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                        drawable.setBounds(0, 0, dp2px(context, 28), dp2px(context, 16));
                        ImageSpan imgSpan = new ImageSpan(drawable);
                        SpannableString spanString = new SpannableString(" ad");
                        // The span covers characters 1 to 3 of " ad", so the image replaces "ad"
                        // and the leading space separates it from the description.
                        spanString.setSpan(imgSpan, 1, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.tv_desc.append(spanString);
                        holder.video_layout.removeAllViews();
                        holder.video_layout.addView(adView);

                        // The SDK duration in seconds becomes milliseconds for the progress bar
                        // maximum, so 15.2 s gives 15200.
                        int videoDuration = (int) (ttDrawFeedAd.getVideoDuration() * 1000);
                        holder.pb_ad.setMax(videoDuration);
                        //设置右上角x点击
                        holder.iv_close.setOnClickListener(new CloseClickListener(this));
                        // Selected from the start, whereas the bottom button is selected only
                        // later by DelayedSelectRunnable.
                        holder.tv_video_ad_action.setSelected(true);
                        // When the button text equals the view_detail string, " >" is appended to
                        // both action labels.
                        if (context.getResources().getString(R.string.view_detail).equals(ttDrawFeedAd.getButtonText())) {
                            holder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                            holder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                        } else {
                            holder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                            holder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                        }

                        // The creative list stays empty here, so only the container and the two
                        // action views are registered for clicks.
                        List<View> clickViewList = new ArrayList<View>();
                        List<View> creativeViewList = new ArrayList<View>();
                        clickViewList.add(holder.layout_container_ad);
                        clickViewList.add(holder.btn_video_ad_action);
                        clickViewList.add(holder.tv_video_ad_action);
                        ttDrawFeedAd.registerViewForInteraction(holder.layout_container_ad, clickViewList, creativeViewList, new TemplateAdInteractionListener(this));
                        ttDrawFeedAd.setVideoAdListener(new TemplateVideoListener(this));
                        if (ttDrawFeedAd.getInteractionType() == 4) {
                            ttDrawFeedAd.setDownloadListener(new TemplateDownloadListener(this));
                        }
                    }
                    break;
            }
            // Reported right away with a size of 0 by 0 for both tt feed layouts. The app's
            // listener was stored above, so it is non-null here.
            interactionListener.onRenderSuccess(drawView, 0, 0);
        } else if ("gdt".equalsIgnoreCase(source) && gdtData != null) {
            // The gdt view is built synchronously, and success is reported even if createGdtView
            // returned null.
            drawView = createGdtView(gdtData);
            interactionListener.onRenderSuccess(drawView, 0, 0);
        } else if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            // Express rendering is asynchronous: success or failure reaches the app through
            // ExpressInteractionListener once the SDK's render completes.
            ttExpressAd.setCanInterruptVideoPlay(true);
            //设置广告互动监听回调
            ttExpressAd.setExpressInteractionListener(new ExpressInteractionListener(this));
            //视频播放监听
            ttExpressAd.setVideoAdListener(new ExpressVideoListener(this));
            if (ttExpressAd.getInteractionType() == 4) {
                ttExpressAd.setDownloadListener(new ExpressDownloadListener(this));
            }
            //调用render开始渲染广告
            ttExpressAd.render();

        } else if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            // The ks view is reported right away, with width in dp from UIUtils and height from
            // UIUtils.getHeight, both measured on the current activity. The interaction listener
            // is attached afterward.
            if (listener != null) {
                float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                listener.onRenderSuccess(ksDrawAd.getDrawView(
                        UnionActivityUtils.getInstance().getCurrentActivity()), width, height);
            }
            ksDrawAd.setAdInteractionListener(new KsDrawListener(this));
        }
    }

    @Override
    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public String source() {
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }


    /**
     * Static, so all instances share one countdown. A start in any ad cancels the timer another ad
     * started, and pause, resume and release act on the same field.
     */
    static CountDownTimer             countDownTimer;
    /**
     * Time left in milliseconds. A scene 1 start sets it to the full duration, each tick updates
     * it, and resume restarts from it while it is positive.
     */
    long                              remainingMillis;
    
}
