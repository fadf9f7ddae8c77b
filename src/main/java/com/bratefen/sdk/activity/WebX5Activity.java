/*
 * A ContainerActivity that takes the address of the page to load from the webUrl extra.
 */
package com.bratefen.sdk.activity;

import android.app.Activity;
import android.content.Intent;

import com.bratefen.sdk.constant.MethodTypeEnum;

/**
 * 打开指定网页（intent中的webUrl）的web界面，其余与ContainerActivity相同
 */
public class WebX5Activity extends ContainerActivity {

    public static final String EXTRA_WEB_URL = "webUrl";

    /**
     * The returned intent has no webUrl yet; callers must add EXTRA_WEB_URL, or getLoadUrl returns
     * null.
     */
    public static Intent newIntent(Activity activity, MethodTypeEnum methodType) {
        return new Intent(activity, WebX5Activity.class).putExtra(EXTRA_METHOD_TYPE, methodType);
    }

    /**
     * Starts the given intent as it is; the Activity argument only supplies the context.
     */
    public static void startWebActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    @Override
    protected String getLoadUrl() {
        return getIntent().getStringExtra(EXTRA_WEB_URL);
    }
}
