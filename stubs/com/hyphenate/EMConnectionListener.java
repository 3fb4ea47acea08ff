// Stand-in for the Easemob IM SDK (com.hyphenate.EMConnectionListener): connection state of the chat client.
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    /** error: 206 = the account logged in on another device, 207 = the account was removed. */
    void onDisconnected(int error);
}
