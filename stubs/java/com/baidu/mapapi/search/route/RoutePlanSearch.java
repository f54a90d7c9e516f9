package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu route planner, an outside map service: every driving search is answered
 * on the main looper with RESULT_NOT_FOUND.
 */
public class RoutePlanSearch {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /**
     * The option goes unread, so the end points never matter, unlike Baidu's planner, which routes
     * between them.
     */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    DrivingRouteResult result = new DrivingRouteResult();
                    result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
