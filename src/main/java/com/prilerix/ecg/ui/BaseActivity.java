package com.prilerix.ecg.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the ECG module's own screens: sets the layout, then runs initView, initListener and
 * loadLengthOptions in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        initView();
        initListener();
        loadLengthOptions();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initListener();

    /** Fills the screen's data once the views exist. */
    public abstract void loadLengthOptions();
}
