/*
 * Binds EquipmentUsersActivity's title bar, member list and hint text to their layout views by id;
 * inject fails, naming the field, if any view is absent, and reset clears all three references.
 */
package com.prilerix.patient.section.aboutme.users;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;

public class EquipmentUsersActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EquipmentUsersActivity target, Object source) {
    target.mCtvTitle = (CommonTitleView) finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
    target.mLvUsers = (ListView) finder.findRequiredView(source, R.id.lv_users, "field 'mLvUsers'");
    target.mTvHint = (TextView) finder.findRequiredView(source, R.id.tv_hint, "field 'mTvHint'");
  }

  public static void reset(EquipmentUsersActivity target) {
    target.mCtvTitle = null;
    target.mLvUsers = null;
    target.mTvHint = null;
  }
}
