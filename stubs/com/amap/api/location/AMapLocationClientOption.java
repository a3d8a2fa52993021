// Stand-in for AMap location SDK's AMapLocationClientOption (com.amap.api.location): how often AMapLocationClient
// locates. Default as AMap's.
package com.amap.api.location;

public class AMapLocationClientOption {
    long interval = 2000;

    /** Milliseconds between two fixes. */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
