/*
 * Second step of the install guide: plays the install_second animation and moves the host to the
 * step at index 2 when next is tapped. initData starts the image load, and initListeners routes
 * the button's clicks to onClick.
 */
package com.prilerix.patient.section.equipment.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.InjectView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.BaseLayoutFragment;
import com.prilerix.patient.section.equipment.activity.EquipInstallGuideActivity;

public class InstallGuideSecondFragment extends BaseLayoutFragment implements View.OnClickListener {

    @InjectView(R.id.btn_next) Button mBtnNext;
    @InjectView(R.id.iv_image) ImageView mIvImage;

    @Override
    public int refresh() {
        return R.layout.fragment_install_guide_second;
    }

    @Override
    public void initData() {
        super.initData();
        // asGif keeps the resource animated. DiskCacheStrategy.SOURCE caches the source data
        // rather than resized results. The request is tied to this fragment's lifecycle through
        // with(this).
        com.bumptech.glide.Glide.with(this).load(R.drawable.install_second).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mIvImage);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mBtnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_next:
                ((EquipInstallGuideActivity)activity).showFragment(2);
                break;
        }
    }
}
