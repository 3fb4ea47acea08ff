/*
 * Shows the account's device users, with the signed-in user first and then the members fetched
 * from the server, and writes each one to the local database by huid. onCreate binds the views,
 * registers for OnRefreshUsers events and loads the list. Any such event triggers a fresh load,
 * which is how the add and edit screens refresh it. Tapping any row but the first opens the
 * editor. The title's right action opens the add screen unless five entries already exist. A hint
 * shown on first visit stays until tapped.
 */
package com.prilerix.patient.section.aboutme.users;

import com.prilerix.framework_common.constant.ApiConstants;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.equipment.UserMemberModel;
import com.prilerix.framework_common.bean.post.OnRefreshUsers;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.patient.R;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.util.PrefsUtils;
import com.prilerix.patient.section.aboutme.users.adapter.MemberAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EquipmentUsersActivity extends EhcapBaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener,
        CommonTitleView.OnBackClickListener, CommonTitleView.OnRightClickListener {

    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.lv_users)
    ListView mLvUsers;
    private MemberAdapter mAdapter;
    private List<UserMemberModel> mUsers;
    @InjectView(R.id.tv_hint)
    TextView mTvHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_users);
        ButterKnife.inject(this);
        // Registered before the first load and released in onDestroy, so events posted by the add
        // and edit screens reload this list while it exists.
        EventBus.getDefault().register(this);
        refresh();
        loadMore();
        parseCachedUser();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, EquipmentUsersActivity.class);
        activity.startActivity(intent);
    }

    private void refresh() {
        mAdapter = new MemberAdapter(activity);
        mLvUsers.setAdapter(mAdapter);

        //第一次进入页面时设备用户界面提示提示
        boolean open = PrefsUtils.getBoolean2(activity, "equipment_hint");
        if (!open) {
            mTvHint.setVisibility(View.VISIBLE);
        }
    }

    private void loadMore() {
        mLvUsers.setOnItemClickListener(this);
        mCtvTitle.setOnBackClickListener(this);
        mCtvTitle.setOnRightClickListener(this);
        mTvHint.setOnClickListener(this);
    }

    private void parseCachedUser() {
        // The request runs on the io scheduler and results arrive on the main thread, where the
        // adapter may be touched; loading is shown in onStart and hidden in onCompleted.
        patientApi.getMembers().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber(activity) {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((Response<List<UserMemberModel>>) response);
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    public void handleResponse(Response<List<UserMemberModel>> response) {
                        List<UserMemberModel> userMemberModels = response.body();
                        // A failed response or a null body leaves the current list and cache
                        // unchanged.
                        if (response.isSuccessful() && userMemberModels!=null) {
                            // An entry for the signed-in user is built from userDetail and
                            // inserted at index 0, ahead of the fetched members. Its avatar URL is
                            // the configured host, then the huid, then a fixed file name.
                            UserMemberModel user = new UserMemberModel();
                            user.setHuid(userDetail.getHuid());
                            user.setName(userDetail.getName());
                            user.setBirthday(userDetail.getBirthday());
                            user.setImageUrl(ApiConstants.host("http://files.example/user/") + userDetail.getHuid() + "/avatar.jpg");
                            userMemberModels.add(0,user);

                            // The same list backs the adapter and onItemClick, so a row's position
                            // is also its index in mUsers.
                            mUsers = userMemberModels;
                            mAdapter.setItems(mUsers);
                            cacheUsers(mUsers);
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }
                });
    }

    private void cacheUsers(List<UserMemberModel> users) {
        for (UserMemberModel each : users) {
            // Each entry, the signed-in user included, is written through DbHelper keyed on its
            // huid.
            DbHelper.saveOrUpdateByField(each, "huid", each.getHuid());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //自己 不可编辑
        if (position != 0) {
            EditManagerActivity.start(activity, mUsers.get(position));
        }
    }

    @Override
    public void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onRightClick(View v) {
        // The count includes the signed-in user's entry, so four fetched members plus self make 5
        // and show the limit dialog. Before the first load completes, mUsers is null and the add
        // screen opens.
        if (mUsers != null && mUsers.size() >= 5) {
            showMaxUsersDialog();
        } else {
            // For this code 90, InsertManagrActivity posts OnRefreshUsers(0) on success, which
            // reloads this list.
            InsertManagrActivity.start(activity, 90);
        }
    }

    /**
     * 用户达到5人时，不能再添加用户
     */
    private void showMaxUsersDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("温馨提示")
                .setMessage("尊敬的用户，您添加的设备用户已经达到最大添加数量！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create().show();
    }

    @Subscribe
    public void onEvent(OnRefreshUsers event) {
        // Reloads the whole list from the server, whatever value the event carries.
        parseCachedUser();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_hint:
                PrefsUtils.saveBoolean(activity, "equipment_hint", true);
                mTvHint.setVisibility(View.GONE);
                break;
        }
    }
}
