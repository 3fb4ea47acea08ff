/*
 * Validates login and registration input and adds a show/hide toggle for password fields.
 * validateInput trims an EditText's text and dispatches on the MODE_ constants to the phone,
 * username or password check, each of which returns an error message or a no-error value.
 * bindPasswordToggle installs a touch listener that switches the field between plain and password
 * input when the right compound drawable is tapped, and it swaps the show and hide icons as it
 * does so. The visible state lives in one static flag that is shared by every field the toggle is
 * bound to.
 */
package com.prilerix.framework_model.patient.message;

import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @描述 登录和注册表单验证。
 */

public class FormValidator {


    /**
     * Static, so a single visibility state is shared by all bound fields and outlives any single
     * EditText.
     */
    private static boolean passwordVisible = false;

    /**
     * 验证输入。
     */

    public static String validateInput(EditText input, int mode) {
        final String inputVal = input.getText().toString().trim();
        String error = null;
        // A mode other than the three constants leaves error null, the same value that means
        // "valid" for the username and password checks.
        switch (mode) {
            case FormValidator.MODE_PHONE: {
                error = validatePhone(inputVal);
                break;
            }
            case FormValidator.MODE_USERNAME: {
                error = validateUsername(inputVal);

                break;
            }
            case FormValidator.MODE_PASSWORD: {
                error = validatePassword(inputVal);
                break;
            }

        }
        return error;
    }

    // 验证密码。
    private static String validatePassword(String password) {

        // Only emptiness is checked here, so any non-empty value passes.
        if (TextUtils.isEmpty(password))
            return "请输入密码(6-15位)";

        return null;
    }

    // 验证手机号码。
    public static String validatePhone(String phone) {
        // Requires exactly 11 digits, starting with 1 and a second digit from 2 to 9;
        // "13812345678" matches, while "10812345678" and a 10-digit number fail.
        Pattern pattern = Pattern.compile("[1][23456789][0-9]{9}$");

        Matcher m = pattern.matcher(phone);
        if (!m.matches()) {
            return "手机号码格式不正确";
        }
        // Valid input returns an empty string, not null as the other validators do.
        return "";
    }

    // 验证用户名。
    public static String validateUsername(String username) {
        if (TextUtils.isEmpty(username))
            return "请输入用户名";

        return null;
    }

    /**
     * 密码显示/隐藏。
     *
     * @param editText     输入框。
     * @param showDrawable 显示图标。
     * @param hideDrawable 隐藏图标。
     * @param leftDrawable 左侧图标。
     */
    public static void bindPasswordToggle(final EditText editText, final Drawable showDrawable, final Drawable hideDrawable, final Drawable leftDrawable) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Compound drawables come in left, top, right, bottom order, so index 2 is the
                // right-hand icon.
                Drawable drawableRight = editText.getCompoundDrawables()[2];
                //如果右边没按钮，则不进行监听
                if (drawableRight == null) {

                    return false;
                }
                //对动作进行判断
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 判断是否单击的位置是DrawableRight的位置,如果是就表示单击了显示与隐藏图标
                    if (event.getX() > editText.getWidth() - editText
                            .getPaddingRight() - drawableRight.getIntrinsicWidth()) {

                        // setCompoundDrawables draws with each drawable's own bounds, so the
                        // bounds are set here to avoid drawing the icons at zero size.
                        if (hideDrawable != null) {
                            hideDrawable.setBounds(0, 0, hideDrawable.getMinimumWidth(), hideDrawable.getMinimumHeight());
                        }
                        if (showDrawable != null) {
                            showDrawable.setBounds(0, 0, showDrawable.getMinimumWidth(), showDrawable.getMinimumHeight());
                        }
                        if (leftDrawable != null) {
                            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                        }

                        if (!passwordVisible) {
                            //show the password
                            editText.setInputType(InputType.TYPE_CLASS_TEXT);
                            editText.setCompoundDrawables(leftDrawable, null, showDrawable, null);
                            passwordVisible = true;
                        } else {
                            //hide the password
                            editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                            editText.setCompoundDrawables(leftDrawable, null, hideDrawable, null);
                            passwordVisible = false;
                        }
                        // Moves the cursor back to the end of the text after the input type
                        // change.
                        editText.setSelection(editText.getText().toString().length());

                        // Cycles focusability and then requests focus, which leaves the field
                        // focusable in touch mode and focused after the tap.
                        editText.setFocusable(false);
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();

                        // Consuming the up event keeps the EditText's own touch handling from
                        // acting on the icon tap.
                        return true;
                    }
                }
                // Any other event, or a tap outside the icon, falls through to normal EditText
                // handling.
                return false;

            }
        });

    }

    /**
     * Mode values accepted by validateInput.
     */
    public static final int MODE_PHONE = 100;
    public static final int MODE_USERNAME = 101;
    public static final int MODE_PASSWORD = 102;
}
