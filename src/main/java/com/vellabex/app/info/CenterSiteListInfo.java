/*
 * Pairs an int center id with its list of CenterSiteInfo room entries, which are stored and
 * returned exactly as passed, with no copying or null checks.
 */
package com.vellabex.app.info;

import java.io.Serializable;
import java.util.List;

public class CenterSiteListInfo implements Serializable{
	
    private static final long serialVersionUID = 1L;
	
	//课程中心ID
	private int c_id;
	//教室列表
	private List<CenterSiteInfo> room_info;
	
	public void setC_id(int c_id) {
		this.c_id = c_id;
	}
	public int getC_id() {
		return c_id;
	}
	
	public void setRoom_info(List<CenterSiteInfo> room_info) {
		this.room_info = room_info;
	}
	public List<CenterSiteInfo> getRoom_info() {
		return room_info;
	}
	
}
