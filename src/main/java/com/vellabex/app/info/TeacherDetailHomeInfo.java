/*
 * Groups a teacher's detail data into one serializable object. It holds int ids and counts, string
 * scores and position values, lists of photo links, regions, signs and TeacherDetailHomeRecordInfo
 * resume entries, and a single TeacherDetailHomeCommentInfo. Each value goes in and out through
 * its own setter and getter with no copying or validation, so a list getter hands back the same
 * list that was stored, and edits through it change this object.
 */
package com.vellabex.app.info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeacherDetailHomeInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * t_id, techage, ent_id, comment_num and is_kwm are ints that read 0 until set, so a missing
	 * value looks the same as a real zero.
	 */
	private int t_id;
	private String org_name;
	private int techage;
	private int ent_id;
	private String org_url;
	private String address;
	private int comment_num;
	private int is_kwm ;
	private String sum_point;
	/**
	 * Serializing this object succeeds only if each list and element it holds is serializable at
	 * runtime; TeacherDetailHomeRecordInfo and TeacherDetailHomeCommentInfo both implement
	 * Serializable.
	 */
	private ArrayList<TeacherDetailHomeRecordInfo> resume;
	private ArrayList<String> photourl;
	private String sum_one;
	private String sum_two;
	/**
	 * crs_sche is a plain string here, whereas TeacherDetailsInfo keeps crs_sche as a list of
	 * CrsScheInfo.
	 */
	private String crs_sche;
	private String sum_three;
	private ArrayList<String> region_list;
	/**
	 * Both position values are stored as strings and never converted here, so callers parse them
	 * and must handle null.
	 */
	private String tech_lng_pos;
	private String tech_lat_pos;
	private String dest;
	/**
	 * sign is typed as List, unlike the other list fields, which are ArrayList, so any List
	 * implementation can be set.
	 */
	private List<String> sign;
	public List<String> getSign() {
		return sign;
	}

	public void setSign(List<String> sign) {
		this.sign = sign;
	}

	public String getTech_lng_pos() {
		return tech_lng_pos;
	}

	public void setTech_lng_pos(String tech_lng_pos) {
		this.tech_lng_pos = tech_lng_pos;
	}

	public String getTech_lat_pos() {
		return tech_lat_pos;
	}

	public void setTech_lat_pos(String tech_lat_pos) {
		this.tech_lat_pos = tech_lat_pos;
	}

	public void setT_id(int t_id) {
		this.t_id = t_id;
	}

	public int getT_id() {
		return t_id;
	}

	public void setTechage(int techage) {
		this.techage = techage;
	}

	public int getTechage() {
		return techage;
	}

	public void setEnt_id(int ent_id) {
		this.ent_id = ent_id;
	}

	public int getEnt_id() {
		return ent_id;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setPhotourl(ArrayList<String> photourl) {
		this.photourl = photourl;
	}

	public ArrayList<String> getPhotourl() {
		return photourl;
	}

	public void setResume(ArrayList<TeacherDetailHomeRecordInfo> resume) {
		this.resume = resume;
	}

	public ArrayList<TeacherDetailHomeRecordInfo> getResume() {
		return resume;
	}

	public void setOrg_name(String org_name) {
		this.org_name = org_name;
	}

	public String getOrg_name() {
		return org_name;
	}

	public void setOrg_url(String org_url) {
		this.org_url = org_url;
	}

	public String getOrg_url() {
		return org_url;
	}

	public void setSum_point(String sum_point) {
		this.sum_point = sum_point;
	}

	public String getSum_point() {
		return sum_point;
	}

	public void setSum_one(String sum_one) {
		this.sum_one = sum_one;
	}

	public String getSum_one() {
		return sum_one;
	}

	public void setSum_two(String sum_two) {
		this.sum_two = sum_two;
	}

	public String getSum_two() {
		return sum_two;
	}

	public void setSum_three(String sum_three) {
		this.sum_three = sum_three;
	}

	public String getSum_three() {
		return sum_three;
	}

	public void setComment_num(int comment_num) {
		this.comment_num = comment_num;
	}

	public int getComment_num() {
		return comment_num;
	}

	private TeacherDetailHomeCommentInfo show_comment;

	public void setShow_comment(TeacherDetailHomeCommentInfo show_comment) {
		this.show_comment = show_comment;
	}

	public TeacherDetailHomeCommentInfo getShow_comment() {
		return show_comment;
	}

	public void setCrs_sche(String crs_sche) {
		this.crs_sche = crs_sche;
	}

	public String getCrs_sche() {
		return crs_sche;
	}

	public void setIs_kwm(int is_kwm) {
		this.is_kwm = is_kwm;
	}

	public int getIs_kwm() {
		return is_kwm;
	}
	public void setRegion_list(ArrayList<String> region_list) {
		this.region_list = region_list;
	}
	public ArrayList<String> getRegion_list() {
		return region_list;
	}

	public String getDest() {
		return dest;
	}

	public void setDest(String dest) {
		this.dest = dest;
	}
}
