// Stand-in for the Easemob IM SDK (com.hyphenate.chat.EMVoiceMessageBody): body of a voice message.
package com.hyphenate.chat;

import java.io.File;

public class EMVoiceMessageBody extends EMFileMessageBody {

    private final int length;

    public EMVoiceMessageBody(File voiceFile, int length) {
        super(voiceFile);
        this.length = length;
    }

    /** Duration in seconds. */
    public int getLength() {
        return length;
    }

    @Override
    public String toString() {
        return "voice:" + getLocalUrl() + "," + length + "s";
    }
}
