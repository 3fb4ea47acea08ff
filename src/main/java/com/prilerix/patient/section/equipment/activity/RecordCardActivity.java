/*
 * Shows the service records of one coupon. start puts the CouponsBean into the "coupon" extra, and
 * loadMore reads it back as a Serializable into the public coupon field. initData wires the back
 * button, and onAddSuccess places an EquipCardRecordFragment into fl_fragment.
 */
package com.prilerix.patient.section.equipment.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.prilerix.framework_common.view.CommonTitleView;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhBaseActivity;
import com.prilerix.patient.section.equipment.fragment.EquipCardRecordFragment;

public class RecordCardActivity extends EhBaseActivity {
    @InjectView(R.id.ctv_title)
    CommonTitleView mCtvTitle;
    @InjectView(R.id.fl_fragment)
    FrameLayout mFlFragment;
    /**
     * Stays null until loadMore reads the extra. It is null too if the activity was started
     * without the "coupon" extra.
     */
    public CouponsBean coupon;

    @Override
    public int refresh() {
        return R.layout.activity_record_card;
    }

    public static void start(Context context, CouponsBean couponsBean) {
        Intent intent = new Intent(context, RecordCardActivity.class);
        intent.putExtra("coupon", couponsBean);
        context.startActivity(intent);
    }

    /**
     * The cast assumes the extra holds a CouponsBean, as start puts it.
     */
    @Override
    public void loadMore() {
        super.loadMore();
        coupon = (CouponsBean) getIntent().getSerializableExtra("coupon");

    }

    @Override
    public void initData() {
        super.initData();
        mCtvTitle.setOnBackClickListener(new CommonTitleView.OnBackClickListener() {
            @Override
            public void onBackClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onAddSuccess() {
        super.onAddSuccess();
        // replace swaps out any fragment already in fl_fragment, so a repeated call leaves a
        // single record fragment there.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, new EquipCardRecordFragment()).commit();

    }
}
