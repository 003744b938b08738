/*
 * Holds one record of eight fields, with upper-case field names and accessors spelled to match,
 * such as getPOSTAL_CODE. Its String getters return "" for null, and id and the two doubles return
 * 0 until set.
 */
package syveto.serversf.model.webmexic_monitor;

import syveto.core.GenericModel;

public class Referencias_geo implements GenericModel {

private long id;
/**
 * POSTAL_CODE is held as a String, so any leading zeros in the value it is given are kept.
 */
private String POSTAL_CODE;
private String COLONY_NAME;
private String CITY_NAME;
private String STATE_ABBR;
private String STATE_NAME;
private double LATITUDE;
private double LONGITUDE;

	public Referencias_geo() {
		super();
	}

	/**
	 * Sets only id; the postal and name fields read back as "" and the coordinates as 0.0 until
	 * set.
	 */
	public Referencias_geo(long id) {
		this();
		this.id = id;
	}

	public void setId(long id) {
		this.id = id;
	}
	public void setPOSTAL_CODE(String POSTAL_CODE) {
		this.POSTAL_CODE = POSTAL_CODE;
	}
	public void setCOLONY_NAME(String COLONY_NAME) {
		this.COLONY_NAME = COLONY_NAME;
	}
	public void setCITY_NAME(String CITY_NAME) {
		this.CITY_NAME = CITY_NAME;
	}
	public void setSTATE_ABBR(String STATE_ABBR) {
		this.STATE_ABBR = STATE_ABBR;
	}
	public void setSTATE_NAME(String STATE_NAME) {
		this.STATE_NAME = STATE_NAME;
	}
	public void setLATITUDE(double LATITUDE) {
		this.LATITUDE = LATITUDE;
	}
	public void setLONGITUDE(double LONGITUDE) {
		this.LONGITUDE = LONGITUDE;
	}

	public long getId() {
		return this.id;
	}
	public String getPOSTAL_CODE() {
		if (this.POSTAL_CODE==null) {return ""; }
		return this.POSTAL_CODE;
	}
	public String getCOLONY_NAME() {
		if (this.COLONY_NAME==null) {return ""; }
		return this.COLONY_NAME;
	}
	public String getCITY_NAME() {
		if (this.CITY_NAME==null) {return ""; }
		return this.CITY_NAME;
	}
	public String getSTATE_ABBR() {
		if (this.STATE_ABBR==null) {return ""; }
		return this.STATE_ABBR;
	}
	public String getSTATE_NAME() {
		if (this.STATE_NAME==null) {return ""; }
		return this.STATE_NAME;
	}
	/**
	 * Returns the raw double, so 0.0 also means the value was never set.
	 */
	public double getLATITUDE() {
		return this.LATITUDE;
	}
	public double getLONGITUDE() {
		return this.LONGITUDE;
	}


}
