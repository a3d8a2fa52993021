// Stand-in for AMap location SDK's AMapLocationClientOption (com.amap.api.location): how AMapLocationClient
// locates (every interval, with or without the address). Defaults as AMap's.
package com.amap.api.location;

public class AMapLocationClientOption {
    boolean needAddress = true;
    long interval = 2000;

    /** Milliseconds between two fixes. */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }
}
