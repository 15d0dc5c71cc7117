/*
 * Receives the button presses of the download confirmation dialog that TitleClickListener opens.
 * Cancel only forwards to the custom item listener. Download first clicks ttHolder.layoutAction,
 * which is registered with the TTDrawFeedAd as a click view, and then forwards the press.
 */
package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.ui.UnionSDKDialog;

final class DownloadDialogListener implements UnionSDKDialog.OnDownloadDialogBtnClickListener {

    private final TitleClickListener owner;

    DownloadDialogListener(TitleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        if (owner.impl.customItemClickListener != null) {
            owner.impl.customItemClickListener.onCancel();
        }
    }

    @Override
    public void onDownload() {
        // Performing the click on a registered view lets the SDK run its own download action
        // before the custom listener is told.
        owner.impl.ttHolder.layoutAction.performClick();
        if (owner.impl.customItemClickListener != null) {
            owner.impl.customItemClickListener.onDownload();
        }
    }
}
