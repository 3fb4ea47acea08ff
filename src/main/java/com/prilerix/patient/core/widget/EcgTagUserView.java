package com.prilerix.patient.core.widget;

import android.content.Context;
import android.content.Intent;

import com.prilerix.framework_common.bean.UserDataBean;
import com.prilerix.framework_model.common.tag.TagUserView;
import com.prilerix.patient.section.ecg_override.activity.ShowEcgNewActivity;

public class EcgTagUserView extends TagUserView {
    public EcgTagUserView(Context context, UserDataBean user) {
        super(context, user);
    }


    @Override
    protected void onItemClick() {
        super.onItemClick();
        UserDataBean user = (UserDataBean) this.bean;
        Intent intent = new Intent();
        intent.setClass(context, ShowEcgNewActivity.class);
        intent.putExtra("huid", user.huid);
        intent.putExtra("fromChat", true);
        intent.putExtra("path", user.huid);
        context.startActivity(intent);
    }

}
