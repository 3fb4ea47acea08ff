/*
 * Shows the user's visitors in a list and returns the one tapped to the caller. onCreate builds
 * the toolbar and an add-visitor footer, starts an asynchronous fetch of visitors, then wires the
 * footer and row clicks. The fetched list, kept in visitors, backs both the adapter and the row
 * clicks. Returning from the add or edit screen with RESULT_OK fetches the list again. The
 * launching intent, kept in intent, is reused as the result that carries the chosen visitor.
 */
package com.prilerix.patient.section.greendao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.visit.VisitorModel;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 就诊人界面
 */
public class PatientActivity extends EhcapBaseActivity{

    @InjectView(R.id.lv_patient)
    ListView mLvPatient;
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
    /**
     * Footer row created in refresh; loadMore needs it to be set already.
     */
    private LinearLayout addPatientLayout;
    private List<VisitorModel> visitors;
    /**
     * The launching intent, set in loadPatients and later returned as the result, so the result
     * also carries the original extras.
     */
    private Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient);
        ButterKnife.inject(this);
        // refresh must run before loadMore, which attaches a listener to the footer that refresh
        // creates, and the footer is added before the fetch callback sets the adapter.
        refresh();
        loadPatients(false);
        loadMore();
    }

    private void loadPatients(final boolean is_click_resource) {
        intent = getIntent();

        // The previously chosen visitor and a name come from the launching intent; the name only
        // decides whether the matching visitor is marked selected.
        final VisitorModel selected = (VisitorModel) intent.getSerializableExtra("VisitorModel");
        final String name = intent.getStringExtra("name");

        patientApi.getVisitors()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleVisitors((Response<List<VisitorModel>>) o);
                    }

                    public void handleVisitors(Response<List<VisitorModel>> visitorResp) {
                    	// Without a selected visitor the id stays 0, so only a visitor whose id is
                    	// 0 can be marked.
                    	int selectedId = 0;
                 	   if (selected!=null){
                             selectedId = selected.getMyId();
                         }
                        visitors = new ArrayList<>();
                        visitors = visitorResp.body();
                        for (int i = 0; i < visitors.size(); i++) {
                            if (visitors.get(i).getMyId() == selectedId) {
                                if (!TextUtils.isEmpty(name)) {
                                    visitors.get(i).setIsSelected(true);
                                    // After an add or edit, the matched visitor is also set as the
                                    // result, so leaving without tapping a row still returns it.
                                    if (is_click_resource) {
                                        intent.putExtra("data", visitors.get(i));
                                        setResult(RESULT_OK, intent);
                                    }
                                }
                            }
                        }

                        mLvPatient.setAdapter(new PatientAdapter(PatientActivity.this, visitors));

                    }
                });
    }

    private void refresh() {
        ToolbarHelper.setupToolbar(mToolbarPatientDetail);
        mTvEcgPatientDetail.setText("就诊人");
        View view = View.inflate(PatientActivity.this, R.layout.bottom_add_patient, null);
        mLvPatient.addFooterView(view);
        addPatientLayout = (LinearLayout) view.findViewById(R.id.ll_add_patient);

    }

    private void loadMore() {
        addPatientLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PatientActivity.this, AddPatientActivity.class);
                startActivityForResult(intent, 1);
            }
        });



        mLvPatient.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes visitors directly because the list has no header rows.
                VisitorModel model = visitors.get(position);
                visitors.get(position).setIsSelected(true);
                intent.putExtra("data", model);
                setResult(RESULT_OK, intent);
                finish();

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked: the footer's add screen and the adapter's edit screen both
        // use 1, and both lead here.
        if (resultCode == RESULT_OK) {
            loadPatients(true);
        }
    }
}
