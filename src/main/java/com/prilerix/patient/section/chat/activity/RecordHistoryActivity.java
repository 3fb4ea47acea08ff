/*
 * Shows the patient's paid consults with one doctor or one team as a list, grouped under done and
 * undone headers. onCreate takes the doctor or team huid from the extras, or from the consult in
 * "trans", and loadMore asks ConsultLoader for the consults. HistoryCallback keeps the paid ones,
 * picks the consult behind the toolbar title and installs a HistoryAdapter. Tapping a row opens
 * that consult's chat for a result, or goes back when the row is the consult held in transModel.
 * An IntHolder event with value 100 reloads the list, so the activity registers with EventBus in
 * onCreate and unregisters in onDestroy.
 */
package com.prilerix.patient.section.chat.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.common.DoctorBean;
import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_model.patient.bean.enity.PatientsConsultChatModelManage;
import com.prilerix.patient.R;
import com.prilerix.patient.UserInfoHolder;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.event.IntHolder;
import com.prilerix.patient.section.chat.history.ConsultLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lists the patient's earlier consults with one doctor or team and opens a chosen one in
 * TeamChattingActivity (team consults) or PersonChattingActivity. It reads the "teamHuid", "huid", "comeFrom" and "trans" extras.
 */
public class RecordHistoryActivity extends EhcapBaseActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar_ecg_history)
    Toolbar toolbarEcgHistory;
    @InjectView(R.id.tv_ecg_history_title)
    TextView tvEcgHistoryTitle;
    @InjectView(R.id.lv_record_history)
    ListView lvRecordHistory;
    @InjectView(R.id.rv_record_history)
    RecyclerView rvRecordHistory;
    /**
     * Holds the paid consults from the latest load. It is rebuilt on each onDataLoaded and handed
     * to a new adapter.
     */
    private List<PatientsConsultChatModel> consultList;
    private String chatName;
    private String huid;
    private String userName;
    private String teamHuid;
    /**
     * Defaults to 0 when the extra is missing. The values 10 and 20 change what a row click does
     * in handleClick.
     */
    private int comeFrom;
    /**
     * Holds the consult that supplies the toolbar title and that a clicked row is compared with.
     * It is set from "trans" in refresh or from the first loaded consult.
     */
    private PatientsConsultChatModel transModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_history);

        // Views must be injected before anything below touches toolbarEcgHistory,
        // tvEcgHistoryTitle or rvRecordHistory.
        ButterKnife.inject(this);

        // Registered here and unregistered in onDestroy, so onEvent receives reload requests only
        // while the activity is alive.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        teamHuid = intent.getStringExtra("teamHuid");


        huid = intent.getStringExtra("huid");
        comeFrom = intent.getIntExtra("comeFrom", 0);

        // A load starts when either id came in the extras. When both are empty, nothing is
        // requested unless "trans" supplies the ids below.
        if (!TextUtils.isEmpty(teamHuid) || !TextUtils.isEmpty(huid)) {
            loadMore();
        }

        PatientsConsultChatModel tran = (PatientsConsultChatModel) getIntent().getSerializableExtra("trans");
        if (tran != null) {
            // refresh overwrites huid and teamHuid with the consult's own ids, so the following
            // loadMore queries with those rather than with the extras.
            refresh();
            // Sets up the toolbar and list right away, before any result arrives.
            setupViews(userName);
            loadMore();
        }


        Log.e("test", "huid:" + huid + "...chatname:" + chatName + "...username:" + userName);
    }


    private void loadMore() {
        // Every showLoading here is matched by hideLoading in onDataLoaded or in onError.
        showLoading();
        ConsultLoader loader = new ConsultLoader();
        loader.setCallback(new HistoryCallback());
        // The current user's huid is sent together with huid and teamHuid, either of which may be
        // null. When "trans" was given, refresh sets one of them to null.
        loader.loadConsult(UserInfoHolder.getBean().getHuid(), huid, teamHuid, rx.android.schedulers.AndroidSchedulers.mainThread(), false);
    }

    /**
     * Sets the toolbar and title, then the title colour, then the vertical layout manager.
     * onDataLoaded calls this before setAdapter, so the RecyclerView has a layout manager by the
     * time its adapter arrives.
     */
    private void setupViews(String username) {
        setupToolbar(username);
        onAddSuccess();
        parseCachedUser();
    }

    private void parseCachedUser() {
        rvRecordHistory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }


    private void onAddSuccess() {
        tvEcgHistoryTitle.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * The title falls back to "历史咨询" when the consult has no team or an empty team name. Otherwise
     * it shows the team name. A null transModel (nothing loaded yet) also shows "历史咨询".
     */
    private void setupToolbar(String username) {
        toolbarEcgHistory.setTitle("");
        setSupportActionBar(toolbarEcgHistory);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarEcgHistory.setNavigationOnClickListener(this);
        if (transModel == null || transModel.getTeam() == null || TextUtils.isEmpty(transModel.getTeam().getName())) {
            tvEcgHistoryTitle.setText("历史咨询");
        } else {
            String patientName = transModel.getTeam().getName();
            tvEcgHistoryTitle.setText(patientName);
        }
    }


    /**
     * Chooses team or doctor by the team name. For example, a consult whose team name is non-empty
     * gets huid null and teamHuid set to the team's huid. A consult with no team, or an empty team
     * name, uses the doctor's huid for chatName and huid and clears teamHuid. userName is the
     * doctor's name in both cases. This must only run when "trans" is present, as onCreate
     * ensures.
     */
    protected void refresh() {
        transModel = (PatientsConsultChatModel) getIntent().getSerializableExtra("trans");
        DoctorBean mDoctor = transModel.getDoctor();
        if (transModel.getTeam() != null && !TextUtils.isEmpty(transModel.getTeam().getName())) {
            chatName = transModel.getTeam().getName();
            huid = null;
            teamHuid = transModel.getTeam().getHuid();
        } else {
            chatName = mDoctor.getHuid();
            huid = mDoctor.getHuid();
            teamHuid = null;
        }
        userName = mDoctor.getName();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs; no request code is checked, and nothing is reloaded.
        Log.e("test", "refresh:");
    }

    @Subscribe
    public void onEvent(IntHolder holder) {
        // 100 is the value RegularChattingActivity posts after cancelling an order. Any other
        // value is ignored.
        if (holder.value == 100) {
            loadMore();
        }
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            // -1 equals View.NO_ID, the id of a view that has none. The only view this listener is
            // registered on is the toolbar navigation button.
            case -1:
                onBackPressed();
                break;

        }
    }

    /**
     * All three view types inflate the same item_patient_consults layout and ItemHolder. The type
     * only decides which group header bindHolder shows.
     */
    class HistoryAdapter extends RecyclerView.Adapter {

        public final int TYPE_UNDONE = 0;
        public final int TYPE_DONE = 1;
        public final int TYPE_NONE = 2;
        private List<PatientsConsultChatModel> consults;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((BaseHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return createHolder(viewGroup, viewType);
        }

        /**
         * Keeps the given list itself; each load builds a new list and a new adapter.
         */
        public HistoryAdapter(List<PatientsConsultChatModel> listModel) {
            consults = listModel;
        }

        public BaseHolder createHolder(ViewGroup viewGroup, int viewType) {
            return new ItemHolder(LayoutInflater.from(RecordHistoryActivity.this).inflate(R.layout.item_patient_consults, viewGroup, false));
        }

        // 与上一条的完成状态相同时不显示分组标题
        @Override
        public int getItemViewType(int position) {
            PatientsConsultChatModel lastModel = null;
            if (position > 0) {
                lastModel = consults.get(position - 1);
            }
            PatientsConsultChatModel model = consults.get(position);
            PatientsConsultChatModelManage modelManage = new PatientsConsultChatModelManage(model);
            // For completion states [undone, undone, done, done], this returns UNDONE, NONE, DONE,
            // NONE. A header therefore appears only on the first row and where the state changes.
            if (position == 0) {
                if (modelManage.isCompletedHistory()) {
                    return TYPE_DONE;
                } else {
                    return TYPE_UNDONE;
                }
            } else {
                PatientsConsultChatModelManage lastModelManage = new PatientsConsultChatModelManage(lastModel);
                if (lastModel != null && modelManage.isCompletedHistory() == lastModelManage.isCompletedHistory()) {
                    return TYPE_NONE;
                } else {
                    if (modelManage.isCompletedHistory()) {
                        return TYPE_DONE;
                    } else {
                        return TYPE_UNDONE;
                    }
                }
            }
        }

        public void bindHolder(BaseHolder viewHolder, int position) {
            final PatientsConsultChatModel model = consults.get(position);
            PatientsConsultChatModelManage modelManage = new PatientsConsultChatModelManage(model);

            ItemHolder holder = (ItemHolder) viewHolder;
            // The type is recomputed here. Both headers are set explicitly every time because
            // recycled holders keep the visibility of the row they showed before.
            switch (getItemViewType(position)) {
                case TYPE_DONE:
                    holder.doneLayout.setVisibility(View.VISIBLE);
                    holder.undoneLayout.setVisibility(View.GONE);
                    break;
                case TYPE_UNDONE:
                    holder.undoneLayout.setVisibility(View.VISIBLE);
                    holder.doneLayout.setVisibility(View.GONE);
                    break;
                case TYPE_NONE:
                    holder.undoneLayout.setVisibility(View.GONE);
                    holder.doneLayout.setVisibility(View.GONE);
                    break;
            }
            holder.lastMessageText.setText(model.getLast_flow().getSubject());
            holder.dateText.setText(model.getLast_flow().getCreate_time()
            );
            holder.
                    statusText.setText(
                    modelManage.getCurrentStateText()
            );
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    handleClick();
                }

                private void handleClick() {
                    Intent intent = new Intent();
                    // 点击的是当前咨询且来源不是 10 或 20 时直接返回
                    if (TextUtils.equals(model.getHuid(), transModel.getHuid()) && comeFrom != 10 && comeFrom != 20) {
                        onBackPressed();
                        return;
                    }
                    // notRoot is false only when comeFrom is 10 or 20. It reaches the chat as the
                    // "notRoot" extra.
                    boolean notRoot = !(comeFrom == 10 || comeFrom == 20);
                    startChat(model, intent, notRoot);

                }
            });
        }

        /**
         * Passes the consult, notRoot and this screen's comeFrom to the chat. A consult with any
         * team object opens TeamChattingActivity, and one without opens PersonChattingActivity.
         * Unlike refresh, this test does not look at the team name.
         */
        private void startChat(PatientsConsultChatModel model, Intent intent , boolean notRoot) {
            intent.putExtra("notRoot", notRoot);
            intent.putExtra("trans", model);
            intent.putExtra("comeFrom", comeFrom);
            intent.setClass(RecordHistoryActivity.this, model.getTeam() != null ? TeamChattingActivity.class : PersonChattingActivity.class);
            // Uses request code 2000. Since onActivityResult only logs, returning from the chat
            // does not refresh this list.
            startActivityForResult(intent, 2000);
        }

        @Override
        public int getItemCount() {
            return consults.size();
        }
    }

    public class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the row views once per holder and applies fixed colours, so bindHolder only has to
     * set texts and header visibility.
     */
    public class ItemHolder extends BaseHolder {

        private final TextView lastMessageText;
        private final TextView dateText;
        private final TextView statusText;
        private final RelativeLayout undoneLayout;
        private final RelativeLayout doneLayout;

        public ItemHolder(View itemView) {
            super(itemView);
            undoneLayout = (RelativeLayout) itemView.findViewById(R.id.ll_item_title_undone);
            doneLayout = (RelativeLayout) itemView.findViewById(R.id.ll_item_title_done);
            dateText = (TextView) itemView.findViewById(R.id.tv_item_pc_date);
            lastMessageText = (TextView) itemView.findViewById(R.id.tv_item_pc_lastmessage);
            statusText = (TextView) itemView.findViewById(R.id.tv_item_pc_status);
            statusText.setTextColor(Color.parseColor("#888888"));
            itemView.findViewById(R.id.tv_linee1).setBackgroundColor(Color.parseColor("#dfdfdf"));
            itemView.findViewById(R.id.tv_linee2).setBackgroundColor(Color.parseColor("#dfdfdf"));
            itemView.findViewById(R.id.tv_line).setBackgroundColor(Color.parseColor("#dfdfdf"));
            lastMessageText.setTextColor(Color.parseColor("#333333"));
            dateText.setTextColor(Color.parseColor("#888888"));
        }
    }

    class HistoryCallback implements ConsultLoader.ConsultCallback {

        @Override
        public void onStart() {

        }

        /**
         * Example: four consults, of which two pass isChatHasPaid, give a two-row list.
         * consultList is replaced on each load, not appended to.
         */
        @Override
        public void onDataLoaded(List<PatientsConsultChatModel> consults) {
            hideLoading();
            consultList = new ArrayList<>();
            for (int i = 0; i < consults.size(); i++) {
                PatientsConsultChatModel consultChatModel = consults.get(i);
                PatientsConsultChatModelManage modelManage = new PatientsConsultChatModelManage(consultChatModel);
                if (modelManage.isChatHasPaid()) {
                    consultList.add(consultChatModel);
                }
            }
            runOnUiThread(() -> {
                // transModel is taken from the unfiltered list, so an unpaid first consult can
                // still set the title. An empty result leaves transModel as it was.
                if (!TextUtils.isEmpty(teamHuid) && !consults.isEmpty()) {
                    transModel = consults.get(0);
                    // With a team id, the name comes from the first consult's team, or is null
                    // when that consult has no team.
                    userName = transModel.getTeam() != null ? transModel.getTeam().getName() : null;
                } else if (!TextUtils.isEmpty(huid) && !consults.isEmpty()) {
                    transModel = consults.get(0);
                    // With only a doctor id, the name comes from the first consult's doctor.
                    userName = transModel.getDoctor().getName();
                }
                setupViews(userName);
                // A new adapter is set on every load, so a reload triggered by onEvent rebuilds
                // the rows from scratch.
                rvRecordHistory.setAdapter(new HistoryAdapter(consultList));

            });
        }

        @Override
        public void onError(String error) {
            // On error, the loading indicator is cleared and any list already shown stays as it
            // was.
            hideLoading();
            Log.e("test", "error:" + error);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
