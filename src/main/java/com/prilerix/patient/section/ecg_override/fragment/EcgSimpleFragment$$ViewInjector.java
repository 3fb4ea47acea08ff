/*
 * Binds EcgSimpleFragment's PDF view, its empty-state layout and its text view by id. inject finds
 * each one in source through the Finder and casts it into the fragment field. reset nulls all
 * three fields once the view is destroyed, so the fragment keeps no stale views.
 */
package com.prilerix.patient.section.ecg_override.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;
import com.github.barteksc.pdfviewer.PDFView;

public class EcgSimpleFragment$$ViewInjector {
    @SuppressWarnings("unchecked")
    public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.ecg_override.fragment.EcgSimpleFragment target, Object source) {
        // findRequiredView fails if the id is absent from the inflated layout, and the field
        // description is used in that error.
        target.mPdfEcgsimpleContent = (PDFView) finder.findRequiredView(source, R.id.pdf_ecgsimple_content, "field 'mPdfEcgsimpleContent'");
        target.mLlEcgsimpleEmpty = (LinearLayout) finder.findRequiredView(source, R.id.ll_ecgsimple_empty, "field 'mLlEcgsimpleEmpty'");
        target.tvNoreference = (TextView) finder.findRequiredView(source, R.id.tv_noreference, "field 'tvNoreference'");
    }

    /**
     * Must clear the same three fields that inject fills.
     */
    public static void reset(com.prilerix.patient.section.ecg_override.fragment.EcgSimpleFragment target) {
        target.mPdfEcgsimpleContent = null;
        target.mLlEcgsimpleEmpty = null;
        target.tvNoreference = null;
    }
}
