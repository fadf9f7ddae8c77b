/*
 * Web page type 1, whose second-level URL is close_app.html resolved through
 * UrlUtils.getSecondLevelUrlFromServer.
 */
package com.bratefen.sdk.strategy;

import com.bratefen.sdk.abs.AbstractMethodType;
import com.bratefen.sdk.utils.UrlUtils;

public class MethodTypeExit extends AbstractMethodType {
    @Override
    public int getMethodType() {
        return 1;
    }

    @Override
    public String generateSecondLevelUrl() {
        return UrlUtils.getSecondLevelUrlFromServer("close_app.html");
    }
}
