package com.sytatro.quanliao.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import com.sytatro.quanliao.util.utilcode.Utils;
import com.tencent.mmkv.MMKV;

/**
 * Keeps the last known position in MMKV under "lat" and "lng", which requests send along. The
 * position comes from the system's location service when the app may read it.
 */
public class BDLocationHelper {
    private static BDLocationHelper instance;

    public static synchronized BDLocationHelper getInstance() {
        if (instance == null) {
            instance = new BDLocationHelper();
        }
        return instance;
    }

    public void start() {
        Context context = Utils.getApp();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                MMKV.defaultMMKV().encode("lat", String.valueOf(location.getLatitude()));
                MMKV.defaultMMKV().encode("lng", String.valueOf(location.getLongitude()));
                return;
            }
        }
    }
}
