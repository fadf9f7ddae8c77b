// Stand-in for the Facebook SDK's com.facebook.GraphRequest: the "me" request answers on the main
// looper with {"id","name"} taken from the AccessToken, without a network.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private static final String TAG = "GraphRequest";

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken mAccessToken;
    private final GraphJSONObjectCallback mCallback;
    private Bundle mParameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        mAccessToken = accessToken;
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        mParameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The answer is built from the token's user id and name without a network call,
                // and the requested fields are ignored, unlike the Facebook SDK, which queries the
                // Graph API.
                JSONObject me = new JSONObject();
                try {
                    me.put("id", mAccessToken.getUserId());
                    me.put("name", mAccessToken.getUserName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "me?fields=" + mParameters.getString("fields") + " -> " + me);
                mCallback.onCompleted(me, new GraphResponse(me));
            }
        });
    }
}
