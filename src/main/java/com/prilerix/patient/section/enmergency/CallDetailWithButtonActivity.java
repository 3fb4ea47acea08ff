/*
 * Shows the details of one emergency call, chosen by the "huid" intent extra: its order number,
 * address, call time, a status label with a coloured background, and a list of the call's status
 * history. It also loads the patient's emergency contacts and keeps the first contact's phone
 * number, which the message icon uses to prefill an SMS. If no number is known yet, the icon shows
 * a prompt that leads to InsertContractActivity instead. Both requests run on the io scheduler and
 * deliver on the main thread, where their callbacks write directly into the injected views and
 * fields.
 */
package com.prilerix.patient.section.enmergency;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.DangerContractBean;
import com.prilerix.framework_model.patient.bean.IceSrvStatusModel;
import com.prilerix.framework_model.patient.message.PatientDensityUtil;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.appendinfo.InsertContractActivity;
import com.prilerix.patient.section.doctor.ListViewForScrollView;

import java.util.List;

import retrofit2.Response;

public class CallDetailWithButtonActivity extends EhcapBaseActivity implements View.OnClickListener {

    /**
     * Holds the drawable that statusToText picks as a side effect. It is only meaningful right
     * after that call, when the status response applies it as the label background.
     */
    private int statusBgRes;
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
    @InjectView(R.id.activity_call_detail_with_button)
    LinearLayout mActivityCallDetailWithButton;
    @InjectView(R.id.tv_call_number)
    TextView mTvCallNumber;
    @InjectView(R.id.tv_call_success)
    TextView mTvCallSuccess;
    @InjectView(R.id.tv_call_address)
    TextView mTvCallAddress;
    @InjectView(R.id.tv_call_time)
    TextView mTvCallTime;
    @InjectView(R.id.textView2)
    TextView mTextView2;
    @InjectView(R.id.lv_greendao_historyorder)
    ListViewForScrollView mLvGreendaoHistoryorder;
    @InjectView(R.id.iv_map_message)
    ImageView mIvMapMessage;
    @InjectView(R.id.iv_map_tel)
    ImageView mIvMapTel;
    @InjectView(R.id.ll_contact)
    LinearLayout mLlContact;
    /**
     * Stays null until the contacts response delivers a number. Until then, a tap on the message
     * icon takes the prompt branch.
     */
    private String emergencyPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_detail_with_button);
        // Must follow setContentView, because injection looks the views up in the inflated layout.
        // Every later step in onCreate uses those fields.
        ButterKnife.inject(this);
        onDeleteSuccess();
        // Starts both network loads. onResume calls this again, and onResume follows onCreate, so
        // both requests are also repeated on each return to the screen.
        resetConfiguration();
        loadMore();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_call_detail, menu);
        // The toolbar item listener is attached only here, after the menu exists, so menu taps are
        // handled only once the options menu has been created.
        refresh();
        return true;
    }

    private void refresh() {

        mToolbarPatientDetail.setOnMenuItemClickListener(i -> {
            switch (i.getItemId()) {
                case R.id.action_statement:
                    startActivity(new Intent(activity, ServiceProcotolActivity.class));
                    break;
            }
            // Returning false reports the item click as not consumed.
            return false;
        });

    }

    private void loadMore() {
        mIvMapMessage.setOnClickListener(view -> parseCachedUser());
        mIvMapTel.setOnClickListener(view -> onAddSuccess());
        // The map button goes through onClick below, while the two icons use lambdas.
        mBtPSelectSave.setOnClickListener(this);
    }

    private void parseCachedUser() {
        if (!TextUtils.isEmpty(emergencyPhone)) {
            // ACTION_SENDTO with an smsto: URI opens a messaging app with the recipient filled in,
            // and the sms_body extra prefills a fixed text.
            Intent sms =
                    new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + emergencyPhone));
            sms.putExtra("sms_body", "我已呼叫120,请速来");
            startActivity(sms);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("您还没有设置紧急联系人，现在去设置吗？").setNegativeButton("", null)
                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(
                                    CallDetailWithButtonActivity.this,
                                    InsertContractActivity.class));
                        }
                    }).show();
        }
    }

    /**
     * Shows the same prompt dialog as the else branch of parseCachedUser, whose positive button
     * opens InsertContractActivity.
     */
    private void onAddSuccess() {
        if (!TextUtils.isEmpty("")) {
            PatientDensityUtil.callPhone(this, "");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("您还没有设置紧急联系人，现在去设置吗？").setNegativeButton("", null)
                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(
                                    CallDetailWithButtonActivity.this,
                                    InsertContractActivity.class));
                        }
                    }).show();
        }
    }

    /**
     * Sets up the toolbar, makes the bottom button bar visible and clears the button and title
     * texts. It runs before any data arrives.
     */
    private void onDeleteSuccess() {
        ToolbarHelper.setupToolbar(mToolbarPatientDetail);
        mLlPdBt.setVisibility(View.VISIBLE);
        mBtPSelectSave.setText("");
        mTvEcgPatientDetail.setText("");
    }

    private void resetConfiguration() {
        // huid selects which call's status is fetched. It is null if the launching intent did not
        // put the extra.
        String huid = getIntent().getStringExtra("huid");

        patientApi.getDangerContracts().subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber() {
                    @Override
                    public void onNext(Object o) {

                        // This unchecked cast relies on getDangerContracts emitting a Response of
                        // a contact list.
                        Response<List<DangerContractBean>> response = (Response<List<DangerContractBean>>) o;
                        onResponse(response);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    public void onResponse(Response<List<DangerContractBean>> response) {

                        // A null or empty list leaves emergencyPhone as it was, so a number loaded
                        // earlier is kept. Only the first contact's phone is used.
                        if (response.body() != null && response.body().size() != 0) {

                            emergencyPhone = response.body().get(0).getPhone();
                        }

                    }
                });

        patientApi.getIceCallStatus(huid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber() {
                    @Override
                    public void onNext(Object o) {

                        Response<IceSrvStatusModel> response = (Response<IceSrvStatusModel>) o;
                        onResponse(response);

                    }

                    @Override
                    public void onCompleted() {

                    }

                    public void onResponse(Response<IceSrvStatusModel> response) {

                        IceSrvStatusModel model = response.body();
                        // A response without a body leaves every view as it was.
                        if (model == null) {
                            return;
                        }
                        String order_no = model.getOrder_no();
                        String srv_status = model.getSrv_status();
                        String callin_time = model.getCallin_time();
                        String address = model.getAddress();

                        mTvCallNumber.setText(order_no);
                        mTvCallAddress.setText(address);
                        mTvCallTime.setText(callin_time);
                        // statusToText must run before setBackgroundResource, because it is what
                        // assigns statusBgRes. Reversing these two lines would apply the
                        // background from the previous status, or 0 on the first load.
                        mTvCallSuccess.setText(statusToText(srv_status));
                        mTvCallSuccess.setBackgroundResource(statusBgRes);


                        List<IceSrvStatusModel.StatusesBean> statuses = model.getStatuses();
                        // Without statuses the header fields are still filled, and the history
                        // list keeps whatever adapter it had before.
                        if (statuses == null || statuses.size() == 0) {
                            return;
                        }
                        mLvGreendaoHistoryorder.setAdapter(new CallDetailAdapter(statuses));
                    }
                });

    }


    /**
     * Returns the label text for a service status and stores its background in statusBgRes. Java's
     * switch on a String throws a NullPointerException for null, so status must be non-null.
     */
    public String statusToText(String status) {
        String s = "";
        // REQUESTED, SUBMITTED, ONGOING and DISPATCHING map to orange. ARRIVED, SUCCEED and
        // FINISHED map to blue. RESCUE_CANCELLED, ORDER_CANCELLED and FAILED map to gray. For
        // example, "ARRIVED" sets bg_wait_blue before returning.
        switch (status) {
            case "REQUESTED":
                statusBgRes = R.drawable.bg_wait_orange;
                s = "";
                break;
            case "SUBMITTED":
                statusBgRes = R.drawable.bg_wait_orange;
                s = "";
                break;
            case "ONGOING":
                statusBgRes = R.drawable.bg_wait_orange;
                s = "";
                break;
            case "DISPATCHING":
                statusBgRes = R.drawable.bg_wait_orange;
                s = "";
                break;
            case "ARRIVED":
                statusBgRes = R.drawable.bg_wait_blue;
                s = "";
                break;
            case "SUCCEED":
                statusBgRes = R.drawable.bg_wait_blue;
                s = "";
                break;
            case "RESCUE_CANCELLED":
                statusBgRes = R.drawable.bg_wait_gray;
                s = "";
                break;
            case "ORDER_CANCELLED":
                statusBgRes = R.drawable.bg_wait_gray;
                s = "";
                break;
            case "FINISHED":
                statusBgRes = R.drawable.bg_wait_blue;
                s = "";
                break;
            case "FAILED":
                statusBgRes = R.drawable.bg_wait_gray;
                s = "";
                break;
            // Any status not listed above falls back to the gray background and leaves s as
            // initialised.
            default:
                statusBgRes = R.drawable.bg_wait_gray;
                break;
        }
        return s;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the contact number and the call status each time the activity comes to the
        // foreground.
        resetConfiguration();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_p_select_save:

                // Opens MapActivity without passing any extras.
                Intent intent = new Intent(activity, MapActivity.class);
                startActivity(intent);

                break;
        }
    }

}
