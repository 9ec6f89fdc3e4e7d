// Stand-in for play-services-auth's Credential (see Credentials for why): an id with a password.
package com.google.android.gms.auth.api.credentials;

/**
 * Keeps id and password but, unlike the library's, has no getters.
 */
public class Credential {
    private final String id;
    private final String password;

    private Credential(String id, String password) {
        this.id = id;
        this.password = password;
    }

    public static class Builder {
        private final String id;
        private String password;

        public Builder(String id) {
            this.id = id;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Credential build() {
            return new Credential(id, password);
        }
    }
}
