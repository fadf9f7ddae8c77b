// Stand-in for the Facebook SDK's com.facebook.share.widget.ShareDialog: no Facebook app; show()
// answers on the main looper: content with a photo that has a bitmap -> onSuccess with a post id
// made from the time, otherwise onError("no photo").
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

/**
 * show posts its check to the main looper and answers the callback kept by registerCallback, with
 * no activity result involved.
 */
public class ShareDialog {
    private static final String TAG = "ShareDialog";

    private final Activity mActivity;
    private FacebookCallback<Sharer.Result> mCallback;

    public ShareDialog(Activity activity) {
        mActivity = activity;
    }

    /**
     * Always true here, unlike the SDK, where it can be false.
     */
    public static boolean canShow(Class<?> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        mCallback = callback;
    }

    public void show(final SharePhotoContent content) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean hasPhoto = false;
                for (SharePhoto photo : content.getPhotos()) {
                    if (photo.getBitmap() != null) {
                        hasPhoto = true;
                    }
                }
                Log.d(TAG, "share " + content.getPhotos().size() + " photo(s) from " + mActivity + ", has bitmap " + hasPhoto);
                if (mCallback == null) {
                    return;
                }
                if (hasPhoto) {
                    mCallback.onSuccess(new Sharer.Result("post_" + System.currentTimeMillis()));
                } else {
                    mCallback.onError(new FacebookException("no photo"));
                }
            }
        });
    }
}
