/*
 * Runs a three-step profile completion flow, showing each step as a fragment in a single
 * container. showStep moves between steps, back navigation goes one step back before leaving, and
 * the current step index is saved and restored with instance state. The public name, birthYear,
 * height, weight and sex fields hold the values that register sends. submit checks name, sex and
 * birth year, then patches the account info on the server. On success it logs in again with the
 * phone and password held by EntryRegBean.
 */
package com.prilerix.patient.section.appendinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.prilerix.framework_common.bean.equipment.RegBean;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.EhcPostLoginModel;
import com.prilerix.framework_model.patient.bean.EditableInfoPatchModle;
import com.prilerix.framework_model.patient.bean.EntryRegBean;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhBaseActivity;
import com.prilerix.patient.core.entry.LoginSubscriber;
import com.prilerix.patient.core.entry.PostLoginRequest;
import com.prilerix.patient.section.appendinfo.fragment.AppendInfoFirstFragment;
import com.prilerix.patient.section.appendinfo.fragment.AppendInfoSecondFragment;
import com.prilerix.patient.section.appendinfo.fragment.AppendInfoThirdFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 完善资料
 */
public class AppendInfoActivity extends EhBaseActivity implements CommonTitleView.OnBackClickListener, CommonTitleView.OnRightClickListener {
    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.fl_fragment)
    FrameLayout     mFlFragment;
    /**
     * The fragment now showing in the container; showStep hides it before showing another.
     */
    private Fragment currentFragment;
    private Fragment       firstFragment;
    private List<Fragment> fragments;        // 三个步骤对应的Fragment
    private int            currentPosition;  // 当前所在步骤
    /**
     * Tags line up with fragments by index, so fragmentTags[i] names fragments.get(i).
     */
    private String[] fragmentTags = new String[]{"first", "second", "third"};
    
    
    // 选项
    public String name;
    /**
     * Defaults that are sent if nothing changes them. A birthYear of 0 counts as missing in
     * hasBirthYear.
     */
    public int    birthYear = 1980;
    public int    height    = 170;
    public int    weight    = 50;
    public String sex;

    @Override
    public int refresh() {
        return R.layout.activity_appendinfo;
    }
    
    @Override
    public void initData() {
        super.initData();
        mCtvTitle.setOnBackClickListener(this);
        mCtvTitle.setOnRightClickListener(this);
        
    }
    
    @Override
    public void onAddSuccess() {
        super.onAddSuccess();
        
        // The fragment list is built here, so showStep must not run before onAddSuccess has.
        initFragments();
        
        // A nonzero currentPosition, for example 2 restored from saved state, puts the third
        // fragment straight into the container instead of the first.
        if (currentPosition != 0) {    // 非第零项，显示之前所在步骤的Fragment，防止出现空白状态
            currentFragment = fragments.get(currentPosition);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, currentFragment, fragmentTags[currentPosition]).show(currentFragment).commit();
        } else {    // 第零项直接默认显示第一个
            currentFragment = firstFragment;
            currentPosition = 0;
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, firstFragment, fragmentTags[0]).show(firstFragment).commit();
        }
    }
    
    /**
     * 初始化Fragment
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        firstFragment = new AppendInfoFirstFragment();
        Fragment secondFragment = new AppendInfoSecondFragment();
        Fragment thirdFragment = new AppendInfoThirdFragment();
        fragments.add(firstFragment);
        fragments.add(secondFragment);
        fragments.add(thirdFragment);
    }

    /**
     * 显示对应步骤的Fragment
     *
     * @param position 步骤序号
     */
    public void showStep(int position) {
        // Only the last step shows the skip button in the title bar; every other step changes the
        // right title's visibility.
        if (position == 2) {
            mCtvTitle.setRightTitleText("跳过");
            mCtvTitle.setTitleRightVisibility(View.VISIBLE);
        } else {
            mCtvTitle.setTitleRightVisibility(2);
        }

        // Selecting the current step again does nothing beyond the title update. Otherwise the old
        // fragment is hidden, and the new one is added the first time and only shown after that,
        // so each fragment is added at most once.
        if (currentFragment != fragments.get(position)) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(currentFragment);
            currentFragment = fragments.get(position);
            currentPosition = position;
            if (!currentFragment.isAdded()) {
                ft.add(R.id.fl_fragment, currentFragment, fragmentTags[position]).commit();
            } else {
                ft.show(currentFragment).commit();
            }
        }
    }

    /**
     * 提交资料（包含身高体重）
     */
    public void skipDetails() {
        // Passes false, so height and weight are included in the request.
        submit(false);
    }
    
    public void submit(boolean skipDetail) {
        // If any of the three checks fails, nothing is sent and no message is shown.
        if (hasBirthYear() && hasName() && hasSex()) {
            // 向后台发送数据
            register(skipDetail);
        }
    }
    
    /**
     * 提交注册数据
     */
    private void register(boolean skipDetail) {
        RegBean params = new RegBean();
        params.name = name;
        // Only the year is collected, so the month and day are fixed: a birthYear of 1980 gives
        // "1980-10-01".
        params.birthday = birthYear + "-10-01";
        // When skipping details, height and weight keep whatever values RegBean starts with
        // instead of the activity's values.
        if (!skipDetail) {
            params.height = height;
            params.weight = weight;
        }
        params.sex = sex;
        
        patientApi.patchAccountInfo(params.name, params.birthday, params.height, params.weight, params.sex)
                  .subscribeOn(rx.schedulers.Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new ModelSubscriber(activity, true, true) {
                      @Override
                      public void onNext(Object o) {
                          handleResponse((Response<EditableInfoPatchModle>) o);
                      }

                      public void handleResponse(Response<EditableInfoPatchModle> response) {
                          // Only a successful HTTP status moves on to login; any other status
                          // shows a failure message.
                          if (response.isSuccessful()) {
                              onSaved();
                          } else {
                              showMessage("提交失败");
                          }
                      }
                  });
    }

    protected void onSaved() {
        // Logs in with the phone and password stored in the EntryRegBean singleton and the fixed
        // role "patient".
        EhcPostLoginModel entity = new EhcPostLoginModel(EntryRegBean.getInstance().phone, EntryRegBean.getInstance().password, "patient");
        PostLoginRequest request = new PostLoginRequest(entity, app.getPatientComponent());
        request.execute(new LoginSubscriber(AppendInfoActivity.this, true));
    }
    
    public boolean hasName() {
        return !TextUtils.isEmpty(name);
    }
    
    public boolean hasSex() {
        return !TextUtils.isEmpty(sex);
    }

    public boolean hasBirthYear() {
        return !(birthYear == 0);
    }
    
    @Override
    public void onBackClick(View v) {
        // At step 0 the title's back button goes through onBackPressed, which then falls through
        // to the default handling.
        if (currentPosition > 0) {
            showStep(currentPosition - 1);
        } else if (currentPosition == 0) {
            onBackPressed();
        }
    }
    
    @Override
    public void onBackPressed() {
        // The hardware back key also goes back one step before it closes the activity.
        if (currentPosition > 0) {
            showStep(currentPosition - 1);
        } else if (currentPosition == 0) {
            super.onBackPressed();
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "position" and read back in onRestoreInstanceState, so onAddSuccess can
        // reopen the same step.
        outState.putInt("position", currentPosition);
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentPosition = savedInstanceState.getInt("position");
    }
    
    @Override
    public void onRightClick(View rightView) {
        // 向后台发送
        submit(true);
    }
}
