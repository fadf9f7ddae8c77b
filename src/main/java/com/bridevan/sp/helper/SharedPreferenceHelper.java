/*
 * Builds a SecuritySharedPreference for a named file after reading the context's base context and
 * its preferences-directory field by reflection and checking whether external storage is mounted.
 */
package com.bridevan.sp.helper;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;

import com.bridevan.sp.SecuritySharedPreference;
import com.bridevan.sp.config.BridevanConfig;

import java.lang.reflect.Field;

public class SharedPreferenceHelper {
    private SharedPreferenceHelper(){
        /* cannot be instantiated */
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    @SuppressWarnings("unused")
    public static SecuritySharedPreference getFromsdcard(Context ctx, String file){
        SecuritySharedPreference pref = null;
        try {
            // This works only when ctx is a ContextWrapper whose class declares mBase; otherwise
            // reflection throws and the catch branch takes over.
            Field field = ContextWrapper.class.getDeclaredField("mBase");
            field.setAccessible(true);
            Object baseContext = field.get(ctx);
            field = baseContext.getClass().getDeclaredField("mPreferencesDir");
            field.setAccessible(true);
            //判断SDcard是否存在 【当没有外挂SD卡时，内置ROM也被识别为存在sd卡】
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            String folderPath = Environment.getExternalStorageDirectory()+ BridevanConfig.SAVE_PATH;

            pref = new SecuritySharedPreference(ctx, file, Context.MODE_PRIVATE);
            System.err.print("sd not exist");
        } catch (Exception e) {
            e.printStackTrace();
            // A reflection failure still yields a preference built from the same context, file
            // name and private mode, so callers get one on both paths.
            pref = new SecuritySharedPreference(ctx, file, Context.MODE_PRIVATE);

        }
        return pref;
    }

}
