/*
 * Lists the purchasable options of a card, each with price and name, and highlights one:
 * setSelectedPosition records the chosen row and redraws the list, and bindData compares each
 * row's position with it to pick selected or plain styling.
 */
package com.prilerix.patient.section.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.adapter.ItemHolder;
import com.prilerix.framework_common.adapter.ListAdapter;
import com.prilerix.framework_common.bean.patient.shop.ShopProdSkusBean;
import com.prilerix.patient.R;

public class ShopCardOptionAdapter extends ListAdapter<ShopProdSkusBean> {

    /**
     * Starts at 0, so the first option shows as selected before setSelectedPosition is ever
     * called.
     */
    private int selectedPosition;

    public ShopCardOptionAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemHolder createViewHolder() {
        return new MyViewHolder();
    }

    public class MyViewHolder extends ItemHolder<ShopProdSkusBean>{

        @InjectView(R.id.tv_price)
        TextView mTvPrice;
        @InjectView(R.id.tv_content)
        TextView mTvContent;
        /**
         * Kept so bindData can restyle the whole row background, not only the text views.
         */
        View itemView;

        @Override
        public View createView() {
            itemView = View.inflate(context, R.layout.item_card_option, null);
            ButterKnife.inject(this, itemView);
            return itemView;
        }

        @Override
        public void bindData(ShopProdSkusBean data, int position) {
            mTvPrice.setText("￥" + data.getPrice());
            mTvContent.setText(data.getName());

            // Both branches set the background and both text colours, so after
            // setSelectedPosition(2) row 2 gets the light-blue background with white text while an
            // earlier selected row reverts to gray.
            if(selectedPosition == position){ //被选中
                itemView.setBackgroundResource(R.drawable.bg_btn_blue_light);
                mTvPrice.setTextColor(context.getResources().getColor(R.color.white));
                mTvContent.setTextColor(context.getResources().getColor(R.color.white));
            }else{ //未被选中
                itemView.setBackgroundResource(R.drawable.bg_btn_gray);
                mTvPrice.setTextColor(context.getResources().getColor(R.color.black_light));
                mTvContent.setTextColor(context.getResources().getColor(R.color.gray_dark));
            }
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
