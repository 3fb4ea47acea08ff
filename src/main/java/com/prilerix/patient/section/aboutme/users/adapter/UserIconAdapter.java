/*
 * Shows avatar drawables in a RecyclerView, one item per drawable resource id in the list given to
 * setIcons. A listener registered through setOnitemClickListener receives the tapped view and the
 * position that item was bound at.
 */
package com.prilerix.patient.section.aboutme.users.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilerix.patient.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class UserIconAdapter extends RecyclerView.Adapter<UserIconAdapter.IconViewHolder> {
    
    private Context context;
    /**
     * Resource ids in display order. The list is null until setIcons runs, and getItemCount treats
     * null as zero items.
     */
    private List<Integer> icons;
    private OnItemClickListener itemClickListener;
    
    public UserIconAdapter(Context context) {
        this.context = context;
    }
    
    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.item_user_icon, parent, false);
        return new IconViewHolder(item);
    }
    
    @Override
    public void onBindViewHolder(IconViewHolder holder, final int position) {
        Integer resource = icons.get(position);
        holder.iconView.setImageResource(resource);
        
        // The listener is read at bind time. One set after an item was bound reaches that item
        // only when it is bound again, and the position passed on is the one captured here.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });
        }
    }
    
    @Override
    public int getItemCount() {
        return icons == null ? 0 : icons.size();
    }
    
    /**
     * Keeps the list reference as given; getItemCount and onBindViewHolder read it directly.
     */
    public void setIcons(List<Integer> icons) {
        this.icons = icons;
    }
    
    public void setOnitemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    
    public class IconViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView iconView;
        
        public IconViewHolder(View itemView) {
            super(itemView);
            iconView = (RoundedImageView) itemView.findViewById(R.id.riv_icon);
        }
    }
    
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
