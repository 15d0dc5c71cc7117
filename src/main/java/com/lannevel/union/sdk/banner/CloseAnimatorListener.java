/*
 * Finishes the close step of the detail card: after the card has slid out, the detail block slides
 * back to its resting position. CloseClickListener creates it, and it reaches the shared view
 * holder through that listener's impl reference.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;

final class CloseAnimatorListener implements Animator.AnimatorListener {

    private final CloseClickListener owner;

    CloseAnimatorListener(CloseClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The listener stays attached to the card's ViewPropertyAnimator, so later card animations
        // also end here, including the slide back to 0 in DetailAnimatorListener. The exact -1000
        // check lets only the close slide move ll_ad_detail.
        if (owner.impl.holder.rl_ad_detail_card.getTranslationX() == -1000) {
            owner.impl.holder.ll_ad_detail.animate()
                    .translationX(0)
                    .setDuration(300)
                    .start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
