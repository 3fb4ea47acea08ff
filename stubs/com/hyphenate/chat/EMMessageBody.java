// Stand-in for the Easemob IM SDK (com.hyphenate.chat.EMMessageBody): base of the message bodies.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
