/*
 * Extends BaseFragment with a fixed view set-up order. onCreateView inflates the layout id from
 * refresh(), binds views with ButterKnife, then calls loadMore, initData and initListeners, and
 * afterActivityCreated runs after the base login check. In onDestroyView, view bindings are reset
 * and a subscriber that called registerEventBus is unregistered.
 */
package com.prilerix.patient.core.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseLayoutFragment extends BaseFragment {
    private boolean eventBusRegistered;

    // Layout resource inflated in onCreateView
    public abstract int refresh();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root element's layout params are not resolved against the
        // container.
        View view = View.inflate(activity, refresh(), null);
        ButterKnife.inject(this, view);
        loadMore();
        initData();
        initListeners();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        afterActivityCreated();
    }

    public void loadMore() {

    }

    public void initData() {

    }

    public void initListeners() {

    }

    public void afterActivityCreated() {

    }

    public void registerEventBus() {
        eventBusRegistered = true;
        EventBus.getDefault().register(this);
    }

    public String getHuid() {
        // Returns null when no patient or no bean is loaded.
        return user != null && user.getBean() != null ? user.getBean().getHuid() : null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
            eventBusRegistered = false;
        }
    }
}
