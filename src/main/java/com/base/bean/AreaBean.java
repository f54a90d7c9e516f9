package com.base.bean;

import java.io.Serializable;

/**
 * One area (province, city or district, AREA_LEVEL 1..3) of the area lists. checked is the
 * selection state the screens keep; it is transient so that Gson skips it (PushAreaBean declares
 * its own checked field, and Gson refuses two fields of one name).
 */
public class AreaBean implements Serializable {

	private int AREA_ID;
	private String AREA_NAME;
	private int AREA_LEVEL;
	private int PARENT_ID;
	private transient boolean checked;

	public int getAREA_ID() {
		return AREA_ID;
	}

	public void setAREA_ID(int aREA_ID) {
		AREA_ID = aREA_ID;
	}

	public String getAREA_NAME() {
		return AREA_NAME;
	}

	public void setAREA_NAME(String aREA_NAME) {
		AREA_NAME = aREA_NAME;
	}

	public int getAREA_LEVEL() {
		return AREA_LEVEL;
	}

	public int getPARENT_ID() {
		return PARENT_ID;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
