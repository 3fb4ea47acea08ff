/*
 * Shows a modal confirm/cancel dialog whose title, HTML message, button labels and click listener
 * are gathered by the nested Builder. Builder.create() passes itself to the private constructor,
 * which builds the views in initViews and then copies the builder's values onto them in bindData.
 * The dialog keeps a reference to the builder, so the listener is looked up each time a button is
 * clicked rather than copied once. show() refuses to open over a finishing or destroyed activity,
 * and otherwise fixes the window at 270dp wide with height wrapping the content.
 */
package com.prilerix.ecg.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilerix.ecg.R;

/**
 * The dialog is built only through Builder.create(), and is ready to show once the constructor
 * returns.
 */
public class CommonDialog extends Dialog {
    private Activity activity;

    private View contentView;
    private LayoutInflater inflater;
    private Builder mBuilder;

    private TextView messageView;
    private TextView titleView;
    private View contentLayout;
    private TextView cancelButton;
    private TextView confirmButton;
    private View dividerHorizontal;
    private View dividerVertical;
    private LinearLayout containerLayout;

    /**
     * Runs initViews before bindData, because bindData writes into the views that initViews looks
     * up.
     */
    private CommonDialog(Activity context, Builder builder) {
        super(context);
        activity = context;
        mBuilder = builder;
        init();
    }

    private void init() {
        initViews();
        bindData();
    }

    private void initViews() {
        setCanceledOnTouchOutside(false);
        inflater = LayoutInflater.from(activity);
        Window window = getWindow();
        // The no-title feature must be requested before setContentView below, since Android throws
        // once content has been added to the window.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Inflating with a null parent drops the root layout's own width and height, which is why
        // show() sets the window size itself.
        contentView = inflater.inflate(R.layout.common_dialog, null);
        setContentView(contentView);
        titleView = (TextView) contentView.findViewById(R.id.tv_dialog_title);
        messageView = (TextView) contentView.findViewById(R.id.dialog_content_msg);
        contentLayout = contentView.findViewById(R.id.ll_dialog_content);
        cancelButton = (TextView) contentView.findViewById(R.id.cancel_button_text);
        confirmButton = (TextView) contentView.findViewById(R.id.ok_button_text);
        dividerHorizontal = contentView.findViewById(R.id.view_dialog_divide_h);
        dividerVertical = contentView.findViewById(R.id.view_dialog_divide_v);
        containerLayout = (LinearLayout) contentView.findViewById(R.id.layout_dialog_container);
        // Both buttons dismiss first and then notify the listener. The listener is optional, and
        // it is read from the builder at click time.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mBuilder.listener != null) mBuilder.listener.onCancel(v);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mBuilder.listener != null) mBuilder.listener.onConfirm(v);
            }
        });
    }

    private void bindData() {
        if (mBuilder != null) {
            // A null or empty title hides the title row entirely rather than leaving a blank line.
            if (TextUtils.isEmpty(mBuilder.title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(mBuilder.title);
            }

            if (TextUtils.isEmpty(mBuilder.message)) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setVisibility(View.VISIBLE);
                // The message is parsed as HTML, so markup such as <b> is rendered instead of
                // shown as text.
                messageView.setText(Html.fromHtml(mBuilder.message));
            }

            // Only positive values are applied, so the default of 0 keeps the gravity defined in
            // the layout.
            if (mBuilder.gravity > 0) {
                messageView.setGravity(mBuilder.gravity);
            }

            // Empty button texts keep the labels from the layout.
            if (!TextUtils.isEmpty(mBuilder.confirmText)) {
                confirmButton.setText(mBuilder.confirmText);
            }

            if (!TextUtils.isEmpty(mBuilder.cancelText)) {
                cancelButton.setText(mBuilder.cancelText);
            }

            // A custom view is appended to the container at full width and its natural height.
            if (mBuilder.customView != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                containerLayout.addView(mBuilder.customView, params);
            }

            // With the cancel button hidden and no confirm text set, the confirm button falls back
            // to a fixed built-in label.
            if (!mBuilder.showCancel) {
                cancelButton.setVisibility(View.GONE);
                if (TextUtils.isEmpty(mBuilder.confirmText)) {
                    confirmButton.setText("知道了");
                }
            }
        }
    }

    @Override
    public void show() {
        // Showing a dialog over a finishing or destroyed activity raises a bad-token error, so the
        // call becomes a no-op instead.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example, at density 3.0 the width is 270 × 3 + 0.5 = 810.5, which truncates to 810
        // px.
        params.width = dpToPx(270);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Uses the system display density and rounds to the nearest pixel: 10dp at density 1.5 gives
     * 15.5, which truncates to 15.
     */
    private int dpToPx(float f) {
        return (int) (Resources.getSystem().getDisplayMetrics().density * f + (float) 0.5);
    }

    public static class Builder {
        private String title;
        private String message;
        private String confirmText;
        private String cancelText;
        private View customView;
        /**
         * The cancel button is shown unless showCancel is false.
         */
        private boolean showCancel = true;
        private Activity activity;
        private DialogClickListener listener;
        private int gravity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setListener(DialogClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Every call builds a new dialog that shares this builder. Texts are copied into the views
         * at creation time, while a listener set later still takes effect.
         */
        public CommonDialog create() {
            return new CommonDialog(activity, this);
        }
    }


    /**
     * Receives the clicked button view after the dialog has been dismissed.
     */
    public interface DialogClickListener {
        void onConfirm(View view);

        void onCancel(View view);
    }
}
