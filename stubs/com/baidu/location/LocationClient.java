// Stand-in for Baidu Location SDK's com.baidu.location.LocationClient (not served here). A device:
// start() hands the registered listeners, on the main thread, a fix read from system properties
// stub.location.lat / .lng / .province / .city / .district / .address (default: Central Street,
// Harbin), again every scanSpan ms while started if the option asks for it.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readLocation(option.isNeedAddress());
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.getScanSpan() >= 1000) {
                handler.postDelayed(this, option.getScanSpan());
            }
        }
    };

    /**
     * The context is ignored here, while the SDK's client uses it to reach the device's location
     * service.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        handler.removeCallbacks(deliver);
        started = true;
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    static BDLocation readLocation(boolean withAddress) {
        double latitude = Double.parseDouble(System.getProperty("stub.location.lat", "45.7785"));
        double longitude = Double.parseDouble(System.getProperty("stub.location.lng", "126.6230"));
        if (!withAddress) {
            return new BDLocation(latitude, longitude, null, null, null, null);
        }
        return new BDLocation(latitude, longitude,
                System.getProperty("stub.location.province", "黑龙江省"),
                System.getProperty("stub.location.city", "哈尔滨市"),
                System.getProperty("stub.location.district", "道里区"),
                System.getProperty("stub.location.address", "黑龙江省哈尔滨市道里区中央大街"));
    }
}
