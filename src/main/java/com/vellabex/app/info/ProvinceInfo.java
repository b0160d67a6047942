/*
 * Serializable entry for one province: a code, a display name and the asset file name listing its
 * cities. RootProvincesInfo holds a list of these, and each field stays null until set.
 */
package com.vellabex.app.info;

import java.io.Serializable;

/**
 * Province of assets pro_map.txt; pfile names its city file.
 */
public class ProvinceInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String pcode; // 省份编号
	private String pname; // 省份名称
	private String pfile; // 城市文件

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}

	public String getPcode() {
		return pcode;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getPname() {
		return pname;
	}

	public void setPfile(String pfile) {
		this.pfile = pfile;
	}

	public String getPfile() {
		return pfile;
	}

}
