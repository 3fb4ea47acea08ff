/*
 * Hosts a two-tab screen whose radio group and ViewPager stay in step: one page lists individual
 * doctors, the other doctor teams. onCreate sets up the toolbar, styles the doctor tab and
 * registers the radio listener, in that order. It then picks the starting tab from the "page"
 * extra, creates both fragments and attaches the pager adapter. Tab taps move the pager through
 * onCheckedChanged, and swipes move the radio check and tab styling through onPageSelected, with
 * ignoreChange keeping each listener from driving the other.
 */
package com.prilerix.patient.section.doctor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.bean.doctor.ChannelBean;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.doctor.activity.TeamDoctorActivity;
import com.prilerix.patient.section.doctor.fragment.PersonDoctorFragment;
import com.prilerix.patient.section.doctor.fragment.TeamDoctorFragment;

/**
 * 寻求医生首页
 */
public class ConsultDoctorActivity extends EhcapBaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Holds the two page fragments, index 0 for the person list and index 1 for the team list. The
     * pager adapter reads this array, so it must be filled before the adapter is set.
     */
    public Fragment[] fragments;
    @InjectView(R.id.toolbar_patient_detail)
    Toolbar mToolbarPatientDetail;

    /**
     * Starting page taken from the intent extra; any value above 0 selects the team tab.
     */
    private int currentPage;

    @InjectView(R.id.rb_doctor)
    RadioButton mRbDoctor;
    @InjectView(R.id.rb_team)
    RadioButton mRbTeam;
    @InjectView(R.id.rg_day)
    RadioGroup mRgDay;
    @InjectView(R.id.vp_doctor)
    ViewPager mVpDoctor;
    @InjectView(R.id.activity_consult_doctor)
    LinearLayout mActivityConsultDoctor;
    /**
     * True only while onPageSelected changes the radio check, so onCheckedChanged does not move
     * the pager back.
     */
    private boolean ignoreChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_doctor);
        ButterKnife.inject(this);
        refresh();
        loadMore();
        onDeleteSuccess();
        resetConfiguration();

    }

    public static void start(Context context) {
        start(context, 0);
    }

    public static void start(Context context, int page) {
        start(context, page, null);
    }

    /**
     * When a channel bean is given and its isShow_doctor flag is false, the team screen opens
     * instead and page is ignored. Otherwise page travels as the "page" extra, so start(ctx, 1)
     * opens on the team tab.
     */
    public static void start(Context context, int page, ChannelBean bean) {

        if (bean != null && !bean.isShow_doctor()) {
            TeamDoctorActivity.start(context);
            return;
        }
        Intent intent = new Intent(context, ConsultDoctorActivity.class);
        intent.putExtra("page", page);
        context.startActivity(intent);
    }

    private void refresh() {
        setSupportActionBar(mToolbarPatientDetail);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void loadMore() {
        parseCachedUser();
    }

    private void parseCachedUser() {
        mRbDoctor.setTextColor(Color.parseColor("#60B0E3"));
        mRbDoctor.setBackgroundResource(R.drawable.selected_doctor_left_corner);

        mRbTeam.setTextColor(Color.parseColor("#ffffff"));
        mRbTeam.setBackgroundResource(android.R.color.transparent);


    }

    /**
     * Reverse of parseCachedUser: the doctor tab gets white text on a transparent background, and
     * the team tab gets the highlight colour and the right-corner background.
     */
    private void onAddSuccess() {
        mRbDoctor.setTextColor(Color.parseColor("#ffffff"));
        mRbDoctor.setBackgroundResource(android.R.color.transparent);

        mRbTeam.setTextColor(Color.parseColor("#60B0E3"));
        mRbTeam.setBackgroundResource(R.drawable.selected_doctor_right_corner);

    }

    private void onDeleteSuccess() {
        mRgDay.setOnCheckedChangeListener(this);
    }


    private void resetConfiguration() {
        // The listener is registered first, so these checks pass through onCheckedChanged. No
        // adapter is attached yet, so when currentPage is above 0, releaseOnce selects page 1
        // itself.
        mRgDay.check(R.id.rb_doctor);
        currentPage = getIntent().getIntExtra("page", 0);
        if (currentPage > 0) {
            mRgDay.check(R.id.rb_team);
        }
        finishAllActivities();
        releaseOnce();
    }

    private void releaseOnce() {
        // A limit of 3 is more than the two pages, so neither fragment's view is torn down while
        // off screen.
        mVpDoctor.setOffscreenPageLimit(3);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        mVpDoctor.setAdapter(new FragmentPagerAdapter(supportFragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }


            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        mVpDoctor.addOnPageChangeListener(this);
        if (currentPage > 0) {
            // Any page above 0, such as 2, still lands on index 1, the last page.
            mVpDoctor.setCurrentItem(1);
            onAddSuccess();
        }
    }

    private void finishAllActivities() {
        fragments = new Fragment[]{new PersonDoctorFragment(), new TeamDoctorFragment()};
    }


    /**
     * Maps the checked radio id to a pager index and scrolls there with animation. Ids other than
     * the two tabs change nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        hideKeyboard();
        if (!ignoreChange) {
            switch (checkedId) {
                case R.id.rb_doctor:
                    mVpDoctor.setCurrentItem(0, true);
                    break;
                case R.id.rb_team:
                    mVpDoctor.setCurrentItem(1, true);
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        hideKeyboard();
    }

    /**
     * Swipes land here: position 0 checks and restyles the doctor tab, and position 1 the team
     * tab. Other positions change nothing.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                ignoreChange = true;
                if (ignoreChange) {
                    mRgDay.check(R.id.rb_doctor);
                    parseCachedUser();
                }
                ignoreChange = false;
                break;

            case 1:
                ignoreChange = true;
                if (ignoreChange) {
                    mRgDay.check(R.id.rb_team);
                    onAddSuccess();
                }
                ignoreChange = false;
                break;
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
