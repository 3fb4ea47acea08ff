/*
 * Activity base that, after the parent's parseCachedUser step, gives the status bar a nearly
 * transparent light colour and switches StatusBarUtil to light mode.
 */
package com.prilerix.patient.core.base;

import com.prilerix.framework_common.util.statusbar.StatusBarUtil;

public abstract class EhBase2Activity extends EhBaseActivity{
    @Override
    public void parseCachedUser() {
        super.parseCachedUser();
        setStatusBarColor(true,"#01f9faff");
        StatusBarUtil.setLightMode(activity,true);
    }
}
