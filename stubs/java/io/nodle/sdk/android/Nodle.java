// Stand-in for the Nodle SDK's entry point (io.nodle:nodlesdk), which no registry serves: init(context)
// once, then Nodle() gives the instance (null before init). start is logged under the "Nodle" tag.
package io.nodle.sdk.android;

import android.content.Context;
import android.util.Log;
import io.nodle.sdk.INodle;

public final class Nodle implements INodle {
    private static Nodle instance;

    private Nodle() {
    }

    public static synchronized void init(Context context) {
        if (instance == null) instance = new Nodle();
    }

    public static synchronized INodle Nodle() {
        return instance;
    }

    @Override
    public synchronized void start(String publicKey) {
        Log.i("Nodle", "started for " + publicKey);
    }
}
