/*
 * Shows the patient agreement: it binds its views, sets up a toolbar with a back arrow, and loads
 * the agreement page in a WebView, with the address passed through ApiConstants.host.
 */
package com.prilerix.patient;

import com.prilerix.framework_common.constant.ApiConstants;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class AgreementActivity extends AppCompatActivity {

    @InjectView(R.id.toolbar_p_contract)
    Toolbar toolbarPContract;
    @InjectView(R.id.tv_p_contract)
    TextView tvPContract;
    @InjectView(R.id.tv_p_right)
    TextView tvPRight;
    @InjectView(R.id.wv_agreement)
    WebView mWvAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.inject(this);
        setupToolbar();
        loadAgreement();
    }

    /**
     * 获得协议
     */
    private void loadAgreement() {
        // The address is passed through ApiConstants.host before loading, so the page loaded is
        // whatever that method returns.
        mWvAgreement.loadUrl(ApiConstants.host("http://api.service.example/agreements/patient/"));
    }

    private void setupToolbar() {
        // The toolbar's own title is cleared, and a separate text view inside it carries the
        // visible title.
        toolbarPContract.setTitle("");
        setSupportActionBar(toolbarPContract);
        // setSupportActionBar was called on the line before, so getSupportActionBar has an action
        // bar to return.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvPContract.setTextColor(Color.parseColor("#ffffff"));
        // The back arrow calls onBackPressed, so it does the same as the system back key.
        toolbarPContract.setNavigationOnClickListener(view -> onBackPressed());
    }
}
