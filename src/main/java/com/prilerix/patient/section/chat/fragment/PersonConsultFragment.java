/*
 * Personal consult list: it loads the active chats for huid, reloads on integer events 100 and 0,
 * and opens either the ask screen or the chat screen for a tapped record, depending on its payment
 * step. On MainActivity the open-consult button starts the doctor search directly; elsewhere it
 * returns item 0 to the caller and finishes.
 */
package com.prilerix.patient.section.chat.fragment;

import android.app.Activity;
import android.content.Intent;

import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_model.patient.bean.enity.PatientsConsultChatModelManage;
import com.prilerix.patient.core.event.IntHolder;
import com.prilerix.patient.core.widget.ChannelDialog;
import com.prilerix.patient.section.chat.activity.PersonChattingActivity;
import com.prilerix.patient.section.doctor.PersonAskActivity;
import com.prilerix.patient.MainActivity;
import com.prilerix.patient.section.doctor.ConsultDoctorActivity;

/**
 * 个人咨询列表
 */
public class PersonConsultFragment extends BaseConsultFragment implements ChannelDialog.MessageListCallback {

    @Override
    protected void onPrepare() {
        super.onPrepare();

        // 提示信息
        mTvRecordNochat.setText("暂无在线问诊");
        mBtnGotoConsult.setText("去在线问诊");
    }

    @Override
    protected void fetchRecords() {
        super.fetchRecords();

        presenter.loadActiveChats(huid);
    }

    @Override
    protected void onConsultEvent(IntHolder i) {
        super.onConsultEvent(i);

        // Other values, such as the 200 and 1 handled by the team list, are ignored here.
        if (i.value == 100 || i.value == 0)
            loadRecords();
    }

    @Override
    protected void onRecordClick(Intent it, PatientsConsultChatModel chat) {
        PatientsConsultChatModelManage datas = new PatientsConsultChatModelManage(chat);

        // A chat still at the paid step goes back to the ask screen with the doctor's huid; any
        // other chat opens the chat screen with the whole model as trans.
        if (datas.isOnPaidStep()) {
            it.setClass(getActivity(), PersonAskActivity.class);
            it.putExtra("huid", chat.getDoctor().getHuid());


            startActivity(it);
        } else {
            it.setClass(getActivity(), PersonChattingActivity.class);
            it.putExtra("trans", chat);
            startActivity(it);
        }
    }


    @Override
    protected void onOpenConsult() {
        // On MainActivity's records tab no caller waits for the result: the doctor search opens on its doctor tab.
        if (activity instanceof MainActivity) { ConsultDoctorActivity.start(activity, 0); return; }
        // The caller receives item 0 in its result; the team list sends 1 under the same key.
        Intent it = new Intent();
        it.putExtra("item", 0);
        activity.setResult(Activity.RESULT_OK, it);
        activity.finish();
    }


}
