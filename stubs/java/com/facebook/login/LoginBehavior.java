// Stand-in for the Facebook SDK's LoginBehavior (see com.facebook.CallbackManager for why).
package com.facebook.login;

public enum LoginBehavior {
    WEB_ONLY
}
