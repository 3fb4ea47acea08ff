/*
 * List screen that shows ViceBinderBean rows vertically and opens ViceBinderActivity when any row
 * is tapped. parseCachedUser creates the adapter and initData then registers listeners on it, so
 * parseCachedUser must run first or mAdapter is still null. onAddSuccess fills the adapter with
 * five beans built in place.
 */
package com.prilerix.patient.section.equipment.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.prilerix.framework_common.bean.patient.service.ViceBinderBean;
import com.prilerix.framework_common.callback.OnItemClickListener;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhBaseActivity;
import com.prilerix.patient.section.equipment.adapter.ViceBinderListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 副卡绑定列表(副卡人员信息)
 */
public class ViceBinderListActivity extends EhBaseActivity implements OnItemClickListener, CommonTitleView.OnBackClickListener{

    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.rv_list)
    RecyclerView mRvList;
    @InjectView(R.id.tv_no_data)
    TextView mTvNoData;

    /**
     * Created in parseCachedUser and null until then.
     */
    private ViceBinderListAdapter mAdapter;

    @Override
    public int refresh() {
        return R.layout.activity_vice_binder_list;
    }

    @Override
    public void parseCachedUser() {
        super.parseCachedUser();
        mRvList.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new ViceBinderListAdapter(activity);
        mRvList.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        mCtvTitle.setOnBackClickListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * Builds the whole list in memory and hands it over in one setItems call; the first entry's
     * bind date differs from the other four, which are identical.
     */
    @Override
    public void onAddSuccess() {
        super.onAddSuccess();
        List<ViceBinderBean> list = new ArrayList<>();
        ViceBinderBean b = new ViceBinderBean();
        b.setBind_date("2018.09.09");
        b.setName("测试");
        list.add(b);
        ViceBinderBean b1 = new ViceBinderBean();
        b1.setBind_date("2018.09.10");
        b1.setName("测试");
        list.add(b1);
        ViceBinderBean b2 = new ViceBinderBean();
        b2.setBind_date("2018.09.10");
        b2.setName("测试");
        list.add(b2);
        ViceBinderBean b3 = new ViceBinderBean();
        b3.setBind_date("2018.09.10");
        b3.setName("测试");
        list.add(b3);
        ViceBinderBean b4 = new ViceBinderBean();
        b4.setBind_date("2018.09.10");
        b4.setName("测试");
        list.add(b4);
        mAdapter.setItems(list);
    }

    /**
     * The tapped position is ignored: every row opens the same screen, with no extras, so mIsHost
     * there stays false.
     */
    @Override
    public void onItemClick(View view, int position) {
        ViceBinderActivity.launch(activity);
    }

    @Override
    public void onBackClick(View view) {
        onBackPressed();
    }
}
