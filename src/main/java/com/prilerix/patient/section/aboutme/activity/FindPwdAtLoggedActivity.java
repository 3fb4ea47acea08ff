/*
 * Lets a logged-in patient change the password with an SMS code. onCreate binds the views, titles
 * the toolbar, fills the phone field from the cached user and wires the code button, the submit
 * button and the password visibility toggle. The code button checks the phone, starts a 60-second
 * resend countdown on countdownHandler, and posts the phone as JSON to the captcha endpoint
 * through OkHttp. The submit button checks the phone, the code and the phone format, then calls
 * changePassword and closes the screen when a response arrives. onDestroy clears the handler so
 * the countdown stops touching views.
 */
package com.prilerix.patient.section.aboutme.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.message.FormValidator;
import com.prilerix.framework_model.patient.message.PatientDensityUtil;
import com.prilerix.framework_common.constant.ApiConstants;
import com.prilerix.patient.R;
import com.prilerix.patient.UserInfoHolder;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class FindPwdAtLoggedActivity extends EhcapBaseActivity implements View.OnClickListener{

  @InjectView(R.id.toolbar_patient_detail) Toolbar mToolbarPatientDetail;
  @InjectView(R.id.tv_ecg_patient_detail) TextView mTvEcgPatientDetail;
  @InjectView(R.id.bt_p_select_save) TextView mBtPSelectSave;
  @InjectView(R.id.ll_pd_bt) LinearLayout mLlPdBt;
  @InjectView(R.id.et_reg_phonenumber) EditText mEtRegPhonenumber;
  @InjectView(R.id.et_reg_phonecode) EditText mEtRegPhonecode;
  @InjectView(R.id.bt_reg_phonecode) ImageView mBtRegPhonecode;
  @InjectView(R.id.tv_reg_cooldowntime) TextView mTvRegCooldowntime;
  @InjectView(R.id.rl_fetchcode) RelativeLayout mRlFetchcode;
  @InjectView(R.id.et_reg_pwd) EditText mEtRegPwd;
  @InjectView(R.id.bt_login_login) Button mBtLoginLogin;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_password);

    ButterKnife.inject(this);

    ToolbarHelper.setupToolbar(mToolbarPatientDetail);

    mTvEcgPatientDetail.setText("修改密码");
    String mPhone;
    // Any exception while reading the cached user is caught and leaves the phone field empty; a
    // null phone appears as the text "null" because of the string concatenation.
    try {
      mPhone = UserInfoHolder.getBean().getPhone();
      mEtRegPhonenumber.setText(mPhone + "");
    } catch (Exception e) {
      e.printStackTrace();
    }


    refresh();
  }

  private void refresh() {

    mBtLoginLogin.setOnClickListener(this);
    mBtRegPhonecode.setOnClickListener(this);

    Drawable drawRight = getResources().getDrawable(R.drawable.register_eye_closed);
    Drawable drawLeft = getResources().getDrawable(R.drawable.register_eye_open);
    // Gives the password field an eye toggle using the open and closed eye images.
    FormValidator.bindPasswordToggle(mEtRegPwd, drawLeft, drawRight, null);

  }

  @Override public void onClick(View v) {
    switch (v.getId()){
      case R.id.bt_reg_phonecode:
        if (!ClickUtils.isFastClick()) {
          // Requests a code; isFastClick drops rapid repeat taps.
          onAddSuccess();
        }
        break;
      case R.id.bt_login_login:
        if (!ClickUtils.isFastClick()) {
          // A failed check shows a message and returns, so no request is sent.
          boolean isValid = parseCachedUser();
          if (!isValid) {
            return;
          }
          loadMore();
        }
        break;
    }
  }

  private void loadMore() {
    // The first argument fixes the account type and the fourth is sent as an empty string; every
    // field value is trimmed.
    patientApi.changePassword("patient", mEtRegPhonenumber.getText().toString().trim(),
        mEtRegPhonecode.getText().toString().trim(), "",
        mEtRegPwd.getText().toString().trim())
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new ModelSubscriber(activity, false, true) {
          @Override public void onNext(Object t) {
            handleResponse((Response<PostOkModel>)t);
          }
          // Shows the success message and closes the screen whenever a response reaches onNext.
          public void handleResponse(Response<PostOkModel> t) {
            showMessage("修改成功");
            finish();

          }
        });


  }

  /**
   * Requires a non-empty phone, a non-empty code and a phone that passes isPhoneNumber; otherwise
   * it shows the incomplete-entry message and returns false.
   */
  private boolean parseCachedUser() {
    boolean isValid = true;
    String trim = mEtRegPhonenumber.getText().toString().trim();
    String trim1 = mEtRegPwd.getText().toString().trim();
    String mPhone = trim;
    String phoneCode = mEtRegPhonecode.getText().toString().trim();
    boolean hasPhone = !TextUtils.isEmpty(mPhone);
    boolean hasCode = !TextUtils.isEmpty(phoneCode);
    boolean isPhone = PatientDensityUtil.isPhoneNumber(mPhone);
    Log.e("test", "1" + hasCode + "2" + hasCode + "3" + isPhone + "45");
    if (!hasCode || !hasPhone || !isPhone) {
      showMessage(this.getString(R.string.entry_info_not_complete));
      isValid = false;
    }
    return isValid;

  }
  private void onAddSuccess() {
    String mPhone = mEtRegPhonenumber.getText().toString().trim();

    // An empty or malformed number only shows a prompt; no countdown or request starts.
    if (isPhoneInvalid(mPhone)) {
      showMessage(getString(R.string.phonecannotnull));
    } else {
      // The countdown starts before the request, so the code button stays locked even if sending
      // fails.
      onDeleteSuccess();
      showLoading();
      Map<String, String> params = new HashMap<>();
      params.put("phone", mPhone);
      RequestBody requestBody =
          RequestBody.create(
              ApiConstants.MEDIA_TYPE_JSON, gson.toJson(params));

      String mEURL = ApiConstants.host("http://api.host.example/captcha/");
      Request request = new Request.Builder().url(mEURL).post(requestBody).build();

      // OkHttp runs both callbacks off the main thread; onResponse moves its UI work to
      // runOnUiThread.
      httpClient.newCall(request).enqueue(new Callback() {
        @Override public void onFailure(Call call, IOException e) {
          hideLoading();
          // A failure without a message shows nothing beyond hiding the loading view.
          if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            showMessage("" + e.getMessage());
          }
        }

        @Override public void onResponse(Call call, okhttp3.Response response) throws IOException {
          // Read on the worker thread before switching to the UI thread.
          final boolean sent = response.isSuccessful();
          runOnUiThread(new Runnable() {
            @Override public void run() {
              // Shown only when the response has a success status.
              if (sent) {
                showMessage("验证码已发送");
              }
              hideLoading();
            }
          });
        }
      });
    }
  }
  private boolean isPhoneInvalid(String phone) {
    return TextUtils.isEmpty(phone) || !PatientDensityUtil.isPhoneNumber(phone);
  }

  /**
   * Locks the code button and counts down on countdownHandler. The text first shows 60; the first
   * post runs at once and shows 59, and each later step follows one second after the last. At 0
   * the label returns to the get-code text, the counter resets to 60 and the button becomes
   * clickable again.
   */
  private void onDeleteSuccess() {
    mBtRegPhonecode.setClickable(false);
    mTvRegCooldowntime.setText("重新发送(" + countdownSeconds + ")");
    final Runnable r = new Runnable() {
      public void run() {
        countdownSeconds--;
        mTvRegCooldowntime.setText("重新发送(" + countdownSeconds + ")");
        if (countdownSeconds == 0) {
          mTvRegCooldowntime.setText("获取验证码");
          countdownSeconds = 60;
          // Clears any queued step so that only one countdown chain remains.
          countdownHandler.removeCallbacksAndMessages(null);
          runOnUiThread(new Runnable() {
            @Override public void run() {
              mBtRegPhonecode.setClickable(true);
            }
          });
        } else {
          if (countdownSeconds != 0) {
            countdownHandler.postDelayed(this, 1000);
          }
        }
      }
    };
    countdownHandler.post(r);
  }
  /**
   * Created together with the activity on the main thread, so the posted steps run there and can
   * update views.
   */
  Handler countdownHandler = new Handler();

  //进行计数的数
  private int countdownSeconds = 60;

  @Override protected void onDestroy() {
    super.onDestroy();
    // Removes pending countdown steps so none of them run on views after destruction.
    countdownHandler.removeCallbacksAndMessages(null);
  }
}
