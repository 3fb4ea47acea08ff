package com.prilerix.patient;

import com.alipay.sdk.app.PayTask;
import com.prilerix.patient.section.enmergency.AddEnmergencyInfoActivity;
import com.prilerix.patient.section.enmergency.MapActivity;
import com.prilerix.patient.section.enmergency.ServiceIntroduceActivity;
import com.prilerix.patient.section.pay_override.PayIceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The emergency service: the home first-aid button, signing up, the emergency call, contacts and addresses. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyTest {

    /** Logs in with a new account (on the home screen). */
    static AppSession home(String phone) throws Exception {
        AppSession s = new AppSession();
        s.step("account:" + phone + "=abc123");
        s.step("prefs:isFrist=false");
        s.start();
        for (String step : ("type:et_login_phone=" + phone + ",type:et_login_pwd=abc123,click:bt_login_login,wait:3000").split(","))
            s.step(step);
        return s;
    }

    @Test
    public void firstAidButtonWithoutTheServiceOpensTheSignUp() throws Exception {
        AppSession s = home("13900001701");
        s.step("click:iv_home_aid");
        s.step("wait:1500");
        assertTrue(String.valueOf(s.front()), s.front() instanceof ServiceIntroduceActivity);
        s.step("click:btn_service_introduce_activate");
        assertTrue(String.valueOf(s.front()), s.front() instanceof AddEnmergencyInfoActivity);
    }

    @Test
    public void signingUpAndPayingActivatesTheServiceAndOpensTheMap() throws Exception {
        AppSession s = home("13900001702");
        for (String step : "click:iv_home_aid,wait:1500,click:cb_reg_procotol,click:btn_service_introduce_activate,wait:1500,click:btn_enmergency_next".split(","))
            s.step(step);
        assertEquals("身份证号不能为空", GreenTest.toast());
        Thread.sleep(600); // the next button ignores taps that come too fast
        for (String step : "type:tv_enmergency_cardnumber=110101198001010011,type:et_dcontract_name=Wang,type:et_dcontract_phone=13800000001,click:btn_enmergency_next,wait:2000".split(","))
            s.step(step);
        assertTrue(String.valueOf(s.front()), s.front() instanceof PayIceActivity);
        assertEquals("13800000001", backend.Server.running().store.list("ice_contacts").get(0).get("phone").getAsString());
        PayTask.nextPaymentSucceeds(true);
        PayTest.payWithAlipay(s);
        assertEquals("PAID", PayTest.lastOrder("13900001702").get("order_status").getAsString());
        assertTrue(String.valueOf(s.front()), s.front() instanceof MapActivity);
        assertNotNull(DeviceTest.user("13900001702").get("ice_expire"));
    }
}
