package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu place search, an outside map service. A search in a city is answered on
 * the main looper with one place built from the request: the keyword as its name, the city and the
 * keyword as its address, at the location the location stand-in reports (setting yhsq.location).
 * The geocoder stand-in gives the last place found back for its location.
 */
public class PoiSearch {
    /** The last place found. */
    public static PoiInfo lastFound;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        final PoiInfo place = new PoiInfo();
        place.name = option.keyword;
        place.address = option.city + option.keyword;
        BDLocation fix = LocationClient.fix(false);
        place.location = new LatLng(fix.getLatitude(), fix.getLongitude());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    lastFound = place;
                    PoiResult result = new PoiResult();
                    result.error = SearchResult.ERRORNO.NO_ERROR;
                    result.places.add(place);
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
