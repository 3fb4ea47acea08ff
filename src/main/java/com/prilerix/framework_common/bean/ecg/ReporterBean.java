package com.prilerix.framework_common.bean.ecg;

/**
 * Doctor who wrote an ECG report.
 */
public class ReporterBean extends CheckerBean {
}
