package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * Entry point of the chat UI kit: starts the chat client once and holds the provider that
 * turns a chat user name into the nickname and avatar shown on chat rows.
 */
public final class EaseUI {

    private static EaseUI instance;

    private Context appContext;
    private boolean sdkInited;
    private EaseUserProfileProvider userProvider;

    private EaseUI() {
    }

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    /**
     * Initialises the chat client with the given options. Repeated calls are ignored, so only
     * the first options take effect.
     */
    public synchronized boolean init(Context context, EMOptions options) {
        if (sdkInited) {
            return true;
        }
        appContext = context.getApplicationContext();
        EMClient.getInstance().init(appContext, options == null ? new EMOptions() : options);
        sdkInited = true;
        return true;
    }

    public Context getContext() {
        return appContext;
    }

    /**
     * Set to null to stop looking users up; rows then show the user name and default avatar.
     */
    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    /**
     * Supplies the profile of a chat user.
     */
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }
}
