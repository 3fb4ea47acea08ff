/*
 * Shows a local PDF by placing LocalPdfFragment in the container and passing it the file path from
 * the "path" intent extra. loadMore stores the path, and parseCachedUser forwards it in the
 * fragment's arguments under the same key. initData routes the title's back button to
 * onBackPressed.
 */
package com.prilerix.ecg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.prilerix.ecg.fragment.LocalPdfFragment;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhBaseActivity;

public class ShowLocalPdfActivity extends EhBaseActivity {
    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(com.prilerix.ecg.R.id.fl_fragment)
    FrameLayout mFlFragment;

    private String pdfPath;

    @Override
    public int refresh() {
        return R.layout.activity_show_local_pdf;
    }

    @Override
    public void loadMore() {
        super.loadMore();
        pdfPath = getIntent().getStringExtra("path");
    }

    @Override
    public void parseCachedUser() {
        // The fragment receives whatever pdfPath holds at this point, so loadMore must have run
        // first; a missing extra gives the fragment a null path.
        super.parseCachedUser();
        LocalPdfFragment fragment = new LocalPdfFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", pdfPath);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(com.prilerix.ecg.R.id.fl_fragment, fragment).commit();
    }

    @Override
    public void initData() {
        super.initData();
        mCtvTitle.setOnBackClickListener(new CommonTitleView.OnBackClickListener() {
            @Override
            public void onBackClick(View v) {
                onBackPressed();
            }
        });
    }
}
