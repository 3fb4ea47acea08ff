/*
 * Runs the height-and-weight step of the append-info flow. Both rulers start from the host
 * AppendInfoActivity's height and weight. Each ruler move writes the truncated value back to the
 * host and rewrites its label as the hint text, then "- ", then the number. The button hands
 * control to the host's skipDetails.
 */
package com.prilerix.patient.section.appendinfo.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.prilerix.framework_common.view.RulerView;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.BaseLayoutFragment;
import com.prilerix.patient.section.appendinfo.AppendInfoActivity;

public class AppendInfoThirdFragment extends BaseLayoutFragment implements View.OnClickListener {

    @InjectView(R.id.tv_height)
    TextView mTvHeight;
    @InjectView(R.id.rv_height)
    RulerView mRvHeight;
    @InjectView(R.id.tv_weight)
    TextView mTvWeight;
    @InjectView(R.id.rv_weight)
    RulerView mRvWeight;
    @InjectView(R.id.btn_next)
    Button mBtnNext;

    public AppendInfoThirdFragment() {
    }

    @Override
    public int refresh() {
        return R.layout.fragment_append_info_third;
    }

    @Override
    public void initData() {
        super.initData();
        AppendInfoActivity host = (AppendInfoActivity) activity;
        // Height spans 10 to 300 and weight 0 to 300, both in steps of 1.
        mRvHeight.setValue(host.height, 10, 300, 1);
        mRvWeight.setValue(host.weight, 0, 300, 1);
        // The labels repeat the host's values given to setValue, because the listeners fire
        // only on change.
        mTvHeight.setText(getString(R.string.append_height_hint) + "- " + host.height);
        mTvWeight.setText(getString(R.string.append_weight_hint) + "- " + host.weight);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mBtnNext.setOnClickListener(this);
        mRvHeight.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float valueOnCenter) {
                ((AppendInfoActivity) activity).height = (int) valueOnCenter;
                // A centre value of 175.6 stores 175 in the host and shows the hint followed by "-
                // 175"; the same int feeds both, so the label and the host stay equal.
                mTvHeight.setText(getString(R.string.append_height_hint) + "- " + (int) valueOnCenter);
            }
        });
        mRvWeight.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float valueOnCenter) {
                ((AppendInfoActivity) activity).weight = (int) valueOnCenter;
                mTvWeight.setText(getString(R.string.append_weight_hint) + "- " + (int) valueOnCenter);
            }
        });
    }

    /**
     * Only the Next button is given this listener, so the view id is not checked and every call
     * goes to skipDetails.
     */
    @Override
    public void onClick(View v) {
        ((AppendInfoActivity) activity).skipDetails();
    }
}
