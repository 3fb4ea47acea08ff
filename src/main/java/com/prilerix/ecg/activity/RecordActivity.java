/*
 * Hosts an ECG recording screen for one patient who is passed in through the launch intent. start
 * puts the UserInfo under "info", loadMore reads it back, and onDeleteSuccess returns it to
 * callers. parseCachedUser subscribes to the default EventBus and sets up the title. onAddSuccess
 * shows RecordFragment only when the EcgDevice singleton reports ready, and onRelease undoes the
 * subscription and releases the device.
 */
package com.prilerix.ecg.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.prilerix.ecg.R;
import com.prilerix.ecg.event.VisibilityEvent;
import com.prilerix.ecg.device.EcgDevice;
import com.prilerix.ecg.fragment.RecordFragment;
import com.prilerix.framework_common.bean.user.UserInfo;
import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.patient.core.base.EhBaseActivity;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 心电记录
 */

public class RecordActivity extends EhBaseActivity {
    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView mTvEcgPatientDetail;
    @InjectView(R.id.iv_toolbar)
    ImageView mIvToolbar;
    @InjectView(R.id.bt_p_select_save)
    TextView mBtPSelectSave;
    @InjectView(R.id.ll_pd_bt)
    LinearLayout mLlPdBt;
    @InjectView(R.id.fl_fragment)
    FrameLayout mFlFragment;
    protected UserInfo userInfo;

    @Override
    public int refresh() {
        return R.layout.activity_ecg_record;
    }

    /**
     * The "info" key must match the one loadMore reads, and UserInfo travels as a Serializable
     * extra.
     */
    public static void start(Context context, UserInfo userInfo) {
        Intent intent = new Intent(context, RecordActivity.class);
        intent.putExtra("info", userInfo);
        context.startActivity(intent);
    }

    @Override
    public void loadMore() {
        super.loadMore();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        userInfo = (UserInfo) getIntent().getSerializableExtra("info");
    }

    @Override
    public void parseCachedUser() {
        super.parseCachedUser();
        EventBus.getDefault().register(this);
        titleView = findViewById(R.id.title_view);
        ToolbarHelper.setupToolbar(mToolbarPatientDetail);
        mTvEcgPatientDetail.setText("心电测量");
    }

    @Override
    public void onAddSuccess() {
        super.onAddSuccess();
        // If the device is not ready, the activity shows a failure message and closes, so
        // RecordFragment is never created without a ready device.
        if (EcgDevice.getInstance().isReady()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, new RecordFragment()).commit();
        } else {
            showMessage("录音机初始化失败，请重试！");
            finish();
        }
    }

    View titleView;

    /**
     * The title is set to VISIBLE when event.visible is true and to GONE otherwise, so a hidden
     * title frees its layout space. The change is posted with runOnUiThread because EventBus calls
     * the subscriber on the thread that posted the event.
     */
    @Subscribe
    public void onEvent(final VisibilityEvent event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.visible) {
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.GONE);
                }
            }
        });
    }


    public UserInfo onDeleteSuccess() {
        return userInfo;
    }

    @Override
    public void onRelease() {
        super.onRelease();
        EventBus.getDefault().unregister(this);
        // Release failures are printed and swallowed, so teardown finishes even when the device
        // throws. Unregistering comes first, so the activity stops receiving VisibilityEvent
        // before the device is released.
        try {
            EcgDevice.getInstance().release();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

}
