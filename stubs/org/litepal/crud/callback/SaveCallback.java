// Stand-in for LitePal (org.litepal, not served by any registry): callback of an asynchronous save.
package org.litepal.crud.callback;

public interface SaveCallback {
    /** Called on the main thread once the save has run; success is the save's result. */
    void onFinish(boolean success);
}
