/*
 * Hosts the range charts for one huid passed in the start intent. loadMore reads the huid extra,
 * refresh supplies the layout id, and parseCachedUser places an EvaluationFragment in the frame
 * container. initData wires the back and right buttons of the title bar. onAddSuccess loads the
 * member list for the huid, and the right button opens a picker over that list that relabels the
 * title with the chosen member.
 */
package com.prilerix.patient.section.chart.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.prilerix.framework_common.bean.equipment.UserMemberModel;
import com.prilerix.framework_common.callback.OnItemClickListener;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhBaseActivity;
import com.prilerix.patient.section.ecg_override.dialog.EcgDialogHelper;

import java.util.List;

public class RecentChartActivity extends EhBaseActivity {

    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.fl_fragment)
    FrameLayout mFlFragment;
    /**
     * RangeChartFragment.refresh reads this field from the host activity.
     */
    public String huid;
    private List<UserMemberModel> memberList;

    public static void start(Context context, String huid) {
        Intent intent = new Intent(context, RecentChartActivity.class);
        // This key must match the "huid" extra that loadMore reads back.
        intent.putExtra("huid", huid);
        context.startActivity(intent);
    }

    @Override
    public void loadMore() {
        super.loadMore();
        huid = getIntent().getStringExtra("huid");
    }

    @Override
    public int refresh() {
        // Returns the layout resource for this screen.
        return R.layout.activity_recent_chart;
    }

    @Override
    public void parseCachedUser() {
        super.parseCachedUser();
        // replace swaps out whatever fl_fragment already holds, so a repeated call leaves a single
        // EvaluationFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, new EvaluationFragment()).commit();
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
        mCtvTitle.setOnRightClickListener(new CommonTitleView.OnRightClickListener() {
            @Override
            public void onRightClick(View view) {
                showMemberPicker();
            }
        });

    }

    @Override
    public void onAddSuccess() {
        super.onAddSuccess();
        loadMemberList();
    }

    private void loadMemberList() {
        memberList = UserMemberModel.getListForSelect(huid);
        // When the list is null or empty, the right title gets visibility code 2; a non-empty list
        // leaves it unchanged.
        if (memberList == null || memberList.isEmpty()) {
            mCtvTitle.setTitleRightVisibility(2);
        }
    }

    private void showMemberPicker() {
        EcgDialogHelper.showMemberSelectPopup(activity, mCtvTitle.getTitleRight(), memberList, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 resets the label to 筛选, and any other position shows that member's
                // name from memberList.
                if (position != 0) {
                    mCtvTitle.setRightTitleText(memberList.get(position).getName());
                } else {
                    mCtvTitle.setRightTitleText("筛选");
                }
            }
        });
    }
}
