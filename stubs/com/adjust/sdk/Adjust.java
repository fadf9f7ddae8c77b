// Stand-in for the Adjust SDK's com.adjust.sdk.Adjust: tracked event tokens are logged and kept in
// TRACKED for tests (nothing is sent); onResume/onPause are only logged.
package com.adjust.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Adjust {
    private static final String TAG = "Adjust";

    /** Tokens of all tracked events, oldest first. */
    public static final List<String> TRACKED = Collections.synchronizedList(new ArrayList<String>());

    public static void trackEvent(AdjustEvent event) {
        Log.d(TAG, "event " + event.getEventToken());
        TRACKED.add(event.getEventToken());
    }

    public static void onResume() {
        Log.d(TAG, "onResume");
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
    }
}
