package com.prilerix.patient.section.doctor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.patient.chat.FirstAskModel;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.patient.core.base.BaseFragment;
import com.prilerix.patient.section.chat.ConsultMessageSender;
import com.prilerix.patient.section.chat.activity.RegularChattingActivity;
import com.prilerix.patient.section.doctor.team.ConsultStepPresenter;
import com.prilerix.patient.section.doctor.view.FamilyDoctorView;

import java.util.List;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Private-doctor page inside FamilyDoctorActivity. It looks at the patient's latest remote (regular)
 * chat through ConsultStepPresenter: an open chat is shown, a paid chat that has not begun is
 * started with the first message (chat type 7, as RegularChatStarter does), and a patient without
 * any remote chat gets a notice.
 */
public class FamilyDoctorFragment extends BaseFragment implements FamilyDoctorView {

    /** Chat type of remote (regular) chats. */
    private static final int CHAT_TYPE_REGULAR = 7;

    private ConsultStepPresenter stepPresenter;
    private TextView hintView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        hintView = new TextView(getContext());
        hintView.setGravity(Gravity.CENTER);
        hintView.setText("您的私人医生随时为您提供咨询服务");
        root.addView(hintView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button consultButton = new Button(getContext());
        consultButton.setText("咨询私人医生");
        consultButton.setOnClickListener(v -> refreshData());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = padding;
        root.addView(consultButton, params);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        stepPresenter = new ConsultStepPresenter(activity);
        stepPresenter.setPresenter(this);
    }

    /**
     * Asks the presenter for the latest remote chat; the answer comes back through startChat,
     * showChat or showNoRecordDialog. Does nothing before the fragment is attached to its activity.
     */
    public void refreshData() {
        if (stepPresenter != null) {
            stepPresenter.checkConsultStep();
        }
    }

    @Override
    public void startChat() {
        // The presenter only reports the step, so the latest remote chat is fetched again to send
        // its first message; the chat returned by the sender is then opened.
        activity.patientApi.getRemoteChatsByPatient(null, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(response -> {
                    PatientsConsultChatModel model = response.body().get(0);
                    return ConsultMessageSender.sendFirstAsk(model, model.getDoctor().getHuid(), new FirstAskModel(), CHAT_TYPE_REGULAR);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<PatientsConsultChatModel>(activity) {
                    @Override
                    public void onNext(PatientsConsultChatModel model) {
                        showChat(model);
                    }
                });
    }

    @Override
    public void showChat(PatientsConsultChatModel model) {
        Intent intent = new Intent();
        intent.putExtra("trans", model);
        intent.setClass(activity, RegularChattingActivity.class);
        startActivity(intent);
    }

    @Override
    public void showNoRecordDialog() {
        new AlertDialog.Builder(activity)
                .setMessage("您还没有私人医生服务记录")
                .setPositiveButton("确定", null)
                .show();
    }
}
