/*
 * Stand-in for Bugly Beta's hot-fix patch callback (com.tencent.bugly.beta.interfaces.BetaPatchListener,
 * Bugly upgrade SDK). The Beta stand-in never receives a patch, so it never calls this.
 */
package com.tencent.bugly.beta.interfaces;

public interface BetaPatchListener {
    void onPatchReceived(String patchFile);

    void onDownloadReceived(long savedLength, long totalLength);

    void onDownloadSuccess(String msg);

    void onDownloadFailure(String msg);

    void onApplySuccess(String msg);

    void onApplyFailure(String msg);

    void onPatchRollback();
}
