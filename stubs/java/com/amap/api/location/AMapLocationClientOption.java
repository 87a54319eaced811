// Stand-in for the AMap location SDK (com.amap.api.location): how AMapLocationClient locates.
package com.amap.api.location;

/** Once or repeated locating, the repeat interval and how long to wait for a fix. */
public class AMapLocationClientOption {
    private boolean onceLocation;
    private long interval = 2000;
    private long httpTimeOut = 30000;

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
        return this;
    }

    public long getHttpTimeOut() {
        return httpTimeOut;
    }
}
