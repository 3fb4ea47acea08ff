/*
 * Consult-list fragment base that subscribes to the event bus and reloads its records when a chat
 * or push-refresh event arrives. Integer events go to onConsultEvent, where each subclass picks
 * the values that trigger a reload.
 */
package com.prilerix.patient.section.chat.fragment;

import android.os.Bundle;

import com.prilerix.framework_common.bean.event.OnPushRefreshEvent;
import com.prilerix.framework_model.common.chat.ChatParams;
import com.prilerix.patient.core.event.IntHolder;

import org.greenrobot.eventbus.Subscribe;

public class BaseConsultFragment extends ConsultFragment {
    public int code;

    @Override
    public void initData() {
        registerEventBus();
        super.initData();
    }

    @Override
    public void loadMore() {
        super.loadMore();

        // 获取传值
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Keeps the previous code when there are no arguments; a missing key gives 0.
            code = bundle.getInt("code", 0);
        }
    }

    @Subscribe
    public void onEvent(ChatParams chat) {
        loadRecords();
    }


    @Subscribe
    public void onEvent(OnPushRefreshEvent pid) {
        loadRecords();
    }

    @Subscribe
    public void onEvent(IntHolder int_consult_end) {
        onConsultEvent(int_consult_end);
    }

}
