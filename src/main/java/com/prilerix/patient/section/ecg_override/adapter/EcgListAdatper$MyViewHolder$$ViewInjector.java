/*
 * Connects the ECG list row holder to the views of its row layout, and later disconnects them.
 * inject looks up each of the thirteen views by resource id in source, casts it to its declared
 * type and stores it in the matching holder field. reset sets the same thirteen fields back to
 * null. ButterKnife.inject in the holder's constructor runs inject, so every field is filled
 * before any bind call.
 */
package com.prilerix.patient.section.ecg_override.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class EcgListAdatper$MyViewHolder$$ViewInjector
{
  /**
   * findRequiredView throws when an id is absent from source, and the quoted field name goes into
   * that error message. A layout missing any of these ids therefore fails when the holder is
   * created rather than when a row is bound.
   */
  public static void inject(ButterKnife.Finder finder, EcgListAdatper.MyViewHolder holder, Object source)
  {
    holder.mViewTop = finder.findRequiredView(source, R.id.view_top, "field 'mViewTop'");
    holder.mCbEcgSelect = ((CheckBox)finder.findRequiredView(source, R.id.cb_ecg_select, "field 'mCbEcgSelect'"));
    holder.mIvEcgHistoryheader = ((LinearLayout)finder.findRequiredView(source, R.id.iv_ecg_historyheader, "field 'mIvEcgHistoryheader'"));
    holder.ivThumb = ((ImageView)finder.findRequiredView(source, R.id.iv_ecghistory_thumb, "field 'ivThumb'"));
    holder.bpm = ((TextView)finder.findRequiredView(source, R.id.tv_item_ecghistory_bpm, "field 'bpm'"));
    holder.mIcIconEcgReport = ((ImageView)finder.findRequiredView(source, R.id.ic_icon_ecg_report, "field 'mIcIconEcgReport'"));
    holder.tvReadState = ((TextView)finder.findRequiredView(source, R.id.tv_item_ecghistory_read_state, "field 'tvReadState'"));
    holder.mRlEcgItemContainer = ((LinearLayout)finder.findRequiredView(source, R.id.rl_ecg_item_container, "field 'mRlEcgItemContainer'"));
    holder.mRlItem = ((RelativeLayout)finder.findRequiredView(source, R.id.rl_item, "field 'mRlItem'"));
    holder.tvIdentity = ((TextView)finder.findRequiredView(source, R.id.tv_item_identity, "field 'tvIdentity'"));
    holder.state = ((TextView)finder.findRequiredView(source, R.id.tv_item_ecghistory_state, "field 'state'"));
    holder.llBg = ((LinearLayout)finder.findRequiredView(source, R.id.ll_lable_bg, "field 'llBg'"));
    holder.mTvEcgitemDate = ((TextView)finder.findRequiredView(source, R.id.tv_ecgitem_date, "field 'mTvEcgitemDate'"));
  }

  /**
   * Drops every view reference that inject took, field for field, so the holder no longer keeps
   * the row's views reachable.
   */
  public static void reset(EcgListAdatper.MyViewHolder holder)
  {
    holder.mViewTop = null;
    holder.mCbEcgSelect = null;
    holder.mIvEcgHistoryheader = null;
    holder.ivThumb = null;
    holder.bpm = null;
    holder.mIcIconEcgReport = null;
    holder.tvReadState = null;
    holder.mRlEcgItemContainer = null;
    holder.mRlItem = null;
    holder.tvIdentity = null;
    holder.state = null;
    holder.llBg = null;
    holder.mTvEcgitemDate = null;
  }
}
