package com.prilerix.patient.section.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhBaseActivity;

/**
 * Hosts a MessageFragment under a title bar reading "消息".
 */
public class MessageActivity extends EhBaseActivity {
    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.fl_fragment)
    FrameLayout mFlFragment;

    @Override
    public int refresh() {
        return R.layout.activity_fragment_common;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void parseCachedUser() {
        super.parseCachedUser();
        mCtvTitle.setTitleText("消息");
    }

    @Override
    public void initData() {
        super.initData();
        mCtvTitle.setOnBackClickListener(new CommonTitleView.OnBackClickListener() {
            @Override
            public void onBackClick(View v) {
                // The back arrow behaves like the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void onAddSuccess() {
        super.onAddSuccess();
        // Uses replace rather than add, so this call leaves one fragment in the container.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_fragment, new MessageFragment())
                .commit();
    }
}
