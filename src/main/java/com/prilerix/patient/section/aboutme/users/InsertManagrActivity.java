/*
 * Adds a new member through the shared form in UsersManagerActivity. The delete button is hidden
 * and mUser is left null, so the base class starts from an empty model. MemberAddPresenter sends
 * the member; on success the screen posts an OnRefreshUsers event whose value depends on the
 * launch code, then closes.
 */
package com.prilerix.patient.section.aboutme.users;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prilerix.framework_common.bean.equipment.UserMemberModel;
import com.prilerix.framework_common.bean.post.OnRefreshUsers;
import com.prilerix.patient.section.aboutme.users.presenter.MemberAddPresenter;
import com.prilerix.patient.section.aboutme.users.view.MemberAddView;

import org.greenrobot.eventbus.EventBus;

public class InsertManagrActivity extends UsersManagerActivity implements MemberAddView {
    private MemberAddPresenter mPresenter;
    private int mFrom;

    @Override
    protected void refresh() {
        super.refresh();
        mBtnDelete.setVisibility(View.GONE);
        mCtvTitle.setTitleText("添加用户");
        // Defaults to 90 when the extra is absent, the same code EquipmentUsersActivity passes.
        mFrom = getIntent().getIntExtra("from", 90);
    }

    @Override
    protected void parseCachedUser() {
        super.parseCachedUser();
        mPresenter = new MemberAddPresenter(activity, patientApi);
        mPresenter.attachView(this);
    }

    public static void start(Activity activity, int from) {
        Intent intent = new Intent(activity, InsertManagrActivity.class);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    @Override
    protected void save(UserMemberModel user) {
        mPresenter.addMember(user);
    }


    @Override
    public void onAddSuccess() {
        showMessage("添加成功！");
        // A launch code of 80 posts 100; every other code, including the default 90, posts 0.
        if (mFrom == 80) {
            EventBus.getDefault().post(new OnRefreshUsers(100));
        } else {
            EventBus.getDefault().post(new OnRefreshUsers(0));
        }
        finish();
    }

    @Override
    public void showError(String msg) {
        showMessage(msg);
    }

}
