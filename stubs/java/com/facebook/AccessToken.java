// Stand-in for the Facebook SDK's AccessToken (see CallbackManager for why). Stand-in only: a test that
// signs in makes one with the token and the Graph "me" profile (id, name, email) it stands for.
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {
    private final String token;
    final JSONObject profile;

    public AccessToken(String token, JSONObject profile) {
        this.token = token;
        this.profile = profile;
    }

    public String getToken() {
        return token;
    }
}
