/*
 * Starts Google Sign-In, requesting the email, as soon as it is created and finishes when the
 * sign-in screen returns. It hands the account id and display name back to its starter under
 * EXTRA_ID and EXTRA_NAME. A failed task or a missing account gives RESULT_CANCELED with no data.
 */
package com.bratefen.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bratefen.sdk.utils.LogUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;

/**
 * Google登录：打开Google登录界面，把账号id和名字setResult给调用者（GoogleLoginStrategy）
 */
public class GoogleLoginActivity extends Activity {

    public static final String EXTRA_ID = "id";
    public static final String EXTRA_NAME = "name";

    /**
     * Only results with this request code are handled; any other result leaves the activity open.
     */
    private static final int RC_SIGN_IN = 9001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        startActivityForResult(GoogleSignIn.getClient(this, options).getSignInIntent(), RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // isSuccessful guards getResult, which throws when the task has failed.
            GoogleSignInAccount account = task.isSuccessful() ? task.getResult() : null;
            if (account != null) {
                LogUtil.log("GoogleLoginActivity", "Google登录成功：" + account.getId());
                setResult(RESULT_OK, new Intent()
                        .putExtra(EXTRA_ID, account.getId())
                        .putExtra(EXTRA_NAME, account.getDisplayName()));
            } else {
                LogUtil.log("GoogleLoginActivity", "Google登录失败");
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }
}
