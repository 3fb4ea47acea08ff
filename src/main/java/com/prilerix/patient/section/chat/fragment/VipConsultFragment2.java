/*
 * VIP consult list: it loads archived chats for huid, hides the open-consult button and reloads on
 * integer events 100 and 2. A tapped record at the paid step goes to the VIP ask screen with the
 * doctor's huid, and any other record goes to the VIP chat screen.
 */
package com.prilerix.patient.section.chat.fragment;

import android.content.Intent;
import android.view.View;

import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_model.patient.bean.enity.PatientsConsultChatModelManage;
import com.prilerix.patient.core.event.IntHolder;
import com.prilerix.patient.core.widget.ChannelDialog;
import com.prilerix.patient.section.chat.activity.VipChattingActivity;
import com.prilerix.patient.section.doctor.VipAskActivity;

/**
 * vip咨询列表
 */
public class VipConsultFragment2 extends BaseConsultFragment implements ChannelDialog.MessageListCallback {


    @Override
    protected void onPrepare() {
        super.onPrepare();

        // 提示信息
        mTvRecordNochat.setText("暂无VIP咨询");
        // The button is hidden rather than relabelled, so the empty state offers no way to start a
        // consult from here.
        mBtnGotoConsult.setVisibility(View.GONE);
    }

    @Override
    protected void fetchRecords() {
        super.fetchRecords();

        presenter.loadArchivedChats(huid);
    }


    @Override
    protected void onConsultEvent(IntHolder i) {
        super.onConsultEvent(i);

        // Both this list and the personal list reload on 100; 2 is specific to this one.
        if (i.value == 100 || i.value == 2)
            loadRecords();
    }

    @Override
    protected void onRecordClick(Intent it, PatientsConsultChatModel chat) {
        PatientsConsultChatModelManage datas = new PatientsConsultChatModelManage(chat);

        if (datas.isOnPaidStep()) {
            it.setClass(getActivity(), VipAskActivity.class);
            it.putExtra("huid", chat.getDoctor().getHuid());


            startActivity(it);
        } else {
            it.setClass(getActivity(), VipChattingActivity.class);
            it.putExtra("trans", chat);
            startActivity(it);
        }
    }

}
