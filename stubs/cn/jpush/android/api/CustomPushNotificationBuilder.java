// Stand-in for the JPush Android SDK's cn.jpush.android.api.CustomPushNotificationBuilder: the
// description of a custom notification layout (layout, icon, title and text view ids, icons).
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder {

    public final Context context;
    public final int layoutId;
    public final int iconViewId;
    public final int titleViewId;
    public final int textViewId;
    /** Small icon shown in the status bar. */
    public int statusBarDrawable;
    /** Icon shown in the notification layout's icon view. */
    public int layoutIconDrawable;

    public CustomPushNotificationBuilder(Context context, int layoutId, int iconViewId, int titleViewId, int textViewId) {
        this.context = context;
        this.layoutId = layoutId;
        this.iconViewId = iconViewId;
        this.titleViewId = titleViewId;
        this.textViewId = textViewId;
    }
}
