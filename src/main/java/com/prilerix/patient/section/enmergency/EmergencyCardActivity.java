/*
 * Shows the patient's emergency card through data binding, followed by the patient's history of
 * emergency calls. parseCachedUser sets up the toolbar and requests the full patient account. Only
 * when that response arrives does it call refresh, which loads the call list into mLvCard. Tapping
 * a row opens CallDetailActivity for that call's huid. While the activity is registered on the
 * default EventBus, an OnPushRefreshEvent reloads the history. The history list is kept in
 * callHistory, which the row-click handler reads by position.
 */
package com.prilerix.patient.section.enmergency;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.event.OnPushRefreshEvent;
import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.EhPatientDetail;
import com.prilerix.framework_model.patient.bean.IceCallModel;
import com.prilerix.patient.R;
import com.prilerix.patient.binding.EmergencyCardBinding;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class EmergencyCardActivity extends EhcapBaseActivity {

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
    @InjectView(R.id.iv_card)
    ImageView mIvCard;
    @InjectView(R.id.tv_card_name)
    TextView mTvCardName;
    @InjectView(R.id.tv_card_sex)
    TextView mTvCardSex;
    @InjectView(R.id.tv_card_id_number)
    TextView mTvCardIdNumber;
    @InjectView(R.id.tv_card_date)
    TextView mTvCardDate;
    @InjectView(R.id.tv_card_number)
    TextView mTvCardNumber;
    @InjectView(R.id.fl_card)
    FrameLayout mFlCard;
    @InjectView(R.id.tv_call_history)
    TextView mTvCallHistory;
    @InjectView(R.id.lv_card)
    ListView mLvCard;
    @InjectView(R.id.ll_card)
    LinearLayout mLlCard;
    @InjectView(R.id.btn_no_card_go)
    Button mBtnNoCardGo;
    @InjectView(R.id.fl_no_card)
    FrameLayout mFlNoCard;
    private EmergencyCardBinding binding;
    /**
     * Written by each history response and read by the item click handler. It is the same list
     * passed to the adapter, so adapter positions index into it.
     */
    private List<IceCallModel> callHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView through DataBindingUtil returns the binding that the account response
        // fills. ButterKnife then injects from the same inflated layout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_emergency_card);
        ButterKnife.inject(this);
        // Registration lasts until onDestroy, so a push event arriving at any point in between
        // triggers refresh.
        EventBus.getDefault().register(this);
        parseCachedUser();
        loadMore();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void refresh() {
        ModelSubscriber<Response<List<IceCallModel>>> m = new ModelSubscriber() {
            @Override
            public void onNext(Object o) {
                Response<List<IceCallModel>> response = (Response<List<IceCallModel>>) o;
                onResponse(response);
            }

            @Override
            public void onCompleted() {

            }

            public void onResponse(Response<List<IceCallModel>> response) {
                // A null body is stored as null and falls into the else branch, which hides the
                // history title. In that case the list keeps its previous adapter.
                callHistory = response.body();


                if (callHistory != null && callHistory.size() != 0) {
                    mTvCallHistory.setVisibility(View.VISIBLE);
                    mLvCard.setAdapter(new IceHistoryAdapter(callHistory));
                } else {
                    mTvCallHistory.setVisibility(View.GONE);

                }
            }
        };

        patientApi.getIceCalls().subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(m);
        // This runs after subscribe has already been called on m.
        m.setLoadingView(this);
    }

    /**
     * The handler runs on the posting thread, but refresh observes on the main thread, so its view
     * updates still happen on the UI thread.
     */
    @Subscribe
    public void onEvent(OnPushRefreshEvent event) {
        refresh();
    }


    private void loadMore() {


        mLvCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(EmergencyCardActivity.this, CallDetailActivity.class);
                // Reads callHistory at the clicked position, which matches the adapter's row
                // because both use the same list.
                intent.putExtra("huid", callHistory.get(position).getHuid());
                startActivity(intent);
            }
        });

        mBtnNoCardGo.setOnClickListener(i -> startActivity(new Intent(this, ServiceIntroduceActivity.class)));

        mIvToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, ServiceProcotolActivity.class));
            }
        });
    }

    private void parseCachedUser() {


        ToolbarHelper.setupToolbar(mToolbarPatientDetail);
        mTvEcgPatientDetail.setText("");
        mIvToolbar.setImageResource(R.drawable.ic_tb_setting);
        mIvToolbar.setVisibility(View.VISIBLE);

        // Requests the account with the "full" argument. Its callback drives the rest of the
        // loading: it binds the detail and then starts the history request.
        patientApi.getPatientAccount("full")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber(activity, true, true) {
                    @Override
                    public void onNext(Object o) {
                        Response<EhPatientDetail> response = (Response<EhPatientDetail>) o;

                        onResponse(response);
                    }

                    public void onResponse(Response<EhPatientDetail> response) {
                        hideLoading();
                        EhPatientDetail detail = response.body();

                        // The body is passed to the binding as is, including when it is null.
                        binding.setPatientDetail(detail);

                        // Chaining refresh here means the history request starts only after the
                        // account response arrives.
                        refresh();
                    }
                });

    }
}
