/*
 * Adapts a list of ECG statistic series into legend rows, each with a coloured dot, the series
 * name, a count with a unit suffix and, for some rows, a percentage. The owning screen sets the
 * chart type and the highlighted row, and changing the highlight rebinds every row. Holders of
 * this inner class share the adapter's fields, so each bind reads and writes the same total.
 */
package com.prilerix.patient.section.chart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.adapter.ItemHolder;
import com.prilerix.framework_common.adapter.ListAdapter;
import com.prilerix.framework_common.bean.ecg.EcgStatSeriesBean;
import com.prilerix.framework_common.util.NumberFormatUtils;
import com.prilerix.patient.R;

public class ChartAdapter extends ListAdapter<EcgStatSeriesBean> {
    /**
     * Shared by all holders and overwritten on every bind, so it only holds the total of the
     * latest bindData call.
     */
    private int total;

    /**
     * -1 matches no position, so no row is highlighted until a selection is made.
     */
    private int selectedPosition = -1;

    /**
     * Type 1 picks one count suffix and hides percentages; any other value uses the other suffix.
     */
    private int chartType;

    public ChartAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemHolder createViewHolder() {
        return new ViewHolder();
    }

    public void setType(int chartType) {
        this.chartType = chartType;
    }

    /**
     * Rebinds all rows, not just the new one, so the old highlight is also cleared.
     */
    public void setSelectedPosition(int position){
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public class ViewHolder extends ItemHolder<EcgStatSeriesBean> {

        @InjectView(R.id.tv_name)
        TextView mTvName;
        @InjectView(R.id.tv_num)
        TextView mTvNum;
        @InjectView(R.id.tv_percent)
        TextView mTvPercent;

        @Override
        public View createView() {
            View view = View.inflate(context, R.layout.item_chart_list, null);
            ButterKnife.inject(this, view);
            return view;
        }

        @Override
        public void bindData(EcgStatSeriesBean ecgStatSeriesBean, int position) {
            Drawable drawable;

            // Row 0 carries the total, which later rows read from it and divide by.
            // Row 0 is blue and disabled; other rows are yellow and enabled.
            if (position == 0) {
                drawable = context.getResources().getDrawable(R.drawable.bg_tv_cir_blue);
                getRootView().setEnabled(false);
                total = ecgStatSeriesBean.getTotal();
            } else {
                drawable = context.getResources().getDrawable(R.drawable.bg_tv_cir_yellow);
                getRootView().setEnabled(true);
                // Reads row 0 directly instead of trusting total from an earlier bind, because
                // rows can be bound in any order.
                total = ((EcgStatSeriesBean) ChartAdapter.this.getItem(0)).getTotal();
            }

            if (position == selectedPosition) {
                getRootView().setBackgroundColor(context.getResources().getColor(R.color.gray));
            } else {
                getRootView().setBackgroundColor(Color.TRANSPARENT);
            }


            mTvName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            String name = ecgStatSeriesBean.getName();

            // A null or empty name shows a fixed placeholder label instead.
            mTvName.setText(TextUtils.isEmpty(name) ? "未上传心电图" : name);

            mTvNum.setText(ecgStatSeriesBean.getTotal() + (chartType == 1 ? "次" : "人"));

            // Zero total skips the division, avoiding an infinite or NaN share; e.g. total 40 and
            // this row 10 gives formatDecimal(10.0 / 40 * 100 = 25.0) followed by a percent sign.
            if (total != 0 && position != 0) {
                mTvPercent.setVisibility(View.VISIBLE);
                double num = ecgStatSeriesBean.getTotal();
                String str = NumberFormatUtils.formatDecimal(num / total * 100) + "%";
                mTvPercent.setText(str);
            } else {
                mTvPercent.setVisibility(View.GONE);
            }

            // Type 1 overrides both branches above and always hides the percentage.
            if (chartType == 1) {
                mTvPercent.setVisibility(View.GONE);
            }
        }
    }
}
