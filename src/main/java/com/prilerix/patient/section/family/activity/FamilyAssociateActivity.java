/*
 * Shows FamilyAssociateFragment for one association target. Callers launch it through start or
 * startForList, which put the target id under "id"; startForList also puts the list flag under
 * "isList". loadMore reads both back from the intent, and onAddSuccess hands the id to the
 * fragment, so it depends on loadMore having run first. The list flag only matters on back, where
 * it reopens FamilyDialogActivity in list mode.
 */
package com.prilerix.patient.section.family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhBaseActivity;
import com.prilerix.patient.section.family.fragment.FamilyAssociateFragment;

/**
 * Description : 关联
 * 主要用来显示FamilyAssociateFragment
 */
public class FamilyAssociateActivity extends EhBaseActivity {
    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.fl_fragment)
    FrameLayout mFlFragment;
    private String targetId;
    /**
     * True only when startForList was called with true. start adds no "isList" extra, so the read
     * in loadMore falls back to false.
     */
    public boolean listMode;

    @Override
    public int refresh() {
        return R.layout.activity_fragment_common;
    }

    /**
     * 跳转方法，进行关联
     * @param context 上下文
     * @param targetId 关联对象id
     */
    public static void start(Context context, String targetId) {
        Intent intent = new Intent(context, FamilyAssociateActivity.class);
        intent.putExtra("id",targetId);
        context.startActivity(intent);
    }

    /**
     * 跳转方法，进行关联，返回时可回到消息列表
     * @param context 上下文
     * @param targetId 关联对象id
     * @param isList 是否来自消息列表
     */
    public static void startForList(Context context, String targetId, boolean isList) {
        Intent intent = new Intent(context, FamilyAssociateActivity.class);
        intent.putExtra("id",targetId);
        intent.putExtra("isList",isList);
        context.startActivity(intent);
    }

    @Override
    public void loadMore() {
        super.loadMore();
        targetId = getIntent().getStringExtra("id");
        listMode = getIntent().getBooleanExtra("isList", false);
    }

    @Override
    public void parseCachedUser() {
        super.parseCachedUser();
        setStatusBarColor(true, "#6195d7"); // 设置状态栏颜色
        mCtvTitle.setVisibility(View.GONE);
    }

    @Override
    public void onAddSuccess() {
        super.onAddSuccess();
        FamilyAssociateFragment fragment = new FamilyAssociateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", targetId);
        fragment.setArguments(bundle);
        // replace swaps out any fragment already in fl_fragment instead of stacking a second one
        // on top.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment,fragment).commit();
    }

    @Override
    public void onBackPressed() {
        if (listMode) {
            // Opens the dialog screen in list mode before super closes this one, so the new screen
            // picks up the head of the shared message queue.
            FamilyDialogActivity.start(activity, true);
        }
        super.onBackPressed();
    }
}
