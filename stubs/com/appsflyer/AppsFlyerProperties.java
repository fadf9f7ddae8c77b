// Stand-in for the AppsFlyer SDK's com.appsflyer.AppsFlyerProperties: a key/value store, empty
// until set (getString returns null for an unset key, e.g. "advertiserId").
package com.appsflyer;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerProperties {
    private static final AppsFlyerProperties INSTANCE = new AppsFlyerProperties();

    private final Map<String, String> mProperties = new HashMap<>();

    public static AppsFlyerProperties getInstance() {
        return INSTANCE;
    }

    public synchronized void set(String key, String value) {
        mProperties.put(key, value);
    }

    public synchronized String getString(String key) {
        return mProperties.get(key);
    }
}
