/*
 * Web page type 2 for the user center. Guests get tourist_userCenter.html and all other users get
 * big_userCenter.html, both resolved through UrlUtils; the choice is made from UserManager's
 * current user each time the URL is generated.
 */
package com.bratefen.sdk.strategy;

import com.bratefen.sdk.abs.AbstractMethodType;
import com.bratefen.sdk.manager.UserManager;
import com.bratefen.sdk.utils.UrlUtils;

public class MethodTypeUserCenter extends AbstractMethodType {

    @Override
    public int getMethodType() {
        return 2;
    }

    @Override
    public String generateSecondLevelUrl() {
        return UserManager.USER_MANAGER.getUser().isGuest() ? UrlUtils.getSecondLevelUrlFromServer("tourist_userCenter.html") : UrlUtils.getSecondLevelUrlFromServer("big_userCenter.html");
    }
}
