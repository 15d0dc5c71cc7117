/*
 * Drives the detail sequence that render() starts for the default tt layout. When the animator
 * starts, it schedules the action button to appear at 3 s and to become selected at 5 s. When the
 * animator ends, it reveals the detail card and slides it from -1000 to 0 over 300 ms.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;

final class DetailAnimatorListener implements Animator.AnimatorListener {

    final UnionDrawVideoAdImpl impl;

    DetailAnimatorListener(UnionDrawVideoAdImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        //延迟3秒显示底部广告按钮，5秒后将按钮设为选中状态
        Handler handler = new Handler();
        // The no-argument Handler binds to the looper of the thread that delivers the start
        // callback, so both runnables run on that thread.
        handler.postDelayed(new DelayedShowRunnable(this), 3000);
        handler.postDelayed(new DelayedSelectRunnable(this), 5000);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The card has to be made visible before it slides in, because render() left it GONE at
        // translation -1000.
        impl.holder.rl_ad_detail_card.setVisibility(View.VISIBLE);
        impl.holder.rl_ad_detail_card.animate().translationX(0).setDuration(300).start();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
