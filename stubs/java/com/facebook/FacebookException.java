// Stand-in for the Facebook SDK's FacebookException (see CallbackManager for why).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
