/*
 * Drives UnionDrawVideoAdImpl in Robolectric with fake network ads from each source (adx, tt
 * express, tt draw feed, ks, gdt) and checks what reaches the listeners, the rendered view and the
 * tracker's log. Each helper builds an ad and attaches one Recorder through listen; its callbacks
 * write into the shared heard list and the rendered fields, so each new ad overwrites what the
 * previous one left there. Tests then fire the fake ad's stored listeners by hand, advance the
 * main looper with idle to move countdowns, delays and animations, and read reports back through
 * Reports, which parses the UAD_LOG lines.
 */
package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.utils.UIUtils;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnionDrawVideoAdImplTest {
    private ActivityController<Activity> controller;
    private Activity activity;
    /**
     * Callback names in order of arrival, with codes kept for failures, errors and title clicks;
     * tests clear it before moving on to other ads.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Last view and size passed to onRenderSuccess; each newly listened ad replaces them, so
     * assertions always read the most recent ad.
     */
    private View rendered;
    private float renderedWidth;
    private float renderedHeight;
    /**
     * Latest fake network ads made by feed and gdt, kept so tests can fire their stored listeners
     * and inspect them.
     */
    private TTDrawFeedAd ttAd;
    private NativeUnifiedADData gdtData;

    @Before
    public void setUp() {
        // The ad tool is initialised before any ad is built, and a set-up activity is created for
        // the fake ads, views and dialogs.
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), null);
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    /**
     * One object serves as interaction, video and custom-item listener, so the callbacks of every
     * kind from one ad land in a single ordered list.
     */
    private class Recorder implements UnionDrawVideoAd.InteractionListener, UnionDrawVideoAd.VideoListener,
            UnionDrawVideoAd.CustomItemClickListener {
        public void onRenderSuccess(View view, float width, float height) {
            rendered = view;
            renderedWidth = width;
            renderedHeight = height;
        }

        /**
         * Only the code is kept, so a gdt error 6000 shows up as fail 6000.
         */
        public void onRenderFail(View view, String msg, int code) {
            heard.add("fail " + code);
        }

        public void onAdClick(View view, int type) {
            heard.add("click");
        }

        public void onAdShow(View view, int type) {
            heard.add("show");
        }

        public void onVideoLoad() {
            heard.add("load");
        }

        /**
         * Only the first code is kept here; the tracker's error report carries both codes, e.g.
         * 3:4.
         */
        public void onVideoError(int errorCode, int extraCode) {
            heard.add("error " + errorCode);
        }

        public void onVideoAdStartPlay() {
            heard.add("start");
        }

        public void onVideoAdPaused() {
            heard.add("pause");
        }

        public void onVideoAdContinuePlay() {
            heard.add("continue");
        }

        public void onProgressUpdate(long current, long duration) {
            heard.add("progress");
        }

        public void onVideoAdComplete() {
            heard.add("complete");
        }

        public void onCancel() {
            heard.add("cancel");
        }

        public void onDownload() {
            heard.add("download");
        }

        /**
         * Keeps the interaction type, e.g. title 4 for a feed ad built with type 4 and title 2 for
         * the gdt app ad.
         */
        public void onTitleClick(int interactionType) {
            heard.add("title " + interactionType);
        }
    }

    /**
     * Every ad gets the same values, so the info getters and the download reports can be checked
     * against them.
     */
    private static AdInfo adInfo() {
        AdInfo adInfo = new AdInfo();
        adInfo.slotId = "draw-slot";
        adInfo.adId = "ad-7";
        adInfo.title = "标题";
        adInfo.appName = "应用";
        adInfo.cpm = "30";
        adInfo.wfSort = "1";
        adInfo.proType = 2;
        adInfo.videoDuration = 15000;
        adInfo.downloadInfo = "game.apk";
        return adInfo;
    }

    /**
     * By the time listen returns the tests expect onRenderSuccess to have filled rendered, so
     * callers read rendered right after it.
     */
    private UnionDrawVideoAdImpl listen(UnionDrawVideoAdImpl ad) {
        Recorder recorder = new Recorder();
        ad.setVideoListener(recorder);
        ad.setCustomItemClickListener(recorder);
        ad.setInteractionListener(recorder);
        return ad;
    }

    /**
     * Builds a tt draw-feed ad for a scene; in these tests interactionType 4 brings the download
     * label, the download dialog and a download listener, while 3 brings none of them.
     */
    private UnionDrawVideoAdImpl feed(int scene, int interactionType) {
        ttAd = new TTDrawFeedAd(activity, "游戏", "好玩", "查看详情", interactionType,
                new TTImage("http://127.0.0.1/icon.png"), new TTImage("http://127.0.0.1/cover.png"), 15.5);
        return listen(new UnionDrawVideoAdImpl(ttAd, adInfo(), new UnionAdSlot(scene)));
    }

    /**
     * Builds a gdt ad whose app flag and MIIT info choose the action label and the app name on the
     * card; the scene goes both to the impl and to its UnionAdSlot.
     */
    private UnionDrawVideoAdImpl gdt(int scene, boolean appAd, NativeUnifiedADAppMiitInfo miitInfo) {
        gdtData = new NativeUnifiedADData("广告", "http://127.0.0.1/icon.png", appAd, 2, miitInfo);
        return listen(new UnionDrawVideoAdImpl(gdtData, adInfo(), scene, new UnionAdSlot(scene)));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Runs main-looper tasks due within the given virtual time, which is how countdowns, delayed
     * hides and animations advance.
     */
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void eachSourceRendersItsViewToOnRenderSuccess() {
        // An adx ad reports its own view and the height it was built with, 640.
        LiquidDrawVideoAd adx = new LiquidDrawVideoAd(activity, "x-1", "adx", 12, 360, 640);
        UnionDrawVideoAdImpl adxAd = listen(new UnionDrawVideoAdImpl(adx, adInfo(), new UnionAdSlot(0)));
        assertSame(adx.getView(), rendered);
        assertEquals(640f, renderedHeight, 0f);
        assertSame(rendered, adxAd.getDrawView());

        // A tt express ad reports its express view and its height, 500.
        TTNativeExpressAd express = new TTNativeExpressAd(activity, 2, 300, 500);
        UnionDrawVideoAdImpl expressAd = listen(new UnionDrawVideoAdImpl(express, adInfo(), new UnionAdSlot(0)));
        assertSame(express.getExpressAdView(), rendered);
        assertEquals(500f, renderedHeight, 0f);
        assertSame(rendered, expressAd.getDrawView());

        // A ks ad fills the screen: its width in dp and its height come from UIUtils for the
        // activity.
        KsDrawAd ks = new KsDrawAd();
        UnionDrawVideoAdImpl ksAd = listen(new UnionDrawVideoAdImpl(ks, adInfo(), 1, new UnionAdSlot(1)));
        assertSame(ks.getDrawView(activity), rendered);
        assertEquals(UIUtils.getScreenWidthDp(activity), renderedWidth, 0f);
        assertEquals(UIUtils.getHeight(activity), renderedHeight, 0f);
        assertSame(rendered, ksAd.getDrawView());

        // The draw-feed view wraps the network view as the first child of video_layout; type 4
        // gives the download label and scene 1 the reward text.
        UnionDrawVideoAdImpl feedAd = feed(1, 4);
        assertSame(ttAd.getAdView(), ((android.view.ViewGroup) rendered.findViewById(R.id.video_layout)).getChildAt(0));
        assertEquals("游戏", text(rendered, R.id.ad_title));
        assertEquals("立即下载", text(rendered, R.id.ad_action));
        assertEquals(activity.getString(R.string.ad_draw_reward_desc), text(rendered, R.id.tv_ad_desc));
        assertSame(rendered, feedAd.getDrawView());

        // A non-app gdt ad in scene 2 gets the view-details label.
        UnionDrawVideoAdImpl gdtAd = gdt(2, false, null);
        assertEquals("广告", text(rendered, R.id.ad_title));
        assertEquals("查看详情", text(rendered, R.id.ad_action));
        assertSame(rendered, gdtAd.getDrawView());
    }

    @Test
    public void ttDrawFeedScenesPickLayoutAndTexts() {
        // Scene 3 hides the info block and the countdown and puts the ad title where the
        // description goes.
        feed(3, 3);
        assertEquals(View.GONE, rendered.findViewById(R.id.adInfoContainer).getVisibility());
        assertEquals(View.GONE, rendered.findViewById(R.id.ad_video_time).getVisibility());
        assertEquals("游戏", text(rendered, R.id.tv_ad_desc));
        assertEquals("查看详情", text(rendered, R.id.ad_action));

        // Scene 0 renders the template layout: the description gets " ad" appended, the button
        // gets " >", and the progress bar max is the feed ad's 15.5 s as 15500.
        UnionDrawVideoAdImpl template = feed(0, 3);
        assertSame(template.holder.layout_container_ad, rendered);
        assertEquals("游戏", text(rendered, R.id.user_nick_name));
        assertEquals("好玩 ad", text(rendered, R.id.tv_desc));
        assertEquals("查看详情 >", text(rendered, R.id.btn_video_ad_action));
        assertEquals(15500, template.holder.pb_ad.getMax());
        assertTrue(template.holder.tv_video_ad_action.isSelected());
    }

    @Test
    public void gdtScenesPickCardInfoAndTexts() {
        // A scene-0 app ad shows the detail card; when the MIIT info has no app name, the card
        // shows AdInfo's appName.
        gdt(0, true, new NativeUnifiedADAppMiitInfo(""));
        assertEquals(View.VISIBLE, rendered.findViewById(R.id.rl_ad_detail_card).getVisibility());
        assertEquals(View.GONE, rendered.findViewById(R.id.adInfoContainer).getVisibility());
        assertEquals("应用", text(rendered, R.id.tv_app_name));
        assertEquals("立即下载", text(rendered, R.id.tv_video_ad_action));
        // The close button hides only the card.
        rendered.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, rendered.findViewById(R.id.rl_ad_detail_card).getVisibility());

        // A MIIT app name wins over AdInfo's, and a non-app ad gets the view-details label.
        gdt(0, false, new NativeUnifiedADAppMiitInfo("小游戏"));
        assertEquals("小游戏", text(rendered, R.id.tv_app_name));
        assertEquals("查看详情", text(rendered, R.id.tv_video_ad_action));

        // Scene 1 shows the countdown and the reward text; scene 3 hides the info block and shows
        // the ad title as description.
        gdt(1, true, null);
        assertEquals(View.VISIBLE, rendered.findViewById(R.id.ad_video_time).getVisibility());
        assertEquals(activity.getString(R.string.ad_draw_reward_desc), text(rendered, R.id.tv_ad_desc));

        gdt(3, true, null);
        assertEquals(View.GONE, rendered.findViewById(R.id.adInfoContainer).getVisibility());
        assertEquals("广告", text(rendered, R.id.tv_ad_desc));
    }

    @Test
    public void showAndClickReachListenerTrackerAndPreload() {
        // The view is put on screen and the log cleared, so only the events below are counted.
        UnionDrawVideoAdImpl ad = feed(3, 3);
        activity.setContentView(rendered);
        ShadowLog.clear();
        // A show and a click reach the listener, log a preload request for the same scene, and
        // report show, exposure and click in that order.
        ttAd.interactionListener.onAdShow(ttAd);
        ttAd.interactionListener.onAdCreativeClick(rendered, ttAd);
        assertEquals(List.of("show", "click"), heard);
        assertTrue(ShadowLog.getLogsForTag("UAD_LOG").stream().anyMatch(l -> l.msg.equals("preloadDrawAdWf scene=3")));
        assertEquals(List.of("show", "exposure", "click"), Reports.events());
        // After 3000 ms of looper time the info block is hidden, and 600 ms later it is shown
        // again.
        idle(3000);
        assertEquals(View.GONE, ad.ttHolder.adInfoContainer.getVisibility());
        idle(600);
        assertEquals(View.VISIBLE, ad.ttHolder.adInfoContainer.getVisibility());

        heard.clear();
        // The same show-and-click path for the other sources: a gdt error reaches onRenderFail
        // with its code, and the template feed, express and ks ads each deliver show then click.
        gdt(3, false, null);
        gdtData.eventListener.onADExposed();
        gdtData.eventListener.onADClicked();
        gdtData.eventListener.onADError(new AdError(6000, "bad"));
        feed(0, 3);
        ttAd.interactionListener.onAdShow(ttAd);
        ttAd.interactionListener.onAdCreativeClick(rendered, ttAd);
        TTNativeExpressAd express = new TTNativeExpressAd(activity, 2, 300, 500);
        listen(new UnionDrawVideoAdImpl(express, adInfo(), new UnionAdSlot(0)));
        express.interactionListener.onAdShow(rendered, 1);
        express.interactionListener.onAdClicked(rendered, 1);
        KsDrawAd ks = new KsDrawAd();
        listen(new UnionDrawVideoAdImpl(ks, adInfo(), 0, new UnionAdSlot(0)));
        ks.interactionListener.onAdShow();
        ks.interactionListener.onAdClicked();
        assertEquals(List.of("show", "click", "fail 6000", "show", "click", "show", "click", "show", "click"), heard);
    }

    @Test
    public void videoEventsReachTheVideoListenerAndReports() throws Exception {
        // Each tt video callback of a scene-2 feed ad maps to one Recorder callback, in the same
        // order.
        feed(2, 3);
        ttAd.videoAdListener.onVideoLoad(ttAd);
        ttAd.videoAdListener.onVideoAdStartPlay(ttAd);
        ttAd.videoAdListener.onProgressUpdate(1, 15);
        ttAd.videoAdListener.onVideoAdPaused(ttAd);
        ttAd.videoAdListener.onVideoAdContinuePlay(ttAd);
        ttAd.videoAdListener.onVideoAdPaused(ttAd);
        ttAd.videoAdListener.onVideoError(3, 4);
        ttAd.videoAdListener.onVideoAdComplete(ttAd);
        assertEquals(List.of("load", "start", "progress", "pause", "continue", "pause", "error 3", "complete"), heard);
        // Reports.all leaves the log in place, so Reports.events below still sees these reports;
        // only the pauses, the error and the completion produce one.
        List<org.json.JSONObject> reports = Reports.all();
        // Each pause reports the time played since the start or the last continue.
        assertTrue(reports.get(0).getLong("duration") < 1000);
        assertTrue(reports.get(1).getLong("duration") < 1000);
        // The error report joins both codes as 3:4.
        assertEquals("3:4", reports.get(2).getString("msg"));
        assertEquals(List.of("play_duration", "play_duration", "error", "video_complete"), Reports.events());

        heard.clear();
        // Express, template feed, ks and gdt ads must map their own video callbacks the same way;
        // the ks error arrives with code 403, and the express progress update is passed on where
        // it occurs.
        TTNativeExpressAd express = new TTNativeExpressAd(activity, 2, 300, 500);
        listen(new UnionDrawVideoAdImpl(express, adInfo(), new UnionAdSlot(0)));
        express.videoAdListener.onVideoLoad();
        express.videoAdListener.onVideoAdStartPlay();
        express.videoAdListener.onVideoAdPaused();
        express.videoAdListener.onVideoAdContinuePlay();
        express.videoAdListener.onVideoAdPaused();
        express.videoAdListener.onProgressUpdate(1, 15);
        express.videoAdListener.onVideoError(5, 6);
        express.videoAdListener.onVideoAdComplete();
        feed(0, 3);
        ttAd.videoAdListener.onVideoAdStartPlay(ttAd);
        ttAd.videoAdListener.onVideoAdPaused(ttAd);
        ttAd.videoAdListener.onVideoAdContinuePlay(ttAd);
        ttAd.videoAdListener.onVideoAdPaused(ttAd);
        ttAd.videoAdListener.onVideoError(7, 8);
        ttAd.videoAdListener.onVideoAdComplete(ttAd);
        KsDrawAd ks = new KsDrawAd();
        listen(new UnionDrawVideoAdImpl(ks, adInfo(), 0, new UnionAdSlot(0)));
        ks.interactionListener.onVideoPlayStart();
        ks.interactionListener.onVideoPlayPause();
        ks.interactionListener.onVideoPlayResume();
        ks.interactionListener.onVideoPlayPause();
        ks.interactionListener.onVideoPlayError();
        ks.interactionListener.onVideoPlayEnd();
        gdt(2, false, null);
        gdtData.mediaListener.onVideoLoaded(15000);
        gdtData.mediaListener.onVideoStart();
        gdtData.mediaListener.onVideoPause();
        gdtData.mediaListener.onVideoResume();
        gdtData.mediaListener.onVideoPause();
        gdtData.mediaListener.onVideoError(new AdError(9, "x"));
        gdtData.mediaListener.onVideoCompleted();
        assertEquals(List.of("load", "start", "pause", "continue", "pause", "progress", "error 5", "complete",
                "start", "pause", "continue", "pause", "error 7", "complete",
                "start", "pause", "continue", "pause", "error 403", "complete",
                "load", "start", "pause", "continue", "pause", "error 9", "complete"), heard);
        // No looper time passes, so every pause duration stays under one second.
        for (org.json.JSONObject report : Reports.all()) {
            assertTrue(report.optLong("duration") < 1000);
        }
        assertEquals(List.of("play_duration", "play_duration", "error", "video_complete",
                "play_duration", "play_duration", "error", "video_complete",
                "play_duration", "play_duration", "error", "video_complete",
                "play_duration", "play_duration", "error", "video_complete"), Reports.events());
    }

    @Test
    public void sceneOneCountdownPausesAndResumesAsEachListenerDoes() {
        // Scene-1 countdown of a 15 s video: 2000 ms of play shows 13s; a pause followed at once
        // by continue loses nothing, so 3000 ms more gives 10s.
        UnionDrawVideoAdImpl tt = feed(1, 3);
        ttAd.videoAdListener.onVideoAdStartPlay(ttAd);
        idle(2000);
        assertEquals("13s", text(rendered, R.id.ad_video_time));
        ttAd.videoAdListener.onVideoAdPaused(ttAd);
        ttAd.videoAdListener.onVideoAdContinuePlay(ttAd);
        idle(3000);
        assertEquals("10s", text(rendered, R.id.ad_video_time));
        // release stops this ad's countdown before the next ad is built.
        tt.release();

        gdt(1, false, null);
        // For gdt, time spent paused does not count: 2000 ms played then 3000 ms paused still
        // shows 13s, 1000 ms after resume shows 12s, and completion jumps to 0s.
        gdtData.mediaListener.onVideoStart();
        idle(2000);
        gdtData.mediaListener.onVideoPause();
        idle(3000);
        assertEquals("13s", text(rendered, R.id.ad_video_time));
        gdtData.mediaListener.onVideoResume();
        idle(1000);
        assertEquals("12s", text(rendered, R.id.ad_video_time));
        gdtData.mediaListener.onVideoCompleted();
        assertEquals("0s", text(rendered, R.id.ad_video_time));

        // The ks ad keeps the same count in remainingMillis: 15000 − 2000 = 13000 after the pause,
        // and 12000 after one more second of play.
        KsDrawAd ks = new KsDrawAd();
        UnionDrawVideoAdImpl ksAd = listen(new UnionDrawVideoAdImpl(ks, adInfo(), 1, new UnionAdSlot(1)));
        ks.interactionListener.onVideoPlayStart();
        idle(2000);
        ks.interactionListener.onVideoPlayPause();
        idle(3000);
        assertEquals(13000, ksAd.remainingMillis);
        ks.interactionListener.onVideoPlayResume();
        idle(1000);
        assertEquals(12000, ksAd.remainingMillis);
    }

    @Test
    public void templateRenderReplaysTheIntroAndCloseSlidesTheCardOut() {
        // The template ad is rendered again with the Choreographer paused, so looper delays
        // advance but animation frames do not.
        UnionDrawVideoAdImpl ad = feed(0, 3);
        ShadowChoreographer.setPaused(true);
        ad.render();
        // The action button starts hidden, appears unselected after 3000 ms, and becomes selected
        // 2000 ms later.
        assertEquals(View.GONE, ad.holder.btn_video_ad_action.getVisibility());
        idle(3000);
        assertEquals(View.VISIBLE, ad.holder.btn_video_ad_action.getVisibility());
        assertFalse(ad.holder.btn_video_ad_action.isSelected());
        idle(2000);
        assertTrue(ad.holder.btn_video_ad_action.isSelected());
        // With frames running again, 500 ms later the detail card has slid in to 0 and
        // ll_ad_detail sits off screen at -1000.
        ShadowChoreographer.setPaused(false);
        idle(500);
        assertEquals(View.VISIBLE, ad.holder.rl_ad_detail_card.getVisibility());
        assertEquals(0f, ad.holder.rl_ad_detail_card.getTranslationX(), 0f);
        assertEquals(-1000f, ad.holder.ll_ad_detail.getTranslationX(), 0f);

        // Closing slides the card back out to -1000 and returns ll_ad_detail to 0.
        ad.holder.iv_close.performClick();
        idle(1000);
        assertEquals(-1000f, ad.holder.rl_ad_detail_card.getTranslationX(), 0f);
        assertEquals(0f, ad.holder.ll_ad_detail.getTranslationX(), 0f);
    }

    @Test
    public void titleClickOnADownloadAdAsksBeforeDownloading() {
        // The action layout's click listener is replaced so the test can see whether the dialog's
        // download button triggers it.
        UnionDrawVideoAdImpl ad = feed(2, 4);
        final boolean[] actionClicked = {false};
        ad.ttHolder.layoutAction.setOnClickListener(v -> actionClicked[0] = true);
        // Clicking the title reports the title click and opens a dialog; download clicks the
        // action layout and reports download, cancel reports cancel.
        ad.ttHolder.layoutTitle.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_download).performClick();
        assertTrue(actionClicked[0]);
        ad.ttHolder.layoutTitle.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertEquals(List.of("title 4", "download", "title 4", "cancel"), heard);

        heard.clear();
        // For a gdt app ad, confirming the dialog also counts as an ad click, reported once as
        // click.
        gdt(2, true, null);
        rendered.findViewById(R.id.layoutTitle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_download).performClick();
        assertEquals(List.of("title 2", "click", "download"), heard);
        assertEquals(List.of("click"), Reports.events());

        heard.clear();
        // After the activity is destroyed a title click still reaches the listener, but no dialog
        // is left showing.
        controller.pause().stop().destroy();
        rendered.findViewById(R.id.layoutTitle).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("title 2"), heard);
    }

    @Test
    public void gdtStatusSetsBothActionLabels() {
        // The scene-0 card view is kept to check at the end that its ad_action is still blank.
        gdt(0, true, null);
        View card = rendered;
        gdt(2, true, null);
        // Each app status paired with the label expected on both action views; status 4 shows the
        // progress passed to setAppStatus, 40, as 下载40%, and 0 and 32 share one label.
        Object[][] statuses = {{0, "立即下载"}, {32, "立即下载"}, {1, "立即打开"}, {4, "下载40%"}, {8, "安装"},
                {16, "下载失败，重新下载"}, {64, "查看详情"}};
        for (Object[] status : statuses) {
            gdtData.setAppStatus((Integer) status[0], 40);
            gdtData.eventListener.onADStatusChanged();
            assertEquals(status[1], text(rendered, R.id.ad_action));
            assertEquals(status[1], text(rendered, R.id.tv_video_ad_action));
        }
        // A non-app ad keeps the view-details label whatever its status, and the earlier card is
        // untouched by it.
        gdt(2, false, null);
        gdtData.setAppStatus(1, 0);
        gdtData.eventListener.onADStatusChanged();
        assertEquals("查看详情", text(rendered, R.id.ad_action));
        assertEquals("", text(card, R.id.ad_action));
    }

    @Test
    public void downloadsAreReportedOnceEachPerListener() throws Exception {
        // Scene-1 and scene-0 feed ads and an express ad, all built with type 4, each get a
        // download listener.
        List<TTAppDownloadListener> listeners = new ArrayList<>();
        feed(1, 4);
        listeners.add(ttAd.downloadListener);
        feed(0, 4);
        listeners.add(ttAd.downloadListener);
        TTNativeExpressAd express = new TTNativeExpressAd(activity, 4, 300, 500);
        listen(new UnionDrawVideoAdImpl(express, adInfo(), new UnionAdSlot(0)));
        listeners.add(express.downloadListener);
        for (TTAppDownloadListener listener : listeners) {
            // Clears the log so each listener's reports are checked alone.
            Reports.events();
            // Two progress updates give one download_start, and two finishes give one
            // download_finish and one download, whose report carries AdInfo's downloadInfo.
            listener.onDownloadActive(100, 1, "game.apk", "game");
            listener.onDownloadActive(100, 50, "game.apk", "game");
            listener.onDownloadFinished(100, "game.apk", "game");
            listener.onDownloadFinished(100, "game.apk", "game");
            assertEquals("game.apk", Reports.all().get(2).getString("downloadInfo"));
            assertEquals(List.of("download_start", "download_finish", "download"), Reports.events());
        }
        // A type-3 feed ad gets no download listener.
        feed(1, 3);
        assertNull(ttAd.downloadListener);
    }

    @Test
    public void validityAndInfo() throws Exception {
        // Default lifetime is 20 minutes: aged 1 s short of it the ad is valid with a cache time
        // of 1199 s; one more second makes it invalid.
        UnionDrawVideoAdImpl ad = feed(1, 3);
        Reports.age(ad, 20 * 60 * 1000 - 1000);
        assertTrue(ad.isValid());
        assertEquals("1199", ad.getCacheTime());
        Reports.age(ad, 1000);
        assertFalse(ad.isValid());
        // A validTime of 3000 on a new AdInfo replaces the default: moving creation forward leaves
        // an age of 2000 ms, which is valid, and at 3000 ms it is invalid.
        AdInfo shortLived = adInfo();
        shortLived.validTime = 3000;
        ad.setAdInfo(shortLived);
        Reports.age(ad, -20 * 60 * 1000 + 2000);
        assertTrue(ad.isValid());
        Reports.age(ad, 1000);
        assertFalse(ad.isValid());

        // A feed ad takes id, title, cpm, proType and waterfall sort from AdInfo and reports
        // source tt; the expected duration is 15.0 s.
        UnionDrawVideoAdImpl feed = feed(1, 3);
        assertEquals("ad-7", feed.getId());
        assertEquals("标题", feed.getTitle());
        assertEquals(15.0, feed.getVideoDuration(), 0);
        assertEquals("30", feed.getCpm());
        assertEquals(2, feed.getProType());
        assertEquals("tt", feed.getSource());
        assertEquals("1", feed.getWfSort());
        // With no AdInfo and no slot, an adx ad takes id, title and duration from the adx ad and
        // falls back to cpm 0, proType -1 and an empty sort.
        UnionDrawVideoAdImpl adx = new UnionDrawVideoAdImpl(new LiquidDrawVideoAd(activity, "x-1", "adx", 12.5, 1, 1), null, null);
        assertEquals("x-1", adx.getId());
        assertEquals("adx", adx.getTitle());
        assertEquals(12.5, adx.getVideoDuration(), 0);
        assertEquals("0", adx.getCpm());
        assertEquals(-1, adx.getProType());
        assertEquals("", adx.getWfSort());
    }

    @Test
    public void releaseDestroyAndResume() {
        // render starts the adx video once the looper runs; release stops it and drops the draw
        // view.
        LiquidDrawVideoAd adx = new LiquidDrawVideoAd(activity, "x-1", "adx", 12, 1, 1);
        UnionDrawVideoAdImpl adxAd = listen(new UnionDrawVideoAdImpl(adx, adInfo(), new UnionAdSlot(0)));
        adxAd.render();
        idle(0);
        assertTrue(adx.playing);
        adxAd.release();
        assertFalse(adx.playing);
        assertNull(adxAd.getDrawView());

        // Releasing a scene-1 feed ad after 1000 ms of play freezes the countdown at 14s and keeps
        // later video callbacks from reaching the listener.
        UnionDrawVideoAdImpl tt = feed(1, 3);
        ttAd.videoAdListener.onVideoAdStartPlay(ttAd);
        idle(1000);
        tt.release();
        idle(2000);
        assertEquals("14s", text(rendered, R.id.ad_video_time));
        heard.clear();
        ttAd.videoAdListener.onVideoAdComplete(ttAd);
        assertEquals(List.of(), heard);

        // resume on a gdt ad reports continue; destroy clears the gdt event listener and, for a
        // feed ad, the tt video listener.
        UnionDrawVideoAdImpl gdtAd = gdt(2, false, null);
        gdtAd.resume();
        assertEquals(List.of("continue"), heard);
        gdtAd.destroy();
        assertNull(gdtData.eventListener);
        UnionDrawVideoAdImpl feedAd = feed(2, 3);
        feedAd.destroy();
        assertNull(ttAd.videoAdListener);
    }
}
