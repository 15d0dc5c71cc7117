/*
 * Makes the bottom action button visible again after render() set it to GONE.
 * DetailAnimatorListener posts it to run 3 seconds after the detail animation starts.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

final class DelayedShowRunnable implements Runnable {

    private final DetailAnimatorListener owner;

    DelayedShowRunnable(DetailAnimatorListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.impl.holder.btn_video_ad_action.setVisibility(View.VISIBLE);
    }
}
