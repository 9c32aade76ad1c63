/*
 * Holds one area row as plain fields. There are setters for all six fields, but getters only for
 * the code and the name.
 */
package com.bribetor.tjsnPub.model;

/**
 * 行政区划: one row of AREA_CODE_INFO
 */
public class AreaInfo {

	/**
	 * Mirrors PK_ID, the table's autoincrement key.
	 */
	private int pkId;
	private String areaCode;
	private String areaName;
	private String parentAreaCode;
	/**
	 * Longitude and latitude are kept as strings, the same as their text columns.
	 */
	private String longitude;
	private String latitude;

	public void setPkId(int pkId) {
		this.pkId = pkId;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setParentAreaCode(String parentAreaCode) {
		this.parentAreaCode = parentAreaCode;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
}
