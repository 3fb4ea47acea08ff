/*
 * Marker view type that EquipmentBinder casts its view to; it declares no methods.
 */
package com.prilerix.patient.section.equipment.mvp;

import com.prilerix.framework_common.mvp.base.PresenterView;

public interface EquipmentView extends PresenterView{
}
