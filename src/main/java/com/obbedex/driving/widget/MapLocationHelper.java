/*
 * Wraps an AMap location client created on the first start and reports each successful fix to the
 * callback given at construction; failed fixes are only logged.
 */
package com.obbedex.driving.widget;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.socks.library.KLog;

/**
 * Locates with AMap every 5 s, with the address, and hands each good fix to LocationCallBack.
 * startMapLocation may be called again; it restarts the location.
 */
public class MapLocationHelper implements AMapLocationListener {
    private Context context;
    private LocationCallBack callBack;
    private AMapLocationClient client;

    public MapLocationHelper(Context context, LocationCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    public void startMapLocation() {
        // Built once and reused, so later starts add no second client or listener.
        if (client == null) {
            // The client gets the application context, so it keeps no reference to an activity
            // passed in.
            client = new AMapLocationClient(context.getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            // 5000 ms between fixes; the other options stay at the library's defaults.
            option.setInterval(5000);
            client.setLocationOption(option);
            client.setLocationListener(this);
        }
        client.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Error code 0 marks a successful fix; any other code is logged and the callback is not
        // called.
        if (location.getErrorCode() == 0) {
            callBack.onCallLocationSuc(location);
        } else {
            KLog.e("###定位失败，错误码=" + location.getErrorCode());
        }
    }

    public interface LocationCallBack {
        void onCallLocationSuc(AMapLocation location);
    }
}
