package com.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.BaseApplication;
import com.base.log.LogUtils;
import com.google.gson.Gson;

/**
 * App-wide helpers: the server base URL, the shared Gson, network state, click throttling, toasts.
 */
public class SysUtils {

	private static final Gson GSON = new Gson();

	/**
	 * Start values far in the past, so the first click or back press is never a repeat. A time
	 * before the stored one (a clock that was reset) counts as a long gap too.
	 */
	private static long lastClickTime = -10000, lastBackTime = -10000;

	/**
	 * Base URL of the backend, ending with '/': the system property yhsq.server.url, by default
	 * this machine.
	 */
	public static String getRequestUrl() {
		return System.getProperty("yhsq.server.url", "http://127.0.0.1:8080/");
	}

	public static String getShareUrl() {
		return getRequestUrl();
	}

	public static String getShareImgUrl() {
		return getRequestUrl() + "share.png";
	}

	public static Gson getInstance() {
		return GSON;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * True when the previous accepted click was less than 500 ms ago; such clicks are ignored.
	 */
	public static boolean isFastClick() {
		long now = SystemClock.elapsedRealtime();
		if (now >= lastClickTime && now - lastClickTime < 500) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	public static void println(String msg) {
		LogUtils.i(msg);
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Puts the drawable on the left (position 0) or the right (position 1) of the text.
	 */
	public static void setTextIcon(Context context, TextView textView, int resId, int position) {
		Drawable drawable = context.getResources().getDrawable(resId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		textView.setCompoundDrawables(position == 0 ? drawable : null, null, position == 1 ? drawable : null, null);
	}

	/**
	 * The first back press shows a hint; a second one within 2 s closes this and every other open
	 * screen.
	 */
	public static void exitBy2Click(Activity activity) {
		long now = SystemClock.elapsedRealtime();
		if (now < lastBackTime || now - lastBackTime > 2000) {
			lastBackTime = now;
			showToast(activity, "再按一次退出程序");
		} else {
			activity.finish();
			((BaseApplication) activity.getApplication()).exit();
		}
	}
}
