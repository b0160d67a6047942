/*
 * Holds a single comment as fourteen string fields: the ids of the comment, teacher, teach and
 * student, the teach and student names, a comment type, an overall point and three separate
 * points, the text, and two times. All values, scores included, are strings with no parsing or
 * checks, so a value that was never set stays null.
 */
package com.vellabex.app.info;

import java.io.Serializable;

public class CommentContentsInfo implements Serializable{

	/**
	 * Pinned serial version that Java serialization checks when reading a stream back into this
	 * class.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * teacher_id and teach_id are separate fields with their own accessors, and setting one does
	 * not change the other.
	 */
	private String teacher_id;
	/**
	 * Stored as text, so numeric use needs parsing: Float.parseFloat("4.5") gives 4.5, while null
	 * or a non-number makes it throw.
	 */
	private String all_point;
	private String teach_id;
	private String teach_name;
	private String comment_type;
	/**
	 * point_one, point_two and point_three are independent of all_point; nothing here derives the
	 * overall value from the three.
	 */
	private String point_one;
	private String point_two;
	private String point_three;
	private String contents;
	private String student_id;
	private String student_name;
	/**
	 * mtime and dtime are kept as unparsed strings, in whatever form they were set.
	 */
	private String mtime;
	private String dtime;
	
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
		this.all_point = all_point;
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
	
	public void setTeach_name(String teach_name) {
		this.teach_name = teach_name;
	}
	public String getTeach_name() {
		return teach_name;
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
	
	public void setDtime(String dtime) {
		this.dtime = dtime;
	}
	public String getDtime() {
		return dtime;
	}
	
}
