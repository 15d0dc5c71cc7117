/*
 * Marks the bottom action button as selected. DetailAnimatorListener posts it to run 5 seconds
 * after the detail animation starts, two seconds after the button becomes visible.
 */
package com.lannevel.union.sdk.banner;

final class DelayedSelectRunnable implements Runnable {

    private final DetailAnimatorListener owner;

    DelayedSelectRunnable(DetailAnimatorListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.impl.holder.btn_video_ad_action.setSelected(true);
    }
}
