/*
 * Carries one comment record as plain string fields with one getter and setter each; nothing is
 * parsed or checked, so scores and the time remain exactly the text they were set to. It
 * implements Serializable, and since every field is a String, instances serialize without extra
 * handling.
 */
package com.pritera.info_new;

import java.io.Serializable;

public class ShowCommentInfo implements Serializable {
	/**
	 * Fixed at 1 so Java serialization matches streams to this class by this value rather than a
	 * computed one; raise it only after an incompatible change to the fields.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String teacher_id;
	/**
	 * all_point and the three point_ fields are strings, so a caller averaging or comparing scores
	 * has to parse them and handle null when a value was never set.
	 */
	private String all_point;
	/**
	 * A separate field from teacher_id above with its own accessor pair; setting one leaves the
	 * other unchanged.
	 */
	private String teach_id;
	private String comment_type;
	private String point_one;
	private String point_two;
	private String point_three;
	private String contents;
	private String student_id;
	private String student_name;
	private String mtime;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setTeacher_id(String teacher_id) {
		this.teacher_id = teacher_id;
	}

	public String getTeacher_id() {
		return teacher_id;
	}

	public void setAll_point(String all_point) {
		this.all_point =all_point;
	}

	public String getAll_point() {
		return all_point;
	}

	public void setTeach_id(String teach_id) {
		this.teach_id = teach_id;
	}

	public String getTeach_id() {
		return teach_id;
	}

	public void setComment_type(String comment_type) {
		this.comment_type = comment_type;
	}

	public String getComment_type() {
		return comment_type;
	}

	public void setPoint_one(String point_one) {
		this.point_one = point_one;
	}

	public String getPoint_one() {
		return point_one;
	}

	public void setPoint_two(String point_two) {
		this.point_two = point_two;
	}

	public String getPoint_two() {
		return point_two;
	}

	public void setPoint_three(String point_three) {
		this.point_three = point_three;
	}

	public String getPoint_three() {
		return point_three;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getContents() {
		return contents;
	}

	public void setStudent_id(String student_id) {
		this.student_id = student_id;
	}

	public String getStudent_id() {
		return student_id;
	}

	public void setStudent_name(String student_name) {
		this.student_name = student_name;
	}

	public String getStudent_name() {
		return student_name;
	}

	public void setMtime(String mtime) {
		this.mtime = mtime;
	}

	public String getMtime() {
		return mtime;
	}
}
