package com.vellabex.app.info;

import java.io.Serializable;

/**
 * City chosen on the city-switch screen, returned as extra "cityInfo2".
 */
public class CutCityInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String currentCity;

	public void setCurrentCity(String currentCity) {
		this.currentCity = currentCity;
	}

	public String getCurrentCity() {
		return currentCity;
	}

}
