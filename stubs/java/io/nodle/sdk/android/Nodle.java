// Stand-in for the Nodle SDK's entry point (io.nodle:nodlesdk), which no registry serves: init(context)
// once, then Nodle() gives the instance (null before init). start/stop are logged under the "Nodle" tag.
package io.nodle.sdk.android;

import android.content.Context;
import android.util.Log;
import io.nodle.sdk.INodle;

public final class Nodle implements INodle {
    private static Nodle instance;
    private boolean started;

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
        started = true;
        Log.i("Nodle", "started for " + publicKey);
    }

    @Override
    public synchronized void stop() {
        started = false;
        Log.i("Nodle", "stopped");
    }

    @Override
    public synchronized boolean isStarted() {
        return started;
    }
}
