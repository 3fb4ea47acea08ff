/*
 * Stand-in for AMap's 2D map camera move (com.amap.api.maps2d.CameraUpdate, AMap 2D map SDK): the camera
 * position the map takes when the update is applied.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
