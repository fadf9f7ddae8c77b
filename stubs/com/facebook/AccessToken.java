// Stand-in for the Facebook SDK's com.facebook.AccessToken: a made-up token that also carries the
// user id and name of the (played) login, so the graph "me" request can answer without a network.
package com.facebook;

public final class AccessToken {
    private static AccessToken sCurrentAccessToken;

    private final String mToken;
    private final String mUserId;
    private final String mUserName;

    public AccessToken(String token, String userId, String userName) {
        mToken = token;
        mUserId = userId;
        mUserName = userName;
    }

    public String getToken() {
        return mToken;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrentAccessToken;
    }

    /** Sets the current token and tells the started AccessTokenTrackers. */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken old = sCurrentAccessToken;
        sCurrentAccessToken = accessToken;
        AccessTokenTracker.notifyChanged(old, accessToken);
    }
}
