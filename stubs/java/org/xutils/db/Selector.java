package org.xutils.db;

import org.xutils.ex.DbException;

import java.util.List;

/** Replacement for xUtils3's Selector, written from the app's calls: reads all rows of one entity's table. */
public final class Selector<T> {

	private final DbManagerImpl db;
	private final Class<T> type;

	Selector(DbManagerImpl db, Class<T> type) {
		this.db = db;
		this.type = type;
	}

	/** A mutable list of the rows in insertion order, or null when the table does not exist yet. */
	public List<T> findAll() throws DbException {
		return db.findAll(type);
	}
}
