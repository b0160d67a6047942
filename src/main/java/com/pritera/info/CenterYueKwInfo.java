/*
 * Groups a center classroom address with lists of time entries and centers into one serializable
 * object. The lists are stored and returned by reference, not copied, so changes made through a
 * list a getter returns also show up in this object.
 */
package com.pritera.info;

import java.io.Serializable;
import java.util.ArrayList;

public class CenterYueKwInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	// 中心教室地址
	private String adr_str;
	private ArrayList<CenterTimeListInfo> centerTimeListInfos;
	private ArrayList<CenterInfo> centerInfos;
	private ArrayList<CenterTimeListInfo> readyLists;

	/**
	 * Sets the address and both time lists but leaves centerInfos null.
	 */
	public CenterYueKwInfo(String adr_str,
			ArrayList<CenterTimeListInfo> centerTimeListInfos, ArrayList<CenterTimeListInfo> readyLists) {
		super();
		this.adr_str = adr_str;
		this.centerTimeListInfos = centerTimeListInfos;
		this.readyLists = readyLists;
	}

	public CenterYueKwInfo() {

	}

	public String getAdr_str() {
		return adr_str;
	}

	public void setAdr_str(String adr_str) {
		this.adr_str = adr_str;
	}

	/**
	 * Sets all three lists but leaves adr_str null; call setAdr_str afterwards if the address is
	 * needed.
	 */
	public CenterYueKwInfo(ArrayList<CenterTimeListInfo> centerTimeListInfos,
			ArrayList<CenterInfo> centerInfos, ArrayList<CenterTimeListInfo> readyLists) {
		super();
		this.centerTimeListInfos = centerTimeListInfos;
		this.centerInfos = centerInfos;
		this.readyLists = readyLists;
	}

	public ArrayList<CenterTimeListInfo> getCenterTimeListInfos() {
		return centerTimeListInfos;
	}

	public void setCenterTimeListInfos(
			ArrayList<CenterTimeListInfo> centerTimeListInfos) {
		this.centerTimeListInfos = centerTimeListInfos;
	}

	public ArrayList<CenterInfo> getCenterInfos() {
		return centerInfos;
	}

	public void setCenterInfos(ArrayList<CenterInfo> centerInfos) {
		this.centerInfos = centerInfos;
	}

	public ArrayList<CenterTimeListInfo> getReadyLists() {
		return readyLists;
	}

	public void setReadyLists(ArrayList<CenterTimeListInfo> readyLists) {
		this.readyLists = readyLists;
	}

}
