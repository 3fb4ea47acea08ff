/*
 * Runs the main family screen. It lists associated family members, lets the user delete one
 * through a long-press context menu, and links to the history and QR share screens. onAddSuccess
 * builds the list and a FamilyManagePresenter. The presenter replies through the FamilyManageView
 * callbacks, which end the pull-to-refresh animation and update either the list or the empty
 * layout. A confirmed delete calls the presenter, and showDeleteSuccess then reloads the list, as
 * do OnRefreshCare events on EventBus, which are registered in parseCachedUser and dropped in
 * onRelease.
 */
package com.prilerix.patient.section.family.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.prilerix.framework_common.bean.patient.family.FamilyItemBean;
import com.prilerix.framework_common.bean.patient.push.PushExtrasModel;
import com.prilerix.framework_common.bean.post.OnRefreshCare;
import com.prilerix.framework_common.callback.OnItemClickListener;
import com.prilerix.framework_common.util.DensityUtil2;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.framework_common.view.ContextMenuRecyclerView;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhBaseActivity;
import com.prilerix.patient.section.family.adapter.FamilyIndexAdapter;
import com.prilerix.patient.section.family.member.FamilyManagePresenter;
import com.prilerix.patient.section.family.member.FamilyManageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *
 * Description : FamilyIndexActivity  主要用来 家庭首页
 */
public class FamilyIndexActivity extends EhBaseActivity implements View.OnClickListener,
        CommonTitleView.OnBackClickListener,
        CommonTitleView.OnRightClickListener,
        FamilyManageView {
    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.rv_list)
    ContextMenuRecyclerView mRvList;
    @InjectView(R.id.btn_associate)
    Button mBtnAssociate;
    @InjectView(R.id.ll_no_data)
    LinearLayout mLlNoData;
    @InjectView(R.id.srl_refresh)
    SmartRefreshLayout mSrlRefresh;
    @InjectView(R.id.iv_test)
    ImageView mIvTest;
    private FamilyIndexAdapter adapter;
    private FamilyManagePresenter presenter;

    /**
     * @return LayoutResID
     */
    @Override
    public int refresh() {
        return R.layout.activity_family_index;
    }

    /**
     * 跳转方法，进行家庭首页查看
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FamilyIndexActivity.class);
        context.startActivity(intent);
    }

    /**
     * Holds the last list given to showFamilyList and is null until the first successful load. The
     * context menu indexes it by adapter position, so it must match the rows the adapter shows.
     */
    List<FamilyItemBean> items;

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        // Every long-pressed row gets the same menu from menu_family_index_item.
        inflater.inflate(R.menu.menu_family_index_item, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The cast only works because mRvList is a ContextMenuRecyclerView and was registered for
        // context menus in parseCachedUser.
        ContextMenuRecyclerView.AdapterContextMenuInfo info = (ContextMenuRecyclerView.AdapterContextMenuInfo) item.getMenuInfo();
        FamilyItemBean model = null;
        if (items != null) {
            // info.position picks the row; a long press on position 2 uses the third bean.
            model = items.get(info.position);
        }
        switch (item.getItemId()) {
            case R.id.action_delete:
                if (model != null) {
                    // Nothing is deleted yet. The id goes as text into the confirm dialog, which
                    // hands it to the presenter.
                    showDeleteConfirm(model.getId() + "");
                }
                break;
        }
        return super.onContextItemSelected(item);
    }

    private void showDeleteConfirm(final String id) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("是否确认删除此关联？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The outcome comes back through showDeleteSuccess or showDeleteError.
                        presenter.deleteFamilyMember(id);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }


    @Override
    public void parseCachedUser() {
        super.parseCachedUser();
        EventBus.getDefault().register(this);
        // registerForContextMenu needs the injected mRvList, so this hook depends on the views
        // already being bound.
        registerForContextMenu(mRvList);
    }

    @Override
    public void initData() {
        super.initData();
        mCtvTitle.setOnBackClickListener(this);
        mCtvTitle.setOnRightClickListener(this);
        mBtnAssociate.setOnClickListener(this);
        mSrlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData();
            }
        });
    }

    @Override
    public void onAddSuccess() {
        super.onAddSuccess();
        mRvList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new FamilyIndexAdapter(activity, 1);
        mRvList.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        GradientDrawable drawable = new GradientDrawable();
        // The gap between cards is 15.0F converted by dpToPx, against 1.0F on the history screen.
        drawable.setSize(DensityUtil2.dpToPx(activity, 15.0F), DensityUtil2.dpToPx(activity, 15.0F));
        dividerItemDecoration.setDrawable(drawable);
        mRvList.addItemDecoration(dividerItemDecoration);
        presenter = new FamilyManagePresenter(activity);
        presenter.setPresenter(this);
        loadData();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Only position 0 reacts. It opens FamilyDialogActivity with a hand-built push
                // model of code 902, which that activity maps to its encourage dialog; a tap on
                // any other row does nothing.
                switch (position) {
                    case 0:
                        PushExtrasModel pushModel = new PushExtrasModel();
                        pushModel.setCode(902);
                        pushModel.setItem("6");
                        pushModel.setType("CARE");
                        Intent intent = new Intent(activity, FamilyDialogActivity.class);
                        intent.putExtra("push", pushModel);
                        // No "isList" extra is added, so FamilyDialogActivity takes its
                        // single-message path through the "push" extra.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        break;
                }
            }
        });
    }

    private void loadData() {
        // Passes "SUCCESS" to loadFamilyList, where the history screen passes null to its own
        // presenter.
        presenter.loadFamilyList("SUCCESS");
    }

    @Override
    public void onRightClick(View view) {
        FamilyHistoryActivity.start(activity);
    }

    @Override
    public void onBackClick(View view) {
        onBackPressed();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_associate:
                FamilyQrShareActivity.start(activity);
                break;
        }
    }

    /**
     * 订阅EventBus 事件
     *
     * @param event 刷新事件
     */
    @Subscribe
    public void onEvent(OnRefreshCare event) {
        // Reloads on any OnRefreshCare post, the same event the history screen listens for.
        loadData();
    }

    @Override
    public void showFamilyList(final List<FamilyItemBean> items) {
        finishRefresh();
        // Saved before the adapter update so context menu positions line up with the new rows.
        this.items = items;
        mLlNoData.setVisibility(View.GONE);
        adapter.setItems(items);
    }

    @Override
    public void showEmpty() {
        finishRefresh();
        // Unlike the history screen, this empties the adapter, so no earlier rows stay visible
        // under the empty layout.
        adapter.setItems((List<FamilyItemBean>) null);
        mLlNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String msg) {
        // Errors only end the refresh. The list and the empty layout are left as they were.
        finishRefresh();
    }

    @Override
    public void showDeleteSuccess() {
        // Reloading after a delete is what removes the row; the adapter is never edited directly.
        loadData();
    }

    /**
     * A failed delete gives no feedback, and the list stays unchanged.
     */
    @Override
    public void showDeleteError(String msg) {
    }

    private void finishRefresh() {
        if (mSrlRefresh != null) {
            // Posted to the main thread through runOnUiThread, and skipped when mSrlRefresh is
            // null after the injector's reset.
            runOnUiThread(() -> mSrlRefresh.finishRefresh());
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        EventBus.getDefault().unregister(this);
    }
}
