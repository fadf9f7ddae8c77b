/*
 * Forwards activity resume and pause events to the Adjust SDK so it can follow the app's
 * foreground sessions. Every other lifecycle callback only writes a log line. As an
 * Application.ActivityLifecycleCallbacks, once registered, it receives these events for each
 * activity of the app.
 */
package com.bratefen.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.bratefen.sdk.utils.LogUtil;

public final class AdjustLifecycleCallbacks
        implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogUtil.log("AdjustLifecycleCallbacks onActivityCreated ");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtil.log("AdjustLifecycleCallbacks onActivityStarted ");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // This runs for every activity that resumes, not just one. Each Adjust.onResume here is
        // matched by the Adjust.onPause in onActivityPaused.
        Adjust.onResume();
        LogUtil.log("AdjustLifecycleCallbacks onActivityResumed ");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Adjust.onPause();
        LogUtil.log("AdjustLifecycleCallbacks onActivityPaused ");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogUtil.log("AdjustLifecycleCallbacks onActivityStopped ");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        LogUtil.log("AdjustLifecycleCallbacks onActivitySaveInstanceState ");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtil.log("AdjustLifecycleCallbacks onActivityDestroyed ");
    }
}
