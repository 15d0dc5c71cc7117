/*
 * Starts the library with no report URL, puts a splash ad into a full-screen FrameLayout, and
 * builds a draw video ad for a second slot when the splash listener reports time-over or skip.
 * Once the draw ad renders, its view replaces whatever the container holds. The network ad objects
 * stay in fields so ExampleRun can fire their callbacks, and each step is logged under TAG.
 */
package com.lannevel.union.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.banner.UnionSplashAdImpl;

/**
 * An app's use of the library: a splash ad first, then a draw video ad once the splash has ended.
 * The ads are the tt network's, here its stand-ins from stubs/, as the network would hand them in.
 */
public class ExampleActivity extends Activity {
    /**
     * ExampleRun filters the log on this tag, together with the library's UAD_LOG, to print what
     * the app heard.
     */
    static final String TAG = "Example";
    FrameLayout container;
    CSJSplashAd ttSplashAd;
    TTDrawFeedAd ttDrawAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null report URL means AdEventTracker.send only logs each event body and posts nothing.
        AdUnionTool.getAdTool().init(this, null);
        container = new FrameLayout(this);
        setContentView(container);

        ttSplashAd = new CSJSplashAd(this, 2);
        // Each ad gets its own AdInfo from adInfo(), differing only in slot id, so the events the
        // library logs can be told apart by slot.
        UnionSplashAd splash = new UnionSplashAdImpl(ttSplashAd, adInfo("splash-slot"));
        splash.setInteractionListener(new UnionSplashAd.InteractionListener() {
            @Override
            public void onAdClick(View view) {
                Log.i(TAG, "splash clicked");
            }

            @Override
            public void onAdShow(View view) {
                Log.i(TAG, "splash shown");
            }

            @Override
            public void onAdTimeOver() {
                Log.i(TAG, "splash ended");
                // Both ways a splash can end lead here, so the draw ad follows whether the user
                // waited or skipped.
                showDrawAd();
            }

            @Override
            public void onAdSkip() {
                Log.i(TAG, "splash skipped");
                showDrawAd();
            }
        });
        // The boolean from render is only logged; nothing here branches on it.
        Log.i(TAG, "splash rendered: " + splash.render(container));
    }

    private void showDrawAd() {
        ttDrawAd = new TTDrawFeedAd(this, "Draw ad", "A video ad", "View", 3, null, null, 15);
        UnionDrawVideoAd draw = new UnionDrawVideoAdImpl(ttDrawAd, adInfo("draw-slot"), new UnionAdSlot(1));
        draw.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Clearing first drops the splash's views, so the container then holds the draw
                // ad's view alone.
                container.removeAllViews();
                container.addView(view);
                Log.i(TAG, "draw ad rendered");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.i(TAG, "draw ad failed: " + code + " " + msg);
            }

            @Override
            public void onAdClick(View view, int type) {
                Log.i(TAG, "draw ad clicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.i(TAG, "draw ad shown");
            }
        });
    }

    private static AdInfo adInfo(String slotId) {
        AdInfo adInfo = new AdInfo();
        adInfo.slotId = slotId;
        adInfo.source = "tt";
        adInfo.cpm = "10";
        // 15000 in the milliseconds AdInfo gives for this field is 15 seconds; timeoutMillis and
        // validTime stay 0, which AdInfo documents as the default.
        adInfo.videoDuration = 15000;
        return adInfo;
    }
}
