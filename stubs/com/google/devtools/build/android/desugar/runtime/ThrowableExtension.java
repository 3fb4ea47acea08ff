// Stand-in for the D8/desugar runtime class ThrowableExtension (no Maven artifact exists).
// The app calls it to print a throwable's stack trace, including suppressed exceptions.
package com.google.devtools.build.android.desugar.runtime;

import java.io.PrintStream;
import java.io.PrintWriter;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }

    public static void printStackTrace(Throwable throwable, PrintStream stream) {
        if (throwable != null) {
            throwable.printStackTrace(stream);
        }
    }

    public static void printStackTrace(Throwable throwable, PrintWriter writer) {
        if (throwable != null) {
            throwable.printStackTrace(writer);
        }
    }

    public static void addSuppressed(Throwable target, Throwable suppressed) {
        if (target != null && suppressed != null) {
            target.addSuppressed(suppressed);
        }
    }

    public static Throwable[] getSuppressed(Throwable throwable) {
        return throwable == null ? new Throwable[0] : throwable.getSuppressed();
    }
}
