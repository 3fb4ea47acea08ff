/*
 * Shows a title bar over three tabs linked to a ViewPager. The base-class hooks return the layout,
 * set the back listener and build the pager. The adapter is created first, then its titles, then
 * the tabs, because the tabs are linked to that adapter.
 */
package com.prilerix.patient.section.chat.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.prilerix.framework_common.util.TabLayoutUtil;
import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhBaseActivity;
import com.prilerix.patient.section.chat.fragment.RecordPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定用户咨询记录页面
 */
public class BinderChatHistoryActivity extends EhBaseActivity implements CommonTitleView.OnBackClickListener {

    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.tl_consult)
    TabLayout mTlConsult;
    @InjectView(R.id.vp_consult)
    ViewPager mVpConsult;

    private RecordPagerAdapter pagerAdapter;

    /**
     * Supplies the layout that the injected views come from.
     */
    @Override
    public int refresh() {
        return R.layout.activity_binder_chat_history;
    }

    @Override
    public void parseCachedUser() {
        super.parseCachedUser();
        // A limit of 3 keeps every one of the three pages alive once created, so switching tabs
        // does not rebuild them.
        mVpConsult.setOffscreenPageLimit(3);
    }

    @Override
    public void initData() {
        super.initData();
        mCtvTitle.setOnBackClickListener(this);
    }

    @Override
    public void onAddSuccess() {
        super.onAddSuccess();
        // Both overrides defer to RecordPagerAdapter's own createFragment, so the pages are
        // whatever that adapter builds by default.
        pagerAdapter = new RecordPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Object createItem(ViewGroup container, int position) {
                return createFragment(container, position);
            }

            @Override
            public Fragment createFragment(ViewGroup container, int position) {
                return super.createFragment(container, position);
            }
        };
        mVpConsult.setAdapter(pagerAdapter);
        loadTabTitles();
    }

    private void loadTabTitles() {
        List<String> liststr = new ArrayList<>();
        liststr.add("普通咨询");
        liststr.add("VIP咨询");
        liststr.add("团队咨询");
        // The titles must be on the adapter before setupTabs, because linking the TabLayout to the
        // pager fills the tabs from the adapter.
        pagerAdapter.setTitles(liststr);
        TabLayoutUtil.setIndicator(activity, mTlConsult, 5, 5);
        setupTabs(liststr);
    }

    private void setupTabs(List<String> liststr) {
        mTlConsult.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < liststr.size(); i++) {
            mTlConsult.addTab(mTlConsult.newTab().setText(liststr.get(i)));
        }
        // Links tab selection and page swipes both ways, and rebuilds the tab set from the pager's
        // adapter after the manual addTab calls.
        mTlConsult.setupWithViewPager(mVpConsult);
    }

    @Override
    public void onBackClick(View v) {
        onBackPressed();
    }
}
