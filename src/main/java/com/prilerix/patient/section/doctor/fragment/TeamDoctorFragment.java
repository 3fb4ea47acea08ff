/*
 * Shows teams with their leaders in a swipe-to-refresh list, filters them locally by the search
 * text, and opens a team's page on tap. initData creates the presenter inside onCreateView and
 * asks it for teams. It is asked again on each resume and each swipe, and answers through
 * showTeamLeaders or refresh. allTeams keeps the last full answer, while filteredTeams is a reused
 * buffer of matches, and the adapter is only ever given one of these two lists.
 */
package com.prilerix.patient.section.doctor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_model.patient.bean.TeamLeaderBean;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.BaseFragment;
import com.prilerix.patient.section.doctor.activity.MyTeamActivity;
import com.prilerix.patient.section.doctor.adapter.TeamLeaderAdapter;
import com.prilerix.patient.section.doctor.team.TeamLeaderPresenter;
import com.prilerix.patient.section.doctor.view.TeamLeaderView;

import java.util.ArrayList;
import java.util.List;

public class TeamDoctorFragment extends BaseFragment implements AdapterView.OnItemClickListener, TeamLeaderView {


    private TeamLeaderPresenter teamPresenter;

    @InjectView(R.id.et_doctor_list_search)
    EditText etDoctorTeamListSearch;
    @InjectView(R.id.lv_doc)
    ListView mLvDoc;
    @InjectView(R.id.srl_doctor_list)
    SwipeRefreshLayout mSrlDoctorList;
    @InjectView(R.id.tv_no_data)
    TextView mTvNoData;


    private TeamLeaderAdapter        teamAdapter;
    private List<TeamLeaderBean> allTeams;

    /**
     * Created in initData, then cleared and refilled on each filter, so it may be the very list
     * the adapter holds while it changes.
     */
    private List<TeamLeaderBean> filteredTeams;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(activity, R.layout.fragment_team_list, null);
        ButterKnife.inject(this, view);
        // Listeners go on before initData creates the adapter and filteredTeams, which the text
        // watcher relies on.
        bindListeners();
        initData();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // On the first resume this repeats the load that initData has already started.
        if (teamPresenter != null) {
            teamPresenter.loadTeamLeaders();
        }
    }

    private void bindListeners() {
        // A swipe reloads the full list, and showTeamLeaders reapplies the search text when the
        // answer arrives.
        mSrlDoctorList.setOnRefreshListener(() -> loadTeams());

        mLvDoc.setOnItemClickListener(this);
        etDoctorTeamListSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Matching is a case-sensitive substring test on the team name or the leader's
                // name, and an empty box shows the whole list. Typing before allTeams has loaded
                // filters nothing.
                filteredTeams.clear();
                if (allTeams == null) {
                    return;
                }

                if (TextUtils.isEmpty(s.toString())) {
                    showTeams(allTeams);
                } else {
                    for (int i = 0; i < allTeams.size(); i++) {
                        String teamName = allTeams.get(i).getName();
                        // A team with no leader can match on its team name only.
                        String leaderName = allTeams.get(i).getLeader() != null ? allTeams.get(i).getLeader().getName() : "";
                        if (teamName.contains(s) || leaderName.contains(s)) {
                            filteredTeams.add(allTeams.get(i));
                        }
                        showTeams(filteredTeams);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void showTeams(List<TeamLeaderBean> teams) {
        teamAdapter.setItems(teams);
    }

    private void initData() {
        filteredTeams = new ArrayList<>();
        teamAdapter = new TeamLeaderAdapter(getActivity());
        mLvDoc.setAdapter(teamAdapter);

        teamPresenter = new TeamLeaderPresenter(userModel);
        teamPresenter.attachView(this);
        teamPresenter.loadTeamLeaders();
    }

    /***
     * 重新加载数据
     */
    private void loadTeams() {
        teamPresenter.loadTeamLeaders();
    }

    @Override
    public void showTeamLeaders(List<TeamLeaderBean> leaders) {
        // The spinner is stopped before the view check, so a swipe refresh ends even if the list
        // view is gone.
        if (mSrlDoctorList != null) {
            mSrlDoctorList.setRefreshing(false);
        }
        // Stored before the view check, so the data is kept even when the answer lands after
        // ButterKnife.reset has nulled the views.
        allTeams = leaders;
        if (mLvDoc == null) {
            return;
        }
        mLvDoc.setVisibility(View.VISIBLE);
        mTvNoData.setVisibility(View.GONE);
        // The search text is trimmed here but not in the text watcher. So "Li " filters as "Li"
        // after a reload, but as "Li " while typing.
        String name = etDoctorTeamListSearch.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            showTeams(allTeams);
        } else {
            filteredTeams.clear();

            for (int i = 0; i < allTeams.size(); i++) {
                String teamName = allTeams.get(i).getName();
                String leaderName = allTeams.get(i).getLeader() != null ? allTeams.get(i).getLeader().getName() : "";
                if (teamName.contains(name) || leaderName.contains(name)) {
                    filteredTeams.add(allTeams.get(i));
                }
            }
            showTeams(filteredTeams);
        }

    }

    @Override
    public void refresh() {
        if (mSrlDoctorList != null) {
            mSrlDoctorList.setRefreshing(false);
        }
        if (mLvDoc == null) {
            return;
        }
        mLvDoc.setVisibility(View.GONE);
        mTvNoData.setVisibility(View.VISIBLE);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's current items, which are the filtered matches while a
        // search is active.
        TeamLeaderBean bean = teamAdapter.getItems().get(position);
        if (bean != null){
            // Tapping a team with no leader does nothing; otherwise the team's huid and its
            // leader's huid go to MyTeamActivity.
            if (bean.getLeader() != null) {
                MyTeamActivity.launch(getActivity(), bean.getHuid(), bean.getLeader().getHuid());
            }
        }
    }
}
