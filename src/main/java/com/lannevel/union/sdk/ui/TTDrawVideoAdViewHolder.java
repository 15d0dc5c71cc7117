/*
 * Looks up the ten views of the tt draw layout by id once; fields stay null for ids the given view
 * lacks. Like the other holders, a view of the wrong class under an id makes construction throw
 * ClassCastException.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * listitem_tt_ad_draw_video 的视图
 */
public class TTDrawVideoAdViewHolder {
    public final FrameLayout layout_container_ad;
    public final FrameLayout video_layout;
    public final ImageView img_thumb;
    public final RelativeLayout adInfoContainer;
    public final View layoutTitle;
    public final TextView ad_title;
    public final TextView tv_ad_desc;
    public final View layoutAction;
    public final TextView ad_action;
    public final TextView ad_video_time;

    public TTDrawVideoAdViewHolder(View view) {
        layout_container_ad = view.findViewById(R.id.layout_container_ad);
        video_layout = view.findViewById(R.id.video_layout);
        img_thumb = view.findViewById(R.id.img_thumb);
        adInfoContainer = view.findViewById(R.id.adInfoContainer);
        layoutTitle = view.findViewById(R.id.layoutTitle);
        ad_title = view.findViewById(R.id.ad_title);
        tv_ad_desc = view.findViewById(R.id.tv_ad_desc);
        layoutAction = view.findViewById(R.id.layoutAction);
        ad_action = view.findViewById(R.id.ad_action);
        ad_video_time = view.findViewById(R.id.ad_video_time);
    }
}
