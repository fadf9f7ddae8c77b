// Stand-in for the Adjust SDK's com.adjust.sdk.AdjustEvent: an event token.
package com.adjust.sdk;

public class AdjustEvent {
    private final String mEventToken;

    public AdjustEvent(String eventToken) {
        mEventToken = eventToken;
    }

    public String getEventToken() {
        return mEventToken;
    }
}
