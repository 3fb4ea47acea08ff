/*
 * Shows the emergency service statement: it sets a fixed toolbar title and loads the statement
 * page into a WebView. Unlike ServiceIntroduceActivity, it extends AppCompatActivity directly.
 */
package com.prilerix.patient.section.enmergency;

import com.prilerix.framework_common.constant.ApiConstants;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.patient.R;

public class ServiceProcotolActivity extends AppCompatActivity {

    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView mTvEcgPatientDetail;
    @InjectView(R.id.bt_p_select_save)
    TextView mBtPSelectSave;
    @InjectView(R.id.webview_service_procotol)
    WebView mWebviewServiceProcotol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_procotol);
        // Views are bound after setContentView and before the toolbar and the title use them.
        ButterKnife.inject(this);
        ToolbarHelper.setupToolbar(mToolbarPatientDetail);
        mTvEcgPatientDetail.setText("急救服务声明");
        initWebView();
    }

    private void initWebView() {
        // The address goes through ApiConstants.host before the WebView loads it.
        mWebviewServiceProcotol.loadUrl(ApiConstants.host("http://api.patient-service.example/agreements/green/"));
    }
}
