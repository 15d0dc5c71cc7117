/*
 * Opens the download confirmation dialog when the title of a tt feed ad with interaction type 4 is
 * tapped. For that type, setInteractionListener attaches this listener and keeps the title out of
 * the SDK click list. The dialog's buttons go to DownloadDialogListener. The custom item listener
 * hears the tap, with the ad's interaction type, whether or not the dialog is then shown.
 */
package com.lannevel.union.sdk.banner;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

final class TitleClickListener implements View.OnClickListener {

    final UnionDrawVideoAdImpl impl;
    private final Context context;
    private final TTDrawFeedAd ad;

    TitleClickListener(UnionDrawVideoAdImpl impl, Context context, TTDrawFeedAd ad) {
        this.impl = impl;
        this.context = context;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        BLogger.d("UAD_LOG", "gdtAdViewHolder.layoutTitle click");
        // The dialog is created on every tap, before the activity check, so it exists even when it
        // is not shown.
        Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context,
                new DownloadDialogListener(this), impl.adInfo);
        if (impl.customItemClickListener != null) {
            impl.customItemClickListener.onTitleClick(ad.getInteractionType());
        }
        // The dialog is shown only while UnionActivityUtils reports a current activity that is
        // neither destroyed nor finishing; otherwise the tap ends without a dialog.
        if (UnionActivityUtils.getInstance().getCurrentActivity() != null
                && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed()
                && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
            dialog.show();
        }
    }
}
