/*
 * Shows a common-problems web page inside a WebView under a toolbar. onCreate inflates and binds
 * the views, sets up the toolbar, then initWebView builds the page address, configures the WebView
 * and starts loading. JavaScript is switched on in onResume and off in onPause, so page scripts
 * only run while the screen is in the foreground.
 */
package com.prilerix.patient.section.aboutme.activity;

import com.prilerix.framework_common.constant.ApiConstants;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.patient.R;

public class NormalProblemActivity extends AppCompatActivity {

    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView mTvEcgPatientDetail;
    @InjectView(R.id.bt_p_select_save)
    TextView mBtPSelectSave;
    @InjectView(R.id.wv_normal_problem)
    WebView mWvNormalProblem;
    @InjectView(R.id.ll_pd_bt)
    LinearLayout mLlPdBt;
    /**
     * Kept so onResume and onPause can switch JavaScript; it is set in initWebView, which onCreate
     * calls before either of those lifecycle methods runs.
     */
    private WebSettings webSettings;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_problem);
        ButterKnife.inject(this);
        ToolbarHelper.setupToolbar(mToolbarPatientDetail);
        mTvEcgPatientDetail.setText("常见问题");

        initWebView();
    }

    private void initWebView() {

        // The address comes from ApiConstants.host, and the page is loaded below only when the
        // result is non-empty.
        url = ApiConstants.host("http://api.medvendor.example/faqs/");

        webSettings = mWvNormalProblem.getSettings();

        webSettings.setBuiltInZoomControls(true);//设置显示放大缩小按钮
        webSettings.setAllowFileAccess(true);// 设置允许访问文件数据
        webSettings.setTextZoom(100);//设置文本缩放百分比
        // LOAD_CACHE_ELSE_NETWORK serves a stored copy even after it has expired and only goes to
        // the network when none is stored, so a changed page may not show until that cache is
        // cleared.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//设置应用缓存的模式

        mWvNormalProblem.setWebChromeClient(new WebChromeClient());

        mWvNormalProblem.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        if (!TextUtils.isEmpty(url))
            mWvNormalProblem.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Enabled on each resume and disabled again on each pause, matching the foreground period
        // of this activity.
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        webSettings.setJavaScriptEnabled(false);
    }
}
