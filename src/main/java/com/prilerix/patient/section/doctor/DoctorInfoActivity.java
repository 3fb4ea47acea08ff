/*
 * Shows one doctor's profile, chosen by the "huid" string extra. onCreate binds the views and sets
 * up the toolbar and its title, then loads the doctor. A local database record is shown at once
 * when its skill is non-empty. Otherwise the doctor is fetched through DoctorLoader on an I/O
 * thread and shown on the main thread, with a loading indicator around the request. Both paths
 * fill the same text fields and avatar through showDoctorInfo and showAvatar.
 */
package com.prilerix.patient.section.doctor;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.common.DoctorBean;
import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.message.AvatarLoader;
import com.prilerix.patient.R;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;

public class DoctorInfoActivity extends EhcapBaseActivity {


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

    @InjectView(R.id.iv_aboutme_doc_icon)
    RoundedImageView mIvAboutmeDocIcon;
    @InjectView(R.id.tv_doctor_detail_name)
    TextView mTvDoctorDetailName;
    @InjectView(R.id.tv_aboutme_doc_depart)
    TextView mTvAboutmeDocDepart;
    @InjectView(R.id.tv_doctor_detail_title)
    TextView mTvDoctorDetailTitle;
    @InjectView(R.id.tv_doctor_detail_hosp)
    TextView mTvDoctorDetailHosp;
    @InjectView(R.id.rl_my_icon)
    RelativeLayout mRlMyIcon;
    @InjectView(R.id.tv_doctor_info_intro)
    TextView mTvDoctorInfoIntro;
    @InjectView(R.id.tv_doctor_info_bg)
    TextView mTvDoctorInfoBg;
    @InjectView(R.id.tv_doctor_info_reward)
    TextView mTvDoctorInfoReward;


    /**
     * The locally stored record for the huid, or null when none exists; the fetched bean is never
     * stored here.
     */
    private DoctorBean doctor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_doctor_info);

        ButterKnife.inject(this);
        ToolbarHelper.setupToolbar(mToolbarPatientDetail);
        mTvEcgPatientDetail.setText("医生详情");
        getDoctorInfoData();
    }

    private void getDoctorInfoData() {

        String huid = getIntent().getStringExtra("huid");

        //加载本地医生信息
        doctor = DbHelper.queryFirstByField(DoctorBean.class, "huid", huid);
        // A cached record with an empty skill is treated as incomplete, so it falls through to the
        // network fetch and is not shown.
        if (doctor != null && !TextUtils.isEmpty(doctor.getSkill())) {
            try {
                // Display errors are printed and swallowed. The method still returns, so no fetch
                // follows a failed display.
                showDoctorInfo(doctor);
                showAvatar(doctor);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        //否则更新
        new DoctorLoader(huid).load()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber(activity) {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each item from the loader is cast to DoctorBean, so the loader must emit
                        // only doctor beans.
                        onDoctorReceived((DoctorBean) o);
                    }

                    public void onDoctorReceived(DoctorBean bean) {
                        // Hides the indicator shown in onStart before the fields are filled.
                        DoctorInfoActivity.this.hideLoading();
                        try {
                            showDoctorInfo(bean);
                            showAvatar(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // onStart runs when subscribe is called, on the calling thread, so the
                    // indicator appears before the request begins.
                    @Override
                    public void onStart() {
                        super.onStart();
                        DoctorInfoActivity.this.showLoading();
                    }
                });

    }

    private void showAvatar(DoctorBean doctor) {
        AvatarLoader.loadDoctorAvatar(doctor, this, mIvAboutmeDocIcon);
    }

    private void showDoctorInfo(DoctorBean doctor) throws Exception {
            mTvDoctorDetailName.setText(doctor.getName());
            mTvAboutmeDocDepart.setText(doctor.getDept_name());
            mTvDoctorDetailHosp.setText(doctor.getHosp_name());
            // An empty skill or experience shows the placeholder text instead; the other fields
            // are set as given.
            mTvDoctorInfoIntro.setText(TextUtils.isEmpty(doctor.getSkill()) ? "暂无" : doctor.getSkill());
            mTvDoctorDetailTitle.setText(doctor.getTitle_t());
            mTvDoctorInfoReward.setText(TextUtils.isEmpty(doctor.getExperience()) ? "暂无" : doctor.getExperience());
        }


}
