/*
 * Shows purchased shop orders as redeem-code rows in a recycler list: createHolder inflates a row
 * and wraps it in a holder whose views are bound at construction, and bindItem fills the product
 * image, code and expiry line and wires a copy button that puts the shown code on the clipboard.
 */
package com.prilerix.patient.section.shop.adapter;

import com.prilerix.framework_common.constant.ApiConstants;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.prilerix.framework_common.adapter.RecyclerListAdapter;
import com.prilerix.framework_common.util.DensityUtil2;
import com.prilerix.framework_model.patient.bean.ShopOrderBean;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;

public class ShopOrderListAdapter extends RecyclerListAdapter<ShopOrderBean> {

    public ShopOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerListAdapter<ShopOrderBean>.ItemViewHolder createHolder(ViewGroup parent) {
        // Inflating against the parent without attaching lets the row take layout parameters from
        // the recycler while leaving attachment to the adapter.
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_order, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerListAdapter<ShopOrderBean>.ItemViewHolder {

        @InjectView(R.id.riv_icon)
        ImageView mRivIcon;
        @InjectView(R.id.tv_redeem_code)
        TextView mTvRedeemCode;
        @InjectView(R.id.iv_redeem_copy)
        ImageView mIvRedeemCopy;
        @InjectView(R.id.tv_expriced_date)
        TextView mTvExpricedDate;

        public MyViewHolder(View view){
            super(view);
            ButterKnife.inject(this, view);
        }


        @Override
        public void bindItem(final ShopOrderBean data, int position) {
            // The image is loaded only when the order carries a product.
            if(data.getProduct()!=null) {
                Glide.with(context).load(ApiConstants.host("http://images.example/")+data.getProduct().getImage()).into(mRivIcon);
            }
            mTvRedeemCode.setText(TextUtils.isEmpty(data.getCode()) ? "" : data.getCode());
            // An empty or null expiry date leaves the line blank instead of showing the label
            // prefix alone.
            mTvExpricedDate.setText(TextUtils.isEmpty(data.getExpire_date()) ? "" : "兑换码有效期  " + data.getExpire_date());
            mIvRedeemCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The code is read back from the text view at click time, so a blank code
                    // copies nothing; the cast requires the adapter's context to be an
                    // EhcapBaseActivity to show the confirmation message.
                    String code = mTvRedeemCode.getText().toString().trim();
                    if(!TextUtils.isEmpty(code)){
                        DensityUtil2.copyToClipboard(context, code);
                        ((EhcapBaseActivity) context).showMessage("复制成功");
                    }
                }
            });
        }
    }
}
