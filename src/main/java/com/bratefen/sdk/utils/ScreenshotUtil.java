/*
 * Captures the current activity's window as a bitmap and writes it as a PNG into an app-specific
 * Screenshot folder. getScreenshot chains takeScreenShot, which copies the decor view's drawing
 * cache, with savePic. savePic resolves the folder through getPath, creates it if needed and
 * overwrites share.png there.
 */
package com.bratefen.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotUtil {

    private static final String TAG = "ScreenshotUtil";

    public static Bitmap getScreenshot(Context context, Activity act) {
        LogUtil.log(TAG, "getScreenshot");
        Bitmap bitmap = takeScreenShot(act);
        return savePic(context, bitmap);
    }

    public static Bitmap takeScreenShot(Activity activity) {
        LogUtil.log(TAG, "takeScreenShot");
        View view = activity.getWindow().getDecorView();
        // The drawing cache must be enabled and built before getDrawingCache returns the rendered
        // view; it is destroyed after the copy below.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bp = view.getDrawingCache();

        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        int w = activity.getWindowManager().getDefaultDisplay().getWidth();
        int h = activity.getWindowManager().getDefaultDisplay().getHeight();

        // Crops from the top-left corner to the display's width and height, so the image starts at
        // the window's top edge.
        Bitmap screenBp = Bitmap.createBitmap(bp, 0, 0, w, h);
        view.destroyDrawingCache();

        return screenBp;
    }

    /**
     * Writes the bitmap to share.png in the folder from getPath, replacing any earlier file, and
     * returns the same bitmap it was given. Write failures are logged and printed, not thrown, so
     * the return value gives no sign of success.
     */
    public static Bitmap savePic(Context context, Bitmap bitmap) {
        LogUtil.log(TAG, "savePic");
        File file = getPath(context);

        LogUtil.log(TAG, "AbsolutePath = " + file.getAbsolutePath().toString());

        if(!file.exists()){
            if (file.mkdirs()) {
                LogUtil.log(TAG, "文件夹建立成功" + file.toString());
            } else {
                LogUtil.log(TAG, "文件夹建立失败" + file.toString());
            }
        } else {
            LogUtil.log(TAG, "文件夹已存在" + file.toString());
        }

        File imgFile = new File(file, "share.png");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imgFile);
            if (fos != null) {
                // PNG is lossless, so the quality value 90 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                Log.d(TAG, imgFile.getAbsolutePath());
            }
        } catch (FileNotFoundException e) {
            LogUtil.log(TAG, "FileNotFoundException");
            e.printStackTrace();
        } catch (IOException e) {
            LogUtil.log(TAG, "IOException");
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Uses the external app files directory HWCacheDir when storage is mounted or cannot be
     * removed, and the internal cache otherwise. Either way it returns that directory's Screenshot
     * subfolder, which may not exist yet.
     */
    public static File getPath(Context cx) {
        LogUtil.log(TAG, "getPath");
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = cx.getExternalFilesDir("HWCacheDir").getPath();
        } else {
            cachePath = cx.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + "Screenshot");
    }

}
