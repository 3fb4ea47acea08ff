/*
 * Shows the emergency service introduction with an agreement page and a protocol checkbox, and
 * leads on to AddEnmergencyInfoActivity. onCreate sets the layout, binds the views and sets up the
 * toolbar, then wires the texts and listeners. Ticking the checkbox recolours and enables the
 * activate button, and tapping the underlined protocol text opens ServiceProcotolActivity.
 * Activate and cancel both end this screen.
 */
package com.prilerix.patient.section.enmergency;

import com.prilerix.framework_common.constant.ApiConstants;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;

public class ServiceIntroduceActivity extends EhcapBaseActivity {

    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView mTvEcgPatientDetail;
    @InjectView(R.id.iv_toolbar)
    ImageView mIvToolbar;
    @InjectView(R.id.bt_p_select_save)
    TextView mBtPSelectSave;
    @InjectView(R.id.cb_reg_procotol)
    CheckBox mCbRegProcotol;
    @InjectView(R.id.tv_service_introduce_procotol)
    TextView mTvServiceIntroduceProcotol;
    @InjectView(R.id.btn_service_introduce_activate)
    Button mBtnServiceIntroduceActivate;
    @InjectView(R.id.btn_service_introduce_cancle)
    Button mBtnServiceIntroduceCancle;
    @InjectView(R.id.wv_agreement)
    WebView mWvAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_introduce);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout. It must also precede every use of the fields below.
        ButterKnife.inject(this);
        ToolbarHelper.setupToolbar(mToolbarPatientDetail);
        initViews();
        initListeners();
    }

    private void initListeners() {
        // the activate button is only usable once the protocol has been accepted
        mCbRegProcotol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked gives the button one fixed colour and makes it clickable; unchecked
                // gives another colour and makes it unclickable. Nothing here sets the button's
                // state before the first toggle.
                if (isChecked) {
                    mBtnServiceIntroduceActivate.setBackgroundColor(Color.parseColor("#60B0E3"));
                } else {
                    mBtnServiceIntroduceActivate.setBackgroundColor(Color.parseColor("#BBBBBB"));
                }
                mBtnServiceIntroduceActivate.setClickable(isChecked);
            }
        });
        mBtnServiceIntroduceActivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ServiceIntroduceActivity.this, AddEnmergencyInfoActivity.class);
                // Calling finish after startActivity removes this screen, so going back from the
                // info form skips the introduction.
                startActivity(i);
                finish();
            }
        });
        mBtnServiceIntroduceCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {
        mTvEcgPatientDetail.setText(getString(R.string.service_introduce));
        SpannableString spanableInfo = new SpannableString("120救援服务条款及风险提示");
        UnderlineSpan span = new UnderlineSpan();
        // End index 14 is the text's full length, 3 digits plus 11 characters, so the whole line
        // is underlined. If the text changes, update this index; an end past the length makes
        // setSpan throw.
        spanableInfo.setSpan(span, 0, 14, spanableInfo.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvServiceIntroduceProcotol.setText(spanableInfo);
        mTvServiceIntroduceProcotol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ServiceIntroduceActivity.this, ServiceProcotolActivity.class));
            }
        });
        // The page address is passed through ApiConstants.host before the WebView loads it.
        mWvAgreement.loadUrl(ApiConstants.host("http://api.patient-service.example/ices/aidinfo/"));
    }
}
