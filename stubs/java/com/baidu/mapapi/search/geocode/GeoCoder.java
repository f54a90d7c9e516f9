package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.PoiSearch;

/**
 * Stand-in for the Baidu geocoder, an outside map service: a reverse geocode is answered on the
 * main looper with the place-search stand-in's last place when it stands at that location, else
 * with RESULT_NOT_FOUND.
 */
public class GeoCoder {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    ReverseGeoCodeResult result = new ReverseGeoCodeResult();
                    result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                    PoiInfo place = PoiSearch.lastFound;
                    // Coordinates must be exactly equal as doubles, so any other point gives
                    // RESULT_NOT_FOUND, unlike the Baidu service, which looks up the point's own
                    // address.
                    if (place != null && option.location != null
                            && place.location.latitude == option.location.latitude
                            && place.location.longitude == option.location.longitude) {
                        result.error = SearchResult.ERRORNO.NO_ERROR;
                        result.location = place.location;
                        result.address = place.address;
                    }
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
