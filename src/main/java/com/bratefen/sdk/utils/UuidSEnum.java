/*
 * Holds one device identifier as a single-element enum. The identifier is created once and kept in
 * private SharedPreferences, so later launches read back the same value. The constructor runs when
 * UUID is first touched, so FDApplication.getInstance() must already return the application by
 * then.
 */
package com.bratefen.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bratefen.sdk.FDApplication;

public enum UuidSEnum {
    UUID;

    private static final String TAG = "UUID";
    private static final String UUID_SP_NAME = "system_device_id";
    private static final String KEY_DEFAULT_DEVICE_ID = "device_id";

    private final String mUuid;
    private SharedPreferences mPreferences = null;

    UuidSEnum() {
        mPreferences = FDApplication.getInstance().getSharedPreferences(UUID_SP_NAME, Context.MODE_PRIVATE);
        String tmpuuid = saveUUIDNew();
        LogUtil.log(TAG, "result mUuid:" + tmpuuid);
        // Fixed at construction, so getUUID never touches storage again.
        mUuid = tmpuuid;
    }

    public String getUUID() {
        return mUuid;
    }

    private String saveUUIDNew() {
        String spUUID = mPreferences.getString(KEY_DEFAULT_DEVICE_ID, "");
        // A missing or empty stored value gets a fresh random UUID; apply() saves it
        // asynchronously, and the new value is returned immediately.
        if (TextUtils.isEmpty(spUUID)) {
            spUUID = java.util.UUID.randomUUID().toString();
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putString(KEY_DEFAULT_DEVICE_ID, spUUID);
            editor.apply();
            LogUtil.log(TAG, "save mUuid SharePref:" + spUUID);
        }
        return spUUID;
    }
}
