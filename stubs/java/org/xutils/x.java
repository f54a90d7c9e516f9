package org.xutils;

import android.content.Context;

import org.xutils.db.DbManagerImpl;
import org.xutils.http.HttpManager;

/**
 * Replacement for xUtils3's entry point {@code org.xutils.x}, written from the app's calls: view injection,
 * POST requests and SQLite databases. The app never calls x.Ext.init, so the application context that
 * getDb opens its files with is taken from the views that {@link ViewInjector} injects into (every screen
 * injects before it opens a database).
 */
public final class x {

	static Context app;
	private static final ViewInjector VIEW = new ViewInjector();
	private static final HttpManager HTTP = new HttpManager();

	private x() {
	}

	public static HttpManager http() {
		return HTTP;
	}

	public static ViewInjector view() {
		return VIEW;
	}

	public static DbManager getDb(DbManager.DaoConfig config) {
		return new DbManagerImpl(app, config.dbName, config.dbVersion, config.openListener);
	}
}
