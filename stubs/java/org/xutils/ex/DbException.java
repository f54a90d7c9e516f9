package org.xutils.ex;

import java.io.IOException;

/** Replacement for xUtils3's DbException: a failed database operation, with the SQL or reflection error as cause. */
public class DbException extends IOException {

	public DbException(Throwable cause) {
		super(cause);
	}
}
