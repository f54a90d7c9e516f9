package org.xutils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import org.xutils.DbManager;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Replacement for xUtils3's DbManager implementation, written from the app's calls: one database file under
 * the app's databases folder, opened on construction (the open listener is told at once). Values are stored
 * as SQLite integers (int, Date as epoch milliseconds) or text.
 */
public final class DbManagerImpl implements DbManager {

	private final SQLiteDatabase db;

	public DbManagerImpl(Context app, String dbName, int dbVersion, DbOpenListener listener) {
		db = app.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
		// A changed version is only recorded: tables and rows are kept and nothing is migrated,
		// whereas xUtils3 drops every table on a version change when no upgrade listener is set.
		if (db.getVersion() != dbVersion)
			db.setVersion(dbVersion);
		if (listener != null)
			listener.onDbOpened(this);
	}

	@Override
	public SQLiteDatabase getDatabase() {
		return db;
	}

	@Override
	public <T> Selector<T> selector(Class<T> entityType) {
		return new Selector<T>(this, entityType);
	}

	@Override
	public void delete(Class<?> entityType) throws DbException {
		try {
			if (tableExists(entityType))
				db.delete(table(entityType), null, null);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	@Override
	public boolean saveBindingId(Object entity) throws DbException {
		try {
			Class<?> type = entity.getClass();
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(type) + " (");
			ContentValues values = new ContentValues();
			Field generatedId = null;
			String separator = "";
			for (Field f : columns(type)) {
				Column c = f.getAnnotation(Column.class);
				// Only int, Integer and Date fields become INTEGER columns; any other type,
				// boolean included, is stored as text, while xUtils3 stores booleans as integers.
				boolean integer = f.getType() == int.class || f.getType() == Integer.class
						|| Date.class.isAssignableFrom(f.getType());
				sql.append(separator).append(c.name())
						.append(integer ? " INTEGER" : " TEXT")
						.append(c.isId() ? (c.autoGen() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY") : "");
				separator = ", ";
				Object v = f.get(entity);
				if (c.isId() && c.autoGen())
					generatedId = f;
				else if (v instanceof Date)
					values.put(c.name(), ((Date) v).getTime());
				else
					values.put(c.name(), v == null ? null : v.toString());
			}
			db.execSQL(sql.append(")").toString());
			long rowId = db.insertOrThrow(table(type), null, values);
			if (generatedId != null)
				generatedId.set(entity, (int) rowId);
			return true;
		} catch (SQLException | IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	<T> List<T> findAll(Class<T> type) throws DbException {
		try {
			if (!tableExists(type))
				return null;
			List<T> rows = new ArrayList<T>();
			Cursor cursor = db.query(table(type), null, null, null, null, null, null);
			try {
				while (cursor.moveToNext()) {
					T row = type.getDeclaredConstructor().newInstance();
					for (Field f : columns(type)) {
						int i = cursor.getColumnIndexOrThrow(f.getAnnotation(Column.class).name());
						Class<?> t = f.getType();
						if (cursor.isNull(i))
							continue;
						if (t == int.class || t == Integer.class)
							f.set(row, cursor.getInt(i));
						else if (Date.class.isAssignableFrom(t))
							f.set(row, t.getConstructor(long.class).newInstance(cursor.getLong(i)));
						else
							f.set(row, cursor.getString(i));
					}
					rows.add(row);
				}
			} finally {
				cursor.close();
			}
			return rows;
		} catch (SQLException | ReflectiveOperationException e) {
			throw new DbException(e);
		}
	}

	@Override
	public void close() {
		db.close();
	}

	private boolean tableExists(Class<?> type) {
		return DatabaseUtils.queryNumEntries(db, "sqlite_master", "type = 'table' AND name = ?",
				new String[] { table(type) }) > 0;
	}

	private static String table(Class<?> type) {
		return type.getAnnotation(Table.class).name();
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Field f : type.getDeclaredFields()) {
			if (f.isAnnotationPresent(Column.class)) {
				f.setAccessible(true);
				fields.add(f);
			}
		}
		return fields;
	}
}
