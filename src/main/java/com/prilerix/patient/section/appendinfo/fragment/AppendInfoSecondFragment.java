/*
 * Runs the birth-year step of the append-info flow against the host AppendInfoActivity. The year
 * ruler starts at the host's birthYear within the range 1900 to the current year, each ruler move
 * writes the new year back to the host, and Next asks the host for step 2. The avatar follows the
 * sex chosen on the first step; it is set once after the activity exists and again each time this
 * fragment is shown.
 */
package com.prilerix.patient.section.appendinfo.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.InjectView;

import com.prilerix.framework_common.view.RulerView;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.BaseLayoutFragment;
import com.prilerix.patient.section.appendinfo.AppendInfoActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Calendar;

public class AppendInfoSecondFragment extends BaseLayoutFragment implements View.OnClickListener, RulerView.OnValueChangeListener {


    @InjectView(R.id.riv_icon)
    RoundedImageView mRivIcon;
    @InjectView(R.id.rv_year)
    RulerView mRvYear;
    @InjectView(R.id.btn_next)
    Button mBtnNext;

    public AppendInfoSecondFragment() {
    }

    @Override
    public int refresh() {
        return R.layout.fragment_append_info_second;
    }

    @Override
    public void initData() {
        super.initData();
        // The current year comes from the device calendar, so the value passed to the ruler with
        // the host's birth year and 1900 changes with the device clock.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        mRvYear.setValue(((AppendInfoActivity) activity).birthYear, 1900, currentYear, 1);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mBtnNext.setOnClickListener(this);
        mRvYear.setOnValueChangeListener(this);
    }

    @Override
    public void afterActivityCreated() {
        super.afterActivityCreated();
        //更新头像
        updateIcon();
    }

    /**
     * A sex that is neither "M" nor "F", such as one never chosen, leaves the image as the layout
     * set it.
     */
    private void updateIcon() {
        String sex = ((AppendInfoActivity) activity).sex;
        if (TextUtils.equals(sex, "M")) {
            mRivIcon.setImageResource(R.drawable.man);
        } else if (TextUtils.equals(sex, "F")) {
            mRivIcon.setImageResource(R.drawable.woman);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Next does no validation; whatever year the host holds is carried on to step 2.
            case R.id.btn_next:
                ((AppendInfoActivity) activity).showStep(2);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again re-reads the host's sex, so a change made on the first step
        // while this one was hidden reaches the icon.
        if (!hidden) {
            updateIcon();
        }
    }

    /**
     * The cast truncates, so a centre value of 1990.7 stores 1990; this listener is the only place
     * in the fragment that writes birthYear.
     */
    @Override
    public void onValueChange(float valueOnCenter) {
        ((AppendInfoActivity) activity).birthYear = (int) valueOnCenter;

    }
}
