// Stand-in for Google Play services' GoogleSignIn: no Google account on the device; the sign-in
// result Intent (played by a test) carries extras "google_id", "google_name", "google_email" and
// optionally "google_id_token".
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    public static final String EXTRA_ID = "google_id";
    public static final String EXTRA_NAME = "google_name";
    public static final String EXTRA_EMAIL = "google_email";
    public static final String EXTRA_ID_TOKEN = "google_id_token";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /** @return a finished task: successful with the account in the result Intent, failed when it carries none */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            return new Task<>(null);
        }
        String id = data.getStringExtra(EXTRA_ID);
        String idToken = data.getStringExtra(EXTRA_ID_TOKEN);
        // This always sets an ID token, while Play services gives null unless one was requested.
        return new Task<>(new GoogleSignInAccount(id, data.getStringExtra(EXTRA_NAME), data.getStringExtra(EXTRA_EMAIL),
                idToken != null ? idToken : "google-id-token-" + id));
    }
}
