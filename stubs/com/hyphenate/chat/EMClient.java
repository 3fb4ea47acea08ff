// Stand-in for the Easemob IM SDK (com.hyphenate.chat.EMClient): the chat client. The real SDK talks to a
// cloud through native code; this one keeps the session in memory (the logged-in user is also kept in the
// app's SharedPreferences, as the SDK remembers it across restarts) and accepts any non-empty chat user and
// password, i.e. the chat account the backend hands out with the patient detail.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

    /** Error codes passed to EMCallBack.onError / EMConnectionListener.onDisconnected. */
    static final int GENERAL_ERROR = 1;
    static final int INVALID_USER_NAME = 101;
    static final int INVALID_PASSWORD = 102;
    static final int USER_ALREADY_LOGIN = 200;
    static final int USER_NOT_LOGIN = 201;

    private static final String PREFS = "em_client";
    private static final String KEY_USER = "current_user";

    private static EMClient instance;

    private Context context;
    private EMOptions options;
    private String currentUser;
    private boolean connected;
    private EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    private EMClient() {
    }

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    /** Restores the user of a previous session, who is then logged in again automatically. */
    public synchronized void init(Context context, EMOptions options) {
        Context app = context == null ? null : context.getApplicationContext();
        if (this.context != null && app != this.context) {
            // another start of the app (a new process on a phone): nothing of the last one stays in memory
            currentUser = null;
            connected = false;
            chatManager = new EMChatManager();
            connectionListeners.clear();
        }
        this.context = app;
        this.options = options;
        if (this.context != null && currentUser == null) {
            currentUser = prefs().getString(KEY_USER, null);
            connected = currentUser != null;
        }
    }

    public EMOptions getOptions() {
        return options;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public void login(String username, String password, EMCallBack callback) {
        int error = 0;
        String description = null;
        synchronized (this) {
            if (TextUtils.isEmpty(username)) {
                error = INVALID_USER_NAME;
                description = "username is empty";
            } else if (TextUtils.isEmpty(password)) {
                error = INVALID_PASSWORD;
                description = "password is empty";
            } else if (currentUser != null) {
                error = USER_ALREADY_LOGIN;
                description = "user " + currentUser + " is already logged in";
            } else {
                currentUser = username;
                connected = true;
                if (context != null) {
                    prefs().edit().putString(KEY_USER, username).apply();
                }
            }
        }
        if (error != 0) {
            if (callback != null) {
                callback.onError(error, description);
            }
            return;
        }
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Ends the session and drops the conversations held for the user. */
    public void logout(boolean unbindToken, EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
            connected = false;
            chatManager.clear();
            groupManager.clear();
            if (context != null) {
                prefs().edit().remove(KEY_USER).apply();
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /**
     * Entry point for the server side (a test): the connection drops with the given error, e.g. 206 when the
     * account logged in on another device. The user stays logged in, as with the SDK.
     */
    public void deliverDisconnect(int error) {
        synchronized (this) {
            connected = false;
        }
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(error);
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
