/*
 * Binds the record name, date and amount text views of an EquipCardRecordAdapter row by id,
 * failing with the field name if one is missing, and reset clears all three to null.
 */
package com.prilerix.patient.section.equipment.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;

public class EquipCardRecordAdapter$MyViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, EquipCardRecordAdapter.MyViewHolder target, Object source) {
    target.mTvRecordName = (TextView) finder.findRequiredView(source, R.id.tv_record_name, "field 'mTvRecordName'");
    target.mTvRecordDate = (TextView) finder.findRequiredView(source, R.id.tv_record_date, "field 'mTvRecordDate'");
    target.mTvRecordNum = (TextView) finder.findRequiredView(source, R.id.tv_record_num, "field 'mTvRecordNum'");
  }

  public static void reset(EquipCardRecordAdapter.MyViewHolder target) {
    target.mTvRecordName = null;
    target.mTvRecordDate = null;
    target.mTvRecordNum = null;
  }
}
