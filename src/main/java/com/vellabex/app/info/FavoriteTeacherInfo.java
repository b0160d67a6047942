/*
 * Holds one favorited-teacher record as six plain strings, filled by the six-argument constructor
 * or by the empty constructor plus setters; getters return whatever was stored, and Serializable
 * lets instances be written out and read back.
 */
package com.vellabex.app.info;

import java.io.Serializable;

/**
 * Accessors follow the snake_case JSON keys of student/open_favorites.
 */
public class FavoriteTeacherInfo implements Serializable {
	/**
	 * Java serialization checks this value when reading, so changing it makes earlier serialized
	 * instances fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String teacher_id; // 教师ID
	private String favorite_id; // 中心ID
	private String favorite_name; // 收藏名称
	private String imgurl; // 教师图片
	private String contents; // 教师名称
	private String type; // 课程

	/**
	 * Leaves every field null until a setter assigns it.
	 */
	public FavoriteTeacherInfo() {

	}

	/**
	 * Argument order matches the field order: teacher, favorite id, name, image, contents, type.
	 */
	public FavoriteTeacherInfo(String teacher_id,
			String favorite_id, String favorite_name, String imgurl, String contents,
			String type) {
		super();
		this.teacher_id = teacher_id;
		this.favorite_id = favorite_id;
		this.favorite_name = favorite_name;
		this.imgurl = imgurl;
		this.contents = contents;
		this.type = type;
	}

	public String getTeacher_id() {
		return teacher_id;
	}

	/**
	 * Setters store the argument as given, with no null or format check, so a null passes straight
	 * back through the getter.
	 */
	public void setTeacher_id(String teacher_id) {
		this.teacher_id = teacher_id;
	}

	public String getFavorite_id() {
		return favorite_id;
	}

	public void setFavorite_id(String favorite_id) {
		this.favorite_id = favorite_id;
	}

	public String getFavorite_name() {
		return favorite_name;
	}

	public void setFavorite_name(String favorite_name) {
		this.favorite_name = favorite_name;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
