/*
 * Lists family members as avatar cells in a RecyclerView and shows the final list entry as an add
 * button instead of a member. The adapter keeps the caller's list by reference, so the caller
 * changes that list and then notifies the adapter. Each bind sets the avatar, the visibility and
 * the name. It also attaches click handlers that pass an avatar or add tap, with its bound
 * position, to the listener when one is set.
 */
package com.prilerix.patient.section.userselect;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prilerix.framework_common.bean.equipment.UserMemberModel;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.util.UserAvatarIcons;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class UserSelectAdapter extends RecyclerView.Adapter {

    private EhcapBaseActivity activity;
    private List<UserMemberModel> userList;




    public interface OnItemClickListener {

        void onItemClick(View view, int position);

        void onAddClick(View view, int position);
    }


    private OnItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder always returns an ItemViewHolder.
        bindView((ItemViewHolder) holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemView(parent, viewType);
    }


    public UserSelectAdapter(EhcapBaseActivity activity, List<UserMemberModel> userList) {
        this.activity = activity;
        this.userList = userList;
    }


    public ItemViewHolder createItemView(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout_ attributes on the item's root element are not
        // applied.
        View view = View.inflate(activity, R.layout.item_user_select, null);
        return new ItemViewHolder(view);
    }

    public void bindView(ItemViewHolder holder, final int position) {

        if (position == 0){
            // Only the first entry loads a remote picture with Glide, falling back to my_systems
            // on error. Later entries map their image value to a bundled icon.
            Glide.with(activity).load(userList.get(position).getImageUrl()).error(R.drawable.my_systems).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.icon);
        }else {
            holder.icon.setImageResource(UserAvatarIcons.toIconResId(userList.get(position).getImage()));
        }

        // the last item is the "add" entry, shown only while fewer than five users exist
        if (position == userList.size() - 1) {

            // For example, 5 entries (4 members plus the add slot) give 4 < 5, so the button
            // shows; 6 entries give 5 < 5, so it hides.
            if (userList.size() - 1 < 5) {
                holder.addButton.setVisibility(View.VISIBLE);

            } else {
                holder.addButton.setVisibility(View.GONE);

            }

            // The else branch restores these, because a holder hidden here may be recycled for a
            // member row. With a single entry, that entry is both first and last, so the Glide
            // image is loaded and then hidden.
            holder.nameView.setVisibility(View.GONE);
            holder.icon.setVisibility(View.GONE);
        } else {

            holder.addButton.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
        }

        holder.nameView.setText(userList.get(position).getName());

        // position is captured at bind time, so after the list changes the adapter must be
        // notified for clicks to report current indexes.
        holder.icon.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }

            }
        });
        holder.addButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                if (listener != null) {
                    listener.onAddClick(view, position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The count includes the trailing add entry.
        return userList.size();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView icon;
        private RoundedImageView addButton;
        private TextView nameView;

        public ItemViewHolder(View view) {
            super(view);
            icon = (RoundedImageView) view.findViewById(R.id.rv_icon);
            addButton = (RoundedImageView) view.findViewById(R.id.riv_add);
            nameView = (TextView) view.findViewById(R.id.tv_name);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
