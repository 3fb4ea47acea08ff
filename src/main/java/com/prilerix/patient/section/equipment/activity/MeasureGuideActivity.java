/*
 * Guide screen shown before an ECG measurement. The base class hooks supply the layout through
 * refresh and wire listeners in initData. One onClick handler, chosen by view id, serves both the
 * next button and the check row. Next opens the ECG record screen and closes the guide; the check
 * row toggles its radio button and stores a "measure_guide" preference.
 */
package com.prilerix.patient.section.equipment.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.InjectView;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhBaseActivity;
import com.prilerix.patient.core.util.MeasureEcgHelper;
import com.prilerix.patient.core.util.PrefsUtils;

/**
 * Description: 测量指导页
 */
public class MeasureGuideActivity extends EhBaseActivity implements View.OnClickListener, CommonTitleView.OnBackClickListener {

    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.iv_image)
    ImageView mIvImage;
    @InjectView(R.id.btn_next)
    Button mBtnNext;
    @InjectView(R.id.ll_check)
    LinearLayout mLlCheck;
    @InjectView(R.id.rb_check)
    RadioButton mRbCheck;

    /**
     * Returns the layout resource id for this screen.
     */
    @Override
    public int refresh() {
        return R.layout.activity_measure_guide;
    }

    /**
     * Launches the guide with no extras; the screen needs no input.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MeasureGuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        // The activity itself is the listener for the title, the next button and the check row.
        mCtvTitle.setOnBackClickListener(this);
        mBtnNext.setOnClickListener(this);
        mLlCheck.setOnClickListener(this);
    }

    @Override
    public void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // finish removes the guide from the back stack, so pressing back in the ECG record
                // screen does not return here.
                MeasureEcgHelper.openEcgRecord(activity);
                finish();
                break;
            case R.id.ll_check:
                // The row flips the radio button by hand, and the radio state and the
                // "measure_guide" preference are written together on each tap.
                if (mRbCheck.isChecked()) {
                    mRbCheck.setChecked(false);
                    PrefsUtils.saveBoolean(activity, "measure_guide", true);
                } else {
                    mRbCheck.setChecked(true);
                    PrefsUtils.saveBoolean(activity, "measure_guide", false);
                }
                break;
            default:
                break;
        }
    }

}
