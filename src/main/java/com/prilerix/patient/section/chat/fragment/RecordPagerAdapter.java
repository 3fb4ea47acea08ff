/*
 * Supplies the record pages for RecordNewFragment's pager and builds each fragment only when the
 * lazy adapter asks for it. The page count and the titles both come from the list given to
 * setTitles.
 */
package com.prilerix.patient.section.chat.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.prilerix.patient.core.base.BaseFragment;
import com.prilerix.patient.core.widget.LazyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecordPagerAdapter extends LazyFragmentPagerAdapter {
  private int code;
  private List<String> titles = new ArrayList<>();

  @Override
  public Object createPage(ViewGroup container, int position) {
    return createFragment(container, position);
  }

  /**
   * @param fm the FragmentManager to use for interacting with fragments
   */
  public RecordPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  public Fragment createFragment(ViewGroup container, int position) {
    BaseFragment backingFragment;
    // Position 0 gives PersonConsultFragment and 1 gives VipConsultFragment2. Any other position
    // gives TeamConsultFragment2, which with three titles is position 2.
    if (position == 0) {
      backingFragment = new PersonConsultFragment();
    } else if (position == 1) {
      backingFragment = new VipConsultFragment2();
    } else {
      backingFragment = new TeamConsultFragment2();
    }
    Bundle args = new Bundle();
    // Every new page receives the adapter's code value under the key "code".
    args.putInt("code", code);
    backingFragment.setArguments(args);
    return backingFragment;
  }

  @Override
  public int getCount() {
    return titles.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return titles.get(position);
  }

  public void setTitles(List<String> titles) {
    // A null or empty list is ignored, keeping the previous titles and count. A given list is
    // stored by reference, not copied.
    if (titles != null && titles.size() > 0) {
      this.titles = titles;
      notifyDataSetChanged();
    }
  }
}
