/*
 * Serializable wrapper whose only data is the province list. The list is stored as given and stays
 * null until set.
 */
package com.vellabex.app.info;

import java.io.Serializable;
import java.util.List;

/**
 * Root of assets pro_map.txt.
 */
public class RootProvincesInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<ProvinceInfo> provinces;

	public void setProvinces(List<ProvinceInfo> provinces) {
		this.provinces = provinces;
	}

	public List<ProvinceInfo> getProvinces() {
		return provinces;
	}

}
