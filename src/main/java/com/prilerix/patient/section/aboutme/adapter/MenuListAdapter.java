/*
 * Backs the menu list on the "me" page with a RecyclerView adapter over AboutMenuItem entries,
 * shown as an icon and a label. createHolder inflates one row per holder. The holder binds its
 * views in its constructor, and bindItem sets the icon resource and label for each position.
 */
package com.prilerix.patient.section.aboutme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.framework_common.adapter.RecyclerListAdapter;
import com.prilerix.patient.R;
import com.prilerix.patient.section.aboutme.model.AboutMenuItem;

/**
 * 程序-我的-页面适配器
 */
public class MenuListAdapter extends RecyclerListAdapter<AboutMenuItem> {

    public MenuListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerListAdapter<AboutMenuItem>.ItemViewHolder createHolder(ViewGroup parent) {
        // Inflating against the parent without attaching it gives the row the parent's layout
        // params. The RecyclerView then attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_aboutme_menu, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerListAdapter<AboutMenuItem>.ItemViewHolder {

        @InjectView(R.id.iv_icon)
        ImageView mIvIcon;
        @InjectView(R.id.tv_title)
        TextView mTvTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Views are injected once per holder here, so bindItem can run repeatedly on recycled
            // holders without further lookups.
            ButterKnife.inject(this, itemView);
        }

        @Override
        public void bindItem(AboutMenuItem aboutMenuItem, int position) {
            // getIconRes() must be a valid drawable resource id, since it is passed straight to
            // the image view.
            mIvIcon.setImageResource(aboutMenuItem.getIconRes());
            mTvTitle.setText(aboutMenuItem.getLabel());
        }
    }
}
