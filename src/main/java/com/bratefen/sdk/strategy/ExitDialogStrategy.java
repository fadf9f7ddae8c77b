/*
 * Handles an exit request by showing a confirmation dialog whose texts come from string resources.
 * The exit listener is called only when the user confirms, and a refusal is only logged.
 */
package com.bratefen.sdk.strategy;

import android.app.Activity;

import com.bratefen.sdk.abs.AbstractExitHandler;
import com.bratefen.sdk.listener.DialogBackListener;
import com.bratefen.sdk.listener.IExitOperateListener;
import com.bratefen.sdk.utils.LogUtil;
import com.bratefen.sdk.utils.ResourcesUtils;
import com.bratefen.sdk.view.Dialog;

public class ExitDialogStrategy extends AbstractExitHandler {

    @Override
    public void handleExit(final Activity activity, final IExitOperateListener exitListener) {
        // Creating and showing the dialog must happen on the UI thread. runOnUiThread runs the
        // block at once when already there and posts it otherwise, so handleExit can return before
        // the dialog appears.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                dialog.setTextTitles(
                        ResourcesUtils.getXmlString("exit_game_title"),
                        ResourcesUtils.getXmlString("exit_game_content"),
                        ResourcesUtils.getXmlString("exit_game_continue_to_leave"),
                        ResourcesUtils.getXmlString("exit_game_temporary_stay")
                );
                dialog.setListener(new DialogBackListener() {
                    @Override
                    public void back(boolean confirm) {
                        // Only confirmation reaches executeExit, and declining just logs. No
                        // callback tells the caller that the exit was turned down.
                        if (confirm) {
                            LogUtil.log("退出选择", "退出游戏");
                            exitListener.executeExit();
                        } else {
                            LogUtil.log("退出选择", "暂不离开");
                        }
                    }
                });
                dialog.show();
            }
        });
    }
}
