/*
 * Lists the user's emergency contacts and opens InsertContractActivity to add or edit one.
 * onCreate attaches the adapter to the list, and refresh fills it by fetching all contacts on the
 * IO scheduler. On the main thread the result shows either the list or an empty-state message.
 * Coming back from the edit screen triggers another refresh, whatever the result.
 */
package com.prilerix.patient.section.appendinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_model.patient.bean.DangerContractBean;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.aboutme.DangerContractAdapter;

import java.util.List;

import retrofit2.Response;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class DangerContractActivity extends EhcapBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @InjectView(R.id.toolbar_patient_detail)
    Toolbar toolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView tvEcgPatientDetail;
    @InjectView(R.id.bt_p_edittag_save)
    TextView btPEdittagSave;
    @InjectView(R.id.lv_dcontract)
    ListView lvDcontract;
    @InjectView(R.id.tv_no_danger_contract)
    TextView tvNoDangerContract;
    @InjectView(R.id.line)
    View mLine;

    private DangerContractAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_danger_contract);
        ButterKnife.inject(this);
        ToolbarHelper.setupToolbar(toolbarPatientDetail);
        // The adapter is set before refresh because showContracts writes the fetched contacts into
        // it.
        adapter = DangerContractAdapter.create();//创建适配器
        lvDcontract.setAdapter(adapter);//加载数据源到listview
        refresh();//初始化联系人
        lvDcontract.setOnItemClickListener(this);
        btPEdittagSave.setOnClickListener(this);
    }


    /**
     * 获取所有紧急联系人
     */
    private void refresh() {
        patientApi.getDangerContracts()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ContractsSubscriber());
    }

    @Override
    public void onClick(View v) {
        // The save button opens the editor in mode 2 to add a contact. Request code 1000 is the
        // same one edits use.
        Intent intent = new Intent();
        intent.setClass(this,InsertContractActivity.class);
        intent.putExtra("mode", 2);//mode=2:添加联系人
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(this,InsertContractActivity.class);
        // The row's contact is read from its view tag; a row without a tag opens nothing.
        DangerContractBean bean = (DangerContractBean) view.getTag();
        if (bean != null) {
            intent.setClass(this,InsertContractActivity.class);
            intent.putExtra("data", bean);
            intent.putExtra("mode", 1);//mode=1:更改联系人信息
            startActivityForResult(intent, 1000);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes for every request and result code, including a cancelled edit.
        refresh();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    class ContractsSubscriber extends Subscriber {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // Errors are only printed, so the list and empty state stay as they were.
            e.printStackTrace();
        }

        @Override
        public void onNext(Object o) {
            showContracts((Response<List<DangerContractBean>>) o);
        }

        public void showContracts(Response<List<DangerContractBean>> response) {
            // A missing or empty body shows the empty-state text and hides the divider. The
            // adapter still receives the body, which may be null.
            if (response.body() != null && !(response.body().size() == 0)) {
                tvNoDangerContract.setVisibility(View.GONE);
                mLine.setVisibility(View.VISIBLE);
                tvNoDangerContract.setText("");
                adapter.setContracts(response.body());
            } else {
                tvNoDangerContract.setVisibility(View.VISIBLE);
                mLine.setVisibility(View.GONE);
                adapter.setContracts(response.body());
                tvNoDangerContract.setText("您还没有设置紧急联系人哦~");
            }
        }
    }

}
