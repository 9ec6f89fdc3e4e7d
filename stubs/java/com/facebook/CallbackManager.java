// Stand-in for the Facebook SDK's CallbackManager (com.facebook.android:facebook-login). The served SDK
// needs an app id and its activities in the merged manifest, and Facebook's servers to log in: under
// Robolectric getInstance() fails, and nothing could sign in. See login.LoginManager for what answers.
package com.facebook;

import android.content.Intent;
import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
