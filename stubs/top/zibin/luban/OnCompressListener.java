// Stand-in for Luban 1.1.x (top.zibin.luban, not served): callback of an asynchronous compression.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    /** Called on the main thread before the first file is compressed. */
    void onStart();

    /** Called on the main thread once for each file, with the compressed (or kept) file. */
    void onSuccess(File file);

    /** Called on the main thread for a file that could not be compressed. */
    void onError(Throwable e);
}
