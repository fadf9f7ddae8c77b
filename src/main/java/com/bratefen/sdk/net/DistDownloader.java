/*
 * Downloads one file over HTTP into a fixed dist.zip inside a given directory, using a background
 * thread, and reports start, progress, completion or failure to a DownloadListener. It also
 * computes the per-package cache directory that such downloads and their unpacked contents live
 * in. The worker thread never calls the listener directly. It posts numbered messages to a Handler
 * created with the downloader, and DownloadHandlerCallback turns each message into the matching
 * listener call on that Handler's thread. The listener and target file are instance fields that
 * each download call overwrites, so a later call on the same instance changes what pending
 * messages report.
 */
package com.bratefen.sdk.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bratefen.sdk.manager.ConfigManager;
import com.bratefen.sdk.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint("NewApi")
public class DistDownloader {
    DownloadListener listener;
    /**
     * The Handler binds to the Looper of the thread that constructs the downloader, so that thread
     * needs a Looper (otherwise the Handler constructor throws), and all listener callbacks run on
     * it.
     */
    private Handler handler = new Handler(new DownloadHandlerCallback());
    private File distFile;

    public DistDownloader(Context context) {
    }

    public void download(final String url, String saveDir, DownloadListener listener) {
        this.listener = listener;
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(saveDir)) {
            listener.onFail("地址为空");
            return;
        }
        File dirFile = new File(saveDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // Every download writes to the same name, dist.zip, so a later download into the same
        // directory replaces the earlier file.
        distFile = new File(dirFile, "dist.zip");

        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(30 * 1000);
                    conn.connect();
                    // getContentLength returns -1 when the server sends no length, and that value
                    // reaches onStart unchanged.
                    int totalLength = conn.getContentLength();

                    // Code 0 means start; the length travels in arg1, and arg2 repeats it but is
                    // not read.
                    Message message = handler.obtainMessage(0, totalLength, totalLength);
                    handler.sendMessage(message);

                    try (InputStream input = conn.getInputStream();
                         OutputStream output = new FileOutputStream(distFile)) {
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        int progress = 0;
                        while ((len = input.read(buffer)) != -1) {
                            // progress is a running byte count, not a percentage: with a 1024-byte
                            // buffer and full reads, the third message carries 3072. One message
                            // is posted per read.
                            progress += len;
                            output.write(buffer, 0, len);
                            message = handler.obtainMessage(1, progress, progress);
                            handler.sendMessage(message);
                        }
                    }
                    // Sent only after try-with-resources has closed both streams, so onComplete
                    // sees a finished file.
                    handler.sendEmptyMessage(2);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, from connecting through writing, becomes code 3; a partly
                    // written dist.zip can remain on disk.
                    handler.sendEmptyMessage(3);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    private class DownloadHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // Codes match the worker's messages: 0 start, 1 progress, 2 complete, 3 fail. Each
            // call is skipped when no listener is set.
            switch (msg.what) {
                case 0:
                    if (listener != null) {
                        listener.onStart(msg.arg1);
                    }
                    break;
                case 1:
                    if (listener != null) {
                        listener.onProgress(msg.arg1);
                    }
                    break;
                case 2:
                    if (listener != null) {
                        listener.onComplete(distFile.getAbsolutePath(), distFile);
                    }
                    break;
                case 3:
                    if (listener != null) {
                        listener.onFail("下载错误");
                    }
                    break;
            }

            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }

    }

    public interface DownloadListener {
        void onStart(int length);

        void onProgress(int progress);

        void onComplete(String distPath, File distFile);

        void onFail(String errMsg);
    }

    /**
     * Uses the external storage root when storage is mounted or not removable, falls back to the
     * app's external files dir, and falls back again to the internal cache dir, then appends the
     * package name and uniqueName. Example: root /sdcard, package com.example.game and uniqueName
     * dists give /sdcard/HwCacheDir/com.example.game/dists. The directory is not created here.
     */
    public static File getDistDir(Context context, String uniqueName) {

        // 判断sd卡是否可用
        String cachePath = null;
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()) {
                if (Environment.getExternalStorageDirectory() != null) {
                    cachePath = Environment.getExternalStorageDirectory() + File.separator + "HwCacheDir" + File.separator;
                } else if (context.getExternalFilesDir("HwCacheDir") != null) {
                    cachePath = context.getExternalFilesDir("HwCacheDir").getPath();
                }
            }
        } catch (Exception e) {
            // An exception during the storage checks leaves cachePath null, so the internal cache
            // is used below.
            e.printStackTrace();
            LogUtil.log("getDistDir异常:" + e.getMessage());
        }

        // 使用外部存储时为空使用内部存储
        if (TextUtils.isEmpty(cachePath)) {
            cachePath = context.getCacheDir().getPath();
        }
        cachePath += File.separator + ConfigManager.CONFIG_MANAGER.getApkInfo().getPackageName() + File.separator + uniqueName;

        LogUtil.log("getDistDir路径:" + cachePath);

        return new File(cachePath);
    }
}
