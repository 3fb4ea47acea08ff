/*
 * Pairs a PatientBean with the time the patient was followed, and orders such pairs alphabetically
 * by the pinyin of the patient's name. Names whose pinyin initial comes back as "#" are pushed to
 * the end of any sorted list.
 */
package com.prilerix.framework_common.bean.doctor;

import android.support.annotation.NonNull;

import com.prilerix.framework_common.bean.common.PatientBean;
import com.prilerix.framework_common.util.PinyinUtils;

import java.io.Serializable;

/**
 * 团队患者
 * 包含一个患者的信息和关注的时间
 */
public class TeamPatientBean implements Serializable, Comparable<TeamPatientBean> {

  //序列化ID
  private static final long serialVersionUID = 1L;
  private String join_time;
  private PatientBean patient;


  /**
   * Compares using the pinyin initials from PinyinUtils.getPinyinInitial: if only this side's
   * initial is "#" it returns 1, so it sorts after the other, and if only the other side's is "#"
   * it returns -1. For example, a name with a "#" initial sorts after a name with initial "Z". The
   * patient must be set on both objects before sorting, because the name is read through
   * getPatient().
   */
  @Override
  public int compareTo(@NonNull TeamPatientBean another) {
    //两个#号的custom不参与排序，全部放到末尾
    if (PinyinUtils.getPinyinInitial(this.getPatient().getName()).equals("#") && !PinyinUtils.getPinyinInitial(another.getPatient().getName()).equals("#")) {
      return 1;
    } else if (!PinyinUtils.getPinyinInitial(this.getPatient().getName()).equals("#") && PinyinUtils.getPinyinInitial(another.getPatient().getName()).equals("#")) {
      return -1;
    } else {
      // Reached when both initials are "#" or neither is, so the full pinyin strings decide the
      // order, ignoring case.
      return PinyinUtils.convertToPinyin(this.getPatient().getName()).compareToIgnoreCase(PinyinUtils.convertToPinyin(another.getPatient().getName()));
    }
  }

  public PatientBean getPatient() {
    return patient;
  }

  public void setPatient(PatientBean patient) {
    this.patient = patient;
  }

  public String getJoin_time() {
    return join_time;
  }

  public void setJoin_time(String join_time) {
    this.join_time = join_time;
  }
}
