/*
 * Shows the progress of one withdrawal order on the activity_withdraw_progress screen. launch
 * packs the order into the intent under the key "order" and starts the activity. onCreate sets the
 * layout and injects the views, then runs refresh, loadMore and parseCachedUser in turn; the last
 * of these reads the order back from the intent. The title view's back click is routed to
 * onBackPressed.
 */
package com.prilerix.patient.section.balance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.framework_model.patient.bean.OrderRespModel;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;

public class WithdrawProgressActivity extends EhcapBaseActivity implements CommonTitleView.OnBackClickListener {


    /**
     * Each annotated field is assigned by WithdrawProgressActivity$$ViewInjector, so it stays
     * package-private and must keep the same id and type there.
     */
    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.tv_detail_style)
    TextView mTvDetailStyle;
    @InjectView(R.id.tv_detail_time)
    TextView mTvDetailTime;
    @InjectView(R.id.tv_detail_amount)
    TextView mTvDetailAmount;
    @InjectView(R.id.tv_detail_status)
    TextView mTvDetailStatus;
    @InjectView(R.id.iv_detail_more)
    ImageView mIvDetailMore;
    @InjectView(R.id.tv_progress_success)
    TextView mTvProgressSuccess;
    @InjectView(R.id.tv_progress_success_date)
    TextView mTvProgressSuccessDate;
    @InjectView(R.id.tv_progress_success_content)
    TextView mTvProgressSuccessContent;
    @InjectView(R.id.iv_icon_success)
    ImageView mIvIconSuccess;
    @InjectView(R.id.rl_progress_success)
    RelativeLayout mRlProgressSuccess;
    @InjectView(R.id.tv_progress_progress)
    TextView mTvProgressProgress;
    @InjectView(R.id.tv_progress_progress_date)
    TextView mTvProgressProgressDate;
    @InjectView(R.id.tv_progress_progress_content)
    TextView mTvProgressProgressContent;
    @InjectView(R.id.iv_icon_progress)
    ImageView mIvIconProgress;
    @InjectView(R.id.view_success_line)
    View mViewSuccessLine;
    @InjectView(R.id.rl_progress_progress)
    RelativeLayout mRlProgressProgress;
    @InjectView(R.id.tv_progress_submit)
    TextView mTvProgressSubmit;
    @InjectView(R.id.tv_progress_submit_date)
    TextView mTvProgressSubmitDate;
    @InjectView(R.id.tv_progress_submit_content)
    TextView mTvProgressSubmitContent;
    @InjectView(R.id.iv_icon_submit)
    ImageView mIvIconSubmit;
    @InjectView(R.id.rl_progress_submit)
    RelativeLayout mRlProgressSubmit;

    /**
     * Holds the order read from the launching intent; it is null if the activity was started
     * without the "order" extra.
     */
    private OrderRespModel order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_progress);
        // Injection has to follow setContentView because the ids are looked up in the content view
        // just set, and loadMore then depends on mCtvTitle being assigned.
        ButterKnife.inject(this);

        refresh();
        loadMore();
        parseCachedUser();
    }

    public static void launch(Context context , OrderRespModel order){
        Intent intent = new Intent(context , WithdrawProgressActivity.class);;
        // The key "order" must match the one read by getSerializableExtra in parseCachedUser.
        intent.putExtra("order" , order);
        context.startActivity(intent);
    }

    private void refresh() {
    }

    private void loadMore() {
        mCtvTitle.setOnBackClickListener(this);
    }

    private void parseCachedUser() {
        order = (OrderRespModel) getIntent().getSerializableExtra("order");
    }

    @Override
    public void onBackClick(View v) {
        onBackPressed();
    }
}
