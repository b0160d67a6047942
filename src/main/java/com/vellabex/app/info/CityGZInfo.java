/*
 * Wraps one CityInfo list, reached only through setCitys and getCitys.
 */
package com.vellabex.app.info;

import java.util.List;

public class CityGZInfo {
	private List<CityInfo> cityss;
	public void setCitys(List<CityInfo> citys) {
		this.cityss = citys;
	}
	public List<CityInfo> getCitys() {
		return cityss;
	}

}
