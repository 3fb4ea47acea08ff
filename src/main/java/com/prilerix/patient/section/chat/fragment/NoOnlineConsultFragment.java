/*
 * Lists chats loaded through the presenter's loadActiveChats, with its own empty text and no
 * consult button, and opens a person chat for a tapped record.
 */
package com.prilerix.patient.section.chat.fragment;

import android.content.Intent;
import android.view.View;

import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_model.patient.bean.enity.PatientsConsultChatModelManage;
import com.prilerix.patient.section.chat.activity.PersonChattingActivity;

public class NoOnlineConsultFragment extends BinderConsultFragment {

  @Override
  protected void onPrepare() {
    super.onPrepare();
    // The empty state reads "no online consultations yet".
    mTvRecordNochat.setText("暂无在线问诊");
    mBtnGotoConsult.setVisibility(View.GONE);
  }

  @Override
  protected void fetchRecords() {
    super.fetchRecords();
    presenter.loadActiveChats(huid);
  }

  @Override
  protected void onRecordClick(Intent intent, PatientsConsultChatModel model) {
    PatientsConsultChatModelManage chatModel = new PatientsConsultChatModelManage(model);
    // A record on the paid step does nothing; any other record opens PersonChattingActivity, with
    // the record under the "trans" extra.
    if (!chatModel.isOnPaidStep()) { // 判断是支付前订单还是支付后订单
      intent.setClass(getActivity(), PersonChattingActivity.class);
      intent.putExtra("trans", model);
      startActivity(intent);
    }
  }
}
