/*
 * Wraps one CityInfo list in the field citys, accessed through setCity and getCity.
 */
package com.vellabex.app.info;

import java.util.List;

public class CitysInfo {
	private List<CityInfo> citys;

	public void setCity(List<CityInfo> city) {
		this.citys = city;
	}

	public List<CityInfo> getCity() {
		return citys;
	}

}
