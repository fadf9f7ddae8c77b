/*
 * Creates a new exit handler on every call; null or any value other than "1" selects
 * ExitDialogStrategy.
 */
package com.bratefen.sdk.strategy;

import com.bratefen.sdk.abs.AbstractExitHandler;

/**
 * 按配置sw_close选择退出方式
 */
public class StrategyFactory {

    /**
     * @param swClose "1" 开启web退出页，否则（包括未下发配置时的"0"）使用退出弹框
     */
    public static AbstractExitHandler createStrategy(String swClose) {
        if ("1".equals(swClose)) {
            return new ExitStrategy();
        }
        return new ExitDialogStrategy();
    }
}
