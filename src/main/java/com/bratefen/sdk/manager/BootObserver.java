/*
 * Singleton enum that listens for package broadcasts on the application context and passes the
 * package name of each added or replaced package to one listener. startToObserve registers the
 * receiver and holds the listener only through a WeakReference, so a listener with no other strong
 * reference can be collected and will then receive no calls. stopToObserve clears that reference
 * and unregisters the receiver. It dereferences mWeakReference, so startToObserve must have run
 * first.
 */
package com.bratefen.sdk.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.bratefen.sdk.FDApplication;
import com.bratefen.sdk.utils.LogUtil;

import java.lang.ref.WeakReference;

/**
 * Describe: 安装新程序监听
 */
public enum  BootObserver {

    INSTALL_OBSERVER;

    private final BootReceiver mBootReceiver;
    private final IntentFilter mIntentFilter;
    /**
     * Tracks only the start and stop calls. isObserved simply reads it back.
     */
    private boolean mObserverState;
    private WeakReference<PackageChangeListener> mWeakReference;

    BootObserver() {
        mBootReceiver = new BootReceiver();
        mIntentFilter = new IntentFilter();
        // The package data scheme is required, because package broadcasts carry a package: URI and
        // a filter without that scheme would not match them.
        mIntentFilter.addDataScheme("package");
        mIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        mIntentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Removals are included in the filter, but onReceive acts only on added and replaced
        // packages.
        mIntentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
    }

    public void startToObserve(PackageChangeListener packageChangeListener) {
        mWeakReference = new WeakReference<>(packageChangeListener);
        FDApplication.getInstance().registerReceiver(mBootReceiver, mIntentFilter);
        mObserverState = true;
        LogUtil.log("startToObserve","startToObserve");
    }

    public void stopToObserve() {
        mWeakReference.clear();
        mObserverState = false;
        FDApplication.getInstance().unregisterReceiver(mBootReceiver);
        LogUtil.log("stopToObserve","stopToObserve");
    }

    public boolean isObserved() {
        return mObserverState;
    }

    public interface PackageChangeListener {
        void onPackageChanged(String packageName);
    }


    private class BootReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED) || TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REPLACED)) {
                Uri data = intent.getData();
                if (data == null) {
                    return;
                }
                // For a package: URI, the scheme-specific part is the bare package name.
                String packageName = data.getSchemeSpecificPart();
                LogUtil.log("onReceive",intent.getAction()+"-"+packageName);
                if (mWeakReference.get() != null) {
                    mWeakReference.get().onPackageChanged(packageName);
                }
            }
        }
    }
}
