/*
 * Plain Serializable holder for a city: string id and name, the id of its province, and its list
 * of AreaInfo districts.
 */
package com.vellabex.app.info;

import java.io.Serializable;
import java.util.List;

/**
 * City of a province city file in assets, with its districts.
 */
public class CityInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String parentId; // 省份编号
	/**
	 * The list passed to the setter is kept by reference and stays null until set.
	 */
	private List<AreaInfo> areas; // 区县

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setAreas(List<AreaInfo> areas) {
		this.areas = areas;
	}

	public List<AreaInfo> getAreas() {
		return areas;
	}

}
