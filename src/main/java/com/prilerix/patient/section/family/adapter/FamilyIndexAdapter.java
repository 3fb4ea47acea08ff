/*
 * Turns a list of FamilyItemBean records into family-member rows showing avatar, name, phone,
 * relation, update date and status. The mode given at construction is read both when rows are
 * created and when they are bound. Mode 1 gives card-styled, long-clickable rows with the status
 * hidden. Any other value, including the default 0 from the one-argument constructor, gives white
 * rows with a status label. A CREATED status becomes a blue label that opens
 * FamilyAssociateActivity for that item's id.
 */
package com.prilerix.patient.section.family.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.adapter.RecyclerListAdapter;
import com.prilerix.framework_common.bean.base.UserPhoneBean;
import com.prilerix.framework_common.bean.patient.family.FamilyItemBean;
import com.prilerix.framework_common.util.AvatarLoader;
import com.prilerix.framework_common.util.DateFormatUtil;
import com.prilerix.framework_common.util.DensityUtil2;
import com.prilerix.patient.R;
import com.prilerix.patient.section.family.activity.FamilyAssociateActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.ParseException;

public class FamilyIndexAdapter extends RecyclerListAdapter<FamilyItemBean> {
    /**
     * Stays 0 with the one-argument constructor; only the value 1 changes how rows are built and
     * bound.
     */
    private int mode;

    public FamilyIndexAdapter(Context context) {
        super(context);
    }

    public FamilyIndexAdapter(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public RecyclerListAdapter<FamilyItemBean>.ItemViewHolder createHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_family_index, parent, false);

        if (mode == 1) {
            view.setBackground(context.getResources().getDrawable(R.drawable.shape_solid_cir_14_white_gray));
            // Inflating against the parent without attaching gives the view RecyclerView layout
            // params, which makes this cast hold. The row is inset 25 dp on the left and 12 dp on
            // the right.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            layoutParams.setMargins(DensityUtil2.dpToPx(context, 25f), 0, DensityUtil2.dpToPx(context, 12f), 0);
            // a long press on a row opens the index screen's context menu
            view.setLongClickable(true);
        } else {
            view.setBackgroundColor(Color.WHITE);
        }

        return new MyViewHolder(view);
    }

    public class MyViewHolder extends ItemViewHolder {
        @InjectView(R.id.riv_icon)
        RoundedImageView mRivIcon;
        @InjectView(R.id.tv_name)
        TextView mTvName;
        @InjectView(R.id.tv_associate)
        TextView mTvAssociate;
        @InjectView(R.id.tv_phone)
        TextView mTvPhone;
        @InjectView(R.id.tv_date)
        TextView mTvDate;
        @InjectView(R.id.tv_status)
        TextView mTvStatus;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        @Override
        public void bindItem(final FamilyItemBean item, int position) {
            // Every field is reset first because holders are recycled. Without this, a row lacking
            // a name, phone, date or relation would show the previous item's values.
            mTvName.setText("");
            mTvPhone.setText("");
            mRivIcon.setImageResource(R.drawable.icon);
            mTvDate.setText("");
            mTvAssociate.setText("");

            UserPhoneBean user = item.getUser();
            if (user != null) {
                if (!TextUtils.isEmpty(user.getName())) {
                    mTvName.setText(user.getName());
                }
                if (!TextUtils.isEmpty(user.getPhone())) {
                    mTvPhone.setText(user.getPhone());
                }

                // Appending an empty string turns a null image into the text "null" rather than
                // passing null itself.
                AvatarLoader.load(context, mRivIcon, user.getSex(), user.getImage() + "", user.getHuid());
            }

            if (!TextUtils.isEmpty(item.getUpdate_time())) {
                String newFormatStr = null;
                try {
                    // If parsing fails, newFormatStr stays null and the date stays blank.
                    newFormatStr = DateFormatUtil.format(item.getUpdate_time(), "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(newFormatStr))
                    mTvDate.setText(newFormatStr);
            }

            String relation = null;
            try {
                // valueOf throws IllegalArgumentException for a name that matches no RELATION
                // constant; the relation label then stays empty.
                relation = FamilyItemBean.RELATION.valueOf(item.getRelation_type()).getContent();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(relation)) {
                mTvAssociate.setText(relation);
            }

            if (mode != 1) {
                mTvStatus.setVisibility(View.VISIBLE);
                FamilyItemBean.STATUS statusType = null;
                String status = null;
                try {
                    // For an unrecognised status, statusType stays null and the label text is left
                    // as bound before. The row then falls into the gray, non-clickable branch
                    // below.
                    statusType = FamilyItemBean.STATUS.valueOf(item.getStatus());
                    status = statusType.getContent();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(status)) {
                    mTvStatus.setText(status);
                }

                if (statusType == FamilyItemBean.STATUS.CREATED) {
                    mTvStatus.setBackground(context.getResources().getDrawable(R.drawable.shape_solid_cir_10_blue));
                    mTvStatus.setTextColor(context.getResources().getColor(R.color.white));
                    mTvStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FamilyAssociateActivity.start(context, item.getId() + "");
                        }
                    });
                } else {
                    // Clears the blue background that a recycled view may still carry from an
                    // earlier CREATED item.
                    mTvStatus.setBackground(null);
                    mTvStatus.setTextColor(context.getResources().getColor(R.color.gray_dark));
                    // recycled views must not keep the listener of a previous item
                    mTvStatus.setOnClickListener(null);
                }
            } else {
                // INVISIBLE rather than GONE keeps the label's space, so the row layout stays the
                // same in both modes.
                mTvStatus.setVisibility(View.INVISIBLE);
            }
        }
    }
}
