/*
 * Stand-in for AMap's 2D map location source (com.amap.api.maps2d.LocationSource, AMap 2D map SDK).
 */
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
