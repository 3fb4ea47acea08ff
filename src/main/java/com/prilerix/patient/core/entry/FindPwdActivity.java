/*
 * Screen for resetting a password through a phone verification code. onCreate binds views, fills
 * the phone field from the saved login phone and wires three click handlers. The code button
 * checks the phone, starts a 60-second countdown on handler2 and posts the phone to the captcha
 * endpoint through httpClient. The submit button checks phone format, required fields and the
 * license box, then calls patientApi.changePassword and closes on success. onDestroy clears
 * handler2 so the countdown stops with the screen.
 */
package com.prilerix.patient.core.entry;

import com.prilerix.framework_common.constant.ApiConstants;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.message.FormValidator;
import com.prilerix.framework_model.patient.message.PatientDensityUtil;
import com.prilerix.framework_model.patient.net.ApiConstants2;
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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindPwdActivity extends EhcapBaseActivity implements  View.OnClickListener {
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
     * Set to the trimmed phone each time a code request goes out.
     */
    private String lastPhone;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpassword);
        // inject must follow setContentView so the layout ids exist to bind; refresh and loadMore
        // below read the bound fields and would hit null if run earlier.
        ButterKnife.inject(this);
        setStatusBarColor(true, "#01132f");
        refresh();
        loadMore();
    }

    private void refresh() {
        // Fills the phone field with the value stored under the loginPhone preference.
        String phone = PrefsUtils.getString(this, "loginPhone");
        mEtRegPhonenumber.setText(phone);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending countdown tick; without it the runnable would keep reposting itself
        // and updating views after the screen is destroyed.
        handler2.removeCallbacksAndMessages(null);
    }

    private void loadMore() {
        mTvRegLogin.setOnClickListener(this);
        mBtLoginLogin.setOnClickListener(this);
        mBtRegPhonecode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_reg_login://请直接登录
                // Going to login finishes this screen, so it does not stay on the back stack.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.bt_reg_phonecode://验证码
                // When isFastClick returns true the tap is dropped and no code request is made.
                if (!ClickUtils.isFastClick()) {
                    onDeleteSuccess();
                }
                break;
            case R.id.bt_login_login:
                if (!ClickUtils.isFastClick()) {
                    String check = FormValidator.validatePhone(mEtRegPhonenumber.getText().toString().trim());
                    // validatePhone returns a message string; only this exact format-error text
                    // blocks submission, and any other result moves on to isInputComplete.
                    if ("手机号码格式不正确".equals(check)) {
                        showMessage("手机号码格式不正确");
                    } else {
                        // Submits only when the local form check passes. isInputComplete shows
                        // its own message otherwise.
                        if (isInputComplete()) {
                            parseCachedUser();
                        }
                    }
                }
                break;
        }
    }


    private void parseCachedUser() {
        // Arguments go in order: the literal "patient", phone, code, an empty string and the new
        // password, each trimmed. The call runs on the io scheduler and delivers on the main
        // thread, so handleResponse can show messages and finish.
        patientApi.changePassword("patient",
                mEtRegPhonenumber.getText().toString().trim(),
                mEtRegPhonecode.getText().toString().trim(), "", mEtRegPwd.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber(activity,false,true) {
                    @Override
                    public void onNext(Object object) {
                        // The subscriber is untyped, so onNext casts. Only a successful response
                        // is reported as success and closes the screen.
                        Response<PostOkModel>response= (Response<PostOkModel>) object;
                        handleResponse(response);
                    }

                    public void handleResponse(Response<PostOkModel> response) {
                        // A null response, a non-success status or an empty body all count as
                        // failure and leave the screen open.
                        if (response == null || !response.isSuccessful() || response.body() == null) {
                            FindPwdActivity.this.showMessage("修改失败");
                            return;
                        }
                        FindPwdActivity.this.showMessage("修改成功");
                        FindPwdActivity.this.finish();
                    }
                });

    }



    /**
     * Returns true only when all four hold: non-empty phone, non-empty code, a phone isValidPhone
     * accepts and a checked license box. Example: a valid phone and code with the box unchecked
     * returns false and shows the incomplete-info message.
     */
    private boolean isInputComplete() {
        boolean isComplete = false;
        String phone = mEtRegPhonenumber.getText().toString().trim();
        String pwd = mEtRegPwd.getText().toString().trim();
        String phonecode = mEtRegPhonecode.getText().toString().trim();
        boolean hasPhone = !TextUtils.isEmpty(phone);
        boolean hasCode = !TextUtils.isEmpty(phonecode);
        boolean phoneValid = PatientDensityUtil.isValidPhone(phone);
        boolean licenseChecked = mCbRegLicense.isChecked();
        Log.e("test", "1" + hasCode + "2" + hasCode + "3" + phoneValid + "45" + licenseChecked);
        if (hasCode && hasPhone && phoneValid && licenseChecked) {
            isComplete = true;
        } else {
            showMessage(getString(R.string.entry_info_not_complete));
        }
        return isComplete;
    }
    private void onDeleteSuccess() {
        String phone = mEtRegPhonenumber.getText().toString().trim();
        // An empty or invalid phone shows the cannot-be-empty message and sends nothing.
        if (!isInvalidPhone(phone)) {


            // The countdown starts before the request is built, so the button stays locked for the
            // full cycle even if the send fails.
            resetConfiguration();


            showLoading();
            lastPhone = mEtRegPhonenumber.getText().toString().trim();
            Log.e("test", lastPhone);
            HashMap<String, String> map = new HashMap<>();
            map.put("phone", phone);
            // The body is a JSON object with the single key phone holding the trimmed input.
            RequestBody body = RequestBody.create(ApiConstants2.JSON_TYPE, gson.toJson(map));
            Request request = new Request.Builder()
                    .url(ApiConstants.host("https://api.example/captcha/"))
                    .post(body)
                    .build();
            // OkHttp runs these callbacks on a worker thread, not the UI thread. Any HTTP status,
            // including errors, reaches onResponse; only a success status shows the sent message.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Only a failure with a non-empty message is shown; otherwise the loading view
                    // is just hidden.
                    hideLoading();
                    if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                        showMessage("" + e.getMessage());
                    }
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    // A non-success status hides the loading view without any message.
                    if (response.isSuccessful()) {
                        showMessage("验证码已发送");
                    }
                    hideLoading();
                }
            });
        } else {
            showMessage(getString(R.string.phonecannotnull));
        }

    }
    /**
     * Created with the activity, so it posts to the main thread's looper, where every countdown
     * tick runs.
     */
    Handler handler2 = new Handler();
    /**
     * Seconds left in the resend countdown; set back to 60 when it reaches zero so the next
     * request starts a full cycle.
     */
    private int countdownSeconds = 60;
    private boolean isInvalidPhone(String phone) {
        return TextUtils.isEmpty(phone) || !PatientDensityUtil.isValidPhone(phone);
    }
    private void resetConfiguration() {
        mBtRegPhonecode.setClickable(false);
        //总共等待的时间
        mTvRegCooldowntime.setText("重新发送(" + countdownSeconds + ")");
        // The first post runs at once and drops the count from 60 to 59; each later run reposts
        // itself after 1000 ms. After about 59 more seconds the count hits 0, the label goes back
        // to the request-code text, the counter resets and the button becomes clickable.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                countdownSeconds--;
                mTvRegCooldowntime.setText("重新发送(" + countdownSeconds + ")");
                if (countdownSeconds == 0) {
                    mTvRegCooldowntime.setText("获取验证码");
                    countdownSeconds = 60;
                    // Clears anything still queued so no stray tick follows the reset.
                    handler2.removeCallbacksAndMessages(null);
                    // handler2 already runs on the main thread, so runOnUiThread executes the
                    // re-enable immediately.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtRegPhonecode.setClickable(true);
                        }
                    });
                } else {
                    if (countdownSeconds != 0) {
                        handler2.postDelayed(this, 1000);
                    }

                }
            }
        };
        handler2.post(runnable);
    }
}
