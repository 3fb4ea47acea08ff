/*
 * Binds the four views that EcgImageFragment uses by their ids. inject looks up each view in
 * source through the Finder and casts it into the matching fragment field. reset sets those same
 * four fields back to null once the fragment's view is torn down.
 */
package com.prilerix.patient.section.ecg_override.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class EcgImageFragment$$ViewInjector {
    /**
     * Each findRequiredView call passes a description of the field, which ButterKnife puts in its
     * error if the id is missing from the inflated layout. So a layout without one of these ids
     * fails at inject time, not later at first use.
     */
    public static void inject(ButterKnife.Finder finder, final EcgImageFragment target, Object source) {
        target.mTvNoreference = (TextView) finder.findRequiredView(source, R.id.tv_noreference, "field 'mTvNoreference'");
        target.mIvAddImage = (ImageView) finder.findRequiredView(source, R.id.iv_add_image, "field 'mIvAddImage'");
        target.mLlEcgsimpleEmpty = (RelativeLayout) finder.findRequiredView(source, R.id.ll_ecgsimple_empty, "field 'mLlEcgsimpleEmpty'");
        target.mIvContent = (ImageView) finder.findRequiredView(source, R.id.iv_content, "field 'mIvContent'");
    }

    /**
     * Must cover exactly the fields inject sets, so that no view reference outlives the layout it
     * came from.
     */
    public static void reset(EcgImageFragment target) {
        target.mTvNoreference = null;
        target.mIvAddImage = null;
        target.mLlEcgsimpleEmpty = null;
        target.mIvContent = null;
    }
}
