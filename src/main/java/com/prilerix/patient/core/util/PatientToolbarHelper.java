package com.prilerix.patient.core.util;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Toolbar set-up for screens reached during registration: the toolbar becomes the action bar
 * with an empty title and no navigation (back) button, so the flow can only go forward.
 */
public class PatientToolbarHelper {

    public static void initToolbar(Toolbar toolbar) {
        toolbar.setTitle("");
        toolbar.setNavigationIcon(null);
        AppCompatActivity activity = (AppCompatActivity) toolbar.getContext();
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }
}
