package com.prilerix.patient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IceShotsScratch {
    @Test
    public void shots() throws Exception {
        System.setProperty("app.shots", "/tmp/shots-ice2");
        AppSession s = EmergencyTest.map("13900001790");
        s.report("map");
        s.step("click:iv_map_tel"); s.step("click:iv_map_message");
        s.step("back");
        EmergencyTest.menu(s, R.id.action_card); s.report("card");
        s.step("back");
        EmergencyTest.menu(s, R.id.action_phone); s.report("contacts");
        s.step("click:bt_p_edittag_save"); s.report("insertcontact");
        s.step("back"); s.step("back");
        EmergencyTest.menu(s, R.id.action_location); s.report("addresses");
        s.step("click:tv_address_home"); s.report("insertaddress");
        s.step("click:et_adress"); s.step("type:et_adress=Garden"); s.report("addaddress");
    }
}
