/*
 * Stand-in for Bugly Beta upgrade / Tinker hot-fix (com.tencent.bugly.beta.Beta, Bugly upgrade SDK with
 * Tinker), whose real one downloads patches from Tencent's cloud. Here no patch ever arrives: the settings are
 * kept, installTinker records that it ran, and betaPatchListener is never called.
 */
package com.tencent.bugly.beta;

import com.tencent.bugly.beta.interfaces.BetaPatchListener;

public class Beta {

    public static boolean enableHotfix;
    public static boolean canAutoDownloadPatch;
    public static boolean canAutoPatch;
    public static boolean canNotifyUserRestart;
    public static BetaPatchListener betaPatchListener;

    private static boolean tinkerInstalled;

    public static void installTinker() {
        tinkerInstalled = true;
    }

    /** True once installTinker has run. */
    public static boolean isTinkerInstalled() {
        return tinkerInstalled;
    }

    /** No patch is ever downloaded or applied, so there is nothing to remove. */
    public static void cleanTinkerPatch(boolean cleanPatchFile) {
    }
}
