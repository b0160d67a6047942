/*
 * Holder of a school's int id and name. id reads 0 and name null until set, and the class is not
 * Serializable.
 */
package com.vellabex.app.info;

/**
 * 学校 (assets school.xml 中的一项)
 */
public class SchoolModelInfo {

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
