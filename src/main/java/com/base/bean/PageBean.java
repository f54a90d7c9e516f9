package com.base.bean;

import java.io.Serializable;

/**
 * Paging block "S" of a list reply; RowCount is the total number of rows on the server.
 */
public class PageBean implements Serializable {

	private int RowCount;

	public int getRowCount() {
		return RowCount;
	}
}
