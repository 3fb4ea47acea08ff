/*
 * Keeps an EquipmentActivityHolder made from the activity, and a view that is given later through
 * setView.
 */
package com.prilerix.patient.section.equipment.mvp;

import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.patient.core.base.EhcapBaseActivity;

public class EquipmentBinder {
    private EquipmentActivityHolder orderService;
    private EquipmentView view;

    /**
     * Throws ClassCastException unless the view implements EquipmentView.
     */
    public void setView(PresenterView view) {
        this.view = (EquipmentView) view;
    }

    public EquipmentBinder(EhcapBaseActivity activity) {
        orderService = new EquipmentActivityHolder(activity);
    }
}
