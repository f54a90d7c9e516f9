package org.xutils;

import android.database.sqlite.SQLiteDatabase;

import org.xutils.db.Selector;
import org.xutils.ex.DbException;

import java.io.Closeable;
import java.io.IOException;

/**
 * Replacement for xUtils3's DbManager, written from the app's calls: a small ORM over one SQLite file for
 * classes marked with {@link org.xutils.db.annotation.Table} and {@link org.xutils.db.annotation.Column}.
 */
public interface DbManager extends Closeable {

	SQLiteDatabase getDatabase();

	/** Reads the rows of the entity's table. */
	<T> Selector<T> selector(Class<T> entityType) throws DbException;

	/** Deletes every row of the entity's table. */
	void delete(Class<?> entityType) throws DbException;

	/** Creates the table if needed, inserts the entity and sets its generated id; true on success. */
	boolean saveBindingId(Object entity) throws DbException;

	void close() throws IOException;

	interface DbOpenListener {
		void onDbOpened(DbManager db);
	}

	class DaoConfig {
		String dbName;
		int dbVersion = 1;
		DbOpenListener openListener;

		public DaoConfig setDbName(String dbName) {
			this.dbName = dbName;
			return this;
		}

		public DaoConfig setDbVersion(int dbVersion) {
			this.dbVersion = dbVersion;
			return this;
		}

		public DaoConfig setDbOpenListener(DbOpenListener openListener) {
			this.openListener = openListener;
			return this;
		}
	}
}
