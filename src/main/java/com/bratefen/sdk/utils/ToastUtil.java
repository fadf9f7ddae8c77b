/*
 * Shows toasts from any thread by posting each request to the main looper, and drops a repeat of
 * the last message while a toast of that length would still be on screen. oldMsg and time are
 * shared by both methods and changed only inside the posted runnables, so all updates happen on
 * the main thread.
 */
package com.bratefen.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bratefen.sdk.FDApplication;

public class ToastUtil {
    private static Handler sHandler = new Handler(Looper.getMainLooper());
    private static String oldMsg;
    private static long time;
    // 同一条消息在上一个Toast显示期间不再重复弹出（系统短/长Toast的显示时长）
    private static final long SHORT_DURATION_MS = 2000;
    private static final long LONG_DURATION_MS = 3500;

    public static void showShortToast(final String msg) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                FDApplication instance = FDApplication.getInstance();
                // A different message always shows and restarts the clock. The same text shows
                // again only after more than 2000 ms: a repeat at 1500 ms is dropped without
                // moving time, and one at 2100 ms shows. msg must be non-null.
                if (!msg.equals(oldMsg)) {
                    Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
                    time = System.currentTimeMillis();
                } else {
                    if (System.currentTimeMillis() - time > SHORT_DURATION_MS) {
                        Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
                        time = System.currentTimeMillis();
                    }
                }
                oldMsg = msg;
            }
        });
    }

    public static void showLongToast(final String msg) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                FDApplication instance = FDApplication.getInstance();
                if (!msg.equals(oldMsg)) {
                    Toast.makeText(instance, msg, Toast.LENGTH_LONG).show();
                    time = System.currentTimeMillis();
                } else {
                    if (System.currentTimeMillis() - time > LONG_DURATION_MS) {
                        Toast.makeText(instance, msg, Toast.LENGTH_LONG).show();
                        time = System.currentTimeMillis();
                    }
                }
                oldMsg = msg;
            }
        });
    }
}
