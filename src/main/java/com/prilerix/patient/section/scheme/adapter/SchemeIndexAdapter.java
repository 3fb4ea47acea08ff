/*
 * Shows GuardPlanBean items in a RecyclerListAdapter list, one row per plan. createHolder inflates
 * the row layout and wraps it in MyViewHolder, whose constructor has ButterKnife fill the four
 * annotated view fields. bindItem then copies one bean's name, brief, image and active flag into
 * those views. Holders are reused across rows, so bindItem writes every view on each call, empty
 * branches included.
 */
package com.prilerix.patient.section.scheme.adapter;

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
import com.prilerix.framework_common.bean.patient.home.GuardPlanBean;
import com.prilerix.framework_common.config.ImageUrls;
import com.prilerix.patient.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SchemeIndexAdapter extends RecyclerListAdapter<GuardPlanBean> {

    public SchemeIndexAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemViewHolder createHolder(ViewGroup parent) {
        // Passing the parent with attachToRoot false gives the row layout params from the parent
        // without adding it, since RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_scheme_index, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends ItemViewHolder {

        @InjectView(R.id.riv_bg)
        RoundedImageView mRivBg;
        @InjectView(R.id.tv_title)
        TextView mTvTitle;
        @InjectView(R.id.tv_introduce)
        TextView mTvIntroduce;
        @InjectView(R.id.iv_selected)
        ImageView mIvSelected;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        @Override
        public void bindItem(final GuardPlanBean item, int position) {
            mTvTitle.setText(item.getName());
            // A non-empty brief is written; an empty one clears the text.
            if (!TextUtils.isEmpty(item.getBrief())) {
                mTvIntroduce.setText(item.getBrief());
            } else {
                mTvIntroduce.setText("");
            }
            // The image name is turned into a full address through ImageUrls. With no name, the
            // background is cleared.
            if (!TextUtils.isEmpty(item.getList_image())) {
                Glide.with(context).load(ImageUrls.getInstance().getFileUrl(item.getList_image())).into(mRivBg);
            } else {
                // A null model still goes through Glide, so a request left on a reused holder is
                // replaced and the earlier picture does not stay on this row.
                Glide.with(context).load((String) null).into(mRivBg);
            }
            // The selected mark shows only for the active plan. Otherwise it is GONE, so it takes
            // no space.
            if (item.isIs_active()) {
                mIvSelected.setVisibility(View.VISIBLE);
            } else {
                mIvSelected.setVisibility(View.GONE);
            }
        }
    }
}
