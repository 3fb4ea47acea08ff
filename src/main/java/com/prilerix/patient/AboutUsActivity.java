/*
 * About-us screen: it binds its views, sets the toolbar and title, shows a fixed version string
 * and hides the company text. A long press on the label image opens a dialog that switches between
 * exhibition and normal mode by saving a "exhibition" preference and posting an
 * OnRefreshExhibition event. Rapid taps on the same image turn on a driver flag in the current
 * user's bean. The activity and handler fields, as well as cancelIdleMessages, come from
 * EhcapBaseActivity.
 */
package com.prilerix.patient;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.post.OnRefreshExhibition;
import com.prilerix.framework_common.util.ClickUtils;
import com.prilerix.framework_common.util.ToolbarHelper;
import com.prilerix.framework_common.util.UiHelper;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.service.DetectService;
import com.prilerix.patient.core.util.PrefsUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.greenrobot.eventbus.EventBus;

public class AboutUsActivity extends EhcapBaseActivity {

    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbarPatientDetail;
    @InjectView(R.id.tv_ecg_patient_detail)
    TextView mTvEcgPatientDetail;
    @InjectView(R.id.bt_p_select_save)
    TextView mBtPSelectSave;
    @InjectView(R.id.ll_pd_bt)
    LinearLayout mLlPdBt;
    @InjectView(R.id.iv_label)
    ImageView mIvLabel;
    @InjectView(R.id.tv_company)
    TextView mTvCompany;

    /**
     * Time of the previous tap on the label, in milliseconds since the epoch.
     */
    private long lastClickTime;//上一次点击的时间
    private int clickCount;//连续点击的次数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.inject(this);
        ToolbarHelper.setupToolbar(mToolbarPatientDetail);
        mTvEcgPatientDetail.setText("关于我们");
        TextView mTvversionName = (TextView) findViewById(R.id.tv_aboutus_versionname);
        try {
            // The version text is a fixed literal here, not read from the package.
            String version = "1.8.3";
            mTvversionName.setText(version + "");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        mTvCompany.setVisibility(View.GONE);
        mIvLabel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                refresh();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        mIvLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // Only taps under 200 ms apart count. The first tap resets the count to 0, and
                // taps two to six raise it to 5, so six quick taps are needed; more quick taps
                // keep it at 5 or above and show the message again.
                if (currentTime - lastClickTime < 200) {
                    //点击时间在200毫秒内
                    clickCount++;
                    if (clickCount >= 5) {
                        // This sets the flag only on the in-memory bean of the current user;
                        // nothing in this file saves it.
                        EhcPatientApplication.getInstance().getCurrentUser().getBean().setUse_driver(true);
                        showMessage("临时开启kardia模块");
                    }
                } else {
                    clickCount = 0;
                }
                lastClickTime = currentTime;
            }
        });


    }

    /**
     * 弹出切换展览模式与正常模式的对话框
     */
    private void refresh() {
        new AlertDialog.Builder(activity).setTitle("提示").setMessage("是否切换模式？").setPositiveButton("展览模式", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // isFastClick screens out rapid repeat presses so the mode switch is not done
                // twice.
                if (!ClickUtils.isFastClick()) {
                    PrefsUtils.saveBoolean(activity, "exhibition", true);
                    EventBus.getDefault().post(new OnRefreshExhibition(true));
                    // If DetectService is not enabled as an accessibility service, the user is
                    // asked to turn it on.
                    if (!DetectService.isServiceEnabled(activity)) {
                        UiHelper.showAccessibilityDialog(activity);
                    }
                    // Message 553 is queued on the inherited handler to fire 30 seconds later.
                    handler.sendEmptyMessageDelayed(553, 30 * 1000L);
                }
            }
        }).setNegativeButton("正常模式", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PrefsUtils.saveBoolean(activity, "exhibition", false);
                EventBus.getDefault().post(new OnRefreshExhibition(false));
                // Normal mode calls cancelIdleMessages, which the exhibition branch does not do.
                cancelIdleMessages();
            }
        }).create().show();
    }
}
