package com.pritera.info;

import java.io.Serializable;

/**
 * Accessors use camelCase, but the fields keep snake_case. Anything that maps by field name sees
 * teacher_id, not teacherId.
 */
public class FavoriteTeacherInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String teacher_id; // 教师ID
	private String favorite_id; // 中心ID
	private String favorite_name; // 收藏名称
	private String imgurl; // 教师图片
	private String contents; // 教师名称
	private String type; // 课程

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

	public String getTeacherId() {
		return teacher_id;
	}

	public void setTeacherId(String teacher_id) {
		this.teacher_id = teacher_id;
	}

	public String getFavoriteId() {
		return favorite_id;
	}

	public void setFavoriteId(String favorite_id) {
		this.favorite_id = favorite_id;
	}

	public String getFavoriteName() {
		return favorite_name;
	}

	public void setFavoriteName(String favorite_name) {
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
