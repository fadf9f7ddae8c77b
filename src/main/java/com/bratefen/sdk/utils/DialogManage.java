/*
 * Manages one shared loading dialog: show and hide both post to the UI thread of the given
 * Activity, and a static field keeps the dialog between calls.
 */
package com.bratefen.sdk.utils;

import android.app.Activity;

import com.bratefen.sdk.view.LoadingProgressDialog;

/**
 * 加载进度框，调用方可能在子线程，统一切到UI线程
 */
public class DialogManage {

    private static LoadingProgressDialog sProgressDialog;

    private DialogManage() {
    }

    public static void showProgressDialog(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A dialog that is already showing is kept, so repeated show calls do not stack
                // dialogs.
                if (sProgressDialog != null && sProgressDialog.isShowing()) {
                    return;
                }
                sProgressDialog = new LoadingProgressDialog(activity);
                sProgressDialog.show();
            }
        });
    }

    public static void hideProgressDialog(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sProgressDialog != null) {
                    sProgressDialog.dismiss();
                    // Cleared so the next show creates a new dialog; hide with no dialog does
                    // nothing.
                    sProgressDialog = null;
                }
            }
        });
    }
}
