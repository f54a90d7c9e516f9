/*
 * Shows a map that plans a driving route from the device's current position to a destination
 * passed in the launching intent, and can hand off to the external Baidu Map app for turn-by-turn
 * navigation. initViewData reads the destination, hides map controls, starts a location client
 * polling every 30000 ms and creates a route search that reports back to this activity. Each
 * location fix stores the start point and issues a driving search, and onGetDrivingRouteResult
 * draws the first returned route. The right title button needs that start point, so it can
 * navigate only after a fix has arrived. onDestroy releases the search, the location client and
 * the map view.
 */
package com.brarebex.yhsq.home;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.base.app.BaseActivity;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.utils.DrivingRouteOverlay;
import com.brarebex.yhsq.views.CustomDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.home_mer_navigation)
public class MerNavigationAc extends BaseActivity implements  OnGetRoutePlanResultListener {

    @ViewInject(R.id.bmapView)
    private MapView bmapView;

    private BaiduMap baiduMap;
    /**
     * Destination coordinates read from float intent extras; a missing extra defaults to 0, giving
     * a destination at latitude 0, longitude 0.
     */
    private float LATITUDE;
    private float LONGITUDE;

    private LocationClient mLocClient;
    /**
     * Registered with mLocClient in initViewData; its callback sets the start point and starts
     * each route search.
     */
    public MyLocationListenner myListener = new MyLocationListenner();

    @ViewInject(R.id.title_right_img)
    private ImageView title_right_img;
    @ViewInject(R.id.title_right_txt)
    private TextView title_right_txt;

    private DrivingRouteLine route;
    private DrivingRouteOverlay overlay;

    private LatLng endLatLng;
    /**
     * Stays null until the first location fix, which is what rightListener checks before
     * navigating.
     */
    private LatLng starLatLng;
    private PlanNode endPoint;
    private PlanNode starPoint;
    private RoutePlanSearch mSearch ;

    @Override
    protected void initViewData() {
        super.initViewData();

        title_right_img.setVisibility(View.INVISIBLE);
        title_right_txt.setText("导航");
        title_right_txt.setBackgroundResource(R.drawable.round_border_white_but);

        setCenterText("地图导航");

        LATITUDE = getIntent().getFloatExtra("LATITUDE",0);
        LONGITUDE = getIntent().getFloatExtra("LONGITUDE",0);

        endLatLng = new LatLng(LATITUDE, LONGITUDE);
        endPoint = PlanNode.withLocation(endLatLng);

        baiduMap = bmapView.getMap();

        // Hides the map view's child at index 1 only if it is an ImageView or ZoomControls, so
        // this relies on the MapView's own child order.
        View child = bmapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)){
            child.setVisibility(View.INVISIBLE);
        }
        bmapView.showScaleControl(false);
        bmapView.showZoomControls(false);

        baiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(getApplicationContext());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();

        option.setIsNeedAddress(false);
        //可选，设置是否需要地址信息，默认不需要
        option.setLocationNotify(false);
        //可选，设置是否当gps有效时按照1S1次频率输出GPS结果，默认false
        option.setOpenGps(true);
        //可选，默认false,设置是否使用gps
        option.setCoorType("bd09ll");
        //可选，默认gcj02,设置返回的定位结果坐标系
        option.setScanSpan(30000);
        //可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        mLocClient.setLocOption(option);

        // Fixes then arrive every 30000 ms in bd09ll coordinates, and each one reaches
        // MyLocationListenner and triggers a fresh driving search.
        mLocClient.start();

        mSearch = RoutePlanSearch.newInstance();
        // Results of drivingSearch calls come back to onGetDrivingRouteResult on this activity.
        mSearch.setOnGetRoutePlanResultListener(this);


    }

    @Override
    public void leftListener() {
        this.finish();
    }

    /**
     * 百度接口
     */
    @Override
    public void rightListener() {

        // No fix has arrived yet, so there is no start point to hand to the navigation app.
        if (starLatLng == null) {
            showToast("正在定位，请稍候");
            return;
        }
        NaviParaOption mNaviPara = new NaviParaOption().startPoint(starLatLng).endPoint(endLatLng)
                .startName("这里出发").endName("目的地");
        // If opening the external navigation throws, the catch shows a dialog saying Baidu Map is
        // not installed or too old; both of its buttons only dismiss it.
        try {
            BaiduMapNavigation.openBaiduMapNavi(mNaviPara, getApplicationContext());
        } catch (Exception e) {
            /**
             * 百度地图事件.start
             */
            CustomDialog.Builder nbuilder = new CustomDialog.Builder(mContext);
            nbuilder.setMessage("你尚未安装百度地图或者版本过低！");
            nbuilder.setTitle("温馨提示");
            nbuilder.setPositiveButton("取消", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            nbuilder.setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            nbuilder.create().show();
            /**
             * 百度地图事件.end
             */
            e.printStackTrace();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        bmapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bmapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        deactivate();
    }

    /**
     * Stops the search, the location updates and the map; setting bmapView to null makes any later
     * location callback return early at its null check.
     */
    private void deactivate() {

        mSearch.destroy();
        mLocClient.stop();
        baiduMap.setMyLocationEnabled(false);
        bmapView.onDestroy();
        bmapView = null;
    }

    /**
     * 开车
     * @param result
     */
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // Only NO_ERROR results go on to drawing; null, ambiguous-address and every other error
        // get the same not-found toast.
        if (result == null ||
                result.error != SearchResult.ERRORNO.NO_ERROR) {
            showToast("抱歉，未找到结果");
            return;
        }
        if (result.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR
                && result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Only the first route line of the result is drawn.
            route = result.getRouteLines().get(0);
            // True only before any overlay exists, so the camera zooms to fit the route once;
            // later 30-second refreshes redraw the route without moving the view.
            boolean firstRoute = overlay == null;
            // Clears the previous overlay and markers so repeated searches don't stack routes on
            // the map.
            baiduMap.clear();
            overlay = new DrivingRouteOverlay(baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(route);
            overlay.addToMap();
            if (firstRoute) {
                overlay.zoomToSpan();
            }
        }

    }

    /**
     * Left empty because only drivingSearch is ever issued here.
     */
    public void onGetTransitRouteResult(TransitRouteResult arg0) {

    }

    public void onGetBikingRouteResult(BikingRouteResult arg0) {

    }

    public void onGetWalkingRouteResult(WalkingRouteResult arg0) {

    }

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // bmapView is null once deactivate has run, so fixes arriving after destruction are
            // ignored.
            if (location == null || bmapView == null) {
                return;
            }
            starLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            starPoint = PlanNode.withLocation(starLatLng);

            // Every fix issues a new search from the current position to the fixed destination, so
            // the drawn route follows the user's movement.
            mSearch.drivingSearch((new DrivingRoutePlanOption()).from(starPoint).to(endPoint));

        }

        public void onReceivePoi(BDLocation poiLocation) {

        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult arg0) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult arg0) {

    }
}
