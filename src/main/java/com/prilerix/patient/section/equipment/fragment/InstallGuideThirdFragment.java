/*
 * Last step of the install guide: plays the install_third animation and, when next is tapped, ends
 * the guide. Where the flow goes depends on the host's from value. From registration it starts the
 * main activity; from anywhere else it just closes the guide.
 */
package com.prilerix.patient.section.equipment.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.InjectView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.BaseLayoutFragment;
import com.prilerix.patient.section.equipment.activity.EquipInstallGuideActivity;

public class InstallGuideThirdFragment extends BaseLayoutFragment implements View.OnClickListener {
    @InjectView(R.id.btn_next) Button mBtnNext;
    @InjectView(R.id.iv_image) ImageView mIvImage;

    @Override
    public int refresh() {
        return R.layout.fragment_install_guide_third;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mBtnNext.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Same loading as the second step, with the install_third resource.
        com.bumptech.glide.Glide.with(this).load(R.drawable.install_third).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mIvImage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_next:
                // TextUtils.equals is null-safe, so a null from takes the finish branch.
                if(TextUtils.equals(((EquipInstallGuideActivity)activity).from, "register")){
                    // from is passed on, so the main activity receives the same source value.
                    activity.startMainActivity(activity,((EquipInstallGuideActivity)activity).from);
                }else {
                    // Closing the host returns to whatever screen sits beneath the guide.
                    activity.finish();
                }
                break;
        }
    }
}
