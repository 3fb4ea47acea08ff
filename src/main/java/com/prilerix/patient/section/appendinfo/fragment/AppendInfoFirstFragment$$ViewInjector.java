/*
 * Copies the eight widgets of the first append-info fragment into its fields by view id, and
 * clears those fields again; ButterKnife calls both methods of this class.
 */
package com.prilerix.patient.section.appendinfo.fragment;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.prilerix.patient.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class AppendInfoFirstFragment$$ViewInjector {
    /**
     * Each lookup uses findRequiredView, so a layout lacking any of these ids fails here with the
     * quoted field name in the error instead of leaving a null field. The casts assume each id is
     * bound to the widget type shown.
     */
    public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.appendinfo.fragment.AppendInfoFirstFragment target, Object source) {
        target.mEtUserName = (EditText) finder.findRequiredView(source, R.id.et_user_name, "field 'mEtUserName'");
        target.mRivManIcon = (RoundedImageView) finder.findRequiredView(source, R.id.riv_man_icon, "field 'mRivManIcon'");
        target.mRbSexMan = (RadioButton) finder.findRequiredView(source, R.id.rb_sex_man, "field 'mRbSexMan'");
        target.mRivWomanIcon = (RoundedImageView) finder.findRequiredView(source, R.id.riv_woman_icon, "field 'mRivWomanIcon'");
        target.mRbSexWoman = (RadioButton) finder.findRequiredView(source, R.id.rb_sex_woman, "field 'mRbSexWoman'");
        target.mBtnNext = (Button) finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
        target.mRlSexMan = (RelativeLayout) finder.findRequiredView(source, R.id.rl_sex_man, "field 'mRlSexMan'");
        target.mRlSexWoman = (RelativeLayout) finder.findRequiredView(source, R.id.rl_sex_woman, "field 'mRlSexWoman'");
    }

    /**
     * Nulls every field set by inject, so after reset the fragment keeps no references to its
     * former views and must be injected again before they are touched.
     */
    public static void reset(com.prilerix.patient.section.appendinfo.fragment.AppendInfoFirstFragment target) {
        target.mEtUserName = null;
        target.mRivManIcon = null;
        target.mRbSexMan = null;
        target.mRivWomanIcon = null;
        target.mRbSexWoman = null;
        target.mBtnNext = null;
        target.mRlSexMan = null;
        target.mRlSexWoman = null;
    }
}
