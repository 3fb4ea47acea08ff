// Stand-in for the Easemob IM SDK (com.hyphenate.chat.EMFileMessageBody): body of a message that carries a file.
package com.hyphenate.chat;

import java.io.File;

public abstract class EMFileMessageBody extends EMMessageBody {

    private String localUrl;
    private String remoteUrl;
    private String fileName;

    EMFileMessageBody(File file) {
        if (file != null) {
            this.localUrl = file.getAbsolutePath();
            this.fileName = file.getName();
        }
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getFileName() {
        return fileName;
    }
}
