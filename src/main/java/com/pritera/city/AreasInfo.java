/*
 * Holds a list of AreaInfo entries behind the setArea and getArea accessors.
 */
package com.pritera.city;

import java.util.List;

public class AreasInfo {
    private List<AreaInfo> areas;
	
	public void setArea(List<AreaInfo> area) {
		this.areas = area;
	}

	public List<AreaInfo> getArea() {
		return areas;
	}

}
