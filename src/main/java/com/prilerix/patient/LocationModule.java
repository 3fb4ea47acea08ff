/*
 * Supplies the map's location setup. `provideLocationClient` makes a high-accuracy client that
 * reports to the given listener, and `provideLocationSource` wraps a client in an
 * `AmapLocationSource`. `setupMap` attaches a source to the map passed in at construction and
 * turns on its location button and layer. The map starts and stops the client through the source's
 * `activate` and `deactivate`, and the source keeps the map's change listener in its public field
 * while active. The client must exist before the source, and the source before `setupMap`.
 */
package com.prilerix.patient;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;

public class LocationModule {

    private Context context;

    private AMapLocationListener locationListener;

    private AMap amap;

    public LocationModule(AMapLocationListener locationListener, AMap amap, Context context) {
        this.locationListener = locationListener;
        this.amap = amap;
        this.context = context;
    }

    /**
     * Always returns the same map instance given to the constructor, so each call reconfigures
     * that one map.
     */
    AMap setupMap(AmapLocationSource locationSource) {
        amap.setLocationSource(locationSource);// 设置定位源
        amap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        amap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
        return amap;
    }

    public AmapLocationSource provideLocationSource(AMapLocationClient locationClient) {
        return new AmapLocationSource(locationClient);
    }

    public AMapLocationClient provideLocationClient() {
        // Each call builds a new client with this module's context and listener. Sharing one
        // client between the source and the activity relies on the caller caching it.
        AMapLocationClient locationClient = new AMapLocationClient(context);
        locationClient.setLocationListener(locationListener);// 设置定位监听
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度模式
        locationClient.setLocationOption(mOption);
        return locationClient;
    }

    /**
     * An inner, non-static class, so each instance keeps a reference to the `LocationModule` that
     * created it.
     */
    public class AmapLocationSource implements LocationSource {
        public OnLocationChangedListener listener;

        private AMapLocationClient locationClient;

        public AmapLocationSource(AMapLocationClient locationClient) {
            this.locationClient = locationClient;
        }

        @Override
        public void activate(OnLocationChangedListener listener) {
            // The listener is stored before the client starts, so it is already in place when
            // `startLocation` begins.
            this.listener = listener;
            locationClient.startLocation();
        }

        /**
         * The client is only stopped here, so a later activate starts the same instance again;
         * MapActivity, which shares this client, destroys it in its onDestroy.
         */
        @Override
        public void deactivate() {
            locationClient.stopLocation();
            this.listener = null;
        }
    }

}
