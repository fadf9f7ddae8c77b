package com.bratefen.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 在子线程解压zip包到指定目录，结果（Boolean）回调到主线程的onPostExecute
 */
public abstract class AsyncUnzip {

    private final File mZipFile;
    private final File mTargetDir;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public AsyncUnzip(File zipFile, File targetDir) {
        mZipFile = zipFile;
        mTargetDir = targetDir;
    }

    /**
     * 开始解压
     */
    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Unzipping runs on a plain background thread, and only the result is posted to
                // the main thread.
                final Boolean result = unzip();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // result is a boxed Boolean, passed as Object to match onPostExecute.
                        onPostExecute(result);
                    }
                });
            }
        }).start();
    }

    /**
     * 解压结束，在主线程回调
     *
     * @param result Boolean，是否解压成功
     */
    protected abstract void onPostExecute(Object result);

    private boolean unzip() {
        ZipInputStream zis = null;
        try {
            zis = new ZipInputStream(new FileInputStream(mZipFile));
            byte[] buffer = new byte[4096];
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File file = new File(mTargetDir, entry.getName());
                // Rejects entries that resolve outside mTargetDir. The added separator stops a
                // sibling prefix from passing: with target /data/ui, entry "../ui2/a" resolves to
                // /data/ui2/a, which does not start with "/data/ui/".
                if (!file.getCanonicalPath().startsWith(mTargetDir.getCanonicalPath() + File.separator)) {
                    // One rejected entry ends the whole run with false, and files already written
                    // stay on disk.
                    throw new IOException("解压路径不在目标目录内：" + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream out = new FileOutputStream(file);
                try {
                    int len;
                    // read returns -1 at the end of the current entry, not at the end of the
                    // archive.
                    while ((len = zis.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.log("AsyncUnzip", "解压失败：" + e.getMessage());
            return false;
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
