/*
 * Runs the registration screen. It prefills the phone from the "loginPhone" preference and wires
 * up the agreement link, the password toggle, the clear-on-tap phone field and the agreement
 * checkbox. Requesting a code validates the phone, starts a 60-second countdown on the handler and
 * posts the phone as JSON; only a successful reply sets codeRequested. Submitting runs
 * resetConfiguration, whose checks include codeRequested, then sends the registration through
 * RegisterApi. On a successful response it logs in with the same credentials via PostLoginRequest
 * and LoginSubscriber, just as LoginActivity does.
 */
package com.prilerix.patient.core.entry;

import com.prilerix.framework_common.constant.ApiConstants;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.patient.TokenInfoModel;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.EhcPostLoginModel;
import com.prilerix.framework_model.patient.bean.EcgPostRegBean;
import com.prilerix.framework_model.patient.bean.EntryRegBean;
import com.prilerix.framework_model.patient.message.FormValidator;
import com.prilerix.framework_model.patient.message.PatientDensityUtil;
import com.prilerix.framework_model.patient.net.ApiConstants2;
import com.prilerix.patient.AgreementActivity;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.util.PrefsUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Response;

public class RegisterActivity extends EhcapBaseActivity implements View.OnClickListener {

	@InjectView(R.id.tv_reg_icon)
	TextView mTvRegIcon;
	@InjectView(R.id.et_reg_phonenumber)
	EditText mEtRegPhonenumber;
	@InjectView(R.id.et_reg_phonecode)
	EditText mEtRegPhonecode;
	@InjectView(R.id.bt_reg_phonecode)
	ImageView mBtRegPhonecode;
	@InjectView(R.id.tv_reg_cooldowntime)
	TextView mTvRegCooldowntime;
	@InjectView(R.id.et_reg_pwd)
	EditText mEtRegPwd;
	@InjectView(R.id.cb_reg_license)
	CheckBox mCbRegLicense;
	@InjectView(R.id.tv_reg_alert_font)
	TextView mTvRegAlertFont;
	@InjectView(R.id.tv_reg_license)
	TextView mTvRegLicense;
	@InjectView(R.id.bt_login_login)
	Button mBtLoginLogin;
	@InjectView(R.id.tv_reg_login)
	TextView mTvRegLogin;

	/**
	 * Created during the activity's construction, so the countdown steps it posts run on that
	 * thread's looper.
	 */
	Handler handler = new Handler();
	private String phoneNumber;
	/**
	 * Seconds left in the resend countdown. onAddSuccess counts it down and restores it to 60 when
	 * it reaches 0.
	 */
	private int recLen = 60;//验证码时计数
	/**
	 * Set only when the code request gets a success response; submitting is refused until then.
	 */
	private boolean codeRequested;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ButterKnife.inject(this);
		setStatusBarColor(true, "#01132f");
		refresh();
		// parseCachedUser installs the listeners for the submit, code and login clicks, so onClick
		// receives none of them until it has run.
		parseCachedUser();
		loadMore();
	}

	private void refresh() {
		String phoneNumber = PrefsUtils.getString(this, "loginPhone");
		mEtRegPhonenumber.setText(phoneNumber);
	}

	private void loadMore() {
		SpannableString spannable = new SpannableString("《心伴医生用户协议》");
		spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTvRegLicense.setText(spannable);
		mTvRegLicense.setOnClickListener(v -> {
			startActivity(new Intent(this, AgreementActivity.class));
		});
		mEtRegPhonenumber.setOnTouchListener((v, event) -> {
			boolean flag = false;
			Drawable drawableRight = mEtRegPhonenumber.getCompoundDrawables()[2];
			if (drawableRight != null && event.getAction() == MotionEvent.ACTION_UP) {
				if (event.getX() > mEtRegPhonenumber.getWidth() - mEtRegPhonenumber.getPaddingRight() - drawableRight
						.getIntrinsicWidth()) {
					mEtRegPhonenumber.setText("");
					flag = true;
				}
			}
			return flag;//默认false  不拦截
		});
	}

	private void parseCachedUser() {
		mTvRegLogin.setOnClickListener(this);
		mBtLoginLogin.setOnClickListener(this);
		mBtRegPhonecode.setOnClickListener(this);
		Drawable drawableClose = getResources().getDrawable(R.drawable.register_eye_closed);
		Drawable drawableOpen = getResources().getDrawable(R.drawable.register_eye_open);
		FormValidator.bindPasswordToggle(mEtRegPwd, drawableOpen, drawableClose, null);
		// null is passed as the left drawable, where the login screen passes its password icon.
		mEtRegPwd.setHint("设置密码（6~32位）");
		mCbRegLicense.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unchecking the agreement makes the submit button unclickable and gray, and
				// checking it restores the button. resetConfiguration still rejects an unchecked
				// box on its own.
				if (isChecked) {
					mBtLoginLogin.setClickable(true);
					mBtLoginLogin.setBackgroundResource(R.drawable.rounded_et_lesscorner_black);
				} else {
					mBtLoginLogin.setClickable(false);
					mBtLoginLogin.setBackgroundResource(R.drawable.btn_register_bg_gray);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_login_login: // 提交注册
				if (!ClickUtils.isFastClick()) {
					if (resetConfiguration()) {
						onDeleteSuccess();
					}
				}
				break;
			case R.id.bt_reg_phonecode:// 获取验证码
				if (!ClickUtils.isFastClick()) {
					releaseOnce();
				}
				break;
			case R.id.tv_reg_login: // 已有帐号，登录
				// Passes the typed phone as the "phoneNumber" extra, which
				// LoginActivity.handleIntent shows unless a stored "phone" value overrides it,
				// then closes this screen.
				String phoneNumber = mEtRegPhonenumber.getText().toString().trim();
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("phoneNumber", phoneNumber);
				startActivity(intent);
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * The runnable is posted at once and decrements before its first display, so "(60)" shows only
	 * briefly. Run k shows 60 − k and reposts itself after 1000 ms. Run 60, about 59 s in, hits 0:
	 * it restores the "获取验证码" text and the value 60, clears the handler's queue and makes the code
	 * button clickable again.
	 */
	private void onAddSuccess() {
		mBtRegPhonecode.setClickable(false);
		mTvRegCooldowntime.setText("重新发送" + "(" + recLen + ")");
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				recLen--;
				mTvRegCooldowntime.setText("重新发送" + "(" + recLen + ")");
				if (recLen == 0) {
					mTvRegCooldowntime.setText("获取验证码");
					recLen = 60;
					handler.removeCallbacksAndMessages(null);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mBtRegPhonecode.setClickable(true);
						}
					});
				} else if (recLen != 0) {
					handler.postDelayed(this, 1000);
				}
			}
		};
		handler.post(runnable);
	}

	private void onDeleteSuccess() {
		EcgPostRegBean bean = new EcgPostRegBean();
		bean.captcha = mEtRegPhonecode.getText().toString().trim();
		bean.phone = mEtRegPhonenumber.getText().toString().trim();
		bean.password = mEtRegPwd.getText().toString().trim();
		// The client id "patient" matches the client type used by the login requests.
		bean.client_id = "patient";
		RegisterApi.register(bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ModelSubscriber(activity, true, true) {
			@Override
			public void onNext(Object o) {
				handleRegisterResponse((Response) o);
			}

			public void handleRegisterResponse(Response<TokenInfoModel> response) {
				RegisterActivity.this.hideLoading();
				// A null or unsuccessful response ends here with a failure message. The loading
				// indicator is hidden before this check, so it is hidden in either case.
				if (response == null || !response.isSuccessful()) {
					showMessage("注册失败");
					return;
				}
				// On success, the "register" preference flag is set. The login that follows reuses
				// the trimmed phone and password, which are also stored in EntryRegBean.
				PrefsUtils.saveBoolean(RegisterActivity.this.activity, "register", true);
				String obj = mEtRegPhonenumber.getText().toString().trim();
				EntryRegBean.getInstance().phone = obj;
				String toString = mEtRegPwd.getText().toString().trim();
				EntryRegBean.getInstance().password = toString;
				EhcPostLoginModel body = new EhcPostLoginModel(obj, toString, "patient");
				LoginSubscriber subscriber = new LoginSubscriber(RegisterActivity.this, false);
				PostLoginRequest useCase = new PostLoginRequest(body, RegisterActivity.this.app.getPatientComponent());
				useCase.execute(subscriber);
			}
		});
	}

	private boolean resetConfiguration() {
		boolean validated = false;
		String trim = mEtRegPhonenumber.getText().toString().trim();
		String trim1 = mEtRegPwd.getText().toString().trim();
		String trim2 = mEtRegPhonecode.getText().toString().trim();
		boolean isNotEPhone = !TextUtils.isEmpty(trim);
		boolean isNotERegCheck = !TextUtils.isEmpty(trim2);
		boolean isNotEPwd = !TextUtils.isEmpty(trim1);
		boolean isZPhone = PatientDensityUtil.isPhoneNumber(trim);
		boolean isSelected = mCbRegLicense.isChecked();
		Log.e("test", "1" + isNotERegCheck + "2" + isNotERegCheck + "3" + isNotEPwd + "45" + isSelected);
		// The first failing check wins, in this order: agreement unchecked, empty phone, empty
		// password, no successful code request yet, empty code, bad phone format. Only if none
		// fails is true returned; an empty phone with the box unchecked, for instance, shows only
		// the agreement hint.
		if (!isSelected) {
			showMessage(getResources().getString(R.string.user_agreement_hint));
		} else if (!isNotEPhone) {
			showMessage(getResources().getString(R.string.user_phone_empty_hint));
		} else if (!isNotEPwd) {
			showMessage(getResources().getString(R.string.user_pwd_empty_hint));
		} else if (!codeRequested) {
			showMessage(getResources().getString(R.string.user_security_no_click_hint));
		} else if (!isNotERegCheck) {
			showMessage(getResources().getString(R.string.user_security_empty_hint));
		} else if (!isZPhone) {
			showMessage(getResources().getString(R.string.user_phone_format_hint));
		} else {
			validated = true;
		}
		return validated;
	}

	/**
	 * 请求网络，发送验证码
	 */
	private void releaseOnce() {
		String tel = mEtRegPhonenumber.getText().toString().trim();
		String result = FormValidator.validatePhone(tel);
		// The phone must pass both the validatePhone string comparison and isPhoneInvalid before
		// anything is sent.
		if ("手机号码格式不正确".equals(result)) {
			showMessage("手机号码格式不正确");
		} else {
			if (isPhoneInvalid(tel)) {
				showMessage(getString(R.string.phonecannotnull));
			} else {
				// The countdown starts before the request is sent, so the code button stays
				// disabled for the full countdown whatever the request's outcome.
				onAddSuccess();
				showLoading();
				phoneNumber = mEtRegPhonenumber.getText().toString().trim();
				Log.e("test", phoneNumber);
				HashMap<String, String> map = new HashMap<>();
				map.put("phone", tel);

				// The body is a JSON object with the single key "phone", serialized from map.
				RequestBody body = RequestBody.create(ApiConstants2.JSON_TYPE, gson.toJson(map));
				Request request = new Request.Builder().url(ApiConstants.host("https://api.example/captcha/")).post(body).build();
				Call call = HttpExecutor.execute(request);
				// onResponse fires for any HTTP reply, error statuses included; only a success
				// status sets codeRequested.
				call.enqueue(new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						// A transport failure hides the loading indicator and shows the exception
						// text only when it is non-empty. codeRequested is left unchanged.
						hideLoading();
						if (e != null && !TextUtils.isEmpty(e.getMessage())) {
							showMessage("" + e.getMessage());
						}
					}

					@Override
					public void onResponse(Call call, okhttp3.Response response) throws IOException {
						// Once codeRequested is true, no later request clears it.
						if (response.isSuccessful()) {
							showMessage("验证码已发送");
							codeRequested = true;
						}
						hideLoading();
					}
				});
			}
		}
	}

	private boolean isPhoneInvalid(String tel) {
		// True for an empty string or for one that PatientDensityUtil.isPhoneNumber rejects.
		return TextUtils.isEmpty(tel) || !PatientDensityUtil.isPhoneNumber(tel);
	}

}
