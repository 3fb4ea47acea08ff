/*
 * A HUD dialog whose content is a 40dp spinning image rotating at the default rate.
 */
package com.prilerix.ecg.ui.aniview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class SpinnerHudDialog extends HudDialog {

    private SpinnerView spinner;


    @Override
    protected View createContentView() {
        // This runs inside the HudDialog constructor, so spinner is assigned before this class's
        // constructor body runs.
        spinner = new SpinnerView(getContext());
        // 设置旋转的速率
        spinner.setSpeed(1.0f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DensityUtil.dpToPx(40, getContext()), DensityUtil.dpToPx(
                40, getContext()));
        spinner.setLayoutParams(params);

        return spinner;
    }

    public SpinnerHudDialog(Context context) {
        super(context);
    }

}
