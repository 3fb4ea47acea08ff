/*
 * Success screen after a QR scan: it reads the source value from its arguments, then a tap on the
 * skip button opens EquipInstallGuideActivity with that value. The tap also closes the current
 * activity.
 */
package com.prilerix.patient.section.equipment.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.InjectView;

import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.BaseLayoutFragment;
import com.prilerix.patient.section.equipment.activity.EquipInstallGuideActivity;

public class ScanQRSuccessFragment extends BaseLayoutFragment {

    @InjectView(R.id.btn_skip_install)
    Button mBtnSkipInstall;
    private String fromSource;

    @Override
    public int refresh() {
        return R.layout.fragment_scan_qr_success;
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // getArguments must not be null here, or this throws. A missing "from" key leaves
        // fromSource null, which the guide then treats as a non-register source.
        fromSource = getArguments().getString("from");
    }

    @Override
    public void initListeners() {
        mBtnSkipInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guide starts only when isFastClick returns false. finish keeps this screen
                // out of the back stack.
                if (!ClickUtils.isFastClick()) {
                    EquipInstallGuideActivity.start(activity,fromSource);
                    activity.finish();
                }
            }
        });
    }
}
