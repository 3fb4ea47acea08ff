/*
 * Binds the main screen's view fields to views in its layout and clears them again. inject looks
 * each id up through the given finder on source and casts the result to the field's declared type.
 * reset sets the same twenty fields back to null, so a field added to one method needs a matching
 * line in the other.
 */
package com.prilerix.patient;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.core.widget.LazyNoScrollViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity$$ViewInjector {
    /**
     * Follows ButterKnife's required lookup: a view id absent from source makes findRequiredView
     * throw, with the quoted field description in the message, rather than leave the field null. A
     * view of another type fails at the cast.
     */
    public static void inject(ButterKnife.Finder finder, MainActivity target, Object source) {
        // The vp_home view in the layout must be a LazyNoScrollViewPager or a subclass of it, or
        // this cast throws.
        target.mVpHome = (LazyNoScrollViewPager)finder.findRequiredView(source, R.id.vp_home, "field 'mVpHome'");
        target.mIvMainHome = (ImageView)finder.findRequiredView(source, R.id.iv_main_home, "field 'mIvMainHome'");
        target.mTvMainHome = (TextView)finder.findRequiredView(source, R.id.tv_main_home, "field 'mTvMainHome'");
        target.mLlMainHome = (LinearLayout)finder.findRequiredView(source, R.id.ll_main_home, "field 'mLlMainHome'");
        target.mIvMainRecord = (ImageView)finder.findRequiredView(source, R.id.iv_main_record, "field 'mIvMainRecord'");
        target.mCivMainChatUnread = (CircleImageView)finder.findRequiredView(source, R.id.civ_main_chat_unread, "field 'mCivMainChatUnread'");
        target.mTvMainRecord = (TextView)finder.findRequiredView(source, R.id.tv_main_record, "field 'mTvMainRecord'");
        target.mLlMainRecord = (LinearLayout)finder.findRequiredView(source, R.id.ll_main_record, "field 'mLlMainRecord'");
        target.mIvMainMessage = (ImageView)finder.findRequiredView(source, R.id.iv_main_message, "field 'mIvMainMessage'");
        target.mCivMainMessageUnread = (CircleImageView)finder.findRequiredView(source, R.id.civ_main_message_unread, "field 'mCivMainMessageUnread'");
        target.mTvMainMessage = (TextView)finder.findRequiredView(source, R.id.tv_main_message, "field 'mTvMainMessage'");
        target.mLlMainMessage = (LinearLayout)finder.findRequiredView(source, R.id.ll_main_message, "field 'mLlMainMessage'");
        target.mIvMainAboutme = (ImageView)finder.findRequiredView(source, R.id.iv_main_aboutme, "field 'mIvMainAboutme'");
        target.mTvMainMine = (TextView)finder.findRequiredView(source, R.id.tv_main_mine, "field 'mTvMainMine'");
        target.mLlMainAboutme = (LinearLayout)finder.findRequiredView(source, R.id.ll_main_aboutme, "field 'mLlMainAboutme'");
        target.mLlMain = (LinearLayout)finder.findRequiredView(source, R.id.ll_main, "field 'mLlMain'");
        target.mIvMainShop = (ImageView)finder.findRequiredView(source, R.id.iv_main_shop, "field 'mIvMainShop'");
        target.mTvMainShop = (TextView)finder.findRequiredView(source, R.id.tv_main_shop, "field 'mTvMainShop'");
        target.mLlMainShop = (LinearLayout)finder.findRequiredView(source, R.id.ll_main_shop, "field 'mLlMainShop'");
        target.mLlMainMeasure = (LinearLayout)finder.findRequiredView(source, R.id.ll_main_measure, "field 'mLlMainMeasure'");
    }

    /**
     * After this call, MainActivity code that reads these fields, such as mVpHome in
     * onBackPressed, sees null.
     */
    public static void reset(MainActivity target) {
        target.mVpHome = null;
        target.mIvMainHome = null;
        target.mTvMainHome = null;
        target.mLlMainHome = null;
        target.mIvMainRecord = null;
        target.mCivMainChatUnread = null;
        target.mTvMainRecord = null;
        target.mLlMainRecord = null;
        target.mIvMainMessage = null;
        target.mCivMainMessageUnread = null;
        target.mTvMainMessage = null;
        target.mLlMainMessage = null;
        target.mIvMainAboutme = null;
        target.mTvMainMine = null;
        target.mLlMainAboutme = null;
        target.mLlMain = null;
        target.mIvMainShop = null;
        target.mTvMainShop = null;
        target.mLlMainShop = null;
        target.mLlMainMeasure = null;
    }
}
