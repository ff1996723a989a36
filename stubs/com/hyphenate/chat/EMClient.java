// Stand-in for Hyphenate's EMClient: an in-memory chat client with no server. Login succeeds for
// any user and is remembered in SharedPreferences (as the SDK's auto-login does); messages live in
// memory until init (the application's start) clears them.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private EMChatManager chatManager = new EMChatManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private SharedPreferences prefs;
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, Object options) {
        prefs = context.getSharedPreferences("em_client", Context.MODE_PRIVATE);
        currentUser = prefs.getString("user", null);
        chatManager = new EMChatManager();
        connectionListeners.clear();
    }

    /**
     * Unlike the SDK, which checks the password with its server and can answer onError, this stub
     * accepts any user and password and answers onSuccess at once.
     */
    public void login(String user, String password, EMCallBack callBack) {
        remember(user);
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        callBack.onSuccess();
    }

    public void logout(boolean unbindToken) {
        remember(null);
    }

    public void logout(boolean unbindToken, EMCallBack callBack) {
        logout(unbindToken);
        callBack.onSuccess();
    }

    private void remember(String user) {
        currentUser = user;
        if (prefs != null) {
            prefs.edit().putString("user", user).apply();
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }
}
