package com.prilerix.patient.binding;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.prilerix.patient.ActivitySettingLengthBinding;
import com.prilerix.patient.FragmentMainBinding;
import com.prilerix.patient.R;

/**
 * Maps the app's data-bound layouts to their binding classes. A bound layout's root carries the
 * tag "layout/<name>_0"; each binding checks that tag itself.
 */
public class PatientDataBinderMapper extends DataBinderMapper {

    /**
     * Variable ids, as the bindings report them through notifyPropertyChanged, by name.
     */
    private static final String[] BR_NAMES = new String[26];

    static {
        BR_NAMES[0] = "_all";
        BR_NAMES[14] = "patientDetail";
        BR_NAMES[16] = "viewModel";
        BR_NAMES[19] = "model";
        BR_NAMES[25] = "visitModel";
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (layoutId == R.layout.activity_pay) {
            return PayBinding.bind(view, component);
        } else if (layoutId == R.layout.activity_order_detail) {
            return OrderDetailBinding.bind(view, component);
        } else if (layoutId == R.layout.activity_map) {
            return ActivityMapBinding.bind(view, component);
        } else if (layoutId == R.layout.activity_emergency_card) {
            return EmergencyCardBinding.bind(view, component);
        } else if (layoutId == R.layout.activity_setting_length) {
            return ActivitySettingLengthBinding.bind(view, component);
        } else if (layoutId == R.layout.fragment_main) {
            return FragmentMainBinding.bind(view, component);
        }
        return null;
    }

    /**
     * None of the app's layouts uses a merge root, so there is never more than one root view.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length != 1) {
            return null;
        }
        return getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_pay_0":
                return R.layout.activity_pay;
            case "layout/activity_order_detail_0":
                return R.layout.activity_order_detail;
            case "layout/activity_map_0":
                return R.layout.activity_map;
            case "layout/activity_emergency_card_0":
                return R.layout.activity_emergency_card;
            case "layout/activity_setting_length_0":
                return R.layout.activity_setting_length;
            case "layout/fragment_main_0":
                return R.layout.fragment_main;
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }
}
