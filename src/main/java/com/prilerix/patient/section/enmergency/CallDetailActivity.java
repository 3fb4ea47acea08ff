/*
 * Shows one emergency call: its order number, address, call-in time, a colored status label and a
 * list of status history entries. onCreate sets the layout, binds the views and sets up the
 * toolbar. loadMore then fetches the call status for the "huid" intent extra on an io thread and
 * binds the result on the main thread. statusText maps a status code to label text and, as a side
 * effect, writes statusColor and statusBackgroundRes, which bindStatus reads right after the call.
 * The two must stay in that order.
 */
package com.prilerix.patient.section.enmergency;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.IceSrvStatusModel;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

public class CallDetailActivity extends EhcapBaseActivity {


    @InjectView(R.id.iv_toolbar)
    ImageView mIvToolbar;
    @InjectView(R.id.bt_p_select_save)
    TextView mBtPSelectSave;
    @InjectView(R.id.ll_pd_bt)
    LinearLayout mLlPdBt;
    @InjectView(R.id.tv_call_number)
    TextView mTvCallNumber;
    @InjectView(R.id.tv_call_success)
    TextView mTvCallSuccess;
    @InjectView(R.id.tv_call_address)
    TextView mTvCallAddress;
    @InjectView(R.id.tv_call_time)
    TextView mTvCallTime;
    @InjectView(R.id.lv_greendao_historyorder)
    ListView mLvGreendaoHistoryorder;
    @InjectView(R.id.textView2)
    TextView mTextView2;
    @InjectView(R.id.iv_map_message)
    ImageView mIvMapMessage;
    @InjectView(R.id.iv_map_tel)
    ImageView mIvMapTel;
    @InjectView(R.id.ll_contact)
    LinearLayout mLlContact;
    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView mTvEcgPatientDetail;

    /**
     * Written only by statusText. Together with statusColor it holds the drawable and "#RRGGBB"
     * color for the most recently mapped status until bindStatus applies them to the label.
     */
    private int statusBackgroundRes;
    private String statusColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_detail);
        // Injection must follow setContentView because the views are found in the inflated layout.
        // refresh dereferences the injected fields, so it must come after injection.
        ButterKnife.inject(this);
        refresh();
        loadMore();
    }

    private void refresh() {
        ToolbarHelper.setupToolbar(mToolbarPatientDetail);
        mTvEcgPatientDetail.setText("呼叫记录");
        // The contact row is hidden on this screen, whatever the response contains.
        mLlContact.setVisibility(View.GONE);
    }


    private void loadMore() {
        Intent intent = getIntent();
        // If the intent carries no such extra, huid is null and is passed to the request
        // unchanged.
        String huid = intent.getStringExtra("huid");

        // The request runs on the io scheduler and callbacks are delivered on the main thread, so
        // bindStatus can update views directly.
        patientApi.getIceCallStatus(huid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The subscriber is untyped, so each item is cast here. A different item
                        // type would throw ClassCastException on this line.
                        Response<IceSrvStatusModel> response = (Response<IceSrvStatusModel>) o;
                        bindStatus(response);
                    }

                    public void bindStatus(Response<IceSrvStatusModel> response) {
                        IceSrvStatusModel iceSrvStatusModel = response.body();
                        // Retrofit's body() is null for a non-2xx response. In that case nothing
                        // is shown and the labels keep their layout defaults.
                        if (iceSrvStatusModel == null) {
                            return;
                        }

                        String orderNo = iceSrvStatusModel.getOrder_no();
                        String srvStatus = iceSrvStatusModel.getSrv_status();
                        String callinTime = iceSrvStatusModel.getCallin_time();
                        String address = iceSrvStatusModel.getAddress();
                        mTvCallNumber.setText(orderNo);
                        mTvCallAddress.setText(address);
                        mTvCallTime.setText(callinTime);
                        // statusText also sets statusColor and statusBackgroundRes
                        String txt = statusText(srvStatus);
                        mTvCallSuccess.setText(txt);
                        mTvCallSuccess.setBackgroundResource(statusBackgroundRes);
                        // statusText always assigns a "#RRGGBB" string before this line, so
                        // parseColor receives a valid value.
                        mTvCallSuccess.setTextColor(Color.parseColor(statusColor));

                        List<IceSrvStatusModel.StatusesBean> statuses = iceSrvStatusModel.getStatuses();
                        // With no history, the header fields are still filled in, but no adapter
                        // is set, so the list stays empty.
                        if (statuses == null || statuses.size() == 0) {
                            return;
                        }

                        CallDetailAdapter adapter = new CallDetailAdapter(statuses);
                        mLvGreendaoHistoryorder.setAdapter(adapter);

                    }

                });


    }

    /**
     * Maps a status code to its label. REQUESTED, SUBMITTED, ONGOING and DISPATCHING use orange;
     * ARRIVED, SUCCEED and FINISHED use blue; both cancellations, FAILED and any unknown code use
     * gray. For example, "ARRIVED" sets "#60B0E3" and bg_wait_blue, while an unlisted code such as
     * "PENDING" falls to the gray default. A null status throws NullPointerException, as any Java
     * string switch does.
     */
    public String statusText(String status) {
        String txt;
        switch (status) {
            case "REQUESTED":
                statusColor = "#FFCFB0";
                statusBackgroundRes = R.drawable.bg_wait_orange;
                txt = "已申请";
                break;
            case "SUBMITTED":
                statusColor = "#FFCFB0";
                statusBackgroundRes = R.drawable.bg_wait_orange;
                txt = "已提交";
                break;
            case "ONGOING":
                statusColor = "#FFCFB0";
                statusBackgroundRes = R.drawable.bg_wait_orange;
                txt = "正在处理";
                break;
            case "DISPATCHING":
                statusColor = "#FFCFB0";
                statusBackgroundRes = R.drawable.bg_wait_orange;
                txt = "已派车";
                break;
            case "ARRIVED":
                statusColor = "#60B0E3";
                statusBackgroundRes = R.drawable.bg_wait_blue;
                txt = "已到达";
                break;
            case "SUCCEED":
                statusColor = "#60B0E3";
                statusBackgroundRes = R.drawable.bg_wait_blue;
                txt = "急救成功";
                break;
            case "RESCUE_CANCELLED":
                statusColor = "#888888";
                statusBackgroundRes = R.drawable.bg_wait_gray;
                txt = "急救取消";
                break;
            // Both cancellation codes produce the same label and gray styling, so the screen does
            // not tell them apart.
            case "ORDER_CANCELLED":
                statusColor = "#888888";
                statusBackgroundRes = R.drawable.bg_wait_gray;
                txt = "急救取消";
                break;
            case "FINISHED":
                statusColor = "#60B0E3";
                statusBackgroundRes = R.drawable.bg_wait_blue;
                txt = "急救完成";
                break;
            case "FAILED":
                statusColor = "#888888";
                statusBackgroundRes = R.drawable.bg_wait_gray;
                txt = "急救失败";
                break;
            default:
                statusColor = "#888888";
                statusBackgroundRes = R.drawable.bg_wait_gray;
                txt = "未知";
                break;
        }
        return txt;
    }
}
