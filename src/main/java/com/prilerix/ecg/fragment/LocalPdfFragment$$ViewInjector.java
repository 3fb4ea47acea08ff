/*
 * Generated binder that finds the PDF viewer in a LocalPdfFragment layout and stores it in
 * mPdfView.
 */
package com.prilerix.ecg.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.prilerix.patient.R;
import com.github.barteksc.pdfviewer.PDFView;

// Generated code from Butter Knife. Do not modify!
public class LocalPdfFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.prilerix.ecg.fragment.LocalPdfFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pdf_view, "field 'mPdfView'");
    target.mPdfView = (PDFView) view;
  }

  /**
   * Nulls the bound field so the fragment keeps no reference to a discarded view.
   */
  public static void reset(com.prilerix.ecg.fragment.LocalPdfFragment target) {
    target.mPdfView = null;
  }
}
