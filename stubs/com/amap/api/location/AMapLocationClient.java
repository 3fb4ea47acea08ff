/*
 * Stand-in for AMap's location client (com.amap.api.location.AMapLocationClient, AMap location SDK), whose
 * real one asks AMap's cloud. This one takes the position from Android's own LocationManager (GPS provider:
 * last known location, then updates) and reports it to the listener on the main thread as an AMapLocation
 * with error code 0. When no position is known it reports error code 13 (no fix), or 12 when the location
 * permission is missing. With setOnceLocation(true) it stops after the first answer.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static final int ERROR_NO_PERMISSION = 12;
    private static final int ERROR_NO_FIX = 13;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(new AMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        try {
            last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getInterval(), 0f, updates, Looper.getMainLooper());
        } catch (SecurityException e) {
            post(error(ERROR_NO_PERMISSION, "no location permission"));
            return;
        } catch (IllegalArgumentException e) {
            // no GPS provider on this device: only the answer below
        }
        post(last != null ? new AMapLocation(last) : error(ERROR_NO_FIX, "no position known"));
    }

    public void stopLocation() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // as the SDK's own client queue does: a stop from another thread comes after the answers already on their way
            handler.post(this::stopLocation);
            return;
        }
        if (!started) {
            return;
        }
        started = false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        manager.removeUpdates(updates);
    }

    public boolean isStarted() {
        return started;
    }

    /** Stops locating; the client keeps its listener and option and may be started again. */
    public void onDestroy() {
        stopLocation();
    }

    private static AMapLocation error(int code, String info) {
        AMapLocation location = new AMapLocation(LocationManager.GPS_PROVIDER);
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }

    private void post(AMapLocation location) {
        handler.post(() -> deliver(location));
    }

    private void deliver(AMapLocation location) {
        if (!started) {
            return;
        }
        if (option.isOnceLocation()) {
            stopLocation();
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
