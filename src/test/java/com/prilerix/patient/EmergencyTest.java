package com.prilerix.patient;

import com.prilerix.patient.section.enmergency.AddEnmergencyInfoActivity;
import com.prilerix.patient.section.enmergency.ServiceIntroduceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The emergency service: the home first-aid button and the sign-up it leads to. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyTest {

    @Test
    public void firstAidButtonWithoutTheServiceOpensTheSignUp() throws Exception {
        AppSession s = new AppSession();
        s.step("account:13900001701=abc123");
        s.step("prefs:isFrist=false");
        s.start();
        for (String step : "type:et_login_phone=13900001701,type:et_login_pwd=abc123,click:bt_login_login,wait:3000,click:iv_home_aid,wait:1500".split(","))
            s.step(step);
        assertTrue(String.valueOf(s.front()), s.front() instanceof ServiceIntroduceActivity);
        s.step("click:btn_service_introduce_activate");
        assertTrue(String.valueOf(s.front()), s.front() instanceof AddEnmergencyInfoActivity);
    }
}
