/*
 * Supplies pages of channel service cards for a pager from a list of ChannelServiceBean items.
 * createPageView inflates item_package_card and injects its views into this adapter's own fields.
 * Those fields therefore always hold the views of the most recently created page. bindPage reads
 * the item at a position and loads its channel image into mIvPackageCard.
 */
package com.prilerix.patient.section.equipment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.prilerix.framework_common.adapter.PagerListAdapter;
import com.prilerix.framework_common.bean.patient.service.ChannelServiceBean;
import com.prilerix.framework_common.config.ImageUrls;
import com.prilerix.patient.R;

public class PackagePagerAdapter extends PagerListAdapter<ChannelServiceBean> {

    @InjectView(R.id.iv_package_card) ImageView mIvPackageCard;
    @InjectView(R.id.tv_package_date) TextView mTvPackageDate;
    /**
     * Kept from the constructor; nothing in this class reads it.
     */
    private String packageId;

    public PackagePagerAdapter(Context context,String packageId) {
        super(context);
        this.packageId = packageId;
    }

    @Override
    public View createPageView() {
        View view = View.inflate(context, R.layout.item_package_card, null);
        // Overwrites mIvPackageCard and mTvPackageDate with this page's views.
        ButterKnife.inject(this,view);
        return view;
    }

    @Override
    public void bindPage(int position) {
        ChannelServiceBean serviceBean = items.get(position);
        // The image URL comes from the item's code via ImageUrls. card_small is shown while
        // loading and again if the load fails. The target is whichever card view was injected
        // last.
        Glide.with(context).load(ImageUrls.getInstance().getChannelImageUrl(serviceBean.getCode())).error(R.drawable.card_small).placeholder(R.drawable.card_small).into(mIvPackageCard);
    }
}
