/*
 * Turns a Toolbar into the activity's action bar, with an empty title and a back arrow that calls
 * onBackPressed.
 */
package com.prilerix.framework_common.util;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * 用于配置统一返回样式的Toolbar
 */
public class ToolbarHelper {
    public static void setupToolbar(Toolbar toolbar) {
        toolbar.setTitle("");
        // The toolbar's context must itself be an AppCompatActivity; any other context throws
        // ClassCastException.
        final AppCompatActivity activity = (AppCompatActivity) toolbar.getContext();
        activity.setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }
}
