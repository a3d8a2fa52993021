// Stand-in for AMap location SDK's AMapLocationClient (com.amap.api.location). It takes its fixes from Android's
// LocationManager (the GPS and network providers, as the device gives them; under Robolectric its
// ShadowLocationManager sets them), reports the newest one on the main thread at once and then every interval,
// and adds the address, city, province and city code of
// the nearest place of the stand-in place data (com.amap.standin.Places) when one is within Places.REACH.
// Without a location permission it reports error 12 (and stays stopped), as AMap does.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.standin.Places;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private Location fix;
    private boolean started;
    /** Keeps the providers locating; the newest fix they report is kept. */
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            fix = location;
        }

        // Abstract before Android 11 (the app runs from API 19).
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
        this.context = context.getApplicationContext();
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        stopLocation();
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            final AMapLocation error = new AMapLocation(new Location(""));
            error.errorCode = 12;
            handler.post(() -> {
                if (listener != null) {
                    listener.onLocationChanged(error);
                }
            });
            return;
        }
        started = true;
        for (String provider : providers()) {
            manager.requestLocationUpdates(provider, option.interval, 0, updates, Looper.getMainLooper());
        }
        handler.post(report);
    }

    private void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
        manager.removeUpdates(updates);
    }

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            Location newest = fix;
            for (String provider : providers()) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            }
            if (newest != null && listener != null) {
                listener.onLocationChanged(withAddress(newest));
            }
            if (started) {
                handler.postDelayed(this, option.interval);
            }
        }
    };

    private List<String> providers() {
        List<String> providers = new ArrayList<>(Arrays.asList(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER));
        providers.retainAll(manager.getAllProviders());
        return providers;
    }

    private AMapLocation withAddress(Location location) {
        AMapLocation result = new AMapLocation(location);
        Places.Place p = Places.nearest(location.getLatitude(), location.getLongitude());
        if (p != null) {
            result.address = p.formatAddress();
            result.city = p.city;
            result.province = p.province;
            result.cityCode = p.cityCode;
        }
        return result;
    }
}
