// Stand-in for the D8/desugar runtime class ThrowableExtension (no Maven artifact exists).
// The app calls it to print a throwable's stack trace (with its causes and suppressed exceptions).
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }
}
