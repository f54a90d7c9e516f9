package com.base.baidu;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One location client for a screen: listeners, options, start and stop.
 */
public class LocationService {

	private final LocationClient client;

	public LocationService(Context context) {
		client = new LocationClient(context.getApplicationContext());
	}

	public void registerListener(BDLocationListener listener) {
		client.registerLocationListener(listener);
	}

	public void unregisterListener(BDLocationListener listener) {
		client.unRegisterLocationListener(listener);
	}

	public void setLocationOption(LocationClientOption option) {
		client.setLocOption(option);
	}

	/** Baidu coordinates (bd09ll) with GPS and the address. */
	public LocationClientOption getDefaultLocationClientOption() {
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setOpenGps(true);
		option.setIsNeedAddress(true);
		return option;
	}

	/**
	 * A fix the SDK could not make (server error, no network, no permission): its position is a
	 * placeholder, not to be stored or sent.
	 */
	public static boolean isFailed(BDLocation location) {
		int type = location.getLocType();
		return type == BDLocation.TypeServerError || type == BDLocation.TypeNetWorkException
				|| type == BDLocation.TypeCriteriaException;
	}

	public void start() {
		client.start();
	}

	public void stop() {
		client.stop();
	}
}
