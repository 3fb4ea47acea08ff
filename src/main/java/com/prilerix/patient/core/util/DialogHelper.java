/*
 * Builds and shows AlertDialogs over custom layouts. The three dialogs are a phone-number picker
 * that fills two EditTexts, a non-cancelable redeem-success notice that finishes its Activity, and
 * a coupon-use dialog that styles its report-type and remaining-use text with spans and reports
 * confirm or cancel through a listener. Each method inflates its layout, shows the dialog, then
 * looks up views on that inflated view and wires their click handlers. The coupon dialog's
 * detail-table toggle keeps its open state in a static field shared by every dialog it creates.
 */
package com.prilerix.patient.core.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.prilerix.framework_common.callback.OnDialogClickListener;
import com.prilerix.framework_common.util.DensityUtil2;
import com.prilerix.framework_common.util.TimeUtils;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.order.ReportType;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.enmergency.adapter.SelectPhoneAdapter;

import java.util.List;

/**
 * 弹框帮助类
 */
public class DialogHelper {

    /**
     * Note:手机选择框
     */
    public static void showPhoneSelectDialog(final Activity activity,
                                             final List<String> phones,
                                             final String countryCode,
                                             final EditText etPhone,
                                             final EditText etCountryCode
    ) {

        View view = View.inflate(activity,
                R.layout.layout_select_phone, null);

        // The dialog is cancelable, so back closes it without touching the fields; the negative
        // button's empty listener still closes it, because AlertDialog buttons dismiss on their
        // own.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("选择手机号")
                .setView(view)
                .setCancelable(true)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })

                .create();
        dialog.show();

        ListView lvPhone = (ListView) view.findViewById(R.id.lv_phone);

        // The adapter is fed the same phones list that the click handler indexes, so row i maps
        // directly to phones.get(i).
        final SelectPhoneAdapter hlBelfItem = new SelectPhoneAdapter(activity);
        lvPhone.setAdapter(hlBelfItem);
        hlBelfItem.setItems(phones);

        lvPhone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                etPhone.setText(phones.get(i));
                // The countryCode passed in is written unchanged, whichever number is picked.
                etCountryCode.setText(countryCode);
                dialog.dismiss();
            }
        });

    }

    /**
     * 兑换成功弹窗,确认后关闭当前Activity
     */
    public static void showRedeemSuccessDialog(final EhcapBaseActivity a, CouponsBean couponsBean) {

        View view = View.inflate(a,
                R.layout.layout_post_redeem_success, null);

        // setCancelable(false) blocks back-button dismissal, so tvOk is the only way out of this
        // dialog.
        final AlertDialog dialog = new AlertDialog.Builder(a)
                .setView(view)
                .setCancelable(false)
                .create();
        dialog.show();

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_card_name);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
        TextView tvDate = (TextView) view.findViewById(R.id.tv_date);

        // A null bean, or an empty name or expiry date, leaves the layout's own text in place.
        if (couponsBean != null) {
            if (!TextUtils.isEmpty(couponsBean.getName())) {
                tvTitle.setText(couponsBean.getName());
            }
            if (!TextUtils.isEmpty(couponsBean.getExpire_date())) {
                tvDate.setText("有效期：" + TimeUtils.formatDate(couponsBean.getExpire_date(), false) + "到期");
            }
        }


        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The hosting Activity is finished only after the dialog is closed.
                a.finish();
            }
        });


    }

    /**
     * 卡券使用信息弹窗
     */
    public static void showCardUseInfoDialog(final Activity a, final ReportType reportTypeNo, CouponsBean couponsBean, final OnDialogClickListener listener) {
        View view = View.inflate(a,
                R.layout.layout_num_card_use_info, null);

        final AlertDialog dialog = new AlertDialog.Builder(a, R.style.DarkDialog)
                .setView(view)
                .setCancelable(false)
                .create();
        dialog.show();


        TextView tvName = (TextView) view.findViewById(R.id.tv_card_info_name);
        ImageView ivCancel = (ImageView) view.findViewById(R.id.iv_cancel);
        final ImageView ivIntroduce = (ImageView) view.findViewById(R.id.iv_introduce);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
        TextView tvDate = (TextView) view.findViewById(R.id.tv_card_info_date);
        TextView tvRemainTimes = (TextView) view.findViewById(R.id.tv_card_remain_times);


        TextView tvReportType = (TextView) view.findViewById(R.id.tv_card_type);

        final TableLayout tlTable = (TableLayout) view.findViewById(R.id.tl_table);
        final View lineView = view.findViewById(R.id.view_line);


        // The three reading report types show the introduce toggle and a type label. Any other
        // value, null included, hides the toggle and shows the coupon quota instead.
        if (reportTypeNo == ReportType.NORMAL || reportTypeNo == ReportType.QUICK
                || reportTypeNo == ReportType.URGENT) {
            ivIntroduce.setVisibility(View.VISIBLE);
            String reportType = "";
            if (reportTypeNo == ReportType.NORMAL) reportType = "普通读图(24小时)";

            else if (reportTypeNo == ReportType.QUICK) reportType = "快速读图(30分钟)";

            else if (reportTypeNo == ReportType.URGENT) reportType = "加急读图(30分钟)";
            // Each label is a four-character type name followed by a bracketed duration. The spans
            // start at index 4, so only the bracketed part is drawn at 12dp in gray_dark.
            SpannableStringBuilder spannableString = new SpannableStringBuilder(reportType);
            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil2.dpToPx(a, 12f)), 4, reportType.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(a.getResources().getColor(R.color.gray_dark)), 4, reportType.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvReportType.setText(spannableString);
            // The expiry text colour follows the same split: gray_dark for report types and
            // blue_dark for quota coupons.
            tvDate.setTextColor(a.getResources().getColor(R.color.gray_dark));

        } else {
            ivIntroduce.setVisibility(View.GONE);
            if (couponsBean != null)
                tvReportType.setText(String.format(a.getResources().getString(R.string.coupon_dialog_total_times), couponsBean.getQuota()));
            // setTextSize with a bare number uses sp, so the quota text is 10sp.
            tvReportType.setTextSize(10);
            tvDate.setTextColor(a.getResources().getColor(R.color.blue_dark));
        }


        if (couponsBean != null) {
            if (!TextUtils.isEmpty(couponsBean.getName())) {
                tvName.setText(couponsBean.getName());
            }
            if (!TextUtils.isEmpty(couponsBean.getExpire_date())) {
                tvDate.setText(TimeUtils.formatDate(couponsBean.getExpire_date(), false) + "到期");
            }

            // The 37dp span runs from index 2 to the second-to-last character, which enlarges the
            // middle of the formatted string while its first two characters and its last one keep
            // the base size. This depends on how the resource string places text around the
            // number.
            String remain = String.format(a.getResources().getString(R.string.coupon_dialog_remain_times), couponsBean.getTimes());
            SpannableStringBuilder spannable = new SpannableStringBuilder(remain);
            spannable.setSpan(new AbsoluteSizeSpan(DensityUtil2.dpToPx(a, 37f)), 2, remain.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvRemainTimes.setText(spannable);

        }

        // Both buttons dismiss the dialog first and then call the optional listener, with which
        // set to 1 for confirm (tvOk) and 0 for cancel (ivCancel). Since the dialog is
        // non-cancelable, these two are its only exits.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    //确认
                    listener.onClick(dialog, 1);
                }
            }
        });

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    //取消
                    listener.onClick(dialog, 0);
                }
            }
        });

        // Each tap flips the shared flag and shows or hides the divider and the table together.
        // The flag is not reset when a new dialog opens, so a later dialog's first tap acts on
        // whatever state the previous one left.
        ivIntroduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                if (expanded) {
                    lineView.setVisibility(View.VISIBLE);
                    tlTable.setVisibility(View.VISIBLE);
                } else {
                    lineView.setVisibility(View.GONE);
                    tlTable.setVisibility(View.GONE);
                }
            }
        });


    }

    /**
     * This field is static, so one value serves every dialog built by showCardUseInfoDialog; only
     * the introduce click handler reads or writes it.
     */
    private static boolean expanded = false;


}
