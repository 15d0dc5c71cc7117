/*
 * Tests UnionSplashAdImpl across splash networks with fake ads: render must replace the
 * container's content with the ad, each network's events must reach the interaction listener and
 * the tracker's log, and validity, cache time and the info getters must follow AdInfo and the
 * network ad's readiness. setUp puts a placeholder view in the container so tests can see whether
 * render cleared it. Each listener made by listener records named callbacks, with whether a view
 * came along, in the shared heard list. Some sources are built from a source name, with the
 * network ad attached afterwards through a setter or field.
 */
package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.sigmob.windad.Splash.WindSplashAD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnionSplashAdImplTest {
    private Activity activity;
    private FrameLayout container;
    /**
     * Placeholder child whose presence shows whether render touched the container.
     */
    private View old;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        old = new View(activity);
        container.addView(old);
    }

    /**
     * Tags each callback with a name and whether a view came with it, so the order across sources
     * can be compared in one list.
     */
    private UnionSplashAd.InteractionListener listener(final String name) {
        return new UnionSplashAd.InteractionListener() {
            @Override
            public void onAdClick(View view) {
                heard.add(name + " click " + (view != null));
            }

            @Override
            public void onAdShow(View view) {
                heard.add(name + " show " + (view != null));
            }

            @Override
            public void onAdTimeOver() {
                heard.add(name + " timeOver");
            }

            @Override
            public void onAdSkip() {
                heard.add(name + " skip");
            }
        };
    }

    /**
     * Per-source AdInfo: its source, id, cpm and sort feed the getters, slotId appears in the
     * error report and downloadInfo in the download report.
     */
    private static AdInfo adInfo(String source) {
        AdInfo adInfo = new AdInfo();
        adInfo.slotId = "slot";
        adInfo.source = source;
        adInfo.id = "id-" + source;
        adInfo.cpm = "8.8";
        adInfo.wfSort = "2";
        adInfo.downloadInfo = "game.apk";
        return adInfo;
    }

    /**
     * A successful render must leave exactly one child, not the placeholder and, when given, the
     * expected view; the placeholder is then restored for the next source.
     */
    private void assertShows(UnionSplashAd ad, View expected) {
        assertTrue(ad.render(container));
        assertEquals(1, container.getChildCount());
        assertNotSame(old, container.getChildAt(0));
        if (expected != null) {
            assertSame(expected, container.getChildAt(0));
        }
        container.removeAllViews();
        container.addView(old);
    }

    @Test
    public void renderShowsTheAdOfEachSourceInTheClearedContainer() {
        // Adx and tt hand over their own views; for ks, smb, gdt, ssp and noah only the
        // replacement of the placeholder is checked.
        LiquidSplashAd adx = new LiquidSplashAd(activity);
        assertShows(new UnionSplashAdImpl(adx, adInfo("adx")), adx.getView());
        CSJSplashAd tt = new CSJSplashAd(activity, 2);
        assertShows(new UnionSplashAdImpl(tt, adInfo("tt")), tt.getSplashView());
        UnionSplashAdImpl ks = new UnionSplashAdImpl(new KsSplashScreenAd(true), adInfo("ks"));
        assertShows(ks, null);

        // These sources start from a source name, with the network ad attached afterwards.
        UnionSplashAdImpl smb = new UnionSplashAdImpl("smb");
        smb.smbSplashAd = new WindSplashAD(true);
        assertShows(smb, null);
        UnionSplashAdImpl gdt = new UnionSplashAdImpl("gdt");
        gdt.setSplashAd(new SplashAD(true));
        assertShows(gdt, null);
        UnionSplashAdImpl ssp = new UnionSplashAdImpl("ssp");
        ssp.setBdSplashAd(new com.baidu.mobads.sdk.api.SplashAd(true));
        assertShows(ssp, null);
        UnionSplashAdImpl noah = new UnionSplashAdImpl("noah");
        noah.setNoahSplashAd(new com.noah.api.SplashAd(true));
        assertShows(noah, null);
    }

    @Test
    public void renderRefusesANullContainerAndASourceWithNoAd() {
        // A null container fails, and so does a gdt source whose only ad is a noah one; the
        // container then keeps the placeholder.
        assertFalse(new UnionSplashAdImpl(new CSJSplashAd(activity, 2), adInfo("tt")).render(null));
        UnionSplashAdImpl gdtWithoutAd = new UnionSplashAdImpl("gdt");
        gdtWithoutAd.setNoahSplashAd(new com.noah.api.SplashAd(true));
        assertFalse(gdtWithoutAd.render(container));
        assertSame(old, container.getChildAt(0));
    }

    @Test
    public void networkEventsReachTheListenerAndTheTracker() throws Exception {
        // tt show, click and close reach the listener as show, click and timeOver, and the tracker
        // logs render first, then show, click and show_end.
        CSJSplashAd tt = new CSJSplashAd(activity, 2);
        UnionSplashAdImpl ttAd = new UnionSplashAdImpl(tt, adInfo("tt"));
        ttAd.setInteractionListener(listener("tt"));
        ttAd.render(container);
        tt.splashAdListener.onSplashAdShow(tt);
        tt.splashAdListener.onSplashAdClick(tt);
        tt.splashAdListener.onSplashAdClose(tt, 1);
        assertEquals(List.of("render", "show", "click", "show_end"), Reports.events());

        // ks passes no view; its skip, end and show error reach the listener as skip, timeOver and
        // skip, and the sixth report is show_error with the code and AdInfo's slotId.
        KsSplashScreenAd ks = new KsSplashScreenAd(true);
        UnionSplashAdImpl ksAd = new UnionSplashAdImpl(ks, adInfo("ks"));
        ksAd.setInteractionListener(listener("ks"));
        ksAd.render(container);
        ks.interactionListener.onAdShowStart();
        ks.interactionListener.onAdClicked();
        ks.interactionListener.onSkippedAd();
        ks.interactionListener.onAdShowEnd();
        ks.interactionListener.onAdShowError(40003, "no fill");
        org.json.JSONObject error = Reports.all().get(5);
        assertEquals(40003, error.getInt("code"));
        assertEquals("slot", error.getString("slotId"));
        assertEquals(List.of("render", "show", "click", "skip", "show_end", "show_error"), Reports.events());

        // adx callbacks pass straight through, view included.
        LiquidSplashAd adx = new LiquidSplashAd(activity);
        UnionSplashAdImpl adxAd = new UnionSplashAdImpl(adx, adInfo("adx"));
        adxAd.setInteractionListener(listener("adx"));
        adxAd.render(container);
        adx.interactionListener.onAdShow(adx.getView());
        adx.interactionListener.onAdClick(adx.getView());
        adx.interactionListener.onAdSkip();
        adx.interactionListener.onAdTimeOver();

        assertEquals(List.of("tt show true", "tt click true", "tt timeOver",
                "ks show false", "ks click false", "ks skip", "ks timeOver", "ks skip",
                "adx show true", "adx click true", "adx skip", "adx timeOver"), heard);
    }

    @Test
    public void listenerIsTakenAtRenderForAdxAndTtButWhenCalledForKs() {
        // tt keeps the listener set before render, so the one set afterwards is never called; ks
        // uses the one set after render.
        CSJSplashAd tt = new CSJSplashAd(activity, 2);
        UnionSplashAdImpl ttAd = new UnionSplashAdImpl(tt, adInfo("tt"));
        ttAd.setInteractionListener(listener("first"));
        ttAd.render(container);
        ttAd.setInteractionListener(listener("second"));
        tt.splashAdListener.onSplashAdShow(tt);

        KsSplashScreenAd ks = new KsSplashScreenAd(true);
        UnionSplashAdImpl ksAd = new UnionSplashAdImpl(ks, adInfo("ks"));
        ksAd.render(container);
        ksAd.setInteractionListener(listener("late"));
        ks.interactionListener.onAdShowStart();
        assertEquals(List.of("first show true", "late show false"), heard);
    }

    @Test
    public void ttDownloadIsReportedOnceEachWithItsInfo() throws Exception {
        // A type-4 tt splash reports three progress updates as one download_start and two finishes
        // as one download_finish plus one download, whose report carries AdInfo's downloadInfo.
        CSJSplashAd tt = new CSJSplashAd(activity, 4);
        new UnionSplashAdImpl(tt, adInfo("tt")).render(container);
        Reports.events();
        for (int i = 0; i < 3; i++) {
            tt.downloadListener.onDownloadActive(100, 10 * i, "game.apk", "game");
        }
        tt.downloadListener.onDownloadFinished(100, "game.apk", "game");
        tt.downloadListener.onDownloadFinished(100, "game.apk", "game");
        List<org.json.JSONObject> reports = Reports.all();
        assertEquals(List.of("download_start", "download_finish", "download"), Reports.events());
        assertEquals("game.apk", reports.get(2).getString("downloadInfo"));

        // A type-3 splash gets no download listener.
        CSJSplashAd landing = new CSJSplashAd(activity, 3);
        new UnionSplashAdImpl(landing, adInfo("tt")).render(container);
        assertNull(landing.downloadListener);
    }

    @Test
    public void validityByAgeComesBeforeTheNetworksReadiness() throws Exception {
        // The default lifetime is 10 minutes: 1 s short of it is valid, exactly 10 minutes is not.
        UnionSplashAdImpl tt = new UnionSplashAdImpl(new CSJSplashAd(activity, 2), adInfo("tt"));
        Reports.age(tt, 10 * 60 * 1000 - 1000);
        assertTrue(tt.isValid());
        Reports.age(tt, 1000);
        assertFalse(tt.isValid());

        // A timeoutMillis of 5000 replaces the default, so 5000 ms of age is too old; -1 falls
        // back to the default, so 5000 ms stays valid.
        AdInfo shortLived = adInfo("ks");
        shortLived.timeoutMillis = 5000;
        UnionSplashAdImpl ks = new UnionSplashAdImpl(new KsSplashScreenAd(true), shortLived);
        assertTrue(ks.isValid());
        Reports.age(ks, 5000);
        assertFalse(ks.isValid());

        AdInfo negative = adInfo("ks");
        negative.timeoutMillis = -1;
        UnionSplashAdImpl ksDefault = new UnionSplashAdImpl(new KsSplashScreenAd(true), negative);
        Reports.age(ksDefault, 5000);
        assertTrue(ksDefault.isValid());
        // A network ad that reports itself not ready makes each source invalid; a ready smb ad
        // stays valid only until it is 10 minutes old.
        assertFalse(new UnionSplashAdImpl(new KsSplashScreenAd(false), adInfo("ks")).isValid());

        UnionSplashAdImpl gdt = new UnionSplashAdImpl("gdt");
        gdt.setSplashAd(new SplashAD(false));
        assertFalse(gdt.isValid());
        UnionSplashAdImpl ssp = new UnionSplashAdImpl("ssp");
        ssp.setBdSplashAd(new com.baidu.mobads.sdk.api.SplashAd(false));
        assertFalse(ssp.isValid());
        UnionSplashAdImpl noah = new UnionSplashAdImpl("noah");
        noah.setNoahSplashAd(new com.noah.api.SplashAd(false));
        assertFalse(noah.isValid());
        UnionSplashAdImpl smb = new UnionSplashAdImpl("smb");
        smb.smbSplashAd = new WindSplashAD(false);
        assertFalse(smb.isValid());
        smb.smbSplashAd = new WindSplashAD(true);
        assertTrue(smb.isValid());
        Reports.age(smb, 10 * 60 * 1000);
        assertFalse(smb.isValid());
    }

    @Test
    public void infoComesFromAdInfoWithFallBacksWithout() throws Exception {
        // Getters read AdInfo; cache time is whole seconds of age, so 2500 ms gives 2.
        UnionSplashAdImpl ad = new UnionSplashAdImpl(new CSJSplashAd(activity, 2), adInfo("tt"));
        assertEquals("8.8", ad.getCpm());
        assertEquals("id-tt", ad.getId());
        assertEquals("tt", ad.source());
        assertEquals("2", ad.getWfSort());
        Reports.age(ad, 2500);
        assertEquals("2", ad.getCacheTime());

        // Without AdInfo the getters fall back to 0, empty strings and a null source, and the
        // cache time is 0.
        UnionSplashAdImpl bare = new UnionSplashAdImpl("gdt");
        assertEquals("0", bare.getCpm());
        assertEquals("", bare.getId());
        assertNull(bare.source());
        assertEquals("", bare.getWfSort());
        assertEquals("0", bare.getCacheTime());
    }
}
