/*
 * Turns each connectivity broadcast into one state number and hands it to every handler in the
 * static list, which callers add to and remove from directly.
 */
package com.base.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * Receives connectivity changes and tells every registered handler the new state: 0 no network,
 * 1 wifi, 2 another network.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

	public static ArrayList<EventHandler> mListeners = new ArrayList<EventHandler>();

	public interface EventHandler {
		void onNetChange(int netMobile);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		int state = info == null || !info.isConnected() ? 0 : info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
		// Iterating a copy lets a handler unregister itself during its own callback.
		for (EventHandler handler : new ArrayList<EventHandler>(mListeners)) {
			handler.onNetChange(state);
		}
	}
}
