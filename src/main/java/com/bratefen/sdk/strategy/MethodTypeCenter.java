/*
 * Web page type 6, whose second-level URL is news.html resolved through
 * UrlUtils.getSecondLevelUrlFromServer.
 */
package com.bratefen.sdk.strategy;

import com.bratefen.sdk.abs.AbstractMethodType;
import com.bratefen.sdk.utils.UrlUtils;

public class MethodTypeCenter extends AbstractMethodType {
    @Override
    public int getMethodType() {
        return 6;
    }

    @Override
    public String generateSecondLevelUrl() {
        return UrlUtils.getSecondLevelUrlFromServer("news.html");
    }
}
