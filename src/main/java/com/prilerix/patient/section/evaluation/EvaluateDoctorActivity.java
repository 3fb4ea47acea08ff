/*
 * Lets a patient rate a doctor after a consult. The screen shows the doctor's name, avatar, title
 * and skill, takes three star ratings and a text comment, and posts them to the server. onCreate
 * binds the views, reads the consult id and doctor id from the launching intent, starts the doctor
 * load through DoctorLoader and DoctorSubscriber, and installs the submit click handler. The
 * handler checks the text and then calls parseCachedUser, which packs the ratings into two numbers
 * and calls patientApi.postChatComment. A successful reply posts ChatParams(true) on EventBus and
 * closes the screen.
 */
package com.prilerix.patient.section.evaluation;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.common.DoctorBean;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.patient.ResetPwdRespModel;
import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_model.common.chat.ChatParams;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.message.AvatarLoader;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.doctor.DoctorLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Description: 评价医生界面
 */
public class EvaluateDoctorActivity extends EhcapBaseActivity {

    @InjectView(R.id.toolbar_patient_detail)
    Toolbar toolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView tvEcgPatientDetail;
    @InjectView(R.id.bt_p_select_save)
    TextView btPSelectSave;
    @InjectView(R.id.ll_pd_bt)
    LinearLayout llPdBt;
    @InjectView(R.id.iv_evaluate)
    CircleImageView ivEvaluate;
    @InjectView(R.id.tv_evalute_name)
    TextView tvEvaluteName;
    @InjectView(R.id.tv_evalute_job)
    TextView tvEvaluteJob;
    @InjectView(R.id.tv_evalute_profession)
    TextView tvEvaluteProfession;
    @InjectView(R.id.ratingBar_attitude)
    RatingBar ratingBarAttitude;
    @InjectView(R.id.ratingBar_profession)
    RatingBar ratingBarProfession;
    @InjectView(R.id.ratingBar_speed)
    RatingBar ratingBarSpeed;
    @InjectView(R.id.et_evaluation)
    EditText etEvaluation;

    /**
     * Consult id read from the "mChuid" extra in onCreate and sent as the first argument of
     * postChatComment. It stays null when the extra is absent.
     */
    private String consultId;

    /**
     * Sets up the header, reads the consult id passed under "mChuid", loads the doctor card and
     * wires the submit button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_doctor);
        ButterKnife.inject(this);
        ToolbarHelper.setupToolbar(toolbarPatientDetail);
        tvEcgPatientDetail.setText("评价医生");
        btPSelectSave.setText("提交");

        consultId = getIntent().getStringExtra("mChuid");
        Log.e("TAG",consultId+"");

        onAddSuccess();
        loadMore();
        refresh();
    }

    private void refresh() {
    }

    private void loadMore() {
        //提交评价
        btPSelectSave.setOnClickListener(view -> {

            String eval = etEvaluation.getText().toString();
            if (!TextUtils.isEmpty(eval)) {
                parseCachedUser();

            } else {
                if (TextUtils.isEmpty(eval)) {
                    showMessage("您还没有评价哦~");
                } else if (!(ratingBarAttitude.getRating() != 0 && ratingBarProfession.getRating() != 0 && ratingBarSpeed.getRating() != 0)) {
                    showMessage("您还没有评分哦~");
                }
            }
        });
    }

    private void parseCachedUser() {
        /**上传评价得分和评价文字**/
        int info1 = (int) ratingBarAttitude.getRating();
        int info2 = (int) ratingBarSpeed.getRating();
        int info3 = (int) ratingBarProfession.getRating();
        // Integer mean of the three ratings, truncated by the division. Attitude 4, speed 3 and
        // profession 5 give 12 / 3 = 4, and 4, 4, 5 give 13 / 3 = 4 as well.
        int attitude = (info1 + info2 + info3) / 3;
        String evaluation = etEvaluation.getText().toString().trim();
        // Packs the ratings as decimal digits in the order attitude, profession, speed. Ratings 4,
        // 5, 3 become the string "453" and the number 453. A leading 0 disappears in parsing, so
        // 0, 5, 3 becomes 53.
        int grade = Integer.parseInt("" + info1 + info3 + info2);

        ModelSubscriber<Response<ResetPwdRespModel>> mSubscriber = new ModelSubscriber() {
            @Override
            public void onNext(Object o) {
                handleEvaluateResult((Response<ResetPwdRespModel>) o);
            }

            @Override
            public void onCompleted() {
            }

            // A successful response shows a toast, posts ChatParams(true) for listeners, and
            // closes the screen.
            public void handleEvaluateResult(Response<ResetPwdRespModel> response) {
                if (!response.isSuccessful()) {
                    EvaluateDoctorActivity.this.showMessage("评价失败");
                    return;
                }
                EvaluateDoctorActivity.this.showMessage("评价成功");
                EventBus.getDefault().post(new ChatParams(true));
                EvaluateDoctorActivity.this.finish();
            }
        };
        // The request runs on the io scheduler and its result is delivered on the main thread. The
        // subscriber needs the main thread because it shows toasts and finishes the activity.
        patientApi.postChatComment(consultId, attitude, grade, evaluation)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(mSubscriber);
        mSubscriber.setLoadingView(this);
    }

    private void onAddSuccess() {
        // 加载医生信息
        String huid = getIntent().getStringExtra("doctorHuid");
        // The "doctorHuid" extra picks the doctor that DoctorLoader fetches. The result arrives in
        // DoctorSubscriber, which fills the header card.
        new DoctorLoader(huid).load().subscribe(new DoctorSubscriber());
    }

    /**
     * Receives the loaded doctor. onNext casts the item to DoctorBean and fills the name, avatar,
     * title and skill views. onModelReceived closes the screen instead.
     */
    private class DoctorSubscriber extends ModelSubscriber {
        @Override
        public void onNext(Object o) {
            showDoctor((DoctorBean) o);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onModelReceived(PostOkModel model) {
            finish();
        }

        public void showDoctor(DoctorBean doctorBean) {
            fillDoctorInfo(doctorBean);
        }

        private void fillDoctorInfo(DoctorBean doctor) {
            tvEvaluteName.setText(doctor.getName());
            AvatarLoader.loadDoctorAvatar(doctor, EvaluateDoctorActivity.this, ivEvaluate);
            tvEvaluteJob.setText(doctor.getTitle_t());
            tvEvaluteProfession.setText(doctor.getSkill());
        }
    }
}
