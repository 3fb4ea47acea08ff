/*
 * Binds the five view fields of MyIndentAdapter.ViewHolder to a row's widgets by id, and clears
 * them again when the binding is released.
 */
package com.prilerix.patient.section.indent;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class MyIndentAdapter$ViewHolder$$ViewInjector {
  /**
   * Looks up each required view in source through the finder and casts it to the field's type; the
   * quoted field name is the description findRequiredView uses in its error when that id is
   * absent.
   */
  public static void inject(ButterKnife.Finder finder, MyIndentAdapter.ViewHolder target, Object source) {
    target.mIvIndent = (ImageView) finder.findRequiredView(source, R.id.iv_indent, "field 'mIvIndent'");
    target.mTvIndentType = (TextView) finder.findRequiredView(source, R.id.tv_indent_type, "field 'mTvIndentType'");
    target.mTvIndentStatus = (TextView) finder.findRequiredView(source, R.id.tv_indent_status, "field 'mTvIndentStatus'");
    target.mTvIndentTime = (TextView) finder.findRequiredView(source, R.id.tv_indent_time, "field 'mTvIndentTime'");
    target.mTvIndentAmount = (TextView) finder.findRequiredView(source, R.id.tv_indent_amount, "field 'mTvIndentAmount'");
  }

  /**
   * Drops all five references, so the holder no longer keeps the row's widgets reachable.
   */
  public static void reset(MyIndentAdapter.ViewHolder target) {
    target.mIvIndent = null;
    target.mTvIndentType = null;
    target.mTvIndentStatus = null;
    target.mTvIndentTime = null;
    target.mTvIndentAmount = null;
  }
}
