/*
 * A three-page install guide hosted in one container. Each page is a fragment added under its tag
 * and afterwards hidden or shown, never removed, and the title bar's up arrow is on for pages
 * after the first. onAddSuccess creates the pages, reuses any that the fragment manager still
 * holds, and shows either the visible restored one or page 0. showFragment moves between pages.
 * Both the title's back button and system back go one page back and leave the screen from page 0.
 * The title's right button leaves the guide according to from, and currentIndex is saved with the
 * instance state.
 */
package com.prilerix.patient.section.equipment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhBaseActivity;
import com.prilerix.patient.section.equipment.fragment.InstallGuideFirstFragment;
import com.prilerix.patient.section.equipment.fragment.InstallGuideSecondFragment;
import com.prilerix.patient.section.equipment.fragment.InstallGuideThirdFragment;

import java.util.ArrayList;
import java.util.List;

public class EquipInstallGuideActivity extends EhBaseActivity implements CommonTitleView.OnBackClickListener, CommonTitleView.OnRightClickListener {


    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.fl_fragment)
    FrameLayout mFlFragment;


    /**
     * Pages in order, with index i matching tabTitles[i]. Restored instances replace the new ones
     * at the same index.
     */
    private List<Fragment> fragments;
    private Fragment currentFragment;
    private Fragment firstFragment;
    public String from;
    /**
     * Index of the shown page, 0 to 2. It is set by showFragment, the restore loop and
     * onRestoreInstanceState.
     */
    private int currentIndex;

    //Fragment的标签数组
    private String[] tabTitles = {"one", "two", "three"};

    /**
     * The from extra is read back in loadMore; only "register" changes what the title's right
     * button does.
     */
    public static void start(Context context, String from) {
        Intent intent = new Intent(context, EquipInstallGuideActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);

    }

    @Override
    public int refresh() {
        return R.layout.activity_equip_install_guide;
    }

    @Override
    public void loadMore() {
        super.loadMore();
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
    }

    @Override
    public void initData() {
        super.initData();
        mCtvTitle.setOnBackClickListener(this);
        mCtvTitle.setOnRightClickListener(this);
    }

    @Override
    public void onAddSuccess() {
        super.onAddSuccess();
        //实例化Fragment
        createFragments();
        // Pages kept by the fragment manager across recreation are reused; the visible one is current.
        currentFragment = null;
        // A page found under its tag is put into the list, so showFragment works on the attached
        // instance instead of adding a second one with the same tag. If several are not hidden,
        // the last one found becomes current.
        for (int i = 0; i < tabTitles.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(tabTitles[i]);
            if (restored != null) {
                fragments.set(i, restored);
                if (!restored.isHidden()) {
                    currentFragment = restored;
                    currentIndex = i;
                }
            }
        }
        // Reassigned after the loop so that it refers to the restored first page when there is
        // one, not the instance createFragments made.
        firstFragment = fragments.get(0);
        if (currentFragment != null) {
            // Restored fragments are already in the container, so nothing is added; only the up
            // arrow is brought in line, e.g. index 2 turns it on.
            mCtvTitle.setDisplayHomeAsUpEnabled(currentIndex != 0);
            return;
        }


        // Nothing was restored, so this is a fresh start. onRestoreInstanceState runs after
        // onCreate, so currentIndex is still 0 here and the first page is added.
        if (currentIndex != 0) {
            // A non-zero index here would add that page directly, with the up arrow on.
            currentFragment = fragments.get(currentIndex);
            //提交事务
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, currentFragment, tabTitles[currentIndex]).show(currentFragment).commit();
            mCtvTitle.setDisplayHomeAsUpEnabled(true);
        } else {
            currentFragment = firstFragment;
            currentIndex = 0;
            //提交事务
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, firstFragment, tabTitles[0]).show(firstFragment).commit();
            mCtvTitle.setDisplayHomeAsUpEnabled(false);
        }


    }

    private void createFragments() {
        fragments = new ArrayList<>();
        firstFragment = new InstallGuideFirstFragment();
        InstallGuideSecondFragment secondFragment = new InstallGuideSecondFragment();
        InstallGuideThirdFragment thirdFragment = new InstallGuideThirdFragment();
        //添加到列表
        fragments.add(firstFragment);
        fragments.add(secondFragment);
        fragments.add(thirdFragment);
    }

    /**
     * Does nothing when position is already the current page. Otherwise it hides the current page
     * in the same transaction that adds or shows the new one. position must be 0 to 2, or
     * fragments.get throws.
     */
    public void showFragment(int position) {
        if (currentFragment != fragments.get(position)) {
            //创建碎片事务
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            //隐藏当前Fragment
            transaction.hide(currentFragment);
            currentFragment = fragments.get(position);
            currentIndex = position;

            if (!currentFragment.isAdded()) {
                // A first visit adds the page with its tag so the restore loop can find it later;
                // a newly added fragment is visible without a show call.
                transaction.add(R.id.fl_fragment, currentFragment, tabTitles[position]).commit();
            } else {
                transaction.show(currentFragment).commit();
            }
            if (position != 0) {
                mCtvTitle.setDisplayHomeAsUpEnabled(true);
            } else {
                mCtvTitle.setDisplayHomeAsUpEnabled(false);
            }
        }
    }


    @Override
    public void onBackClick(View v) {
        // From page 2 this goes to 1, then 0. Only from 0 does it call onBackPressed, which at
        // index 0 leaves the screen.
        if (currentIndex > 0) {
            showFragment(currentIndex - 1);
        } else if (currentIndex == 0) {
            onBackPressed();
        }
    }


    @Override
    public void onRightClick(View v) {
        // TextUtils.equals treats null as unequal, so a missing extra finishes the guide.
        // "register" instead starts a new guide screen carrying the same tag.
        if (TextUtils.equals(from, "register")) {
            start(activity, from);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the title back button: one page back, and the default back handling only on page
        // 0.
        if (currentIndex > 0) {
            showFragment(currentIndex - 1);
        } else if (currentIndex == 0) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "current"; getInt in onRestoreInstanceState yields 0 when the key is
        // missing.
        outState.putInt("current", currentIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentIndex = savedInstanceState.getInt("current");
    }
}
