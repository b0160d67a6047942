/*
 * Holds one time entry as five strings plus a check flag, passed between components through Java
 * serialization. Its only logic is storing and returning what the constructors and setters give
 * it.
 */
package com.pritera.info;

import java.io.Serializable;

public class CenterTimeListInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts false under every constructor, so an entry is unchecked until setCheck(true) is
	 * called.
	 */
	private boolean isCheck = false;
	private String stt;
	private String tas;
	private String tae;
	private String rid;
	private String cid;

	public CenterTimeListInfo() {

	}

	/**
	 * Leaves rid and cid null; use the five-argument constructor or the setters when those values
	 * are needed.
	 */
	public CenterTimeListInfo(String stt, String tas, String tae) {
		super();
		this.stt = stt;
		this.tas = tas;
		this.tae = tae;
	}

	public CenterTimeListInfo(String stt, String tas, String tae, String rid, String cid) {
		super();
		this.stt = stt;
		this.tas = tas;
		this.tae = tae;
		this.rid = rid;
		this.cid = cid;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public String getStt() {
		return stt;
	}

	public void setStt(String stt) {
		this.stt = stt;
	}

	public String getTas() {
		return tas;
	}

	public void setTas(String tas) {
		this.tas = tas;
	}

	public String getTae() {
		return tae;
	}

	public void setTae(String tae) {
		this.tae = tae;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

}
