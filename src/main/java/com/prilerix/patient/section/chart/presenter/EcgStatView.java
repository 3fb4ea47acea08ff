/*
 * Receives the statistics a presenter loads, once per completed request.
 */
package com.prilerix.patient.section.chart.presenter;

import com.prilerix.framework_common.bean.ecg.EcgStatBean;
import com.prilerix.framework_common.mvp.base.PresenterView;

public interface EcgStatView extends PresenterView {
    void showStat(EcgStatBean ecgStatBean);
}
