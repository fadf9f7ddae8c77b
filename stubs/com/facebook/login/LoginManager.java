// Stand-in for the Facebook SDK's com.facebook.login.LoginManager: logging in starts nothing; the
// result arrives when the activity's onActivityResult(REQUEST_CODE, ...) reaches the CallbackManager.
// RESULT_OK with extras "fb_user_id"/"fb_user_name" -> onSuccess, RESULT_CANCELED -> onCancel,
// anything else -> onError.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

/**
 * Login results reach the callback through the callback manager, registered under REQUEST_CODE,
 * and are mapped from the activity's result code to cancel, success or error.
 */
public class LoginManager {
    private static final String TAG = "LoginManager";

    /** The request code of the login result (the real SDK's value). */
    public static final int REQUEST_CODE = 64206;
    public static final String EXTRA_USER_ID = "fb_user_id";
    public static final String EXTRA_USER_NAME = "fb_user_name";

    private static LoginManager sInstance;

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                return LoginManager.this.onActivityResult(resultCode, data, callback);
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.d(TAG, "login with " + permissions + " asked; the result comes with onActivityResult(" + REQUEST_CODE + ")");
    }

    private boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            Log.d(TAG, "login canceled");
            callback.onCancel();
        } else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_USER_ID)) {
            String userId = data.getStringExtra(EXTRA_USER_ID);
            // Unlike the real SDK, where Facebook issues the token, this stub makes the token
            // string from the user id.
            AccessToken token = new AccessToken("fb-token-" + userId, userId, data.getStringExtra(EXTRA_USER_NAME));
            AccessToken.setCurrentAccessToken(token);
            Log.d(TAG, "login success: " + userId);
            callback.onSuccess(new LoginResult(token));
        } else {
            Log.d(TAG, "login failed, resultCode " + resultCode);
            callback.onError(new FacebookException("no login result"));
        }
        return true;
    }
}
