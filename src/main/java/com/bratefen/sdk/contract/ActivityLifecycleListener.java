/*
 * Lets a component receive a host activity's resume, pause and stop events.
 */
package com.bratefen.sdk.contract;

public interface ActivityLifecycleListener {
    void onResume();
    void onPause();
    void onStop();
}
