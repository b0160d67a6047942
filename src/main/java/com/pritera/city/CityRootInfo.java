/*
 * Wraps a single CitysInfo value with a plain getter and setter.
 */
package com.pritera.city;

//城市信息封装类
public class CityRootInfo {
	
	 private CitysInfo citys;

	public void setCitys(CitysInfo citys) {
		this.citys = citys;
	}

	public CitysInfo getCitys() {
		return citys;
	}

	
}
