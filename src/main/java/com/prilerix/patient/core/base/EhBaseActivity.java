/*
 * Template activity base: onCreate runs a fixed sequence of hooks around setting the layout whose
 * resource id refresh returns, and ButterKnife injects views once that layout exists.
 * interceptCreate lets a subclass skip everything after loadMore. It also wires a toolbar's up
 * arrow to onBackPressed and keeps an EventBus registration flag, so onDestroy unregisters only
 * after registerEventBus was called.
 */
package com.prilerix.patient.core.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

public abstract class EhBaseActivity extends EhcapBaseActivity {

    /**
     * 引用layout布局
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadMore runs before the intercept check, so it executes even when interceptCreate
        // returns true.
        loadMore();
        if (!interceptCreate()) {
            resetConfiguration();
            // The layout must be set before ButterKnife.inject binds views, and parseCachedUser,
            // initData and onAddSuccess run after binding so they can use the bound views.
            setContentView(refresh());
            ButterKnife.inject(this);
            parseCachedUser();
            initData();
            onAddSuccess();
        }
    }

    void resetConfiguration() {
    }

    public boolean interceptCreate() {
        return false;
    }

    public void loadMore() {

    }

    public void parseCachedUser() {

    }

    public  void initData(){

    };

    public void onAddSuccess() {

    }

    public abstract int refresh();

    /**
     * Gives the status bar the toolbar's blue, fully opaque, with light icons.
     */
    public void initStatusBar() {
        setStatusBarColor(false, "#ff60b0e3");
    }


    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    /**
     * Set by registerEventBus and cleared after unregistering, so onDestroy never unregisters an
     * instance that was not registered.
     */
    private boolean eventBusRegistered ;

    public void registerEventBus() {
        eventBusRegistered =true;
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
       if (eventBusRegistered){
           EventBus.getDefault().unregister(this);
           eventBusRegistered =false;
       }
    }
}
