/*
 * Full-screen viewer for one ECG file. onCreate picks a title from the "type" extra, shows the
 * result text only for result_type -3, and loads the PDF at the "path" extra into a PDFView.
 */
package com.prilerix.patient.section.ecg_override;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;

public class ShowBigEcgActivity extends EhcapBaseActivity {
    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView mTvEcgPatientDetail;
    @InjectView(R.id.bt_p_select_save)
    TextView mBtPSelectSave;
    @InjectView(R.id.ll_pd_bt)
    LinearLayout mLlPdBt;
    @InjectView(R.id.pdf_detail)
    PDFView mPdfDetail;
    @InjectView(R.id.tv_ecg_result)
    TextView mTvEcgResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_ecg);
        ButterKnife.inject(this);
        ToolbarHelper.setupToolbar(mToolbarPatientDetail);
        int type = getIntent().getIntExtra("type", -1);
        // Types 0, 1 and 2 give the morning, after-exercise and after-meal titles. A missing extra
        // defaults to -1 and, like any other value, gives the general ECG title.
        switch (type) {
            case 0:
                mTvEcgPatientDetail.setText("早晨起");
                break;
            case 1:
                mTvEcgPatientDetail.setText("运动后");
                break;
            case 2:
                mTvEcgPatientDetail.setText("饱餐后");
                break;
            default:
                mTvEcgPatientDetail.setText("心电图");
                break;
        }
        int resultType = getIntent().getIntExtra("result_type", 0);
        // A missing result_type reads as 0, so the result text stays hidden.
        if (resultType == -3) {
            mTvEcgResult.setVisibility(View.VISIBLE);
        } else {
            mTvEcgResult.setVisibility(View.GONE);
        }
        String path = getIntent().getStringExtra("path");
        // A missing "path" makes new File(null) throw NullPointerException. The catch prints it
        // and leaves the viewer empty, as it does for any exception thrown while starting the
        // load.
        try {
            mPdfDetail.fromFile(new File(path)).load();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
