/*
 * Team consultation list. It loads chats through the presenter's loadPendingChats, shows them with
 * its own TeamConsultAdapter, and opens TeamChattingActivity for a tapped record that is not on
 * the paid step. It overrides list setup and both list callbacks, so the results reach its own
 * adapter.
 */
package com.prilerix.patient.section.chat.fragment;

import android.content.Intent;
import android.view.View;

import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_model.patient.bean.enity.PatientsConsultChatModelManage;
import com.prilerix.patient.section.chat.ChatHelper;
import com.prilerix.patient.section.chat.activity.TeamChattingActivity;
import com.prilerix.patient.section.chat.adapter.TeamConsultAdapter;
import com.prilerix.patient.core.chat.ChatTimeComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TeamConsultFragment extends BinderConsultFragment {

    private TeamConsultAdapter adapter;

    @Override
    public void initData() {
        // Sets up the list without calling super.initData, so this class's adapter is the one
        // attached and the one fed below. The empty state reads "no team consultations yet", and
        // the consult button is hidden.
        mLvRecord.setEmptyView(mLlNoConsult);
        adapter = new TeamConsultAdapter();
        mLvRecord.setAdapter(adapter);
        mTvRecordNochat.setText("暂无团队咨询");
        mBtnGotoConsult.setVisibility(View.GONE);
    }

    @Override
    protected void fetchRecords() {
        super.fetchRecords();
        presenter.loadPendingChats(huid);
    }

    @Override
    public void showChatList(List<PatientsConsultChatModel> chatModels) {
        hideRefresh();
        try {
            // Sorts by chat time and fills unread counts. On any exception the error is printed
            // and the list is still shown as it stands.
            Collections.sort(chatModels, new ChatTimeComparator(dateFormat));
            ChatHelper.fillUnreadCounts(chatModels);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        adapter.setChatModels(chatModels);
    }

    @Override
    public void showEmpty() {
        hideRefresh();
        // An empty list makes the list view fall back to mLlNoConsult.
        adapter.setChatModels(new ArrayList<>());
    }

    @Override
    protected void onRecordClick(Intent intent, PatientsConsultChatModel model) {
        PatientsConsultChatModelManage chatModel = new PatientsConsultChatModelManage(model);
        // Only records that are not on the paid step open the team chat, with the record passed as
        // "trans".
        if (!chatModel.isOnPaidStep()) {
            intent.setClass(getActivity(), TeamChattingActivity.class);
            intent.putExtra("trans", model);
            startActivity(intent);
        }
    }
}
