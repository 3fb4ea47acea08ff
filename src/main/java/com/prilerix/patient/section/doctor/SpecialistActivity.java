/*
 * Screen titled for cardiovascular specialists that hosts a PersonDoctorFragment inside the common
 * single-fragment layout. Layout, title, back button and fragment are set in separate base-class
 * hooks. The title and back-button hooks use views bound through the @InjectView fields, so those
 * views must be bound before these hooks run.
 */
package com.prilerix.patient.section.doctor;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhBaseActivity;
import com.prilerix.patient.section.doctor.fragment.PersonDoctorFragment;

public class SpecialistActivity extends EhBaseActivity{

    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.fl_fragment)
    FrameLayout mFlFragment;

    @Override
    public int refresh() {
        // Returns the layout id that supplies the ctv_title and fl_fragment views bound below.
        return R.layout.activity_fragment_common;
    }

    @Override
    public void parseCachedUser() {
        super.parseCachedUser();
        // Sets the title to "cardiovascular specialist doctors".
        mCtvTitle.setTitleText("心血管专科医生");

    }

    @Override
    public void initData() {
        super.initData();

        mCtvTitle.setOnBackClickListener(new CommonTitleView.OnBackClickListener() {
            @Override
            public void onBackClick(View v) {
                // The title bar's back button behaves the same as the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void onAddSuccess() {
        super.onAddSuccess();

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace removes whatever fragment fl_fragment holds, so each call shows a new
        // PersonDoctorFragment rather than stacking one, and no back-stack entry is added.
        transaction.replace(R.id.fl_fragment, new PersonDoctorFragment());
        transaction.commit();

    }
}
