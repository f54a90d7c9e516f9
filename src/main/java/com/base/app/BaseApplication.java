package com.base.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.base.utils.SPUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * The application: sets up the image loader, keeps the open screens (so that exit closes them
 * all) and the persisted first-launch flag.
 */
public class BaseApplication extends Application {

	private final ArrayList<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** Finishes every open screen. */
	public void exit() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
	}

	/** True until the guide has been seen (setFirstValue(context, false)). */
	public boolean isFirstUse(Context context) {
		return (Boolean) SPUtils.get(context, "FIRST_USE", true);
	}

	public void setFirstValue(Context context, boolean first) {
		SPUtils.put(context, "FIRST_USE", first);
	}
}
