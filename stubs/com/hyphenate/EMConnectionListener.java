// Stand-in for Hyphenate's EMConnectionListener: told when the chat client logs in.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
