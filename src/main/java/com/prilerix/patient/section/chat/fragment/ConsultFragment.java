/*
 * Shows a patient's consultation records in a pull-to-refresh list and leaves the record type to
 * subclasses through empty hooks. Once the activity exists, it reads huid, builds a
 * ChatListPresenter with this fragment as its view, and loads. loadRecords fills in a missing huid
 * and calls fetchRecords, which subclasses point at a presenter query. The presenter answers
 * through showChatList, showEmpty or showError, and each of these first stops the refresh spinner.
 * A tap on a record reaches onRecordClick, and the consult button reaches onOpenConsult.
 */
package com.prilerix.patient.section.chat.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.BaseLayoutFragment;
import com.prilerix.patient.core.chat.ChatTimeComparator;
import com.prilerix.patient.core.event.IntHolder;
import com.prilerix.patient.section.chat.ChatHelper;
import com.prilerix.patient.section.chat.adapter.ConsultChatAdapter;
import com.prilerix.patient.section.chat.chatpresenter.ChatListPresenter;
import com.prilerix.patient.section.chat.chatpresenter.ChatListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConsultFragment extends BaseLayoutFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ChatListView {
    @InjectView(R.id.lv_consult_record)
    ListView mLvRecord;
    @InjectView(R.id.tv_record_nochat)
    TextView mTvRecordNochat;
    @InjectView(R.id.btn_goto_consult)
    Button mBtnGotoConsult;
    @InjectView(R.id.ll_no_consult)
    LinearLayout mLlNoConsult;
    protected List<PatientsConsultChatModel> records = new ArrayList<>();
    protected String huid;
    private ConsultChatAdapter adapter;
    protected ChatListPresenter presenter;
    @InjectView(R.id.srl_refresh)
    SmartRefreshLayout mSrlRefresh;

    @Override
    public int refresh() {
        return R.layout.fragment_consult;
    }

    @Override
    public void initData() {
        super.initData();
        // With this empty view set, the list shows mLlNoConsult whenever the adapter holds no
        // items, so showEmpty only has to clear the adapter.
        mLvRecord.setEmptyView(mLlNoConsult);
        adapter = new ConsultChatAdapter();
        mLvRecord.setAdapter(adapter);
        // Runs after the list and adapter exist, so subclasses can change the empty-state text and
        // the button here.
        onPrepare();
    }

    protected void onPrepare() {

    }

    @Override
    public void initListeners() {
        super.initListeners();
        mLvRecord.setOnItemClickListener(this);
        mSrlRefresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull first runs the onRefreshStart hook, then reloads through the same path as
                // the first load.
                onRefreshStart();
                loadRecords();
            }
        });
        mBtnGotoConsult.setOnClickListener(this);
    }

    protected void onRefreshStart() {

    }

    @Override
    public void afterActivityCreated() {
        super.afterActivityCreated();
        if (user != null) {
            // huid stays null when there is no user, and loadRecords then takes it from the
            // application's current user.
            huid = user.getBean().getHuid();
        }
        presenter = new ChatListPresenter(activity);
        // The presenter must have its view before loadRecords, because subclass fetchRecords calls
        // the presenter and the results come back to this fragment.
        presenter.setPresenter(this);
        loadRecords();
    }


    protected void loadRecords() {
        if (TextUtils.isEmpty(huid)) {
            huid = EhcPatientApplication.getInstance().getCurrentUser().getBean().getHuid();
        }
        fetchRecords();
    }

    protected void fetchRecords() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only records that name a doctor or a team go on; any other record, or a null item, is
        // ignored.
        PatientsConsultChatModel model = (PatientsConsultChatModel) parent.getItemAtPosition(position);
        if (model != null && (model.getDoctor() != null || model.getTeam() != null)) {
            Intent intent = new Intent();
            // A blank Intent is passed, and the subclass sets the target activity and the extras.
            onRecordClick(intent, model);
        }
    }

    protected void onRecordClick(Intent intent, PatientsConsultChatModel model) {

    }

    @Override
    public void onClick(View v) {
        // mBtnGotoConsult is the only view this class registers with this listener.
        onOpenConsult();
    }

    protected void onOpenConsult() {

    }

    @Override
    public void showChatList(List<PatientsConsultChatModel> chatModels) {
        hideRefresh();
        try {
            // Sorts by chat time using the inherited dateFormat, then fills unread counts. If
            // either step throws, the error is printed and the list is still shown as it stands.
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
        adapter.setChatModels(new ArrayList<>());
    }

    @Override
    public void showError() {
        hideRefresh();
    }

    protected void hideRefresh() {
        if (activity != null) {
            // Posting to the UI thread lets this work whichever thread the presenter calls back
            // on. mSrlRefresh is checked because reset may have cleared the views before the
            // posted action runs.
            activity.runOnUiThread(() -> {
                if (mSrlRefresh != null) {
                    mSrlRefresh.finishRefresh();
                }
            });
        }
    }

    protected void onConsultEvent(IntHolder holder) {
    }
}
