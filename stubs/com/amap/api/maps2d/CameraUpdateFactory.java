/*
 * Stand-in for AMap's 2D map camera update factory (com.amap.api.maps2d.CameraUpdateFactory, AMap 2D map SDK).
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }
}
