/*
 * Lets the user pick a point on a Baidu map. The map starts at the latitude and longitude extras,
 * and each time a drag or zoom settles the map centre is reverse-geocoded and its address is shown
 * in an info window at that point. The address and position fields are shared by the geocoder
 * callbacks and the title-bar listeners. Those listeners return them to the caller as "address",
 * "latitude" and "longitude" extras with RESULT_OK. The isFirst flag makes only the first geocode
 * result zoom to level 15; later results only recentre the map.
 */
package com.brarebex.yhsq.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.base.app.BaseActivity;
import com.brarebex.yhsq.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 
 * 店铺位置选择
 * 
 */
@ContentView(R.layout.home_store_position)
public class PerStoreNavAc extends BaseActivity implements OnGetGeoCoderResultListener{
	private BaiduMap baiduMap;
	private boolean isFirst = true;
	@ViewInject(R.id.bmapView)
	private MapView bmapView;
	@ViewInject(R.id.title_right_img)
	private ImageView title_right_img;
	@ViewInject(R.id.title_right_txt)
	private TextView title_right_txt;
	private GeoCoder geoCoder;
	private double latitude;
	private double longitude;
	private InfoWindow mInfoWindow;
	private String address;
	/**
	 * The point last sent for reverse geocoding. It starts as the intent coordinates (0,0 when the
	 * extras are missing) and is replaced by the map centre after each move.
	 */
	private LatLng position;

	@Override
	protected void initViewData() {
		super.initViewData();
		title_right_img.setVisibility(View.INVISIBLE);
		title_right_txt.setText("确认地址");
		title_right_txt.setBackgroundResource(R.drawable.round_border_white_but);
		setCenterText("选取位置");
		baiduMap = bmapView.getMap();
		// Hides the map view's child at index 1 only when it is an ImageView or ZoomControls; a
		// child of any other type stays visible.
		View child = bmapView.getChildAt(1);
		if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
			child.setVisibility(View.INVISIBLE);
		}
		bmapView.showScaleControl(false);
		bmapView.showZoomControls(false);
		baiduMap.setMyLocationEnabled(true);
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		latitude = getIntent().getDoubleExtra("latitude", 0);
		longitude = getIntent().getDoubleExtra("longitude", 0);
		position = new LatLng(latitude, longitude);
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(position));
		// 设置map拖动状态监听，获取屏幕中心点经纬度坐标
		baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {
				// Closes the current address window as soon as the map starts moving, so the old
				// address does not stay over a point that is moving away.
				baiduMap.hideInfoWindow();
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus arg0) {
				// target is the map centre after the move; onGetReverseGeoCodeResult looks up and
				// shows its address.
				position = baiduMap.getMapStatus().target;
				geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(position));
			}

			@Override
			public void onMapStatusChange(MapStatus arg0) {
			}
		});
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		MapStatusUpdate status;
		if (isFirst) {
			isFirst = false;
			status = MapStatusUpdateFactory.newLatLngZoom(result.getLocation(), 15);
		} else {
			status = MapStatusUpdateFactory.newLatLng(result.getLocation());
		}
		baiduMap.animateMapStatus(status);
		address = result.getAddress();
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A missing or failed reverse result is dropped and the previous address is kept. So
		// address can still describe an earlier point while position has already moved.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}
		// 清除地图上的所有覆盖物
		baiduMap.clear();
		MapStatusUpdate status;
		if (isFirst) {
			isFirst = false;
			status = MapStatusUpdateFactory.newLatLngZoom(result.getLocation(), 15);
			baiduMap.setMapStatus(status);
		} else {
			status = MapStatusUpdateFactory.newLatLng(result.getLocation());
			baiduMap.setMapStatus(status);
		}
		address = result.getAddress();
		showLocation();
	}

	@SuppressLint("InflateParams")
	private void showLocation() {
		// Builds the window from a freshly inflated layout each time and places the address text
		// at position with no vertical offset. The earlier clear() has already removed the other
		// overlays.
		View view = LayoutInflater.from(PerStoreNavAc.this).inflate(R.layout.home_store_map_msg, null);
		TextView textView = (TextView) view.findViewById(R.id.my_postion);
		textView.setText(address);
		mInfoWindow = new InfoWindow(view, position, 0);
		baiduMap.showInfoWindow(mInfoWindow);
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
	 * Runs from onDestroy after the superclass. It turns off the location layer, releases the
	 * geocoder and then the map view, and clears the field last.
	 */
	private void deactivate() {
		baiduMap.setMyLocationEnabled(false);
		geoCoder.destroy();
		bmapView.onDestroy();
		bmapView = null;
	}

	/**
	 * Back and confirm return the same result. The address is included only once a reverse geocode
	 * has succeeded, and the coordinates come from position, so leaving by either button reports a
	 * location with RESULT_OK.
	 */
	@Override
	public void leftListener() {
		Intent mIntent = new Intent();
		if (address != null) {
			mIntent.putExtra("address", address);
		}
		if (position != null) {
			mIntent.putExtra("longitude", position.longitude);
			mIntent.putExtra("latitude", position.latitude);
		}
		setResult(RESULT_OK, mIntent);
		finish();
	}

	@Override
	public void rightListener() {
		Intent mIntent = new Intent();
		if (address != null) {
			mIntent.putExtra("address", address);
		}
		if (position != null) {
			mIntent.putExtra("longitude", position.longitude);
			mIntent.putExtra("latitude", position.latitude);
		}
		setResult(RESULT_OK, mIntent);
		finish();
	}
}
