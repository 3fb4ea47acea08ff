/*
 * Stand-in for AMap's 2D map UI settings (com.amap.api.maps2d.UiSettings, AMap 2D map SDK): keeps the flags.
 */
package com.amap.api.maps2d;

public final class UiSettings {

    private boolean myLocationButtonEnabled;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
