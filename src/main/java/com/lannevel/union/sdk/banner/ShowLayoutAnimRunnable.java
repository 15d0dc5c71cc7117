/*
 * Reveals a hidden ad info container with a slide-up. The feed exposure callbacks post it 3 s
 * after a show in scene 3. It then waits a further 500 ms, makes the layout visible and plays a
 * 400 ms TranslateAnimation from one full own height below up to the resting position.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

final class ShowLayoutAnimRunnable implements Runnable {

    private final UnionDrawVideoAdImpl impl;

    private final RelativeLayout layout;

    ShowLayoutAnimRunnable(UnionDrawVideoAdImpl impl, RelativeLayout layout) {
        this.impl = impl;
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout != null) {
            // With RELATIVE_TO_SELF, a Y start of 1.0 equals the view's own height, for example
            // 120 px for a 120 px tall layout, and the end of 0.0 is its laid-out place; X stays
            // at 0.
            final TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setDuration(400);
            layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Visibility is set before the animation starts so the slide is drawn; before
                    // this point the layout is GONE.
                    layout.setVisibility(View.VISIBLE);
                    layout.startAnimation(animation);
                }
            }, 500);
        }
    }
}
