/*
 * Describes one time slot with a slot id, start and end times, a room id and a course id, all
 * strings, plus a selection flag that starts false.
 */
package com.vellabex.app.info;

import java.io.Serializable;

public class CenterTimeListInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	// 时间槽 ID
	private String stt;
	// 起始时间
	private String tas;
	// 结束时间
	private String tae;
	// 教室ID
	private String rid;
	// 课程ID
	private String cid;
	
	// 是否选中
	private boolean isCheck = false;
	
	/**
	 * The flag is separate from the slot data and defaults to false, so a new slot reads as
	 * unselected until setCheck(true) is called.
	 */
	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setStt(String stt) {
		this.stt = stt;
	}
	public String getStt() {
		return stt;
	}
	
	public void setTas(String tas) {
		this.tas = tas;
	}
	public String getTas() {
		return tas;
	}
	
	public void setTae(String tae) {
		this.tae = tae;
	}
	public String getTae() {
		return tae;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}
	public String getRid() {
		return rid;
	}
	
	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getCid() {
		return cid;
	}
	/**
	 * Lists every field, the flag included; any null string prints as "null" through string
	 * concatenation rather than throwing.
	 */
	@Override
	public String toString() {
		return "CenterTimeListInfo [stt=" + stt + ", tas=" + tas + ", tae="
				+ tae + ", rid=" + rid + ", cid=" + cid + ", isCheck="
				+ isCheck + "]";
	}
	
	
	
}
