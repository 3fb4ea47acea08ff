/*
 * Walks the user through a small panel sequence for binding a host, and the integer step decides
 * which of three panels slides in. Button clicks in onClick and back presses through
 * handleStepBack both change step and then call showCurrentPanel. That method hides all panels and
 * animates in the one that step selects. When the sequence is left, the from extra passed to start
 * decides between two outcomes: a new instance of this screen is launched with "register" again,
 * or the normal back behaviour runs. An EquipmentBinder is created in onAddSuccess with this
 * activity set as its view.
 */
package com.prilerix.patient.section.equipment.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhBaseActivity;
import com.prilerix.patient.section.equipment.mvp.EquipmentBinder;
import com.prilerix.patient.section.equipment.mvp.EquipmentView;
import com.makeramen.roundedimageview.RoundedImageView;

public class BindServiceActivity extends EhBaseActivity implements View.OnClickListener, CommonTitleView.OnBackClickListener, EquipmentView {


    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.tv_host_name)
    TextView mTvHostName;
    @InjectView(R.id.tv_host_phone)
    TextView mTvHostPhone;
    @InjectView(R.id.btn_bind)
    Button mBtnBind;
    @InjectView(R.id.riv_host_icon)
    RoundedImageView mRivHostIcon;
    @InjectView(R.id.rl_find_host)
    RelativeLayout mRlFindHost;
    @InjectView(R.id.et_search_phone)
    EditText mEtSearchPhone;
    @InjectView(R.id.btn_search_cancel)
    Button mBtnSearchCancel;
    @InjectView(R.id.btn_search_ensure)
    Button mBtnSearchEnsure;
    @InjectView(R.id.rl_search_host)
    RelativeLayout mRlSearchHost;
    @InjectView(R.id.tv_error_info)
    TextView mTvErrorInfo;
    @InjectView(R.id.btn_error)
    Button mBtnError;
    @InjectView(R.id.rl_find_host_error)
    RelativeLayout mRlFindHostError;
    private EquipmentBinder presenter;
    /**
     * Selects the panel: 0, the default, shows the search panel; 1 the found-host panel; 2 the
     * error panel with the bind error text; 3 the error panel with the go-back text. Any other
     * value also falls through to the search panel.
     */
    private int step;
    /**
     * Caller tag read from the intent in loadMore. Only the value "register" changes how leaving
     * works; null or empty behaves like any other value.
     */
    private String from;

    @Override
    public int refresh() {
        return R.layout.activity_bind_service;
    }


    /**
     * Stores to under the "from" extra, which loadMore reads back into the from field.
     */
    public static void start(Context context, String to) {
        Intent intent = new Intent(context, BindServiceActivity.class);
        intent.putExtra("from", to);
        context.startActivity(intent);
    }

    @Override
    public void loadMore() {
        super.loadMore();
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
    }

    @Override
    public void parseCachedUser() {
        super.parseCachedUser();
        // With step at its default 0, this slides in the search panel.
        showCurrentPanel();
    }

    private void showCurrentPanel() {

        hidePanels();
        // A fresh animation is loaded on every call and its duration forced to 500 ms, whatever
        // the resource sets.
        Animation in = AnimationUtils.loadAnimation(activity, R.anim.right_in);
        in.setDuration(500);
        if (step == 1) {
            mRlFindHost.setVisibility(View.VISIBLE);
            // clearAnimation cancels the slide-out that hidePanels just started on this same view,
            // so the slide-in replaces it.
            mRlFindHost.clearAnimation();
            mRlFindHost.startAnimation(in);

        } else if (step == 2) {

            mTvErrorInfo.setText(getResources().getString(R.string.bind_host_error));
            mRlFindHostError.setVisibility(View.VISIBLE);
            mRlFindHostError.clearAnimation();
            mRlFindHostError.startAnimation(in);


        } else if (step == 3) {

            mTvErrorInfo.setText(getResources().getString(R.string.bind_host_back));
            mRlFindHostError.setVisibility(View.VISIBLE);
            mRlFindHostError.clearAnimation();
            mRlFindHostError.startAnimation(in);

        } else {
            //滑入搜索面板
            mRlSearchHost.setVisibility(View.VISIBLE);
            mRlSearchHost.clearAnimation();
            mRlSearchHost.startAnimation(in);

        }

    }

    /**
     * Starts the same slide-out on all three panels and then sets each to GONE in the same call.
     * showCurrentPanel relies on this so that exactly one of the three ends up visible.
     */
    private void hidePanels() {

        Animation out = AnimationUtils.loadAnimation(activity, R.anim.right_out);
        out.setDuration(500);
        mRlFindHost.clearAnimation();
        mRlFindHost.startAnimation(out);
        mRlSearchHost.clearAnimation();
        mRlSearchHost.startAnimation(out);
        mRlFindHostError.clearAnimation();
        mRlFindHostError.startAnimation(out);
        mRlFindHost.setVisibility(View.GONE);
        mRlSearchHost.setVisibility(View.GONE);
        mRlFindHostError.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        mCtvTitle.setOnBackClickListener(this);
        mBtnBind.setOnClickListener(this);
        mBtnSearchCancel.setOnClickListener(this);
        mBtnSearchEnsure.setOnClickListener(this);
        mBtnError.setOnClickListener(this);
    }

    @Override
    public void onAddSuccess() {
        super.onAddSuccess();
        presenter = new EquipmentBinder(activity);
        presenter.setView(this);
    }

    @Override
    public void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Each button moves step to a fixed value and redraws: bind to 2, search cancel to 3,
        // search confirm to 1.
        switch (v.getId()) {
            case R.id.btn_bind:

                step = 2;
                showCurrentPanel();
                break;
            case R.id.btn_search_cancel:
                step = 3;
                showCurrentPanel();
                break;
            case R.id.btn_search_ensure:
                step = 1;
                showCurrentPanel();
                break;
            case R.id.btn_error:
                // The error button is shared by steps 2 and 3. After the go-back text of step 3 it
                // leaves the sequence; otherwise it returns to the search panel at step 0.
                if (step == 3) {
                    returnToRegister();
                } else {
                    step = 0;
                    showCurrentPanel();
                }
                break;
        }
    }

    private void returnToRegister() {
        // With from equal to "register", this launches a new BindServiceActivity carrying the same
        // tag. For any other value it goes through onBackPressed, where step 3 skips the panel
        // handling and the same check leads to the default back.
        if (!TextUtils.isEmpty(from) && TextUtils.equals(from, "register")) {
            start(activity, from);
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {

        // Back first walks the panels. The screen itself is left only when handleStepBack
        // declines, which happens at step 3 or any value other than 0, 1 and 2.
        if (handleStepBack()) {
            return;
        }
        if (!TextUtils.isEmpty(from) && TextUtils.equals(from, "register")) {
            start(activity, from);

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns true when it consumed the back press: search (0) goes to the go-back panel (3), and
     * found-host (1) or error (2) go to search (0). For example, from step 1 two backs go 1 → 0 →
     * 3, and a third back leaves the screen.
     */
    private boolean handleStepBack() {

        boolean handle = true;
        if (step == 0) {

            step = 3;
            showCurrentPanel();

        } else if (step == 2 || step == 1) {

            step = 0;
            showCurrentPanel();

        } else {

            handle = false;

        }
        return handle;
    }
}
