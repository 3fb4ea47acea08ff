/*
 * Hosts three period tabs over a ViewPager, each page a chart fragment created when the pager
 * first needs it. It also closes its activity when a refresh event flagged as finished arrives on
 * the default EventBus. Registration happens in onCreateView and unregistration in onDestroyView,
 * so events are delivered only while the view exists, and the pager is built in onActivityCreated
 * after the views are injected.
 */
package com.prilerix.patient.section.chart.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.post.OnRefreshScience;
import com.prilerix.framework_common.util.TabLayoutUtil;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class EvaluationFragment extends BaseFragment {

    @InjectView(R.id.tl_titles)
    TabLayout mTlTitles;
    @InjectView(R.id.vp_fragment)
    ViewPager mVpFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(activity, R.layout.fragment_evaluation, null);
        ButterKnife.inject(this, view);
        // Paired with unregister in onDestroyView; registering again without it would make
        // EventBus throw.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        refresh();
        loadMore();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The pager is set up here, after onCreateView has injected mVpFragment and mTlTitles.
        setupPager();
    }

    private void refresh() {

    }

    private void loadMore() {

    }

    private void setupPager() {
        final List<String> titles = new ArrayList<>();
        // The list size fixes the page count and its order fixes the tab labels.
        titles.add("周");
        titles.add("月");
        titles.add("年");

        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Log.e("TAG", "EvaluationFragment position=" + position);
                // FragmentPagerAdapter calls this only when no fragment for the position is
                // already held by the child manager.
                return createPeriodFragment(position);
            }

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        mVpFragment.setAdapter(fragmentPagerAdapter);
        mVpFragment.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // With only three pages a limit of 3 keeps every page alive once created, so each period
        // fragment is created once while the pager lives.
        mVpFragment.setOffscreenPageLimit(3);
        mVpFragment.setCurrentItem(0);

        //给TabLayout设置Padding属性
        TabLayoutUtil.setTabPadding(activity, mTlTitles, 5, 5);
        mTlTitles.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < titles.size(); i++) {
            mTlTitles.addTab(mTlTitles.newTab().setText(titles.get(i)));
        }

        // TabLayout repopulates its tabs from getPageTitle here, so the titles list drives both
        // the pages and the tabs.
        mTlTitles.setupWithViewPager(mVpFragment);
    }


    @NonNull
    public Fragment createPeriodFragment(int position) {
        RangeChartFragment fragment = null;
        // Position 0 gives the weekly chart, 1 the daily chart, and any other position the monthly
        // chart.
        switch (position) {
            case 0: {
                fragment = new WeeklyChartFragment();
                break;
            }
            case 1: {
                fragment = new DailyChartFragment();
                break;
            }
            default:
                fragment = new MonthlyChartFragment();
                break;
        }
        return fragment;
    }



    @Subscribe
    public void onEvent(OnRefreshScience science) {
        // EventBus delivers on the posting thread by default, so finishing is moved onto the UI
        // thread; nothing happens when isFinish is false.
        activity.runOnUiThread(() -> {
            if (science.isFinish) {
                activity.finish();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // Stops event delivery once the view is gone, matching the registration in onCreateView.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}
