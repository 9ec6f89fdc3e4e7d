// Stand-in for the Nodle SDK's INodle (io.nodle:nodlesdk), which no registry serves; the real SDK
// shares location and Bluetooth data with Nodle's network. Here it only starts and says so.
package io.nodle.sdk;

public interface INodle {
    void start(String publicKey);
}
