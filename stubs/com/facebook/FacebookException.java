// Stand-in for the Facebook SDK's com.facebook.FacebookException: the error a login or share reports.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException() {
        super();
    }

    public FacebookException(String message) {
        super(message);
    }
}
