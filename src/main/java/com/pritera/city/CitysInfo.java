/*
 * Holds a list of CityInfo entries, exposed through setCity and getCity.
 */
package com.pritera.city;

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
