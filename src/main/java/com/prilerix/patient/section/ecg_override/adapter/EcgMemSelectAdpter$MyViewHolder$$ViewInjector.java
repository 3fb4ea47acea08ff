/*
 * Sets the member row holder's single name view from the tv_name id in source on inject, and sets
 * it back to null on reset.
 */
package com.prilerix.patient.section.ecg_override.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class EcgMemSelectAdpter$MyViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, EcgMemSelectAdpter.MyViewHolder holder, Object source)
  {
    holder.mTvName = ((TextView)finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"));
  }

  public static void reset(EcgMemSelectAdpter.MyViewHolder holder)
  {
    holder.mTvName = null;
  }
}
