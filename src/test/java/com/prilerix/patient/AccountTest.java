package com.prilerix.patient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Test
    public void debugLogin() throws Exception {
        AppSession phone = new AppSession();
        phone.step("account:13900000002=abc123");
        phone.step("prefs:isFrist=false");
        phone.start();
        phone.step("type:et_login_phone=13900000002");
        phone.step("type:et_login_pwd=abc123");
        phone.step("click:bt_login_login");
        phone.step("wait:2000");
        System.out.println("DBG front=" + phone.front());
        backend.Server.running().store.expireTokens();
        phone.step("restart");
        phone.step("wait:4000");
        System.out.println("DBG front=" + phone.front());
        System.out.println("DBG USER=" + RuntimeEnvironment.getApplication().getSharedPreferences("com.prilerix.patient", 0).getString("USER", ""));
    }
}
