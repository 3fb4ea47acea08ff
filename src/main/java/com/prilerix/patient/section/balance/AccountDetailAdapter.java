/*
 * Turns a list of OrderRespModel records into rows of the adapter_account_detail layout through
 * BaseListAdapter. Each row's holder inflates the layout once in createView and keeps its text
 * views in fields. bindData then fills those fields for the item at a given position.
 */
package com.prilerix.patient.section.balance;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prilerix.framework_model.patient.adapter.BaseListAdapter;
import com.prilerix.framework_model.patient.adapter.ViewHolder;
import com.prilerix.framework_model.patient.bean.OrderBeanManager;
import com.prilerix.framework_model.patient.bean.OrderRespModel;
import com.prilerix.patient.R;

public class AccountDetailAdapter extends BaseListAdapter<OrderRespModel> {
    public AccountDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder<OrderRespModel> createViewHolder() {
        return new ViewHolder<OrderRespModel>() {

            private TextView styleText;
            private TextView timeText;
            private TextView amountText;
            private TextView statusText;

            @Override
            public View createView() {
                // Inflated with a null parent, so the root element's layout params are not applied
                // until the list attaches the row.
                View v = View.inflate(context, R.layout.adapter_account_detail, null);
                styleText = (TextView) v.findViewById(R.id.tv_detail_style);
                timeText = (TextView) v.findViewById(R.id.tv_detail_time);
                amountText = (TextView) v.findViewById(R.id.tv_detail_amount);
                statusText = (TextView) v.findViewById(R.id.tv_detail_status);

                return v;
            }

            @Override
            public void bindData(OrderRespModel itm, int position) {
                // A null item sets nothing, so the views keep whatever text they already hold.
                if (itm != null){
                    OrderBeanManager orderBeanManager = new OrderBeanManager(itm.getOrder());
                    // The style column shows the name of the enum constant that OrderBeanManager
                    // derives from the item's nested order.
                    styleText.setText(orderBeanManager.getStatusEnum().name());
                    timeText.setText(itm.getCreate_time());
                    amountText.setText(itm.getValue());
                }
            }
        };
    }
}
