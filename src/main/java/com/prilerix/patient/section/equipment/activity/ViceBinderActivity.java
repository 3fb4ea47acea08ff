/*
 * Screen with a title chosen by a host flag, a list of card rights that does not scroll by itself,
 * and two rows that open ECG history and consultation history. The base activity's hooks split the
 * setup: loadMore reads the flag from the launching intent, parseCachedUser sets the title and
 * builds the list, initData wires the click listeners, and refresh supplies the layout. The title
 * depends on mIsHost, so loadMore must run before parseCachedUser for the flag to take effect.
 */
package com.prilerix.patient.section.equipment.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhBaseActivity;
import com.prilerix.patient.section.chat.activity.BinderConsultActivity;
import com.prilerix.patient.section.ecg_override.activity.EcgListActivity;
import com.prilerix.patient.section.equipment.adapter.CardRightAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

public class ViceBinderActivity extends EhBaseActivity implements View.OnClickListener, CommonTitleView.OnBackClickListener{

    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.rv_list)
    RecyclerView mRvList;
    @InjectView(R.id.tv_ecg_history)
    TextView mTvEcgHistory;
    @InjectView(R.id.rl_ecg_history)
    RelativeLayout mRlEcgHistory;
    @InjectView(R.id.tv_chat_history)
    TextView mTvChatHistory;
    @InjectView(R.id.rl_chat_history)
    RelativeLayout mRlChatHistory;
    @InjectView(R.id.riv_binder_icon)
    RoundedImageView mRivBinderIcon;
    @InjectView(R.id.tv_binder_name)
    TextView mTvBinderName;
    @InjectView(R.id.tv_binder_phone)
    TextView mTvBinderPhone;
    @InjectView(R.id.tv_end_date)
    TextView mTvEndDate;
    @InjectView(R.id.tv_bind_date)
    TextView mTvBindDate;

    /**
     * Read from the "isHost" intent extra; it is false when that extra is absent.
     */
    private boolean mIsHost;
    private CardRightAdapter mAdapter;

    /**
     * Starts the screen without any extras, so mIsHost reads false when the screen is opened this
     * way.
     */
    public static void launch(Context context){
        context.startActivity(new Intent(context, ViceBinderActivity.class));
    }

    @Override
    public void loadMore() {
        super.loadMore();
        mIsHost = getIntent().getBooleanExtra("isHost",false);
    }

    @Override
    public void parseCachedUser() {
        super.parseCachedUser();

        // Picks one of two fixed title texts; because loadMore alone sets mIsHost, the flag is
        // still false if this runs first.
        if(mIsHost){
            mCtvTitle.setTitleText("绑定主卡个人信息");
        }else {
            mCtvTitle.setTitleText("绑定副卡个人信息");
        }

        // Vertical scrolling is turned off for the list itself, so a drag over it does not scroll
        // its rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvList.setLayoutManager(layoutManager);

        mAdapter = new CardRightAdapter(activity);
        mRvList.setAdapter(mAdapter);

    }

    @Override
    public void initData() {
        super.initData();
        mCtvTitle.setOnBackClickListener(this);
        mRlEcgHistory.setOnClickListener(this);
        mRlChatHistory.setOnClickListener(this);
    }

    /**
     * Returns the layout whose ids the injected fields look up; a missing id there makes injection
     * fail.
     */
    @Override
    public int refresh() {
        return R.layout.activity_vice_binder;
    }

    @Override
    public void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onAddSuccess() {
        super.onAddSuccess();
    }

    @Override
    public void onClick(View v) {
        // Only the two rows registered in initData reach here; any other id falls through with no
        // action. Both branches pass the same fixed string to their start method.
        switch (v.getId()){
            case R.id.rl_chat_history:
                BinderConsultActivity.start(activity,"VOXHPO");
                break;
            case R.id.rl_ecg_history:
                EcgListActivity.start(activity,"VOXHPO");
                break;
        }
    }
}
