/*
 * Describes one organization: name, photo, id, address, description, lists of image addresses,
 * signs and phone numbers, its teachers as TeacherInfo entries and a CommentInfo rating summary.
 * Accessors neither copy nor check anything; each list is stored and returned as the same
 * reference.
 */
package com.vellabex.app.info;

import java.io.Serializable;
import java.util.List;

public class OrganizationInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String org_name;
	private String photourl;
	private String id;
	/**
	 * The list accessors use singular names (setImgurl, setSign, setTel, setTeacher_info) while
	 * the fields are plural.
	 */
	private List<String> imgurls;
	private String address;
	private List<String> signs;
	private String desc;
	private List<String> tels;
	/**
	 * Serializing an OrganizationInfo also writes every element of this list and comment_info, so
	 * each non-null one must be of a Serializable type.
	 */
	private List<TeacherInfo> teacher_infos;
	private CommentInfo comment_info;

	public void setId(String id){
		this.id=id;
	}
	public String getId(){
		return id;
	}
	public void setOrg_name(String org_name) {
		this.org_name = org_name;
	}

	public String getOrg_name() {
		return org_name;
	}

	public void setPhotourl(String photourl) {
		this.photourl = photourl;
	}

	public String getPhotourl() {
		return photourl;
	}

	public void setImgurl(List<String> imgurl) {
		this.imgurls = imgurl;
	}

	public List<String> getImgurl() {
		return imgurls;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setSign(List<String> sign) {
		this.signs = sign;
	}

	public List<String> getSign() {
		return signs;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}

	public void setTel(List<String> tel) {
		this.tels = tel;
	}

	public List<String> getTel() {
		return tels;
	}

	public void setTeacher_info(List<TeacherInfo> teacher_info) {
		this.teacher_infos = teacher_info;
	}

	public List<TeacherInfo> getTeacher_info() {
		return teacher_infos;
	}

	public void setComment_info(CommentInfo comment_info) {
		this.comment_info = comment_info;
	}

	public CommentInfo getComment_info() {
		return comment_info;
	}

}
