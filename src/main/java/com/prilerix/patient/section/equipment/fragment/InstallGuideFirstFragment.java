/*
 * First step of the install guide: a screen whose next button asks the host
 * EquipInstallGuideActivity to show the step at index 1. The layout comes from refresh(), and
 * initListeners wires the button to this fragment's onClick.
 */
package com.prilerix.patient.section.equipment.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.InjectView;

import com.prilerix.patient.R;
import com.prilerix.patient.core.base.BaseLayoutFragment;
import com.prilerix.patient.section.equipment.activity.EquipInstallGuideActivity;

public class InstallGuideFirstFragment extends BaseLayoutFragment implements View.OnClickListener {
    @InjectView(R.id.btn_next) Button mBtnNext;

    @Override
    public int refresh() {
        return R.layout.fragment_install_guide_first;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mBtnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The cast requires the host to be EquipInstallGuideActivity; index 1 is the step
            // after this one.
            case R.id.btn_next:
                ((EquipInstallGuideActivity)activity).showFragment(1);
                break;
        }
    }
}
