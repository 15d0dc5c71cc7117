/*
 * Looks up the fifteen views of the gdt draw layout by id in one pass. Several ids, such as
 * layout_container_ad, video_layout and iv_close, are shared with the other draw holders. A field
 * is null when the given view lacks its id.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * listitem_gdt_ad_draw_video 的视图
 */
public class GDTDrawVideoAdViewHolder {
    public final FrameLayout layout_container_ad;
    public final FrameLayout video_layout;
    public final RelativeLayout adInfoContainer;
    /**
     * layoutTitle and layoutAction are plain Views, so whatever class the layout uses for them is
     * accepted.
     */
    public final View layoutTitle;
    public final TextView ad_title;
    public final TextView tv_ad_desc;
    public final View layoutAction;
    public final TextView ad_action;
    public final TextView ad_video_time;
    public final RelativeLayout rl_ad_detail_card;
    public final ImageView iv_app_icon;
    public final TextView tv_app_name;
    public final TextView tv_app_desc;
    public final TextView tv_video_ad_action;
    public final View iv_close;

    /**
     * The generic findViewById casts each result to its field's type, so a mismatched view class
     * under one of these ids throws ClassCastException during construction.
     */
    public GDTDrawVideoAdViewHolder(View view) {
        layout_container_ad = view.findViewById(R.id.layout_container_ad);
        video_layout = view.findViewById(R.id.video_layout);
        adInfoContainer = view.findViewById(R.id.adInfoContainer);
        layoutTitle = view.findViewById(R.id.layoutTitle);
        ad_title = view.findViewById(R.id.ad_title);
        tv_ad_desc = view.findViewById(R.id.tv_ad_desc);
        layoutAction = view.findViewById(R.id.layoutAction);
        ad_action = view.findViewById(R.id.ad_action);
        ad_video_time = view.findViewById(R.id.ad_video_time);
        rl_ad_detail_card = view.findViewById(R.id.rl_ad_detail_card);
        iv_app_icon = view.findViewById(R.id.iv_app_icon);
        tv_app_name = view.findViewById(R.id.tv_app_name);
        tv_app_desc = view.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = view.findViewById(R.id.tv_video_ad_action);
        iv_close = view.findViewById(R.id.iv_close);
    }
}
