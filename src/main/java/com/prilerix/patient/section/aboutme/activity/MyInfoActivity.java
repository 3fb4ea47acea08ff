/*
 * Shows the user's own info screen: a toolbar and four clickable rows, each opening its own
 * activity. onCreate inflates the layout, has ButterKnife fill the annotated fields through
 * MyInfoActivity$$ViewInjector, sets up the toolbar, then makes this activity the click listener
 * of the four rows. onClick routes each click by view id.
 */
package com.prilerix.patient.section.aboutme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.appendinfo.DangerContractActivity;
import com.prilerix.patient.section.appendinfo.MyEditableInfoDetailActivity;

public class MyInfoActivity extends EhcapBaseActivity implements View.OnClickListener {
    /**
     * Fields stay non-private so the same-package injector can assign them; each id must exist in
     * fragment_aboutme_myinfo or injection fails.
     */
    @InjectView(R.id.toolbar_patient_detail)
    Toolbar toolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView tvEcgPatientDetail;
    @InjectView(R.id.tv_myinfo_tag_des)
    TextView tvMyinfoTagDes;
    @InjectView(R.id.rl_myinfo_brief)
    RelativeLayout rlMyinfoBrief;
    @InjectView(R.id.tv_myinfo_tag_bg)
    TextView tvMyinfoTagBg;
    @InjectView(R.id.rl_myinfo_edu)
    RelativeLayout rlMyinfoEdu;
    @InjectView(R.id.tv_myinfo_tag_reward)
    TextView tvMyinfoTagReward;
    @InjectView(R.id.rl_myinfo_des)
    RelativeLayout rlMyinfoDes;
    @InjectView(R.id.rl_myinfo_location)
    RelativeLayout rlMyinfoLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_aboutme_myinfo);
        // Must follow setContentView, which supplies the views, and precede the next two lines,
        // which use injected fields.
        ButterKnife.inject(this);
        ToolbarHelper.setupToolbar(this.toolbarPatientDetail);
        refresh();
    }

    /**
     * One listener instance serves all four rows; onClick tells them apart by id.
     */
    private void refresh() {
        rlMyinfoBrief.setOnClickListener(this);
        rlMyinfoEdu.setOnClickListener(this);
        rlMyinfoDes.setOnClickListener(this);
        rlMyinfoLocation.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // An id with no case here is ignored, so a view given this listener without a matching
        // case does nothing.
        switch (view.getId()) {
            case R.id.rl_myinfo_brief://编辑我的资料
                startActivity(new Intent(this, MyEditableInfoDetailActivity.class));
                break;
            case R.id.rl_myinfo_des://免责声明
                startActivity(new Intent(this, DangerContractActivity.class));
                break;
            case R.id.rl_myinfo_edu://自我介绍
                startActivity(new Intent(this, SelfIntroduceActivity.class));
                break;
            case R.id.rl_myinfo_location://收货地址
                startActivity(new Intent(this, AdressActivity.class));
                break;
        }
    }
}
