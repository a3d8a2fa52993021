// Stand-in for AMap location SDK's AMapLocationClientOption (com.amap.api.location): how AMapLocationClient
// locates (once or every interval, with or without the address). Defaults as AMap's.
package com.amap.api.location;

public class AMapLocationClientOption {
    boolean onceLocation, needAddress = true;
    long interval = 2000;

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    /** Milliseconds between two fixes when not once. */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }
}
