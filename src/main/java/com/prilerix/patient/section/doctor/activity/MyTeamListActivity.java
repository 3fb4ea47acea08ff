/*
 * Shows the doctors of one team in a pull-to-refresh list, with a no-data view when the team has
 * none. start packs the team id, leader id and title into the intent. onCreate inflates the
 * layout, binds views, sets up the toolbar and wires the listeners, then reads those extras,
 * attaches a TeamDoctorsPresenter and asks it for the team's doctors. The presenter reports back
 * through showTeamDoctors or showEmpty, and swiping the list repeats the same request. Tapping a
 * row opens DoctorInfoActivity for that doctor.
 */
package com.prilerix.patient.section.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.doctor.TeamDoctorsBean;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.doctor.DoctorInfoActivity;
import com.prilerix.patient.section.doctor.adapter.TeamDoctorAdapter;
import com.prilerix.patient.section.doctor.team.TeamDoctorsPresenter;
import com.prilerix.patient.section.doctor.view.TeamDoctorListView;

import java.util.List;

public class MyTeamListActivity extends EhcapBaseActivity implements AdapterView.OnItemClickListener, TeamDoctorListView {


    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView mTvEcgPatientDetail;
    @InjectView(R.id.iv_toolbar)
    ImageView mIvToolbar;
    @InjectView(R.id.bt_p_select_save)
    TextView mBtPSelectSave;
    @InjectView(R.id.ll_pd_bt)
    LinearLayout mLlPdBt;
    @InjectView(R.id.lv_doc)
    ListView mLvDoc;
    @InjectView(R.id.srl_doctor_list)
    SwipeRefreshLayout mSrlDoctorList;
    @InjectView(R.id.tv_no_data)
    TextView mTvNoData;

    /**
     * Team id from the start intent; both the first load and every refresh use it.
     */
    private String teamHuid;
    private String leaderHuid;
    private TeamDoctorsPresenter teamPresenter;
    private TeamDoctorAdapter teamAdapter;
    /**
     * Optional title; when non-empty it replaces the fixed toolbar text once doctors arrive.
     */
    private String titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team_list);
        // Binding must follow setContentView, and the three setup calls below use the bound
        // fields, so this order is required.
        ButterKnife.inject(this);
        parseCachedUser();
        onAddSuccess();
        onDeleteSuccess();
    }


    /**
     * The extra keys written here must match the ones read in onDeleteSuccess; a missing extra
     * comes back as null.
     */
    public static void start(Context context, String uuid, String leaderHuid, String titleName) {
        Intent starter = new Intent(context, MyTeamListActivity.class);
        starter.putExtra("team_huid", uuid);
        starter.putExtra("leader_huid", leaderHuid);
        starter.putExtra("titleName", titleName);
        context.startActivity(starter);
    }


    private void parseCachedUser() {
        mTvEcgPatientDetail.setText("我的团队");
        // Makes this toolbar the support action bar, so getSupportActionBar() below refers to it.
        setSupportActionBar(mToolbarPatientDetail);
        //设置不显示标题
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Shows the up arrow; pressing it arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void onAddSuccess() {
        mSrlDoctorList.setOnRefreshListener(() -> resetConfiguration());
        mLvDoc.setOnItemClickListener(this);

    }

    private void onDeleteSuccess() {
        teamHuid = getIntent().getStringExtra("team_huid");
        leaderHuid = getIntent().getStringExtra("leader_huid");
        titleName = getIntent().getStringExtra("titleName");
        teamPresenter = new TeamDoctorsPresenter(patientApi);
        // The view is attached before the load request so the presenter has a target for its
        // result.
        teamPresenter.attachView(this);
        teamPresenter.loadTeamDoctors(teamHuid);

        // teamAdapter is created after the request is issued. showTeamDoctors writes into it, so
        // it must exist before the presenter reports back.
        teamAdapter = new TeamDoctorAdapter(this);
        mLvDoc.setAdapter(teamAdapter);
        teamAdapter.setCurrentHuid(leaderHuid);
    }

    private void resetConfiguration() {
        teamPresenter.loadTeamDoctors(teamHuid);
    }

    @Override
    public void showTeamDoctors(List<TeamDoctorsBean> teamDoctors) {
        if (!TextUtils.isEmpty(titleName)) {
            mTvEcgPatientDetail.setText(titleName);
        }
        // Stops the swipe spinner started by a pull and swaps the no-data view for the list,
        // undoing any earlier showEmpty.
        mSrlDoctorList.setRefreshing(false);
        mSrlDoctorList.setVisibility(View.VISIBLE);
        mTvNoData.setVisibility(View.GONE);
        teamAdapter.setItems(teamDoctors);
    }

    @Override
    public void showEmpty() {
        mSrlDoctorList.setRefreshing(false);
        mSrlDoctorList.setVisibility(View.GONE);
        mTvNoData.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True is returned for every item, so none is passed on for further handling; only home
        // finishes the activity.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's item list directly. Rows with no bean or no doctor do
        // nothing when tapped.
        TeamDoctorsBean bean = teamAdapter.getItems().get(position);
        if (bean == null || bean.getDoctor() == null)
            return;
        Intent intent = new Intent();
        intent.setClass(parent.getContext(), DoctorInfoActivity.class);
        intent.putExtra("huid", bean.getDoctor().getHuid());
        parent.getContext().startActivity(intent);
    }
}
