package com.vellabex.app.info;

import java.io.Serializable;

/**
 * Weekly schedule cell of a teacher: weekday id and whether morning, afternoon and night are free.
 */
public class CrsScheInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id; // 星期，0 为周日
	private boolean am; // 上午
	private boolean pm; // 下午
	private boolean nt; // 晚上

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setAm(boolean am) {
		this.am = am;
	}

	public boolean getAm() {
		return am;
	}

	public void setPm(boolean pm) {
		this.pm = pm;
	}

	public boolean getPm() {
		return pm;
	}

	public void setNt(boolean nt) {
		this.nt = nt;
	}

	public boolean getNt() {
		return nt;
	}

}
