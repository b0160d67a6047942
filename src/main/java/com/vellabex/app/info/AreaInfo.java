/*
 * Plain Serializable holder of a district's id and name, both strings stored without checks;
 * CityInfo keeps a list of these.
 */
package com.vellabex.app.info;

import java.io.Serializable;

/**
 * District of a city (assets city file).
 */
public class AreaInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;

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

}
