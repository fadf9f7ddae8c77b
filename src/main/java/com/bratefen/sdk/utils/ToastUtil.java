package com.bratefen.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bratefen.sdk.FDApplication;

public class ToastUtil {
    private static Handler sHandler = new Handler(Looper.getMainLooper());
    private static String oldMsg;
    private static long time;

    public static void showShortToast(final String msg) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                FDApplication instance = FDApplication.getInstance();
                if (!msg.equals(oldMsg)) {
                    Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
                    time = System.currentTimeMillis();
                } else {
                    if (System.currentTimeMillis() - time > 0) {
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
                    if (System.currentTimeMillis() - time > 1) {
                        Toast.makeText(instance, msg, Toast.LENGTH_LONG).show();
                        time = System.currentTimeMillis();
                    }
                }
                oldMsg = msg;
            }
        });
    }
}
