/*
 * Shows the rows of the family member list from UserMemberModel items. createViewHolder returns a
 * holder: its createView inflates a row and keeps the row's child views in fields, and its
 * bindData later writes one item into those views. The row at position 0 gets a label icon and a
 * divider. The avatar comes from a remote URL through Glide, or from a local drawable when the
 * item has no URL.
 */
package com.prilerix.patient.section.aboutme.users.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prilerix.framework_common.adapter.ItemHolder;
import com.prilerix.framework_common.adapter.ListAdapter;
import com.prilerix.framework_common.bean.equipment.UserMemberModel;
import com.prilerix.patient.R;
import com.prilerix.patient.core.util.UserAvatarIcons;
import com.makeramen.roundedimageview.RoundedImageView;

public class MemberAdapter extends ListAdapter<UserMemberModel> {
    
    public MemberAdapter(Context context) {
        super(context);
    }
    
    @Override
    public ItemHolder<UserMemberModel> createViewHolder() {
        // Each holder keeps its own view references, so bindData works only after createView has
        // filled them on that same holder.
        return new ItemHolder<UserMemberModel>() {
            private RoundedImageView  avatarView;     // 头像
            private TextView          nameView;       // 姓名
            private TextView          sexView;        // 性别
            private TextView          birthView;      // 生日
            private ImageView         labelView;      // 本人
            private View              dividerView;    // 分割线
            
            
            @Override
            public View createView() {
                View view = View.inflate(context, R.layout.item_member_manager, null);
                
                avatarView = (RoundedImageView) view.findViewById(R.id.riv_icon);
                nameView = (TextView) view.findViewById(R.id.tv_name);
                sexView = (TextView) view.findViewById(R.id.tv_sex);
                birthView = (TextView) view.findViewById(R.id.tv_birth);
                labelView = (ImageView) view.findViewById(R.id.iv_label);
                dividerView = view.findViewById(R.id.view_divider);
                
                return view;
            }
            
            @Override
            public void bindData(UserMemberModel item, int position) {
                // 第一个是本人
                if (position == 0) {
                    labelView.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                } else {
                    labelView.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                }
                
                // 没有头像地址时，显示本地头像
                int avatarRes = item == null ? R.drawable.my_systems : UserAvatarIcons.toIconResId(item.getImage());
                if (!TextUtils.isEmpty(item.getImageUrl())) {
                    // A remote URL takes priority over the local icon. Memory and disk caching are
                    // both turned off, so each bind fetches the image again, and my_systems is
                    // shown if the load fails.
                    Glide.with(context)
                       .load(item.getImageUrl())
                       .error(R.drawable.my_systems)
                       .skipMemoryCache(true)
                       .diskCacheStrategy(DiskCacheStrategy.NONE)
                       .into(avatarView);
                } else {
                    avatarView.setImageResource(avatarRes);
                }
                
                nameView.setText(item.getName());
                sexView.setText(item.getSex_t());
                birthView.setText(item.getBirthday());
            }
        };
    }
}
