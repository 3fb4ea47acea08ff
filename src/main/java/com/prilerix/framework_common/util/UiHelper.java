/*
 * Shows toasts and small dialogs used across the app. Toasts use a custom centered layout, and the
 * single static Toast is replaced on each call, so only the latest toast is on screen. The dialog
 * helpers build an AlertDialog, show it, adjust its window or content afterwards and close it from
 * click listeners. None of them return a result; a choice is written straight into the view passed
 * in.
 */
package com.prilerix.framework_common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prilerix.framework_common.R;

/**
 * 提供了各种显示Android Ui组件的常用方法
 */
public class UiHelper {
    /**
     * Shared across all calls: showToast cancels the previous toast before replacing it, and the
     * timer thread cancels whatever toast this field holds when it fires.
     */
    private static Toast toast;

    public static Toast showToastById(final Context context, @StringRes int msg, int time) {
        // msg is a string resource id, resolved with the context's resources.
        return showToast(context, context.getResources().getString(msg), time);
    }

    /**
     * 显示短时间的自定义Toast
     *
     * @param context
     * @param text    字符串
     * @param time    显示时间
     */
    public static Toast showToast(final Context context, String text, int time) {
        if (toast != null) {
            toast.cancel();
        }
        // This must run on a thread with a Looper, normally the main thread, because a Toast is
        // created here.
        toast = new Toast(context);
        //获取LayoutInflater对象
        LayoutInflater inflater = LayoutInflater.from(context);
        //由layout文件创建一个View对象
        View layout = inflater.inflate(R.layout.toast_beautiful, null);
        //使用自定义的View对象设置给Toast
        toast.setView(layout);

        TextView tv = (TextView) toast.getView().findViewById(R.id.toast_beautiful_tv);
        tv.setText(text);
        tv = ((TextView) toast.getView().findViewById(R.id.toast_beautiful_tv));
        tv.setTextColor(context.getResources().getColor(R.color.color_toolbar_bg));
        // time is passed to Toast as its duration, but the timer below cancels the toast after
        // about one second, so a longer duration is cut short.
        toast.setDuration(time);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        //创建一个线程，1秒后在主线程隐藏自定义Toast
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sleeping on a separate thread keeps the caller from blocking; the cancel is then
                // posted back to the main thread, where toasts are handled.
                SystemClock.sleep(1000);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // This reads the field when the timer fires, so if another toast was shown
                        // within the second, that newer toast is the one cancelled; e.g. a second
                        // toast shown at 0.8 s stays up only about 0.2 s.
                        toast.cancel();
                    }
                });

            }
        }).start();
        return toast;
    }

    /**
     * 显示短时间显示的Toast
     *
     * @param context
     * @param stringResourceId
     */
    public static void showShortToastById(Context context, int stringResourceId) {
        showToastById(context, stringResourceId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示短时间显示的Toast
     *
     * @param context
     * @param text
     */
    public static void showShortToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * 显示性别选择器,并把结果显示在一个EditText里，适合在EditText里显示结果
     *
     * @param context
     * @param et
     */
    public static void showSexSelectorForEdit(Context context, final EditText et) {
        // The layout must contain views with the ids tv_sex_selector_male and
        // tv_sex_selector_female.
        final View dialogView = View.inflate(context, R.layout.layout_dialog_sex_selector, null);
        View tvMale = dialogView.findViewById(R.id.tv_sex_selector_male);
        View tvFemale = dialogView.findViewById(R.id.tv_sex_selector_female);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog dialog = builder
                .setView(dialogView)
                .show();
        tvMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the literal 男 or 女 into the field; closing the dialog any other way
                // leaves the text unchanged.
                et.setText("男");
                dialog.dismiss();
            }
        });
        tvFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.setText("女");
                dialog.dismiss();
            }
        });

        // The window size is set after show(), once the dialog window exists; the values 230 by
        // 190 go through DensityUtil2.dpToPx.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = DensityUtil2.dpToPx(context, 230.0F);
        params.height = DensityUtil2.dpToPx(context, 190.0F);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * 显示性别选择器,并把结果显示在一个TextView里，适合在TextView里显示结果
     *
     * @param context
     * @param et
     */
    public static void showSexSelectorForView(Context context, final TextView et) {
        // Works the same as showSexSelectorForEdit, but writes into any TextView.
        final View dialogView = View.inflate(context, R.layout.layout_dialog_sex_selector, null);
        View tvMale = dialogView.findViewById(R.id.tv_sex_selector_male);
        View tvFemale = dialogView.findViewById(R.id.tv_sex_selector_female);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog dialog = builder
                .setView(dialogView)
                .show();
        tvMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.setText("男");
                dialog.dismiss();
            }
        });
        tvFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.setText("女");
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = DensityUtil2.dpToPx(context, 230.0F);
        params.height = DensityUtil2.dpToPx(context, 190.0F);
        dialog.getWindow().setAttributes(params);
    }

    public static void showTipsDialog(Context context, String title, String n) {
        // show() runs before setContentView, so the custom layout replaces the dialog's content
        // after the dialog has been set up.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        //设置窗口布局
        window.setContentView(R.layout.dialog_tips);

        //查找到dialog对象中的控件并设置相应的值
        TextView tvTitle = (TextView) window.findViewById(R.id.tv_dialog_tips_title);
        TextView tvContent = (TextView) window.findViewById(R.id.tv_dialog_tips_content);
        TextView tvConfirm = (TextView) window.findViewById(R.id.tv_dialog_tips_confirm);

        tvTitle.setText(title);
        tvContent.setText(n);
        // Only the confirm view dismisses the dialog in code; the dialog's default cancel
        // behaviour is left as it is.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    public static void showAccessibilityDialog(final Context context){
        // The dialog is not cancelable, so the only way out is the button, which opens the
        // accessibility settings.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("请为本应用需要打开“心伴医生”辅助功能")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // FLAG_ACTIVITY_NEW_TASK lets the settings screen start even from a
                        // context that is not an activity.
                        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();
    }
}
