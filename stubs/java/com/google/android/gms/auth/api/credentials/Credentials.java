// Stand-in for play-services-auth's Smart Lock Credentials. The served client talks to Google Play
// services, which are absent here: under Robolectric its save() never answers. The stand-in client
// answers every save as done.
package com.google.android.gms.auth.api.credentials;

import android.content.Context;

public final class Credentials {
    private Credentials() {
    }

    public static CredentialsClient getClient(Context context) {
        return new CredentialsClient();
    }
}
