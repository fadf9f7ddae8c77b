/*
 * Fallback token handler for a login type with no implementation: launch and onActivityResult only
 * log, so no login is performed and no result is handled.
 */
package com.bratefen.sdk.strategy;

import android.app.Activity;
import android.content.Intent;

import com.bratefen.sdk.abs.AbstractTokenHandler;
import com.bratefen.sdk.utils.LogUtil;

import org.json.JSONObject;

public class UndefinedLoginStrategy extends AbstractTokenHandler {
    public UndefinedLoginStrategy(JSONObject object) {
        super(object);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        LogUtil.log("UndefineStrategy", "未定义的onActivityResult处理方式");
    }

    @Override
    public void launch(Activity activity) {
        LogUtil.log("UndefineStrategy", "未定义的登录方式");
    }

    @Override
    public int getType() {
        // This fallback reports type 0.
        return 0;
    }
}
