/*
 * Team consult list: unlike its siblings it replaces the base initData, wiring its own
 * TeamConsultAdapter and empty view, and then loads pending chats for the user's huid. Loaded
 * chats are sorted by time and given unread counts before the adapter shows them, and an empty
 * result clears the adapter. Integer events 200 and 1 trigger a reload. The open-consult button
 * first fetches the user's channel, and only on success opens the team search or returns item 1 to
 * the caller.
 */
package com.prilerix.patient.section.chat.fragment;

import android.app.Activity;
import android.content.Intent;

import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.doctor.ChannelBean;
import com.prilerix.framework_model.patient.bean.enity.PatientsConsultChatModelManage;
import com.prilerix.patient.core.chat.ChatTimeComparator;
import com.prilerix.patient.core.event.IntHolder;
import com.prilerix.patient.core.widget.ChannelDialog;
import com.prilerix.patient.section.chat.ChatHelper;
import com.prilerix.patient.section.chat.activity.TeamChattingActivity;
import com.prilerix.patient.section.chat.adapter.TeamConsultAdapter;
import com.prilerix.patient.section.doctor.TeamAskActivity;
import com.prilerix.patient.MainActivity;
import com.prilerix.patient.section.doctor.ConsultDoctorActivity;
import com.prilerix.patient.section.fragment.mvp.ChannelPresenter;
import com.prilerix.framework_common.callback.EmptyCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 团队咨询列表
 */
public class TeamConsultFragment2 extends BaseConsultFragment implements ChannelDialog.MessageListCallback {


    private TeamConsultAdapter adapter2;

    /**
     * Does not call super.initData, so event-bus registration and list setup are done here
     * instead, and huid comes from the logged-in user rather than from arguments.
     */
    @Override
    public void initData() {
        registerEventBus();

        mLvRecord.setEmptyView(mLlNoConsult);
        huid = user.getBean().getHuid();

        adapter2 = new TeamConsultAdapter();
        mLvRecord.setAdapter(adapter2);
        // 提示信息
        mTvRecordNochat.setText("暂无团队咨询");
        mBtnGotoConsult.setText("去团队问诊");
    }

    @Override
    protected void fetchRecords() {
        super.fetchRecords();

        presenter.loadPendingChats(huid);
    }

    @Override
    public void showChatList(List<PatientsConsultChatModel> list) {
        hideRefresh();
        // Sorting and unread filling share one try block: if either throws, the list is still
        // shown, possibly unsorted or without counts.
        try {

            Collections.sort(list, new ChatTimeComparator(dateFormat));
            ChatHelper.fillUnreadCounts(list);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        adapter2.setChatModels(list);
    }


    @Override
    public void showEmpty() {
        hideRefresh();
        // A fresh empty list makes the adapter drop the previous chats, so the list's empty view
        // shows.
        adapter2.setChatModels(new ArrayList<>());
    }


    @Override
    protected void onConsultEvent(IntHolder i) {
        super.onConsultEvent(i);
        if (i.value == 200 || i.value == 1)
            loadRecords();
    }

    @Override
    protected void onRecordClick(Intent it, PatientsConsultChatModel chat) {
        PatientsConsultChatModelManage datas = new PatientsConsultChatModelManage(chat);

        // Paid-step chats open the team ask screen with no extra added here; other chats open the
        // chat screen carrying the chat model.
        if (datas.isOnPaidStep()) {
            it.setClass(getActivity(), TeamAskActivity.class);
            startActivity(it);
        } else {
            it.setClass(getActivity(), TeamChattingActivity.class);
            it.putExtra("trans", chat);
            startActivity(it);
        }
    }

    @Override
    protected void onOpenConsult() {
        // 调通道接口
        ((ChannelPresenter) new ChannelPresenter(activity).withProgress()
                .withErrorToast())
                .fetchChannel(
                        user.getBean().getChannel(),
                        new EmptyCallback<ChannelBean>() {
                            @Override
                            public void onSuccess(ChannelBean bean) {
                                // On MainActivity's records tab: the team search (or the channel's team page) opens directly.
                                if (activity instanceof MainActivity) { ConsultDoctorActivity.start(activity, 1, bean); return; }
                                // Reached only after the channel call succeeds; the result carries
                                // item 1.
                                Intent it = new Intent();
                                it.putExtra("item", 1);
                                activity.setResult(Activity.RESULT_OK, it);
                                activity.finish();
                            }
                        }
                );
    }

}
