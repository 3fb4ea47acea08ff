package com.prilerix.framework_common.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup window that dims its activity while it shows: the activity window's alpha goes to the
 * target alpha on show and back to 1 on dismiss. A dismiss listener set by the caller still runs.
 */
public class DimmedPopupWindow extends PopupWindow {

    private final Activity activity;
    private float targetAlpha = 0.7f;
    private OnDismissListener outerListener;

    public DimmedPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        super.setOnDismissListener(() -> {
            setWindowAlpha(1f);
            if (outerListener != null) {
                outerListener.onDismiss();
            }
        });
    }

    /** Alpha of the activity window while the popup shows (1 = no dimming). */
    public void setTargetAlpha(float targetAlpha) {
        this.targetAlpha = targetAlpha;
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        this.outerListener = listener;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        setWindowAlpha(targetAlpha);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setWindowAlpha(targetAlpha);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(targetAlpha);
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
