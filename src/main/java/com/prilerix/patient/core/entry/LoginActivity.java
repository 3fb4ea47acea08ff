/*
 * Runs the login screen. It binds its views, prefills the phone field from the launching intent
 * and from stored preferences, and may show a session-expired dialog. When the login button is
 * pressed, it checks the inputs in a fixed order and then executes a login request with a
 * LoginSubscriber. handleIntent runs from both onCreate and onNewIntent and rebuilds the
 * id-to-field map that parseCachedUser reads, so validation relies on it having run first. Every
 * click also saves the phone text under "loginPhone", which RegisterActivity reads to prefill its
 * own phone field.
 */
package com.prilerix.patient.core.entry;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_model.patient.EhcPostLoginModel;
import com.prilerix.framework_model.patient.bean.EntryRegBean;
import com.prilerix.framework_model.patient.message.FormValidator;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.util.PrefsUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.hyphenate.chat.EMClient;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 用户登录页面
 */
public class LoginActivity extends EhcapBaseActivity implements View.OnClickListener {

	@InjectView(R.id.iv_backdoor)
	ImageView mIvBackdoor;
	@InjectView(R.id.tv_login_icon)
	TextView mTvLoginIcon;
	@InjectView(R.id.et_login_phone)
	EditText mEtLoginPhone;
	@InjectView(R.id.et_login_pwd)
	EditText mEtLoginPwd;
	@InjectView(R.id.bt_login_login)
	Button mBtLoginLogin;
	@InjectView(R.id.tv_login_forgetpwd)
	TextView mTvLoginForgetpwd;
	@InjectView(R.id.tv_login_register)
	TextView mTvLoginRegister;
	@InjectView(R.id.ll_root)
	LinearLayout mLlRoot;

	/**
	 * Maps the ids passed to FormValidator.validateInput (100 and 102) to the fields they check.
	 * handleIntent creates a fresh map on every call.
	 */
	HashMap<Integer, EditText> viewsById;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.inject, which looks the annotated views up in
		// it. Injection must in turn come before refresh and handleIntent, which use those fields.
		setContentView(R.layout.activity_login);
		ButterKnife.inject(this);
		setStatusBarColor(true, "#01132f");
		handleIntent(getIntent());
		refresh();
		try {
			// Prints the chat client's current user, whether it logged in before, and whether it
			// is connected. Any exception is only printed, so the screen still opens.
			System.out.println(EMClient.getInstance().getCurrentUser() + EMClient.getInstance().isLoggedInBefore() + "..." + EMClient.getInstance().isConnected());
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reprocesses an intent delivered to the running screen, so the expired dialog and the
		// phone prefill also apply then.
		handleIntent(intent);
	}

	private void refresh() {
		mBtLoginLogin.setOnClickListener(this);
		mTvLoginRegister.setOnClickListener(this);
		mTvLoginForgetpwd.setOnClickListener(this);
		Drawable drawableClose = getResources().getDrawable(R.drawable.register_eye_closed);
		Drawable drawableOpen = getResources().getDrawable(R.drawable.register_eye_open);
		Drawable drawableLeft = getResources().getDrawable(R.drawable.register_password);
		FormValidator.bindPasswordToggle(mEtLoginPwd, drawableOpen, drawableClose, drawableLeft);

		// Treats a finger lifted over the right-hand compound drawable as a clear action. For
		// example, with width 600, right padding 20 and a 48 px drawable, any x above 532 empties
		// the field and consumes the event. Other touches return false and reach the field as
		// usual.
		mEtLoginPhone.setOnTouchListener((v, event) -> {
			boolean flag = false;
			Drawable drawableRight = mEtLoginPhone.getCompoundDrawables()[2];
			if (drawableRight != null && event.getAction() == MotionEvent.ACTION_UP) {
				if (event.getX() > mEtLoginPhone.getWidth() - mEtLoginPhone.getPaddingRight() - drawableRight
						.getIntrinsicWidth()) {
					mEtLoginPhone.setText("");
					flag = true;
				}
			}
			return flag;//默认false  不拦截
		});
	}

	private void handleIntent(Intent intent) {
		boolean tokenExpired = intent.getBooleanExtra("TOKEN_EXPIRED", false);
		boolean shouldShowExpiredDialog = intent.getBooleanExtra("SHOULD_SHOW_EXPIRED_DIALOG", false);
		int expiredDialogStyle = intent.getIntExtra("EXPIRED_DIALOG_STYLE", 0);
		// The dialog appears only when both flags are true. Style 1 selects login_again, and any
		// other style value selects the expired text.
		if (tokenExpired && shouldShowExpiredDialog) {
			String hintMsg = getResources().getString(R.string.login_again_expired);
			switch (expiredDialogStyle) {
			case 1:
				hintMsg = getResources().getString(R.string.login_again);
				break;
			default:
				hintMsg = getResources().getString(R.string.login_again_expired);
			}
			showMessageDialog(hintMsg);
		}

		String phoneNumber = intent.getStringExtra("phoneNumber");
		String phoneNumber2 = PrefsUtils.getString(this, "phone");
		if (!TextUtils.isEmpty(phoneNumber)) {
			mEtLoginPhone.setText(phoneNumber);
		}
		// A non-empty stored "phone" value is applied after the intent's number. So with intent
		// "A" and stored "B", the field ends up showing B.
		if (!TextUtils.isEmpty(phoneNumber2)) {
			mEtLoginPhone.setText(phoneNumber2);
		}
		viewsById = new HashMap<>();
		viewsById.put(100, mEtLoginPhone);
		viewsById.put(102, mEtLoginPwd);
	}

	private void loadMore() {
		// Both values are trimmed, and the same trimmed phone and password are also kept in the
		// EntryRegBean singleton.
		EhcPostLoginModel doctors = new EhcPostLoginModel(mEtLoginPhone.getText().toString().trim(),
				mEtLoginPwd.getText().toString().trim(), "patient");
		EntryRegBean.getInstance().phone = mEtLoginPhone.getText().toString().trim();
		EntryRegBean.getInstance().password = mEtLoginPwd.getText().toString().trim();
		LoginSubscriber subscriber = new LoginSubscriber(this, false);
		new PostLoginRequest(doctors, EhcPatientApplication.getInstance().getPatientComponent()).execute(subscriber);
	}

	/**
	 * 校验输入框内容（仅检查第一项）
	 * @return 校验是否通过
	 */
	private boolean parseCachedUser() {
		// Takes only the first key the map's iterator yields and passes its field, with that key
		// as the id, to validateInput. Any non-empty returned message counts as a failure and is
		// shown; an empty map passes.
		Iterator<Integer> iterator = viewsById.keySet().iterator();
		if (iterator.hasNext()) {
			Integer viewId = iterator.next();
			EditText et = viewsById.get(viewId);
			String message = FormValidator.validateInput(et, viewId.intValue());
			if (!TextUtils.isEmpty(message)) {
				showMessage(message);
				return false;
			}
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// This runs before the switch, so any click, including forgot-password and register,
		// stores the current trimmed phone text.
		PrefsUtils.saveString(this, "loginPhone", mEtLoginPhone.getText().toString().trim());
		switch (v.getId()) {
			case R.id.bt_login_login:
				// The checks run in order: fast-click guard, empty phone, empty password, then
				// phone format, tested by comparing validatePhone's result with its format-error
				// string, then parseCachedUser. Only when all of them pass does loadMore send the
				// request.
				if (!ClickUtils.isFastClick()) {
					String phone = mEtLoginPhone.getText().toString().trim();
					if (TextUtils.isEmpty(phone)) {
						showMessage("手机号码不能为空");
					} else {
						String loginPsw = mEtLoginPwd.getText().toString().trim();
						if (TextUtils.isEmpty(loginPsw)) {
							showMessage("密码不能为空");
						} else {
							String name = FormValidator.validatePhone(phone);
							if ("手机号码格式不正确".equals(name)) {
								showMessage("手机号码格式不正确");
							} else {
								if (parseCachedUser())
									loadMore();
							}
						}
					}
				}
				break;
			case R.id.tv_login_forgetpwd:
				// 忘记密码
				startActivity(new Intent(this, FindPwdActivity.class));
				break;
			case R.id.tv_login_register:
				startActivity(new Intent(this, RegisterActivity.class));
				break;
			default:
				break;
		}
	}

}
