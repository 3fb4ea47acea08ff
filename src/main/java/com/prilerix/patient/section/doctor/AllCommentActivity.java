/*
 * Shows the comments received for the huid passed in the launching Intent, loading them from
 * patientApi on a background thread and rendering them with DoctorCommentAdapter on the main
 * thread. A null or empty body shows the no-comment text instead of the list. Tapping a comment
 * opens EvaluateDoctorActivity with that comment's chat and doctor huids.
 */
package com.prilerix.patient.section.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.DoctorCommentModel;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.doctor.adapter.DoctorCommentAdapter;
import com.prilerix.patient.section.evaluation.EvaluateDoctorActivity;

import java.util.List;

import retrofit2.Response;

public class AllCommentActivity extends EhcapBaseActivity {

    @InjectView(R.id.toolbar_patient_detail)
    Toolbar toolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView tvEcgPatientDetail;
    @InjectView(R.id.bt_p_select_save)
    TextView btPSelectSave;
    @InjectView(R.id.ll_pd_bt)
    LinearLayout llPdBt;
    @InjectView(R.id.lv_all_comment)
    ListView lvAllComment;
    @InjectView(R.id.tv_all_comment_nocomment)
    TextView tvAllCommentNocomment;

    /**
     * Set only when a non-empty list arrives, and it is the same list given to the adapter, so
     * list positions index it directly.
     */
    private  List<DoctorCommentModel> comments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_comment);
        // Injection has to follow setContentView, because the views are found in the inflated
        // layout.
        ButterKnife.inject(this);
        ToolbarHelper.setupToolbar(toolbarPatientDetail);
        tvEcgPatientDetail.setText("收到的评价");
        // loadMore starts the request and refresh only attaches the click handler; their order
        // does not matter because results arrive later on the main thread.
        loadMore();
        refresh();
    }

    private void refresh() {
        lvAllComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows exist only after comments has been set, so the tapped index maps into that
                // list.
                DoctorCommentModel model = comments.get(i);
                // The chat huid goes out under the extra key mChuid and the doctor huid under
                // doctorHuid.
                String chatHuid = model.getChat().getHuid();
                String doctorHuid = model.getDoctor().getHuid();
                Intent intent = new Intent(AllCommentActivity.this, EvaluateDoctorActivity.class);
                intent.putExtra("mChuid", chatHuid);
                intent.putExtra("doctorHuid", doctorHuid);
                startActivity(intent);
            }
        });
    }

    private void loadMore() {
        // Null when the launching Intent has no huid extra; it is passed to getDoctorComments as
        // is.
        String huid = getIntent().getStringExtra("huid");
        Log.i("TAG","huid == " + huid);
        patientApi.getDoctorComments(huid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CommentSubscriber());
    }

    class CommentSubscriber extends ModelSubscriber {

        /**
         * Left empty, so completion does nothing beyond what onNext already showed.
         */
        @Override
        public void onCompleted() {

        }

        @Override
        public void onNext(Object o) {
            handleComments((Response) o);
        }

        public void handleComments(Response<List<DoctorCommentModel>> listResponse) {
            // Each condition guards the next: no response, no body or an empty list all fall
            // through to the no-comment text.
            if (listResponse != null && listResponse.body() != null && listResponse.body().size() > 0) {
                comments = listResponse.body();
                tvAllCommentNocomment.setVisibility(View.GONE);
                // A new adapter is built on each successful load rather than an existing one being
                // updated.
                DoctorCommentAdapter commentAdapter = new DoctorCommentAdapter(AllCommentActivity.this, listResponse.body());
                lvAllComment.setAdapter(commentAdapter);
            }else{
                tvAllCommentNocomment.setVisibility(View.VISIBLE);
            }

        }
    }
}
