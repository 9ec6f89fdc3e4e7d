// Stand-in for play-services-auth's CredentialsClient (see Credentials for why): save() succeeds.
package com.google.android.gms.auth.api.credentials;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CredentialsClient {
    CredentialsClient() {
    }

    public Task<Void> save(Credential credential) {
        return Tasks.forResult(null);
    }
}
