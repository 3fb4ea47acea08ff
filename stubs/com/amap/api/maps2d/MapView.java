/*
 * Stand-in for AMap's 2D map view (com.amap.api.maps2d.MapView, AMap 2D map SDK): an empty FrameLayout that
 * holds one AMap; it draws no map.
 */
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private AMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap();
        }
        return map;
    }

    public final void onCreate(Bundle savedInstanceState) {
    }

    /** The map lets go of its location source, as the real view does when it is destroyed. */
    public final void onDestroy() {
        if (map != null) {
            map.setMyLocationEnabled(false);
        }
    }
}
