/*
 * Shows a medical team's detail screen: the leader's profile, the team brief with an expand and
 * collapse toggle, a preview of up to three doctors other than the leader, and a button to contact
 * the team. onCreate injects the views, wires the listeners, reads the team and leader ids from
 * the intent, and asks a TeamPresenter to load the team. The presenter reports back through
 * showTeam, showTeamDoctors, showError and showChannel. showTeam overwrites the ids taken from the
 * intent, and filterDoctors uses whatever leaderHuid holds at that moment. The contact button asks
 * for the user's channel; showChannel then either queries the user's existing team chats and
 * routes to the ask, chat or payment flow, or shows a notice dialog.
 */
package com.prilerix.patient.section.doctor.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.common.LeaderBean;
import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.common.TeamBean;
import com.prilerix.framework_common.bean.doctor.ChannelBean;
import com.prilerix.framework_common.bean.doctor.TeamDoctorsBean;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_model.common.chat.ChatParams;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.enity.PatientsConsultChatModelManage;
import com.prilerix.framework_model.patient.message.AvatarLoader;
import com.prilerix.patient.section.doctor.ListViewForScrollView;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.chat.ChatHelper;
import com.prilerix.patient.section.chat.activity.RecordHistoryActivity;
import com.prilerix.patient.section.chat.activity.TeamChattingActivity;
import com.prilerix.patient.section.doctor.DoctorInfoActivity;
import com.prilerix.patient.section.doctor.TeamAskActivity;
import com.prilerix.patient.section.doctor.adapter.TeamDoctorAdapter;
import com.prilerix.patient.section.doctor.team.TeamPresenter;
import com.prilerix.patient.section.doctor.view.TeamDoctorView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Implements TeamDoctorView so the presenter can push team data, doctors, channel results and
 * errors straight into this activity.
 */
public class MyTeamActivity extends EhcapBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TeamDoctorView {

    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbarPatientDetail;
    @InjectView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @InjectView(R.id.iv_setting)
    ImageView mIvSetting;
    @InjectView(R.id.bt_select_save)
    TextView mBtSelectSave;
    @InjectView(R.id.ll_option_menu)
    LinearLayout mLlOptionMenu;
    @InjectView(R.id.iv_myteam_doc_icon)
    RoundedImageView mIvMyteamDocIcon;
    @InjectView(R.id.rl_myteam_doc_icon)
    RelativeLayout mRlMyteamDocIcon;
    @InjectView(R.id.tv_doctor_detail_name)
    TextView mTvDoctorDetailName;
    @InjectView(R.id.tv_doctor_detail_position)
    TextView mTvDoctorDetailPosition;
    @InjectView(R.id.tv_doctor_detail_department)
    TextView mTvDoctorDetailDepartment;
    @InjectView(R.id.tv_doctor_detail_hosp)
    TextView mTvDoctorDetailHosp;
    @InjectView(R.id.rl_my_icon)
    RelativeLayout mRlMyIcon;
    @InjectView(R.id.iv_myteam_skilled_icon)
    ImageView mIvMyteamSkilledIcon;
    @InjectView(R.id.iv_arrow_spread)
    ImageView mIvArrowSpread;
    @InjectView(R.id.ll_myteam_skilled)
    LinearLayout mLlMyteamSkilled;
    @InjectView(R.id.tv_myteam_no_spread)
    TextView mTvMyteamNoSpread;
    @InjectView(R.id.tv_myteam_spread)
    TextView mTvMyteamSpread;
    @InjectView(R.id.rl_myteam_skilled)
    RelativeLayout mRlMyteamSkilled;
    @InjectView(R.id.iv_myteam_patient_list_icon)
    ImageView mIvMyteamPatientListIcon;
    @InjectView(R.id.tv_patient_num)
    TextView mTvPatientNum;
    @InjectView(R.id.rl_myteam_patient_list)
    RelativeLayout mRlMyteamPatientList;
    @InjectView(R.id.iv_myteam_doctor_list_icon)
    ImageView mIvMyteamDoctorListIcon;
    @InjectView(R.id.tv_doctor_num)
    TextView mTvDoctorNum;
    @InjectView(R.id.rl_myteam_doctor_list)
    RelativeLayout mRlMyteamDoctorList;
    @InjectView(R.id.lv_doctor_list)
    ListViewForScrollView mLvDoctorList;
    @InjectView(R.id.sv_myteam)
    ScrollView mSvMyteam;
    @InjectView(R.id.ll_myteam_no_member)
    LinearLayout mLlMyteamNoMember;
    @InjectView(R.id.btn_goto_team_talk)
    Button mBtnGotoTeamTalk;
    /**
     * Toggled on each arrow click: false means the short brief is shown with the down arrow, true
     * means the full brief with the up arrow.
     */
    private boolean expanded = false;
    /**
     * teamHuid and leaderHuid start from the intent extras and are replaced by the values in
     * showTeam. teamName is set only when the team has a non-empty name, so it can still be null
     * when it is passed to MyTeamListActivity.
     */
    private String teamHuid, leaderHuid,teamName;
    private TeamPresenter presenter;
    /**
     * Null until showTeam runs; showChannel checks for this before it uses the team.
     */
    private TeamBean team;
    private TeamDoctorAdapter doctorAdapter;
    /**
     * Backs the preview list. filterDoctors appends to it and the same list is given to the
     * adapter, so the list positions in onItemClick index straight into it.
     */
    private List<TeamDoctorsBean> doctors = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        // Must come before loadMore and the later steps, because they all use the injected view
        // fields.
        ButterKnife.inject(this);
        loadMore();
        parseCachedUser();
        refresh();
    }

    /**
     * The extra keys here must match the ones parseCachedUser reads back.
     */
    public static void launch(Context context,String teamHuid,String leaderHuid) {
        Intent intent = new Intent(context, MyTeamActivity.class);
        intent.putExtra("team_huid", teamHuid);
        intent.putExtra("leader_huid",leaderHuid);
        context.startActivity(intent);
    }

    /**
     * Sets a fixed title; showTeam later replaces it with the team name when that name is
     * non-empty.
     */
    private void refresh() {
        mTvToolbarTitle.setText("医疗团队");
        //使用Toolbar代替ActionBar
        setSupportActionBar(mToolbarPatientDetail);
        //不显示默认标题
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        //决定左上角的图标是否可以点击
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Every listener is this activity; onClick and onItemClick tell the sources apart by view id.
     */
    private void loadMore() {
        mIvArrowSpread.setOnClickListener(this);
        mRlMyteamPatientList.setOnClickListener(this);
        mRlMyteamDoctorList.setOnClickListener(this);
        mLvDoctorList.setOnItemClickListener(this);
        mBtnGotoTeamTalk.setOnClickListener(this);
        mLlOptionMenu.setOnClickListener(this);
    }

    /**
     * The presenter is attached before loadTeamInfo so that its callbacks reach this view. The
     * option menu stays hidden from this point on.
     */
    private void parseCachedUser() {
        mLlOptionMenu.setVisibility(View.GONE);
        teamHuid=getIntent().getStringExtra("team_huid");
        leaderHuid=getIntent().getStringExtra("leader_huid");
        presenter = new TeamPresenter(activity);
        presenter.attachView(this);
        presenter.loadTeamInfo(teamHuid);
        doctorAdapter = new TeamDoctorAdapter(this);
        mLvDoctorList.setAdapter(doctorAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow_spread://展开擅长
                // Example: with expanded false, a click shows the full brief, hides the short one
                // and sets the up arrow, and the flip below makes expanded true, so the next click
                // reverses it.
                if (expanded == false) {//没展开 点击变成展开
                    mTvMyteamSpread.setVisibility(View.VISIBLE);
                    mTvMyteamNoSpread.setVisibility(View.GONE);
                    mIvArrowSpread.setImageResource(R.drawable.order_up);
                } else {
                    mTvMyteamSpread.setVisibility(View.GONE);
                    mTvMyteamNoSpread.setVisibility(View.VISIBLE);
                    mIvArrowSpread.setImageResource(R.drawable.order_down);
                }
                expanded = !expanded;
                break;
            case R.id.ll_option_menu:
                Intent intent = new Intent();
                intent.setClass(activity, RecordHistoryActivity.class);
                intent.putExtra("teamHuid",teamHuid);
                // Passes the team id and the fixed origin value 10 to the record history screen.
                intent.putExtra("comeFrom",10);
                startActivity(intent);
                break;
            case R.id.rl_myteam_doctor_list: // 查看团队成员
                MyTeamListActivity.start(this,teamHuid,leaderHuid,teamName);
                break;
            case R.id.btn_goto_team_talk: // 联系团队
                // isFastClick filters out rapid repeat taps so that only one channel request
                // starts. The answer comes back in showChannel.
                if (!ClickUtils.isFastClick()) {
                    presenter.loadChannel(user.getBean().getChannel());
                }

                break;
        }
    }

    /**
     * Fetches the user's chats with this team, takes the first one and loads its details, then
     * decides which screen to open. When there are no chats it goes straight to the team chat
     * payment flow.
     */
    private void onAddSuccess() {
        ModelSubscriber subscriber = new ModelSubscriber<Response<PatientsConsultChatModel>>() {
            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onNext(Response<PatientsConsultChatModel> baseBeanResponse) {
                handleResponse(baseBeanResponse);
            }

            // Routing: a null body goes to payment; a chat on its paid step opens TeamAskActivity
            // with the model's team and posts ChatParams(false); a started chat opens
            // TeamChattingActivity with the whole model; any other state goes to payment.
            public void handleResponse(Response<PatientsConsultChatModel> response) {
                PatientsConsultChatModel model = response.body();
                // The manager wraps the model before the null check, but its state methods are
                // called only when the model is non-null.
                PatientsConsultChatModelManage modelManage = new PatientsConsultChatModelManage(model);
                if (model != null) { // 确认咨询页面
                    if (modelManage.isOnPaidStep()) {

                        Intent intent = new Intent();
                        intent.setClass(activity, TeamAskActivity.class);
                        intent.putExtra("huid", teamHuid);
                        PatientsConsultChatModel logicBean = model;
                        intent.putExtra("team", logicBean.getTeam());
                        startActivity(intent);
                        EventBus.getDefault().post(new ChatParams(false));
                    } else if (modelManage.isChatStarted()) {
                        Intent intent = new Intent();
                        intent.setClass(activity, TeamChattingActivity.class);
                        intent.putExtra("trans", model);
                        startActivity(intent);
                    } else {
                        ChatHelper.payForTeamChatPrice(activity, teamHuid, team, patientApi);
                    }
                } else {
                    ChatHelper.payForTeamChatPrice(activity, teamHuid, team, patientApi);
                }

            }

            // Shows the loading view when the subscription starts; onCompleted hides it.
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }
        };
        // The first request and the flatMap both run on an io thread. The switch to the main
        // thread comes before subscribe, so the subscriber's screen changes run on the UI thread.
        patientApi.getTeamChatsByOrder(null, user.getBean().getHuid(), teamHuid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .flatMap(baseBeanResponse -> {
                    // The flatMap takes only the first chat in the list (index 0) and loads its
                    // details with getTeamChat.
                    rx.Observable<Response<PatientsConsultChatModel>> observable = null;
                    List<PatientsConsultChatModel> array = baseBeanResponse.body();
                    if (array != null && array.size() > 0) {
                        observable = patientApi.getTeamChat(array.get(0).getHuid());
                    } else {
                        ChatHelper.payForTeamChatPrice(activity, teamHuid, team, patientApi);
                    }
                    return observable;
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        subscriber.setLoadingView(this);
    }

    /**
     * Reveals the content and the contact button and hides the empty-team view. Leader fields,
     * both brief texts and the adapter's leader id are set only when the team has a leader.
     */
    @Override
    public void showTeam(TeamBean team) {
        this.team = team;
        mSvMyteam.setVisibility(View.VISIBLE);
        mBtnGotoTeamTalk.setVisibility(View.VISIBLE);
        mLlMyteamNoMember.setVisibility(View.GONE);
        teamHuid = team.getHuid();
        if (!TextUtils.isEmpty(team.getName())) {
            teamName=team.getName();
            mTvToolbarTitle.setText(teamName);

        }
        LeaderBean leader = team.getLeader();
        if (leader != null) {
            leaderHuid=team.getLeader().getHuid();
            // Concatenating with an empty string makes the image value a String, so a missing
            // image arrives as the text "null".
            AvatarLoader.loadAvatar(leader.getSex(), leader.getImage() + "", leader.getHuid(), this, mIvMyteamDocIcon);
            mTvDoctorDetailName.setText(leader.getName());
            mTvDoctorDetailPosition.setText(leader.getTitle_t());
            mTvDoctorDetailDepartment.setText(leader.getDept_name());
            mTvDoctorDetailHosp.setText(leader.getHosp_name());
            mTvMyteamNoSpread.setText(team.getBrief());
            mTvMyteamSpread.setText(team.getBrief());
            doctorAdapter.setCurrentHuid(leaderHuid);
        }
    }

    @Override
    public void showTeamDoctors(List<TeamDoctorsBean> doctorsBeen) {
        // Subtracts one for the leader, which assumes the leader is in the list: with 5 entries
        // the label reads "(4)". The count is taken before filterDoctors changes the list.
        mTvDoctorNum.setText("医生团队(" + (doctorsBeen.size()-1) + ")"); // 减去队长
        filterDoctors(doctorsBeen);
        // 只展示前三名
        doctorAdapter.setItems(doctors);
    }

    // 去除队长，只保留前三名
    private void filterDoctors(List<TeamDoctorsBean> doctorsBeen) {
        if (doctorsBeen == null || doctorsBeen.size() < 0) {
            return;
        }
        // 去除队长
        for (int i = doctorsBeen.size() - 1; i >= 0; i--) {
            if(doctorsBeen.get(i).getDoctor() != null){
                if (doctorsBeen.get(i).getDoctor().getHuid().equals(leaderHuid)) {
                    doctorsBeen.remove(i);
                }
            }
        }
        // Only indexes 0 to 2 are copied; with 5 doctors left, 3 are appended, and with 2 left,
        // both are.
        for (int i = 0; i < doctorsBeen.size(); i++) {
            if (i < 3) {
                doctors.add(doctorsBeen.get(i));
            }
        }

    }

    /**
     * Wrapped in runOnUiThread because the presenter may report from a background thread. The
     * contact button and option menu are hidden so no action can run on data that failed to load.
     */
    @Override
    public void showError(String msg) {
        runOnUiThread(() -> {
            showMessage(msg);
            mBtnGotoTeamTalk.setVisibility(View.GONE);
            mLlOptionMenu.setVisibility(View.GONE);
        });
    }

    /**
     * Needs the loaded team and its channel. checkIfCanConsultTeam compares the user's channel
     * with the team's channel id: true starts the chat lookup, false shows the notice dialog.
     */
    @Override
    public void showChannel(ChannelBean channel) {
        if (team == null || team.getChannel() == null) {
            showMessage("数据异常，请稍后再试");
            return;
        }
        if (channel.checkIfCanConsultTeam(team.getChannel().getId())) {
            onAddSuccess();
        } else {
            onDeleteSuccess();
        }
    }

    /**
     * Shows the notice text from resources. The positive button has an empty handler, so pressing
     * it only closes the dialog, and setCancelable(true) also lets back or an outside tap dismiss
     * it.
     */
    private void onDeleteSuccess() {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(getResources().getString(R.string.team_click_consult_dialog_message))
                .setCancelable(true)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create().show();
    }

    /**
     * Returns true for every item, so all menu events are consumed here; only the home arrow has
     * an action, closing the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position matches an index in doctors because the adapter was given that list; entries
        // with no doctor are ignored.
        TeamDoctorsBean teamDoctorsBean = doctors.get(position);
        if (teamDoctorsBean != null && teamDoctorsBean.getDoctor() != null) {
            Intent intent = new Intent();
            intent.setClass(parent.getContext(), DoctorInfoActivity.class);
            intent.putExtra("huid", teamDoctorsBean.getDoctor().getHuid());
            parent.getContext().startActivity(intent);
        }
    }

}
