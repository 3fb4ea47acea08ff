/*
 * Shows the coupon choice screen and binds its button and list through ButterKnife. When the
 * launching intent carries a non-empty order_type extra, onCreate builds a map holding purpose and
 * user_huid entries.
 */
package com.prilerix.patient.section.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import java.util.HashMap;

public class ChooseCounponActivity extends EhcapBaseActivity {

    @InjectView(R.id.bt_counpon_test)
    Button mBtCounponTest;
    @InjectView(R.id.lv_coupone_test)
    ListView mLvCouponeTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_counpon);
        // Must come after setContentView, since the views are looked up in the layout it has just
        // inflated.
        ButterKnife.inject(this);

        String order_type = getIntent().getStringExtra("order_type");
        if(!TextUtils.isEmpty(order_type)){
            HashMap<String,String> maps = new HashMap();
            maps.put("purpose",order_type);
            maps.put("user_huid","PPSn");
        }
    }
}
