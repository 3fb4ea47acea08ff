/*
 * Adapter for CouponsBean rows that show an icon loaded from a URL, a name and a styled
 * remaining-times line. createHolder inflates each row and the holder's constructor injects its
 * views once; bindItem then refills them for each bean. A tap on a row goes to one adapter-wide
 * OnItemInnerClickListener together with the bound bean, and that listener can be set at any time
 * because it is read only when a tap happens.
 */
package com.prilerix.patient.section.equipment.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.prilerix.framework_common.adapter.RecyclerListAdapter;
import com.prilerix.framework_common.config.ImageUrls;
import com.prilerix.framework_common.util.DensityUtil2;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.patient.R;

public class CardRightAdapter extends RecyclerListAdapter<CouponsBean> {

    /**
     * Shared by all holders; while it is null, taps are ignored.
     */
    private OnItemInnerClickListener mInnerClickListener;

    public CardRightAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerListAdapter<CouponsBean>.ItemViewHolder createHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_equipment_card_right, parent, false);
        return new MyViewHolder(v);
    }


    public class MyViewHolder extends RecyclerListAdapter<CouponsBean>.ItemViewHolder {

        @InjectView(R.id.ll_parent)
        LinearLayout mLlParent;
        @InjectView(R.id.iv_icon)
        ImageView mIvIcon;
        @InjectView(R.id.tv_title)
        TextView mTvTitle;
        @InjectView(R.id.tv_remain_times)
        TextView mTvRemainTimes;
        @InjectView(R.id.tv_giving_times)
        TextView mTvGivingTimes;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        @Override
        public void bindItem(final CouponsBean bean, int position) {

            // The icon URL is derived from the bean's icon value through the ImageUrls singleton,
            // and Glide loads it asynchronously into the view.
            Glide.with(context).load(ImageUrls.getInstance().getCouponImageUrl(bean.getIcon())).into(mIvIcon);
            mTvTitle.setText(bean.getName());
            // The remaining count is formatted into a string resource; the spans below need the
            // result to have at least three characters.
            String text = String.format(context.getResources().getString(R.string.equipment_card_right_item_remain), bean.getTimes());
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // Both spans run from index 2 up to but not including the last character, leaving the
            // first two and the last characters unstyled; for a 6-character text that covers
            // indices 2 to 4. The size is 16dp converted to pixels, since this AbsoluteSizeSpan
            // constructor takes pixels.
            builder.setSpan(new AbsoluteSizeSpan(DensityUtil2.dpToPx(context, 16.0F)), 2, text.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), 2, text.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvRemainTimes.setText(builder);

            // A fresh listener is set on every bind, so a recycled row reports the bean it
            // currently shows, not an earlier one.
            mLlParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mInnerClickListener!=null){
                        mInnerClickListener.onInnerClick(v,bean);
                    }
                }
            });
        }
    }

    /**
     * Receives the clicked view and the bean bound to that row.
     */
    public interface OnItemInnerClickListener {
        void onInnerClick(View v,CouponsBean couponsBean);
    }

    public void setOnItemInnerClickListener(OnItemInnerClickListener itemClickListener) {
        mInnerClickListener = itemClickListener;
    }
}
