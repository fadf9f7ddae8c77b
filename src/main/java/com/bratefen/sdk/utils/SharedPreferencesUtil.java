/*
 * Wraps one private preferences file, opened when the enum's single constant is first used. Its
 * static helpers pick a typed getter or setter from the runtime class name of a value or class.
 * String, Integer, Boolean, Float and Long are the only types handled. The instance methods clear
 * that file or read and write strings in other named files.
 */
package com.bratefen.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bratefen.sdk.FDApplication;
import com.bratefen.sdk.bean.AppConfigBean;

public enum SharedPreferencesUtil {
    /**
     * 单例模式
     */
    SHARED_PREFERENCES_UTIL;

    /**
     * Set once in the constructor and reached by the static helpers through the single constant.
     */
    private SharedPreferences mSharedPreferences = null;

    SharedPreferencesUtil() {
        mSharedPreferences = FDApplication.getInstance().getSharedPreferences("overseasdk_settting", Context.MODE_PRIVATE);
    }

    /**
     * Copies the bean's switches under keys prefixed with "sw_", and apply writes them to disk
     * asynchronously. A null bean writes nothing.
     */
    public static void setAppConfigBean(AppConfigBean appConfigBean){
        if(appConfigBean != null){
            SharedPreferences.Editor edit = SHARED_PREFERENCES_UTIL.mSharedPreferences.edit();
            edit.putString("sw_confirm",appConfigBean.getConfirm());
            edit.putString("sw_customer",appConfigBean.getCustomer());
            edit.putString("sw_community",appConfigBean.getCommunity());
            edit.putString("sw_close",appConfigBean.getClose());
            edit.putString("sw_quickGame",appConfigBean.getQuickGame());
            edit.putString("sw_loginRealName",appConfigBean.getLoginRealName());
            edit.putString("sw_country",appConfigBean.getCountry());
            edit.putString("sw_google",appConfigBean.getGoogle());
            edit.putString("sw_facebook",appConfigBean.getFacebook());
            edit.putString("sw_ball",appConfigBean.getBall());
            edit.putString("sw_msgball",appConfigBean.getMsgball());
            edit.apply();
        }
    }

    /**
     * Picks the setter from value's simple class name, so an Integer goes through putInt. Any
     * other type writes nothing, but commit still runs synchronously. A null value throws
     * NullPointerException at getClass.
     */
    public static void saveData(String key, Object value) {

        String type = value.getClass().getSimpleName();
        LogUtil.log("SharedPreferencesUtil","saveData -> "+type);
        SharedPreferences.Editor editor = SHARED_PREFERENCES_UTIL.mSharedPreferences.edit();
        switch (type) {
            case "String":
                editor.putString(key, (String) value);
                break;
            case "Integer":
                editor.putInt(key, (Integer) value);
                break;
            case "Boolean":
                editor.putBoolean(key, (Boolean) value);
                break;
            case "Float":
                editor.putFloat(key, (Float) value);
                break;
            case "Long":
                editor.putLong(key, (Long) value);
                break;
        }
        editor.commit();
    }

    /**
     * Reads key with the getter chosen by type and falls back to "", 0, false, 0.0f or 0L when the
     * key is missing. Any other class returns null. If the stored value has a different type, the
     * getter throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getSpData(String key, Class<T> type) {

        Object object = null;

        switch (type.getSimpleName()) {

            case "String":
                object = SHARED_PREFERENCES_UTIL.mSharedPreferences.getString(key, "");
                break;
            case "Integer":
                object = SHARED_PREFERENCES_UTIL.mSharedPreferences.getInt(key, 0);
                break;
            case "Boolean":
                object = SHARED_PREFERENCES_UTIL.mSharedPreferences.getBoolean(key, false);
                break;
            case "Float":
                object = SHARED_PREFERENCES_UTIL.mSharedPreferences.getFloat(key, 0.0f);
                break;
            case "Long":
                object = SHARED_PREFERENCES_UTIL.mSharedPreferences.getLong(key, 0L);
                break;
        }

        return (T) object;
    }

    /**
     * Works like getSpData, but the default's own class picks the getter, and the default comes
     * back when the key is missing. For example, getData("n", 5) calls getInt with default 5. A
     * default of an unsupported type is returned unchanged.
     */
    public static Object getData(String key,Object defObj){

        String type = defObj.getClass().getSimpleName();
        switch (type) {
            case "String":
                defObj = SHARED_PREFERENCES_UTIL.mSharedPreferences.getString(key, (String) defObj);
                break;
            case "Integer":
                defObj = SHARED_PREFERENCES_UTIL.mSharedPreferences.getInt(key, (int) defObj);
                break;
            case "Boolean":
                defObj = SHARED_PREFERENCES_UTIL.mSharedPreferences.getBoolean(key, (boolean) defObj);
                break;
            case "Float":
                defObj = SHARED_PREFERENCES_UTIL.mSharedPreferences.getFloat(key, (float) defObj);
                break;
            case "Long":
                defObj = SHARED_PREFERENCES_UTIL.mSharedPreferences.getLong(key, (long) defObj);
                break;
        }

        return defObj;

    }
    /**
     * 清除该文件的所有缓存
     */
    public void clear() {
        // Empties only the overseasdk_settting file; files used through getStringKey or
        // saveStringFile keep their values.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * 获取特定文件名key值
     */
    public String getStringKey(String spName,String key) {
        // Opens the named file on each call instead of the shared one; a missing key gives "".
        SharedPreferences sp = FDApplication.getInstance().getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public void  saveStringFile( String spName,String key, String value) {
        SharedPreferences.Editor edit = FDApplication.getInstance().getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        // apply updates the in-memory values at once and writes to disk asynchronously, so a read
        // right after sees the new value.
        edit.putString(key,value).apply();
    }
}
