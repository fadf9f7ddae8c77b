/*
 * Keeps one tracking strategy per type number, created on first request and reused after that.
 */
package com.bratefen.sdk.report;

import com.bratefen.sdk.abs.AbstractTrackHandler;
import com.bratefen.sdk.strategy.AppsFlyerTrackStrategy;
import com.bratefen.sdk.strategy.DefaultTrackStrategy;
import com.bratefen.sdk.strategy.FbTrackStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据上报策略缓存
 * type由服务器的Platformswitch接口下发（保存为data_report_type）：1 Facebook，2 AppsFlyer，其他无匹配平台
 */
public class StrategyCache {

    private static final int TYPE_FACEBOOK = 1;
    private static final int TYPE_APPSFLYER = 2;

    /**
     * Static and never cleared, so each cached instance lives as long as the process.
     */
    private static final Map<Integer, AbstractTrackHandler> sStrategies = new HashMap<>();

    private StrategyCache() {
    }

    /**
     * Synchronized, so two threads asking for the same type share one instance. Unknown types are
     * cached too: type 5 creates a DefaultTrackStrategy stored under key 5, separate from the one
     * for type 0.
     */
    public static synchronized AbstractTrackHandler getStrategy(int type) {
        AbstractTrackHandler strategy = sStrategies.get(type);
        if (strategy == null) {
            switch (type) {
                case TYPE_FACEBOOK:
                    strategy = new FbTrackStrategy();
                    break;
                case TYPE_APPSFLYER:
                    strategy = new AppsFlyerTrackStrategy();
                    break;
                default:
                    strategy = new DefaultTrackStrategy();
                    break;
            }
            sStrategies.put(type, strategy);
        }
        return strategy;
    }
}
