/*
 * Shows one guard plan and lets the user select it. start passes the plan id as the "id" extra,
 * and loadMore copies it into schemeId. onAddSuccess builds a GuardPlanPresenter with this
 * activity as its view and asks it to load the plan for the current user's huid. The presenter
 * answers through showGuardPlan, which fills the texts, image and select button. Pressing the
 * button submits the plan, and showSubmitResult then posts OnRefreshGuardPlan so
 * SchemeIndexActivity reloads its list.
 */
package com.prilerix.patient.section.scheme;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.patient.home.GuardPlanBean;
import com.prilerix.framework_common.bean.patient.home.HomeBean;
import com.prilerix.framework_common.bean.post.guard.OnRefreshGuardPlan;
import com.prilerix.framework_common.config.ImageUrls;
import com.prilerix.framework_common.util.DensityUtil2;
import com.prilerix.framework_common.util.statusbar.StatusBarUtil;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhBase2Activity;
import com.prilerix.patient.section.scheme.plan.GuardPlanPresenter;
import com.prilerix.patient.section.scheme.plan.GuardPlanView;

import org.greenrobot.eventbus.EventBus;

/**
 * 护理计划详情
 */

public class SchemeDetailActivity extends EhBase2Activity implements GuardPlanView {


    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.iv_scheme_bg)
    ImageView mIvSchemeBg;
    @InjectView(R.id.tv_scheme_title)
    TextView mTvSchemeTitle;
    @InjectView(R.id.tv_scheme_introduce)
    TextView mTvSchemeIntroduce;
    @InjectView(R.id.tv_scheme_second_title)
    TextView mTvSchemeSecondTitle;
    @InjectView(R.id.tv_scheme_unwell_measure_target_title)
    TextView mTvSchemeUnwellMeasureTargetTitle;
    @InjectView(R.id.tv_scheme_content)
    TextView mTvSchemeContent;
    @InjectView(R.id.btn_scheme_query)
    Button mBtnSchemeQuery;

    /**
     * Read from the "id" extra in loadMore and passed as it is to both load and submit; it is null
     * when that extra is absent.
     */
    private String schemeId;

    /**
     * Created in onAddSuccess; the button listener from initData uses it, so it must exist before
     * the button can be pressed.
     */
    private GuardPlanPresenter planPresenter;

    @Override
    public int refresh() {
        return R.layout.activity_scheme_detail;
    }

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, SchemeDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void loadMore() {
        super.loadMore();
        schemeId = getIntent().getStringExtra("id");
    }

    /**
     * Pushes the title view down by the status bar height so it is not drawn under the bar; the
     * cast requires the title's parent to be a RelativeLayout.
     */
    @Override
    public void parseCachedUser() {
        setStatusBarColor(false, "#01f9faff");
        StatusBarUtil.setLightMode(activity, true);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        ((RelativeLayout.LayoutParams) mCtvTitle.getLayoutParams()).setMargins(0, statusBarHeight, 0, 0);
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
        mBtnSchemeQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                planPresenter.submitGuardPlan(user.getBean().getHuid(), schemeId);
            }
        });
    }

    /**
     * Needs loadMore to have set schemeId already, since the id is not read from the intent here.
     */
    @Override
    public void onAddSuccess() {
        super.onAddSuccess();

        planPresenter = new GuardPlanPresenter(activity);
        planPresenter.setPresenter(this);
        planPresenter.loadGuardPlan(user.getBean().getHuid(), this.schemeId);
    }

    @Override
    public void showGuardPlan(GuardPlanBean bean) {
        // Name, brief and description are each applied only when non-empty, otherwise the layout's
        // existing text stays; the description is parsed as HTML.
        if (!TextUtils.isEmpty(bean.getName())) {
            mTvSchemeTitle.setText(bean.getName());
        }

        if (!TextUtils.isEmpty(bean.getBrief())) {
            mTvSchemeIntroduce.setText(bean.getBrief());
        }

        if (!TextUtils.isEmpty(bean.getDesc())) {
            Spanned spanned = Html.fromHtml(bean.getDesc());
            mTvSchemeContent.setText(spanned);
        }

        // The resource string is a format with two arguments: the content of the frequency
        // constant named by plan_freq, and action_amount turned into a string.
        String target = String.format(getResources().getString(R.string.scheme_detail_plan), HomeBean.FREQUENCY.valueOf(bean.getPlan_freq()).getContent(), "" + bean.getAction_amount());
        this.mTvSchemeUnwellMeasureTargetTitle.setText(target);
        // The text is read back and trimmed so that the span indices below refer to exactly what
        // is set again.
        String text = mTvSchemeUnwellMeasureTargetTitle.getText().toString().trim();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        CharacterStyle cs = new AbsoluteSizeSpan(DensityUtil2.dpToPx(activity, 33.0F));
        // Characters from index 2 up to, but not including, the last one get the 33dp size. For a
        // trimmed text of 8 characters that is indices 2 to 6; the text needs at least 3
        // characters for the end to stay past the start.
        builder.setSpan(cs, 2, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvSchemeUnwellMeasureTargetTitle.setText(builder);


        if (!TextUtils.isEmpty(bean.getImage())) {
            Glide.with(activity)
                    .load(ImageUrls.getInstance().getFileUrl(bean.getImage()))
                    .into(mIvSchemeBg);
        }

        // An active plan gets a disabled gray button with the already-selected label. Otherwise
        // the button is blue and enabled, the only state in which a click submits.
        if (bean.isIs_active()) {
            mBtnSchemeQuery.setText("已选方案");
            this.mBtnSchemeQuery.setBackground(getResources().getDrawable(R.drawable.shape_solid_cir_20_gray));
            mBtnSchemeQuery.setTextColor(getResources().getColor(R.color.black_light));
            mBtnSchemeQuery.setEnabled(false);
        } else {
            mBtnSchemeQuery.setText("选择方案");
            this.mBtnSchemeQuery.setBackground(getResources().getDrawable(R.drawable.shape_solid_cir_20_blue));
            mBtnSchemeQuery.setTextColor(getResources().getColor(R.color.white));
            mBtnSchemeQuery.setEnabled(true);
        }
    }

    /**
     * SchemeIndexActivity.onEvent receives this OnRefreshGuardPlan and reloads its list before
     * this screen finishes.
     */
    @Override
    public void showSubmitResult(PostOkModel model) {
        showMessage("设置成功！");
        EventBus.getDefault().post(new OnRefreshGuardPlan());
        finish();
    }
}
