/*
 * Hooks matching the Activity methods of the same names, including onRestart and onActivityResult.
 */
package com.bratefen.sdk.listener;

import android.content.Intent;

/**
 * 游戏Activity的生命周期，转发给SDK
 */
public interface LifeCycle {
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
