/*
 * Shows an introduction screen for the family feature and leads from it to the QR-share screen.
 * The base activity takes the layout id from refresh. parseCachedUser then moves the title bar
 * below the status bar and draws a highlight bar and bullet dots beside the text. initData wires
 * the back button and the share button. The share button opens FamilyQrShareActivity and closes
 * this screen.
 */
package com.prilerix.patient.section.family.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.prilerix.framework_common.util.DensityUtil2;
import com.prilerix.framework_common.util.statusbar.StatusBarUtil;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhBaseActivity;

public class FamilyIntroduceActivity extends EhBaseActivity {

    @InjectView(R.id.iv_background)
    ImageView mIvBackground;
    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.tv_content_title)
    TextView mTvContentTitle;
    @InjectView(R.id.tv_content_one)
    TextView mTvContentOne;
    @InjectView(R.id.tv_content_two)
    TextView mTvContentTwo;
    @InjectView(R.id.btn_goto_share)
    Button mBtnGotoShare;

    /**
     * Supplies the layout resource for the base activity to inflate; the name is what it is.
     */
    @Override
    public int refresh() {
        return R.layout.activity_family_introduce;
    }

    /**
     * Opens the screen with a bare intent; no extras are passed or read.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FamilyIntroduceActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void parseCachedUser() {
        super.parseCachedUser();
        setDarkStatusBar();

        // The cast assumes the title view sits inside a RelativeLayout. Its top margin equals the
        // status bar height, so the title starts just below the status bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCtvTitle.getLayoutParams();
        layoutParams.setMargins(0, StatusBarUtil.getStatusBarHeight(activity), 0, 0);

        // A solid 120 by 8 dp bar becomes the bottom compound drawable of the content title. The
        // negative 5 dp padding pulls the bar up so it overlaps the lower edge of the text.
        GradientDrawable tvHintDrawable = new GradientDrawable();
        tvHintDrawable.setSize(DensityUtil2.dpToPx(activity, 120f), DensityUtil2.dpToPx(activity, 8f));
        tvHintDrawable.setColor(Color.parseColor("#bcc6ff"));
        mTvContentTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, tvHintDrawable);
        mTvContentTitle.setCompoundDrawablePadding(-DensityUtil2.dpToPx(activity, 5f));

        GradientDrawable tvWarnDrawable = new GradientDrawable();
        // One 4 dp oval dot is built and reused as the left drawable for both content lines, each
        // spaced 5 dp from its text.
        tvWarnDrawable.setShape(GradientDrawable.OVAL);
        tvWarnDrawable.setSize(DensityUtil2.dpToPx(activity, 4f), DensityUtil2.dpToPx(activity, 4f));
        tvWarnDrawable.setColor(Color.parseColor("#8d9eff"));
        mTvContentOne.setCompoundDrawablesWithIntrinsicBounds(tvWarnDrawable, null, null, null);
        mTvContentOne.setCompoundDrawablePadding(DensityUtil2.dpToPx(activity, 5f));
        mTvContentTwo.setCompoundDrawablesWithIntrinsicBounds(tvWarnDrawable, null, null, null);
        mTvContentTwo.setCompoundDrawablePadding(DensityUtil2.dpToPx(activity, 5f));

        //控件显示
        mCtvTitle.setTitleRightVisibility(2);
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

        mBtnGotoShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish runs after starting the share screen, so pressing back there skips this
                // introduction.
                FamilyQrShareActivity.start(activity);
                finish();
            }
        });
    }

}
