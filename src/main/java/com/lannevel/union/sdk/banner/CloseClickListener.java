/*
 * Handles the close icon of the default tt layout. It slides rl_ad_detail_card 1000 px to the left
 * over 300 ms, and CloseAnimatorListener then returns ll_ad_detail to translation 0.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    final UnionDrawVideoAdImpl impl;

    CloseClickListener(UnionDrawVideoAdImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onClick(View v) {
        impl.holder.rl_ad_detail_card.animate()
                .translationX(-1000)
                .setDuration(300)
                .setListener(new CloseAnimatorListener(this))
                .start();
    }
}
