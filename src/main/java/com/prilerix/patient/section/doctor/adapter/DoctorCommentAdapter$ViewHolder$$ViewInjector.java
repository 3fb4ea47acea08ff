/*
 * Binds the seven row views of DoctorCommentAdapter.ViewHolder, the username text, five star
 * images and content text. inject looks each one up by id in source and casts it to the field's
 * type, and reset nulls those same fields again. The two methods are used as a pair, inject when a
 * row's holder is built and reset to let go of the views it holds.
 */
package com.prilerix.patient.section.doctor.adapter;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class DoctorCommentAdapter$ViewHolder$$ViewInjector {
    /**
     * The trailing string names the field in the error the finder raises when source has no view
     * with that id, so a layout without one of these ids fails here rather than later in getView.
     */
    public static void inject(ButterKnife.Finder finder, final DoctorCommentAdapter.ViewHolder target, Object source) {
        // Each cast assumes the layout gives that id the matching widget type; a different type
        // fails at this line with a ClassCastException.
        target.tvCommentUsername = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_comment_username, "field 'tvCommentUsername'");
        target.ivStarCommentBlack1 = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_star_comment_black1, "field 'ivStarCommentBlack1'");
        target.ivStarCommentBlack2 = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_star_comment_black2, "field 'ivStarCommentBlack2'");
        target.ivStarCommentBlack3 = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_star_comment_black3, "field 'ivStarCommentBlack3'");
        target.ivStarCommentBlack4 = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_star_comment_black4, "field 'ivStarCommentBlack4'");
        target.ivStarCommentBlack5 = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_star_comment_black5, "field 'ivStarCommentBlack5'");
        target.tvCommentContent = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_comment_content, "field 'tvCommentContent'");
    }

    /**
     * Only the fields that inject set are cleared, so the holder no longer keeps the row's views
     * alive.
     */
    public static void reset(DoctorCommentAdapter.ViewHolder target) {
        target.tvCommentUsername = null;
        target.ivStarCommentBlack1 = null;
        target.ivStarCommentBlack2 = null;
        target.ivStarCommentBlack3 = null;
        target.ivStarCommentBlack4 = null;
        target.ivStarCommentBlack5 = null;
        target.tvCommentContent = null;
    }
}
