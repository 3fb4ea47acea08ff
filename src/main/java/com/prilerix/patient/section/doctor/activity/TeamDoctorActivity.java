/*
 * Hosts a TeamDoctorFragment in the fl_fragment container and shows a centered tips dialog each
 * time parseCachedUser runs. refresh() returns the activity_team_list layout id. initData routes
 * the title view's back control to onBackPressed, and both dialog buttons only dismiss the dialog.
 */
package com.prilerix.patient.section.doctor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhBaseActivity;
import com.prilerix.patient.section.doctor.fragment.TeamDoctorFragment;

public class TeamDoctorActivity extends EhBaseActivity {

    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.fl_fragment)
    FrameLayout mFlFragment;

    @Override
    public int refresh() {
        return R.layout.activity_team_list;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TeamDoctorActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void parseCachedUser() {
        super.parseCachedUser();
        // replace rather than add, so a repeat call leaves a single fragment in the container
        // instead of stacking a new one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_fragment, new TeamDoctorFragment())
                .commit();

        showTipsDialog();
    }

    @Override
    public void initData() {
        super.initData();
        // mCtvTitle is read here, so the views must already be bound when initData runs.
        mCtvTitle.setOnBackClickListener(new CommonTitleView.OnBackClickListener() {
            @Override
            public void onBackClick(View view) {
                onBackPressed();
            }
        });
    }

    private void showTipsDialog() {

        // activity is an inherited context field; paydialog supplies the dialog's style.
        final Dialog showdialog = new Dialog(activity, R.style.paydialog);

        Window window = showdialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Gravity is set on the window and the unchanged attributes are written back, which
        // centers the dialog on screen.
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        View view = View.inflate(activity, R.layout.item_tips_dialog, null);
        view.findViewById(R.id.bt_item_pay_dialog_cancel).setOnClickListener(v -> showdialog.dismiss());
        view.findViewById(R.id.bt_item_pay_dialog_pay).setOnClickListener(v -> showdialog.dismiss());
        showdialog.setContentView(view);
        // Cancelable, so the back key closes it as well as the two buttons.
        showdialog.setCancelable(true);
        showdialog.show();
    }

}
