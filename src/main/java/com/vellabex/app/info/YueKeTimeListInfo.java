/*
 * Groups the data for choosing a time: a centre list, available time slots and ready slots that
 * share one element type, plus an address string and coordinates. Coordinates are kept as strings,
 * so callers must parse them before computing distances. Accessors are singular while fields are
 * plural, and lists are stored by reference.
 */
package com.vellabex.app.info;

import java.io.Serializable;
import java.util.List;

public class YueKeTimeListInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private List<CenterInfo>      center_lists;
	private List<CenterTimeListInfo> time_lists;
	private List<CenterTimeListInfo> ready_lists;
	
	private String adr_str;
	private String lng;
	private String lat;
	public void setTime_list(List<CenterTimeListInfo> time_list) {
		this.time_lists = time_list;
	}
	public List<CenterTimeListInfo> getTime_list() {
		return time_lists;
	}
	public void setCenter_list(List<CenterInfo> center_list) {
		this.center_lists = center_list;
	}
	public List<CenterInfo> getCenter_list() {
		return center_lists;
	}
	public void setReady_list(List<CenterTimeListInfo> ready_list) {
		this.ready_lists = ready_list;
	}
	public List<CenterTimeListInfo> getReady_list() {
		return ready_lists;
	}
	public String getAdr_str() {
		return adr_str;
	}
	public void setAdr_str(String adr_str) {
		this.adr_str = adr_str;
	}
	public String getLng() {
		return lng;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}

	
}
