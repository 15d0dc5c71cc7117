// Stand-in for the library's ad manager: preloading a waterfall from the ad networks would outgrow
// its callers, so a preload request is only logged.
package com.lannevel.union.sdk.manager;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;

public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void preloadDrawAdWf(UnionAdSlot adSlot) {
        BLogger.d("UAD_LOG", "preloadDrawAdWf scene=" + (adSlot != null ? adSlot.getScene() : -1));
    }
}
