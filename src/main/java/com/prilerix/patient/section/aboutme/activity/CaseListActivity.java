/*
 * Lists the current user's medical records and lets the user add, edit or delete them. onCreate
 * wires the list's empty view and context menu, then the title bar and item clicks. It then
 * attaches a CaseListAdapter and loads the records for UserInfoHolder's huid. The new and edit
 * screens both start with request code 50, and any RESULT_OK return reloads the list. A delete
 * picked from the long-press menu is confirmed in a dialog, sent to patientApi and followed by a
 * reload.
 */
package com.prilerix.patient.section.aboutme.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.common.PatientCaseBean;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.patient.R;
import com.prilerix.patient.UserInfoHolder;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.aboutme.adapter.CaseListAdapter;

import java.util.List;

import retrofit2.Response;

/**
 * 病历列表页面
 */

public class CaseListActivity extends EhcapBaseActivity {

    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.lv_case_list)
    ListView mLvCaseList;
    @InjectView(R.id.tv_no_data)
    TextView mTvNoData;

    private CaseListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_list);
        ButterKnife.inject(this);
        refresh();
        loadMore();
        parseCachedUser();
    }

    public static void start(Context context){
        Intent intent = new Intent(context, CaseListActivity.class);
        context.startActivity(intent);
    }

    private void refresh() {
        // With no rows the no-data text shows in place of the list. Registering the context menu
        // makes a long press on a row open the case_list menu.
        mLvCaseList.setEmptyView(mTvNoData);
        registerForContextMenu(mLvCaseList);
    }


    private void loadMore() {
        mCtvTitle.setOnBackClickListener(new CommonTitleView.OnBackClickListener() {
            @Override
            public void onBackClick(View backView) {
                onBackPressed();
            }
        });
        mCtvTitle.setOnRightClickListener(new CommonTitleView.OnRightClickListener() {
            @Override
            public void onRightClick(View rightView) {
                CaseNewActivity.startForResult(activity, 50);
            }
        });
        mLvCaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter attached to the list and goes to
                // CaseEditActivity with request code 50.
                PatientCaseBean patientCase = (PatientCaseBean) parent.getAdapter().getItem(position);
                CaseEditActivity.startEdit(activity, patientCase, 50);
            }
        });
    }

    private void parseCachedUser() {
        // The adapter must exist before onAddSuccess runs, because its callback sets items on it.
        adapter = new CaseListAdapter(activity);
        mLvCaseList.setAdapter(adapter);
        onAddSuccess();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.case_list, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The row's adapter item id becomes the index that deleteCase uses in the adapter's items.
        final int position = (int) info.id;
        switch (item.getItemId()) {
            case R.id.action_delete:
                confirmDelete(position);
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    private void confirmDelete(final int position) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("是否删除本条病历？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // deleteCase runs only when ClickUtils.isFastClick() returns false; a tap
                        // it reports as fast does nothing.
                        if (!ClickUtils.isFastClick()) {
                            deleteCase(position);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void deleteCase(int position) {
        // The case is read from the adapter's items as they are when the dialog is confirmed, not
        // when the menu opened.
        final PatientCaseBean patientCase = (PatientCaseBean) adapter.getItems().get(position);
        patientApi.deletePatientRecord(patientCase.getHuid()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ModelSubscriber(activity, true, true) {
            @Override
            public void onNext(Object o) {
                handleResponse((Response<PostOkModel>) o);
            }

            public void handleResponse(Response<PostOkModel> postOkModelResponse) {
                // After the server accepts the delete, the whole list is fetched again rather than
                // the row being removed locally.
                onAddSuccess();//重新加载
            }

        });
    }


    /**
     * 加载病历列表
     */
    private void onAddSuccess() {
        patientApi.getPatientRecords(UserInfoHolder.getBean().getHuid())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber(activity, true, true) {
            @Override
            public void onNext(Object o) {
                handleResponse((Response<List<PatientCaseBean>>) o);
            }
            public void handleResponse(Response<List<PatientCaseBean>> listResponse) {
                // A null body leaves the list as it was; otherwise the response list is handed to
                // adapter.setItems.
                if (listResponse.body() != null) {
                    adapter.setItems(listResponse.body());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted, so both CaseNewActivity and CaseEditActivity reload the
        // list when they end with RESULT_OK.
        if (resultCode == RESULT_OK) {
            onAddSuccess();
        }
    }

}
