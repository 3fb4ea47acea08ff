package com.prilerix.patient;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.prilerix.patient.core.entry.FindPwdActivity;
import com.prilerix.patient.core.entry.LoginActivity;
import com.prilerix.patient.core.entry.RegisterActivity;
import com.prilerix.patient.section.aboutme.activity.FindPwdAtLoggedActivity;
import com.prilerix.patient.section.appendinfo.AppendInfoActivity;
import com.prilerix.patient.section.equipment.activity.AddEquipmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The account jobs: register, log in, complete the profile, reset / change the password, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** The app started with the guide already seen, on the login screen. */
    static AppSession atLogin() throws Exception {
        AppSession phone = new AppSession();
        phone.step("prefs:isFrist=false");
        phone.start();
        return phone;
    }

    static void login(AppSession phone, String number, String password) throws Exception {
        phone.step("wait:600"); // taps closer than 500 ms are dropped by ClickUtils.isFastClick
        phone.step("type:et_login_phone=" + number);
        phone.step("type:et_login_pwd=" + password);
        phone.step("click:bt_login_login");
        phone.step("wait:2000");
    }

    static JsonObject user(String number) {
        return backend.Server.running().store.byPhone(number);
    }

    /** The text of the app's last toast (a custom view with toast_beautiful_tv). */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : String.valueOf(((android.widget.TextView) t.getView().findViewById(R.id.toast_beautiful_tv)).getText());
    }

    @Test
    public void registerWithSmsCodeCreatesTheAccountAndAsksForTheProfile() throws Exception {
        AppSession phone = atLogin();
        phone.step("click:tv_login_register");
        phone.step("type:et_reg_phonenumber=13900000101");
        phone.step("click:bt_reg_phonecode");
        phone.step("wait:1000");
        phone.step("type:et_reg_phonecode=$sms");
        phone.step("type:et_reg_pwd=abc123");
        phone.step("click:cb_reg_license");
        phone.step("click:bt_login_login");
        phone.step("wait:2000");
        assertTrue(phone.front() + " " + toast(), phone.front() instanceof AppendInfoActivity);
        assertEquals("abc123", user("13900000101").get("password").getAsString());
    }

    @Test
    public void registerRefusesMissingAgreementEmptyPhoneAndAWrongCode() throws Exception {
        AppSession phone = atLogin();
        phone.step("click:tv_login_register");
        phone.step("click:bt_reg_phonecode");
        assertEquals("手机号码格式不正确", toast());
        phone.step("type:et_reg_phonenumber=13900000102");
        phone.step("type:et_reg_pwd=abc123");
        phone.step("wait:600");
        phone.step("click:bt_login_login");
        assertEquals("请先阅读并同意用户协议", toast());
        phone.step("click:cb_reg_license");
        phone.step("wait:600");
        phone.step("click:bt_login_login");
        assertEquals("请先获取验证码", toast());
        phone.step("wait:600");
        phone.step("click:bt_reg_phonecode");
        phone.step("wait:1000");
        phone.step("type:et_reg_phonecode=000000");
        phone.step("click:bt_login_login");
        phone.step("wait:1500");
        assertEquals("wrong captcha", toast());
        assertTrue(phone.front() instanceof RegisterActivity);
        assertEquals(null, user("13900000102"));
        // the agreement link opens the backend's agreement page
        phone.step("click:tv_reg_license");
        assertTrue(phone.front() instanceof AgreementActivity);
    }

    @Test
    public void loginOpensMainAndLaterStartsSkipItEvenWithAnExpiredToken() throws Exception {
        AppSession.account("13900000103", "abc123");
        AppSession phone = atLogin();
        login(phone, "13900000103", "abc123");
        assertTrue(String.valueOf(phone.front()), phone.front() instanceof MainActivity);
        String saved = RuntimeEnvironment.getApplication().getSharedPreferences("com.prilerix.patient", 0).getString("USER", "");
        assertTrue(saved, saved.contains("\"phone\":\"13900000103\""));
        // the token expires: the next start still lands on the main screen, the token refreshed once
        backend.Server.running().store.expireTokens();
        phone.step("restart");
        phone.step("wait:3000");
        assertTrue(String.valueOf(phone.front()), phone.front() instanceof MainActivity);
        String refreshed = RuntimeEnvironment.getApplication().getSharedPreferences("com.prilerix.patient", 0).getString("USER", "");
        assertFalse(refreshed.equals(saved));
        assertTrue(refreshed.contains("\"phone\":\"13900000103\""));
    }

    @Test
    public void loginRefusesAnEmptyPasswordAndAWrongOne() throws Exception {
        AppSession.account("13900000104", "abc123");
        AppSession phone = atLogin();
        phone.step("type:et_login_phone=13900000104");
        phone.step("click:bt_login_login");
        assertEquals("密码不能为空", toast());
        login(phone, "13900000104", "wrong1");
        assertEquals("wrong phone or password", toast());
        assertTrue(phone.front() instanceof LoginActivity);
    }

    @Test
    public void profileStepsSaveTheProfileAndOpenDeviceBinding() throws Exception {
        String base = System.getProperty("app.backend");
        AppSession.post(base + "captcha/", "{\"phone\":\"13900000105\"}", null);
        AppSession.post(base + "account/register/", "{\"phone\":\"13900000105\",\"password\":\"abc123\",\"captcha\":\""
                + backend.Server.running().store.captchaOf("13900000105") + "\",\"client_id\":\"patient\"}", null);
        AppSession phone = atLogin();
        login(phone, "13900000105", "abc123");
        assertTrue(phone.front() + " " + toast(), phone.front() instanceof AppendInfoActivity);
        phone.step("click:btn_next");
        assertEquals("请填写姓名", toast());
        phone.step("type:et_user_name=Wang");
        phone.step("click:btn_next");
        assertEquals("请选择性别", toast());
        phone.step("click:rl_sex_woman");
        phone.step("click:btn_next");
        phone.step("click:btn_next");
        phone.step("click:btn_next");
        phone.step("wait:2500");
        assertTrue(String.valueOf(phone.front()), phone.front() instanceof AddEquipmentActivity);
        JsonObject u = user("13900000105");
        assertEquals("Wang", u.get("name").getAsString());
        assertEquals("F", u.get("sex").getAsString());
        assertEquals("1980-10-01", u.get("birthday").getAsString());
        assertEquals(170, u.get("height").getAsInt());
        // skipping the device opens the main screen with the family pop-up; closing it leaves the main screen
        phone.step("click:title_right");
        phone.step("wait:1000");
        phone.step("click:iv_close");
        phone.step("wait:600");
        assertTrue(String.valueOf(phone.front()), phone.front() instanceof MainActivity && !phone.front().isFinishing());
    }

    @Test
    public void forgottenPasswordIsReplacedWithTheSmsCode() throws Exception {
        AppSession.account("13900000106", "abc123");
        AppSession phone = atLogin();
        phone.step("type:et_login_phone=13900000106");
        phone.step("click:tv_login_forgetpwd");
        assertTrue(phone.front() instanceof FindPwdActivity);
        assertEquals("13900000106", ((EditText) phone.find("et_reg_phonenumber")).getText().toString());
        phone.step("click:bt_reg_phonecode");
        phone.step("wait:1000");
        phone.step("type:et_reg_phonecode=$sms");
        phone.step("type:et_reg_pwd=new456");
        phone.step("click:bt_login_login");
        phone.step("wait:1500");
        assertTrue(String.valueOf(phone.front()), phone.front() instanceof LoginActivity);
        login(phone, "13900000106", "abc123");
        assertTrue(phone.front() instanceof LoginActivity);
        login(phone, "13900000106", "new456");
        assertTrue(String.valueOf(phone.front()), phone.front() instanceof MainActivity);
    }

    @Test
    public void passwordIsChangedFromSettingsAndLogoutReturnsToLoginWithThePhone() throws Exception {
        AppSession.account("13900000107", "abc123");
        AppSession phone = atLogin();
        login(phone, "13900000107", "abc123");
        phone.step("click:ll_main_aboutme");
        phone.step("click:rl_aboutme_my_setting");
        phone.step("click:ll_mysetting_password");
        assertTrue(String.valueOf(phone.front()), phone.front() instanceof FindPwdAtLoggedActivity);
        assertEquals("13900000107", ((EditText) phone.find("et_reg_phonenumber")).getText().toString());
        phone.step("click:bt_reg_phonecode");
        phone.step("wait:1000");
        phone.step("type:et_reg_phonecode=$sms");
        phone.step("type:et_reg_pwd=new789");
        phone.step("click:bt_login_login");
        phone.step("wait:1500");
        assertEquals("new789", user("13900000107").get("password").getAsString());
        assertFalse(phone.front() instanceof FindPwdAtLoggedActivity);
        // log out: confirm, back on the login screen with the phone filled in, nobody saved
        phone.step("click:bt_mysetting_exit");
        phone.step("click:android:id/button2");
        phone.step("wait:1500");
        assertTrue(String.valueOf(phone.front()), phone.front() instanceof LoginActivity);
        assertEquals("13900000107", ((EditText) phone.find("et_login_phone")).getText().toString());
        String saved = RuntimeEnvironment.getApplication().getSharedPreferences("com.prilerix.patient", 0).getString("USER", "");
        assertFalse(saved, saved.contains("13900000107"));
        phone.step("restart");
        assertTrue(phone.front() instanceof LoginActivity);
    }
}
