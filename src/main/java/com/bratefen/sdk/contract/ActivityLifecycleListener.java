package com.bratefen.sdk.contract;

public interface ActivityLifecycleListener {
    void onResume2();
    void onPause2();
    void onStop();
}
