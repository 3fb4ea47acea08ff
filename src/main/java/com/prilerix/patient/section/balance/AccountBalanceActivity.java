/*
 * Shows an account balance that arrives as the intent extra "balance", and wires the title bar and
 * the charge and withdraw rows. onCreate fixes the order of steps: inflate the layout, inject the
 * views, read the extra, hook up the listeners, then display the balance.
 */
package com.prilerix.patient.section.balance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;

public class AccountBalanceActivity extends EhcapBaseActivity implements View.OnClickListener {

    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.tv_account_balance)
    TextView mTvAccountBalance;
    @InjectView(R.id.rl_charge)
    RelativeLayout mRlCharge;
    @InjectView(R.id.tv_myinfo_tag_des)
    TextView mTvMyinfoTagDes;
    @InjectView(R.id.rl_withdraw)
    RelativeLayout mRlWithdraw;
    private String balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_balance);
        // Injection must come before parseCachedUser and onAddSuccess, which both use the injected
        // views.
        ButterKnife.inject(this);
        refresh();
        loadMore();
        parseCachedUser();
        onAddSuccess();
    }

    private void refresh() {
        // Null when the extra is absent; the text is later shown as given, without parsing.
        balance = getIntent().getStringExtra("balance");
    }

    private void loadMore() {
    }

    private void parseCachedUser() {
        mCtvTitle.setOnBackClickListener(new CommonTitleView.OnBackClickListener() {
            @Override
            public void onBackClick(View v) {
                onBackPressed();
            }
        });

        mCtvTitle.setOnRightClickListener(new CommonTitleView.OnRightClickListener() {
            @Override
            public void onRightClick(View v) {
                // The title's right action opens AccountDetailActivity.
                AccountDetailActivity.start(activity);
            }
        });

        mRlCharge.setOnClickListener(this);
        mRlWithdraw.setOnClickListener(this);
    }

    private void onAddSuccess() {
        // A null or empty balance leaves the balance view with its layout text.
        if (!TextUtils.isEmpty(balance)) {
            mTvAccountBalance.setText(balance);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_charge:
                AccountChargeActivity.start(activity);
                break;
            case R.id.rl_withdraw:
                // Withdraw only shows a message and opens no screen.
                showMessage("开始体现");
                break;
        }
    }
}
