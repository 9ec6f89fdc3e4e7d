// Stand-in for firebase-messaging's FirebaseMessaging. The served library needs a configured FirebaseApp
// (its components come from the merged manifest) and Firebase's servers for the token: under
// Robolectric getInstance() fails. The stand-in answers one token per process, "fcm-" and a random id.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final String token = "fcm-" + UUID.randomUUID();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
