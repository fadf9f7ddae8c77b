/*
 * Shares a screenshot to Facebook. share resolves an image path, decodes it to a Bitmap on the UI
 * thread, and opens a ShareDialog whose callback reports the outcome both to the game's
 * ShareListener and to StatisticsManager. The result arrives later, so the host must forward its
 * onActivityResult here for any callback to fire. Each share replaces the stored CallbackManager,
 * so only the latest dialog's result is delivered.
 */
package com.bratefen.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.bratefen.sdk.bean.ShareParam;
import com.bratefen.sdk.listener.ShareListener;
import com.bratefen.sdk.manager.StatisticsManager;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.io.File;

/**
 * Facebook 分享：分享 ShareParam 中的截图，结果回调 ShareListener 并上报
 */
public class FbShareUtil {

    private static final String TAG = "FbShareUtil";

    private static CallbackManager sCallbackManager;

    public enum ShareResult {
        SHARE_SUCCESS,
        SHARE_CANCEL,
        SHARE_FAIL
    }

    public static void share(final Activity activity, final ShareParam shareParam, final ShareListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The path string takes precedence; the File is used only when the path is null or
                // empty.
                String path = shareParam.getScreenShotFilePath();
                if (TextUtils.isEmpty(path) && shareParam.getScreenShotFile() != null) {
                    path = shareParam.getScreenShotFile().getAbsolutePath();
                }
                Bitmap bitmap = null;
                // decodeFile can still return null for a file that is not a readable image, and
                // the next check catches that.
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    bitmap = BitmapFactory.decodeFile(path);
                }
                // A missing or undecodable image fails at once, with a fixed message and a
                // SHARE_FAIL report, and no dialog opens.
                if (bitmap == null) {
                    LogUtil.log(TAG, "分享图片不存在: " + path);
                    listener.onFailure("Share image not found");
                    StatisticsManager.reportShare(ShareResult.SHARE_FAIL);
                    return;
                }

                // Stored before show so that onActivityResult can route the dialog's result.
                sCallbackManager = CallbackManager.Factory.create();
                ShareDialog shareDialog = new ShareDialog(activity);
                shareDialog.registerCallback(sCallbackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        LogUtil.log(TAG, "分享成功 postId=" + result.getPostId());
                        listener.onSuccess("Share success");
                        StatisticsManager.reportShare(ShareResult.SHARE_SUCCESS);
                    }

                    @Override
                    public void onCancel() {
                        LogUtil.log(TAG, "分享取消");
                        listener.onCancel();
                        StatisticsManager.reportShare(ShareResult.SHARE_CANCEL);
                    }

                    @Override
                    public void onError(FacebookException error) {
                        LogUtil.log(TAG, "分享失败: " + error.getMessage());
                        listener.onFailure(error.getMessage());
                        StatisticsManager.reportShare(ShareResult.SHARE_FAIL);
                    }
                });
                SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
                SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
                shareDialog.show(content);
            }
        });
    }

    /**
     * Does nothing until share has created a manager.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sCallbackManager != null) {
            sCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
