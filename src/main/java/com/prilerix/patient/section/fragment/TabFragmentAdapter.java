/*
 * Serves a fixed array of fragments to the lazy pager. createItem returns the fragment at the
 * requested position and the page count is the array length, so the array's order is the tab
 * order.
 */
package com.prilerix.patient.section.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.prilerix.patient.core.widget.LazyFragmentPagerAdapter;

public class TabFragmentAdapter extends LazyFragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private Fragment[] fragments;

    @Override
    protected Object createItem(ViewGroup container, int position) {
        return getFragment(container, position);
    }

    public TabFragmentAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;

    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    /**
     * A position outside the array throws ArrayIndexOutOfBoundsException.
     */
    protected Fragment getFragment(ViewGroup container, int position) {
        return fragments[position];
    }
}
