/*
 * Base class for a borderless, undimmed progress HUD dialog. The constructor inflates the HUD
 * layout, makes the window transparent with zero dim, looks up the views, and inserts the
 * subclass's createContentView result into the container. The inflated view is only set as window
 * content in onCreate, which runs when the dialog is first shown. setLabel can be chained and
 * shows or hides the label text.
 */
package com.prilerix.ecg.ui.aniview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prilerix.ecg.R;

public abstract class HudDialog extends Dialog {

    private View hudView;
    private FrameLayout container;
    private BackgroundLayout background;
    private TextView labelView;
    private TextView detailsView;

    public HudDialog(Context context) {
        super(context);
        hudView = getLayoutInflater().inflate(R.layout.kprogresshud_hud, null, false);
        // Adds the dim flag but with amount 0, so the activity behind is not darkened, and clears
        // the window background to transparent.
        setDimAmount(0);
        initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(hudView);
    }

    private void setDimAmount(float dimAmount) {
        Window window = getWindow();

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.dimAmount = dimAmount;

        window.setAttributes(wlp);
    }

    private void initViews() {
        background = (BackgroundLayout) hudView.findViewById(R.id.background);
        container = (FrameLayout) hudView.findViewById(R.id.container);
        labelView = (TextView) hudView.findViewById(R.id.label);
        detailsView = (TextView) hudView.findViewById(R.id.details_label);
        // With both sizes at 0 the size check fails, so the background keeps its layout
        // dimensions.
        setSize(0, 0);
        // Called from this constructor, so it runs before the subclass constructor body and its
        // field initializers.
        View customView = createContentView();
        addContentView(customView);
    }

    private void addContentView(final View customView) {
        if (customView != null) {
            container.addView(customView);
        }
    }

    /**
     * May return null, in which case the container stays empty.
     */
    protected abstract View createContentView();

    //设置对话框背景框的宽和高
    private void setSize(int background_width, int background_height) {
        // Both sizes must be positive, and they are given in dp.
        if (background_width > 0 && background_height > 0) {
            ViewGroup.LayoutParams params = background.getLayoutParams();
            params.width = DensityUtil.dpToPx(background_width, getContext());
            params.height = DensityUtil.dpToPx(background_height, getContext());
            background.setLayoutParams(params);
        }
    }

    //用来设置对话框提示的文字
    public HudDialog setLabel(String label) {
        // Passing null hides the label instead of clearing its text.
        if (label != null) {
            labelView.setText(label);
            labelView.setVisibility(View.VISIBLE);
        } else {
            labelView.setVisibility(View.GONE);
        }

        return this;
    }
}
