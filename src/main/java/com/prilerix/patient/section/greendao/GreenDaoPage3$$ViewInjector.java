/*
 * Binds GreenDaoPage3's fourteen annotated fields, thirteen text labels and one flow layout, to
 * the views of its inflated layout. inject resolves each resource id in source with the finder's
 * required lookup and casts it to the declared type. reset nulls every one of the same fields, so
 * a field added to one method also has to be added to the other.
 */
package com.prilerix.patient.section.greendao;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilerix.patient.R;
import com.zhy.view.flowlayout.FlowLayout;

public class GreenDaoPage3$$ViewInjector {
    /**
     * The fields are filled one after another with no dependency between them. A missing id makes
     * findRequiredView fail with the quoted field description, and a view of another type fails
     * the cast.
     */
    public static void inject(ButterKnife.Finder finder, final com.prilerix.patient.section.greendao.GreenDaoPage3 target, Object source) {
        target.mTvGreendaoFinalArea = (TextView) finder.findRequiredView(source, R.id.tv_greendao_final_area, "field 'mTvGreendaoFinalArea'");
        target.mTvGreendaoFinalHosp = (TextView) finder.findRequiredView(source, R.id.tv_greendao_final_hosp, "field 'mTvGreendaoFinalHosp'");
        target.mTvGreendaoFinalSection = (TextView) finder.findRequiredView(source, R.id.tv_greendao_final_section, "field 'mTvGreendaoFinalSection'");
        target.mTvGreendaoFinalExpert = (TextView) finder.findRequiredView(source, R.id.tv_greendao_final_expert, "field 'mTvGreendaoFinalExpert'");
        target.mTvGreendaoFinalTime = (TextView) finder.findRequiredView(source, R.id.tv_greendao_final_time, "field 'mTvGreendaoFinalTime'");
        target.mTvGreendaoFinalName = (TextView) finder.findRequiredView(source, R.id.tv_greendao_final_name, "field 'mTvGreendaoFinalName'");
        target.mTvGreendaoFinalSex = (TextView) finder.findRequiredView(source, R.id.tv_greendao_final_sex, "field 'mTvGreendaoFinalSex'");
        target.mTvGreendaoFinalBirthday = (TextView) finder.findRequiredView(source, R.id.tv_greendao_final_birthday, "field 'mTvGreendaoFinalBirthday'");
        target.mTvGreendaoFinalPhonenumber = (TextView) finder.findRequiredView(source, R.id.tv_greendao_final_phonenumber, "field 'mTvGreendaoFinalPhonenumber'");
        target.mTvGreendaoFinalIdnumber = (TextView) finder.findRequiredView(source, R.id.tv_greendao_final_idnumber, "field 'mTvGreendaoFinalIdnumber'");
        target.mTvGreendaoFinalDemand = (TextView) finder.findRequiredView(source, R.id.tv_greendao_final_demand, "field 'mTvGreendaoFinalDemand'");
        target.tvGreendaoFinalHistory = (TextView) finder.findRequiredView(source, R.id.tv_greendao_final_history, "field 'tvGreendaoFinalHistory'");
        target.tvGreendaoFinalPrice = (TextView) finder.findRequiredView(source, R.id.tv_greendao_final_price, "field 'tvGreendaoFinalPrice'");
        target.mFlow = (FlowLayout) finder.findRequiredView(source, R.id.flow, "field 'mFlow'");
    }

    /**
     * Invoked through ButterKnife.reset from GreenDaoPage3.onDestroyView. Until the next inject,
     * any use of these fields throws a NullPointerException.
     */
    public static void reset(com.prilerix.patient.section.greendao.GreenDaoPage3 target) {
        target.mTvGreendaoFinalArea = null;
        target.mTvGreendaoFinalHosp = null;
        target.mTvGreendaoFinalSection = null;
        target.mTvGreendaoFinalExpert = null;
        target.mTvGreendaoFinalTime = null;
        target.mTvGreendaoFinalName = null;
        target.mTvGreendaoFinalSex = null;
        target.mTvGreendaoFinalBirthday = null;
        target.mTvGreendaoFinalPhonenumber = null;
        target.mTvGreendaoFinalIdnumber = null;
        target.mTvGreendaoFinalDemand = null;
        target.tvGreendaoFinalHistory = null;
        target.tvGreendaoFinalPrice = null;
        target.mFlow = null;
    }
}
