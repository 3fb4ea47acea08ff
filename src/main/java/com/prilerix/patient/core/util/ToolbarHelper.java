/*
 * Installs a Toolbar as the support action bar of the Activity that owns it, with an empty title,
 * and routes taps on its navigation icon to back handling.
 */
package com.prilerix.patient.core.util;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Toolbar帮助类
 */
public class ToolbarHelper {

    /**
     * 把Toolbar设为所在AppCompatActivity的ActionBar,
     * 导航按钮点击时调用onBackPressed(),并关闭ActionBar的返回(HomeAsUp)按钮显示
     */
    public static void setupToolbar(final Toolbar toolbar) {

        //Note:设置Title为空""
        toolbar.setTitle("");

        // The toolbar's context must be the AppCompatActivity itself; a wrapped context fails this
        // cast with a ClassCastException.
        final AppCompatActivity activity = (AppCompatActivity) toolbar.getContext();

        //Note:setSupportActionBar(toolbar)底层进行了对ActionBar的赋值
        activity.setSupportActionBar(toolbar);

        //Note:为Toolbar设置导航点击监听
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Taps go through the Activity's own back handling, so any onBackPressed override
                // also applies to the navigation icon.
                activity.onBackPressed();

            }
        });

        ActionBar actionBar = activity.getSupportActionBar();

        if (actionBar != null) {

            // This hides the action bar's up affordance, while the listener above still handles
            // taps on any navigation icon the toolbar shows.
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }
}
