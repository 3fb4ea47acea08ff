package com.prilerix.patient.core.widget;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lazy pager adapter whose pages are fragments: a page's fragment is built once, through
 * createItem (or createPage), and then only detached and attached again while the user pages.
 * A page marked Laziable is added only once it is first shown.
 */
public abstract class LazyFragmentPagerAdapter extends LazyPagerAdapter {

    /**
     * Marks a fragment shown as one page of the main tab pager.
     */
    public interface Laziable {
    }

    private final FragmentManager fragmentManager;
    private FragmentTransaction currentTransaction;
    private Fragment currentPrimaryItem;
    private int containerId = View.NO_ID;
    private final SparseArray<Fragment> lazyItems = new SparseArray<>();

    public LazyFragmentPagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    /**
     * Builds the fragment for position. By default this asks createPage.
     */
    @Override
    protected Object createItem(ViewGroup container, int position) {
        return createPage(container, position);
    }

    /**
     * Builds the fragment for position; subclasses override this or createItem.
     */
    public Object createPage(ViewGroup container, int position) {
        throw new IllegalStateException(getClass().getName() + " must override createItem or createPage");
    }

    private static String makeTag(int containerId, int position) {
        return "android:switcher:" + containerId + ":" + position;
    }

    @Override
    protected boolean isItemCreated(int position) {
        return containerId != View.NO_ID && fragmentManager.findFragmentByTag(makeTag(containerId, position)) != null;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
        containerId = container.getId();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        containerId = container.getId();
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        String tag = makeTag(container.getId(), position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            currentTransaction.attach(fragment);
        } else {
            fragment = (Fragment) createItem(container, position);
            if (fragment instanceof Laziable) {
                lazyItems.put(position, fragment);
            } else {
                currentTransaction.add(container.getId(), fragment, tag);
            }
        }
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        currentTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (lazyItems.get(position) != null) {
            if (currentTransaction == null) {
                currentTransaction = fragmentManager.beginTransaction();
            }
            currentTransaction.add(container.getId(), lazyItems.get(position), makeTag(container.getId(), position));
            lazyItems.remove(position);
        }
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            currentTransaction.commitNowAllowingStateLoss();
            currentTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
