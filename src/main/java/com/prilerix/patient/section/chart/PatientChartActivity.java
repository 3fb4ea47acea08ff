/*
 * Hosts a two-page patient chart: a view pager showing ChartPagerFragment at index 0 and
 * EvaluationFragment at index 1, kept in step with a radio group of two buttons. onCreate reads
 * the "huid" extra, sets up the toolbar and first-tab styling, and attaches the check listener. It
 * then builds the pager and picks the starting tab from the "page" extra. A button check moves the
 * pager through onCheckedChanged, and a page swipe checks the matching button through
 * onPageSelected; ignoreCheckEvents stops the second path feeding back into the first.
 */
package com.prilerix.patient.section.chart;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.chart.fragment.ChartPagerFragment;
import com.prilerix.patient.section.chart.fragment.EvaluationFragment;

/**
 * 模块名  :病历卡
 */
public class PatientChartActivity extends EhcapBaseActivity implements
        ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    @InjectView(R.id.toolbar_title)
    Toolbar mToolbarTitle;
    @InjectView(R.id.rb_operation)
    RadioButton mRbOperation;
    @InjectView(R.id.rb_recent)
    RadioButton mRbRecent;
    @InjectView(R.id.rg_type)
    RadioGroup mRgType;
    @InjectView(R.id.vp_fragment)
    ViewPager mVpFragment;
    /**
     * Patient identifier from the "huid" extra; it is null when the launching intent lacks that
     * extra.
     */
    public String patientHuid;
    /**
     * True only while onPageSelected checks a button, so onCheckedChanged does not call
     * setCurrentItem back for a page that is already selected.
     */
    protected boolean ignoreCheckEvents;
    /**
     * Starting tab from the "page" extra: 0 or less selects the first tab, and anything greater
     * selects the second.
     */
    protected int page;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        ButterKnife.inject(this);
        refresh();
        loadMore();
        parseCachedUser();
        // Runs after parseCachedUser, so its check of rb_operation already reaches
        // onCheckedChanged.
        onAddSuccess();
    }

    private void refresh() {
        //患者信息
        patientHuid = getIntent().getStringExtra("huid");
    }

    private void loadMore() {
        onDeleteSuccess();
        resetConfiguration();
    }

    private void parseCachedUser() {
        mRgType.setOnCheckedChangeListener(this);
    }

    private void onAddSuccess() {

        mRgType.check(R.id.rb_operation);
        page = getIntent().getIntExtra("page", 0);
        finishAllActivities();
    }

    private void onDeleteSuccess() {

        setSupportActionBar(mToolbarTitle);
        // Hides the action bar's own title and shows the up arrow; the navigation click below
        // sends the user to onBackPressed.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbarTitle.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Styles the first button as selected, with the highlight text colour and the left-corner
     * background, and clears the second button's background; releaseOnce is its mirror for the
     * second tab.
     */
    private void resetConfiguration() {
        mRbOperation.setTextColor(Color.parseColor("#60B0E3"));
        mRbOperation.setBackgroundResource(R.drawable.selected_doctor_left_corner);

        mRbRecent.setTextColor(Color.parseColor("#ffffff"));
        mRbRecent.setBackgroundResource(android.R.color.transparent);
    }

    private void releaseOnce() {
        mRbRecent.setTextColor(Color.parseColor("#60B0E3"));
        mRbRecent.setBackgroundResource(R.drawable.selected_doctor_right_corner);

        mRbOperation.setTextColor(Color.parseColor("#ffffff"));
        mRbOperation.setBackgroundResource(android.R.color.transparent);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Without this guard a swipe would loop: the page change checks a button, and the check
        // sets the page again.
        if (ignoreCheckEvents) {
            return;
        }
        switch (checkedId) {
            case R.id.rb_operation:
                mVpFragment.setCurrentItem(0, true);
                break;
            case R.id.rb_recent:
                mVpFragment.setCurrentItem(1, true);
                break;
        }
    }

    private void finishAllActivities() {
        // With only two pages, a limit of 1 keeps both fragments alive while either one is shown.
        mVpFragment.setOffscreenPageLimit(1);
        FragmentManager fm = getSupportFragmentManager();
        mVpFragment.setAdapter(new FragmentPagerAdapter(fm) {
            @Override
            public Fragment getItem(int i) {
                // ChartPagerFragment is assigned to an EvaluationFragment variable, so it has to
                // be a subtype of EvaluationFragment.
                EvaluationFragment fragment;
                switch (i) {
                    case 0:
                        fragment = new ChartPagerFragment();
                        break;

                    // getCount returns 2, so the default branch is only reached for index 1.
                    default:
                        fragment = new EvaluationFragment();
                        break;

                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        mVpFragment.addOnPageChangeListener(this);
        selectTab();
    }


    private void selectTab() {
        // Example: no "page" extra gives 0 and the first tab, while page 1 or 3 gives the second
        // tab.
        if ((page <= 0)) {
            mRgType.check(R.id.rb_operation);
            mVpFragment.setCurrentItem(0);
            resetConfiguration();
        } else {
            mRgType.check(R.id.rb_recent);
            mVpFragment.setCurrentItem(1);
            releaseOnce();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions other than 0 and 1 do nothing, and getCount limits the pager to these two.
        switch (position) {
            case 0:
                ignoreCheckEvents = true;
                mRgType.check(R.id.rb_operation);
                resetConfiguration();
                ignoreCheckEvents = false;
                break;
            case 1:
                ignoreCheckEvents = true;
                mRgType.check(R.id.rb_recent);
                releaseOnce();
                ignoreCheckEvents = false;
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
