package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client. There is no positioning device or service here,
 * so the fix comes from settings (Java system properties):
 * yhsq.location = "longitude,latitude" (default "113.324520,23.099994"), and
 * yhsq.location.addr = the address, given only when the option asks for one
 * (default "中国广东省广州市天河区"; the app drops its first two characters).
 * start() hands a fix to every registered listener on the main looper, then again every scan span
 * (if at least 1000 ms) until stop().
 */
public final class LocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            BDLocation location = fix(option.needAddress);
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                main.postDelayed(this, option.scanSpan);
            }
        }
    };

    /** The fix the settings give, with its address when asked for (the place-search stand-in reads it too). */
    public static BDLocation fix(boolean withAddress) {
        String[] lngLat = System.getProperty("yhsq.location", "113.324520,23.099994").split(",");
        String addr = withAddress ? System.getProperty("yhsq.location.addr", "中国广东省广州市天河区") : null;
        return new BDLocation(Double.parseDouble(lngLat[1].trim()), Double.parseDouble(lngLat[0].trim()), addr);
    }

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (!started) {
            started = true;
            main.post(scan);
        }
    }

    public void stop() {
        started = false;
        main.removeCallbacks(scan);
    }

    /** Asks for a fix now; 1 (the SDK's "not started" code) when the client was not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        main.removeCallbacks(scan);
        main.post(scan);
        return 0;
    }
}
