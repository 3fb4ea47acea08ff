package com.prilerix.patient.section.navigation;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.prilerix.framework_common.util.PermissionUtils;
import com.prilerix.patient.MainActivity;
import com.prilerix.patient.section.chat.fragment.RecordNewFragment;
import com.prilerix.patient.section.fragment.AboutMeFragment;
import com.prilerix.patient.section.fragment.HomeNewFragment;
import com.prilerix.patient.section.fragment.MessageFragment;
import com.prilerix.patient.section.fragment.TabFragmentAdapter;
import com.prilerix.patient.section.shop.ShopIndexFragment;

/**
 * Drives the bottom tab bar of MainActivity: it fills the home pager with the five tab pages
 * (home, consult records, messages, shop, me), switches pages when a tab is tapped and keeps the
 * tab states, the remembered page and the status bar colour in step with the shown page.
 */
public class MainTabController implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public static final int TAB_HOME = 0;
    public static final int TAB_RECORD = 1;
    public static final int TAB_MESSAGE = 2;
    public static final int TAB_SHOP = 3;
    public static final int TAB_ABOUT_ME = 4;

    /**
     * Request code of the storage permission asked for when the tabs are set up. MainActivity
     * shows the storage rationale when this request is denied.
     */
    public int permissionRequestCode = 101;

    private MainActivity activity;

    public static MainTabController create() {
        return new MainTabController();
    }

    public void attach(MainActivity activity) {
        this.activity = activity;
        Fragment[] fragments = new Fragment[]{
                new HomeNewFragment(),
                new RecordNewFragment(),
                new MessageFragment(),
                new ShopIndexFragment(),
                new AboutMeFragment()
        };
        activity.mVpHome.setAdapter(new TabFragmentAdapter(activity.getSupportFragmentManager(), fragments));
        // The pages stay alive, so each tab keeps its views and state while switching.
        activity.mVpHome.setOffscreenPageLimit(fragments.length - 1);
        activity.mVpHome.addOnPageChangeListener(this);

        activity.mLlMainHome.setOnClickListener(this);
        activity.mLlMainRecord.setOnClickListener(this);
        activity.mLlMainMessage.setOnClickListener(this);
        activity.mLlMainShop.setOnClickListener(this);
        activity.mLlMainAboutme.setOnClickListener(this);

        activity.mVpHome.setCurrentItem(activity.selectedIndex, false);
        updateTabs(activity.selectedIndex);

        // The pages keep pictures and reports on external storage.
        PermissionUtils.requestPermissions(activity, permissionRequestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Drops the listeners and the activity. Nothing happens when not attached.
     */
    public void detach() {
        if (activity == null) {
            return;
        }
        if (activity.mVpHome != null) {
            activity.mVpHome.removeOnPageChangeListener(this);
        }
        activity = null;
    }

    @Override
    public void onClick(View v) {
        int index;
        if (v == activity.mLlMainHome) {
            index = TAB_HOME;
        } else if (v == activity.mLlMainRecord) {
            index = TAB_RECORD;
        } else if (v == activity.mLlMainMessage) {
            index = TAB_MESSAGE;
        } else if (v == activity.mLlMainShop) {
            index = TAB_SHOP;
        } else {
            index = TAB_ABOUT_ME;
        }
        activity.mVpHome.setCurrentItem(index, false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (activity != null) {
            updateTabs(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Marks the tab of index as selected (the tab drawables and text colours are state lists),
     * remembers the page and applies its status bar colour.
     */
    private void updateTabs(int index) {
        activity.selectedIndex = index;
        select(activity.mIvMainHome, activity.mTvMainHome, index == TAB_HOME);
        select(activity.mIvMainRecord, activity.mTvMainRecord, index == TAB_RECORD);
        select(activity.mIvMainMessage, activity.mTvMainMessage, index == TAB_MESSAGE);
        select(activity.mIvMainShop, activity.mTvMainShop, index == TAB_SHOP);
        select(activity.mIvMainAboutme, activity.mTvMainMine, index == TAB_ABOUT_ME);
        activity.updateStatusColor(index);
    }

    private static void select(View icon, View label, boolean selected) {
        icon.setSelected(selected);
        label.setSelected(selected);
    }
}
