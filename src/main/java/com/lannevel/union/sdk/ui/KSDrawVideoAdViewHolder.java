/*
 * Holds the single ad_video_time TextView found in the given view, or null when the view has no
 * such id.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * ks 广告的倒计时文字
 */
public class KSDrawVideoAdViewHolder {
    public final TextView ad_video_time;

    public KSDrawVideoAdViewHolder(View view) {
        ad_video_time = view.findViewById(R.id.ad_video_time);
    }
}
