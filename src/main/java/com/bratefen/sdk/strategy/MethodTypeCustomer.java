/*
 * Web page type 5, whose second-level URL is goCustomerService.html resolved through
 * UrlUtils.getSecondLevelUrlFromServer.
 */
package com.bratefen.sdk.strategy;

import com.bratefen.sdk.abs.AbstractMethodType;
import com.bratefen.sdk.utils.UrlUtils;

public class MethodTypeCustomer extends AbstractMethodType {
    @Override
    public int getMethodType() {
        return 5;
    }

    @Override
    public String generateSecondLevelUrl() {
        return UrlUtils.getSecondLevelUrlFromServer("goCustomerService.html");
    }
}
