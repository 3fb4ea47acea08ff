/*
 * Hosts RecordNewFragment under a title bar reading "咨询列表" and forwards the "requestCode" extra to
 * it. The overrides plug into EhBaseActivity. refresh supplies the layout resource, loadMore reads
 * the extra, parseCachedUser sets the title, initData wires the back button and onAddSuccess
 * installs the fragment.
 */
package com.prilerix.patient.section.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.BaseFragment;
import com.prilerix.patient.core.base.EhBaseActivity;
import com.prilerix.patient.section.chat.fragment.RecordNewFragment;

public class RecordNewActivity extends EhBaseActivity {

    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.fl_fragment)
    FrameLayout mFlFragment;

    private int requestCode;

    @Override
    public int refresh() {
        return R.layout.activity_fragment_common;
    }

    @Override
    public void loadMore() {
        super.loadMore();
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent.
        requestCode = intent.getIntExtra("requestCode", 0);

    }

    @Override
    public void parseCachedUser() {
        super.parseCachedUser();
        mCtvTitle.setTitleText("咨询列表");
    }

    @Override
    public void initData() {
        super.initData();
        mCtvTitle.setOnBackClickListener(new CommonTitleView.OnBackClickListener() {
            @Override
            public void onBackClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Reads the requestCode field, so the extra reaches the fragment only if loadMore has already
     * run. replace removes any fragment already placed in fl_fragment.
     */
    @Override
    public void onAddSuccess() {
        super.onAddSuccess();
        BaseFragment newFragment = new RecordNewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", requestCode);
        newFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, newFragment).commit();
    }
}
