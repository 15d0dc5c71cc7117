package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * 下载确认对话框
 */
public final class UnionSDKDialog {
    private UnionSDKDialog() {
    }

    /**
     * Builds the dialog with the app's icon and name, on the current activity where there is one
     * (a dialog needs an activity's window to show); the caller shows it. Each button dismisses it
     * and tells the listener.
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, AdInfo adInfo) {
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        final Dialog dialog = new Dialog(activity != null ? activity : context);
        dialog.setContentView(R.layout.dialog_download_sure);
        TextView appName = dialog.findViewById(R.id.tv_app_name);
        ImageView appIcon = dialog.findViewById(R.id.iv_app_icon);
        if (adInfo != null) {
            appName.setText(adInfo.appName);
            if (adInfo.iconUrl != null) {
                Glide.with(context).load(adInfo.iconUrl).into(appIcon);
            }
        }
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onCancel();
            }
        });
        dialog.findViewById(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onDownload();
            }
        });
        return dialog;
    }

    public interface OnDownloadDialogBtnClickListener {
        void onCancel();

        void onDownload();
    }
}
