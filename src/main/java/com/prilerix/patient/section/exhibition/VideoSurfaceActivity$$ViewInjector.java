/*
 * On inject, binds the video_surface view to VideoSurfaceActivity.surfaceView as a SurfaceView; on
 * reset, sets that field back to null.
 */
package com.prilerix.patient.section.exhibition;

import android.view.SurfaceView;
import android.view.View;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class VideoSurfaceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VideoSurfaceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_surface, "field 'surfaceView'");
    target.surfaceView = (SurfaceView) view;
  }

  public static void reset(VideoSurfaceActivity target) {
    target.surfaceView = null;
  }
}
