/*
 * Edits one existing member passed in through the launching Intent, reusing the shared form in
 * UsersManagerActivity and adding a delete path. The base onCreate runs the hooks in the order
 * refresh, loadMore, parseCachedUser, so refresh must put the member in mUser before the base
 * parseCachedUser copies it into the form. Saving and both delete choices go through
 * MemberManagePresenter. Its success callbacks post an OnRefreshUsers(0) event so the member list
 * reloads, then close this screen.
 */
package com.prilerix.patient.section.aboutme.users;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.prilerix.framework_common.bean.equipment.UserMemberModel;
import com.prilerix.framework_common.bean.post.OnRefreshUsers;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.patient.R;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.patient.section.aboutme.users.presenter.MemberManagePresenter;
import com.prilerix.patient.section.aboutme.users.view.MemberManageView;

import org.greenrobot.eventbus.EventBus;

public class EditManagerActivity extends UsersManagerActivity implements MemberManageView {
    private MemberManagePresenter mPresenter;

    /**
     * The member travels as a Serializable extra under the key "user", which refresh reads back.
     */
    public static void start(Activity activity, UserMemberModel user) {
        Intent intent = new Intent(activity, EditManagerActivity.class);
        intent.putExtra("user", user);
        activity.startActivity(intent);
    }

    @Override
    protected void refresh() {
        super.refresh();
        mBtnDelete.setVisibility(View.VISIBLE);
        mEtIcon.setVisibility(View.GONE);
        mRivIcon.setVisibility(View.VISIBLE);
        mCtvTitle.setTitleText("编辑用户");
        // A missing extra leaves mUser null and finishes the screen; the base parseCachedUser then
        // falls back to an empty model.
        mUser = ((UserMemberModel) getIntent().getSerializableExtra("user"));
        if (mUser == null) {
            this.finish();
        }
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        // The delete button shares the form's click listener, so its id reaches onClick below.
        mBtnDelete.setOnClickListener(this);
    }

    @Override
    protected void parseCachedUser() {
        super.parseCachedUser();
        // Created in the last setup hook, so the presenter exists before any click can reach save
        // or the delete dialog.
        mPresenter = new MemberManagePresenter(activity, patientApi);
        mPresenter.attachView(this);
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first for the icon, sex and birthday rows; only the delete id is
        // added here, and rapid repeat taps are ignored.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_delete:
                if (!ClickUtils.isFastClick()) {
                    resetConfiguration();
                }
                break;
        }
    }

    @Override
    protected void save(UserMemberModel user) {
        // Edits are also sent through addMember, and the presenter reports back through
        // onAddSuccess.
        mPresenter.addMember(user);
    }

    private void resetConfiguration() {
        releaseOnce();
    }

    private void releaseOnce() {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("是否删除该用户？")
                .setPositiveButton("删除用户及数据", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!ClickUtils.isFastClick()) {
                            // The flag passed to deleteMember is true for the button labelled to
                            // remove the user together with their data, and false for the button
                            // that removes only the user.
                            mPresenter.deleteMember(mUser.getHuid(), true);
                        }
                    }
                })
                .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton("删除用户", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!ClickUtils.isFastClick()) {
                            mPresenter.deleteMember(mUser.getHuid(), false);
                        }
                    }
                })
                .create().show();
    }

    @Override
    public void onAddSuccess() {
        showMessage("修改成功！");
        EventBus.getDefault().post(new OnRefreshUsers(0));
        finish();
    }

    @Override
    public void onDeleteSuccess() {
        showMessage("删除成功！");
        EventBus.getDefault().post(new OnRefreshUsers(0));
        // After the server reports success, the cached row with this huid is removed, matching how
        // EquipmentUsersActivity stores members keyed on huid.
        DbHelper.deleteByField(UserMemberModel.class, "huid", mUser.getHuid());
        finish();
    }

    @Override
    public void showError(String msg) {
        showMessage(msg);
    }

}
