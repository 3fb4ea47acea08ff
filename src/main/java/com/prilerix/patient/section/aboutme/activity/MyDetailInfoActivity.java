/*
 * Shows the current user's name, birthday, sex, height and weight from the shared user bean, and
 * lets the sex value be picked from a two-item dialog. onCreate injects the views, fills them
 * through loadMore, then wires four rows to onClick. A choice in the dialog only changes the text
 * on screen; nothing here writes it back to the bean.
 */
package com.prilerix.patient.section.aboutme.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_model.patient.bean.EhPatientDetail;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;

/**
 * Clicks from the four wired rows all arrive in onClick, which handles only the sex row.
 */
public class MyDetailInfoActivity extends EhcapBaseActivity implements View.OnClickListener {


    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView mTvEcgPatientDetail;
    @InjectView(R.id.tv_myinfo_tag_name)
    TextView mTvMyinfoTagName;
    @InjectView(R.id.et_myinfo_name)
    EditText mEtMyinfoName;
    @InjectView(R.id.tv_myinfo_tag_sex)
    TextView mTvMyinfoTagSex;
    @InjectView(R.id.tv_myinfo_sex)
    TextView mTvMyinfoSex;
    @InjectView(R.id.ll_myinfo_detail_sex)
    RelativeLayout mLlMyinfoDetailSex;
    @InjectView(R.id.tv_myinfo_tag_birth)
    TextView mTvMyinfoTagBirth;
    @InjectView(R.id.tv_myinfo_birthdate)
    TextView mTvMyinfoBirthdate;
    @InjectView(R.id.ll_myinfo_detail_date)
    RelativeLayout mLlMyinfoDetailDate;
    @InjectView(R.id.tv_myinfo_tag_part)
    TextView mTvMyinfoTagPart;
    @InjectView(R.id.tv_myinfo_dept)
    TextView mTvMyinfoDept;
    @InjectView(R.id.ll_myinfo_detail_height)
    RelativeLayout mLlMyinfoDetailHeight;
    @InjectView(R.id.tv_myinfo_tag_title)
    TextView mTvMyinfoTagTitle;
    @InjectView(R.id.tv_myinfo_roles)
    TextView mTvMyinfoRoles;
    @InjectView(R.id.ll_p_detail_weight)
    RelativeLayout mLlPDetailWeight;

    /**
     * Dialog items, where the index the dialog reports maps straight to the label: 0 is 男 and 1 is
     * 女.
     */
    String[] genderOptions = new String[]{"男", "女"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before injection, and injection happens before loadMore reads any
        // view.
        setContentView(R.layout.fragment_aboutme_myinfodetail);
        ButterKnife.inject(this);
        ToolbarHelper.setupToolbar(mToolbarPatientDetail);
        mTvEcgPatientDetail.setText("详细信息");
        loadMore();
        refresh();
    }

    /**
     * Wires four rows, but onClick only acts on ll_myinfo_detail_sex, so taps on the other three
     * do nothing.
     */
    private void refresh() {
        mLlMyinfoDetailHeight.setOnClickListener(this);
        mLlMyinfoDetailDate.setOnClickListener(this);
        mLlMyinfoDetailSex.setOnClickListener(this);
        mLlPDetailWeight.setOnClickListener(this);
    }

    /**
     * Copies the bean's fields into the views once, at creation.
     */
    private void loadMore() {
        EhPatientDetail detail = user.getBean();
        mEtMyinfoName.setText(detail.getName());
        mTvMyinfoBirthdate.setText(detail.getBirthday());

        // TextUtils.equals tolerates null, so only an exact "F" shows 女; any other value,
        // including null or "f", shows 男.
        if (TextUtils.equals(detail.getSex(),"F")) {
            mTvMyinfoSex.setText("女");
        } else {
            mTvMyinfoSex.setText("男");
        }

        // The value is concatenated with a unit suffix, so a height of 170 shows as 170公分.
        mTvMyinfoDept.setText(detail.getHeight() + "公分");

        // Likewise, a weight of 60 shows as 60KG.
        mTvMyinfoRoles.setText(detail.getWeight() + "KG");

    }

    @Override
    public void onClick(View v) {

        // Only the sex row has a case; other ids fall through.
        switch (v.getId()) {
            case R.id.ll_myinfo_detail_sex:
                AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
                builder3.setTitle("请选择性别")
                        .setItems(genderOptions, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The tapped index picks the label; tapping the second item sets 女
                                // on screen only.
                                mTvMyinfoSex.setText(genderOptions[which]);
                            }
                        })
                        .show();
                break;
        }
    }


}
