/*
 * Checks the download confirmation dialog under Robolectric. The dialog is built on a test
 * activity and shows the ad's app name. Each of its two buttons, clicked in turn on the same
 * dialog, dismisses it while a listener records which callback ran.
 */
package com.lannevel.union.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.banner.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnionSDKDialogTest {

    @Test
    public void eachButtonDismissesAndTellsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdInfo adInfo = new AdInfo();
        adInfo.appName = "应用";
        final List<String> heard = new ArrayList<>();
        UnionSDKDialog.OnDownloadDialogBtnClickListener listener = new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
            @Override
            public void onCancel() {
                heard.add("cancel");
            }

            @Override
            public void onDownload() {
                heard.add("download");
            }
        };
        Dialog dialog = UnionSDKDialog.showDownloadSureDialog(activity, listener, adInfo);
        // The factory is expected to return the dialog unshown, so the test shows it itself before
        // looking up its views.
        assertFalse(dialog.isShowing());
        dialog.show();
        assertEquals("应用", ((TextView) dialog.findViewById(R.id.tv_app_name)).getText().toString());
        dialog.findViewById(R.id.btn_download).performClick();
        assertFalse(dialog.isShowing());

        // Showing again reuses the one dialog, so the cancel button is tested after a dismissal.
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        // The recorded order must match the click order exactly, so a missing, doubled or swapped
        // callback fails here.
        assertEquals(List.of("download", "cancel"), heard);
    }
}
