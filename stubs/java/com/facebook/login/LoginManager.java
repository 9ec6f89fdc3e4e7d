// Stand-in for the Facebook SDK's LoginManager (see com.facebook.CallbackManager for why). A log-in
// answers as the SDK's login screen would: through the fragment's onActivityResult (posted on the main
// thread), which the app hands to its CallbackManager, and from there to the registered callback. It
// is cancelled, unless a test has called signInNext(token): then that one log-in succeeds with it.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import java.util.Collection;

public class LoginManager {
    private static final int LOGIN_REQUEST_CODE = 64206;
    private static LoginManager instance;
    private static AccessToken nextSignIn;

    private LoginBehavior loginBehavior = LoginBehavior.WEB_ONLY;
    private AccessToken pending;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    /** Stand-in only: the next log-in succeeds with this token instead of being cancelled. */
    public static synchronized void signInNext(AccessToken token) {
        nextSignIn = token;
    }

    public LoginBehavior getLoginBehavior() {
        return loginBehavior;
    }

    public LoginManager setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
        return this;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            AccessToken token = pending;
            pending = null;
            if (resultCode == Activity.RESULT_OK && token != null) callback.onSuccess(new LoginResult(token));
            else callback.onCancel();
            return true;
        });
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        synchronized (LoginManager.class) {
            pending = nextSignIn;
            nextSignIn = null;
        }
        int resultCode = pending != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        new Handler(Looper.getMainLooper()).post(() -> fragment.onActivityResult(LOGIN_REQUEST_CODE, resultCode, null));
    }
}
