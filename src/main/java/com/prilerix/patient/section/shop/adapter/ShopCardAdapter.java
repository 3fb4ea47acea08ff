/*
 * Renders a list of purchasable shop cards: the list adapter asks createViewHolder for a holder,
 * the holder inflates the card layout and binds its views once in createView, and bindData fills
 * them from each card bean with image, name, brief, current price and the struck-through original
 * price.
 */
package com.prilerix.patient.section.shop.adapter;

import com.prilerix.framework_common.constant.ApiConstants;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.prilerix.framework_common.adapter.ItemHolder;
import com.prilerix.framework_common.adapter.ListAdapter;
import com.prilerix.framework_common.bean.patient.shop.ShopCardBean;
import com.prilerix.patient.R;

public class ShopCardAdapter extends ListAdapter<ShopCardBean> {

    public ShopCardAdapter(Context context) {
        super(context);
    }


    @Override
    public ItemHolder<ShopCardBean> createViewHolder() {
        return new MyViewHolder();
    }

    public class MyViewHolder extends ItemHolder<ShopCardBean>{

        @InjectView(R.id.iv_card)
        ImageView mIvCard;
        @InjectView(R.id.tv_card_name)
        TextView mTvCardName;
        @InjectView(R.id.tv_price)
        TextView mTvPrice;
        @InjectView(R.id.tv_orig_price)
        TextView mTvOrigPrice;
        @InjectView(R.id.tv_card_brief)
        TextView mTvCardBrief;

        @Override
        public View createView() {
            // Inflating without a parent and then injecting gives bindData non-null view fields;
            // context here is the one held by the list adapter.
            View view = View.inflate(context, R.layout.item_shop_card, null);
            ButterKnife.inject(this, view);
            return view;
        }

        @Override
        public void bindData(ShopCardBean data, int position) {
            // The bean's image value is appended to the host string returned by ApiConstants.host
            // to form the address Glide loads into the card image.
            Glide.with(context).load(ApiConstants.host("http://images.example/") + data.getImage()).into(mIvCard);
            mTvCardName.setText(data.getName());
            mTvCardBrief.setText(data.getTitle());
            mTvPrice.setText("￥" + data.getPrice());
            mTvOrigPrice.setText("￥" + data.getMarked_price());
            mTvOrigPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        }
    }
}
