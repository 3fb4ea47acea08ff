package com.prilerix.patient.section.appendinfo;

import com.prilerix.framework_model.patient.bean.EhPatientDetail;
import com.prilerix.framework_model.patient.bean.RefreshUserInfo;

import org.greenrobot.eventbus.Subscribe;

/**
 * 编辑我的资料: the steps of AppendInfoActivity (name and sex, birth year, height and weight),
 * started from the current user's values. Saving refreshes the user and goes back once the
 * refreshed user is saved (RefreshUserInfo).
 */
public class MyEditableInfoDetailActivity extends AppendInfoActivity {

    @Override
    public void initData() {
        super.initData();
        EhPatientDetail detail = user.getBean();
        name = detail.getName();
        sex = detail.getSex();
        birthYear = Integer.parseInt(detail.getBirthday().substring(0, 4));
        height = detail.getHeight();
        weight = detail.getWeight();
    }

    @Override
    protected void onSaved() {
        registerEventBus();
        refreshPushState();
    }

    @Subscribe
    public void onEvent(RefreshUserInfo event) {
        finish();
    }
}
