/*
 * Maps one row of the xUtils table client_history: a database-assigned id, the search keyword and
 * two timestamps. Of these, only the keyword has a getter here; time and date are only set.
 */
package com.brarebex.yhsq.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.util.Date;

/**
 * 搜索历史: one search keyword kept in the local history database.
 */
@Table(name = "client_history")
public class ClientHistoryBean {

	/**
	 * autoGen lets the database assign id on insert, so a new row needs no id set.
	 */
	@Column(name = "id", isId = true, autoGen = true)
	private int id;
	@Column(name = "name")
	private String name; //搜索关键字
	@Column(name = "time")
	private Date time;
	@Column(name = "date")
	private java.sql.Date date;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTime(Date time) {
		this.time = time;
	}
	public void setDate(java.sql.Date date) {
		this.date = date;
	}
}
