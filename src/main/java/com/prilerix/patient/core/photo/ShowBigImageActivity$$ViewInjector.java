/*
 * Binds the big-image screen's two views for ButterKnife. inject looks up each required view by id
 * and casts it into the activity's field, and reset clears both fields.
 */
package com.prilerix.patient.core.photo;

import android.view.View;

import butterknife.ButterKnife;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.patient.R;
import com.hyphenate.easeui.widget.photoview.EasePhotoView;

public class ShowBigImageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.core.photo.ShowBigImageActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = (EasePhotoView) view;
    view = finder.findRequiredView(source, R.id.ctv_title, "field 'mCtvTitle'");
    target.mCtvTitle = (CommonTitleView) view;
  }

  public static void reset(com.prilerix.patient.core.photo.ShowBigImageActivity target) {
    target.mImage = null;
    target.mCtvTitle = null;
  }
}
