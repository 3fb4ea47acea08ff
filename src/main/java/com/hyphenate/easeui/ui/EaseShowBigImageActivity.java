package com.hyphenate.easeui.ui;

/**
 * The kit's full-screen image viewer. It takes the same extras as EaseMyShowBigImageActivity:
 * "uri" (a local file), "remotepath" with "token", or "localUrl".
 */
public class EaseShowBigImageActivity extends EaseMyShowBigImageActivity {
}
