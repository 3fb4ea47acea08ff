/*
 * Consult list for a bound user: records load only when the host BinderConsultActivity supplies a
 * non-empty huid, and an error message is shown otherwise.
 */
package com.prilerix.patient.section.chat.fragment;

import android.text.TextUtils;

import com.prilerix.patient.section.chat.activity.BinderConsultActivity;

/**
 * 绑定用户咨询列表
 */
public class BinderConsultFragment extends ConsultFragment {

    @Override
    protected void loadRecords() {
        huid = ((BinderConsultActivity) activity).huid;
        if (TextUtils.isEmpty(huid))
            showMessage("数据异常");
        else
            fetchRecords();
    }

}
